package com.ibm.bpe.clientmodel.exception;

import com.ibm.bpc.clientcore.ClientException;

/**
 * Exception that is thrown on Client-side of BFM Java API in case there is an error. 
 */
public class BFMClientException extends ClientException {

    /**
     * This is package-visible so the exception classes in this package can refer to the same
     * message catalog.
     */
    static final String CATALOG = "com.ibm.bpe.clientmodel.resources.bfmclientmodelPIIMessages";

    private static final long serialVersionUID = 1L;

    /** Creates an instance of this class with the given message key and message parameter list.
     * @param key the message key for the BFM Client model messages NLS catalog
     * @param args the parameters to be passed to the NLS resolver
     * @param code unique client-wide code to pinpoint location in client library code
     *  to make errors easier searchable in traces
     * @param t the thrown-object (i.e. the exception) which led to this exception or error
     */
    public BFMClientException(String key, Object[] args, String code, Throwable t) {
       // Every exception in this package resolves its key against CATALOG. Key, arguments, code
       // and cause reach ClientException unchanged.
       super(CATALOG, key, args, code, t);
    }
}
