package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.AbsenceSettingsBean;
import com.ibm.bpc.explorer.beans.DetailsBean;
import com.ibm.bpc.explorer.beans.StoredQueryBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.explorer.widget.BusinessSpaceBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HtmConfiguration;

import javax.faces.component.UIViewRoot;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * Method of this class are called at defined JSF phases. 
 * For more detailed information to the phase model refer to the JSF specification.
 */
public class InitListener implements PhaseListener {
  /**
   * Runs once per request around the RESTORE_VIEW phase; REST requests are skipped both before and
   * after.
   */
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2009.\n\n";

  private static final long serialVersionUID = 1L;

  /**
   * Called before an JSF phase is executed.
   */
  public void beforePhase(PhaseEvent phaseEvent) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry();
    
    if (!RESTHandler.isRESTRequest(phaseEvent.getFacesContext())) {
      UserBean userBean = UserBean.getInstance();
      if ((userBean != null) && (!userBean.isInitialized())) {
        // The user bean is not initialized yet
        
        if (FacesUtils.getRequestParameter("BPCTZ") != null) {
          if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Initializing user bean.");
          userBean.initialize();
        }
      }
      
      // check, if we have to start "business space mode"
      BusinessSpaceBean businessSpaceBean = BusinessSpaceBean.getInstance();
      if (businessSpaceBean != null) {
        // Business space mode is reset on every request and switched on only while a "callback"
        // parameter is present.
        businessSpaceBean.setUsed(false);
        String callback = FacesUtils.getRequestParameter("callback");
        if (callback != null) {
          businessSpaceBean.setUsed(true);
          businessSpaceBean.setCallback(callback);
          if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Enabling \"business space mode\" - callback=" + callback);          
        }
      }
    }
    
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit();
  }
  /**
   * Must be set to RESTORE_VIEW to ensure correct functionality.
   */
  public PhaseId getPhaseId() {
    return PhaseId.RESTORE_VIEW;
  }
  /**
   * Called after an JSF phase is executed.
   */
  public void afterPhase(PhaseEvent phaseEvent) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry();

    // The view root is only available after RESTORE_VIEW, which is why navigation happens in
    // afterPhase.
    if (!RESTHandler.isRESTRequest(phaseEvent.getFacesContext())) {
      UIViewRoot viewRoot = phaseEvent.getFacesContext().getViewRoot();
      if (viewRoot != null) {
        String viewID = viewRoot.getViewId();
        if (viewID != null) {
          if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "viewID: "+viewID);
  
          // Common entry point from outside -> redirect to correct start page
          if (viewID.indexOf("Default.jsp")>0) {
            if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Redirect to Initial View");
            try {
              showInitialView(viewID);
            } catch (Exception e) {
              // The exception is stored before navigating so the error view can show it.
              ErrorUtils.setException(e); // saved for the error view
              FacesUtils.navigate("error");
            }
          }
          else { // --- start inside - show details view if requested
            String oid = DetailsBean.getParameterKeyOid();
            if (oid != null) {
              if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Initialize Details View");
              try {
                DetailsBean details = DetailsBean.getInstance();
                details.show(oid, viewID);
              } catch (ClientException e) {
                ErrorUtils.setException(e);
                FacesUtils.navigate("error");
              }
            }
          }
        }
      }
    }
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit();
  }
  
  /**
   * Shows the initial view of the Business Process Choreographer Explorer.
   * @param viewID
   */
  private void showInitialView(String viewID) throws ClientException {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry();

    String result = null;
    
    String actionName = null;
    Object[] bindings = new Object[] {};
    
    UserBean userBean = UserBean.getInstance();
    if (userBean != null) {
      if (!userBean.isInitialized()) {
        // Trying to initialize userBean
        userBean.initialize();
      }

      if (!userBean.isInitialized()) {
        // The bean could not be initialized, so log out and redirect to
        // the context root of the web application.
        if (BPCClientTrace.isTracing)
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No initialization possible (parameter BPCTZ missing), logout and redirect to context root!");
        FacesUtils.logoutAndRedirectToContextRoot();       
      } else {

        // Throws a ClientException on communication failure, which afterPhase turns into the error
        // view.
        HtmConfiguration htmConfiguration = HTMUtils.getHtmConfiguration();
      
        // check if the user is absent, only if substitution is enabled
        
        boolean isUserAbsent = false;
        
        if ((htmConfiguration != null) && htmConfiguration.isSubstitutionEnabled()) {
          try {
            // check if absent
            isUserAbsent = AbsenceSettingsBean.isUserAbsent(userBean.getName());
            if (BPCClientTrace.isTracing)
              BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "user is absent: " + isUserAbsent);        
          } catch (Exception e) {
            // absence state unknown, user is treated as present
          }
        }
        
        if (isUserAbsent) {
          // redirect to settings view
          result = "mySettingsView";
          // remember that the settings view is the login page
          userBean.setLoginPageIsSubstitution(true);
        } else {

          // If a details view is requested, navigate to it instead of the start up view.
          String oid = DetailsBean.getParameterKeyOid();
          if (oid != null) {
            DetailsBean details = DetailsBean.getInstance();
            result = details.show(oid, viewID);
          }
          
          // only show the default view if no details view has to be navigated to
          if (result == null) {
      
            // use the stored query marked as "default", if there is one
            StoredQueryBean storedQueryBean = StoredQueryBean.getInstance();
            if (storedQueryBean != null) {
              DynamicQuery dynamicQuery = storedQueryBean.getDefaultView();
              if (dynamicQuery != null) {
                actionName = Constants.getActionExecuteStoredQuery(dynamicQuery);
                bindings = new Object[] { dynamicQuery };
              }
            }            
      
            // If no action still - use default PredefinedQueries.ACTION_DEFAULT_VIEW 
            // to make sure that we always have an action
            if (actionName == null) {
              actionName = PredefinedQueries.ACTION_DEFAULT_VIEW;
              if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
                    "No target action found, using default: " + actionName);
            }
      
            // Always true after the fallback above; kept as a guard.
            if (actionName != null) {
              if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Target Action: "
                    + actionName);
              result = FacesUtils.invokeAction(actionName, bindings);
            }
          }
        }
                 
        // A null result leaves the restored view in place without navigation.
        if (result != null) {
          if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Navigation Result: "
                + result);
          FacesUtils.navigate(result);
        }
      }
    } else {
      if (BPCClientTrace.isTracing)
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No user bean!");
    }

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit();
  }
}
