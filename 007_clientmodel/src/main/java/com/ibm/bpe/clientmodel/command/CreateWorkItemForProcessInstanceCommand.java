package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.ClientMessage;
import com.ibm.bpc.clientcore.util.ClientMessageImpl;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.command.WorkItemCreateContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Creates work items for each selected process instance, one per reason listed in the
 * WorkItemCreateContext, all for the recipient of the context (a user ID, a group name or
 * "EVERYBODY").
 * <p>
 * A message per created work item is passed to the context, also when the creation failed for
 * other instances; those failures are thrown afterwards as an ErrorsInCommandException keyed by
 * process instance ID. The command returns null, since its messages go to the context.
 */
public class CreateWorkItemForProcessInstanceCommand extends BFMCommand
{
	private BFMConnection connection = null;

	/** The messages of the current execution. */
	private List<ClientMessage> messages = null;

	/**
	 * Used by executeOnItems; it must be set before execute is called.
	 */
	public void setBFMConnection(BFMConnection connection)
	{
		this.connection = connection;
	}

	public String execute(List itemsOnList) throws ClientException
	{
		// The selection and the context are both checked before any server call.
		checkSelectedItems(itemsOnList);
		// The context is checked here, so the unchecked getContext() cast in executeOnItem holds.
		WorkItemCreateContext context = (WorkItemCreateContext) getContext(WorkItemCreateContext.class);
		// A fresh list is used for each execution, so messages of an earlier run are never passed
		// again.
		messages = new ArrayList<ClientMessage>();
		try
		{
			executeOnItems(itemsOnList, ProcessInstanceBean.class, connection, "BusinessFlowManagerService.createWorkItem");
		}
		finally
		{
			// Messages are passed before any error is thrown, so successes stay visible.
			if (messages.size() > 0)
			{
				context.setMessages(messages);
			}
			// Cleared so a later execution does not add to this list.
			messages = null;
		}
		return null;
	}

	protected void executeOnItem(BusinessFlowManagerService bfmService, Object item)
		throws ClientException, ProcessException, RemoteException, EJBException
	{
		ProcessInstanceBean instance = (ProcessInstanceBean) item;
		WorkItemCreateContext context = (WorkItemCreateContext) getContext();
		String recipient = context.getRecipient();
		// When the reasons are null or empty, the instance gets no work item and no message.
		List reasons = context.getReasons();
		// A failing reason skips the remaining reasons of this instance only; the work items
		// already created for it stay.
		for (int i = 0; reasons != null && i < reasons.size(); i++)
		{
			// A reason that is not a number throws NumberFormatException, which is not collected
			// per instance and ends the execution.
			int reason = toReason(reasons.get(i));
			if (BPCClientTrace.isTracing)
			{
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "About to call createWorkItem for process instance '"
					+ instance.getID() + "' with reason '" + reason + "' for '" + recipient + "'");
			}
			bfmService.createWorkItem(instance.getID().toString(), reason, recipient);
			// The message shows the reason as the context gave it, not as the converted number.
			messages.add(new ClientMessageImpl("PROCESS.WORKITEM.CREATED.MSG",
				new Object[] { instance.getName(), reasons.get(i), recipient }));
		}
	}

	protected OID getItemID(Object item)
	{
		// Failures are reported under the process instance ID.
		return ((ProcessInstanceBean) item).getID();
	}

	/**
	 * A reason is a work item reason number, given as a Number or as its decimal text (e.g. "3").
	 */
	static int toReason(Object reason)
	{
		if (reason instanceof Number)
		{
			return ((Number) reason).intValue();
		}
		// For example " 3 " gives 3; a null reason becomes the text "null" and is refused.
		return Integer.parseInt(String.valueOf(reason).trim());
	}
}
