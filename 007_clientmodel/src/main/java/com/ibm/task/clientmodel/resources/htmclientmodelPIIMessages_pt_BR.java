/*
 * Provides the Brazilian Portuguese messages for the eight client-model error keys. For Locale
 * pt_BR, ResourceBundle.getBundle tries the candidates pt_BR, pt and then the base name. It
 * returns this class and chains the pt and base bundles as parents for any key this table lacks.
 */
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
		// Returns the static table itself. Each ''{n}'' prints its argument inside single
		// apostrophes under MessageFormat. The indexes match the base bundle, so
		// TaskWrongStateAndKind expects its arguments as {state, kind, task}.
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
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: A tarefa ''{0}'' n\u00e3o existe."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: A a\u00e7\u00e3o n\u00e3o pode ser executada porque a tarefa ''{0}'' est\u00e1 suspensa."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: A a\u00e7\u00e3o n\u00e3o pode ser executada porque a tarefa ''{1}'' est\u00e1 no estado ''{0}''."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: Os cron\u00f4metros da tarefa ''{2}'' n\u00e3o podem ser alterados no estado ''{0}'' para o tipo ''{1}''."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: O item de trabalho da tarefa ''{0}'' n\u00e3o pode ser transferido porque a tarefa n\u00e3o foi solicitada."},
		};
}
