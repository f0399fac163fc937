/*
 * Converts JSF text to an Integer duration, and formats Long or Integer durations as the number, a
 * space and the localized label of the configured unit. The unit is an index into unitMap. It is
 * set by the constructor and carried between requests as component state through saveState and
 * restoreState, so it must hold one of the INTERVAL_ constants (0 to 8) before any number is
 * formatted.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.observer.monitor.ObserverTrace;

import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Converts integer durations to a display string made of the value and the
 * localized name of the configured unit.
 */
public class DurationJSFConverter implements Converter, StateHolder {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";
  // indexes into unitMap
  public final static int INTERVAL_MILLISECOND = 0;
  public final static int INTERVAL_SECOND = 1;
  public final static int INTERVAL_MINUTE = 2;
  public final static int INTERVAL_HOUR = 3;
  public final static int INTERVAL_DAY = 4;
  public final static int INTERVAL_WEEK = 5;
  public final static int INTERVAL_MONTH = 6;
  public final static int INTERVAL_QUARTER = 7;
  public final static int INTERVAL_YEAR = 8;
  /**
   * Each entry is both the name of the matching INTERVAL_ constant and the key passed to
   * LocaleUtils for the unit label, so the order must match the constant values.
   */
  public static String unitMap[] = {
    "INTERVAL_MILLISECOND",
    "INTERVAL_SECOND",
    "INTERVAL_MINUTE",
    "INTERVAL_HOUR",
    "INTERVAL_DAY",
    "INTERVAL_WEEK",
    "INTERVAL_MONTH",
    "INTERVAL_QUARTER",
    "INTERVAL_YEAR"
  };


  /**
   * Stays -1 when the no-argument constructor is used, until restoreState sets it.
   */
  private int unit = -1;

  /**
   * Create a Converter without a unit
   */
  public DurationJSFConverter() {
    super();
  }

  /**
   * Create a DurationJSFConverter for the given unit of duration
   */
  public DurationJSFConverter(int unit) {
    super();
    this.unit = unit;
  }

  public Object getAsObject(FacesContext context,
                            UIComponent component,
                            String string) {
    if (ObserverTrace.isTracing) {
      ObserverTrace.entry();
    }

    try {
      // For example, "42" gives 42, while "4.5", "" or null raise NumberFormatException and give
      // null rather than a conversion error.
      Integer result = new Integer(string);
      return result;
    }
    catch (NumberFormatException io) {
      if (ObserverTrace.isTracing) {
        ObserverTrace.entry("Invalid duration: " + string);
      }
      return null;
    }
  }

  public String getAsString(FacesContext context,
                            UIComponent component,
                            Object object) {
    if (ObserverTrace.isTracing) {
      ObserverTrace.entry();
    }
    
    if (object instanceof Long) {
        if (ObserverTrace.isTracing) {
          ObserverTrace.entry("Duration = " + (Long)object);
       }
        // For example, unit INTERVAL_HOUR and 5L give "5 " followed by the label found for the key
        // "INTERVAL_HOUR".
        return ((Long)object).toString() + " " +com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(
            unitMap[unit]);
    }
    
    if (object instanceof Integer) {
        if (ObserverTrace.isTracing) {
          ObserverTrace.entry("Duration = " + (Integer)object);
       }        
      return ((Integer)object).toString() + " " +com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(
          unitMap[unit]);
    }

    if (object instanceof String) {
      String string = (String)object;
      // The cut runs from the first '-' to the last '-', so it equals the whole string only when
      // the string begins and ends with '-', as "-" does; such strings are returned unchanged.
      String value = string.substring(string.indexOf("-"), string.lastIndexOf(
          "-") + 1);
      if (string.equals(value)) {
        return string;
      }
    }
    if (ObserverTrace.isTracing) {
      ObserverTrace.entry("Invalid duration: " + object.getClass().getName());
    }
    return "??";
  }

  public void restoreState(FacesContext context, Object state) {
    // Expects the one-element array built by saveState, which holds the unit as an Integer.
    Object values[] = (Object[])state;
    unit = ((Integer)values[0]).intValue();
  }

  public Object saveState(FacesContext context) {
    Object values[] = new Object[1];
    values[0] = new Integer(unit);
    return values;
  }

  /**
   * Never transient, so the unit is always saved with the view, and setTransient refuses any
   * change.
   */
  public boolean isTransient() {
    return false;
  }

  public void setTransient(boolean b) {
    throw new UnsupportedOperationException();
  }
}
