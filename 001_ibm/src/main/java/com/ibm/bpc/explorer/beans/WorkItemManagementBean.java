package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.command.WorkItemContext;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.clientcore.util.ClientMessage;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.Catalog;
import com.ibm.task.clientmodel.bean.WorkItemBean;

import java.util.List;
import java.util.Locale;

/**
 * Base bean for work item panels. It acts as command context and item provider, and the list it
 * provides is always the work item list handler.
 */
public abstract class WorkItemManagementBean implements WorkItemContext, ItemProvider {
	public static final String COPYRIGHT =
		"\n\n" + "(C) Copyright IBM Corporation 2005, 2009." + "\n\n";
	private BPCListHandler listHandlerWorkItems = null;
	private BPCListHandler listHandlerInstances = null;
	private BPCListHandler listHandlerCreate = null;

	private PanelData viewProperties = null;
	private String recipient = null; // user name to which a work item is delegated to or an item is transferred to

	private String backNavigationTarget = null;
	private WorkItemCreateBean backCreateBean = null;
	private String backTarget = null;
	/**
	 * back() compares backTarget to these constants by reference. This works because backTarget is
	 * only ever assigned from them or null.
	 */
	private static String BACK_TO_LIST = "list";
	private static String BACK_TO_DETAILS = "details";
	private static String BACK_TO_CREATE = "create";
	
	private String messages;
	/**
	 * The catalog locale is fixed when the bean is created, so a later locale change does not
	 * affect the messages built in setMessages.
	 */
	private Catalog catalog = new Catalog("com.ibm.bpe.jsf.application.resources.ClientUI", LocaleUtils.getLocale());
	 
	public WorkItemManagementBean(PanelData viewProperties) {
		this.viewProperties = viewProperties;
	}

	/**
	 * After this, back() hits its assertion until one of the setBackTo methods is called again.
	 */
	protected void reset() {
		this.recipient = null;
		this.backNavigationTarget = null;
		this.backCreateBean = null;
		this.backTarget = null;
	}
	
	/**
	 * Gets the value of the listHandlerWorkItems property.
	 * 
	 * @return the listHandlerWorkItems property.
	 */
	public BPCListHandler getListHandlerWorkItems() {
		// showErrorPage reports the unset property, but null is still returned to the caller.
		if (listHandlerWorkItems == null) {
			ErrorUtils.showErrorPage(new PropertyNotSetException(new Object[] {"listHandlerWorkItems", this.getClass()}));
		}
		return listHandlerWorkItems;
	}

	/**
	 * Sets the value of the listHandlerWorkItems property.
	 * 
	 * @param listHandlerWorkItems
	 *            the listHandlerWorkItems property.
	 */
	public void setListHandlerWorkItems(BPCListHandler listHandlerWorkItems) {
		this.listHandlerWorkItems = listHandlerWorkItems;
	}
	
	/**
	 * Sets the value of the listHandlerInstances property.
	 * 
	 * @param listHandlerInstances
	 *            the listHandlerInstances property.
	 */
	public void setListHandlerInstances(BPCListHandler listHandlerInstances) {
		this.listHandlerInstances = listHandlerInstances;
	}

	/**
	 * Gets the value of the listHandlerInstances property.
	 * 
	 * @return the listHandlerInstances property.
	 */
	public BPCListHandler getListHandlerInstances() {
		if (listHandlerInstances == null) {
			ErrorUtils.showErrorPage(new PropertyNotSetException(new Object[] {"listHandlerInstances", this.getClass()}));
		}
		return listHandlerInstances;
	}
	
	/**
	 * Sets the value of the listHandlerCreate property.
	 * 
	 * @param listHandlerCreate
	 *            the listHandlerCreate property.
	 */
	public void setListHandlerCreate(BPCListHandler listHandlerCreate) {
		this.listHandlerCreate = listHandlerCreate;
	}

	/**
	 * Gets the value of the listHandlerCreate property.
	 * 
	 * @return the listHandlerCreate property.
	 */
	public BPCListHandler getListHandlerCreate() {
		if (listHandlerCreate == null) {
			ErrorUtils.showErrorPage(new PropertyNotSetException(new Object[] {"listHandlerCreate", this.getClass()}));
		}
		return listHandlerCreate;
	}
	
	/**
	 * Needed for the ItemProvider interface
	 */
	public BPCListHandler getListHandler() {
		return getListHandlerWorkItems();
	}

	public List<?> getSelectedItems() {
		return getListHandler().getSelectedItems();
	}

	/**
	 * Sets the query on the list handler and refreshes the list.
	 */
	protected void runQuery(BPCQuery query) throws ClientException {
		BPCListHandler list = getListHandler();
		list.setQuery(query);
		list.refreshList();
	}
	
	public String getRecipient() {
		return recipient;
	}
	
	public void setRecipient(String recipient){
		this.recipient = recipient;
	}

	/**
	 * This does not consume the messages, so a page can check it before calling getMessages.
	 */
	public boolean getRenderMessages() {
		return null != messages;
	}
	
