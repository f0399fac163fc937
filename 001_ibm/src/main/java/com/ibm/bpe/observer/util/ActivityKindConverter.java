/*
 * Converts between activity kind codes and localized kind names for JSF: getAsObject parses the
 * submitted text to an Integer, and getAsString maps an Integer through ActivityKind.asString and
 * localizes the name under the FILTER.ACTIVITY.KIND. prefix.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.converter.StateConverter;
import com.ibm.bpe.observer.model.beans.ActivityKind;
import com.ibm.bpe.observer.monitor.ObserverTrace;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class ActivityKindConverter extends StateConverter {
  public static final String
    COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";
	public Object getAsObject (FacesContext context, UIComponent component, String value) {
		if(ObserverTrace.isTracing)
			ObserverTrace.entry();
		// new Integer throws NumberFormatException for text that is not a decimal integer.
		return new Integer(value);
	}

	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if(!(value instanceof Integer)) {
			// String values are returned unchanged; --- is the one string returned without a trace
			// entry.
			if(value instanceof String) {
				String sValue = (String)value;
				if(!sValue.equals("---")) {
					if(ObserverTrace.isTracing)
						ObserverTrace.entry("Invalid activity kind as string: " + sValue);
				}
				return sValue;
			} else {
				if(ObserverTrace.isTracing)
					ObserverTrace.entry("Invalid activity kind class argument: " + value.getClass().getName());
				return "??";
			}
		}
		if(ObserverTrace.isTracing)
			ObserverTrace.entry("Activity kind = " + (Integer)value);
		String activityKind = ActivityKind.asString((Integer)value);
		if(activityKind != null) {
			// A kind name N yields the key FILTER.ACTIVITY.KIND.N; codes with no name, like values
			// of other classes, give ??.
			return LocaleUtils.getLocalizedString("FILTER.ACTIVITY.KIND." + activityKind);
		} else {
			return "??";
		}

	}

}
