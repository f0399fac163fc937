package com.ibm.bpc.clientcore.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.bean.PropertyBean;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the properties of a query (custom properties or query properties) to its select and
 * where clauses. Each distinct property key gets its own copy of the property table, named
 * by the table name followed by an index: the keys of the property columns selected come
 * first, in the order of the columns, then the keys only used in conditions. A query uses at
 * most 10 distinct keys of one kind.
 */
public abstract class BPCQueryPropertyHelper
{
  /** the most distinct property keys in one query */
  private static final int MAX_PROPERTIES = 10;

  /** true once {@link #initializeProperties(BPCQueryAttributes)} succeeded */
  private boolean initialized = false;

  /** the keys of the property columns of the select clause */
  private List<String> propertyKeysInSelect = new ArrayList<String>();

  /** the properties used as conditions */
  private List<? extends PropertyBean> propertiesInWhere = null;

  /** per distinct key (in index order) the properties used as conditions on it */
  private Map<String, List<PropertyBean>> propertiesByKey = new LinkedHashMap<String, List<PropertyBean>>();

  public BPCQueryPropertyHelper()
  {
  }

  /**
   * Reads the property columns of the column list and the property conditions of the query
   * attributes.
   *
   * @throws ClientException if the query uses more than 10 distinct properties
   */
  public void initializeProperties(BPCQueryAttributes queryAttributes) throws ClientException
  {
    // Resets the state so a reused helper keeps no keys of an earlier query. If the limit check
    // below throws, initialized stays false.
    initialized = false;
    propertyKeysInSelect = new ArrayList<String>();
    propertiesByKey = new LinkedHashMap<String, List<PropertyBean>>();
    // For example, with the map name "customProperties", the column "customProperties['k']" yields
    // key "k".
    String prefix = getPropertyMapName() + "['";
    List<ColumnInfo> columns = queryAttributes.getColumnInfoList();
    if (columns != null) {
      for (Iterator<ColumnInfo> i = columns.iterator(); i.hasNext();) {
        String key = getKey(i.next().getPropertyName(), prefix);
        // Select keys are put in first, and duplicates are skipped. Their positions in
        // propertiesByKey are therefore 0..n-1 in column order, the same indexes
        // addSelectProperties uses as table suffixes.
        if (key != null && !propertiesByKey.containsKey(key)) {
          propertyKeysInSelect.add(key);
          propertiesByKey.put(key, new ArrayList<PropertyBean>());
        }
      }
    }
    propertiesInWhere = getProperties(queryAttributes);
    if (propertiesInWhere != null) {
      for (Iterator<? extends PropertyBean> i = propertiesInWhere.iterator(); i.hasNext();) {
        PropertyBean property = i.next();
        // Conditions are grouped by key. A key that is already selected reuses the table copy of
        // its column. A key used only in conditions is appended after all select keys.
        List<PropertyBean> properties = propertiesByKey.get(property.getKey());
        if (properties == null) {
          properties = new ArrayList<PropertyBean>();
          propertiesByKey.put(property.getKey(), properties);
        }
        properties.add(property);
      }
    }
    if (BPCClientTrace.isTracing)
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, getPropertyMapName() + " in select: " + propertyKeysInSelect + ", all: " + propertiesByKey);
    // The limit counts the distinct keys of select and where together. The suffix of a table copy
    // is one digit, so indexes beyond 9 cannot be read back from a result column.
    if (propertiesByKey.size() > MAX_PROPERTIES)
      throwTooManyPropertiesException();
    initialized = true;
  }

  /**
   * @return the key in a property name of the form <code>prefix key']</code>, else null
   */
  private static String getKey(String propertyName, String prefix)
  {
    // The length check keeps the prefix and the closing "']" from overlapping. With prefix "x['",
    // the name "x[']" gives null, and "x['']" gives the empty key.
    if (propertyName != null && propertyName.startsWith(prefix) && propertyName.endsWith("']")
        && propertyName.length() >= prefix.length() + 2)
      return propertyName.substring(prefix.length(), propertyName.length() - 2);
    return null;
  }

  public boolean isInitialized()
  {
    return initialized;
  }

  /**
   * @return whether property columns are selected
   */
  public boolean hasSelectProperties()
  {
    return !propertyKeysInSelect.isEmpty();
  }

  /**
   * @return whether properties are used as conditions
   */
  public boolean hasWhereProperties()
  {
    return propertiesInWhere != null && !propertiesInWhere.isEmpty();
  }

  /**
   * Appends the columns of the selected properties, each with the join condition of its copy
   * of the property table.
   */
  public StringBuffer addSelectProperties(StringBuffer select)
  {
    for (int index = 0; index < propertyKeysInSelect.size(); index++) {
      // The position in propertyKeysInSelect equals the position in propertiesByKey, because
      // select keys were inserted first. That position is the table copy suffix.
      select.append(", ").append(getSelectForProperty(propertyKeysInSelect.get(index), Integer.toString(index), false));
    }
    return select;
  }

  /**
   * @return the conditions of the properties: for each key, the key condition and the value
   *         conditions of its properties, enclosed and joined with AND
   */
  public String getWhereClauseProperties()
  {
    StringBuffer where = new StringBuffer(75);
    int index = 0;
    // index advances for every entry, skipped ones included, so each suffix stays the key's
    // position and matches the table copy named in the select.
    for (Iterator<Map.Entry<String, List<PropertyBean>>> i = propertiesByKey.entrySet().iterator(); i.hasNext(); index++) {
      Map.Entry<String, List<PropertyBean>> entry = i.next();
      // A key that is only selected has no conditions and adds nothing here.
      if (entry.getValue().isEmpty())
        continue;
      String suffix = Integer.toString(index);
      StringBuffer whereForKey = new StringBuffer(getWhereClauseKeyCondition(entry.getKey(), suffix));
      for (Iterator<PropertyBean> p = entry.getValue().iterator(); p.hasNext();) {
        QueryUtils.addConditionToWhereClause(whereForKey, "AND", getWhereClauseValueCondition(p.next(), suffix));
      }
      // Each key's conditions are enclosed before being joined with AND, so an OR inside one of
      // them cannot bind to the others.
      if (whereForKey.length() > 0) {
        QueryUtils.encloseCondition(whereForKey);
        QueryUtils.addConditionToWhereClause(where, "AND", whereForKey.toString());
      }
    }
    return where.toString();
  }

  /**
   * @return the value columns to sort by for a property of this kind, null if the order
   *         property is none of the properties of the query
   */
  public List<String> getOrderValueColumnNames(OrderInfo orderInfo)
  {
    String key = getKey(orderInfo.getPropertyName(), getPropertyMapName() + "['");
    int index = indexOf(key);
    return (index < 0) ? null : getValueColumnNamesForProperty(key, Integer.toString(index));
  }

  /**
   * @param tableName the table of a result column
   * @param index the index of the table copy
   * @return the key of the property read from that copy, null if there is none
   */
  public String getPropertyKey(String tableName, int index)
  {
    if (index < 0 || index >= propertiesByKey.size())
      return null;
    // The key set is copied into a list on each call. With at most 10 keys, that cost is small.
    String key = new ArrayList<String>(propertiesByKey.keySet()).get(index);
    return isPropertyTableName(tableName, getTableName(key)) ? key : null;
  }

  private int indexOf(String key)
  {
    return (key == null) ? -1 : new ArrayList<String>(propertiesByKey.keySet()).indexOf(key);
  }

  /**
   * @return whether the table is the property table or a numbered copy of it
   */
  public static boolean isPropertyTableName(String tableName, String propertyTableName)
  {
    // The prefix is compared ignoring case, and only digits may follow it. "query_property3" and
    // "QUERY_PROPERTY" match; "QUERY_PROPERTY_X" does not.
    if (tableName == null || propertyTableName == null
        || !tableName.regionMatches(true, 0, propertyTableName, 0, propertyTableName.length()))
      return false;
    for (int i = propertyTableName.length(); i < tableName.length(); i++) {
      if (!Character.isDigit(tableName.charAt(i)))
        return false;
    }
    return true;
  }

  /**
   * Creates the property of a result column.
   *
   * @return the property, null if the column holds no value of a property of this kind
   */
  public abstract PropertyBean createPropertyBeanFromResult(String tableName, String columnName, Object value);

  /**
   * @return the properties of this kind used as conditions
   */
  protected abstract List<? extends PropertyBean> getProperties(BPCQueryAttributes queryAttributes);

  /**
   * @return the name of the bean map of this kind in column property names, e.g. customProperties
   */
  protected abstract String getPropertyMapName();

  /**
   * @return the property table of the property with the given key
   */
  protected abstract String getTableName(String propertyKey);

  /**
   * @return the select part for the property: the value columns and the join condition of its
   *         table copy
   */
  protected abstract String getSelectForProperty(String propertyKey, String tableNameSuffix, boolean withColumnAlias);

  /**
   * @return the value columns of the property in its table copy
   */
  protected abstract List<String> getValueColumnNamesForProperty(String propertyKey, String tableNameSuffix);

  /**
   * @return the condition that selects the property's rows of the table copy
   */
  protected abstract String getWhereClauseKeyCondition(String propertyKey, String tableNameSuffix);

  /**
   * @return the condition on the value of the property
   */
  protected abstract String getWhereClauseValueCondition(PropertyBean propertyBean, String tableNameSuffix);

  /**
   * Throws the exception telling that the query uses too many properties of this kind.
   */
  protected abstract void throwTooManyPropertiesException() throws ClientException;
}
