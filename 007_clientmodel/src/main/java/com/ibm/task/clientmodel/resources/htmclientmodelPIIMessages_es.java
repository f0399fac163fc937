/*
 * Provides the Spanish messages for the eight client-model error keys, selected by
 * ResourceBundle.getBundle for locales with language es. A key left out here would be answered
 * from the parent bundle's English text.
 */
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
		// Returns the static table itself. Each ''{n}'' is a MessageFormat-quoted placeholder: the
		// doubled apostrophe prints one literal apostrophe, while the {n} between the pairs is
		// still replaced. So for TaskWrongState with arguments {S, T1}, task T1 and state S each
		// appear wrapped in single apostrophes.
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
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: La tarea ''{0}'' no existe."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: No se puede realizar la acci\u00f3n porque la tarea ''{0}'' est\u00e1 suspendida."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: No se puede realizar la acci\u00f3n porque la tarea ''{1}'' est\u00e1 en el estado ''{0}''."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: Los temporizadores de la tarea ''{2}'' no se pueden cambiar en el estado ''{0}'' para el tipo ''{1}''."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: El elemento de trabajo de la tarea ''{0}'' no se puede transferir porque la tarea no est\u00e1 reclamada."},
		};

}
