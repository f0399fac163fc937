package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.exception.InvalidAttributeForQueryException;
import com.ibm.bpc.clientcore.exception.InvalidAttributeTypeForQueryException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.MessageLogger;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base class to describe search attributes.
 */
public abstract class BPCQueryFilterAttributes {

  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2007, 2010.\n\n"; //$NON-NLS-1$

  private BPCQueryAttributes queryAttributes = null;
  private String type = null;
  private Map<String, Object> validAttributes = new HashMap<String, Object>();
  // attributes set explicitly
  private Map<String, Object> attributes = new HashMap<String, Object>();

  private boolean userRoleAttributesValid = false;
  
  public static String ATTRIBUTE_USER_ROLE_REASONS = "wiReasons";
  public static String ATTRIBUTE_USER_ROLE_OWNERS = "wiOwners";
  public static String ATTRIBUTE_USER_ROLE_GROUPS = "wiGroups";
  public static String ATTRIBUTE_USER_ROLE_PRIVATE_WORK_ITEMS = "privateWIs";
  public static String ATTRIBUTE_USER_ROLE_GROUP_WORK_ITEMS = "groupWIs";
  public static String ATTRIBUTE_USER_ROLE_EVERYBODY_WORK_ITEMS = "everybodyWIs";
  /**
   * This list decides which names resetFilterAttributes, hasFilterAttributes and
   * hasUserRoleFilters treat as user role attributes.
   */
  private static List<String> USER_ROLE_ATTRIBUTE_NAMES = new ArrayList<String>(6);

  static {
    USER_ROLE_ATTRIBUTE_NAMES.add(ATTRIBUTE_USER_ROLE_REASONS);
    USER_ROLE_ATTRIBUTE_NAMES.add(ATTRIBUTE_USER_ROLE_OWNERS);
    USER_ROLE_ATTRIBUTE_NAMES.add(ATTRIBUTE_USER_ROLE_GROUPS);
    USER_ROLE_ATTRIBUTE_NAMES.add(ATTRIBUTE_USER_ROLE_PRIVATE_WORK_ITEMS);
    USER_ROLE_ATTRIBUTE_NAMES.add(ATTRIBUTE_USER_ROLE_GROUP_WORK_ITEMS);
    USER_ROLE_ATTRIBUTE_NAMES.add(ATTRIBUTE_USER_ROLE_EVERYBODY_WORK_ITEMS);
  }

  /**
   * The three list attributes default to an empty String[], and the three work-item flags default
   * to the String "false". So these names only accept values of those exact types.
   */
  protected static void addValidUserRoleAttributes(String filterType, Map<String, Object> validAttributes) {
    addValidAttribute(filterType, validAttributes, ATTRIBUTE_USER_ROLE_REASONS, new String[] {});
    addValidAttribute(filterType, validAttributes, ATTRIBUTE_USER_ROLE_OWNERS, new String[] {});
    addValidAttribute(filterType, validAttributes, ATTRIBUTE_USER_ROLE_GROUPS, new String[] {});
    addValidAttribute(filterType, validAttributes, ATTRIBUTE_USER_ROLE_PRIVATE_WORK_ITEMS, "false");
    addValidAttribute(filterType, validAttributes, ATTRIBUTE_USER_ROLE_GROUP_WORK_ITEMS, "false");
    addValidAttribute(filterType, validAttributes, ATTRIBUTE_USER_ROLE_EVERYBODY_WORK_ITEMS, "false");
  }

  /**
   * These are the condition codes: 0 means both past and future, 1 means future only, and 2 means
   * past only.
   */
  protected static final int DATE_TIME_CONDITION_BOTH = 0;
  protected static final int DATE_TIME_CONDITION_FUTURE = 1;
  protected static final int DATE_TIME_CONDITION_PAST = 2;
  
  /**
   * The given map is used directly and is not copied. In the three-argument constructor, the user
   * role defaults are added to that same map.
   */
  public BPCQueryFilterAttributes(String type, Map<String, Object> validAttributes) {
    this.type = type;
    this.validAttributes = validAttributes;
  }
  
