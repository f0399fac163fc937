package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.CommandInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.converter.CustomPropertyConverter;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpc.explorer.util.Action;
import com.ibm.bpc.explorer.util.JavaScriptObject;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.converter.QueryPropertyConverter;
import com.ibm.bpe.jsf.component.impl.FooterComponent;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

/**
 * Holds the state of the list-properties popup. Column, order and action choices are kept as the
 * hidden-input strings the page posts back, and the getters parse those strings again on each
 * call.
 */
public class ListPropertiesBean extends PropertiesBean
{
    /** copyright */
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";

    /** rows in a list. */
    private Integer listRows = null;
    /** default for the query threshold. */
    private Integer thresholdDefault = null;
    /** query threshold. */
    private Integer threshold = null;
    /** order, value of the hidden input in the popup. */
    private String orderHidden = null;
    /** order properties for a given list. */
    List orderProperties = null;
    /**
     * Select items for the order criteria.
     * This list is based on orderProperties.
     */
    List selectItemsOrderProperties = null;
    /**
     * Map of ColumnInfo objects for every possible list
     * column property.
     * The keys of the map are the property names.
     * This list is based on selectItemsPropertyColumns.
     */
    private Map columnInfosProperties = null;
    /** selected list columns, value of the hidden input in the popup. */
    private String selectedListColumnsHidden = null;
    /** selected actions, value of the hidden input in the popup. */
    private String selectedActionsHidden = null;
    /** available actions of the selected object */
    private List availableActions = null;

    /**
     * Select items for the list column criteria.
     * This list is based on columnInfosProperties.
     */
    private List selectItemsPropertyColumns = null;

    /** possible rows in a list. */
    private SelectItem[] listPossibleRows = null;

    /** key for property maps */
    public static final String LABEL_CUSTOM_PROPERTIES_MAP = "TOPIC.CUSTOM.PROPERTIES";
    public static final String TOOLTIP_CUSTOM_PROPERTY = "SEARCH.DEFINE.CUSTOM.PROPERTY.TOOLTIP";
    public static final String LABEL_QUERY_PROPERTIES_MAP = "TOPIC.QUERY.PROPERTIES";
    public static final String TOOLTIP_QUERY_PROPERTY = "SEARCH.DEFINE.QUERY.PROPERTY.TOOLTIP";
    public static final String MESSAGE_LIST_COLUMNS_MAX = "MESSAGE.SEARCH.LIST.COLUMNS.MAX";
    public static final String MESSAGE_THRESHOLD_DEFAULT = "MESSAGE.SEARCH.THRESHOLD.DEFAULT";

    public ListPropertiesBean() {
        super();
        initialize();
    }
    
    /**
     * Initialize the properties.
     */
    private void initialize() {
        // A new bean starts with 20 rows per list. A null listRows elsewhere means the list has no
        // row limit.
        listRows = new Integer(20);
        columnInfosProperties = null;
        selectItemsPropertyColumns = null;
        selectedListColumnsHidden = null;
        orderProperties = null;
        selectItemsOrderProperties = null;
        orderHidden = null;
        threshold = null;
        selectedActionsHidden = null;
        availableActions = null;
    }

