/*
 * Fetches per-state statistics for process instances from the audit session bean, passing the
 * inherited query definition as a ProcessInstanceQueryDefinition. Unlike ProcessInstanceQuery, it
 * sets no state, so the definition is sent exactly as the UI built it. Remote and audit-log
 * failures are traced when tracing is on and rethrown wrapped with the original as cause.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.query.ProcessInstanceQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A concrete ProcessInstanceStatistics query.
 */
public class ProcessInstanceStatisticsQuery extends ObserverQuery {
	 
  /** The copyright statement */
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2008.\n\n"; //$NON-NLS-1$
  
	/**
	 * Constructor.
	 */
	public ProcessInstanceStatisticsQuery() {

	}

	/**
	 * @return the result of this query
	 * @throws EJBRemoteException
	 * @throws EJBAuditLogException
	 */
	public List execute() throws ClientException {
			AuditFacade auditFacade = ConnectionFactory.getSessionBean();
			ArrayList statistics = new ArrayList();

			try {
				// The bean's list is returned unchanged; there is no null check, so a null from
				// the bean reaches the caller as null.
				statistics = auditFacade.getInstancesPerStateStatistics(
					(ProcessInstanceQueryDefinition) this.getQueryDefinition());
				return statistics;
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

	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.DynamicalQuery#getColumnInfoList()
	 */
	public List getColumnInfoList() {
		// No column keys are defined for this query.
		return null;
	}
}
