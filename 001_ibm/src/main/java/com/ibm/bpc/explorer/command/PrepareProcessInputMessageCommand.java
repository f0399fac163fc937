/*
 * Prepares the input message for starting a process from a selected template, and returns the name
 * of the next view. After checkSelectedItems, only the first item is used, and it must be a
 * ProcessTemplateBean, which initializes ProcessInputMessageBean.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ProcessInputMessageBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;

/**
 * Command class to prepare the input message for a process template.
 *
 */
public class PrepareProcessInputMessageCommand extends SubmitProcessInputMessageCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
	private static final String SUCCESS_VIEW = "processInput";
	
	/* (non-Javadoc)
	 * @see com.ibm.bpc.explorer.command.Command#execute(java.util.List)
	 */
	public String execute(List items) throws ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		checkSelectedItems(items);
		ProcessInputMessageBean ctx = (ProcessInputMessageBean) getContext(ProcessInputMessageBean.class);
		Object item = items.get(0);	
		
		if (item instanceof ProcessTemplateBean) {
			ctx.initialize((ProcessTemplateBean)item);	
			//check if the operation selection view is necessary
			List activityServiceTemplates = ctx.getActivityServiceTemplates();
			// More than one activity service template means an operation must be chosen first.
			// With null, zero or one template, the input view follows directly.
			if (activityServiceTemplates != null && activityServiceTemplates.size() > 1) {
				return "operationSelectionView";
			}	
		} 
		else {
			if ( BPCClientTrace.isTracing ) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Object is of class "+item.getClass().getName() );
			}
			// For an item of any other type, its class name is traced and the assertion is given
			// false.
			Assert.assertion ( false , "ProcessInputMessageCommand expects a ProcessTemplateBean." );
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(SUCCESS_VIEW);
		}
		return SUCCESS_VIEW;
	}
}