    /**
     * Initialize the property bean from
     * the BPCQueryAttributes and the ListBean.
     *
     * @param queryAttributes not null
     * @param listBean not null
     * @exception PropertyNotSetException thrown when a property
     *                                    of the listBean is
     *                                    not set.
     */
    public void initialize(BPCQueryAttributes queryAttributes, ListBean listBean) throws PropertyNotSetException {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();

        // Resets every field first, so a reused bean keeps nothing from an earlier query. In
        // particular, threshold and listRows stay at their reset values when the attributes leave
        // them unset.
        initialize();

        // set the search entity type
        setSearchEntityType(queryAttributes.getEntityType());

        // This must run before the order properties and createOrderHidden below. Both call
        // getLabel, which dereferences columnInfosProperties. That map stays null when the
        // selectable column list is null or empty.
        initColumnInfos(listBean.getSelectableColumnInfoList());
        selectedListColumnsHidden = createSelectedListColumnsHidden(queryAttributes.getColumnInfoList());
        if (queryAttributes.getListRows() != null)
        {
            // The string "0" stands for "no limit" and is stored as null. Any other value must be
            // a decimal integer, or Integer.valueOf throws NumberFormatException.
            if (queryAttributes.getListRows().equals("0"))
                // no limit for the list entries
                setListRows(null);
            else
                setListRows(Integer.valueOf(queryAttributes.getListRows()));
        }
        orderProperties = listBean.getOrderProperties();
        if (orderProperties != null)
        {
            // Order properties take their labels from the column map. Without the map, every
            // getLabel call below would fail.
            Assert.assertion(columnInfosProperties != null, 
                             "Property columnInfosProperties must be initialized for order properties!");
            selectItemsOrderProperties = new ArrayList(orderProperties.size());
            Iterator iterator = orderProperties.iterator();
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                // An order key with no matching column gets a null label, but its SelectItem is
                // still added.
                String label = getLabel(key);
                selectItemsOrderProperties.add(new SelectItem(key, label));
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added order property: Key = " + key + ", Label = " + label);
            }
            // Items are sorted by their localized label, so the list order depends on the locale,
            // not on the order of orderProperties.
            LocaleUtils.sortSelectItems(selectItemsOrderProperties);
        }

        // create the order value for the hidden input field
        List orderList = queryAttributes.getOrderInfoList();
        // With a non-empty order list, this needs columnInfosProperties to be set (see getLabel).
        // Orders on unknown properties are written without a label.
        orderHidden = createOrderHidden(orderList);

        // create the selected actions
        List commandInfoList = queryAttributes.getCommandInfoList();
        
        // get the available actions
        List availableActions = listBean.getAvailableActions();
        // map for Command ID -> action Label
        Map actionStringMap = new HashMap();
        if (availableActions != null)
        {
            this.availableActions = new ArrayList(availableActions.size());
            int i = 0;
            Iterator iterator = availableActions.iterator();
            while (iterator.hasNext())
            {
                Action action = (Action) iterator.next();
                String actionLabel = LocaleUtils.getLocalizedString(action.getNLSKey());
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Action: " + action.getCommandID() + " using label " + actionLabel);
                SelectItem selectItem = new SelectItem(action.getCommandID(), actionLabel);
                this.availableActions.add(selectItem);
                actionStringMap.put(action.getCommandID(), actionLabel);
                i++;
            }
            // Actions are sorted by localized label. actionStringMap is keyed by command ID, so it
            // does not depend on this order.
            LocaleUtils.sortSelectItems(this.availableActions);
        }
        // convert selected actions to selectItems
        selectedActionsHidden = createSelectedActionsHidden(commandInfoList, actionStringMap);

