package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanPropertyExt;
import com.ibm.task.clientmodel.command.ChangePriorityCommand;
import com.ibm.task.clientmodel.command.ChangeTypeCommand;
import com.ibm.task.clientmodel.command.TaskCommand;
import com.ibm.task.clientmodel.exception.TaskIsSuspendedException;
import com.ibm.task.clientmodel.exception.TaskWrongStateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backing Bean for the task changes, including:
 * <ul>
 * <li>Changing the task priority</li>
 * <li>Changing the task type</li>
 * </ul>
 **/
public class ChangeTaskBean {
	public static final String COPYRIGHT =
		"\n\n(C) Copyright Example Vendor 2005, 2009.\n\n";

	/** 
	 * Creates new Instance of the ChangeTaskBean.
	 **/
	public ChangeTaskBean(){
	}

	/** Helper field to access the task instance lists */
	private BPCListHandler listHandler = null;
	/** The details handler for the task */
	private BPCDetailsHandler detailsHandler = null;
	/** The dialog response */
	private DialogResponseBean dialogResponseBean = null;
	
	/** Variables, which store the user input */
	private int priority = 1;
	private String type = "";
	
	/** Temporary used to handle both types of usage*/
	boolean fromList = true;
	
	/** the currently selected objects */
	private List selectedObjects = null;

	/** The connection to be used for performing the commands */
	private HTMConnection connection = null;
	
	
	/**
	 * Gets the currently selected instances.
	 */
	public List getSelectedItems(){
		// Unlike the dialog preparation, this path does not reject an empty selection; the null or
		// empty list passes through.
		return getTaskInstanceBeans(getListHandler().getSelectedItems());
	}
	
