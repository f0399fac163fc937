package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.sql.Timestamp;

/**
 * Date, which will be used for search for date filters and time filters.
 */
public class SearchDateBean {

  // ************************************************************************************************
  // * Constants for class
  // ************************************************************************************************

  /**
   * Standard copyright clause
   */
  public static final String COPYRIGHT = "\n\n" + "(C) Copyright Acme Software 2005, 2008.\n\n"; //$NON-NLS-1$

  /**
   * Serialization version id.
   */
  private static final long serialVersionUID = 1L;

  // ************************************************************************************************
  // * Members
  // ************************************************************************************************

  /**
   * Internal name of date attribute; identifies the date attribute towards the query.
   */
  String attributeName = null;

  /**
   * Date and time value; null if no value is set
   */
  DateTimeBean dateTime = null;

  // ************************************************************************************************
  // * Constructors
  // ************************************************************************************************

  /**
   * Create an object for the given attribute name
   *
   * @param attributeName
   *          attribute name
   */
  public SearchDateBean(String attributeName) {
    this.attributeName = attributeName;
  }

  /**
   * Create an object for the given attribute name and attribute value
   *
   * @param attributeName
   *          attribute name
   * @param attributeValue
   *          timestamp string of the attribute value
   */
  public SearchDateBean(String attributeName, String attributeValue) {
    this(attributeName);
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Date for " + attributeName + ": " //$NON-NLS-1$
          + attributeValue);
    }
    // A null attribute value leaves dateTime null, which the getters read as "no date set".
    if (attributeValue != null) {
      dateTime = new DateTimeBean();
      // The stored string is turned into a date and kept as the UTC value, so converting it back
      // in getTimestampValue gives a timestamp string for the query again.
      dateTime.setUTCValue(QueryUtils.convertTSStringToDate(attributeValue));
    }
  }

  // ************************************************************************************************
  // * Methods
  // ************************************************************************************************

  public String getAttributeName() {
    return this.attributeName;
  }

  /**
   * Returns the timestamp value for the query.
   *
   * @return string representation of the timestamp
   */
  public String getTimestampValue() {
    // Returns null when no date is set, so callers can leave the attribute out of the query.
    if (this.dateTime != null) {
      return QueryUtils.convertToTSString(this.dateTime.getUTCValue());
    }
    else {
      return null;
    }
  }

  /**
   * Returns the timestamp for the query.
   *
   * @return timestamp
   */
  public Timestamp getTimestamp() {
    if (this.dateTime != null) {
      return this.dateTime.getTimestamp();
    }
    else {
      return null;
    }
  }

  public String getValue() {
    if (this.dateTime != null) {
      return this.dateTime.getValue();
    }
    return null;
  }

  public void setValue(String value) {
    // create dateTime bean, if string is not null
    if ((value != null) && !("".equals(value))) //$NON-NLS-1$
    {
      // An existing DateTimeBean is reused, so only the value is replaced when the field is
      // edited.
      if (this.dateTime == null) {
        this.dateTime = new DateTimeBean();
      }
      this.dateTime.setValue(value);
    }
    // delete dateTime bean, if string is null
    else {
      this.dateTime = null;
    }
    // DEBUG
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, this.toString());
    }
  }

  /**
   * Extract the date part of the date bean.
   *
   * @return the day of the date bean, or null if no value is set.
   */
  public String extractDate() {
    String value = null;
    if (dateTime != null) {
      // Both extract methods return null, rather than an empty string, when no date is set.
      value = DateTimeBean.extractDate(dateTime);
    }
    return value;
  }

  /**
   * Extract the time part of the date bean.
   *
   * @return extracted time, formatted as string, or null if no value is set
   */
  public String extractTime() {
    String value = null;
    if (dateTime != null) {
      value = DateTimeBean.extractTime(dateTime);
    }
    return value;
  }

  public String toString() {
    return "Attribute name: " + getAttributeName() + ", Date/Time: " //$NON-NLS-1$ //$NON-NLS-2$
        + this.getValue();
  }

}
