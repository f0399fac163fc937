/*
 * Lists activities using the inherited ActivityQueryDefinition exactly as the caller configured
 * it, with no fields of its own. A null list from the audit session bean is traced and raised as
 * NoItemsFoundException, so a normal return always carries a list. Remote and audit-log failures
 * are traced, then rethrown wrapped as EJBRemoteException or EJBAuditLogException.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.query.ActivityQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Query for getting activities per state.
 */
public class ActivityQuery extends ObserverQuery {
    public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	public List execute() throws ClientException
	{
		AuditFacade bean = ConnectionFactory.getSessionBean();
		// This empty list is only a placeholder; every normal path replaces it with the bean's
		// result.
		ArrayList linedat = new ArrayList();
		try
		{
		    ActivityQueryDefinition query = (ActivityQueryDefinition) this.getQueryDefinition();
			linedat = bean.getActivities(query);
			if (linedat == null)
			{
				if (ObserverTrace.isTracing) {
			    	ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Null list from ejb!");
			    }
				throw new NoItemsFoundException(null);
			}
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

		return linedat;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.Query#getType()
	 */
	@Override
	public String getType()
	{
		// Returns null as this query's type.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpe.observer.query.ObserverQuery#getColumnInfoList()
	 */
	public List getColumnInfoList() {
		// Returns null, so no column keys are supplied.
		return null;
	}
}
