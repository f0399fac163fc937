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
		// These messages have no quotes, so {0} is substituted without surrounding quote marks.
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
		};

}
