package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;

/**
 * Bean class to retrieve the escalation instance details 
 * and its custom properties. 
 */
public class EscalationDetailsBean implements ItemListener {
    
    public static final String COPYRIGHT =
    	"\n\n(C) Copyright Acme Software 2006, 2009.\n\n"; //$NON-NLS-1$

    private HTMConnection connection = null;
    private BPCDetailsHandler escalationDetails = null;    
	/**
	 * Stays null unless injected; itemChanged then skips the custom property query.
	 */
	private BPCListHandler customPropertyHandler = null;

    /**
     * Default constructor - create escalation details handler
     */
    public EscalationDetailsBean() {
        escalationDetails = new BPCDetailsHandler();
        escalationDetails.setType(EscalationBeanExt.class.getName());
    }
    
    /**
     * The connection is fetched lazily on first use unless one was injected.
     */
    public HTMConnection getConnection() {
        if (connection == null) {
            connection = HTMUtils.getHTMConnection();
        }
        return connection;
    }

    public void setConnection(HTMConnection connection) {
        this.connection = connection;
    }
    
    /**
     * If an newItem is of type <code>EscalationBean</code> this instance will be
     * retrieved based on its unique identifier.
     * The instance is then set in the details handler. 
     * In addition a query is set for the list handler of the custom properties. 
     *  
     * @param newItem the new escalation instance to show the details of
     * 		 
     */
    public void itemChanged(Object newItem) throws ClientException {
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.entry();
        }

    	// Items of other types are ignored and leave the current details unchanged.
    	if (newItem instanceof EscalationBean) {
    	    EscalationBean newEscalation = (EscalationBean)newItem;
	    	// The escalation is read again by ID, so the details show current state rather than
	    	// the passed item.
	    	EscalationBean escalation = HTMUtils.getEscalationBean(newEscalation.getID().toString());        	    	
	    		    	
	    	if (escalationDetails != null) {
	    		escalationDetails.itemChanged(escalation);
	    	}
	    	else if (BPCClientTrace.isTracing) {
	    		BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find escalation details handler and cannot show details for escalation.");
	    	}
	    	
	    	if (customPropertyHandler != null) {
	    		// The custom properties query uses the ID of the freshly read escalation.
	    		customPropertyHandler.setQuery(QueryUtils.getCustomPropertiesQuery(getConnection(), escalation.getID()));
	    	}
	    	else if (BPCClientTrace.isTracing) {
	    		BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find list handler for displaying the custom properties.");
	    	}	    	
    	}
    	
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.exit();
        }
    }
    
    /**
     * Get the escalation instance details handler
     */
    public BPCDetailsHandler getEscalationDetails() {
        return escalationDetails;
    }

    /**
     * Set the escalation instance details handler
     */
    public void setEscalationDetails(BPCDetailsHandler escalationDetails) {
        this.escalationDetails = escalationDetails;
    }

    /**
     * Get the custom properties list handler
     */
    public BPCListHandler getCustomProperties() {
        return customPropertyHandler;
    }
    
    /**
     * Set the custom properties list handler
     */
    public void setCustomProperties(BPCListHandler customPropertyHandler) {
        this.customPropertyHandler = customPropertyHandler;
    }

}
