/*
 * Backs a page where the user picks activities of one process instance. initialize binds the
 * process instance and clears earlier choices. getSelectItemsActivityNames lazily loads the basic
 * activity names from the Business Flow Manager service, and setActivityNames receives the user's
 * selection. showSetVariables hands the first selected name to the VariableBean, while cancel and
 * getSuccessTarget refresh the process instance details bean and return to the details page.
 * initialize must run before any method that needs the process instance, or the precondition
 * assertions fail.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.command.ProcessInstanceContext;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.faces.model.SelectItem;

/**
 * Bean for skipping activities.
 * 
 */
public class ProcessActivitiesSkipBean implements ProcessInstanceContext, ItemProvider {

	/**
	 * Holds the copyright.
	 */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2008.\n\n";

	private static final boolean TEST_ERROR_HANDLING = false;
	
	/**
	 * Associated process instance bean.
	 */
	private ProcessInstanceBean processInstance = null;

	/**
	 * List of selected activity names.
	 */
	private List selectedActivityNames = null;

	/**
	 * SelectItems of activity names for select component.
	 */
	private List selectItemsActivityNames = null;

	/**
	 * Initializes this bean.
	 */
	public void initialize(ProcessInstanceBean processInstance) {
		// Fails at once on a null bean, so later calls can rely on a bound process instance.
		Assert.precondition(processInstance != null, "Bean is not initialized, process instance is required!");

		this.processInstance = processInstance;
		// Both lists are reset so that options and selections from a previous process instance do
		// not carry over; the options are fetched again on the next access.
		selectedActivityNames = null;
		selectItemsActivityNames = null;
	}

	/**
	 * @return The process instance bean provided for initialization.
	 */
	private ProcessInstanceBean getProcessInstanceBean() {
		// Every path to the process instance goes through this check. Calling
		// getProcessInstanceId, getSuccessTarget, showSetVariables or getSelectItemsActivityNames
		// before initialize therefore fails the assertion.
		Assert.precondition(this.processInstance != null, "Bean is not initialized, process instance is required!");
		return this.processInstance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.clientmodel.command.ProcessInstanceContext#getProcessInstanceId()
	 */
	public PIID getProcessInstanceId() {

		return getProcessInstanceBean().getID();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.jsf.handler.ItemProvider#getSelectedItems()
	 */
	public List getSelectedItems() {
		// Returns the same list as getActivityNames, which is null until the page sets a
		// selection, and null again after initialize.
		return getActivityNames();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.clientmodel.command.ProcessInstanceContext#getSuccessTarget()
	 */
	public String getSuccessTarget() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Refreshing process instance details.");
		}
		try {
			// Reloads the details bean for this instance so the target page shows its current
			// state.
			Constants.getProcessInstanceDetailsBean().itemChanged(getProcessInstanceBean());
		}
		catch (ClientException e) {
			// On failure the error page is shown, but the details outcome is still returned.
			ErrorUtils.showErrorPage(e);
		}
		return "processInstanceDetails";
	}

	/**
	 * @return The selected activity names.
	 */
	public List getActivityNames() {
		return selectedActivityNames;
	}

	/**
	 * Sets the selected activity names.
	 * 
	 * @param activityNames The activity names to set.
	 */
	public void setActivityNames(List activityNames) {
		this.selectedActivityNames = activityNames;
	}

	/**
	 * @return Select items of activity names.
	 * @throws ClientException
	 */
	public List getSelectItemsActivityNames() throws ClientException {
		// The list is loaded once per initialize; later calls reuse it even if the set of
		// activities on the server changes.
		if (selectItemsActivityNames == null) {
			List activityNames = getAllBasicActivityNames();

			selectItemsActivityNames = new ArrayList(activityNames.size());
			for (Iterator i = activityNames.iterator(); i.hasNext();) {
				// Each name becomes both the value and the label of its option, in the order the
				// service returned them.
				selectItemsActivityNames.add(new SelectItem((String) i.next()));
			}
		}
		return selectItemsActivityNames;
	}

	private List getAllBasicActivityNames() throws ClientException {
		try {
			return BFMUtils.getBusinessFlowManagerService().getAllBasicActivityNames(getProcessInstanceId());
		}
		catch (RemoteException re) {
			// Transport failures, whether RemoteException or EJBException, become
			// CommunicationException, and a ProcessException becomes BFMCommandException. Each
			// carries the service operation name as its message argument.
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getAllBasicActivityNames" }, re);
		}
		catch (EJBException ejbe) {
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getAllBasicActivityNames" }, ejbe);
		}
		catch (ProcessException pe) {
			throw new BFMCommandException(new Object[] { "BusinessFlowManagerService.getAllBasicActivityNames" }, pe);
		}
	}

	/**
	 * Shows the activity variables.
	 * 
	 * @return An outcome depending on whether an error occurred:<br>
	 *         <ul>
	 *         <li><strong>displayActivityVariables</strong> if displaying the
	 *         variables is possible,</li>
	 *         <li><strong>error</strong> otherwise.</li>
	 *         </ul>
	 */
	public String showSetVariables() {

		String result = "displayActivityVariables";
		VariableBean vbean = (VariableBean) FacesUtils.getValue("#{VariableBean}");
		List activityNames = getActivityNames();
		String activityName = null;
		// Only the first selected name is used; for example, a selection of [A, B] initializes the
		// variables view for A. With no selection, activityName stays null and is passed on as
		// null.
		if (activityNames != null && activityNames.size() > 0) {
			activityName = (String) activityNames.get(0);
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Activity name: " + activityName);
		}

		try {
			vbean.initialize(this.getProcessInstanceId(), null, activityName, "processActivitiesSkip", true);
		}
		catch (ClientException e) {
			ErrorUtils.showErrorPage(e);
			// Changes the navigation outcome, so the user is sent away from the variables view
			// when initialization fails.
			result = "error";
		}

		return result;
	}

	/**
	 * Cancels the action.
	 * 
	 * @return The outcome of success target.
	 */
	public String cancel() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Cancel");
		}
		// Cancel follows the success path, so it also refreshes the details bean before returning
		// to the details page.
		return getSuccessTarget();
	}

}
