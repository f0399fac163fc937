package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpe.api.ATID;
import com.ibm.bpe.api.ActivityServiceTemplateData;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.VTID;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * Contains the data of an activity that can start an instance of a process template (a receive
 * or pick activity that creates the instance), together with its operation.
 */
public class ActivityServiceTemplateBean {

	private BFMConnection connection = null;
	private ActivityServiceTemplateData template = null;
	private ProcessTemplateBean processTemplate = null;
	private MessageWrapper inputMessageWrapper = null;

	/**
	 * @param template the start activity data from the BFM
	 * @param processTemplate the bean of its process template, or null to read it on first use
	 * @param connection the connection to the BFM
	 */
	public ActivityServiceTemplateBean(ActivityServiceTemplateData template, ProcessTemplateBean processTemplate, BFMConnection connection) {
		this.template = template;
		this.processTemplate = processTemplate;
		this.connection = connection;
	}

	/**
	 * @return the ID of the starting activity
	 */
	public ATID getID() {
		// getID and getActivityTemplateID return the same value.
		return template.getActivityTemplateID();
	}

	public VTID getServiceTemplateID() {
		return template.getServiceTemplateID();
	}

	public ATID getActivityTemplateID() {
		return template.getActivityTemplateID();
	}

	public PTID getProcessTemplateID() {
		return template.getProcessTemplateID();
	}

	public String getProcessTemplateName() {
		return template.getProcessTemplateName();
	}

	/**
	 * Returns the bean of the process template, read from the BFM if it was not given.
	 */
	public ProcessTemplateBean getProcessTemplate() throws ClientException {
		if (processTemplate == null) {
			// The cast expects retrieve to return ProcessTemplateData for a PTID. The bean is kept
			// afterwards, so it is read at most once per bean.
			processTemplate = new ProcessTemplateBean((ProcessTemplateData) connection.retrieve(getProcessTemplateID()), connection);
		}
		return processTemplate;
	}

	public String getActivityName() {
		return template.getActivityName();
	}

	/**
	 * Returns the display name, or the name if the activity has no display name.
	 */
	public String getActivityDisplayName() {
		return (template.getActivityDisplayName() != null) ? template.getActivityDisplayName() : template.getActivityName();
	}

	public String getPortTypeName() {
		return template.getPortTypeName();
	}

	public String getPortTypeNamespace() {
		return template.getPortTypeNamespace();
	}

	public String getOperationName() {
		return template.getOperationName();
	}

	public String getInputMessageTypeName() {
		return template.getInputMessageTypeName();
	}

	/**
	 * @return the actions the current user may run: 7000 send a message, 7004 call, 7005 initiate
	 */
	public int[] getAvailableActions() {
		int[] actions = template.getAvailableActions();
		// Never returns null, so callers can loop over the result without a check.
		return (actions != null) ? actions : new int[0];
	}

	/**
	 * Returns the input message to start an instance with; an empty message of the input
	 * message type is created on first use.
	 */
	public MessageWrapper getInputMessageWrapper() throws ClientException {
		if (inputMessageWrapper == null) {
			// getProcessTemplate may call the BFM here. The wrapper is stored only after
			// createMessage succeeds, so after a failure the field stays null and the next call
			// tries again.
			MessageWrapper wrapper = new MessageWrapperImpl(getProcessTemplate().getApplicationName());
			try {
				wrapper.setMessage(ProcessInstanceBeanExt.getObject(BFMUtils.getBusinessFlowManagerService(connection)
					.createMessage(getServiceTemplateID(), getActivityTemplateID(), getInputMessageTypeName())));
			} catch (ProcessException e) {
				// Only the query error names the message type. The communication errors name just
				// the call.
				throw new BFMQueryException(new Object[] { "BusinessFlowManagerService.createMessage(" + getInputMessageTypeName() + ")" }, e);
			} catch (RemoteException e) {
				throw new CommunicationException(new Object[] { "BusinessFlowManagerService.createMessage" }, e);
			} catch (EJBException e) {
				throw new CommunicationException(new Object[] { "BusinessFlowManagerService.createMessage" }, e);
			}
			inputMessageWrapper = wrapper;
		}
		return inputMessageWrapper;
	}

	public String toString() {
		// Uses only the template data, so tracing this bean never calls the BFM.
		return "ActivityServiceTemplateBean [(activity: " + getActivityName() + "), (operation: " + getOperationName()
			+ "), (processTemplate: " + getProcessTemplateID() + ")]";
	}
}
