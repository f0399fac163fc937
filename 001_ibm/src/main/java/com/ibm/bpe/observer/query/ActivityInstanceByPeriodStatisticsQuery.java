/*
 * Fetches activity instance counts broken down by state and time period. execute casts the
 * inherited query definition and hands it unchanged to the audit session bean, returning whatever
 * list the bean produces. When tracing is on, remote and audit-log failures are traced, then
 * rethrown wrapped as EJBRemoteException or EJBAuditLogException with the original exception
 * passed along.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.query.ActivityInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Query for getting activity instances count per state and time period.
 */
public class ActivityInstanceByPeriodStatisticsQuery extends
		ObserverQuery
{

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	public List execute() throws ClientException
	{
		AuditFacade bean = ConnectionFactory.getSessionBean();
		List list = new ArrayList();
		try
		{
		    ActivityInstanceByPeriodStatisticsQueryDefinition query = (ActivityInstanceByPeriodStatisticsQueryDefinition)
		    	this.getQueryDefinition();
            // The bean's list replaces the empty placeholder list, and no null check follows, so a
            // null from the bean reaches the caller.
            list = bean.getActivityInstancesByPeriodStatistics(query);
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

	public List getColumnInfoList() {
		return null;
	}
}
