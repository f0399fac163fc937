package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.util.ActivityInstanceExecutionStateMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backing bean for the search panel of activity instances.
 * 
 */
public class ActivityInstanceSearchBean extends SearchBean {
    
    /** Copyright notice. */
    public final static String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2006.\n\n";

    /**
     * The private map configures the search panel; the public map configures the define-views
     * panel. Both need the same three keys.
     */
    private static Map panelStringsPrivateSearch = new HashMap();
    private static Map panelStringsPublicSearch = new HashMap();
    static
    {
        panelStringsPrivateSearch.put("panelTitle", "TITLE.SEARCH.ACTIVITY.INSTANCES");
        panelStringsPublicSearch.put("panelTitle", "TITLE.DEFINE.VIEWS.ACTIVITY.INSTANCES");
        panelStringsPrivateSearch.put("panelHelp", "IHELP.SEARCH.ACTIVITY.INSTANCES");
        panelStringsPublicSearch.put("panelHelp", "IHELP.DEFINE.VIEWS.ACTIVITY.INSTANCES");
        panelStringsPrivateSearch.put("panelHelpId", "ActivityInstanceSearch");
        panelStringsPublicSearch.put("panelHelpId", "ActivityInstanceDefineViews");
    }
    
    /**
     * Called when the panel strings have to be set.
     * 
     * @see SearchBean#setPanelStrings()
     */
    protected void setPanelStrings() {
        // The superclass chooses one of the two maps according to the panel mode.
        setPanelStrings(panelStringsPrivateSearch, panelStringsPublicSearch);
    }    

    /**
     * @see SearchBean#initializeAttributes()
     */
    protected void initializeAttributes()
    { 
        // Kinds and states start as all possible values, so an untouched search matches every kind
        // and state.
        setAttribute("kinds", getStringValues(getPossibleKindValues()));
        setAttribute("states", getStringValues(getPossibleStateValues()));
        // Text and date filters start empty rather than null.
        setAttribute("activityInstanceName", "");
        setAttribute("activityInstanceOwner", "");
        setAttribute("processInstanceName", "");
        setAttribute("processTemplateName", "");
        setAttribute("activatedAfter", "");
        setAttribute("activatedBefore", "");
        setAttribute("completedAfter", "");
        setAttribute("completedBefore", "");
        setAttribute("expiresAfter", "");
        setAttribute("expiresBefore", "");
    }


    /**
     * @see SearchBean#initializeDateFilters()
     */
    protected void initializeDateFilters() 
    {
        // The initial capacity of 2 is only a hint; the list grows to hold the six date filters.
        List dates = new ArrayList( 2);
        dates.add( getSearchDate( "activatedAfter", "SEARCH.DEFINE.ACTIVATED.AFTER"));
        dates.add( getSearchDate( "activatedBefore", "SEARCH.DEFINE.ACTIVATED.BEFORE"));
        dates.add( getSearchDate( "completedAfter", "SEARCH.DEFINE.COMPLETED.AFTER"));
        dates.add( getSearchDate( "completedBefore", "SEARCH.DEFINE.COMPLETED.BEFORE"));
        dates.add( getSearchDate( "expiresAfter", "SEARCH.DEFINE.EXPIRES.AFTER"));
        dates.add( getSearchDate( "expiresBefore", "SEARCH.DEFINE.EXPIRES.BEFORE"));
        // Each date filter pairs an attribute key set in initializeAttributes with its label key;
        // both must match.
        getDateFiltersBean().initialize( dates);
    }

    /**
     * Returns the execution state filter, initialized with all possible states if not set.
     * 
     * @return The execution state filter.
     */
    public String[] getExecutionStates() 
    {
        // Lazy fallback for when the attribute map was cleared or never initialized, so a null
        // array is never returned to the page.
        if( getAttribute("states" ) == null)
        {
            setAttribute("states", getStringValues(getPossibleStateValues()));
        }
        return (String[]) getAttribute("states");
    }

    /**
     * @param executionStates
     *            The execution state filter to set.
     */
    public void setExecutionStates(String[] executionStates) 
    {
        setAttribute("states", executionStates);
    }

    private static int[] possibleStateValues = null;
    /**
     * Returns an array of integers denoting all possible states of an activity instance.
     * 
     * @return The possible execution states.
     */
    public static int[] getPossibleStateValues()
    {
        // This cache is static and lazy, shared by all users and not synchronized; concurrent
        // first calls may compute it twice, but the result is the same.
        if( possibleStateValues == null)
        {
            possibleStateValues = getPossibleValues( new ActivityInstanceExecutionStateMapper());
        }            
        
        return possibleStateValues;
    }

    private List selectableStates = null;
    /**
     * Returns a list of selectable states of an activity instance.
     * 
     * @return The  list of possible execution states.
     */
    public List getSelectableStates()
    {
        return getSelectableStateValues();
    }

    /**
     * @return The  list of possible execution states.
     */
    public List getSelectableStateValues()
    {
        // The list is cached per bean instance once, using the state converter for display values.
        if( selectableStates == null)
        {
            selectableStates = getSelectableValues( getPossibleStateValues(),
                    ActivityInstanceBean.getConverter("executionState"));
        }
        
        return selectableStates;
    }

