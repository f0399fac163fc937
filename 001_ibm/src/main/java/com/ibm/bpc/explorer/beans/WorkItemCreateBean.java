package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.command.WorkItemCreateContext;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.task.clientmodel.bean.WorkItemBean;

import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Common bean for WorkItemCreate commands
 */
public abstract class WorkItemCreateBean extends WorkItemManagementBean implements WorkItemCreateContext {
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

    /**
     * Null means no reason has been selected yet; reset() restores this.
     */
    List<String> reasons = null;
    SelectItem[] allReasonsAsSelectItems = null;

	/**
	 * @param viewprop view properties of the panel
	 * @param allReasons all selectable reasons
	 */
    public WorkItemCreateBean(PanelData viewprop, SelectItem[] allReasons) {
		super(viewprop);
		// The array is kept by reference and handed back unchanged by
		// getAvailableReasonsAsSelectItems.
		allReasonsAsSelectItems = allReasons;
	}
    
	@Override
	protected void reset() {
		// The base state is reset first, then the selected reasons are cleared, so a new creation
		// starts with no reasons chosen.
		super.reset();
		reasons = null;
	}

	/**
	 * Returns the list handler used for creation.
	 */
	@Override
	public BPCListHandler getListHandler() {
		// Creation beans always work on the create list handler instead of the one the base class
		// provides.
		return getListHandlerCreate();
	}

	/**
	 * @return Returns String (localized) used to label the receivers of the work item
	 */
	@Override
	public String getLabelRecipient() {
		return LocaleUtils.getLocalizedString("WORKITEM.RECEIVER.CREATE");
	}

	/**
     * @return Returns the reasons.
     */
    public List<String> getReasons() {
        return reasons;
    }
    
    /**
     * Sets the reasons.
     * 
     * @param reasons The reasons to set.
     */
    public void setReasons(List<String> reasons) {
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();
            
        this.reasons = reasons;
        
        if (BPCClientTrace.isTracing) BPCClientTrace.exit("User selected: " + (this.reasons == null ? 0 : this.reasons.size()) + " items.");
    }

    /**
     * @return Returns all available reasons in SelectItems array.
     */
    public SelectItem[] getAvailableReasonsAsSelectItems() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit("Return " + (allReasonsAsSelectItems == null ? 0 : allReasonsAsSelectItems.length)
                + " items");

        return allReasonsAsSelectItems;
    }

	/**
     * @param reason the reason to be translated in integer (for 'reason') format
     * @return Returns String (localized)
     */
    static String getLocalizedReasonString(int reason) {
    	     // This uses the same "reason" converter as the work item bean, so the labels match
    	     // the reason column in the lists.
    	     return WorkItemBean.getConverter("reason").getAsString(new Integer(reason), LocaleUtils.getLocale());
    }
 
    /**
     * @return Returns String (localized) used to label the reason of the work item types
     */
    public String getLabelReasons() {
    	return LocaleUtils.getLocalizedString("WORKITEM.REASON");
    }

 }
