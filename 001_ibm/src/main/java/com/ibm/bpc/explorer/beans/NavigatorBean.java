/*
 * Keeps per-user navigator layout state: a width chosen once from the current language when the
 * bean is built, and a list of collapsed navigator section ids. Raw section values from the page
 * are reduced by getNavigatorId to a known section id before they are added to or removed from the
 * list. Each per-section getter answers by scanning that list for its fixed id. Values that do not
 * name one of the ten known ids are dropped, so the list only ever holds those ids.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bean holding the width and the collapsed sections of the Explorer navigator.
 * 
 * 
 */
public class NavigatorBean {

    /**
     * Holds the copyright.
     */
    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2008.\n\n";

    /**
     * Width of normal sized navigators.
     */
    private String navigatorWidth = "20em";
    /**
     * These replace the 20em default when the constructor finds German or Arabic as the current
     * language.
     */
    private static String NAV_WIDTH_DE = "22em";
    private static String NAV_WIDTH_AR = "28em";

    /**
     * Collection of collapsed navigator sections.
     */
    private List navigatorCollapsed = new ArrayList(5);

    /**
     * Navigator section IDs.
     */
    private static String NAV_ID_PT = "processeTemplates";
    /**
     * Only these ten values pass isValidId, and the match is exact and case-sensitive; a section
     * value must carry one of them right before ":embedded".
     */
    private static String NAV_ID_PI = "processeInstances";
    private static String NAV_ID_AI = "activities";
    private static String NAV_ID_TT = "taskTemplates";
    private static String NAV_ID_TI = "taskInstances";
    private static String NAV_ID_OVERVIEW = "navOverview";
    private static String NAV_ID_LISTS = "navLists";
    private static String NAV_ID_GRAPHS = "navGraphs";
    private static String NAV_ID_PROCESSES = "navProcesses";
    private static String NAV_ID_ACTIVITIES = "navActivities";

    /**
     * Default constructor.
     */
    public NavigatorBean() {
        //wider navigator for German and Arabic languages
        if ("de".equalsIgnoreCase(LocaleUtils.getLanguage())) {
            // The language check ignores case, so "DE" also gets 22em; every other language keeps
            // 20em.
            navigatorWidth = NAV_WIDTH_DE;
        }
        else if ("ar".equalsIgnoreCase(LocaleUtils.getLanguage())) {
            navigatorWidth = NAV_WIDTH_AR;
        }
    }

    public String getNavigatorWidth() {
        return navigatorWidth;
    }

    /**
     * Replaces the locale-based width; nothing in this bean resets it afterwards.
     */
    public void setNavigatorWidth(String navigatorWidth) {
        this.navigatorWidth = navigatorWidth;
    }

    /*
     * Only the configured navigator group ids are supported. Collapsed state of
     * other groups will be ignored.
     */
    public void addNavigatorCollapsed(String sectionValue) {
        // A null id means the value did not name a supported section, and ignoring it keeps
        // unknown groups out of the list.
        String navigatorId = getNavigatorId(sectionValue);
        if (navigatorId != null) {
            // Duplicates are not checked, so adding the same section twice stores two entries.
            navigatorCollapsed.add(navigatorId);
        }
    }

    /*
     * Only the configured navigator group ids are supported. Collapsed state of
     * other groups will be ignored.
     */
    public void removeNavigatorCollapsed(String sectionValue) {
        String navigatorId = getNavigatorId(sectionValue);
        if (navigatorId != null) {
            // List.remove takes out only the first matching entry, so after two adds and one
            // remove the section still reads as collapsed.
            navigatorCollapsed.remove(navigatorId);
        }
    }

    private String getNavigatorId(String sectionValue) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(sectionValue);
        }
        String result = null;
        String candidate = null;

        // the section id is the part right before a trailing ":embedded"
        String[] parts = sectionValue.split(":");
        int length = parts.length;
        if (length >= 2 && "embedded".equals(parts[length - 1])) {
            candidate = parts[length - 2];
        }

        // isValidId accepts null and returns false, so a missing candidate ends up in the ignored
        // branch and the method returns null.
        if (isValidId(candidate)) {
            result = candidate;
        }
        else {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Ignored unsupported sectionId " + sectionValue);
            }
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    }

    private boolean isValidId(String id) {
        // Each comparison calls equals on the constant, which returns false for a null id rather
        // than throwing.
        if (NAV_ID_PT.equals(id) || NAV_ID_PI.equals(id) || NAV_ID_AI.equals(id) || NAV_ID_TT.equals(id)
            || NAV_ID_TI.equals(id) || NAV_ID_OVERVIEW.equals(id) || NAV_ID_LISTS.equals(id)
            || NAV_ID_GRAPHS.equals(id) || NAV_ID_PROCESSES.equals(id) || NAV_ID_ACTIVITIES.equals(id)) {
            return true;
        }
        return false;
    }

    public boolean getNavigatorProcessTemplatesCollapsed() {
        // Each getter maps one fixed section id to its collapsed state and reports false
        // (expanded) when that id was never added.
        return isNavigatorCollapsed(NAV_ID_PT);
    }

    public boolean getNavigatorProcessInstancesCollapsed() {
        return isNavigatorCollapsed(NAV_ID_PI);
    }

    public boolean getNavigatorActivityInstancesCollapsed() {
        return isNavigatorCollapsed(NAV_ID_AI);
    }

    public boolean getNavigatorTaskTemplatesCollapsed() {
        return isNavigatorCollapsed(NAV_ID_TT);
    }

    public boolean getNavigatorTaskInstancesCollapsed() {
        return isNavigatorCollapsed(NAV_ID_TI);
    }

    public boolean getNavigatorOverviewCollapsed() {
        return isNavigatorCollapsed(NAV_ID_OVERVIEW);
    }

    public boolean getNavigatorListsCollapsed() {
        return isNavigatorCollapsed(NAV_ID_LISTS);
    }

    public boolean getNavigatorGraphsCollapsed() {
        return isNavigatorCollapsed(NAV_ID_GRAPHS);
    }

    public boolean getNavigatorProcessesCollapsed() {
        return isNavigatorCollapsed(NAV_ID_PROCESSES);
    }

    public boolean getNavigatorActivitiesCollapsed() {
        return isNavigatorCollapsed(NAV_ID_ACTIVITIES);
    }

    private boolean isNavigatorCollapsed(String navigatorId) {
        boolean found = false;
        // This is a linear scan over a short list. Calling equals on the stored element works
        // because only non-null, validated ids are ever added.
        for (Iterator it = navigatorCollapsed.iterator(); it.hasNext();) {
            if (it.next().equals(navigatorId)) {
                found = true;
                break;
            }
        }
        return found;
    }

}
