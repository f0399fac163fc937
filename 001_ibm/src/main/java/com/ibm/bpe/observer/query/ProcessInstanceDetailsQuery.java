/*
 * Loads the details of one process instance, identified by the piid set through setPiid, and
 * returns them as a one-element list. Unlike the other observer queries here, it ignores the
 * inherited query definition and builds a fresh one on each execute. A missing instance is
 * reported as NoItemsFoundException. Remote and audit-log failures are traced when tracing is on
 * and rethrown wrapped with the original as cause.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.BPCObserverException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.query.ProcessInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class ProcessInstanceDetailsQuery extends ObserverQuery {
  
  /** The copyright statement */
  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2008.\n\n"; //$NON-NLS-1$

	private ProcessInstanceBean processInstance;

	private String piid;

	public List execute() throws ClientException {

		AuditFacade auditFacade = ConnectionFactory.getSessionBean();
		ProcessInstanceDetailsQueryDefinition queryDefinition = new ProcessInstanceDetailsQueryDefinition();
		// setPiid must be called before execute; the value is copied into a new definition, so a
		// later change to piid affects only the next call.
		queryDefinition.setProcessInstanceID(this.piid);
		// Skip 0 with threshold 1 asks for at most one entry, starting at the first.
		queryDefinition.setSkip(0);
		queryDefinition.setThreshold(1);
		List result = new ArrayList();

		try {
			ProcessInstanceBean instanceBean = auditFacade.getProcInstDetails(queryDefinition);
			// A null bean means no instance matched the piid, so an empty list is never returned
			// from this method.
			if (instanceBean == null) {
				BPCObserverException e = new NoItemsFoundException(null);
				
				if (ObserverTrace.isTracing) {
					ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
				}
				throw e;
			}
			else {
				// On success the caller always gets exactly one element, the details bean.
				result.add(instanceBean);
				return result;
			}
		}
		catch (RemoteException e) {
			if (ObserverTrace.isTracing) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
			throw new EJBRemoteException(null, e);
		}
		catch (AuditLogEJBException e) {
			if (ObserverTrace.isTracing) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
			throw new EJBAuditLogException(null, e);
		}
	}

	public String getPiid() {
		return piid;
	}

	public void setPiid(String ppid) {
		this.piid = ppid;
	}

	/**
	 * @return process instance data bean
	 */
	public ProcessInstanceBean getProcessInstance() {
		return this.processInstance;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.DynamicalQuery#getColumnInfoList()
	 */
	public List getColumnInfoList() {
		return null;
	}
}
