/*
 * Declares a query with a type whose execute call returns a raw List or throws ClientException.
 */
package com.ibm.bpc.clientcore;

import java.util.List;

public interface Query {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	public List execute() throws ClientException;

	public String getType();

}// end of Query
