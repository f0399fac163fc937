package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries events of activity instance.
 */
public class ActivityInstanceEventsQuery extends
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
		// Returns every event recorded for the activity instance aiid.
		AuditFacade bean = ConnectionFactory.getSessionBean();
		ActivityInstanceDetailsQueryDefinition actDef = (ActivityInstanceDetailsQueryDefinition)
	    	this.getQueryDefinition();
		// activity id
		actDef.setActivityInstanceID(aiid);
		// Unlike the details query, the threshold here is -1, not 1, so the whole event list is
		// requested. The definition is changed in place.
		actDef.setSkip(0);
		actDef.setThreshold(-1);
		List linedat = new ArrayList();
		try
		{
			// The bean's list replaces the empty default, so a null from the bean is returned to
			// the caller as null.
			linedat = bean.getEventsPerActInst(actDef);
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

	/**
	 * Gets the piid attribute of the ActivityInstanceEventsQuery object
	 *
	 * @return                    The piid value
	 */
	public String getPiid() {
		return this.piid;
	}

	/**
	 * Sets the piid attribute of the ActivityInstanceEventsQuery object
	 *
	 * @param  piid  The new piid value
	 */
	public void setPiid(String piid) {
		this.piid = piid;
	}

	/**
	 * Gets the processInstance attribute of the ActivityInstanceEventsQuery object
	 *
	 * @return                    The processInstance value
	 */
	public ProcessInstanceBean getProcessInstance() {
		// The processInstance field is never assigned in this class and stays null.
		return this.processInstance;
	}

	/**
	 * Gets the aiid attribute of the ActivityInstanceEventsQuery object
	 *
	 * @return                    The aiid value
	 */
	public String getAiid() {
		return this.aiid;
	}

	/**
	 * Sets the aiid attribute of the ActivityInstanceEventsQuery object
	 *
	 * @param  aiid  The new aiid value
	 */
	public void setAiid(String aiid) {
		this.aiid = aiid;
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
