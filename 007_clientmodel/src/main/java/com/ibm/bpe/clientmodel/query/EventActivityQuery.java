package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.EventActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the operations (events) a process instance waits for, from the ACTIVITY_SERVICE view.
 */
public class EventActivityQuery extends BFMQuery {

	/** Type constant for event activity query */
	public static final String TYPE = BFMQueryConstants.EVENTACTIVITYQUERYTYPE;

	private static final String SELECT_CLAUSE =
		"DISTINCT ACTIVITY_SERVICE.EIID, ACTIVITY_SERVICE.AIID, ACTIVITY_SERVICE.PIID, "
		+ "ACTIVITY_SERVICE.PORT_TYPE, ACTIVITY_SERVICE.NAME_SPACE_URI, ACTIVITY_SERVICE.OPERATION, "
		+ "ACTIVITY.NAME, ACTIVITY.DISPLAY_NAME, ACTIVITY.INPUT_MSG_TYPE";

	private static final String ORDER_CLAUSE = "ACTIVITY.NAME, ACTIVITY_SERVICE.OPERATION";

	/** The process instance whose events are read; none are read without an instance. */
	private PIID piid = null;

	/**
	 * Default constructor.
	 */
	public EventActivityQuery() {
		super();
		setType(TYPE);
	}

	public void setPIID(PIID piid) {
		this.piid = piid;
	}

	public PIID getPIID() {
		return piid;
	}

	/**
	 * The select, where and order clauses are fixed by this class and depend only on the process
	 * instance.
	 */
	public String getSelectClause() {
		return SELECT_CLAUSE;
	}

	/**
	 * A null piid throws a NullPointerException here; executeBFMQuery calls this only after its
	 * null check.
	 */
	public String getWhereClause() {
		return "ACTIVITY_SERVICE.PIID = " + QueryUtils.convertToIDStringList(piid.toString());
	}

	public String getOrderClause() {
		return ORDER_CLAUSE;
	}

	/**
	 * Returns the events of the process instance as {@link EventActivityBean}s.
	 */
	protected List executeBFMQuery() throws ClientException {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry(piid);
		List result = new ArrayList();
		// Without a process instance nothing is queried and the list stays empty.
		if (piid != null) {
			// The where clause is completed by updateWhere before it is sent.
			QueryResultSet resultSet = executeGenericBFMQuery(getSelectClause(), getWhereClause(), getOrderClause(), getThreshold());
			// A null result set leaves the list empty.
			if (resultSet != null) {
				while (resultSet.next()) {
					result.add(new EventActivityBean(resultSet, getConnection()));
				}
			}
		}
		if (BPCClientTrace.isTracing) BPCClientTrace.exit("returning " + result.size() + " events");
		return result;
	}
}
