package com.ibm.bpc.clientcore;

/**
 * Looks up logical connections by name; callers must handle a null result for unknown names.
 */
public interface ConnectionFactory {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	/**
	 * Get the connection with the given name. The parameter
	 * <CODE>name</CODE> specifies the name of a logical connection
	 * inside the factory.
	 * 
	 * @param name
	 *          The name of the connection
	 * @return The connection object or <CODE>null</CODE>
	 */
	public Object getConnectionByName(String name);
	
}//end of ConnectionFactory
