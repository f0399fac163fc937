package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.converter.TimeStampConverter;
import com.ibm.bpc.explorer.beans.UserBean;

import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * JSF converter for TimeStamp values which uses the TimeStampConverter of clientcore
 * with the current session's timezone.
 */
public class TimeStampJSFConverter implements Converter 
{
	  public static final String COPYRIGHT = "\n\n"
		+ "(C) Copyright Example Vendor 2005, 2007.\n\n"; //$NON-NLS-1$
	
	/**
	 * Locale and zone are passed on each call and never stored in this field.
	 */
	private TimeStampConverter converter = new TimeStampConverter();
	
	/**
	 * Gets the date/time object corresponding to the submitted value.
	 * The timezone of current session is used during conversion.
	 * @param context FacesContext for the request being processed
	 * @param component UIComponent with which this model object value is associated
	 * @param value String to be converted
	 */
	public Object getAsObject(FacesContext context, UIComponent component, String value)
	{
		// copy the currently active time zone of the user, including its raw offset
		UserBean user = UserBean.getInstance();
		// TimeZone.getTimeZone returns a separate instance, so setting its raw offset never
		// changes the zone held by the user bean. The user's raw offset is copied because it may
		// differ from the default offset for that ID.
		TimeZone tz = TimeZone.getTimeZone(user.getTimeZone().getID());
		tz.setRawOffset(user.getTimeZone().getRawOffset());
		return converter.getAsObject(value, LocaleUtils.getLocale(), tz); 
	}

	/**
	 * Gets a String representation of the submitted model object value.
	 * The timezone of current session is used during conversion.
	 * @param context FacesContext for the request being processed
	 * @param component UIComponent with which this model object value is associated
	 * @param value Date/time object to be converted
	 */
	public String getAsString(FacesContext context, UIComponent component, Object value)
	{
		// determine the currently active time zone and the current raw offset of the user
		UserBean user = UserBean.getInstance();
		// Builds the zone the same way as getAsObject, so formatting and parsing use the same
		// offset and a value round-trips unchanged.
		TimeZone tz = TimeZone.getTimeZone(user.getTimeZone().getID());
		tz.setRawOffset(user.getTimeZone().getRawOffset());
		return converter.getAsString(value, LocaleUtils.getLocale(), tz);
	}
}
