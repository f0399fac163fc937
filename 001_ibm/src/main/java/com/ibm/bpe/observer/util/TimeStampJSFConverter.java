package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.model.converter.TimeStampConverter;

import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * This class converts a timestamp to a string value.
 */
public class TimeStampJSFConverter implements Converter {

    /** <code>COPYRIGHT</code> */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

    private TimeStampConverter converter = null;

    /**
     * Wraps a plain TimeStampConverter and supplies the current user's locale and time zone on
     * every call.
     */
    public TimeStampJSFConverter() {
        converter = new TimeStampConverter();
    }

    /**
     * Returns the specified string value as timestamp value.
     * 
     * @param context
     *            The JSF context
     * @param component
     *            The component
     * @param value
     *            The string value
     * @return Returns the specified string value as timestamp value.
     */
    public Object getAsObject(FacesContext context, UIComponent component,
            String value) {
        UserBean userBean = UserBean.getInstance();
        // The zone is rebuilt from the ID and then given the user's raw offset, which overrides
        // the offset stored for that ID.
        TimeZone tz = TimeZone.getTimeZone(userBean.getTimeZone().getID());
        tz.setRawOffset(userBean.getTimeZone().getRawOffset());

        // A value in the form TimeStampValidator accepts, yyyy-MM-dd HH:mm:ss, has no milliseconds,
        // which the ISO format the converter parses needs.
        if (value != null && value.trim().length() == 19) {
            value = value.trim() + ".000";
        }
        // The component is not used, so callers may pass null, as convertLocalToUTC does.
        return converter.getAsObject(value, LocaleUtils.getLocale(), tz);
    }

    /**
     * Returns the specified timestamp value as string value.
     * 
     * @param context
     *            The JSF context
     * @param component
     *            The component
     * @param value
     *            The timestamp value
     * @return Returns the specified timestamp value as string value.
     */
    public String getAsString(FacesContext context, UIComponent component,
            Object value) {
        UserBean userBean = UserBean.getInstance();
        TimeZone tz = TimeZone.getTimeZone(userBean.getTimeZone().getID());
        tz.setRawOffset(userBean.getTimeZone().getRawOffset());

        return converter.getAsString(value, LocaleUtils.getLocale(), tz);
    }
}
