/*
 * Holds the state of a panel where query parameters are entered, and turns it into the panel's
 * title, submit label and navigation outcomes. initialize must run first: it stores the list bean,
 * view name, parameters and the two flags that the other methods read. executeQuery and cancel
 * hand off to the list bean or navigation bean and return their outcome string.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.query.QueryParameters;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

/**
 * This class is the backing bean for the panel on which query parameters can be entered.
 *
 */
public class QueryParameterInputBean {

    
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
    
    private ListBean listBean = null;
    private String viewDisplayName = null;
    private QueryParameters queryParameters = null;
    boolean fromSearch = false;
    boolean saveQuery = false;


    
    /*
     * Initialization methods
     */
    
	public void initialize(ListBean listBean, String viewDisplayName, 
                           QueryParameters queryParameters, boolean fromSearch, boolean saveQuery) {
        
        // Rejects a call unless there are parameters to enter; this check runs before any field is
        // assigned.
        Assert.assertion(queryParameters != null && queryParameters.hasParameters(), "No parameters are available!");
        
        this.listBean = listBean;
        this.viewDisplayName = viewDisplayName;
	    this.queryParameters = queryParameters;
        this.fromSearch = fromSearch;
        this.saveQuery = saveQuery;
        
        if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, this.toString()); }
	}
	
	
	public String getPanelTitle() {
	    String title = null;

	    // A null or empty view name gives the generic define title; otherwise the name, for
	    // example "Orders", is inserted into the modify message in the current locale.
	    if (viewDisplayName == null || "".equals(viewDisplayName)) {
	        title = LocaleUtils.getLocalizedString("SEARCH.DEFINE.QUERY.PARAMETERS");
	    } else {
	        title = LocaleUtils.getLocalizedString("SEARCH.MODIFY.QUERY.PARAMETER", new Object[] { viewDisplayName }, LocaleUtils.getLocale());
	    }

	    return title;
        }
	
	public boolean getFromSearch() {
		return fromSearch;
	}
	
	public boolean getSaveQuery() {
		return saveQuery;
	}
	
	public QueryParameters getQueryParameters() {
	    return queryParameters;
	}
	
    /*
     * User interaction
     */

	public String executeQuery() {
		if (BPCClientTrace.isTracing) { BPCClientTrace.entry(toString()); }
		// listBean starts null, so initialize must have run before this.
		String result = listBean.executeUserDefinedWithParameters();
		if (BPCClientTrace.isTracing) {BPCClientTrace.exit(result);}
		return result;
	}
	
	public String cancel() {
		if (BPCClientTrace.isTracing) { BPCClientTrace.entry(toString()); }
		
		String result = null;
		
		// A panel opened from search returns to the list bean's search outcome; any other panel
		// returns to a refreshed list.
		if (fromSearch) {
			result = listBean.getSearchNavigationResult();
		} else {
		    result = Constants.getNavigationBean().showRefreshedList();
		}
		
		if (BPCClientTrace.isTracing) { BPCClientTrace.exit(result); }
		return result;
	}

    /*
     * Getter/Setter methods and related JSF methods
     */

    public String getLabelSubmit() {
		String label = null;
		
		// fromSearch with saveQuery gives Save, and fromSearch alone gives Search; when fromSearch
		// is false, saveQuery has no effect on the label.
		if (fromSearch) {
			if (saveQuery) {
				label = LocaleUtils.getLocalizedString("ACTION.SAVE");
			} else {
				label = LocaleUtils.getLocalizedString("ACTION.SEARCH");
			}
			
		} else {
			label = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.BUTTON.EXECUTE");
		}
		
		return label;
	}

	public String getViewDescription() {
	    // The description comes from the list bean's dynamic query, not from the stored
	    // parameters.
	    return listBean.getDynamicQuery().getDescription();
	}

	
	public String toString() {
	    // This text is what initialize, executeQuery and cancel write to the trace.
	    return viewDisplayName + ", fromSearch=" + fromSearch + ", saveQuery=" + saveQuery + ", queryParameters=" + queryParameters;
	}
}
