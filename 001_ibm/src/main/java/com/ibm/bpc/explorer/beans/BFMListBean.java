/*
 * Abstract base for list beans that fetches a BFM connection from BFMUtils on first use and then
 * keeps it. It also answers the admin and monitor role checks from the current UserBean instance.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpe.clientmodel.BFMConnection;

import java.util.Map;

/**
 * 
 * Base class for list beans that use a BFM connection.
 * 
 */
@SuppressWarnings("unchecked") // down-level generic types
public abstract class BFMListBean extends ListBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n"; //$NON-NLS-1$

    private BFMConnection connection = null;

    public BFMListBean(Map element) {
        super(element);
    }
    
    /**
     * The first call fetches the connection and later calls return the same one; a value given to
     * setConnection replaces it, and setting null makes the next call fetch again.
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
    
    /**
     * Reads the role from the current UserBean instance each time instead of caching it.
     */
    public boolean isAdmin() {
        return UserBean.getInstance().isAdminBFM();
    }

    public boolean isMonitor() {
        return UserBean.getInstance().isMonitorBFM();
    }    
}
