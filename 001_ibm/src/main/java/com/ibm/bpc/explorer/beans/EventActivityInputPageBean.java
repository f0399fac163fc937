package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.EventActivityBean;
import com.ibm.bpe.jsf.handler.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean class to display details of event listener activity.
 * Input page displays input message of activity. 
 */
public class EventActivityInputPageBean extends BFMMessageBean implements ItemListener {
        
    public static final String COPYRIGHT =
    	"\n\n(C) Copyright Acme Software 2005.\n\n"; //$NON-NLS-1$

	public EventActivityInputPageBean() {
	}

    /**
     * The input message wrapper will be retrieved from the activity
     */
    public void itemChanged(Object newItem) throws ClientException {
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        
        setNewItem(newItem);
        EventActivityBean eventActivity = getEventActivity();
        setInputMessageWrapper(eventActivity.getInputMessageWrapper());

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
    
    /**
     * Get event activity if available.
     * 
     */
    public EventActivityBean getEventActivity() {
        return (EventActivityBean)getNewItem();
    }        

    /**
     * Return event activity as list.
     * 
     * @return the selected items
     */
    public List getSelectedItems() {        
        List theList = new ArrayList(1);
        theList.add(getEventActivity());        
        return theList;
    }
   
}
