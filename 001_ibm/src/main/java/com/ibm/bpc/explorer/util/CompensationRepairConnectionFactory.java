/*
 * Obtains a compensation repair service bean, trying the local EJB home first and falling back to
 * the remote home over RMI/IIOP when the local attempt throws or yields null. Both paths share one
 * cached naming context, and each keeps its own cached home lookup in a static field, so later
 * calls can skip the JNDI lookup. An EJBException clears the shared context and that path's cached
 * lookup and loops again while attempts remain, while any other exception ends that path at once.
 * The public entry point traces and swallows every failure and returns null when neither path
 * produces an instance.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpe.api.CompensationRepair;
import com.ibm.bpe.api.CompensationRepairHome;
import com.ibm.bpe.api.CompensationRepairService;
import com.ibm.bpe.api.LocalCompensationRepair;
import com.ibm.bpe.api.LocalCompensationRepairHome;
import com.ibm.bpe.api.LocalCompensationRepairService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to get an CompensationRepair connection (EJB)
 *
 */
public class CompensationRepairConnectionFactory
{
  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n";
  
  /**
   * Gets a CompensationRepairService connection, first local, then remote.
   * Exceptions are caught and traced; null is returned if no connection could be obtained.
   * @return CompensationRepairService
   */
  public static CompensationRepairService getCompensationRepairService() {
	 
	 // Stays null unless one of the two paths returns an instance.
	 Object operationInstance = null;
	 
	 if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "First try with Local...");
	 
