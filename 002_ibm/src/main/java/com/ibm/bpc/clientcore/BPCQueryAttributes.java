package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.bean.OrderPropertyBean;
import com.ibm.bpc.clientcore.bean.PropertyBean;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQueryAttributes;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Defined attributes for BPC query 
 *
 */
public abstract class BPCQueryAttributes {
	
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2008.\n\n";
	
	/**
     * Constant for the user view of the entity.
     */
    public static final String VIEWTYPE_USER = "USER";

    /**
     * Constant for the admin view of the entity.
     */
    public static final String VIEWTYPE_ADMIN = "ADMIN";
    
    /**
     * The default view type
     */
    private static final String VIEWTYPE_DEFAULT = VIEWTYPE_ADMIN;
	
    /**
	 * Entity supported by the query of the value handler
	 */
	private String entityType = null;
	
	/**
	 * Name of the table to be queried
	 */
	private String tableName = null;
	
	/**
	 * The name of the ID column
	 */
	private String idColumnName = null;
    
    /**
     * The view type; <code>null</code> stands for the default admin view.
     */
    private String viewType = null;
   
    /**
     * 'Admin as user' flag; <code>null</code> stands for <code>false</code>.
     */
    private Boolean adminAsUser = null;
    
    /**
     * Holds the column infos of the query.
     * May be null.
     */
    private List columnInfoList = null;
    
	/**
     * Defines the maximum number of list rows to be returned.
     */
    private String listRows = null;
    
    /**
	 * Custom properties
	 * @see com.ibm.bpc.clientcore.bean.PropertyBean PropertyBean
	 */
	private List customProperties = null;
	
	
	/**
	 * Query properties for the query of the value handler
	 */
	private List queryProperties = null;
	
	
	/**
	 * Filter attributes for entities, key: type, value: attributes.
	 */
	private Map filterAttributes = new HashMap();
	
	/**
     * The explicit select clause. <code>null</code> if not set.
     */
    private String selectClause = null;
	
	/**
     * The where clause. If <code>null</code>, it is built from the filter attributes on request.
     */
    private String whereClause = null;
    
	/**
     * List of OrderPropertyBeans for the order clause.
     * List may be <code>null</code>.
     */
    private List orderClauseElements = null;
    
    /**
     * Explicit order by clause, or the one derived from order clause elements
     */
    private String orderClause = null;
    
    /**
     * Max number of selected results for dynamic queries. <code>null</code> means
     * no threshold is set
     */
	private Integer threshold = null;

	/**
     * Current user. Used to replace the current user placeholder in the where clause.
     */
    private String currentUser = null;
    
    /**
	 * Contains boolean flag indicating whether user with admin role is used.
	 */
    private boolean isSystemAdmin = false;
	
	/**
     * The default locale for the query are the caller's locale.
     */
    private Locale locale = Locale.getDefault();
    
    
    
    /**
     * Constructor
     * @param entityType entity type
     * @param tableName table name to query
     * @param idColumnName column name representing entity id 
     */
    public BPCQueryAttributes(String entityType, String tableName, String idColumnName) {
    	// No validation: a null entity type makes getWhereCondition throw once any filter
    	// attributes are registered.
    	this.entityType = entityType;
    	this.tableName = tableName;
    	this.idColumnName = idColumnName;
    }
	
    /**
     * @return new instance of the query attributes
     */
    protected abstract BPCQueryAttributes getNewInstance();
    
