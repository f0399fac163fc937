/*
 * Shows a Boolean as localized text chosen by one of two fixed keys, SUPPORTED for true and
 * NOT_SUPPORTED for false, looked up for the given locale. Parsing text back is not supported, so
 * getAsObject returns null.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * Simple converter for boolean "supported" values.
 *
 */
public class SupportedConverter implements SimpleConverter {

	public final static String COPYRIGHT = 
		"\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	public SupportedConverter() {
	}
	
	public String getAsString(Object value, Locale l) {
		if (value instanceof Boolean) {
			boolean supported = ((Boolean) value).booleanValue();
			if (supported) {
				return LocaleUtils.getLocalizedString("SUPPORTED", l);
			}
			return LocaleUtils.getLocalizedString("NOT_SUPPORTED", l);
		}
		// A null value also ends here, but value.getClass() on null raises a NullPointerException
		// before the IllegalArgumentException is built.
		throw new IllegalArgumentException(
			"Boolean expected " + "but " + value.getClass().getName() + " encountered");
	}

	public Object getAsObject(String value, Locale l) {
		if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "This SimpleConverter does not support getAsObject()");
		return null;
	}
}
