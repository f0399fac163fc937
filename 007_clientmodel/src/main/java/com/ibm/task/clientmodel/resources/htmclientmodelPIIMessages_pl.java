/*
 * Provides the Polish messages for the eight client-model error keys, chosen by
 * ResourceBundle.getBundle for locales with language pl. Keys and CWWBU codes match the base
 * bundle.
 */
package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 * (Polish)
 */

public class htmclientmodelPIIMessages_pl extends ListResourceBundle {

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static table itself. Here the placeholders are bare {n} with no doubled
		// apostrophes, so MessageFormat inserts each argument without surrounding quotes:
		// TaskWrongState with arguments {S, T1} places T1 and S as plain words. Adding a single
		// apostrophe to any of these texts would start a quoted section and suppress the
		// placeholders after it.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: Wyst\u0105pi\u0142 b\u0142\u0105d podczas wywo\u0142ywania funkcji {0}."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: Wyst\u0105pi\u0142 b\u0142\u0105d podczas uruchamiania zapytania {0}."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: Szablon czynno\u015bci {0} nie jest szablonem czynno\u015bci ad-hoc."},		    
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: Czynno\u015b\u0107 {0} nie istnieje."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: Nie mo\u017cna wykona\u0107 dzia\u0142ania, poniewa\u017c czynno\u015b\u0107 {0} jest zawieszona."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: Nie mo\u017cna wykona\u0107 dzia\u0142ania, poniewa\u017c czynno\u015b\u0107 {1} jest w stanie {0}."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: Nie mo\u017cna zmieni\u0107 zegar\u00f3w czynno\u015bci {2} w stanie {0} dla rodzaju {1}."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: Nie mo\u017cna przekaza\u0107 elementu pracy czynno\u015bci {0}, poniewa\u017c czynno\u015b\u0107 nie jest przej\u0119ta."},
		};

}
