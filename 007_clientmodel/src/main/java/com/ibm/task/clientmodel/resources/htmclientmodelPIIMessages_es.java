package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 */

public class htmclientmodelPIIMessages_es extends ListResourceBundle {
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Doubled single quotes are MessageFormat escapes. Each pair prints as one quote around
		// {0}.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: Se ha producido un error al llamar a ''{0}''."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: Se ha producido un error cuando se ejecut\u00f3 la consulta ''{0}''."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: La plantilla de tarea ''{0}'' no es una plantilla de tarea ad-hoc."},		    
		};

}
