/*
 * Turns a value into display text for a locale: null stays null, a String is passed through
 * unchanged, and a LocalisedString is resolved for that locale. Conversion back is not supported,
 * so getAsObject yields null.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpe.util.Assert;

import java.util.Locale;

public class LocalisedStringConverter implements SimpleConverter {

	public final static String COPYRIGHT = 
		"\n\n(C) Copyright IBM Corporation 2005, 2010.\n\n";

	/*
	 * (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.converter.SimpleConverter#getAsString(java.lang.Object, java.util.Locale)
	 */
	public String getAsString(Object value, Locale l) {
		if(value == null) {
			return null;
		}
		if(value instanceof String) {
			return (String) value;
		}
		// The locale chooses which text the LocalisedString returns.
		if(value instanceof LocalisedString) {
			LocalisedString lstr = (LocalisedString) value;
			if(lstr != null) {
				return lstr.getString(l);
			}
			return null;
		}
		// Any other type fails the precondition; if the assertion returns instead of throwing, the
		// result is null.
		Assert.precondition(false, "Value has from wrong object type " + value.getClass());
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.converter.SimpleConverter#getAsObject(java.lang.String, java.util.Locale)
	 */
	public Object getAsObject(String value, Locale l) {
		//LocalisedString is not writeable
		return null;
	}
}