    /**
	 * Get a copy of these attributes.
	 */
	public BPCQueryAttributes getCopy() {
		if (BPCClientTrace.isTracing ) {
			BPCClientTrace.entry("Entity type: " + entityType);
		}
		
		// Subclasses must return a fresh, unconfigured instance; every field is then copied below.
		BPCQueryAttributes copy = getNewInstance();
		
		if (getViewType() != null) {
			copy.setViewType(new String(getViewType()));
		}
		
		copy.setAdminAsUser(getAdminAsUser());
		
		if (getColumnInfoList() != null) {
			copy.setColumnInfoList(new ArrayList(getColumnInfoList()));
		}
		
		if (getListRows() != null) {
			copy.setListRows(new String(getListRows()));
		}
		
		// Each entry gets its own copy, and setFilterAttributes binds that copy to the new
		// attributes object, so filter edits on the copy leave this object untouched.
		Iterator it = getAllFilterAttributes().keySet().iterator();
		String type = null;
		while (it.hasNext()) {
			type = (String) it.next();
			copy.setFilterAttributes(getFilterAttributes(type).getCopy());
		}
		
		if (getCustomProperties() != null) {
			copy.setCustomProperties(PropertyBean.copyPropertyList(getCustomProperties()));
		}
        
        if (getQueryProperties() != null) {
			copy.setQueryProperties(PropertyBean.copyPropertyList(getQueryProperties()));
		}
        
        // The fields are assigned directly because setFilterAttributes above resets the copy's
        // where clause, and getWhereClause/getOrderClause would build and cache clauses as a side
        // effect.
        if (selectClause != null) {
            copy.selectClause = new String(selectClause);
        }
        
        if (whereClause != null) {
			copy.whereClause = new String(whereClause);
		}
        
        if (getOrderClauseElements() != null) {
        	copy.setOrderClauseElements(PropertyBean.copyPropertyList(getOrderClauseElements()));
        }
        
        if (orderClause != null) {
            copy.orderClause = new String(orderClause);
        }
        
        if (getThreshold() != null) {
            copy.setThreshold(new Integer(getThreshold().intValue()));
        }
        
        // Current user, locale and column info entries are shared by reference, not deep-copied.
        copy.setCurrentUser(getCurrentUser());
        copy.setSystemAdmin(isSystemAdmin());
        copy.setLocale(getLocale());
        
        if (BPCClientTrace.isTracing ) {
    		BPCClientTrace.exit();
        }
        
		return copy;
	}
    
    /**
     * Builds the where part of the value handler.
     * @return where part of the value handler.
     */
    public String getWhereCondition() {
    	if (BPCClientTrace.isTracing ) {
    		BPCClientTrace.entry("Entity type: " + this.entityType);
    	}
        
        StringBuffer where = new StringBuffer(75);
        BPCQueryFilterAttributes attributes = null;
		
        // The filter attributes of this entity type must be registered, or the next lines throw
        // NullPointerException.
        if (getAllFilterAttributes().size() > 0) {
        	String entityType = getEntityType();
        	attributes = getFilterAttributes(entityType);
        	where.append(attributes.getWhereCondition());
        	
        	Iterator it = getAllFilterAttributes().keySet().iterator();
    		String type = null;
    		while (it.hasNext()) {
    			type = (String) it.next();
    			// Map iteration order is unspecified, so the order of the AND-joined conditions
    			// can vary between runs.
    			if (!entityType.equals(type))  {
    				QueryUtils.addConditionToWhereClause(where, "AND", getFilterAttributes(type).getWhereCondition());
    			}
    		}
        }

        if (BPCClientTrace.isTracing ) {
    		BPCClientTrace.exit("Entity type: " + this.entityType + " - where " + where);
        }
        
        return where.toString();
    }

	/**
	 * Returns the supported entity type (corresponds to value handler type).
	 */
	public String getEntityType() {
		return entityType;
	}
    
	/**
     * @return The name of the ID column.
     */
    public String getIdColumnName() {
        return this.idColumnName;
    }

	/**
	 * Returns table name which will be queried
	 */
	public String getTableName() {
		return tableName;
	}
    
    /**
     * Returns view type
     * @return view type
     */
    public String getViewType()
    {
        return viewType;
    }
    
    /**
     * The current view needed by the query.
     * @param viewType the view type.
     */
    public void setViewType( String viewType )
    {
    	// Cleared first so that a null argument restores the default admin view.
    	this.viewType = null;
    	if( viewType != null ) {
    		Assert.assertion(VIEWTYPE_ADMIN.equals(viewType) ||VIEWTYPE_USER.equals(viewType), 
            "View type must be " + VIEWTYPE_ADMIN + " or " + VIEWTYPE_USER + "!");
    		// the default admin view is stored as null
    		if( !VIEWTYPE_ADMIN.equals(viewType) ) {
    			this.viewType = viewType;
    		}
    	}
    }

