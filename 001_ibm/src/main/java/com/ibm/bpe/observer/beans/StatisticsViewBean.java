/*
 * Supplies the audit-log statistics page with lazily loaded totals formatted for display.
 * getStatistics fetches the counts from the session bean obtained through ConnectionFactory and
 * caches them in the inherited statistics field. The four total getters format those cached
 * counts. showStatistics drops the cache so the page shows fresh figures on its next render.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.beans.WelcomeStatisticsBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.NumberFormat;

import java.rmi.RemoteException;

/**
 * This bean contains special structures, which are needed within the 
 * statistics part of the Business Process Monitor.
 */
public class StatisticsViewBean extends SimpleStatisticsViewBean {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Corporation 2005, 2009.\n\n";
		
    public StatisticsViewBean() {		    	
    }  
	
	@Override
	public String showStatistics()
    {    	
    	// Clearing the cache forces the next getStatistics call to query the session bean again;
    	// the returned string is the navigation outcome.
    	statistics = null;    
        return "statistics";
    }
	
	public String getTotalEvents() throws Exception {
        
    	String totalEvents = null;
    	// NumberFormat applies the default locale's grouping, so 1234567 shows as 1,234,567 in an
    	// English locale; the other totals are formatted the same way.
    	totalEvents = NumberFormat.getInstance().format(getStatistics().getTotalEvents());
    	return totalEvents;
    } 
    
    public String getTotalProcesses() throws Exception {
        
    	String totalProcesses = null;
    	totalProcesses = NumberFormat.getInstance().format(getStatistics().getTotalProcesses());
    	return totalProcesses;
    } 
    
    public String getTotalActivities() throws Exception {
        
    	String totalActivities = null;
    	totalActivities = NumberFormat.getInstance().format(getStatistics().getTotalActivities());
    	return totalActivities;
    } 
    
    public String getTotalUsers() throws Exception {
        
    	String totalUsers = null;
    	totalUsers = NumberFormat.getInstance().format(getStatistics().getTotalUsers());
    	return totalUsers;
    }  
    
	/**
	 * Get statistics from history runtime session and load into statistics structure
	 * @throws EJBAuditLogException 
	 * @throws EJBRemoteException 
	 */
    @Override
    public WelcomeStatisticsBean getStatistics() throws Exception
    {
		try
		{
			// Loads only when nothing is cached; a failed load leaves the field null, so the next
			// call tries again.
			if (statistics == null)
				statistics = ConnectionFactory.getSessionBean().getAuditLogStatistics(); 
		} catch (RemoteException e)
		{
			if ( ObserverTrace.isTracing )
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			// Remote and audit-log failures are traced when tracing is on, then rewrapped in the
			// observer's own exception types with a null first argument and the original as cause.
			throw new EJBRemoteException(null, e);
		} catch (AuditLogEJBException e)
		{
			if ( ObserverTrace.isTracing )
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			throw new EJBAuditLogException(null, e);
		}
		return statistics;
    }      
}
