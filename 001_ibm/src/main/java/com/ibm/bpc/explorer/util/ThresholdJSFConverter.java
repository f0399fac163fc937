/*
 * Converts a threshold field by first applying the inherited optional-integer conversion. It then
 * throws a ConverterException with a localized error message when the value is above the
 * configured maximum list entries or below 1. A null result from the superclass is returned
 * without checks.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.converter.NLSOptionalIntegerJSFConverter;
import com.ibm.bpe.util.TraceLogger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

/**
 * A JSF converter used by threshold input fields.
 */
public class ThresholdJSFConverter extends NLSOptionalIntegerJSFConverter
{
	public static final String COPYRIGHT = "\n\n"
			+ "(C) Copyright Example Vendor 2007.\n\n"; //$NON-NLS-1$

	@Override
	public Object getAsObject(FacesContext context, UIComponent uiComponent, String input)
	{
		// The superclass does the locale-dependent parsing; this method only adds range checks on
		// its result.
		Object result = super.getAsObject(context, uiComponent, input);
		if (result != null)
		{
			Integer threshold = null;
			if (result instanceof Integer)
			{
				threshold = (Integer) result;
			}
			else if (result instanceof String)
			{
				// The superclass may return a String, so it is parsed here; a non-numeric string
				// throws NumberFormatException.
				threshold = new Integer((String)result);
			}

			if (threshold != null)
			{
				// check against max. threshold
				Integer maxThreshold = ApplicationConfiguration.getInstance().getMaxListEntries(); 
				// A null maximum disables the upper bound. With a maximum of 500, a value of 501
				// is rejected and 500 passes.
				if (maxThreshold != null && threshold.compareTo(maxThreshold) > 0)
				{
					if (BPCClientTrace.isTracing)
					{
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Threshold value " + threshold + " is greater than maximum threshold " + maxThreshold); //$NON-NLS-1$ //$NON-NLS-2$
					}
				    FacesMessage errmsg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, LocaleUtils.getLocalizedString("MESSAGE.SEARCH.THRESHOLD.MAX",new Object[] {maxThreshold.toString()})); //$NON-NLS-1$
	                throw new ConverterException(errmsg);
				}
				// check that we have a valid number
				if (threshold.intValue() < 1)
				{
					// Reached for 0 or any negative value, so together with the upper check the
					// accepted range is 1 to the maximum.
					if (BPCClientTrace.isTracing)
					{
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Threshold value " + threshold + " is smaller than 1: " + maxThreshold); //$NON-NLS-1$ //$NON-NLS-2$
					}
				    FacesMessage errmsg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, LocaleUtils.getLocalizedString("MESSAGE.SEARCH.VALID.NUMBER")); //$NON-NLS-1$
	                throw new ConverterException(errmsg);
				}
			}
			else
			{
				// Results of any other type skip both checks and are only traced.
				if (BPCClientTrace.isTracing)
				{
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Threshold is of type " + result.getClass().getName()); //$NON-NLS-1$
				}
			}
		}
		// The superclass result is returned as it was produced, so a String "20" stays a String
		// rather than becoming the parsed Integer.
		return result;
	}
}
