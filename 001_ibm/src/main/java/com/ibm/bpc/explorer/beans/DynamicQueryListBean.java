/*
 * Backs the JSF list page that shows dynamic queries. The static block fills shared tables once,
 * at class load: the "Default" panel data, the click actions for two columns in the global
 * Constants.COLUMN_ACTIONS map, and the default and selectable column lists. showDefaultList
 * applies the default view, then installs the query from getDynamicQueryQuery. That method reuses
 * the query already held by the list handler, or builds and configures a new one. Column metadata
 * comes from DynamicQueryBean, combined with any action registered under the PREFIX key.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpc.explorer.query.DynamicQueryQuery;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.ItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicQueryListBean extends BFMListBean implements ItemListener {

   public static final String COPYRIGHT =
      "\n\n(C) Copyright IBM Corporation 2010\n";

   /**
    * Namespaces this bean's entries in the shared COLUMN_ACTIONS map, giving keys such as
    * "DYNAMIC_QUERY.name".
    */
   public final static String PREFIX = "DYNAMIC_QUERY"; 
   
   /**
    * Shared by every instance built through the no-arg constructor; only the "Default" view is
    * registered.
    */
   private static Map<String, PanelData> viewProperties = new HashMap<String, PanelData>();
   private static List<String> defaultColumnsExt;
   private static List<String> defaultColumns;
   private static List<String> selectableColumns;
   
   
   static {
      viewProperties.put("Default", new PanelData(
      		"TITLE.DYNAMIC.QUERY.LIST", 
      		"IHELP.DYNAMIC.QUERY.LIST",
            "DynamicQueryList",
            "dynamicQueryList"));

      // Only displayName and name get an action, so the lookup in getColumnInfo yields null for
      // every other column.
      Constants.COLUMN_ACTIONS.put(PREFIX + ".displayName", "#{DetailsBean.showDynamicQueryEdit}"); //$NON-NLS-1$
      Constants.COLUMN_ACTIONS.put(PREFIX + ".name", "#{DetailsBean.showDynamicQuery}"); //$NON-NLS-1$

      defaultColumnsExt= new ArrayList<String>();
      defaultColumnsExt.add("displayName");
      defaultColumnsExt.add("name");
      defaultColumnsExt.add("clientType");
      defaultColumnsExt.add("public");
      defaultColumnsExt.add("owner");
      defaultColumnsExt.add("creator");
      defaultColumnsExt.add("entityType");
      defaultColumnsExt.add("threshold");
      defaultColumnsExt.add("version");
      defaultColumnsExt.add("queryTableName");
      defaultColumnsExt.add("description");
      
      defaultColumns = new ArrayList<String>();
      defaultColumns.add("displayName");
      defaultColumns.add("owner");
      defaultColumns.add("entityType");
      defaultColumns.add("version");
      defaultColumns.add("queryTableName");
      defaultColumns.add("description");
      
     selectableColumns = new ArrayList<String>();
     selectableColumns.add("clientType");
     selectableColumns.add("creator");
     selectableColumns.add("description");
     selectableColumns.add("displayName");
     selectableColumns.add("entityType");
     selectableColumns.add("kind");
     selectableColumns.add("name");
     selectableColumns.add("orderByClause");
     selectableColumns.add("ordering");
     selectableColumns.add("owner");
     selectableColumns.add("predefined");
     selectableColumns.add("public");
     selectableColumns.add("queryType");
     selectableColumns.add("queryTableName");
     selectableColumns.add("selectClause");
     selectableColumns.add("storedQueryOrderByClause");
     selectableColumns.add("storedQuerySelectClause");
     selectableColumns.add("storedQueryWhereClause");
     selectableColumns.add("threshold");
     selectableColumns.add("version");
     selectableColumns.add("whereClause");
   }

   /**
    * Default constructor expected by jsf runtime
    */
   public DynamicQueryListBean() {   	
	   // Passes the class-wide static map, so all default-constructed beans see the same panel
	   // data.
	   super(viewProperties);
   }

   
   /**
    * Constructor for internal use
    */
   public DynamicQueryListBean(Map viewProperties) {
      super(viewProperties);
   }

   /**
    * Master Page methods
    */
   @Override
   public String showDefaultList() {
  	   
	   if (BPCClientTrace.isTracing) {
	         BPCClientTrace.entry();
	   }
	   
	   // Stays "error" when building the query throws a ClientException; the exception is then
	   // handed to ErrorUtils instead of propagating.
	   String navigationResult = "error";
		
	   // Runs before the try block, so the default view is applied even if query setup then fails.
	   setViewPropertiesDefault();
	   
	   try {
		   setQuery( getDynamicQueryQuery());
		   navigationResult = getNavigationResult();
	   } catch (ClientException e) {
	       ErrorUtils.setException(e);
	   }	
   	  
	   if (BPCClientTrace.isTracing) {
	         BPCClientTrace.exit(navigationResult);
	   }
	   
	   return navigationResult;
   	 
   }


  
	/**
	 * Only traces entry and exit; an item change has no effect on this list.
	 */
	public void itemChanged(Object item) throws ClientException {
		
		   if (BPCClientTrace.isTracing) {
		         BPCClientTrace.entry();
		   }
		   if (BPCClientTrace.isTracing) {
		         BPCClientTrace.exit();
		   }
	}
   
   
   /**
    * Helper methods
    */
   
   @Override 
   protected ColumnInfo getColumnInfo(String property, String labelKey) {
	   
	   
	   // For example, property "name" builds key "DYNAMIC_QUERY.name" and finds
	   // "#{DetailsBean.showDynamicQuery}", while "owner" finds nothing and passes null.
	   String action = Constants.COLUMN_ACTIONS.get(PREFIX + "." + property); //$NON-NLS-1$
	      return DynamicQueryBean.getColumnInfo(property, action);
   }
   
   @Override
   public List<String> getDefaultColumns() {
	   
	      // The extended list adds name, clientType, public, creator and threshold to the six
	      // basic columns when the manage-views-ext setting is on.
	      if (ApplicationConfiguration.getInstance().getManageViewsExt()) {
	         return defaultColumnsExt;
	      } else {
	         return defaultColumns;
	      }
	   
   }
   
   
	/**
	 * Returns the same static list instance to every caller rather than a per-bean list.
	 */
	public List<String> getSelectableColumnProperties() {
		return selectableColumns;
	}   	

   /**
    * The selectable columns with their label keys, as ListBean builds the column infos from them.
    */
   @Override
   protected Map<String, String> getSelectableColumns() {
      // LinkedHashMap keeps the selectableColumns order, so columns appear in that order, each
      // paired with its label from DynamicQueryBean.
      Map<String, String> columns = new LinkedHashMap<String, String>();
      for (String property : getSelectableColumnProperties()) {
         columns.put(property, DynamicQueryBean.getLabel(property));
      }
      return columns;
   }
   
   
   /**
    * Query generation methods
    */


   public com.ibm.bpc.explorer.query.DynamicQueryQuery getDynamicQueryQuery() {
      // Reusing the handler's query keeps settings made on an earlier request; only a freshly
      // created query gets the defaults below.
      DynamicQueryQuery dgQuery = (DynamicQueryQuery) getListHandler().getQuery();
      if (dgQuery == null) {
         dgQuery = new DynamicQueryQuery();
         dgQuery.setConnection(getConnection());
         dgQuery.setCurrentUser(UserBean.getInstance().getUser());
         dgQuery.setLocale(LocaleUtils.getLocale());
         // The row count is given as a string.
         dgQuery.getQueryAttributes().setListRows("15");
         // The threshold is looked up by the type of the new query, so it is set after
         // construction.
         dgQuery.setThreshold(ApplicationConfiguration.getInstance().getQueryThreshold(dgQuery.getType()));
         dgQuery.getQueryAttributes().setDefaultCommandSetUsed(true);
         // client type is the context path without the leading slash
         dgQuery.setFilterClientType(FacesUtils.getRequestContextPath().substring(1));
         // Restricts the list to public queries by default.
         dgQuery.setFilterPublicQuery(true);
      }
      return dgQuery;
   }

}