    /**
     * @return If the admin view is currently selected.
     */
    public boolean isViewTypeAdmin() {
        return isViewType(VIEWTYPE_ADMIN);
    }

    /**
     * @return if the user view is currently selected.
     */
    public boolean isViewTypeUser() {
        return isViewType(VIEWTYPE_USER);
    }

    /**
     * @param type the type to check for, either {@link #VIEWTYPE_ADMIN} or {@link #VIEWTYPE_USER}
     * @return <code>true</code> if the given type is set as viewType
     */
    private boolean isViewType(String type) {
        String currentViewType = getViewType();
        // Example: a null view type matches ADMIN but not USER.
        return (currentViewType == null && VIEWTYPE_DEFAULT.equals(type)) || (currentViewType != null && currentViewType.equals(type));
    }
    
	/**
     * Returns whether the 'admin as user' flag is set
     */
    public boolean getAdminAsUser() {
		if ( adminAsUser != null ) {
			return adminAsUser.booleanValue() ;
		}
		return false ;
    }

	/**
     * Sets the 'admin as user' flag
     */
    public void setAdminAsUser( boolean adminAsUser ) {
    	// false is stored as null, so getCopy and getQueryString see null instead of
    	// Boolean.FALSE.
    	if ( adminAsUser ) {
    		this.adminAsUser = new Boolean( true ) ; 
    	} else {
    		this.adminAsUser = null ;
    	}	
    }
    
    /**
     * Sets the 'admin as user' flag; only "true" (ignoring case) sets it
     */
    public void setAdminAsUser( String adminAsUser ) {
    	// Boolean.valueOf is case-insensitive: "TRUE" sets the flag, while "yes" or "1" clear it.
    	if ( adminAsUser != null && Boolean.valueOf(adminAsUser).booleanValue() ) {
    		this.adminAsUser = new Boolean( true ) ; 
    	} else {
    		this.adminAsUser = null ;
    	}	
    }
    
    /**
     * @return the list of ColumnInfos. May be null.
     */
    public List getColumnInfoList() {
        return this.columnInfoList;
    }

	/**
     * @param columnInfoList the list of ColumnInfos. May be null.
     */
    public void setColumnInfoList(List columnInfoList) {
        this.columnInfoList = columnInfoList;
    }
    
    /**
     * Returns the defined number of maximum returned list rows.
     * May be null.
     */
    public String getListRows() {
   	 return listRows;
    }

	/**
     * Set the maximum number of list rows.
     */
    public void setListRows(String listRows) {
   	 this.listRows = listRows;
    }
    
	/**
	 * Returns a list of {@link com.ibm.bpc.clientcore.bean.PropertyBean PropertyBean}s
	 * that are used as additional search for custom properties
	 * 
	 * @return custom properties
	 */
	public List getCustomProperties() {
	   	return customProperties;
	}

	/**
	 * Sets custom properties 
	 * 
	 * @param ps additional filter properties for the query
	 */
	public void setCustomProperties(List ps) {
	   	customProperties = ps;
	}	
	
    /**
     * Return the query properties. May be null.
     * @return the query properties. May be null.
     */
    public List getQueryProperties() {
        return queryProperties;
    }

	/**
     * Set the query properties. May be null.
     * @param queryProperties the query properties. May be null.
     */
    public void setQueryProperties(List queryProperties) {
        this.queryProperties = queryProperties;
    }
    
    
    /**
	 * Sets a new {@link com.ibm.bpc.clientcore.BPCQueryFilterAttributes BPCQueryFilterAttributes} 
	 * which replaces filter attributes of given type. If <code>null</code> is set nothing is done.
	 *
	 * @param attributes new attributes for given type (if other than <code>null</code>)
	 */
	public void setFilterAttributes(BPCQueryFilterAttributes attributes) {
		if (attributes != null) {
			// Attributes without a type are not stored, yet the where clause is still reset.
			if (attributes.getType() != null) {
				// Back-links the filter to this object before storing it; an entry of the same
				// type is replaced.
				attributes.setQueryAttributes(this);
				filterAttributes.put(attributes.getType(), attributes);
			}
			// Forces the next getWhereClause to rebuild, which also discards an explicitly set
			// where clause.
			resetWhereClause();
		}
	}
	
