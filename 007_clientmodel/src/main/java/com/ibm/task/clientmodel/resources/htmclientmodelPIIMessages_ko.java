package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 */

public class htmclientmodelPIIMessages_ko extends ListResourceBundle {

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static table itself. Placeholders often come first in these sentences, yet
		// their indexes keep the base meaning: TaskWrongState still takes {0} as state and {1} as
		// task, and TaskWrongStateAndKind uses {0} and {1} for state and kind and {2} for the
		// task. \'\' equals '' in Java and is printed as one apostrophe by MessageFormat.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
					// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: \'\'{0}\'\'\uc774(\uac00) \ud638\ucd9c\ub420 \ub54c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: \'\'{0}\'\' \uc870\ud68c\uac00 \uc2e4\ud589\ub420 \ub54c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: \'\'{0}\'\' \ud0c0\uc2a4\ud06c \ud15c\ud50c\ub9ac\ud2b8\ub294 \uc784\uc2dc \ud0c0\uc2a4\ud06c \ud15c\ud50c\ub9ac\ud2b8\uac00 \uc544\ub2d9\ub2c8\ub2e4."},		    
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: \'\'{0}\'\' \ud0c0\uc2a4\ud06c\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: \'\'{0}\'\' \ud0c0\uc2a4\ud06c\uac00 \uc77c\uc2dc\uc911\ub2e8\ub418\uc5c8\uc73c\ubbc0\ub85c \uc870\uce58\ub97c \uc218\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: \'\'{1}\'\' \ud0c0\uc2a4\ud06c\uac00 \'\'{0}\'\' \uc0c1\ud0dc\uc774\ubbc0\ub85c \uc870\uce58\ub97c \uc218\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: \'\'{0}\'\' \uc0c1\ud0dc \ubc0f \'\'{1}\'\' \uc885\ub958\uc5d0\uc11c\ub294 \'\'{2}\'\' \ud0c0\uc2a4\ud06c\uc758 \ud0c0\uc774\uba38\ub97c \ubcc0\uacbd\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: \'\'{0}\'\' \ud0c0\uc2a4\ud06c\uac00 \uccad\uad6c\ub418\uc9c0 \uc54a\uc558\uc73c\ubbc0\ub85c \ud0c0\uc2a4\ud06c\uc758 \uc791\uc5c5 \ud56d\ubaa9\uc744 \uc804\uc1a1\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
	};
}
