/*
 * Abstract base for message beans that fetches a BFM connection from BFMUtils on the first
 * getConnection call and keeps it for later calls unless setConnection replaces it.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpe.clientmodel.BFMConnection;

/**
 * 
 * Base class for message beans that use a BFM connection.
 * 
 */
@SuppressWarnings("unchecked") // down-level generic types
public abstract class BFMMessageBean extends MessageBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n"; //$NON-NLS-1$

    private BFMConnection connection = null;

    public BFMMessageBean() {
    }

    /**
     * Setting null through setConnection makes the next call fetch a connection again.
     */
    public BFMConnection getConnection() {
        if (this.connection == null) {
            this.connection = BFMUtils.getBFMConnection();
        }
        return this.connection;
    }
    
    public void setConnection(BFMConnection connection2) {
        this.connection = connection2;
    }
}
