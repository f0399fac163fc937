package com.ibm.bpc.clientcore;

import java.util.Locale;

/**
 * Lets a component hold a locale used for localized output.
 */
public interface Localization {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	/** 
	 * Set locale.
	 * 
	 * @param locale
	 *   The locale to set.
	 */
	void setLocale(Locale locale);
	
	/** 
	 * Get locale.
	 * 
	 * @return
	 *   The locale.
	 */
	Locale getLocale();
}//end of Localization
