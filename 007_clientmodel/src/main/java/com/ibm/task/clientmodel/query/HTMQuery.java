package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.BPCQueryPropertyExt;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Localization;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.QueryTableMissingException;
import com.ibm.bpc.clientcore.query.BPCQueryQueryTableHelper;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ESTID;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.exception.HTMQueryException;
import com.ibm.task.clientmodel.util.HTMUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;

/**
 * Generic abstract class for HumanTaskManagementService queries.
 * <p>
 * This class represents a generic query for task instance, task template,
 * escalation instance or escalation template properties.
 * </p>
 */
public abstract class HTMQuery
    extends
    BPCQueryPropertyExt
    implements
    Localization
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

  /** The HTM connection object */
  private HTMConnection connection;

  /**
   * Flag if task template descriptions must be queried from database.
   */
  private boolean queryForTaskTemplateDesc = true;

  /**
   * Flag if escalation template descriptions must be queried from database.
   */
  private boolean queryForEscTemplateDesc = true;

  /**
   * Cache for task template descriptions. The key consists of the tktid and the
   * locale of the template description. The value contains the task template
   * description as an instance of {@link Desc}.
   */
  private static Map T_TEMP_DESC_CACHE = Collections.synchronizedMap(new HashMap());

  /**
   * Cache for escalation template descriptions. The key consists of the esctid
   * and the locale of the escalation template description. The value contains
   * the escalation template description as an instance of {@link Desc}.
   */
  private static Map E_TEMP_DESC_CACHE = Collections.synchronizedMap(new HashMap());

  /**
   * Constructs the HTMQuery.
   */
  public HTMQuery()
  {
    super();
  }

  /**
   * Constructs the HTMQuery with given query attributes.
   * 
   * @param queryAttributes
   *          the query attributes
   */
  public HTMQuery(BPCQueryAttributes queryAttributes)
  {
    super(queryAttributes);
  }

  // -----------------------------------------------------------------------
  // QueryAttributes section
  // -----------------------------------------------------------------------

  public Locale getLocale()
  {
    return getQueryAttributes().getLocale();
  }

  public void setLocale(Locale value)
  {
    getQueryAttributes().setLocale(value);
  }

  // -----------------------------------------------------------------------
  // Query clause section
  // -----------------------------------------------------------------------

  public String getWhereClause()
  {
    // The current user and the system administrator flag are written into the query attributes on
    // every call, before the superclass builds the where clause. A connection change is therefore
    // reflected in the next clause.
    getQueryAttributes().setCurrentUser(getCurrentUser());
    getQueryAttributes().setSystemAdmin(
        HTMUtils.isHTMSystemAdministrator(getConnection()));
    return super.getWhereClause();
  }

  // -----------------------------------------------------------------------
  // Execution section
  // -----------------------------------------------------------------------

  /**
   * Executes the query with the given query parameters and return a list of
   * entity objects.
   */
  public List executeBPCQuery()
      throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }

    List result = null;

    // A connection must be set before executing. The check goes through Assert, not a checked
    // exception.
    Assert.assertion(this.getConnection() != null,
        "No connection set for query" + this.getClass());
    result = this.executeHTMQuery();

    if (BPCClientTrace.isTracing)
    {
      // executeHTMQuery must not return null while tracing is on, or result.size() throws
      // NullPointerException.
      BPCClientTrace.exit("Returning " + result.size() + " items");
    }
    return result;
  }

  protected abstract List executeHTMQuery()
      throws ClientException;

  /**
   * Executes the query using the select clause, where clause, order clause
   * and threshold of this query.
   */
  protected QueryResultSet executeGenericHTMQuery()
      throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }

    QueryResultSet result = this.executeGenericHTMQuery(this.getSelectClause(),
        this.getWhereClause(), this.getOrderClause(), this.getThreshold());

    return result;
  }

  protected QueryResultSet executeGenericHTMQuery(String selectClause,
      String whereClause, String orderClause, Integer threshold)
      throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(this.getQueryString(selectClause, whereClause,
          orderClause));
    }

    // The updated where clause is what gets executed and what is reported in HTMQueryException.
    // The trace entry above still shows the clause as it was passed in.
    String updatedWhere = updateWhereClause(whereClause);

    QueryResultSet result = null;

    try
    {
      HumanTaskManagerService htms = this.getService();

      // depending on the useQueryAll query attribute, either
      // queryAll or query is used
      if (getUseQueryAll())
      {
        result = htms.queryAll(selectClause, updatedWhere, orderClause, null,
            threshold,
            null);
      }
      else
      {
        result = htms
            .query(selectClause, updatedWhere, orderClause, threshold,
                null);
      }
    }
    catch (TaskException e)
    {
      throw new HTMQueryException(new Object[]
      { getQueryString(selectClause, updatedWhere, orderClause) }, e);
    }
    catch (RemoteException e)
    {
      throw new CommunicationException(new Object[]{this.getClass()});
    }
    catch (EJBException e)
    {
      throw new CommunicationException(new Object[]{this.getClass()});
    }

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit("result size: " + (result == null ? 0 : result.size()));
    }

    return result;
  }

  // -----------------------------------------------------------------------
  // HumanTaskManagerService access section
  // -----------------------------------------------------------------------

  public HTMConnection getConnection()
  {
    return connection;
  }

  public void setConnection(HTMConnection htmConnection)
  {
    this.connection = htmConnection;
  }

  public HumanTaskManagerService getService()
      throws ClientException
  {
    Assert.assertion(this.getConnection() != null,
        "No connection set for query" + this.getClass());
    return HTMUtils.getHumanTaskManagerService(this.getConnection());
  };

  /**
   * Creates the query table helper. The HumanTaskManagerService offers no query tables, so a
   * query table set on an HTM query is missing, and a predefined one leaves the query on the
   * standard query with its filters.
   */
  protected BPCQueryQueryTableHelper createQueryTableHelper()
  {
    return new QueryTableHelper(getQueryAttributes().getEntityType());
  }

  static class QueryTableHelper extends BPCQueryQueryTableHelper
  {
    QueryTableHelper(String entityType)
    {
      super(entityType);
    }

    protected Object retrieveQueryTableMetaData(String queryTableName)
        throws ClientException
    {
      throw new QueryTableMissingException(new Object[] { queryTableName });
    }

    protected BPCQueryQueryTableHelper newInstance()
    {
      return new QueryTableHelper(getEntityType());
    }
  }

  // -----------------------------------------------------------------------
  // QueryResultSet access section
  // -----------------------------------------------------------------------

  /**
   * Transforms the database result set into a list of beans.
   */
  protected List transformToBeans(QueryResultSet resultSet)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }

    // LinkedHashMap keeps beans in the order their ids first appear in the result set, so the
    // returned list follows the query's order clause.
    Map separateBeans = new LinkedHashMap(); // keep insertion order
    // With a null result set the method returns an empty list rather than null.
    if (resultSet != null)
    { 
      separateBeans = transformAndMergeToBeans(separateBeans, resultSet);
    }

    Set entries = separateBeans.entrySet();
    Iterator entriesIterator = entries.iterator();
    ArrayList array = new ArrayList(entries.size());
    // Only the bean values are copied out; the ids used as keys for merging are dropped.
    while (entriesIterator.hasNext())
    {

      Map.Entry entry = (Map.Entry) entriesIterator.next();
      array.add(entry.getValue());
    }

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit("Returned Instances " + array.size());
    }

    return array;
  };

  /**
   * Transforms the database result set into a map of ids as key and bean object
   * as value.
   * 
   * @param resultSet
   *          the ResultSet from the HTMQuery.
   */
  private Map transformAndMergeToBeans(Map beans, QueryResultSet resultSet)
  {
    return transformAndMergeToBeans(beans, resultSet, true);
  }
  
  /**
   * Transforms the database result set into a map of ids as key and bean object
   * as value. Rows with an id already in the map and custom property values
   * update the existing bean.
   * 
   * @param resultSet
   *          the ResultSet from the HTMQuery.
   * @param createBeans
   *          Flag, whether new beans should be added to the map or not.
   */
  private Map transformAndMergeToBeans(Map beans, QueryResultSet resultSet,
      boolean createBeans)
  {

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }

    String customPropertyTableName = getCustomPropertyTableName();

    // Resetting the flag before the row loop means it ends up true only if some row's TKTID has no
    // cached description for the current locale; checkDescCacheForTaskTemplate only ever raises
    // it. The escalation flag is not reset here, so once it becomes true it stays true for this
    // query object.
    queryForTaskTemplateDesc = false;

    // The loop is driven by size() rather than by the return value of next(), so size() must
    // reflect the number of rows still to read.
    int numberOfEntries = resultSet.size();
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Returned Instances "
          + numberOfEntries);
    }

    TKTID tempID = null;
    ESTID tempEsID = null;

    if (numberOfEntries > 0)
    {
      for (int i = 0; i < numberOfEntries; i++)
      {
        resultSet.next();

        OID oid = null;

        Map customPropertyValues = new HashMap();

        int numberOfColumns = resultSet.numberColumns();

        for (int col = 1; col <= numberOfColumns; col++)
        {
          String table = resultSet.getTableDisplayName(col);
          String column = resultSet.getColumnDisplayName(col);

          if (BPCClientTrace.isTracing)
          {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Table: " + table
                + " Column: " + column);
          }

          // Table and column names are compared without regard to case. Custom property tables are
          // matched by prefix, so numbered instances of that table are all recognised.
          if (table.equalsIgnoreCase(this.getTableName()))
          {
            if (column.equalsIgnoreCase(this.getIdColumnName()))
            {
              oid = resultSet.getOID(col);
            }
            else if (column.equalsIgnoreCase("TKTID"))
            {
              // tempID and tempEsID are declared outside the row loop, so they keep the previous
              // row's value when a row has no such column. They are only read here, though.
              tempID = (TKTID) resultSet.getOID(col);
              if (tempID != null)
              {
                // if queryForTaskTemplateDesc is already set to true,
                // don't try to find it in the cache
                checkDescCacheForTaskTemplate(tempID.toString());
              }
            }
            else if (column.equalsIgnoreCase("ESTID"))
            {
              tempEsID = (ESTID) resultSet.getOID(col);
              if (tempEsID != null)
              {
                // if queryForEscTemplateDesc is already set to true,
                // don't try to find it in the cache
                checkDescCacheForEscTemplate(tempEsID.toString());
              }
            }
          }
          else if (customPropertyTableName != null
              && table.startsWith(customPropertyTableName))
          {
            // The custom property index is taken from the last character of the column name only.
            // It must be one digit (0 to 9), or parseInt throws NumberFormatException. For
            // example, a column ending in "3" maps to getCustomPropertyKey(3).
            int id = Integer.parseInt(column.substring(column.length() - 1));
            String key = getCustomPropertyKey(id);

            // Other columns of the custom property table are only used to derive the index. Only
            // the value column for that index, such as the value column name followed by "3", is
            // stored.
            if ((getCustomPropertyValueColumnName() + id).equals(column))
            {
              customPropertyValues.put(key, resultSet.getString(col));

              if (BPCClientTrace.isTracing)
              {
                CustomPropertyBean propertyBean = new CustomPropertyBean(
                    key, resultSet.getString(col));
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
                    "Added custom property: " + propertyBean.toString());
              }
            }
          }
        }

        // A repeated id with custom property values is merged into the existing bean. A repeated
        // id without such values is handled by the else branch instead, so createBeans=true
        // replaces the earlier bean for that id.
        if (beans.containsKey(oid) && customPropertyValues.size() > 0)
        {
          // Subclasses that call transformToBeans must override updateExistingBean, or the
          // assertion in the default implementation fires.
          updateExistingBean(beans.get(oid), customPropertyValues);
        }
        else if (createBeans)
        {
          // If the row has no id column, oid stays null and the bean is stored under the null key;
          // HashMap allows this.
          beans.put(oid, createBean(resultSet, customPropertyValues));
        }
      } // end of result loop
    }

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Items in task template description cache: "
              + T_TEMP_DESC_CACHE.size());
      BPCClientTrace.exit("Returned Instances " + beans.size());
    }

    return beans;
  }

  protected void updateExistingBean(Object bean, Map customPropertyValues)
  {
    // The default implementation only asserts; it is meant to be replaced by subclasses that build
    // beans.
    Assert.assertion(false,
        "Method must be ovewritten if transformToBeans is called!");
  }

  protected Object createBean(QueryResultSet resultSet, Map customPropertyValues)
  {
    Assert.assertion(false,
        "Method must be ovewritten if transformToBeans is called!");
    // Returning a plain Object keeps the method total when assertions are disabled; that object is
    // then stored as a bean.
    return new Object();
  }

  // -----------------------------------------------------------------------
  // Additional query section
  // -----------------------------------------------------------------------

  /**
   * Returns the select clause for locale dependent properties:
   * id, DISPLAY_NAME, DESCRIPTION, LOCALE, NAME for the specific type of
   * properties.
   * The two parameters descTableName and tableName define the specific type of
   * properties to select.
   * 
   * @param descTableName
   *          the table containing the locale dependent properties
   * @param tableName
   *          the table containing the name
   */
  private String getSelectClauseDesc(String descTableName, String tableName)
  {
    // DISTINCT together with the id column first gives one row per entity and locale pair.
    // getDescValues relies on the column order: 1 id, 2 DISPLAY_NAME, 3 DESCRIPTION, 4 LOCALE, 5
    // NAME.
    StringBuffer selectClause = new StringBuffer().append("DISTINCT ").append(
        this.getTableName())
        .append(".").append(this.getIdColumnName()).append(", ").append(
            descTableName).append(".DISPLAY_NAME, ").append(descTableName)
        .append(".DESCRIPTION, ").append(descTableName).append(".LOCALE, ")
        .append(tableName).append(".NAME");

    return selectClause.toString();
  }

  /**
   * Returns the select clause for locale dependent properties of task instances:
   * DISPLAY_NAME, DESCRIPTION, LOCALE, NAME
   */
  protected String getSelectClauseTaskInstanceDesc()
  {
    return this.getSelectClauseDesc("TASK_DESC", "TASK");
  }

  /**
   * Returns the select clause for locale dependent properties of task templates:
   * DISPLAY_NAME, DESCRIPTION, LOCALE, NAME
   */
  protected String getSelectClauseTaskTemplateDesc()
  {
    return this.getSelectClauseDesc("TASK_TEMPL_DESC", "TASK_TEMPL");
  }

  /**
   * Returns the select clause for locale dependent properties of escalation
   * instances:
   * DISPLAY_NAME, DESCRIPTION, LOCALE, NAME
   */
  protected String getSelectClauseEscalationDesc()
  {
    return this.getSelectClauseDesc("ESCALATION_DESC", "ESCALATION");
  }

  /**
   * Returns the select clause for locale dependent properties of escalation
   * templates:
   * DISPLAY_NAME, DESCRIPTION, LOCALE, NAME
   */
  protected String getSelectClauseEscalationTemplateDesc()
  {
    return this.getSelectClauseDesc("ESC_TEMPL_DESC",
        "ESC_TEMPL");
  }

  /**
   * Returns the where clause for locale dependent properties of a specific type.
   * 
   * @param descTableName
   *          identifies the type of locale dependent properties to query for
   * @param tableName
   *          the table containing the name
   * @return where clause
   */
  private String getWhereClauseDesc(String descTableName, String tableName)
      throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry("Where for locale dependant properties in table "
          + descTableName + ", name in table " + tableName);
    }

    StringBuffer where = new StringBuffer(75);
    where.append(getWhereClause());
    // The user's where clause is enclosed first, so AND conditions appended below bind to the
    // whole clause and not just its last OR term.
    QueryUtils.encloseCondition(where);

    // Join the task of an escalation to get its task template attributes
    if ((HTMQueryConstants.ESCALATIONSQUERYTYPE.equals(getType()))
        && ("TASK_TEMPL".equals(tableName)))
    {
      QueryUtils.addConditionToWhereClause(where, "AND",
          "ESCALATION.TKIID = TASK.TKIID");
    }

    // For work item queries the template description table is joined to the task through TKTID.
    if ((HTMQueryConstants.WORKITEMQUERYTYPE.equals(getType()))
        && ("TASK_TEMPL".equals(tableName)))
    {
      QueryUtils.addConditionToWhereClause(where, "AND",
          "TASK.TKTID = TASK_TEMPL_DESC.TKTID");
    }

    // The locale condition restricts rows to locales derived from getLocale(). The final choice
    // among them is made in getDescValues.
    QueryUtils.addConditionToWhereClause(where, "AND", QueryUtils
        .getWhereDescLocale(descTableName + ".LOCALE", getLocale()));

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit("where: " + where.toString());
    }

    return where.toString();
  }

  /**
   * Returns the order clause for locale dependent properties.
   */
  private String getOrderClauseDesc()
  {
    // Rows are ordered by entity id, so all locale rows for one entity arrive together.
    StringBuffer orderClause = new StringBuffer().append(this.getTableName())
        .append(".").append(this.getIdColumnName());
    return orderClause.toString();
  }

  /**
   * Executes a query for locale dependent properties. The two parameters
   * descTableName and tableName define the specific type of locale dependent
   * properties to query for.
   * This method should not be called with parameters outside the allowed types
   * of locale dependent properties.
   * 
   * @param fqDescTableName
   *          the table containing the locale dependent properties
   * @param fqTableName
   *          the table containing the name
   * 
   * @return the query result set, containing locale dependent properties
   * @throws ClientException
   */
  private QueryResultSet executeDescQuery(String fqDescTableName,
      String fqTableName)
      throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry("Query for locale dependant properties in table "
          + fqDescTableName + ", name in table " + fqTableName);
    }

    QueryResultSet result = this
        .executeGenericHTMQuery(
            // select clause
            this.getSelectClauseDesc(fqDescTableName, fqTableName),
            // where clause
            this.getWhereClauseDesc(fqDescTableName, fqTableName),
            // order clause
            this.getOrderClauseDesc(),
            // no threshold
            null);

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit("result size: " + (result == null ? 0 : result.size()));
    }

    return result;
  }

  /**
   * Executes the query for locale dependent task instance properties.
   * 
   * @return the result list of locale dependent task instance properties.
   * @throws ClientException
   */
  protected QueryResultSet executeTaskInstanceDescQuery()
      throws ClientException
  {
    return executeDescQuery("TASK_DESC", "TASK");
  }

  /**
   * Executes the query for locale dependent task template properties.
   * 
   * @return the result list of locale dependent task template properties.
   * @throws ClientException
   */
  protected QueryResultSet executeTaskTemplateDescQuery()
      throws ClientException
  {
    return executeDescQuery("TASK_TEMPL_DESC", "TASK_TEMPL");
  }

  /**
   * Executes the query for locale dependent escalation instance properties.
   * 
   * @return the result list of locale dependent escalation instance properties.
   * @throws ClientException
   */
  protected QueryResultSet executeEscalationDescQuery()
      throws ClientException
  {
    return executeDescQuery("ESCALATION_DESC", "ESCALATION");
  }

  /**
   * Executes the query for locale dependent escalation template properties.
   * 
   * @return the result list of locale dependent escalation template properties.
   * @throws ClientException
   */
  protected QueryResultSet executeEscalationTemplateDescQuery()
      throws ClientException
  {
    return executeDescQuery("ESC_TEMPL_DESC", "ESC_TEMPL");
  }

  /**
   * Converts the QueryResultSet into a map object with entity IDs as keys and
   * {@link Desc} objects as values.
   * 
   * @param resultDesc
   *          the resultset to convert
   * @return the map of converted IDs and {@link Desc} objects.
   */
  protected Map getInstanceDescValues(QueryResultSet resultDesc)
  {
    return this.getDescValues(resultDesc, "instance");
  }

  /**
   * Converts the QueryResultSet into a map object with entity IDs as keys and
   * {@link Desc} objects as values.
   * 
   * @param resultDesc
   *          the resultset to convert
   * @return the map of converted IDs and {@link Desc} objects.
   */
  protected Map getTemplateDescValues(QueryResultSet resultDesc)
  {
    return this.getDescValues(resultDesc, "template");
  }

  /**
   * Get locale dependent property values from result set of type resultDesc. The
   * returned map contains the entity IDs as keys and {@link Desc} objects as
   * values. traceType can be "instance" or "template", locale dependent
   * properties
   * of task instances or templates.
   * 
   * @param resultDesc
   *          the result set of a locale dependent properties query
   * @param traceType
   *          the type name used in trace output
   * 
   * @return the map of converted IDs and {@link Desc} objects.
   */
  private Map getDescValues(QueryResultSet resultDesc, String traceType)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Size of " + traceType
          + " query result: " + resultDesc.size());
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Locale: "
          + getLocale().toString());
    }

    HashMap descEntries = new HashMap();

    // columns: 1 id, 2 DISPLAY_NAME, 3 DESCRIPTION, 4 LOCALE, 5 NAME
    String id = null;
    String locale = null;
    String tempLocale = null;
    String entryLocale = null;
    String tempName = null;
    String tempDisplayName = null;
    String tempDescription = null;
    boolean condition1, condition2, condition3;
    Desc entry = null;

    // getLocale() must not be null here. The substring(0, 2) below also assumes the locale string
    // has at least two characters.
    locale = getLocale().toString();

    while (resultDesc.next())
    {
      // Ids are converted to strings so that lookups use the OID's text form, which is the same
      // form used by the template caches.
      id = resultDesc.getOID(1).toString();
      entry = (Desc) descEntries.get(id);

      // Rows with a null LOCALE would throw at the equalsIgnoreCase calls below.
      tempLocale = resultDesc.getString(4);

      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "loop through locales for "
            + id + ": " + tempLocale);
      }

      // The name is read on every row but kept only from the first row of each id, because the
      // name does not depend on locale.
      tempName = resultDesc.getString(5);

      // If the entry is not in the map yet, create a new Desc and
      // set the
      // name. The name must be locale non-dependent.
      if (entry == null)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Initializing " + traceType
              + " name: " + tempName);
        }
        // Desc is an inner class, so every instance holds a reference to the enclosing query, and
        // so do the entries kept in the static caches.
        entry = new Desc();
        entry.setName(tempName);
        descEntries.put(id, entry);
      }

      entryLocale = entry.getLocale();

      // An exact match always overwrites, so "de_DE" wins over an earlier "de" or "default" row.
      // Any later row that also satisfies one of these conditions for the same id overwrites
      // again.
      condition1 = tempLocale.equalsIgnoreCase(locale);
      // The "default" row is taken only while the entry has no locale yet. It therefore never
      // replaces a language or exact match, whatever order the rows arrive in.
      condition2 = ((entryLocale == null) && ("default".equals(tempLocale)));
      // Example with the query locale "de_DE": the entry already holds "de", which has no
      // underscore, and the row's locale is "de". The row matches the first two characters of
      // "de_DE", so it overwrites the entry. An entry already holding "de_DE" is never replaced by
      // "de".
      condition3 = (((entryLocale == null)
          || (entryLocale.indexOf('_') <= -1))
          && (tempLocale.length() == 2) && (tempLocale
          .equalsIgnoreCase(locale
              .substring(0, 2))));

      // Overwrite the entry if the row's locale matches the locale exactly,
      // if the entry has no locale yet and the row has the default locale,
      // or if the entry has no locale or one without country and the row's locale
      // matches the language. The locale matches case insensitive.
      if (condition1 || condition2 || condition3)
      {
        // Overwrite this results entry
        tempDisplayName = resultDesc
            .getString(2);
        tempDescription = resultDesc
            .getString(3);

        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Overwriting " + traceType
              + " data " + " -> locale: " + tempLocale + ", displayName: "
              + tempDisplayName + ", description: " + tempDescription);
        }

        entry.setLocale(tempLocale);
        entry.setDisplayName(tempDisplayName);
        entry.setDescription(tempDescription);
      }
    }

    return descEntries;
  };

  // -----------------------------------------------------------------------
  // Filter attribute access section
  // -----------------------------------------------------------------------

  public TaskTemplateFilterAttributes getTaskTemplateFilterAttributes()
  {
    return (TaskTemplateFilterAttributes) getQueryAttributes()
        .getFilterAttributes(TaskTemplateFilterAttributes.TYPE);
  }

  public TaskInstanceFilterAttributes getTaskInstanceFilterAttributes()
  {
    return (TaskInstanceFilterAttributes) getQueryAttributes()
        .getFilterAttributes(TaskInstanceFilterAttributes.TYPE);
  }

  public EscalationFilterAttributes getEscalationFilterAttributes()
  {
    return (EscalationFilterAttributes) getQueryAttributes()
        .getFilterAttributes(EscalationFilterAttributes.TYPE);
  }

  public WorkItemFilterAttributes getWorkItemAdministrationFilterAttributes()
  {
    return (WorkItemFilterAttributes) getQueryAttributes()
        .getFilterAttributes(WorkItemFilterAttributes.TYPE);
  }

  // -----------------------------------------------------------------------
  // Data object section
  // -----------------------------------------------------------------------

  /**
   * Value object for handling locale dependent properties from database queries.
   */
  protected class Desc
  {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006.\n\n";

    // property locale
    private String locale = null;

    // property name
    private String name = null;

    // property displayName
    private String displayName = null;

    // property description
    private String description = null;

    /**
     * Constructs the Desc object without initializing the fields.
     */
    public Desc()
    {
      super();
    }

    /**
     * Constructs the Desc with given locale, name, displayName and description.
     * 
     * @param locale
     *            The locale of task template description to be used.
     * @param name
     *            The name to be used.
     * @param displayName
     *            The display name to be used.
     * @param description
     *            The task template description to be used.
     */
    public Desc(String locale, String name, String displayName,
        String description)
    {
      super();
      this.locale = locale;
      this.name = name;
      this.displayName = displayName;
      this.description = description;
    }

    /**
     * Return this object as text for printing.
     */
    public String toString()
    {

      StringBuffer result = new StringBuffer(75);

      result.append("Locale = " + getLocale());

      result.append(", Name = " + getName());
      result.append(", DisplayName = " + getDisplayName());
      result.append(", Description = " + getDescription());

      result.append("\n");
      return result.toString();
    }

    public String getLocale()
    {
      return locale;
    }

    public void setLocale(String locale)
    {
      this.locale = locale;
    }

    public String getName()
    {
      return name;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public String getDisplayName()
    {
      return displayName;
    }

    public void setDisplayName(String displayName)
    {
      this.displayName = displayName;
    }

    public String getDescription()
    {
      return description;
    }

    public void setDescription(String description)
    {
      this.description = description;
    }
  }

  /**
   * Value object for handling locale dependent properties from database queries.
   */
  protected class DescInstanceAndTemplate
  {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006.\n\n";

    // instance locale
    private String instanceLocale = null;

    // instance name
    private String instanceName = null;

    // instance displayName
    private String instanceDisplayName = null;

    // instance description
    private String instanceDescription = null;

    // template locale
    private String templateLocale = null;

    // template name
    private String templateName = null;

    // template displayName
    private String templateDisplayName = null;

    // template description
    private String templateDescription = null;

    /**
     * Constructs the object with given instance and template Desc objects.
     */
    public DescInstanceAndTemplate(Desc instanceDesc, Desc templateDesc)
    {
      // Either Desc may be null; the matching fields then stay null and the resolved getters fall
      // back.
      super();
      if (instanceDesc != null)
      {
        instanceLocale = instanceDesc.getLocale();
        instanceName = instanceDesc.getName();
        instanceDisplayName = instanceDesc.getDisplayName();
        instanceDescription = instanceDesc.getDescription();
      }
      if (templateDesc != null)
      {
        templateLocale = templateDesc.getLocale();
        templateName = templateDesc.getName();
        templateDisplayName = templateDesc.getDisplayName();
        templateDescription = templateDesc.getDescription();
      }
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, this.toString());
      }
    }

    /**
     * Return this object as text for printing.
     */
    public String toString()
    {
      StringBuffer result = new StringBuffer(75);

      result.append("\nInstance data: ");
      result.append("locale = " + this.getInstanceLocale());
      result.append(", name = " + this.getInstanceName());
      result.append(", displayName = " + this.getInstanceDisplayName());
      result.append(", description = " + this.getInstanceDescription());

      result.append("\nTemplate data: ");
      result.append("locale = " + this.getTemplateLocale());
      result.append(", name = " + this.getTemplateName());
      result.append(", displayName = " + this.getTemplateDisplayName());
      result.append(", description = " + this.getTemplateDescription());

      result.append("\n");
      return result.toString();
    }

    public String getInstanceLocale()
    {
      return instanceLocale;
    }

    /**
     * <p>
     * Gets the resolved value of instance displayName.
     * If the instance displayName is null, the template displayName,
     * the instance name or the template name is returned, in this order,
     * or an empty string if none is set.
     * </p>
     */
    public String getResolvedInstanceDisplayName()
    {
      // The fallback order is instance display name, template display name, instance name,
      // template name, then "". Only null triggers a fallback; an empty string is returned as it
      // is.
      if (instanceDisplayName != null)
      {
        return instanceDisplayName;
      }
      else if (templateDisplayName != null)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No displayName, using template displayName as displayName: "
                  + templateDisplayName);
        }
        return templateDisplayName;
      }
      else if (instanceName != null)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No displayName, using instance name as displayName: "
                  + instanceName);
        }
        return instanceName;
      }
      else if (templateName != null)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No displayName, using template name as displayName: "
                  + templateName);
        }
        return templateName;
      }
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
            "No displayName, returning empty string");
      }

      return "";
    }

    public String getInstanceName()
    {
      return instanceName;
    }

    public String getInstanceDisplayName()
    {
      return instanceDisplayName;
    }

    /**
     * <p>
     * Gets the resolved value of instance description.
     * If the instance description is null, the template
     * description is returned, or an empty string if that
     * is not set either.
     * <p>
     */
    public String getResolvedInstanceDescription()
    {
      // Instance descriptions never fall back to a name, only to the template description, then to
      // "".
      if (instanceDescription != null)
      {
        return instanceDescription;
      }
      else if (templateDescription != null)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No description, using template description as description: "
                  + templateDescription);
        }
        return templateDescription;
      }

      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
            "No description, returning empty string");
      }

      return "";
    }

    public String getInstanceDescription()
    {
      return instanceDescription;
    }

    public String getTemplateLocale()
    {
      return templateLocale;
    }

    /**
     * Gets the resolved value of template displayName.
     */
    public String getResolvedTemplateDisplayName()
    {
      // Template display names fall back only to the template name, never to instance data.
      if (templateDisplayName != null)
      {
        return templateDisplayName;
      }
      else if (templateName != null)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No displayName, using name as displayName: " + templateName);
        }
        return templateName;
      }
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
            "No displayName, returning empty string");
      }
      return "";
    }

    public String getTemplateName()
    {
      return templateName;
    }

    public String getTemplateDisplayName()
    {
      return templateDisplayName;
    }

    public String getTemplateDescription()
    {
      return templateDescription;
    }
  }

  /**
   * <p>
   * Checks if the descriptions must be queried for
   * task templates based on already cached task template
   * descriptions.
   * </p>
   * <p>
   * If the next task template description is already
   * cached for the given locale, no query will
   * be needed to determine the description.
   * </p>
   * 
   * @param tktid
   *          the task template id
   */
  protected void checkDescCacheForTaskTemplate(String tktid)
  {
    // The flag is only raised, never cleared, here. A single uncached template in the result set
    // is enough to require the description query.
    if (!queryForTaskTemplateDesc
        && T_TEMP_DESC_CACHE.get(getLocale().toString() + ""
            + tktid) == null)
    {
      queryForTaskTemplateDesc = true;
    }
  }

  /**
   * @return whether task template descriptions are queried or
   *         not
   */
  protected boolean getQueryForTaskTemplateDesc()
  {
    return queryForTaskTemplateDesc;
  }

  /**
   * 
   * Return a task template description from cache for the given locale
   * and task template id.
   * 
   * @param tktid
   *          the task template id
   * @return Desc
   */
  protected Desc getTaskTemplateDescriptionFromCache(String tktid)
  {
    Desc result = null;
    // The key depends on the current locale, so changing the locale with setLocale makes earlier
    // cache entries unreachable for this query.
    Object tempDesc = T_TEMP_DESC_CACHE.get(getLocale().toString()
        + ""
        + tktid);
    if (tempDesc == null)
    {
      return null;
    }

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Returning task template description from cache: " + tktid
              + " >> " + tempDesc.toString());
    }
    result = (Desc) tempDesc;

    return result;
  }

  /**
   * <p>
   * Adds a task template description to the cache for the given tktid.
   * See getTaskTemplateDescriptionFromCache.
   * </p>
   * 
   * @param tktid
   *          the task template id
   * @param description
   *          the Desc for the description of the task template
   * 
   */
  protected void addTaskTemplateDescriptionToCache(String tktid, Desc description)
  {
    if (BPCClientTrace.isTracing && description != null)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Added task template description to cache: " + tktid + " >> "
              + description.toString());
    }
    // A null description is stored too. A later lookup then returns null and is treated as
    // uncached.
    T_TEMP_DESC_CACHE.put(getLocale().toString() + ""
        + tktid,
        description);
  }

  /**
   * <p>
   * Checks if the descriptions must be queried for
   * escalation templates based on already cached escalation template
   * descriptions.
   * </p>
   * 
   * @param esctid
   *          the escalation template id
   */
  protected void checkDescCacheForEscTemplate(String esctid)
  {
    // Unlike the task template flag, this one is never reset to false in the shown code, so it
    // stays true after construction and the cache check has no effect.
    if (!queryForEscTemplateDesc
        && E_TEMP_DESC_CACHE.get(getLocale().toString() + ""
            + esctid) == null)
    {
      queryForEscTemplateDesc = true;
    }
  }

  /**
   * @return whether escalation template descriptions are queried or
   *         not
   */
  protected boolean getQueryForEscTemplateDesc()
  {
    return queryForEscTemplateDesc;
  }

  /**
   * 
   * Return an escalation template description from cache for the given locale
   * and escalation template esctid.
   * 
   * @param esctid
   *          the escalation template esctid
   * 
   * @return Desc
   */
  protected Desc getEscTemplateDescriptionFromCache(String esctid)
  {
    Desc result = null;
    Object tempDesc = E_TEMP_DESC_CACHE.get(getLocale().toString()
        + ""
        + esctid);
    if (tempDesc == null)
    {
      return null;
    }

    if (BPCClientTrace.isTracing && tempDesc != null)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Returning escalation template description from cache: " + esctid
              + " >> " + tempDesc.toString());
    }
    result = (Desc) tempDesc;

    return result;
  }

  /**
   * <p>
   * Adds a escalation template description to the cache for the given esctid.
   * See getEscTemplateDescriptionFromCache.
   * </p>
   * 
   * @param esctid
   *          the escalation template id
   * @param description
   *          the Desc for the description of the escalation template
   * 
   */
  protected void addEscTemplateDescriptionToCache(String esctid, Desc description)
  {
    if (BPCClientTrace.isTracing && description != null)
    {
      if (description != null)
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
            "Added escalation template description to cache: " + esctid + " >> "
                + description.toString());
      }
    }

    E_TEMP_DESC_CACHE.put(getLocale().toString() + ""
        + esctid,
        description);
  }

}
