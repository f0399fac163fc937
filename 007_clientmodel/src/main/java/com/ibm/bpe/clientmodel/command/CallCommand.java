package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;

import java.rmi.RemoteException;

/**
 * This command runs a microflow: it calls the operation of a start activity with the input
 * message of the {@link ProcessMessageContext} and puts the reply into the output message of the
 * context.
 */
public class CallCommand extends StartProcessCommand
{
	public CallCommand()
	{
		super("call");
	}

	protected boolean sendInputMessage(BusinessFlowManagerService bfm, Object item,
		ClientObjectWrapper input, MessageContext messageContext)
		throws ClientException, ProcessException, RemoteException
	{
		// Items that are not ActivityServiceTemplateBeans are not sent, and the method returns
		// false for them.
		if (!(item instanceof ActivityServiceTemplateBean))
		{
			return false;
		}
		ProcessMessageContext context = (ProcessMessageContext) getContext(ProcessMessageContext.class);
		ActivityServiceTemplateBean template = (ActivityServiceTemplateBean) item;
		// The reply of the microflow is returned by this call, not in a later step.
		ClientObjectWrapper output = bfm.call(template.getServiceTemplateID(), template.getActivityTemplateID(),
			context.getProcessInstanceName(), input);
		// The output wrapper is created with the application name of the item's process template.
		MessageWrapper outputWrapper = new MessageWrapperImpl(template.getProcessTemplate().getApplicationName());
		// A null reply still sets a wrapper, but one that holds a null message.
		outputWrapper.setMessage(output != null ? output.getObject() : null);
		context.setOutputMessageWrapper(outputWrapper);
		return true;
	}
}
