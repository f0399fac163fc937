package com.ibm.bpc.explorer.beans;

import static com.ibm.bpe.client.BPCClientTrace.isTracing;
import static com.ibm.bpe.util.TraceLogger.TYPE_DEBUG;
import static com.ibm.bpe.util.TraceLogger.TYPE_EVENT;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.Query;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.clientcore.query.QueryParameters;
import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpc.explorer.util.Action;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.DynamicQuery;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.event.DynamicLinkEvent;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.Assert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

/**
 * Abstract base for ListBeans performing the common functionality.
 *
 */
public abstract class ListBean implements ItemProvider {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

    boolean initialized = false;
    private BPCListHandler listHandler = null;
    private SearchBean searchBean = null;
    private SaveBean saveBean = null;
    private StoredQueryBean storedQueryBean = null;
    protected List<ColumnInfo> defaultColumnInfoList = null;
    protected List<ColumnInfo> selectableColumnInfoList = null;
    // the query parameters entered for the next run of a user defined query
    private QueryParameters queryParameters = null;
    private boolean modifiableView = false;
    private DynamicQuery dynamicQuery = null;
    private boolean isSearchResult = false;

    private Map<String, PanelData> viewProperties = null;
    private PanelData panelData = null;
    protected static final String DEFAULT_PROPERTY = "Default";
    protected static final String STOREDQUERY_PROPERTY = "StoredQuery";
    protected static final String STOREDPRIVATEQUERY_PROPERTY = "StoredPrivateQuery";
    protected static final String USERDEFINEDLIST_PROPERTY = "UserDefinedList";
    protected static final String SEARCHNAVIGATIONTARGET_PROPERTY = "SearchNavigationTarget";

    /**
     * Navigation result used for errors.
     */
    private static final String RESULT_ERROR = "error";

    /**
     * Panel data for the process search panel, may be used by derived classes.
     */
    protected static final PanelData PROCESS_SEARCH_PANEL_DATA = new PanelData(null, null, null, "processSearch");

    /**
     * Panel data for the task search panel, may be used by derived classes.
     */
    protected static final PanelData TASK_SEARCH_PANEL_DATA = new PanelData(null, null, null, "taskSearch");

    /**
     * query action ADMIN, may be used by derived classes.
     */
    public static final String QUERY_ACTION_SET_ADMIN = "ADMIN";

    /**
     * query action USER, may be used by derived classes.
     */
    public static final String QUERY_ACTION_SET_USER = "USER";

    /**
     * Constructor, initializes the component with the properties set in the specified view properties.
     *
     * @param viewProperties
     *     Map<String, PanelData>
     */
    public ListBean(Map<String, PanelData> viewProperties) {
        this.viewProperties = viewProperties;
    }

    /**
     * Gets the current panel data.
     *
     * @return PanelData
     */
    private PanelData getPanelData() {
        // Falls back to the default view properties on first use, which asserts they were given to
        // the constructor.
        if (panelData == null) {
            setViewPropertiesDefault();
        }
        return panelData;
    }

    /**
     * Sets panel data.
     *
     * @param panelData
     *     PanelData
     */
    protected void setPanelData(PanelData panelData) {
        this.panelData = panelData;
    }

    /**
     * Sets the view properties for the default results and requires that they are initialized!.
     */
    protected void setViewPropertiesDefault() {
        if (isTracing) {
            BPCClientTrace.entry();
        }
        Assert.assertion(viewProperties.get(DEFAULT_PROPERTY) != null, "viewProperties for " + DEFAULT_PROPERTY + " must be initialized!");
        setPanelData( viewProperties.get(DEFAULT_PROPERTY));

        if (isTracing) {
            BPCClientTrace.exit();
        }
    }

    /**
     * Sets the view properties for stored queries provides that they are initialized! Difference between public and private distincted.
     */
    private void setViewPropertiesStoredQuery(boolean isPublic) {
        if (isTracing) {
            BPCClientTrace.entry();
        }
        if (isPublic) {
            Assert.assertion(viewProperties.get(STOREDQUERY_PROPERTY) != null, "viewProperties for Stored Queries must be initialized!");
            setPanelData( viewProperties.get(STOREDQUERY_PROPERTY));
        } else {
            Assert.assertion(viewProperties.get(STOREDPRIVATEQUERY_PROPERTY) != null, "viewProperties for Stored Private Queries must be initialized!");
            setPanelData( viewProperties.get(STOREDPRIVATEQUERY_PROPERTY));
        }
        if (isTracing) {
            BPCClientTrace.exit();
        }
    }

    /**
     * Sets the view properties for user defined queries and requires that they are initialized!
     */
    private void setViewPropertiesUserDefinedList() {
        if (isTracing) {
            BPCClientTrace.entry();
        }
        Assert.assertion(viewProperties.get(USERDEFINEDLIST_PROPERTY) != null, "viewProperties for User Defined List must be initialized!");
        setPanelData( viewProperties.get(USERDEFINEDLIST_PROPERTY));

        if (isTracing) {
            BPCClientTrace.exit();
        }
    }

