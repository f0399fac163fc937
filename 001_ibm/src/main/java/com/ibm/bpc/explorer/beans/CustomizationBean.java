/*
 * JSF backing bean for the view-customization dialog: it decides which predefined queries are
 * stored for the user and which stored view opens at login. showDialog clears the dialog state and
 * navigates to the dialog page. The page reads per-category ViewTemplate lists and login-view
 * select items, and writes back the selections as a single ';'-separated string (viewCollector)
 * and a login view name. save then stores or deletes queries through the StoredQueryBean, keeps a
 * config-query marker in step, and runs the default view. The customized flag is only set by
 * getStoredTemplateNames, so save and restoreDefaults behave as not customized until
 * getViewTemplates has run for the current state.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.DynamicQuery;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PredefinedQueries;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

public class CustomizationBean {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n"; //$NON-NLS-1$
	
	/** current stored view names for selection (exchanged between jsp for rendering and bean for evaluation) */
	private String viewCollector = ""; //$NON-NLS-1$
	
	/**
	 * Name of the view chosen as the login/default view; the string "null" is the value of the
	 * empty option built in createLoginViewItems.
	 */
	private String loginView = null;
	/**
	 * Tells getLoginView whether loginView was chosen explicitly; while false, getLoginView
	 * derives it from the stored or predefined default.
	 */
	private boolean loginViewSet = false;
	/**
	 * Base select items, built once by createLoginViewItems and kept until resetAttributes;
	 * getLoginViewItems returns adjusted copies and leaves this array unchanged.
	 */
	private SelectItem[] loginViewItems = null;
	/**
	 * Must be set before the dialog is used, because nearly every method reads it without a null
	 * check.
	 */
	private StoredQueryBean storedQueryBean;
	/**
	 * Cache for getStoredTemplateNames; null means it has not been built since the last reset.
	 */
	private List storedTemplateNames = null;
	/**
	 * True once stored predefined customizations were found; it decides whether save first stores
	 * all defaults and whether deselection or restoreDefaults delete anything.
	 */
	private boolean customized = false;
	/**
	 * Per-category cache of predefined query templates, keyed by the class-name category;
	 * resetAttributes does not clear it.
	 */
	private Map queryTemplatesForCategories = new HashMap();
	
	public CustomizationBean() {
	}
	
	/**
	 * Returns the navigation outcome "customize" after clearing per-dialog state, so the page
	 * rebuilds its items and re-reads stored customizations.
	 */
	public String showDialog() {
		UserBean.getInstance().switchNavigatorExplorer();
		
		resetAttributes();
		
		return "customize"; //$NON-NLS-1$
	}
	
	/**
	 * Clears dialog state only; storedQueryBean and the category template cache are kept.
	 */
	private void resetAttributes() {
		viewCollector = ""; //$NON-NLS-1$
		
		loginView = null;
		loginViewSet = false;
		loginViewItems = null;
		storedTemplateNames = null;
		customized = false;
	}
    
    /**
     * Returns the outcome of executing the new default view, or null when no login view was
     * chosen, which keeps JSF on the dialog page.
     */
    public String save() {
    	if (BPCClientTrace.isTracing) {
    		BPCClientTrace.entry();
    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected views (semicolon seperated list): "+viewCollector); //$NON-NLS-1$
    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected login view : "+loginView); //$NON-NLS-1$
    	}
    	
    	String name = null;
    	FacesContext facesContext = FacesContext.getCurrentInstance();
    	// Picking the empty option submits "null", which counts as no login view and leads to the
    	// warning branch below.
    	if ((loginView != null) && !loginView.equalsIgnoreCase("null")) { //$NON-NLS-1$
    		// check if a selection has been made
    		
	    	// handle selection
	        String selection = null;
	        DynamicQuery dynamicQuery = null;
	        DynamicQuery defaultQuery = null;
	        DynamicQuery storedQuery = null;
	        try {
	            // Before any customization nothing is stored, so every default view that is not
	            // named in viewCollector is stored here. Views that are named are left to the loop
	            // below, which handles them by their check flag.
	            if (!customized) {
	            	// store all default predefined views not yet stored
	            	for (Iterator iterator=PredefinedQueries.getDefaultQueryNames().iterator(); iterator.hasNext();) {
	            		name = (String) iterator.next();
	            		dynamicQuery = PredefinedQueries.getQueryTemplate(name);
	            		if (viewCollector.indexOf(dynamicQuery.getName()) == -1) {
		            		// Exactly the view matching loginView gets the default flag; every
		            		// other stored template has it cleared explicitly.
		            		if (dynamicQuery.getName().equals(loginView)) {
		            			dynamicQuery.setDefault(true);
		            			defaultQuery = dynamicQuery;
		            		}
		            		else {
		            			dynamicQuery.setDefault(false);
		            		}
		            		getStoredQueryBean().storeDynamicQuery(dynamicQuery);
	            		}
	            	}
	            }
	            
	            // Each token has the form "name:check:label:" and needs at least two colons here.
	            // For example "ViewA:true:My view:" gives seperator 5, seperator2 10, viewName
	            // "ViewA" and check "true".
	            for (StringTokenizer tokenizer = new StringTokenizer(viewCollector, ";"); tokenizer.hasMoreTokens();) { //$NON-NLS-1$
	            	selection = tokenizer.nextToken();
	            	if (BPCClientTrace.isTracing) {
	            		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Processing selection: "+selection); //$NON-NLS-1$
	            	}
	            	
	            	int seperator = selection.indexOf(":"); //$NON-NLS-1$
	            	int seperator2 = selection.indexOf(":", seperator+1); //$NON-NLS-1$
	            	String viewName = selection.substring(0, seperator);
	            	String check = selection.substring(seperator+1, seperator2);
	            	
	            	if (BPCClientTrace.isTracing) {
	            		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "name: "+viewName); //$NON-NLS-1$
	            		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "check: "+check); //$NON-NLS-1$
	            	}
					// Only predefined template names are handled; any other name adds a warning
					// that carries the whole token as its detail.
					dynamicQuery = PredefinedQueries.getQueryTemplate(viewName);
					
					if (dynamicQuery != null) {
						// A deselected view is deleted only when customized, because otherwise it
						// was never stored: the loop above skipped every name present in
						// viewCollector.
						if ("false".equals(check)) { //$NON-NLS-1$
							// deselected view: remove its stored customization
							if (customized) {
		            			getStoredQueryBean().deleteStoredQuery(dynamicQuery.getName(), true);
							}
						}
						else {
		            		if (dynamicQuery.getName().equals(loginView)) {
		            			dynamicQuery.setDefault(true);
		            			defaultQuery = dynamicQuery;
		            		}
		            		else {
		            			dynamicQuery.setDefault(false);
		            		}
		            		getStoredQueryBean().storeDynamicQuery(dynamicQuery);
						}
					}
					else {
						// not a predefined query
						facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, 
								LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.WARNING.NOTFOUND")+" ", selection)); //$NON-NLS-1$ //$NON-NLS-2$
					}
	            }

				// The config query is a marker. It is stored when no predefined query remains
				// stored and removed otherwise, so getViewTemplates and createLoginViewItems can
				// tell "everything deselected" apart from "never customized".
				if (getStoredQueryBean().getNoStoredPredefinedQueries()) {
		            if ( ! getStoredQueryBean().existConfigQuery() ){
		            	getStoredQueryBean().storeDynamicQuery(PredefinedQueries.CONFIG_QUERY);
		            }
				}
				else {
		            if (getStoredQueryBean().existConfigQuery()) {
		            	getStoredQueryBean().deleteStoredQuery(PredefinedQueries.CONFIG_QUERY.getName(), true);
		            }
				}
			} catch (ClientException ex) {
            	if (BPCClientTrace.isTracing) {
            		if (selection != null) {
            			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception: Cannot update view for: '"+selection+"'", ex); //$NON-NLS-1$ //$NON-NLS-2$
            		}
            		if (name != null) {
            			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception: Cannot update predefined view for: '"+name+"'", ex); //$NON-NLS-1$ //$NON-NLS-2$
            		}
            	}
				facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, 
						LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.ERROR.NOTSTORED")+" ", //$NON-NLS-1$ //$NON-NLS-2$
						LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.ERROR.NOTSTORED.MORE"))); //$NON-NLS-1$
			}
			// No predefined view matched loginView, so it may name another stored query; that
			// query is loaded, flagged as default and stored again.
			if (defaultQuery == null) {
				if (loginView != null) {
	            	// no new predefined view to display has been set -> set selected default view manually
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Set new default view: "+loginView); //$NON-NLS-1$
					}

					storedQuery = getStoredQueryBean().getStoredQuery(loginView, true);
					if (storedQuery != null) {
						storedQuery.setDefault(true);
						defaultQuery = storedQuery;
						
						// store selected query to be default view
						try {
							getStoredQueryBean().storeDynamicQuery(storedQuery);
						} catch (ClientException e) {
			            	if (BPCClientTrace.isTracing) {
								BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception: Cannot set default view: '"+loginView+"'", e); //$NON-NLS-1$ //$NON-NLS-2$
			            	}
						}
					}
					else {
						if (BPCClientTrace.isTracing) {
							BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "New default view does not exist!"); //$NON-NLS-1$
						}
						// An unknown login view is dropped, so executeQuery receives null and
						// falls back to the default view action.
						loginView = null;
					}
				}
			}

			// Runs even after an error above, so navigation still happens.
			String actionListener = executeQuery(defaultQuery);
			
			// provide feedback only as long as there was no error!
			Iterator iterator = facesContext.getMessages();
			if (iterator == null || !iterator.hasNext()) {
				facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, 
						LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.OK"), //$NON-NLS-1$
						LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.OK.MORE"))); //$NON-NLS-1$
				
				// reset values of bean attributes
				resetAttributes();
			}

			if (BPCClientTrace.isTracing) {
				BPCClientTrace.exit();
			}
			return actionListener;
    	}
    	else {
    		if (BPCClientTrace.isTracing) {
    			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No login view set!"); //$NON-NLS-1$
    		}
			// The view name is also cleared, so the page shows no selection until the user picks
			// one again.
			facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, 
							LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.WARNING.NOLOGIN"), //$NON-NLS-1$
							LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.WARNING.NOLOGIN.MORE"))); //$NON-NLS-1$
			loginView = null;
    		return null;
    	}
    }	
	
    /**
     * The cancel button has been pressed: Restore the previous navigator tree / navigator item, i.e. selected default view.
     */
	public String cancel() {
		// Returns the outcome of the stored default view. If there is none but no predefined query
		// is stored, executeQuery(null) runs the default view action; otherwise it warns and
		// returns null to stay on the page.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		
		resetAttributes();
		
		String result = null;

		DynamicQuery defaultView = getStoredQueryBean().getDefaultView();
		if (defaultView != null || storedQueryBean.getNoStoredPredefinedQueries()){
			result = executeQuery(defaultView);
		}
		else {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, 
							LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.CANCEL"), //$NON-NLS-1$
							LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.CANCEL.MORE"))); //$NON-NLS-1$
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result;
	}

	/**
	 * Deletes all stored predefined queries when customized, removes the config marker, then runs
	 * the default view. A ProcessException on one view only adds an error and the loop continues;
	 * a ClientException from the config-marker steps propagates to the caller.
	 */
	public String restoreDefaults() throws ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		
		if (customized) {
			// delete current predefined views
			Vector storedQueries = new Vector(getStoredQueryBean().getStoredPredefinedQueries());
			DynamicQuery dynamicQuery;
			for (int i=0; (storedQueries != null) && (i<storedQueries.size()); i++) {
				dynamicQuery = (DynamicQuery) storedQueries.get(i);
				if (dynamicQuery != null) {
					try {
						getStoredQueryBean().deleteStoredQuery(dynamicQuery.getName(), true);
					} catch (ProcessException e) {
						if (BPCClientTrace.isTracing) {
							BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception: Cannot delete view: "+dynamicQuery.getName()); //$NON-NLS-1$
							BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
						}
						facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, 
								LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.NODELETE"), //$NON-NLS-1$
								LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.NODELETE.MORE"))); //$NON-NLS-1$
					}
				}
			}
		}
		
		// Without the marker, getViewTemplates and createLoginViewItems fall back to the
		// predefined defaults again.
		if ( getStoredQueryBean().existConfigQuery() ) {
			getStoredQueryBean().deleteStoredQuery(PredefinedQueries.CONFIG_QUERY.getName(), true);
		}
		
		// provide feedback only if there was no error!
		Iterator messages = facesContext.getMessages();
		if (messages == null || !messages.hasNext()) {
			facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, 
				LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.RESTORE"), //$NON-NLS-1$
				LocaleUtils.getLocalizedString("CUSTOMIZATION.MESSAGE.RESTORE.MORE"))); //$NON-NLS-1$
			
			// reset values of bean attributes
			resetAttributes();
		}

		// Runs whatever default remains after deletion; with none, executeQuery falls back to the
		// default view action.
		String result = executeQuery(getStoredQueryBean().getDefaultView());
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result;
	}
	
	/**
	 * A null query invokes the default view action; otherwise the list bean registered in
	 * Constants for the query type executes it and returns its navigation outcome.
	 */
	private String executeQuery(DynamicQuery query) {
		if (query != null) {
			String queryType = query.getQueryType();
			return Constants.getListBeanForType(queryType).executeStoredQuery(query);
		} else {
			return FacesUtils.invokeAction(PredefinedQueries.ACTION_DEFAULT_VIEW);
		}
	}

    /**
     * Get a semicolon separated string of all selected views. 
     */
    public String getViewCollect() {
    	return viewCollector;
    }	
	
    /**
     * Set a semicolon separated string of all selected views. 
     * @param viewCollector
     */
	public void setViewCollect(String viewCollector) {
		// The page submits this value; save, getLoginViewItems and updateLoginViewItems parse it
		// later.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("viewCollector="+viewCollector); //$NON-NLS-1$
		}
		this.viewCollector = viewCollector;
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}

	public StoredQueryBean getStoredQueryBean() {
		return storedQueryBean;
	}

	public void setStoredQueryBean(StoredQueryBean storedQueryBean) {
		this.storedQueryBean = storedQueryBean;
	}

    /**
     * Get the selected login view; unless set explicitly, it is initialized from the stored
     * default view or, if not customized, from the predefined default view.
     */
    public String getLoginView() {
 		// While no explicit choice exists, the stored default view wins, then the predefined
 		// default if not customized. If neither applies, loginView stays null and loginViewSet
 		// stays false, so the next call tries again.
 		if (!loginViewSet) {
	    	DynamicQuery defaultView = getStoredQueryBean().getDefaultView(true);
	        if (defaultView != null) {
	    		setLoginView(defaultView.getName());
	        } else if (!customized) {
	        	setLoginView(PredefinedQueries.getDefaultViewQueryTemplate().getName());
	        }
		}
		return loginView;
	}
	
	/**
	 * Any call, even with null or "null", marks the value as explicit so getLoginView stops
	 * deriving it.
	 */
	public void setLoginView(String loginView) {
		this.loginView = loginView;
		loginViewSet = true;
	}
	
	/**
	 * Has the JSF validator-method signature. It copies a String submitted by an input component
	 * into viewCollector during validation, before the model-update phase, and ignores other
	 * components or value types.
	 */
	public void updateViewCollect(FacesContext context, UIComponent component, Object value) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("component class is " + component.getClass().getName() + ", value="+value); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ((component instanceof UIInput) && (value instanceof String)) {
			setViewCollect((String) value);
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit("workaround"); //$NON-NLS-1$
		}
	}  

	public void setLoginViewItems(SelectItem[] loginViewItems) {
		this.loginViewItems = loginViewItems;
	}
		
	/**
	 * Builds the base list on first use. With an empty viewCollector it returns the cached array;
	 * otherwise it returns a copy adjusted to the current checkbox selections.
	 */
	public SelectItem[] getLoginViewItems() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		SelectItem[] loginViewItems = null;
		
		if (this.loginViewItems == null) {
			this.loginViewItems = createLoginViewItems();
			loginViewItems = this.loginViewItems;
		}
		
		if (this.loginViewItems != null) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected views (semicolon seperated list): "+viewCollector); //$NON-NLS-1$
			}
			if ("".equals(viewCollector)) { //$NON-NLS-1$
				loginViewItems = this.loginViewItems;
			}
			else {
				loginViewItems = updateLoginViewItems();
			}
		}
		if (BPCClientTrace.isTracing) {
			// One is subtracted for the empty "null" option, which is always the first item added.
			BPCClientTrace.exit((loginViewItems.length-1)+" login views for selection."); //$NON-NLS-1$
		}
		return loginViewItems;
    }

	/**
	 * Starts with the empty "null" option. Predefined default views are listed only when not
	 * customized and no config marker exists; after them come the public stored queries except the
	 * marker. A ClientException ends collection but keeps the items gathered so far.
	 */
	private SelectItem[] createLoginViewItems() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		List items = new ArrayList();
		try {
			// add empty selection
			items.add(new SelectItem("null", "---- "+LocaleUtils.getLocalizedString("CUSTOMIZATION.SELECT.LOGIN.DEFAULT.OPTION")+" ----" )); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			if (!customized && !storedQueryBean.existConfigQuery())	{
            	// show default views
        		for (Iterator iterator = PredefinedQueries.getDefaultQueryNames().iterator(); iterator.hasNext();) {
        			SelectItem item = getLoginViewItem(PredefinedQueries.getQueryTemplate((String) iterator.next()));
            		if (item != null) {
            			items.add(item);
            			if (BPCClientTrace.isTracing) {
            				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added default view item - value="+item.getValue()+", label="+item.getLabel()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	            		}
            		}
        		}
            }
			// list public stored queries
			Vector storedQueries = storedQueryBean.getStoredQueries(true);
			DynamicQuery dynamicQuery;
			SelectItem item;
			for (int i = 0; (storedQueries != null) && (i < storedQueries.size()); i++) {
        		dynamicQuery = (DynamicQuery) storedQueries.get(i);
        		// The config marker is a stored query but not a selectable view, so it is filtered
        		// out.
        		if (!PredefinedQueries.CONFIG_QUERY.getName().equals(dynamicQuery.getName())) {
            		item = getLoginViewItem(dynamicQuery);
            		if (item != null) {
            			items.add(item);
            			if (BPCClientTrace.isTracing) {
            				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added view item - value="+item.getValue()+", label="+item.getLabel()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	            		}
            		}
        		}        		
        	}
        	
        } catch (ClientException e) {
			if (BPCClientTrace.isTracing) {
    			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception during retrieval of stored public queries!", e); //$NON-NLS-1$
    		}
        }
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit((items.size()-1)+" public login views for selection."); //$NON-NLS-1$
		}
        return (SelectItem[]) LocaleUtils.sortSelectItems(items).toArray(new SelectItem[] {}); 
        // sorted on selection items labels
    }

	/**
	 * Item value is the query name, label is "category - display name", and the third SelectItem
	 * argument is the description.
	 */
	private SelectItem getLoginViewItem(DynamicQuery dynamicQuery) {
		ViewTemplate viewTemplate = getViewTemplate(dynamicQuery);
		return new SelectItem(viewTemplate.getName(), viewTemplate.getLabel(), viewTemplate.getDescription());
	}
	

	/**
	 * Works on a copy of the cached items. Each token needs a third colon after the label:
	 * "ViewB:true:Label B:" appends item (ViewB, Label B), while "ViewB:false:Label B:" removes
	 * the first item valued "ViewB". Tokens with an empty name, check or label are ignored.
	 */
	private SelectItem[] updateLoginViewItems() {
		List items = new ArrayList(Arrays.asList(loginViewItems));
		String name;
		String check;
		String label;
		// update login views according to current view selections 
		for (StringTokenizer tokenizer = new StringTokenizer(viewCollector, ";"); tokenizer.hasMoreTokens();) { //$NON-NLS-1$
        	String selection = tokenizer.nextToken();
        	if (BPCClientTrace.isTracing) {
        		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Processing selection: "+selection); //$NON-NLS-1$
        	}
        	
        	int seperator = selection.indexOf(":"); //$NON-NLS-1$
        	int seperator2 = selection.indexOf(":", seperator+1); //$NON-NLS-1$
        	int seperator3 = selection.indexOf(":", seperator2+1); //$NON-NLS-1$
        	name = selection.substring(0, seperator);
        	check = selection.substring(seperator+1, seperator2);
        	label = selection.substring(seperator2+1, seperator3);
        	
        	// The substrings are never null here, so only the length tests filter anything.
        	if ((name != null) && (name.length() > 0) &&
        		(check != null) && (check.length() > 0) &&
        		(label != null) && (label.length() > 0)) {
        		
        		// view selection explicitly chosen?
            	if ("true".equals(check)) { //$NON-NLS-1$
            		items.add(new SelectItem(name, label));
            		if (BPCClientTrace.isTracing) {
                		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "...added: "+name+": "+label); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            		}
            	}
            	else {
            		Iterator iterator = items.iterator();
            		SelectItem item;
            		boolean navigate = true;
            		// Stops at the first match, so removal happens only once per token.
            		while (iterator.hasNext() && navigate) {
            			item = (SelectItem) iterator.next();
            			if (name.equals((String) item.getValue())) {
            				items.remove(item);
            				navigate = false;
            			}
                		if (BPCClientTrace.isTracing) {
                    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "...removed: "+name+": "+label); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                		}
            		}
            	}
        	}
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit((items.size()-1)+" login views for selection."); //$NON-NLS-1$
		}
        return (SelectItem[]) LocaleUtils.sortSelectItems(items).toArray(new SelectItem[] {}); 
        // sorted on selection items labels
	}	
    
	/**
	 * Each of these five getters returns the localized navigation heading for one category; they
	 * are read by the page.
	 */
	public String getLocalizedCategoryNamePT() {
		return getLocalizedCategoryName(getCategoryPT());
	}

	public String getLocalizedCategoryNamePI() {
		return getLocalizedCategoryName(getCategoryPI());
	}

	public String getLocalizedCategoryNameA() {
		return getLocalizedCategoryName(getCategoryA());
	}

	public String getLocalizedCategoryNameTT() {
		return getLocalizedCategoryName(getCategoryTT());
	}

	public String getLocalizedCategoryNameTI() {
		return getLocalizedCategoryName(getCategoryTI());
	}

	/**
	 * Categories are compared as fully qualified class names; any other string, including null,
	 * yields null.
	 */
	private String getLocalizedCategoryName(String category) {
		if (getCategoryPT().equals(category)) {
			return LocaleUtils.getLocalizedString("NAVIGATION.PROCESS.TEMPLATES"); //$NON-NLS-1$
		}
		else if (getCategoryPI().equals(category)) {
			return LocaleUtils.getLocalizedString("NAVIGATION.PROCESS.INSTANCES"); //$NON-NLS-1$
		}
		else if (getCategoryA().equals(category)) {
			return LocaleUtils.getLocalizedString("NAVIGATION.ACTIVITY.INSTANCES"); //$NON-NLS-1$
		}
		else if (getCategoryTT().equals(category)) {
			return LocaleUtils.getLocalizedString("NAVIGATION.TASK.TEMPLATES"); //$NON-NLS-1$
		}
		else if (getCategoryTI().equals(category)) {
			return LocaleUtils.getLocalizedString("NAVIGATION.TASK.INSTANCES"); //$NON-NLS-1$
		}
		else {
			return null;
		}
	}

	/**
	 * Categories are identified by the class names of the client-model beans. A query's category
	 * or type resolves only if it equals one of these names.
	 */
	private String getCategoryPT() {
		return ProcessTemplateBean.class.getName();
	}

	private String getCategoryPI() {
		return ProcessInstanceBean.class.getName();
	}

	private String getCategoryA() {
		return ActivityInstanceBean.class.getName();
	}

	private String getCategoryTT() {
		return TaskTemplateBean.class.getName();
	}

	private String getCategoryTI() {
		return TaskInstanceBean.class.getName();
	}

	/**
	 * Each of these five getters returns the ViewTemplate list for one category, with selection
	 * flags already set.
	 */
	public List getViewTemplatesPT() {
		return getViewTemplates(ProcessTemplateBean.class.getName());
	}

	public List getViewTemplatesPI() {
		return getViewTemplates(ProcessInstanceBean.class.getName());
	}

	public List getViewTemplatesA() {
		return getViewTemplates(ActivityInstanceBean.class.getName());
	}

	public List getViewTemplatesTT() {
		return getViewTemplates(TaskTemplateBean.class.getName());
	}

	public List getViewTemplatesTI() {
		return getViewTemplates(TaskInstanceBean.class.getName());
	}

	/**
	 * A template is marked selected when its predefined name is among the stored customizations.
	 * If none are stored and there is no config marker, the predefined default names count as
	 * selected instead. Calling this builds storedTemplateNames and so may set customized.
	 */
	private List getViewTemplates(String categoryName) {
		List dynamicQueries = getQueryTemplatesForCategory(categoryName);
		List selectedTemplateNames = getStoredTemplateNames();
		if (selectedTemplateNames.size() == 0 &&  
        		! getStoredQueryBean().existConfigQuery() ) {
			selectedTemplateNames = PredefinedQueries.getDefaultQueryNames();
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected Template Names: "+selectedTemplateNames); //$NON-NLS-1$
		}
		
		DynamicQuery dynamicQuery;
		ViewTemplate viewTemplate;
		List viewTemplates = new ArrayList();
        for (int i = 0; (dynamicQueries != null) && (i < dynamicQueries.size()); i++) {
        	dynamicQuery = (DynamicQuery) dynamicQueries.get(i);
    		// Both sides of the lookup use the form returned by DynamicQuery.getNameOfPredefined,
    		// the same form getStoredTemplateNames collects.
    		viewTemplate = getViewTemplate(dynamicQuery, selectedTemplateNames.indexOf(DynamicQuery.getNameOfPredefined(dynamicQuery.getName())) != -1);
    		if (viewTemplate != null) {
    			if (BPCClientTrace.isTracing) {
    				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "View Template: "+viewTemplate.toString()); //$NON-NLS-1$
    			}
    			viewTemplates.add(viewTemplate);
    		}
        }
		return viewTemplates;
	}

    /**
     * Retrieve a list of names of selected predefined queries:
     * <ul>
     *   <li>Consists of internal names of stored customizations of predefined queries. 
     *   <li>Empty, if no stored customizations found.
     * </ul>
     * The list is kept once built; a non-empty list marks the bean as customized.
     * @return A valid, i.e. maybe empty, list of template names.
     */
	private List getStoredTemplateNames() {
		if (storedTemplateNames == null) {
			storedTemplateNames = new ArrayList();
			List storedQueries = storedQueryBean.getStoredPredefinedQueries();
			DynamicQuery dynamicQuery;
			for (Iterator iterator = storedQueries.iterator(); iterator.hasNext();) {
				dynamicQuery = (DynamicQuery) iterator.next();
				// Only predefined entries contribute names; other stored queries in the list are
				// skipped.
				if (dynamicQuery.isPredefined()) {
					storedTemplateNames.add(DynamicQuery.getNameOfPredefined(dynamicQuery.getName()));
				}
			}
			if (storedTemplateNames.size() > 0) {
				customized = true;
			}
		}
		return storedTemplateNames;
	}
	
	/**
	 * Loads the templates for a category once and caches them. A category with no predefined names
	 * returns null and is not cached, so it is looked up again on every call; getViewTemplates
	 * treats null as an empty list.
	 */
	public List getQueryTemplatesForCategory(String category) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(category);
		}
		List queryTemplates = (List) queryTemplatesForCategories.get(category);
		if (queryTemplates == null) {
			List names = PredefinedQueries.getQueryNamesForCategory(category);
			if (names != null && names.size() > 0) {
				queryTemplates = new ArrayList();
				String name;
				DynamicQuery dynamicQuery;
				for (Iterator iterator = names.iterator(); iterator.hasNext();) {
					name = (String) iterator.next();
					dynamicQuery = PredefinedQueries.getQueryTemplate(name);
					queryTemplates.add(dynamicQuery);
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added: "+dynamicQuery.getName()); //$NON-NLS-1$
					}
				}
				queryTemplatesForCategories.put(category, queryTemplates);
			}
			else {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No predefined queries found for category "+category); //$NON-NLS-1$
				}
			}
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
		return queryTemplates;
	}
	
	private ViewTemplate getViewTemplate(DynamicQuery dynamicQuery) {
		return getViewTemplate(dynamicQuery, false);
	}

	/**
	 * The category falls back to the query type, then is localized. Fixed placeholder texts
	 * replace any null parts, so labels and toString never show a bare null.
	 */
	private ViewTemplate getViewTemplate(DynamicQuery dynamicQuery, boolean check) {
		ViewTemplate viewTemplate = null;
		String name = dynamicQuery.getName();
		if (name == null) {
			name = "null name"; //$NON-NLS-1$
		}

		String categoryName = dynamicQuery.getCategory();
		if (categoryName == null) {
			categoryName = dynamicQuery.getQueryType();
		}
		categoryName = getLocalizedCategoryName(categoryName);
		if (categoryName == null) {
			categoryName = "null category name"; //$NON-NLS-1$
		}
		
		String displayName = dynamicQuery.getLocalizedDisplayName();
		if (displayName == null) {
			displayName = "null display name"; //$NON-NLS-1$
		}
		
		String description = dynamicQuery.getDescription();
		if (description == null) {
			description = "null description"; //$NON-NLS-1$
		}
		
		viewTemplate = new ViewTemplate(name, categoryName, displayName, description, check);
		return viewTemplate;
	}

	/**
	 * Row model for one predefined view on the dialog page. As a non-static inner class, each
	 * instance keeps a reference to its enclosing bean.
	 */
	public class ViewTemplate {
		private String name = null;
		private String categoryName = null;
		private String displayName = null;
		private String description = null;
		private boolean selected = false;

		ViewTemplate(String name, String categoryName, String displayName, String description, boolean selected) {
			this.name = name;
			this.categoryName = categoryName;
			this.displayName = displayName;
			this.description = description;
			this.selected = selected;
		}

		public String toString() {
			return "name="+name+", categoryName="+categoryName+", displayName="+displayName+", description="+description+", selected="+selected; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}

		/**
		 * For example, categoryName "Tasks" and displayName "Open" give the label "Tasks - Open",
		 * which getLoginViewItem uses for select items.
		 */
		public String getLabel() {
			return categoryName+" - "+displayName; //$NON-NLS-1$ 
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public boolean getSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
