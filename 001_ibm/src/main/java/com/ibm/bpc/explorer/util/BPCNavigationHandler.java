package com.ibm.bpc.explorer.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

/**
 * This handler wraps the base navigation handler and keeps track of the navigation targets.
 * <p>
 * The handler stores the
 * <ul>
 * <li>current target,
 * <li>the last Explorer target
 * <li>or the last Observer target
 * </ul>
 * in the http session context.
 * If the common error target is triggered while the last target was an Observer view,
 * the Observer error target is used instead.
 */
public class BPCNavigationHandler extends NavigationHandler {
  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2008, 2009.\n\n";
  
  public static final String NAVIGATOR_PANE_ID_EXPLORER = "explorerViews";
  public static final String NAVIGATOR_PANE_ID_OBSERVER = "observerReports";
  
  //attribute name, used in the HTTP session context
  private static final String LAST_TARGET = "LastTarget";
  /**
   * Session attribute names. They are kept per HTTP session, so each user switches back to their
   * own last view.
   */
  private static final String LAST_OBSERVER_TARGET = "LastObserverTarget";
  private static final String LAST_EXPLORER_TARGET = "LastExplorerTarget";

  /**
   * This set is used to remind the logical view IDs for the valid Observer targets which are
   * mapped to a Observer target.
   */
  private static Set<String> observerTargets = new HashSet<String>();
  
  static {                 
    // Membership in this set alone decides whether a view is remembered as an Observer or an
    // Explorer target. An Observer view left out here is stored as the last Explorer target, and
    // its errors go to the common error view.
    observerTargets.add("errorObserver");
    observerTargets.add("definitionError");
    observerTargets.add("helpObserver");
    observerTargets.add("aboutObserver");
    observerTargets.add("simpleStatistics");
    observerTargets.add("statistics");
    observerTargets.add("processTemplateSearch");
    observerTargets.add("activitySearch");
    observerTargets.add("humanSearch");
    observerTargets.add("processTemplateGraphByStateSearch");
    observerTargets.add("activityGraphByPeriodSearch");
    observerTargets.add("activityGraphByStateSearch");
    observerTargets.add("processTemplateGraphByPeriodSearch");
    observerTargets.add("newActivityQuery");
    observerTargets.add("newProcessQuery");
    observerTargets.add("selectDynamicQueryDates");
    observerTargets.add("editDynamicQuery");
    observerTargets.add("editDynamicStateSearchBasics");
    observerTargets.add("editDynamicEventSearchBasics");
    observerTargets.add("editDynamicSearchFilter");
    observerTargets.add("editDynamicSearchSelect");
    observerTargets.add("editDynamicSearchSummary");
    observerTargets.add("editDynamicSearchExecute");
    observerTargets.add("editDynamicStateDate");
    observerTargets.add("selectDynamicStatePeriod");
    observerTargets.add("editDynamicStateStartEndPeriod");
    observerTargets.add("editDynamicEventCurrent");
    observerTargets.add("editDynamicEventDate");
    observerTargets.add("selectDynamicEventPeriod");
    observerTargets.add("editDynamicEventStartEndPeriod");
    observerTargets.add("processTemplateListObserver");
    observerTargets.add("activityList");
    observerTargets.add("humanList");
    observerTargets.add("processInstanceListObserver");
    observerTargets.add("activityInstanceListObserver");
    observerTargets.add("humanInstanceList");
    observerTargets.add("processTemplateGraphByStateList");
    observerTargets.add("processTemplateGraphByPeriodList");
    observerTargets.add("activityGraphByStateList");
    observerTargets.add("activityGraphByPeriodList");
    observerTargets.add("processTemplateGraphByState");
    observerTargets.add("processTemplateGraphByPeriod");
    observerTargets.add("activityGraphByState");
    observerTargets.add("activityGraphByPeriod");
    observerTargets.add("processInstanceDetailsObserver");
    observerTargets.add("activityInstanceDetailsObserver");
    observerTargets.add("humanInstanceDetails");
    observerTargets.add("notImplemented");
    observerTargets.add("noResultsFound");
    observerTargets.add("userDefinedQueryList");
  }
  
