package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.SearchUtils;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;
import com.ibm.task.clientmodel.util.TaskTemplateStateMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter for task templates. Each criterion is kept as a named attribute through
 * getAttribute and setAttribute.
 */
public class TaskTemplateSearchFilterBean extends SearchFilterBean {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2009.\n\n";

    /**
     * Available states
     */
    static int[] possibleStateValues = null;
    
    /**
     * SelectItem list with available states of task templates. Cached.
     */
    private List selectableStates = null;

    /**
     * Available kinds
     */
    private static int[] possibleKindValues = new int[] {101, 103, 105};

    /**
     * SelectItem list with available kinds (categories) of task templates. Cached.
     */
    private List selectableKinds = null;

    /**
     * Constructor of TaskTemplateSearchFilterBean
     * @param filter TaskTemplateFilterAttributes instance which provides the search conditions
     */
    public TaskTemplateSearchFilterBean(TaskTemplateFilterAttributes filter) {
        super(filter);
    }
    
    /**
     * Intentionally empty: a task template search sets no defaults.
     */
    protected void initializeDefaults() {
    }
    
    /**
     * Returns exactly one date criterion, for the valid-from time. Its reference, end and offset
     * values are read back from the attributes with those "validFrom…" names.
     */
    protected List<SearchDateCriteriaBean> getInitializedDateFilters() {
        List list = new ArrayList(1);
        SearchDateCriteriaBean criteria = new SearchDateCriteriaBean("validFrom", "SEARCH.DEFINE.VALID");
        criteria.setReference(getSearchDate("validFromReference"));
        criteria.setReferenceOffset(getSearchDuration("validFromReferenceOffset"));
        criteria.setEnd(getSearchDate("validFromEnd"));
        criteria.setEndOffset(getSearchDuration("validFromEndOffset"));

        list.add(criteria);

        return list;
    }

    // begin state

    /**
     * Get potential state values (used for binding).
     * @return String[] states (usually one state) or null if node currently is not set.
     */
    public String[] getStates() {
        // Returns null while no state has been bound. The cast fails if something other than a
        // String[] was stored under "states".
        String[] value = (String[]) getAttribute("states");
        return value;
    }

    /**
     * Set potential state values (used for binding).
     * @param values contains the states bound to the selectable state list box
     */
    public void setStates(String[] values) {
        setAttribute("states", values);
    }
    
    /**
     * Get String with comma separated list of states
     * @return String with potential state values. Comma separated.
     */
    public String getSummaryStates() {
        // Joins the converted labels of the selected states with ", ". Whether a null selection is
        // allowed depends on SearchUtils.
        return SearchUtils.getSelectedValues(getStates(), TaskTemplateBean.getConverter("state"), 
            ", ");
    }

    /**
     * Get potential state values. Can be used for select many checkbox.
     * @return List of SelectItems
     */
    public List getSelectableStates() {
        // The select items are built once per bean instance and then reused. A later change of
        // locale does not rebuild them.
        if (selectableStates == null) {
            selectableStates = SearchUtils.getSelectableValues(getPossibleStateValues(), TaskTemplateBean.getConverter("state"));
        }
        return selectableStates;
    }
    
    public String getLabelState() { 
        return TaskTemplateBean.getLabel("state", LocaleUtils.getLocale());
    }

    //end state
    
    // begin kind

    /**
     * Get potential kind values (used for binding).
     * @return String[] kinds (usually one kind) or null if node currently is not set.
     */
    public String[] getKinds() {
        String[] value = (String[]) getAttribute("kinds");
        return value;
    }

    /**
     * Set potential kind values (used for binding).
     * @param values contains the kinds bound to the selectable kind list box
     */
    public void setKinds(String[] values) {
        setAttribute("kinds", values);
    }
    
    /**
     * Get String with comma separated list of kinds
     * @return String with potential kind values. Comma separated.
     */
    public String getSummaryKinds() {
        return SearchUtils.getSelectedValues(getKinds(), TaskTemplateBean.getConverter("kind"), 
            ", ");
    }

    /**
     * Get potential kind values. Can be used for select many checkbox.
     * @return List of SelectItems
     */
    public List getSelectableKinds() {
        if (selectableKinds == null) {
            selectableKinds = SearchUtils.getSelectableValues(getPossibleKindValues(), TaskTemplateBean.getConverter("kind"));
        }
        return selectableKinds;
    }
    
    public String getLabelKind() {
        return TaskTemplateBean.getLabel("kind", LocaleUtils.getLocale());
    }

    //end kind
    
    // begin taskTemplateName

    /**
     * Get task template display name
     * @return String task template display name
     */
    public String getTaskTemplateName() {
        // The attribute key "taskTemplateDisplayName" differs from the property name on purpose,
        // and bindings use the property name.
        return (String) getAttribute("taskTemplateDisplayName");
    }

    /**
     * Set task template display name
     * @param value String task template display name
     */
    public void setTaskTemplateName(String value) {
        setAttribute("taskTemplateDisplayName", value);
    }

    // end taskTemplateName

    // begin applicationName

    /**
     * Get application name
     * @return String with application name
     */
    public String getApplicationName() {
        return (String) getAttribute("applicationName");
    }

    /**
     * Set application name
     * @param value String with application name
     */
    public void setApplicationName(String value) {
        setAttribute("applicationName", value);
    }

    public String getLabelApplicationName() {        
        return TaskTemplateBean.getLabel("applicationName", LocaleUtils.getLocale());
    }

    // end applicationName

    // begin namespace

    /**
     * Get namespace
     * @return String with namespace
     */
    public String getNamespace() {
        return (String) getAttribute("namespace");
    }

    /**
     * Set namespace
     * @param value String with namespace
     */
    public void setNamespace(String value) {
        setAttribute("namespace", value);
    }

    public String getLabelNamespace() {
         return TaskTemplateBean.getLabel("namespace", LocaleUtils.getLocale());
    }
    
    // end namespace

    // begin taskType
    
    /**
     * Get Task Type
     * @return String with Task Type
     */
    public String getTaskType() {
        // Stored under the key "type", while the property is named taskType.
        return (String) getAttribute("type");
    }

    /**
     * Set Task Type
     * @param value String with Task Type
     */
    public void setTaskType(String value) {
        setAttribute("type", value);
    }

    public String getLabelType() {
        return TaskTemplateBean.getLabel("type", LocaleUtils.getLocale());
    }


    //end taskType

    
    /**
     * Get possible state values. Needed for select many checkbox.
     * @return int[] with possible state values
     */
    public static int[] getPossibleStateValues() {
        // Static lazy initialization with no synchronization. Concurrent first calls may each
        // build the array, and the last assignment wins.
        if (possibleStateValues == null) {
            possibleStateValues = SearchUtils.getPossibleValues(new TaskTemplateStateMapper());
        }        
        return possibleStateValues;
    }
    
    /**
     * Get possible kind values. Needed for select many checkbox.
     * @return int[] with possible kind values
     */
    public static int[] getPossibleKindValues() {
        // Returns the shared array itself, so a caller that writes into it changes the kinds for
        // every bean.
        return possibleKindValues;
    }

    public String getTktid() {
        return (String) getAttribute("tktid");
    }

    public void setTktid(String taskTemplateID) {
        setAttribute("tktid", taskTemplateID);
    }
        
    /**
     * The ID label is reused for the task template ID field.
     */
    public String getLabelTKTID() {
        return getLabelID();
    }
    
}
