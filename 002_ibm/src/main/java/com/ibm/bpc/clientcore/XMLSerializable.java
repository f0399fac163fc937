package com.ibm.bpc.clientcore;

/**
 * Implemented by objects that write their own fragment of the BPC query XML.
 */
public interface XMLSerializable {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

	
  	/**
	 * Serialize the XMLSerializable to the XML format needed for BPC queries.
	 * 
	 * @param entityType
	 *   The entity to be used in the XML.
	 * @return
	 *   StringBuffer containing the XMLSerializable in XML format.
	 */
	public StringBuffer toXML(String entityType);

}//end of XMLSerializable
