package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * The {@link TaskTemplateDurationConverter} takes a duration String as a parameter and returns it
 * for display. The values DURATION_ZERO and DURATION_INFINITE are translated; all other values are
 * returned unchanged.
 */
public class TaskTemplateDurationConverter implements SimpleConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2007.\n\n";

	private static final String DURATION_ZERO = "DURATION_ZERO";
	private static final String DURATION_ZERO_KEY = "TASK.TEMPLATE.DURATION.ZERO";
	private static final String DURATION_INFINITE = "DURATION_INFINITE";
	private static final String DURATION_INFINITE_KEY = "TASK.TEMPLATE.DURATION.INFINITE";

	/** The message keys of the two translated values. */
	private final String zeroKey;
	private final String infiniteKey;

	public TaskTemplateDurationConverter() {
		this(DURATION_ZERO_KEY, DURATION_INFINITE_KEY);
	}

	/**
	 * @param zeroKey the message key shown for DURATION_ZERO
	 * @param infiniteKey the message key shown for DURATION_INFINITE
	 */
	protected TaskTemplateDurationConverter(String zeroKey, String infiniteKey) {
		this.zeroKey = zeroKey;
		this.infiniteKey = infiniteKey;
	}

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
			// The locale is dereferenced here, so a null locale throws only while tracing is on.
			BPCClientTrace.entry("getAsObject(String value, Locale l) for value " + value + " using locale " + l.getDisplayName());
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object cannot be modified!");
		}

		// Null is returned so that edited text is never turned back into a duration.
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
		String duration = null;

		if (obj instanceof String) {
			// A non-String value, including null, leaves duration null and the method returns
			// null.
			duration = (String) obj;
		}

		if (duration == null) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not of type String - " + (obj == null ? "null" : obj.getClass().getName()));
			}
		}
		else {
			// An empty string also gives null, not "", so the client shows nothing.
			if (duration.length() == 0) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Duration is empty.");
				}
			}
			else {

				String nlsKey = null;

				// Only the exact, case-sensitive markers are translated; for example
				// "duration_zero" is passed through unchanged.
				if (DURATION_INFINITE.equals(duration)) {
					nlsKey = infiniteKey;
				}
				if (DURATION_ZERO.equals(duration)) {
					nlsKey = zeroKey;
				}

				if (nlsKey != null) {
					value = LocaleUtils.getLocalizedString(nlsKey, l);
					// If the catalog has no entry, the key itself is shown, so the output is never
					// null for a marker.
					value = (value != null) ? value : nlsKey;
				}
				else {
					// Any other non-empty string is shown exactly as given, with no parsing.
					value = duration;
				}

			}
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(">>> duration value is " + value);
		}
		return value;
	}
}
