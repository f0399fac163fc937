/*
 * Provides the French messages for the eight client-model error keys. ResourceBundle.getBundle
 * chooses it for locales with language fr, such as fr_FR or fr_CA, when no country-specific class
 * exists.
 */
package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 */

public class htmclientmodelPIIMessages_fr extends ListResourceBundle {
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static table itself. Elisions are written as s''est or l''appel because
		// MessageFormat treats a single apostrophe as the start of quoted text, and one lone
		// apostrophe would leave the following {0} unreplaced. Every apostrophe in these texts
		// must therefore be doubled, including those around placeholders, which print as 'value'.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: Une erreur s''est produite durant l''appel de ''{0}''."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: Une erreur s''est produite pendant le traitement de la requ\u00eate ''{0}''."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: Le mod\u00e8le de t\u00e2che ''{0}'' n''est pas un mod\u00e8le de t\u00e2che ad-hoc."},		    
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: La t\u00e2che ''{0}'' n''existe pas."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: L''action ne peut pas \u00eatre ex\u00e9cut\u00e9e car la t\u00e2che ''{0}'' est suspendue."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: L''action ne peut pas \u00eatre ex\u00e9cut\u00e9e car la t\u00e2che ''{1}'' est \u00e0 l''\u00e9tat ''{0}''."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: Les temporisateurs de la t\u00e2che ''{2}'' ne peuvent pas \u00eatre modifi\u00e9s \u00e0 l''\u00e9tat ''{0}'' pour le type ''{1}''."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: L''\u00e9l\u00e9ment de travail de la t\u00e2che ''{0}'' ne peut pas \u00eatre transf\u00e9r\u00e9 car la t\u00e2che n''est pas r\u00e9clam\u00e9e."},
		};
}
