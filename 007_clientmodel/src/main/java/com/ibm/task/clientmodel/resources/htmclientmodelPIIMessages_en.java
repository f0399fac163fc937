package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 */

public class htmclientmodelPIIMessages_en extends ListResourceBundle {
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// This table matches the base bundle, so English lookups give the same text whichever
		// class is resolved.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: An error occurred when ''{0}'' was called."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: An error occurred when the query ''{0}'' was run."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: The task template ''{0}'' is not an ad-hoc task template."},		    
		};
}