  public BPCQueryFilterAttributes(String type, Map<String, Object> validAttributes, boolean userRoleAttributesValid) {
    this(type, validAttributes);
    
    this.userRoleAttributesValid = userRoleAttributesValid;
    
    if (userRoleAttributesValid) {
      addValidUserRoleAttributes(type, validAttributes);
    }
  }
  
  /**
   * @return new instance of an BPCQueryFilterAttributes.
   */
  public abstract BPCQueryFilterAttributes getNewInstance();
  
  /**
   * Copies this BPCQueryFilterAttributes. 
   * 
   * @return a copy of this BPCQueryFilterAttributes.
   */
  public BPCQueryFilterAttributes getCopy() {
    // Only the attributes that were set are deep-copied into the new instance. Valid attributes,
    // type and user-role validity come from getNewInstance, and the link to the query attributes
    // is not copied.
    BPCQueryFilterAttributes copy = getNewInstance();
    
    // only the attributes be copied
    copy.setAttributes(copyAttributeMap(getAttributes()));
    
    return copy;
  }
  
  /**
   * Retrieves the associated BPCQueryAttributes instance.
   * 
   * @return the BPCQueryAttributes where this BPCQueryFilterAttributes instance 
   * belongs to or <code>null</code> this BPCQueryFilterAttributes instance 
   * is not associated to a BPCQueryAttributes object
   */
  public BPCQueryAttributes getQueryAttributes() {
    return queryAttributes;
  }

  /**
   * Register the BPCQueryAttributes instance.
   * 
   * @param queryAttributes query attributes instance
   */
  public void setQueryAttributes(BPCQueryAttributes queryAttributes) {
    this.queryAttributes = queryAttributes;
  }