    /**
     * Sets the list handler.
     *
     * @param listHandler
     *     BPCListHandler
     */
    public void setListHandler(BPCListHandler listHandler) {
        this.listHandler = listHandler;
    }

    /**
     * Gets the ListHandler with the list contents.
     *
     * @return ListHandler
     */
    public BPCListHandler getListHandler() {
        // Shows the error page but still returns null, so callers must cope with a null handler.
        if ( listHandler == null ) {
            ErrorUtils.showErrorPage( new PropertyNotSetException( new Object[]{"listHandler", this.getClass()}) );
        }
        return listHandler;
    }

    /**
     * Gets the state of the search bean, any search attributes and dynamic list settings are returned by the search bean.
     *
     * @return SearchBean
     */
    public SearchBean getSearchBean() {
        if ( searchBean == null ) {
            ErrorUtils.showErrorPage( new PropertyNotSetException( new Object[]{"searchBean", this.getClass()}) );
        }
        return searchBean;
    }

    /**
     * Sets the search bean.
     *
     * @param searchBean
     */
    public void setSearchBean(SearchBean searchBean) {
        this.searchBean = searchBean;
    }

    /**
     * Gets the state of the save bean.
     *
     * @return SaveBean
     */
    public SaveBean getSaveBean() throws PropertyNotSetException {
        // Unlike the getters for the list handler and search bean, this one throws, so callers'
        // exception handling picks it up.
        if (saveBean == null) {
            throw new PropertyNotSetException(new Object[]{"SaveBean", this.getClass()});
        }
        return saveBean;
    }

    /**
     * Sets the save bean.
     *
     * @param saveBean
     */
    public void setSaveBean(SaveBean saveBean) {
        this.saveBean = saveBean;
    }

    /**
     * Returns panel title for the list component.
     *
     * @return String
     */
    public String getTitle() {
        return getPanelData().getPanelTitle();
    }

    /**
     * Returns localized panel title for the list component supports substitutions.
     *
     * @return String
     */
    public String getLocalizedTitleString() {
        String localizedKey = null;
        String title = getTitle();
        if (title != null) {
            // The panel title is a localization key whose single parameter is the dynamic query's
            // display name; with no title, the display name is used alone.
            Object params[] = new String[]{getDynamicQuery().getLocalizedDisplayName()};
            localizedKey = LocaleUtils.getLocalizedString(title, params);
        } else {
            localizedKey = getDynamicQuery().getLocalizedDisplayName();
        }
        return localizedKey;
    }

    /**
     * Returns the panel help for the list component.
     *
     * @return String
     */
    public String getPanelHelp() {
        return getPanelData().getPanelHelp();
    }

    /**
     * Returns tooltip help section id.
     *
     * @return String
     */
    public String getPanelHelpId() {
        return getPanelData().getPanelHelpId();
    }

    /**
     * Returns the user name.
     *
     * @return String user name that is used to perform operations
     */
    protected String getUser() {
        return UserBean.getInstance().getUser();
    }

    /**
     * Gets the query from ListHandler.
     * It is also used to get the WorkListQuery within other components
     *
     * @return Query
     * @throws ClientException
     */
    protected Query getQuery() throws ClientException {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        Query query = null;

        // Throws PropertyNotSetException both when no handler is set and when the handler holds no
        // query; the exit trace is written only on success.
        if (listHandler != null) {
            query = listHandler.getQuery();

            if (query == null) {
                throw new PropertyNotSetException(new Object[]{"query", this.getClass()});
            }

            if (isTracing) {
                BPCClientTrace.exit();
            }

            return query;
        } else {
            throw new PropertyNotSetException(new Object[]{"listHandler", this.getClass()});
        }
    }

    /**
     * Sets the query to the ListHandler. The query must be an instance of <code>com.ibm.bpc.clientcore.BPCQuery</code>.
     *
     * @param query
     *     BPCQuery
     * @throws ClientException
     */
    protected void setQuery(BPCQuery query) throws ClientException {
        // A query without columns gets the default columns, which may stay null if the subclass
        // defines no default or selectable columns.
        if (query.getColumnInfoList() == null) {
            query.setColumnInfoList(getDefaultColumnInfoList());
        }
        setQuery(query, false);
    }

