package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpe.client.BPCClientTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean class to retrieve the list of all failed undo operations.
 */
public class FailedUndoOperationListBean extends ListBean {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005, 2008.\n\n"; //$NON-NLS-1$
    
    /**
     * Shared panel settings for all instances, filled once in the static block.
     */
    private static Map viewProperties = new HashMap();
    
    static {
        viewProperties.put("Default", new PanelData(                      //$NON-NLS-1$
                "TITLE.FAILED.UNDO.OPERATION.LIST",
                "IHELP.FAILED.UNDO.OPERATION.LIST",
                "FailedUndoOperationList",
                "failedUndoOperationList"
        ));        
    }
        
    public FailedUndoOperationListBean() {
        super(viewProperties);
    }

    /**
     * Show failed undo operations
     *
     * @return the navigation result if failed undo operations are successfully 
     *              retrieved 
     *         error otherwise
     */
    public String showFailedUndoOperations() {
    
        if(BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // Default result if the list cannot be shown
        String result = "error";                      	
        
        // Any failure is recorded for the error page and the result stays "error".
        try {
            setViewPropertiesDefault();
            result = showRefreshed();
        } catch (Exception e) {
            ErrorUtils.setException(e);
        }
        
        if(BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
        
    }

    /**
     * Get maximum number of failed undo operations to list.
     *  
     * @param failedUndoOperationQuery
     */
    protected String getListRows(BPCQueryAttributes failedUndoOperationQuery) {
    	return "20";
    }
}
