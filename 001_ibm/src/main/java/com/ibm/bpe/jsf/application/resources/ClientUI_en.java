/*
 * Supplies the English user-interface texts of a process explorer and observer web client as a
 * fixed table of key and text pairs, served through the standard Java resource bundle lookup. The
 * only data is one static two-dimensional array of key and value pairs, and the only behaviour is
 * handing that array to the ListResourceBundle base class, which turns it into its own lookup
 * table on first use. Callers never touch the array directly; they ask the bundle for a key and
 * get the matching string. Many values are MessageFormat patterns with numbered placeholders, so
 * callers must format them with arguments.
 */
package com.ibm.bpe.jsf.application.resources;

import java.util.ListResourceBundle;

/**
 * English-language bundle for the base name ending in ClientUI: ResourceBundle.getBundle picks a
 * class named with the _en suffix for locales whose language is English. Every value is a String,
 * so getString works for each key; getObject returns the same objects. A key found neither here
 * nor in any parent bundle makes getString throw MissingResourceException. Keys are matched
 * exactly and case-sensitively, so the mixed-case key ACTIVITIES.INSTANCES.LIST.TAB.Failed must be
 * requested with that spelling. Adding a text means adding a pair to the array below; no other
 * code in this class needs changing.
 */
public class ClientUI_en extends ListResourceBundle {

