package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.EIID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * An operation a running process instance waits for (an event), read from a row of the
 * ACTIVITY_SERVICE view together with the name and input message type of its activity.
 */
public class EventActivityBean {

	private BFMConnection connection = null;

	private EIID id = null;
	private AIID activityInstanceID = null;
	private PIID processInstanceID = null;
	private String portTypeName = null;
	private String portTypeNamespace = null;
	private String operationName = null;
	private String activityName = null;
	private String activityDisplayName = null;
	private String inputMessageTypeName = null;

	private MessageWrapper inputMessageWrapper = null;

	/**
	 * @param resultSet the result set of an event activity query, positioned on the row
	 * @param connection the connection to the BFM
	 */
	public EventActivityBean(QueryResultSet resultSet, BFMConnection connection) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
		this.connection = connection;
		// Columns start at 1 and are matched by view and column name, ignoring case, so their
		// order in the query does not matter. Unmatched columns are skipped, and their fields stay
		// null.
		for (int col = 1; col <= resultSet.numberColumns(); col++) {
			String table = resultSet.getTableDisplayName(col);
			String column = resultSet.getColumnDisplayName(col);
			// The view name is checked first, so a column name used in both views goes to the
			// right field.
			if (table.equalsIgnoreCase("ACTIVITY_SERVICE")) {
				if (column.equalsIgnoreCase("EIID")) {
					// The casts expect the OID type that each column name implies. Any other type
					// throws ClassCastException.
					this.id = (EIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("AIID")) {
					this.activityInstanceID = (AIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("PIID")) {
					this.processInstanceID = (PIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("PORT_TYPE")) {
					this.portTypeName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("NAME_SPACE_URI")) {
					this.portTypeNamespace = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("OPERATION")) {
					this.operationName = resultSet.getString(col);
				}
			} else if (table.equalsIgnoreCase("ACTIVITY")) {
				if (column.equalsIgnoreCase("NAME")) {
					this.activityName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("DISPLAY_NAME")) {
					this.activityDisplayName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("INPUT_MSG_TYPE")) {
					this.inputMessageTypeName = resultSet.getString(col);
				}
			}
		}
		if (BPCClientTrace.isTracing) BPCClientTrace.exit(this.toString());
	}

	public EIID getID() {
		return id;
	}

	/**
	 * @return the ID of the waiting activity
	 */
	public AIID getActivityInstanceID() {
		return activityInstanceID;
	}

	/**
	 * @return the ID of the process instance that waits for the event
	 */
	public PIID getPIID() {
		return processInstanceID;
	}

	public String getPortTypeName() {
		return portTypeName;
	}

	public String getPortTypeNamespace() {
		return portTypeNamespace;
	}

	public String getOperationName() {
		return operationName;
	}

	public String getActivityName() {
		return activityName;
	}

	/**
	 * Returns the display name of the waiting activity, or its name if it has none.
	 */
	public String getActivityDisplayName() {
		return (activityDisplayName != null) ? activityDisplayName : activityName;
	}

	public String getInputMessageTypeName() {
		return inputMessageTypeName;
	}

	/**
	 * Returns the message to send to the process instance; an empty message of the input message
	 * type is created on first use.
	 */
	public MessageWrapper getInputMessageWrapper() throws ClientException {
		if (inputMessageWrapper == null) {
			// No application name is given, unlike the start message in
			// ActivityServiceTemplateBean.
			MessageWrapper wrapper = new MessageWrapperImpl(null);
			try {
				// Both arguments come from the query row, so a query that did not select AIID or
				// INPUT_MSG_TYPE passes null.
				wrapper.setMessage(ProcessInstanceBeanExt.getObject(BFMUtils.getBusinessFlowManagerService(connection)
					.createMessage(activityInstanceID, inputMessageTypeName)));
			} catch (ProcessException e) {
				throw new BFMQueryException(new Object[] { "BusinessFlowManagerService.createMessage(" + activityInstanceID + ")" }, e);
			} catch (RemoteException e) {
				throw new CommunicationException(new Object[] { "BusinessFlowManagerService.createMessage" }, e);
			} catch (EJBException e) {
				throw new CommunicationException(new Object[] { "BusinessFlowManagerService.createMessage" }, e);
			}
			// Stored only after createMessage succeeds, so a failed call is tried again on next
			// use.
			inputMessageWrapper = wrapper;
		}
		return inputMessageWrapper;
	}

	public String toString() {
		return "EventActivityBean [(id: " + id + "), (activity: " + activityName + "), (operation: " + operationName
			+ "), (processInstance: " + processInstanceID + ")]";
	}
}
