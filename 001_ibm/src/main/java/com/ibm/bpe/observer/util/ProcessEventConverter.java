/*
 * Converts JSF values for process events. getAsObject parses submitted text into an Integer.
 * getAsString turns an Integer event code into localized text using the key from
 * Constants.getProcessEventString, and shows "??" when the input is not an Integer or has no key.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.jsf.converter.StateConverter;
import com.ibm.bpe.observer.model.util.Constants;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class ProcessEventConverter extends StateConverter {
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2006, 2008.\n\n";

	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
			com.ibm.bpe.observer.monitor.ObserverTrace.entry();
		}
		// A value that is null or not a decimal integer throws NumberFormatException here.
		return new Integer(value);
	}

	public String getAsString(FacesContext context, UIComponent component, Object object) {
		if (!(object instanceof Integer)) {
			if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
				com.ibm.bpe.observer.monitor.ObserverTrace.entry("Invalid process event: "
						+ (object == null ? "null" : object.getClass().getName()));
			}
			return "??";
		}
		if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
			com.ibm.bpe.observer.monitor.ObserverTrace.entry("Process event = " + ((Integer) object));
		}
		String eventI18nKey = Constants.getProcessEventString(((Integer) object));
		if (null != eventI18nKey) {
			return com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(eventI18nKey);
		} else {
			return "??";
		}
	}

}
