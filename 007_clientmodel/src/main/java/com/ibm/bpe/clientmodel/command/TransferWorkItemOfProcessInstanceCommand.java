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
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.command.WorkItemContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

/**
 * The transfer work item command transfers selected work items of process instances to the
 * recipient given by the work item context.
 * One or several work items can be selected and transferred.
 *
 * <br><br><b> Supported work item list </b>
 * <li>Work item beans (WorkItemBeanExt) of process instances, as the ProcessWorkItemQuery returns them
 * <p>
 * A work item assigned to everybody is transferred from "EVERYBODY", one of a group from the
 * group name, otherwise from its owner. A message per transferred work item is passed to the
 * context; failures are thrown afterwards as an ErrorsInCommandException keyed by work item ID.
 * The command returns null, since its messages go to the context.
 */
public class TransferWorkItemOfProcessInstanceCommand extends BFMCommand
{
	/**
	 * The connection must be set before execute; it is passed on to executeOnItems.
	 */
	private BFMConnection connection = null;

	/** The messages of the current execution. */
	private List<ClientMessage> messages = null;

	public void setBFMConnection(BFMConnection connection)
	{
		this.connection = connection;
	}

	public String execute(List itemsOnList) throws ClientException
	{
		checkSelectedItems(itemsOnList);
		WorkItemContext context = (WorkItemContext) getContext(WorkItemContext.class);
		// A fresh list per execution. executeOnItem adds to it, so it must exist before
		// executeOnItems runs.
		messages = new ArrayList<ClientMessage>();
		try
		{
			// Each selected item must be a WorkItemBeanExt; the API call name is used in error
			// reports.
			executeOnItems(itemsOnList, WorkItemBeanExt.class, connection, "BusinessFlowManagerService.transferWorkItem");
		}
		finally
		{
			// Messages are passed before any error is thrown, so successes stay visible.
			if (messages.size() > 0)
			{
				context.setMessages(messages);
			}
			// Cleared so messages of one execution never carry over into the next.
			messages = null;
		}
		return null;
	}

	protected void executeOnItem(BusinessFlowManagerService bfmService, Object item)
		throws ClientException, ProcessException, RemoteException, EJBException
	{
		WorkItemBeanExt workItem = (WorkItemBeanExt) item;
		// The same WorkItemContext as in execute; the recipient is read again for each item.
		WorkItemContext context = (WorkItemContext) getContext();
		// The current holder has to be named as the party the work item is transferred from.
		String from = getLicense(workItem);
		String recipient = context.getRecipient();
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "About to call transferWorkItem for '" + workItem.getObjectID()
				+ "' with reason '" + workItem.getReason() + "' from '" + from + "' to '" + recipient + "'");
		}
		// The message below is added only if the transfer returns normally, so failed items
		// produce no success message.
		bfmService.transferWorkItem(workItem.getObjectID().toString(), workItem.getReason(), from, recipient);
		ProcessInstanceBean instance = workItem.getProcessInstance();
		// When no process instance is attached, the message shows the work item's object ID
		// instead of a name.
		String name = (instance != null) ? instance.getName() : workItem.getObjectID().toString();
		// Message arguments in order: instance name, reason as Integer, recipient.
		messages.add(new ClientMessageImpl("PROCESS.WORKITEM.TRANSFERED.MSG",
			new Object[] { name, new Integer(workItem.getReason()), recipient }));
	}

	protected OID getItemID(Object item)
	{
		// The ID under which failures of this item are keyed.
		return ((WorkItemBeanExt) item).getID();
	}

	/**
	 * The holder a work item is transferred from: "EVERYBODY" for a work item assigned to
	 * everybody, otherwise its owner, or its group when it has no owner.
	 */
	static String getLicense(WorkItemBeanExt workItem)
	{
		// This is checked first, so a work item assigned to everybody ignores its owner and group.
		if (workItem.isAssignedToEverybody())
		{
			return "EVERYBODY";
		}
		// The owner takes precedence over the group; if both are null, null is returned.
		return (workItem.getOwner() != null) ? workItem.getOwner() : workItem.getGroupName();
	}
}
