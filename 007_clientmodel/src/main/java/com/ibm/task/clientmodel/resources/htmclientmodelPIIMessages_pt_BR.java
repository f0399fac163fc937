package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 */

public class htmclientmodelPIIMessages_pt_BR extends ListResourceBundle {
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Doubled quotes print as single quotes around {0}. Lookups for pt_BR use this class
		// before the pt bundle.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: Ocorreu um erro quando ''{0}'' foi chamado."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: Ocorreu um erro quando a consulta ''{0}'' foi executada."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: O modelo de tarefa ''{0}'' n\u00e3o \u00e9 um modelo de tarefa ad-hoc."},		    
		};
}
