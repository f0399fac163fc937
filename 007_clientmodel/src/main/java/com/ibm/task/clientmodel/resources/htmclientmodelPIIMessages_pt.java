/*
 * Answers lookups for locales with language pt, with texts that are the same English strings as
 * the base bundle. It is also the parent of the pt_BR bundle, so a key missing there is answered
 * from here before the base bundle.
 */
package com.ibm.task.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for HTM Client Model.
 */

public class htmclientmodelPIIMessages_pt extends ListResourceBundle {
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static array itself, which ListResourceBundle reads to build its lookup map;
		// every entry needs a non-null String key and value.
		return resources;
	}
	
	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// HTM client program exceptions
		    {"clientmodel.exception.HTMCommand", "CWWBU0601E: An error occurred when ''{0}'' was called."},
		    {"clientmodel.exception.HTMQuery", "CWWBU0602E: An error occurred when the query ''{0}'' was run."},
		    {"clientmodel.exception.AdHocTaskTemplateRequired", "CWWBU0603E: The task template ''{0}'' is not an ad-hoc task template."},		    
		    {"clientmodel.exception.TaskDoesNotExist", "CWWBU0604E: The task ''{0}'' does not exist."},
		    {"clientmodel.exception.TaskIsSuspended", "CWWBU0605E: The action cannot be run because the task ''{0}'' is suspended."},
		    {"clientmodel.exception.TaskWrongState", "CWWBU0606E: The action cannot be run because the task ''{1}'' is in the state ''{0}''."},
		    {"clientmodel.exception.TaskWrongStateAndKind", "CWWBU0607E: The timers of the task ''{2}'' cannot be changed in the state ''{0}'' for the kind ''{1}''."},
		    {"clientmodel.exception.TaskTransferNotClaimed", "CWWBU0608E: The work item of the task ''{0}'' cannot be transferred because the task is not claimed."},
		};
}
