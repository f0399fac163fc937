/*
 * Holds one stored query view for the web client and converts it between its XML view definition
 * and the BPCQueryAttributes that drive the query. Reading runs from the constructors or init
 * through load and fromXML to xml2QueryAttributes. That method parses with a validating Xerces
 * DOMParser that reports to this object as ErrorHandler, then hands the root to
 * readQueryAttributes. readQueryAttributes fills the fields and the attributes and passes data of
 * older versions through migrateAttributes, migrateColumnInfo and migrateOrderProperty, which set
 * the migrateWhere and migrateOrder flags. load then decides per clause whether the stored select,
 * where and order clause is kept or regenerated from the attributes after initializeHelpers.
 * Writing runs through toXML, queryFilters2XML and xmlSerializable2XML, and saveStoredQuery hands
 * the object to StoredQueryBean; rootContext, written as userGroup, and the version field tie both
 * directions together.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.CommandInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.XMLSerializable;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.exception.GenericExceptionException;
import com.ibm.bpc.clientcore.exception.QueryException;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpc.explorer.beans.ActivityInstanceSearchFilterBean;
import com.ibm.bpc.explorer.beans.ProcessInstanceSearchFilterBean;
import com.ibm.bpc.explorer.beans.QueryPropertyFilterBean;
import com.ibm.bpc.explorer.beans.StoredQueryBean;
import com.ibm.bpc.explorer.beans.TaskInstanceSearchFilterBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.exception.LoadViewException;
import com.ibm.bpc.explorer.exception.ParseViewException;
import com.ibm.bpc.explorer.exception.ParseViewInvalidVersionException;
import com.ibm.bpc.explorer.exception.ParseViewNoDataException;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.api.StoredQueryProperty;
import com.ibm.bpe.api.WorkItemManagerException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanExt;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.MessageLogger;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.StoredQuery;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanExt;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This is the UI representation of a stored query -- which may be a predefined or a
 * user-defined query.  
 */

public class DynamicQuery implements StoredQuery, ErrorHandler {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

    private static final long serialVersionUID = 1L;
	/**
	 * Platform line separator that toXML and queryFilters2XML append after each attribute and
	 * element they write.
	 */
	public final String eol = System.getProperty("line.separator");

    /** Parser feature: validation */
    protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";

    /** Parser feature: namespace support */
    protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";

    /** Parser feature: schema validation */
    protected static final String SCHEMAVALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";
    
    /**
     * Context path of the request current when the object is created. toXML writes it as
     * userGroup, and readQueryAttributes reads a definition only when its userGroup equals this
     * value, so views are scoped to this context path. generateName also builds it into generated
     * names.
     */
    private String rootContext = FacesUtils.getExternalContext().getRequestContextPath();
    private String name = null;
    private String displayName = null;
    private String displayNameKey = null;      
    /**
     * Holds the filters, clauses, columns, commands, order list and list rows. It is null until a
     * constructor, readQueryAttributes or one of the lazy setters creates it, and many getters
     * below return null or a default while it is null.
     */
    private BPCQueryAttributes queryAttributes = null;
    
    // the kind of the query (1 = private, 2 = public)
    private int kind = 1;
    
    // stored query versions supported by this client
	private static final String VERSION_602 = "6.0.2";
	private static final String VERSION_610 = "6.1";
	private static final String VERSION_6101 = "6.1.0.1";
	private static final String VERSION_612 = "6.1.2";
	private static final String VERSION_620 = "6.2.0";
	private static final String VERSION_6201 = "6.2.0.1";
	private static final String VERSION_6203 = "6.2.0.3";
	private static final String VERSION_70 = "7.0";
	
    /**
     * Versions accepted by readQueryAttributes and isSupportedVersion, compared as exact strings,
     * so "6.2" would not match "6.2.0"; which version is older is decided separately through
     * getVersionInt.
     */
    private static List VALID_VERSIONS = new ArrayList(8); 
    static {
    	VALID_VERSIONS.add(VERSION_602);
    	VALID_VERSIONS.add(VERSION_610);
    	VALID_VERSIONS.add(VERSION_6101);
    	VALID_VERSIONS.add(VERSION_612);
    	VALID_VERSIONS.add(VERSION_620);
    	VALID_VERSIONS.add(VERSION_6201);
    	VALID_VERSIONS.add(VERSION_6203);
    	VALID_VERSIONS.add(VERSION_70);
    }
    
    /**
     *	Current version. Used when creating a new ui version
     */
    public static final String VERSION_CURRENT = VERSION_70;

    /**
     * The version of the viewDefinition
     */
    private String version = VERSION_CURRENT;
        
    /**
     * Entity type the view is built for, derived from the query type by setQueryType or read from
     * the view definition; generateName, xmlSerializable2XML and the migration rules all depend on
     * it.
     */
    private String entityType = null;
    private String queryType = null;
    private String category = null;    
    private String clientType = null;
    private String owner = null;
    private String creator = null;
    
    // the ordering number, used for predefined queries to display the queries in
    // a particular order (-1=unspecified, >=0 specifies the order)
    private int ordering = -1;
    
    /**
     * Action of a predefined query, written as the action attribute when non-empty and read back
     * unchanged.
     */
    private String action = null;
    private boolean isPredefined = false;
    private boolean isDefault = false;

    // description of this query
    private String description = null;
    
    // flags indicating whether a query needs to be migrated
    private boolean migrateSelect = false;
    /**
     * migrateWhere is also set by readQueryAttributes when a filter property was rewritten, and
     * migrateOrder by migrateOrderProperty; load reads these flags to decide whether a stored
     * clause is replaced by one generated from the attributes.
     */
    private boolean migrateWhere = false;
    private boolean migrateOrder = false;
    
    /**
     * The view type is used to evaluate the action list of the queryAttributes.
     * 
     * Possible values:
     * 	[USER|ADMIN|ALL]
	 * Default: ALL
     */
    public static final String VIEWTYPE_USER = "USER";
    public static final String VIEWTYPE_ADMIN = "ADMIN";
    public static final String VIEWTYPE_ALL = "ALL";
    /**
     * ALL for a new query. readQueryAttributes replaces it with the stored viewType attribute, or
     * ADMIN when that is missing, and a 6.0.2 adminView filter can override it again during
     * migration.
     */
    private String viewType = VIEWTYPE_ALL;

    // view management: the stored query this query was read from, and its view definition as
    // stored (null: generated from the attributes)
    private StoredQueryData storedQueryData = null;
    /**
     * Kept as read by init or set by setXmlViewDefinition; getXmlViewDefinition falls back to
     * toXML while it is null, and saveStoredQuery clears it so that the generated text is used.
     */
    private String xmlViewDefinition = null;
    
    /**
     * Leaves every field at its initializer; init or load must fill the query before its
     * attributes are used.
     */
    protected DynamicQuery() {
    }
        
    /**
     * The argument is used as a query type: setQueryType stores it and maps it to the entity type,
     * the attributes are created for the same mapping, and the user action list is added to those
     * attributes.
     */
    public DynamicQuery(String entityType) {
        setQueryType(entityType);
        queryAttributes = QueryUtils.createQueryAttributes(getEntityType(entityType));
        QueryUtils.addUserActionList(getQueryAttributes(), this.entityType);
    }
    
    /**
     * Reads the stored query right away. Unlike init it keeps no storedQueryData, owner, client
     * type or view definition text, so getStoredQuerySelectClause and its siblings return null and
     * getXmlViewDefinition falls back to toXML.
     */
    public DynamicQuery(String name, StoredQueryData queryInfo) throws SAXException, ProcessException, ClientException {
        this();
        load(name, queryInfo);
    }

    /**
     * Fills this query from a stored query for view management: the stored query's own owner,
     * client type, clauses and view definition, and, with loadAttributes, the attributes read
     * from the view definition as the constructor above does. A view definition that cannot be
     * read gives a ParseViewException; the stored data are kept.
     */
    protected void init(StoredQueryData queryInfo, boolean loadAttributes) throws LoadViewException, ParseViewException {
        // name and kind are set again by load; owner, client type and the stored data are taken
        // only here.
        name = queryInfo.getName();
        kind = queryInfo.getKind();
        owner = queryInfo.getOwner();
        clientType = queryInfo.getClientType();
        storedQueryData = queryInfo;
        try {
            // The view definition text is kept whether or not it is parsed now; failing to read
            // the properties becomes a LoadViewException naming the query.
            xmlViewDefinition = StoredQueryBean.getXmlViewDefinition(queryInfo.getStoredQueryProperties());
        } catch (WorkItemManagerException e) {
            throw new LoadViewException(new Object[] {name}, e);
        }
        // Without loadAttributes the attributes stay null until completeInitialization is called.
        if (loadAttributes) {
            completeInitialization(false);
        }
    }

    /**
     * Reads the attributes from the stored view definition (see init). With regenerateClauses
     * the clauses are generated from the attributes, otherwise the stored clauses are kept.
     */
    public void completeInitialization(boolean regenerateClauses) throws ParseViewException {
        // The return value is not used; the kept text goes through the parser before load reads
        // the stored property again.
        new DynamicQueryParser().getViewDefinitionRootElement(name, xmlViewDefinition);
        try {
            // load parses the first stored property and applies the stored clauses with any
            // migration; parse and client failures are wrapped into ParseViewException naming the
            // query.
            load(name, storedQueryData);
        } catch (SAXException e) {
            throw new ParseViewException(new Object[] {name}, e);
        } catch (ClientException e) {
            throw new ParseViewException(new Object[] {name}, e);
        }
        // Clearing the three clauses drops the stored ones, so that the clauses of a later store
        // come from the attributes. When the userGroup differed there are no attributes and
        // nothing to clear.
        if (regenerateClauses && queryAttributes != null) {
            queryAttributes.setSelectClause(null);
            queryAttributes.setWhereClause(null);
            queryAttributes.setOrderClause(null);
        }
    }

