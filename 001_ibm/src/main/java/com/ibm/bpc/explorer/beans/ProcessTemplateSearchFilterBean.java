package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.SearchUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.clientmodel.util.ProcessTemplateStateMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * ProcessTemplateSearchFilterBean
 * 
 * <p>
 * Backing Bean for the search filter panel
 * </p>
 * 
 */
public class ProcessTemplateSearchFilterBean extends SearchFilterBean {

    public final static String COPYRIGHT = "\n\n(C) Copyright Example Software Ltd. 2007, 2009.\n\n";

    /**
     * Shared by all instances and filled lazily on first use without synchronization; concurrent
     * first calls may each compute the array, the last one kept.
     */
    static int[] possibleStateValues = null;

    /**
     * Cached per instance after the first call to getSelectableStates.
     */
    private List selectableStates = null;

    /**
     * constructor, initiates the process template filter attributes and the
     * attribute map with a given filter
     * 
     * @param filter
     *            the ProcessTemplateFilterAttributes containing the filter
     */
    public ProcessTemplateSearchFilterBean(ProcessTemplateFilterAttributes filter) {
        // The filter attributes are handed to the superclass, which holds the attribute values
        // read and written below.
        super(filter);
    }

    /**
     * method used to initialize the default values of the attributes. No
     * defaults are set for process templates.
     */
    @Override
    protected void initializeDefaults() {
    }

    /**
     * initialize the available date filters
     * 
     * @return list of date filters
     */
    @Override
    protected List<SearchDateCriteriaBean> getInitializedDateFilters() {
        // Builds a single date criterion for validFrom, with its start and end preloaded from the
        // stored attribute values.
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // initialize the criteria list
        List list = new ArrayList(1); // presently only single entry
        // template filter
        SearchDateCriteriaBean filter = new SearchDateCriteriaBean("validFrom", "SEARCH.DEFINE.VALID");
        // set some initial values (restored default values for this filter)
        filter.setReference(this.getSearchDate("validFromReference"));
        filter.setReferenceOffset(this.getSearchDuration("validFromReferenceOffset"));
        // set some initial values (restored default values for this filter)
        filter.setEnd(this.getSearchDate("validFromEnd"));
        filter.setEndOffset(this.getSearchDuration("validFromEndOffset"));
        list.add(filter);

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
        return list;
    }

    /**
     * Method to get the selected states from the
     * ProcessTemplateFilterAttributes
     * 
     * @return a String array with the selected states
     */
    public String[] getStates() {
        // States are kept as strings; the cast fails if the attribute holds another type.
        return (String[]) getAttribute("states");
    }

    /**
     * Method to set the selected states
     * 
     * @param stateValues
     *            as String array
     */
    public void setStates(String[] stateValues) {
        setAttribute("states", stateValues);
    }

    /**
     * Method to get a String with selected state values
     * 
     * @return a String with selected state values
     */
    public String getSummaryStates() {
        // Turns the selected state values into labels with the state converter and joins them with
        // ", ".
        return SearchUtils.getSelectedValues(getStates(), ProcessTemplateBean.getConverter("state"), ", ");
    }

    /**
     * Method to get the possible state value options
     * 
     * @return a List with all possible values
     */
    public List getSelectableStates() {
        // Built once per bean, so the labels keep the locale in effect at the first call.
        if (selectableStates == null) {
            selectableStates = SearchUtils.getSelectableValues(getPossibleStateValues(), ProcessTemplateBean.getConverter("state"));
        }
        return selectableStates;
    }

    /**
     * method to retrieve label for state property
     * 
     * @return label for state property
     */
    public String getLabelState() {
        // get label for State property
        return ProcessTemplateBean.getLabel("state", LocaleUtils.getLocale());
    }

    /**
     * @return the processTemplateName
     */
    public String getProcessTemplateName() {
        // The name filter is stored under processTemplateDisplayName, so it matches the display
        // name.
        return (String) getAttribute("processTemplateDisplayName");
    }

    /**
     * @param processTemplateName
     *            the processTemplateName to set
     */
    public void setProcessTemplateName(String processTemplateName) {
        setAttribute("processTemplateDisplayName", processTemplateName);
    }

    /**
     * @return the applicationName
     */
    public String getApplicationName() {
        return (String) getAttribute("applicationName");
    }

    /**
     * @param applicationName
     *            the applicationName to set
     */
    public void setApplicationName(String applicationName) {
        setAttribute("applicationName", applicationName);
    }

    /**
     * method to retrieve label for applicationName property
     * 
     * @return label for applicationName property
     */
    public String getLabelApplicationName() {
        // get label for applicationName property
        return ProcessTemplateBean.getLabel("applicationName", LocaleUtils.getLocale());
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return (String) getAttribute("version");
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(String version) {
        setAttribute("version", version);
    }

    /**
     * method to retrieve label for version property
     * 
     * @return label for version property
     */
    public String getLabelVersion() {
        // get label for version property
        return ProcessTemplateBean.getLabel("version", LocaleUtils.getLocale());
    }

    /**
     * @return the targetNamespace
     */
    public String getTargetNamespace() {
        return (String) getAttribute("targetNamespace");
    }

    /**
     * @param targetNamespace
     *            the targetNamespace to set
     */
    public void setTargetNamespace(String targetNamespace) {
        setAttribute("targetNamespace", targetNamespace);
    }

    /**
     * method to retrieve label for targetNamespace property
     * 
     * @return label for targetNamespace property
     */
    public String getLabelTargetNamespace() {
        // get label for targetNamespace property
        return ProcessTemplateBean.getLabel("targetNamespace", LocaleUtils.getLocale());
    }

    /**
     * get the supported processTemplate state values
     * 
     * @return array of supported state values
     */
    public static int[] getPossibleStateValues() {

        // The possible values come from ProcessTemplateStateMapper and are computed once per
        // class.
        if (possibleStateValues == null) {
            possibleStateValues = SearchUtils.getPossibleValues(new ProcessTemplateStateMapper());
        }
        return possibleStateValues;
    }

    /**
     * @return the id
     */
    public String getPtid() {
        // Stored under the key ptid.
        return (String) getAttribute("ptid");
    }

    /**
     * @param id
     *            the id to set
     */
    public void setPtid(String id) {
        setAttribute("ptid", id);
    }

    /**
     * method to retrieve label for id property
     * 
     * @return label for id property
     */
    public String getLabelPTID() {
        // get label for id property
        return getLabelID();
    }

}
