package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.bean.EventActivityBean;

import java.rmi.RemoteException;

/**
 * This command sends the input message of the {@link MessageContext} either to a start activity,
 * which starts a process instance, or to an event a process instance waits for.
 */
public class SendMessageCommand extends StartProcessCommand
{
	public SendMessageCommand()
	{
		super("sendMessage");
	}

	/**
	 * Returns false for any other item type, which makes execute raise a
	 * WrongTypeForCommandException.
	 */
	protected boolean sendInputMessage(BusinessFlowManagerService bfm, Object item,
		ClientObjectWrapper input, MessageContext messageContext)
		throws ProcessException, RemoteException
	{
		if (item instanceof ActivityServiceTemplateBean)
		{
			ActivityServiceTemplateBean template = (ActivityServiceTemplateBean) item;
			// A start activity is addressed by its service template ID and activity template ID.
			bfm.sendMessage(template.getServiceTemplateID(), template.getActivityTemplateID(), input);
			return true;
		}
		if (item instanceof EventActivityBean)
		{
			// A waiting event is addressed by its activity instance ID alone.
			bfm.sendMessage(((EventActivityBean) item).getActivityInstanceID().toString(), input);
			return true;
		}
		return false;
	}
}
