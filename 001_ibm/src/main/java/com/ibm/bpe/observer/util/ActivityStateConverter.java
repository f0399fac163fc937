/*
 * Converts between activity state codes and their display text for JSF: submitted text is parsed
 * to an Integer, and an Integer code is mapped by Constants.getActivityStateString to a message
 * key that LocaleUtils localizes.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.converter.StateConverter;
import com.ibm.bpe.observer.model.util.Constants;
import com.ibm.bpe.observer.monitor.ObserverTrace;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class ActivityStateConverter extends StateConverter {
  public static final String
    COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";
	public Object getAsObject (FacesContext context, UIComponent component, String value) {
		if(ObserverTrace.isTracing)
			ObserverTrace.entry();
		// new Integer throws NumberFormatException for text that is not a decimal integer.
		return new Integer(value);
	}

	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if(!(value instanceof Integer)) {
			if(ObserverTrace.isTracing)
				ObserverTrace.entry("Invalid activity state: " + value.getClass().getName());
			// Non-Integer values, and codes with no key below, both render as ??.
			return "??";
		}

		if(ObserverTrace.isTracing)
			ObserverTrace.entry("Activity state = " + (Integer)value);
		String activityStateString = Constants.getActivityStateString((Integer)value);
		if(activityStateString != null) {
			return LocaleUtils.getLocalizedString(activityStateString);
		} else {
			return "??";
		}

	}

}
