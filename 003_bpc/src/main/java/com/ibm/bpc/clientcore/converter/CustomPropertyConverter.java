/*
 * Renders custom properties as display text. A HashMap goes to LocaleUtils.getSortedPropertiesMap
 * with the locale, a String comes back unchanged, null gives null, and any other type throws
 * IllegalArgumentException. Parsing text back is not supported: getAsObject returns null.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Converter for the map.
 * 
 */
public class CustomPropertyConverter implements SimpleConverter {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";
	
	public String getAsString(Object obj, Locale l) {		
		if (obj != null) {
			// The check is on HashMap, not Map, so other Map implementations such as TreeMap fall
			// through to the exception.
			if (obj instanceof HashMap) {
				return LocaleUtils.getSortedPropertiesMap((Map) obj, l);
			} else if (obj instanceof String) {
			    	return (String)obj;
			    }
			else
			{
				throw new IllegalArgumentException("HashMap or String expected but "
		                                               + obj.getClass().getName()
		                                               + " encountered");
			}
		} else {
		    return null;
		    }
		
    }
    
    public Object getAsObject(String displayableString, Locale l)
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "This SimpleConverter does not support getAsObject()");
        }
        return null;
    }

}