     try
     {
       operationInstance = getLocalCompensationService();
     }
     catch (Exception ex) 
     {
    	if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, 
    				    "Exception in CompensationRepairConnectionFactory.getLocalCompensationService: "+ex.getClass().getName()+ ". Trying Remote...");
    	if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ex.getMessage());
     } 
     
     // Reached both when the local call threw and when it returned null without throwing, so
     // either outcome leads to the remote attempt.
     if (operationInstance == null) {
    	 if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Second try with Remote...");
    	 
         try 
         {
           operationInstance = getCompensationService();
         }
         catch (Exception ex)
         {	
        	 if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, 
        	 				        "Exception in CompensationRepairConnectionFactory.getCompensationService: "+ex.getClass().getName());
        	 if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ex.getMessage());
         }
     }
     
     return (CompensationRepairService) operationInstance;
  }
  
  // cache InitialContext and EJBHomes
  private static Context context = null;
  /**
   * Cached remote home reference; it is cleared together with the shared context on an
   * EJBException so the next attempt looks it up again.
   */
  private static Object lookup = null;
  /**
   * Kept apart from the remote lookup because the two homes are bound under different names; both
   * still depend on the one shared context.
   */
  private static Object localLookup = null;  
 
  /**
   *  Try to get a CompensationRepair object from the server app (RMI/IIOP)
   * @return CompensationRepair
   */
  private static CompensationRepairService getCompensationService() throws CreateException, RemoteException, NamingException {
	  
	if (BPCClientTrace.isTracing) BPCClientTrace.entry();  
		  
	CompensationRepair operationInstance = null;
	CompensationRepairHome operationHome = null;
	
	// With a single attempt, one EJBException brings the counter to 0 and the loop ends with a
	// null result; on success the loop also ends because operationHome becomes non-null.
	int attempts = 1;
  	while (attempts > 0 && operationHome == null) {
  		try {			
  			// (re-)initialize context if necessary
  			if (context == null ) {
  			    Hashtable env = new Hashtable();
  			    env.put("com.ibm.websphere.naming.jndicache.cacheobject", "none"); // try to avoid/ destroy (non-transactional) context cache
  				context = new InitialContext(env);
  			}	
  			
  			// (re-)initialize lookup EJB if necessary
  			if (lookup == null ) {	 
  				// Resolved through the component environment (java:comp/env), so the calling
  				// module must declare this EJB reference.
  				lookup = context.lookup("java:comp/env/ejb/CompensationRepairHome");  
  		 	
		  		if (BPCClientTrace.isTracing) { 			
	  				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Class is: "+ lookup.getClass().getName());
	    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "and: "+(lookup instanceof CompensationRepairHome?"CompensationRepairHome":"not CompensationRepairHome"));
		  		}
  			} 
  			
  			// lookup home object
  			operationHome = (CompensationRepairHome) PortableRemoteObject.narrow(lookup, CompensationRepairHome.class);
	  
  			// create object
  			operationInstance = (operationHome !=null? (operationHome.create()):null);
	  
  			if (BPCClientTrace.isTracing) {
  				if (operationInstance != null)
  					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Returning CompensationRepair object");
  				else
  					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Not Returning CompensationRepair object" );
  			} // end tracing if	
  		} catch (EJBException ejbExc) {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "EJBException in CompensationRepairConnectionFactory.getLocalCompensationService: "+ejbExc.getMessage()+". Starting retry..." );
			// Resetting operationHome keeps the loop condition true, and clearing context and
			// lookup makes any further iteration rebuild both. Clearing the shared context also
			// forces the local path to rebuild it, though its own cached lookup is kept.
			context = null; lookup = null; operationHome = null; attempts--;				    					 
  		} catch (Exception ex) { // bad luck 
  			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception in CompensationRepairConnectionFactory.getCompensationService: "+ex.getClass().getName());
  			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ex);
  			// Naming, create and remote failures stop the loop immediately; the exception is not
  			// rethrown, so the caller only sees a null result.
  			attempts = 0; 
  		} 
	} // end while
    
  	if (BPCClientTrace.isTracing)BPCClientTrace.exit();
  	return operationInstance; 
  }


  /**
   * Tries to get a local CompensationRepair object (EJB)
   * @return LocalCompensationRepairService
   */
  private static LocalCompensationRepairService getLocalCompensationService() throws CreateException, NamingException {
	  
	if (BPCClientTrace.isTracing) BPCClientTrace.entry();
	  
	LocalCompensationRepair operationInstance = null;
	LocalCompensationRepairHome operationHome = null;
	   
  	// Two attempts: a first EJBException clears the cached context and local lookup and the loop
  	// tries once more with fresh ones; a second one drops the counter to 0 and null is returned.
  	int attempts = 2;
  	
  	while (attempts > 0 && operationHome == null) {
  		try {	
  			// (re-)initialize context if necessary
  			if (context == null ) {
  			    Hashtable env = new Hashtable();
  			    env.put("com.ibm.websphere.naming.jndicache.cacheobject", "none"); // try to avoid/ destroy (non-transactional) context cache
  				context = new InitialContext(env);
  			}	
  			
  			// (re-)initialize lookup EJB if necessary
  			if (localLookup == null ) {	 
  				// The local home is later cast directly without PortableRemoteObject.narrow, since
  				// a local interface is not reached over IIOP.
  				localLookup = context.lookup("java:comp/env/ejb/LocalCompensationRepairHome");  
  		 	
		  		if (BPCClientTrace.isTracing) { 			
	  				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Class is: "+ localLookup.getClass().getName());
	    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "and: "+(localLookup instanceof LocalCompensationRepairHome?"LocalCompensationRepairHome":"not LocalCompensationRepairHome"));
		  		}
  			} 
  			
  			// lookup home object
       		operationHome = (LocalCompensationRepairHome) localLookup;
	  
  			// create object
  			operationInstance = (operationHome !=null? (operationHome.create()):null);
	  
  			if (BPCClientTrace.isTracing) {
  				if (operationInstance != null)
  					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Returning LocalCompensationRepair object");
  				else
  					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Not Returning LocalCompensationRepair object" );
  			} // end tracing if	
  		} catch (EJBException ejbExc) {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "EJBException in CompensationRepairConnectionFactory.getLocalCompensationService: "+ejbExc.getMessage()+". Starting retry..." );
			// Clearing the shared context here also makes a following remote attempt create a new
			// InitialContext.
			context = null; localLookup = null; operationHome = null; attempts--;				    					 
  		} catch (Exception ex) { // bad luck 
  			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception in CompensationRepairConnectionFactory.getLocalCompensationService: "+ex.getClass().getName());
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ex.getMessage());	
  			// Ends the loop without rethrowing, so getCompensationRepairService sees null and goes
  			// on to the remote path.
  			attempts = 0; 
  		} 
	} // end while
 	
	if (BPCClientTrace.isTracing) BPCClientTrace.exit();
	// Null when all attempts failed; otherwise the bean created from the cached local home.
	return operationInstance; 
  }
}
