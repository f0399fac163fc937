/*
 * Holds a named custom property value that belongs to one entity type, such as a process template,
 * process instance, activity instance, task template or task instance. Static maps keyed by entity
 * type give the database table, the value column and an alias prefix for each type, and the static
 * helpers combine them into query names. Keys of the form "entityType:name" are split by the
 * EntityPropertyBean helpers, and task instance is the default type when a key has none. toXML
 * writes the property as a valueCondition element with encoded name and value.
 */
package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class CustomPropertyBean extends EntityPropertyBean {
  
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";
  
  private static final long serialVersionUID = 1L;
  
  public static final String VALUE_PROPERTY = "value";
  
  static {
    
    // label for value property
    labels.put(VALUE_PROPERTY, "CUSTOM.PROPERTY.VALUE");
    
  }
  
  /**
   * Each of these maps holds exactly five entries, one per entity type constant, so the initial
   * capacity of 5 matches; tableNames values are all distinct, which getEntityTypeFromTableName
   * relies on.
   */
  private static HashMap<String, String> tableNames = new HashMap<String, String>(5); 
  static HashMap<String, String> columnNamesValue = new HashMap<String, String>(5);
  static HashMap<String, String> columnAliasExtension = new HashMap<String, String>(5);
  
  static {
    
    // table names
    tableNames.put(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "PROCESS_TEMPL_ATTR");
    tableNames.put(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "PROCESS_ATTRIBUTE");
    tableNames.put(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, "ACTIVITY_ATTRIBUTE");
    tableNames.put(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE, "TASK_TEMPL_CPROP");
    tableNames.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, "TASK_CPROP");
    
    // colummn names for value
    columnNamesValue.put(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "VALUE");
    columnNamesValue.put(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "VALUE");
    columnNamesValue.put(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, "VALUE");
    // Task templates and task instances keep their value in STRING_VALUE, while the three
    // process-related types use VALUE.
    columnNamesValue.put(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE, "STRING_VALUE");
    columnNamesValue.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, "STRING_VALUE");

    // extension of column alias
    columnAliasExtension.put(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "PTA");
    columnAliasExtension.put(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "PA");
    columnAliasExtension.put(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, "AA");
    columnAliasExtension.put(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE, "TTA");
    columnAliasExtension.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, "TA");
    
  }
  
  /**
   * static method to get the converter for the given property name.
   * 
   * @param pPropertyName
   * @return
   */
  public static SimpleConverter getConverter(final String pPropertyName) {
    // Reads the converters map inherited from PropertyBean, so it also returns the entityType
    // converter that EntityPropertyBean registers.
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
    // True for any property whose label is registered anywhere in the hierarchy, for example
    // "name", "entityType" or "value"; any other name gives false.
    return (labels.get(pPropertyName) != null);
  }
  
  private String value = null;
  
  /**
   * Creates a new attribute bean object.
   */
  public CustomPropertyBean(final String pEntityType, final String pName, final String pValue) {
    super(pEntityType, pName);
    value = pValue;
  }

  /**
   * Creates a custom property from its key ("entityType:name"); a key without entity type is
   * the name of a custom property of a task instance.
   */
  public CustomPropertyBean(final String pKey, final String pValue) {
    // Example: "a:b" gives type "a" and name "b", while "foo" gives the task instance type and
    // name "foo". ":b" has its separator at index 0, so it also gets the task instance type, with
    // the whole ":b" kept as the name.
    this(getEntityType(pKey) != null ? getEntityType(pKey) : HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, getName(pKey), pValue);
  }

  public static String getEntityType(final String pKey) {
    return EntityPropertyBean.getEntityType(pKey);
  }
  
  public static String getName(final String pKey) {
    return EntityPropertyBean.getName(pKey);
  }
  
  public String getValue() {
    return value;
  }
  
  public void setValue(final String pValue) {
    value = pValue;
  }
  
  public String toString() {
    return getKey() + "=" + getValue();
  }
  
  public String getTableName() {
    return getTableName(getEntityType()); 
  }

  public static String getTableName(final String pEntityType) {
    return tableNames.get(pEntityType);
  }

  public String getColumnNameValue() {
    return getColumnNameValue(getEntityType());
  }
  
  public static String getColumnNameValue(final String pEntityType) {
    return columnNamesValue.get(pEntityType);
  }
  
  public String getColumnAliasValue() {
    return getColumnAliasValue(getEntityType());
  }
  
  public static String getColumnAliasValue(final String pEntityType) {
    // Example: the process instance type gives "PA_VALUE" and the task instance type gives
    // "TA_STRING_VALUE"; an unmapped type concatenates two nulls into "null_null".
    return columnAliasExtension.get(pEntityType) + "_" + columnNamesValue.get(pEntityType);
  }
  
  public static String getEntityTypeFromTableName(String pTableName) {

    if (BPCClientTrace.isTracing) BPCClientTrace.entry(pTableName);
    
    String result = null;
    
    if (pTableName != null) {
      Iterator iterator = tableNames.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        // The comparison ignores case, so "process_attribute" maps back to the process instance
        // type; a null argument or no matching table leaves the result null.
        if (pTableName.equalsIgnoreCase((String)entry.getValue())) {
          result = (String)entry.getKey();
          break;
        }
      }
    }
    
    if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);
    
    return result;
  }
  
  public StringBuffer toXML(String pIndent) {
  
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("serialize PropertyBean name    : " + this.toString());
    }

    StringBuffer result = new StringBuffer();
    
    // <valueCondition> tag
    String indent = "    ";
    result.append(indent + "<valueCondition>" + eol);
    
    // <customProperty ...> tag
    result.append(indent + "  <customProperty entityType=\"" + this.getEntityType() + "\" name=\"" + ParserUtils.xmlEncodeString(this.getName()) + "\"/>" + eol);
    
    // <value> tag
    result.append(indent + "  <value>" + ParserUtils.xmlEncodeString(String.valueOf(this.value)) + "</value>" + eol);
    
    // </valueCondition> tag
    result.append(indent + "</valueCondition>" + eol);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("serialize PropertyBean finished...");
    }

    return result;
  }

}
