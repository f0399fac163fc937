/*
 * Keeps the failed undo operation passed to itemChanged and forwards it to an optional details
 * handler. It exposes the operation's input and error message wrappers together with localized
 * labels for them. itemChanged must run first; until then both wrapper getters return empty
 * placeholders.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;

/**
 * Bean class to retrieve the failed undo operation details 
 */
public class FailedUndoOperationDetailsBean implements ItemListener {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005, 2007.\n\n"; //$NON-NLS-1$

    private BPCDetailsHandler failedUndoOperationDetails = null;
    /**
     * Stays null until itemChanged receives a FailedUndoOperationBean. Items of other types leave
     * the previous value in place.
     */
    private FailedUndoOperationBean bean = null;

    /**
     * Get the failed undo operation details handler
     */
    public BPCDetailsHandler getFailedUndoOperationDetails() {
        return failedUndoOperationDetails;
    }
    
    /**
     * Set the failed undo operation details handler
     */
    public void setFailedUndoOperationDetails(BPCDetailsHandler failedUndoOperationDetails) {        
        this.failedUndoOperationDetails = failedUndoOperationDetails;
    }
    
    /**
     * If an newItem is of type <code>FailedUndoOperationBean</code> it is kept
     * and passed on to the details handler.
     *  
     * @param newItem the new failed undo operation to show details of
     */
    public void itemChanged(Object newItem) throws ClientException {
        
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.entry();
        }

        // Items of any other type are ignored, so the previously shown operation remains.
        if (newItem instanceof FailedUndoOperationBean) {
            bean = (FailedUndoOperationBean)newItem;        		
    		
    		if (BPCClientTrace.isTracing) {
    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "FailedUndoOperation = " + bean.getID()); //$NON-NLS-1$
    		}
    		
    		// The details handler is optional; without it the bean is still stored and the wrapper
    		// getters still work.
    		if (failedUndoOperationDetails != null) {
                failedUndoOperationDetails.itemChanged(bean);
    		}
    		else if (BPCClientTrace.isTracing) {
    			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find failedUndoOperation details handler and cannot show details for failedUndoOperation.");
    		}
        }
        
    } 
    
    public MessageWrapper getInputMessageWrapper() throws ClientException {
    	// An empty placeholder is returned when no bean is stored, so the page gets a wrapper
    	// object in that case.
    	MessageWrapper messageWrapper = new MessageWrapperImpl(null);

        if (bean != null) {
    		messageWrapper = bean.getInputMessageWrapper();
		}
        else if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! No bean set.");
		}
        
        return messageWrapper;
    }
    
    public String getLabelInputMessage() {
        // The lookup uses the clientcore LocaleUtils, with the locale taken from the explorer
        // LocaleUtils.
        return com.ibm.bpc.clientcore.util.LocaleUtils.getLocalizedString("FAILED.UNDO.OPERATION.INPUT.MESSAGE", LocaleUtils.getLocale()); //$NON-NLS-1$
    }

    public MessageWrapper getErrorMessageWrapper() throws ClientException {
        // Same placeholder fallback as the input wrapper when no bean is stored.
        MessageWrapper messageWrapper = new MessageWrapperImpl(null);

        if (bean != null) {
            messageWrapper = bean.getErrorMessageWrapper();
        }
        else if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! No bean set.");
        }    
            
        return messageWrapper;
    }
    
    public String getLabelErrorMessage() {
        return com.ibm.bpc.clientcore.util.LocaleUtils.getLocalizedString("FAILED.UNDO.OPERATION.ERROR.MESSAGE", LocaleUtils.getLocale()); //$NON-NLS-1$
    }
    
}
