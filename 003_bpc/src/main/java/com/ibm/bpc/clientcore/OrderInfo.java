/*
 * Represents one sort criterion: a property name plus a direction flag that is either ascending or
 * descending. fromXML builds an instance from the "name" and "dir" attributes of an order node,
 * and toXML writes the same element back out. The dir attribute is written only for descending
 * order. When it is read back, a missing dir means ascending, so the two methods round-trip the
 * direction. Localized labels for the two directions are looked up through LocaleUtils using the
 * ORDER.* keys.
 */
package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

import org.w3c.dom.Node;

public class OrderInfo implements XMLSerializable {
  
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2008.\n\n";
  
  /**
   * Line separator of the running JVM, read once per instance; it ends the element that toXML
   * writes.
   */
  public final String eol = System.getProperty("line.separator");
  /**
  * constant for ascending order direction
  */
  public static final String ORDER_ASCENDING = "ASC";

  /**
  * constant for descending order direction
  */
  public static final String ORDER_DESCENDING = "DESC";

  /**
  * locales constant for ascending order label
  */
  public static final String KEY_ORDER_ASCENDING = "ORDER.ASCENDING";
  
  /**
  * locales constant for descending order label
  */
  public static final String KEY_ORDER_DESCENDING = "ORDER.DESCENDING";

  private String propertyName = null;
  /**
   * False means ascending, which is also what the one-argument constructor leaves in place.
   */
  private boolean isDescending = false;
  
  public OrderInfo(final String pName) {
    propertyName = pName;
  }
  
  public OrderInfo(final String pName, String pDirection) {
    propertyName = pName;
    // Only the exact, case-sensitive string "DESC" turns on descending order; null, "ASC", "desc"
    // or any other value gives ascending.
    isDescending = ORDER_DESCENDING.equals(pDirection);
  }

  public String getPropertyName() {
    return propertyName; 
  }
  
  public void setPropertyName(final String pName) {
    propertyName = pName; 
  }

  public boolean isDescending() {
    return isDescending; 
  }
  
  public void setDescending(final boolean pIsDescending) {
    isDescending = pIsDescending; 
  }

  public String getDirection() {
    return this.isDescending() ? ORDER_DESCENDING : ORDER_ASCENDING; 
  }

  /**
   * Returns null for ascending order so that toXML can leave the dir attribute out entirely.
   */
  public String getDirectionDescending() {
    return this.isDescending() ? ORDER_DESCENDING : null; 
  }

  /**
   * Picks the descending or ascending label key and resolves it for the given locale through
   * LocaleUtils.
   */
  public String getLabelDirection(Locale locale) {
    return this.isDescending() ? getLabelDescending(locale) : getLabelAscending(locale); 
  }

  public static String getLabelAscending(Locale locale) {
    return LocaleUtils.getLocalizedString(KEY_ORDER_ASCENDING, locale);
  }

  public static String getLabelDescending(Locale locale) {
    return LocaleUtils.getLocalizedString(KEY_ORDER_DESCENDING, locale);
  }

  /* (non-Javadoc)
  * @see java.lang.Object#toString()
  */
  public String toString() {
    return "propertyName=" + propertyName + ", dir=" + getDirection();
  }

  /**
  * static factory method for order object
  * 
  * @param pOrderNode
  * @return
  */  
  public static OrderInfo fromXML(Node pOrderNode) {
  
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
  
    String propertyName = ParserUtils.attributeOf(pOrderNode, "name");
    // An absent or non-"DESC" dir attribute reaches the constructor and becomes ascending, which
    // matches toXML omitting dir for that case.
    String direction = ParserUtils.attributeOf(pOrderNode, "dir");
    OrderInfo result = new OrderInfo(propertyName, direction); 
    
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize OrderInfo: " + result.toString());
      BPCClientTrace.exit();
    }
    
    return result;
  }
  
  /* (non-Javadoc)
  * @see com.ibm.bpc.clientcore.util.XMLSerializable#toXML(java.lang.String)
  */
  public StringBuffer toXML(String pIndent) {
  
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("serialize OrderInfo name    : " + this.getPropertyName());
    }

    StringBuffer result = new StringBuffer();
    
    // <order name=" ... " added options
    result.append("      <order name=\"" + this.getPropertyName() + "\"");
    String direction = this.getDirectionDescending();
    // Example: a descending sort on "state" gives <order name="state" dir="DESC"/>, while an
    // ascending sort gives <order name="state"/>.
    if (direction != null) {
      result.append(" dir=\"" + direction + "\"");
    }
    result.append("/>" + eol);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("serialize OrderInfo finished...");
    }

    return result;
  }
  
}
