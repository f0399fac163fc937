package com.ibm.bpe.observer.query;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.beans.DynamicQueryProvider;
import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.QueryFormatException;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.model.query.AbstractUserDefinedQueryDefinition;
import com.ibm.bpe.observer.model.query.UDDescriptionComp;
import com.ibm.bpe.observer.model.query.UDParamListComp;
import com.ibm.bpe.observer.model.query.UDParameterComp;
import com.ibm.bpe.observer.model.query.UDValueComp;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.observer.util.DateTimeBean;
import com.ibm.bpe.observer.util.GenericParameterBean;
import com.ibm.bpe.observer.util.SimpleFilterExpressionBean;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A user-defined report: a stored one, run by its ID, or, with the ID -1, the report the wizard
 * built (the query definition's XML). Parameter values, if set, are sent along as a
 * <code>&lt;parameterList&gt;</code> and replace the values stored in the report.
 */
public class UserDefinedQuery extends ObserverQuery {

	/** ID of the stored report, or -1 for the report in the query definition */
	private int queryId = -1;

	/** the parameter values, or null */
	private UDParamListComp params = null;

	/**
	 * When set, it supplies the state and stored result of an asynchronous run by report ID; when
	 * null, every run calls the facade.
	 */
	private DynamicQueryProvider dynamicQueryProvider = null;

	/** the result of the last run */
	private ResultSetBean result = null;

	public int getQueryId() {
		return queryId;
	}

	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	public DynamicQueryProvider getDynamicQueryProvider() {
		return dynamicQueryProvider;
	}

	public void setDynamicQueryProvider(DynamicQueryProvider dynamicQueryProvider) {
		this.dynamicQueryProvider = dynamicQueryProvider;
	}

	/**
	 * @return the result of the last run, or null
	 */
	public ResultSetBean getResult() {
		return result;
	}

	/**
	 * Takes the parameter values for the next run and returns them as the report's parameter list
	 * (null for none). Dates are fromDate and toDate, the reporting cycle timeSliceLength and
	 * timeSliceCount, the threshold threshold; a filter parameter has its internal name and the
	 * filtered column as description.
	 *
	 * @param parameters the parameters the wizard or the parameter page collected
	 * @return the parameter list, or null if there are no parameters
	 */
	public UDParamListComp setParams(List<Parameterisable> parameters) {
		// Reset first, so a null or empty list clears the values of a previous call and execute
		// then sends no parameter list.
		params = null;
		if (parameters != null && !parameters.isEmpty()) {
			params = new UDParamListComp();
			for (Iterator it = parameters.iterator(); it.hasNext();) {
				params.addChild(createParameter((Parameterisable) it.next()));
			}
		}
		return params;
	}

	/**
	 * @return the parameter list as XML; empty if there are no parameters
	 */
	public StringBuffer getXMLStream() {
		return params == null ? new StringBuffer() : params.getXMLStream();
	}

	/**
	 * Runs the report.
	 *
	 * @return the rows of the result, each a list of its cells in the user's language
	 * @throws EJBRemoteException if the facade cannot be reached
	 * @throws QueryFormatException if the report cannot be run as defined
	 */
	public List execute() throws EJBRemoteException, QueryFormatException {
		if (ObserverTrace.isTracing) {
			ObserverTrace.entry("queryId = " + queryId);
		}
		AuditFacade auditFacade = ConnectionFactory.getSessionBean();
		// Null rather than an empty list, so the facade gets no parameter list at all.
		String parameters = params == null ? null : params.getXMLStream().toString();
		String id = String.valueOf(queryId);
		// The ID is used as a text key, so the wizard's report is looked up as "-1".
		String asyncState = dynamicQueryProvider == null ? null : dynamicQueryProvider.getAsyncState(id);
		// a finished asynchronous run is shown once from its stored result (or failure)
		Object stored = "ASYNC_OK".equals(asyncState) || "ASYNC_FAILED".equals(asyncState) ? dynamicQueryProvider.getStoredResult(id) : null;
		try {
			// A stored failure is thrown again in place of a new run.
			if (stored instanceof EJBRemoteException) {
				throw (EJBRemoteException) stored;
			} else if (stored instanceof QueryFormatException) {
				throw (QueryFormatException) stored;
			} else if (stored instanceof ResultSetBean) {
				result = (ResultSetBean) stored;
			} else if (queryId == -1) {
				// With the ID -1 the query definition must be an
				// AbstractUserDefinedQueryDefinition, or the cast throws ClassCastException.
				String xml = ((AbstractUserDefinedQueryDefinition) getQueryDefinition()).getXMLStream().toString();
				result = auditFacade.executeQueryText(xml, parameters);
			} else {
				result = auditFacade.executeQueryId(queryId, parameters);
			}
		} catch (RemoteException e) {
			if (ObserverTrace.isTracing) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
			// The cause is kept, so the remote failure stays in the log and trace.
			throw new EJBRemoteException(null, e);
		} catch (AuditLogEJBException e) {
			if (ObserverTrace.isTracing) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
			throw new QueryFormatException(null, e);
		}
		// result is not null here, because every branch that does not throw has set it.
		List rows = result.getRows(LocaleUtils.getLocale());
		if (ObserverTrace.isTracing) {
			ObserverTrace.exit("rows: " + rows.size());
		}
		return rows;
	}

	/**
	 * @return the headers of the result columns (resource keys or names); empty before a run
	 */
	public List getColumnInfoList() {
		// A fresh empty list before the first run, so callers need no null check.
		return result == null ? new java.util.ArrayList() : result.exportHeader(LocaleUtils.getLocale());
	}

	/**
	 * @return the headers of the result columns in the user's language; empty before a run
	 */
	public List getHeaders() {
		return result == null ? new java.util.ArrayList() : result.getHeaders(LocaleUtils.getLocale());
	}

	/**
	 * Maps a collected parameter to its element in the parameter list; name, role and data type
	 * depend on the bean class.
	 */
	private static UDParameterComp createParameter(Parameterisable parameter) {
		String value = parameter.getQueryValue();
		String name;
		String role;
		String dataType;
		String operator = null;
		if (parameter instanceof DateTimeBean) {
			// Any date parameter not named STARTDATE is taken as the end date.
			role = "STARTDATE".equals(parameter.getName()) ? "fromDate" : "toDate";
			name = role;
			dataType = "timestamp";
		} else if (parameter instanceof GenericParameterBean) {
			if ("PERIODS".equals(parameter.getName())) {
				role = "timeSliceCount";
				dataType = "integer";
			} else if ("PERIODLENGTH".equals(parameter.getName())) {
				role = "timeSliceLength";
				dataType = "duration";
			} else {
				// Every other generic parameter is the threshold.
				role = "threshold";
				dataType = "integer";
			}
			name = role;
		} else {
			// Any other Parameterisable must be a filter, or the cast throws ClassCastException.
			SimpleFilterExpressionBean filter = (SimpleFilterExpressionBean) parameter;
			role = filter.getName();
			dataType = filter.getTypeName();
			operator = filter.getOperator();
			name = filter.getInternalName();
			if (name == null || name.length() == 0) {
				// the parameter of an aggregate's filter
				name = filter.getName() + "_Param";
			}
		}
		String unit = null;
		if ("duration".equals(dataType) && value != null) {
			// a duration is "<number> <unit>"
			unit = SimpleFilterExpressionBean.parseIntervalUnit(value);
			value = String.valueOf(SimpleFilterExpressionBean.parseIntervalValue(value));
		}
		UDParameterComp parameterComp = new UDParameterComp(name, dataType, unit, operator);
		parameterComp.addChild(new UDDescriptionComp(role));
		// Operators starting with "is" get no value element, even when a value is set.
		if (value != null && !(operator != null && operator.startsWith("is"))) {
			if ("in".equals(operator) || "notIn".equals(operator)) {
				// a list of values, separated as the wizard separates them
				StringTokenizer tokens = new StringTokenizer(value, "timestamp".equals(dataType) ? "," : ", ");
				while (tokens.hasMoreTokens()) {
					parameterComp.addChild(new UDValueComp(tokens.nextToken().trim()));
				}
			} else {
				parameterComp.addChild(new UDValueComp(value.trim()));
			}
		}
		return parameterComp;
	}
}