	/**
	 * Returns filter attributes of given type
	 * @param type 
	 * @return attributes for given type
	 */
	public BPCQueryFilterAttributes getFilterAttributes(String type) {
		return (BPCQueryFilterAttributes) filterAttributes.get(type);
	}
	
	/**
	 * Returns all filter attributes, key: type, value = actual attributes
	 * @return all filter attributes
	 */
	public Map getAllFilterAttributes() {
		return filterAttributes;
	}
    
    /**
     * Resets the attributes of given type to empty set.
     * @param type resets attributes with given type
     */
    public void resetFilterAttributes(String type) {
    	BPCQueryFilterAttributes attributes = getFilterAttributes(type);
    	if (attributes != null) {
    		attributes.resetAttributes();
    	}
    }
    
    /**
     * Resets the attributes to empty set.
     */
    public void resetAllFilterAttributes() {
    	Iterator it = getAllFilterAttributes().keySet().iterator();
    	while (it.hasNext()) {
			resetFilterAttributes((String) it.next());
		}
    }
	
	/**
	 * Returns attribute for given key and for filter attributes of given type
	 * 
	 * @param type 
	 * @param key 
	 * @return the attribute for the attribute key if set
	 */
	public Object getFilterAttribute(String type, String key) {
		BPCQueryFilterAttributes attributes = getFilterAttributes(type);
		
		if (attributes == null) {
			return null;
		}
		
		return attributes.getAttribute(key);
	}
	
	/**
	 * Sets attribute for given key and for filter attributes of given type. 
	 * 
	 * @param type 
	 * @param key 
	 * @param object the attribute to be set. 
	 */
	public void setFilterAttribute(String type, String key, Object object) {
		BPCQueryFilterAttributes attributes = getFilterAttributes(type);
		// Setting an attribute of an unregistered type fails the assertion; no entry is created.
		Assert.assertion(attributes != null, "No attributes for type "+type);
		
		attributes.setAttribute(key, object);
	}
	
	/**
	 * Strips the attributes of all filter attributes
	 */
	public void stripAttributes() {
		BPCQueryFilterAttributes attributes = null;
    	Iterator it = getAllFilterAttributes().keySet().iterator();
    	while (it.hasNext()) {
			attributes = getFilterAttributes((String) it.next());
			// Assumes every map value is non-null, which setFilterAttributes ensures.
			attributes.stripAttributes();
		}
	}
	
	/**
	 * Sets the order clause explicitly.
	 */
	public void setOrderClause(String newOrderClause) {
	    this.orderClause = newOrderClause;
	}
	
	/**
	 * Returns order clause. If no explicit order clause is set, it is created from the order clause elements;
	 * it will be <code>null</code> if that is not possible.
	 */
	public String getOrderClause() {
	    if( this.orderClause == null ) {
	    	// Caches the created clause; a null result leaves the field null, so it is created
	    	// again on the next call.
	    	this.orderClause = createOrderClause();
	    } else if (BPCClientTrace.isTracing ) {
            BPCClientTrace.trace(TraceLogger.LEVEL_FINEST,	"Explicit order clause: " + this.orderClause);
        }
	    return orderClause;
	}
	
