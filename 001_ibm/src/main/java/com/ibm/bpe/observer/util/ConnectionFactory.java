/*
 * Obtains an AuditFacade session bean in three steps: create a JNDI InitialContext, look up and
 * narrow the home at java:comp/env/ejb/AuditFacade, then call create on that home.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.AuditFacadeHome;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import javax.faces.context.FacesContext;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * The ConnectionFactory is used by beans to create connections to session beans
 */
public class ConnectionFactory {
  public static final String
    COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	/**
	 * Connect to a session bean and return the connection object.
	 *
	 * @return   AuditFacade
	 */
	public static AuditFacade getSessionBean() {
		if(ObserverTrace.isTracing)
			ObserverTrace.entry();
		AuditFacadeHome home = null;
		AuditFacade facade = null;
		InitialContext context = null;

		// A failure in each step is stored with Util.setException, traced and reported through
		// FacesUtils.showErrorPage, and execution still continues to the next step.
		try {
			context = new InitialContext();
		} catch(Exception e) {
			Util.setException(e);
      if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, false);
		}

		try {
			// narrow converts the looked-up object to the home interface, as RMI-IIOP stubs
			// require instead of a plain Java cast.
			home = (AuditFacadeHome) PortableRemoteObject.narrow(
				context.lookup("java:comp/env/ejb/AuditFacade"),
				AuditFacadeHome.class);
		} catch(Exception e) {
			Util.setException(e);
      if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, false);
		}

		try {
			facade = home.create();
		} catch(Exception e) {
			Util.setException(e);
      if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, false);
		}
		if(ObserverTrace.isTracing)
			ObserverTrace.exit();
		// If any step fails, facade is never assigned and null is returned, so callers must check
		// for it.
		return facade;
	}

}