	/**
	 * Messages are read once: each call returns the pending text and clears it, so a second call
	 * returns null.
	 */
	public String getMessages() {
		String result = messages;
		messages = null;
		return result;
	}
	
	public List<String> getMessagesList() {
		return ErrorUtils.transformToList(getMessages());
	}
	
	public void setMessages(String messages) {
		this.messages = messages;
	}
	
	/**
	 * Each message must carry at least two parameters, and the second, the reason, is replaced in
	 * place by its localized text. For example, three messages give three catalog lines, each
	 * ending in a newline.
	 */
	public void setMessages(List<ClientMessage> list) {
		// just set the messages to null, if the list is null
		if (list == null) {
			messages = null;
		} else {
			// transform the client messages into strings and put a linebreak between them
			StringBuffer buffer = new StringBuffer("");
			Object[] messageParameters = null;
			SimpleConverter converter = WorkItemBean.getConverter("reason");
			for (int i = 0; i < list.size(); i++) {
				ClientMessage message = list.get(i);
				// convert reason
				messageParameters = message.getMessageParameters();
				messageParameters[1] = converter.getAsString(messageParameters[1], LocaleUtils.getLocale());
				buffer.append(catalog.get(message.getMessageKey(), messageParameters)).append("\n"); 
			}
			messages = buffer.toString();
		}
	}	
	
	public Locale getLocale() {
		return UserBean.getInstance().getLocale();
	}
	
	/**
	 * Refreshes the work item list of the list handler.
	 * 
	 * @return String The outcome of the list refresh.
	 */
	 public String showRefreshed() {
		 return getListHandler().refreshList();
		}
	
	private PanelData getViewProperties() {
		if (viewProperties == null) {
			ErrorUtils.showErrorPage(new PropertyNotSetException(new Object[] {"viewProperties", this.getClass()}));
		}
		return viewProperties;
	}
	
	/**
	 * Method which returns the title of the currently rendered panel.
	 */
	public String getTitle() {
		return getViewProperties().getPanelTitle();
	}

	/**
	 * Method which returns the path to the help html file of the currently rendered panel.
	 */
	public String getPanelHelp() {
		return getViewProperties().getPanelHelp();
	}

	/**
	 * Method which returns the help id of the currently rendered panel.
	 */
	public String getPanelHelpId() {
		return getViewProperties().getPanelHelpId();
		}
	
	/**
	 * Method which returns the label for the recipient (which can either be the transfer receiver or the delegee)
	 * depending on the implementation in the SubClass
	 */ 
	public String getLabelRecipient() {
		return LocaleUtils.getLocalizedString("WORKITEM.RECEIVER.TRANSFER");
	}
	
	/**
	 * Each setBackTo method sets all three back fields together, so nothing from an earlier target
	 * remains.
	 */
	protected void setBackToList() {
		this.backTarget = BACK_TO_LIST;
		this.backNavigationTarget = null;
		this.backCreateBean = null;
	}
	
	protected void setBackToDetails(String backNavigationTarget) {
		this.backTarget = BACK_TO_DETAILS;
		this.backNavigationTarget = backNavigationTarget;
		this.backCreateBean = null;
	}
	
	protected void setBackToCreate(String backNavigationTarget, WorkItemCreateBean createBean) {
		this.backTarget = BACK_TO_CREATE;
		this.backNavigationTarget = backNavigationTarget;
		this.backCreateBean = createBean;
	}
		
	/**
	 * Method which is invoked when the user clicks on the back button. It performs a refresh
	 * on the processInstance/taskInstance details, on the create view or on the list
	 * return value
	 * the refresh view
	 * @throws ClientException 
	 */
	public String back() throws ClientException{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(this.getClass().getName());
		}
		String result = null;
		
		if (this.backTarget == WorkItemManagementBean.BACK_TO_LIST) {
			result = Constants.getNavigationBean().showRefreshedList();
		}
		else if (this.backTarget == WorkItemManagementBean.BACK_TO_DETAILS) {
			result = refreshDetails();
		}
		else if (this.backTarget == WorkItemManagementBean.BACK_TO_CREATE) {
			// refresh the create bean and go back to the previous view
			this.backCreateBean.showRefreshed();
			result = this.backNavigationTarget;
		}
		else {
			// This is reached when no setBackTo method ran since construction or reset, and result
			// stays null.
			Assert.assertion(false, "No back target initialized!");
		}
			
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		
		return result;
	}
	
	/**
	 * Returns null when the back navigation target is neither details view name.
	 */
	protected String refreshDetails() throws ClientException {
		String result = null;
		// refresh the ProcessInstanceDetailsBean list
		if (this.backNavigationTarget == "processInstanceDetails") {
			result = Constants.getProcessInstanceDetailsBean().refresh();
		}
		// refresh the TaskInstanceDetailsBean list
		else if (this.backNavigationTarget == "taskInstanceDetails") {
			result = Constants.getTaskInstanceDetailsBean().refresh();
		}
		
		return result;
	}
}
