package com.ibm.bpe.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.QueryPropertyBean;
import com.ibm.bpe.util.TraceLogger;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The {@link QueryPropertyConverter} shows the value of a query property, or of a map of query
 * properties, for display. Query property values cannot be changed in a list, so
 * {@link #getAsObject(String, Locale)} returns null.
 */
public class QueryPropertyConverter implements SimpleConverter {

	/**
	 * The object cannot be modified, so the call is only traced.
	 * 
	 * @return always 'null'
	 */
	public Object getAsObject(String value, Locale l) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Query property cannot be modified!");
		}
		return null;
	}

	/**
	 * Returns the value of a query property as String. A map of query properties, keyed by the
	 * property names, is shown as "name=value" pairs separated by ", ".
	 * 
	 * @param obj a {@link QueryPropertyBean}, a map of them, or a plain value
	 * @param l the locale (not used)
	 * @return the text to be shown, or null for a null value
	 */
	public String getAsString(Object obj, Locale l) {
		String result = null;
		if (obj instanceof QueryPropertyBean) {
			result = ((QueryPropertyBean) obj).getValueAsString();
		}
		else if (obj instanceof Map) {
			StringBuffer buffer = new StringBuffer();
			// Entries appear in the map's own iteration order; no sorting is done.
			for (Iterator it = ((Map) obj).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// The separator goes only between entries, so an empty map gives an empty string.
				if (buffer.length() > 0) {
					buffer.append(", ");
				}
				// Values are converted recursively, so a nested map shows as its pairs and a null
				// value as "null". Example: keys a and b with values 1 and 2 give "a=1, b=2".
				buffer.append(entry.getKey()).append('=').append(getAsString(entry.getValue(), l));
			}
			result = buffer.toString();
		}
		else if (obj != null) {
			// Any other non-null value is shown through its toString.
			result = obj.toString();
		}
		return result;
	}
}
