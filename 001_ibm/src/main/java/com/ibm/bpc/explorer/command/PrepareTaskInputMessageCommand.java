package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.explorer.beans.TaskInputMessageBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.command.SubmitTaskInputMessageCommand;

import java.rmi.RemoteException;

/**
 * This class sets the context "TaskInputMessageBean"
 * for the command's stub. This context object is initialized using the selected
 * TaskInstanceBean object. If this object has no input message, the base
 * implementation of "execute" is called. Extend this class in order
 * to write commands which, during their execution, may
 * prepare message context and afterwards execute a subcommand.
 */
public abstract class PrepareTaskInputMessageCommand extends
		SubmitTaskInputMessageCommand {

	public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2009.\n\n";

	/**
	 * constructor
	 */
	public PrepareTaskInputMessageCommand() {
		// The name "taskInput" is handed to the base submit command, which owns how it is used.
		super("taskInput");
	}

	/**
	 * @param service
	 *            The target service to communicate with
	 * @param bean
	 *            The bean which was specified as command context when
	 *            execute was initiated
	 * 
	 * @exception TaskException
	 *                an error has occured in the task system. See the exception
	 *                message for details
	 * @exception RemoteException
	 *                a communication error has occured
	 * @exception ClientException
	 *                an irrecoverable error has occured
	 */
	@Override
	protected void executeTaskCommand(HumanTaskManagerService service,
			TaskInstanceBean bean) throws TaskException, RemoteException,
			ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		TaskInputMessageBean messageContext = (TaskInputMessageBean) getContext(TaskInputMessageBean.class);

		// Preconditions are checked before the context is touched, so a failed check leaves the
		// message bean unchanged.
		checkPreconditions(bean, messageContext);

// fill the context with the selected task
		if (BPCClientTrace.isTracing) {
			BPCClientTrace
					.trace(
							TraceLogger.TYPE_DEBUG,
							"Receiving instance for creating an input message");
		}
		// The task must be stored in the context before the wrapper, since the message view reads
		// both from the same bean.
		messageContext.setNewItem(bean);

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
					"Creating message with " + bean.getID());
		}
		MessageWrapper emptyMessageWrapper = bean.getInputMessageWrapper();
		messageContext.setInputMessageWrapper(emptyMessageWrapper);

		// Only an empty message is submitted at once; otherwise nothing is submitted here and the
		// prepared context waits for the user to fill in the message.
		if (emptyMessageWrapper.getMessage() == null) {
			// message is empty
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"message is empty. calling submit directly.");
			}
			// Submitting directly skips the input view because there is no message to edit.
			super.executeTaskCommand(service, bean);
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}

	/**
	 * @param service
	 *            The target service to communicate with
	 * @param bean
	 *            The bean which was specified as command context when execute
	 *            was initiated
	 * 
	 * @exception TaskException
	 *                an error has occured in the task system. See the exception
	 *                message for details
	 * @exception RemoteException
	 *                a communication error has occured
	 * @exception ClientException
	 *                an irrecoverable error has occured
	 */
	@Override
	protected void executeTaskTemplateCommand(HumanTaskManagerService service,
			TaskTemplateBean bean) throws TaskException, RemoteException,
			ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		// Unlike the task path, no preconditions are checked for a template.
		TaskInputMessageBean messageContext = (TaskInputMessageBean) getContext(TaskInputMessageBean.class);

// fill the context with the selected task
		messageContext.setNewItem(bean);

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
					"Creating message with " + bean.getID());
		}
		MessageWrapper emptyMessageWrapper = bean.getInputMessageWrapper();
		messageContext.setInputMessageWrapper(emptyMessageWrapper);

		// A call mode of CREATE_TASK keeps the input view even for an empty message; any other mode submits
		// at once.
		if ((emptyMessageWrapper.getMessage() == null)
				&& (messageContext.getCallMode() != CREATE_TASK)) {
			// message is empty
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"message is empty. calling submit directly.");
			}
			super.executeTaskTemplateCommand(service, bean);
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}

}
