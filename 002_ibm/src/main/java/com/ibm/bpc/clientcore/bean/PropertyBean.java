package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.XMLSerializable;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.Collator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A bean class using to store properties for task/process instances.
 * The bean type could be used within a GUI to display the property and/or stored
 * to change the property value.
 */
public abstract class PropertyBean implements XMLSerializable {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

  /**
   * Platform line separator used by every subclass's toXML.
   */
  public final String eol = System.getProperty("line.separator");
  
  /**
   * Map containing all available converters.
   */
  protected static Map converters = new HashMap();

  /**
   * Map relating property names to there labels.
   */
  protected static Map labels = new HashMap();

  /**
   * Get a converter to a given property.
   * 
   * @param propertyName
   *   name of the property
   * @return
   *   SimpleConverter for the given property
   */
  public static SimpleConverter getConverter(String propertyName) {
    SimpleConverter converter = (SimpleConverter) converters.get(propertyName);
    return converter;
  }
  
  /**
   * Get the label of a given property.
   * 
   * @param propertyName
   *   name of the property
   * @return
   *   label for the given property
   */
  public static String getLabel(String propertyName) {
    String label = (String) labels.get(propertyName);
    return label;
  }

  /**
   * Get the label of a given property.
   * 
   * @param propertyName
   *   name of the property
   * @param locale
   *   locale used to localize label
   * @return
   *   label for the given property
   */
  public static String getLabel(String propertyName, Locale locale) {
    // A property without a registered label passes null as the key to LocaleUtils.
    String label = LocaleUtils.getLocalizedString((String) labels.get(propertyName), locale);
    return label;
  }
  
  /**
   * Check if the given property is available.
   * 
   * @param propertyName
   *   name of the property
   * @return
   *   true if a label is registered for the property, else false
   */
  public static boolean isValid(String propertyName) {
    // Validity means only that a label is registered, so properties of a subclass not yet loaded
    // count as invalid.
    boolean propertyExists = (labels.get(propertyName) != null);
    return propertyExists;
  }

  // property keys for label map
  public static final String NAME_PROPERTY = "name";
  
  static {
    labels.put(NAME_PROPERTY, "CUSTOM.PROPERTY.NAME");
  }

  /**
   * Construct a new bean instance without any values.
   */
  public PropertyBean() {
    super();
  }

  /**
   * Construct a new bean instance with the given values.
   * 
   * @param name
   *   name of the property
   */
  public PropertyBean(String name) {
    this.name = name;
  }

  /**
   * Copy constructor.
   * 
   * @param property 
   *   property which values should be copied
   */
  public PropertyBean(PropertyBean property) {
    this(property.getName());
  }

  /**
   * Create a copy of an instance of this class using this instance.
   * 
   * @return
   *   new instance containing the same values as this instance
   */
  protected abstract PropertyBean getCopy();

  private String name = null;
  
  /**
   * Get the name of the associated property.
   * 
   * @return
   *   property name
   */
  public String getName() {
    return name;
  }
  
  /**
   * Set the name for the associated property.
   * 
   * @param name
   *   new name
   */
  public void setName(String name) {
    this.name = name;
  }

  public String getKey() {
    return getKey(getName());
  }
  
  /**
   * Return key for labelling this property.
   * e.g. with this key you can find it in the labels map.
   *
   * @return
   *   Key to use for labels of this property.
   */
  public static String getKey(String name) {
    // The key is the name unchanged; both labels and toString rely on this.
    return name;
  }

  /**
   * Create a copy of a given list using this PropertyBeans' getCopy() method.
   * 
   * @param list
   *   list to be copied
   * @return
   *   copy of the given list
   */
  public static List copyPropertyList(List list) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    List result = null;
    
    // Null and empty input both return null, not an empty list, so callers must check for null.
    if (list == null) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "No list!");
      }
    }
    else if (list.size() == 0) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Empty list!");
      }
    }
    else {
      // copy list of properties
      result = new ArrayList(list.size());
      for (Iterator it = list.iterator(); it.hasNext();) {
        Object bean = it.next();
        // Each element is copied through its own subclass's getCopy, so the copy keeps the
        // concrete types.
        Assert.assertion(bean instanceof PropertyBean, "List must contain instances of class PropertyBean!");
        
        result.add(((PropertyBean) bean).getCopy());
      }
    }
    
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(result);
    }
    
    return result;
  }

  /**
   * Comparator to compare two property beans by their names.
   */
  public static class PropertyBeanComparator implements Comparator {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

    private Locale locale = Locale.getDefault();

    /**
     * Construct a new comparator instance for property beans.
     * 
     * @param locale
     *          locale used for collation; the default locale is used if null
     */
    public PropertyBeanComparator(Locale locale) {
      // A null locale keeps the default locale captured when the comparator was created.
      if (locale!=null) this.locale = locale;
    }

    /**
     * Compare two PropertyBean instances by their names.
     * Returns 0 if either argument or name is missing.
     * 
     * @see java.util.Comparator#compare(Object, Object)
     */
    public int compare(Object left, Object right) {

      // validate parameters
      if (left == null || right == null) {
        // Nulls, non-beans and missing names all compare as equal, which leaves them in place in a
        // stable sort but breaks the comparator's consistency with other ordering rules.
        return 0;
      }
      if (!(left instanceof PropertyBean) || !(right instanceof PropertyBean)) {
    	return 0;
      }

      int result = 0;

      String name1 = ((PropertyBean) left).getName();
      String name2 = ((PropertyBean) right).getName();

      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "name1:" + name1);
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "name2:" + name2);
      }
      if (name1 == null || name2 == null) {
        return 0;
      }
      // A new ICU Collator is fetched on every comparison, giving locale-sensitive order rather
      // than plain code point order.
      result = Collator.getInstance(locale).compare(name1,  name2);

      return result;

    }

  }

}
