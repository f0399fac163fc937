package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.bean.PropertyBean;
import com.ibm.bpc.clientcore.exception.TooManyCustomPropertiesInQueryException;
import com.ibm.bpc.clientcore.exception.TooManyQueryPropertiesInQueryException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.QueryPropertyBean;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.bpe.util.UnicodeUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BPCQueryPropertyExt extends BPCQuery {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";
  
  /**
   * Empty constructor.
   */
  public BPCQueryPropertyExt() {
    super();
  }

  /**
   * Constructor
   *
   * @param queryAttributes The query criteria - selection conditions, sort criteria - as well as
   * the authorizatoin settings.
   */
  public BPCQueryPropertyExt(BPCQueryAttributes queryAttributes) {
    super(queryAttributes);
  }

  /**
   * @see com.ibm.bpc.clientcore.BPCQuery#execute()
   */
  public List execute() throws ClientException {
    // Each helper is re-initialized on every execution, so property columns and conditions follow
    // the current column list and query attributes.
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
    // initialize customPropertyHelper/queryPropertyHelper, if custom/query property handling is
    // required for actual query execution
    if (getCustomPropertyHelper() != null) {
      // initialize customPropertyHelper
      initializeCustomPropertyHelper();
    } // if
    // Custom and query property helpers are independent; either, both or neither may be set by a
    // subclass.
    if (getQueryPropertyHelper() != null) {
      // initialize queryPropertyHelper
      initializeQueryPropertyHelper();
    } // if
    // execute query
    List result = super.execute();
    if (BPCClientTrace.isTracing) {BPCClientTrace.exit("Returning " + result.size() + " items");}
    return result;
  }

  /**
   * Get the select clause extended by the columns for custom and query properties.
   *
   * @return The select clause including property columns
   */
  public String getSelectClauseWithProperties() {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
    StringBuffer updated = null;
    String select =  getSelectClause();
    if (select != null) {
      updated = new StringBuffer(select);
    } else {
      // A null select clause yields only the property columns, and these start with ", ".
      updated = new StringBuffer(75);
    } // if
    // add custom properties columns
    if (hasSelectCustomProperties()) {
      // add custom property columns
      updated = addSelectCustomProperties(updated);
      if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added custom property columns.");}
    } // if
    // add query properties columns
    if (hasSelectQueryProperties()) {
      // add query property columns
      updated = addSelectQueryProperties(updated);
      if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added query property columns.");}
    } // if
    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(updated.toString()); }
    return updated.toString();
  }

  /**
   * Get the where clause extended by the conditions for custom and query properties.
   *
   * @return The where clause including property conditions
   */
  public String getWhereClauseWithProperties() {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
    StringBuffer updated = null;
    String where =  getWhereClause();
    if (where != null) {
      updated = new StringBuffer(where);
    } else {
      updated = new StringBuffer(75);
    } // if

    // add custom properties where clause
    if (hasWhereCustomProperties()) {
      // add custom property condition
      QueryUtils.addConditionToWhereClause(updated, "AND", getWhereClauseCustomProperties());
      if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added custom property where clause.");}
    } // if
    // add query properties where clause
    if (hasWhereQueryProperties()) {
      // add query property condition
      QueryUtils.addConditionToWhereClause(updated, "AND", getWhereClauseQueryProperties());
      if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added query property where clause.");}
    } // if
    if (BPCClientTrace.isTracing) { BPCClientTrace.exit(updated.toString()); }
    return updated.toString();
  }

  /**
   * Support for custom properties
   */
  /** The PropertyHelper used for custom properties */
  private PropertyHelper customPropertyHelper = null;

  /**
   * Sets the customPropertyHeper with the propertyTableName that is used as alias for the property table
   * 
   * @param tableName The alias used for the property table
   * @param valueColumnName The name of the values column in the property table
   */
  protected void setCustomPropertyHelper(String tableName, String valueColumnName) {
    // Replaces any earlier helper; the new one stays uninitialized until execute() runs.
    customPropertyHelper = new PropertyHelper(PropertyHelper.TYPE_CUSTOM_PROPERTIES, tableName, valueColumnName);
  }

  /**
   * Get the CustomPropertyHelper for custom property handling
   *
   * @return the PropertyHelper for custom property handling
   */
  protected PropertyHelper getCustomPropertyHelper() {
    return customPropertyHelper;
  }

  /**
   * Check if customPropertyHelper is initialized
   *
   * @return true if the helper is initialized
   */
  private boolean hasCustomPropertyHelper() {
    if (customPropertyHelper == null && BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "CustomPropertyHelper not intitialized!");
    }
    return (customPropertyHelper != null);
  }

  /**
   * Support for query properties - handling of parameterized properties with namespaces
   */

  /** The PropertyHelper used for query properties */
  private PropertyHelper queryPropertyHelper = null;

  /**
   * Sets the queryPropertyHelper with the propertyTableName that is used as alias for the property table
   * 
   * @param tableName The alias used for the property table
   */
  protected void setQueryPropertyHelper(String tableName) {
    queryPropertyHelper = new PropertyHelper(PropertyHelper.TYPE_QUERY_PROPERTIES, tableName);
  }

  /**
   * Get the PropertyHelper for query properties
   *
   * @return the PropertyHelper for query properties
   */
  protected PropertyHelper getQueryPropertyHelper() {
    return queryPropertyHelper;
  }

  /**
   * Check if queryPropertyHelper is initialized
   *
   * @return true if the helper is initialized
   */
  private boolean hasQueryPropertyHelper() {
    if (queryPropertyHelper == null && BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "QueryPropertyHelper not intitialized!");
    }
    return (queryPropertyHelper != null);
  }

  /**
   * Initialize customPropertyHelper and analyze custom properties columns and keys in columnInfoList and
   * query attributes customPropertes.
   *
   * @throws ClientException if the query attributes are invalid
   */
  protected void initializeCustomPropertyHelper() throws ClientException {
    if (hasCustomPropertyHelper()) {
      getCustomPropertyHelper().initializeProperties(getColumnInfoList(),
          getProperties(PropertyHelper.TYPE_CUSTOM_PROPERTIES));
    } // if
  }

  /**
   * Checks if helper for custom properties was initialized and indicates that there are property columns
   * which have to be added to select.
   *
   * @return true if property columns have to be added to select.
   */
  protected boolean hasSelectCustomProperties() {
    if (hasCustomPropertyHelper()) {
      return getCustomPropertyHelper().hasSelectProperties();
    } // if
    return false;
  }

  /** Select Columns for custom properties: add optional column for custom property value to select*/
  protected StringBuffer addSelectCustomProperties(StringBuffer select) {
    if (hasCustomPropertyHelper()) {
      return getCustomPropertyHelper().addSelectProperties(select);
    } // if
    // Returns null without a helper, so callers should check hasSelectCustomProperties first, as
    // getSelectClauseWithProperties does.
    return null;
  }

  /**
   * Checks if helper for custom properties was initialized and indicates that there are property criterias
   * which have to be added to where clause.
   *
   * @return true if property criterias have to be added to where clause
   */
  protected boolean hasWhereCustomProperties() {
    if (hasCustomPropertyHelper()) {
      return getCustomPropertyHelper().hasWhereProperties();
    } // if
    return false;
  }

  /** Where Criterias for custom properties: add optional where criterias for custom property value */
  protected String getWhereClauseCustomProperties() {
    if (hasCustomPropertyHelper()) {
      return getCustomPropertyHelper().getWhereClauseProperties();
    } // if
    return null;
  }

  /**
   * Initialize queryPropertyHelper and analyze query properties columns and keys in columnInfoList and
   * query attributes queryPropertes.
   *
   * @throws ClientException if the query attributes are invalid
   */
  protected void initializeQueryPropertyHelper() throws ClientException {
    if (hasQueryPropertyHelper()) {
      getQueryPropertyHelper().initializeProperties(getColumnInfoList(),
          getProperties(PropertyHelper.TYPE_QUERY_PROPERTIES));
    } // if
  }

  /**
   * Checks if helper for query properties was initialized and indicates that there are property columns
   * which have to be added to select.
   *
   * @return true if property columns have to be added to select.
   */
  protected boolean hasSelectQueryProperties() {
    if (hasQueryPropertyHelper()) {
      return getQueryPropertyHelper().hasSelectProperties();
    } // if
    return false;
  }

  /** Select Columns for query properties: add optional column for query property value to select */
  protected StringBuffer addSelectQueryProperties(StringBuffer select) {
    if (hasQueryPropertyHelper()) {
      return getQueryPropertyHelper().addSelectProperties(select);
    } // if
    return null;
  }

  /**
   * Checks if helper for query properties was initialized and indicates that there are property criterias
   * which have to be added to where clause.
   *
   * @return true if property criterias have to be added to where clause
   */
  protected boolean hasWhereQueryProperties() {
    if (hasQueryPropertyHelper()) {
      return getQueryPropertyHelper().hasWhereProperties();
    } // if
    return false;
  }

  /** Where Criterias for query properties: add optional where criterias for query property value */
  protected String getWhereClauseQueryProperties() {
    if (hasQueryPropertyHelper()) {
      return getQueryPropertyHelper().getWhereClauseProperties();
    } // if
    return null;
  }

  /**
   * Helper methods to get the dynamic property table names and keys for different property types in advanced
   * query criteria (e.g. in custom where clause for custom properties or query properties)
   */

  /**
   * Get property table name used for the property filters by the helper for custom properties
   * 
   * @return The property table name used for the property filters in the query
   */
  protected String getCustomPropertyTableName() {
    if (hasCustomPropertyHelper()) {
      return getCustomPropertyHelper().getPropertyTableName();
    } // if
    return null;
  }

  /**
   * Get property table name used for the property filters by the helper for query properties
   * 
   * @return The property table name used for the property filters in the query
   */
  protected String getQueryPropertyTableName() {
    if (hasQueryPropertyHelper()) {
      return getQueryPropertyHelper().getPropertyTableName();
    } // if
    return null;
  }

  /**
   * Get value column name of custom properties used for the property filters by the helper for custom
   * properties
   *
   * @return The value column name used for the property filters
   */
  protected String getCustomPropertyValueColumnName() {
    if (hasCustomPropertyHelper()) {
      return getCustomPropertyHelper().getValueColumnName();
    } // if
    return null;
  }

  /**
   * Get property key for the specified property index - used for custom properties
   *
   * @param index The index used for the property filter in the query
   * @return The property key used in the query for the specified index
   */
  protected String getCustomPropertyKey(int index) {
    if (hasCustomPropertyHelper()) {
      return getCustomPropertyHelper().getPropertyKey(index);
    } // if
    return null;
  }

  /**
   * Get property key for the specified property index - used for query properties
   *
   * @param index The index used for the property filter in the query
   * @return The property key used in the query for the specified index
   */
  protected String getQueryPropertyKey(int index) {
    if (hasQueryPropertyHelper()) {
      return getQueryPropertyHelper().getPropertyKey(index);
    } // if
    return null;
  }

  /**
   * Get the property list for the specified property type
   *
   * @param propertiesAttributeName - the name of the property type (customProperties, queryProperties)
   * @return the property list for the specified property type
   */
  protected List getProperties(String propertiesAttributeName) {
    List properties = null;
    // Unknown type names return null, which leaves the helper with no where properties.
    if (PropertyHelper.TYPE_CUSTOM_PROPERTIES.equals(propertiesAttributeName)) {
      properties = getQueryAttributes().getCustomProperties();
    } else if (PropertyHelper.TYPE_QUERY_PROPERTIES.equals(propertiesAttributeName)) {
      properties = getQueryAttributes().getQueryProperties();
    } else {
      // invalid property type - just ignored
      if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_EVENT, propertiesAttributeName + "is not valid!");}
    } // if
    return properties;
  }


  /**
   * Inner class with helper methods to handle property tables (custom properties, query properties)
   */
  public class PropertyHelper {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006.\n\n";
    /** The type of the property */
    private static final String TYPE_CUSTOM_PROPERTIES = "customProperties";
    private static final String TYPE_QUERY_PROPERTIES = "queryProperties";

    /** The default column for property values (string value) */
    private static final String STRING_VALUE = "STRING_VALUE";

    /** The property type for this helper instance (customProperties, queryProperties) */
    private String type = TYPE_CUSTOM_PROPERTIES;

    /** Indicates if any property columns are selected in the query */
    boolean hasPropertyColumns = false;

    /** The property list of all properties to be used in the where clause */
    private List propertiesInWhere = null;
    /** The property keys used in a property column of the select clause */
    private List propertyKeysInSelect = null;
    /** The template name of the property table - in constructor */
    private String propertyTableName = null;
    /** The name of the column with the values of properties - in constructor */
    private String propertyValueColumnName = STRING_VALUE;
    /** Contains properties grouped by key (custom properties) or name (query properties) - keeps order of entries */
    private Map propertiesByKey = null;

    /** Constructor
    *
    * @param type The property type of this property helper
    * @param propertyTableName The table name for the property table
    */
    private PropertyHelper(String type, String propertyTableName) {
      // Query properties always use STRING_VALUE as the value column.
      this(type, propertyTableName, STRING_VALUE);
    } // PropertyHelper

    /** Constructor
     *
     * @param type The property type of this property helper
     * @param propertyTableName The table name for the property table
     * @param propertyValueColumnName The column name used for the values in the property table
     */
    private PropertyHelper(String type, String propertyTableName, String propertyValueColumnName) {
      this.type = type;
      this.propertyTableName = propertyTableName;
      this.propertyValueColumnName = propertyValueColumnName;
    } // PropertyHelper

    /** Reset values of attributes before the properties are initialized */
    private void reset() {
      hasPropertyColumns = false;
      propertiesInWhere = null;
      propertyKeysInSelect = null;
      propertiesByKey = null;
    }

    /**
     * Initialize the helper and analyze property columns and keys in columnInfoList and
     * the properties of the query attributes.
     *
     * @param columnInfoList The column list with the selected columns
     * @param properties The property list of the property type to be used
     * @throws ClientException if the query attributes are invalid
     */
    private void initializeProperties(List columnInfoList, List properties) throws ClientException {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.entry();
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, type + "-" + propertyTableName + "-" +propertyValueColumnName);
      } // if
      // Clears the state of any earlier run, so a reused query object does not carry property
      // columns or keys over from a previous execution.
      reset();
      // The list itself is kept, not copied; a non-null list, even an empty one, makes
      // hasWhereProperties() return true.
      this.propertiesInWhere = properties;
      this.propertyKeysInSelect = initializePropertyKeysInSelect(columnInfoList);
      this.propertiesByKey = initializePropertiesByKey(propertyKeysInSelect, properties);
      // check if query contains too many property keys
      int numberOfProperties = propertiesByKey.size();
      // At most 10 distinct keys are allowed per property type; an eleventh raises the
      // type-specific exception, and the helper then keeps the partly initialized lists.
      if (numberOfProperties > 10) {
        // invalid query: query uses to many different property keys
        if (TYPE_QUERY_PROPERTIES.equals(type)) {
          throw new TooManyQueryPropertiesInQueryException(null);
        } else {
          throw new TooManyCustomPropertiesInQueryException(null);
        } // if
      } // if
      if (BPCClientTrace.isTracing) {BPCClientTrace.exit(propertyKeysInSelect.size() + " property columns, "
          + numberOfProperties + " different property keys for query");}
    }

    /**
     * Merges the selected properties into one map with the order of their selection - It provides
     * one entry per distinct property key used in the select clause or further query conditions.
     *
     * @param propertyKeysInSelect The list with property keys in property columns of the select clause.
     * @param properties The list with property criterias used also in the query conditions.
     * @return The propertiesByKey map with one entry per distinct property key.
     * In each entry there is a list with the property criterias to be used in query conditions.
     * The order of the entries corresponds to the order of their selection in property columns.
     */
    private Map initializePropertiesByKey(List propertyKeysInSelect, List properties) {
      // A LinkedHashMap keeps insertion order, and the position of a key in this map is its table
      // alias index; getWhereClauseProperties and getPropertyKey depend on that order matching the
      // select column order.
      Map propertiesByKey = new LinkedHashMap();
      // initialize list with all property keys in select clause
      // - so that all property keys are available before adding properties in where clause
      if (propertyKeysInSelect != null) {
        // Select keys go in first, so key i of the select clause gets alias index i in the where
        // clause too; keys that appear only in where conditions get indexes after all select keys.
        for (int i =0; i<propertyKeysInSelect.size(); i++) {
          // Duplicate select keys collapse into one map entry, while getSelectProperties still
          // emits one column per list position, so with duplicates the select and where indexes of
          // later keys no longer line up.
          propertiesByKey.put(propertyKeysInSelect.get(i).toString(), new ArrayList());
        } // for
      } // if
      // put all properties to be used in the where clause to the map grouped by their key (custom properties) or name (query properties)
      if (properties != null) {
        for (int i=0; i<properties.size(); i++) {
          PropertyBean property = (PropertyBean)properties.get(i);
          // use property key (custom property) or property name (query property) as key for the map
          String key = property.getKey();
          List propertyList = new ArrayList();
          // Properties sharing a key are collected in one list so they all filter the same aliased
          // property row; a new key gets a new list and thus a new alias index.
          if (propertiesByKey.containsKey(key)) {
            propertyList = (List)propertiesByKey.get(key);
          } // if
          propertyList.add(property);
          propertiesByKey.put(key, propertyList);
        } // for
      } // if
      if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "All properties for query: " + propertiesByKey);}
      return propertiesByKey;
    } // initializePropertiesByKey

    /**
     * Checks if property columns are selected and have to be added to select.
     *
     * @return true if property columns have to be added to select.
     */
    private boolean hasSelectProperties() {
      if (BPCClientTrace.isTracing) {BPCClientTrace.entry(type);}
      // Both constructors set the table name, so this assertion fails only when the helper was
      // built with a null table name.
      Assert.assertion(propertyTableName != null, "PropertyHelper must be initialized before use!");
      if (BPCClientTrace.isTracing) {BPCClientTrace.exit(Boolean.toString(hasPropertyColumns));}
      return hasPropertyColumns;
    }

    /**
     * Add select for property filters to the current select clause.
     * @param select The current select clause
     * @return The updated select clause
     */
    private StringBuffer addSelectProperties(StringBuffer select) {
      // add property columns and conditions
      select.append(getSelectProperties());
      return select;
    }

    /**
     * Get the additional select columns and join conditions for the property columns.
     * @return The additional select part for the property columns
     */
    private String getSelectProperties() {
      if (BPCClientTrace.isTracing) {BPCClientTrace.entry(type);}
      Assert.assertion(propertyTableName != null, "PropertyHelper must be initialized before use!");
      StringBuffer selectProperties = new StringBuffer(75);
      if (propertyKeysInSelect != null) {
        if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Add select for property filters. Select property keys: " + propertyKeysInSelect);}
        // add select property conditions for each index used in select
        for (int index=0; index< propertyKeysInSelect.size(); index++) {
          // The loop position is the alias index, so select key i is always read through alias
          // propertyTableName + i.
          selectProperties = addSelectProperties(selectProperties, propertyKeysInSelect.get(index).toString(), Integer.toString(index));
        } // for
      } // if
      if (BPCClientTrace.isTracing) {BPCClientTrace.exit("selectProperties: " + selectProperties.toString());}
      return selectProperties.toString();
    }

    /**
     * Get select for custom/query property for the given key - The property column indicates
     * that a join table alias has to be included in select to filter for property key.
     * 
     * @param select The select clause
     * @param key The property key to filter for
     * @param index The index related to this key for the table alias
     * @return The updated select clause
     */
    private StringBuffer addSelectProperties(StringBuffer select, String key, String index) {
      if (propertyKeysInSelect != null) {
        // select property filter for this key
        String tableAlias = propertyTableName+index;
        // add property table column
        select.append(", ").append(propertyTableName).append(index).append(new StringBuffer().append(".").append(propertyValueColumnName).append(" as ").append(propertyValueColumnName).append(index).toString());
        if (TYPE_QUERY_PROPERTIES.equals(type)) {
          // Query properties also select the generic, number, decimal and timestamp value columns,
          // all suffixed with the same index so each key's values stay apart in the result row.
          select.append(", ").append(propertyTableName).append(index).append(new StringBuffer().append(".GENERIC_VALUE as GENERIC_VALUE").append(index).toString());
          
          // Add the new column selection for each property value.
          select.append(", ").append(propertyTableName).append(index).append(new StringBuffer().append(".NUMBER_VALUE as NUMBER_VALUE").append(index).toString());
          select.append(", ").append(propertyTableName).append(index).append(new StringBuffer().append(".DECIMAL_VALUE as DECIMAL_VALUE").append(index).toString());
          select.append(", ").append(propertyTableName).append(index).append(new StringBuffer().append(".TIMESTAMP_VALUE as TIMESTAMP_VALUE").append(index).toString());
          
        } // if
        if (TYPE_CUSTOM_PROPERTIES.equals(type)) {
          String condition = QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".NAME").toString(), key);
          // The [AOJP:...] marker carries the join condition limiting this alias to rows of the
          // given key; custom properties match on NAME only.
          select.append(" [AOJP:").append(condition).append("]");
        } // if
        if (TYPE_QUERY_PROPERTIES.equals(type)) {
          // AOJP:{NAME='...' AND VARIABLE_NAME='...' AND NAMESPACE='...'}
          QueryPropertyBean helper = new QueryPropertyBean(key);
          String nameCond = QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".NAME").toString(),
              helper.getName());
          String variableCond = QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".VARIABLE_NAME").toString(),
              helper.getVariableName());
          // convert special characters in the namespace
          String encodedNamespace = UnicodeUtilities.namespaceEncode(helper.getNamespace());
          String namespaceCond = QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".NAMESPACE").toString(),
              encodedNamespace);
          // Query properties are identified by name, variable name and namespace together, so all
          // three conditions go into the join marker.
          select.append(" [AOJP:").append(nameCond).append(" AND ").append(variableCond).append(" AND ").append(namespaceCond).append("]");
        } // if
      } // if
      return select;
    }

    /**
     * Checks if property criterias are selected and have to be added to where clause.
     *
     * @return true if property criterias have to be added to where clause
     */
    private boolean hasWhereProperties() {
      if (BPCClientTrace.isTracing) {BPCClientTrace.entry(type);}
      Assert.assertion(propertyTableName != null, "PropertyHelper must be initialized before use!");
      boolean hasWhereProperties = false;
      hasWhereProperties = propertiesInWhere != null;
      if (BPCClientTrace.isTracing) {BPCClientTrace.exit(Boolean.toString(hasWhereProperties));}
      return hasWhereProperties;
    }

    /**
     * Get custom where clause to be additionally included in the where clause
     * to take property filters into account.
     * @return The additional where clause conditions for the property filters
     */
    private String getWhereClauseProperties() {
      if (BPCClientTrace.isTracing) {BPCClientTrace.entry(type);}
      Assert.assertion(propertyTableName != null, "PropertyHelper must be initialized before use!");
      StringBuffer whereClause = new StringBuffer(75);
      if (propertiesInWhere != null) {
        // The array order equals the map's insertion order, so array position index matches the
        // alias suffix used in the select clause.
        Object[] propertyKeys = propertiesByKey.keySet().toArray();
        // add where clause properties for each index used in select
        for (int index=0; index< propertiesByKey.size(); index++) {
          // table alias for this index
          String tableAlias = propertyTableName+index;
          // get property key for this index
          String key = propertyKeys[index].toString();
          // get property list for this index (may be empty if index is only used in select)
          List properties = (List)propertiesByKey.get(key);
          // Keys used only in select have an empty list and add no condition; their alias is only
          // joined through the select clause.
          if (properties.size() > 0) {
            // check if index is used for property filters
            StringBuffer whereClauseForIndex = new StringBuffer(75);
            if (TYPE_CUSTOM_PROPERTIES.equals(type)) {
              // add condition for key
              if (key != null && !"".equals(key)) {
                QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND",
                    QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".NAME").toString(), key));
              } // if
            } else if (TYPE_QUERY_PROPERTIES.equals(type)) {
              // add condition for name
              QueryPropertyBean helper = new QueryPropertyBean(key);
              String name = helper.getName();
              if (name != null && !"".equals(name)) {
                QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND",
                    QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".NAME").toString(), name));
              } // if
              // add condition for variable name
              String varName = helper.getVariableName();
              if (varName != null && !"".equals(varName)) {
                QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND",
                    QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".VARIABLE_NAME").toString(), varName));
              } // if
              // add condition for namespace
              String namespace = helper.getNamespace();
              // As in the select join condition, the namespace is compared after namespaceEncode.
              if (namespace != null && !"".equals(namespace)) {
                QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND",
                    QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".NAMESPACE").toString(), UnicodeUtilities.namespaceEncode(namespace)));
              } // if
            } // if
            if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "where properties for key '" + key +
                "': " + properties);}
            // add conditions for property values
            Iterator itp = properties.iterator();
            while (itp.hasNext()) {
              PropertyBean propertyBean = (PropertyBean)itp.next();
              // custom property
              if (propertyBean instanceof CustomPropertyBean) {
                CustomPropertyBean customPropertyBean = (CustomPropertyBean) propertyBean;
                String value = customPropertyBean.getValue();
                // add condition for custom property value
                if (value != null && !"".equals(value)) {
                  QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND",
                      QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".").append(propertyValueColumnName).toString(), value));
                } // if
              // query property
              } else if ((Object) propertyBean instanceof QueryPropertyBean) {
                // add condition for query property value

                QueryPropertyBean qpBean = (QueryPropertyBean) (Object) propertyBean;
                // Mapped type 2 compares NUMBER_VALUE, 3 compares DECIMAL_VALUE and 1 compares the
                // string columns; any other mapped type adds no value condition.
                if ( qpBean.getMappedType() == 2 ) 
                {
                  // Add numeric Property Condition to WhereClause (NUMBER_VALUE)
                  Long numberValue = qpBean.getNumberValue();
                  
                  // Add the condition only if the value is provided, else match with all.
                  if(numberValue != null)
                  {
                    String value = numberValue.toString();  
                    // The number goes into the condition as plain text without quotes, so 42 gives
                    // an alias.NUMBER_VALUE = 42 condition.
                    QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND", QueryUtils.getCondition(new StringBuffer().append(tableAlias).append(".NUMBER_VALUE").toString(), "=", value));
                  }
                }
                else if ( qpBean.getMappedType() == 3 )
                 {
                  // Add numeric Property Condition to WhereClause (DECIMAL_VALUE)

                  Double decimalValue = qpBean.getDecimalValue();
                  
                  // Add the condition only if the value is provided, else match with all.
                  if(decimalValue != null)
                  {
                    String value = decimalValue.toString();  
                    QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND", QueryUtils.getCondition(new StringBuffer().append(tableAlias).append(".DECIMAL_VALUE").toString(), "=",value));
                  }
                }
                else if (qpBean.getMappedType() == 1) 
                {
                  String value = qpBean.getStringValue();
                  
                  // Add the condition only if the string value is provided, else match with all.
                  if (value != null && !"".equals(value)) 
                  {
                    // FirstCondition
                    StringBuffer whereValue = new StringBuffer(75);
                    // A string value matches if either STRING_VALUE or GENERIC_VALUE equals it;
                    // the OR pair is enclosed so the AND joined to it cannot change its grouping.
                    whereValue.append(
                        QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".STRING_VALUE").toString(), value));
                    // SecondCondition
                    QueryUtils.addConditionToWhereClause(whereValue, "OR",
                        QueryUtils.getStringCondition(new StringBuffer().append(tableAlias).append(".GENERIC_VALUE").toString(), value));
                    // Enclosing both conditions.
                    QueryUtils.encloseCondition(whereValue);
                    // Adding to the where clause.
                    QueryUtils.addConditionToWhereClause(whereClauseForIndex, "AND",whereValue.toString());
                  } // if
                } // if
              } // if query property
            }  // while
            if (whereClauseForIndex.length() > 0) {
              if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "where clause for key '" + key + "': " + whereClauseForIndex);}
            } // if
            // add optional property keys and values condition in to the overall where clause
            QueryUtils.encloseCondition(whereClauseForIndex);
            // Runs even when whereClauseForIndex is empty, for example when every value is null;
            // what addConditionToWhereClause does with an empty condition is left to QueryUtils.
            QueryUtils.addConditionToWhereClause(whereClause, "AND", whereClauseForIndex.toString());
          } else {
            // index only used in select
            if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "index '"+index+"' only used in select for key '" + key + "'");}
          } // if
        } // for
      } // if
      if (BPCClientTrace.isTracing) {BPCClientTrace.exit("where: " + whereClause);}
      return whereClause.toString();
    } // getWhereClauseProperties

    /**
     * Initialize list with property keys used for all property columns in select clause.
     * It is used for select of corresponding columns with property values as well as
     * to select only relevant property rows belonging to keys used in select.
     *
     * @param columnInfoList The column list with the selected columns
     * @return The list with property keys used for property columns in select clause
     */
    private List initializePropertyKeysInSelect(List columnInfoList) {
      // init list for property keys
      List keysInSelect = new ArrayList();
      if (columnInfoList != null) {
        Iterator it = columnInfoList.iterator();
        while (it.hasNext()) {
          ColumnInfo column = (ColumnInfo) it.next();
          String propertyName = column.getPropertyName();
          if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Property name: "+propertyName);}
          String propertyKey = null;
          // Only columns whose property name starts with this helper's own type followed by "["
          // are property columns; the check is case-sensitive and other columns are ignored.
          if (propertyName != null && propertyName.startsWith(type + "[")) {
            // column with property value selected
            int pos = propertyName.indexOf("[");
            // Strips the type prefix plus one bracket and quote character at each end, so the name
            // is expected in the form type['key']; for "customProperties['prio']" pos is 16, the
            // substring runs from 18 to length-2 and yields "prio". A name without the quote
            // characters would lose its first and last key characters.
            propertyKey = propertyName.substring(pos+2, propertyName.length()-2);
            keysInSelect.add(propertyKey);
            if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Property key determined to be: "+propertyKey);}
            // Set only here and cleared only in reset(), so hasSelectProperties() reports true
            // exactly when the last initialization found at least one property column of this
            // type.
            hasPropertyColumns = true;
          } // if
        } // while
      } // if
      if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "All property column keys: "+keysInSelect);}
      return keysInSelect;
    } // initializePropertyKeysInSelect

    /**
     * Get the name of the property table
     * @return The name of the property table
     */
    private String getPropertyTableName() {
      return propertyTableName;
    } // getPropertyTableName

    /**
     * Get the name of the column with the values of this type for a property
     * @return The name of the column with the values of this type for a property
     */
    private String getValueColumnName() {
      return propertyValueColumnName;
    } // getValueColumnName

    /**
     * Get property key for the specified index (0-based) used in property select and conditions
     * @param index The index of the property key to be returned
     * @return The property key for the specified index
     */
    private String getPropertyKey(int index) {
      // Index is 0-based over map insertion order; an index of the map size or more throws
      // ArrayIndexOutOfBoundsException, and calling this before initialization fails with a
      // NullPointerException.
      Object[] propertyKeys = propertiesByKey.keySet().toArray();
      return propertyKeys[index].toString();
    } // getPropertyKey

  } // PropertyHelper

}
