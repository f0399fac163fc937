/*
 * Provides the Italian messages for the eight client-model error keys, which
 * ResourceBundle.getBundle picks for locales with language it. Keys and CWWBU codes match the base
 * bundle.
 */
package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 * (Italian)
 */

public class htmclientmodelPIIMessages_it extends ListResourceBundle {
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static table itself. In Java \' is a plain apostrophe, so elisions such as
		// l\'\' and dell\'\' reach MessageFormat as a doubled apostrophe and print as one. A
		// single apostrophe would open a quoted section and stop the following placeholders from
		// being replaced, so any apostrophe added to these texts must be doubled as well.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: si \u00e8 verificato un errore durante il richiamo di \'\'\'\'{0}\'\'\'\'."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: Si \u00e8 verificato un errore durante l''esecuzione della query \'\'\'\'{0}\'\'\'\'."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: Il modello di attivit\u00e0 \'\'\'\'{0}\'\'\'\' non \u00e8 un modello di attivit\u00e0 ad-hoc."},		    
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: L\'\'attivit\u00e0 \'\'{0}\'\' non esiste."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: Impossibile eseguire l\'\'azione perch\u00e9 l\'\'attivit\u00e0 \'\'{0}\'\' \u00e8 sospesa."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: Impossibile eseguire l\'\'azione perch\u00e9 l\'\'attivit\u00e0 \'\'{1}\'\' \u00e8 nello stato \'\'{0}\'\'."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: Impossibile modificare i timer dell\'\'attivit\u00e0 \'\'{2}\'\' nello stato \'\'{0}\'\' per il tipo \'\'{1}\'\'."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: Impossibile trasferire l\'\'elemento di lavoro dell\'\'attivit\u00e0 \'\'{0}\'\' perch\u00e9 l\'\'attivit\u00e0 non \u00e8 stata richiesta."},
		};

}
