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
		// The text is written as Unicode escapes. Each \'\' pair prints one literal quote. Korean
		// word order puts {0} at the start of the message.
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
	};
}
