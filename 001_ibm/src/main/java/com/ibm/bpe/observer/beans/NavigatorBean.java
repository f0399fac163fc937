/*
 * Tracks the navigator bar's width and which of its sections are collapsed. Section ids from the
 * page are reduced to a navigator key by getNavigatorId, and only the five known keys are ever
 * added to or removed from the collapsed list. The per-section getters then report whether their
 * key is present in that list.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * To hold properties of the user interface navigator bar
 * 
 */
public class NavigatorBean {
        
    public static final String COPYRIGHT = "\n\n(C) Copyright Example Corporation 2007, 2008.\n\n"; //$NON-NLS-1$
    /**
     * Default width in pixels, used until setNavigatorWidth is called; no range is enforced.
     */
    private int navigatorWidth = 220;
    
    // list to hold what panels are NOT rendered
    private List navigatorCollapsed = new ArrayList(5); 
    
    // keys to access the status of a navigator
    private static String NAV_ID_OVERVIEW     = "navOverview"; //$NON-NLS-1$
    private static String NAV_ID_LISTS        = "navLists"; //$NON-NLS-1$
    private static String NAV_ID_GRAPHS       = "navGraphs"; //$NON-NLS-1$
    private static String NAV_ID_PROCESSES    = "navProcesses"; //$NON-NLS-1$
    private static String NAV_ID_ACTIVITIES   = "navActivities"; //$NON-NLS-1$
    
    public int getNavigatorWidth() {
    
        return navigatorWidth;
    }

    public void setNavigatorWidth(int navigatorWidth) {
    
        this.navigatorWidth = navigatorWidth;
    }
    
    /**
     * Unsupported section ids yield null and are ignored. Adding the same section twice stores it
     * twice, and List.remove drops only one occurrence, so the section stays collapsed until it
     * has been removed as often as it was added.
     */
    public void addNavigatorCollapsed(String sectionId){
        String navId = getNavigatorId( sectionId);
        if (navId != null) {
            navigatorCollapsed.add(navId);
        }
    }
    
    /**
     * Unsupported section ids are ignored here too, so removing an unknown section changes
     * nothing.
     */
    public void removeNavigatorCollapsed(String sectionId){
        String navId = getNavigatorId( sectionId);
        if (navId != null) {
            navigatorCollapsed.remove(navId);
        }
    }
    
    /**
     *  @param sectionId the sectionId tag, which looks like:
     *         sectionId="composite:el1:navOverview:embedded"
     */
    private String getNavigatorId(String sectionId){
        if (BPCClientTrace.isTracing) {BPCClientTrace.entry(sectionId); }
        
        String navId = null;
        String tmp = null;
        String embIdentifier = null;
        // A null sectionId throws NullPointerException here. For example,
        // "composite:el1:navOverview:embedded" splits into four parts: the last is "embedded", so
        // tmp becomes "navOverview".
        String[] splitAll = sectionId.split(":"); //$NON-NLS-1$
        int numElements = splitAll.length;
        // Ids with fewer than two segments, or whose last segment is not "embedded", leave tmp
        // null.
        if (numElements >= 2) {
            embIdentifier = splitAll[numElements-1];
            if ("embedded".equals(embIdentifier)){ //$NON-NLS-1$
                tmp = splitAll[numElements-2];
            }
        }
        // isValidId(null) is false, so a null tmp always leads to a null result.
        if (isValidId(tmp)) {
            navId = tmp;
        } else {
            // just log - returning null is enough
            if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Ignored unsupported sectionId "+sectionId ); } //$NON-NLS-1$
        }
        if (BPCClientTrace.isTracing) {BPCClientTrace.exit(navId); }
        return navId;
    }
    
    private boolean isValidId(String id){
        // valid Ids see above
        if ( ! ( NAV_ID_OVERVIEW.equals(id) ||
                NAV_ID_LISTS.equals(id)     ||
                NAV_ID_GRAPHS.equals(id)    ||
                NAV_ID_PROCESSES.equals(id) ||
                NAV_ID_ACTIVITIES.equals(id)) ) {
            return false;
        } else {
            return true;
        }
    }
    
    
    
    /**
     * Each getter is a read-only boolean property that reports true while its key is in the
     * collapsed list.
     */
    public boolean getNavigatorOverviewCollapsed(){
        return isNavigatorCollapsed(NAV_ID_OVERVIEW);
    }

    public boolean getNavigatorListsCollapsed(){
        return isNavigatorCollapsed(NAV_ID_LISTS);
    }

    public boolean getNavigatorGraphsCollapsed(){
        return isNavigatorCollapsed(NAV_ID_GRAPHS);
    }

    public boolean getNavigatorProcessesCollapsed(){
        return isNavigatorCollapsed(NAV_ID_PROCESSES);
    }
    
    public boolean getNavigatorActivitiesCollapsed(){
        return isNavigatorCollapsed(NAV_ID_ACTIVITIES);
    }
    
    private boolean isNavigatorCollapsed(String navId){
        boolean collapsed = false;
        Iterator itr = navigatorCollapsed.iterator();
        while (itr.hasNext()) {
            Object element = itr.next();
            // Only valid, non-null keys are ever stored, so calling equals on the element cannot
            // fail.
            if (element.equals(navId)  ){
                collapsed = true;
                break;
            }
        }
        return collapsed;
        
    }
}
