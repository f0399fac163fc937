package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * Returns the Everybody key if an empty string for the staff id is given.
 */
public class SimpleStaffConverter implements SimpleConverter {

	/**
	 * copyright info
	 */
	public static final String COPYRIGHT   = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";

	/**
	 * NLS key for the 'Everybody' staff id.
	 */	
	private final static String EVERYBODY_KEY = "STAFF.EVERYBODY";

	/** 
	 * Not implemented
	 * 
	 * @see com.ibm.bpc.clientcore.converter.SimpleConverter
	 */
	public Object getAsObject(String value, Locale locale) {
		
		// With tracing on, a null locale throws here from getDisplayName.
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry("getAsObject(String value, Locale l) for value " +
								 value + " using locale " + locale.getDisplayName());

		if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
									 "Object cannot be modified!");
				
		// since only displaying is supported, just return null.
		return null;
	}

	/** 
	 * Returns the staff id to display.
	 * Replaces empty String with 'Everybody' in the appropriate locale.
	 * 
	 * @see com.ibm.bpc.clientcore.converter.SimpleConverter
	 */
	public String getAsString(Object obj, Locale locale) {
		
		// With tracing on, a null locale throws here from getDisplayName.
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry("getAsString(Object obj, Locale l) using locale " + locale.getDisplayName());

		String ret = null;		
		String userid = null;

		if (obj instanceof String)
			userid = (String) obj;

		// Null or a non-String object yields null; only an empty string is turned into
		// 'Everybody'.
		if (userid == null) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
									 "Object is not of type String - " + (obj == null ? "null" : obj.getClass().getName()));
		} else if (userid.length() == 0) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Userid is empty, return 'Everybody'");
			
			ret = LocaleUtils.getLocalizedString(EVERYBODY_KEY, locale);
			
			// When no localized text is found, the raw key "STAFF.EVERYBODY" is shown instead of
			// null.
			if (ret == null) {
				ret = EVERYBODY_KEY;
			}
		} else {
			ret = userid;
		}
		
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(">>> staff value is " + ret);
		
		return ret;
	}	
}
