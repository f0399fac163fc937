/*
 * Declares getter and setter pairs for a context root, a URL, a fault name and a message, which is
 * held as an untyped Object.
 */
package com.ibm.bpc.clientcore;

public interface MessageWrapper {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";

	public String getContextRoot();
		public void setContextRoot(String contextRoot);
	
	public String getUrl();
		public void setUrl(String url);
	
	public Object getMessage();
		public void setMessage(Object message);
	
	public String getFaultName();
	public void setFaultName(String faultName);

}//end of MessageWrapper
