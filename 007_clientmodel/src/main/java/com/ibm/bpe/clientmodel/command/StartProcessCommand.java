package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Base of the commands that send the input message of a {@link MessageContext} to a start
 * activity (an {@link ActivityServiceTemplateBean}) or to a waiting process instance. Only the
 * first selected item is used.
 */
public abstract class StartProcessCommand extends BFMCommand
{
	/**
	 * Connection to BFM.
	 */
	protected BFMConnection connection;

	/**
	 * The name of the API call, passed to the exceptions raised.
	 */
	private String apiCall = null;

	/**
	 * apiCall names the call in the trace entry and in every wrapped exception, for example
	 * "sendMessage".
	 */
	protected StartProcessCommand(String apiCall)
	{
		this.apiCall = apiCall;
	}

	public void setBFMConnection(BFMConnection bfmConnection)
	{
		connection = bfmConnection;
	}

	public boolean isMultiSelectEnabled()
	{
		return false;
	}

	/**
	 * @see com.ibm.bpc.clientcore.Command#execute(java.util.List)
	 */
	public String execute(List itemsOnList) throws ClientException
	{
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry(apiCall);
		checkSelectedItems(itemsOnList);
		// The context must implement MessageContext; it supplies the input message for every
		// subclass.
		MessageContext messageContext = (MessageContext) getContext(MessageContext.class);
		Object item = itemsOnList.get(0);
		MessageWrapper messageWrapper = messageContext.getInputMessageWrapper();
		// A missing message wrapper is not rejected; a wrapper around null is sent instead.
		ClientObjectWrapper input = new ClientObjectWrapper(messageWrapper != null ? messageWrapper.getMessage() : null);
		try
		{
			BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService(connection);
			// Subclasses return false for item types they do not handle, and that becomes a
			// WrongTypeForCommandException naming ActivityServiceTemplateBean as the expected
			// type.
			if (!sendInputMessage(bfm, item, input, messageContext))
			{
				throw new WrongTypeForCommandException(new Object[] { this.getClass(), ActivityServiceTemplateBean.class,
					(item != null ? item.getClass().getName() : null) });
			}
		}
		catch (ProcessException e)
		{
			// A ProcessException that is also a ClientException is rethrown as is, so it keeps its
			// own type and message and is not wrapped twice.
			if (e instanceof ClientException)
				throw (ClientException) e;
			throw new BFMCommandException(new Object[] { apiCall }, e);
		}
		catch (RemoteException e)
		{
			// Remote and EJB failures both surface as CommunicationException carrying the API call
			// name.
			throw new CommunicationException(new Object[] { apiCall }, e);
		}
		catch (EJBException e)
		{
			throw new CommunicationException(new Object[] { apiCall }, e);
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit();
		return null;
	}

	/**
	 * Sends the input message to the selected item.
	 * 
	 * @return false if the command cannot handle an item of this type
	 */
	protected abstract boolean sendInputMessage(BusinessFlowManagerService bfm, Object item,
		ClientObjectWrapper input, MessageContext messageContext)
		throws ClientException, ProcessException, RemoteException;
}