  /**
   * Constructs the where condition part for this query filter attributes.
   * 
   * @return The string that contains the where condition.
   *
   * @ibm-was-base
   */
  public String getWhereCondition() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Filter type " + type);
    }
    
    StringBuffer whereCondition = getWhereFilterCondition();
  
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("Filter type " + type + ": where " + whereCondition);
    }
    
    return whereCondition.toString();
  }

  /**
   * Constructs the where condition part for this query filter attributes excluding the
   * where keyword.
   * 
   * @return the StringBuffer that contains the where condition excluding the "where" keyword.
   * 
   * @ibm-was-base
   */
  protected abstract StringBuffer getWhereFilterCondition();

  /**
   * Retrieves the type of the query filter.
   * @return the type of the query.
   */
  public String getType() {
    return type;
  }
  
  protected boolean isUserRoleAttributesValid() {
    return userRoleAttributesValid;
  }

  /**
   * Check a new valid attribute for name and type.
   * 
   * @param filterType the filter type.
   * @param validAttributes the map of valid attributes for the filter type.
   * @param attributeName the name of the new valid attribute
   * @param defaultValue the default value of the new valid attribute 
   */
  static public void addValidAttribute(String filterType, Map<String, Object> validAttributes, String attributeName, Object defaultValue) {
    // Only String and String[] defaults are registered. Any other type, or a null default, is
    // traced and dropped, so later setAttribute calls for that name fail the name check.
    if (defaultValue != null) {
      Object value = null;
      
      if (defaultValue instanceof String || defaultValue instanceof String[]) {
        value = defaultValue;
        // register the valid attribute name
        validAttributes.put(attributeName, defaultValue);
          
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(
            TraceLogger.TYPE_DEBUG,
            "Filter type " + filterType + ":" //$NON-NLS-1$ //$NON-NLS-2$
            + " Attribute has been added" + " name=" + attributeName //$NON-NLS-1$ //$NON-NLS-2$
            + ", defaultValue=" + valueToString(value) //$NON-NLS-1$
            + ", valueType=" + defaultValue.getClass()); //$NON-NLS-1$
        }
      } else {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(
            TraceLogger.TYPE_EVENT,
            "Filter type " + filterType + ":" //$NON-NLS-1$ //$NON-NLS-2$
            +  " Attribute is ignored!" //$NON-NLS-1$
            + " Attribute type '" + defaultValue.getClass().getName() //$NON-NLS-1$
            +  " for name '" + attributeName + "' is not valid." //$NON-NLS-1$ //$NON-NLS-2$
            + " Expected types are " + String.class.getName()  //$NON-NLS-1$
            + " or " + String[].class.getName());  //$NON-NLS-1$
        } 
      }
    } else {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(
          TraceLogger.TYPE_EVENT,
          "Filter type " + filterType + ":" //$NON-NLS-1$ //$NON-NLS-2$
          +  " Attribute is ignored!" //$NON-NLS-1$
          + " Attribute default value for name '" + attributeName + "' is null!"); //$NON-NLS-1$ //$NON-NLS-2$
      } 
    }
  }
  
  /**
   * Retrieves the map of valid attributes for this filter.
   * @return the map of valid attributes.
   */
  public Map<String, Object> getValidAttributes() {
    return validAttributes;
  }

  /**
   * Retrieves all attribute names which are valid attributes for this query filter.
   * @return set of strings containing names of the valid attributes.
   */
  private Set<String> getValidAttributeNames() {
    return validAttributes.keySet();
  }

  /**
   * Indicates if the attribute of the name is a valid attribute for the filter type.
   * @param attributeName the attribute name to check.
   * @return <code>true</code> if it is a valid attribute, <code>false</code> if not.
   * @throws InvalidAttributeForQueryException is thrown if the specified name is not a valid  
   * attribute of the filter type.
   */
  private boolean isValidAttributeName(String attributeName) throws InvalidAttributeForQueryException {
    boolean isValid = true;
    
    if (!getValidAttributeNames().contains(attributeName)) {
      String attributeNames = QueryUtils.convertToStringList(getValidAttributeNames().toArray(new String[0]));

      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(
            TraceLogger.TYPE_DEBUG,
            "Filter type " + type + ": Attribute name '" + attributeName + "' is not valid." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + " Valid names are '" + attributeNames); //$NON-NLS-1$ 
      }

      throw new InvalidAttributeForQueryException(new Object[]{
          attributeName,
          getClass().getName(),
          attributeNames});
    }
    return isValid;
  }

  /**
   * Retrieves the default value of the attribute with the specified name and check its type.
   * @param name the name of the attribute.
   * @param value the attribute value to check.
   * @return the default value of the specified attribute.
   * @throws InvalidAttributeForQueryException is thrown if the specified name is not a valid  
   * attribute of the filter type.
   * @throws InvalidAttributeTypeForQueryException is thrown if the specified value does not have the
   * same type as the default value of the attribute with the specified name.
   */
  private Object getDefaultAttributeValue(
     String name,
     Object value) 
     throws InvalidAttributeForQueryException, InvalidAttributeTypeForQueryException {
    Object defaultValue = null;

    // A null value skips the type check and returns a null default. The name is still checked
    // first, so an unknown name throws even when the value is null.
    if (isValidAttributeName(name) && value != null) {
      defaultValue = validAttributes.get(name); 

      Class defaultValueClass = defaultValue.getClass();
      Class valueClass = value.getClass();
      // The value's class must match the default's class exactly. A String default rejects a
      // String[] value, and the other way round.
      if (!defaultValueClass.equals(valueClass)) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(
              TraceLogger.TYPE_EVENT,
              "Filter type " + type + ":" //$NON-NLS-1$ //$NON-NLS-2$
              + " Attribute type '" + valueClass.getName() + " for name '" + name + "' is not valid."  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
              + " Expected type is '" + defaultValueClass.getName()); //$NON-NLS-1$ 
        }

        throw new InvalidAttributeTypeForQueryException(new Object[]{
            valueClass,
            name, 
            getClass().getName(), 
            defaultValueClass});
      }
    }

    return defaultValue;
  }
  /**
   * Allows the filter attributes to be set. To check which attributes are valid
   * use {@link #getValidAttributes()} which returns the Map contains all valid attributes.
   * 
   * @param name is the name of query filter attribute.
   * @param value is the value of the query filter attribute.
   * @ibm-was-base
   */  
  public void setAttribute(String name, Object value) {
    ClientException exception = null;

    try {
      Object defaultValue = getDefaultAttributeValue(name, value);
      
      // A value equal to the registered default is removed rather than stored, so the attributes
      // map only holds values that differ from the defaults. For example, setting "privateWIs" to
      // "false" leaves no entry for it.
      if (value == null || value.equals(defaultValue)) {
        attributes.remove(name);
        
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(
              TraceLogger.TYPE_EVENT,
              "Filter type " + type + ":" //$NON-NLS-1$ //$NON-NLS-2$
              + " Attribute '" + "name=" + name + "' removed.");   //$NON-NLS-1$ //$NON-NLS-2$
        }
      } else {
        attributes.put(name, value);
  
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(
              TraceLogger.TYPE_EVENT,
              "Filter type " + type + ":" //$NON-NLS-1$ //$NON-NLS-2$
              + " Attribute '" + "name=" + name + ", value=" + valueToString(value) + "' added.");  //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
      
      // invalidate where clause
      if (getQueryAttributes() != null) {
        getQueryAttributes().resetWhereClause();
      }
    } catch (ClientException e) {
      exception = e;
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, exception);
      }
    
      MessageLogger.newMessageLogger(BPCClientTrace.class.getName()).text(
        MessageLogger.TYPE_WARNING, 
        getQueryAttributes() != null
          ? exception.getMessage(getQueryAttributes().getLocale())
          : exception.getMessage());
    }
  }
  
  /**
   * Retrieves the value of the attribute with the specified name.
   * @param name the name of the attribute.
   * @return the value of the filter type attributes.
   */
  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  /**
   * Retrieves all attributes set of this query filter instance.
   * @return a map that contains pairs of attribute names and values.
   */
  public Map<String, Object> getAttributes() {
    return attributes;
  }

  /**
   * Sets the attributes of this query filter.
   * @param attributes the map of attributes with their names and values.
   */
  private void setAttributes(Map<String, Object> attributes) {
    this.attributes = attributes;
  }
  
  /**
   * Resets this query filter instance and its properties.
   * @ibm-was-base
   */  
  public void resetAllAttributes() {
    this.attributes.clear();
  }

  /**
   * When user role attributes are valid, only the user role entries in the attributes are kept and
   * every other entry is dropped. In that case a new map replaces the field instead of the old map
   * being cleared.
   */
  public void resetFilterAttributes() {
    if (userRoleAttributesValid) {
      Map<String, Object> userRoleAttributes = new HashMap<String, Object>(attributes.size());
      
      Iterator<String> iter = attributes.keySet().iterator(); 
      while(iter.hasNext()) {
        String attributeName = iter.next();
        if (USER_ROLE_ATTRIBUTE_NAMES.contains(attributeName)) {
          userRoleAttributes.put(attributeName, attributes.get(attributeName));
        }
      }
      attributes = userRoleAttributes;
    } else {
      resetAllAttributes();
    }
  }
  
  /**
   * Check whether a any set query attribute is available.
   * 
   * @return true if there is a valid set attribute, false if not.
   */
  public boolean hasAttributes() {
    // Only entries that would survive stripping count, so an attribute set to a blank string does
    // not count as present.
    return stripAttributes(type, attributes).size() > 0;
  }

  /**
   * Check whether a any set query filter attribute is available. This
   * differs to hasAttributes() in the sense that user role attributes
   * like 'wiReasons', 'privateWis' etc. are NOT checked here in constrast.
   * 
   * @return true if there is a valid set attribute, false if not.
   */
  public boolean hasFilterAttributes() {
    // Blank values are stripped first, so a user role attribute set to an empty value does not
    // count, and neither does any other blank attribute.
    if (userRoleAttributesValid) {
      Map<String, Object> attributes = stripAttributes(type, this.attributes);
      
      Iterator<String> iter = attributes.keySet().iterator(); 
      while(iter.hasNext()) {
        String attributeName = iter.next();
        if (!USER_ROLE_ATTRIBUTE_NAMES.contains(attributeName)) {
          // there is a filter at least
          return true;
        }
      }
      // no filter attributes found (except user role attributes)
      return false;
    } else {
      // user role attributes are not valid, so every attribute is a filter attribute
      return hasAttributes();
    }
  }
  
  /**
   * Check whether a any user role filters are set. This differs to
   * hasAttributes() in the sense that ONLY user role attributes
   * like 'wiReasons', 'privateWis' etc. are checked here in constrast.
   * 
   * @return true if there is a valid set attribute, false if not.
   */
  public boolean hasUserRoleFilters() {
    if (userRoleAttributesValid) {
      Map<String, Object> attributes = stripAttributes(type, this.attributes);
      
      Iterator<String> iter = attributes.keySet().iterator(); 
      while(iter.hasNext()) {
        String attributeName = iter.next();
        if (USER_ROLE_ATTRIBUTE_NAMES.contains(attributeName)) {
          // user role filters found
          return true;
        }
      }
      
      // no user role filters found
      return false;
    } else {
      // user role attributes are not valid for this filter
      return false;
    }
  }
  
  /**
   * The purpose of this method is to avoid using CURRENT_TIMESTAMP constants for
   * date time filter, if the specified value representing the current time
   * will only be set.
   * 
   * @param name
   *          The attribute name.
   * @param value
   *          The attribute value.
   * @ibm-was-base
   */
  public void addDateTimeAttributeValue(String name, String value) {
    // An empty string becomes the literal value "CURRENT_TIMESTAMP" and is stored that way. A
    // blank but non-empty value is passed on unchanged.
    if ("".equals(value)) {
      setAttribute(name, "CURRENT_TIMESTAMP");
    } else {
      setAttribute(name, value);
    }
  }

  /**
   * Strips this query filter attributes. There are query filter attributes without a
   * value. These attributes will be stripped from the query.
   * @ibm-was-base
   */  
  public void stripAttributes() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Filter type " + type + ": Strip attributes for query type " + getType());  //$NON-NLS-1$ //$NON-NLS-2$
    }

    setAttributes(stripAttributes(type, attributes));

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  protected boolean isEntityFilter() {
    // This needs query attributes to be set. It compares this filter's type with that object's
    // entity type.
    return getType().equals(getQueryAttributes().getEntityType());
  }

  
  private static Map<String, Object> copyAttributeMap (Map<String, Object> attributeMap) {
    Map<String, Object> copy = new HashMap<String, Object>(attributeMap.size());
    String name = null;
    
    for (Iterator<String> i = attributeMap.keySet().iterator(); i.hasNext();) {
      // The value is looked up with the new String, which is equal to the original key, so HashMap
      // lookup still finds it.
      name = new String(i.next());
      copy.put(name, copyAttributeValue(attributeMap.get(name)));
    }
    return copy;
  }
  
  /**
   * Only String and String[] values are expected. Any other type fails the assertion. A null value
   * reaches the else branch and calls getClass on null.
   */
  private static Object copyAttributeValue (Object originValue) {
    Object copyValue = null;
    
    if (originValue instanceof String) {
      copyValue = new String((String) originValue);
    } else if (originValue instanceof String[]) {
      String[] apiValues = (String[]) originValue;
      String[] copiedValues = new String[apiValues.length];
      
      for (int i = 0; i < apiValues.length; i++) {
        copiedValues[i] = new String(apiValues[i]);
      }
      copyValue = copiedValues;
    } else {
      Assert.assertion(false, "Unexpected type for copy, type is " + originValue.getClass().getName() //$NON-NLS-1$
          + ", expected types are String and String[]");
    }
    
    return copyValue;
  }
  
  /**
   * Strips the attributes map of attributes with empty string values.
   * @param type the filter type.
   * @param attributes the attributes map containing the attributes to be stripped.
   * @return the new map that contain the attributes without invalid values concerning the specified
   * filter type.
   */
  static public Map<String, Object> stripAttributes(String type, Map<String, Object> attributes) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Filter type " + type); //$NON-NLS-1$
    } 
    
    // The result is always a new map, so the caller's map is never changed. The instance method
    // stripAttributes() replaces the field with this result.
    Map<String, Object> stripedAttributes = new HashMap<String, Object>(attributes);
    if (attributes.size() > 0) {
      Set<String> attributeNames = attributes.keySet();
      Iterator<String> i = attributeNames.iterator();

      Object value = null;
      String attributeName = null;
      while (i.hasNext()) {
        attributeName = i.next();
        value = attributes.get(attributeName);

        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Filter type " + type + ":" //$NON-NLS-1$ //$NON-NLS-2$
              + " Query attribute "
              + attributeName + "=" + valueToString(value));  //$NON-NLS-1$

        }        
        // An entry is removed when its value is null, a String that is empty after trim, an empty
        // String[], or an empty List. All other values are kept.
        if (value == null 
            || (value instanceof String && "".equals(((String) value).trim())) 
            || (value instanceof String[] && ((String[]) value).length == 0)
            || (value instanceof List<?> && ((List<?>) value).size() == 0)) {
          stripedAttributes.remove(attributeName);

          if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Filter type " + type + ":" //$NON-NLS-1$ //$NON-NLS-2$
                + " Query attribute "
                + attributeName + " stripped.");  //$NON-NLS-1$

          }
        } else {
          // check data type for further implementation
          Assert.assertion (
            i != null,
            "Filter type " + type + ":"  //$NON-NLS-1$ //$NON-NLS-2$
            + " No check for object type " + value.getClass().getName()); //$NON-NLS-1$
        }
      }
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Filter type " + type + ":" //$NON-NLS-1$ //$NON-NLS-2$
          + " Number of attributes is "  //$NON-NLS-1$
          + stripedAttributes.size());

      BPCClientTrace.exit();
    }

    return stripedAttributes;
  }

  /**
   * @see Object#toString()
   */
  public String toString() {
    // list of attributes with values
    StringBuffer buffer = new StringBuffer();

    buffer.append("{"); //$NON-NLS-1$

    Map<String, Object> attributes = getAttributes();
    Iterator<String> i = attributes.keySet().iterator();
    String attributeName = null;
    while (i.hasNext()) {
      // The buffer holds only "{" before the first entry, so a separator is added only from the
      // second entry on.
      if (buffer.length() > 1) {
        buffer.append(", "); //$NON-NLS-1$
      }

      attributeName = i.next();
      buffer.append(attributeName + "="); //$NON-NLS-1$
      buffer.append(valueToString(attributes.get(attributeName)));
    }

    buffer.append("}"); //$NON-NLS-1$

    return buffer.toString();
  }
  
  /**
   * Converts the object to a string.
   * @param value the object to convert.
   * @return the string representation of the specified object.
   */
  private static String valueToString(Object value) {
    String stringValue = null;
    
    // String[] values are shown as a list, for example "[a, b]". Every other value is cast to
    // String, so a value of another type cannot be formatted here.
    if (value instanceof String[]) {
      stringValue = Arrays.asList((String[])value).toString();
    } else {
      stringValue = (String) value;
    }
    
    return stringValue;
  }

  /**
   * Registers the attributes of a date criterion: the name with the postfixes "Reference", "ReferenceOffset", "End"
   * and "EndOffset", as the search pages' date criteria name them.
   */
  protected static void addValidDateTimeAttributes(String filterType, Map<String, Object> validAttributes, String attributeName) {
    for (String postfix : new String[] {"Reference", "ReferenceOffset", "End", "EndOffset"}) {
      addValidAttribute(filterType, validAttributes, attributeName + postfix, "");
    }
  }

  /**
   * Adds the date time condition of a criterion registered by addValidDateTimeAttributes to the where clause, if any
   * of its attributes is set.
   */
  protected void addDateTimeCondition(StringBuffer where, String attributeName, String columnName) {
    if (getAttribute(attributeName + "Reference") != null || getAttribute(attributeName + "ReferenceOffset") != null
        || getAttribute(attributeName + "End") != null || getAttribute(attributeName + "EndOffset") != null) {
      QueryUtils.addConditionToWhereClause(where, "AND", getDateTimeCondition(attributeName, columnName, DATE_TIME_CONDITION_BOTH));
    }
  }

  /**
   * Retrieve the date time condition for the passed parameters.
   * 
   * @param attributeName the attribute name. In addition the attribute name
   * with the postfixes "Reference", "ReferenceOffset" "End" and "EndOffset" are valid
   * @param columnName the related column name in the database
   * @param condition equals zero for past and future, equals 1 for future, and 2
   * for past
   * @return the date time condition
   * @ibm-was-base
   */
  protected String getDateTimeCondition(String attributeName, 
      String columnName, int condition) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("attributeName: " + attributeName 
          + ", columnName: " + columnName + ", condition: " + condition);
    }
    
    String retval = "";
    
    String reference = 
      (String) getAttribute(attributeName + "Reference");
    String referenceOffset = 
      (String) getAttribute(attributeName + "ReferenceOffset");
    String end = 
      (String) getAttribute(attributeName + "End");
    String endOffset = 
      (String) getAttribute(attributeName + "EndOffset");
    
    // Handles the older "after<value>" form: the first 5 characters ("after") are cut off, e.g.
    // "afterP1D" becomes reference "P1D". If neither End nor EndOffset is set, EndOffset becomes
    // "P" and is stored, so the rewritten form is written back to the attributes.
    if(reference != null && reference.indexOf("after") == 0) {
      // "deprecated" attribute "after" is used
      // --> migrate API
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration of old attribute " 
            + attributeName + "After");
      }
      reference = reference.substring(5);
      
      if(end == null && endOffset == null) {
        endOffset = "P";
        setAttribute(attributeName + "EndOffset", endOffset);
      }
      
      setAttribute(attributeName + "Reference", reference);
    }

    // Handles the older "before<value>" form, cutting the first 6 characters ("before"). With no
    // Reference and no EndOffset, the value moves to Reference and EndOffset becomes "-P", e.g.
    // End "beforeP2D" becomes Reference "P2D", End null, EndOffset "-P". Otherwise only the prefix
    // is removed from End.
    if(end != null && end.indexOf("before") == 0) {
      // "deprecated" attribute "before" is used
      // --> migrate API
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration of old attribute " 
            + attributeName + "Before");
      }
      
      if(reference == null && endOffset == null) {
        reference = end.substring(6);
        end = null;
        endOffset = "-P";

        setAttribute(attributeName + "Reference", reference);
        setAttribute(attributeName + "EndOffset", endOffset);
      } else {
        end = end.substring(6);
      }
      
      // When End is null here, setAttribute removes the End entry instead of storing a value.
      setAttribute(attributeName + "End", end);
    }    
    
    // This uses the local values after the rewriting above, so the condition is built from the new
    // form even if a setAttribute call above was rejected and only logged.
    retval = QueryUtils.getDateTimeCondition(
        columnName, reference, referenceOffset, end, endOffset);

    if(BPCClientTrace.isTracing) {
      BPCClientTrace.exit(retval);
    }
    
    return retval;
  }
  /**
   * Add a work item reason to filter those work items only.
   * 
   * @param workItemReasons the list of work item reasons 
   * to filter those work items only
   */
  public void addWorkItemReasons(int[] workItemReasons) {
    // Adding reasons requires a filter built with user role attributes. The int reasons are
    // converted to the String[] type that the "wiReasons" default needs.
    Assert.assertion(userRoleAttributesValid, "Work item reason can " //$NON-NLS-1$
        + "only be added is user role filters are valid!"); //$NON-NLS-1$
   
    setAttribute("wiReasons", QueryUtils.convertToStringArray(workItemReasons));
  }
}
