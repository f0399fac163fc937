package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.api.StaffResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * The {@link StaffResultSetConverter} class converts a {@link StaffResultSet} object into a
 * String, so that the values can be displayed in the JSF client.
 */
public class StaffResultSetConverter implements SimpleConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2007.\n\n";

	private static final String EVERYBODY_KEY = "STAFF.EVERYBODY";
	private static final String NOBODY_KEY = "STAFF.NOBODY";

	/**
	 * The {@link getAsObject} method cannot be used here. The object cannot be modified, so the
	 * call is only traced.
	 * 
	 * @param value -
	 *            only traced (String)
	 * @param l -
	 *            locale information (Locale)
	 * @return always 'null' (Object)
	 */
	public Object getAsObject(String value, Locale l) {
		// The locale is dereferenced in the trace message, so a null locale fails here only while
		// tracing is on.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("getAsObject(String value, Locale l) for value " + value + " using locale "
				+ l.getDisplayName());
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object cannot be modified!");
		}

		// Null is returned so that no value typed in the client ever changes the staff result set.
		return null;
	}

	/**
	 * The {@link getAsString} method takes in a StaffResultSet object and returns the staff value
	 * according to its result type. The method is developed for displaying the value as a String
	 * in the JSF client.
	 * 
	 * @param obj
	 *            Object of type StaffResultSet, which should hold the Staff information
	 * @param l
	 *            Locale with the informations about country, language and variant
	 * @return The staff value which can be seen on the GUI (a translated text or a comma separated
	 *         list of ids). If no value can be resolved, null is returned.
	 */
	public String getAsString(Object obj, Locale l) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("getAsString(Object obj, Locale l) using locale " + l.getDisplayName());
		}

		// used variables
		String value = null;
		StaffResultSet resultSet = null;

		// only Objects of type StaffResultSet are allowed
		if (obj instanceof StaffResultSet) {
			// Any other type, including null, leaves resultSet null and the method returns null.
			resultSet = (StaffResultSet) obj;
		}
		if (resultSet == null) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not of type StaffResultSet - "
					+ (obj == null ? "null" : obj.getClass().getName()));
			}
		}
		else {

			// resolving the resultset type
			String nlsKey = null;
			// Only types 0, 1, 3 and 4 produce a value; any other result type falls through and
			// null is returned.
			int resultType = resultSet.getResultType();
			// everybody
			if (resultType == 1) {
				// The two checks below cannot both match, so their order does not matter.
				nlsKey = EVERYBODY_KEY;
			}
			// nobody
			if (resultType == 0) {
				nlsKey = NOBODY_KEY;
			}

			//
			// writing resolved values to the variable value
			//
			// everybody or nobody
			if (nlsKey != null) {
				// resolve message catalog id
				value = LocaleUtils.getLocalizedString(nlsKey, l);
				// use non translated value
				value = (value != null) ? value : nlsKey;
			}
			// user ids
			else if (resultType == 3) {
				String[] userids = resultSet.getUserIDs();
				// A null or empty ID array gives null rather than an empty string, so the caller
				// can tell that nothing was resolved.
				if ((userids == null) || (userids.length == 0)) {
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "List of userids is empty!");
					}
				}
				else {
					// The IDs are joined with ", " and nothing trails, for example {"a","b","c"}
					// gives "a, b, c".
					value = userids[0];
					for (int i = 1; i < userids.length; i++) {
						value += ", ";
						value += userids[i];
					}
				}
			}
			// group ids
			else if (resultType == 4) {
				// Group IDs follow the same rule as user IDs: null or empty gives null, otherwise
				// the list is joined with ", ".
				String[] groupIDs = resultSet.getGroupIDs();
				if ((groupIDs == null) || (groupIDs.length == 0)) {
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "List of groupIDs is empty!");
					}
				}
				else {
					value = groupIDs[0];
					for (int i = 1; i < groupIDs.length; i++) {
						value += ", ";
						value += groupIDs[i];
					}
				}
			}
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(">>> staff value is " + value);
		}
		return value;
	}
}
