package com.ibm.bpc.clientcore;

/**
 * Supplies the id of the user in whose name the client acts.
 */
public interface CurrentUserContext {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	/**
	 * Return the user id of the current user if available.
	 * 
	 * @return
	 *   User id or <CODE>null</CODE>
	 */
	public String getCurrentUser();
		
}//end of CurrentUserContext
