package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.bean.QueryPropertyBean;
import com.ibm.bpc.clientcore.exception.QueryTableAttributeMissingException;
import com.ibm.bpc.clientcore.exception.QueryTableAttributesMissingException;
import com.ibm.bpc.clientcore.exception.QueryTableMissingException;
import com.ibm.bpc.clientcore.query.BPCQueryCustomPropertyHelper;
import com.ibm.bpc.clientcore.query.BPCQueryPropertyHelper;
import com.ibm.bpc.clientcore.query.BPCQueryQueryPropertyHelper;
import com.ibm.bpc.clientcore.query.BPCQueryQueryTableHelper;
import com.ibm.bpc.clientcore.query.QueryParameterDefinitions;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQueryAttributes;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Attributes used to generate the query statement.
 */
public abstract class BPCQueryAttributes {
    public final static String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2007, 2010.\n\n"; //$NON-NLS-1$

    private String entityType = null;
    // table for queries without using query table
    private String tableName = null;
    // column name for queries without using query table
    private String idColumnName = null;
    // execute query methods as user
    private Boolean adminAsUser = null;
    // select columns
    private List<ColumnInfo> columnInfoList = null;
    // maximum list threshold
    private String listRows = null;
    // filter conditions
    private Map<String, BPCQueryFilterAttributes> filterAttributes = new HashMap<String, BPCQueryFilterAttributes>();
    /*
     * Mapping of BPC database tables to query table qualifiers
     */
    private static Map<String, String> table2QTQualifier;
    static {
        // Keys end with a dot so that a lookup of "TABLE." matches a whole qualifier and not just
        // a prefix of a longer table name.
        table2QTQualifier = new HashMap<String, String>();
        table2QTQualifier.put("PROCESS_INSTANCE.", "PI_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("PROCESS_TEMPLATE.", "PT_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("ACTIVITY.", "AI_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("TASK.", "TI_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("TASK_DESC.", "TI_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("TASK_TEMPL.", "TT_"); //$NON-NLS-1$ //$NON-NLS-2$
        // Only this mapping keeps a dot in its query table qualifier. The others join the column
        // name with an underscore.
        table2QTQualifier.put("WORK_ITEM.", "WI."); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("ESCALATION.", "ES_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("ESCALATION_DESC.", "ES_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("ESCALATION_TEMPL.", "ET_"); //$NON-NLS-1$ //$NON-NLS-2$
        table2QTQualifier.put("ESC_TEMPL.", "ET_"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static String getAttributePrefix(String tabName) {
        // The dot is added here because the map keys carry a trailing dot. Returns null for any
        // table that is not mapped.
        return table2QTQualifier.get(tabName + ".");
    }

    // add column for custom property
    private List<CustomPropertyBean> customProperties = null;
    // add column for query property
    private List<QueryPropertyBean> queryProperties = null;
    // sort elements
    private List<OrderInfo> orderInfoList = null;
    // select and where clause of query statement
    private String selectClause = null;
    private String whereClause = null;
    // order clause of query statement (order by), a list of sort elements separated by commas
    private String orderClause = null;
    // the maximum number of rows which will be retrieved by the query, default is null
    private Integer threshold = null;

    // variables to store some helper information
    private String currentUser = null;
    private boolean isSystemAdmin = false;
    private boolean isSystemMonitor = false;
    private Locale locale = Locale.getDefault();

    // flag to indicate whether this entity type supports custom properties
    private boolean supportsCustomProperties = false;
    // flag to indicate whether this entity type supports query properties
    private boolean supportsQueryProperties = false;

    // query property helper classes
    private BPCQueryPropertyHelper customPropertyHelper = null;
    private BPCQueryPropertyHelper queryPropertyHelper = null;

    // the list of commands
    private List<CommandInfo> commandInfoList = new ArrayList<CommandInfo>();
    // flag to indicate whether this entity type supports the default command
    private boolean defaultCommandSetUsed = true;

    // query table helper class
    private BPCQueryQueryTableHelper queryTableHelper = null;

    /**
     * Constructor for queries without query table
     */
    public BPCQueryAttributes(String entityType, String tableName, String idColumnName) {
        this.entityType = entityType;
        this.tableName = tableName;
        this.idColumnName = idColumnName;
    }

    /**
     * Constructor for queries without query table
     */
    public BPCQueryAttributes(String entityType, String tableName, String idColumnName, boolean supportsCustomProperties) {
        this(entityType, tableName, idColumnName);
        this.supportsCustomProperties = supportsCustomProperties;
    }

    /**
     * Constructor for queries without query table
     */
    public BPCQueryAttributes(String entityType, String tableName, String idColumnName, boolean supportsCustomProperties, boolean supportsQueryProperties) {
        this(entityType, tableName, idColumnName, supportsCustomProperties);
        this.supportsQueryProperties = supportsQueryProperties;
    }

    /**
     * Constructor for queries using query tables
     */
    public BPCQueryAttributes(String entityType, Map<String, String> columns) {
        // The columns map is ignored, and the table and ID column stay null for query table use.
        this(entityType, null, null);
    }

    /**
     * Used by getCopy to get an instance of the specific subclass.
     */
    protected abstract BPCQueryAttributes getNewInstance();

    /**
     * Get a copy of the attributes.
     * 
     * @return the copy of the attributes
     */
    public BPCQueryAttributes getCopy() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry("Entity type: " + this.entityType); //$NON-NLS-1$
        // The subclass supplies a fresh instance through getNewInstance. The fields are then
        // copied one by one.
        BPCQueryAttributes copy = getNewInstance();

        copy.setAdminAsUser(getAdminAsUser());
        if (getColumnInfoList() != null) {
            // Lists are copied shallowly, so the elements stay shared with the original. Setting
            // them also clears the copy's property helpers.
            copy.setColumnInfoList(new ArrayList<ColumnInfo>(getColumnInfoList()));
        }
        if (getCommandInfoList() != null) {
            copy.setCommandInfoList(new ArrayList<CommandInfo>(getCommandInfoList()));
        }
        copy.setDefaultCommandSetUsed(isDefaultCommandSetUsed());
        if (getListRows() != null) {
            copy.setListRows(new String(getListRows()));
        }
        Iterator<String> allFilterAttrsIter = getAllFilterAttributes().keySet().iterator();
        while (allFilterAttrsIter.hasNext()) {
            String type = allFilterAttrsIter.next();
            // Filters are copied deeply. setFilterAttributes binds each copy to the new attributes
            // object.
            copy.setFilterAttributes(getFilterAttributes(type).getCopy());
        }
        if (getCustomProperties() != null) {
            copy.setCustomProperties(new ArrayList<CustomPropertyBean>(getCustomProperties()));
        }
        if (getQueryProperties() != null) {
            copy.setQueryProperties(new ArrayList<QueryPropertyBean>(getQueryProperties()));
        }
        if (getOrderInfoList() != null) {
            copy.setOrderInfoList(new ArrayList<OrderInfo>(getOrderInfoList()));
        }
        if (selectClause != null) {
            copy.selectClause = new String(selectClause);
        }
        if (whereClause != null) {
            copy.whereClause = new String(whereClause);
        }
        if (orderClause != null) {
            copy.orderClause = new String(orderClause);
        }
        if (getThreshold() != null) {
            copy.setThreshold(new Integer(getThreshold().intValue()));
        }
        if (this.queryTableHelper != null) {
            // The helper is copied after the lists on purpose: setColumnInfoList and
            // setOrderInfoList reset only the property helpers, not this one.
            copy.queryTableHelper = this.queryTableHelper.getCopy();
        }
        copy.currentUser = currentUser;
        copy.isSystemAdmin = isSystemAdmin;
        copy.isSystemMonitor = isSystemMonitor;
        // The property helpers are not copied. The copy needs initializeHelpers before any call
        // that asserts an initialized helper.
        copy.locale = locale;
        copy.supportsCustomProperties = supportsCustomProperties;
        copy.supportsQueryProperties = supportsQueryProperties;
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
        return copy;
    }

    /**
     * Get the whereClause which is generated from all set filter attributes.
     * 
     * @return whereClause The where clause generated from the current settings of the filter attributes.
     */
    public String getWhereCondition() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry("Entity type: " + this.entityType); //$NON-NLS-1$

        StringBuffer whereClause = new StringBuffer(75);
        // The filter for this entity's own type comes first and is read without a null check. It
        // must be registered whenever any filter exists.
        if (this.getAllFilterAttributes().size() > 0) {
            String type = getEntityType();
            // first, add its own attributes
            whereClause.append(getFilterAttributes(type).getWhereCondition());
            // second, add all attributes of the related / associated types
            Iterator<String> allFilterAttrsIter = getAllFilterAttributes().keySet().iterator();
            while (allFilterAttrsIter.hasNext()) {
                String otherType = allFilterAttrsIter.next();
                // Filters of the other types are joined with AND, and only when they carry
                // attributes. This keeps empty conditions out of the clause.
                if (!type.equals(otherType)) {
                    BPCQueryFilterAttributes filters = getFilterAttributes(otherType);
                    if (filters.hasAttributes()) {
                        QueryUtils.addConditionToWhereClause(whereClause, "AND", filters.getWhereCondition()); //$NON-NLS-1$
                    }
                }
            }
        }
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit("Entity type: " + this.entityType + " - where " + whereClause); //$NON-NLS-1$ //$NON-NLS-2$

        return whereClause.toString();
    }

    /**
     * Method to get the entity type.
     * 
     * @return The entity type.
     */
    public String getEntityType() {
        return entityType;
    }

    public String getIdColumnName() {
        return idColumnName;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean getAdminAsUser() {
        if (adminAsUser != null)
            return adminAsUser.booleanValue();
        else
            return false;
    }

    public void setAdminAsUser(boolean adminAsUser) {
        // false is stored as null, so a copy or a trace shows null and not false.
        if (adminAsUser)
            this.adminAsUser = new Boolean(true);
        else
            this.adminAsUser = null;
    }

    public void setAdminAsUser(String adminAsUser) {
        // Only a case-insensitive "true" sets the flag. Anything else, null included, clears it.
        if (adminAsUser != null && "true".equalsIgnoreCase(adminAsUser)) { //$NON-NLS-1$
            this.adminAsUser = new Boolean(true);
        } else
            this.adminAsUser = null;
    }

    public boolean getUseQueryAll() {
        // The query-all mode is used only for administrators or monitors who did not ask to run
        // the query as a plain user.
        return !(getAdminAsUser()) && (isSystemAdmin() || isSystemMonitor());
    }

    /**
     * Get the columnInfoList. It specifies the columns (attribute names) which should be retrieved by the query.
     * 
     * @return The columnInfoList.
     */
    public List<ColumnInfo> getColumnInfoList() {
        return columnInfoList;
    }

    /**
     * Set the columnInfoList. It stores the columns (attribute names) which should be retrieved by the query.
     * 
     * @param columnInfoList The columnInfoList to set. The list of the columns as strings (attribute names).
     */
    public void setColumnInfoList(List<ColumnInfo> columnInfoList) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Setting columnInfo list: " + columnInfoList); //$NON-NLS-1$
        this.columnInfoList = columnInfoList;
        // A new column list drops any cached select clause. It also drops the property helpers,
        // which must then be initialized again. A null list changes neither.
        if (columnInfoList != null) {
            this.selectClause = null;
            resetPropertyHelpers();
        }
    }

    /**
     * Set the column info list. This takes columns whether they are attributes of the entity table a mapped with the
     * query table.
     * 
     * @param columnsList
     * @param requiredColumns
     * @throws QueryTableMissingException
     * @throws QueryTableAttributeMissingException
     * @throws QueryTableAttributesMissingException
     * @throws ClientException
     */
    public void setColumnInfoListPredefined(List<ColumnInfo> columnsList, List<String> requiredColumns) throws QueryTableMissingException, QueryTableAttributeMissingException,
            QueryTableAttributesMissingException, ClientException {
        // The query table path needs a query table helper with a name. It maps the entity property
        // names to query table columns first.
        if (getQueryTableName() != null) {
            setColumnInfoListMappedToQT(columnsList);
            setRequiredColumnsMappedToQT(requiredColumns);
        } else {
            setColumnInfoList(columnsList);
        }

    }

    /**
     * Get the maximum number of list rows which can be retrieved by this query.
     * 
     * @return The maximum number of list rows which can be retrieved by this query.
     */
    public String getListRows() {
        return listRows;
    }

    /**
     * Set the maximum number of list rows which can be retrieved by this query.
     * 
     * @param listRows The maximum number of list rows which can be retrieved by this query.
     */
    public void setListRows(String listRows) {
        this.listRows = listRows;
    }

    public List<CustomPropertyBean> getCustomProperties() {
        return this.customProperties;
    }

    public void setCustomProperties(List<CustomPropertyBean> customProperties) {
        this.customProperties = customProperties;
        // reset the custom property helper
        if (customProperties != null && customProperties.size() > 0)
            resetCustomPropertyHelper();
    }

    public List<QueryPropertyBean> getQueryProperties() {
        return this.queryProperties;
    }

    public void setQueryProperties(List<QueryPropertyBean> queryProperties) {
        this.queryProperties = queryProperties;
        // reset the query property helper
        if (queryProperties != null && queryProperties.size() > 0)
            resetQueryPropertyHelper();
    }

    /**
     * Set the filter attributes. For each type of filters there is one BPCQueryFilterAttributes class.
     * 
     * @param filterAttributes The filterAttributes to set
     */
    public void setFilterAttributes(BPCQueryFilterAttributes filterAttributes) {
        if (filterAttributes != null) {
            // A filter without a type is not stored, yet it still clears the explicit where
            // clause.
            if (filterAttributes.getType() != null) {
                filterAttributes.setQueryAttributes(this);
                this.filterAttributes.put(filterAttributes.getType(), filterAttributes);
            }
            resetWhereClause();
        }
    }

    /**
     * Get the filter attributes for an entity type (like ProcessTemplate).
     * 
     * @param type The entity type identifier (see BPCQueryFilterAttributes).
     * @return The filterAttributes for this entity type.
     */
    public BPCQueryFilterAttributes getFilterAttributes(String type) {
        return filterAttributes.get(type);
    }

    /**
     * Get all BPCQueryFilterAttributes of this query.
     * 
     * @return Map The filter attributes of query.
     */
    public Map<String, BPCQueryFilterAttributes> getAllFilterAttributes() {
        return filterAttributes;
    }

    /**
     * Reset all attributes of all filters in this object.
     */
    public void resetAllFilterAttributes() {
        Iterator<String> allFilterAttrsIter = getAllFilterAttributes().keySet().iterator();
        while (allFilterAttrsIter.hasNext()) {
            String type = allFilterAttrsIter.next();
            resetAllFilterAttributes(type);
        }
    }

    /**
     * Reset all attributes of a filter in this object.
     * 
     * @param type The entity type name of the filter to reset.
     */
    private void resetAllFilterAttributes(String type) {
        BPCQueryFilterAttributes filters = getFilterAttributes(type);
        if (filters != null) {
            filters.resetAllAttributes();
        }
    }

    /**
     * Reset all where condition attributes (filter arguments) of all filters in this object.
     */
    public void resetFilterAttributes() {
        Iterator<String> allFilterAttrsIter = getAllFilterAttributes().keySet().iterator();
        while (allFilterAttrsIter.hasNext()) {
            String type = allFilterAttrsIter.next();
            resetFilterAttributes(type);
        }
    }

    /**
     * Reset all where condition attributes (filter arguments) of a filter in this object.
     * 
     * @param type The entity type name of the filter to reset.
     */
    private void resetFilterAttributes(String type) {
        BPCQueryFilterAttributes filters = getFilterAttributes(type);
        if (filters != null) {
            filters.resetFilterAttributes();
        }
    }

    /**
     * Get the attribute identified by a filter name of a respective bean (entity type of the filter, for example
     * ProcessTemplate).
     * 
     * @param type The entity type identifier (see BPCQueryFilterAttributes).
     * @param filterName The name of the filter (see BPCQueryFilterAttributes).
     * @return Object The value of the corresponding filter triggered attribute.
     */
    public Object getFilterAttribute(String type, String filterName) {
        BPCQueryFilterAttributes filters = getFilterAttributes(type);
        if (filters == null)
            return null;
        else
            return filters.getAttribute(filterName);
    }

    /**
     * Set the attribute identified by a filter name of a respective bean (entity type of the filter, for example
     * ProcessTemplate).
     * 
     * @param type The entity type identifier (see BPCQueryFilterAttributes).
     * @param filterName The name of the filter (see BPCQueryFilterAttributes).
     * @param value The value of the corresponding filter triggered attribute.
     */
    public void setFilterAttribute(String type, String filterName, Object value) {
        BPCQueryFilterAttributes filters = getFilterAttributes(type);
        // The filter type must already be registered through setFilterAttributes.
        Assert.assertion(filters != null, "No attributes for type " + type); //$NON-NLS-1$
        filters.setAttribute(filterName, value);
    }

    /**
     * Strip the attributes of all filters in this object.
     */
    public void stripAttributes() {
        Iterator<String> allFilterAttrsIter = getAllFilterAttributes().keySet().iterator();
        while (allFilterAttrsIter.hasNext()) {
            String type = allFilterAttrsIter.next();
            // Every registered filter is assumed to be non-null.
            getFilterAttributes(type).stripAttributes();
        }
    }

    /**
     * Set the order clause.
     * 
     * @param orderClause The order-clause
     */
    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    /**
     * Prepare query to resolve prefixes of query table attributes in order clause
     * 
     * @param orderClause The order-clause
     */
    public void setQTOrderClause(String orderClause) {
        if (orderClause != null) {
            // Table qualifiers in the explicit clause are rewritten into query table qualifiers
            // once, when the clause is set.
            this.orderClause = getQTString(orderClause);
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "QT order clause: " + this.orderClause); //$NON-NLS-1$
        } else {
            this.orderClause = orderClause;
        }
    }

    /**
     * Get the order clause.
     * 
     * @return The order clause.
     */
    public String getOrderClause() {
        if (orderClause != null) {

            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "Explicit order clause: " + orderClause); //$NON-NLS-1$
        } else {
            // The generated clause is cached in the field, so later changes reach it only after
            // setOrderInfoList has reset it. If nothing can be generated, it stays null and the
            // clause is rebuilt on each call.
            orderClause = createOrderClause();
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "Generated order clause: " + orderClause); //$NON-NLS-1$
        }
        return orderClause;
    }

    /**
     * Check if the query has an order clause.
     * 
     * @return True if there is a orderClause.
     */
    public boolean hasOrderClause() {
        return (orderClause != null);
    }

    /**
     * Generate the order clause.
     * 
     * @return The order clause.
     */
    private String createOrderClause() {
        StringBuffer orderClause = null;

        // where do we have sort elements
        if (orderInfoList != null) {
            int infoSize = orderInfoList.size();
            Map<String, String> orderColumnsMap = getOrderColumnsMap();
            // check for query table table query
            String queryTableName = getQueryTableName();
            List<String> orderColumns = null;
            for (int i = 0; i < infoSize; i++) {
                // get the propertyName from an order info element
                OrderInfo orderInfo = orderInfoList.get(i);
                String propertyName = orderInfo.getPropertyName();
                // default case: every order info element refers to one single column
                String orderColumnName = propertyName;
                // With a query table the property names are already query table columns, because
                // setOrderInfoListPredefined maps them. The entity mapping is used only for plain
                // table queries.
                if (queryTableName == null) {
                    orderColumnName = orderColumnsMap.get(propertyName);
                }
                // A fresh list is made for each sort element. This keeps extra tie-break columns
                // out of the following elements.
                orderColumns = new ArrayList<String>();
                if (orderColumnName != null) {
                    orderColumns.add(orderColumnName);
                    // a display name sort also sorts by the functional name of the template
                    if (this instanceof ProcessTemplateQueryAttributes && propertyName.contains("displayName")) { //$NON-NLS-1$
                        // The added tie-break column can be null when the map has no "name" entry.
                        // In that case orderColumn.toString() below throws.
                        orderColumns.add(orderColumnsMap.get("name")); //$NON-NLS-1$
                    }

                    if (this instanceof ProcessInstanceQueryAttributes && propertyName.contains("processTemplateDisplayName")) { //$NON-NLS-1$
                        orderColumns.add(orderColumnsMap.get("processTemplateName")); //$NON-NLS-1$
                    }
                    if (this instanceof ActivityInstanceQueryAttributes && propertyName.contains("processTemplateDisplayName")) { //$NON-NLS-1$ 
                        orderColumns.add(orderColumnsMap.get("processTemplateName")); //$NON-NLS-1$
                    }

                } else {
                    // propertyName is not a direct attribute of respective entity
                    // => check for custom and query properties
                    orderColumns = getCustomPropertyOrderValueColumnNames(orderInfo);
                    if (orderColumns == null) {
                        orderColumns = getQueryPropertyOrderValueColumnNames(orderInfo);
                    }
                    if (orderColumns == null) {
                        if (BPCClientTrace.isTracing)
                            BPCClientTrace.trace(TraceLogger.LEVEL_FINE, "Tried to use: " + orderInfo.getPropertyName() + " as order element, which is not valid for this query!"); //$NON-NLS-1$ //$NON-NLS-2$
                        // An unknown sort property is skipped and is not treated as an error. The
                        // remaining elements still produce a clause.
                        continue; // goto next orderInfo element
                    }
                }
                // distinguish between orderInfos with asc / dsc
                String orderDirection = null;
                // Only descending elements get a direction. Ascending ones rely on the database
                // default, so the clause reads "COL" for them and "COL DESC" for descending ones.
                if (orderInfo.isDescending())
                    orderDirection = orderInfo.getDirection();
                if (orderColumns != null) {
                    if (BPCClientTrace.isTracing)
                        BPCClientTrace.trace(TraceLogger.LEVEL_FINE, "Order columns for " + propertyName + ": " + orderColumns); //$NON-NLS-1$ //$NON-NLS-2$
                    // for query tables the order columns are also added to the required (selected) attributes
                    if (queryTableName != null) {
                        // For query tables, every sort column must also be selected, so it is
                        // registered as required.
                        queryTableHelper.addRequiredAttributes(orderColumns);
                    }
                    Iterator<String> columnsIter = orderColumns.iterator();
                    while (columnsIter.hasNext()) {
                        String orderColumn = columnsIter.next();
                        // add to order clause for query
                        orderClause = addOrderElement(orderClause, orderColumn.toString(), orderDirection);

                    }
                }
            }
        }
        return (orderClause != null ? orderClause.toString() : null);
    }

    /**
     * Adds an order element to the order clause buffer
     * 
     * @param orderClause the order clause buffer
     * @param orderColumn the name of the order column
     * @param orderDirection the order direction
     * @return the updated order clause buffer
     */
    private StringBuffer addOrderElement(StringBuffer orderClause, String orderColumn, String orderDirection) {
        if (orderClause == null)
            orderClause = new StringBuffer(orderColumn);
        else
            orderClause.append(", ").append(orderColumn); //$NON-NLS-1$

        if (orderDirection != null)
            orderClause.append(" ").append(orderDirection); //$NON-NLS-1$

        return orderClause;
    }

    /**
     * Set the sort elements for the query.
     * 
     * @param orderInfoList List of order information.
     */
    public void setOrderInfoList(List<OrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
        // A new sort list clears the cached select and order clauses, together with the property
        // helpers. A null list clears nothing.
        if (orderInfoList != null) {
            this.selectClause = null;
            this.orderClause = null;
            resetPropertyHelpers();
        }
    }

    /**
     * Sets the order info list, whether they are attributes of the entity table or mapped with the query table.
     * 
     * @param orderbyList
     * @throws QueryTableMissingException
     * @throws QueryTableAttributeMissingException
     * @throws QueryTableAttributesMissingException
     * @throws ClientException
     */
    public void setOrderInfoListPredefined(List<OrderInfo> orderbyList) throws QueryTableMissingException, QueryTableAttributeMissingException,
            QueryTableAttributesMissingException, ClientException {

        String querytablename = this.getQueryTableName();
        if (querytablename != null) {
            // For query tables the sort list is mapped to query table columns before it is stored.
            orderbyList = getQueryTableHelper().getQTOrderInfoList(orderbyList);
        }
        this.setOrderInfoList(orderbyList);
    }

    /**
     * Get the sort elements for the query.
     * 
     * @return The sort elements for the query.
     */
    public List<OrderInfo> getOrderInfoList() {
        return this.orderInfoList;
    }

    /**
     * Set the query where clause.
     * 
     * @param whereClause The other where clause.
     */
    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    /**
     * Get the query where clause.
     * 
     * @return The created where clause.
     */
    public String getWhereClause() {
        if (whereClause != null) {

            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "Explicit where clause: " + whereClause); //$NON-NLS-1$
            return whereClause;
        } else {
            // Without an explicit where clause, the clause is built again on each call and is not
            // cached.
            StringBuffer where = new StringBuffer(getWhereCondition());

            // where custom property
            if (hasWhereCustomProperties()) {
                // Custom and query property conditions are added after the filter conditions, and
                // both are joined with AND.
                QueryUtils.addConditionToWhereClause(where, "AND", getWhereClauseCustomProperties());
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added custom property where clause."); //$NON-NLS-1$
            }
            // where query property
            if (hasWhereQueryProperties()) {
                QueryUtils.addConditionToWhereClause(where, "AND", getWhereClauseQueryProperties());
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added query property where clause."); //$NON-NLS-1$
            }
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "Generated where clause: " + where.toString()); //$NON-NLS-1$
            return where.toString();
        }
    }

    /**
     * Resolve prefixes of query table attrubutes in where clause
     * 
     * @return Where clause
     */
    public String getQTWhereClause() {
        String whereClause = getWhereClause();
        // Null or empty where clauses are returned unchanged, without qualifier rewriting.
        if (whereClause != null && whereClause.length() > 0) {
            whereClause = getQTString(whereClause);
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "QT where clause: " + whereClause); //$NON-NLS-1$
        }
        return whereClause;
    }

    /**
     * Replace all database qualifier with query table qualifiers in a string.
     * 
     * @param clause
     * @return String
     */
    public String getQTString(String clause) {
        // Throws a NullPointerException when no queryTableHelper is set, because this check does
        // not test for a null helper.
        if (queryTableHelper.getQueryTableName() == null) {
            return clause;
        }
        if (clause == null || (clause.indexOf('.') == -1)) {
            return clause;
        }
        Iterator<Map.Entry<String, String>> qualifierIterator = table2QTQualifier.entrySet().iterator();
        while (qualifierIterator.hasNext()) {
            Map.Entry<String, String> entry = qualifierIterator.next();
            // Each key is replaced as literal text. No key ends another, so the order of the keys
            // does not matter.
            clause = clause.replace(entry.getKey(), entry.getValue());
            // Stops early once no dot is left, since every key needs a dot to match. A "WI."
            // replacement leaves a dot behind, so the loop goes on after it.
            if (clause.indexOf('.') == -1) {
                break;
            }
        }
        return clause;
    }

    /**
     * Check if the query has a where clause.
     * 
     * @return True if there is a whereClause.
     */
    public boolean hasWhereClause() {
        return (this.whereClause != null);
    }

    /**
     * Reset the explicit where clause.
     */
    public void resetWhereClause() {
        this.whereClause = null;
    }

    /**
     * Get a default select clause. Subclasses should provide their own select clause here.
     * 
     * @return A default select clause, or null.
     */
    protected String getSelectClauseDefault() {
        return null;
    }

    /**
     * Set the select clause. In general, the columns are added by using the setColumnInfoList method with a
     * corresponding list of attribute names as strings.
     * 
     * @param selectClause The other select clause.
     */
    public void setSelectClause(String selectClause) {
        this.selectClause = selectClause;
    }

    /**
     * Get the select clause.
     * 
     * @return The select clause.
     */
    public String getSelectClause() {
        String selectClause = null;
        if (this.selectClause != null) {
            selectClause = this.selectClause;
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "Explicit select clause: " + selectClause); //$NON-NLS-1$
            return selectClause;
        } else if (queryTableHelper != null && queryTableHelper.getQueryTableName() != null) {
            try {
                selectClause = getQTSelectClause();

            } catch (ClientException e) {
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
            }
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "QT select clause: " + selectClause); //$NON-NLS-1$
            return selectClause;
        } else {
            selectClause = getSelectClauseDefault();
            if (selectClause == null) {

                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "No explicit and no default select clause!"); //$NON-NLS-1$

            } else if (hasSelectCustomProperties() || hasSelectQueryProperties()) {
                StringBuffer select = new StringBuffer(selectClause);
                // add custom property columns
                if (hasSelectCustomProperties()) {
                    select = addSelectCustomProperties(select);
                    if (BPCClientTrace.isTracing)
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added custom property columns."); //$NON-NLS-1$
                }
                // add query property columns
                if (hasSelectQueryProperties()) {
                    select = addSelectQueryProperties(select);
                    if (BPCClientTrace.isTracing)
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added query property columns."); //$NON-NLS-1$
                }
                selectClause = select.toString();
            }
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.LEVEL_FINEST, "Generated select clause: " + selectClause); //$NON-NLS-1$
            return selectClause;
        }
    }

    /**
     * Internal method for query table puposes
     * 
     * @param columnList
     */
    public void setColumnInfoListMappedToQT(List<ColumnInfo> columnList) {
        Assert.assertion(queryTableHelper != null, "queryTableHelper is not set!"); //$NON-NLS-1$
        {
            for (int i = 0; i < columnList.size(); i++) {
                ColumnInfo columnInfo = columnList.get(i);
                // A column with no mapping passes a null query table attribute to the ColumnInfo.
                columnInfo.setQueryTableAttribute(getQTAttribute(columnInfo.getPropertyName()), queryTableHelper);

            }
        }
        setColumnInfoList(columnList);
    }

    /**
     * Internal method for query table purposes
     * 
     * @param columnList
     * @throws QueryTableMissingException
     * @throws ClientException
     */
    public void setRequiredColumnsMappedToQT(List<String> columnList) throws QueryTableMissingException, ClientException {
        // Duplicate query table columns collapse into one in this set.
        Set<String> QTColumnnList = new HashSet<String>(columnList.size());

        {
            for (int i = 0; i < columnList.size(); i++) {
                String propertyName = columnList.get(i);
                String QTAttribute = getQTAttribute(propertyName);

                // Every required property must map to a query table column. An unmapped one fails
                // the assertion.
                Assert.assertion(QTAttribute != null, "No DB mapping mapping found for property " + propertyName); //$NON-NLS-1$
                QTColumnnList.add(QTAttribute);
            }
        }
        queryTableHelper.setRequiredAttributes(QTColumnnList);
    }

    /**
     * Internal method for query table purposes
     * 
     * @return The select clause.
     * @throws QueryTableMissingException
     * @throws ClientException
     */
    public String getQTSelectClause() throws QueryTableMissingException, ClientException {

        Assert.assertion(queryTableHelper != null, "queryTableHelper is not set!"); //$NON-NLS-1$

        if (columnInfoList != null) {
            int attributesize = columnInfoList.size();
            String selectClause = null;
            // Building the order clause first adds the sort columns to the helper's required
            // attributes, so the next lines also select them. It runs only once, because
            // getOrderClause caches a clause that is not null.
            getOrderClause();
            // add sort attribut
            Set<String> requiredAttributes = queryTableHelper.getRequiredAttributes();
            if (requiredAttributes != null) {
                attributesize += requiredAttributes.size();
            }
            // A set removes duplicates between the required and the listed columns. Its order is
            // not defined, so the column order of the select clause can change from run to run.
            Set<String> columnList = new HashSet<String>(attributesize);

            if (requiredAttributes != null) {
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.LEVEL_FINE, "Add require columns to select clause " + requiredAttributes); //$NON-NLS-1$
                columnList.addAll(requiredAttributes);
            }

            for (int i = 0; i < columnInfoList.size(); i++) {
                ColumnInfo columnInfo = columnInfoList.get(i);
                columnList.add(columnInfo.getPropertyName());
            }

            if (columnList.size() > 0) {
                StringBuffer selectclausebuff = new StringBuffer(150);
                Iterator<String> itr = columnList.iterator();
                if (itr.hasNext()) {
                    selectclausebuff.append(itr.next());
                }
                while (itr.hasNext()) {

                    selectclausebuff.append(", ");
                    selectclausebuff.append(itr.next());

                }
                selectClause = selectclausebuff.toString();

                // The result is cached as an explicit select clause. Later calls to
                // getSelectClause return it without asking the query table helper again.
                setSelectClause(selectClause);
                return selectClause;
            }

        }
        // Returns null when there is no column list or no column at all.
        return null;
    }

    /**
     * Internal method for query table purposes
     * 
     * @param entityfield
     * @return query table table attribute
     */
    private String getQTAttribute(String entityfield) {

        String queryfield = getOrderColumnsMap().get(entityfield);
        if (queryfield == null) {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.entry("DB Attribute for " + entityfield + " not found: ");

            return null;
        }

        // Only the text up to and including the first dot is the table qualifier; it must match a
        // key of table2QTQualifier exactly. A column with no dot gives an empty qualifier, because
        // indexOf returns -1 and substring(0, 0) is empty.
        String dbqualifier = queryfield.substring(0, queryfield.indexOf('.') + 1);
        if (dbqualifier == null || dbqualifier.length() == 0) {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.entry("TableQualifier for " + queryfield + " not found: ");

            return null;
        }
        String qtqualifier = table2QTQualifier.get(dbqualifier);
        if (qtqualifier == null) {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.entry("QTQualifier for " + dbqualifier + " not found: ");

            return null;
        }

        // replaceFirst reads the qualifier as a regular expression, so its dot matches any
        // character. Replacement happens at the start of the column name, where the qualifier was
        // cut from. For example, "TASK.NAME" with "TI_" gives "TI_NAME".
        return queryfield.replaceFirst(dbqualifier, qtqualifier);
    }

    /**
     * Check if the query has a select clause.
     * 
     * @return True if there is a selectClause.
     */
    public boolean hasSelectClause() {
        return (this.selectClause != null);
    }

    /**
     * Set the threshold.
     * 
     * @param threshold The value for threshold.
     */
    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    /**
     * Get the threshold.
     * 
     * @return The threshold.
     */
    public Integer getThreshold() {
        return this.threshold;
    }

    /**
     * Get the current user.
     * 
     * @return The current user.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Get the current user,Admin indicator.
     * 
     * @return The current user,Admin indicator.
     */
    public boolean isSystemAdmin() {
        return isSystemAdmin;
    }

    /**
     * Get the current user,tsm indicator.
     * 
     * @return The current user,monitor indicator.
     */
    public boolean isSystemMonitor() {
        return isSystemMonitor;
    }

    /**
     * Set the current user.
     * 
     * @param currentUser The current user.
     */
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Set the current user,Admin indicator.
     * 
     * @param isSystemAdmin The current user,Admin indicator.
     */
    public void setSystemAdmin(boolean isSystemAdmin) {
        this.isSystemAdmin = isSystemAdmin;
    }

    /**
     * Set the current locale.
     * 
     * @param locale The current locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Get the current locale.
     * 
     * @return The current locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Get for a debugging purpose the query representation.
     * 
     * @param query - the query
     * @return the query representation
     */
    public String getQueryString(BPCQuery query) {
        StringBuffer queryString = new StringBuffer(query.getClass().getName());

        if (getQueryTableName() != null) {
            queryString.append(" queryTableName: ").append(getQueryTableName()); //$NON-NLS-1$
        }
        return queryString.toString();
    }

    /**
     * Get for a debugging purpose the attribute values for the current query.
     * 
     * @return the created query string.
     */
    public String getQueryString() {
        return traceQueryString();
    }

    /**
     * Get for a debugging purpose the attribute values for the current query.
     * 
     * @return the created query string.
     */
    public String traceQueryString() {
        // The cached clauses are traced, so the values may be null if they have not been generated
        // yet.
        return traceQueryString(selectClause, whereClause, orderClause, threshold);
    }

    /**
     * Get for a debugging purpose the attribute values for the current query, with given selectClause, whereClause,
     * orderClause and threshold.
     * 
     * @param selectClause the select clause
     * @param whereClause the where clause
     * @param orderClause the order clause
     * @param threshold the threshold
     * @return the created query string.
     */
    public String traceQueryString(String selectClause, String whereClause, String orderClause, Integer threshold) {
        StringBuffer queryString = new StringBuffer("Query attributes - entityType: ").append(entityType); //$NON-NLS-1$

        if (getQueryTableName() != null) {
            queryString.append(" queryTableName: ").append(getQueryTableName()); //$NON-NLS-1$
        } else {
            queryString.append(" tableName: "). //$NON-NLS-1$
                        append(this.tableName).
                        append(" idColumnName: ").
                        append(this.idColumnName); //$NON-NLS-1$
        }

        queryString.append(" adminAsUser: ").
                    append(adminAsUser).
                    append(" listRows: ").
                    append(listRows); //$NON-NLS-1$ 

        queryString.append(" threshold: ").
                    append(threshold); //$NON-NLS-1$

        if (getQueryTableName() == null) {
            queryString.append("\nselectClause: ").
                        append(selectClause).
                        append(" whereClause: ").
                        append(whereClause); //$NON-NLS-1$ 
        }

        queryString.append(" orderClause: ").
                    append(orderClause); //$NON-NLS-1$ 
        queryString.append("\ncolumnInfoList: ").
                    append(this.getColumnInfoList()); //$NON-NLS-1$ 

        queryString.append("\norderInfoList: ").
                    append(this.orderInfoList); //$NON-NLS-1$ 

        if (getQueryTableName() == null) {
            Iterator<String> allFilterAttrsIter = getAllFilterAttributes().keySet().iterator();
            while (allFilterAttrsIter.hasNext()) {
                String type = allFilterAttrsIter.next();
                queryString.append("\nFilters for ").
                            append(type).append(": "); //$NON-NLS-1$ //$NON-NLS-2$ 
                queryString.append(getFilterAttributes(type).toString());
            }

            queryString.append("\ncustomProperties: ").
                        append(traceQueryString(customProperties)).
                        append("\nqueryProperties: ").
                        append(traceQueryString(queryProperties));

            queryString.append("\nHelper attributes - currentUser: ").
                        append(this.currentUser).
                        append(" isSystemAdmin: ").
                        append(this.isSystemAdmin).
                        append(" isSystemMonitor: ").
                        append(this.isSystemMonitor).
                        append(" locale: ").
                        append(this.locale).
                        append(" supportsCustomProperties: ").
                        append(this.supportsCustomProperties).
                        append(" supportsQueryProperties: ").
                        append(this.supportsQueryProperties); //$NON-NLS-1$ 
        }
        return queryString.toString();
    }

    /**
     * Trace the properties as query string.
     * 
     * @param properties the properties
     * @return a string
     */
    private String traceQueryString(List<? extends XMLSerializable> properties) {
        StringBuffer propertiesAsXML = new StringBuffer(75);
        if (properties != null) {
            for (int i = 0; i < properties.size(); i++) {
                if (i > 0) {
                    propertiesAsXML.append(","); //$NON-NLS-1$
                }
                propertiesAsXML.append(properties.get(i).toXML(getEntityType()));
            }
        }
        // Returns null, not an empty string, when there are no properties.
        return (propertiesAsXML.length() > 0 ? propertiesAsXML.toString() : null);
    }

    /**
     * Get a map which maps order property names (sort columns) to column names.
     * 
     * @return The map which maps order property names (sort columns) to column names.
     */
    protected abstract Map<String, String> getOrderColumnsMap();

    /**
     * Initializes the callback helpers with current values.
     * 
     * @param currentUser The current user.
     * @param isSystemAdmin Indicates whether current user is administrator.
     * @param isSystemMonitor Indicates whether current user is monitor.
     * @param locale The current locale to use.
     * @throws ClientException Thrown if an exception occurs during initialization of the query property helpers.
     */
    public void initializeHelpers(String currentUser, boolean isSystemAdmin, boolean isSystemMonitor, Locale locale) throws ClientException {
        this.currentUser = currentUser;
        this.isSystemAdmin = isSystemAdmin;
        this.isSystemMonitor = isSystemMonitor;
        this.locale = locale;
        // A new helper is created on every call, which replaces one that a column or sort change
        // had reset.
        if (supportsCustomProperties) {
            setCustomPropertyHelper();
            customPropertyHelper.initializeProperties(this);
        }
        if (supportsQueryProperties) {
            setQueryPropertyHelper();
            queryPropertyHelper.initializeProperties(this);
        }
    }

    /**
     * Determines if this query has custom properties to be considered in the select clause.
     * 
     * @return <b>True</b> if this query has custom properties to be considered in the select clause, otherwise <b>False</b>.
     */
    public boolean hasSelectCustomProperties() {
        if (supportsCustomProperties)
            return getCustomPropertyHelper().hasSelectProperties();
        else
            return false;
    }

    /**
     * Determines if this query has query properties to be considered in the select clause.
     * 
     * @return <b>True</b> if this query has query properties to be considered in the select clause, otherwise <b>False</b>.
     */
    public boolean hasSelectQueryProperties() {
        if (supportsQueryProperties)
            return getQueryPropertyHelper().hasSelectProperties();
        else
            return false;
    }

    /**
     * Determines if this query has custom properties that affect the generated where clause.
     * 
     * @return <b>True</b> if this query has custom properties that affect the generated where clause, otherwise <b>False</b>.
     */
    public boolean hasWhereCustomProperties() {
        if (supportsCustomProperties)
            return getCustomPropertyHelper().hasWhereProperties();
        else
            return false;
    }

    /**
     * Determines if this query has query properties that affect the generated where clause.
     * 
     * @return <b>True</b> if this query has query properties that affect the generated where clause, otherwise <b>False</b>.
     */
    public boolean hasWhereQueryProperties() {
        if (supportsQueryProperties)
            return getQueryPropertyHelper().hasWhereProperties();
        else
            return false;
    }

    /**
     * Gets the key for the index of a custom property in a result set.
     * 
     * @param type The type attribute of the BPCQueryPropertyBean.
     * @param returnIndex The index (returnIndex) column of the CustomPropertyBean in the result set.
     * @return The key for the index of the custom property.
     */
    public String getCustomPropertyKey(String type, int returnIndex) {
        if (supportsCustomProperties)
            return getCustomPropertyHelper().getPropertyKey(type, returnIndex);
        else
            return null;
    }

    /**
     * Create a CustomPropertyBean from the result set.
     * 
     * @param type The type if the custom property.
     * @param value The value if the custom property.
     * @param returnIndex The index of the result
     * @return CustomPropertyBean instance or null if the custom property type is unsupported by this implementation.
     */
    public CustomPropertyBean createCustomPropertyBeanFromResult(String type, String value, Object returnIndex) {
        if (supportsCustomProperties)
            return (CustomPropertyBean) getCustomPropertyHelper().createPropertyBeanFromResult(type, value, returnIndex);
        else
            return null;

    }

    /**
     * Create a QueryPropertyBean from the result set.
     * 
     * @param type The type if the custom property.
     * @param value The value if the custom property.
     * @param returnIndex The index of the result
     * @return QueryPropertyBean instance or null if the custom property type is unsupported by this implementation.
     */
    public QueryPropertyBean createQueryPropertyBeanFromResult(String type, String value, Object returnIndex) {
        if (supportsQueryProperties)
            return (QueryPropertyBean) getQueryPropertyHelper().createPropertyBeanFromResult(type, value, returnIndex);
        else
            return null;
    }

    /**
     * Determines if a given table name belongs to a custom property table.
     * 
     * @param tableName The name of the table to check.
     * @return <b>True</b> if the given table name belongs to a custom property table of this entity type, otherwise <b>False</b>.
     */
    public boolean isCustomPropertyTableName(String tableName) {
        if (supportsCustomProperties)
            return BPCQueryPropertyHelper.isPropertyTableName(tableName, CustomPropertyBean.getTableName(entityType));
        else
            return false;
    }

    /**
     * Determines if a given table name belongs to a query property table.
     * 
     * @param tableName The name of the table to check.
     * @return <b>True</b> if the given table name belongs to a query property table of this entity type, otherwise <b>False</b>.
     */
    public boolean isQueryPropertyTableName(String tableName) {
        if (supportsQueryProperties)
            return BPCQueryPropertyHelper.isPropertyTableName(tableName, "QUERY_PROPERTY"); //$NON-NLS-1$
        else
            return false;
    }

    /**
     * Initializes the CustomPropertyHelper.
     */
    private void setCustomPropertyHelper() {
        this.customPropertyHelper = new BPCQueryCustomPropertyHelper();
    }

    /**
     * Initializes the QueryPropertyHelper.
     */
    private void setQueryPropertyHelper() {
        this.queryPropertyHelper = new BPCQueryQueryPropertyHelper();
    }

    /**
     * Resets both the custom and the query property helper.
     */
    private void resetPropertyHelpers() {
        resetCustomPropertyHelper();
        resetQueryPropertyHelper();
    }

    /**
     * Resets the customPropertyHelper.
     */
    private void resetCustomPropertyHelper() {
        this.customPropertyHelper = null;
    }

    /**
     * Resets the queryPropertyHelper.
     */
    private void resetQueryPropertyHelper() {
        this.queryPropertyHelper = null;
    }

    /**
     * Get the CustomPropertyHelper.
     * 
     * @return customPropertyHelper object.
     */
    private BPCQueryPropertyHelper getCustomPropertyHelper() {

        // Fails if initializeHelpers was not called after the last reset of the helpers.
        Assert.assertion(supportsCustomProperties && customPropertyHelper != null && customPropertyHelper.isInitialized(), "customPropertyHelper is not initialized!"); //$NON-NLS-1$
        return customPropertyHelper;
    }

    /**
     * Get the QueryPropertyHelper.
     * 
     * @return queryPropertyHelper object.
     */
    private BPCQueryPropertyHelper getQueryPropertyHelper() {

        Assert.assertion(supportsQueryProperties && queryPropertyHelper != null && queryPropertyHelper.isInitialized(), "queryPropertyHelper is not initialized!"); //$NON-NLS-1$
        return queryPropertyHelper;
    }

    /**
     * Add all custom properties columns to the select clause.
     * 
     * @param select
     * @return StringBuffer containing the select clause.
     */
    private StringBuffer addSelectCustomProperties(StringBuffer select) {
        if (supportsCustomProperties)
            return getCustomPropertyHelper().addSelectProperties(select);
        else
            return null;
    }

    /**
     * Add all query properties columns to the select clause.
     * 
     * @param select
     * @return StringBuffer containing the select clause.
     */
    private StringBuffer addSelectQueryProperties(StringBuffer select) {
        if (supportsQueryProperties)
            return getQueryPropertyHelper().addSelectProperties(select);
        else
            return null;
    }

    /**
     * Get the condition for the where clause consisting of the custom properties.
     * 
     * @return the condition.
     */
    private String getWhereClauseCustomProperties() {
        if (supportsCustomProperties)
            return getCustomPropertyHelper().getWhereClauseProperties();
        else
            return null;
    }

    /**
     * Get the condition for the where clause consisting of the query properties.
     * 
     * @return the condition.
     */
    private String getWhereClauseQueryProperties() {
        if (supportsQueryProperties)
            return getQueryPropertyHelper().getWhereClauseProperties();
        else
            return null;
    }

    /**
     * Get the columns which correspond to the given order property.
     * 
     * @param orderInfo The property to return the column names for.
     * @return The column names which correspond to the given property.
     */
    private List<String> getCustomPropertyOrderValueColumnNames(OrderInfo orderInfo) {
        if (supportsCustomProperties)
            return getCustomPropertyHelper().getOrderValueColumnNames(orderInfo);
        else
            return null;
    }

    /**
     * Get the columns which correspond to the given order property.
     * 
     * @param orderInfo The property to return the column names for.
     * @return The column names which correspond to the given property.
     */
    private List<String> getQueryPropertyOrderValueColumnNames(OrderInfo orderInfo) {
        if (supportsQueryProperties)
            return getQueryPropertyHelper().getOrderValueColumnNames(orderInfo);
        else
            return null;
    }

    /**
     * Get the list of commands to be executed on query result
     * 
     * @return List of commands.
     */
    public List<CommandInfo> getCommandInfoList() {
        return commandInfoList;
    }

    /**
     * Set the list of commands to be executed on query result
     * 
     * @param commandInfoList The list of commands to set; null sets an empty list.
     */
    public void setCommandInfoList(List<CommandInfo> commandInfoList) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Setting commandInfo list: " + commandInfoList); //$NON-NLS-1$
        // A null list is stored as an empty list, so getCommandInfoList never returns null.
        if (commandInfoList != null) {
            this.commandInfoList = commandInfoList;
        } else {
            this.commandInfoList = new ArrayList<CommandInfo>();
        }
    }

    /**
     * Determine weather or not to use the default command list for this entity type.
     * 
     * @return is the default command used
     */
    public boolean isDefaultCommandSetUsed() {
        return defaultCommandSetUsed;
    }

    /**
     * Set flag to use or not the default command list
     * 
     * @param defaultCommandSetUsed
     */
    public void setDefaultCommandSetUsed(boolean defaultCommandSetUsed) {
        this.defaultCommandSetUsed = defaultCommandSetUsed;
    }

    /**
     * Set query table helper
     * 
     * @param QTHelper
     */
    public void setQueryTableHelper(BPCQueryQueryTableHelper QTHelper) {
        this.queryTableHelper = QTHelper;
    }

    /**
     * Get queryTableHelper
     * 
     * @return BPCQueryQueryTableHelper
     */
    public BPCQueryQueryTableHelper getQueryTableHelper() {
        return queryTableHelper;
    }

    /**
     * Set name of query table
     * 
     * @param QTName
     * @throws QueryTableMissingException
     * @throws ClientException
     */
    public void setQueryTableName(String QTName) throws QueryTableMissingException, ClientException {
        Assert.precondition(queryTableHelper != null,

        "queryTableHelper is required!"); //$NON-NLS-1$
        queryTableHelper.setQueryTableName(QTName);
    }

    /**
     * Set only the query table name.
     * 
     * @param QTName
     */
    public void setQueryTableNameOnly(String QTName) {
        Assert.precondition(queryTableHelper != null,

        "queryTableHelper is required!"); //$NON-NLS-1$
        queryTableHelper.setQueryTableNameOnly(QTName);
    }

    /**
     * Set predefined query table.
     * 
     * @param queryName
     * @param databaseName
     * @throws ClientException
     */
    public boolean

    setQueryTablePredefined(String queryName, String databaseName) throws ClientException {
        Assert.precondition(queryTableHelper != null,

        "queryTableHelper is required!"); //$NON-NLS-1$   
        boolean ret = false;
        ret = queryTableHelper.setQueryTablePredefined(queryName, databaseName);
        if (ret) {
            // For task instance queries, a predefined query table also gets description values.
            if ((this.entityType).equals(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE)) {
                queryTableHelper.setAddDescValues(true);
            }
        }
        return ret;
    }

    /**
     * Get name of query table
     * 
     * @return QTName
     */
    public String getQueryTableName() {
        if (queryTableHelper != null)
            return getQueryTableHelper()
                        .getQueryTableName();
        return null;
    }

    public void resetQueryTableName() {
        if (queryTableHelper != null) {
            getQueryTableHelper().resetQueryTableName();
        }
    }

    /**
     * Set query parameter definitions for parameterized query table queries
     * 
     * @param queryParameterDefinitions the query parameter definitions
     */
    public void setQueryParameterDefinitions(QueryParameterDefinitions queryParameterDefinitions) {
        if (getQueryTableHelper() != null) {
            getQueryTableHelper().setQueryParameterDefinitions(queryParameterDefinitions);
        }
    }

    /**
     * Get the query parameter definitions for parameterized query table queries
     * 
     * @return the query parameter definitions
     */
    public QueryParameterDefinitions getQueryParameterDefinitions() {
        if (getQueryTableHelper() != null) {
            return getQueryTableHelper().getQueryParameterDefinitions();
        }
        return null;
    }

}
