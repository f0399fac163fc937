package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Query of activity details for instance.
 */
public class ActivityInstanceDetailsQuery extends
		ObserverQuery
{

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	/** Process instance id in case of wanting to query the details for a specific activity of process instance. */
	private String piid = null;
	/** Process instance Bean */
	private ProcessInstanceBean processInstance = null;
	/** Activity instance id in case of wanting to query the details for this specific ai. */
	private String aiid = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpc.clientcore.Query#execute()
	 */
	public List execute() throws ClientException
	{
		// Fetches the details of the single activity instance named by aiid and returns them as a
		// one-element list.
		AuditFacade bean = ConnectionFactory.getSessionBean();
		ActivityInstanceDetailsQueryDefinition actDef = (ActivityInstanceDetailsQueryDefinition)
	    	this.getQueryDefinition();
		// The aiid field overrides any activity id already on the shared definition. The
		// definition object is changed in place, so the change is visible to anyone else holding
		// it.
		actDef.setActivityInstanceID(aiid);
		// Skip 0 and threshold 1 ask for just the first matching row, since only one activity is
		// expected.
		actDef.setSkip(0);
		actDef.setThreshold(1);
		List list = new ArrayList();
		try
		{
			ActivityInstanceBean ai = bean.getActInstDetails(actDef);
			// A missing activity is reported as NoItemsFoundException rather than as an empty
			// list. It is thrown inside the try but is not caught by either catch clause, so it
			// reaches the caller as is.
			if (ai == null) {
				NoItemsFoundException ex = new NoItemsFoundException(null);
			    if (ObserverTrace.isTracing) {
			    	ObserverTrace.trace(TraceLogger.TYPE_EVENT, ex);
			    }
			    throw ex;
			}
			list.add(ai);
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

	/**
	 * Gets the piid attribute of the ActivityInstanceDetailsQuery object
	 * 
	 * @return The piid value
	 */
	public String getPiid()
	{
		return piid;
	}

	/**
	 * Sets the piid attribute of the ActivityInstanceDetailsQuery object
	 * 
	 * @param pIID
	 *            The new piid value
	 */
	public void setPiid(String pIID)
	{
		piid = pIID;
	}

	/**
	 * Gets the processInstance attribute of the ActivityInstanceDetailsQuery object
	 * 
	 * @return The processInstance value
	 */
	public ProcessInstanceBean getProcessInstance()
	{
		// No setter exists in this class, so this returns null unless a subclass assigns the
		// field.
		return processInstance;
	}

	/**
	 * Gets the aiid attribute of the ActivityInstanceDetailsQuery object
	 * 
	 * @return The aiid value
	 */
	public String getAiid()
	{
		return aiid;
	}

	/**
	 * Sets the aiid attribute of the ActivityInstanceDetailsQuery object
	 * 
	 * @param aIID
	 *            The new aiid value
	 */
	public void setAiid(String aIID)
	{
		aiid = aIID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpe.observer.query.ObserverQuery#getColumnInfoList()
	 */
	public List getColumnInfoList() {
		return null;
	}

}
