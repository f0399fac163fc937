package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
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
 * This bean handles the user interface for handling with the Simple Statistics
 * page
 * 
 */
public class SimpleStatisticsViewBean  {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Software Co. 2009.\n\n";
	
    /**
     * Sets the statistics to null and returns that it should navigate to the
     * Simple Statistics page.
     * 
     * @return success view.
     */
    public String showStatistics() {
        // Clearing the cache makes the next getStatistics call reload from the session bean.
        statistics = null;
        return "simpleStatistics";
    }

    /**
     * UI Method to get UI properties.
     * 
     * @return the Reporting Time Frame String, dependent to the given statistics.
     * @throws Exception
     */
    public String getReportingTimeFrame() throws Exception {
        String timeframe = null;
        
        // Every time the page renders this, the statistics are reloaded, and the later date
        // getters on the same request reuse that loaded copy.
        this.statistics = null;// reset statistics - force refresh
        getStatistics();

        // Null from and to dates are taken to mean that no events have been recorded yet.
        if(this.statistics.getFromDate()==null && this.statistics.getToDate()==null) {
            // no events recorded
            timeframe = LocaleUtils.getLocalizedString("SIMPLE.STATISTICS.NO.EVENTS");
        } else {
            // display the time frame covered by the events
            timeframe = LocaleUtils.getLocalizedString("SIMPLE.STATISTICS.TIME.FRAME", new String[] { getFromDate(), getToDate() }, LocaleUtils
                    .getLocale());
        }
        return timeframe;
    }

    /**
     * UI Method to get UI properties.
     * 
     * @return the Unprocessed Events String, dependent to the given statistics.
     * @throws Exception
     */
    public String getUnprocessedEvents() throws Exception {
        return LocaleUtils.getLocalizedString("SIMPLE.STATISTICS.UNPROCESSED.EVENTS", new String[] { getOpenEvents() }, LocaleUtils
                .getLocale());
    }

    /**
     * UI Method to get UI properties.
     * 
     * @return the localized from Date String.
     * @throws Exception
     */
    public String getFromDate() throws Exception {
        // getLocalizedDate receives the from date even when it is null, which happens in the
        // no-events case.
        return LocaleUtils.getLocalizedDate(1, 1, getStatistics().getFromDate());
    }

    /**
     * UI Method to get UI properties.
     * 
     * @return the localized to Date String.
     * @throws Exception
     */
    public String getToDate() throws Exception {
        return LocaleUtils.getLocalizedDate(1, 1, getStatistics().getToDate());
    }

    /**
     * UI Method to get UI properties.
     * 
     * @return the Open Events String.
     * @throws Exception
     */
    public String getOpenEvents() throws Exception {
        return NumberFormat.getInstance().format(getStatistics().getOpenEvents());
    }

    /**
     * UI Method to get UI properties.
     * 
     * @return the statistics, loaded on first access.
     * @throws Exception
     */
    public WelcomeStatisticsBean getStatistics() throws Exception  {
        // Loads the statistics lazily. Remote failures and audit log failures are traced and
        // wrapped in observer exceptions; on failure the cache stays null, so the next call tries
        // again.
        try {
            if (statistics == null) {
                statistics = ConnectionFactory.getSessionBean().getSimpleStatistics();
            }
        } catch (RemoteException e) {
            if (ObserverTrace.isTracing) { ObserverTrace.trace(TraceLogger.TYPE_EVENT, e); }
            throw new EJBRemoteException(null, e);
        } catch (AuditLogEJBException e) {
            if (ObserverTrace.isTracing) { ObserverTrace.trace(TraceLogger.TYPE_EVENT, e); }
            throw new EJBAuditLogException(null, e);
        }
        return statistics;
    }

    // Field for holding the statistics
    protected WelcomeStatisticsBean statistics = null;

}
