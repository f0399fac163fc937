/*
 * Provides the Hungarian messages for the eight client-model error keys, which
 * ResourceBundle.getBundle selects for locales with language hu. Each entry keeps the key and
 * CWWBU code of the base bundle.
 */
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
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: A(z) \'\'{0}\'\' feladat nem l\u00e9tezik."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: A m\u0171velet nem hajthat\u00f3 v\u00e9gre, mert a(z) \'\'{0}\'\' feladat fel van f\u00fcggesztve."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: A m\u0171velet nem hajthat\u00f3 v\u00e9gre, mert a(z) \'\'{1}\'\' feladat \'\'{0}\'\' \u00e1llapot\u00fa."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: A(z) \'\'{2}\'\' feladat id\u0151z\u00edt\u0151i nem m\u00f3dos\u00edthat\u00f3k \'\'{0}\'\' \u00e1llapotban \'\'{1}\'\' t\u00edpus eset\u00e9n."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: A(z) \'\'{0}\'\' feladat munkaelem\u00e9t nem lehet \u00e1tadni, mert a feladat nincs ig\u00e9nyelve."},
		};
}