    /**
     * Called by the ListResourceBundle base class when it builds its key lookup table. It copies
     * each pair into a map, throws NullPointerException if a key or a value is null, and when a
     * key appears twice the later pair replaces the earlier one. The base class calls this once
     * per bundle instance and caches the result, so changes to the array after that first lookup
     * are not seen by that instance.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. A caller that changed its
        // elements would alter the texts for every later bundle instance of this class in the same
        // class loader.
        return resources;
    }
    
    private static final Object[][] resources = {
        
        { "ABOUT", //$NON-NLS-1$ 
            "About" }, //$NON-NLS-1$ 
        { "ABOUT.ALL.RIGHTS.RESERVED", //$NON-NLS-1$ 
            "All Rights Reserved." }, //$NON-NLS-1$ 
        { "ABOUT.BUILDLEVEL", //$NON-NLS-1$ 
            "Buildlevel" }, //$NON-NLS-1$ 
        { "ABOUT.COPYRIGHT", //$NON-NLS-1$ 
            "5655-FLW (C) Copyright IBM Corporation 2005, 2009." }, //$NON-NLS-1$ 
        { "ABOUT.EXPLORER.NAME", //$NON-NLS-1$ 
            "WebSphere Business Process Choreographer Explorer" }, //$NON-NLS-1$ 
        { "ABOUT.IBM.TRADEMARK", //$NON-NLS-1$ 
            "IBM is a registered trademark of the IBM Corp." }, //$NON-NLS-1$ 
        { "ABOUT.LICENSED.MAT", //$NON-NLS-1$ 
            "Licensed Materials - Property of IBM" }, //$NON-NLS-1$ 
        { "ABOUT.OBSERVER.NAME", //$NON-NLS-1$ 
            "WebSphere Business Process Choreographer Observer" }, //$NON-NLS-1$ 
        { "ABOUT.RESTRICTED.BY.GSA", //$NON-NLS-1$ 
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." }, //$NON-NLS-1$ 
        { "ABOUT.RESTRICTED.RIGHTS", //$NON-NLS-1$ 
            "US Government Users Restricted Rights -" }, //$NON-NLS-1$ 
        { "ABOUT.TITLE", //$NON-NLS-1$ 
            "About" }, //$NON-NLS-1$ 
        { "ABOUT.VERSION", //$NON-NLS-1$ 
            "Version" }, //$NON-NLS-1$ 

        { "ACCESSIBILITY.ARROWTOP", //$NON-NLS-1$ 
            "The following buttons apply to the items selected below." }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.COMPLOGO", //$NON-NLS-1$ 
            "IBM logo" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.DAY", //$NON-NLS-1$ 
            "Day" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.FALSE", //$NON-NLS-1$ 
            "false" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.HOUR", //$NON-NLS-1$ 
            "Hour" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.INFO", //$NON-NLS-1$ 
            "For more information, click here." }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.MINUTE", //$NON-NLS-1$ 
            "Minute" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.MONTH", //$NON-NLS-1$ 
            "Month" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.NAVIGATION.DIALOG", //$NON-NLS-1$ 
            "Dialog" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.NAVIGATION.LIST", //$NON-NLS-1$ 
            "List" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.NAVIGATION.USERDEFINED", //$NON-NLS-1$ 
            "User-defined List" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.SAVELIST.USER", //$NON-NLS-1$ 
            "Save User-defined List" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.SECOND", //$NON-NLS-1$ 
            "Second" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.START.ANIMATION", //$NON-NLS-1$ 
            "Start Animation" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.STOPPED", //$NON-NLS-1$ 
            "Stopped" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.TRUE", //$NON-NLS-1$ 
            "true" }, //$NON-NLS-1$ 
        { "ACCESSIBILITY.YEAR", //$NON-NLS-1$ 
            "Year" }, //$NON-NLS-1$ 

        { "ACTION.ADD", //$NON-NLS-1$ 
            "Add" }, //$NON-NLS-1$ 
        { "ACTION.APPLY", //$NON-NLS-1$ 
            "Apply" }, //$NON-NLS-1$ 
        { "ACTION.BACK", //$NON-NLS-1$ 
            "Back" }, //$NON-NLS-1$ 
        { "ACTION.CANCEL", //$NON-NLS-1$ 
            "Cancel" }, //$NON-NLS-1$ 
        { "ACTION.CANCEL.SKIP", //$NON-NLS-1$ 
            "Cancel Skip" }, //$NON-NLS-1$ 
        { "ACTION.CHANGE.BUSINESS.CATEGORY", //$NON-NLS-1$ 
            "Change Business Category" }, //$NON-NLS-1$ 
        { "ACTION.CHANGE.PRIORITY", //$NON-NLS-1$ 
            "Change Priority" }, //$NON-NLS-1$ 
        { "ACTION.CHANGE.TIMERS", //$NON-NLS-1$ 
            "Reschedule" }, //$NON-NLS-1$ 
        { "ACTION.CLAIM", //$NON-NLS-1$ 
            "Claim" }, //$NON-NLS-1$ 
        { "ACTION.CLAIM.OWNERSHIP.PROCESS", //$NON-NLS-1$ 
            "Claim Ownership" }, //$NON-NLS-1$ 
        { "ACTION.CLEAR", //$NON-NLS-1$ 
            "Clear" }, //$NON-NLS-1$ 
        { "ACTION.CLEAR.CORRELATIONSET", //$NON-NLS-1$ 
            "Uninitialize" }, //$NON-NLS-1$ 
        { "ACTION.CLICK.CHANGE.SOURCE.TARGET.ACTIVITY", //$NON-NLS-1$ 
            "Click to change the source and target activity" }, //$NON-NLS-1$ 
        { "ACTION.CLICK.EDIT.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Click to edit the Output Message" }, //$NON-NLS-1$ 
        { "ACTION.CLICK.HIDE.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Click to not edit the Output Message" }, //$NON-NLS-1$ 
        { "ACTION.COMPENSATION.RETRY", //$NON-NLS-1$ 
            "Retry" }, //$NON-NLS-1$ 
        { "ACTION.COMPENSATION.SKIP", //$NON-NLS-1$ 
            "Skip" }, //$NON-NLS-1$ 
        { "ACTION.COMPENSATION.STOP", //$NON-NLS-1$ 
            "Stop" }, //$NON-NLS-1$ 
        { "ACTION.COMPLETE", //$NON-NLS-1$ 
            "Complete" }, //$NON-NLS-1$ 
        { "ACTION.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Complete and Jump" }, //$NON-NLS-1$ 
        { "ACTION.CONTINUE", //$NON-NLS-1$ 
            "Continue" }, //$NON-NLS-1$ 
        { "ACTION.CONTINUE_WITH_ALL", //$NON-NLS-1$ 
            "Continue with all" }, //$NON-NLS-1$ 
        { "ACTION.CONTINUE_WITH_SELECTED", //$NON-NLS-1$ 
            "Continue with selected" }, //$NON-NLS-1$ 
        { "ACTION.CREATE", //$NON-NLS-1$ 
            "Create" }, //$NON-NLS-1$ 
        { "ACTION.CREATE.INST", //$NON-NLS-1$ 
            "Create Instance" }, //$NON-NLS-1$ 
        { "ACTION.CREATE.WORKITEMS", //$NON-NLS-1$ 
            "Create Work Items" }, //$NON-NLS-1$ 
        { "ACTION.DELETE", //$NON-NLS-1$ 
            "Delete" }, //$NON-NLS-1$ 
        { "ACTION.DELETE.ADHOCTASK.TEMPLATE", //$NON-NLS-1$ 
            "Delete Template" }, //$NON-NLS-1$ 
        { "ACTION.DELETE.PROCESS", //$NON-NLS-1$ 
            "Delete" }, //$NON-NLS-1$ 
        { "ACTION.EDIT.LIST", //$NON-NLS-1$ 
            "Edit View" }, //$NON-NLS-1$ 
        { "ACTION.END.LOOP", //$NON-NLS-1$ 
            "End Loop" }, //$NON-NLS-1$ 
        { "ACTION.FORCE.CASE.EXECUTION", //$NON-NLS-1$ 
            "Force Case Navigation" }, //$NON-NLS-1$ 
        { "ACTION.FORCE.COMPLETE", //$NON-NLS-1$ 
            "Force Complete" }, //$NON-NLS-1$ 
        { "ACTION.FORCE.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Force Complete and Jump" }, //$NON-NLS-1$ 
        { "ACTION.FORCE.COMPLETE.WITH.FAULT", //$NON-NLS-1$ 
            "Force Complete with Fault" }, //$NON-NLS-1$ 
        { "ACTION.FORCE.COMPLETE.WITH.OUTPUT", //$NON-NLS-1$ 
            "Force Complete with Output" }, //$NON-NLS-1$ 
        { "ACTION.FORCE.NAVIGATION", //$NON-NLS-1$ 
            "Force Navigation" }, //$NON-NLS-1$ 
        { "ACTION.HOME", //$NON-NLS-1$ 
            "Home" }, //$NON-NLS-1$ 
        { "ACTION.INIT.CORRELATIONSET", //$NON-NLS-1$ 
            "Initialize" }, //$NON-NLS-1$ 
        { "ACTION.INSTANCES_BY_STATE", //$NON-NLS-1$ 
            "Instances Snapshot" }, //$NON-NLS-1$ 
        { "ACTION.JUMP", //$NON-NLS-1$ 
            "Jump" }, //$NON-NLS-1$ 
        { "ACTION.LOOKUP", //$NON-NLS-1$ 
            "Lookup" }, //$NON-NLS-1$ 
        { "ACTION.MANAGE.WORKITEMS", //$NON-NLS-1$ 
            "Work Items" }, //$NON-NLS-1$ 
        { "ACTION.MIGRATE.PROCESS", //$NON-NLS-1$ 
            "Migrate" }, //$NON-NLS-1$ 
        { "ACTION.MODIFY", //$NON-NLS-1$ 
            "Modify" }, //$NON-NLS-1$ 
        { "ACTION.MONITOR.PROCESS", //$NON-NLS-1$ 
            "Monitor" }, //$NON-NLS-1$ 
        { "ACTION.NEXT.ITERATION", //$NON-NLS-1$ 
            "Next Iteration" }, //$NON-NLS-1$ 
        { "ACTION.OK", //$NON-NLS-1$ 
            "OK" }, //$NON-NLS-1$ 
        { "ACTION.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "ACTION.RELEASE", //$NON-NLS-1$ 
            "Release" }, //$NON-NLS-1$ 
        { "ACTION.REPAIR.COMP", //$NON-NLS-1$ 
            "Repair Compensation" }, //$NON-NLS-1$ 
        { "ACTION.REPAIR.CORRELATIONSETS", //$NON-NLS-1$ 
            "Repair Correlation Sets" }, //$NON-NLS-1$ 
        { "ACTION.REPAIR.FOR.EACH", //$NON-NLS-1$ 
            "Repair For Each" }, //$NON-NLS-1$ 
        { "ACTION.REPAIR.JOIN.CONDITION", //$NON-NLS-1$ 
            "Repair Join" }, //$NON-NLS-1$ 
        { "ACTION.RESCHEDULE", //$NON-NLS-1$ 
            "Reschedule" }, //$NON-NLS-1$ 
        { "ACTION.RESET", //$NON-NLS-1$ 
            "Reset" }, //$NON-NLS-1$ 
        { "ACTION.RESTART", //$NON-NLS-1$ 
            "Restart" }, //$NON-NLS-1$ 
        { "ACTION.RESTART.PROCESS", //$NON-NLS-1$ 
            "Restart" }, //$NON-NLS-1$ 
        { "ACTION.RESTORE.DEFAULTS", //$NON-NLS-1$ 
            "Restore Defaults" }, //$NON-NLS-1$ 
        { "ACTION.RESUME", //$NON-NLS-1$ 
            "Resume" }, //$NON-NLS-1$ 
        { "ACTION.RESUME.PROCESS", //$NON-NLS-1$ 
            "Resume" }, //$NON-NLS-1$ 
        { "ACTION.RETURN.ACTIVITIES", //$NON-NLS-1$ 
            "<<Activities" }, //$NON-NLS-1$ 
        { "ACTION.RETURN.ACTIVITY.TEMPLATES", //$NON-NLS-1$ 
            "<<Activity Templates" }, //$NON-NLS-1$ 
        { "ACTION.RETURN.HUMAN", //$NON-NLS-1$ 
            "<<Users" }, //$NON-NLS-1$ 
        { "ACTION.RETURN.INSTANCES_BY_STATE", //$NON-NLS-1$ 
            "<<Instances Snapshot" }, //$NON-NLS-1$ 
        { "ACTION.RETURN.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "<<Process Templates" }, //$NON-NLS-1$ 
        { "ACTION.SAVE", //$NON-NLS-1$ 
            "Save" }, //$NON-NLS-1$ 
        { "ACTION.SAVE.LIST", //$NON-NLS-1$ 
            "Save" }, //$NON-NLS-1$ 
        { "ACTION.SEARCH", //$NON-NLS-1$ 
            "Search" }, //$NON-NLS-1$ 
        { "ACTION.SEND.EVENT", //$NON-NLS-1$ 
            "Submit" }, //$NON-NLS-1$ 
        { "ACTION.SET", //$NON-NLS-1$ 
            "Set" }, //$NON-NLS-1$ 
        { "ACTION.SET.VARIABLES", //$NON-NLS-1$ 
            "Set Variables" }, //$NON-NLS-1$ 
        { "ACTION.SHOW.ACTIVITIES", //$NON-NLS-1$ 
            "Activities" }, //$NON-NLS-1$ 
        { "ACTION.SHOW.ACTIVITY.NAMES", //$NON-NLS-1$ 
            "Activity Names" }, //$NON-NLS-1$ 
        { "ACTION.SHOW.ACTIVITY.VARIABLES", //$NON-NLS-1$ 
            "Activity Variables" }, //$NON-NLS-1$ 
        { "ACTION.SHOW.INSTANCES", //$NON-NLS-1$ 
            "Instances" }, //$NON-NLS-1$ 
        { "ACTION.SHOW.RELATED.PROCESSES", //$NON-NLS-1$ 
            "Related Processes" }, //$NON-NLS-1$ 
        { "ACTION.SHOW.TASKS", //$NON-NLS-1$ 
            "Tasks" }, //$NON-NLS-1$ 
        { "ACTION.SHOW.VERSIONS", //$NON-NLS-1$ 
            "Versions" }, //$NON-NLS-1$ 
        { "ACTION.SKIP", //$NON-NLS-1$ 
            "Skip" }, //$NON-NLS-1$ 
        { "ACTION.SKIP.ACTIVITIES", //$NON-NLS-1$ 
            "Skip Activities" }, //$NON-NLS-1$ 
        { "ACTION.SKIP.AND.JUMP", //$NON-NLS-1$ 
            "Skip and Jump" }, //$NON-NLS-1$ 
        { "ACTION.START", //$NON-NLS-1$ 
            "Start Instance" }, //$NON-NLS-1$ 
        { "ACTION.START.ADHOCTASK.TEMPLATE", //$NON-NLS-1$ 
            "Start Template" }, //$NON-NLS-1$ 
        { "ACTION.START.INST", //$NON-NLS-1$ 
            "Start" }, //$NON-NLS-1$ 
        { "ACTION.STOP.ADHOCTASK.TEMPLATE", //$NON-NLS-1$ 
            "Stop Template" }, //$NON-NLS-1$ 
        { "ACTION.SUBMIT", //$NON-NLS-1$ 
            "Submit" }, //$NON-NLS-1$ 
        { "ACTION.SUSPEND", //$NON-NLS-1$ 
            "Suspend" }, //$NON-NLS-1$ 
        { "ACTION.SUSPEND.PROCESS", //$NON-NLS-1$ 
            "Suspend" }, //$NON-NLS-1$ 
        { "ACTION.TERMINATE", //$NON-NLS-1$ 
            "Terminate" }, //$NON-NLS-1$ 
        { "ACTION.TERMINATE.COMPENSATE.PROCESS", //$NON-NLS-1$ 
            "Compensate" }, //$NON-NLS-1$ 
        { "ACTION.TERMINATE.PROCESS", //$NON-NLS-1$ 
            "Terminate" }, //$NON-NLS-1$ 
        { "ACTION.TRANSFER", //$NON-NLS-1$ 
            "Transfer" }, //$NON-NLS-1$ 
        { "ACTION.UPDATE.COMP.ENV", //$NON-NLS-1$ 
            "Update Compensation Environment" }, //$NON-NLS-1$ 
        { "ACTION.USERLIST.DELETE", //$NON-NLS-1$ 
            "Delete List" }, //$NON-NLS-1$ 
        { "ACTION.USERLIST.SAVE", //$NON-NLS-1$ 
            "Save" }, //$NON-NLS-1$ 
        { "ACTION.USERLIST.SHOW", //$NON-NLS-1$ 
            "Show List" }, //$NON-NLS-1$ 
        { "ACTION.VARIABLES", //$NON-NLS-1$ 
            "Variables" }, //$NON-NLS-1$ 
        { "ACTION.VIEW", //$NON-NLS-1$ 
            "View" }, //$NON-NLS-1$ 
        { "ACTION.WORK.ON", //$NON-NLS-1$ 
            "Work on" }, //$NON-NLS-1$ 

        { "ACTIVITIES.GRAPH.BY.PERIOD.ACTION.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.PERIOD.HELP", //$NON-NLS-1$ 
            "This page displays a statistic of the number of activity instances in certain time slices." }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.PERIOD.LABEL.XAXIS", //$NON-NLS-1$ 
            "Start Time:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.PERIOD.RETURN.ACTIVITIES", //$NON-NLS-1$ 
            "<<Activity Templates" }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.PERIOD.TITLE", //$NON-NLS-1$ 
            "Activity Instances Grouped by time slice" }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.STATE.HELP", //$NON-NLS-1$ 
            "This page displays a statistic of the number of activity instances in certain states." }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.STATE.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.STATE.RETURN.ACTIVITIES", //$NON-NLS-1$ 
            "<<Activity Templates" }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.BY.STATE.TITLE", //$NON-NLS-1$ 
            "Activity Instances Snapshot" }, //$NON-NLS-1$ 
        { "ACTIVITIES.GRAPH.LABEL.YAXIS", //$NON-NLS-1$ 
            "Activities" }, //$NON-NLS-1$ 

        { "ACTIVITIES.INSTANCE.DETAIL.ACTION.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.ACTION.STATES", //$NON-NLS-1$ 
            "States" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.COMPLETED", //$NON-NLS-1$ 
            "Completed:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.EVENT_CODE", //$NON-NLS-1$ 
            "Event Code" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.IHELP", //$NON-NLS-1$ 
            "This page displays information about a single activity instance." }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.INSTANCE_NAME", //$NON-NLS-1$ 
            "Instance Name or ID:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.LIST.EVENT_NAME", //$NON-NLS-1$ 
            "Event Name" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.STARTED", //$NON-NLS-1$ 
            "Started:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.STATE", //$NON-NLS-1$ 
            "State:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.STATISTIC.AVGDURATION", //$NON-NLS-1$ 
            "Average duration of ''{0}'':" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.STATISTIC.HELP", //$NON-NLS-1$ 
            "The information on this page is based on content of the report database." }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.STATISTIC.INSTCOUNT", //$NON-NLS-1$ 
            "Number of instances of ''{0}'':" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.STATISTIC.LINK", //$NON-NLS-1$ 
            "Detailed  activity instance report" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.TEMPLATE_NAME", //$NON-NLS-1$ 
            "Template Name:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.TIMESTAMP", //$NON-NLS-1$ 
            "Timestamp" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.TITLE", //$NON-NLS-1$ 
            "Activity Instance Detail" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCE.DETAIL.WORK_TIME", //$NON-NLS-1$ 
            "Work Time in seconds:" }, //$NON-NLS-1$ 

        { "ACTIVITIES.INSTANCES.LIST.ACTION.ACTIVITIES", //$NON-NLS-1$ 
            "<<Activity Templates" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.ACTION.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.EVENTS", //$NON-NLS-1$ 
            "events" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.IHELP", //$NON-NLS-1$ 
            "This page displays information about activity instances grouped by their most recent event. The list is sorted by the timestamp of the earliest events of an instance." }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.INSTANCE_NAME", //$NON-NLS-1$ 
            "Instance Name or ID" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.TAB.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.TAB.Failed", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.TAB.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.TAB.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.TEMPLATE_NAME", //$NON-NLS-1$ 
            "Template Name" }, //$NON-NLS-1$ 
        { "ACTIVITIES.INSTANCES.LIST.TITLE", //$NON-NLS-1$ 
            "Activity Instances" }, //$NON-NLS-1$ 

        { "ACTIVITIES.LIST.ACTION.CRITERIA", //$NON-NLS-1$ 
            "Criteria" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.ACTION.INSTANCES_BY_STATE", //$NON-NLS-1$ 
            "Instances Snapshot" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.ACTIVE", //$NON-NLS-1$ 
            "active" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.ACTIVITY_NAME", //$NON-NLS-1$ 
            "Activity Name or ID" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.AVG_DURATION", //$NON-NLS-1$ 
            "average duration in seconds" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.GRAPH.HELP", //$NON-NLS-1$ 
            "This page displays a list of activity templates according to the search criteria." }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.GRAPH.TITLE", //$NON-NLS-1$ 
            "Select Activity Templates" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.DURATION", //$NON-NLS-1$ 
            "Length of a time slice:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.NUMBER.ACTIVITIES", //$NON-NLS-1$ 
            "Number of Activity Templates found:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.NUMBER.PERIODS", //$NON-NLS-1$ 
            "Number of time slices:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.RANKING", //$NON-NLS-1$ 
            "Sort:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.SEARCH.CRITERIA", //$NON-NLS-1$ 
            "Search Criteria:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.SEL.STATES", //$NON-NLS-1$ 
            "Selected State:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.SKIPPED", //$NON-NLS-1$ 
            "Skipped activities:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.START.DATE", //$NON-NLS-1$ 
            "Start date:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.TIME.FRAME", //$NON-NLS-1$ 
            "Time frame:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.HELP.TOTAL", //$NON-NLS-1$ 
            "Max. total:" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.IHELP", //$NON-NLS-1$ 
            "This page displays a list of activity templates according to the search criteria." }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.INSTANCES", //$NON-NLS-1$ 
            "instances" }, //$NON-NLS-1$ 
        { "ACTIVITIES.LIST.TITLE", //$NON-NLS-1$ 
            "Activity Templates" }, //$NON-NLS-1$ 

        { "ACTIVITIES.TEMPLATE.DETAIL.STATISTIC.LINK", //$NON-NLS-1$ 
            "Detailed  activity template report" }, //$NON-NLS-1$ 

        { "ACTIVITY.EVENT.CLAIM.CANCELED", //$NON-NLS-1$ 
            "Claim canceled" }, //$NON-NLS-1$ 
        { "ACTIVITY.EVENT.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "ACTIVITY.EVENT.FORCE.COMPLETED", //$NON-NLS-1$ 
            "Force completed" }, //$NON-NLS-1$ 
        { "ACTIVITY.EVENT.FORCE.RETRIED", //$NON-NLS-1$ 
            "Retried" }, //$NON-NLS-1$ 
        { "ACTIVITY.EVENT.JUMPED", //$NON-NLS-1$ 
            "Jumped" }, //$NON-NLS-1$ 
        { "ACTIVITY.EVENT.SKIPPED.ON.EXIT.CONDITION", //$NON-NLS-1$ 
            "Skipped on exit condition" }, //$NON-NLS-1$ 
        { "ACTIVITY.EVENT.SKIPPED.ON.REQUEST", //$NON-NLS-1$ 
            "Skipped on request" }, //$NON-NLS-1$ 
        { "ACTIVITY.EVENT.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.CLAIMED", //$NON-NLS-1$ 
            "Claimed" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.ESCALATED", //$NON-NLS-1$ 
            "Escalated" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.EXPIRED", //$NON-NLS-1$ 
            "Expired" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.FAILING", //$NON-NLS-1$ 
            "Failing" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.FINISHED", //$NON-NLS-1$ 
            "Finished" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.INACTIVE", //$NON-NLS-1$ 
            "Inactive" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.PROCESSING_UNDO", //$NON-NLS-1$ 
            "Undo in progress" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.READY", //$NON-NLS-1$ 
            "Ready" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.RUNNING", //$NON-NLS-1$ 
            "Running" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.SKIPPED", //$NON-NLS-1$ 
            "Skipped" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.SKIP_REQUESTED", //$NON-NLS-1$ 
            "Skip requested" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.STOPPED", //$NON-NLS-1$ 
            "Stopped" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.TERMINATING", //$NON-NLS-1$ 
            "Terminating" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.UNKNOWN", //$NON-NLS-1$ 
            "Unknown" }, //$NON-NLS-1$ 
        { "ACTIVITY.STATE.WAITING", //$NON-NLS-1$ 
            "Waiting" }, //$NON-NLS-1$ 
        { "ACTIVITY.TIMER.ALARM", //$NON-NLS-1$ 
            "Change Alarm Time to:" }, //$NON-NLS-1$ 
        { "ACTIVITY.TIMER.RB.DISABLE", //$NON-NLS-1$ 
            "Never" }, //$NON-NLS-1$ 
        { "ACTIVITY.TIMER.RB.FIREAT", //$NON-NLS-1$ 
            "fire alarm at" }, //$NON-NLS-1$ 
        { "ACTIVITY.TIMER.RB.FIRENOW", //$NON-NLS-1$ 
            "Immediate" }, //$NON-NLS-1$ 
        { "ACTIVITY.TIMER.WAIT", //$NON-NLS-1$ 
            "Change Wait Time to:" }, //$NON-NLS-1$ 
        { "ACTIVITY.WORKPROCESS.CONTEXT", //$NON-NLS-1$ 
            "Activity Description" }, //$NON-NLS-1$ 

        { "ACTIVITY_COLUMNS", //$NON-NLS-1$ 
            "Columns" }, //$NON-NLS-1$ 

        { "ADMINISTERED.BY.ME", //$NON-NLS-1$ 
            "Administered By Me" }, //$NON-NLS-1$ 
        { "AGGREGATE_COLUMNS", //$NON-NLS-1$ 
            "Aggregates" }, //$NON-NLS-1$ 
        { "ALL.PROCESS.TEMPLATE.VERSIONS", //$NON-NLS-1$ 
            "All Versions" }, //$NON-NLS-1$ 
        { "ALL.TASK.INSTANCES", //$NON-NLS-1$ 
            "All Tasks" }, //$NON-NLS-1$ 
        { "ALT.IBM.LOGO", //$NON-NLS-1$ 
            "IBM Logo" }, //$NON-NLS-1$ 
        { "ALT.WEBSPHERE.LOGO", //$NON-NLS-1$ 
            "WebSphere Application Server Logo" }, //$NON-NLS-1$ 
        { "AVAILABLE.ACTIONS", //$NON-NLS-1$ 
            "Available Actions" }, //$NON-NLS-1$ 
        { "BSM.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "State Machine Instances" }, //$NON-NLS-1$ 
        { "BSM.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "State Machine Templates" }, //$NON-NLS-1$ 
        { "BUSINESS.STATE.MACHINES", //$NON-NLS-1$ 
            "Business State Machines" }, //$NON-NLS-1$ 

        { "BUTTON.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 

        { "CHANGEBUSINESSCATEGORY.DIALOG.IHELP", //$NON-NLS-1$ 
            "Use this dialog to change the business category of all previously selected tasks." }, //$NON-NLS-1$ 
        { "CHANGEBUSINESSCATEGORY.DIALOG.LABEL", //$NON-NLS-1$ 
            "Business Category" }, //$NON-NLS-1$ 
        { "CHANGEBUSINESSCATEGORY.DIALOG.TITLE", //$NON-NLS-1$ 
            "Change the business category of tasks" }, //$NON-NLS-1$ 
        { "CHANGEPRIORITY.DIALOG.IHELP", //$NON-NLS-1$ 
            "Use this dialog to change the priority of all previously selected tasks." }, //$NON-NLS-1$ 
        { "CHANGEPRIORITY.DIALOG.LABEL", //$NON-NLS-1$ 
            "Priority" }, //$NON-NLS-1$ 
        { "CHANGEPRIORITY.DIALOG.TITLE", //$NON-NLS-1$ 
            "Change the priority of tasks" }, //$NON-NLS-1$ 
        { "COMPENSATION.ACTION.NAME", //$NON-NLS-1$ 
            "Compensation Action for Activity" }, //$NON-NLS-1$ 
        { "CORRELATION.COPY.ALL.ORIGINAL.VALUES", //$NON-NLS-1$ 
            "Copy all original values" }, //$NON-NLS-1$ 
        { "CORRELATION.COPY.ORIGINAL.VALUE", //$NON-NLS-1$ 
            "Copy original value" }, //$NON-NLS-1$ 
        { "CORRELATION.HELP.INITIALIZED", //$NON-NLS-1$ 
            "To modify correlation set properties, you must first uninitialize the correlation set." }, //$NON-NLS-1$ 
        { "CORRELATION.HELP.UNINITIALIZED", //$NON-NLS-1$ 
            "This correlation set is uninitialized. Specify values for all of the properties, and click Initialize." }, //$NON-NLS-1$ 
        { "CORRELATION.HELP.UNINITIALIZED.ORIGINAL.VALUES", //$NON-NLS-1$ 
            "To specify values, you can copy the original values to the Value fields, and then change them." }, //$NON-NLS-1$ 
        { "CORRELATION.PROPERTY.JAVA.TYPE.NAME", //$NON-NLS-1$ 
            "Java Type" }, //$NON-NLS-1$ 
        { "CORRELATION.PROPERTY.NAME", //$NON-NLS-1$ 
            "Property Name" }, //$NON-NLS-1$ 
        { "CORRELATION.PROPERTY.ORIGINAL.VALUE", //$NON-NLS-1$ 
            "Original Value" }, //$NON-NLS-1$ 
        { "CORRELATION.PROPERTY.VALUE", //$NON-NLS-1$ 
            "Value" }, //$NON-NLS-1$ 
        { "CORRELATION.PROPERTY.XSD.TYPE.NAME", //$NON-NLS-1$ 
            "XSD Type" }, //$NON-NLS-1$ 
        { "CORRELATION.SET", //$NON-NLS-1$ 
            "Correlation Set " }, //$NON-NLS-1$ 
        { "CORRELATION.SET.UNINITIALIZED", //$NON-NLS-1$ 
            "Uninitialized" }, //$NON-NLS-1$ 

        { "CRITICAL.INSTANCES", //$NON-NLS-1$ 
            "Critical Processes" }, //$NON-NLS-1$ 

        // 
        // CUSTOM JSP 
        //
        { "CUSTOM.JSP.NOT.FOUND", //$NON-NLS-1$ 
            "Custom JSP ''{0}'' out of web context ''{1}'' could not be included" }, //$NON-NLS-1$ 

        { "CUSTOMIZATION.EMBEDDED.HELP", //$NON-NLS-1$ 
            "<div>This list shows the system views. Select or deselect a view to change the navigation tree, and save your changes. Your users then see the selected views in the Business Process Choreographer Explorer.</div>" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.CANCEL", //$NON-NLS-1$ 
            "Could not find the login view." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.CANCEL.MORE", //$NON-NLS-1$ 
            "The settings have not been stored." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.ERROR.NOTSTORED", //$NON-NLS-1$ 
            "Could not store the selected predefined view." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.ERROR.NOTSTORED.MORE", //$NON-NLS-1$ 
            "For more information see the 'trace.log' file." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.NODELETE", //$NON-NLS-1$ 
            "Could not delete view." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.NODELETE.MORE", //$NON-NLS-1$ 
            "For more information see the 'trace.log' file." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.OK", //$NON-NLS-1$ 
            "The settings are saved." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.OK.MORE", //$NON-NLS-1$ 
            "" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.RESTORE", //$NON-NLS-1$ 
            "The default settings are restored." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.RESTORE.MORE", //$NON-NLS-1$ 
            "" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.WARNING.FIRST.SAVE", //$NON-NLS-1$ 
            "Note: If you select views and save them all other predefined views will no longer be available in the navigator. Use 'Restore Defaults' to restore all predefined view templates." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.WARNING.NOLOGIN", //$NON-NLS-1$ 
            "Please select a login view!" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.WARNING.NOLOGIN.MORE", //$NON-NLS-1$ 
            "No changes were made." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.WARNING.NOSELECTION", //$NON-NLS-1$ 
            "No settings were changed!" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.WARNING.NOSELECTION.MORE", //$NON-NLS-1$ 
            "No changes were made." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.WARNING.NOTFOUND", //$NON-NLS-1$ 
            "Could not find view:" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.MESSAGE.WARNING.NOTFOUND.MORE", //$NON-NLS-1$ 
            "" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.PAGE.TITLE", //$NON-NLS-1$ 
            "Customize Navigation Tree and Login View" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.SELECT.LOGIN", //$NON-NLS-1$ 
            "Select the login view" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.SELECT.LOGIN.DEFAULT.OPTION", //$NON-NLS-1$ 
            "Select the login view" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.SELECT.LOGIN.HELP", //$NON-NLS-1$ 
            "This list shows the available views. Select a view and save your changes. The selected view is shown the next time users log in." }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.SELECT.ROLE", //$NON-NLS-1$ 
            "Select the user role" }, //$NON-NLS-1$ 
        { "CUSTOMIZATION.SELECT.VIEWS", //$NON-NLS-1$ 
            "Select the views to display in the navigation tree" }, //$NON-NLS-1$ 
        { "CUSTOMIZE", //$NON-NLS-1$ 
            "Customize" }, //$NON-NLS-1$ 

        { "DEFAULT.VIEW", //$NON-NLS-1$ 
            "Default view" }, //$NON-NLS-1$ 

        { "DEFINE.VIEWS", //$NON-NLS-1$ 
            "Define Views" }, //$NON-NLS-1$ 

        { "DELETE.TASKTEMPLATE.DIALOG.TITLE", //$NON-NLS-1$ 
            "Delete the task template and its instances" }, //$NON-NLS-1$ 
        { "DELETE.TASKTEMPLATE.IHELP", //$NON-NLS-1$ 
            "Use this dialog to decide whether the instances should also be deleted." }, //$NON-NLS-1$ 
        { "DELETE.TASKTEMPLATE.INSTANCES", //$NON-NLS-1$ 
            "Delete all task instances of this task template" }, //$NON-NLS-1$ 

        { "DESCRIPTION.ACTIVITY", //$NON-NLS-1$ 
            "View more information about activities." }, //$NON-NLS-1$ 
        { "DESCRIPTION.ACTIVITY.INFORMATION", //$NON-NLS-1$ 
            "View more information about activities." }, //$NON-NLS-1$ 
        { "DESCRIPTION.MY.TODOS", //$NON-NLS-1$ 
            "View more information about my To-do list." }, //$NON-NLS-1$ 
        { "DESCRIPTION.PROCESS", //$NON-NLS-1$ 
            "View more information about processes." }, //$NON-NLS-1$ 
        { "DESCRIPTION.PROCESS.INPUT.MESSAGE", //$NON-NLS-1$ 
            "View more information about process input messages." }, //$NON-NLS-1$ 
        { "DESCRIPTION.PROCESS.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "View more information about process output messages." }, //$NON-NLS-1$ 
        { "DESCRIPTION.PROCESS.TEMPLATE", //$NON-NLS-1$ 
            "View more information about process templates." }, //$NON-NLS-1$ 
        { "DESCRIPTION.PROCESSES.ADMINISTERED.BY.ME", //$NON-NLS-1$ 
            "View more information about processes administered my me." }, //$NON-NLS-1$ 
        { "DESCRIPTION.PROCESSES.STARTED.BY.ME", //$NON-NLS-1$ 
            "View more information about processes started by me." }, //$NON-NLS-1$ 
        { "DESCRIPTION.WORKLIST", //$NON-NLS-1$ 
            "View more information about worklists." }, //$NON-NLS-1$ 

        { "DURATIONCONTROL.DAYS", //$NON-NLS-1$ 
            "days" }, //$NON-NLS-1$ 
        { "DURATIONCONTROL.DELIMITER", //$NON-NLS-1$ 
            "," }, //$NON-NLS-1$ 
        { "DURATIONCONTROL.HOURS", //$NON-NLS-1$ 
            "hours" }, //$NON-NLS-1$ 
        { "DURATIONCONTROL.MINUTES", //$NON-NLS-1$ 
            "minutes" }, //$NON-NLS-1$ 
        { "DURATIONCONTROL.SECONDS", //$NON-NLS-1$ 
            "seconds" }, //$NON-NLS-1$ 

        { "DYNAMIC.ACTIVITY.KIND.EVENT.DESCRIPTION", //$NON-NLS-1$ 
            "Documents activities and their properties for a specified reporting period, for example, all of the activities that failed in the last three months." }, //$NON-NLS-1$ 
        { "DYNAMIC.ACTIVITY.KIND.IHELP", //$NON-NLS-1$ 
            "Select the type of report you want to create." }, //$NON-NLS-1$ 
        { "DYNAMIC.ACTIVITY.KIND.STATE.DESCRIPTION", //$NON-NLS-1$ 
            "Documents activities and their properties for a specified date and time, for example, the state of the CheckOrder activity at midday last Wednesday." }, //$NON-NLS-1$ 
        { "DYNAMIC.ACTIVITY.KIND.TITLE", //$NON-NLS-1$ 
            "Select Report Type" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.DATE", //$NON-NLS-1$ 
            "Date:" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.DATE.PATTERN", //$NON-NLS-1$ 
            "(yyyy-mm-dd)" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.ENDDATE", //$NON-NLS-1$ 
            "End date" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.PARAMETER", //$NON-NLS-1$ 
            "Use these settings as a parameter" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.PERIODLENGTH", //$NON-NLS-1$ 
            "Length of a time slice" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.PERIODS", //$NON-NLS-1$ 
            "Number of time slices" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.STARTDATE", //$NON-NLS-1$ 
            "Start date" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.THRESHOLD", //$NON-NLS-1$ 
            "Threshold" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.TIME", //$NON-NLS-1$ 
            "Time:" }, //$NON-NLS-1$ 
        { "DYNAMIC.DATE.TIME.PATTERN", //$NON-NLS-1$ 
            "(hh:mm:ss)" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.ACTIVITY.SCHEDULE.CURRENT", //$NON-NLS-1$ 
            "Report on all activities up to now" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.ACTIVITY.SCHEDULE.MULTI", //$NON-NLS-1$ 
            "Report on activities according to a reporting cycle" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.ACTIVITY.SCHEDULE.SINGLE", //$NON-NLS-1$ 
            "Report on activities in a specified period" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.CURRENT.EXPLANATION", //$NON-NLS-1$ 
            "Start date and time of the period" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.CURRENT.IHELP", //$NON-NLS-1$ 
            "Specify the start date of the period. The end date will be the current date." }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.CURRENT.TITLE", //$NON-NLS-1$ 
            "Specify Date and Time" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.DATE.END.EXPLANATION", //$NON-NLS-1$ 
            "End date and time of the period" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.DATE.IHELP", //$NON-NLS-1$ 
            "Specify the start and end date of the period." }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.DATE.START.EXPLANATION", //$NON-NLS-1$ 
            "Start date and time of the period" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.DATE.TITLE", //$NON-NLS-1$ 
            "Specify Date and Time" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.END.EXPLANATION", //$NON-NLS-1$ 
            "End date and time for the reporting cycle" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.END.INTERVALS.EXPLANATION", //$NON-NLS-1$ 
            "Number of time slices before the end date" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.IHELP", //$NON-NLS-1$ 
            "Specify information for the reporting cycle." }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.INTERVAL.LABEL", //$NON-NLS-1$ 
            "Number:" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.LENGTH.EXPLANATION", //$NON-NLS-1$ 
            "Length of a time slice" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.LENGTH.LABEL", //$NON-NLS-1$ 
            "Length:" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.START.EXPLANATION", //$NON-NLS-1$ 
            "Start date and time for the reporting cycle" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.START.INTERVALS.EXPLANATION", //$NON-NLS-1$ 
            "Number of time slices after the start date" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.MULTI.TITLE", //$NON-NLS-1$ 
            "Specify Date and Time" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PERIOD.ENDPERIOD", //$NON-NLS-1$ 
            "Specify end date and number of periods before the end date" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PERIOD.IHELP", //$NON-NLS-1$ 
            "Specify information for the reporting cycle." }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PERIOD.STARTEND", //$NON-NLS-1$ 
            "Specify start and end date" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PERIOD.STARTPERIOD", //$NON-NLS-1$ 
            "Specify start date and number of periods after the start date" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PERIOD.TITLE", //$NON-NLS-1$ 
            "Specify Date and Time" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PROCESS.SCHEDULE.CURRENT", //$NON-NLS-1$ 
            "Report on all processes up to now" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PROCESS.SCHEDULE.MULTI", //$NON-NLS-1$ 
            "Report on processes according to a reporting cycle" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.PROCESS.SCHEDULE.SINGLE", //$NON-NLS-1$ 
            "Report on processes in a specified period" }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.SCHEDULE.IHELP", //$NON-NLS-1$ 
            "Specify the type of reporting period." }, //$NON-NLS-1$ 
        { "DYNAMIC.EVENT.SCHEDULE.TITLE", //$NON-NLS-1$ 
            "Select Period Type" }, //$NON-NLS-1$ 
        { "DYNAMIC.EXECUTE.IHELP", //$NON-NLS-1$ 
            "Some report attributes are modifiable. Accept the values of the parameters or enter new values." }, //$NON-NLS-1$ 
        { "DYNAMIC.EXECUTE.PARAMETER", //$NON-NLS-1$ 
            "Parameter" }, //$NON-NLS-1$ 
        { "DYNAMIC.EXECUTE.PARAMETERS", //$NON-NLS-1$ 
            "User modifiable report parameters" }, //$NON-NLS-1$ 
        { "DYNAMIC.EXECUTE.TITLE", //$NON-NLS-1$ 
            "Run Report" }, //$NON-NLS-1$ 
        { "DYNAMIC.FILTER.ACTION", //$NON-NLS-1$ 
            "Action" }, //$NON-NLS-1$ 
        { "DYNAMIC.FILTER.COLUMN", //$NON-NLS-1$ 
            "Attribute Name" }, //$NON-NLS-1$ 
        { "DYNAMIC.FILTER.EXPRESSION", //$NON-NLS-1$ 
            "Condition" }, //$NON-NLS-1$ 
        { "DYNAMIC.FILTER.IHELP", //$NON-NLS-1$ 
            "Specify conditions to filter the content of the report. These conditions refine the content to help make your report more specific, for example you can restrict the event time to a specific date and time." }, //$NON-NLS-1$ 
        { "DYNAMIC.FILTER.PARAMETER", //$NON-NLS-1$ 
            "Parameter" }, //$NON-NLS-1$ 
        { "DYNAMIC.FILTER.TITLE", //$NON-NLS-1$ 
            "Specify Filter Content" }, //$NON-NLS-1$ 
        { "DYNAMIC.FILTER.VALUE", //$NON-NLS-1$ 
            "Value" }, //$NON-NLS-1$ 
        { "DYNAMIC.KIND.EVENT.LABEL", //$NON-NLS-1$ 
            "Period Report" }, //$NON-NLS-1$ 
        { "DYNAMIC.KIND.STATE.LABEL", //$NON-NLS-1$ 
            "Snapshot Report" }, //$NON-NLS-1$ 
        { "DYNAMIC.PROCESS.KIND.EVENT.DESCRIPTION", //$NON-NLS-1$ 
            "Documents processes and their properties for a specified reporting period, for example, all of the processes that started in the last three months." }, //$NON-NLS-1$ 
        { "DYNAMIC.PROCESS.KIND.IHELP", //$NON-NLS-1$ 
            "Select the type of report you want to create." }, //$NON-NLS-1$ 
        { "DYNAMIC.PROCESS.KIND.STATE.DESCRIPTION", //$NON-NLS-1$ 
            "Documents processes and their properties for a specified date and time, for example, the state of the Order process at midday last Wednesday." }, //$NON-NLS-1$ 
        { "DYNAMIC.PROCESS.KIND.TITLE", //$NON-NLS-1$ 
            "Select Report Type" }, //$NON-NLS-1$ 
        { "DYNAMIC.RESULT.IHELP", //$NON-NLS-1$ 
            "This page shows the result of a user defined report." }, //$NON-NLS-1$ 
        { "DYNAMIC.RESULT.TITLE", //$NON-NLS-1$ 
            "Report Result" }, //$NON-NLS-1$ 
        { "DYNAMIC.SAVE.EXPLANATION", //$NON-NLS-1$ 
            "Enter the name of the report" }, //$NON-NLS-1$ 
        { "DYNAMIC.SAVE.LABEL", //$NON-NLS-1$ 
            "Report name:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.ADD", //$NON-NLS-1$ 
            "Add" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.BACK", //$NON-NLS-1$ 
            "Back" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.CANCEL", //$NON-NLS-1$ 
            "Cancel" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.CONTINUE", //$NON-NLS-1$ 
            "Continue" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.EDIT", //$NON-NLS-1$ 
            "Edit" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.EXECUTE", //$NON-NLS-1$ 
            "Run" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.EXPORT", //$NON-NLS-1$ 
            "Export" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.FINISH", //$NON-NLS-1$ 
            "Finish" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.NEXT", //$NON-NLS-1$ 
            "Next" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.SAVE", //$NON-NLS-1$ 
            "Save" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.BUTTON.SAVE_REPORT", //$NON-NLS-1$ 
            "Save report..." }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.COPY", //$NON-NLS-1$ 
            "Copy of {0}" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.EDIT.TITLE", //$NON-NLS-1$ 
            "Create a Report" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.KIND.ACTIVITY.EVENT.REPORT", //$NON-NLS-1$ 
            "Activity Period Report:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.KIND.ACTIVITY.REPORT", //$NON-NLS-1$ 
            "Activity Report:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.KIND.ACTIVITY.STATE.REPORT", //$NON-NLS-1$ 
            "Activity Snapshot Report:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.KIND.PROCESS.EVENT.REPORT", //$NON-NLS-1$ 
            "Process Period Report:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.KIND.PROCESS.REPORT", //$NON-NLS-1$ 
            "Process Report:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.KIND.PROCESS.STATE.REPORT", //$NON-NLS-1$ 
            "Process Snapshot Report:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.NEW.ACTIVITY", //$NON-NLS-1$ 
            "Activity Report" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.NEW.PROCESS", //$NON-NLS-1$ 
            "Process Report" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.TITLE", //$NON-NLS-1$ 
            "Dynamic Report" }, //$NON-NLS-1$ 
        { "DYNAMIC.SEARCH.UNSAVED", //$NON-NLS-1$ 
            "unsaved" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.ACTION", //$NON-NLS-1$ 
            "Action" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.ATTRIBUTE", //$NON-NLS-1$ 
            "Attribute Name" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.IHELP", //$NON-NLS-1$ 
            "Select the information to be included in the report, for example process template name, or event time. This information appears as columns in your report." }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.PARAMETER", //$NON-NLS-1$ 
            "Use the threshold as a parameter" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.SORT", //$NON-NLS-1$ 
            "Sort" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.THRESHOLD", //$NON-NLS-1$ 
            "Threshold:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.THRESHOLD.EXPLANATION", //$NON-NLS-1$ 
            "Number of results shown" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.TITLE", //$NON-NLS-1$ 
            "Specify Report Content" }, //$NON-NLS-1$ 
        { "DYNAMIC.SELECT.TYPE", //$NON-NLS-1$ 
            "Type" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.DATE.EXPLANATION", //$NON-NLS-1$ 
            "Date and time" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.DATE.IHELP", //$NON-NLS-1$ 
            "Specify the date and time for reporting the state." }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.DATE.TITLE", //$NON-NLS-1$ 
            "Specify Snapshot Settings" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.END.EXPLANATION", //$NON-NLS-1$ 
            "End date and time for the reporting cycle" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.END.INTERVALS.EXPLANATION", //$NON-NLS-1$ 
            "Number of snapshots before the end date" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.IHELP", //$NON-NLS-1$ 
            "Specify information for the reporting cycle." }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.INTERVAL.LABEL", //$NON-NLS-1$ 
            "Number:" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.LENGTH.EXPLANATION", //$NON-NLS-1$ 
            "Time between snapshots" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.LENGTH.LABEL", //$NON-NLS-1$ 
            "Length:" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.START.EXPLANATION", //$NON-NLS-1$ 
            "Start date and time for the reporting cycle" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.START.INTERVALS.EXPLANATION", //$NON-NLS-1$ 
            "Number of snapshots after the start date" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.MULTI.TITLE", //$NON-NLS-1$ 
            "Specify Date and Time" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.PERIOD.ENDPERIOD", //$NON-NLS-1$ 
            "Specify end date and number of snapshots before the end date" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.PERIOD.IHELP", //$NON-NLS-1$ 
            "Specify information for the reporting cycle." }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.PERIOD.STARTEND", //$NON-NLS-1$ 
            "Specify start and end date" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.PERIOD.STARTPERIOD", //$NON-NLS-1$ 
            "Specify start date and number of snapshots after the start date" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.PERIOD.TITLE", //$NON-NLS-1$ 
            "Specify Snapshot Settings" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.SCHEDULE.CURRENT", //$NON-NLS-1$ 
            "Take a snapshot now" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.SCHEDULE.IHELP", //$NON-NLS-1$ 
            "Specify when you want to take the snapshot." }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.SCHEDULE.MULTI", //$NON-NLS-1$ 
            "Take repeated snapshots according to a reporting cycle" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.SCHEDULE.SINGLE", //$NON-NLS-1$ 
            "Take a snapshot at a specific date and time" }, //$NON-NLS-1$ 
        { "DYNAMIC.STATE.SCHEDULE.TITLE", //$NON-NLS-1$ 
            "Select Snapshot Type" }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.ACTIVITIES.EVENTS", //$NON-NLS-1$ 
            "You want to report attributes of activity instances in a period." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.ACTIVITIES.STATES", //$NON-NLS-1$ 
            "You want to report a snapshot on activity instances." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.ATTRIBUTES", //$NON-NLS-1$ 
            "The report contains the following attributes:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.EVENT.CURRENT", //$NON-NLS-1$ 
            "The report contains information for the qualifying instances up to the current date and time. The report will cover events since {0}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.EVENT.MULTI", //$NON-NLS-1$ 
            "The report contains information for repeating reporting periods." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.EVENT.MULTI.END", //$NON-NLS-1$ 
            "The reporting cycle ends at {0}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.EVENT.MULTI.INTERVALS", //$NON-NLS-1$ 
            "The reporting cycle has {0} time slices." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.EVENT.MULTI.LENGTH", //$NON-NLS-1$ 
            "The time of each time slice is {0} {1}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.EVENT.MULTI.START", //$NON-NLS-1$ 
            "The reporting cycle starts at {0}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.EVENT.ONCE", //$NON-NLS-1$ 
            "The report contains information for the qualifying instances from {0} to {1}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.FILTERS", //$NON-NLS-1$ 
            "The following filter settings apply to the report:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.GENERAL", //$NON-NLS-1$ 
            "Settings" }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.IHELP", //$NON-NLS-1$ 
            "This page summarizes the definition of the report." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.MODIFY.DATES", //$NON-NLS-1$ 
            "Modify the date and reporting cycle settings of your report." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.MODIFY.FILTER", //$NON-NLS-1$ 
            "Modify the filter settings." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.MODIFY.SELECT", //$NON-NLS-1$ 
            "Modify the result content." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.NAME", //$NON-NLS-1$ 
            "Report name:" }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.PROCESSES.EVENTS", //$NON-NLS-1$ 
            "You want to report attributes of process instances in a period." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.PROCESSES.STATES", //$NON-NLS-1$ 
            "You want to report a snapshot on process instances." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.SAVE", //$NON-NLS-1$ 
            "Save this report" }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.STATE.CURRENT", //$NON-NLS-1$ 
            "The report contains the current information for the qualifying instances." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.STATE.MULTI", //$NON-NLS-1$ 
            "The report contains repeating snapshots of the qualifying instances." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.STATE.MULTI.END", //$NON-NLS-1$ 
            "The reporting cycle ends at {0}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.STATE.MULTI.INTERVALS", //$NON-NLS-1$ 
            "The reporting cycle has {0} snapshots." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.STATE.MULTI.LENGTH", //$NON-NLS-1$ 
            "The time between each snapshot is {0} {1}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.STATE.MULTI.START", //$NON-NLS-1$ 
            "The reporting cycle starts at {0}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.STATE.ONCE", //$NON-NLS-1$ 
            "The report contains information for the qualifying instances on {0}." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.THRESHOLD", //$NON-NLS-1$ 
            "The result is limited to {0} entries." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.THRESHOLD.UNLIMITED", //$NON-NLS-1$ 
            "The number of resulting entries is unlimited." }, //$NON-NLS-1$ 
        { "DYNAMIC.SUMMARY.TITLE", //$NON-NLS-1$ 
            "Report Summary" }, //$NON-NLS-1$ 
        { "DYNAMIC.UNIT.DAYS", //$NON-NLS-1$ 
            "days" }, //$NON-NLS-1$ 
        { "DYNAMIC.UNIT.HOURS", //$NON-NLS-1$ 
            "hours" }, //$NON-NLS-1$ 
        { "DYNAMIC.UNIT.MINUTES", //$NON-NLS-1$ 
            "minutes" }, //$NON-NLS-1$ 
        { "DYNAMIC.UNIT.MONTHS", //$NON-NLS-1$ 
            "months" }, //$NON-NLS-1$ 
        { "DYNAMIC.UNIT.SECONDS", //$NON-NLS-1$ 
            "seconds" }, //$NON-NLS-1$ 
        { "DYNAMIC.UNIT.YEARS", //$NON-NLS-1$ 
            "years" }, //$NON-NLS-1$ 

        { "EDIT.ABSENCE", //$NON-NLS-1$ 
            "Define Substitutes" }, //$NON-NLS-1$ 
        { "EDIT.USER.ABSENCE", //$NON-NLS-1$ 
            "My Substitutes" }, //$NON-NLS-1$ 

        { "EMPTY.COMP.LIST", //$NON-NLS-1$ 
            "No compensation in doubt items available." }, //$NON-NLS-1$ 
        { "EMPTY.ESCALATION.LIST", //$NON-NLS-1$ 
            "No escalations available." }, //$NON-NLS-1$ 
        { "EMPTY.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "No process instances available." }, //$NON-NLS-1$ 
        { "EMPTY.PROCESS.TEMPLATE.LIST", //$NON-NLS-1$ 
            "No process templates available." }, //$NON-NLS-1$ 
        { "EMPTY.TASK.INSTANCE.LIST", //$NON-NLS-1$ 
            "No task instances available." }, //$NON-NLS-1$ 
        { "EMPTY.TASK.TEMPLATE.LIST", //$NON-NLS-1$ 
            "No task templates available." }, //$NON-NLS-1$ 

        { "ERROR.ALL.EXCEPTION.STACKS", //$NON-NLS-1$ 
            "Complete Exception Stack Trace" }, //$NON-NLS-1$ 
        { "ERROR.ALL.EXCEPTIONS", //$NON-NLS-1$ 
            "All Exception Error Messages" }, //$NON-NLS-1$ 
        { "ERROR.CLASS", //$NON-NLS-1$ 
            "Error Class" }, //$NON-NLS-1$ 
        { "ERROR.CONTACT.ADMINISTRATOR", //$NON-NLS-1$ 
            "Contact your system administrator." }, //$NON-NLS-1$ 
        { "ERROR.ENGLISH.ONLY", //$NON-NLS-1$ 
            "(English only)." }, //$NON-NLS-1$ 
        { "ERROR.EXCEPTION.KEY", //$NON-NLS-1$ 
            "Exception Key" }, //$NON-NLS-1$ 
        { "ERROR.EXCEPTION.MESSAGE", //$NON-NLS-1$ 
            "Exception Error Message" }, //$NON-NLS-1$ 
        { "ERROR.EXCEPTION.STACK", //$NON-NLS-1$ 
            "Exception Stack Trace" }, //$NON-NLS-1$ 
        { "ERROR.MESSAGE", //$NON-NLS-1$ 
            "Error Message" }, //$NON-NLS-1$ 
        { "ERROR.NO.MESSAGE", //$NON-NLS-1$ 
            "No Error Message" }, //$NON-NLS-1$ 
        { "ERROR.OCCURED", //$NON-NLS-1$ 
            "An error has occurred" }, //$NON-NLS-1$ 
        { "ERROR.PAGE.EXPIRED", //$NON-NLS-1$ 
            "Page has expired." }, //$NON-NLS-1$ 
        { "ERROR.TIMESTAMP", //$NON-NLS-1$ 
            "Timestamp" }, //$NON-NLS-1$ 
        { "ERROR.TITLE", //$NON-NLS-1$ 
            "Error" }, //$NON-NLS-1$ 
        { "ERROR.TITLE.UNHANDLED", //$NON-NLS-1$ 
            "Unhandled Error" }, //$NON-NLS-1$ 
        { "ERROR.TITLE.UNHANDLED.ARGS", //$NON-NLS-1$ 
            "Unhandled Error {0} {1}" }, //$NON-NLS-1$ 
        { "ERROR.USERID", //$NON-NLS-1$ 
            "User ID" }, //$NON-NLS-1$ 

        { "ESCALATED.TASKS", //$NON-NLS-1$ 
            "Escalated Tasks" }, //$NON-NLS-1$ 
        { "ESCALATIONS.BY.ME", //$NON-NLS-1$ 
            "Escalations By Me" }, //$NON-NLS-1$ 
        { "ESCALATIONS.FOR.ME", //$NON-NLS-1$ 
            "Escalations For Me" }, //$NON-NLS-1$ 

        { "FAILED.ACTIVITIES", //$NON-NLS-1$ 
            "Failed Activities" }, //$NON-NLS-1$ 
        { "FAILED.UNDO.OPERATIONS", //$NON-NLS-1$ 
            "Failed Compensations" }, //$NON-NLS-1$ 

        { "FILTER.ACTIVITY.EVENT.ALL", //$NON-NLS-1$ 
            "All Events" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.CLAIMED", //$NON-NLS-1$ 
            "Claimed" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.CLAIM_CANCELED", //$NON-NLS-1$ 
            "Claim canceled" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.EXPIRED", //$NON-NLS-1$ 
            "Expired" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.FAILING", //$NON-NLS-1$ 
            "Failing" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.FORCE_COMPLETED", //$NON-NLS-1$ 
            "Force completed" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.FORCE_RETRIED", //$NON-NLS-1$ 
            "Force retried" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.JUMPED", //$NON-NLS-1$ 
            "Jumped" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.MESSAGE_RECEIVED", //$NON-NLS-1$ 
            "Message received" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.READY", //$NON-NLS-1$ 
            "Ready" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.SKIPPED", //$NON-NLS-1$ 
            "Skipped" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.SKIPPED_ON_EXIT_CONDITION", //$NON-NLS-1$ 
            "Skipped on exit condition" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.SKIPPED_ON_REQUEST", //$NON-NLS-1$ 
            "Skipped on request" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.STOPPED", //$NON-NLS-1$ 
            "Stopped" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.EVENT.TERMINATING", //$NON-NLS-1$ 
            "Terminating" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.ASSIGN", //$NON-NLS-1$ 
            "Assign" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.ATOMIC_SQL_SNIPPET_SEQUENCE", //$NON-NLS-1$ 
            "AtomicSQLSnippetSequence" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.COMPENSATE", //$NON-NLS-1$ 
            "Compensate" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.CUSTOM", //$NON-NLS-1$ 
            "Custom" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.EMPTY", //$NON-NLS-1$ 
            "Empty" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.FLOW", //$NON-NLS-1$ 
            "Flow" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.FLOW_END", //$NON-NLS-1$ 
            "FlowEnd" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.FOR_EACH_PARALLEL", //$NON-NLS-1$ 
            "ForEachParallel" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.FOR_EACH_SERIAL", //$NON-NLS-1$ 
            "ForEachSerial" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.INVOKE", //$NON-NLS-1$ 
            "Invoke" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.INVOKE_END", //$NON-NLS-1$ 
            "InvokeEnd" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.INVOKE_INFORMATION_SERVICE", //$NON-NLS-1$ 
            "InvokeInformationService" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.PICK", //$NON-NLS-1$ 
            "Pick" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.PICK_END", //$NON-NLS-1$ 
            "PickEnd" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.RECEIVE", //$NON-NLS-1$ 
            "Receive" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.REPEAT_UNTIL", //$NON-NLS-1$ 
            "RepeatUntil" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.REPLY", //$NON-NLS-1$ 
            "Reply" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.RETHROW", //$NON-NLS-1$ 
            "Rethrow" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.RETRIEVE_SET", //$NON-NLS-1$ 
            "RetrieveSet" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SCOPE", //$NON-NLS-1$ 
            "Scope" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SCOPE_END", //$NON-NLS-1$ 
            "ScopeEnd" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SCRIPT", //$NON-NLS-1$ 
            "Script" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SEQUENCE", //$NON-NLS-1$ 
            "Sequence" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SEQUENCE_END", //$NON-NLS-1$ 
            "SequenceEnd" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SQL_SNIPPET", //$NON-NLS-1$ 
            "SQLSnippet" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.STAFF", //$NON-NLS-1$ 
            "Staff" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SWITCH", //$NON-NLS-1$ 
            "Switch" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.SWITCH_END", //$NON-NLS-1$ 
            "SwitchEnd" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.TERMINATE", //$NON-NLS-1$ 
            "Terminate" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.THROW", //$NON-NLS-1$ 
            "Throw" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.WAIT", //$NON-NLS-1$ 
            "Wait" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.WHILE", //$NON-NLS-1$ 
            "While" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.KIND.WHILE_END", //$NON-NLS-1$ 
            "WhileEnd" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.ALL", //$NON-NLS-1$ 
            "All States" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.CLAIMED", //$NON-NLS-1$ 
            "Claimed" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.EXPIRED", //$NON-NLS-1$ 
            "Expired" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.FAILING", //$NON-NLS-1$ 
            "Failing" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.FINISHED", //$NON-NLS-1$ 
            "Finished" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.INACTIVE", //$NON-NLS-1$ 
            "Inactive" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.PROCESSING_UNDO", //$NON-NLS-1$ 
            "Processing undo" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.READY", //$NON-NLS-1$ 
            "Ready" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.RUNNING", //$NON-NLS-1$ 
            "Running" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.SKIPPED", //$NON-NLS-1$ 
            "Skipped" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.STOPPED", //$NON-NLS-1$ 
            "Stopped" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.TERMINATING", //$NON-NLS-1$ 
            "Terminating" }, //$NON-NLS-1$ 
        { "FILTER.ACTIVITY.STATE.WAITING", //$NON-NLS-1$ 
            "Waiting" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_COMPLETED", //$NON-NLS-1$ 
            "Activity completed" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_EVENT", //$NON-NLS-1$ 
            "Activity event" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_EVENT_CNT", //$NON-NLS-1$ 
            "Activity event count" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_KIND", //$NON-NLS-1$ 
            "Activity kind" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_LAST_USER", //$NON-NLS-1$ 
            "Activity last user name" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_NAME", //$NON-NLS-1$ 
            "Activity name" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_STARTED", //$NON-NLS-1$ 
            "Activity started" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ACT_STATE", //$NON-NLS-1$ 
            "Activity state" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.AIID", //$NON-NLS-1$ 
            "Activity instance ID" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.ATID", //$NON-NLS-1$ 
            "Activity template ID" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.AVG_DUR_ACT", //$NON-NLS-1$ 
            "Average duration of activities" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.AVG_DUR_ACT_PRIMARY", //$NON-NLS-1$ 
            "Average duration of activities (activity template id)" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.AVG_DUR_ACT_SECONDARY", //$NON-NLS-1$ 
            "Average duration of activities" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.AVG_DUR_PRC", //$NON-NLS-1$ 
            "Average duration of processes" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.AVG_DUR_PRC_PRIMARY", //$NON-NLS-1$ 
            "Average duration of processes (process template name or id)" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.AVG_DUR_PRC_SECONDARY", //$NON-NLS-1$ 
            "Average duration of processes" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.EVENT_TIME", //$NON-NLS-1$ 
            "Event time" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.EXCEPTION_TEXT", //$NON-NLS-1$ 
            "Exception text" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_ACT_EVENT", //$NON-NLS-1$ 
            "Number of activity events" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_ACT_EVENT_PRIMARY", //$NON-NLS-1$ 
            "Number of activity events (events)" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_ACT_EVENT_SECONDARY", //$NON-NLS-1$ 
            "Number of activity events" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_ACT_IN_STATE", //$NON-NLS-1$ 
            "Number of activities in state" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_ACT_IN_STATE_PRIMARY", //$NON-NLS-1$ 
            "Number of activities in state (states)" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_ACT_IN_STATE_SECONDARY", //$NON-NLS-1$ 
            "Number of activities in state" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_PRC_EVENT", //$NON-NLS-1$ 
            "Number of process events" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_PRC_EVENT_PRIMARY", //$NON-NLS-1$ 
            "Number of process events (events)" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_PRC_EVENT_SECONDARY", //$NON-NLS-1$ 
            "Number of process events" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_PRC_IN_STATE", //$NON-NLS-1$ 
            "Number of processes in state" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_PRC_IN_STATE_PRIMARY", //$NON-NLS-1$ 
            "Number of processes in state (states)" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.NR_PRC_IN_STATE_SECONDARY", //$NON-NLS-1$ 
            "Number of processes in state" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PIID", //$NON-NLS-1$ 
            "Process instance ID" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_ACT_CNT", //$NON-NLS-1$ 
            "Process activity count" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_ACT_EVENT_CNT", //$NON-NLS-1$ 
            "Process activity event count" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_COMPLETED", //$NON-NLS-1$ 
            "Process completed" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_DELETED", //$NON-NLS-1$ 
            "Process deletion time" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_EVENT", //$NON-NLS-1$ 
            "Process event" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_EVENT_CNT", //$NON-NLS-1$ 
            "Process event count" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_LAST_USER", //$NON-NLS-1$ 
            "Process last user name" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_STARTED", //$NON-NLS-1$ 
            "Process started" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_STATE", //$NON-NLS-1$ 
            "Process state" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_TEMPL_NAME", //$NON-NLS-1$ 
            "Process template name" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRC_WORK_TIME", //$NON-NLS-1$ 
            "Process work time" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PRINCIPAL", //$NON-NLS-1$ 
            "Principal" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.PTID", //$NON-NLS-1$ 
            "Process template ID" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.TIMESLICE_EVENT", //$NON-NLS-1$ 
            "Time slice number" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.TIMESLICE_STATE", //$NON-NLS-1$ 
            "Snapshot number" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.USER_NAME", //$NON-NLS-1$ 
            "User name" }, //$NON-NLS-1$ 
        { "FILTER.COLUMN.VALID_FROM", //$NON-NLS-1$ 
            "Valid From" }, //$NON-NLS-1$ 
        { "FILTER.DATE", //$NON-NLS-1$ 
            "Date:" }, //$NON-NLS-1$ 
        { "FILTER.DURATION", //$NON-NLS-1$ 
            "Duration:" }, //$NON-NLS-1$ 
        { "FILTER.ERROR.EMPTY.VALUE", //$NON-NLS-1$ 
            "Enter a value for the filter" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.EQUAL", //$NON-NLS-1$ 
            "equal" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.GREATER", //$NON-NLS-1$ 
            "greater" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.GREATEREQUAL", //$NON-NLS-1$ 
            "greater equal" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.IN", //$NON-NLS-1$ 
            "in" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.ISNOTNULL", //$NON-NLS-1$ 
            "is not null" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.ISNULL", //$NON-NLS-1$ 
            "is null" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.LIKE", //$NON-NLS-1$ 
            "like" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.NOTEQUAL", //$NON-NLS-1$ 
            "not equal" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.NOTIN", //$NON-NLS-1$ 
            "not in" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.NOTLIKE", //$NON-NLS-1$ 
            "not like" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.SMALLER", //$NON-NLS-1$ 
            "smaller" }, //$NON-NLS-1$ 
        { "FILTER.OPERATOR.SMALLEREQUAL", //$NON-NLS-1$ 
            "smaller equal" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.ALL", //$NON-NLS-1$ 
            "All Events" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.COMPENSATED", //$NON-NLS-1$ 
            "Compensated" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.COMPENSATING", //$NON-NLS-1$ 
            "Compensating" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.COMPENSATION_FAILED", //$NON-NLS-1$ 
            "Compensation failed" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.DELETED", //$NON-NLS-1$ 
            "Deleted" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.FAILING", //$NON-NLS-1$ 
            "Failing" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.MIGRATED", //$NON-NLS-1$ 
            "Migrated" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.RESTARTED", //$NON-NLS-1$ 
            "Restarted" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.RESUMED", //$NON-NLS-1$ 
            "Resumed" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.SUSPENDED", //$NON-NLS-1$ 
            "Suspended" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.EVENT.TERMINATING", //$NON-NLS-1$ 
            "Terminating" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.ALL", //$NON-NLS-1$ 
            "All States" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.COMPENSATED", //$NON-NLS-1$ 
            "Compensated" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.COMPENSATING", //$NON-NLS-1$ 
            "Compensating" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.COMPENSATION_FAILED", //$NON-NLS-1$ 
            "Compensation failed" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.DELETED", //$NON-NLS-1$ 
            "Deleted" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.FAILING", //$NON-NLS-1$ 
            "Failing" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.FINISHED", //$NON-NLS-1$ 
            "Finished" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.INDOUBT", //$NON-NLS-1$ 
            "Indoubt" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.READY", //$NON-NLS-1$ 
            "Ready" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.RUNNING", //$NON-NLS-1$ 
            "Running" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.SUSPENDED", //$NON-NLS-1$ 
            "Suspended" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "FILTER.PROCESS.STATE.TERMINATING", //$NON-NLS-1$ 
            "Terminating" }, //$NON-NLS-1$ 
        { "FILTER.TIME", //$NON-NLS-1$ 
            "Time:" }, //$NON-NLS-1$ 

        { "FORCE.CASE.EXECUTION.BRANCH", //$NON-NLS-1$ 
            "Branch" }, //$NON-NLS-1$ 
        { "FORCE.CASE.EXECUTION.DIALOG.LINKLIST", //$NON-NLS-1$ 
            "List of cases." }, //$NON-NLS-1$ 
        { "FORCE.CASE.EXECUTION.DIALOG.TITLE", //$NON-NLS-1$ 
            "Force Case Navigation" }, //$NON-NLS-1$ 
        { "FORCE.CASE.EXECUTION.DIALOG.USAGE", //$NON-NLS-1$ 
            "Select the case that is to be executed." }, //$NON-NLS-1$ 
        { "FORCE.NAVIGATION.DIALOG.LINKLIST", //$NON-NLS-1$ 
            "List of outgoing links" }, //$NON-NLS-1$ 
        { "FORCE.NAVIGATION.DIALOG.TITLE", //$NON-NLS-1$ 
            "Force Navigation of Activity" }, //$NON-NLS-1$ 
        { "FORCE.NAVIGATION.DIALOG.USAGE", //$NON-NLS-1$ 
            "Select the links that are to be followed." }, //$NON-NLS-1$ 

        { "GRAPH.TYPE.BAR", //$NON-NLS-1$ 
            "Bar" }, //$NON-NLS-1$ 
        { "GRAPH.TYPE.LINE", //$NON-NLS-1$ 
            "Line" }, //$NON-NLS-1$ 
        { "GRAPH.TYPE.PIE", //$NON-NLS-1$ 
            "Pie" }, //$NON-NLS-1$ 

        { "HELP", //$NON-NLS-1$ 
            "Help" }, //$NON-NLS-1$ 
        { "HELP.NO.RESULTS.FOUND", //$NON-NLS-1$ 
            "There are no database entries found with your selected search criteria" }, //$NON-NLS-1$ 
        { "HELP.NOT_IMPLEMENTED", //$NON-NLS-1$ 
            "This feature is not contained in this version of Business Process Choreographer Observer" }, //$NON-NLS-1$ 
        { "HELP.ON.ERROR", //$NON-NLS-1$ 
            "Search for more information." }, //$NON-NLS-1$ 
        { "HELP.TITLE", //$NON-NLS-1$ 
            "Help" }, //$NON-NLS-1$ 
        { "HELPDISPATCHER.INFOCENTER", //$NON-NLS-1$ 
            "For more information about the Business Process Choreographer Explorer, visit the <A HREF={0} TARGET=\"_blank\">Information Center</A>" }, //$NON-NLS-1$ 
        { "HELPDISPATCHER.INFOCENTERLINK", //$NON-NLS-1$ 
            "Information Center" }, //$NON-NLS-1$ 
        { "HELPDISPATCHER.NAVIGATORHELP", //$NON-NLS-1$ 
            "For general information about the usage of the Business Process Choreographer Explorer, see the <A HREF=\"{0}/doc{1}/u8navigator.html\" TARGET=\"_blank\">Navigator Help pages</A>." }, //$NON-NLS-1$ 
        { "HELPDISPATCHER.NAVIGATORLINK", //$NON-NLS-1$ 
            "Navigator Help page" }, //$NON-NLS-1$ 
        { "HELPDISPATCHER.ONLINEHELP", //$NON-NLS-1$ 
            "To find more information about the current page, click the help icon" }, //$NON-NLS-1$ 
        { "HELPDISPATCHER.TITLE", //$NON-NLS-1$ 
            "Help" }, //$NON-NLS-1$ 

        { "HINT.ACTIVEX.REQUIRED", //$NON-NLS-1$ 
            "Please enable ActiveX support in your Internet Explorer." }, //$NON-NLS-1$ 
        { "HINT.JAVASCRIPT.REQUIRED", //$NON-NLS-1$ 
            "Please enable Java Script." }, //$NON-NLS-1$ 

        { "IHELP.ACTIVITY", //$NON-NLS-1$ 
            "Use this page to view details about an activity and its associated process." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Use this page to complete the activity and jump to the selected target activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.CORRELATIONSETS", //$NON-NLS-1$ 
            "Use this page to initialize, uninitialize, or modify correlation sets for an activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.FORCE.COMPLETE", //$NON-NLS-1$ 
            "Use this page to force the completion of an activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.FORCE.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Use this page to force the completion of the activity and jump to the selected target activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.FORCE.COMPLETE.WITH.FAULT", //$NON-NLS-1$ 
            "Use this page to force the completion of an activity with a fault message." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.FORCE.COMPLETE.WITH.OUTPUT", //$NON-NLS-1$ 
            "Use this page to force the completion of an activity with an output message." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with activities." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.JUMP", //$NON-NLS-1$ 
            "Use this page to jump from the source activity to a selected target activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.LIST", //$NON-NLS-1$ 
            "Use this page to view the activities for a process instance." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.REPAIR.FOR.EACH", //$NON-NLS-1$ 
            "The evaluation of counter values for the For Each activity failed." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.REPAIR.JOIN.CONDITION", //$NON-NLS-1$ 
            "The evaluation of the join condition for the activity failed." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.RESTART", //$NON-NLS-1$ 
            "Use this page to restart an activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.SEND.EVENT", //$NON-NLS-1$ 
            "Use this page to send a message to a waiting activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.TIMER", //$NON-NLS-1$ 
            "Use this page to reschedule an activity." }, //$NON-NLS-1$ 
        { "IHELP.ACTIVITY.VARIABLES", //$NON-NLS-1$ 
            "Use this page to view and modify the variables for an activity." }, //$NON-NLS-1$ 
        { "IHELP.ALL.PROCESS.TEMPLATES.VERSIONS", //$NON-NLS-1$ 
            "Use this page to view all versions of all process templates." }, //$NON-NLS-1$ 
        { "IHELP.APPLICATION.COMPONENT.INFORMATION", //$NON-NLS-1$ 
            "Use this page to display information about the application component." }, //$NON-NLS-1$ 
        { "IHELP.BSM.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Use this page to work with process instances for business state machines." }, //$NON-NLS-1$ 
        { "IHELP.BSM.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to view process templates for business state machines on which you can work." }, //$NON-NLS-1$ 
        { "IHELP.COMPENSATION.IN.DOUBT", //$NON-NLS-1$ 
            "Use this page to act on compensation actions that failed" }, //$NON-NLS-1$ 
        { "IHELP.CRITICAL.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Use this page to work with process instances that contain failed activities." }, //$NON-NLS-1$ 
        { "IHELP.CUSTOMIZATION", //$NON-NLS-1$ 
            "Use this page to customize the views that are shown in the navigation tree for this instance of Business Process Choreographer Explorer. You can also define the view that your users see when they log in." }, //$NON-NLS-1$ 
        { "IHELP.DEFINE.VIEWS", //$NON-NLS-1$ 
            "Use this page to define customized views. You can search for process templates, process instances, activity instances, task templates, or task instances that meet your specified search criteria." }, //$NON-NLS-1$ 
        { "IHELP.DEFINE.VIEWS.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Use this page to define customized views. You can search for activity instances that meet your specified search criteria." }, //$NON-NLS-1$ 
        { "IHELP.DEFINE.VIEWS.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Use this page to define customized views. You can search for process instances that meet your specified search criteria." }, //$NON-NLS-1$ 
        { "IHELP.DEFINE.VIEWS.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to define customized views. You can search for process templates that meet your specified search criteria." }, //$NON-NLS-1$ 
        { "IHELP.DEFINE.VIEWS.TASK.INSTANCES", //$NON-NLS-1$ 
            "Use this page to define customized views. You can search for task instances that meet your specified search criteria." }, //$NON-NLS-1$ 
        { "IHELP.DEFINE.VIEWS.TASK.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to define customized views. You can search for task templates that meet your specified search criteria." }, //$NON-NLS-1$ 
        { "IHELP.DIALOG.SUSPEND.PROCESS", //$NON-NLS-1$ 
            "Use this dialog to suspend a process instance." }, //$NON-NLS-1$ 
        { "IHELP.DIALOG.SUSPEND.TASK", //$NON-NLS-1$ 
            "Use this dialog to suspend a task." }, //$NON-NLS-1$ 
        { "IHELP.ERROR.DETAILS", //$NON-NLS-1$ 
            "This page shows details of an error which occurred." }, //$NON-NLS-1$ 
        { "IHELP.ESCALATED.TASKS", //$NON-NLS-1$ 
            "Use this page to work with escalated tasks." }, //$NON-NLS-1$ 
        { "IHELP.ESCALATION.INFORMATION", //$NON-NLS-1$ 
            "Use this page to display information about the escalation and, optionally, to act on the escalation." }, //$NON-NLS-1$ 
        { "IHELP.ESCALATIONS", //$NON-NLS-1$ 
            "Use this page to view your escalations." }, //$NON-NLS-1$ 
        { "IHELP.FAILED.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Use this page to work with failed activities." }, //$NON-NLS-1$ 
        { "IHELP.FAILED.UNDO.OPERATION", //$NON-NLS-1$ 
            "Use this page to display information about the failed undo operation and, optionally, to repair this operation." }, //$NON-NLS-1$ 
        { "IHELP.FAILED.UNDO.OPERATION.LIST", //$NON-NLS-1$ 
            "Use this page to work with compensation actions that failed." }, //$NON-NLS-1$ 
        { "IHELP.HOVER", //$NON-NLS-1$ 
            "More information about this page." }, //$NON-NLS-1$ 
        { "IHELP.INSTANCE.COMPENSATABLE.PROCESSES", //$NON-NLS-1$ 
            "Use this page to terminate selected process instances with compensation." }, //$NON-NLS-1$ 
        { "IHELP.INSTANCE.MONITOR", //$NON-NLS-1$ 
            "Use this page to view the status of the activities in a process instance." }, //$NON-NLS-1$ 
        { "IHELP.MANAGE.MY.ABSENCE", //$NON-NLS-1$ 
            "Use this page to manage your absence settings. " //$NON-NLS-1$ 
                + "If you intend to be absent, " //$NON-NLS-1$ 
                + "select the absence checkbox and specify who your substitutes are. " //$NON-NLS-1$ 
                + "Your substitutes receive your work assignments while you are absent." }, //$NON-NLS-1$ 
        { "IHELP.MANAGE.USER.ABSENCE", //$NON-NLS-1$ 
            "Use this page to manage absence settings for other users. " //$NON-NLS-1$ 
                + "Enter the user's name, select the absence checkbox, " //$NON-NLS-1$ 
                + "and specify the user's substitutes. " //$NON-NLS-1$ 
                + "The substitutes receive the work assignments for the absent user." }, //$NON-NLS-1$ 
        { "IHELP.MY.DELEGATES", //$NON-NLS-1$ 
            "If you have more than one substitute, use a comma to separate the names, for example, user1, user2." }, //$NON-NLS-1$ 
        { "IHELP.MY.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to view process templates on which you can work." }, //$NON-NLS-1$ 
        { "IHELP.MY.TODOS", //$NON-NLS-1$ 
            "Use this page to work on tasks that are assigned to you." }, //$NON-NLS-1$ 
        { "IHELP.OBSERVER.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "This page displays information about process instances grouped by their most recent event. The list is sorted by the timestamp of the earliest event of an instance." }, //$NON-NLS-1$ 
        { "IHELP.OBSERVER.SEARCH.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to define search criteria for the selected report." }, //$NON-NLS-1$ 
        { "IHELP.OPERATION.SELECTION", //$NON-NLS-1$ 
            "Use this page to select an operation to start a process instance." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.ACTIVITIES.SKIP", //$NON-NLS-1$ 
            "Use this page to skip activities and, optionally, to view and modify the variables for activities." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.FAULT.MESSAGE", //$NON-NLS-1$ 
            "Use this page to view the results of a business process that you started." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.INFORMATION", //$NON-NLS-1$ 
            "Use this page to view information about a process instance and, optionally, to work on the process instance." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Use this page to provide the input that is needed to start an instance of a business process." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with process instances." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.INSTANCES.ADMINISTERED.BY.ME", //$NON-NLS-1$ 
            "Use this page to work with process instances for which you are the process administrator." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.INSTANCES.FOR.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to work with process instances that belong to specific process templates." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.INSTANCES.STARTED.BY.ME", //$NON-NLS-1$ 
            "Use this page to view information about process instances that you started." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.MONITOR", //$NON-NLS-1$ 
            "Use this page to view a graphical image of the process instance." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Use this page to view the results of a business process that you started." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.TEMPLATE", //$NON-NLS-1$ 
            "Use this page to view information about a process template." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to view process templates on which you can work." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.TEMPLATE.VERSIONS", //$NON-NLS-1$ 
            "Use this page to view all versions of a process template." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.TEMPLATES.LIST", //$NON-NLS-1$ 
            "This page displays a list of process templates according to the search criteria" }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.WORKITEM.CREATE", //$NON-NLS-1$ 
            "Use this page to create work items for a process instance." }, //$NON-NLS-1$ 
        { "IHELP.PROCESS.WORKITEMS", //$NON-NLS-1$ 
            "Use this page to transfer or delete work items for a process instance." }, //$NON-NLS-1$ 
        { "IHELP.PROCESSTEMPLATE.MONITOR", //$NON-NLS-1$ 
            "Use this page to view a graphical image of the process template." }, //$NON-NLS-1$ 
        { "IHELP.RELATED.PROCESSES", //$NON-NLS-1$ 
            "Use this page to work with process instances that relate to specific process instances." }, //$NON-NLS-1$ 
        { "IHELP.SAVE", //$NON-NLS-1$ 
            "Use this page to save your self defined view." }, //$NON-NLS-1$ 
        { "IHELP.SEARCH.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Use this page to search for activity instances and to define personalized views." }, //$NON-NLS-1$ 
        { "IHELP.SEARCH.CRITERIA", //$NON-NLS-1$ 
            "Use this page to define search criteria for the selected report." }, //$NON-NLS-1$ 
        { "IHELP.SEARCH.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Use this page to search for process instances and to define personalized views." }, //$NON-NLS-1$ 
        { "IHELP.SEARCH.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to search for process templates and to define personalized views." }, //$NON-NLS-1$ 
        { "IHELP.SEARCH.TASK.INSTANCES", //$NON-NLS-1$ 
            "Use this page to search for task instances and to define personalized views." }, //$NON-NLS-1$ 
        { "IHELP.SEARCH.TASK.TEMPLATES", //$NON-NLS-1$ 
            "Use this page to search for task templates and to define personalized views." }, //$NON-NLS-1$ 
        { "IHELP.STOPPED.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Use this page to work with stopped activities." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.ACTIVITY.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of this customized activity instances view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.PRIVATE.ACTIVITY.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your personalized activity instances view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.PRIVATE.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your personalized process instances view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.PRIVATE.PROCESS.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your personalized process templates view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.PRIVATE.TASK.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your personalized task instances view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.PRIVATE.TASK.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your personalized task templates view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of this customized process instances view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.PROCESS.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of this customized process templates view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.TASK.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of this customized task instances view." }, //$NON-NLS-1$ 
        { "IHELP.STOREDQUERY.TASK.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of this customized task templates view." }, //$NON-NLS-1$ 
        { "IHELP.TASK.INFORMATION", //$NON-NLS-1$ 
            "Use this page to display information about the task and, optionally, to work on the task." }, //$NON-NLS-1$ 
        { "IHELP.TASK.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Use this page to provide the input that is needed to start an instance of a human task process." }, //$NON-NLS-1$ 
        { "IHELP.TASK.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with task instances." }, //$NON-NLS-1$ 
        { "IHELP.TASK.INSTANCES.ADMINISTERED.BY.ME", //$NON-NLS-1$ 
            "Use this page to work with task instances for which you have administration rights." }, //$NON-NLS-1$ 
        { "IHELP.TASK.INSTANCES.ALL", //$NON-NLS-1$ 
            "Use this page to work with task instances for which you have access rights." }, //$NON-NLS-1$ 
        { "IHELP.TASK.INSTANCES.STARTED.BY.ME", //$NON-NLS-1$ 
            "Use this page to work with task instances that you created or started." }, //$NON-NLS-1$ 
        { "IHELP.TASK.MESSAGE", //$NON-NLS-1$ 
            "Use this page to provide the data required to complete the task." }, //$NON-NLS-1$ 
        { "IHELP.TASK.RESTART", //$NON-NLS-1$ 
            "Use this page to restart a task." }, //$NON-NLS-1$ 
        { "IHELP.TASK.TEMPLATE", //$NON-NLS-1$ 
            "Use this page to view information about a task template." }, //$NON-NLS-1$ 
        { "IHELP.TASK.TEMPLATE.DETAILS", //$NON-NLS-1$ 
            "Use this page to work with a task template." }, //$NON-NLS-1$ 
        { "IHELP.TASK.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to view task templates on which you can work." }, //$NON-NLS-1$ 
        { "IHELP.TASK.TIMERS", //$NON-NLS-1$ 
            "Use this page to reschedule a task." }, //$NON-NLS-1$ 
        { "IHELP.TASK.WORKITEM.CREATE", //$NON-NLS-1$ 
            "Use this page to create work items for a task instance." }, //$NON-NLS-1$ 
        { "IHELP.TASK.WORKITEM.OWNER.TRANSFER", //$NON-NLS-1$ 
            "Use this page to transfer selected tasks to another user." }, //$NON-NLS-1$ 
        { "IHELP.TASK.WORKITEMS", //$NON-NLS-1$ 
            "Use this page to transfer or delete work items for a task instance." }, //$NON-NLS-1$ 
        { "IHELP.TERMINATED.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Use this page to work with terminated process instances." }, //$NON-NLS-1$ 
        { "IHELP.UNHANDLED.ERROR.DETAILS", //$NON-NLS-1$ 
            "This page shows the details of an unhandled error. " //$NON-NLS-1$ 
                + "Click the relevant button to continue working." }, //$NON-NLS-1$ 
        { "IHELP.USER.NAME", //$NON-NLS-1$ 
            "Provide the user name of the absent person." }, //$NON-NLS-1$ 
        { "IHELP.USERDEFINED.ACTIVITY.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your search for activity instances." }, //$NON-NLS-1$ 
        { "IHELP.USERDEFINED.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your search for process instances." }, //$NON-NLS-1$ 
        { "IHELP.USERDEFINED.PROCESS.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your search for process templates." }, //$NON-NLS-1$ 
        { "IHELP.USERDEFINED.TASK.INSTANCE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your search for task instances." }, //$NON-NLS-1$ 
        { "IHELP.USERDEFINED.TASK.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Use this page to work with the results of your search for task templates." }, //$NON-NLS-1$ 
        { "IHELP.WORKITEM.CREATE.REASON", //$NON-NLS-1$ 
            "To create a new work item, select one or more reasons from the list." }, //$NON-NLS-1$ 

        { "INITIATED.TASK.INSTANCES", //$NON-NLS-1$ 
            "Initiated By Me" }, //$NON-NLS-1$ 

        { "INTERVAL_DAY", //$NON-NLS-1$ 
            "days" }, //$NON-NLS-1$ 
        { "INTERVAL_HOUR", //$NON-NLS-1$ 
            "hours" }, //$NON-NLS-1$ 
        { "INTERVAL_MILLISECOND", //$NON-NLS-1$ 
            "milliseconds" }, //$NON-NLS-1$ 
        { "INTERVAL_MINUTE", //$NON-NLS-1$ 
            "minutes" }, //$NON-NLS-1$ 
        { "INTERVAL_MONTH", //$NON-NLS-1$ 
            "months" }, //$NON-NLS-1$ 
        { "INTERVAL_QUARTER", //$NON-NLS-1$ 
            "quarters" }, //$NON-NLS-1$ 
        { "INTERVAL_SECOND", //$NON-NLS-1$ 
            "seconds" }, //$NON-NLS-1$ 
        { "INTERVAL_WEEK", //$NON-NLS-1$ 
            "weeks" }, //$NON-NLS-1$ 
        { "INTERVAL_YEAR", //$NON-NLS-1$ 
            "years" }, //$NON-NLS-1$ 

        { "LINK.PROCESS.INSTANCE.DETAILS", //$NON-NLS-1$ 
            "View details about this process instance" }, //$NON-NLS-1$ 
        { "LINK.PROCESS.TEMPLATE.DETAILS", //$NON-NLS-1$ 
            "View details about this process template" }, //$NON-NLS-1$ 

        { "LOGIN.BUTTON", //$NON-NLS-1$ 
            "Login" }, //$NON-NLS-1$ 
        { "LOGIN.ERROR", //$NON-NLS-1$ 
            "Your user ID and password do not match" }, //$NON-NLS-1$ 
        { "LOGIN.HEAD.TEXT", //$NON-NLS-1$ 
            "Welcome to Business Process Choreographer Explorer." }, //$NON-NLS-1$ 
        { "LOGIN.NOCOOKIES", //$NON-NLS-1$ 
            "You have to enable the cookie support of your browser" }, //$NON-NLS-1$ 
        { "LOGIN.PASSWORD", //$NON-NLS-1$ 
            "Password:" }, //$NON-NLS-1$ 
        { "LOGIN.TEXT", //$NON-NLS-1$ 
            "The page you requested is only available to registered users. " //$NON-NLS-1$ 
                + "Enter your username and password and click Login." }, //$NON-NLS-1$ 
        { "LOGIN.TITLE", //$NON-NLS-1$ 
            "Process Choreographer Explorer Login" }, //$NON-NLS-1$ 
        { "LOGIN.USERID", //$NON-NLS-1$ 
            "User Name:" }, //$NON-NLS-1$ 
        { "LOGOUT", //$NON-NLS-1$ 
            "Logout" }, //$NON-NLS-1$ 

        { "MESSAGE.ACTIVITY.STATE.FILTER.STOP.REASON", //$NON-NLS-1$ 
            "The activity filter State Stopped is required if a Stop Reason Filter is selected." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.LIST.COLUMNS.MAX", //$NON-NLS-1$ 
            "You cannot specify more than 50 list columns." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.REPLACED", //$NON-NLS-1$ 
            "Search has been replaced." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.SAVE.DUPLICATE.NAME", //$NON-NLS-1$ 
            "The name already exists. Choose another one and try again." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.SAVE.NO.NAME", //$NON-NLS-1$ 
            "No name has been specified." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.SAVED", //$NON-NLS-1$ 
            "Search has been saved." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.THRESHOLD.DEFAULT", //$NON-NLS-1$ 
            "Default is {0}." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.THRESHOLD.MAX", //$NON-NLS-1$ 
            "You cannot specify more than {0}." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.VALID.NUMBER", //$NON-NLS-1$ 
            "You must specify a valid number." }, //$NON-NLS-1$ 
        { "MESSAGE.SEARCH.VALIDATION", //$NON-NLS-1$ 
            "Validation error!" }, //$NON-NLS-1$ 
        { "MESSAGE.TOOMANY.CUSTOM.PROPERTIES", //$NON-NLS-1$ 
            "You cannot specify more than 10 custom properties as filter criteria and list columns." }, //$NON-NLS-1$ 
        { "MESSAGE.TOOMANY.QUERY.PROPERTIES", //$NON-NLS-1$ 
            "You cannot specify more than 10 query properties as filter criteria and list columns." }, //$NON-NLS-1$ 
        { "MESSAGE.VARIABLE.SAVED", //$NON-NLS-1$ 
            "The variable has been saved." }, //$NON-NLS-1$ 
        { "MESSAGE.VARIABLE.VALIDATION", //$NON-NLS-1$ 
            "Validation error, the variable has not been saved!" }, //$NON-NLS-1$ 

        { "MY.ESCALATIONS", //$NON-NLS-1$ 
            "My Escalations" }, //$NON-NLS-1$ 
        { "MY.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Currently Valid" }, //$NON-NLS-1$ 
        { "MY.TASK.TEMPLATES", //$NON-NLS-1$ 
            "My Task Templates" }, //$NON-NLS-1$ 
        { "MY.TASKS", //$NON-NLS-1$ 
            "My To-dos" }, //$NON-NLS-1$ 

        { "NAVIGATION", //$NON-NLS-1$ 
            "Navigation" }, //$NON-NLS-1$ 
        { "NAVIGATION.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Activity Instances" }, //$NON-NLS-1$ 
        { "NAVIGATION.GRAPHS", //$NON-NLS-1$ 
            "Charts" }, //$NON-NLS-1$ 
        { "NAVIGATION.GRAPHS.ACTIVITIES.BY_PERIOD", //$NON-NLS-1$ 
            "Activities by period" }, //$NON-NLS-1$ 
        { "NAVIGATION.GRAPHS.ACTIVITIES.BY_STATE", //$NON-NLS-1$ 
            "Activity snapshot" }, //$NON-NLS-1$ 
        { "NAVIGATION.GRAPHS.PROCESSES.BY_PERIOD", //$NON-NLS-1$ 
            "Processes by period" }, //$NON-NLS-1$ 
        { "NAVIGATION.GRAPHS.PROCESSES.BY_STATE", //$NON-NLS-1$ 
            "Process snapshot" }, //$NON-NLS-1$ 
        { "NAVIGATION.LISTS", //$NON-NLS-1$ 
            "Lists" }, //$NON-NLS-1$ 
        { "NAVIGATION.LISTS.ACTIVITIES", //$NON-NLS-1$ 
            "Activities" }, //$NON-NLS-1$ 
        { "NAVIGATION.LISTS.HUMAN", //$NON-NLS-1$ 
            "Users" }, //$NON-NLS-1$ 
        { "NAVIGATION.LISTS.PROCESSES", //$NON-NLS-1$ 
            "Processes" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.ASYNC", //$NON-NLS-1$ 
            "Run the report asynchronously" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.CLOSEPOPUP", //$NON-NLS-1$ 
            "Close pop-up menu" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.COPY", //$NON-NLS-1$ 
            "Copy the view" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.DELETE", //$NON-NLS-1$ 
            "Delete the view" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.EXPORT", //$NON-NLS-1$ 
            "Export the report result" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.MODIFY", //$NON-NLS-1$ 
            "Modify the view" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.MOVEDOWN", //$NON-NLS-1$ 
            "Move the view down" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.MOVEUP", //$NON-NLS-1$ 
            "Move the view up" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.SEARCH", //$NON-NLS-1$ 
            "New search" }, //$NON-NLS-1$ 
        { "NAVIGATION.MENU.SHOWPOPUP", //$NON-NLS-1$ 
            "Show pop-up menu" }, //$NON-NLS-1$ 
        { "NAVIGATION.OVERVIEW", //$NON-NLS-1$ 
            "Overview" }, //$NON-NLS-1$ 
        { "NAVIGATION.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Process Instances" }, //$NON-NLS-1$ 
        { "NAVIGATION.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Process Templates" }, //$NON-NLS-1$ 
        { "NAVIGATION.STATISTICS", //$NON-NLS-1$ 
            "Reports" }, //$NON-NLS-1$ 
        { "NAVIGATION.TASK.ESCALATIONS", //$NON-NLS-1$ 
            "Escalations" }, //$NON-NLS-1$ 
        { "NAVIGATION.TASK.INSTANCES", //$NON-NLS-1$ 
            "Task Instances" }, //$NON-NLS-1$ 
        { "NAVIGATION.TASK.TEMPLATES", //$NON-NLS-1$ 
            "Task Templates" }, //$NON-NLS-1$ 
        { "NAVIGATION.USERQUERIES", //$NON-NLS-1$ 
            "User Defined Lists" }, //$NON-NLS-1$ 
        { "NAVIGATION.USERQUERIES.ACTIVITIES", //$NON-NLS-1$ 
            "Activity Reports" }, //$NON-NLS-1$ 
        { "NAVIGATION.USERQUERIES.NEWQUERY", //$NON-NLS-1$ 
            "Create New Report" }, //$NON-NLS-1$ 
        { "NAVIGATION.USERQUERIES.PROCESSES", //$NON-NLS-1$ 
            "Process Reports" }, //$NON-NLS-1$ 
        { "NAVIGATION.VIEWS", //$NON-NLS-1$ 
            "Views" }, //$NON-NLS-1$ 
        { "NAVIGATION.WORKPROCESS", //$NON-NLS-1$ 
            "Process Navigation" }, //$NON-NLS-1$ 
        { "NO.CONNECTION.TO.COMP", //$NON-NLS-1$ 
            "An error occurred when trying to connect to compensation." }, //$NON-NLS-1$ 
        { "NO.CONNECTION.TO.WPC", //$NON-NLS-1$ 
            "An error occurred when trying to connect to the business process engine." }, //$NON-NLS-1$ 
        { "NO.CORRELATION.SETS", //$NON-NLS-1$ 
            "No correlation sets are available" }, //$NON-NLS-1$ 
        { "NOT.DEFINED", //$NON-NLS-1$ 
            "-" }, //$NON-NLS-1$ 

        { "PROCESS.ACTIVITY.ACTIVATED", //$NON-NLS-1$ 
            "Activated" }, //$NON-NLS-1$ 
        { "PROCESS.ACTIVITY.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "PROCESS.ACTIVITY.NAME", //$NON-NLS-1$ 
            "Name" }, //$NON-NLS-1$ 
        { "PROCESS.ACTIVITY.STATE", //$NON-NLS-1$ 
            "State" }, //$NON-NLS-1$ 
        { "PROCESS.ADMINISTRATORS", //$NON-NLS-1$ 
            "Administrators" }, //$NON-NLS-1$ 
        { "PROCESS.DESCRIPTION", //$NON-NLS-1$ 
            "Description" }, //$NON-NLS-1$ 
        { "PROCESS.DOCUMENTATION", //$NON-NLS-1$ 
            "Documentation" }, //$NON-NLS-1$ 
        { "PROCESS.EVENT.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "PROCESS.EVENT.MIGRATED", //$NON-NLS-1$ 
            "Migrated" }, //$NON-NLS-1$ 
        { "PROCESS.EVENT.NAME", //$NON-NLS-1$ 
            "Event Name" }, //$NON-NLS-1$ 
        { "PROCESS.EVENT.RESTARTED", //$NON-NLS-1$ 
            "Restarted" }, //$NON-NLS-1$ 
        { "PROCESS.EVENT.RESUMED", //$NON-NLS-1$ 
            "Resumed" }, //$NON-NLS-1$ 
        { "PROCESS.EVENT.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "PROCESS.INPUT", //$NON-NLS-1$ 
            "Process Input (Process Input Message)" }, //$NON-NLS-1$ 
        { "PROCESS.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Process Input Message" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.COMPLETED", //$NON-NLS-1$ 
            "Completed:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.ELAPSED_TIME", //$NON-NLS-1$ 
            "Elapsed Time in seconds:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.HELP.NUMBER.ACTIVITIES", //$NON-NLS-1$ 
            "Number of Activities found" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.IHELP", //$NON-NLS-1$ 
            "This page displays information about a single process instance." }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.INSTANCE_NAME", //$NON-NLS-1$ 
            "Instance Name or ID:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.LIST.ACTIVITY_NAME", //$NON-NLS-1$ 
            "Activity Name or ID" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.LIST.EVENTS", //$NON-NLS-1$ 
            "events" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.LIST.STATE", //$NON-NLS-1$ 
            "state" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.LIST.TIMESTAMP", //$NON-NLS-1$ 
            "Timestamp" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.LIST.TITLE", //$NON-NLS-1$ 
            "Activity List" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.PI.LIST.EVENT", //$NON-NLS-1$ 
            "Event" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.PI.LIST.TIMESTAMP", //$NON-NLS-1$ 
            "Timestamp" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.PI.LIST.TITLE", //$NON-NLS-1$ 
            "Process Events" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.STARTED", //$NON-NLS-1$ 
            "Started:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.STATE", //$NON-NLS-1$ 
            "State:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.STATISTIC.AVGDURATION", //$NON-NLS-1$ 
            "Average duration of ''{0}'' [ms]:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.STATISTIC.FAILED", //$NON-NLS-1$ 
            "Number of failed instances:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.STATISTIC.HELP", //$NON-NLS-1$ 
            "The information on this page is based on content of the report database." }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.STATISTIC.INSTCOUNT", //$NON-NLS-1$ 
            "Number of  ''{0}'' instances:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.TAB.ACTIVITY", //$NON-NLS-1$ 
            "Activity" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.TAB.LINK", //$NON-NLS-1$ 
            "Link" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.TAB.OTHER", //$NON-NLS-1$ 
            "Other" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.TAB.SCOPE", //$NON-NLS-1$ 
            "Scope" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.TAB.VARIABLE", //$NON-NLS-1$ 
            "Variable" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.TEMPLATE_NAME", //$NON-NLS-1$ 
            "Process Template Name:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.TITLE", //$NON-NLS-1$ 
            "Process Instance Detail" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.VALID_FROM", //$NON-NLS-1$ 
            "Valid From:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCE.DETAIL.WORK_TIME", //$NON-NLS-1$ 
            "Work Time in seconds:" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.LIST.ACTIVE", //$NON-NLS-1$ 
            "active" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.LIST.ACTIVITIES", //$NON-NLS-1$ 
            "activities" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.LIST.EVENTS", //$NON-NLS-1$ 
            "events" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.LIST.INSTANCE_NAME", //$NON-NLS-1$ 
            "Instance ID" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.LIST.TEMPLATE_NAME", //$NON-NLS-1$ 
            "Template Name" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.LIST.VALID_FROM", //$NON-NLS-1$ 
            "Valid From" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.COMPENSATED", //$NON-NLS-1$ 
            "Compensated" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.COMPENSATING", //$NON-NLS-1$ 
            "Compensating" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.RESUMED", //$NON-NLS-1$ 
            "Resumed" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.SUSPENDED", //$NON-NLS-1$ 
            "Suspended" }, //$NON-NLS-1$ 
        { "PROCESS.INSTANCES.STATE.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "PROCESS.KIND.SUBPROCESS", //$NON-NLS-1$ 
            "Subprocess" }, //$NON-NLS-1$ 
        { "PROCESS.KIND.TOPLEVEL", //$NON-NLS-1$ 
            "Top level process" }, //$NON-NLS-1$ 
        { "PROCESS.NAME", //$NON-NLS-1$ 
            "Process Instance Name" }, //$NON-NLS-1$ 
        { "PROCESS.OUTPUT", //$NON-NLS-1$ 
            "Process Output (Process Output Message)" }, //$NON-NLS-1$ 
        { "PROCESS.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Process Output Message" }, //$NON-NLS-1$ 
        { "PROCESS.READERS", //$NON-NLS-1$ 
            "Readers" }, //$NON-NLS-1$ 
        { "PROCESS.SELECT.INSTANCES.FOR.COMPENSATION", //$NON-NLS-1$ 
            "Terminate Process Instances" }, //$NON-NLS-1$ 
        { "PROCESS.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "PROCESS.STARTER", //$NON-NLS-1$ 
            "Starter" }, //$NON-NLS-1$ 
        { "PROCESS.STATE", //$NON-NLS-1$ 
            "State" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.COMPENSATED", //$NON-NLS-1$ 
            "Compensated" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.COMPENSATING", //$NON-NLS-1$ 
            "Compensating" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.COMPENSATION.FAILED", //$NON-NLS-1$ 
            "Compensation Failed" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.DELETED", //$NON-NLS-1$ 
            "Deleted" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.FAILING", //$NON-NLS-1$ 
            "Failing" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.FINISHED", //$NON-NLS-1$ 
            "Finished" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.IN.ERROR", //$NON-NLS-1$ 
            "In Error" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.INDOUBT", //$NON-NLS-1$ 
            "In Doubt" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.READY", //$NON-NLS-1$ 
            "Ready" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.RUNNING", //$NON-NLS-1$ 
            "Running" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.SUSPENDED", //$NON-NLS-1$ 
            "Suspended" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.SUSPENDING", //$NON-NLS-1$ 
            "Suspending" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.TERMINATING", //$NON-NLS-1$ 
            "Terminating" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.VIEW", //$NON-NLS-1$ 
            "Process State View" }, //$NON-NLS-1$ 
        { "PROCESS.STATE.VIEWING", //$NON-NLS-1$ 
            "View Process State" }, //$NON-NLS-1$ 
        { "PROCESS.STRUCTURE.VIEW", //$NON-NLS-1$ 
            "Process Structure View" }, //$NON-NLS-1$ 
        { "PROCESS.STRUCTURE.VIEWING", //$NON-NLS-1$ 
            "View Structure" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.CAN.RUN.INTERRUPTED", //$NON-NLS-1$ 
            "Can Run Interrupted" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.CAN.RUN.SYNCHRONOUSLY", //$NON-NLS-1$ 
            "Can Run Synchronously" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.CREATED", //$NON-NLS-1$ 
            "Created" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.DELETE.ON.COMPLETION", //$NON-NLS-1$ 
            "Delete on Completion" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.DESCRIPTION", //$NON-NLS-1$ 
            "Description" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.DETAIL.STATISTIC.LINK", //$NON-NLS-1$ 
            "Detailed process template report" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.FAULT.MESSAGE.TYPE", //$NON-NLS-1$ 
            "Fault Message Type" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.FAULT.MESSAGE.TYPE.SYSTEM", //$NON-NLS-1$ 
            "Fault Message Type System" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.INPUT.MESSAGE.TYPE", //$NON-NLS-1$ 
            "Input Message Type" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.INPUT.MESSAGE.TYPE.SYSTEM", //$NON-NLS-1$ 
            "Input Message Type System" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.NAME", //$NON-NLS-1$ 
            "Template Name" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.OUTPUT.MESSAGE.TYPE", //$NON-NLS-1$ 
            "Output Message Type" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.OUTPUT.MESSAGE.TYPE.SYSTEM", //$NON-NLS-1$ 
            "Output Message Type System" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.STATE", //$NON-NLS-1$ 
            "State" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.VALID.FROM", //$NON-NLS-1$ 
            "Valid From" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATE.VERSION", //$NON-NLS-1$ 
            "Version" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.PERIOD.HELP", //$NON-NLS-1$ 
            "This page displays a statistic of the number of process instances in certain time slices." }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.PERIOD.LABEL.XAXIS", //$NON-NLS-1$ 
            "Start Time:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.PERIOD.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.PERIOD.RETURN.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "<<Process Templates" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.PERIOD.TITLE", //$NON-NLS-1$ 
            "Process Instances Grouped by time slice" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.STATE.HELP", //$NON-NLS-1$ 
            "This page displays a statistic of the number of process instances in certain states." }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.STATE.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.STATE.RETURN.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "<<Process Templates" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.BY.STATE.TITLE", //$NON-NLS-1$ 
            "Process Instances Snapshot" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.GRAPH.LABEL.YAXIS", //$NON-NLS-1$ 
            "Processes" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.AVG_DURATION", //$NON-NLS-1$ 
            "average duration in seconds" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.GRAPH.HELP", //$NON-NLS-1$ 
            "This page displays a list of process templates according to the search criteria." }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.GRAPH.TITLE", //$NON-NLS-1$ 
            "Select Process Templates" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.DURATION", //$NON-NLS-1$ 
            "Length of a time slice:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.NUMBER.PERIODS", //$NON-NLS-1$ 
            "Number of time slices:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.NUMBER.TEMPLATES", //$NON-NLS-1$ 
            "Number of Process Templates found:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.RANKING", //$NON-NLS-1$ 
            "Sort:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.SEARCH.CRITERIA", //$NON-NLS-1$ 
            "Search Criteria:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.SEL.STATES", //$NON-NLS-1$ 
            "Selected State:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.SKIPPED", //$NON-NLS-1$ 
            "Skipped templates:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.START.DATE", //$NON-NLS-1$ 
            "Start date:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.TIME.FRAME", //$NON-NLS-1$ 
            "Time frame:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.HELP.TOTAL", //$NON-NLS-1$ 
            "Max. total:" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.INSTANCES.ENDED", //$NON-NLS-1$ 
            "instances ended" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.INSTANCES.EXIST", //$NON-NLS-1$ 
            "instances" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.INSTANCES.STARTED", //$NON-NLS-1$ 
            "instances started" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.TEMPLATE_NAME", //$NON-NLS-1$ 
            "Template Name" }, //$NON-NLS-1$ 
        { "PROCESS.TEMPLATES.LIST.VALID_FROM", //$NON-NLS-1$ 
            "Valid From" }, //$NON-NLS-1$ 
        { "PROCESS.WORKITEM.CREATED.MSG", //$NON-NLS-1$ 
            "Work item for process instance ''{0}'' with reason ''{1}'' has been created for user ''{2}''." }, //$NON-NLS-1$ 
        { "PROCESS.WORKITEM.DELETED.MSG", //$NON-NLS-1$ 
            "Work item with reason ''{1}'' of user ''{0}'' has been deleted." }, //$NON-NLS-1$ 
        { "PROCESS.WORKITEM.TRANSFERED.MSG", //$NON-NLS-1$ 
            "Work item for process instance ''{0}'' with reason ''{1}'' has been transferred to ''{2}''." }, //$NON-NLS-1$ 

        { "PROCESSWIDGET.ACTIVITY.AIID", //$NON-NLS-1$ 
            "Activity Instance ID" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.ATTRIBUTE.NO", //$NON-NLS-1$ 
            "no" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.ATTRIBUTE.YES", //$NON-NLS-1$ 
            "yes" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.BUSINESS.RELEVANT", //$NON-NLS-1$ 
            "Business Relevant" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.DESCRIPTION", //$NON-NLS-1$ 
            "Description" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.DETAILS", //$NON-NLS-1$ 
            "Activity: {0}" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.DISPLAY.NAME", //$NON-NLS-1$ 
            "Display Name" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.CASE.EXECUTION", //$NON-NLS-1$ 
            "Force Case Execution" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.CASE.EXECUTION.CANCEL", //$NON-NLS-1$ 
            "Cancel Force Case Execution" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.CASE.EXECUTION.TARGET", //$NON-NLS-1$ 
            "Execute this Case" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.NAVIGATION", //$NON-NLS-1$ 
            "Repair Follow-on Navigation" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.NAVIGATION.CANCEL", //$NON-NLS-1$ 
            "Cancel Force Navigation" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.NAVIGATION.RUN", //$NON-NLS-1$ 
            "Force Navigation" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.NAVIGATION.TARGET", //$NON-NLS-1$ 
            "Select this Branch" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.FORCE.NAVIGATION.TARGET.CANCEL", //$NON-NLS-1$ 
            "Deselect this Branch" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.NAME", //$NON-NLS-1$ 
            "Name" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.REPAIR.FOR.EACH", //$NON-NLS-1$ 
            "Repair For Each" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.REPAIR.JOIN", //$NON-NLS-1$ 
            "Repair Join" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.REPAIR.LOOP.END.LOOP", //$NON-NLS-1$ 
            "Force End Loop" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.REPAIR.LOOP.NEXT.ITERATION", //$NON-NLS-1$ 
            "Force Next Iteration" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ACTIVITY.STATE", //$NON-NLS-1$ 
            "State" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.BPEL.SOURCE", //$NON-NLS-1$ 
            "BPEL Source" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.CANCEL.JUMP", //$NON-NLS-1$ 
            "Cancel Jump" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.CANCEL.SKIP", //$NON-NLS-1$ 
            "Cancel Skip" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Complete Source Activity and Jump" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DETAIL.LEVEL", //$NON-NLS-1$ 
            "Detail level:" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DETAIL.LEVEL.LESS", //$NON-NLS-1$ 
            "less detail" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DETAIL.LEVEL.MORE", //$NON-NLS-1$ 
            "more detail" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR", //$NON-NLS-1$ 
            "Error" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR.BADREQUEST", //$NON-NLS-1$ 
            "The request could not be processed." }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR.HINT", //$NON-NLS-1$ 
            "Show more details" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR.ITEMNOTFOUND", //$NON-NLS-1$ 
            "The requested object does not exist; it might be deleted." }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR.NOTAUTHORIZED", //$NON-NLS-1$ 
            "You are not authorized to perform this action." }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR.OCCURED", //$NON-NLS-1$ 
            "Communication with server failed." }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR.REASON", //$NON-NLS-1$ 
            "Reason: {0}" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.ERROR.URL", //$NON-NLS-1$ 
            "URL: {0}" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.STATUS", //$NON-NLS-1$ 
            "Status" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.WARNING", //$NON-NLS-1$ 
            "Warning" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.DIALOG.WARNING.EXIT", //$NON-NLS-1$ 
            "Exit" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.EMPTY.DETAIL.LEVEL", //$NON-NLS-1$ 
            "The process does not contain any task" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.FORCE.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Force Complete Source Activity and Jump" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.JUMP", //$NON-NLS-1$ 
            "Jump to Another Activity" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.MORE.VERBOSE.DETAIL.LEVEL", //$NON-NLS-1$ 
            "Please select a more verbose detail level" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.NEXT.ITERATION", //$NON-NLS-1$ 
            "Show next iteration" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.NO.PROPERTIES", //$NON-NLS-1$ 
            "No properties are available" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.NO.TARGETS.AVAILABLE", //$NON-NLS-1$ 
            "No target activities available" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.PREVIOUS.ITERATION", //$NON-NLS-1$ 
            "Show previous iteration" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.ACTIVITY.DETAILS", //$NON-NLS-1$ 
            "Show Activity Details" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.ACTIVITY.VARIABLES", //$NON-NLS-1$ 
            "Show Activity Variables" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.BPEL", //$NON-NLS-1$ 
            "Show BPEL" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.GRAPH.DETAILS", //$NON-NLS-1$ 
            "Show Details" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.GRAPH.SHOW.LINK.NAMES", //$NON-NLS-1$ 
            "Show Link Details" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.GRAPH.SHOW.MIGRATION", //$NON-NLS-1$ 
            "Show Migration Information" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.PROPERTIES", //$NON-NLS-1$ 
            "Show Properties" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SHOW.TASK.DETAILS", //$NON-NLS-1$ 
            "Show Task Details" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SKIP.ACTIVITY", //$NON-NLS-1$ 
            "Skip Activity" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.SKIP.AND.JUMP", //$NON-NLS-1$ 
            "Skip Source Activity and Jump" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ZOOM.LEVEL", //$NON-NLS-1$ 
            "Zoom:" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ZOOM.LEVEL.LESS", //$NON-NLS-1$ 
            "small" }, //$NON-NLS-1$ 
        { "PROCESSWIDGET.ZOOM.LEVEL.MORE", //$NON-NLS-1$ 
            "large" }, //$NON-NLS-1$ 

        { "PROCESS_COLUMNS", //$NON-NLS-1$ 
            "Columns" }, //$NON-NLS-1$ 

        //
        // QUERY TABLE
        //
        { "PROPERTY.NAME", //$NON-NLS-1$ 
            "Property Name" }, //$NON-NLS-1$ 
        { "PROPERTY.VALUE", //$NON-NLS-1$ 
            "Property Value" }, //$NON-NLS-1$ 
        { "QUERY.TABLE.CHANGE.BETWEEN.QUERY.TABLES", //$NON-NLS-1$ 
            "Warning: Current column and sort settings will be lost." }, //$NON-NLS-1$ 
        { "QUERY.TABLE.CHANGE.TO.QUERY.TABLE", //$NON-NLS-1$ 
            "Warning: Current filter, column, and sort settings will be lost. " }, //$NON-NLS-1$ 
        { "QUERY.TABLE.NAME", //$NON-NLS-1$ 
            "Query Table Name" }, //$NON-NLS-1$ 
        { "QUERY.TABLE.WITHOUT.QUERY.TABLE", //$NON-NLS-1$ 
            "Do not use query tables" }, //$NON-NLS-1$ 

        { "REPAIR.FOR.EACH.FINAL", //$NON-NLS-1$ 
            "Final Counter" }, //$NON-NLS-1$ 
        { "REPAIR.FOR.EACH.ITERATIONS", //$NON-NLS-1$ 
            "Iterations to run" }, //$NON-NLS-1$ 
        { "REPAIR.FOR.EACH.START", //$NON-NLS-1$ 
            "Start Counter" }, //$NON-NLS-1$ 
        { "REPAIR.FOR.EACH.USAGE", //$NON-NLS-1$ 
            "Specify counter values. Navigation continues using the specified values as the result of the For Each counter evaluations." }, //$NON-NLS-1$ 
        { "REPAIR.JOIN.CONDITION.FALSE", //$NON-NLS-1$ 
            "Set the join condition to false - stop the processing of the current branch" }, //$NON-NLS-1$ 
        { "REPAIR.JOIN.CONDITION.REEVALUATE", //$NON-NLS-1$ 
            "Reevaluate join condition" }, //$NON-NLS-1$ 
        { "REPAIR.JOIN.CONDITION.TRUE", //$NON-NLS-1$ 
            "Set the join condition to true - continue navigation of the current branch" }, //$NON-NLS-1$ 
        { "REPAIR.JOIN.CONDITION.USAGE", //$NON-NLS-1$ 
            "Specify how you want to proceed. If necessary, change variable values first." }, //$NON-NLS-1$ 

        { "RESTHANDLER.CANCEL.SKIP.ERROR", //$NON-NLS-1$ 
            "Cancellation of the skip request for activity {0} failed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.CANCEL.SKIP.SUCCESSFUL", //$NON-NLS-1$ 
            "Cancellation of the skip request for activity {0} was successful." }, //$NON-NLS-1$ 
        { "RESTHANDLER.END.LOOP.ERROR", //$NON-NLS-1$ 
            "The end loop request for activity {0} failed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.END.LOOP.SUCCESSFUL", //$NON-NLS-1$ 
            "End loop request for activity {0} was successful." }, //$NON-NLS-1$ 
        { "RESTHANDLER.ERROR.REASON", //$NON-NLS-1$ 
            "The following error occurred: {0}" }, //$NON-NLS-1$ 
        { "RESTHANDLER.EXECUTE.NAVIGATION.ERROR", //$NON-NLS-1$ 
            "The force navigation request for activity {0} failed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.EXECUTE.NAVIGATION.SUCCESSFUL", //$NON-NLS-1$ 
            "Activity {0} was successfully repaired." }, //$NON-NLS-1$ 
        { "RESTHANDLER.JUMP.ERROR", //$NON-NLS-1$ 
            "Jump could not be performed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.NEXT.ITERATION.ERROR", //$NON-NLS-1$ 
            "The next iteration request for activity {0} failed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.NEXT.ITERATION.SUCCESSFUL", //$NON-NLS-1$ 
            "Next iteration request for activity {0} was successful." }, //$NON-NLS-1$ 
        { "RESTHANDLER.NO.TASK.AUTHORIZED", //$NON-NLS-1$ 
            "You may not be authorized to see the task." }, //$NON-NLS-1$ 
        { "RESTHANDLER.NO.TASK.AVAILABLE", //$NON-NLS-1$ 
            "No tasks are available." }, //$NON-NLS-1$ 
        { "RESTHANDLER.REPAIR.CASE.EVALUATION.ERROR", //$NON-NLS-1$ 
            "The force case execution request for activity {0} failed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.REPAIR.CASE.EVALUATION.SUCCESSFUL", //$NON-NLS-1$ 
            "Activity {0} was successfully repaired." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SHOW.ACTIVITY.ERROR", //$NON-NLS-1$ 
            "The activity cannot be shown." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SHOW.ACTIVITY.VARIABLES.FAILED", //$NON-NLS-1$ 
            "Action 'Show Activity Variables' not supported." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SHOW.REPAIR.FAILED", //$NON-NLS-1$ 
            "The repair dialog cannot be shown." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SHOW.TASK.ERROR", //$NON-NLS-1$ 
            "The task cannot be shown." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SKIP.AND.JUMP.ERROR", //$NON-NLS-1$ 
            "Skip and jump request for activity {0} failed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SKIP.AND.JUMP.SUCCESSFUL", //$NON-NLS-1$ 
            "Activity {0} was successfully skipped and the process jumped to {1}." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SKIP.ERROR", //$NON-NLS-1$ 
            "Skip request for activity {0} failed." }, //$NON-NLS-1$ 
        { "RESTHANDLER.SKIP.SUCCESSFUL", //$NON-NLS-1$ 
            "Skip request for activity {0} was successful." }, //$NON-NLS-1$ 
        { "RESTHANDLER.WARNING.REFRESH.FAILURE", //$NON-NLS-1$ 
            "Process {0} does not exist. It may be deleted in the meantime. " }, //$NON-NLS-1$ 

        { "SAVE.LIST.AS", //$NON-NLS-1$ 
            "Save List As" }, //$NON-NLS-1$ 
        { "SEARCH", //$NON-NLS-1$ 
            "Search" }, //$NON-NLS-1$ 
        { "SEARCH.CONTINUE", //$NON-NLS-1$ 
            "Continue" }, //$NON-NLS-1$ 
        { "SEARCH.CRITERIA", //$NON-NLS-1$ 
            "<<Criteria" }, //$NON-NLS-1$ 
        { "SEARCH.DATE.DELIMITER", //$NON-NLS-1$ 
            "-" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTION.ADD", //$NON-NLS-1$ 
            "Add" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTION.DOWN", //$NON-NLS-1$ 
            "Down" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTION.REMOVE", //$NON-NLS-1$ 
            "Remove" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTION.REMOVE.ALL", //$NON-NLS-1$ 
            "Remove All" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTION.RESET", //$NON-NLS-1$ 
            "Reset" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTION.UP", //$NON-NLS-1$ 
            "Up" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.ACTIVATED", //$NON-NLS-1$ 
            "Activated" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTIVITY.INSTANCES.FOR", //$NON-NLS-1$ 
            "Activity Instances For" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTIVITY.KIND", //$NON-NLS-1$ 
            "Activity Kind" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTIVITY.NAME", //$NON-NLS-1$ 
            "Activity Name" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ACTIVITY.STATE", //$NON-NLS-1$ 
            "Activity State" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.ADMIN.VIEW", //$NON-NLS-1$ 
            "Administrative View" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.COPY.OF", //$NON-NLS-1$ 
            "Copy Of ''{0}''" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER", //$NON-NLS-1$ 
            "Current User" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.DEFAULT", //$NON-NLS-1$ 
            "All" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.DEFAULT.HELP", //$NON-NLS-1$ 
            "Show all instances for the user executing the search." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.EVERYBODY", //$NON-NLS-1$ 
            "Everybody" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.EVERYBODY.HELP", //$NON-NLS-1$ 
            "Show instances for all users and groups." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.GROUPS", //$NON-NLS-1$ 
            "Groups" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.GROUPS.HELP", //$NON-NLS-1$ 
            "Show instances for the groups defined for the user executing the search." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.PRIVATE", //$NON-NLS-1$ 
            "Private" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CURRENT.USER.PRIVATE.HELP", //$NON-NLS-1$ 
            "Show private instances for the user executing the search." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.CUSTOM.PROPERTY.TOOLTIP", //$NON-NLS-1$ 
            "Custom Property, click for details" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.DISCLAIMER", //$NON-NLS-1$ 
            "Note: You will see only those items for which you are authorized." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.DUE", //$NON-NLS-1$ 
            "Due" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.EXPIRES", //$NON-NLS-1$ 
            "Expires" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.FILTERS.ACTIVITY.INSTANCE", //$NON-NLS-1$ 
            "Activity Instance Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.FILTERS.CUSTOM.PROPERTY", //$NON-NLS-1$ 
            "Custom Property Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.FILTERS.PROCESS.INSTANCE", //$NON-NLS-1$ 
            "Process Instance Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.FILTERS.PROCESS.TEMPLATE", //$NON-NLS-1$ 
            "Process Template Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.FILTERS.QUERY.PROPERTY", //$NON-NLS-1$ 
            "Query Property Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.FILTERS.TASK.INSTANCE", //$NON-NLS-1$ 
            "Task Instance Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.FILTERS.TASK.TEMPLATE", //$NON-NLS-1$ 
            "Task Template Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.FIRSTACTIVATED", //$NON-NLS-1$ 
            "First Activated" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.GROUP.NAME", //$NON-NLS-1$ 
            "Group Name" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.GROUP.NAME.HELP", //$NON-NLS-1$ 
            "To add a filter for a group name to the search, enter a group name and click Add. You can use wildcard characters '%' and '_'." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.GROUPS", //$NON-NLS-1$ 
            "Group Names" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.HELP.ADD.CUSTOM.PROPERTY", //$NON-NLS-1$ 
            "To add a filter for a custom property to the search, click Add and fill in the fields. " //$NON-NLS-1$ 
                + "To remove it from the search, click Remove." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.COLUMNS", //$NON-NLS-1$ 
            "On this pane you can define the list columns for your search results. " //$NON-NLS-1$ 
                + "<br/><br/>" //$NON-NLS-1$ 
                + "To add a list column for a property to your search, select a list column from 'List Columns For Properties' and click Add." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.COLUMNS.CUSTOM", //$NON-NLS-1$ 
            "To add a list column for a custom property to your search, " //$NON-NLS-1$ 
                + "enter the name of the custom property and click Add. " //$NON-NLS-1$ 
                + "<br/>In addition, you can specify a display name." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.COLUMNS.CUSTOM.WITH.ENTITY", //$NON-NLS-1$ 
            "To add a list column for a custom property to your search, " //$NON-NLS-1$ 
                + "select the entity type, enter the name of the custom property and click Add. " //$NON-NLS-1$ 
                + "<br/>In addition, you can specify a display name." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.COLUMNS.QUERY", //$NON-NLS-1$ 
            "To add a list column for a query property to your search, " //$NON-NLS-1$ 
                + "enter the property name of the query property and click Add. " //$NON-NLS-1$ 
                + "<br/>In addition, you can specify the variable name and namespace " //$NON-NLS-1$ 
                + "of the query property and a display name." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.ORDER", //$NON-NLS-1$ 
            "On this pane you can define the sorting for your search results. " //$NON-NLS-1$ 
                + "<br/><br/>" //$NON-NLS-1$ 
                + "To add a sort column for a property to your search, " //$NON-NLS-1$ 
                + "select a sort column from 'Properties for Sorting' and click Add." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.ORDER.CUSTOM", //$NON-NLS-1$ 
            "To add a sort column for a custom property to your search, " //$NON-NLS-1$ 
                + "enter the name of the custom property and click Add." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.ORDER.CUSTOM.WITH.ENTITY", //$NON-NLS-1$ 
            "To add a sort column for a custom property to your search, " //$NON-NLS-1$ 
                + "select the entity type, enter the name of the custom property and click Add." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.LIST.ORDER.QUERY", //$NON-NLS-1$ 
            "To add a sort column for a query property to your search, " //$NON-NLS-1$ 
                + "enter the property name of the query property and click Add. " //$NON-NLS-1$ 
                + "<br/>In addition, you can specify the variable name and namespace of the query property." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.HELP.ADD.QUERY.PROPERTY", //$NON-NLS-1$ 
            "To add a filter for a process instance query property to the search, " //$NON-NLS-1$ 
                + "click Add and fill in the fields. To remove it from the search, " //$NON-NLS-1$ 
                + "click Remove." }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.ID", //$NON-NLS-1$ 
            "ID" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.INCLUDE.STOPPED", //$NON-NLS-1$ 
            "Process instances that have an activity in the stopped state." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.INSTANCE.STARTED.HELP", //$NON-NLS-1$ 
            "The date when the process instance was started." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.INSTANCE.STARTER.HELP", //$NON-NLS-1$ 
            "The principal ID of the starter of the process instance." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.INSTANCE.TEMPLATE.NAME.HELP", //$NON-NLS-1$ 
            "The template name of the process instance." }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.LIST.COLUMNS", //$NON-NLS-1$ 
            "List Columns" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.COLUMNS.CUSTOM.PROPERTIES", //$NON-NLS-1$ 
            "List Column For Custom Properties" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.COLUMNS.DISPLAY.NAME", //$NON-NLS-1$ 
            "Display Name" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.COLUMNS.PROPERTIES", //$NON-NLS-1$ 
            "List Columns For Properties" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.COLUMNS.QUERY.PROPERTIES", //$NON-NLS-1$ 
            "List Column For Query Properties" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.COLUMNS.SELECTED", //$NON-NLS-1$ 
            "Selected List Columns" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.LIST.ORDER.BY", //$NON-NLS-1$ 
            "Sort By" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.ORDER.CUSTOM.PROPERTIES", //$NON-NLS-1$ 
            "Custom Property for Sorting" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.ORDER.PROPERTIES", //$NON-NLS-1$ 
            "Properties for Sorting" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.ORDER.QUERY.PROPERTIES", //$NON-NLS-1$ 
            "Query Property for Sorting" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.PROPERTIES", //$NON-NLS-1$ 
            "List Properties" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.LIST.ROWS", //$NON-NLS-1$ 
            "Rows On One Page" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.LIST.THRESHOLD", //$NON-NLS-1$ 
            "Maximum Results" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.NAME", //$NON-NLS-1$ 
            "Name" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.OWNER.HELP", //$NON-NLS-1$ 
            "Only claimed and finished work items can have owners." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.PRIORITY.FROM", //$NON-NLS-1$ 
            "From" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.PRIORITY.TO", //$NON-NLS-1$ 
            "To" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.PROCESS.CRITERIA", //$NON-NLS-1$ 
            "Process Criteria" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.PROCESS.INSTANCES.FOR", //$NON-NLS-1$ 
            "Process Instances For" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.PROPERTY.FILTERS", //$NON-NLS-1$ 
            "Property Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.PUBLIC.QUERY", //$NON-NLS-1$ 
            "Public" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.QUERY.PARAMETER.DEFAULT", //$NON-NLS-1$ 
            "Default Value" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.QUERY.PARAMETER.DEFINITION", //$NON-NLS-1$ 
            "Query Parameter Definition" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.QUERY.PARAMETER.NAME", //$NON-NLS-1$ 
            "Name" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.QUERY.PARAMETER.USE.DEFAULTS", //$NON-NLS-1$ 
            "Do not prompt for the parameter values when using the view." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.QUERY.PARAMETER.VALUE", //$NON-NLS-1$ 
            "Value" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.QUERY.PARAMETERS", //$NON-NLS-1$ 
            "Query Parameters" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.QUERY.PROPERTY.TOOLTIP", //$NON-NLS-1$ 
            "Query Property, click for details" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.SAVE.AS.NEW", //$NON-NLS-1$ 
            "Save As New" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.STARTED", //$NON-NLS-1$ 
            "Started" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.STATE.HELP", //$NON-NLS-1$ 
            "Select one or more states." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.STATE.INSTANCE.HELP", //$NON-NLS-1$ 
            "Specifies the current state of the process instance." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.STATE.TEMPLATE.HELP", //$NON-NLS-1$ 
            "Specifies the current state of the process template." }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.STORED.QUERY.DESCRIPTION", //$NON-NLS-1$ 
            "Description" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.STORED.QUERY.NAME", //$NON-NLS-1$ 
            "View Name" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.SUBSTATE.NO", //$NON-NLS-1$ 
            "no" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUBSTATE.YES", //$NON-NLS-1$ 
            "yes" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUMMARY", //$NON-NLS-1$ 
            "Summary" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUMMARY.AUTHORIZATION", //$NON-NLS-1$ 
            "Instance-based authorization" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUMMARY.AUTHORIZATION.EVERYBODY", //$NON-NLS-1$ 
            "Everybody" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUMMARY.AUTHORIZATION.GROUPS", //$NON-NLS-1$ 
            "Groups" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUMMARY.AUTHORIZATION.INDIVIDUAL", //$NON-NLS-1$ 
            "Individuals" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUMMARY.AUTHORIZATION.INHERITED", //$NON-NLS-1$ 
            "Inherited" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.SUMMARY.TITLE.TOOLTIP", //$NON-NLS-1$ 
            "Click to modify the values" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.TASK.CRITERIA", //$NON-NLS-1$ 
            "Task Criteria" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.TASK.INSTANCES.FOR", //$NON-NLS-1$ 
            "Task Instances For" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.TASK.SUBSTATE", //$NON-NLS-1$ 
            "Substate" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.TEMPLATE.NAME.HELP", //$NON-NLS-1$ 
            "The name of the process template." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.TEMPLATE.VALID.FROM.HELP", //$NON-NLS-1$ 
            "The date when the template was put into use." }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.USER.ROLE.FILTERS", //$NON-NLS-1$ 
            "User Role Filters" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.USER.ROLES", //$NON-NLS-1$ 
            "User Roles" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.USERID", //$NON-NLS-1$ 
            "User Name" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.USERID.HELP", //$NON-NLS-1$ 
            "To add a filter for a user name to the search, enter a user name and click Add. You can use wildcard characters '%' and '_'." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.USERIDS", //$NON-NLS-1$ 
            "User Names" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VALID", //$NON-NLS-1$ 
            "Valid From" }, //$NON-NLS-1$ 

        { "SEARCH.DEFINE.VIEW.ACTIONS", //$NON-NLS-1$ 
            "Actions" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.AVAILABLE.ACTIONS", //$NON-NLS-1$ 
            "Available Actions" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.PROPERTIES", //$NON-NLS-1$ 
            "View Properties" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.RESULT", //$NON-NLS-1$ 
            "Result" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.RESULT.ALL", //$NON-NLS-1$ 
            "All Instances" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.RESULT.HELP", //$NON-NLS-1$ 
            "For a System Administrator or Monitor the search results can be limited to personal instances." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.RESULT.PERSONAL", //$NON-NLS-1$ 
            "Personal Instances" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.SELECTED.ACTIONS", //$NON-NLS-1$ 
            "Actions for View" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.SETTINGS", //$NON-NLS-1$ 
            "View Settings" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.TYPE", //$NON-NLS-1$ 
            "View Type" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.TYPE.ADMIN", //$NON-NLS-1$ 
            "Manage Instances" }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.TYPE.HELP", //$NON-NLS-1$ 
            "View types provide different sets of available actions." }, //$NON-NLS-1$ 
        { "SEARCH.DEFINE.VIEW.TYPE.USER", //$NON-NLS-1$ 
            "Work with Instances" }, //$NON-NLS-1$ 

        { "SEARCH.DURATION.DAY", //$NON-NLS-1$ 
            "day" }, //$NON-NLS-1$ 
        { "SEARCH.DURATION.HOUR", //$NON-NLS-1$ 
            "hour" }, //$NON-NLS-1$ 
        { "SEARCH.DURATION.MONTH", //$NON-NLS-1$ 
            "month" }, //$NON-NLS-1$ 
        { "SEARCH.DURATION.UNIT.LABEL", //$NON-NLS-1$ 
            "Length of a time slice:" }, //$NON-NLS-1$ 
        { "SEARCH.DURATION.YEAR", //$NON-NLS-1$ 
            "year" }, //$NON-NLS-1$ 
        { "SEARCH.FOCUS.STATES.LABEL", //$NON-NLS-1$ 
            "Focus on state:" }, //$NON-NLS-1$ 
        { "SEARCH.FROM.LABEL", //$NON-NLS-1$ 
            "From:" }, //$NON-NLS-1$ 

        { "SEARCH.HELP.DEFINE.QUERY.PARAMETER", //$NON-NLS-1$ 
            "On this pane you can specify the parameter and default values that are needed for the query table. " //$NON-NLS-1$ 
                + "You must specify all of the parameter names defined in the query table." //$NON-NLS-1$ 
                + "<br/><br/> " //$NON-NLS-1$ 
                + "Tip: Provide default parameter values as help for the expected input format. " //$NON-NLS-1$ 
                + "Consider adding help information about parameter usage to the description field of the view." }, //$NON-NLS-1$ 
        { "SEARCH.HELP.MODIFY.QUERY.PARAMETER", //$NON-NLS-1$ 
            "On this pane you can specify the parameter values for this run of the query. " }, //$NON-NLS-1$ 
        { "SEARCH.MODIFY.QUERY.PARAMETER", //$NON-NLS-1$ 
            "Specify query parameters for {0}" }, //$NON-NLS-1$ 

        { "SEARCH.MONTH.APRIL", //$NON-NLS-1$ 
            "April" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.AUGUST", //$NON-NLS-1$ 
            "August" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.DECEMBER", //$NON-NLS-1$ 
            "December" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.FEBRUARY", //$NON-NLS-1$ 
            "February" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.JANUARY", //$NON-NLS-1$ 
            "January" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.JULY", //$NON-NLS-1$ 
            "July" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.JUNE", //$NON-NLS-1$ 
            "June" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.MARCH", //$NON-NLS-1$ 
            "March" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.MAY", //$NON-NLS-1$ 
            "May" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.NOVEMBER", //$NON-NLS-1$ 
            "November" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.OCTOBER", //$NON-NLS-1$ 
            "October" }, //$NON-NLS-1$ 
        { "SEARCH.MONTH.SEPTEMBER", //$NON-NLS-1$ 
            "September" }, //$NON-NLS-1$ 

        { "SEARCH.NUMBER.PERIODS.LABEL", //$NON-NLS-1$ 
            "Number of time slices:" }, //$NON-NLS-1$ 
        { "SEARCH.NUMBER.RESULTS.LABEL", //$NON-NLS-1$ 
            "Number of results shown:" }, //$NON-NLS-1$ 
        { "SEARCH.NUMBER.SKIPPED.RESULTS.LABEL", //$NON-NLS-1$ 
            "Number of skipped results:" }, //$NON-NLS-1$ 
        { "SEARCH.ORDER.LABEL", //$NON-NLS-1$ 
            "Sort (by name):" }, //$NON-NLS-1$ 
        { "SEARCH.PERIOD.INTERVAL.DAY", //$NON-NLS-1$ 
            "day" }, //$NON-NLS-1$ 
        { "SEARCH.PERIOD.INTERVAL.HOUR", //$NON-NLS-1$ 
            "hour" }, //$NON-NLS-1$ 
        { "SEARCH.PERIOD.INTERVAL.MONTH", //$NON-NLS-1$ 
            "month" }, //$NON-NLS-1$ 
        { "SEARCH.PERIOD.INTERVAL.YEAR", //$NON-NLS-1$ 
            "year" }, //$NON-NLS-1$ 
        { "SEARCH.REFINE.LABEL", //$NON-NLS-1$ 
            "Refine your Search Criteria" }, //$NON-NLS-1$ 
        { "SEARCH.RESULT.ORDER.FIRST", //$NON-NLS-1$ 
            "ascending" }, //$NON-NLS-1$ 
        { "SEARCH.RESULT.ORDER.LAST", //$NON-NLS-1$ 
            "descending" }, //$NON-NLS-1$ 
        { "SEARCH.TEXT.DELIMITER", //$NON-NLS-1$ 
            ";" }, //$NON-NLS-1$ 
        { "SEARCH.TIME.DELIMITER", //$NON-NLS-1$ 
            ":" }, //$NON-NLS-1$ 
        { "SEARCH.TO.LABEL", //$NON-NLS-1$ 
            "To:" }, //$NON-NLS-1$ 

        { "SELECT.ACTIVITY.JUMP.TARGET.DEFAULT.OPTION", //$NON-NLS-1$ 
            "Select a target activity" }, //$NON-NLS-1$ 
        { "SELECT.ACTIVITY.NAME", //$NON-NLS-1$ 
            "Select an activity" }, //$NON-NLS-1$ 
        { "SELECT.CORRELATION.SET", //$NON-NLS-1$ 
            "Select a correlation set" }, //$NON-NLS-1$ 
        { "SELECT.CORRELATIONSET.NAME", //$NON-NLS-1$ 
            "Select a correlation set name" }, //$NON-NLS-1$ 
        { "SELECT.SORT.ASCENDING", //$NON-NLS-1$ 
            "Ascending" }, //$NON-NLS-1$ 
        { "SELECT.SORT.DESCENDING", //$NON-NLS-1$ 
            "Descending" }, //$NON-NLS-1$ 
        { "SELECT.SORT.NOSORT", //$NON-NLS-1$ 
            "No Sort" }, //$NON-NLS-1$ 
        { "SELECT.VARIABLE.NAME", //$NON-NLS-1$ 
            "Select a variable" }, //$NON-NLS-1$ 
        { "SETTINGS", //$NON-NLS-1$ 
            "Settings" }, //$NON-NLS-1$ 

        { "SIMPLE.STATISTICS.HELP", //$NON-NLS-1$ 
            "This page shows the period of time during which events occur that are available for lists, charts, and reports. The number of events which are not available for reporting is also shown." }, //$NON-NLS-1$ 
        { "SIMPLE.STATISTICS.NO.EVENTS", //$NON-NLS-1$ 
            "There are no events in the reporting database. All reports will return no results." }, //$NON-NLS-1$ 
        { "SIMPLE.STATISTICS.TIME.FRAME", //$NON-NLS-1$ 
            "The period of time available for reporting is from {0} to {1}. " }, //$NON-NLS-1$ 
        { "SIMPLE.STATISTICS.TITLE", //$NON-NLS-1$ 
            "Welcome to Reporting " }, //$NON-NLS-1$ 
        { "SIMPLE.STATISTICS.UNPROCESSED.EVENTS", //$NON-NLS-1$ 
            "There are {0} events which are not available for reporting." }, //$NON-NLS-1$ 

        { "SKIP.TO.MAIN.CONTENT", //$NON-NLS-1$ 
            "Skip to main content" }, //$NON-NLS-1$ 

        { "STAFF.ACTIVITY..INSTANCE.DETAIL.LIST.EVENT_NAME", //$NON-NLS-1$ 
            "Event Name" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.ACTION.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.ACTION.STATES", //$NON-NLS-1$ 
            "States" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.CLAIMED", //$NON-NLS-1$ 
            "Claimed:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.COMPLETED", //$NON-NLS-1$ 
            "Completed:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.EVENT_CODE", //$NON-NLS-1$ 
            "Event Code" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.IDLE_TIME", //$NON-NLS-1$ 
            "Idle Time:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.IHELP", //$NON-NLS-1$ 
            "This page displays information about an activity instance of a user." }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.INSTANCE_NAME", //$NON-NLS-1$ 
            "Instance Name or ID:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.READY", //$NON-NLS-1$ 
            "Ready:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.STARTED", //$NON-NLS-1$ 
            "Started:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.STATE", //$NON-NLS-1$ 
            "State:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.TEMPLATE_NAME", //$NON-NLS-1$ 
            "Template Name:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.TIMESTAMP", //$NON-NLS-1$ 
            "Timestamp" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.TITLE", //$NON-NLS-1$ 
            "User Activity Instance Detail" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.USER_NAME", //$NON-NLS-1$ 
            "User Name:" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCE.DETAIL.WORK_TIME", //$NON-NLS-1$ 
            "Work Time in seconds:" }, //$NON-NLS-1$ 

        { "STAFF.ACTIVITY.INSTANCES.IHELP", //$NON-NLS-1$ 
            "This page displays information about activity instances grouped by their most recent event. The list is sorted by the timestamp of the earliest events of an instance." }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.LIST.ACTION.HUMANS", //$NON-NLS-1$ 
            "<<Users" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.LIST.ACTION.REFRESH", //$NON-NLS-1$ 
            "Refresh" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.LIST.EVENTS", //$NON-NLS-1$ 
            "events" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.LIST.INSTANCE_NAME", //$NON-NLS-1$ 
            "Instance Name or ID" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.LIST.TEMPLATE_NAME", //$NON-NLS-1$ 
            "Template Name" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.LIST.USER_NAME", //$NON-NLS-1$ 
            "User" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.TAB.CLAIMED", //$NON-NLS-1$ 
            "Claimed" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.TAB.CLAIM_CANCELED", //$NON-NLS-1$ 
            "Claim canceled" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.TAB.COMPLETED", //$NON-NLS-1$ 
            "Completed" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.TAB.FINISHED", //$NON-NLS-1$ 
            "Finished" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.TAB.READY", //$NON-NLS-1$ 
            "Ready" }, //$NON-NLS-1$ 
        { "STAFF.ACTIVITY.INSTANCES.TITLE", //$NON-NLS-1$ 
            "Users Activity Instances" }, //$NON-NLS-1$ 

        { "STAFF.ADMINISTRATORS", //$NON-NLS-1$ 
            "Administrators" }, //$NON-NLS-1$ 
        { "STAFF.EDITORS", //$NON-NLS-1$ 
            "Editors" }, //$NON-NLS-1$ 
        { "STAFF.ESCALATION.RECEIVER", //$NON-NLS-1$ 
            "Escalation Receivers" }, //$NON-NLS-1$ 
        { "STAFF.EVERYBODY", //$NON-NLS-1$ 
            "Everybody" }, //$NON-NLS-1$ 

        { "STAFF.LIST.ACTION.ACTIVITIES_BY_STATE", //$NON-NLS-1$ 
            "Activity Snapshot" }, //$NON-NLS-1$ 
        { "STAFF.LIST.ACTION.CRITERIA", //$NON-NLS-1$ 
            "Criteria" }, //$NON-NLS-1$ 
        { "STAFF.LIST.ACTIVE", //$NON-NLS-1$ 
            "active" }, //$NON-NLS-1$ 
        { "STAFF.LIST.ACTIVITIES", //$NON-NLS-1$ 
            "activities" }, //$NON-NLS-1$ 
        { "STAFF.LIST.AVG_DURATION", //$NON-NLS-1$ 
            "average duration in seconds" }, //$NON-NLS-1$ 
        { "STAFF.LIST.HELP.NUMBER.USERS", //$NON-NLS-1$ 
            "Number of users found:" }, //$NON-NLS-1$ 
        { "STAFF.LIST.HELP.RANKING", //$NON-NLS-1$ 
            "Sort:" }, //$NON-NLS-1$ 
        { "STAFF.LIST.HELP.SEARCH.CRITERIA", //$NON-NLS-1$ 
            "Search Criteria:" }, //$NON-NLS-1$ 
        { "STAFF.LIST.HELP.SKIPPED", //$NON-NLS-1$ 
            "Skipped activities:" }, //$NON-NLS-1$ 
        { "STAFF.LIST.HELP.TIME.FRAME", //$NON-NLS-1$ 
            "Time frame:" }, //$NON-NLS-1$ 
        { "STAFF.LIST.HELP.TOTAL", //$NON-NLS-1$ 
            "Max. total:" }, //$NON-NLS-1$ 
        { "STAFF.LIST.IHELP", //$NON-NLS-1$ 
            "This page displays a list of users according to the search criteria." }, //$NON-NLS-1$ 
        { "STAFF.LIST.TITLE", //$NON-NLS-1$ 
            "Users" }, //$NON-NLS-1$ 
        { "STAFF.LIST.USER_NAME", //$NON-NLS-1$ 
            "User Name" }, //$NON-NLS-1$ 

        { "STAFF.NOBODY", //$NON-NLS-1$ 
            "Nobody" }, //$NON-NLS-1$ 
        { "STAFF.ORIGINATOR", //$NON-NLS-1$ 
            "Originator" }, //$NON-NLS-1$ 
        { "STAFF.OWNER", //$NON-NLS-1$ 
            "Owner" }, //$NON-NLS-1$ 
        { "STAFF.POTENTIAL.INSTANCE.CREATOR", //$NON-NLS-1$ 
            "Potential Instance Creators" }, //$NON-NLS-1$ 
        { "STAFF.POTENTIAL.OWNERS", //$NON-NLS-1$ 
            "Potential Owners" }, //$NON-NLS-1$ 
        { "STAFF.POTENTIAL.SENDER", //$NON-NLS-1$ 
            "Potential Senders" }, //$NON-NLS-1$ 
        { "STAFF.POTENTIAL.STARTERS", //$NON-NLS-1$ 
            "Potential Starters" }, //$NON-NLS-1$ 
        { "STAFF.READERS", //$NON-NLS-1$ 
            "Readers" }, //$NON-NLS-1$ 
        { "STAFF.STARTER", //$NON-NLS-1$ 
            "Starter" }, //$NON-NLS-1$ 

        { "STARTED.BY.ME", //$NON-NLS-1$ 
            "Started By Me" }, //$NON-NLS-1$ 

        { "STATISTICS.FROM_DATE", //$NON-NLS-1$ 
            "From" }, //$NON-NLS-1$ 
        { "STATISTICS.HELP", //$NON-NLS-1$ 
            "This page shows the data that is available for lists, charts and reports." }, //$NON-NLS-1$ 
        { "STATISTICS.TITLE", //$NON-NLS-1$ 
            "Statistics" }, //$NON-NLS-1$ 
        { "STATISTICS.TOTAL_ACTIVITIES", //$NON-NLS-1$ 
            "Total number of activity templates" }, //$NON-NLS-1$ 
        { "STATISTICS.TOTAL_EVENTS", //$NON-NLS-1$ 
            "Total number of events" }, //$NON-NLS-1$ 
        { "STATISTICS.TOTAL_PROCESSES", //$NON-NLS-1$ 
            "Total number of process templates" }, //$NON-NLS-1$ 
        { "STATISTICS.TOTAL_USERS", //$NON-NLS-1$ 
            "Total number of users" }, //$NON-NLS-1$ 
        { "STATISTICS.TO_DATE", //$NON-NLS-1$ 
            "To" }, //$NON-NLS-1$ 
        { "STATISTICS.UNPROCESSED_EVENTS", //$NON-NLS-1$ 
            "Number of unprocessed events" }, //$NON-NLS-1$ 

        { "STOPPED.ACTIVITIES", //$NON-NLS-1$ 
            "Stopped Activities" }, //$NON-NLS-1$ 
        { "STOREDQUERY.INVALID.BPCEXPLORER.QUERY", //$NON-NLS-1$ 
            "Found a stored query of client type BPCEXPLORER. But the XML document stored within this query is not valid. " //$NON-NLS-1$ 
                + "The query will be ignored and not displayed in the navigation pane of the Business Process Choreographer Explorer instance ''{0}''." }, //$NON-NLS-1$ 

        { "SUSPEND.PROCESS.FOR.LABEL", //$NON-NLS-1$ 
            "Suspend process for:" }, //$NON-NLS-1$ 
        { "SUSPEND.PROCESS.NOW.LABEL", //$NON-NLS-1$ 
            "Suspend" }, //$NON-NLS-1$ 
        { "SUSPEND.PROCESS.TITLE", //$NON-NLS-1$ 
            "Suspend Process Instance" }, //$NON-NLS-1$ 
        { "SUSPEND.PROCESS.UNTIL.LABEL", //$NON-NLS-1$ 
            "Suspend process until:" }, //$NON-NLS-1$ 
        { "SUSPEND.TASK.FOR.LABEL", //$NON-NLS-1$ 
            "Suspend task for:" }, //$NON-NLS-1$ 
        { "SUSPEND.TASK.NOW.LABEL", //$NON-NLS-1$ 
            "Suspend" }, //$NON-NLS-1$ 
        { "SUSPEND.TASK.TITLE", //$NON-NLS-1$ 
            "Suspend Task" }, //$NON-NLS-1$ 
        { "SUSPEND.TASK.UNTIL.LABEL", //$NON-NLS-1$ 
            "Suspend task until:" }, //$NON-NLS-1$ 

        { "TASK.CREATE.FOLLOWON.TASK", //$NON-NLS-1$ 
            "Follow-on    # button label to start a follow-on task" }, //$NON-NLS-1$ 
        { "TASK.CREATE.SUB.TASK", //$NON-NLS-1$ 
            "Create Subtask    # button label to start a sub task" }, //$NON-NLS-1$ 
        { "TASK.FOLLOW.DISPLAY.NAME", //$NON-NLS-1$ 
            "Display Name" }, //$NON-NLS-1$ 
        { "TASK.FOLLOW.ID", //$NON-NLS-1$ 
            "Task Instance ID" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.ACTIVATED", //$NON-NLS-1$ 
            "Activated" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.DETAIL.DELETES", //$NON-NLS-1$ 
            "Deletes" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.DETAIL.DELETES.ON.COMPLETION", //$NON-NLS-1$ 
            "on completion" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.DETAIL.DELETES.ON.COMPLETION.ARG", //$NON-NLS-1$ 
            "on completion plus {0}" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.DETAIL.DELETES.ON.SUCCESSFUL.COMPLETION", //$NON-NLS-1$ 
            "on successful completion" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.DETAIL.DELETES.ON.SUCCESSFUL.COMPLETION.ARG", //$NON-NLS-1$ 
            "on successful completion plus {0}" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.DETAIL.DUE", //$NON-NLS-1$ 
            "Due" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.DETAIL.EXPIRES", //$NON-NLS-1$ 
            "Expires" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.OWNER", //$NON-NLS-1$ 
            "Owner" }, //$NON-NLS-1$ 
        { "TASK.INSTANCE.STATE", //$NON-NLS-1$ 
            "State" }, //$NON-NLS-1$ 
        { "TASK.NO.FOLLOW.TASK", //$NON-NLS-1$ 
            "No follow-on task available" }, //$NON-NLS-1$ 
        { "TASK.PARENT", //$NON-NLS-1$ 
            "Parent task" }, //$NON-NLS-1$ 
        { "TASK.PREVIOUS.TASK", //$NON-NLS-1$ 
            "Previous Task" }, //$NON-NLS-1$ 
        { "TASK.STATE.CLAIM.CANCELED", //$NON-NLS-1$ 
            "Claim canceled" }, //$NON-NLS-1$ 
        { "TASK.STATE.CLAIMED", //$NON-NLS-1$ 
            "Claimed" }, //$NON-NLS-1$ 
        { "TASK.STATE.EXPIRED", //$NON-NLS-1$ 
            "Expired" }, //$NON-NLS-1$ 
        { "TASK.STATE.FAILED", //$NON-NLS-1$ 
            "Failed" }, //$NON-NLS-1$ 
        { "TASK.STATE.FAILING", //$NON-NLS-1$ 
            "Failing" }, //$NON-NLS-1$ 
        { "TASK.STATE.FINISHED", //$NON-NLS-1$ 
            "Finished" }, //$NON-NLS-1$ 
        { "TASK.STATE.PROCESSING.UNDO", //$NON-NLS-1$ 
            "Processing Undo" }, //$NON-NLS-1$ 
        { "TASK.STATE.READY", //$NON-NLS-1$ 
            "Ready" }, //$NON-NLS-1$ 
        { "TASK.STATE.RUNNING", //$NON-NLS-1$ 
            "Running" }, //$NON-NLS-1$ 
        { "TASK.STATE.SKIPPED", //$NON-NLS-1$ 
            "Skipped" }, //$NON-NLS-1$ 
        { "TASK.STATE.STOPPED", //$NON-NLS-1$ 
            "Stopped" }, //$NON-NLS-1$ 
        { "TASK.STATE.TERMINATED", //$NON-NLS-1$ 
            "Terminated" }, //$NON-NLS-1$ 
        { "TASK.STATE.TERMINATING", //$NON-NLS-1$ 
            "Terminating" }, //$NON-NLS-1$ 
        { "TASK.STATE.WAITING", //$NON-NLS-1$ 
            "Waiting" }, //$NON-NLS-1$ 
        { "TASK.TEMPLATE", //$NON-NLS-1$ 
            "Task Template" }, //$NON-NLS-1$ 
        { "TASK.TIMER.DELETE", //$NON-NLS-1$ 
            "Deletion Time" }, //$NON-NLS-1$ 
        { "TASK.TIMER.DUE", //$NON-NLS-1$ 
            "Due Time" }, //$NON-NLS-1$ 
        { "TASK.TIMER.EXPIRE", //$NON-NLS-1$ 
            "Expiration Time" }, //$NON-NLS-1$ 
        { "TASK.TIMERS.HEADING", //$NON-NLS-1$ 
            "Select the time to change:" }, //$NON-NLS-1$ 
        { "TASK.TIMERS.RB.DISABLE", //$NON-NLS-1$ 
            "Never" }, //$NON-NLS-1$ 
        { "TASK.TIMERS.RB.FIREAT", //$NON-NLS-1$ 
            "fire alarm at" }, //$NON-NLS-1$ 
        { "TASK.TIMERS.RB.FIRENOW", //$NON-NLS-1$ 
            "Immediate" }, //$NON-NLS-1$ 
        { "TASK.TIMERS.SETTINGS.NOT.SAVED", //$NON-NLS-1$ 
            "The current changes are unsaved and will be lost." }, //$NON-NLS-1$ 
        { "TASK.WORKITEM.CREATED.MSG", //$NON-NLS-1$ 
            "Work item for task ''{0}'' with reason ''{1}'' has been created for user ''{2}''." }, //$NON-NLS-1$ 
        { "TASK.WORKITEM.DELETED.MSG", //$NON-NLS-1$ 
            "Work item with reason ''{1}'' of user ''{0}'' has been deleted." }, //$NON-NLS-1$ 
        { "TASK.WORKITEM.TRANSFERED.MSG", //$NON-NLS-1$ 
            "Work item for task ''{0}'' with reason ''{1}'' has been transferred to ''{2}''." }, //$NON-NLS-1$ 

        { "TERMINATED.INSTANCES", //$NON-NLS-1$ 
            "Terminated Processes" }, //$NON-NLS-1$ 

        { "TIMECONTROL.DATE.DATE", //$NON-NLS-1$ 
            "Date:" }, //$NON-NLS-1$ 
        { "TIMECONTROL.DATE.DELIMITER", //$NON-NLS-1$ 
            "-" }, //$NON-NLS-1$ 
        { "TIMECONTROL.DATE.PATTERN", //$NON-NLS-1$ 
            "(yyyy-mm-dd)" }, //$NON-NLS-1$ 
        { "TIMECONTROL.DATE.TIME", //$NON-NLS-1$ 
            "Time:" }, //$NON-NLS-1$ 
        { "TIMECONTROL.TIME.DELIMITER", //$NON-NLS-1$ 
            ":" }, //$NON-NLS-1$ 
        { "TIMECONTROL.TIME.PATTERN", //$NON-NLS-1$ 
            "(hh:mm:ss)" }, //$NON-NLS-1$ 

        { "TIMEDIALOG.ACCESSIBILITY.AMOUNT", //$NON-NLS-1$ 
            "Amount" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.ACCESSIBILITY.UNIT", //$NON-NLS-1$ 
            "Unit" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.AFTER.REFERENCE", //$NON-NLS-1$ 
            "After Reference Point" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.BEFORE.REFERENCE", //$NON-NLS-1$ 
            "Before Reference Point" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.CANCEL", //$NON-NLS-1$ 
            "Cancel" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.DATELABEL", //$NON-NLS-1$ 
            "Date" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.DAYS", //$NON-NLS-1$ 
            "Days" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.END", //$NON-NLS-1$ 
            "End Point" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.HEADING", //$NON-NLS-1$ 
            "Specify a reference point and a condition for the end point of the date/time filter criteria." }, //$NON-NLS-1$ 
        { "TIMEDIALOG.HOURS", //$NON-NLS-1$ 
            "Hours" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.MINUTES", //$NON-NLS-1$ 
            "Minutes" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.MONTHS", //$NON-NLS-1$ 
            "Months" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.NOW", //$NON-NLS-1$ 
            "Now" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.NOW.OFFSET", //$NON-NLS-1$ 
            "Now {0} {1}" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.OFFSET", //$NON-NLS-1$ 
            "Offset {0} {1}" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.REFERENCE", //$NON-NLS-1$ 
            "Reference Point" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.RELATIVE.TO.NOW", //$NON-NLS-1$ 
            "Relative To Now" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.RELATIVE.TO.NOW.OFFSET", //$NON-NLS-1$ 
            "Relative To Now  {0} {1}" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.RELATIVE.TO.REFERENCE", //$NON-NLS-1$ 
            "Relative To Reference Point" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.RELATIVE.TO.REFERENCE.OFFSET", //$NON-NLS-1$ 
            "Relative To Reference Point  {0} {1}" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.SECONDS", //$NON-NLS-1$ 
            "Seconds" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.SUBMIT", //$NON-NLS-1$ 
            "OK" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.TIMELABEL", //$NON-NLS-1$ 
            "Time" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.TITLE", //$NON-NLS-1$ 
            "Date/Time Filter Criteria Dialog" }, //$NON-NLS-1$ 
        { "TIMEDIALOG.YEARS", //$NON-NLS-1$ 
            "Years" }, //$NON-NLS-1$ 

        { "TITLE.ACTIVITY", //$NON-NLS-1$ 
            "Activity" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Activity Complete and Jump" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.CORRELATIONSETS", //$NON-NLS-1$ 
            "Activity Correlation Sets" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.FORCE.COMPLETE", //$NON-NLS-1$ 
            "Activity Force Complete" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.FORCE.COMPLETE.AND.JUMP", //$NON-NLS-1$ 
            "Activity Force Complete and Jump" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.FORCE.COMPLETE.WITH.FAULT", //$NON-NLS-1$ 
            "Activity Force Complete with Fault" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.FORCE.COMPLETE.WITH.OUTPUT", //$NON-NLS-1$ 
            "Activity Force Complete with Output" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.INFORMATION", //$NON-NLS-1$ 
            "Activity Information" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.INSTANCE.LIST", //$NON-NLS-1$ 
            "Activity Instance List" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.JUMP", //$NON-NLS-1$ 
            "Jump to Activity" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.REPAIR.FOR.EACH", //$NON-NLS-1$ 
            "Repair For Each" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.REPAIR.JOIN.CONDITION", //$NON-NLS-1$ 
            "Repair Join" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.RESTART", //$NON-NLS-1$ 
            "Activity Restart" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.SEND.EVENT", //$NON-NLS-1$ 
            "Send message" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.TIMER", //$NON-NLS-1$ 
            "Reschedule Activity" }, //$NON-NLS-1$ 
        { "TITLE.ACTIVITY.VARIABLES", //$NON-NLS-1$ 
            "Activity Variables" }, //$NON-NLS-1$ 
        { "TITLE.ADMIN.ABSENCE.SETTINGS", //$NON-NLS-1$ 
            "Define Substitutes" }, //$NON-NLS-1$ 
        { "TITLE.ALL.PROCESS.TEMPLATES.VERSIONS", //$NON-NLS-1$ 
            "All Versions Of Templates" }, //$NON-NLS-1$ 
        { "TITLE.APPLICATION.COMPONENT", //$NON-NLS-1$ 
            "Application Component" }, //$NON-NLS-1$ 
        { "TITLE.BSM.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Process Instances For Business State Machines" }, //$NON-NLS-1$ 
        { "TITLE.BSM.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Process Templates For Business State Machines" }, //$NON-NLS-1$ 
        { "TITLE.BUSINESS.PROCESSES", //$NON-NLS-1$ 
            "Business Processes" }, //$NON-NLS-1$ 
        { "TITLE.COMPENSATABLE.INSTANCE.LIST", //$NON-NLS-1$ 
            "Compensatable Instances" }, //$NON-NLS-1$ 
        { "TITLE.CRITICAL.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Critical Process Instances" }, //$NON-NLS-1$ 
        { "TITLE.DEFINE.VIEWS", //$NON-NLS-1$ 
            "Search And Define Customized Views" }, //$NON-NLS-1$ 
        { "TITLE.DEFINE.VIEWS.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Search For Activity Instances And Define Customized Views" }, //$NON-NLS-1$ 
        { "TITLE.DEFINE.VIEWS.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Search For Process Instances And Define Customized Views" }, //$NON-NLS-1$ 
        { "TITLE.DEFINE.VIEWS.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Search For Process Templates And Define Customized Views" }, //$NON-NLS-1$ 
        { "TITLE.DEFINE.VIEWS.TASK.INSTANCES", //$NON-NLS-1$ 
            "Search For Task Instances And Define Customized Views" }, //$NON-NLS-1$ 
        { "TITLE.DEFINE.VIEWS.TASK.TEMPLATES", //$NON-NLS-1$ 
            "Search For Task Templates And Define Customized Views" }, //$NON-NLS-1$ 
        { "TITLE.ESCALATION", //$NON-NLS-1$ 
            "Escalation" }, //$NON-NLS-1$ 
        { "TITLE.ESCALATIONS", //$NON-NLS-1$ 
            "Escalations" }, //$NON-NLS-1$ 
        { "TITLE.ESCALATIONS.BY.ME", //$NON-NLS-1$ 
            "Escalations Created By Me" }, //$NON-NLS-1$ 
        { "TITLE.ESCALATIONS.FOR.ME", //$NON-NLS-1$ 
            "Escalations For Me" }, //$NON-NLS-1$ 
        { "TITLE.EXPLORER", //$NON-NLS-1$ 
            "Business Process Choreographer Explorer" }, //$NON-NLS-1$ 
        { "TITLE.FAILED.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Failed Activities" }, //$NON-NLS-1$ 
        { "TITLE.FAILED.UNDO.OPERATION", //$NON-NLS-1$ 
            "Failed Compensation" }, //$NON-NLS-1$ 
        { "TITLE.FAILED.UNDO.OPERATION.LIST", //$NON-NLS-1$ 
            "Failed Compensations" }, //$NON-NLS-1$ 
        { "TITLE.HUMAN.TASKS", //$NON-NLS-1$ 
            "Human Tasks" }, //$NON-NLS-1$ 
        { "TITLE.MY.ESCALATIONS", //$NON-NLS-1$ 
            "My Escalations" }, //$NON-NLS-1$ 
        { "TITLE.MY.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Currently Valid Process Templates" }, //$NON-NLS-1$ 
        { "TITLE.MY.TASK.TEMPLATES", //$NON-NLS-1$ 
            "My Task Templates" }, //$NON-NLS-1$ 
        { "TITLE.MY.TODOS", //$NON-NLS-1$ 
            "My To-dos" }, //$NON-NLS-1$ 
        { "TITLE.NO.RESULTS.FOUND", //$NON-NLS-1$ 
            "No results found" }, //$NON-NLS-1$ 
        { "TITLE.NOT_IMPLEMENTED", //$NON-NLS-1$ 
            "Not implemented" }, //$NON-NLS-1$ 
        { "TITLE.OBSERVER", //$NON-NLS-1$ 
            "Business Process Choreographer Observer" }, //$NON-NLS-1$ 
        { "TITLE.OBSERVER.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "Process Instances" }, //$NON-NLS-1$ 
        { "TITLE.OBSERVER.SEARCH.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Search Criteria" }, //$NON-NLS-1$ 
        { "TITLE.OPERATION.SELECTION", //$NON-NLS-1$ 
            "Select operation" }, //$NON-NLS-1$ 
        { "TITLE.PAGE.EXPIRED", //$NON-NLS-1$ 
            "Page Expired" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.ACTIVITIES.SKIP", //$NON-NLS-1$ 
            "Skip Activities" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.FAULT.MESSAGE", //$NON-NLS-1$ 
            "Process Fault Message" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INFORMATION", //$NON-NLS-1$ 
            "Process Information" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Process Input Message" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INSTANCE", //$NON-NLS-1$ 
            "Process Instance" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "Process Instance List" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INSTANCE.MONITOR", //$NON-NLS-1$ 
            "Process Instance Monitor" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Process Instances" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INSTANCES.ADMINISTERED.BY.ME", //$NON-NLS-1$ 
            "Process Instances Administered By Me" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INSTANCES.FOR.TEMPLATES", //$NON-NLS-1$ 
            "Process Instances for Process Templates" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.INSTANCES.STARTED.BY.ME", //$NON-NLS-1$ 
            "Process Instances Started By Me" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Process Output Message" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.TEMPLATE", //$NON-NLS-1$ 
            "Process Template" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Process Template List" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.TEMPLATE.VERSIONS", //$NON-NLS-1$ 
            "All Versions Of Template" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.TEMPLATES.LIST", //$NON-NLS-1$ 
            "Process Templates" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.WORKITEM.CREATE", //$NON-NLS-1$ 
            "Create Process Work Items" }, //$NON-NLS-1$ 
        { "TITLE.PROCESS.WORKITEMS", //$NON-NLS-1$ 
            "Process Work Items" }, //$NON-NLS-1$ 
        { "TITLE.RELATED.PROCESSES", //$NON-NLS-1$ 
            "Related Process Instances" }, //$NON-NLS-1$ 
        { "TITLE.SAVE", //$NON-NLS-1$ 
            "Save" }, //$NON-NLS-1$ 
        { "TITLE.SEARCH.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Search For Activity Instances And Define Personalized Views" }, //$NON-NLS-1$ 
        { "TITLE.SEARCH.CRITERIA", //$NON-NLS-1$ 
            "Search Criteria" }, //$NON-NLS-1$ 
        { "TITLE.SEARCH.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Search For Process Instances And Define Personalized Views" }, //$NON-NLS-1$ 
        { "TITLE.SEARCH.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Search For Process Templates And Define Personalized Views" }, //$NON-NLS-1$ 
        { "TITLE.SEARCH.TASK.INSTANCES", //$NON-NLS-1$ 
            "Search For Task Instances And Define Personalized Views" }, //$NON-NLS-1$ 
        { "TITLE.SEARCH.TASK.TEMPLATES", //$NON-NLS-1$ 
            "Search For Task Templates And Define Personalized Views" }, //$NON-NLS-1$ 
        { "TITLE.STOPPED.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Stopped Activities" }, //$NON-NLS-1$ 
        { "TITLE.TASK.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Task Input Message" }, //$NON-NLS-1$ 
        { "TITLE.TASK.INSTANCE", //$NON-NLS-1$ 
            "Task Instance" }, //$NON-NLS-1$ 
        { "TITLE.TASK.INSTANCE.LIST", //$NON-NLS-1$ 
            "Task Instance List" }, //$NON-NLS-1$ 
        { "TITLE.TASK.INSTANCES", //$NON-NLS-1$ 
            "Task Instances" }, //$NON-NLS-1$ 
        { "TITLE.TASK.INSTANCES.ADMINISTERED.BY.ME", //$NON-NLS-1$ 
            "Task Instances Administered By Me" }, //$NON-NLS-1$ 
        { "TITLE.TASK.INSTANCES.ALL", //$NON-NLS-1$ 
            "All Task Instances" }, //$NON-NLS-1$ 
        { "TITLE.TASK.INSTANCES.STARTED.BY.ME", //$NON-NLS-1$ 
            "Task Instances Initiated By Me" }, //$NON-NLS-1$ 
        { "TITLE.TASK.MESSAGE", //$NON-NLS-1$ 
            "Task Message" }, //$NON-NLS-1$ 
        { "TITLE.TASK.RESTART", //$NON-NLS-1$ 
            "Task Restart" }, //$NON-NLS-1$ 
        { "TITLE.TASK.TEMPLATE", //$NON-NLS-1$ 
            "Task Template" }, //$NON-NLS-1$ 
        { "TITLE.TASK.TIMERS", //$NON-NLS-1$ 
            "Reschedule Task" }, //$NON-NLS-1$ 
        { "TITLE.TASK.WORKITEM.CREATE", //$NON-NLS-1$ 
            "Create Task Work Items" }, //$NON-NLS-1$ 
        { "TITLE.TASK.WORKITEM.OWNER.TRANSFER", //$NON-NLS-1$ 
            "Transfer Tasks" }, //$NON-NLS-1$ 
        { "TITLE.TASK.WORKITEMS", //$NON-NLS-1$ 
            "Task Work Items" }, //$NON-NLS-1$ 
        { "TITLE.TERMINAL.FORCE.COMPLETE", //$NON-NLS-1$ 
            "Force Complete" }, //$NON-NLS-1$ 
        { "TITLE.TERMINATED.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Terminated Process Instances" }, //$NON-NLS-1$ 
        { "TITLE.USER.ABSENCE.SETTINGS", //$NON-NLS-1$ 
            "My Substitutes" }, //$NON-NLS-1$ 
        { "TITLE.USERDEFINED.ACTIVITY.INSTANCE.LIST", //$NON-NLS-1$ 
            "Search Results for Activity Instances" }, //$NON-NLS-1$ 
        { "TITLE.USERDEFINED.PROCESS.INSTANCE.LIST", //$NON-NLS-1$ 
            "Search Results for Process Instances" }, //$NON-NLS-1$ 
        { "TITLE.USERDEFINED.PROCESS.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Search Results For Process Templates" }, //$NON-NLS-1$ 
        { "TITLE.USERDEFINED.TASK.INSTANCE.LIST", //$NON-NLS-1$ 
            "Search Results for Task Instances" }, //$NON-NLS-1$ 
        { "TITLE.USERDEFINED.TASK.TEMPLATE.LIST", //$NON-NLS-1$ 
            "Search Results for Task Templates" }, //$NON-NLS-1$ 

        { "TOPIC.ACTIVITY.CONTINUE.EXPIRATION", //$NON-NLS-1$ 
            "Continue Expiration" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.CONTINUE.ON.ERROR", //$NON-NLS-1$ 
            "Continue on Error" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.CORRELATION", //$NON-NLS-1$ 
            "Correlation" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.DESCRIPTION", //$NON-NLS-1$ 
            "Activity Description" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.EXPIRATION.BEHAVIOR", //$NON-NLS-1$ 
            "Expiration Behavior" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.FAULT.MESSAGE", //$NON-NLS-1$ 
            "Activity Fault Message" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Activity Input Message" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.INSTANCE.NAME", //$NON-NLS-1$ 
            "Activity Name" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.INSTANCES", //$NON-NLS-1$ 
            "Activity Instances" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.JUMP.INFO.SKIP", //$NON-NLS-1$ 
            "For ''{0}'' the output message will not be updated!" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.NAMES", //$NON-NLS-1$ 
            "Activity Names" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Activity Output Message" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.RESET.EXPIRATION", //$NON-NLS-1$ 
            "Reset Expiration" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.SUPPRESS.EXPIRATION", //$NON-NLS-1$ 
            "Suppress Expiration" }, //$NON-NLS-1$ 
        { "TOPIC.ACTIVITY.VARIABLES.VISIBLE", //$NON-NLS-1$ 
            "Variables visible by this activity." }, //$NON-NLS-1$ 
        { "TOPIC.APPLICATION.COMPONENT.DESCRIPTION", //$NON-NLS-1$ 
            "Application Component Description" }, //$NON-NLS-1$ 
        { "TOPIC.CUSTOM.PROPERTIES", //$NON-NLS-1$ 
            "Custom Properties" }, //$NON-NLS-1$ 
        { "TOPIC.DETAILS", //$NON-NLS-1$ 
            "Details" }, //$NON-NLS-1$ 
        { "TOPIC.ERRORS", //$NON-NLS-1$ 
            "Error Details" }, //$NON-NLS-1$ 
        { "TOPIC.ESCALATION.DESCRIPTION", //$NON-NLS-1$ 
            "Escalation Description" }, //$NON-NLS-1$ 
        { "TOPIC.FAILED.UNDO.OPERATION.DESCRIPTION", //$NON-NLS-1$ 
            "Failed Undo-Operation Description" }, //$NON-NLS-1$ 
        { "TOPIC.FOLLOW.ON.TASK", //$NON-NLS-1$ 
            "Follow-on Task" }, //$NON-NLS-1$ 
        { "TOPIC.I.AM.ABSENT", //$NON-NLS-1$ 
            "I am absent" }, //$NON-NLS-1$ 
        { "TOPIC.MANAGE.DELEGATES", //$NON-NLS-1$ 
            "User's substitutes" }, //$NON-NLS-1$ 
        { "TOPIC.MY.DELEGATES", //$NON-NLS-1$ 
            "My substitutes" }, //$NON-NLS-1$ 
        { "TOPIC.OPERATION", //$NON-NLS-1$ 
            "Operation" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.ACTIVITIES", //$NON-NLS-1$ 
            "Activities" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.DESCRIPTION", //$NON-NLS-1$ 
            "Process Description" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.DOCUMENTATION", //$NON-NLS-1$ 
            "Process Documentation" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.EVENTS", //$NON-NLS-1$ 
            "Waiting Operations" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.FAULT.MESSAGE", //$NON-NLS-1$ 
            "Process Fault Message" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Process Input Message" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.INSTANCE.NAME", //$NON-NLS-1$ 
            "Process Name" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.INSTANCES", //$NON-NLS-1$ 
            "Process Instances" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Process Output Message" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.SERVICE.POINTS", //$NON-NLS-1$ 
            "Operations" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.TEMPLATE.DESCRIPTION", //$NON-NLS-1$ 
            "Process Template Description" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.TEMPLATE.NAME", //$NON-NLS-1$ 
            "Process Template Name" }, //$NON-NLS-1$ 
        { "TOPIC.PROCESS.TEMPLATES", //$NON-NLS-1$ 
            "Process Templates" }, //$NON-NLS-1$ 
        { "TOPIC.QUERY.PROPERTIES", //$NON-NLS-1$ 
            "Query Properties" }, //$NON-NLS-1$ 
        { "TOPIC.RELATED.PROCESSES", //$NON-NLS-1$ 
            "Related Processes" }, //$NON-NLS-1$ 
        { "TOPIC.RELATED.TASKS", //$NON-NLS-1$ 
            "Related tasks" }, //$NON-NLS-1$ 
        { "TOPIC.REPORTS", //$NON-NLS-1$ 
            "Reports" }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.ABSENT.FROM", //$NON-NLS-1$ 
            "From" }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.ABSENT.TO", //$NON-NLS-1$ 
            "To" }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.AVAILABLE", //$NON-NLS-1$ 
            "Available" }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.MY.ABSENCE", //$NON-NLS-1$ 
            "Schedule my absence" }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.PERMANENT.ABSENT", //$NON-NLS-1$ 
            "Permanently Absent" }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.STATUS.I.AM.ABSENT", //$NON-NLS-1$ 
            "I am absent." }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.STATUS.I.AM.AVAILABLE", //$NON-NLS-1$ 
            "I am available." }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.STATUS.USER.ABSENT", //$NON-NLS-1$ 
            "User ''{0}'' is absent." }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.STATUS.USER.AVAILABLE", //$NON-NLS-1$ 
            "User ''{0}'' is available." }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.TEMPORARY.ABSENT", //$NON-NLS-1$ 
            "Temporarily Absent" }, //$NON-NLS-1$ 
        { "TOPIC.SCHEDULE.USER.ABSENCE", //$NON-NLS-1$ 
            "Schedule user absence" }, //$NON-NLS-1$ 
        { "TOPIC.SETTINGS.ABSENT.WARNING", //$NON-NLS-1$ 
            "Your status is absent. While your absent flag is set you will not receive any work items." }, //$NON-NLS-1$ 

        { "TOPIC.SETTINGS.ENTER.VALID.SUBSTITUTE.USER.NAMES", //$NON-NLS-1$ 
            "Only use valid user names as substitutes." }, //$NON-NLS-1$ 
        { "TOPIC.SETTINGS.ENTER.VALID.USER.NAMES", //$NON-NLS-1$ 
            "Only use valid user names." }, //$NON-NLS-1$ 
        { "TOPIC.SETTINGS.REFRESHED", //$NON-NLS-1$ 
            "Your settings were loaded successfully." }, //$NON-NLS-1$ 
        { "TOPIC.SETTINGS.SAVED", //$NON-NLS-1$ 
            "Your settings are saved." }, //$NON-NLS-1$ 
        { "TOPIC.SETTINGS.SAVED.ERROR", //$NON-NLS-1$ 
            "An error occurred when saving your settings. Check if the Human Task Manager is available on your server." }, //$NON-NLS-1$ 
        { "TOPIC.SETTINGS.USER.REFRESHED", //$NON-NLS-1$ 
            "The settings for the user ''{0}'' were loaded successfully." }, //$NON-NLS-1$ 
        { "TOPIC.SETTINGS.USER.SAVED", //$NON-NLS-1$ 
            "Settings for the user ''{0}'' are saved." }, //$NON-NLS-1$ 
        { "TOPIC.SOURCE.ACTIVITY", //$NON-NLS-1$ 
            "Source Activity" }, //$NON-NLS-1$ 
        { "TOPIC.STAFF", //$NON-NLS-1$ 
            "Staff" }, //$NON-NLS-1$ 
        { "TOPIC.TARGET.ACTIVITY", //$NON-NLS-1$ 
            "Target Activity" }, //$NON-NLS-1$ 
        { "TOPIC.TARGET.ACTIVITY.NAME", //$NON-NLS-1$ 
            "Target Activity Name" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.DESCRIPTION", //$NON-NLS-1$ 
            "Task Description" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.FAULT.MESSAGE", //$NON-NLS-1$ 
            "Task Fault Message" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.INPUT.MESSAGE", //$NON-NLS-1$ 
            "Task Input Message" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.INSTANCE.NAME", //$NON-NLS-1$ 
            "Task Name" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.INSTANCES", //$NON-NLS-1$ 
            "Task Instances" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.KEEP.RESULT.MSGS", //$NON-NLS-1$ 
            "Keep Result Messages" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.OUTPUT.MESSAGE", //$NON-NLS-1$ 
            "Task Output Message" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.RELATED.TASKS", //$NON-NLS-1$ 
            "Related Tasks" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.TEMPLATE.DESCRIPTION", //$NON-NLS-1$ 
            "Task Template Description" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.TEMPLATE.NAME", //$NON-NLS-1$ 
            "Task Template Name" }, //$NON-NLS-1$ 
        { "TOPIC.TASK.TEMPLATES", //$NON-NLS-1$ 
            "Task Templates" }, //$NON-NLS-1$ 
        { "TOPIC.TASKS", //$NON-NLS-1$ 
            "Tasks" }, //$NON-NLS-1$ 

        { "TOPIC.USER.DELEGATES", //$NON-NLS-1$ 
            "My substitutes" }, //$NON-NLS-1$ 
        { "TOPIC.USER.DELEGATES.HELP", //$NON-NLS-1$ 
            "To add a substitute, enter a user name and click Add." }, //$NON-NLS-1$ 
        { "TOPIC.USER.IS.ABSENT", //$NON-NLS-1$ 
            "User is absent" }, //$NON-NLS-1$ 
        { "TOPIC.USER.LOOKUP.HELP", //$NON-NLS-1$ 
            "Enter a user name and click Lookup to load and display the settings for this user." }, //$NON-NLS-1$ 
        { "TOPIC.USER.NAME", //$NON-NLS-1$ 
            "User name" }, //$NON-NLS-1$ 
        { "TOPIC.VARIABLES", //$NON-NLS-1$ 
            "Variables" }, //$NON-NLS-1$ 
        { "TOPIC.VARIABLES.ACTIVITY.INPUT", //$NON-NLS-1$ 
            "Activity Input Variables" }, //$NON-NLS-1$ 
        { "TOPIC.VARIABLES.ACTIVITY.OUTPUT", //$NON-NLS-1$ 
            "Activity Output Variables" }, //$NON-NLS-1$ 
        { "TOPIC.VARIABLES.NO.ITEMS.AVAILABLE", //$NON-NLS-1$ 
            "No variables available for this activity." }, //$NON-NLS-1$ 

        { "TYPE.BYTES", //$NON-NLS-1$ 
            "Bytes" }, //$NON-NLS-1$ 
        { "TYPE.DURATION", //$NON-NLS-1$ 
            "Duration" }, //$NON-NLS-1$ 
        { "TYPE.INTEGER", //$NON-NLS-1$ 
            "Integer" }, //$NON-NLS-1$ 
        { "TYPE.STRING", //$NON-NLS-1$ 
            "String" }, //$NON-NLS-1$ 
        { "TYPE.TIMESTAMP", //$NON-NLS-1$ 
            "Timestamp" }, //$NON-NLS-1$ 

        { "UNDO.ACTIONS.IN.ERROR", //$NON-NLS-1$ 
            "Undo Actions in Error" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.FROM.DAY.LABEL", //$NON-NLS-1$ 
            "Start day" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.FROM.HOUR.LABEL", //$NON-NLS-1$ 
            "Start hour" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.FROM.MINUTE.LABEL", //$NON-NLS-1$ 
            "Start minute" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.FROM.MONTH.LABEL", //$NON-NLS-1$ 
            "Start month" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.FROM.SECOND.LABEL", //$NON-NLS-1$ 
            "Start second" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.FROM.YEAR.LABEL", //$NON-NLS-1$ 
            "Start year" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.INTERVAL.LENGTH.LABEL", //$NON-NLS-1$ 
            "Length" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.INTERVAL.NUMBER.LABEL", //$NON-NLS-1$ 
            "Number" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.INVALID.DATE", //$NON-NLS-1$ 
            "The specified time frame is not valid. The end date must be after the start date." }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.INVALID.INTEGER", //$NON-NLS-1$ 
            "Specify a valid integer value." }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.INVALID.THRESHOLD", //$NON-NLS-1$ 
            "The threshold value is not valid. Use -1 or a value greater than 0." }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.INVALID.TIMESTAMP", //$NON-NLS-1$ 
            "Specify a valid time stamp." }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.NUMBER.RESULTS.LABEL", //$NON-NLS-1$ 
            "Number of results shown" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.NUMBER.SKIPPED.LABEL", //$NON-NLS-1$ 
            "Number of skipped results" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.TO.DAY.LABEL", //$NON-NLS-1$ 
            "End day" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.TO.HOUR.LABEL", //$NON-NLS-1$ 
            "End hour" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.TO.MINUTE.LABEL", //$NON-NLS-1$ 
            "End minute" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.TO.MONTH.LABEL", //$NON-NLS-1$ 
            "End month" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.TO.SECOND.LABEL", //$NON-NLS-1$ 
            "End second" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.TO.YEAR.LABEL", //$NON-NLS-1$ 
            "End year" }, //$NON-NLS-1$ 
        { "VALIDATION.MESSAGE.WRONG.DATE.FORMAT", //$NON-NLS-1$ 
            "The specified search date/time format contains invalid characters." }, //$NON-NLS-1$ 

        { "VIEW.ACTIVITY.DETAILS", //$NON-NLS-1$ 
            "Selected Activity:" }, //$NON-NLS-1$ 
        { "VIEW.JOIN.CONDITION.DETAILS", //$NON-NLS-1$ 
            "Selected Condition:" }, //$NON-NLS-1$ 
        { "VIEW.PROCESS.DETAILS", //$NON-NLS-1$ 
            "Selected Process:" }, //$NON-NLS-1$ 
        { "VIEW.PROCESS.INSTANCE.DETAILS", //$NON-NLS-1$ 
            "View Process Instance Details" }, //$NON-NLS-1$ 
        { "VIEW.PROCESS.TEMPLATE.DETAILS", //$NON-NLS-1$ 
            "View Process Template Details" }, //$NON-NLS-1$ 
        { "VIEW.TRANSITION.CONDITION.DETAILS", //$NON-NLS-1$ 
            "Selected Condition:" }, //$NON-NLS-1$ 

        { "VIEWS", //$NON-NLS-1$ 
            "Views" }, //$NON-NLS-1$ 

        { "WARNING.DEFINE.VIEWS", //$NON-NLS-1$ 
            "Note: If you define a new view all predefined views in the navigator will no longer be available. " //$NON-NLS-1$ 
                + "Use the 'Customize' dialog to add predefined view templates." }, //$NON-NLS-1$ 
        { "WARNING.DEFINE.VIEWS.SAVE", //$NON-NLS-1$ 
            "Note: If you save this search all predefined views in the navigator will no longer be available. " //$NON-NLS-1$ 
                + "Use the 'Customize' dialog to add predefined view templates." }, //$NON-NLS-1$ 

        { "WELCOME", //$NON-NLS-1$ 
            "Welcome" }, //$NON-NLS-1$ 

        { "WORKITEM.REASON", //$NON-NLS-1$ 
            "Reason" }, //$NON-NLS-1$ 
        { "WORKITEM.RECEIVER.CREATE", //$NON-NLS-1$ 
            "New Owner" }, //$NON-NLS-1$ 
        { "WORKITEM.RECEIVER.TRANSFER", //$NON-NLS-1$ 
            "New Owner/Group Name" }, //$NON-NLS-1$ 

    }; // end of NLS keys for Client UI


}
