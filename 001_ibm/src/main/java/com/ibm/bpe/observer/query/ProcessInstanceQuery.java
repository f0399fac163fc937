/*
 * Lists process instances that match the stored query definition and the state chosen in the UI,
 * through the audit session bean. The UI sets the state and a ProcessInstanceQueryDefinition;
 * execute writes the state onto that definition before sending it, so the definition object is
 * changed in place. Failures are traced when tracing is on and rethrown wrapped, and
 * getColumnInfoList supplies the column keys for the result.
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
 * A concrete ProcessInstance query.
 */
public class ProcessInstanceQuery extends ObserverQuery {
  
  /** The copyright statement */
  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2008.\n\n"; //$NON-NLS-1$

	/* holds the state from UI */
	private int state;

	/**
	 * Constructor for Processes query
	 */
	public ProcessInstanceQuery() {
	}

	/**
	 * @return the state to query for
	 */
	public int getState() {
		return this.state;
	}

	/**
	 * @param state the state to query for
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @return the result of this query
	 * @throws EJBRemoteException
	 * @throws EJBAuditLogException
	 */
	public List execute() throws ClientException {
			AuditFacade auditFacade = ConnectionFactory.getSessionBean();
			ArrayList processInstances = new ArrayList();
			// A null definition passes this cast but fails at setState with NullPointerException,
			// and a definition of another type fails here; either way no remote call is made.
			ProcessInstanceQueryDefinition query = (ProcessInstanceQueryDefinition) this.getQueryDefinition();

			// The state field overrides any state already in the definition; if setState was never
			// called it is 0.
			query.setState(this.getState());

			try {
				processInstances = auditFacade.getInstancesPerProcessAndState(query);

				return processInstances;
			}
			catch (RemoteException e) {
				if (ObserverTrace.isTracing) {
					ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
				}
				// The original RemoteException is kept as the cause of the wrapper so its details
				// survive.
				throw new EJBRemoteException(null, e);
			}
			catch (AuditLogEJBException e) {
				if (ObserverTrace.isTracing) {
					ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
				}
				throw new EJBAuditLogException(null, e);
			}
		}

	public List getColumnInfoList() {
		// A new list is built on each call, so a caller may change it freely; the five keys appear
		// in the order they are added.
		List columns = new ArrayList();
		columns.add("PROCESS.INSTANCES.LIST.INSTANCE_NAME"); //$NON-NLS-1$
		columns.add("PROCESS.INSTANCES.LIST.TEMPLATE_NAME"); //$NON-NLS-1$
		columns.add("PROCESS.INSTANCES.LIST.VALID_FROM"); //$NON-NLS-1$
		columns.add("PROCESS.INSTANCES.LIST.ACTIVITIES"); //$NON-NLS-1$
		columns.add("PROCESS.INSTANCES.LIST.EVENTS"); //$NON-NLS-1$
		return columns;
	}
}
