package com.ibm.bpe.jsf.converter;

import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.icu.text.NumberFormat;

import java.text.ParsePosition;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converts between an Integer and its text in the user's locale (with the locale's grouping).
 */
public class NLSIntegerJSFConverter implements Converter {

  private static final String INVALID_INTEGER = "VALIDATION.MESSAGE.INVALID.INTEGER";

  /**
   * @return the Integer of the text
   * @throws ConverterException if the text is no integer in the locale
   */
  public Object getAsObject(FacesContext context, UIComponent component, String value) {
    Locale locale = FacesUtils.getLocale(context);
    String text = value == null ? "" : value.trim();
    NumberFormat format = NumberFormat.getIntegerInstance(locale);
    // Parsing stops at a decimal separator, so "1.5" ends before the separator and fails the
    // whole-text check below.
    format.setParseIntegerOnly(true);
    ParsePosition position = new ParsePosition(0);
    // Empty or blank text gives no number and so the invalid message; the optional subclass
    // handles that case first.
    Number number = text.length() == 0 ? null : format.parse(text, position);
    // Rejects text with anything left over ("12abc"), values outside int ("3000000000"), and
    // numbers that are not whole.
    if (number == null || position.getIndex() != text.length()
        || number.longValue() > Integer.MAX_VALUE || number.longValue() < Integer.MIN_VALUE
        || number.doubleValue() != number.longValue()) {
      String message = FacesUtils.getString(INVALID_INTEGER, locale);
      throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR, message, message));
    }
    return new Integer(number.intValue());
  }

  /**
   * @return the number as text in the locale, "" for null
   */
  public String getAsString(FacesContext context, UIComponent component, Object value) {
    if (value == null) {
      return "";
    }
    if (value instanceof Number) {
      // Formats the long value, so a Double 2.7 shows as "2".
      return NumberFormat.getIntegerInstance(FacesUtils.getLocale(context)).format(((Number) value).longValue());
    }
    return value.toString();
  }
}