        // An unset threshold in the attributes leaves the field null, which makes the summary fall
        // back to the default message.
        if (queryAttributes.getThreshold() != null)
            setThreshold(queryAttributes.getThreshold());
        ApplicationConfiguration config = ApplicationConfiguration.getInstance();
        // The default threshold depends on the query type derived from the entity type, so it must
        // be read after the entity type is known.
        thresholdDefault = config.getQueryThreshold(QueryUtils.getQueryType(queryAttributes.getEntityType()));

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
    }

    /**
     * Create columnInfosProperties and selectItemsPropertyColumns
     * from the given list of ColumnInfo objects.
     *
     * @param columnInfoList can be null
     */
    private void initColumnInfos(List columnInfoList) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();

        // A null or empty list leaves columnInfosProperties and selectItemsPropertyColumns null.
        // getSelectItemsPropertyColumns then throws, and getLabel or getColumnInfo fail.
        if (columnInfoList != null && columnInfoList.size() > 0)
        {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Number of items: " + columnInfoList.size());
            // If property names repeat, the map keeps the last ColumnInfo while the select list
            // gets one item per entry.
            columnInfosProperties = new HashMap(columnInfoList.size());
            selectItemsPropertyColumns = new ArrayList(columnInfoList.size());
            String key = null;
            for (int i = 0; i < columnInfoList.size(); i++)
            {
                ColumnInfo columnInfo = (ColumnInfo) columnInfoList.get(i);
                key = columnInfo.getPropertyName();
                addSelectItem(columnInfosProperties, selectItemsPropertyColumns, columnInfo, key);
            }
            // Sorting affects only the select items. Lookups go through the map by property name.
            LocaleUtils.sortSelectItems(selectItemsPropertyColumns);
        }
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
    }

    /**
     * Create a property value for the hidden input field using the list.
     *
     * @param columnsSelected List of ColumnInfo objects, can be null
     * @return API property String
     */
    private static String createSelectedListColumnsHidden(List columnsSelected) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        List javaScriptObjects = null;
        // A null or empty input passes a null list to the serializer, so both cases give the same
        // hidden string.
        if (columnsSelected != null && columnsSelected.size() > 0)
        {
            javaScriptObjects = new ArrayList(columnsSelected.size());
            Iterator iterator = columnsSelected.iterator();
            while (iterator.hasNext())
            {
                ColumnInfo columnInfo = (ColumnInfo) iterator.next();
                javaScriptObjects.add(getJavaScriptObject(columnInfo));

            }
        }
        String ret =
            JavaScriptObject.getObjectStringForArray(JavaScriptObject.getJavaScriptObjectPrefix(),
                                                     javaScriptObjects);
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(ret);
        return ret;
    }

    /**
     * Create a List based on ColumnInfo's from a property value.
     *
     * @param columnsSelected API property String
     * @return List of ColumnInfo objects 
     *         null if there are no items
     */
    private List readSelectedListColumnsHidden(String columnsSelected) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(columnsSelected);
        List result = null;
        // A null result from the parser, for example for a null hidden value, makes this method
        // return null rather than an empty list.
        List javaScriptObjects = JavaScriptObject.getListObject(JavaScriptObject.getJavaScriptObjectPrefix(), columnsSelected);
        if (javaScriptObjects != null)
        {
            result = new ArrayList(javaScriptObjects.size());
            Iterator iterator = javaScriptObjects.iterator();
            while (iterator.hasNext())
            {
                Map javaScriptObject = (Map) iterator.next();
                ColumnInfo columnInfo = getColumnInfo(javaScriptObject);
                // Entries that no longer match a list column are dropped without error, so the
                // result can be shorter than the posted array.
                if (columnInfo != null)
                    result.add(columnInfo);
            }
        }
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(result);
        return result;
    }
    
    /**
     * Create a JavaScriptObject Map for a column info
     * 
     * @param columnInfo not null
     * @return JavaScriptObject Map
     */
    private static Map getJavaScriptObject(ColumnInfo columnInfo) {
        // Each entry holds "property" and, only when a label resolves, "label". getColumnInfo
        // reads back the same two keys.
        Map result = new HashMap(2);
        result.put("property", columnInfo.getPropertyName());
        String label = getLocalizedLabel(columnInfo);
        if (label != null)
        {
            result.put("label", label);
        }
        return result;
    }

    /**
     * Create a ColumnInfo string. as part of the property value of the hidden input field.
     *
     * @param javaScriptObject JavaScriptObject Map
     * @return ColumnInfo, returns null if there is not a list column with
     *         this property
     */
    private ColumnInfo getColumnInfo(Map javaScriptObject) {
        ColumnInfo columnInfo = null;
        // Every posted entry must carry "property". A null value fails at the startsWith call
        // below.
        String propertyName = (String) javaScriptObject.get("property");
        String label = (String) javaScriptObject.get("label");
        String labelKey = null;
        // Single custom-property columns are created fresh with no label key. Their label comes
        // only from the posted "label" value.
        if (propertyName.startsWith("customProperties['"))
        {
            columnInfo = new ColumnInfo(propertyName, labelKey, new CustomPropertyConverter());
        }
        else if ("customPropertiesMap".equals(propertyName))
        {
            // If the posted label equals the default text in the current locale, the label key is
            // kept instead of a fixed label. The column then shows in whatever locale is active
            // later.
            if (LocaleUtils.getLocalizedString(LABEL_CUSTOM_PROPERTIES_MAP).equals(label))
            {
                // The label is the default one clear the label and use the labelKey
                label = null;
                labelKey = LABEL_CUSTOM_PROPERTIES_MAP;
            }
            columnInfo = new ColumnInfo(propertyName, labelKey, new CustomPropertyConverter());
        }
        else if (propertyName.startsWith("queryProperties['"))
        {
            // Single query-property columns are handled like custom ones, but with the query
            // converter.
            columnInfo = new ColumnInfo(propertyName, labelKey, new QueryPropertyConverter());
        }
        else if ("queryPropertiesMap".equals(propertyName))
        {
            if (LocaleUtils.getLocalizedString(LABEL_QUERY_PROPERTIES_MAP).equals(label))
            {
                // The label is the default one clear the label and use the labelKey
                label = null;
                labelKey = LABEL_QUERY_PROPERTIES_MAP;
            }
            columnInfo = new ColumnInfo(propertyName, labelKey, new QueryPropertyConverter());
        }
        else
            columnInfo = (ColumnInfo) columnInfosProperties.get(propertyName);
        // A null columnInfo here means the property is neither a known column nor a custom or
        // query property.
        if (columnInfo != null)
        {
            if (label != null)
            {
                columnInfo.setLabel(label);
            }
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, columnInfo.toString());
        }
        else
        {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Property " + propertyName + " is not a valid list column.");
        }
        return columnInfo;
    }

    /**
     * Create a property value for the hidden input field using the list.
     *
     * @param orderInfos List of OrderInfo objects, can be null
     * @return API property String
     */
    private String createOrderHidden(List orderInfos) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        List javaScriptObjects = null;
        if (orderInfos != null && orderInfos.size() > 0)
        {
            javaScriptObjects = new ArrayList(orderInfos.size());
            Iterator iterator = orderInfos.iterator();
            while (iterator.hasNext())
            {
                OrderInfo orderInfo = (OrderInfo) iterator.next();
                javaScriptObjects.add(getJavaScriptObject(orderInfo));

            }
        }
        String ret =
            JavaScriptObject.getObjectStringForArray(JavaScriptObject.getJavaScriptObjectPrefix(), javaScriptObjects);
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(ret);
        return ret;
    }

    /**
     * Create a List based on OrderInfo objects from a property value.
     *
     * @param orderString API property String
     * @return List of OrderInfo objects
     *         null if there are no items
     */
    private List readOrderHidden(String orderString) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(orderString);
        List result = null;
        List javaScriptObjects = JavaScriptObject.getListObject(JavaScriptObject.getJavaScriptObjectPrefix(), orderString);
        if (javaScriptObjects != null)
        {
            result = new ArrayList(javaScriptObjects.size());
            Iterator iterator = javaScriptObjects.iterator();
            while (iterator.hasNext())
            {
                Map javaScriptObject = (Map) iterator.next();
                OrderInfo orderInfo = getOrderInfo(javaScriptObject);
                // getOrderInfo never returns null, so every posted order entry is kept, unlike
                // columns. The property is not checked against the column map.
                result.add(orderInfo);
            }
        }
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(result);
        return result;
    }
    
    /**
     * Create a JavaScriptObject Map for a order info
     * 
     * @param orderInfo not null
     * @return JavaScriptObject Map
     */
    private Map getJavaScriptObject(OrderInfo orderInfo) {
        // The keys "property", "label" and "dir" must match what getOrderInfo and the page script
        // read.
        Map result = new HashMap(3);
        result.put("property", orderInfo.getPropertyName());
        // The label comes from the column map, not from the OrderInfo. A property with no column
        // is written without a label.
        String label = getLabel(orderInfo.getPropertyName());
        if (label != null)
        {
            result.put("label", label);
        }
        result.put("dir", orderInfo.getDirection());
        return result;
    }

    /**
     * Create an OrderInfo string. as part of the property value of the hidden input field.
     *
     * @param javaScriptObject JavaScriptObject Map
     * @return OrderInfo, 
     */
    private OrderInfo getOrderInfo(Map javaScriptObject) {
        String propertyName = (String) javaScriptObject.get("property");
        String direction = (String) javaScriptObject.get("dir");
        OrderInfo orderInfo = new OrderInfo(propertyName, direction);
        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, orderInfo.toString());      
        return orderInfo;
    }

    /**
     * Get the localized label for a ColumnInfo.
     * First check for a defined label, and if there is no label
     * get the label from a given labelKey.
     * 
     * @param columnInfo not null
     * @return localized label, can be null
     */
    private static String getLocalizedLabel(ColumnInfo columnInfo) {
        // If neither a label nor a label key is set, this returns null without calling the
        // localizer. The localizer is only reached when at least one of them exists.
        if (columnInfo.getLabel() == null &&
            columnInfo.getLabelKey() == null)
        {
            return null;
        }
        else 
            return com.ibm.bpc.clientcore.util.LocaleUtils.getLocalizedLabel(columnInfo, LocaleUtils.getLocale());
    }

    /**
     * Get the size of the list.
     *
     * @return Integer, can be null
     */
    public Integer getListRows() {
        return listRows;
    }

    /**
     * Set the size of the list.
     *
     * @param rows Integer, can be null
     */
    public void setListRows(Integer rows) {
        listRows = rows;
    }

    /**
     * Get the possible list rows.
     *
     * @return possible list rows as a SelectItem array
     */
    public SelectItem[] getPossibleListRows() {
        // Built once and then cached for the bean's lifetime. Each item's value and label are the
        // row count (the value becomes listRows, the rows a page). For example, selectRange
        // {10, 20} gives ("10","10") and ("20","20").
        if (listPossibleRows == null)
        {
            List list = new ArrayList();
            for (int i = 0; i < FooterComponent.selectRange.length; i++)
            {
                SelectItem selectItem = new SelectItem(new Integer(FooterComponent.selectRange[i]).toString(), new Integer(FooterComponent.selectRange[i]).toString());
                list.add(selectItem);
            }
            listPossibleRows = (SelectItem[])list.toArray(new SelectItem[0]);
        }
        return listPossibleRows;
    }

    /**
     * Set query threshold.
     *
     * @param threshold Integer can be null
     */
    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    /**
     * Get query threshold.
     * You should use the method getSummaryThreshold() for the
     * part panel.
     *
     * @return threshold, can be null
     */
    public Integer getThreshold() {
        return threshold;
    }

    /**
     * Get the threshold for the summary panel.
     * Return the thresholdDefault as a string if
     * there is no threshold, the threshold as a string
     * otherwise.
     *
     * @return threshold as a string, can be null
     */
    public String getSummaryThreshold() {
        String result;
        // An explicit threshold wins. Otherwise the localized default message is shown, or null
        // when no default is configured.
        if (threshold != null)
            result = threshold.toString();
        else
            result = getThresholdDefault();
        return result;
    }

    /**
     * Get the default threshold.
     * Return a translated string.
     *
     * @return thresholdDefault as a string, can be null
     */
    public String getThresholdDefault() {
        String result = null;
        if (thresholdDefault != null)
        {
            Object[] params = new Object[] { thresholdDefault.toString() };
            // The default value is passed as a string parameter into the localized message, so the
            // result is a sentence, not a bare number.
            result = LocaleUtils.getLocalizedString(MESSAGE_THRESHOLD_DEFAULT, params);
        }
        return result;
    }

    /**
     * Get the maximum value for the threshold.
     * This value is configured in the application configuration.
     *
     * @return Integer, null if not set
     */
    public static Integer getThresholdMax() {
        ApplicationConfiguration config = ApplicationConfiguration.getInstance();
        // The maximum comes from the application configuration, not from the query type. Unlike
        // thresholdDefault, it is the same for every entity.
        return config.getMaxListEntries();
    }

    /**
     * Get the ascending label.
     *
     * @return ascending label
     */
    public String getLabelAscending() {
        return OrderInfo.getLabelAscending(LocaleUtils.getLocale());
    }

    /**
     * Get the descending label.
     *
     * @return descending label
     */
    public String getLabelDescending() {
        return OrderInfo.getLabelDescending(LocaleUtils.getLocale());
    }

    /**
     * Returns a list of OrderInfo objects or null if there are no items.
     *
     * @return a list of OrderInfo objects or null
     */
    public List getOrder() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        // The order list is parsed again from the hidden string on every call, so it reflects the
        // latest value posted by the popup.
        List result = readOrderHidden(getOrderHidden());
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
        return result;
    }

    /**
     * Get the order property.
     *
     * @return order property, can be null
     */
    public String getOrderHidden() {
        return orderHidden;
    }

    /**
     * Set the order property.
     *
     * @param orderHidden order property, can be null
     */
    public void setOrderHidden(String orderHidden) {
        this.orderHidden = orderHidden;
    }

    /**
     * Get the selectItemsOrderProperties property.
     *
     * @return selectItemsOrderProperties property, can be null
     */
    public List getSelectItemsOrderProperties() {
        return selectItemsOrderProperties;
    }

    /**
     * Get the list columns as ColumnInfo object list.
     *
     * @return a list of ColumnInfo objects, null if there are no items
     */
    public List getColumnInfoList() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        // Parsed on every call. Entries for unknown properties are dropped, and a null hidden
        // value gives null.
        List result = readSelectedListColumnsHidden(getSelectedListColumnsHidden());
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
        return result;
    }

    /**
     * Get all possible list column properties.
     * This method returns a List of selectItems with
     * the property, the label for the selectItem and
     * finally the property description.
     *
     * @return List of selectItems, but not null
     * @exception PropertyNotSetException
     */
    public List getSelectItemsPropertyColumns() throws PropertyNotSetException {
        // This stays null until initialize found at least one selectable column.
        if (selectItemsPropertyColumns == null)
            throw new PropertyNotSetException(new Object[]{ "selectItemsPropertyColumns", getClass() });
        return selectItemsPropertyColumns;
    }

    /**
     * Get the list columns as property string as value for
     * the hidden input field in the popup.
     *
     * @return API property String, can be null
     */
    public String getSelectedListColumnsHidden() {
        return selectedListColumnsHidden;
    }

    /**
     * Set the list columns as property string as value for
     * the hidden input field in the popup.
     *
     * @param columnsHidden list columns as property string, can be null
     */
    public void setSelectedListColumnsHidden(String columnsHidden) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(columnsHidden);
        // A blank or all-whitespace value is stored as null, so getColumnInfoList then returns
        // null instead of an empty list.
        if (columnsHidden == null || "".equals(columnsHidden.trim()))
            selectedListColumnsHidden = null;
        else
            selectedListColumnsHidden = columnsHidden;
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
    }

    /**
     * Helper method to fill out a selectedItem list and an
     * item map for the columns.  
     *
     * @param map for property constraints
     * @param selectItems List of selectedItems, modified as part of this method
     * @param columnInfo ColumnInfo object which is handled
     * @param property property for the key
     */
    private void addSelectItem(Map map, List selectItems, ColumnInfo columnInfo, String property) {
        if (columnInfo != null)
        {
            String localizedLabel = getLocalizedLabel(columnInfo);
            // the property name serves as the description
            String description = columnInfo.getPropertyName();
            // A null map or select list lets callers fill only one of the two targets.
            if (map != null)
            {
                // add it to the property map
                map.put(property, columnInfo);
            }
            if (selectItems != null)
            {
                // The property name serves both as the item value and as its description, and only
                // the label is localized.
                SelectItem selectItem = new SelectItem(property, localizedLabel, description);
                selectItems.add(selectItem);
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added list column property " + columnInfo.getPropertyName() + ", Key = " + property + ", Label = " + localizedLabel + ", Description = " + description);
            }
        }
    }

    /**
     * Get the label for a given property.
     *
     * @param property The key, cannot be null
     * @return label for the key, or null if a label could not be found.
     */
    private String getLabel(String property) {
        String localizedLabel = null;
        // The column map must be set before this is called, or this line throws. Unknown
        // properties give null.
        ColumnInfo columnInfo = (ColumnInfo) columnInfosProperties.get(property);
        if (columnInfo != null)
        {
            localizedLabel = getLocalizedLabel(columnInfo);
        }
        return localizedLabel;
    }

    /****************************************    
     * ACTION methods
     ***************************************/

    /**
     * Create a property value for the hidden input field using the list.
     *
     * @param commandInfoList List of CommandInfo objects, can be null
     * @param actionMap map of Command ID to action label
     * @return API property String
     */
    private String createSelectedActionsHidden(
        List commandInfoList,
        Map actionMap) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        
        List javaScriptObjects = null;
        if (commandInfoList != null && commandInfoList.size() > 0)
        {
            javaScriptObjects = new ArrayList(commandInfoList.size());
            Iterator iterator = commandInfoList.iterator();
            while (iterator.hasNext())
            {
                // Only "value" is read back by readSelectedActionsHidden. "label" is used for
                // display in the popup.
                Map javaScriptObject = new HashMap();
                CommandInfo commandInfo = (CommandInfo) iterator.next();
                javaScriptObject.put("value", commandInfo.getCommandID());
                javaScriptObject.put("label", actionMap.get(commandInfo.getCommandID()));
                javaScriptObjects.add(javaScriptObject);

            }
        }
        String ret =
            JavaScriptObject.getObjectStringForArray(JavaScriptObject.getJavaScriptObjectPrefix(), javaScriptObjects);
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(ret);
        return ret;
    }

    /**
     * Create a List based on commandInfo's from a property value.
     * These commandInfos could be used for the list.setCommandList()
     * method.
     *
     * @param actionsSelected API property String
     * @return List of CommandInfo objects 
     *         null if there are no items
     */
    private List readSelectedActionsHidden(String actionsSelected) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(actionsSelected);
        List result = null;
        List javaScriptObjects =
            JavaScriptObject.getListObject(
                JavaScriptObject.getJavaScriptObjectPrefix(),
                actionsSelected);
        if (javaScriptObjects != null)
        {
            result = new ArrayList(javaScriptObjects.size());
            Iterator iterator = javaScriptObjects.iterator();
            while (iterator.hasNext())
            {
                Map javaScriptObject = (Map) iterator.next();
                // Only the command ID is restored, and any posted label is ignored. Unlike
                // columns, IDs are not checked against the available actions.
                String commandID = (String) javaScriptObject.get("value");
                CommandInfo commandInfo = new CommandInfo(commandID);
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, commandInfo.toString());
                result.add(commandInfo);
            }
        }
        return result;
    }    

    /**
     * Get the actions as CommandInfo object list.
     *
     * @return a list of CommandInfo objects, null if there are no items
     * 
     */
    public List getCommandInfoList() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        // Parsed again from the hidden string on each call, and null when no actions were posted.
        List result = readSelectedActionsHidden(getSelectedActionsHidden());
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
        return result;
    }

    /**
     * Get the actions as property string as value for
     * the hidden input field in the popup.
     *
     * @return API property String, can be null
     */
    public String getSelectedActionsHidden() {
        return selectedActionsHidden;
    }
    
    /**
     * Set the actions as property string as value for
     * the hidden input field in the popup.
     *
     * @param actionsHidden actions as property string,
     *           can be null
     */
    public void setSelectedActionsHidden(String actionsHidden) {
        this.selectedActionsHidden = actionsHidden;
    }

    /**
     * Get the available actions of the selected object which
     * was passed to initialize().
     * The List contains SelectItem objects.
     *
     * @return available actions of the selected object, null if there are none.
     */
    public List getAvailableActions() {
        return availableActions;
    }

    /**
     * Set the available actions of the selected object which
     * was passed to initialize().
     *
     * @param availableActions, can be null
     */
    public void setAvailableActions(List availableActions) {
        // This replaces the sorted SelectItem list built by initialize, and the caller's list is
        // stored as given.
        this.availableActions = availableActions;
    }
}
