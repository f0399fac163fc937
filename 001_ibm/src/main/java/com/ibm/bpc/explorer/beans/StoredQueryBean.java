/*
 * Loads, caches, filters, orders and saves the stored queries (saved views) that the business flow
 * manager service keeps for this web client. Public and private lists are read once through
 * getStoredQueries, which fills allPublicQueries or allPrivateQueries. Only queries whose client
 * type matches the request context path and whose kind fits the list are kept, and they are sorted
 * by their ordering numbers. Category getters filter these cached vectors by category or query
 * type, and the render getters report whether a filtered list is non-empty. The single-argument
 * store method and the two-argument delete method write to the service and patch the cached
 * vectors in place. The view-management overloads instead clear both caches so the next read
 * reloads them. Moving a query swaps the ordering numbers of two neighbours and stores both again.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.clientcore.exception.QueryException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.DynamicQuery;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PredefinedQueries;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.EngineNotAuthorizedException;
import com.ibm.bpe.api.EngineParameterNullException;
import com.ibm.bpe.api.InvalidParameterValueException;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.api.StoredQueryProperty;
import com.ibm.bpe.api.UnexpectedFailureException;
import com.ibm.bpe.api.WorkItemManagerException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.MessageLogger;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.faces.context.FacesContext;

/**
 * Holds one cache per visibility as instance state, so callers that reach the bean through
 * getInstance share the same cached vectors and see each other's changes.
 */
public class StoredQueryBean {
   
   public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2006, 2009.\n\n";
   
   /**
    * Placeholder handed to the service by getAPIClause for select and order-by clauses that are
    * null or empty. Predefined public queries store it for the select, where and order-by
    * arguments.
    */
   public static final String API_CLAUSENOTSET = "none";
   
   private static final boolean DEBUG = false;
   
   /**
    * Action keys compared with equals in performAction. A linkAction that matches none of them
    * makes performAction do nothing and return null.
    */
   public static final String DELETE = "DELETE";
   
   public static final String MODIFY = "MODIFY";
   
   public static final String MOVEUP = "MOVEUP";
   
   public static final String MOVEDOWN = "MOVEDOWN";
   
   public static final String COPY = "COPY";
   
   public static final String XMLVersion = "6.0.2";
   
   /**
    * Readable names for the isPublic flag that is passed to getStoredQueries.
    */
   public static final boolean PUBLIC = true;
   
   public static final boolean PRIVATE = false;
   
   /**
    * Order-by clauses longer than this, i.e. 255 characters or more, are dropped to null before
    * storing. getAPIClause then sends the placeholder instead.
    */
   public static final int MAX_LENGTH_ORDERBY = 254;
   
   /**
    * Request context path without its leading slash, e.g. "/app" becomes "app". It is sent as the
    * client type when storing and compared with each query's client type when loading.
    */
   private String rootContext = null;
   
   // stored query vectors
   private Vector allPrivateQueries = null;
   
   /**
    * Null means the public list is not loaded yet. getStoredQueries fills it on first use, and the
    * view-management methods set it back to null to force a reload.
    */
   private Vector allPublicQueries = null;
   
