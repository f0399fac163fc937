/*
 * Provides the Arabic messages for the same eight client-model error keys as the base bundle,
 * chosen by ResourceBundle.getBundle for locales whose language is ar. Keys must match the base
 * bundle exactly, because a missing key is looked up along the parent chain and shown in the
 * fallback language instead. Each message keeps the same CWWBU code at its start as the base
 * bundle, so a message can be matched across languages.
 */
package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 * (arabic)
 */

public class htmclientmodelPIIMessages_ar extends ListResourceBundle {
	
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
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: \u062d\u062f\u062b \u062e\u0637\u0623 \u0639\u0646\u062f \u0627\u0633\u062a\u062f\u0639\u0627\u0621  \'\'{0}\'\'."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: \u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0627\u0633\u062a\u0639\u0644\u0627\u0645 \'\'{0}\'\'."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: \u0642\u0627\u0644\u0628 \u0627\u0644\u0645\u0647\u0645\u0629 \'\'{0}\'\' \u0644\u064a\u0633 \u0628\u0642\u0627\u0644\u0628 \u0645\u0647\u0645\u0629 \u0641\u0648\u0631\u064a\u0629."},
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: \u0627\u0644\u0645\u0647\u0645\u0629 \'\'{0}\'\' \u063a\u064a\u0631 \u0645\u0648\u062c\u0648\u062f\u0629."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: \u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u0646\u0641\u064a\u0630 \u0627\u0644\u0627\u062c\u0631\u0627\u0621 \u0644\u0623\u0646 \u0627\u0644\u0645\u0647\u0645\u0629 \'\'{0}\'\' \u0645\u0639\u0644\u0642\u0629."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: \u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u0646\u0641\u064a\u0630 \u0627\u0644\u0627\u062c\u0631\u0627\u0621 \u0644\u0623\u0646 \u0627\u0644\u0645\u0647\u0645\u0629 \'\'{1}\'\' \u0641\u064a \u0627\u0644\u062d\u0627\u0644\u0629 \'\'{0}\'\'."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: \u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u063a\u064a\u064a\u0631 \u0645\u0624\u0642\u062a\u0627\u062a \u0627\u0644\u0645\u0647\u0645\u0629 \'\'{2}\'\' \u0641\u064a \u0627\u0644\u062d\u0627\u0644\u0629 \'\'{0}\'\' \u0644\u0644\u0646\u0648\u0639 \'\'{1}\'\'."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: \u0644\u0627 \u064a\u0645\u0643\u0646 \u0646\u0642\u0644 \u0628\u0646\u062f \u0627\u0644\u0639\u0645\u0644 \u0644\u0644\u0645\u0647\u0645\u0629 \'\'{0}\'\' \u0644\u0623\u0646\u0647 \u0644\u0645 \u062a\u062a\u0645 \u0627\u0644\u0645\u0637\u0627\u0644\u0628\u0629 \u0628\u0627\u0644\u0645\u0647\u0645\u0629."},
		};

}
