package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 */

public class htmclientmodelPIIMessages_fr extends ListResourceBundle {
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Every apostrophe in the French text is doubled, as in s''est. A single quote would start
		// a MessageFormat quoted section and hide {0}.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: Une erreur s''est produite durant l''appel de ''{0}''."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: Une erreur s''est produite pendant le traitement de la requ\u00eate ''{0}''."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: Le mod\u00e8le de t\u00e2che ''{0}'' n''est pas un mod\u00e8le de t\u00e2che ad-hoc."},		    
		};
}
