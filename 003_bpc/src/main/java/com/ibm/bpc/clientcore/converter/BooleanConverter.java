/*
 * Formats a Boolean for display as the localized text of the YES or NO resource key for the given
 * locale. Only this direction is supported: getAsObject writes a debug trace line when tracing is
 * on and always returns null.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

public class BooleanConverter implements SimpleConverter
{
    private final static String YES_KEY = "YES";
    private final static String NO_KEY = "NO";
	
    public BooleanConverter()
    {
    }
    
    public String getAsString(Object value, Locale locale)
    {
        String ret;
        if(value instanceof Boolean)
        {
            if( ((Boolean)(value)).booleanValue() )
                ret = LocaleUtils.getLocalizedString(YES_KEY, locale);
            else
                ret = LocaleUtils.getLocalizedString(NO_KEY, locale);
        }
        else
        {
            // A null value also reaches this branch, but value.getClass() then throws a
            // NullPointerException before this message is built.
            throw new IllegalArgumentException("Boolean expected but "
                                               + value.getClass().getName()
                                               + " encountered");
        }
        return ret;
    }
    
    public Object getAsObject(String displayableString, Locale locale)
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "This SimpleConverter does not support getAsObject()");
        }
        return null;
    }
}
