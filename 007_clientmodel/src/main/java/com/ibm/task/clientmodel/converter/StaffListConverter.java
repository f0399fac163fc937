package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The {@link StaffListConverter} converts a list of user or group IDs into a comma separated
 * String, so that the values can be displayed in the JSF client.
 */
public class StaffListConverter implements SimpleConverter {

	/**
	 * The name of the variable whose value is converted; only used in the trace.
	 */
	private String variableName = null;

	public StaffListConverter() {
		super();
	}

	/**
	 * @param variableName the name of the variable to be converted
	 */
	public StaffListConverter(String variableName) {
		super();
		// Only used in the trace. The default constructor leaves it null, and the trace then shows
		// "null".
		this.variableName = variableName;
	}

	/**
	 * The {@link getAsObject} method cannot be used here. The object cannot be modified, so the
	 * call is only traced.
	 * 
	 * @return always 'null' (Object)
	 */
	public Object getAsObject(String value, Locale l) {
		if (BPCClientTrace.isTracing) {
			// The locale is read only here, with tracing on. The conversion itself ignores it.
			BPCClientTrace.entry("getAsObject(String value, Locale l) for " + variableName + " value " + value + " using locale " + l.getDisplayName());
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object cannot be modified!");
		}
		return null;
	}

	/**
	 * Takes a List of user or group IDs and returns them as a comma separated list.
	 * 
	 * @param obj
	 *            List of Strings, the user or group IDs
	 * @param l
	 *            Locale with the informations about country, language and variant
	 * @return the comma separated list of IDs, for example "alice, bob"; null if the object is not
	 *         a List or the List is empty
	 */
	public String getAsString(Object obj, Locale l) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("getAsString(Object obj, Locale l) for " + variableName + " using locale " + l.getDisplayName());
		}

		String value = null;

		// Anything but a List, including null, yields null rather than an empty String.
		if (!(obj instanceof List)) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not of type List - " + (obj == null ? "null" : obj.getClass().getName()));
			}
		}
		else if (((List) obj).isEmpty()) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "List of IDs is empty!");
			}
		}
		else {
			StringBuffer buffer = new StringBuffer();
			for (Iterator it = ((List) obj).iterator(); it.hasNext();) {
				// Each element is appended in its String form, and a null element appears as
				// "null".
				buffer.append(it.next());
				// The separator goes only between elements: ["a", "b", "c"] gives "a, b, c", and
				// ["a"] gives "a".
				if (it.hasNext()) {
					buffer.append(", ");
				}
			}
			value = buffer.toString();
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(">>> staff value is " + value);
		}
		return value;
	}
}