	/**
	 * Creates order clause based on order clause elements. May returns <code>null</code>
	 * if creation not possible
	 */
	private String createOrderClause() {
    	StringBuffer orderClauseBuffer = null;

    	if(this.orderClauseElements != null) {
    	    int numberOrderElements = orderClauseElements.size();

    	    Map orderColumnMap = getOrderColumnsMap();
    	    for( int orderElementNo = 0; orderElementNo < numberOrderElements; ++orderElementNo ) {
    	        OrderPropertyBean orderElement = (OrderPropertyBean)orderClauseElements.get( orderElementNo );
    	        String propertyName = orderElement.getName();
    	        // Properties missing from the subclass's column map are skipped and only traced.
    	        String orderColumnName = (String)orderColumnMap.get( propertyName );
    	        if( orderColumnName == null ) {
    	            // the order element is not valid
    	            if (BPCClientTrace.isTracing )
    	                BPCClientTrace.trace(TraceLogger.LEVEL_FINE,
    	                        "Tried to use: " + orderElement.getName() + " as order element, " +
    	                        "which is not valid for this query!");
    	        } else {
    	        	// Some display name properties are also sorted by an additional name column.
    	        	String additionalColumnName = null;
    	        	// Display names are not unique, so the name column is appended as a
    	        	// tie-breaker sorted in the same direction.
    	        	if (this instanceof ProcessTemplateQueryAttributes && propertyName.contains("displayName")) {
    	        		additionalColumnName = (String)orderColumnMap.get("name");
    	        	}
    	        	if (this instanceof ProcessInstanceQueryAttributes && propertyName.contains("processTemplateDisplayName")) {
    	        		additionalColumnName = (String)orderColumnMap.get("processTemplateName");
    	        	}
    	        	if (this instanceof ActivityInstanceQueryAttributes && propertyName.contains("processTemplateDisplayName")) {
    	        		additionalColumnName = (String)orderColumnMap.get("processTemplateName");
    	        	}
    	        	
    	        	String direction = null;
        			// Only descending elements carry a direction; ascending columns rely on the
        			// database default.
        			if (orderElement.isDescending()) {
        				direction = orderElement.getDirection();
        			}
    	        	
    	        	orderClauseBuffer = addOrderElement(orderClauseBuffer, orderColumnName, direction);

    	        	if (additionalColumnName != null) {
    	        		orderClauseBuffer = addOrderElement(orderClauseBuffer, additionalColumnName, direction);
    	                if (BPCClientTrace.isTracing ) {
    	                    BPCClientTrace.trace(TraceLogger.LEVEL_FINE,
    	                            "Added additional column " + additionalColumnName + " for " + propertyName + " as order element!");
    	                }
    	        	}
    	        }
    	    }
    	}

    	// Null when no element maps to a column, including an empty or null element list.
    	return orderClauseBuffer != null ? orderClauseBuffer.toString() : null;
	}
	
	/**
	 * Adds order column (including sorting direction) to given order clause buffer, 
	 * creates new buffer if given buffer is <code>null</code>
	 * 
	 * @return order clause buffer incl. added column
	 */
	private StringBuffer addOrderElement(StringBuffer orderClauseBuffer, String orderColumnName, String direction) {
		if (orderClauseBuffer == null) {
			orderClauseBuffer = new StringBuffer(orderColumnName);
		} else {
			// Example: column A then column B descending gives "A, B DESC".
			orderClauseBuffer.append(", ").append(orderColumnName);
		}
		if (direction != null) {
			orderClauseBuffer.append(" ").append(direction);
		}
		
		return orderClauseBuffer;
	}
	
	/**
	 * Returns a map from property names (key) to column names (value)
	 * 
	 * @return map of columns used for order clause
	 */
	protected abstract Map getOrderColumnsMap();

	
    /**
     * Sets the order clause elements; a non-null list resets the order clause to <code>null</code>
     * @param elements
     */
    public void setOrderClauseElements(List elements)
    {
    	orderClauseElements = elements;
    	// A null list keeps an explicit order clause; a non-null list discards it so it is rebuilt
    	// from the elements.
    	if (elements != null) {
    		orderClause = null;
    	}
    }

    /**
     * @return The list of order clause elements as set.
     */
    public List getOrderClauseElements()
    {
        return this.orderClauseElements;
    }
    
	/**
	 * Sets where clause explicitly.
	 */
	public void setWhereClause(String string) {
		whereClause = string;
	}
	
	/**
	 * Returns where clause. If no explicit where clause is set, it is created from the filter attributes.
	 */
	public String getWhereClause() {
		if (whereClause == null) {
			// Caches the derived clause, so later filter changes apply only after resetWhereClause
			// or setFilterAttributes.
			whereClause = getWhereCondition();
		} else if (BPCClientTrace.isTracing ) {
            BPCClientTrace.trace(TraceLogger.LEVEL_FINEST,	"Explicit where clause: " + whereClause);
        }
		return whereClause;
	}
	
	/**
     * Resets the where clause to null. The where clause will be rebuilt
     * from the existing filter criteria when calling getWhereClause() the next time. 
     */
	public void resetWhereClause() {
		whereClause = null;
	}
	
