package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;

/**
 * Context of the commands that start a process instance with an input message.
 * 
 * @see CallCommand
 * @see InitiateCommand
 * @see SendMessageCommand
 */
public interface ProcessMessageContext extends MessageContext
{
	/**
	 * @return the name of the process instance to start, or null to let the engine name it
	 */
	public String getProcessInstanceName();

	/**
	 * The process template whose instance is started with the input message.
	 */
	public ProcessTemplateBean getProcessTemplate() throws ClientException;

	/**
	 * The start activity of the template that receives the input message.
	 */
	public ActivityServiceTemplateBean getActivityServiceTemplate() throws ClientException;
}
