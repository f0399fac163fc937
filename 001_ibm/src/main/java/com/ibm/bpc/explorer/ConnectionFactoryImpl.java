package com.ibm.bpc.explorer;

import com.ibm.bpc.clientcore.ConnectionFactory;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.task.clientmodel.HTMConnection;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;

/**
 * The ConnectionFactoryImpl gives access to a number of predefined <code>Connection</code>
 * objects.<br>
 * The <code>Connection</code> objects involved are:
 * <ul>
 * <li>BFMConnection: a BFM connection object</li>
 * <li>HTMConnection: a HTM connection object</li>
 * </ul>
 * 
 */
public class ConnectionFactoryImpl implements ConnectionFactory {
	
	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005.\n\n"; //$NON-NLS-1$


    public ConnectionFactoryImpl() 
    {
          // Needs an active FacesContext, so the factory can only be built during a JSF request.
          FacesContext context = FacesContext.getCurrentInstance();
          Application app = context.getApplication();
          // resolve connection objects
          bfmConnection = (BFMConnection)app.createValueBinding("#{bfmConnection}").getValue(context); //$NON-NLS-1$
          htmConnection = (HTMConnection)app.createValueBinding("#{htmConnection}").getValue(context); //$NON-NLS-1$
    }

    /**
      * a BFM connection object
      */
    private BFMConnection bfmConnection = null;

    /**
      * a HTM connection object
      */
    private HTMConnection htmConnection = null;

    /**
     * unsupported connection error message
     */
    private static String unsupportedConnectionErrorMsg = "Class com.ibm.bpe.jsf.application.ConnectionFactoryImpl does not support connection: "; //$NON-NLS-1$

    /**
     * Returns the BPC business process connection.
     * 
     * @return BFMConnection
     */
    protected BFMConnection getBFMConnection()
    {
    	return bfmConnection;
    }

    /**
     * Returns the BPC human task connection.
     * 
     * @return HTMConnection
     */
    protected HTMConnection getHTMConnection()
    {
    	return htmConnection;
    }

	/**
	 * Returns the <code>Connection</code> object defined by connectionName
	 * 
	 */
	public Object getConnectionByName(String connectionName) {
		// Names are matched exactly and case-sensitively; null or any other name throws
		// IllegalArgumentException.
		if ("BFMConnection".equals(connectionName)) { //$NON-NLS-1$
			return getBFMConnection();
		} else if ("HTMConnection".equals(connectionName)) { //$NON-NLS-1$
			return getHTMConnection();
		}
		throw new IllegalArgumentException(unsupportedConnectionErrorMsg 
		    + connectionName);
	}

}
