package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;

import java.rmi.RemoteException;

/**
 * This command starts a long-running process instance with the name and the input message of the
 * {@link ProcessMessageContext}.
 */
public class InitiateCommand extends StartProcessCommand
{
	/** The ID of the process instance started last. */
	private PIID processInstanceID = null;

	public InitiateCommand()
	{
		// The API call name given to the superclass.
		super("initiate");
	}

	/**
	 * @return the ID of the process instance the last execution started
	 */
	public PIID getProcessInstanceID()
	{
		// Null until an execution has started an instance.
		return processInstanceID;
	}

	protected boolean sendInputMessage(BusinessFlowManagerService bfm, Object item,
		ClientObjectWrapper input, MessageContext messageContext)
		throws ClientException, ProcessException, RemoteException
	{
		if (!(item instanceof ActivityServiceTemplateBean))
		{
			return false;
		}
		ProcessMessageContext context = (ProcessMessageContext) getContext(ProcessMessageContext.class);
		ActivityServiceTemplateBean template = (ActivityServiceTemplateBean) item;
		// Each started instance overwrites this field, so with several items only the last ID is
		// kept.
		processInstanceID = bfm.initiate(template.getServiceTemplateID(), template.getActivityTemplateID(),
			context.getProcessInstanceName(), input);
		return true;
	}
}
