/*
 * Lists installed process templates that match the inherited ProcessTemplateQueryDefinition,
 * through the audit session bean. A null result becomes NoItemsFoundException, while an empty list
 * is returned to the caller unchanged. Remote and audit-log errors are traced when tracing is on
 * and rethrown wrapped with the original as cause.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.query.ProcessTemplateQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A concrete ProcessTemplate query.
 */
public class ProcessTemplateQuery extends ObserverQuery {
  
  /** The copyright statement */
  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2008.\n\n"; //$NON-NLS-1$

	/**
	 * Constructor.
	 */
	public ProcessTemplateQuery() {

	}

	/**
	 * @return the result of this query
	 * @throws EJBRemoteException
	 * @throws EJBAuditLogException
	 */
	public List execute() throws ClientException {
		AuditFacade auditFacade = ConnectionFactory.getSessionBean();
		List processTemplates = new ArrayList();

		try {
			// The definition is passed unmodified; a definition of another type fails here with
			// ClassCastException.
			processTemplates = auditFacade.getProcessesInstalled((ProcessTemplateQueryDefinition) this.getQueryDefinition());

			// Only null counts as no items; the trace gets a plain message here because there is
			// no exception object to log yet.
			if (processTemplates == null) {
				if (ObserverTrace.isTracing) {
					ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Null list from ejb!"); //$NON-NLS-1$
				}
				throw new NoItemsFoundException(null);
			}
			else {
				return processTemplates;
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

	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.DynamicalQuery#getColumnInfoList()
	 */
	public List getColumnInfoList() {
		// No column keys are supplied for this query.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpe.observer.query.ObserverQuery#getType()
	 */
	@Override
	public String getType() {
		// Reports no type, the same as the inherited default.
		return null;
	}
}
