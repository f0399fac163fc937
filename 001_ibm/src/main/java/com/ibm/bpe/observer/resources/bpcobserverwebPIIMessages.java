package com.ibm.bpe.observer.resources;

import java.util.ListResourceBundle;

/**
 * Message bundle for the exceptions of the observer (reports) web client. Each text starts with
 * its message ID; the texts are MessageFormat patterns.
 */
public class bpcobserverwebPIIMessages extends ListResourceBundle {

	/**
	 * The shared array itself is returned, not a copy.
	 */
	public Object[][] getContents() {
		return resources;
	}

	/**
	 * The texts are MessageFormat patterns, so '' stands for one apostrophe. A single apostrophe
	 * would start quoted text and keep {0} from being replaced.
	 */
	private static final Object[][] resources = {
		{"observer.exception.NoItemsFound", "CWWBO2500E: No items were found that match the search criteria."},
		{"observer.exception.EJBRemote", "CWWBO2501E: The reporting database could not be reached. Check the application log files."},
		{"observer.exception.EJBAuditLog", "CWWBO2502E: The reporting database could not answer the request. Check the application log files."},
		{"observer.exception.QueryFormat", "CWWBO2503E: The report definition is not valid and cannot be run."},
		{"observer.exception.Service", "CWWBO2504E: The request could not be served: {0}"},
		{"observer.exception.InvalidVersion", "CWWBO2505E: The report was written by the report editor version ''{0}'', which this version cannot read."},
	};
}
