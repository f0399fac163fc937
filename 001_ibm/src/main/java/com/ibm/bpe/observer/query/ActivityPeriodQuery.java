/*
 * Lists activities restricted to a set of states. The caller sets the states array; execute copies
 * it into the inherited ActivityQueryDefinition and asks the audit session bean for matching
 * activities. A null result is treated as no data: it is traced and turned into
 * NoItemsFoundException, so a normal return always carries a non-null list. Remote and audit-log
 * failures are rethrown wrapped as EJBRemoteException or EJBAuditLogException.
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
 * Query for getting activities per state and period.
 */
public class ActivityPeriodQuery extends ObserverQuery {
    public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	/**
	 * Has no default; if it is unset, null is written into the definition.
	 */
	private String[] states;
	
    /**
     * Returns the states to which activities must refer.
     * @return String [] The String [] of states for activities.
     */
	public String[] getStates() {
		return states;
	}

	/**
	 * Sets the states for this ObserverQuery.
	 * @param states The String [] to set.  
	 */
	public void setStates(String[] states) {
		this.states = states;
	}

	public List execute() throws ClientException
	{
		AuditFacade bean = ConnectionFactory.getSessionBean();
		ArrayList linedat = new ArrayList();
		ActivityQueryDefinition actDef = (ActivityQueryDefinition) this.getQueryDefinition();
		// Overwrites whatever states the definition held, and the change stays on that definition
		// after execute returns.
		actDef.setStates(this.getStates());
		try
		{
			// The result is assigned to an ArrayList variable, so getActivities is declared to
			// return ArrayList or a subtype of it.
			linedat = bean.getActivities(actDef);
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
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpe.observer.query.ObserverQuery#getColumnInfoList()
	 */
	public List getColumnInfoList() {
		return null;
	}
}
