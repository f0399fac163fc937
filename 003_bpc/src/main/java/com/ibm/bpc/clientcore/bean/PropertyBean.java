package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.XMLSerializable;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.Collator;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PropertyBean implements XMLSerializable {
  
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";  

  public final String eol = System.getProperty("line.separator");

  /**
   * These maps are shared by every subclass, and subclass static blocks add to them, so their
   * contents depend on which classes have been loaded.
   */
  protected static Map<String, SimpleConverter> converters = new HashMap<String, SimpleConverter>();
  
  protected static Map<String, String> labels = new HashMap<String, String>();
  
  public static final String NAME_PROPERTY = "name";
  
  static {
    
    // label for name property
    labels.put(NAME_PROPERTY, "CUSTOM.PROPERTY.NAME");
    
  }
  
  /**
   * static method to get the converter for the given property name.
   * 
   * @param pPropertyName
   * @return
   */
  public static SimpleConverter getConverter(final String pPropertyName) {
    return converters.get(pPropertyName);
  }
  
  /**
   * static method to get the label for the given property name.
   * 
   * @param pPropertyName
   * @return
   */
  public static String getLabel(final String pPropertyName) {
    return labels.get(pPropertyName);
  }

  /**
   * static method to get the label for the given property name and locale.
   * 
   * @param pPropertyName
   * @param pLocale
   * @return
   */
  public static String getLabel(final String pPropertyName, final Locale pLocale) {
    return LocaleUtils.getLocalizedString(labels.get(pPropertyName), pLocale);
  }

  public static boolean isValid(final String pPropertyName) {
    return (labels.get(pPropertyName) != null);
  }
  
  private String name = null;
  
  /**
   * Creates a new attribute bean object.
   */
  public PropertyBean() {
  }

  public PropertyBean(final String pName) {
    name = pName;
  }
  
  /**
   * Gets the name of this attribute.
   * 
   * @return name of this attribute.
   */
  public String getName() {
    return name;
  }
  
  /**
   * Sets the name of this attribute.
   * 
   * @param pName name of this attribute.
   */
  public void setName(String pName) {
    name = pName;
  }
  
  /**
   * get unique key for property bean.
   * 
   * @return key string
   */
  public String getKey() {
    return getName();
  }
  
  /**
   * get unique key for property bean.
   * 
   * @return key string
   */
  public static String getKey(final String pName) {
    return pName;
  }

  /**
   * Comparator ordering property beans by name.
   */
  public static class PropertyBeanComparator implements Comparator {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";
    private Locale locale = Locale.getDefault();
    
    public PropertyBeanComparator(final Locale pLocale) {
      super();
      if (pLocale != null) {
        locale = pLocale;
      }
    }
    
    /**{@inheritDoc}*/
    public int compare(Object pO1, Object pO2) {
      // A null argument compares equal to everything, as do beans whose name is null and non-bean
      // objects. This is not a consistent total order, so sorted collections may treat such items
      // as duplicates.
      if (pO1 == null || pO2 == null) {
        return 0;
      }
      
      if (pO1 instanceof PropertyBean && pO2 instanceof PropertyBean) {
      
        String name1 = ((PropertyBean)pO1).getName();
        String name2 = ((PropertyBean)pO2).getName();

        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "name1:" + name1);
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "name2:" + name2);
        }

        if ((name1 != null) && (name2 != null)){
          // Compares names with a collator for the locale so that names sort in language order
          // rather than by char code. A new collator is created on every comparison.
          return Collator.getInstance(locale).compare(name1, name2);
        }
      }
      return 0;
      
    }
    
  }

  public abstract StringBuffer toXML(String pIndent);

}
