package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.bean.PropertyBean;
import com.ibm.bpc.explorer.util.JavaScriptObject;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class represents the custom and query properties that can be specified in a search.
 * The filters depend from the entity type of the current search.
 */
public class SearchPropertiesBean extends PropertiesBean {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";

  /**
   * Encoded custom property filters.
   */
  String customPropertyFiltersHidden = null;

  /**
   * Encoded query property filters.
   */
  String queryPropertyFiltersHidden = null;

  /**
   * Creates a new SearchPropertiesBean. Before using this bean, the
   * initialize method has to be called.
   * @see SearchPropertiesBean#initialize(BPCQueryAttributes)
   */
  public SearchPropertiesBean() {
    super();
  }

  /**
   * Initializes the SearchPropertiesBean. It reads the properties
   * stored in queryAttributes and puts them to the property filter fields. 
   * If queryAttributes does not contain any properties, an empty property filter
   * is generated, so that the front end can always render at least one property.
   * @param queryAttributes
   */
  public void initialize(BPCQueryAttributes queryAttributes) {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }

    // The entity type must be set first, because the empty custom property placeholder below reads
    // it.
    setSearchEntityType(queryAttributes.getEntityType());

    // retrieve the custom properties
    customPropertyFiltersHidden = createPropertiesHidden(queryAttributes.getCustomProperties(),
                                                         new CustomPropertyBean(getSearchEntityType(), "", ""));
    // retrieve the query properties
    queryPropertyFiltersHidden = createPropertiesHidden(queryAttributes.getQueryProperties(),
                                                        new QueryPropertyFilterBean());
    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
  }

  /**
   * Encodes the given properties as property filter hidden string. If no properties
   * are given, the empty bean is encoded instead.
   * @param properties
   * @param emptyBean
   * @return Encoded property filters.
   */
  private static String createPropertiesHidden(List properties, PropertyBean emptyBean) {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }

    String hidden = null;
    List amendedProperties = null;

    // With no properties, one blank entry is encoded so that the page always has at least one row
    // to render. stripEmptyProperties removes that blank entry again when the properties are read
    // back.
    if (properties == null || properties.size() <= 0) {
      // if no initial properties are given, we will create
      // a list with one single empty entity
      amendedProperties = new ArrayList(1);
      amendedProperties.add(toMap(emptyBean));
    } else {
      // if the initial properties are not null, we will create
      // a new list with the same entries
      amendedProperties = new ArrayList(properties.size());
      for (Iterator iter = properties.iterator(); iter.hasNext();) {
        PropertyBean bean = (PropertyBean) iter.next();
        amendedProperties.add(toMap(bean));
      }
    }
    // The list of maps is encoded as a single string, so it can sit in a hidden form field and be
    // decoded by readPropertiesHidden.
    hidden = JavaScriptObject.getObjectStringForArray(JavaScriptObject.getJavaScriptObjectPrefix(), amendedProperties);

    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(hidden); }
    
    return hidden;
  }

  /**
   * Reads a PropertyBean list that is encoded as property filter hidden string.
   */
  private static List readPropertiesHidden(String propertyFiltersHidden) {
    // 1. separate all the filters from each other
    // 2. separate the information from each filter by the type of property it was
    //    representing, i.e. query property or custom property
    // 3. return a list of query/custom property beans
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(propertyFiltersHidden); }

    List filters = null;
    // Returns null when the decoder yields no list, so callers must handle null as well as an
    // empty list.
    List filterSets = JavaScriptObject.getListObject(JavaScriptObject.getJavaScriptObjectPrefix(), propertyFiltersHidden);
    if (filterSets != null) {
      filters = new ArrayList(filterSets.size());
      for (Iterator iter = filterSets.iterator(); iter.hasNext();) {
        Map map = (Map) iter.next();
        // Each entry must be a Map, as written by toMap; any other element type throws a
        // ClassCastException.
        filters.add(fromMap(map));
      }
    }

    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(filters); }
    return filters;
  }

  private static Map toMap(PropertyBean bean) {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(bean.toString()); }

    Map map = null;
    // Nulls are written as empty strings so the encoded form never holds null values. That is also
    // why stripEmptyProperties compares against "" and not null.
    String name = bean.getName() != null ? bean.getName() : "";
    // Beans of any other type yield a null map, and the exit trace below would then throw when
    // tracing is on.
    if (bean instanceof CustomPropertyBean) {
      CustomPropertyBean cpBean = (CustomPropertyBean) bean;
      map = new HashMap(3);
      map.put("entityType",
              cpBean.getEntityType() != null ? cpBean.getEntityType() : "");
      map.put("name", name);
      map.put("value",
              cpBean.getValue() != null ? cpBean.getValue() : "");
    } else if (bean instanceof QueryPropertyFilterBean) {
      QueryPropertyFilterBean qpBean = (QueryPropertyFilterBean) bean;
      map = new HashMap(4);
      map.put("name", name);
      map.put("varName",
              qpBean.getVariableName() != null ? qpBean.getVariableName() : "");
      map.put("ns",
              qpBean.getNamespace() != null ? qpBean.getNamespace() : "");
      map.put("value",
              qpBean.getNumberOrStringValue() != null ? qpBean.getNumberOrStringValue() : "");
    }

    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(map.toString()); }

    return map;
  }

  private static PropertyBean fromMap(Map map) {
    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(map.toString()); }

    PropertyBean property = null;
    // The decoded form carries no type tag: the presence of "varName", which only query properties
    // write, is what tells a query property from a custom property.
    if (map.get("varName") == null) {
      property = new CustomPropertyBean((String) map.get("entityType"),
                                        (String) map.get("name"),
                                        (String) map.get("value"));
    } else {
      property = new QueryPropertyFilterBean((String) map.get("name"),
                                             (String) map.get("varName"),
                                             (String) map.get("ns"),
                                             (String) map.get("value"));
    }

    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(property.toString()); }

    return property;
  }

  /**
   * Return the custom properties. Empty properties are not stored.
   * @return List with custom property representations.
   * @see CustomPropertyBean
   */
  public List getCustomProperties() {
    List properties = readPropertiesHidden(customPropertyFiltersHidden);
    if (properties != null) {
      properties = stripEmptyProperties(properties);
    }
    return properties;
  }

  /**
   * Returns true if there are custom properties specified.
   * @return True if there are custom properties specified.
   */
  public boolean getHasCustomProperties() {
    // Decodes the hidden string twice; each call builds a new list.
    return (getCustomProperties() != null && getCustomProperties().size() != 0);
  }

  /**
   * Return the query properties. Empty properties are not stored.
   * @return List of property filters.
   * @see QueryPropertyFilterBean
   */
  public List getQueryProperties() {
    List properties = readPropertiesHidden(queryPropertyFiltersHidden);
    if (properties != null) {
      properties = stripEmptyProperties(properties);
    }
    return properties;
  }

  /**
   * Returns true if there are query properties specified.
   * @return True if there are query properties specified.
   */
  public boolean getHasQueryProperties() {
    // Decodes the hidden string twice; each call builds a new list.
    return (getQueryProperties() != null && getQueryProperties().size() != 0);
  }

  /**
   * Removes all empty properties that are not supported as filter properties because of missing information.
   * @param properties
   * @return List of the non-empty properties.
   */
  protected static List stripEmptyProperties(List properties) {
      // strip the empty properties
      List filters = new ArrayList();
      if (properties != null && !properties.isEmpty()) {
          final int length = properties.size();
          for (int i = 0; i < length; i++) {
              boolean addFilter = true;
              Object property = properties.get(i);
              if (property instanceof QueryPropertyFilterBean) {
                  QueryPropertyFilterBean queryPropertyFilter = (QueryPropertyFilterBean) property;
                  // A query property is dropped only when all four fields are empty. For example,
                  // a row with just a namespace filled in is kept.
                  if ("".equals(queryPropertyFilter.getNamespace())
                          && "".equals(queryPropertyFilter.getName())
                          && "".equals(queryPropertyFilter.getVariableName())
                          && "".equals(queryPropertyFilter.getNumberOrStringValue())) {
                      addFilter = false;
                  }
              } else if (property instanceof CustomPropertyBean) {
                  CustomPropertyBean customProperty = (CustomPropertyBean) property;
                  // A custom property is dropped only when both name and value are empty. The
                  // entity type is ignored, because the placeholder row always carries one.
                  if ("".equals(customProperty.getName()) && "".equals(customProperty.getValue())) {
                      addFilter = false;
                  }
              } else if (BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Invalid type for property: "
                          + property.getClass().getName());
              }

              if (addFilter) {
                  filters.add(property);
              }
          }

          if (BPCClientTrace.isTracing) {  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Filters = " + filters.toString()); }
      }

      // Never returns null: null or empty input gives an empty list.
      return filters;
  }

  /**
   * Returns the representation for custom properties as string.
   * @return Returns the representation for custom properties as string.
   */
  public String getCustomPropertyFiltersHidden() {
    return customPropertyFiltersHidden;
  }

  /**
   * Sets the hidden custom property filter values.
   * @param customPropertyFiltersHidden String representing filters for custom properties.
   */
  public void setCustomPropertyFiltersHidden(String customPropertyFiltersHidden) {
    this.customPropertyFiltersHidden = customPropertyFiltersHidden;
  }

  /**
   * Returns a string representing query property filters.
   * @return String representing query property filters.
   */
  public String getQueryPropertyFiltersHidden() {
    return queryPropertyFiltersHidden;
    }

  /**
   * Sets the hidden query property filter values.
   * @param queryPropertyFiltersHidden String representing query property filters.
   */
  public void setQueryPropertyFiltersHidden(String queryPropertyFiltersHidden) {
    this.queryPropertyFiltersHidden = queryPropertyFiltersHidden;
  }
}