    /**
     * @return The label for the execution state filter.
     */
    public String getLabelExecutionState()
    {
        return ActivityInstanceBean.getLabel("executionState", LocaleUtils.getLocale());
    }

    /**
     * Returns the kind filter, initialized with all possible kinds if not set.
     * 
     * @return The kind filter.
     */
    public String[] getKinds()
    {
        if( getAttribute("kinds") == null)
        {
            setAttribute("kinds", getStringValues(getPossibleKindValues()));
        }
        return (String[]) getAttribute("kinds");
    }

    /**
     * @param kinds
     *            The kind filter to set.
     */
    public void setKinds(String[] kinds)
    {
        setAttribute("kinds", kinds);
    }

    // activity kind codes selectable by administrators and monitors
    private static int[] possibleKindValues4Admin = {
                44, 29, 45, 3, 21, 36, 23, 24, 46, 42, 43, 26, 25, 27
    };

    // activity kind codes selectable by other users
    private static int[] possibleKindValues =
    { 21, 23, 43 
    };

    /**
     * Get an array of integers denoting all possible kinds of an activity instance.
     * @return The possible kinds.
     */
    public static int[] getPossibleKindValues()
    {
        // Admins and monitors get the full list of kind codes; other users get only the 21, 23 and
        // 43 subset, where 43 is the staff kind checked in ActivityInstanceDetailsBean.
        if(UserBean.getInstance().isAdminBFM() || UserBean.getInstance().isMonitorBFM())
            return possibleKindValues4Admin;
        else
        return possibleKindValues;
    }

    private List selectableKinds = null;
    /**
     * Returns a list of selectable kinds of an activity instance.
     * 
     * @return The  list of possible kinds.
     */
    public List getSelectableKinds()
    {
        return getSelectableKindValues();
    }

    /**
     * @return The  list of possible kinds.
     */
    public List getSelectableKindValues()
    {
        // The cache is built from the caller's role on first use; a later change of role within
        // the same bean instance is not reflected.
        if( selectableKinds == null)
        {
            selectableKinds = getSelectableValues( getPossibleKindValues(),
                    ActivityInstanceBean.getConverter("kind"));
        }
        
        return selectableKinds;
    }

    /**
     * @return The label for the kind filter.
     */
    public String getLabelKind()
    {
        return ActivityInstanceBean.getLabel("kind", LocaleUtils.getLocale());
    }

    /**
     * Returns the activity instance name filter.
     * 
     * @return The name filter.
     */
    public String getName()
    {
        return (String) getAttribute("activityInstanceName");
    }

    /**
     * Sets the activity instance name filter.
     * 
     * @param name
     *            The name filter.
     */
    public void setName(String name)
    {
        setAttribute("activityInstanceName", name);
    }

    /**
     * Returns the label for the activity instance name filter.
     * 
     * @return The name filter label.
     */
    public String getLabelName()
    {
        return ActivityInstanceBean.getLabel("name", LocaleUtils.getLocale());
    }

    /**
     * Returns the activity instance owner filter.
     * 
     * @return The activity instance owner filter.
     */
    public String getOwner()
    {
        return (String) getAttribute("activityInstanceOwner");
    }

    /**
     * Sets the activity instance owner filter.
     * 
     * @param owner
     *            The activity instance owner filter to set.
     */
    public void setOwner(String owner)
    {
        setAttribute("activityInstanceOwner", owner);
    }

    /**
     * Returns the label for the activity instance owner filter.
     * 
     * @return The activity instance owner label.
     */
    public String getLabelOwner()
    {
        return ActivityInstanceBean.getLabel("owner", LocaleUtils.getLocale());
    }

    /**
     * Returns the process template name filter.
     * 
     * @return The process template name filter.
     */
    public String getProcessTemplateName()
    {
        return (String) getAttribute("processTemplateName");
    }

    /**
     * Sets the process template name filter.
     * 
     * @param processTemplateName
     *            The process template name filter to set.
     */
    public void setProcessTemplateName(String processTemplateName)
    {
        setAttribute("processTemplateName", processTemplateName);
    }

    /**
     * Returns the label for the process instance name filter.
     * 
     * @return The process instance name filter label.
     */
    public String getLabelProcessInstanceName()
    {
        return ActivityInstanceBean.getLabel( "processInstanceName", 
                LocaleUtils.getLocale());
    }

    /**
     * Returns the process instance name filter.
     * 
     * @return The process instance name filter.
     */
    public String getProcessInstanceName()
    {
        return (String) getAttribute("processInstanceName");
    }

    /**
     * Sets the process instance name filter.
     * 
     * @param processInstanceName
     *            The process instance name filter to set.
     */
    public void setProcessInstanceName( String processInstanceName)
    {
        setAttribute("processInstanceName", processInstanceName);
    }

    /**
     * Returns the label for the process template name filter.
     * 
     * @return The process template name filter label.
     */
    public String getLabelProcessTemplateName()
    {
        return ActivityInstanceBean.getLabel( "processTemplateName", 
                LocaleUtils.getLocale());
    }

}