    /*
     * Reads the stored query: its view definition and its clauses, migrated from older versions.
     */
    private void load(String name, StoredQueryData queryInfo) throws SAXException, ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(name);
        }

        this.name = name;
        this.kind = queryInfo.getKind();
        List properties = queryInfo.getStoredQueryProperties();
        // Only the first property is looked at; fromXML parses it only when its name is XML,
        // otherwise queryAttributes keeps its earlier value, and an empty list throws
        // IndexOutOfBoundsException.
        StoredQueryProperty property = (StoredQueryProperty) properties.get(0);
        fromXML(property);
        // nothing was read (other userGroup or no XML property): there are no clauses to set
        if (queryAttributes == null) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.exit(name);
            }
            // Returning here leaves the stored clauses and the threshold unapplied.
            return;
        }
        
        // check if we need to migrate the select and/or where clause of the 
        // stored query:
        // 1. the where clause is migrated if migrateWhere has already been set in fromXML()
        //    because filter properties have been migrated
        // 2. the select and where clauses are also migrated if the query was created prior
        //    version 6.2.0.
        boolean helperInitialized = false;
        // Used only to pass the user name to initializeHelpers, which has to run before the
        // attributes can generate a clause.
        UserBean currentUser = UserBean.getInstance();   
        boolean transformColumnInfos = !isPredefined() && isVersionLessThan(VERSION_620);

        // initialize queryAttributes so that the select and where clauses are generated:
        if (transformColumnInfos) {
	        if (BPCClientTrace.isTracing) {
	        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": " +
	        			"select (and where, for custom/query property filters) from versions before " + VERSION_620);
	        }
	        // Helpers are initialized at most once per load; helperInitialized guards the three
	        // later places that may need them.
	        queryAttributes.initializeHelpers(currentUser.getName(), isAdmin(), isMonitor(), null);
	        helperInitialized = true;
        }

        // migrate select clause
        String selectClause = queryInfo.getSelectClause();
        // The string none in a stored clause stands for no clause and is turned into null; the
        // where and order clauses below are treated the same way.
        if ("none".equals(selectClause)) {
        	selectClause = null;
        }
        if (BPCClientTrace.isTracing) {
        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Select clause: "+selectClause);
        }
        // A stored select is replaced by the generated one when migration asked for it. It is also
        // replaced for every old user view, even one without a stored select.
        if ((migrateSelect && selectClause != null) || transformColumnInfos) { 
            if (!helperInitialized) {
                queryAttributes.initializeHelpers(currentUser.getName(), isAdmin(), isMonitor(), null);
                helperInitialized = true;
            }        
	        selectClause = queryAttributes.getSelectClause();
	        if (BPCClientTrace.isTracing) {
	        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": " +
	        		"new select clause: "+selectClause);
	        }
        }
        // The chosen clause goes back into the attributes, where getSelectClause and a later store
        // read it.
        queryAttributes.setSelectClause(selectClause);
        
        // migrate where clause
        String whereClause = queryInfo.getWhereClause();
        if ("none".equals(whereClause)) {
        	whereClause = null;
        }
        if (BPCClientTrace.isTracing) {
        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Where clause: "+whereClause);
        }
        // Old user views that filter on custom or query properties also get a regenerated where
        // clause.
        if (transformColumnInfos && (queryAttributes.hasWhereCustomProperties() || queryAttributes.hasWhereQueryProperties())) {
        	migrateWhere = true;
        }
        // activity queries before 6.1.2 without a kind filter whose states include
        // stopped (or are not restricted) get a regenerated where clause
        if (isVersionLessThan(VERSION_612) && ActivityInstanceFilterAttributes.TYPE.equals(entityType)) {
        	// Example: a 6.1 activity view with no kinds filter, and with states null or
        	// containing "13", is marked for a new where clause. One with a kinds filter keeps its
        	// stored clause.
        	ActivityInstanceFilterAttributes activityFilter = (ActivityInstanceFilterAttributes) getQueryAttributes().getFilterAttributes(ActivityInstanceFilterAttributes.TYPE);
           	if (activityFilter.getAttribute("kinds") == null) { // no kind filter
           		String[] states = (String[]) activityFilter.getAttribute("states");
           		if (states == null || Arrays.asList(states).contains(Integer.toString(13))) { // stopped state
           			migrateWhere = true;
	                if (BPCClientTrace.isTracing) {
	                	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": " +
	                		"Or state stopped with default activity kind filter.");
	                }
           		}
           	}
        }
        // Only a stored where clause is replaced, so a view without one keeps null even when
        // migrateWhere is set. The order clause below, by contrast, can be generated from nothing.
        if (migrateWhere && whereClause != null) {
            if (!helperInitialized) {
                queryAttributes.initializeHelpers(currentUser.getName(), isAdmin(), isMonitor(), null);
                helperInitialized = true;
            }        
	        whereClause = queryAttributes.getWhereClause();
	        if (BPCClientTrace.isTracing) {
	        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": " +
	        		"new where clause: "+whereClause);
	        }
        }
        queryAttributes.setWhereClause(whereClause);
        
        // migrate order clause
        String orderByClause = queryInfo.getOrderByClause();
        if ("none".equals(orderByClause)) {
        	orderByClause = null;
        }
        // Example: a stored order of none plus an orderByList in the definition gives a null
        // clause and a non-null order list, so the order clause is generated. With no order list
        // the query stays unordered.
        boolean generateOrderByClause = (orderByClause == null && queryAttributes.getOrderInfoList() != null); 
        if (BPCClientTrace.isTracing) {
        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Order clause: "+orderByClause);
        }
        // migrateOrder comes from migrateOrderProperty while 6.1 orderBy conditions were read, and
        // it replaces only a stored clause.
        if ((migrateOrder && orderByClause != null) || generateOrderByClause) {
            if (!helperInitialized) {
                queryAttributes.initializeHelpers(currentUser.getName(), isAdmin(), isMonitor(), null);
                helperInitialized = true;
            }                    
	        orderByClause = queryAttributes.getOrderClause();
	        if (BPCClientTrace.isTracing) {
	        	if (migrateOrder) {
		        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": " +
		        		"new order clause: "+orderByClause);
	        	}
	        	else {
		        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Generated order clause: "+orderByClause);
	        	}
	        }
 		}
        queryAttributes.setOrderClause(orderByClause);

        // The threshold comes from the stored query as is, never from the view definition.
        queryAttributes.setThreshold(queryInfo.getThreshold());
        if (BPCClientTrace.isTracing) {
        	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Threshold: "+queryAttributes.getThreshold());
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(name);
        }
    }

    /**
     * Predefined-query shorthand that passes isDefault false; its displayName argument lands in
     * displayNameKey of the seven-argument constructor.
     */
    public DynamicQuery(boolean isPredefined, String queryName, String action, String displayName, 
                 String type, String category) {
    	this(isPredefined, queryName, action, displayName, type, category, false);
    }

    public DynamicQuery(boolean isPredefined, String queryName, String action, String displayNameKey, 
                 String type, String category, boolean isDefault) {
        // this(type) runs first, so the attributes and user actions exist before the predefined
        // fields are set.
        this(type);
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(queryName);
        }
        this.name = queryName;
        this.isPredefined = isPredefined;
        this.action = action;
        this.displayNameKey = displayNameKey;
        this.category = category;
        // Predefined queries get kind 2 (public), which makes getRenderMenu show their menu only
        // to administrators.
        this.kind = 2;
        this.isDefault = isDefault;
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(queryName);
        }
    }

    /**
     * Copy constructor: fills all properties by copies of the caller properties.
     * The BPCQueryAttributes are copied by their getCopy() method.
     * 
	 * @param aDynamicQuery - The query to copy
     */
    public DynamicQuery(DynamicQuery aDynamicQuery) {
        // this() runs the field initializers, so rootContext and eol come from the current request
        // and platform, not from the source object, and the migrate flags start false.
        this();
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("New query name is " + aDynamicQuery.name + ", query type is "
                    + aDynamicQuery.queryType);
        }
        // Each non-null string is copied into a new String object; null fields stay null.
        if (aDynamicQuery.name != null) {
            this.name = new String(aDynamicQuery.name);
        }
        this.kind = aDynamicQuery.kind;     
        if (aDynamicQuery.displayName != null) {
            this.displayName = new String(aDynamicQuery.getDisplayName());
        }
        if (aDynamicQuery.displayNameKey != null) {
            this.displayNameKey = new String(aDynamicQuery.getDisplayNameKey());
        }
        if (aDynamicQuery.entityType != null) {
            this.entityType = new String(aDynamicQuery.getEntityType());
        }
        if (aDynamicQuery.queryType != null) {
            this.queryType = new String(aDynamicQuery.getQueryType());
        }
        if (aDynamicQuery.category != null) {
            this.category = new String(aDynamicQuery.getCategory());
        }        
        if (aDynamicQuery.clientType != null) {
            this.clientType = new String(aDynamicQuery.getClientType());
        }
        if (aDynamicQuery.owner != null) {
            this.owner = new String(aDynamicQuery.getOwner());
        }
        if (aDynamicQuery.creator != null) {
            this.creator = new String(aDynamicQuery.getCreator());
        }
        if (aDynamicQuery.creator != null) {
            this.creator = new String(aDynamicQuery.getCreator());
        }
        // Primitive fields are copied by value.
        this.ordering = aDynamicQuery.getOrdering();
        if (aDynamicQuery.action != null) {
            this.action = new String(aDynamicQuery.getAction());
        }
        this.isPredefined = aDynamicQuery.isPredefined();
        this.isDefault = aDynamicQuery.isDefault();
        if (aDynamicQuery.description != null) {
        	this.description = new String(aDynamicQuery.getDescription());
        }
        // The attributes are replaced by the result of getCopy rather than shared by reference.
        if (aDynamicQuery.getQueryAttributes() != null) {
            this.queryAttributes = aDynamicQuery.getQueryAttributes().getCopy();
        }
        
        // The stored query data and the view definition text are shared with the source. version
        // is copied so that getVersion and isSupportedVersion report the source's stored version.
        viewType = aDynamicQuery.viewType;
        version = aDynamicQuery.version;
        storedQueryData = aDynamicQuery.storedQueryData;
        xmlViewDefinition = aDynamicQuery.xmlViewDefinition;
 
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }        
	}
    
    @Override
    public String toString() {
    	// getLocalizedDisplayName may look up the display name key, so building this string can
    	// involve a locale lookup.
    	return "queryName=" + getName() + " publicQuery=" + isPublic()
    		+ " displayName=" + getLocalizedDisplayName() + " queryType=" + getQueryType() 
    		+ " category=" + getCategory() + " predefined=" + isPredefined() 
    		+ " defaultView=" + isDefault() + " ordering=" + getOrdering();
    }
    
    /**
     * Get a copy of the current query
     * @return a copy of the current dynamic query
     */
    public DynamicQuery getCopy() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Query name is " + this.name + ", query type is "
                    + this.queryType);
        }
        // Same result as the copy constructor, wrapped in trace calls.
        DynamicQuery newQuery = new DynamicQuery(this);
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(newQuery);
        }
        return newQuery;
    }   
    
    /**
     * this method sets the query attributes of the returned bpcQuery
     * @param bpcQuery
     * @return bpcQuery the queryattributes are set
     */
    public BPCQuery updateBPCQuery(BPCQuery bpcQuery) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(this.name);
        }
        // The query gets this object's attributes by reference, so later changes made through this
        // query reach the returned BPCQuery. A null argument is returned as null.
        if (null != bpcQuery) {
            bpcQuery.setQueryAttributes(this.queryAttributes);
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(this.name);
        }
        return bpcQuery;
    }
    
    /**
     * @return String - the generated name
     */
    public String generateName() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(this.name);
        }
        // Names are kept below 64 bytes by comparing byte lengths in the platform default charset.
        // Each step adds a part only when the byte lengths of the current name and the new part
        // sum to less than 64; the @ separator is not counted.
        String newname = null;
        // Milliseconds since the epoch as decimal digits, so user queries get a name that depends
        // on their creation time.
        String longTimeStamp = Long.toString(new Date().getTime());
        if (isPredefined()) {
            String origName = getName();
            // A predefined name that already holds @ is treated as generated and returned
            // unchanged.
            if (origName != null && origName.indexOf("@") == -1) {
	            // Example: name MyTasks (7 bytes) under context /bpc (4 bytes) sums to 11 < 64,
	            // giving MyTasks@/bpc; getNameOfPredefined later strips the part after the @.
	            if (origName.getBytes().length + rootContext.getBytes().length < 64) {
	                newname = origName + "@" + rootContext;
	            } else if (origName.getBytes().length + longTimeStamp.getBytes().length < 64) {
	                newname = origName + "@" + longTimeStamp;
	            }
	            else {
	                // No name is assigned on this path.
	                Assert.assertion(false, "Name of predefined query is too long: "+origName);
	            }
            }
            else {
                newname = origName;
            }
        } else {
        	// Example with a 13-digit timestamp T, context /bpc, display name Open tasks, user
        	// user1 and entity type ProcessInstance: each sum stays below 64, giving /bpc@T, then
        	// Open tasks@/bpc@T, then user1@Open tasks@/bpc@T, and finally
        	// ProcessInstance@user1@Open tasks@/bpc@T (51 bytes).
        	newname = longTimeStamp;
            if (newname.getBytes().length + rootContext.getBytes().length < 64) {
                newname = rootContext + "@" + newname;
            }
            // The display name is used, else its key, else the fallback No name.
            String displayName = "No name";
            if (this.displayName != null) {
                displayName = this.displayName;
            } else if (this.displayNameKey != null) {
                displayName = this.displayNameKey;
            } else {
            	if (BPCClientTrace.isTracing) {
            		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No name!");            		
            	}
            }
            // prepend the display name only if both together are shorter than 64 bytes
            if (newname.getBytes().length + displayName.getBytes().length < 64) {
                newname = displayName + "@" + newname;
            }

            // prepend the user name only if both together are shorter than 64 bytes
            String uname = UserBean.getInstance().getUser();
            // The steps are independent: a long display name that was skipped does not stop a
            // short user name or entity type from being prepended.
            if (newname.getBytes().length + uname.getBytes().length < 64) {
                newname = uname + "@" + newname;
            }

            // prepend the entity type only if both together are shorter than 64 bytes
            if (newname.getBytes().length + entityType.getBytes().length < 64) {
                newname = entityType + "@" + newname;
            }
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(newname);
        }
        return newname;
    }
    
 	/**
 	 * Example: MyTasks@/bpc gives MyTasks. A name without @, or one starting with @ (div 0), is
 	 * returned as given, and null stays null.
 	 */
 	public static String getNameOfPredefined(String queryName) {
 		String name = queryName;
        int div = (name != null) ? name.indexOf("@") : -1;
        if (name != null && div > 0 ) {
            name = name.substring(0, div);
        }
        return name;
    }

    /**
     * Unlike setQueryType, this sets queryType alone, so entityType keeps its previous value; the
     * attributes are shared with the BPCQuery.
     */
    public void setQuery(BPCQuery bpcQuery) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(this.name);
        }
        this.queryAttributes = bpcQuery.getQueryAttributes();
        this.queryType = bpcQuery.getType();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(this.name);
        }
    }
    
    /**
     * The clause getters below report what the attributes hold now, which after load is the stored
     * or regenerated clause, and return null while no attributes exist.
     */
    public String getSelectClause() {
    	String selectClause = null;
    	
    	if (queryAttributes != null) {
    		selectClause = queryAttributes.getSelectClause();
    	}
    	
    	return selectClause;
    }
    
    public String getWhereClause() {
    	String whereClause = null;
    	
    	if (queryAttributes != null) {
    		whereClause = queryAttributes.getWhereClause();
    	}
    	
    	return whereClause;
    }

    public String getOrderByClause() {
        String orderClause = null;
        
        if (queryAttributes != null) {
            orderClause = queryAttributes.getOrderClause();
        }
        
        return orderClause;
    }

    public Integer getThreshold() {
        Integer threshold = null;
        
        if (queryAttributes != null) {
            threshold = queryAttributes.getThreshold();
        }
        
        return threshold;
    }

    public List getStoredQueryProperties() throws WorkItemManagerException {
    	return null;
    }

    public String getClientType() {
        return this.clientType;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getCreator() {
        return this.creator;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return this.name;
    }

    public String getDisplayNameKey() {
        return this.displayNameKey;
    }

    /**
     * A set display name wins. The key is localized only when there is no display name, and null
     * is returned when both are missing.
     */
    public String getLocalizedDisplayName() {
        if (this.displayName == null && getDisplayNameKey() != null) {
            return LocaleUtils.getLocalizedString(this.displayNameKey);
        } else {
            return this.displayName;
        }
    }

    public BPCQueryAttributes getQueryAttributes() {
        return this.queryAttributes;
    }

    public String getAction() {
        return action;
    }

    public boolean isPredefined() {
        return isPredefined;
    }

    public void setPredefined(boolean isPredefined) {
        this.isPredefined = isPredefined;
    }

    public String getQueryType() {
        return this.queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
        // entityType is derived through the static mapping here, so both fields agree whenever the
        // type is set this way.
        this.entityType = getEntityType(queryType);
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

	public List getColumnInfoList() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
		List result = null;
		
        if (queryAttributes != null) {
        	result = queryAttributes.getColumnInfoList();
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
		return result;
	}
	
	public void setColumnInfoList(List columnInfoList) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(columnInfoList);
        }
		
		// Attributes are created lazily for the current entity type only when there is a list to
		// store; a null list on a query without attributes changes nothing.
		if (columnInfoList != null && queryAttributes == null) {
        	queryAttributes = QueryUtils.createQueryAttributes(getEntityType());
		}
        if (queryAttributes != null) {
        	queryAttributes.setColumnInfoList(columnInfoList);
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }        
	}
	
	public List getCommandInfoList() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
		List result = null;
		
        if (queryAttributes != null) {
        	result = queryAttributes.getCommandInfoList();
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
		return result;
	}
	
	public boolean isDefaultCommandSetUsed() {
		// Without attributes the default command set counts as used.
		return (this.queryAttributes != null) ? this.queryAttributes.isDefaultCommandSetUsed() : true;
	}
	
	public void setCommandInfoList(List commandInfoList) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(commandInfoList);
        }
		
		// Same lazy creation rule as setColumnInfoList.
		if (commandInfoList != null && queryAttributes == null) {
        	queryAttributes = QueryUtils.createQueryAttributes(getEntityType());
		}
        if (queryAttributes != null) {
        	queryAttributes.setCommandInfoList(commandInfoList);
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }        
	}
	
	public void setDefaultCommandSetUsed(boolean isDefault) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(Boolean.toString(isDefault));
        }
        
        // Unlike the list setters, this creates attributes in every case so that the flag can be
        // stored.
        if (queryAttributes == null) {
        	queryAttributes = QueryUtils.createQueryAttributes(getEntityType());
        }
        
        queryAttributes.setDefaultCommandSetUsed(isDefault);
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }        
	}
	
    /**
	 * @return user type, ALL, USER or ADMIN
	 */
	private String getViewType() {
		return viewType;
	}
	
	/**
	 * @param userType set the user type (ALL, USER or ADMIN)
	 */
	private void setViewType(String userType) {
		this.viewType = userType;
	}

	/**
	 * @return Whether the task list query should run in administrator context
	 *         or not
	 */
	private boolean getAdminAsUser() {
		// Taken from the attributes, false when none exist; toXML writes it as adminAsUser and
		// readQueryAttributes sets it back from that attribute.
		boolean tmpAdminAsUser = false;
		
		if (queryAttributes != null) {
			tmpAdminAsUser = queryAttributes.getAdminAsUser();
		}
		
		return tmpAdminAsUser;
	}

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    
    /**
     * Returns the page menu type of this query
     * @return "moveOnly" for predefined queries, "all" otherwise
     */
    public String getMenuType() {
    	// Only the predefined flag decides; public user queries also get the full menu.
    	if (isPredefined()) { // predef query
    		return "moveOnly";
    	}
    	// else user query as default or as admin query
		return "all";
    }
    
	/**
	 * @return whether the query menu should be rendered for this query
	 */
	public boolean getRenderMenu() {
		boolean renderMenu = false;
		
		// Private queries always show their menu; public ones show it only when isAdmin is true
		// for the query's type.
		if (!isPublic()) { // render user query menu
			renderMenu = true;
		}
		else if (isAdmin()) { // render public, admin queries
			renderMenu = true;
		}
		
		return renderMenu;		
	}

    /**
     * The role checked follows the query type: BFM queries ask for the BFM administrator role, HTM
     * queries for the HTM one, and any other type gives false.
     */
    public boolean isAdmin() {
        boolean isAdmin = false;
        
        if (QueryUtils.isBFMQuery(queryType)) {
            isAdmin = UserBean.getInstance().isAdminBFM();
        }
        else if (QueryUtils.isHTMQuery(queryType)) {
            isAdmin = UserBean.getInstance().isAdminHTM();
        }
        
        return isAdmin;
    }
    
    public boolean isMonitor() {
        boolean isMonitor = false;
        
        if (QueryUtils.isBFMQuery(queryType)) {
            isMonitor = UserBean.getInstance().isMonitorBFM();
        }
        else if (QueryUtils.isHTMQuery(queryType)) {
            isMonitor = UserBean.getInstance().isMonitorHTM();
        }
        
        return isMonitor;
    }

    
    /**
     * Builds the view definition text in this order: the opening from StoredQuerySchema and the
     * root attributes, the userGroup, the query block with filters and order, the list block with
     * columns and commands, and the closing root tag. readQueryAttributes reads the same structure
     * back.
     */
    public StringBuffer toXML() {
        StringBuffer buffer = new StringBuffer(StoredQuerySchema.getXMLStreamStart());
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        
        // compile the actions list
        List commandInfos = getCommandInfoList();
        
        // get the predefined viewType
        String currViewType = getViewType();

        // if we have actions, then we know that our viewType is ALL
       	if (commandInfos != null && commandInfos.size() > 0) {
       		if (BPCClientTrace.isTracing) {
        		  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Setting view type to " + VIEWTYPE_ALL + " because actions have been specified");
      		}
       		// Stored command infos make the view type ALL in the written text only; the viewType
       		// field itself is not changed.
       		currViewType = VIEWTYPE_ALL;
       	}
                
        // The current version is written whatever version was read, so a migrated view that is
        // stored again is not migrated again when read back.
        buffer.append(eol + "    version=\"" + VERSION_CURRENT + "\"");
        if (entityType != null && !entityType.equals(""))
            buffer.append(eol + "    entityType=" + "\"" + entityType + "\"");
 
        if (currViewType != null && !currViewType.equals("")) {
            buffer.append(eol + "    viewType=" + "\"" + currViewType + "\"");
        }
        
        // Written in both cases, so the attribute is present in every generated definition.
        boolean currAdminAsUser = getAdminAsUser();
        if (currAdminAsUser) {
            buffer.append(eol + "    adminAsUser=\"true\"");
        } else {
            buffer.append(eol + "    adminAsUser=\"false\"");
        }
        
        if (queryType != null && !queryType.equals(""))
            buffer.append(eol + "    queryType=" + "\"" + queryType + "\"");
        if (category != null && !category.equals(""))
            buffer.append(eol + "    category=" + "\"" + category + "\"");        
        if (isDefault)
        	buffer.append(eol + "    isDefault=\"true\"");
        else
        	buffer.append(eol + "    isDefault=\"false\"");
        if (isPredefined)
        	buffer.append(eol + "    predefined=\"true\"");
        else
        	buffer.append(eol + "    predefined=\"false\"");
        if (action != null && !action.equals(""))
        	buffer.append(eol + "    action=\"" + action + "\""); 
		if (displayName != null && !displayName.equals(""))
			buffer.append(eol + "    displayName=\""+ParserUtils.xmlEncodeString(displayName)+"\"");
		if (displayNameKey != null && !displayNameKey.equals(""))
			buffer.append(eol + "    displayNameKey=\""+ParserUtils.xmlEncodeString(displayNameKey)+"\"");
		// -1 (unspecified) is left out, and readQueryAttributes then keeps its default of -1.
		if (ordering != -1)
			buffer.append(eol + "    ordering=\"" + ordering + "\"");
		// Only null is skipped, so an empty description is still written.
		if (description != null)
			buffer.append(eol + "    description=\""+ParserUtils.xmlEncodeString(description)+"\"");

		// Closes the root start tag whose beginning came from getXMLStreamStart.
		buffer.append(">" + eol);

		// rootContext is written as the userGroup that readQueryAttributes compares against.
		buffer.append("  <userGroup>" + rootContext + "</userGroup>" + eol);
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "query properties:");
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "entityType    : " + entityType);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "viewType      : " + currViewType);
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "adminAsUser   : " + currAdminAsUser);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "queryType     : " + queryType);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "category      : " + category);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "isDefault     : " + isDefault);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "predefined    : " + isPredefined);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action        : " + action);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "displayName   : " + displayName);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "displayNameKey: " + displayNameKey);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "description   : " + description);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ordering      : " + ordering);
    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "userGroup     : " + rootContext);			
		}
		
		// Without attributes only the root attributes and the userGroup are written.
		if (queryAttributes != null) {
			StringBuffer queryXML = new StringBuffer();
			queryXML.append(queryFilters2XML());
			
	        // writing out the order definition
	        if (queryAttributes.getOrderInfoList() != null && queryAttributes.getOrderInfoList().size() > 0) {
	            // Order entries are written in list order by their own toXML and read back by
	            // OrderInfo.fromXML.
	            queryXML.append("    <orderByList>" + eol);
		        queryXML.append(xmlSerializable2XML(queryAttributes.getOrderInfoList()));
	            queryXML.append("    </orderByList>" + eol);        	
	        }
			
	        // only if we have built some content inside of query, we write out the query container
			if (queryXML.length() > 0) {
				// The query container is added only around non-empty content, so a view without
				// filters and order has no query element and readQueryAttributes skips that part.
				queryXML.insert(0, "  <query>" + eol);
				queryXML.append("  </query>" + eol);
				buffer.append(queryXML);
			}

			// writing the list entry
			List columnInfoList = getColumnInfoList();
			// if there are or should be column infos, then this means to generate a list entry
			if (columnInfoList != null && columnInfoList.size() > 0 
					|| !isDefaultCommandSetUsed()
					&& !isPredefined) {
				// The list block is written when columns exist, or when a user view uses its own
				// command set. && binds tighter than ||, so the predefined check applies only to
				// the command part.
				buffer.append("  <list");
				String listRows = queryAttributes.getListRows();
				// "0" (no limit) is left out: the schema takes positive numbers, and a list without
				// rowsPerPage reads back as no limit
				if (listRows != null && !"0".equals(listRows)) {
					buffer.append(" rowsPerPage=\"" + listRows + "\"");
				}
				buffer.append(">" + eol);

				// and write column infos if they retrieved some
				if (columnInfoList != null && columnInfoList.size() > 0) {
					buffer.append("    <columns>" + eol);
					buffer.append(xmlSerializable2XML(columnInfoList));
					buffer.append("    </columns>" + eol);
				}
				
				// and write command infos if the default command set is not used
				if (!isDefaultCommandSetUsed() && !isPredefined) {
					// The commandInfos element marks a non-default command set when read back, so
					// it is written even when the list is null or empty.
					buffer.append("   <commandInfos>" + eol);
					if (commandInfos != null) {
						buffer.append(xmlSerializable2XML(commandInfos));
					}
					buffer.append("   </commandInfos>" + eol);					
				}
				
				buffer.append("  </list>" + eol);
			}
		}
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}		
		// The closing tag is appended and the same buffer is returned.
		return buffer.append("</tns:viewDefinition>");
	}
    
   
    /**
     * Writes one valueCondition for each non-null filter attribute of every filter type, followed
     * by the custom and query properties in their own XML. readQueryAttributes turns each of these
     * back into a filter, a custom property or a query property.
     */
    private StringBuffer queryFilters2XML() {
        Object keySet = null;
        Object value = null;
        String ls = this.eol;
        String tab = "    ";
        StringBuffer buffer = new StringBuffer();
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        if (queryAttributes != null) {
	        // for all entity types defined in the query
	        Iterator entityTypes = queryAttributes.getAllFilterAttributes().keySet().iterator();
	        // Each key of getAllFilterAttributes names a filter type, which becomes the entityType
	        // of the property element.
	        while (entityTypes.hasNext()) {
	            // for the current entitytype
	            String type = (String) entityTypes.next();
	            
	            // for each filter property of the query filter attributes
	            Map map = queryAttributes.getFilterAttributes(type).getAttributes();
	            if (map != null && map.size() > 0) {
		            if (BPCClientTrace.isTracing) {
		    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "filter attributes for type: " + type);
		            }
		         	Iterator keyIter = map.keySet().iterator();
		            while (keyIter.hasNext()) {
		                keySet = keyIter.next();
		                value = map.get(keySet);
		                if (BPCClientTrace.isTracing) {
		        			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found key: " + keySet);
		                }
		                // ignore null values
		                if (value == null) {
		                	if (BPCClientTrace.isTracing) {
		                		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "     value is null, ignored!");
		                	}
		                	// Null values are dropped, so a filter cleared to null disappears from
		                	// the stored definition.
		                	continue;
		                }
		                
		                if (BPCClientTrace.isTracing) {
		    				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "     value type: " + value.getClass().getName());
		                }
		                buffer.append(tab + "<valueCondition>" + ls);
		                // Property names and types are written as they are; only values go through
		                // xmlEncodeString.
		                buffer.append(tab + "  <property entityType=\"" + type + "\" name=\"" + keySet + "\"/>" + ls);
		                // Array values are cast to String[], so any other array type throws
		                // ClassCastException. Values are written XML-encoded.
		                if (value.getClass().isArray()) {
		                    String temp[] = (String[]) value;
		                    int n = temp.length;
		                    for (int i = 0; i < n; i++) {
		                        buffer.append(tab + "  <value>" + ParserUtils.xmlEncodeString(String.valueOf(temp[i])) + "</value>" + ls);
		                        if (BPCClientTrace.isTracing) {
		                			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found: " + temp[i]);
		                        }
		                    }
		                    // an array with only one entry gets an additional empty <value/> element
		                    // so that it is read back as an array
		                    if (temp.length == 1) {
		                    	// Example: {"2"} is written as <value>2</value> followed by
		                    	// <value/>. readQueryAttributes then sees two values, drops the
		                    	// empty last one and restores the one-element array.
		                    	buffer.append(tab + "  <value/>" + ls);
		                    }
		                } else {
		                	// Any non-array value is written through toString as a single value,
		                	// which readQueryAttributes reads back as a String filter.
		                	buffer.append(tab + "  <value>" + ParserUtils.xmlEncodeString(value.toString()) + "</value>" + ls);
		                }
		                buffer.append(tab + "</valueCondition>" + ls);
		            }
	            }
	        }
	        // writing out the custom properties at that particular point
	        if (queryAttributes.getCustomProperties() != null) {
	        	// Custom and query properties serialize themselves, with this query's entityType
	        	// as context.
	        	buffer.append(xmlSerializable2XML(queryAttributes.getCustomProperties()));
	        }
	        // writing out the query properties at that particular point
	        if (queryAttributes.getQueryProperties() != null) {
	        	buffer.append(xmlSerializable2XML(queryAttributes.getQueryProperties()));
	        }
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }		
        return buffer;
    }

	/**
	 * Concatenates the toXML output of each element for this query's entity type; every element
	 * must implement XMLSerializable or the cast fails.
	 */
	private StringBuffer xmlSerializable2XML(List xmlSerializables) {
		StringBuffer buffer = new StringBuffer();
		Object xmlSerializable = null;
		
		Iterator iter = xmlSerializables.iterator();
		
		while (iter.hasNext()) {
			xmlSerializable = iter.next();
			buffer.append(((XMLSerializable) xmlSerializable).toXML(entityType));
		}
		
		return buffer;
	}

    private void fromXML(StoredQueryProperty myProp) throws SAXException, ClientException{
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // Only a property named XML holds a view definition; any other property leaves the query
        // as it was.
        if ("XML".equals(myProp.getName())) {
        	if (BPCClientTrace.isTracing) {
        		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found XML property...");
        	}
            String xml = myProp.getValue();
            xml2QueryAttributes(xml);
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
    
    /**
     * Parses the stored text into a DOM with namespaces, validation and schema validation switched
     * on, then reads its root element.
     */
    private void xml2QueryAttributes(String xml) throws SAXException, ClientException {
        // parse the document to generate a model tree
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("got following xml document:\n" + xml);
        }
        StringReader reader = new StringReader(xml);
        InputSource inputSource = new InputSource(reader);
        
        DOMParser parser = new DOMParser();
        try {
            parser.setFeature(NAMESPACES_FEATURE_ID, true);
            parser.setFeature(VALIDATION_FEATURE_ID, true);
            parser.setFeature(SCHEMAVALIDATION_FEATURE_ID, true);
            // do not resolve external entities of the stored document
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // With this object as ErrorHandler, validation errors reach error() and abort the
            // parse, while warnings are only logged.
            parser.setErrorHandler(this);
            // StoredQuerySchema serves as the EntityResolver for the entities the validating
            // parser asks to resolve.
            parser.setEntityResolver(new StoredQuerySchema());
            parser.parse(inputSource);
        } catch (IOException e) {
            // Read failures of the in-memory reader are reported as SAXException, so callers
            // handle a single exception type for parsing.
            throw new SAXException(e);
        }
        // The document is read only after parse returned without a rethrown error.
        Document doc = parser.getDocument();
        readQueryAttributes(doc.getDocumentElement());
    }

    /**
     * Reads the attributes from a parsed view definition, e.g. the viewDefinition element of an
     * imported stored query definition.
     */
    protected void xml2QueryAttributes(Node rootViewDefinition) throws ParseViewInvalidVersionException {
        // Entry point for an already parsed viewDefinition element. A ClientException raised while
        // reading becomes a ParseViewInvalidVersionException carrying the element's displayName
        // and version attributes.
        try {
            readQueryAttributes((Element) rootViewDefinition);
        } catch (ClientException e) {
            throw new ParseViewInvalidVersionException(new Object[] {ParserUtils.attributeOf(rootViewDefinition, "displayName"),
                ParserUtils.attributeOf(rootViewDefinition, "version")}, e);
        }
    }

    /**
     * Fills the fields and a fresh BPCQueryAttributes from a viewDefinition element, migrating
     * filters, orders and columns written by older versions. Nothing changes when the element's
     * userGroup differs from rootContext.
     */
    private void readQueryAttributes(Element rootElement) throws ClientException {
        Node valueConditionNode = null;
        if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, " found root element: " + 
					rootElement.getTagName().substring(rootElement.getTagName().indexOf(":") + 1));
        }
        // Example: tag tns:viewDefinition gives viewDefinition; a tag without a colon gives
        // indexOf -1 and so the whole name. A different name is traced and reading goes on.
        if (!"viewDefinition".equals(rootElement.getTagName().substring(rootElement.getTagName().indexOf(":") + 1))) {
            if (BPCClientTrace.isTracing) {
    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found root element is not viewDefinition...");
            }
        }
		Node userGroupNode;
		String userGroup;
		userGroupNode = ParserUtils.childElementOf(rootElement, "userGroup");
        userGroup = ParserUtils.valueOf(userGroupNode);
        // Views of another context path are skipped, leaving queryAttributes and the fields
        // unchanged.
        if (rootContext.equals(userGroup)) {
        	if (BPCClientTrace.isTracing) {
        		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found userGroup: "+userGroup);
        	}
            // Custom properties, query properties and orders are collected first and are set on
            // the attributes only when non-empty.
            List customPropertiesFilterBeans = new ArrayList();
            List queryPropertiesFilterBeans = new ArrayList();
            List orderInfoList = new ArrayList();

            // query properties
            version = ParserUtils.attributeOf(rootElement, "version");
            entityType = ParserUtils.attributeOf(rootElement, "entityType");
            // A fresh attributes object replaces any earlier one, so reading a definition twice
            // does not merge filters.
            queryAttributes = QueryUtils.createQueryAttributes(entityType);
            queryType = ParserUtils.attributeOf(rootElement, "queryType");
            category = ParserUtils.attributeOf(rootElement, "category");
            setViewType(ParserUtils.attributeOf(rootElement, "viewType"));
            // The string attribute is handed to the attributes as is.
            queryAttributes.setAdminAsUser(ParserUtils.attributeOf(rootElement, "adminAsUser"));
            // Any value other than true, ignoring case, gives false.
            if (ParserUtils.attributeOf(rootElement, "isDefault").equalsIgnoreCase("true")) {
                isDefault = true;
            } else {
                isDefault = false;
            }
            if (ParserUtils.attributeOf(rootElement, "predefined").equalsIgnoreCase("true")) {
                isPredefined = true;
            } else {
                isPredefined = false;
            }
            action = ParserUtils.attributeOf(rootElement, "action");
            displayNameKey = ParserUtils.attributeOf(rootElement, "displayNameKey");
            displayName = ParserUtils.attributeOf(rootElement, "displayName");
            description = ParserUtils.attributeOf(rootElement, "description");
            String orderStr = ParserUtils.attributeOf(rootElement, "ordering");
            // A missing ordering keeps the current value; a non-numeric one throws
            // NumberFormatException.
            if (orderStr != null) {
                setOrdering(Integer.parseInt(orderStr));
            }
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found following query:");
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "version       : " + version);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "entityType    : " + entityType);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "viewType      : " + getViewType());
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "adminAsUser   : " + getAdminAsUser());
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "queryType     : " + queryType);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "category      : " + category);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "isDefault     : " + isDefault);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "predefined    : " + isPredefined);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action        : " + action);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "displayName   : " + displayName);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "displayNameKey: " + displayNameKey);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "description   : " + description);
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ordering      : " + ordering);
	    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "userGroup     : " + rootContext);			
            }

            // a missing view type defaults to ADMIN
            if (viewType == null) {
            	// This differs from the ALL initializer of a new query; toXML writes viewType
            	// whenever it is non-empty, so only definitions written without it take this
            	// default.
            	viewType = VIEWTYPE_ADMIN;
            }
            
            // check if we are dealing with a valid version of stored query
            if (!VALID_VERSIONS.contains(version)) {
            	if (BPCClientTrace.isTracing) {
            		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Client is version "+VERSION_70+" - unsupported stored query " +
            				"version: "+version);
            	}    			
                Object[] params = new Object[]{"Found stored query from version " + version 
                		+ ". This client supports " + VALID_VERSIONS.toString()};
                // The fields set above have already been overwritten when this is thrown.
                throw new GenericExceptionException(params);
            }

            // check if we encounter a stored query with Query Table and error
            // out if yes
            Node queryTableNode = ParserUtils.childElementOf(rootElement, "queryTable");
            // Only a queryTable element with text is rejected; an element without a value is
            // accepted.
            if (queryTableNode != null) {
            	String queryTable = ParserUtils.valueOf(queryTableNode);
            	if (queryTable != null) {
            		if (BPCClientTrace.isTracing) {
            			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found query table: "+queryTable);
            			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Client is version "+VERSION_70+" - No support of query tables!");
            		}
                	Object[] params = new Object[]{"Found stored query using query table '"+queryTable+"'. This client version does not support BPC Query Tables."};
                	throw new GenericExceptionException(params);            			
            	}
            }        
            
            // query
            Node queryNode = ParserUtils.childElementOf(rootElement, "query");
            // Without a query element, no filters, custom properties or orders are read.
            if (queryNode != null) {
            	if (BPCClientTrace.isTracing) {
            		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found query: ");
            	}

                // Each valueCondition is matched against property, customProperty, queryProperty
                // and, before 6.2.0, orderBy, in that order. The first match is read and the rest
                // are skipped, and a condition matching none of them is ignored.
                List vcList = ParserUtils.childElementsOf(queryNode, "valueCondition");
                
                // condition(s)
                for (Iterator iterator = vcList.iterator(); iterator.hasNext();) {
                    valueConditionNode = (Node) iterator.next();
                    
                    // find property
                    Node pNode = ParserUtils.childElementOf(valueConditionNode, "property");
                    if (pNode != null) {
                        String propertyEntityType = ParserUtils.attributeOf(pNode, "entityType");
                        // A filter type not yet present, such as process template filters in an
                        // activity view, gets its own filter attributes object first.
                        if (queryAttributes.getFilterAttributes(propertyEntityType) == null) {
                            queryAttributes.setFilterAttributes(QueryUtils.createAttributesForType(propertyEntityType));
                        }
                        String pName = ParserUtils.attributeOf(pNode, "name");
                        if (BPCClientTrace.isTracing) {
                			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found valueCondition for type " + entityType + ": " + pName);
                        }
                        
                        // The trailing-empty check below relies on an empty value element arriving
                        // as the empty string, which the trace prints as none.
                        String[] valueOfValueCondition = ParserUtils.getValuesOfValueCondition(valueConditionNode);

                        if (BPCClientTrace.isTracing) {
                        	for (int j=0; j < valueOfValueCondition.length; j++) {
                        		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found value: "+ (("".equals(valueOfValueCondition[j])) ? "none" : valueOfValueCondition[j]));
                        	}
                        }
                        
                        boolean migrateProperty = false;
                        // a value condition with a single value is a simple String filter;
                        // several values form an array filter, where a trailing empty value
                        // marks an array with a single entry
                        if (valueOfValueCondition.length == 1) {
                            if (BPCClientTrace.isTracing) {
                    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found property for type " + propertyEntityType + ": " + pName + "(" + valueOfValueCondition[0] + ")");
                    		}
                            // Single values go through migrateAttributes for every version before
                            // 6.2.0. A migrated value has already been stored under its new name
                            // and is not set again here.
                            if (isVersionLessThan(VERSION_620)) {
                            	migrateProperty = migrateAttributes(version, propertyEntityType, pName, valueOfValueCondition[0]);
                            }
                            if (!migrateProperty) {
                            	queryAttributes.setFilterAttribute(propertyEntityType, pName, valueOfValueCondition[0]);
                            }
                            
                        } else {                          
                            // drop a trailing empty value
                            int valueOfValueConditionLength = valueOfValueCondition.length;
                            String[] arrayPropertyValues = valueOfValueCondition;
                            // Example: values {"2", ""} come from a one-element array and become
                            // {"2"}; values {"2", "3"} stay as they are.
                            if ("".equals(valueOfValueCondition[valueOfValueConditionLength -1])) {
                            	// ending empty value encountered, drop last value
                            	arrayPropertyValues = new String[valueOfValueConditionLength-1];
                            	if (BPCClientTrace.isTracing) {
                       				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found single entry for an array, drop the last array entry");
                            	}
                            	for (int j=0; j<arrayPropertyValues.length; j++) {
                            		arrayPropertyValues[j] = valueOfValueCondition[j];
                            	}
                            	if (BPCClientTrace.isTracing) {
                       				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "array copied...");
                            	}
                            }
                            if (BPCClientTrace.isTracing) {
                    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found property for type " + propertyEntityType + ": " + pName + "(" + QueryUtils.convertToStringList(arrayPropertyValues) + ")");
                    		}
                            // Array values are migrated only for 6.0.2, where migrateAttributes
                            // applies its state and kind rules.
                            if (VERSION_602.equals(version)) {
                            	migrateProperty = migrateAttributes(version, propertyEntityType, pName, arrayPropertyValues);
                            }
                            if (!migrateProperty) {
                            	queryAttributes.setFilterAttribute(propertyEntityType, pName, arrayPropertyValues);
                            }
                        }
                        if (migrateProperty) {
                        	// indicate migration so that the where clause is regenerated
                        	migrateWhere = true;
                        }
                        continue;
                    }
                    
                    // find customProperty
                    Node customPropertyNode = ParserUtils.childElementOf(valueConditionNode, "customProperty");
                    if (customPropertyNode != null) {
                        String entityType = ParserUtils.attributeOf(customPropertyNode, "entityType");
                        String pName = ParserUtils.attributeOf(customPropertyNode, "name");
                        
                        Node valueNode = ParserUtils.childElementOf(valueConditionNode, "value");
                        String valueStr = ParserUtils.valueOf(valueNode);
                        // Only the first value element of a custom property condition is read, as
                        // a single string.
                        CustomPropertyBean aCustomProperty = new CustomPropertyBean(entityType, pName, valueStr);
                        customPropertiesFilterBeans.add(aCustomProperty);
                        if (BPCClientTrace.isTracing) {
                			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found customProperty " + aCustomProperty.getKey() + "(" + valueStr + ")");
                		}
                        continue;
                    }
                    
                    // find queryProperty
                    Node queryPropertyNode = ParserUtils.childElementOf(valueConditionNode,
                                                                        "queryProperty");
                    if (queryPropertyNode != null) {
                        String propertyName = ParserUtils.attributeOf(queryPropertyNode,
                                                                      "name");
                        String propertyNamespace = ParserUtils.attributeOf(queryPropertyNode,
                                                                           "namespace");
                        String propertyNameVariable = ParserUtils.attributeOf(queryPropertyNode,
                                                                              "nameVariable");
                        
                        Node valueNode = ParserUtils.childElementOf(valueConditionNode, "value");
                        String valueStr = ParserUtils.valueOf(valueNode);
                        // A missing nameVariable or namespace becomes the empty string, and again
                        // only the first value element is read.
                        QueryPropertyFilterBean aQueryProperty = new QueryPropertyFilterBean(propertyName,
                                                                                             (propertyNameVariable != null ? propertyNameVariable
                                                                                                                          : ""),
                                                                                             (propertyNamespace != null ? propertyNamespace
                                                                                                                       : ""),
                                                                                             valueStr);
                        queryPropertiesFilterBeans.add(aQueryProperty);
                        if (BPCClientTrace.isTracing) {
                			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found queryProperty "
                                                  + propertyName + "(" + valueStr
                                                  + ") namespace=" + propertyNamespace
                                                  + " nameVariable="
                                                  + propertyNameVariable + " type="
                                                  + aQueryProperty.getMappedType());
                		}
                        continue;
                    }

                    // find orderBy
                    if (isVersionLessThan(VERSION_620)) {
	                    // Before 6.2.0, orders were stored as orderBy conditions; from 6.2.0 on
	                    // they are read only from orderByList below.
	                    Node orderByNode = ParserUtils.childElementOf(valueConditionNode, "orderBy");
	                    if (orderByNode != null) {
	                        String propertyName = ParserUtils.attributeOf(orderByNode, "name");
	                        Node valueNode = ParserUtils.childElementOf(valueConditionNode, "value");
	                        String valueStr = ParserUtils.valueOf(valueNode);
	                        OrderInfo orderInfo = new OrderInfo(propertyName, valueStr); 
	                        // Only 6.1 order names are renamed; migrateOrderProperty changes the
	                        // OrderInfo in place and sets migrateOrder.
	                        if (VERSION_610.equals(version)) {
	                        	orderInfo = migrateOrderProperty(version, orderInfo);
	                        }
	                        orderInfoList.add(orderInfo);
	                        if (BPCClientTrace.isTracing) {
	                			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found orderBy " + propertyName + "(" + valueStr + ")");
	                		}
	                        continue;
	                    }
                    }
                }

                
                // For 6.2.0 queries a processTemplateName filter is moved to the
                // processTemplateDisplayName filter if that is not set yet, and the
                // processTemplateName filter is cleared.
                if (VERSION_620.equals(version)) {
                	// Example: a 6.2.0 view with processTemplateName X and no display name filter
                	// ends with processTemplateDisplayName X; with a display name filter Y it
                	// keeps Y. In both cases processTemplateName becomes null.
                	String processTemplateName = (String) queryAttributes.getFilterAttribute(ProcessTemplateFilterAttributes.TYPE, "processTemplateName");
                	if (processTemplateName != null) {
                		String displayName = (String) queryAttributes.getFilterAttribute(ProcessTemplateFilterAttributes.TYPE, "processTemplateDisplayName");
                		if (displayName == null) {
                			queryAttributes.setFilterAttribute(ProcessTemplateFilterAttributes.TYPE, "processTemplateDisplayName", processTemplateName);
                            if (BPCClientTrace.isTracing) {
                            	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": " +
                            			"Migrated property " + ProcessTemplateFilterAttributes.TYPE + ":" + 
                            			"processTemplateName" + "(" +
                            			processTemplateName + ") to " + ProcessTemplateFilterAttributes.TYPE + ":" +
                            			"processTemplateDisplayName" + "(" +
                            			processTemplateName + ")");
                            }                			
                		}
                		// Setting null removes the filter from what queryFilters2XML writes,
                		// because that method skips null values.
                		queryAttributes.setFilterAttribute(ProcessTemplateFilterAttributes.TYPE, "processTemplateName", null);
	                    if (BPCClientTrace.isTracing) {
	                    	String traceText = "Migration " + version + ": " +
	                    		"Cleared invalid property " + ProcessTemplateFilterAttributes.TYPE + ":" +
	                    		"processTemplateName" + "(" + 
	                    		processTemplateName + ")";
	                    	if (displayName != null) {
	                    		traceText += " actual property is " + ProcessTemplateFilterAttributes.TYPE + ":" +
                    				"processTemplateDisplayName" + "(" + 
                    				displayName + ")";
	                    	}
	                    	BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, traceText);
	                    }
                	}
                }
                
                if (!customPropertiesFilterBeans.isEmpty()) {
                	queryAttributes.setCustomProperties(customPropertiesFilterBeans);
                }
                if (!queryPropertiesFilterBeans.isEmpty()) {
                	queryAttributes.setQueryProperties(queryPropertiesFilterBeans);
                }
                
                // order by list
                Node orderByListNode = ParserUtils.childElementOf(queryNode, "orderByList");
                // Orders from orderByList are appended after any read from old orderBy conditions.
                if (orderByListNode != null) {
                    List orderByNodes = ParserUtils.childElementsOf(orderByListNode, "order");
                    for (Iterator iterator = orderByNodes.iterator(); iterator.hasNext();) {
						Node orderNode = (Node) iterator.next();
						OrderInfo orderInfo = OrderInfo.fromXML(orderNode);
						orderInfoList.add(orderInfo);
						if (BPCClientTrace.isTracing) {
                			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found order " + orderInfo.toString());
                		}
					}
                }
                
                if (!orderInfoList.isEmpty()) {
                	queryAttributes.setOrderInfoList(orderInfoList);
                }
            }            
            
            // 6.0.2 views which are not admin views run with the admin as user flag
            if (VERSION_602.equals(version) && !VIEWTYPE_ADMIN.equals(getViewType())) {
            	// This runs after the conditions, so a 6.0.2 adminView filter that
            	// migrateAttributes turned into a view type is taken into account. Without one the
            	// view type is ADMIN and this step is skipped.
            	queryAttributes.setAdminAsUser(true);
            	if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,  "Migration " + version + ": " +
							"Migrated viewDefinitions:viewType(" + VIEWTYPE_USER + 
							") to viewDefinitions:adminAsUser('true')");
            	}
            }
            
            // list
            Node listNode = ParserUtils.childElementOf(rootElement, "list");
            // Without a list element, no columns, rows or action lists are set.
            if (listNode != null) {
            
                // list rows are not read for 6.0.2 views
                if (!VERSION_602.equals(version)) {
                	// 6.0.2 views carry their rows as the listRows filter, which migrateAttributes
                	// moves into the attributes instead.
                	String listRows = ParserUtils.attributeOf(listNode, "rowsPerPage");
                	
                	if (listRows != null) {
	                	if (BPCClientTrace.isTracing) {
	                		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found listRows " + listRows);
	                	}
	                	queryAttributes.setListRows(listRows);
	                }
                }

                // column infos
                Node columnsNode = ParserUtils.childElementOf(listNode, "columns");
                if (columnsNode != null) {
                	List columnInfoList = new ArrayList();
                	ColumnInfo columnInfo = null;
                	
                    List columnNodes = ParserUtils.childElementsOf(columnsNode, "column");
                    for (Iterator iterator = columnNodes.iterator(); iterator.hasNext();) {
						Node columnNode = (Node) iterator.next();
						columnInfo = ColumnInfo.fromXML(columnNode);
						// Columns of views before 6.2.0 are passed through migrateColumnInfo one
						// by one.
						if (isVersionLessThan(VERSION_620)) {
							columnInfo = migrateColumnInfo(version, columnInfo);
						}
						columnInfoList.add(columnInfo);
						
                        if (BPCClientTrace.isTracing) {
                    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found list column " + columnInfo.toString());
                    	}
					}
                    // The read list replaces any columns of the fresh attributes.
                    setColumnInfoList(columnInfoList);
                }
                
                // commands
                Node commandsNode = ParserUtils.childElementOf(listNode, "commandInfos");
                if (commandsNode != null) {
                	setDefaultCommandSetUsed(false); // if we have the commandInfos tag, we must
                									 // indicate that the default command set must not be used
                	
                	List commandInfoList = new ArrayList();
                	CommandInfo commandInfo = null;
                	
                    List commandNodes = ParserUtils.childElementsOf(commandsNode, "commandInfo");
                    for (Iterator iterator = commandNodes.iterator(); iterator.hasNext();) {
						Node commandNode = (Node) iterator.next();
						commandInfo = CommandInfo.fromXML(commandNode);
						commandInfoList.add(commandInfo);
					}
                    setCommandInfoList(commandInfoList);
                    
                    setDefaultCommandSetUsed(false);
                } 
                // views that are not predefined and have no command infos take over
                // the action list of their view type
                else if (!isPredefined()) {
                	// A non-predefined view without commandInfos gets the standard action list of
                	// its view type; any value other than ADMIN or USER gets all actions.
                	if (VIEWTYPE_ADMIN.equals(getViewType())) {
                		QueryUtils.addAdminActionList(getQueryAttributes(), entityType);
                	}
                	else if (VIEWTYPE_USER.equals(getViewType())) {
                		QueryUtils.addUserActionList(getQueryAttributes(), entityType);
                	}
                	else { // ALL
                		QueryUtils.addAllActions(getQueryAttributes(), entityType);
                	}
                	// Marked as not using the default set, so toXML writes the resulting command
                	// list on the next store.
                	setDefaultCommandSetUsed(false);
                }
            }
        } else {
            if (BPCClientTrace.isTracing) {
    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"DynamicQueryBean.xml2QueryAttributes(): contextRoot does not match, skip this query...");
            }
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
    
    /**
     * Migrates old predefined filter properties to the new filter properties and/or
     * sets the viewType and listRows properties.
     * 
     * @param version  Version of the querySpec
     * @param entityType  UI entity type
     * @param propertyName  property name
     * @param propertyValue  property value of String or String[] type
     * @return boolean	true if the attribute has been migrated and can be ignored
     */
	private boolean migrateAttributes(String version, String entityType, String propertyName, Object propertyValue) {
        // Rewrites one old filter property by renaming it, moving it to another entity type,
        // changing its value, splitting it into two filters, or dropping it. The result is written
        // straight into queryAttributes, and a true return tells the caller not to store the
        // original.
        int migrateFlag = 0;
        boolean ignoreAttribute = false;
        
        // These start as the unchanged property; each rule below overrides only what it changes,
        // and migrateFlag marks that a new filter must be written at the end.
        String newEntityType = entityType;
        String newPropertyName = propertyName;
        Object newPropertyValue = propertyValue;
        String secondNewPropertyName = null;
        String[] secondNewPropertyValue = null;
        
        // All rename and value rules need a String value; String[] values reach only the 6.0.2
        // state and kind rules further down.
        if (propertyValue instanceof String) {
        	String stringValue = (String) propertyValue;
	        newPropertyValue = propertyValue;
	        int afterIndex;
	        int undoAfterIndex;
	        // for versions < 6.2.0, ...After and ...Before date filters become ...Reference and
	        // ...End filters whose value is prefixed with "after" or "before"
	        if (isVersionLessThan(version, VERSION_620)) {
                afterIndex = propertyName.indexOf("After");
                // Example: createdAfter with value V becomes createdReference with value afterV,
                // and a task instance startedAfter becomes firstActivatedReference. indexOf must
                // be above 0, so a name beginning with After is not matched.
                if (afterIndex > 0) {
                	if (TaskInstanceFilterAttributes.TYPE.equals(entityType) && propertyName.startsWith("started")) {
                		newPropertyName = "firstActivatedReference";
                	} else {
                		newPropertyName = propertyName.substring(0, afterIndex) + "Reference";
                	}
                    newPropertyValue = "after" + stringValue;
                    migrateFlag = 1;
                }
                // This is checked after After, so a name containing both ends up as an End filter
                // with a before value.
                undoAfterIndex = propertyName.indexOf("Before");
                if (undoAfterIndex > 0) {
                	if (TaskInstanceFilterAttributes.TYPE.equals(entityType) && propertyName.startsWith("started")) {
                		newPropertyName = "firstActivatedEnd";
                	} else {
                		newPropertyName = propertyName.substring(0, undoAfterIndex) + "End";
	                }
                    newPropertyValue = "before" + stringValue;
                    migrateFlag = 1;
                }
	        }
	        
	        // processTemplateName is migrated to processTemplateDisplayName
	        if (VERSION_610.equals(version)) {
	        	// For 6.1 only, process template name filters move to the display name filter.
	        	if (ProcessTemplateFilterAttributes.TYPE.equals(entityType) &&
	        			"processTemplateName".equals(propertyName)) {
	        		newPropertyName = "processTemplateDisplayName";
	                migrateFlag = 1;
	        	}
	        } else if (VERSION_602.equals(version)) {
				// 6.0.2 rules are chosen by the old entity type, and several of them move the
				// filter to another entity type as well as renaming it.
				if (ProcessTemplateFilterAttributes.TYPE.equals(entityType)) {
					if ("processTemplateName".equals(propertyName)) {
						newPropertyName = "processTemplateDisplayName";
						migrateFlag = 1;
					}
				} else if (ProcessInstanceFilterAttributes.TYPE.equals(entityType)) {
					if ("processTemplateName".equals(propertyName)) {
						newPropertyName = "processTemplateDisplayName";
						newEntityType = ProcessTemplateFilterAttributes.TYPE;
						migrateFlag = 1;
					} else if ("processInstanceStarter".equals(propertyName)) {
						// the processInstanceStarter filter is replaced by the wiReasons and wiOwners filters
						newPropertyName = "wiReasons";
						// The single value becomes the wiOwners filter while wiReasons gets a
						// fixed reason value; both are written under newEntityType at the end.
						newPropertyValue = new String[]{Integer.toString(6)};
						secondNewPropertyName = "wiOwners";
						secondNewPropertyValue = new String[]{stringValue};
						migrateFlag = 1;
					} else if ("activityName".equals(propertyName)) {
						newEntityType = ActivityInstanceFilterAttributes.TYPE;
						newPropertyName = "activityInstanceName";
						migrateFlag = 1;
					} else if (propertyName.startsWith("activityActivated")) {
						newEntityType = ActivityInstanceFilterAttributes.TYPE;
						// Example: activityActivatedAfter was already renamed by the date rule to
						// activityActivatedReference, and this rule turns it into
						// activatedReference on the activity type.
						newPropertyName = "activated" + newPropertyName.substring("activityActivated".length());
						migrateFlag = 1;
					}
				} else if (ActivityInstanceFilterAttributes.TYPE.equals(entityType)) {
					if ("processInstanceName".equals(propertyName)) {
						newEntityType = ProcessInstanceFilterAttributes.TYPE;
						migrateFlag = 1;
					} else if ("processTemplateName".equals(propertyName)) {
						newPropertyName = "processTemplateDisplayName";
						newEntityType = ProcessTemplateFilterAttributes.TYPE;
						migrateFlag = 1;
					} else if ("activityInstanceOwner".equals(propertyName)) {
							newPropertyName = "wiReasons";
							newPropertyValue = new String[]{Integer.toString(4)};
							secondNewPropertyName = "wiOwners";
							secondNewPropertyValue = new String[]{stringValue};
							migrateFlag = 1;
					}
				} else if (TaskInstanceFilterAttributes.TYPE.equals(entityType)) {
					if ("taskTemplateDisplayName".equals(propertyName)) {
						newEntityType = TaskTemplateFilterAttributes.TYPE;
						migrateFlag = 1;
					} else if ("owner".equals(propertyName)) {
						newPropertyName = "wiReasons";
						newPropertyValue = new String[]{Integer.toString(4)};
						secondNewPropertyName = "wiOwners";
						secondNewPropertyValue = new String[]{stringValue};
						migrateFlag = 1;
					} else if ("groups".equals(propertyName)) {
						newPropertyName = "wiGroups";
						// The group string is split into an array by
						// SearchUtils.convertToStringArray for the wiGroups filter.
						newPropertyValue = SearchUtils.convertToStringArray(stringValue);
						migrateFlag = 1;
					} else if ("allGroups".equals(propertyName)) {
						// A null newEntityType marks the property as dropped, which the trace at
						// the end reports.
						newEntityType = null;
						newPropertyValue = null;
						ignoreAttribute = true; // the allGroups filter attribute is ignored
					}
				}
	            // The rules guarded by migrateFlag == 0 apply only when nothing above matched, and
	            // for any entity type.
	            if (!ignoreAttribute && 
	            		migrateFlag == 0 && 
	            		"wiOwner".equals(propertyName)) { // "wiOwner" filter property is migrated to "wiOwners"
					newPropertyName = "wiOwners";
					newPropertyValue = new String[]{stringValue};
					migrateFlag = 1;
				}
	            if (!ignoreAttribute && 
	            		migrateFlag == 0 && 
						"locale".equals(propertyName)) { // "locale" property is ignored
					newEntityType = null;
					newPropertyValue = null;
					ignoreAttribute = true;
				}
	            // handle the viewDefinition attributes adminView+listRows
	            if (!ignoreAttribute && 
	            		migrateFlag == 0 && 
						entityType.equals(this.entityType)) { 
	            	// adminView and listRows were view settings stored as filters of the view's
	            	// own entity type. They are applied to the view type and the list rows
	            	// directly, and since migrateFlag stays 0 no filter is written for them.
	            	if ("adminView".equals(propertyName)) {
	            		newEntityType = "viewDefinitions";
	            		newPropertyName = "viewType";
	            		if ("true".equalsIgnoreCase(stringValue)) {
	            			newPropertyValue = VIEWTYPE_ADMIN;
	            		} else {
	            			newPropertyValue = VIEWTYPE_USER;
	            		}
	            		if (BPCClientTrace.isTracing) {
	            			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": Migrating property " + 
	            					entityType + ":" + propertyName);
	            		}
	            		setViewType((String)newPropertyValue);
	            		ignoreAttribute = true;
	            	}
	            	else if ("listRows".equals(propertyName)) {
	            		newEntityType = "viewDefinitions/list";
	            		newPropertyName = "rowsPerPage";
	            		if (BPCClientTrace.isTracing) {
	            			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": Migrating property " + 
	            					entityType + ":" + propertyName);
	            		}
	            		queryAttributes.setListRows(stringValue);
	            		ignoreAttribute = true;
	            	}
	            }
	        }
        } 

        // 6.0.2 state filters keep only the supported state values
        if (!ignoreAttribute && migrateFlag == 0 && VERSION_602.equals(version)) {
        	// The state rules work on arrays, so a single value is wrapped in a one-element array
        	// first.
        	String[] valuesToMigrate = null;
    		if (propertyValue instanceof String) {
    			valuesToMigrate = new String[1];
    			valuesToMigrate[0] = (String) propertyValue;
    		} else if (propertyValue instanceof String[]) {
    			valuesToMigrate = (String[]) propertyValue;
    		}

        	if (ProcessInstanceFilterAttributes.TYPE.equals(entityType)) {

        		if ("states".equals(propertyName)) {
    				String[] supportedValues = migrateSupportedValues(
							version, entityType, propertyName, valuesToMigrate, 
							ProcessInstanceSearchFilterBean.getPossibleStateValues());
    				// Example: stored states {"1", "2", "99"} with supported values 1 and 2 give
    				// {"1", "2"}, which is shorter than the input, so the filter is rewritten. If
    				// all values are supported, nothing is written and the caller stores the
    				// original.
    				if (supportedValues.length < valuesToMigrate.length) {
    					newPropertyValue = supportedValues;
    					migrateFlag = 1;
    				}
        		} else if ("activityStates".equals(propertyName)) {
					newEntityType = ActivityInstanceFilterAttributes.TYPE;
    				newPropertyName = "states";
					// activityStates moves to the activity states filter; its values are pruned
					// only when some are unsupported, and otherwise the original value is kept.
					migrateFlag = 1;
    				String[] supportedValues = migrateSupportedValues(
							version, entityType, propertyName, valuesToMigrate,
							ActivityInstanceSearchFilterBean.getPossibleStateValues());
    				if (supportedValues.length < valuesToMigrate.length) {
    					newPropertyValue = supportedValues;
    				}
        		} else if ("activityKinds".equals(propertyName)) {
					newEntityType = ActivityInstanceFilterAttributes.TYPE;
    				newPropertyName = "kinds";
					migrateFlag = 1; 
        		}
        	} else if (ActivityInstanceFilterAttributes.TYPE.equals(entityType)) {
        		if ("states".equals(propertyName)) {
    				String[] supportedValues = migrateSupportedValues(
							version, entityType, propertyName, valuesToMigrate, 
							ActivityInstanceSearchFilterBean.getPossibleStateValues());
    				if (supportedValues.length < valuesToMigrate.length) {
    					newPropertyValue = supportedValues;
    					migrateFlag = 1;
    				}
        		}        		
        	} else if (TaskInstanceFilterAttributes.TYPE.equals(entityType)) {
        		if ("states".equals(propertyName)) {
    				String[] supportedValues = migrateSupportedValues(
							version, entityType, propertyName, valuesToMigrate, 
							TaskInstanceSearchFilterBean.getPossibleStateValues());
    				if (supportedValues.length < valuesToMigrate.length) {
    					newPropertyValue = supportedValues;
    					migrateFlag = 1;
    				}
        		}
        	}           	
        }
        
        // Everything collected above is written now: the main filter under newEntityType and, for
        // split filters, the second filter beside it.
        if (migrateFlag != 0) {
        	if (BPCClientTrace.isTracing) {
        		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migration " + version + ": Migrating property " + 
    					entityType + ":" + propertyName);
        	}
        	queryAttributes.setFilterAttribute(newEntityType, newPropertyName, newPropertyValue);
        	if (secondNewPropertyName != null) {
        		queryAttributes.setFilterAttribute(newEntityType, secondNewPropertyName, secondNewPropertyValue);
        	}
        	ignoreAttribute = true;
        }
        
		// Dropped, rewritten and view-setting properties all return true; this branch only traces
		// which of these happened.
		if (ignoreAttribute) {
			if (BPCClientTrace.isTracing) {
				String oldValue = "";
				String newValue = "";
				if (propertyValue != null) {
					if (propertyValue instanceof String) {
						oldValue = (String) propertyValue;
					} else if (propertyValue instanceof String[]) {
						oldValue = QueryUtils.convertToStringList((String[])propertyValue);
					}
				}
				if (newPropertyValue != null) {
					if (newPropertyValue instanceof String) {
						newValue = (String) newPropertyValue;
					} else if (newPropertyValue instanceof String[]) {
						newValue = QueryUtils.convertToStringList((String[])newPropertyValue);
					}
				}
				if (newEntityType != null) {
					String traceText = "Migration " + version + ": Migrated property " +
						entityType + ":" + propertyName + "(" + oldValue + ") to " + 
						newEntityType + ":" + newPropertyName + "(" + newValue + ")"; 
					if (secondNewPropertyValue != null) {
						String secondNewValue = "";
						if (secondNewPropertyValue instanceof String[]) {
							secondNewValue = QueryUtils.convertToStringList(secondNewPropertyValue);
						}
						traceText += " and " + newEntityType + ":" + secondNewPropertyName + "(" +
							secondNewValue + ")";
					}

					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, traceText);
				} else {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Migration " + version + ": " +
							"Ignored " + version + " property " + entityType + ":" + propertyName + 
							"(" + oldValue + ")");
				}
			}
           	
		}
		return ignoreAttribute;
	}
	
	/**
	 * @param version  Version of the querySpec
	 * @param entityType  UI entity type
	 * @param propertyName  property name
	 * @param values  property values
	 * @param supportedValues  int array with supported values
	 * @return	supported values
	 */
	private String[] migrateSupportedValues(String version, String entityType, String propertyName, String[] values, int[] supportedValues) {
		// Keeps, in their original order, the values whose text appears among the supported
		// numbers as converted by QueryUtils, and traces each value dropped.
		List stringSupportedValues = QueryUtils.convertToStringList(supportedValues);
		int valuesLen = values.length;
		List newValues = new ArrayList(valuesLen); 
	        					
		for (int i=0; i < valuesLen; i++) {
			if (stringSupportedValues.contains(values[i])) {
				newValues.add(values[i]);
			} else {
	            if (BPCClientTrace.isTracing) {
	    			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Migration " + version + ": " +
	    					"Ignored " + version + " property " + entityType + ":" + propertyName + "(" + 
	    					values[i] + ")");
	            }
			}
		}
		
		return (String[]) newValues.toArray(new String[0]);
	}

	/**
	 * Migrates column infos of queries from versions before 6.2.0. 
	 * 
	 * @param version  The version of the migrated fragment 
	 * @param columnInfo  old columninfo
	 * @return  returns the migrated ColumnInfo if needed. If the old ColumnInfo has not been 
	 *          migrated, returns the unchanged old ColumnInfo  
	 */
	private ColumnInfo migrateColumnInfo(String version, ColumnInfo columnInfo) {
		// Returns either the given ColumnInfo or a replacement; the reference comparison at the
		// end relies on this to trace only real changes.
		ColumnInfo newColumnInfo = columnInfo;
		String columnPropertyName = columnInfo.getPropertyName();
		String action = columnInfo.getAction();
		
		if (VERSION_602.equals(version)) {
			// column "type" is replaced by the task template column info of "type"
			if ("type".equals(columnPropertyName)) {
				// The replacement comes from the task template bean, with no action.
				newColumnInfo = TaskTemplateBeanExt.getColumnInfo(columnPropertyName, null);
                if (BPCClientTrace.isTracing) {
        			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Migration " + version + ": " +
        					"Migrated " + "column '" + columnPropertyName + "' label key from '" 
        					+ columnInfo.getLabelKey() 
        					+ "' to '" + newColumnInfo.getLabelKey() + "'");
                }
			}
			// column "autoDelete" is replaced by the process template column "autoDeletionMode"
			if ("autoDelete".equals(columnPropertyName)) {
				newColumnInfo = ProcessTemplateBeanExt.getColumnInfo("autoDeletionMode", null);
			}
		} else if (VERSION_610.equals(version)) {
			// The 6.1 renames depend on this query's entityType and keep the column's action.
			if (ProcessTemplateFilterAttributes.TYPE.equals(entityType) 
					&& "name"
					.equals(columnPropertyName)) {
				newColumnInfo = ProcessTemplateBeanExt.getColumnInfo("displayName", action);
			} else if (ProcessInstanceFilterAttributes.TYPE.equals(entityType) 
					&& "processTemplateName"
					.equals(columnPropertyName)) {
				newColumnInfo = ProcessInstanceBeanExt.getColumnInfo("processTemplateDisplayName", action);
			} else if (ActivityInstanceFilterAttributes.TYPE.equals(entityType) 
					&& "processTemplateName"
					.equals(columnPropertyName)) {
				newColumnInfo = ActivityInstanceBeanExt.getColumnInfo("processTemplateDisplayName", action);
			}
		}
		
		
		if (isVersionLessThan(VERSION_620) && columnPropertyName.startsWith("customProperties['")
				&& columnPropertyName.indexOf(":") == -1) {
			// Example: customProperties['prio'] in a view of entity type ProcessInstance becomes
			// customProperties['ProcessInstance:prio'], keeping the label and the converter.
			String newColumnPropertyName = columnPropertyName.replaceFirst("'", "'" + entityType + ":");
			newColumnInfo = new ColumnInfo(newColumnPropertyName, columnInfo.getLabel(), 
					columnInfo.getPropertyConverter());
		}
		if (newColumnInfo != columnInfo && BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Migration " + version + ": " +
					"Migrated " + "column '" + columnPropertyName + "' to property name '" 
					+ newColumnInfo.getPropertyName() 
					+ "'");
		}
		return newColumnInfo;
	}

	/**
	 * Migrates order property names of 6.1 queries. 
	 * 
	 * @param version  The version of the migrated fragment 
	 * @param orderInfo  old order property name
	 * @return   migrated order. If no migration was done, the returned order has still the same 
	 *           order property name as the old order
	 */
	private OrderInfo migrateOrderProperty(String version, OrderInfo orderInfo) {
		// Changes the given OrderInfo in place and returns it. The reference comparison below
		// works because newPropertyName is either the old string or one of the literals.
		OrderInfo newOrderInfo = orderInfo;
		String oldPropertyName = orderInfo.getPropertyName();
		String newPropertyName = oldPropertyName;
		
		if (VERSION_610.equals(version)) {
			if (ProcessTemplateFilterAttributes.TYPE.equals(entityType) && 
					"name".equals(oldPropertyName)) {
				newPropertyName = "displayName";
			} else if (ProcessInstanceFilterAttributes.TYPE.equals(entityType) && 
					"processTemplateName".equals(oldPropertyName)) {
				newPropertyName = "processTemplateDisplayName";
			} else if (ActivityInstanceFilterAttributes.TYPE.equals(entityType) &&
					"processTemplateName".equals(oldPropertyName)) {
				newPropertyName = "processTemplateDisplayName";
			}
			if (newPropertyName != oldPropertyName) {
				newOrderInfo.setPropertyName(newPropertyName);
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Migration " + version + ": " +
							"Migrated " + "order column '" + oldPropertyName + "' to column '" 
							+ newPropertyName 
							+ "'");
				}
				// This tells load that a stored order clause no longer matches the attributes.
				migrateOrder = true;
			}
		}
		return newOrderInfo;
	}
    
    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException exception) throws SAXException {
        // Warnings are traced and logged as a message but do not stop the parse.
        if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT,  "DynamicQueryBean.SAXWarning(): " + exception.getLocalizedMessage(), exception);
        }
        String[] params = new String[]{exception.getLocalizedMessage()};
        QueryException exc= new QueryException(params);
        MessageLogger.newMessageLogger(BPCClientTrace.class.getName()).text(MessageLogger.TYPE_WARNING, exc.getLocalizedMessage());
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    public void error(SAXParseException exception) throws SAXException {
        if (BPCClientTrace.isTracing) {
        	BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "DynamicQueryBean.SAXError(): "
        			+ exception.getLocalizedMessage(), exception);
        }
        String[] params = new String[]{exception.getLocalizedMessage()};
        QueryException exc= new QueryException(params);
        MessageLogger.newMessageLogger(BPCClientTrace.class.getName()).text(MessageLogger.TYPE_ERROR, exc.getLocalizedMessage());
        // Rethrowing aborts parser.parse, so a validation error makes the whole read in
        // xml2QueryAttributes fail.
        throw exception;
        
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    public void fatalError(SAXParseException exception) throws SAXException {
        // Handled like error: logged, then rethrown to end parsing.
        if (BPCClientTrace.isTracing) {
        	BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "DynamicQueryBean.SAXError(): "
        			+ exception.getLocalizedMessage(), exception);
        }
        String[] params = new String[]{exception.getLocalizedMessage()};
        QueryException exc= new QueryException(params);
        MessageLogger.newMessageLogger(BPCClientTrace.class.getName()).text(MessageLogger.TYPE_ERROR, exc.getLocalizedMessage());
        throw exception;
        
    }

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Kind 2 means public; any other value counts as private.
	 */
	public boolean isPublic() {
		return kind == 2;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setQueryAttributes(BPCQueryAttributes queryAttributes) {
		this.queryAttributes = queryAttributes;
	}

	/**
	 * Only 2 or 1 are written, matching the kind values noted at the field.
	 */
	public void setPublic(boolean isPublic) {
		if (isPublic) {
			this.kind = 2;
		} else {
			this.kind = 1;
		}
	}
	
	/**
	 * Returns the entity type for this query.
	 * @return The entity type of this query
	 */ 
	public String getEntityType() {
		return entityType;
	}
	
	/**
	 * Returns the entity type for the specified query type.
	 * @param aQueryType The class name of the entity type
	 * @return The entity type related to the query type of this query
	 */
	private static String getEntityType(String aQueryType) {
		// Maps a query type to an entity type. null stays null, the failed-undo bean class is
		// mapped to ProcessInstance here, and every other type goes through QueryUtils.
		String mappedType = null;
		
		if (aQueryType != null) {
			// queries on FailedUndoOperationBean are mapped to the process
			// instance entity type
			if ("com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean".equals(aQueryType)) {
				mappedType = "ProcessInstance";
			} else {
				mappedType = QueryUtils.getEntityType(aQueryType);
			}
		}
		
		return mappedType;
	}

	/*
	 * Returns the integer value of the spec version name
	 */
	private static int getVersionInt(String aVersion) {
		// get raw int value (e.g. 6.1.0.1 will be 6101)
		String stringVersion = aVersion.replaceAll("\\.", "");
		// pad to version number with four digits
		while (stringVersion.length() < 4) {
			stringVersion += "0";
		}
		return Integer.parseInt(stringVersion);
	}
	
	/*
	 * @returns whether the first spec version is lower than the second spec version
	 */
	private static boolean isVersionLessThan(String fromVersion, String toVersion) {
		return getVersionInt(fromVersion) < getVersionInt(toVersion);
	}
	
	/*
	 * @returns whether the current spec version is lower than the specified spec version
	 */
	private boolean isVersionLessThan(String toVersion) {
		// Compares the version read from the definition, which is VERSION_CURRENT for a query not
		// read from one.
		return isVersionLessThan(version, toVersion);
	}


	// ************************************************************************
	// view management (ManageViewsBean, DynamicQueryBean, import of views)
	// ************************************************************************

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * @return the version of the view definition, the current one for a new query
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return whether this client reads view definitions of the query's version
	 */
	public boolean isSupportedVersion() {
		// Exact match against the supported list; unlike readQueryAttributes, this only reports
		// and does not throw.
		return VALID_VERSIONS.contains(version);
	}

	public String getQueryTableName() {
		return (queryAttributes != null) ? queryAttributes.getQueryTableName() : null;
	}

	public String getStoredQuerySelectClause() {
		// The stored clause getters read the data kept by init, not the attributes, so they show
		// what was stored before any migration.
		return (storedQueryData != null) ? storedQueryData.getSelectClause() : null;
	}

	public String getStoredQueryWhereClause() {
		return (storedQueryData != null) ? storedQueryData.getWhereClause() : null;
	}

	public String getStoredQueryOrderByClause() {
		return (storedQueryData != null) ? storedQueryData.getOrderByClause() : null;
	}

	/**
	 * @return the view definition as stored, or, for a query not read from a stored one, as
	 *         generated from the attributes
	 */
	public String getXmlViewDefinition() {
		// A query loaded by init returns the stored text even after its attributes changed; only
		// saveStoredQuery or setXmlViewDefinition(null) makes this regenerate.
		return (xmlViewDefinition != null) ? xmlViewDefinition : toXML().toString();
	}

	public void setXmlViewDefinition(String xmlViewDefinition) {
		this.xmlViewDefinition = xmlViewDefinition;
	}

	protected StoredQueryBean getStoredQueryBean() {
		return StoredQueryBean.getInstance();
	}

	/**
	 * Stores this query with the view definition and the clauses generated from its attributes
	 * (the current version).
	 *
	 * @param replace true: the stored query of this name is replaced (migration), false: it is
	 *          stored under a new name
	 */
	public void saveStoredQuery(boolean replace) throws ClientException {
		// Clearing the kept text first makes getXmlViewDefinition generate the definition from the
		// current attributes, under the current version.
		xmlViewDefinition = null;
		// the clauses are generated from the attributes, which needs the property helpers
		if (queryAttributes != null) {
			// Helpers are set up for the current user and roles so that the attributes can produce
			// the clauses the store asks for.
			queryAttributes.initializeHelpers(UserBean.getInstance().getName(), isAdmin(), isMonitor(), null);
		}
		getStoredQueryBean().storeDynamicQuery(this, replace);
	}

	/**
	 * Deletes the stored query of this query (as its owner for a private one).
	 */
	public void deleteStoredQuery() throws ClientException {
		// The public flag and the owner select which stored query is removed.
		getStoredQueryBean().deleteStoredQuery(getName(), isPublic(), getOwner());
	}

	/**
	 * Checks the attributes read from a view definition (e.g. an imported one) before they are
	 * stored: a definition of another web client (userGroup) or without entity type has none.
	 *
	 * @return the problems found, an empty list if there are none
	 */
	public List<ParseViewException> validateQueryAttributes() {
		List<ParseViewException> problems = new ArrayList<ParseViewException>();
		String viewName = (displayName != null) ? displayName : name;
		// Missing attributes mean the definition came from another userGroup or had no XML
		// property. The view is named by its display name, else its internal name, and the list
		// holds at most this one problem.
		if (queryAttributes == null || entityType == null) {
			problems.add(new ParseViewNoDataException(new Object[] {viewName}));
		}
		return problems;
	}
}
