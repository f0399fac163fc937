package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * The {@link TaskInstanceDurationConverter} takes a duration String of a task instance, such as
 * its duration until due or until it expires, and returns it for display. The values
 * DURATION_ZERO and DURATION_INFINITE are translated; all other values are returned unchanged.
 */
public class TaskInstanceDurationConverter implements SimpleConverter {

	private static final String DURATION_ZERO = "DURATION_ZERO";
	private static final String DURATION_ZERO_KEY = "TASK.INSTANCE.DURATION.ZERO";
	private static final String DURATION_INFINITE = "DURATION_INFINITE";
	private static final String DURATION_INFINITE_KEY = "TASK.INSTANCE.DURATION.INFINITE";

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
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("getAsObject(String value, Locale l) for value " + value + " using locale " + l.getDisplayName());
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object cannot be modified!");
		}
		return null;
	}

	/**
	 * The {@link getAsString} method takes in a String object and returns its duration value as
	 * String.
	 * 
	 * @param obj
	 *            Object of type String, which should hold the duration information
	 * @param l
	 *            Locale with the informations about country, language and variant
	 * @return The duration value which can be seen on the GUI. If the object is not a String or is
	 *         empty, null is returned.
	 */
	public String getAsString(Object obj, Locale l) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("getAsString(Object obj, Locale l) using locale " + l.getDisplayName());
		}

		String value = null;
		String duration = (obj instanceof String) ? (String) obj : null;

		if (duration == null) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not of type String - " + (obj == null ? "null" : obj.getClass().getName()));
			}
		}
		else if (duration.length() == 0) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Duration is empty.");
			}
		}
		else {
			String nlsKey = null;
			if (DURATION_INFINITE.equals(duration)) {
				nlsKey = DURATION_INFINITE_KEY;
			}
			if (DURATION_ZERO.equals(duration)) {
				nlsKey = DURATION_ZERO_KEY;
			}

			if (nlsKey != null) {
				// Without a catalog entry the key itself is shown.
				value = LocaleUtils.getLocalizedString(nlsKey, l);
				value = (value != null) ? value : nlsKey;
			}
			else {
				value = duration;
			}
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(">>> duration value is " + value);
		}
		return value;
	}
}
