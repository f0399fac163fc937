/*
 * Counts activity instances per state. execute casts the inherited definition to
 * ActivityInstanceQueryDefinition and passes it unchanged to the audit session bean. When tracing
 * is on, remote and audit-log failures are traced, then rethrown wrapped as EJBRemoteException or
 * EJBAuditLogException.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.query.ActivityInstanceQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets the activities count per state.
 */
public class ActivityInstanceStatisticsQuery extends
		ObserverQuery
{

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	public List execute() throws ClientException
	{
		AuditFacade bean = ConnectionFactory.getSessionBean();
		List list = new ArrayList();
		try
		{
		    // A definition of any other type makes this cast throw ClassCastException, which
		    // neither catch clause handles.
		    ActivityInstanceQueryDefinition query = (ActivityInstanceQueryDefinition) this.getQueryDefinition();
            // The bean's result is returned as is, without a null check.
            list = bean.getActivitiesPerStateStatistics(query);
		}
		catch (RemoteException e1)
		{
		    if (ObserverTrace.isTracing) {
		    	ObserverTrace.trace(TraceLogger.TYPE_EVENT, e1);
		    }
			throw new EJBRemoteException(null, e1);
		}
		catch (AuditLogEJBException e2)
		{
		    if (ObserverTrace.isTracing) {
		    	ObserverTrace.trace(TraceLogger.TYPE_EVENT, e2);
		    }
			throw new EJBAuditLogException(null, e2);
		}

		return list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.observer.query.ObserverQuery#getColumnInfoList()
	 */
	public List getColumnInfoList() {
		// Returns null rather than a list, so this query supplies no column keys.
		return null;
	}
}