  /**
   * Base handler that performs the actual view switch.
   */
  private NavigationHandler navigationHandler = null;


  /**
   * Constructs the BPCNavigationHandler
   * @param navigationHandler the base NavigationHandler
   */
  public BPCNavigationHandler(NavigationHandler navigationHandler) {
    // Every call is delegated to this handler, including calls with a null target, which are
    // passed through without touching the session.
    this.navigationHandler = navigationHandler;
  }


  /**
   * This is the interface method of the NavigationHandler.
   * @param context the current Faces Context
   * @param actionName the action name
   * @param target the logical ID of the target view
   */
  public void handleNavigation(FacesContext context, String actionName, String target) {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry("actionName: "+actionName+", target: "+target);
    
    //only store valid navigation targets
    if (target != null) {
      //store the last view (or navigation target) in session context
      Map sessionMap = context.getExternalContext().getSessionMap();

      //In case of error: change target to the Observer error target, if observer was the source of the error.
      if ("error".equals(target)) {
        // Read the previous target before it is overwritten below. Only then can an "error" target
        // be traced back to the view that raised it.
        String sourceView = (String) sessionMap.get(LAST_TARGET);
        if (observerTargets.contains(sourceView)) {
          // The rewritten target is what gets stored in the session and passed on to the base
          // handler, so the common "error" view is never shown after an Observer view.
          target = "errorObserver";
          if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Common error target was triggered by Observer view, changed to Observer error target: "+target);
        }
      } 
      
      //store the last target
      sessionMap.put(LAST_TARGET, target);

      //store the last Explorer or Observer view in a separate attribute
      if (observerTargets.contains(target)) {
        sessionMap.put(LAST_OBSERVER_TARGET, target);
      }
      else {
        // Any non-null target not in observerTargets counts as an Explorer target. This includes
        // the common "error" target and any id this class does not know.
        sessionMap.put(LAST_EXPLORER_TARGET, target);
      }
    }
    
    //invoke base navigation handler...
    navigationHandler.handleNavigation(context, actionName, target);
    
    if (BPCClientTrace.isTracing) BPCClientTrace.exit();
  }


  /**
   * Switches to the selected navigator pane (Explorer or Observer).
   * @param selectedNavigatorPaneId the selected navigator pane ID ('explorerViews'/'observerReports')
   * @return the last target defined for the selected navigator pane
   */
  public String switchNavigator(String selectedNavigatorPaneId) {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry("selectedNavigatorPaneId="+selectedNavigatorPaneId);
    
    String target = null;
    FacesContext context = FacesContext.getCurrentInstance();
    Map sessionMap = context.getExternalContext().getSessionMap();
    
    //determine the lastTarget stored in the http session context
    if (NAVIGATOR_PANE_ID_EXPLORER.equals(selectedNavigatorPaneId)) {
      String lastExplorerTarget = (String) sessionMap.get(LAST_EXPLORER_TARGET);
      // Default Explorer view when no Explorer target has been stored in this session yet.
      target = (lastExplorerTarget != null) ? lastExplorerTarget : "taskInstanceList";
    }
    else if (NAVIGATOR_PANE_ID_OBSERVER.equals(selectedNavigatorPaneId)) {
      String lastObserverTarget = (String) sessionMap.get(LAST_OBSERVER_TARGET);
      // Default Observer view when no Observer target has been stored yet. It is itself in
      // observerTargets, so it is stored as the last Observer target.
      target = (lastObserverTarget != null) ? lastObserverTarget : "simpleStatistics";
    }
    else {
      // For any other pane id the target stays null. If the assertion returns, no navigation
      // happens and null is returned.
      Assert.assertion(false, "selectedPaneId must be 'explorerViews' or 'observerReports'!");
    }
    
    //trigger the navigation with the target computed above
    if (target != null) {
      // Navigating through handleNavigation, not the base handler, records the chosen target again
      // as the last target for its pane. The action name is null because no action triggered this.
      handleNavigation(context, null, target);
    }
  
    if (BPCClientTrace.isTracing) BPCClientTrace.exit(target);
    return target;
  }
}