    /**
     * Sets the query to the ListHandler. The query must be an instance of <code>com.ibm.bpc.clientcore.BPCQuery</code>.
     *
     * @param query
     *     BPCQuery
     * @param modifiable
     *     boolean
     * @throws ClientException
     */
    private void setQuery(BPCQuery query, boolean modifiable) throws ClientException {
        if (isTracing) {
            BPCClientTrace.entry();
        }

        // Order matters: the view flag and threshold must be set before the query is given to the
        // handler and run, and the paging rows are applied afterwards.
        if (listHandler != null) {
            setModifiableView(modifiable);
            setThreshold(query);
            listHandler.setQuery(query);
            runQuery(true);

            // getListRows returns "0" when the attributes have no value, so the rows are then set
            // to 0. Integer.parseInt throws NumberFormatException for text that is not a number.
            String listRows = getListRows(query.getQueryAttributes());
            if (listRows != null) {
                listHandler.getPagingHelper().setRows(Integer.parseInt(listRows));
            }

            if (isTracing) {
                BPCClientTrace.exit();
            }
        } else {
            throw new PropertyNotSetException(new Object[]{"listHandler", this.getClass()});
        }
    }

    /**
     * Sets the threshold, whereas the maximum can not be exceeded.
     *
     * @param query
     *     BPCQuery the query to set the threshold
     */
    private static void setThreshold(BPCQuery query) {
        if (isTracing) {
            BPCClientTrace.entry(query.getThreshold());
        }

        // With no threshold the configured default for the query type is used. A given threshold
        // is capped at the configured maximum, for example 5000 with a maximum of 1000 becomes
        // 1000; with no maximum configured it is left as is.
        Integer threshold = query.getThreshold();

        if (threshold == null) {
            query.setThreshold(ApplicationConfiguration.getInstance().getQueryThreshold(query.getType()));
            if (isTracing) {
                BPCClientTrace.trace(TYPE_DEBUG, "No threshold, using default for query type!");
            }
        } else {
            Integer maxListEntries = ApplicationConfiguration.getInstance().getMaxListEntries();
            if (maxListEntries != null) {
                if (threshold.compareTo(maxListEntries) > 0) {
                    query.setThreshold(maxListEntries);
                    if (isTracing) {
                        BPCClientTrace.trace(TYPE_DEBUG, "Threshold greater than maximum " + maxListEntries);
                    }
                }
            }
        }

        if (isTracing) {
            BPCClientTrace.exit(query.getThreshold());
        }
    }

    /**
     * Executes the query.
     * @param clearMessages true if all messages and errors should be deleted
     */
    private void runQuery(boolean clearMessages) {
        // refresh list
        listHandler.refreshList(clearMessages);

        // Display warning messages if there are any.
        try {
            Query query = getQuery();
            if (query instanceof BPCQuery) {
                // Errors reported by the query run are passed to the handler as warnings; the list
                // is still shown.
                Map errors = ((BPCQuery) query).getErrors();
                if (errors != null && errors.size() > 0) {
                    if (isTracing) {
                        BPCClientTrace.trace(TYPE_DEBUG, "Query errors: " + errors);
                    }
                    listHandler.setErrors(errors);
                }
            }
        } catch (ClientException e) {
            // errors cannot be read without a query, therefore just proceed
        }

        // Marks the list as loaded so getInit does not run the default list again, and records
        // this bean as the most recently shown list.
        initialized = true;

        // Put this ListBean instance to the navigation bean
        Constants.getNavigationBean().setRecentListBean(this);
    }

    /**
     * Method called by list component to retrieve the selected items.
     *
     * @return List
     *     the selected items
     * @see ItemProvider#getSelectedItems()
     */
    public List getSelectedItems() {
        if (listHandler != null) {
            return listHandler.getSelectedItems();
        } else {
            if (isTracing) {
                BPCClientTrace.trace(TYPE_DEBUG, "No items returned because no list handler is set.");
            }
            return null;
        }
    }

    /**
     * Gets the next view from the navigation result path.
     * Query is not run.
     *
     * @return String
     */
    public String show() {
        return show(false, false);
    }

    /**
     * Gets the next view from the navigation result path.
     * Query is run every time, error messages are reset.
     *
     * @return String
     */
    public String showRefreshed() {
        return show(true, true);
    }

    /**
     * Gets the next view from the navigation result path.
     * Query is run every time, error messages are not cleared.
     * This should be used if a query action shall display a message set by performAction.
     *
     * @return String
     */
    public String showRefreshedWithMessages() {
        return show(true, false);
    }

