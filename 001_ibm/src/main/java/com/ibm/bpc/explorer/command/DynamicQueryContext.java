package com.ibm.bpc.explorer.command;

/**
 * The context for the dynamic query detail update commands,
 * provides access to the context content.
 */
public interface DynamicQueryContext {
	
    /**
     * Getters return null for "leave unchanged"; setExportXML receives the export result.
     */
    public static final String COPYRIGHT = "\n" + "\n"
	+ "(C) Copyright Example Vendor 2010." + "\n" + "\n";
	
    /**
     * String to identify the client type of the query
     * 
     * @return String the new client type for the query
     *         or null if the client type should not be updated 
     */
    public String getNewClientType();
	
    /**
     * String to identify the owner of the query
     * 
     * @return String the new owner for the query
     *         or null if the owner should not be updated 
     */
    public String getNewOwner();
	
    /**
     * boolean to identify if the query should be accessible from other users
     * 
     * @return boolean the new visibility state of the query
     *         or null if the visibility of the query should not be updated
     */
    public Boolean getNewPublicQuery();
	
    /**
     * String to identify the display name of the query
     * 
     * @return String the new display name for the query
     *         or null if the name should not be updated
     */
    public String getNewDisplayName();

    /**
     * Sets the text representation for the selected queries
     * as an XML document
     * @param xmlContents the exported XML
     */
    public void setExportXML(String xmlContents);
}
