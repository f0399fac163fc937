package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * This command requests that activities of a process instance are skipped when they are reached;
 * the selected items are the activity names, the process instance is given by the
 * {@link ProcessInstanceContext}. The success view is the success target of the context.
 */
public class ProcessActivitiesSkipCommand extends BFMCommand
{
	protected BFMConnection connection;

	public void setBFMConnection(BFMConnection bfmConnection)
	{
		connection = bfmConnection;
	}

	public String execute(List activityNames) throws ClientException
	{
		// An empty selection fails before the context or the server is used.
		checkSelectedItems(activityNames);
		ProcessInstanceContext context = (ProcessInstanceContext) getContext(ProcessInstanceContext.class);
		PIID piid = context.getProcessInstanceId();
		// The service is obtained once, before the loop, for all activity names.
		BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService(connection);
		// Failures are kept per activity name; the other activities are still requested.
		Map failed = new HashMap();
		for (int i = 0; i < activityNames.size(); i++)
		{
			// An item that is not a String throws ClassCastException, which ends the loop and is
			// not collected.
			String activityName = (String) activityNames.get(i);
			try
			{
				bfm.skip(piid, activityName);
			}
			catch (ProcessException e)
			{
				// Failures are keyed by activity name, so a repeated name keeps only its last
				// failure.
				failed.put(activityName, new BFMCommandException(new Object[] { "BusinessFlowManagerService.skip" }, e));
			}
			catch (RemoteException e)
			{
				failed.put(activityName, new CommunicationException(new Object[] { "BusinessFlowManagerService.skip" }, e));
			}
			catch (EJBException e)
			{
				failed.put(activityName, new CommunicationException(new Object[] { "BusinessFlowManagerService.skip" }, e));
			}
		}
		// Thrown after all names were tried; the skips that succeeded stay requested.
		if (failed.size() > 0)
		{
			throw new ErrorsInCommandException(failed);
		}
		// The success target is returned only when every skip request succeeded.
		return context.getSuccessTarget();
	}
}