    /**
     * Gets the next view from the navigation result path.
     *
     * @param run
     *     boolean 'true' if query should be performed before showing the navigation target page
     * @param clearMessages
     *     boolean - true if all messages and errors should be deleted
     * @return String
     */
    public String show(boolean run, boolean clearMessages) {

        if (isTracing) {
            BPCClientTrace.entry("run=" + Boolean.toString(run) + " clearMessages=" + Boolean.toString(clearMessages));
        }

        String result = RESULT_ERROR;

        if (run) {
            runQuery(clearMessages);
        }

        result = getNavigationResult();
        
        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Executes the default list, if list has not yet been loaded.
     *
     * @return String
     * @throws IOException
     */
    public String getInit() throws IOException {

        // Used from the page to load the default list once; the empty return value renders
        // nothing.
        if (!initialized) {
            showDefaultList();
        }
        return "";
    }

    /**
     * Executes the default list.
     *
     * @return String
     */
    public String showDefaultList() {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        Query query = null;
        try {
            query = getQuery();
        } catch (ClientException e) {
            // proceed, error handling below
        }

        // Subclasses whose list handler carries no query must override this method, otherwise the
        // assertion fails.
        Assert.assertion(query != null, "No query set for list view, 'showDefaultList' must be overwritten!");

        String result = showRefreshed();

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Shows the search view.
     *
     * @return String
     */
    public String showPrivateSearchView() {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        String result = RESULT_ERROR;

        result = showSearchView(null, false, false);

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Shows the public search view.
     *
     * @return String
     */
    public String showPublicSearchView() {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        String result = RESULT_ERROR;

        result = showSearchView(null, false, true);

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Shows the search edit view.
     *
     * @param searchQuery
     *     DynamicQuery
     * @param replace
     *     boolean
     * @return String the string of the search edit result
     */
    public String showSearchEditView(DynamicQuery searchQuery, boolean replace) {
        if (isTracing) {
            BPCClientTrace.entry("queryName " + searchQuery.getName() + " publicQuery = "
                + searchQuery.isPublic() + " replace = " + Boolean.toString(replace));
        }

        String result = RESULT_ERROR;
        // Works on a copy so edits made in the search view do not change the caller's query until
        // they are saved.
        DynamicQuery dQuery = searchQuery.getCopy();

        if (!replace) {
            // Without replace, the copy is renamed with the localized copy prefix and its name is
            // cleared, so a save creates a new stored query and the source is left unchanged.
            dQuery.setDisplayName(LocaleUtils.getLocalizedString("SEARCH.DEFINE.COPY.OF", new Object[] {dQuery.getDisplayName()}));
            dQuery.setName(null);
        }

        try {
            result = showSearchView(dQuery, replace, dQuery.isPublic());
        } catch (Exception e) {
            ErrorUtils.setException(e);
        }

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Shows the search edit view.
     *
     * @return String
     */
    public String showSearchEditView() {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        String result = RESULT_ERROR;

        // A query with a name is already stored, so editing it defaults to replacing it; an
        // unnamed query is saved as a new one.
        boolean replace = (getDynamicQuery().getName() != null);
        // Passes isSearchResult as prepareResult, so editing a query that was just shown as a
        // search result prepares the search bean to show that result again.
        result = showSearchView(getDynamicQuery().getCopy(), replace, getDynamicQuery().isPublic(), isSearchResult);

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Shows the search view.
     *
     * @param searchQuery
     *     DynamicQuery
     * @param replace
     *     boolean
     * @param publicQuery
     *     boolean true if a public query is to be created
     * @return String
     */
    private String showSearchView(final DynamicQuery searchQuery, final boolean replace, final boolean publicQuery) {
        return showSearchView(searchQuery, replace, publicQuery, false);
    }

    /**
     * Shows the search view.
     *
     * @param searchQuery
     *     DynamicQuery
     * @param replace
     *     boolean
     * @param publicQuery
     *     boolean true if a public query is to be created
     * @param prepareResult
     *     boolean passed on to the search bean
     * @return String the string of the search view result
     */
    private String showSearchView(final DynamicQuery searchQuery, final boolean replace, final boolean publicQuery, final boolean prepareResult) {
        if (isTracing) {
            if (searchQuery != null) {
                BPCClientTrace.entry("queryName " + searchQuery.getName() + " queryDescription = " + searchQuery.getDescription() + " replace = " + replace + " publicQuery = " + searchQuery.isPublic());
            } else {
                BPCClientTrace.entry("a new query, replace=" + replace + ", public=" + publicQuery);
            }
        }

        // The search page's navigation target comes from view properties; the assertion fails when
        // the subclass did not register it.
        PanelData searchNavigationTarget = viewProperties.get(SEARCHNAVIGATIONTARGET_PROPERTY);
        Assert.assertion(searchNavigationTarget != null, "viewProperties for Search Navigation Target must be initialized!");

        String result = searchNavigationTarget.getNavigationResult();

        try {
            // a list not shown yet has no query, whose type the search needs: it gets a new one
            if (getListHandler().getQuery() == null) {
                getListHandler().setQuery(getQueryInstance());
            }
            boolean newQuery = false;
            DynamicQuery query = searchQuery;
            // create a new query with the default columns if none is given
            if (query == null) {
                // A new query gets the default columns and 20 list rows, and newQuery tells the
                // search bean to start from empty attributes.
                query = getNewDynamicQuery();
                query.setPublic(publicQuery);
                query.setColumnInfoList(getDefaultColumnInfoList());
                query.getQueryAttributes().setListRows("20");// use the default rows
                newQuery = true;
            }
            // Any exception from either bean, including PropertyNotSetException when no save bean
            // is set, turns the result into RESULT_ERROR.
            getSearchBean().initialize(query.getQueryAttributes(), this, publicQuery, newQuery, prepareResult);
            getSaveBean().initialize(query, replace);
            getSaveBean().setUserIsAdmin(isAdmin());

        } catch (Exception e) {
            ErrorUtils.setException(e);
            result = RESULT_ERROR;
        }

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Resets the search view.
     *
     * @return String the string of the reset view result
     */
    public String resetSearchView() {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        String result = RESULT_ERROR;

        try {
            getSearchBean().resetSearch();
            getSaveBean().reset();
            // A null result keeps the user on the current page after the reset.
            result = null;
        } catch (Exception e) {
            ErrorUtils.setException(e);
        }

        if (isTracing) {
            BPCClientTrace.exit();
        }

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Returns the save constant.
     * @return String
     */
    public String showSaveView() {
        return "saveView";
    }

    /**
     * Shows the search result.
     *
     * @return String the string of the search result result
     * @throws PropertyNotSetException
     */
    public String showSearchResult() throws PropertyNotSetException {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        String result = RESULT_ERROR;

        DynamicQuery query;
        try {

            query = getSaveBean().getQuery();
            try {
                // Invalid search input is reported as a Faces message and returns null, so the
                // user stays on the search page to correct it instead of seeing the error page.
                query.setQueryAttributes(getSearchBean().getFinalQueryAttributes());
            } catch (ClientException e) {
                FacesUtils.addErrorMessage(e.getLocalizedMessage(), null);
                return null;
            }
            // The dynamic query must be set before executeUserDefined, which reads it to build the
            // BPC query.
            setDynamicQuery(query);
            result = executeUserDefined();
            // Set after executeUserDefined because that method resets it to false;
            // showSearchEditView later reads it.
            isSearchResult = true;
        } catch (Exception e) {
            ErrorUtils.setException(e);
            result = RESULT_ERROR;
        }

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Saves the search conditions of the search view.
     *
     * @return String the result of the save search operation
     */
    public String saveSearch() {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        String result = RESULT_ERROR;

        try {
            // An empty or null display name stops the save with a message; a null result skips
            // showSearchResult below, so nothing is run or stored.
            if (getSaveBean().getStoredQueryDisplayName() == null || "".equals(getSaveBean().getStoredQueryDisplayName())) {
                FacesUtils.addErrorMessage(LocaleUtils.getLocalizedString("MESSAGE.SEARCH.SAVE.NO.NAME"), null);
                result = null;
            } else if (!getSaveBean().getReplaceQuery() || getSaveBean().getSaveAsNew()) {

                // Every stored query of the same visibility is compared by display name; a match
                // sets result to null, which again stops both the run and the store.
                Iterator iter = getStoredQueryBean().getStoredQueries(getSaveBean().getQuery().isPublic()).iterator();
                DynamicQuery tempQuery = null;
                while (iter.hasNext()) {
                    tempQuery = (DynamicQuery) iter.next();
                    if (getSaveBean().getStoredQueryDisplayName().equals(tempQuery.getDisplayName())) {
                        FacesUtils.addErrorMessage(LocaleUtils.getLocalizedString("MESSAGE.SEARCH.SAVE.DUPLICATE.NAME"), null);
                        result = null;
                    }
                }
            }
            // result is still RESULT_ERROR here when validation passed, so the search is run; null
            // means a validation message was added.
            if (result != null) {
                result = showSearchResult();
            }

            // The query is stored only after the search ran and gave a navigation result, so a
            // query that fails to run is never saved.
            if ((result != null) && !RESULT_ERROR.equals(result)) {
                DynamicQuery query = getDynamicQuery();
                boolean replaced = true;
                // replace the query or not?
                if (!getSaveBean().getReplaceQuery() || getSaveBean().getSaveAsNew()) {
                    replaced = false;
                    // When neither replacing nor overwriting, the name is cleared so
                    // storeDynamicQuery receives the query as a new one rather than overwriting
                    // the stored query it was copied from.
                    query.setName(null);
                }

                if (isTracing) {
                    BPCClientTrace.trace(TYPE_DEBUG, "Store query with: " + " display name=" + query.getDisplayName() + ", description=" + query.getDescription() + ", name=" + query.getName() + ", type=" + query.getQueryType() + ", entityType=" + query.getEntityType());
                }
                getStoredQueryBean().storeDynamicQuery(query);
                if (replaced) {
                    FacesUtils.addInfoMessage(LocaleUtils.getLocalizedString("MESSAGE.SEARCH.REPLACED"), null);
                } else {
                    FacesUtils.addInfoMessage(LocaleUtils.getLocalizedString("MESSAGE.SEARCH.SAVED"), null);
                }

                // as a search was just saved create it again and show the result page as previously
                showSearchView(query.getCopy(), true, query.isPublic(), true);

                // A null result keeps the user on the current page, where the info message just
                // added is shown.
                result = null;
            }
        } catch (Exception e) {
            ErrorUtils.setException(e);
            result = RESULT_ERROR;
        }

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Executes the given stored query.
     *
     * @param query
     *     DynamicQuery the stored query to execute
     * @return String the result of the execute stored query action
     */
    public String executeStoredQuery(DynamicQuery query) {
        if (isTracing) {
            BPCClientTrace.entry("Execute stored query: " + query);
        }

        String result = RESULT_ERROR;

        // clear the list handlers of the other components
        FacesUtils.clearAllListHandlers();

        if (query != null) {
            if (!query.isPredefined()) {
                setDynamicQuery(query);
                result = executeUserDefined();
                // Set after executeUserDefined, so the stored-query panel data replaces the
                // user-defined panel data that method set; the navigation result was already
                // taken.
                setViewPropertiesStoredQuery(query.isPublic());
            } else {
                if (isTracing) {
                    BPCClientTrace.trace(TYPE_DEBUG, "Predefined query: " + query.getName());
                }
                // Predefined queries are not built from conditions; they run through their
                // configured action, and with no action the result stays RESULT_ERROR.
                String action = query.getAction();
                if (action != null) {
                    if (isTracing) {
                        BPCClientTrace.trace(TYPE_DEBUG, "Predefined query action: " + action);
                    }
                    setDynamicQuery(query);
                    result = FacesUtils.invokeAction(action);
                } else {
                    if (isTracing) {
                        BPCClientTrace.trace(TYPE_DEBUG, "No action defined for predefined query!");
                    }
                }
            }
        } else {
            if (isTracing) {
                BPCClientTrace.trace(TYPE_EVENT, "No query specified!");
            }
        }

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Asserts and returns null.
     * Subclasses must overwrite this in order to use executeUserDefined. 
     * @return BPCQuery
     */
    protected BPCQuery getQueryInstance() {
        Assert.assertion(false, "Method must be overwritten if executeUserDefined() is used!");
        return null;
    }

    /**
     * Executes the user defined dynamic query before the list is shown.
     *
     * @return String the result of the execute action
     */
    protected String executeUserDefined() {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        String result = RESULT_ERROR;
        // Reset here so that only showSearchResult marks the list as a search result, which it
        // does after this call returns.
        isSearchResult = false;

        // Subclasses supply the concrete query; the base version asserts and returns null.
        BPCQuery query = getQueryInstance();
        String type = query.getType();

        // The dynamic query takes over the query type before updateBPCQuery copies its conditions,
        // so both agree on the type.
        getDynamicQuery().setQueryType(type);

        // A null result from updateBPCQuery leaves result as RESULT_ERROR and the list is not
        // changed.
        query = getDynamicQuery().updateBPCQuery(query);
        if (query != null) {
            query.setQueryParameters(queryParameters);
        }

        if (query != null) {
            // this is pivotal for showing and hiding various actions on the element
            boolean modifiableView = true;
            // A public query opened by a user who is not an admin is read only; every other
            // user-defined query can be modified.
            if (getDynamicQuery().isPublic() && !isAdmin()) {
                modifiableView = false;
            }

            try {
                setQuery(query, modifiableView);
                // The user-defined panel data is set after the query has run so that
                // getNavigationResult leads to the user-defined list page.
                setViewPropertiesUserDefinedList();
                result = getNavigationResult();
            } catch (ClientException e) {
                // catch Client Exception thrown by set Query
                ErrorUtils.setException(e);
            }
        }

        if (isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * Executes the user defined dynamic query with the query parameters entered on the query
     * parameter page (QueryParameterInputBean).
     *
     * @return String the result of the execute action
     */
    public String executeUserDefinedWithParameters() {
        queryParameters = ((QueryParameterInputBean) FacesUtils.getValue("#{QueryParameterInputBean}")).getQueryParameters();
        try {
            return executeUserDefined();
        } finally {
            queryParameters = null;
        }
    }

    /**
     * Returns the navigation result of the search page of this list.
     *
     * @return String
     */
    public String getSearchNavigationResult() {
        return viewProperties.get(SEARCHNAVIGATIONTARGET_PROPERTY).getNavigationResult();
    }

    /**
     * Get the navigation result constant for the current result table. Should be overwritten for error messages.
     * 
     * @return String returns the constant string of navigational result
     */
    protected String getNavigationResult() {
        return getPanelData().getNavigationResult();
    }

    /**
     * Return the list of default column properties. This method has to overwritten if getDefaultColumnInfoList is called.
     *
     * @return List<String>
     *     null
     */
    protected List<String> getDefaultColumns() {
        if (isTracing) {
            BPCClientTrace.trace(TYPE_DEBUG, "No default columns specified!");
        }

        return null;
    }

    /**
     * Return the list of selectable column properties. This method has to overwritten if getDefaultColumnInfoList is called.
     *
     * @return Map<String, String>
     *     null
     */
    protected Map<String, String> getSelectableColumns() {
        if (isTracing) {
            BPCClientTrace.trace(TYPE_DEBUG, "No selectable columns specified!");
        }

        return null;
    }

    /**
     * Returns the list of order properties. This method has to overwritten if getDefaultColumnInfoList is called.
     *
     * @return List<String>
     */
    protected List<String> getOrderProperties() {
        if (isTracing) {
            BPCClientTrace.trace(TYPE_DEBUG, "No order columns specified!");
        }

        return null;
    }

    /**
     * Returns the default list of column properties.
     *
     * @return the list of column properties
     * @throws PropertyNotSetException
     */
    private List<ColumnInfo> getDefaultColumnInfoList() throws PropertyNotSetException {
        if (isTracing) {
            BPCClientTrace.entry();
        }
        // Built once and cached; while either column source is null nothing is cached and the
        // build is retried on each call.
        if (defaultColumnInfoList == null) {
            List defaultColumns = getDefaultColumns();
            if (defaultColumns != null && getSelectableColumns() != null) {
                defaultColumnInfoList = getColumnInfoList(defaultColumns, getSelectableColumns());
            }
        }

        if (isTracing) {
            if (defaultColumnInfoList != null) {
                BPCClientTrace.exit("List entries: " + defaultColumnInfoList.size());
            } else {
                BPCClientTrace.exit("List entries: 0");
            }
        }

        return defaultColumnInfoList;
    }

    /**
     * Returns the list of selectable column properties.
     *
     * @return List<ColumnInfo>
     */
    public List<ColumnInfo> getSelectableColumnInfoList() {
        if (isTracing) {
            BPCClientTrace.entry();
        }
        if (selectableColumnInfoList == null) {
            Map selectableColumns = getSelectableColumns();
            if (selectableColumns != null) {
                // All selectable columns are used, in the iteration order of the subclass's map.
                selectableColumnInfoList = getColumnInfoList(new ArrayList<String>(selectableColumns.keySet()), selectableColumns);
            }
        }

        if (isTracing) {
            if (selectableColumnInfoList != null) {
                BPCClientTrace.exit("List entries: " + selectableColumnInfoList.size());
            } else {
                BPCClientTrace.exit("List entries: 0");
            }
        }
        return selectableColumnInfoList;
    }

    /**
     * Returns a list of ColumnInfo objects.
     * A ColumnInfo object is only added if getColumnInfo returns one for the property.
     *
     * @param columns
     *     List of column properties
     * @param columnMap
     *     Map of column properties to label keys
     * @return the list of column infos
     */
    protected List<ColumnInfo> getColumnInfoList(List<String> columns, Map<String, String> columnMap) {

        if (isTracing) {
            BPCClientTrace.entry();
        }

        ColumnInfo ci;
        List<ColumnInfo> list = new ArrayList<ColumnInfo>();
        // Properties for which getColumnInfo returns null are skipped, so the list may be shorter
        // than columns.
        for (String property : columns) {
            ci = getColumnInfo(property, columnMap.get(property));
            if (ci != null) {
                list.add(ci);
                if (isTracing) {
                    BPCClientTrace.trace(TYPE_DEBUG, "Added ColumnInfo: " + ci.getPropertyName() + ", " + ci.getLabelKey() + ", " + ci.getPropertyConverter() + ", " + ci.getAction());
                }
            } else {
                if (isTracing) {
                    BPCClientTrace.trace(TYPE_DEBUG, "No ColumnInfo retrieved for " + property);
                }
            }
        }

        if (isTracing) {
            BPCClientTrace.exit("List entries: " + list.size());
        }

        return list;
    }

    /**
     * Returns a ColumnInfo object. Asserts and returns null.
     * Method must be overwritten if call is used.
     *
     * @param property
     *     the Column property
     * @param labelKey
     *     the label key
     * @return the column info object
     */
    protected ColumnInfo getColumnInfo(String property, String labelKey) {
        Assert.assertion(false, "Method must be overwritten if DynamicList is used!");
        return null;
    }

    /**
     * Returns a flag whether the view is modifiable given the rights of the current user.
     *
     * @return boolean 'true' the list is modifiable, 'false' no actions are changing the content are possible
     */
    public boolean getModifiableView() {
        return modifiableView;
    }

    /**
     * Sets a flag whether the view is modifiable given the rights of the current user.
     *
     * @param modifiableView
     *     boolean 'true' if view is modifiable
     */
    private void setModifiableView(boolean modifiableView) {
        this.modifiableView = modifiableView;
    }

    /**
     * Returns the listRows of the query.
     *
     * @return String the number of paging rows
     */
    public String getRows() {
        return getListRows(getQueryAttributes());
    }

    /**
     * Returns the listRows of the query.
     *
     * @param queryAttributes
     *     BPCQueryAttributes
     * @return String the list rows, "0" if not set
     */
    protected String getListRows(BPCQueryAttributes queryAttributes) {
        String listRows = null;
        if (queryAttributes != null) {
            listRows = queryAttributes.getListRows();
        }
        if (listRows == null) {
            listRows = "0";
        }
        if (isTracing) {
            BPCClientTrace.trace(TYPE_DEBUG, "listRows: " + listRows);
        }
        return listRows;
    }

    /**
     * Returns the roles of the current user
     *
     * @return boolean true if the user has the administrator role
     */
    public boolean isAdmin() {
        return false;
    }

    /**
     * Returns the roles of the current user.
     *
     * @return boolean true if the user has the monitor role
     */
    public boolean isMonitor() {
        return false;
    }

    /**
     * Executes a public query associated with an ActionEvent.
     *
     * @param event
     *     ActionEvent the event about to be processed
     * @throws AbortProcessingException
     */
    public void processPublicStoredQuery(ActionEvent event) throws AbortProcessingException {
        processStoredQuery(event, true);
    }

    /**
     * Executes a private query associated with an ActionEvent.
     * 
     * @param event
     *     ActionEvent the event about to be processed
     * @throws AbortProcessingException
     */
    public void processPrivateStoredQuery(ActionEvent event) throws AbortProcessingException {
        processStoredQuery(event, false);
    }

    /**
     * Executes a query associated with an ActionEvent.
     * 
     * @param event
     *     ActionEvent the event about to be processed
     * @param isPublic
     *     boolean true if the query is public
     * @throws AbortProcessingException
     */
    private void processStoredQuery(ActionEvent event, boolean isPublic) throws AbortProcessingException {

        String result = RESULT_ERROR;

        if (isTracing) {
            BPCClientTrace.entry();
        }

        // process only if the event refers to a dynamic link otherwise navigate to the error result
        if (event != null && event instanceof DynamicLinkEvent) {

            DynamicLinkEvent tempEvent = (DynamicLinkEvent) event;

            String query = tempEvent.getQueryName();
            String action = tempEvent.getLinkAction();

            if (isTracing) {
                BPCClientTrace.trace(TYPE_DEBUG, "after event: linkAction: " + action + " - linkName: " + query);
            }

            // no action corresponding to an event, look for a stored query
            if ((action == null) || (action.equals(""))) {
                result = executeStoredQuery(getStoredQueryBean().getStoredQuery(query, isPublic));
            } else {
                try {
                    result = getStoredQueryBean().performAction(query, isPublic, action, this);
                } catch (ClientException e) {
                    if (isTracing) {
                        BPCClientTrace.trace(TYPE_DEBUG, "Error during perform Action!");
                    }

                    ErrorUtils.setException(e);
                }
            }
        }

        // Always navigates, to RESULT_ERROR when the event is not a DynamicLinkEvent or the action
        // failed.
        FacesUtils.navigate(result);

        if (isTracing) {
            BPCClientTrace.exit(result);
        }
    }

    /**
     * Returns the stored query bean.
     *
     * @return StoredQueryBean which has the list of Stored Queries
     */
    public StoredQueryBean getStoredQueryBean() {
        return this.storedQueryBean;
    }

    /**
     * Sets the stored query bean.
     *
     * @param storedQueryBean
     */
    public void setStoredQueryBean(StoredQueryBean storedQueryBean) {
        this.storedQueryBean = storedQueryBean;
    }

    /**
     * Returns the query attributes of query.
     *
     * @return BPCQueryAttributes
     */
    private BPCQueryAttributes getQueryAttributes() {
        // Returns null when there is no query or it is not a BPCQuery, which getListRows turns
        // into "0".
        BPCQueryAttributes queryAttributes = null;
        Query query = null;
        try {
            query = getQuery();
            if (query instanceof BPCQuery) {
                queryAttributes = ((BPCQuery) query).getQueryAttributes();
            }
        } catch (ClientException e) {
            // if getQuery fails then use null (default is then used)
        }

        return queryAttributes;
    }

    /**
     * Returns the dynamic query.
     *
     * @return DynamicQuery
     */
    protected DynamicQuery getDynamicQuery() {
        // Created lazily; this needs the list handler's type, so a missing handler leads to the
        // error page.
        if (dynamicQuery == null) {
            dynamicQuery = getNewDynamicQuery();
        }
        return dynamicQuery;
    }

    /**
     * Returns a new dynamic query.
     *
     * @return DynamicQuery
     */
    private DynamicQuery getNewDynamicQuery() {
        return new DynamicQuery(getListHandler().getType());
    }

    /**
     * Sets the dynamic query.
     *
     * @param dynamicQuery
     *     DynamicQuery
     */
    private void setDynamicQuery(DynamicQuery dynamicQuery) {
        if (isTracing) {
            BPCClientTrace.trace(TYPE_DEBUG, "Query: " + dynamicQuery);
        }
        this.dynamicQuery = dynamicQuery;
    }

    /**
     * Returns the available actions for this bean.
     *  ListBean has no actions to display 
     *
     * @return List of actions
     */
    protected List<Action> getAvailableActions() {
        if (isTracing) {
            BPCClientTrace.trace(TYPE_DEBUG, "No actions specified");
        }
        return null;
    }
}
