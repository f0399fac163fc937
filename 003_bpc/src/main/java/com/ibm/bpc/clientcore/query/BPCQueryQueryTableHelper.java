package com.ibm.bpc.clientcore.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.exception.PredefinedQueryTableMissingException;
import com.ibm.bpc.clientcore.exception.QueryTableMissingException;
import com.ibm.bpc.clientcore.util.QueryTableMetaDataWrapper;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.MessageLogger;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Query table support of a query: the name and meta data of the query table the query reads
 * from, the attributes it must select besides its columns, the parameters of the query table
 * and whether description values are read in the user's locale. The meta data comes from the
 * engine API that holds the query table, see {@link #retrieveQueryTableMetaData(String)}.
 */
public abstract class BPCQueryQueryTableHelper
{
  /** parameter naming the locale of the description values */
  public static final String PARAMETER_LOCALE = "LOCALE";

  /** the entity type of the query, e.g. TaskInstance */
  private final String entityType;

  /**
   * Null while the query reads through the standard query API instead of a query table.
   */
  private String queryTableName = null;

  /**
   * Null until read; getQueryTableMetaData reads it on first use when only the name is set.
   */
  private QueryTableMetaDataWrapper queryTableMetaData = null;

  private Set<String> requiredAttributes = null;

  private boolean addDescValues = false;

  private QueryParameterDefinitions queryParameterDefinitions = null;

  protected BPCQueryQueryTableHelper(String entityType)
  {
    this.entityType = entityType;
  }

  /**
   * Reads the meta data of a query table from the engine.
   *
   * @return the engine's meta data (a bpe or task API QueryTableMetaData)
   * @throws ClientException if there is no such query table or the engine fails
   */
  protected abstract Object retrieveQueryTableMetaData(String queryTableName) throws ClientException;

  /**
   * @return a new helper of the same kind, used for copies of the query attributes
   */
  protected abstract BPCQueryQueryTableHelper newInstance();

  public BPCQueryQueryTableHelper getCopy()
  {
    BPCQueryQueryTableHelper copy = newInstance();
    copy.queryTableName = queryTableName;
    copy.queryTableMetaData = queryTableMetaData;
    // A new set, so adding attributes to the copy leaves this helper's set unchanged. The meta
    // data object is shared.
    copy.requiredAttributes = (requiredAttributes != null) ? new HashSet<String>(requiredAttributes) : null;
    copy.addDescValues = addDescValues;
    copy.queryParameterDefinitions = (queryParameterDefinitions != null) ? queryParameterDefinitions.getCopy() : null;
    return copy;
  }

  public String getEntityType()
  {
    return entityType;
  }

  public String getQueryTableName()
  {
    return queryTableName;
  }

  /**
   * Sets the query table after reading its meta data.
   *
   * @throws QueryTableMissingException if the engine has no such query table for this entity type
   */
  public void setQueryTableName(String queryTableName) throws QueryTableMissingException, ClientException
  {
    QueryTableMetaDataWrapper metaData = null;
    try {
      Object engineMetaData = retrieveQueryTableMetaData(queryTableName);
      if (engineMetaData != null)
        metaData = new QueryTableMetaDataWrapper(engineMetaData, entityType);
    } catch (QueryTableMissingException e) {
      // Rethrown as it is, so the ClientException catch below does not wrap it a second time.
      throw e;
    } catch (ClientException e) {
      throw new QueryTableMissingException(new Object[] { queryTableName }, e);
    }
    // The fields are assigned only after this check, so on any exception the helper keeps its
    // previous query table and meta data.
    if (!QueryUtils.isCorrectQueryTable(entityType, metaData))
      throw new QueryTableMissingException(new Object[] { queryTableName });
    this.queryTableName = queryTableName;
    this.queryTableMetaData = metaData;
  }

  /**
   * Sets the query table without reading its meta data now.
   */
  public void setQueryTableNameOnly(String queryTableName)
  {
    // The meta data is dropped so that getQueryTableMetaData reads it for the new name on first
    // use.
    this.queryTableName = queryTableName;
    this.queryTableMetaData = null;
  }

  /**
   * Uses a query table of a predefined view if the engine has it; if not, a warning is logged
   * and the query stays on the standard query API.
   *
   * @param queryTableName the query table of the view
   * @param viewName the name of the view, for the warning
   * @return whether the query table is used
   */
  public boolean setQueryTablePredefined(String queryTableName, String viewName) throws ClientException
  {
    try {
      setQueryTableName(queryTableName);
      return true;
    } catch (QueryTableMissingException e) {
      // Engine failures arrive here too, because setQueryTableName wraps them. They become a
      // warning in the JVM default locale and false. Other ClientExceptions reach the caller.
      PredefinedQueryTableMissingException warning = new PredefinedQueryTableMissingException(new Object[] { queryTableName, viewName }, e);
      MessageLogger.newMessageLogger(BPCClientTrace.class.getName()).text(MessageLogger.TYPE_WARNING, warning.getMessage(Locale.getDefault()));
      return false;
    }
  }

  public void resetQueryTableName()
  {
    // Required attributes are cleared with the table. addDescValues and the parameter definitions
    // are kept.
    this.queryTableName = null;
    this.queryTableMetaData = null;
    this.requiredAttributes = null;
  }

  /**
   * @return the meta data of the query table, read on first use
   */
  public QueryTableMetaDataWrapper getQueryTableMetaData() throws QueryTableMissingException, ClientException
  {
    // Returns null when no query table is set. May throw if the named table can no longer be read.
    if (queryTableMetaData == null && queryTableName != null)
      setQueryTableName(queryTableName);
    return queryTableMetaData;
  }

  public Set<String> getRequiredAttributes()
  {
    // The set itself, not a copy; null until set or added.
    return requiredAttributes;
  }

  public void setRequiredAttributes(Set<String> requiredAttributes)
  {
    this.requiredAttributes = requiredAttributes;
  }

  public void addRequiredAttributes(List<String> attributes)
  {
    // Created on the first add.
    if (requiredAttributes == null)
      requiredAttributes = new HashSet<String>();
    requiredAttributes.addAll(attributes);
  }

  /**
   * Maps the property names of the sort elements to query table attributes; a property that
   * no attribute maps is kept as it is.
   */
  public List<OrderInfo> getQTOrderInfoList(List<OrderInfo> orderInfoList) throws QueryTableMissingException, ClientException
  {
    // Null gives null. An empty list still reads the meta data and gives an empty list.
    if (orderInfoList == null)
      return null;
    QueryTableMetaDataWrapper metaData = getQueryTableMetaData();
    List<OrderInfo> result = new ArrayList<OrderInfo>(orderInfoList.size());
    for (Iterator<OrderInfo> i = orderInfoList.iterator(); i.hasNext();) {
      OrderInfo orderInfo = i.next();
      // Without meta data every property name is kept. A property with a mapped attribute is
      // sorted by that attribute, with the same direction.
      String attribute = (metaData != null) ? metaData.getAttributeName(orderInfo.getPropertyName()) : null;
      result.add(new OrderInfo(attribute != null ? attribute : orderInfo.getPropertyName(), orderInfo.getDirection()));
    }
    if (BPCClientTrace.isTracing)
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "QT order infos: " + result);
    return result;
  }

  /**
   * @return the default actions of the columns, by "queryTable.attribute"; null if there are none
   */
  public Map getColumnInfoActions()
  {
    // No actions by default; subclasses return their own map.
    return null;
  }

  public void setAddDescValues(boolean addDescValues)
  {
    this.addDescValues = addDescValues;
  }

  /**
   * Adds the locale of the description values to the query parameters if description values
   * are read.
   *
   * @return the parameters (a new map if none were given and one is added)
   */
  public Map addDescParameters(Map parameters, Locale locale)
  {
    // Returned unchanged, possibly null, when description values are off.
    if (!addDescValues)
      return parameters;
    // A given map is changed in place, not copied.
    Map result = (parameters != null) ? parameters : new HashMap();
    // Stored in Locale.toString form, e.g. de_DE. The JVM default locale is used when none is
    // given.
    result.put(PARAMETER_LOCALE, (locale != null ? locale : Locale.getDefault()).toString());
    return result;
  }

  public QueryParameterDefinitions getQueryParameterDefinitions()
  {
    return queryParameterDefinitions;
  }

  public void setQueryParameterDefinitions(QueryParameterDefinitions queryParameterDefinitions)
  {
    this.queryParameterDefinitions = queryParameterDefinitions;
  }
}
