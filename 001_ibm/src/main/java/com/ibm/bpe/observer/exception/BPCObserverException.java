package com.ibm.bpe.observer.exception;

import com.ibm.bpc.clientcore.ClientException;

/**
 * BPCObserverException
 *
 * Base type of the observer client exceptions.
 * 
 */
public class BPCObserverException extends ClientException {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
	
	private static final long serialVersionUID = 1L;

	/**
	 * Resource bundle that every subclass's message key is looked up in, passed to ClientException
	 * together with the key and message ID.
	 */
	static final String CATALOG = "com.ibm.bpe.observer.resources.bpcobserverwebPIIMessages";

	public BPCObserverException(String keys, Object[] params, String messageID, Throwable cause) {
		 super(CATALOG, keys, params, messageID, cause);
	}

	/**
	 * Starts false; only the setter below changes it.
	 */
	protected boolean actionRequested = false;
	
	/**
	 * Returns the actionRequested.
	 * @return boolean
	 */
	public boolean isActionRequested() {
		return actionRequested;
	}

	/**
	 * Sets the actionRequested.
	 * @param actionRequested The actionRequested to set
	 */
	public void setActionRequested(boolean actionRequested) {
		this.actionRequested = actionRequested;
	}

}