   public StoredQueryBean() {
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry();
      }
      // Must run inside a JSF request, because it reads the context path from the current
      // FacesContext. The path must be non-empty here, since substring(1) on an empty string
      // throws.
      rootContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();
      // remove the slash '/'
      rootContext = rootContext.substring(1);
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.exit("used rootContext: " + rootContext);
      }
   }
   
   /**
    * Returns the bean supplied by Constants.getStoredQueryBean; this method creates no new
    * instance.
    */
   public static StoredQueryBean getInstance() {
      return Constants.getStoredQueryBean();
   }
   
   /**
    * Scans the cached public queries for a predefined one whose name equals the config query's
    * name. Loading them on first use may contact the service. A ClientException during that load
    * is only traced, and the result is false.
    */
   public boolean existConfigQuery() {
      try {
         Vector publicQueries = getStoredQueries(PUBLIC);
         for (int v = 0; publicQueries != null && v < publicQueries.size(); v++) {
            DynamicQuery dynSt = (DynamicQuery)publicQueries.get(v);
            
            // A stored query only counts when it is predefined and has the config name; a user
            // query with the same name does not.
            if (dynSt.isPredefined() && dynSt.getName().equals(PredefinedQueries.CONFIG_QUERY.getName())) {
               return true; 
            }
         }
      }
      catch (ClientException ce) {
         if(BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception during retrieval of stored public queries!", ce);
         }
      }
      return false;
   }
   
   /**
    * Collects the predefined public queries other than the config query, in cached order. If
    * loading fails, the error is traced and an empty list is returned, so callers never get null.
    */
   public List getStoredPredefinedQueries() {
      List queries = new ArrayList();
      try{
         Vector publicQueries = getStoredQueries(PUBLIC);
         DynamicQuery dynSt = null;
         for (int v = 0; publicQueries != null && v < publicQueries.size(); v++) {
            dynSt = (DynamicQuery)publicQueries.get(v);
            if(dynSt.isPredefined()){
               if(!dynSt.getName().equals(PredefinedQueries.CONFIG_QUERY.getName())){
                  queries.add(dynSt);
               }
            }
         }
      }
      catch (ClientException ce) {
         if(BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception during retrieval of stored public queries!", ce);
         }
      }
      return queries;
   }
   
   /**
    * True when no predefined public query other than the config query is stored, including the
    * case where loading failed.
    */
   public boolean getNoStoredPredefinedQueries() {
      return getStoredPredefinedQueries().size() == 0;
   }
   
   /**
    * Lazy per-visibility cache: the first call for a flag reads from the service, and later calls
    * return the same Vector object, so changes made to the returned vector change the cache. If
    * the load throws, the field stays null and the next call tries again.
    */
   public Vector getStoredQueries(boolean isPublic) throws ClientException {
      Vector returnList = null;
      if (isPublic) {
         if (allPublicQueries == null) {
            allPublicQueries = getStoredQueriesFromDB(isPublic);
            returnList = allPublicQueries;
         }
         else {
            returnList = allPublicQueries;
         }
      }
      else {
         if (allPrivateQueries == null) {
            allPrivateQueries = getStoredQueriesFromDB(isPublic);
            returnList = allPrivateQueries;
         }
         else {
            returnList = allPrivateQueries;
         }
      }
      return returnList;
   }
   
   /**
    * Reads all query names for the visibility, fetches each query and keeps those for this client
    * and kind as DynamicQuery objects. It then returns them sorted by their ordering numbers. The
    * cache fields are left untouched, so the caller decides where the result goes.
    */
   public Vector getStoredQueriesFromDB(boolean isPublic) throws ClientException {
      
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry("public query? " + Boolean.toString(isPublic));
      }
      
      String userName = (UserBean.getInstance()).getUser();
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "read queries for userName: "+userName);
      }
      
      DynamicQuery dynSt = null;
      StoredQueryData queryData = null;
      DynamicQuery orderedQueries[] = null;
      String clientType = null;
      // Highest ordering seen; it starts at 0, so negative orderings never lower the size of the
      // reorder array.
      int ordering = 0;    // highest ordering number found
      Vector storedQueries = new Vector();
      
      // The stored kind a query must have to be kept: 2 for the public list and 1 for the private
      // list. Any other kind is skipped.
      int validKind = 0;
      if (isPublic) {
         validKind = 2;
      }
      else {
         validKind = 1;
      }
      
      // Only affects tracing: a second default query is still added to the list, and
      // getDefaultView later picks the first one it meets.
      boolean sawdefault = false;
      
      String[] storedQueryNames = getStoredQueryNamesFromDB(isPublic);
      
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found " + storedQueryNames.length + (isPublic ? " public " : " private") + " queries.");
      }
      
      // With no names, the service is not contacted again and the empty vector is returned at the
      // end.
      if (storedQueryNames.length > 0){
         BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService();
         String queryName = null;
         for (int iterator = 0; iterator < storedQueryNames.length; iterator++) {
            
            queryName = storedQueryNames[iterator];
            
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found query with name: " + queryName);
            }
            
            try {
               
               if (isPublic) {
                  // Public queries are read by kind 2, the same value getStoredQueryNamesFromDB
                  // uses for public names; private ones are read by the current user's name.
                  queryData = bfm.getStoredQuery(2, queryName);
               }
               else {
                  queryData = bfm.getStoredQuery(userName, queryName);
               }
               
               // Skips a query if the service returned nothing, if it has no client type, if its
               // client type differs from this context path, or if its kind does not match
               // validKind.
               if ( queryData == null || queryData.getClientType() == null || 
                     (!queryData.getClientType().equals(rootContext)) || !(queryData.getKind() == validKind)) {
                  
                  if (BPCClientTrace.isTracing) {
                     BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Query " + queryName + " is not a query for BPC Explorer instance "+rootContext+" and will be ignored.");
                  }
                  
                  continue;
               }
               
               // Failures in building the DynamicQuery are reported as errors through
               // MessageLogger with a localized message, and that query is skipped. Failures in
               // fetching it reach the outer catch, which only traces them.
               try {
                  
                  dynSt = new DynamicQuery(queryName, queryData);
                  
                  if (dynSt.isDefault()) {
                     if (sawdefault) {
                        if (BPCClientTrace.isTracing) {
                           BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Found more than one default view: " + dynSt.getName());
                        }
                     }
                     else {
                        sawdefault = true;
                        if (BPCClientTrace.isTracing) {
                           BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Default view is: " + dynSt.getName());
                        }
                     }
                  }
                  
                  storedQueries.addElement(dynSt);
                  // Records the largest ordering so that the reorder array can hold every valid
                  // slot.
                  if(dynSt.getOrdering() > ordering) {
                     ordering = dynSt.getOrdering();
                  }
                  
                  if (BPCClientTrace.isTracing) {
                     BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "query added: " + queryData.getName() + "(" + dynSt.getOrdering() + ")");
                  }
               }
               catch (Exception ex) {
                  if (BPCClientTrace.isTracing) {
                     BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ex);
                  }
                  
                  String message = LocaleUtils.getLocalizedString("STOREDQUERY.INVALID.BPCEXPLORER.QUERY", new Object[] {rootContext}) + " - Stored Query Name: " + queryName + " " + ex.getLocalizedMessage();
                  MessageLogger ml = MessageLogger.newMessageLogger(BPCClientTrace.class.getName());
                  ml.text(MessageLogger.TYPE_ERROR, message);
               }
            }
            catch (Exception ex) {
               if(BPCClientTrace.isTracing){
                  BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Getting stored query " + queryName + " failed, an internal exception occured: " + ex);
               }
            }
         }
         
         // reorder queries
         orderedQueries = new DynamicQuery[ordering +1];
         // Example: orderings A=0, B=3, C=3, D=-1 give an array of length 4. A goes to slot 0 and
         // B to slot 3. C is a duplicate and D is negative, so both go to unknownList in the order
         // they were read. The result is A, B, then C, D appended after all slotted queries.
         int unknownID = 0;
         DynamicQuery queryWithDefect = null;
         Enumeration lenum = null;
         Vector unknownList = new Vector();
         for (lenum = storedQueries.elements(); lenum.hasMoreElements();) {
            queryWithDefect = (DynamicQuery) lenum.nextElement();
            ordering = queryWithDefect.getOrdering();
            if (ordering < 0 || ordering >= orderedQueries.length) {
               if (BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found query with invalid ordering: " + queryWithDefect.getName() + " with ordering: " + queryWithDefect.getOrdering());
               }
               unknownList.addElement(queryWithDefect);
            }
            else if (orderedQueries[ordering] == null) {
               orderedQueries[ordering] = queryWithDefect;
            }
            else {
               if (BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "duplicate ordering found: " + queryWithDefect.getName());
               }
               unknownList.addElement(queryWithDefect);
            }
         }
         
         // add all queries in their correct order, according to their 'ordering' value 
         Vector sortedQueries = new Vector();
         // Empty slots, i.e. orderings nobody uses, are skipped, so gaps in the numbering leave no
         // null entries.
         for (int i = 0; i < orderedQueries.length; i++) {
            if (orderedQueries[i] != null) {
               sortedQueries.add(orderedQueries[i]);
            }
         }
         
         // add all remaining queries
         sortedQueries.addAll(unknownList);
         
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
         }
         
         return sortedQueries;
      }
      
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.exit();
      }
      // Reached only when no names were found; returns the empty vector.
      return storedQueries;
   }
   
   /**
    * Public names are read by kind 2 and private names by the current user. Service exceptions are
    * mapped to client exceptions: unexpected failures and invalid parameters become
    * QueryException, authorization failures become NotAuthorizedException, and remote or EJB
    * failures become CommunicationException.
    */
   private String[] getStoredQueryNamesFromDB(boolean isPublic) throws ClientException{
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry("public query: " + Boolean.toString(isPublic));
      }
      
      String[] storedQueryNames = null;
      
      BusinessFlowManagerService bfSessionService = BFMUtils.getBusinessFlowManagerService();
      
      try {
         if (isPublic) {
               storedQueryNames = bfSessionService.getStoredQueryNames(2);
         }
         else {
            storedQueryNames = bfSessionService.getStoredQueryNames(UserBean.getInstance().getUser());
         }
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found " + storedQueryNames.length + " stored queries in database...");
         }
      }
      catch (UnexpectedFailureException e) {
         if(BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "getting stored query names failed, an internal exception occured " + e);
         }
         throw new QueryException(new Object[] {"BusinessFlowManagerService.yNames"}, e);
      }
      catch (EngineNotAuthorizedException e) {
         throw new NotAuthorizedException(new Object[] { "BusinessFlowManagerService.getStoredQueryNames" }, e);
      }
      catch (InvalidParameterValueException e) {
         throw new QueryException(new Object[] { e.getMessage() }, e);
      }
      catch (RemoteException e) {
         throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getStoredQueryNames" }, e);
      }
      catch (EJBException ejbe) {
         throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getStoredQueryNames" }, ejbe);
      }
      
      if(BPCClientTrace.isTracing) {
         BPCClientTrace.exit();
      }
      return storedQueryNames;
   }
   
   /**
    * Each Default getter filters PredefinedQueries.getDefaultQueries, not the stored lists, and
    * each Stored getter filters the cached public or private vector. In both cases a model bean's
    * class name serves as the category or query type to match.
    */
   public List getDefaultProcessTemplateQueries() {
      return getStoredPredefinedQueries(ProcessTemplateBean.class.getName());
   }
   
   public List getStoredPublicProcessTemplateQueries() {
      return getStoredQueries(ProcessTemplateBean.class.getName(), PUBLIC);
   }
   
   public List getStoredPrivateProcessTemplateQueries() {
      return getStoredQueries(ProcessTemplateBean.class.getName(), PRIVATE);
   }
   
   public List getDefaultProcessInstanceQueries() {
      return getStoredPredefinedQueries(ProcessInstanceBean.class.getName());
   }
   
   public List getStoredPublicProcessInstanceQueries() {
      return getStoredQueries(ProcessInstanceBean.class.getName(), PUBLIC);
   }
   
   public List getStoredPrivateProcessInstanceQueries() {
      return getStoredQueries(ProcessInstanceBean.class.getName(), PRIVATE);
   }
   
   public List getDefaultActivityInstanceQueries() {
      return getStoredPredefinedQueries(ActivityInstanceBean.class.getName());
   }
   
   public List getStoredPublicActivityInstanceQueries() {
      return getStoredQueries(ActivityInstanceBean.class.getName(), PUBLIC);
   }
   
   public List getStoredPrivateActivityInstanceQueries() {
      return getStoredQueries(ActivityInstanceBean.class.getName(), PRIVATE);
   }
   
   public List getDefaultTaskInstanceQueries() {
      return getStoredPredefinedQueries(TaskInstanceBean.class.getName());
   }
   
   public List getStoredPublicTaskTemplateQueries() {
      return getStoredQueries(TaskTemplateBean.class.getName(), PUBLIC);
   }
   
   public List getStoredPrivateTaskTemplateQueries() {
      return getStoredQueries(TaskTemplateBean.class.getName(), PRIVATE);
   }
   
   public List getDefaultTaskTemplateQueries() {
      return getStoredPredefinedQueries(TaskTemplateBean.class.getName());
   }
   
   public List getStoredPublicTaskInstanceQueries() {
      return getStoredQueries(TaskInstanceBean.class.getName(), PUBLIC);
   }
   
   public List getStoredPrivateTaskInstanceQueries() {
      return getStoredQueries(TaskInstanceBean.class.getName(), PRIVATE);
   }
   
   /**
    * False whenever a config query is stored. Otherwise true only when no other predefined public
    * query is stored. Both checks read the same cached public vector.
    */
   public boolean getRenderDefaultQueries() {
      if (existConfigQuery()) {
         return false;
      }
      return getNoStoredPredefinedQueries();
   }
   
   /**
    * The filtering helper never returns null, either giving a filtered vector or an empty one on
    * failure, so only emptiness decides the result.
    */
   public boolean getRenderStoredPublicProcessTemplateQueries() {
      List list = getStoredPublicProcessTemplateQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPrivateProcessTemplateQueries() {
      List list = getStoredPrivateProcessTemplateQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPublicProcessInstanceQueries() {
      List list = getStoredPublicProcessInstanceQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPrivateProcessInstanceQueries() {
      List list = getStoredPrivateProcessInstanceQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPublicActivityInstanceQueries() {
      List list = getStoredPublicActivityInstanceQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPrivateActivityInstanceQueries() {
      List list = getStoredPrivateActivityInstanceQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPublicTaskTemplateQueries() {
      List list = getStoredPublicTaskTemplateQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPrivateTaskTemplateQueries() {
      List list = getStoredPrivateTaskTemplateQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPublicTaskInstanceQueries() {
      List list = getStoredPublicTaskInstanceQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   public boolean getRenderStoredPrivateTaskInstanceQueries() {
      List list = getStoredPrivateTaskInstanceQueries();
      return ((list!=null) ?(!list.isEmpty()):false);
   }
   
   /**
    * Static because it only filters the predefined default query templates and uses no instance
    * cache.
    */
   private static List getStoredPredefinedQueries(String catType) {
      return getStoredQueries(PredefinedQueries.getDefaultQueries(), catType);
   }
   
   /**
    * Loads the cached vector if needed and filters it. A ClientException is logged as an error and
    * turned into an empty list, so a page can still render without stored queries.
    */
   private List getStoredQueries(String catType, boolean isPublic) {
      List qList = null;
      try {
         Vector allQueries = getStoredQueries(isPublic);
         qList = getStoredQueries(allQueries, catType);
      }
      catch (ClientException e) {
         qList = new Vector();
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "could not get stored queries, internal exception occured " + e);
         }
         MessageLogger ml = MessageLogger.newMessageLogger(BPCClientTrace.class.getName());
         ml.exception(MessageLogger.TYPE_ERROR, e);
      }
      return qList;
   }
   
   /**
    * A query matches on its category when it has one, otherwise on its query type. For example, a
    * query with no category and a query type equal to the TaskInstanceBean class name lands in the
    * task instance lists. Matching is exact and case-sensitive, and allQueries must not be null.
    */
   private static List getStoredQueries(Vector allQueries, String catType){
      DynamicQuery query = null;
      Enumeration lenum = null;
      Vector qList = new Vector();
      for(lenum = allQueries.elements(); lenum.hasMoreElements();){
         query = (DynamicQuery)lenum.nextElement();
         if(query.getCategory() != null ){
            if(query.getCategory().equals(catType)){
               qList.add(query);
            }
         }else{
            if(query.getQueryType().equals(catType)){
               qList.add(query);
            }
         }
      }
      return qList;
   }
   
   /**
    * Searches only the already-loaded cache and never triggers a load, so before the first
    * getStoredQueries call, or after a cache reset, only the public fallback can find anything. A
    * public name not in the cache is looked up among the predefined default queries. A null or
    * empty name always yields null.
    */
   public DynamicQuery getStoredQuery(String storedQuery, boolean isPublic){
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry("name: "+storedQuery + " isPublic: "+isPublic);
      }
      
      DynamicQuery query = null;
      
      if (storedQuery != null && !storedQuery.equals("")) {
         
         Vector list = null;
         
         if (isPublic) {
            if (allPublicQueries != null) {
               list = allPublicQueries;
            }
            else {
               list = null;
            }
         }
         else {
            if (allPrivateQueries != null) {
               list = allPrivateQueries;
            }
            else {
               list = null;
            }
         }
         
         query = getStoredQuery(list, storedQuery);
         
         if (isPublic && query == null) {
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "search in defaults");
            }
            
            query = getStoredQuery(PredefinedQueries.getDefaultQueries(), storedQuery);
         }
      }
      
      if(BPCClientTrace.isTracing){
         if(query == null){
            BPCClientTrace.exit("did not find the query with name: "+storedQuery);
         }
         else {
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found query with name: " + query.getName());
         }
      }
      
      return query;
   }
   
   /**
    * Linear search returning the first query whose name equals storedQuery. A null list or no
    * match gives null.
    */
   private static DynamicQuery getStoredQuery(Vector list, String storedQuery){
      DynamicQuery query = null;
      Enumeration lenum = null;
      String name = null;
      
      if (list != null) {
         for (lenum = list.elements(); lenum.hasMoreElements();) {
            query = (DynamicQuery) lenum.nextElement();
            name = query.getName();
            
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found query with name: " + name);
            }
            if (storedQuery.equals(name)) {
               if (BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found matching query with name: " + storedQuery);
               }
               return query;
            }
            
         }
      }
      return null;
   }
   
   /**
    * A null name means a new query: a name is generated and an ordering assigned. A name with
    * ordering 0 or higher means an update of an existing stored query; a name with a negative
    * ordering is treated as new. After the service call, the query object is put into the matching
    * cached vector, at its old index for updates.
    */
   public void storeDynamicQuery(DynamicQuery dynamicQuery) throws ClientException {
      // store the new stored query object. Use the API to do so
      
      int oldPos = -1;
      int styleVersion = 0;
      DynamicQuery oldQuery = null;
      
      // decide if we update an existing query or creating a new one
      boolean updateExistingQuery = false;
      
      if(BPCClientTrace.isTracing) {
         BPCClientTrace.entry("name=" + dynamicQuery.getName() + " displayName=" + dynamicQuery.getDisplayName() + " displayNameKey=" + dynamicQuery.getDisplayNameKey());
      }
      
      if (dynamicQuery.getName() == null) {
         dynamicQuery.setName(dynamicQuery.generateName());
      }
      else if (dynamicQuery.getOrdering() >= 0) {
         // the query already has a name AND a valid 'ordering' number. 
         // This indicates, that dynamicQuery was derived from an already existing StoredQuery object
         updateExistingQuery = true;
      }
      
      // A new query is placed after the last cached one: if that query has ordering 7, the new one
      // gets 8. With an empty list it gets 0. This call may load the cache from the service first.
      if (!updateExistingQuery) {
         // dynamicQuery is an very new query...its 'ordering' number has to be set
         Vector allQueries = getStoredQueries(dynamicQuery.isPublic());
         int ordering = allQueries.size();
         if (ordering>0) {
            // there are already some queries
            DynamicQuery lastQuery = (DynamicQuery)allQueries.get(ordering-1);
            ordering = lastQuery.getOrdering();
            // so place this new one at its end
            ordering += 1;
         }
         dynamicQuery.setOrdering(ordering);
      }
      
      // convert the query to an XML stream. This stream will be then stored with the properties table
      StringBuffer queryXML = dynamicQuery.toXML();
      
      // The full definition travels as a single property named "XML", which getXmlViewDefinition
      // reads back by that name.
      List myProperties = new ArrayList();
      myProperties.add(new StoredQueryProperty("XML", queryXML.toString()));
      
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Query name: " + dynamicQuery.getName() + "\n" + 
               "store the following XML stream:" + '\n' + queryXML.toString());
      }
      
      try {
         // The old stored query of the same name is deleted from the service and removed from the
         // cache first. Its former index is kept so the new object can take its place.
         if (updateExistingQuery) {
            // first remove the old StoredQuery object (with the same name) from the list of all queries
            // and delete it from the DB
            oldPos = deleteStoredQuery(dynamicQuery.getName(), dynamicQuery.isPublic());
         }
         String orderClause = dynamicQuery.getOrderByClause();
         // A too-long order clause is not stored at all rather than cut, and the query is still
         // saved without it.
         if((orderClause != null) && (orderClause.length() > MAX_LENGTH_ORDERBY)){
            orderClause = null;
            if(BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "order clause is not stored because it is longer than " + MAX_LENGTH_ORDERBY);
            }
         }
         
         BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService();
         
         if (dynamicQuery.isPublic()) { // store public queries
            // Predefined queries are stored with the placeholder for select, where and order by
            // and with no threshold, so their definition lives only in the XML property.
            if (dynamicQuery.isPredefined()) { // store predefined queries
               if (BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "store predefined query: " + dynamicQuery.getName() + "(" + dynamicQuery.getOrdering() + ")");
               }
               
               bfm.createStoredQuery(dynamicQuery.getName(), // name 
                                     getAPIClause(null), // select properties 
                                     getAPIClause(null), // where 
                                     getAPIClause(null), // orderby 
                                     null, // threshold 
                                     UserBean.getInstance().getTimeZone(), //timezone 
                                     myProperties, // properties 
                                     rootContext); // client 
            }
            else if (dynamicQuery.isPublic()) { // store public queries 
               if(BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "store public query: " + dynamicQuery.getName() + "(" + dynamicQuery.getOrdering() + ")");
               }
               
               bfm.createStoredQuery(dynamicQuery.getName(), // name 
                                     getAPIClause(dynamicQuery.getSelectClause()), // selectpropers 
                                     dynamicQuery.getWhereClause(), // where 
                                     getAPIClause(orderClause), // orderby 
                                     dynamicQuery.getThreshold(), // threshold 
                                     UserBean.getInstance().getTimeZone(), // timezone 
                                     myProperties, // properties 
                                     rootContext); // client 
            }
            
            // Runs after creation but before the object is re-added to the cache. The search for
            // the previous default therefore does not find this object, and on an update its old
            // copy is already removed. Only a different default query gets reset.
            if (dynamicQuery.isDefault())
               resetDefaultView(dynamicQuery.getName());
            
            // oldPos is -1 when the query was not in the cache, which appends it. Example:
            // removing index 2 of 5 leaves 4 entries and reinserting at 2 restores the position.
            // Removing the last one (index 4) leaves 4 entries, so 4 is not less than 4 and append
            // puts it back at the end.
            if (updateExistingQuery && (oldPos < allPublicQueries.size() && oldPos >= 0))
               allPublicQueries.add(oldPos, dynamicQuery);
            else
               allPublicQueries.addElement(dynamicQuery);
         }
         else { // store  private queries
            // Private queries are stored under the current user, whatever owner the DynamicQuery
            // carries.
            String userName = UserBean.getInstance().getUser();
            
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "store private query: " + dynamicQuery.getName() + "(" + dynamicQuery.getOrdering() + ")" + " for user " + userName);
            }
            
            bfm.createStoredQuery(userName, // the userid connected to the query
                                  dynamicQuery.getName(), // name attribut
                                  getAPIClause(dynamicQuery.getSelectClause()), // selectproperties
                                  dynamicQuery.getWhereClause(), // where
                                  getAPIClause(orderClause), // orderby 
                                  dynamicQuery.getThreshold(), // threshold
                                  UserBean.getInstance().getTimeZone(), // timezone
                                  myProperties, // properties
                                  rootContext); // client
            
            if (updateExistingQuery && (oldPos < allPrivateQueries.size() && oldPos >= 0))
               allPrivateQueries.add(oldPos, dynamicQuery);
            else
               allPrivateQueries.addElement(dynamicQuery);
         }
         
         if(BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "query '" + dynamicQuery.getName() + "' stored successfully...");
         }
         
      }
      catch (Exception e) {
         if(BPCClientTrace.isTracing){
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "could not store query '" + dynamicQuery.getName() + "' because: " + e);
         }
         throw new QueryException(new Object[] {dynamicQuery.getName()}, e);
      }
      
      if(BPCClientTrace.isTracing) {
         BPCClientTrace.exit();
      }
      
   }
   
   /**
    * Stores a query for view management (import, copy, modify, publish, migrate) with its own
    * owner, client type (none: this web client) and view definition as the query holds it
    * (DynamicQuery.getXmlViewDefinition).
    * @param replace true: the stored query of the same name is replaced, false: the query is
    *    stored under a new name
    */
   public void storeDynamicQuery(DynamicQuery dynamicQuery, boolean replace) throws ClientException {
      // When not replacing, or when the query has no name, the name is cleared and a fresh one
      // generated, so the query is stored as a copy under a new name.
      if (!replace || dynamicQuery.getName() == null) {
         dynamicQuery.setName(null);
         dynamicQuery.setName(dynamicQuery.generateName());
      }
      // Falls back to this context path for the client type and to the current user for the owner.
      String clientType = (dynamicQuery.getClientType() != null) ? dynamicQuery.getClientType() : rootContext;
      String owner = (dynamicQuery.getOwner() != null) ? dynamicQuery.getOwner() : UserBean.getInstance().getUser();
      List properties = new ArrayList();
      // Stores the view definition the query already holds, not the output of toXML as the
      // single-argument overload does.
      properties.add(new StoredQueryProperty("XML", dynamicQuery.getXmlViewDefinition()));
      String orderClause = dynamicQuery.getOrderByClause();
      // Same 254-character limit as the other overload, but the dropped clause is not traced here.
      if (orderClause != null && orderClause.length() > MAX_LENGTH_ORDERBY) {
         orderClause = null;
      }
      // Runs before the try block, so a failed delete propagates as thrown by deleteStoredQuery
      // and nothing is created.
      if (replace) {
         deleteStoredQuery(dynamicQuery.getName(), dynamicQuery.isPublic(), owner);
      }
      try {
         BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService();
         // Public queries ignore the owner; only private ones are stored under it.
         if (dynamicQuery.isPublic()) {
            bfm.createStoredQuery(dynamicQuery.getName(), getAPIClause(dynamicQuery.getSelectClause()), dynamicQuery.getWhereClause(),
                  getAPIClause(orderClause), dynamicQuery.getThreshold(), UserBean.getInstance().getTimeZone(), properties, clientType);
         }
         else {
            bfm.createStoredQuery(owner, dynamicQuery.getName(), getAPIClause(dynamicQuery.getSelectClause()), dynamicQuery.getWhereClause(),
                  getAPIClause(orderClause), dynamicQuery.getThreshold(), UserBean.getInstance().getTimeZone(), properties, clientType);
         }
      }
      catch (Exception e) {
         throw new QueryException(new Object[] {dynamicQuery.getName()}, e);
      }
      // the navigator reads the stored queries again
      allPublicQueries = null;
      // Both caches are cleared, not only the one written, so getStoredQueries reloads each from
      // the service. Until then getStoredQuery(String, boolean) finds only predefined fallbacks,
      // because it never loads.
      allPrivateQueries = null;
   }

   /**
    * Deletes a stored query for view management: a private one of the given owner (none: the
    * current user).
    */
   public void deleteStoredQuery(String queryName, boolean isPublic, String owner) throws ClientException {
      // A null owner means the current user. Authorization failures become NotAuthorizedException
      // and every other failure becomes a QueryException naming the query. The caches are cleared
      // only after a successful delete.
      try {
         BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService();
         if (isPublic) {
            bfm.deleteStoredQuery(queryName);
         }
         else {
            bfm.deleteStoredQuery((owner != null) ? owner : UserBean.getInstance().getUser(), queryName);
         }
      }
      catch (EngineNotAuthorizedException e) {
         throw new NotAuthorizedException(new Object[] { "BusinessFlowManagerService.deleteStoredQuery" }, e);
      }
      catch (Exception e) {
         throw new QueryException(new Object[] {queryName}, e);
      }
      allPublicQueries = null;
      allPrivateQueries = null;
   }

   /**
    * @return the view definition of a stored query: the value of its property "XML", null if it
    *    has none
    */
   public static String getXmlViewDefinition(List storedQueryProperties) throws WorkItemManagerException {
      // Returns the value of the first property named "XML". A null list or a list without that
      // property gives null.
      for (int i = 0; storedQueryProperties != null && i < storedQueryProperties.size(); i++) {
         StoredQueryProperty property = (StoredQueryProperty) storedQueryProperties.get(i);
         if ("XML".equals(property.getName())) {
            return property.getValue();
         }
      }
      return null;
   }

   /**
    * Looks the query up in the cache, with the public fallback to predefined defaults. An unknown
    * name does nothing and returns null. DELETE, MOVEUP and MOVEDOWN also return null, while
    * MODIFY and COPY return the page given by the list bean. linkAction must not be null once a
    * query is found.
    */
   public String performAction(String queryName, boolean isPublic, String linkAction, ListBean listBean) throws ClientException {
      if(BPCClientTrace.isTracing){
         BPCClientTrace.entry("query name: "+queryName + " - linkAction: " + linkAction);
      }
      String modifyPage = null;
      
      DynamicQuery query = getStoredQuery(queryName, isPublic);      
      if (query != null) {
         if (linkAction.equals(DELETE)) {
            deleteStoredQuery(query.getName(), query.isPublic());
         }
         else if (linkAction.equals(MOVEUP)) {
            List stQueries = null;
            // Moves happen within the list filtered by the query's category, or by its query type
            // when it has no category, so the neighbours swapped are the ones shown together.
            if (query.getCategory() != null) {
               stQueries = getStoredQueries(query.getCategory(), isPublic);
            }
            else {
               stQueries = getStoredQueries(query.getQueryType(), isPublic);
            }
            
            moveUpQuery(stQueries, queryName);
         }
         else if (linkAction.equals(MOVEDOWN)) {
            List stQueries = null;
            if (query.getCategory()!=null) {
               stQueries = getStoredQueries(query.getCategory(), isPublic);
            }
            else {
               stQueries = getStoredQueries(query.getQueryType(), isPublic);
            }
            
            moveDownQuery(stQueries, queryName);
         }
         else if (linkAction.equals(MODIFY)) {
            
            // it is only possible to show the query if there is a list bean set
            Assert.assertion(listBean!=null, "listBean must be set!");
            
            if(BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "listBean: "+ listBean.getClass().getName());
            }
            
            modifyPage = listBean.showSearchEditView(query, true);
         }
         else if (linkAction.equals(COPY)) {
            
            Assert.assertion(listBean!=null, "listBean must be set!");
            
            if(BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "listBean: "+ listBean.getClass().getName());
            }
            
            modifyPage = listBean.showSearchEditView(query, false);
         }
      }
      
      if(BPCClientTrace.isTracing) {
         BPCClientTrace.exit(modifyPage);
      }
      
      return modifyPage;
   }
   
   /**
    * Moves a query up or down depending on the pressed button on the JSP
    * @param linkAction
    * @param queryName
    * @param isPublic
    * @return true if the query was found
    * @throws ClientException
    */
   public boolean moveUpDown(String linkAction, String queryName, String isPublic) throws ClientException {
      
      if(BPCClientTrace.isTracing){
         BPCClientTrace.entry("query name: "+queryName + " - linkAction: " + linkAction + " - public: " + isPublic);
      }
      
      // new Boolean(String) gives true only for "true", ignoring case; null or any other text
      // gives false and selects the private list. Any action other than "moveUp" moves the query
      // down. The result is false only when the query is not found, and true even if it was
      // already at an edge and did not move.
      boolean isPublicQuery = new Boolean(isPublic).booleanValue();
      DynamicQuery query = getStoredQuery(queryName, isPublicQuery);
      if (query != null) {
         List dynamicQueryList = null;
         if (query.getCategory() != null) {
            dynamicQueryList = getStoredQueries(query.getCategory(), isPublicQuery);
         }
         else {
            dynamicQueryList = getStoredQueries(query.getQueryType(), isPublicQuery);
         }
         if (linkAction.equals("moveUp")) {
            moveUpQuery(dynamicQueryList, queryName);
         }
         else {
            moveDownQuery(dynamicQueryList, queryName);
         }
      }
      else {
         //no query found, cancel success
         return false;
      }
      if(BPCClientTrace.isTracing){
         BPCClientTrace.exit();
      }
      return true;
   }
   
   /**
    * Moves a query object up in the list
    * @param dynamicQueryList - the list with all queries we're showing too
    * @param queryToMoveUp - the name of the query to move
    * @throws ClientException
    */
   public void moveUpQuery(List dynamicQueryList, String queryToMoveUp) throws ClientException {
      // Index 0 (already first) or -1 (not in the list) leaves everything unchanged. Otherwise the
      // orderings are swapped, e.g. 4 and 6 become 6 and 4, the two objects change places in the
      // cached vector, and both are stored again.
      int posPrevQuery = getIndexOfStoredQuery(dynamicQueryList, queryToMoveUp);
      if (posPrevQuery > 0) {
         int dynamicQueryOrdinal = 0;
         DynamicQuery prevQueryObject = null;
         DynamicQuery queryToMoveUpObject = (DynamicQuery) dynamicQueryList.get(posPrevQuery);
         DynamicQuery queryMoveDownObject = (DynamicQuery) dynamicQueryList.get(posPrevQuery - 1);
         
         // exchange 'index'/'ordering' value
         dynamicQueryOrdinal = queryMoveDownObject.getOrdering();
         
         queryMoveDownObject.setOrdering(queryToMoveUpObject.getOrdering());
         queryToMoveUpObject.setOrdering(dynamicQueryOrdinal);
         
         // adjust the order in the appropiate own DynamicQuery vector
         Vector allQueries = null;
         if (queryToMoveUpObject.isPublic())
            allQueries = allPublicQueries;
         else
            allQueries = allPrivateQueries;
         
         // The index is taken before the first set: afterwards the query to move up sits at two
         // indexes, and indexOf would return the earlier one.
         int posQueryToMoveUp = allQueries.indexOf(queryToMoveUpObject);
         allQueries.set(allQueries.indexOf(queryMoveDownObject), queryToMoveUpObject);
         allQueries.set(posQueryToMoveUp, queryMoveDownObject);
         
         // store the two changed query objecs to the DB
         storeDynamicQuery(queryMoveDownObject);
         storeDynamicQuery(queryToMoveUpObject);
      }
   }
   
   /**
    * Moves query object down in the list
    * @param dynamicQueryList - the list object, where all dynamic query objects are shown
    * @param queryToMoveDown - the name of the query to move
    * @throws ClientException
    */
   public void moveDownQuery(List dynamicQueryList, String queryToMoveDown) throws ClientException {
      
      // Requires an index before the last entry: in a list of 3, index 2 or -1 leaves everything
      // unchanged.
      int posNextQuery = getIndexOfStoredQuery(dynamicQueryList, queryToMoveDown);
      if (posNextQuery >= 0 && posNextQuery < dynamicQueryList.size() - 1) {
         int prevVersionQueryOrdinal = 0;
         DynamicQuery nowUnderQueryObject = null;
         
         DynamicQuery queryToMoveDownObject = (DynamicQuery) dynamicQueryList.get(posNextQuery);
         DynamicQuery queryUnderObject = (DynamicQuery) dynamicQueryList.get(posNextQuery + 1);
         
         // exchange 'index'/'ordering' value
         prevVersionQueryOrdinal = queryUnderObject.getOrdering();
         
         queryUnderObject.setOrdering(queryToMoveDownObject.getOrdering());
         queryToMoveDownObject.setOrdering(prevVersionQueryOrdinal);
         
         // adjust the order in the appropiate own DynamicQuery vector
         
         Vector allQueries = null;
         if (queryToMoveDownObject.isPublic())
            allQueries = allPublicQueries;
         else
            allQueries = allPrivateQueries;
         
         // Captured before the first set for the same reason as in moveUpQuery: the moved object
         // briefly appears at two indexes.
         int posQueryToMoveDown = allQueries.indexOf(queryToMoveDownObject);
         allQueries.set(allQueries.indexOf(queryUnderObject), queryToMoveDownObject);
         allQueries.set(posQueryToMoveDown, queryUnderObject);
         
         // store the two changed query objecs to the DB
         storeDynamicQuery(queryUnderObject);
         storeDynamicQuery(queryToMoveDownObject);
      }
      
   }
   
   /**
    * Admin flags come straight from the current UserBean on each call, with no caching here.
    */
   public boolean getIsBFMAdmin() {
      return UserBean.getInstance().isAdminBFM();
   }
   
   public boolean getIsHTMAdmin() {
      return UserBean.getInstance().isAdminHTM();
   }
   
   /**
    * Delete the StoredQuery with name queryName from the DB and from the allXQueries vector
    * @param queryName
    * @param isPublic
    * @return the index on which position we deleted the query
    * @throws ClientException
    */
   public int deleteStoredQuery(String queryName, boolean isPublic) throws ClientException {
      if(BPCClientTrace.isTracing) {
         BPCClientTrace.entry("delete query with name: " + queryName);
      }
      
      BusinessFlowManagerService bfSessionService = BFMUtils.getBusinessFlowManagerService();
      int index = -1;
      // load the cached vector (if cleared) while the query is still in the DB
      getStoredQueries(isPublic);
      
      // The service delete runs before the cache removal, so a thrown exception leaves the cached
      // vector unchanged.
      try {
         if (isPublic) {
            bfSessionService.deleteStoredQuery(queryName);
            index = removeStoredQuery(allPublicQueries, queryName);
         }
         else {
            bfSessionService.deleteStoredQuery(UserBean.getInstance().getUser(), queryName);
            index = removeStoredQuery(allPrivateQueries, queryName); 
         }
      }
      catch (EngineNotAuthorizedException e) {
         throw new NotAuthorizedException(new Object[] { "BusinessFlowManagerService.deleteStoredQuery" }, e);
      }
      catch (RemoteException e) {
         throw new CommunicationException(new Object[] { "BusinessFlowManagerService.deleteStoredQuery" }, e);
      }
      catch (EJBException ejbe) {
         throw new CommunicationException(new Object[] { "BusinessFlowManagerService.deleteStoredQuery" }, ejbe);
      }
      catch (UnexpectedFailureException e) {
         if(BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "delete stored query, an internal exception occured " + e);
         }
         throw new QueryException(new Object[] {"BusinessFlowManagerService.deleteStoredQuery"}, e);
      }
      catch (EngineParameterNullException e) {
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "delete stored query names an internal exception occured " + e);
         }
         throw new QueryException(new Object[] {queryName}, e);
      }
      
      if(BPCClientTrace.isTracing) {
         BPCClientTrace.exit("deleted query on index: "+index);
      }
      return index;
   }
   
   /**
    * Removes the first cached query with that name and returns its former index, or -1 without
    * changing the vector.
    */
   private static int removeStoredQuery(Vector allQueries, String queryName){
      int index = getIndexOfStoredQuery(allQueries, queryName);
      if (index >= 0) {
         allQueries.remove(index);
      }
      return index;
   }
   
   /**
    * Returns the index of the first query whose name equals queryName, or -1 when none matches or
    * the name is null.
    */
   private static int getIndexOfStoredQuery(List allQueries, String queryName){
      DynamicQuery query = null;
      Iterator iter = null;
      int index = -1;
      if (queryName != null) {
         for (iter = allQueries.iterator(); iter.hasNext();) {
            query = (DynamicQuery) iter.next();
            if (queryName.equals(query.getName())) {
               index = allQueries.indexOf(query);
               break;
            }
         }
      }
      return index;
   }
   
   /**
    * Finds the current default among the cached public queries without falling back to predefined
    * ones. If it has a different name, it clears that query's default flag and stores it again.
    * Failures there are only traced. The same name, or no current default, changes nothing.
    */
   private void resetDefaultView(String newDefaultQueryName) {
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry("New default view: " + newDefaultQueryName);
      }
      
      String oldDefaultQueryName = null;

      // Find the old default query, request without falling back to default queries
      DynamicQuery oldDefaultQuery = getDefaultView(true);
      if(oldDefaultQuery != null){
         oldDefaultQueryName = oldDefaultQuery.getName();
      }
      
      if (oldDefaultQueryName != null) {
         if (newDefaultQueryName != null && !newDefaultQueryName.equals(oldDefaultQueryName)) {
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Reset old default view query " + oldDefaultQueryName);
            }
   
            oldDefaultQuery.setDefault(false);
            try {
               storeDynamicQuery(oldDefaultQuery);
            }
            catch (ClientException e) {
               if (BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Could not reset old default view query " + oldDefaultQueryName);
               }
            }
         }
      }
      else if(BPCClientTrace.isTracing){
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No default view query set!");
      }
   
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry(TraceLogger.TYPE_DEBUG, "Old default view: " + oldDefaultQueryName);
      }
   }

   /**
    * Always returns a query, ending with the predefined template when nothing else qualifies.
    */
   public DynamicQuery getDefaultView(){
      return getDefaultView(false);
   }
   
   /**
    * Fallback chain: a stored public query marked default, then a predefined default query marked
    * default, then the first stored public query, then the predefined template. With
    * noDefaultQueries true only the first step runs, and the result may be null. A failed load is
    * traced and treated as having no queries.
    */
   public DynamicQuery getDefaultView(boolean noDefaultQueries) {
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry();
      }
      DynamicQuery defaultView = null;
      List publicQueries = null;
      try {
         publicQueries = getStoredQueries(true);
      }
      catch (ClientException e) {
         if(BPCClientTrace.isTracing){
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Error during retrieval of stored queries!", e);
         }
      }
      if (publicQueries != null && publicQueries.size() > 0) {
         defaultView = getDefaultView(publicQueries);
      }
      if(!noDefaultQueries){
         if(defaultView == null){
            defaultView = getDefaultView(PredefinedQueries.getDefaultQueries());
         }
         if (defaultView == null) {
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No default view found, using first as default!");
            }
            if (publicQueries != null && publicQueries.size() > 0 && publicQueries.get(0)!=null){
               defaultView = (DynamicQuery) publicQueries.get(0);
            }
         }
         if (defaultView == null) {
            defaultView = PredefinedQueries.getDefaultViewQueryTemplate();
         }
      }
      if(defaultView!=null && BPCClientTrace.isTracing){
         BPCClientTrace.exit("default view is: " + defaultView.getName() + ", " + defaultView.getLocalizedDisplayName());
      }
      if(BPCClientTrace.isTracing) {
         BPCClientTrace.exit(defaultView);
      }
      return defaultView;
   }
   
   /**
    * Returns the first query flagged as default in iteration order, or null when none is flagged.
    */
   private DynamicQuery getDefaultView(List allQueries) {
      DynamicQuery defaultQuery = null;
      Iterator it = allQueries.iterator();
      while (defaultQuery == null && it.hasNext()) {
         DynamicQuery current = (DynamicQuery) it.next();
         if (current.isDefault()) {
            defaultQuery = current;
         }
      }
      return defaultQuery;
   }
   
   /**
    * Maps null or "" to the placeholder and leaves other values unchanged, e.g. "" becomes "none"
    * while "NAME" stays "NAME".
    */
   private String getAPIClause(String clause) {
      if (clause == null || clause.equals("")) {
         return API_CLAUSENOTSET;
      }
      else {
         return clause;
      }
   }
   
}
