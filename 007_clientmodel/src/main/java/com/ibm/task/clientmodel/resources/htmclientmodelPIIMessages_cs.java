/*
 * Provides the Czech messages for the eight client-model error keys, picked by
 * ResourceBundle.getBundle for locales with language cs. Keys must stay identical to the base
 * bundle so that lookups do not fall back to its English text.
 */
package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 * (Czech)
 */

public class htmclientmodelPIIMessages_cs extends ListResourceBundle {
	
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
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: Do\u0161lo k chyb\u011b p\u0159i vol\u00e1n\u00ed \'\'{0}\'\'."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: P\u0159i spu\u0161t\u011bn\u00ed dotazu \'\'{0}\'\' do\u0161lo k chyb\u011b."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: \u0160ablona \u00falohy \'\'{0}\'\' nen\u00ed \u0161ablonou \u00falohy ad-hoc."},		    
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: \u00daloha \'\'{0}\'\' neexistuje."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: Akci nelze prov\u00e9st, proto\u017ee \u00faloha \'\'{0}\'\' je pozastavena."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: Akci nelze prov\u00e9st, proto\u017ee \u00faloha \'\'{1}\'\' je ve stavu \'\'{0}\'\'."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: \u010casova\u010de \u00falohy \'\'{2}\'\' nelze ve stavu \'\'{0}\'\' pro druh \'\'{1}\'\' zm\u011bnit."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: Pracovn\u00ed polo\u017eku \u00falohy \'\'{0}\'\' nelze p\u0159edat, proto\u017ee \u00faloha nen\u00ed p\u0159evzata."},
		};
}
