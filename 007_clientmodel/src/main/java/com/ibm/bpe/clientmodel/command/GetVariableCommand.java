package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

/**
 * This command reads the variable named by the {@link VariableContext} of its process instance.
 * The list given to {@link #execute(List) execute} receives the value: a
 * {@link ClientObjectWrapper}, or nothing if the variable is not initialized.
 */
public class GetVariableCommand extends BFMCommand
{
	protected BFMConnection connection;

	public void setBFMConnection(BFMConnection bfmConnection)
	{
		connection = bfmConnection;
	}

	/**
	 * @param result the list the value of the variable is added to
	 */
	public String execute(List result) throws ClientException
	{
		// A missing or wrongly typed context throws before the server is called.
		VariableContext context = (VariableContext) getContext(VariableContext.class);
		try
		{
			ClientObjectWrapper value = BFMUtils.getBusinessFlowManagerService(connection)
				.getVariable(context.getPIID(), context.getVariableName());
			// Nothing is added for a null wrapper or a null value, so the caller sees an unchanged
			// list.
			if (value != null && value.getObject() != null)
			{
				// The result list must accept additions.
				result.add(value);
			}
		}
		catch (ProcessException e)
		{
			// The name of the API call is passed to each exception for its message.
			throw new BFMCommandException(new Object[] { "BusinessFlowManagerService.getVariable" }, e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getVariable" }, e);
		}
		catch (EJBException e)
		{
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getVariable" }, e);
		}
		// Null is returned in place of a view; the value is only in the result list.
		return null;
	}
}
