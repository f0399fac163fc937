package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ChangeTaskTimersBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.WorkItem;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

/**
 * This command prepares the context for reschedule the timers of a task. 
 * After the context has been filled 
 * the method executeTaskCommand sets the next JSF view as success view. 
 * 
 * @see com.ibm.bpc.explorer.beans.ChangeTaskTimersBean
 *
 */
public class PrepareTaskRescheduleTimersCommand extends
					   					com.ibm.task.clientmodel.command.TaskRescheduleTimerCommand {

	public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2009.\n\n";

	/**
	 * This method fills the context with the task, then does the view 
	 * navigation.
	 * 
	 * @param task The selected task.
	 *
	 * @exception TaskException an error has occured in the task system. See the exception message for details
	 * @exception RemoteException a communication error has occured
	 * @exception ClientException an irrecoverable error has occured
	 * 
	 */
	@Override
	protected void executeTaskCommand(HumanTaskManagerService service,
			TaskInstanceBean task) throws TaskException, RemoteException,
			ClientException {

		ChangeTaskTimersBean bean = (ChangeTaskTimersBean)getContext(ChangeTaskTimersBean.class);
		
		// The work items are fetched first because the precondition check needs them together with
		// the user's locale.
		WorkItem[] myWorkItems = service.getWorkItems(task.getID());
		
		checkPreconditions(task,myWorkItems,UserBean.getInstance().getLocale());
		
		FacesContext facesContext = FacesUtils.getFacesContext();

		UIViewRoot root = facesContext.getViewRoot();

		// Starts as an empty string so the contains check below cannot fail when there is no view
		// root.
		String viewId = "";

		if (root != null) {
			viewId = root.getViewId();
		}
		// The details view needs a different initialization of the timers bean than a list
		// selection.
		if (viewId.contains("TaskInstanceDetailsView")) {
			// ui action invoked from details view
			bean.initFromDetailsView(task);
		} else {
			bean.init(task);
		}
		
		String successView = "changeTaskTimersView";
		// Navigation goes to the timers view; the timers are changed by a later action there.
		setSuccessView(successView);

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(successView);
		}
	}


}