	/**
	 * Checks that the selected elements in the list are TaskInstanceBeans
	 * and returns the list.
	 * @param selectedItems
	 * @return List of TaskInstanceBeans
	 */
	protected List getTaskInstanceBeans(List selectedItems) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		
		// An empty or null selection is only traced here; the null or empty list is still returned
		// unchanged to the caller.
		if ( selectedItems == null || selectedItems.size() == 0){
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No object selected.");
			}
		}

		// Items of another type are traced but not removed, so the returned list may still hold
		// non-task entries and callers must check the type themselves.
		for (int i = 0; selectedItems != null && i<selectedItems.size(); i++){
			Object item = selectedItems.get(i);
			if (! (item instanceof TaskInstanceBean)){
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Wrong type in list: " + item.getClass() );
			}
		}
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
		
		return selectedItems;
	}
	
	
	/**
	 * Sets the task instance list handler.
	 * @param handler
	 */
	public void setListHandler( BPCListHandler handler){
		listHandler = handler;
		return;
	}

	/**
	 * Gets the list handler. 
	 */
	public BPCListHandler getListHandler(){
		if (listHandler == null){
			// The error page is requested but the method still returns null, so callers
			// dereferencing the handler can fail after this.
			ErrorUtils.showErrorPage(new PropertyNotSetException(
					new Object[] {"taskListHandler", this.getClass() }));			
		}
		return listHandler;
	}
		
	/**
	 * Prepare the data for the dialog.
	 *@throws ClientException
	 */
	private void prepareChangeDialog() throws ClientException{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		
		if (fromList){
			selectedObjects = getListHandler().getSelectedItems();
			// empty list: don't display dialog
			if (selectedObjects == null || selectedObjects.size() == 0){
				// Thrown before any dialog state is copied, so priority and type keep the values
				// of the previous use of this bean.
				throw new NoObjectsSelectedException(null);
			}
			
			List beanList = getTaskInstanceBeans(selectedObjects);
			if (beanList != null && !beanList.isEmpty()) {
					// With several tasks selected, the dialog is seeded from the first selected
					// task only; the chosen value is later applied to all of them.
					TaskInstanceBean taskInstance = (TaskInstanceBean) beanList.get(0);
					priority = taskInstance.getPriority();
					type = taskInstance.getType();
			}
			
		}
		else{
			// get the selected item from the details view...
			selectedObjects = new ArrayList();
			// The details view always yields a one-element selection, so the perform methods act
			// on exactly this task.
			selectedObjects.add(getDetailsHandler().getModel());
			// initialize the default values 
			priority = ((TaskInstanceBeanPropertyExt)getDetailsHandler().getModel()).getPriority();
			type = ((TaskInstanceBeanPropertyExt)getDetailsHandler().getModel()).getType();
		}
			
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}

	}
	
	/**
	 * Perform cancel from selection dialog
	 * @return the next view
	 */
	public String performCancel(){
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		String target = "blank";
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(target);
		}
		return target;
	}
		

	/**
	 * @return Returns the connection.
	 */
	public HTMConnection getConnection() {
		if (connection == null){
			connection = HTMUtils.getHTMConnection();
		}
		return connection;
	}
	/**
	 * @param connection The connection to set.
	 */
	public void setConnection(HTMConnection connection) {
		this.connection = connection;
	}

	/**
	 * @return Returns the details handler.
	 */
	public BPCDetailsHandler getDetailsHandler() {
		if (detailsHandler == null){
			ErrorUtils.showErrorPage(new PropertyNotSetException(
					new Object[] {"detailsHandler", this.getClass() }));			
		}
		
		return detailsHandler;
	}
	/**
	 * @param detailsHandler The task details Handler to set.
	 */
	public void setDetailsHandler(BPCDetailsHandler detailsHandler) {
		this.detailsHandler = detailsHandler;
	}

	/**
	 * The model for the dialog. Depending on the usage this is the list handler or
	 * the task details Handler.
	 * 
	 * @return Object
	 */
	
	public Object getModel(){
		// Returns the handler field directly rather than through the getter, so an unset handler
		// yields null here without showing the error page.
		if (fromList){
			return listHandler;
		}
		else {
			return detailsHandler;
		}
	}


	/**
	 * @return Returns the dialogResponse.
	 */
	public DialogResponseBean getDialogResponseBean() {
		return dialogResponseBean;
	}
	/**
	 * @param dialogResponseBean The dialogResponseBean to set.
	 */
	public void setDialogResponseBean(DialogResponseBean dialogResponseBean) {
		this.dialogResponseBean = dialogResponseBean;
	}



	/**
	 * Get the priority of the task. 
	 * @return int
	 */
	public int getPriority() {
		return priority;
	}
	/** Set the priority of the task*/
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	/**
	 * Gets the priority dialog after list preparations. 
	 */
	public String prepareChangePriorityDialogFromList() throws ClientException{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		String target = "changePriorityDialog";
		// The flag is set before preparing because prepareChangeDialog chooses between list and
		// details source from it.
		fromList = true;
		prepareChangeDialog();
	
		/* if exactly one task is selected */
		if (selectedObjects.size() == 1){
			Object bean = selectedObjects.get(0);
			
			/* is it a task? */
			if (bean instanceof TaskInstanceBean){
				/* if  change not allowed */
				TaskInstanceBeanExt taskInstanceBean = (TaskInstanceBeanExt) bean;
				if (! taskInstanceBean.isPriorityUpdateable()){
					Object exception = null;
					/* suspended? */
					if (taskInstanceBean.isSuspended()){
						exception = new TaskIsSuspendedException( 
							new Object[]{taskInstanceBean.getDisplayName(LocaleUtils.getLocale())});
					}
					else{
						exception = new TaskWrongStateException(
								new Object[]{TaskCommand.getStateAsString(taskInstanceBean.getState(), LocaleUtils.getLocale()),
								taskInstanceBean.getDisplayName(LocaleUtils.getLocale())});
					}
					/* set error */
					Map errors = new HashMap();
					// Errors are keyed by task ID so the list view can mark the affected row.
					errors.put(taskInstanceBean.getID(), exception);
					listHandler.setErrors(errors);
					
					getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp");
					// Returning the blank view with a redirect sends the user back to the list
					// with the error instead of opening the dialog.
					target = "blank";
				}
			}
		}
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("target"+target);
		}

		return target;
	}
		
	/**
	 * Gets the priority dialog following an details selection  
	 */
	public String prepareChangePriorityDialogFromDetails() throws ClientException{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		// Later perform calls read this flag to decide whether to refresh the list and redirect.
		fromList = false;
		prepareChangeDialog();
		
		return  "changePriorityDialog";
	}


	/**
	 * Perform the change priority command 
	 *@return the next view
	 *@throws ClientException
	 */
	public String performChangePriority() throws ClientException{
		
		String nextView = null;
		
		/* get the selected elements */
		if (selectedObjects == null || selectedObjects.size() == 0){
			throw new NoObjectsSelectedException(null);					
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected Objects for command: " + selectedObjects.size());
		}

		
		try {
			// create and execute the command 
			ChangePriorityCommand command = new ChangePriorityCommand();
			command.setHTMConnection(getConnection());
			// Applies the one dialog value to every selected task.
			command.setPriority(priority);
				
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Before executing command...");
			}
				
			command.execute(selectedObjects);
				
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Command execution successful.");
			}
			
			/* after execution */
			nextView = "blank";
			/* general list handling */
			if (! fromList){
				listHandler.refreshList(true);
				/* set redirect to refreshed list */
				getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp");
			}
			
		}catch (ErrorsInCommandException eice){
			// On per-task errors nextView stays null, so navigation depends on the redirect alone;
			// the list keeps the errors for display.
			listHandler.setErrors(eice.getErrors());
			listHandler.refreshList(false);
			/* set redirect to refreshed list */
			getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp");
		}
		
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(nextView);
		}
		
		return nextView;
	}

	/**
	 * Return the type
	 * @return String
	 */
	public String getType() {
		return type;
	}
	/**
	 * Set the type 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Prepare the change task type dialog from the list 
	 *@return the next view
	 *@throws ClientException
	 */
	public String prepareChangeTypeDialogFromList() throws ClientException{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		String target = "changeTypeDialog";
		fromList = true;
		prepareChangeDialog();
	
		/* if exactly one task is selected */
		if (selectedObjects.size() == 1){
			Object bean = selectedObjects.get(0);
			
			/* is it a task? */
			if (bean instanceof TaskInstanceBean){
				/* if  change not allowed */
				TaskInstanceBeanExt taskInstanceBean = (TaskInstanceBeanExt) bean;
				// Same rule as for priority, but on type updateability; keep both prepare methods
				// in step when changing either.
				if (! taskInstanceBean.isTypeUpdateable()){
					Object exception = null;
					/* suspended? */
					if (taskInstanceBean.isSuspended()){
						exception = new TaskIsSuspendedException( 
							new Object[]{taskInstanceBean.getDisplayName(LocaleUtils.getLocale())});
					}
					else{
						exception = new TaskWrongStateException(
							new Object[]{TaskCommand.getStateAsString(taskInstanceBean.getState(), LocaleUtils.getLocale()),
							taskInstanceBean.getDisplayName(LocaleUtils.getLocale())});
					}
					/* set error */
					Map errors = new HashMap();
					errors.put(taskInstanceBean.getID(), exception);
					listHandler.setErrors(errors);
					
					getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp");
					target = "blank";
				}
			}
		}
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("target"+target);
		}

		return target;
	}	
		
	/**
	 * Prepare the change type dialog from the details view
	 *@return the next view
	 *@throws ClientException
	 */
	public String prepareChangeTypeDialogFromDetails() throws ClientException{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
	
		fromList = false;
		prepareChangeDialog();
		
		return "changeTypeDialog";
	}

	
	/**
	 * Change the type of the selected tasks. 
	 *@return the next view
	 *@throws ClientException
	 */
	public String performChangeType() throws ClientException{
		
		String nextView = null;
		
		/* get the selected elements */
		if (selectedObjects == null || selectedObjects.size() == 0){
			throw new NoObjectsSelectedException(null);					
		}
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected Objects for command: " + selectedObjects.size());
		}

		try {
			/* create and execute the command */
			ChangeTypeCommand command = new ChangeTypeCommand();
			command.setHTMConnection(getConnection());
			// The type is passed as entered; an empty string is sent unchanged.
			command.setType(type);
				
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Before executing command...");
			}
				
			command.execute(selectedObjects);
				
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Command execution successful.");
			}

			/* done, go to blank view */
			nextView = "blank";
			/* general list handling */
			if (! fromList){
				listHandler.refreshList(true);
				/* set redirect to refreshed list */
				getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp");
			}

		}catch (ErrorsInCommandException eice){
			// Partial failure: the errors are shown and the list is reloaded with the flag set to
			// false.
			listHandler.setErrors(eice.getErrors());
			listHandler.refreshList(false);
			/* set redirect to refreshed list */
			getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp");

		}
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(nextView);
		}
		return nextView;
	}
	
	
}
