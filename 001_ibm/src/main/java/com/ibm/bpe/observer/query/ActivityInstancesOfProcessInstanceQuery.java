/*
 * Fetches the activities of one process instance. Unlike the other queries here, it implements
 * Query directly instead of extending ObserverQuery. On every call, execute builds a fresh
 * ProcessInstanceDetailsQueryDefinition from pIID alone. Failures from the audit session bean are
 * traced when tracing is on, then rethrown wrapped as EJBRemoteException or EJBAuditLogException.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Query;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Query for getting activities of process instances.
 */
public class ActivityInstancesOfProcessInstanceQuery
         implements Query {
	
	/**
	 * Set through setPIID before execute; if it was never set, null is passed into the new
	 * definition.
	 */
	private String pIID = null;
	private ActivityInstanceDetailsQueryDefinition query = null;
	
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
				
	public List execute() throws ClientException
	{
		
		AuditFacade bean = ConnectionFactory.getSessionBean();
		
		ProcessInstanceDetailsQueryDefinition instDef = 
			new ProcessInstanceDetailsQueryDefinition();
		
		//Setting top parameters
		instDef.setProcessInstanceID(pIID);
		
		// Stays null only on paths that throw; otherwise it holds the bean's result, which is
		// returned without a null check.
		List linedat = null;
		try
		{
			linedat = bean.getActivitiesPerProcInst(instDef);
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
	public String getType()
	{
		// Returns null, so this query reports no type.
		return null;
	}

	public String getPIID() {
		return pIID;
	}

	public void setPIID(String string) {
		pIID = string;
	}

	  public ActivityInstanceDetailsQueryDefinition getQueryDefinition() {
		return query;
	  }

	  public void setQueryDefinition(ActivityInstanceDetailsQueryDefinition def) {
		query = def;
	  }

}
