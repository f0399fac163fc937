package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Query;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.command.ProcessMessageContext;
import com.ibm.bpe.clientmodel.query.ActivityServiceTemplateQuery;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Process input message content bean. Implements the process message context
 * interface. Keeps the selected activity service template and flags that show
 * availability of the call, send message and initiate actions.
 * 
 */
public class ProcessInputMessageBean extends BFMMessageBean implements ProcessMessageContext {

	/**
	 * Holds the copyright.
	 */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n";

	/**
	 * The associated process template bean.
	 */
	private ProcessTemplateBean processTemplate = null;

	/**
	 * The associated activity service template bean.
	 */
	private ActivityServiceTemplateBean activityServiceBean = null;

	/**
	 * The selected activity service templates.
	 */
	private List<ActivityServiceTemplateBean> activityServiceTemplates = null;

	/**
	 * The process instance name for this process.
	 */
	private String processInstanceName = null;

	/**
	 * Flag sendMessage enabled.
	 */
	private boolean sendMessageEnabled = false;

	/**
	 * Flag call service enabled.
	 */
	private boolean callEnabled = false;

	/**
	 * Flag initiate process enabled.
	 */
	private boolean initiateEnabled = false;

	/**
	 * Flag indicates if availability of call, send and initiate actions has been
	 * cached.
	 */
	private boolean callSendInitiateCached = false;

	/**
	 * Flag to hold if the specification of a process instance name is supported.
	 */
	private boolean processNameSupported = false;

