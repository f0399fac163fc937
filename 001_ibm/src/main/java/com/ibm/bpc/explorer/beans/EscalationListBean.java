package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;
import com.ibm.task.clientmodel.query.EscalationQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean class to retrieve the list of all (my) escalation instances.
 */
public class EscalationListBean extends HTMListBean {
    
    public static final String COPYRIGHT =
    	"\n\n(C) Copyright Acme Software 2005, 2008.\n\n"; //$NON-NLS-1$
    
    /**
     * Shared by all instances; these static tables are filled once and must not be changed per
     * user.
     */
    private static Map viewProperties = new HashMap();    
    private static List defaultColumns;
    private static Map selectableColumns;    
	private static List defaultOrderElements;

    static {
        viewProperties.put("Default", new PanelData(
        		"TITLE.MY.ESCALATIONS",
        		"IHELP.ESCALATIONS",
                "EscalationList",
                "escalationList"
        ));        
        // set default columns that will be displayed in the panel.
        defaultColumns = new ArrayList();
        defaultColumns.add("displayName");
        defaultColumns.add("taskDisplayName");
        defaultColumns.add("taskOwner");        
        defaultColumns.add("activationTime");
        defaultColumns.add("atLeastExpectedState");
        defaultColumns.add("state");
        defaultColumns.add("escalationReceiver");
        
        // Set list of columns that can be selected to be added to the default columns.
        selectableColumns = new HashMap();
        selectableColumns.put("displayName",   Constants.ACTION_SHOW_ESCALATION_DETAILS);
        selectableColumns.put("taskDisplayName",   Constants.ACTION_SHOW_TASK_INSTANCE_DETAILS);
        selectableColumns.put("taskOwner", null);        
        selectableColumns.put("activationTime", null);
        selectableColumns.put("atLeastExpectedState", null);        
        selectableColumns.put("state", null);
        selectableColumns.put("escalationReceiver", null);
        
        // Sorted by first escalation ID, then activation time, so escalations of one chain stay
        // together in time order.
        defaultOrderElements = new ArrayList();
        defaultOrderElements.add(new OrderInfo("firstEscalationID"));
        defaultOrderElements.add(new OrderInfo("activationTime"));
    }
        
    public EscalationListBean() {
        super(viewProperties);
    }

    /**
     * Show default list based on saved query
     */
    public String showDefaultList() {
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.entry();
        }
        String result = showEscalations();
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.exit(result);
        }        
        return result;

    }

    /**
     * Show escalation instances
     *
     * @return the navigation result if escalation instances are successfully retrieved 
     *         error otherwise
     */
    public String showEscalations() {
    
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.entry();
        }

        // Default result if the query cannot be set
        String result = "error";                      	
        
        setViewPropertiesDefault();
        
        // Set query for escalation search.
        EscalationQuery query = QueryUtils.getEscalationQuery(getConnection());
        // Replaces any user ordering with the default each time the list is shown.
        query.getQueryAttributes().setOrderInfoList(defaultOrderElements);

		try {
	        setQuery(query);					
		    // Show escalations defined by query
	    	result = getNavigationResult();			
		} catch (ClientException e) {
			ErrorUtils.setException(e);
			// result is already set to error
		}
        
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.exit(result);
        }

        return result;
        
    }

    /**
     * Return the column information for a column with the selected field name.
     *  
     * @return ColumnInfo
     */
    protected ColumnInfo getColumnInfo(String fieldName, String locale) {
    	return EscalationBeanExt.getColumnInfo(fieldName, locale);
    }
    
    protected List getDefaultColumns() {
        return defaultColumns;
    }
    
    protected Map getSelectableColumns() {
        return selectableColumns;
    }
}
