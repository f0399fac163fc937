package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;

import java.util.Locale;

/**
 * A bean class using to store order by properties for task/process instances.
 * The bean type could be used within a GUI to display the property and/or stored
 * to change order by property value.
 */
public class OrderPropertyBean extends PropertyBean {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n";

  private static final long serialVersionUID = 1;
  
  public static final String ORDER_ASCENDING ="ASC";
  public static final String ORDER_DESCENDING = "DESC";
  /**
   * Message keys for the localized direction labels, looked up through LocaleUtils.
   */
  public static final String KEY_ORDER_ASCENDING = "ORDER.ASCENDING";
  public static final String KEY_ORDER_DESCENDING = "ORDER.DESCENDING";
 
  /**
   * Construct a new bean instance without any values.
   */
  public OrderPropertyBean() {
    super();
  }
  
  /**
   * Construct a new bean instance with the given values, sorting ascending.
   * 
   * @param name
   *   name of the property
   */
  public OrderPropertyBean(String name) {
    this(name, false);
  }

  /**
   * Construct a new bean instance with the given values.
   * 
   * @param name
   *   name of the property
   * @param desc
   *   true -> sort descending, false -> sort ascending
   */
  public OrderPropertyBean(String name, boolean desc) {
    super(name);
    isDescending = desc;
  }

  /**
   * Construct a new bean instance with the given values.
   * 
   * @param name
   *   name of the property
   * @param desc
   *   "DESC" = sort descending, else ascending
   */
  public OrderPropertyBean(String name, String desc) {
    super(name);
    // Only the exact, case-sensitive string "DESC" selects descending; null, "desc" or any other
    // text gives ascending.
    isDescending = ORDER_DESCENDING.equals(desc);
  }

  
  /**
   * Copy constructor.
   * 
   * @param property 
   *   property which values should be copied
   */
  public OrderPropertyBean(OrderPropertyBean property) {
    // Copies the name and direction only.
    this(property.getName(), property.isDescending());
  }

  /**
   * Create a copy of an instance of this class using this instance.
   * 
   * @return
   *   new instance containing the same values as this instance
   */
  protected PropertyBean getCopy() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Class is " + this.getClass().getName());
    }
    
    PropertyBean result = new OrderPropertyBean(this);
    
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(result);  
    }
    return result;
  }

  private boolean isDescending = false;
  
  /**
   * Is the value to be ordered descending.
   * 
   * @return
   *   status
   */
  public boolean isDescending() {
    return isDescending;
  }
  
  /**
   * Set if the value to be ordered descending.
   * 
   * @param desc
   *   true -> order descending, false -> order ascending
   */
  public void setDescending(boolean desc) {
    isDescending = desc;
  }

  /**
   * Get the order-by direction of the associated property as String.
   * 
   * @return
   *   "DESC" if descending, else "ASC"
   */
  public String getDirection() {
    return (isDescending()) ? ORDER_DESCENDING : ORDER_ASCENDING;
  }
  
  /**
   * Get the order-by direction of the associated property as String if descending.
   * 
   * @return
   *   "DESC" if descending, else null
   */
  public String getDirectionDescending() {
    // Returns null rather than "ASC" for ascending, so callers can treat ascending as the default.
    return (isDescending()) ? ORDER_DESCENDING : null;
  }

  /**
   * Get the localized label of the order-by direction for the associated property.
   * 
   * @param locale
   *   locale used for localization
   * @return
   *   the localized label if descending, else ascending
   */
  public String getLabelDirection(Locale locale) {
    return (isDescending()) ? getLabelDescending(locale) : getLabelAscending(locale);
  }

  /**
   * Get the localized label of the ascending order-by direction.
   * 
   * @param locale
   *   locale used for localization
   * @return
   *   the localized ascending label
   */
  public static String getLabelAscending(Locale locale) {
    return LocaleUtils.getLocalizedString(KEY_ORDER_ASCENDING, locale);
  }

  /**
   * Get the localized label of the descending order-by direction.
   * 
   * @param locale
   *   locale used for localization
   * @return
   *   the localized descending label
   */
  public static String getLabelDescending(Locale locale) {
    return LocaleUtils.getLocalizedString(KEY_ORDER_DESCENDING, locale);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return getKey() + "=" + this.getDirection();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.bpc.clientcore.XMLSerializable#toXML()
   */
  public StringBuffer toXML(String entityType) {
    // <valueCondition> <orderBy entityType="" name="myproperty1"/>
    // <value>ASC</value> </valueCondition>

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("serialize PropertyBean name    : " + this.getName());
    }

    StringBuffer xml = new StringBuffer();
    String ident = "    ";

    xml.append( ident + "<valueCondition>" + eol);                                            
    xml.append( ident + "  <orderBy entityType=\"" + entityType + "\" name=\"" + this.getName() + "\"/>" + eol);
    // Always writes "ASC" or "DESC", never null.
    xml.append( ident + "  <value>" + this.getDirection() + "</value>" + eol);                         
    xml.append( ident + "</valueCondition>" + eol);                                                 
  
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("serialize PropertyBean finished...");
    }
    
    return xml;
  }

}