	/**
	 * Initialize bean. Input message form will show selection list if multiple
	 * templates are available; will show input message directly if only one
	 * service is defined. A process template bean needs to be provided.
	 * 
	 * @param processTemplate The process template bean.
	 * @throws ClientException
	 */
	public void initialize(ProcessTemplateBean processTemplate) throws ClientException {
		// Drops a name entered for a previous template; with a single template itemChanged clears
		// it again.
		this.processInstanceName = null;
		this.processTemplate = processTemplate;
		List operations = processTemplate.getActivityServiceTemplates();
		// With exactly one template the input message is prepared at once. Zero or several
		// templates take the else branch, so zero templates produce an empty selection list. The
		// list must not be null.
		if (operations.size() == 1) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Single template, initializing input message");
			}
			// just one template: initialize the input message directly
			itemChanged(operations.get(0));
		}
		else {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Multiple templates");
			}
			setActivityServiceTemplates(operations);
		}
	}

	/**
	 * Steps are ordered: the cache flag is reset first so the flags are recomputed, and the
	 * template is set before the input message wrapper is read and the flags are cached, since
	 * both read activityServiceBean.
	 */
	public void itemChanged(Object item) throws ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		Assert.assertion(item instanceof ActivityServiceTemplateBean, "Expecting an object of type "
			+ ActivityServiceTemplateBean.class.getName());
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Process Template '"
				+ this.getProcessTemplate().getID() + "': Initializing process input for operation "
				+ ((ActivityServiceTemplateBean) item).getOperationName());
		}

		// invalidate the cached action flags
		callSendInitiateCached = false;
		// Remove an old process name, because it must not be reused.
		setProcessInstanceName(null);
		// set the selected operation and initialize the input message
		setActivityServiceTemplate((ActivityServiceTemplateBean) item);
		// Reads the bean assigned by setActivityServiceTemplate, so it must stay after that call.
		setInputMessageWrapper(activityServiceBean.getInputMessageWrapper());
		// cache call service, send message operation and initiate process status
		this.cacheCallSendInitiate();

		// the user is not authorized for any action 
		if (!callEnabled && !callSendInitiateCached && !initiateEnabled) {
			throw new NotAuthorizedException(new Object[0]);
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.clientmodel.command.ProcessMessageContext#getOperationListHandler()
	 */
	public BPCListHandler getOperationListHandler() {
		return Constants.getActivityServiceTemplateListHandler();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.clientmodel.command.ProcessMessageContext#getProcessTemplate()
	 */
	public ProcessTemplateBean getProcessTemplate() throws ClientException {
		if (processTemplate == null) {
			throw new PropertyNotSetException(new Object[] { "processTemplate", getClass() });
		}
		return processTemplate;
	}

	/**
	 * Sets the associated, single activity service template bean.
	 * 
	 * @param selectedItem The activity service template.
	 * @throws ClientException
	 */
	public void setActivityServiceTemplate(ActivityServiceTemplateBean selectedItem) throws ClientException {
		// The single selection is also stored as a one-element list for getSelectedItems. The
		// process template is taken from the service template and replaces the one passed to
		// initialize.
		super.setNewItem(selectedItem);
		this.activityServiceTemplates = new ArrayList();
		this.activityServiceTemplates.add(selectedItem);
		this.activityServiceBean = selectedItem;
		this.processTemplate = this.activityServiceBean.getProcessTemplate();
	}

	/**
	 * @return The associated, single activity service template bean.
	 */
	public ActivityServiceTemplateBean getActivityServiceTemplate() throws ClientException {
		return this.activityServiceBean;
	}

	/**
	 * Sets the selected activity service templates and restricts the operation
	 * list query to the current process template.
	 * 
	 * @param activityServiceTemplates The activity service templates.
	 */
	public void setActivityServiceTemplates(List<ActivityServiceTemplateBean> activityServiceTemplates) {
		// Narrows the operation list query to this process template and reloads the list. Without
		// a process template the error page is shown and the PTID filter is set to null. A query
		// of another type is left as it is and not refreshed.
		this.activityServiceTemplates = activityServiceTemplates;
		BPCListHandler lHandler = getOperationListHandler();
		Query query = lHandler.getQuery();
		if (query instanceof ActivityServiceTemplateQuery) {
			try {
				((ActivityServiceTemplateQuery) query).setPTID(getProcessTemplate().getID());
			}
			catch (ClientException e) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "No PTID.");
				}
				ErrorUtils.showErrorPage(e);
				((ActivityServiceTemplateQuery) query).setPTID(null);
			}
			// Setting the query back and refreshing makes the handler reload with the new PTID.
			lHandler.setQuery(query);
			lHandler.refreshList();
		}
		else {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Query is not of type ActivityServiceTemplateQuery.");
			}
		}
	}

	/**
	 * @return The selected activity service templates.
	 */
	public List<ActivityServiceTemplateBean> getActivityServiceTemplates() {
		return activityServiceTemplates;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.jsf.handler.ItemProvider#getSelectedItems()
	 */
	@Override
	public List getSelectedItems() {
		return this.activityServiceTemplates;
	}

	/**
	 * @return Flag call service enabled.
	 */
	public boolean getCallEnabled() {

		// Flags are computed lazily and reused until itemChanged resets the cache flag.
		if (!callSendInitiateCached) {
			// cache call service, send message operation and initiate process status
			cacheCallSendInitiate();
		}

		return callEnabled;
	}

	/**
	 * @return Flag initiate process enabled.
	 */
	public boolean getInitiateEnabled() {

		if (!callSendInitiateCached) {
			// cache call service, send message operation and initiate process status
			cacheCallSendInitiate();
		}

		return initiateEnabled;
	}

	/**
	 * @return Flag whether a process instance name can be specified.
	 */
	public boolean getProcessNameSupported() {
		if (!callSendInitiateCached) {
			cacheCallSendInitiate();
		}
		return processNameSupported;
	}

	/**
	 * @return Flag sendMessage enabled.
	 */
	public boolean getSendMessageEnabled() {

		if (!callSendInitiateCached) {
			// cache call service, send message operation and initiate process status
			cacheCallSendInitiate();
		}

		return sendMessageEnabled;
	}

	/**
	 * Caches the status for call, send message operation and initiate process
	 * action.
	 */
	private void cacheCallSendInitiate() {
		// found no activity service template bean, we cannot do anything here
		if (activityServiceBean == null) {
			// With no template bean the flags keep their previous values and the cache flag stays
			// false, so every getter tries again.
			return;
		}
		else if (activityServiceBean instanceof ActivityServiceTemplateBean) {
			int[] status = activityServiceBean.getAvailableActions();
			// All flags are reset before the scan, so actions absent from the new status array do
			// not stay enabled from an earlier template.
			callEnabled = false;
			initiateEnabled = false;
			sendMessageEnabled = false;
			processNameSupported = false;

			// Unlisted status codes are ignored; a repeated code just sets the same flag again.
			for (int i = 0; i < status.length; i++) {
				switch (status[i]) {
				case 7000: // send message
					sendMessageEnabled = true;
					break;
				case 7004: // call service
					callEnabled = true;
					break;
				case 7005: // initiate process
					initiateEnabled = true;
					break;
				default:
					break;
				}
			}
			// update the cache state
			callSendInitiateCached = true;
		}

		// Reached on every call with a template bean, so processNameSupported depends on
		// initiateEnabled and the template's execution mode, overriding the reset above. A null
		// processTemplate leaves it false.
		if (initiateEnabled && processTemplate != null && processTemplate.getExecutionMode() == ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING) {
			// The name of the process instance can only be entered for execution mode 2.
			processNameSupported = true;
		} else {
			processNameSupported = false;
		}
	}

	/**
	 * @return The process instance name for this process.
	 */
	public String getProcessInstanceName() {
		return processInstanceName;
	}

	/**
	 * Sets the process instance name for this process.
	 * 
	 * @param processInstanceName The process instance name.
	 */
	public void setProcessInstanceName(String processInstanceName) {
		this.processInstanceName = processInstanceName;
	}

}