	/**
     * Sets select clause explicitly.
     */
    public void setSelectClause(String string)
    {
        selectClause = string;
    }
    
	/**
     * Returns the select clause. May be null.
     */
    public String getSelectClause()
    {
    	if (BPCClientTrace.isTracing && selectClause != null) {
            BPCClientTrace.trace(TraceLogger.LEVEL_FINEST,	"Explicit select clause: " + selectClause);
        }
        return selectClause;
    }
    
    /**
     * Set the max number of selected items for dynamic queries. <code>null</code> means
     * that there is no threshold
     * @param integer the max number of selected items for dynamic queries
     */
    public void setThreshold(Integer integer)
    {
        this.threshold = integer;
    }
    
    /**
     * Get the max number of selected items for dynamic queries. <code>null</code> means
     * that there is no threshold
     * @return the max number of selected items for dynamic queries
     */
    public Integer getThreshold()
    {
        return threshold;
    }

	/**
     * @return The current user.
     */
    public String getCurrentUser()
    {
        return this.currentUser;
    }
    
	/**
     * @param string sets the current user.
     */
    public void setCurrentUser(String string)
    {
        this.currentUser = string;
    }

	/**
	 * Checks whether user is system admin
	 * @return <code>true</code> if is system admin, <code>false</code> otherwise
	 */
	public boolean isSystemAdmin() {
		return isSystemAdmin;
	}
	
    /**
     * Sets whether user is system admin or not 
     *
     * @param isSystemAdmin if uses admin role 
     */
	public void setSystemAdmin(boolean isSystemAdmin) {
		this.isSystemAdmin = isSystemAdmin;
	}
    
    /**
     * @return The default locale for the query.
     * @see #setLocale(Locale)
     */
    public Locale getLocale() {
        return this.locale;
    }

    /**
     * The default locale for the query are the caller's locale.
     * @param locale The default locale for the query.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

	/**
	 * Returns query attributes
	 * 
	 * @return query attributes
	 */
	public String getQueryString() {
		StringBuffer buffer = new StringBuffer("Query attributes - entityType: ");
		buffer.append(entityType).append(" tableName: ").append(tableName)
			.append(" idColumnName: ").append(idColumnName)
			.append(" viewType: ").append(viewType)
			.append(" adminAsUser: ").append(adminAsUser)
			.append(" listRows: ").append(listRows).append("\n")
			.append("selectClause: ").append(selectClause)
			.append(" whereClause: ").append(whereClause)
			.append(" orderClause: ").append(orderClause)
			.append(" threshold: ").append(threshold).append("\n")
			.append("customProperties: ").append(getQueryString(customProperties)).append("\n")
			.append("queryProperties: ").append(getQueryString(queryProperties)).append("\n")
			.append("columnInfoList: ").append(getQueryString(getColumnInfoList())).append("\n")	
			.append("orderClauseElements: ").append(orderClauseElements);
		
		Iterator it = getAllFilterAttributes().keySet().iterator();
		String type = null;
		while (it.hasNext()) {
			type = (String) it.next();
			buffer.append("\nFilters for ").append(type).append(": ");
			// Assumes every stored filter is non-null, which setFilterAttributes ensures.
			buffer.append(getFilterAttributes(type).toString());
		}
		
		buffer.append("\nHelper attributes - currentUser: ").append(currentUser)
			.append(" isSystemAdmin: ").append(isSystemAdmin)
			.append(" locale: ").append(locale);
		
		return buffer.toString();
	}
	
	/**
	 * Returns information of given list
	 * 
	 * @param list containing XMLSerializable elements
	 * @return query information
	 */
	private String getQueryString(List list) {
		StringBuffer info = new StringBuffer(75);
		XMLSerializable element = null;
		if (list != null) {
			for (int i=0; i<list.size(); i++) {
				if (i>0) info.append("\n");
				// Every list element must implement XMLSerializable, or a ClassCastException is
				// thrown.
				element = (XMLSerializable) list.get(i);
				info.append(element.toXML(getEntityType()));
			}
		}
		// An empty or null list gives null instead of an empty string.
		return info.length() > 0 ? info.toString() : null;
	}
}
