package com.ibm.bpc.explorer.exception;

import com.ibm.bpc.clientcore.ClientException;

/**
 * Base class of the explorer exceptions.
 * Uses the PII message catalog unless another resource bundle is given.
 */
public class ExplorerException extends ClientException {
	
	/** Copyright */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2010.\n\n"; //$NON-NLS-1$
	
	/** To search for the resource bundle containing the message */
	static final String CATALOG = "com.ibm.bpc.explorer.resources.bpcwebclientPIIMessages"; //$NON-NLS-1$
	
	/** Serial version id */
	private static final long serialVersionUID = 1L;

	/**
	 * Uses the default CATALOG bundle. This is the form the explorer subclasses reach through
	 * their own constructors.
	 */
	public ExplorerException(String id, Object[] replacements, String code, Throwable innerException) {
		super(CATALOG, id, replacements, code, innerException);
	}
	
	/**
	 * Lets a caller take the message from another resource bundle instead of CATALOG.
	 */
	public ExplorerException(String resourceBundle, String id, Object[] replacements, String code, Throwable innerException) {
		super(resourceBundle, id, replacements, code, innerException);
	}
	
	/**
	 * Form without a message code; null is passed as the code to ClientException.
	 */
	public ExplorerException(String resourceBundle, String id, Object[] replacements, Throwable innerException) {
		super(resourceBundle, id, replacements, null, innerException);
	}
}
