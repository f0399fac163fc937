/*
 * Supplies the English message texts for the client model exceptions as a ListResourceBundle,
 * keyed by names such as "clientmodel.exception.BFMQuery". In the texts, {0}, {1} and {2} are
 * MessageFormat arguments. The doubled apostrophes are MessageFormat's escape for a single literal
 * quote, so the quotes appear around each inserted argument.
 */
package com.ibm.bpe.clientmodel.resources;

import java.util.ListResourceBundle;

/**
 * 
 * Resource for BFM Client Model.
 */
public class bfmclientmodelPIIMessages extends ListResourceBundle {

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every caller shares the same
		// key/value pairs.
		return resources;
	}

	/**
	* The set of keys and values for supported languages.
	*/
	static private final Object[][] resources = {
			// BFM client program exceptions
		    {"clientmodel.exception.BFMCommand", "CWWBU0501E: An error occurred when ''{0}'' was called."},
		    {"clientmodel.exception.BFMQuery", "CWWBU0502E: An error occurred when the query ''{0}'' was run."},
		    {"clientmodel.exception.ActivityDoesNotExist", "CWWBU0503E: The activity ''{0}'' does not exist."},
		    {"clientmodel.exception.ProcessDoesNotExist", "CWWBU0504E: The process instance ''{0}'' does not exist."},
		    {"clientmodel.exception.ProcessWrongState", "CWWBU0505E: The action is not allowed in state ''{0}'' of the process instance ''{1}''."},
		    {"clientmodel.exception.CorrelationSet", "CWWBU0506E: The request ''{0}'' failed for the correlation set ''{1}''."},
		    {"clientmodel.exception.CorrelationSetEmpty", "CWWBU0507E: The correlation set ''{0}'' does not contain any properties."},
		    {"clientmodel.exception.CorrelationSetValidationErrors", "CWWBU0508E: One or more correlation set properties have values that are not valid."},
		    {"clientmodel.exception.NoMessageTypeName", "CWWBU0509E: The activity ''{0}'' has no message type, so it has no correlation sets."},
		    {"clientmodel.exception.ActivityForEachInvalidCounters", "CWWBU0510E: The value of ''{0}'' must not be greater than the value of ''{1}''."},
		    {"clientmodel.exception.ActivityForEachInvalidIterations", "CWWBU0511E: The value of ''{0}'' must not be greater than the number of iterations given by ''{1}'' and ''{2}''."},
		    {"clientmodel.exception.ActivityWrongState", "CWWBU0512E: The action is not allowed in state ''{0}'' of the activity ''{1}''."},
		    {"clientmodel.exception.ProcessTemplateNotNewer", "CWWBU0513E: The process instance ''{0}'' cannot be migrated: it already runs on the newest started version of the process template ''{1}''."},
		};
}
