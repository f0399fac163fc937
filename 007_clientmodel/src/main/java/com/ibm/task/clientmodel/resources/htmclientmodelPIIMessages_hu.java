package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 * (Hungarian)
 */

public class htmclientmodelPIIMessages_hu extends ListResourceBundle {

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// \'\' is Java's escape for two quotes, which MessageFormat prints as one quote around the
		// argument.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: Hiba t\u00f6rt\u00e9nt a(z) \'\'{0}\'\' h\u00edv\u00e1sakor."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: Hiba t\u00f6rt\u00e9nt a(z) \'\'{0}\'\' lek\u00e9rdez\u00e9s fut\u00e1sa k\u00f6zben."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: A(z) \'\'{0}\'\' feladatsablon nem ad-hoc hoc feladatsablon."},		    
		};
}
