/*
 * Writes one variable of a process instance. The instance ID and variable name come from the
 * VariableContext, and the new value is the message held by the first selected MessageWrapper.
 * Engine failures become BFMCommandException, and remote or EJB failures become
 * CommunicationException; each names the setVariable call.
 */
package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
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
 * This command saves the value of the variable named by the {@link VariableContext}; the value is
 * the first selected item, a {@link MessageWrapper}.
 */
public class SaveVariableCommand extends BFMCommand
{
	/**
	 * Must be set through setBFMConnection before execute, because execute looks up the flow
	 * manager service from it.
	 */
	protected BFMConnection connection;

	public void setBFMConnection(BFMConnection bfmConnection)
	{
		connection = bfmConnection;
	}

	public boolean isMultiSelectEnabled()
	{
		return false;
	}

	public String execute(List items) throws ClientException
	{
		checkSelectedItems(items);
		VariableContext context = (VariableContext) getContext(VariableContext.class);
		// Only the first item is read, and the cast fails with ClassCastException if that item is
		// not a MessageWrapper.
		MessageWrapper variable = (MessageWrapper) items.get(0);
		try
		{
			BFMUtils.getBusinessFlowManagerService(connection)
				.setVariable(context.getPIID(), context.getVariableName(), new ClientObjectWrapper(variable.getMessage()));
		}
		catch (ProcessException e)
		{
			throw new BFMCommandException(new Object[] { "BusinessFlowManagerService.setVariable" }, e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService.setVariable" }, e);
		}
		catch (EJBException e)
		{
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService.setVariable" }, e);
		}
		return null;
	}
}
