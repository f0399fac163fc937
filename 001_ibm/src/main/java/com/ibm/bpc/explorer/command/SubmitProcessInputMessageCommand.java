package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.command.BFMCommand;
import com.ibm.bpe.clientmodel.command.CallCommand;
import com.ibm.bpe.clientmodel.command.InitiateCommand;
import com.ibm.bpe.clientmodel.command.ProcessMessageContext;
import com.ibm.bpe.clientmodel.command.SendMessageCommand;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;

/**
 * Used to submit a process input message.
 * It determines whether to use a CallCommand, a SendMessageCommand or
 * an InitiateCommand depending on the execution mode of the process and the
 * available actions of the ActivityServiceTemplateBean
 *
 */
public class SubmitProcessInputMessageCommand extends BFMCommand {

	public static final String COPYRIGHT = "\n\n" +
            "(C) Copyright IBM Corporation 2005.\n\n";
	
	protected BFMConnection connection;
	
	ProcessMessageContext pimc = null;

	public void setBFMConnection(BFMConnection newConnection) {
		connection = newConnection;
	}
	

	public String execute(List selectedObjects) throws ClientException {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();
		
		// Only the first selected object is used. An empty list throws IndexOutOfBoundsException
		// and a null list throws NullPointerException.
		ActivityServiceTemplateBean activityServiceBean = (ActivityServiceTemplateBean)selectedObjects.get(0);
		ProcessTemplateBean templateBean = activityServiceBean.getProcessTemplate();
	
		boolean callPossible = false;
		boolean initiatePossible = false;
	
		boolean macroFlow = false;
	
		// check if this is a macro flow or a microflow
		if (templateBean.getExecutionMode() == ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING) {
			macroFlow = true;
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"BPEL Macroflow");
		}
		else if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"BPEL Microflow");
	
		int[] availableActionsAST = activityServiceBean.getAvailableActions();
	
		// check whether call (7004) or initiate (7005) is available
		for (int i=0; i<availableActionsAST.length; i++) {
			// Both flags are checked on every entry, so the order of actions in the array does not
			// matter.
			if (7004 == availableActionsAST[i])
				callPossible = true;
			
			if (7005 == availableActionsAST[i])
				initiatePossible = true;
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"callPossible is     " + callPossible);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"initiatePossible is " + initiatePossible);
		}

		
		// action result for calling JSF
		String result = null;
		
		// yes, we need to call
		if (!macroFlow && callPossible) {
			// A microflow with call available is run synchronously, and the outcome leads to the
			// output page.
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"using CallCommand");
			CallCommand command = new CallCommand();
			command.setBFMConnection(connection);
			command.setContext(pimc);
			command.execute(selectedObjects);
			result = "processOutput";
		}
		// we need to send
		else if (!macroFlow && !callPossible) {
			// A microflow without call falls back to sending the message.
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"using SendMessageCommand");
			SendMessageCommand command = new SendMessageCommand();
			command.setBFMConnection(connection);
			command.setContext(pimc);
			command.execute(selectedObjects);
			result = "messageSent";
		} else {
			// initiate if possible and a process instance name is given
			String processName = pimc.getProcessInstanceName();
			// This branch is reached only for macroflows, and pimc must already be set through
			// setContext. Initiate needs both action 7005 and a non-empty instance name; otherwise
			// the message is only sent.
			if (initiatePossible && (processName != null) && (!processName.equals(""))) {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"using InitiateCommand");
				InitiateCommand command = new InitiateCommand();
				command.setBFMConnection(connection);
				command.setContext(pimc);
				command.execute(selectedObjects);
				result = "processInitiated";
			}
			else {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"using SendMessageCommand");
				SendMessageCommand command = new SendMessageCommand();
				command.setBFMConnection(connection);
				command.setContext(pimc);
				command.execute(selectedObjects);
				result = "messageSent";
			}
		}
		
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit();
		// The result is the JSF outcome: processOutput, messageSent or processInitiated. A normal
		// return never gives null.
		return result;
	}
	
	


	/**
	 * whether multiselect is enabled
	 */
	public boolean isMultiSelectEnabled() {
		// multiselect not supported by this command
		return false;
	}
	
	/**
	 * to check whether the command is applicable. unsupported by this
	 * command.
	 * @param itemsOnList list to check
	 * @return applicable
	 */
	public boolean[] isApplicable(List itemsOnList) {
		return null;
	}

	public void setContext(Object context) {
		// Any context that is not a ProcessMessageContext throws ClassCastException; null is
		// stored as given.
		pimc = (ProcessMessageContext)context;
		super.setContext(context);
	}

}
