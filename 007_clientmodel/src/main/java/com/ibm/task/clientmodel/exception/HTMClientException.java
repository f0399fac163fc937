package com.ibm.task.clientmodel.exception;

import com.ibm.bpc.clientcore.ClientException;

/**
 * Exception that is thrown on Client-side of HTM Java API in case there is an error. 
 */
public class HTMClientException extends ClientException {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2005, 2007." + "\n\n";

    /**
     * This is package-visible so the exception classes in this package can refer to the same
     * message catalog.
     */
    static final String CATALOG = "com.ibm.task.clientmodel.resources.htmclientmodelPIIMessages";

    private static final long serialVersionUID = 1L;

    /** Creates an instance of this class with the given message key and message parameter list.
	 * @param key the message key for the HTM Client model messages NLS catalog
	 * @param args the parameters to be passed to the NLS resolver
	 * @param code unique client-wide code to pinpoint location in client library code
	 *  to make errors easier searchable in traces
	 * @param t the thrown-object (i.e. the exception) which led to this exception or error
     * 
     */
    public HTMClientException(String key, Object[] args, String code, Throwable t) {

       // Every subclass resolves its message key against this one catalog. A key that is not in
       // the catalog cannot be resolved, whichever subclass raises it.
       super(CATALOG, key, args, code, t);
    }
    
}
