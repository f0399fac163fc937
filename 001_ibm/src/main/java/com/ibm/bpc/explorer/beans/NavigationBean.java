package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.DynamicQuery;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.PredefinedQueries;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

/**
 * Navigates to recently used list view. Use the {@link #setRecentListBean(ListBean)}
 * method to register the list that was recently active.
 */
public class NavigationBean {
    
    public static final String COPYRIGHT =
        "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n" ; //$NON-NLS-1$

    /**
     * Recent list.
     */
    private ListBean recentListBean = null;

    
    /**
     * Stores the recently used list. A null value is ignored.
     * 
     * @param listBean the bean that represents the recent list now.
     */
    public void setRecentListBean(ListBean listBean) {
        if (listBean != null) {
            this.recentListBean = listBean;
            if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Recent list is set to " + listBean.getClass().getName() + " - " + listBean.getDynamicQuery().toString()); } //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    
    /**
     * Shows the recently used list or shows a default list if no recent list was registered
     * @see also {@link ListBean#show}.
     * @return result string for JSF navigation
     */
    public String showList() {
	    	// Neither refreshes nor suppresses messages, so an unchanged recent list is shown as
	    	// it is.
	    	return this.showList(false, false);
    }
    
    /**
     * Shows the recently used list after refreshing it or shows a default list if no recent list has been registered.
     * Messages are suppressed. 
     * @return result string for JSF navigation
     */
    public String showRefreshedList() {
    	// Used after repair dialogs complete, where the list must reflect the changed state but
    	// should not add its own messages to the page.
    	return this.showList(true, true);
    }
    
    /**
     * Shows the recently used list refreshed or shows a default list if no recent list registered. Messages
     * are not suppressed.
     * @return result string for JSF nagivation
     */
    public String showRefreshedListWithMessages() {
    	return this.showList(true, false);
    }
    
    /**
     * Shows the recently used list or shows a default list if no recent list was registered.
     * @see also {@link ListBean#show(boolean, boolean)}.
     * @param refresh 'true' to refresh the list, else no refresh
     * @param suppressMessages 'true' to suppress messages, else show messages.
     * @return result string for JSF navigation
     */
    private String showList(boolean refresh, boolean suppressMessages) {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry("refresh=" + Boolean.toString(refresh)); } //$NON-NLS-1$

        // Stays "error" only if none of the branches below assigns an outcome.
        String outcome = "error"; //$NON-NLS-1$
        
        // The detail view's selected object decides whether the recent list still matches what the
        // user was looking at.
        Object selectedObject = Constants.getDetailsBean().getSelectedObject();

        if (recentListBean != null) {
            if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Recent list is " + recentListBean.getDynamicQuery().toString()); } //$NON-NLS-1$
            
            /*
             * The list is shown unrefreshed only if no refresh is requested
             * and the selected object is of the list's model type.
             */            
            boolean listsNotChanged = false;
            // With no selected object the types cannot match, so the list is always shown
            // refreshed.
            if (selectedObject != null) {
            		// May be null if the query type cannot be read; equals(null) is then false and
            		// the list is refreshed.
            		String listModelType = getListModelType(this.recentListBean);
            		String selectedObjectType = selectedObject.getClass().getName();
            		if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "    list model type is      " + listModelType); } //$NON-NLS-1$
            		if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "    selected object type is " + selectedObjectType); } //$NON-NLS-1$
            		// Compares the selected object's class name with the list's query type. If
            		// they differ, the user moved to another kind of object and the cached list
            		// may be stale.
            		listsNotChanged = selectedObjectType.equals(listModelType);
            }
            
            // A mismatched type forces the refresh path even when refresh is false; the list is
            // then always refreshed.
            if (refresh || ! listsNotChanged) {
            		if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Show refreshed recent list."); } //$NON-NLS-1$
            		outcome = this.recentListBean.show(true, suppressMessages);
            }
            else {
            		if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Show unrefreshed recent list."); } //$NON-NLS-1$
            		outcome = this.recentListBean.show();
            }
        } 
        else {
        		// Used only before any list was registered, because setRecentListBean ignores
        		// null.
        		outcome = showDefaultLoginView();
        }
        
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(outcome); }
        
        return outcome;
    }
    
    /**
     * Shows the stored default login view
     * @return result string for JSF navigation
     */
    private String showDefaultLoginView() {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }

        String outcome = "error"; //$NON-NLS-1$
        
    		// get the stored default view for the login and show it
    		// if there is no default view, show the predefined default view
    		DynamicQuery defaultView = Constants.getStoredQueryBean().getDefaultView();
    		// A stored default view takes precedence; the predefined default view is only the
    		// fallback.
    		if ( defaultView != null) {
    			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Show default login view: " + defaultView.getName()); } //$NON-NLS-1$
    			// Picks the list bean matching the stored query's type so the query runs in the
    			// right list.
    			ListBean listBean = Constants.getListBeanFromQueryType(defaultView.getQueryType());
    			outcome = listBean.executeStoredQuery(defaultView);
    		} else {
    			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Did not find a default login view, show predefined default view!"); } //$NON-NLS-1$
    			outcome = FacesUtils.invokeAction(PredefinedQueries.ACTION_DEFAULT_VIEW);
    		}
        
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(outcome); }
        
        return outcome;
    }
    
    /**
     * Returns null instead of propagating the exception, so a failing query lookup just forces a
     * refresh in showList.
     */
    private static String getListModelType(ListBean listBean) {
    		String listModelType = null;
        try {
        	 	listModelType = listBean.getQuery().getType();
		} catch (ClientException e) {
			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e); }
		}
		return listModelType;
    }
}
