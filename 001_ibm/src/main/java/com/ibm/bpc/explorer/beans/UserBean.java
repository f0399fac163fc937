package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.User;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.BPCNavigationHandler;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.component.TabbedPaneComponent;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.websphere.security.auth.CredentialDestroyedException;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.cred.WSCredential;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.security.auth.Subject;
import javax.security.auth.login.CredentialExpiredException;
import javax.servlet.http.HttpSession;

/**
 * Bean for management of the login context
 */
public class UserBean implements User {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

	/** Role name for business process administration role */
	private static final String processAdministratorRole = "processAdmin";

	/** information center URL */
	final static String INFOCENTER_URL = "http://publib.boulder.ibm.com/infocenter/dmndhelp/v7r0mx/index.jsp?topic=/com.ibm.websphere.bpc.doc/doc/bpc/t7explorer_using.html";
	
	/** Relative URL to the logout servlet.
	 * The logoutExitPage parameter of the logout page URL defines the page
	 * shown after logout.
	 */
	public final static String URL_LOGOUT = "ibm_security_logout?logoutExitPage=/index.jsp";
	
	/**
	 * Request parameter carrying the client time zone offset in minutes.
	 */
	public static final String REQUEST_PARAM_TIMEZONE = "BPCTZ";

	/**
	 * Request parameter provided if debug infos shall be printed out to
	 * the HTML page.
	 */
	public static final String REQUEST_PARAM_DEBUG = "debug";

	private String name = null; // name of user from login

	/** Time zone offset, e. g. -240 for GMT+4h. */
	private String timeZoneOffSet = null;

	private String selectedNavigatorPaneId = null;
	
	private TimeZone timeZone = null;

	/** Business process administrator privileges */
	private boolean adminBFM = false;

	/** human task administrator privileges */
	private boolean adminHTM = false;

	/** Business process monitor privileges */
	private boolean monitorBFM = false;

	/** human task monitor privileges */
	private boolean monitorHTM = false;

	/** debug info */
	private boolean debug = false; 

	/** user groups from login */
	private List<String> groups = null;

	/** Dedicated message catalogs for Explorer views */
	private Map messageCatalogs = new HashMap();
	
	/** Indicates whether a substitution login page is used */
	private boolean loginPageIsSubstitution = false;
	
	/** Instance of the bean for navigation handling */
	private NavigatorBean navigatorBean = new NavigatorBean();

	/**
	 * Offers access to currently logged in user.
	 * @return Current instance of {@link UserBean}.
	 */
	public static UserBean getInstance() {
		return Constants.getUserBean();
	}

	/**
	 * Getter for property debug
	 * @return boolean debug
	 */
	public boolean getDebug() {
		return debug;
	}
	
	/**
	 * Setter for property debug
	 * @param debugVal value for property debug
	 */
	public void setDebug(boolean debugVal) {
		this.debug = debugVal;
	}

	/**
	 * Getter for property name
	 * @return String name
	 */
	public String getName() {
		// Lazy initialization; after it, a missing principal leaves the name as an empty string,
		// and getRenderLogout and getUser depend on that.
		if (name == null) 
			initialize();
		
		if (name == null)
			name = "";

		// check for a changed login name
		Principal principal = FacesUtils.getExternalContext().getUserPrincipal();
		if (principal != null) {
			String loggedInUser = principal.getName();
			if (loggedInUser != null && !loggedInUser.equals(name)) {
				if(BPCClientTrace.isTracing)BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Login user switched!! Old User: " + name + " New User: " + loggedInUser);
				name = loggedInUser;
			}
		}
				
		return name;
	}
	
	public String getUser() {
		String u = getName();
		// The empty name set for a missing principal maps to "UNAUTHENTICATED".
		if (u==null || u.equals(""))
			u = "UNAUTHENTICATED";
		return u;
	}

	/**
	 * @return Business process administrator privileges
	 */
	public boolean isAdminBFM() {
		return adminBFM;
	}
	
	/**
	 * @return Business process monitor privileges
	 */
	public boolean isMonitorBFM() {
		return monitorBFM;
	}

	/**
	 * @return Human task administrator privileges
	 */
	public boolean isAdminHTM() {
		return adminHTM;
	}

	/**
	 * @return Human task monitor privileges
	 */
	public boolean isMonitorHTM() {
		return monitorHTM;
	}

	/**
	 * Checks whether a user is assigned to a specified user role 
	 * @param role Role to check for the current user
	 * @return <code>true</code>, if the corresponding role is assigned to the current user
	 */
	public boolean isUserInRole(String role) {
		return FacesUtils.isUserInRole(role);
	}

	/**
	 * Checks if the current user is assigned to the business process 
	 * administrator role.
	 * 
	 * @return <code>true</code>, if user is in business process administrator role.
	 */
	public boolean isProcessAdministrator() {
		return isUserInRole(processAdministratorRole);
	}
	
	/**
	 * Get display language of application 
	 * @return String language
	 */
	public String getDisplayLanguage() {
		return LocaleUtils.getDisplayLanguage();
	}

	/**
	 * Get language of application 
	 * @return String language, e.g. de, en
	 */
	public String getLanguage() {
		return LocaleUtils.getLanguage(); 
	}

	/**
	 * Get locale 
	 * @return Locale of the application
	 */
	public Locale getLocale() { 
		return LocaleUtils.getLocale(); 
	}

	/**
	 * Get language specific css style name
	 * @return String styleName
	 */
	public String getStyleName() { 
		return LocaleUtils.getStyleName();
	}

	/**
	 * Get locale specific css style name
	 * @return String path and style name
	 */
	public String getLocaleStyleName() {
		return LocaleUtils.getLocaleStyleName();
	}
	
	/**
	 * Get layout dir
	 * @return layoutDir, e.g. "ltr" or "rtl"
	 */
	public String getDirection() {
		return LocaleUtils.getLayoutDir();
	}
	
	/**
	 * Checks whether the layout direction is right-to-left.
	 * @return <code>true</code>, if the layout direction is "rtl"
	 */
	public boolean isRTL() {
		String dir = LocaleUtils.getLayoutDir();
		return "rtl".equals(dir);
	}
	
	/**
	 * Informs if the user bean has been initialized with informations about time zone
	 * offset and user name.
	 * @return <code>true</code> if the time zone offset has been set.
	 */
	public boolean isInitialized() {
		// Only the time zone offset decides this, so a bean with a name but no offset still counts
		// as uninitialized.
		return timeZoneOffSet != null;
	}
	
	/**
	 * Initializes the user bean with user name, time zone and privileges
	 * @see #getName()
	 */
	public void initialize() {
		if(BPCClientTrace.isTracing)BPCClientTrace.entry("timeZoneOffSet=" + timeZoneOffSet);

		Principal principal = FacesUtils.getExternalContext().getUserPrincipal();
		if (principal != null) {
			name = principal.getName();
		}

		// An offset that is already set, for example through setTimeZoneOffSet, takes precedence
		// over the request parameter.
		if (timeZoneOffSet == null) {
			timeZoneOffSet = FacesUtils.getRequestParameter(REQUEST_PARAM_TIMEZONE);
		}
				
		TimeZone tz = TimeZone.getDefault();		
		boolean inDaylightTime = tz.inDaylightTime(new Date());
		
		// The client offset is in minutes with the sign inverted, so -240 becomes +4h, or 14400000
		// ms. In daylight time one more hour is subtracted from the raw offset. A non-numeric
		// parameter makes parseInt throw NumberFormatException.
		if (timeZoneOffSet != null) {
			if (inDaylightTime) 
				tz.setRawOffset(-(Integer.parseInt(timeZoneOffSet) * 60 * 1000) - 3600000);
			else
				tz.setRawOffset(-Integer.parseInt(timeZoneOffSet) * 60 * 1000);
		}
		this.timeZone = tz;
				
		// A failing privilege lookup is only traced. Flags already set before the failure keep
		// their values, and the rest keep their previous values, false on a fresh bean.
		try{
			adminBFM = BFMUtils.isBusinessProcessAdministrator();
			monitorBFM = BFMUtils.isBusinessProcessMonitor();
			adminHTM = HTMUtils.isSystemAdministrator();
			monitorHTM = HTMUtils.isSystemMonitor();
		} catch(ClientException ex) {
  			if(BPCClientTrace.isTracing)BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception during retrieval of admin rights ", ex);
		}

		if(BPCClientTrace.isTracing)BPCClientTrace.exit("timeZoneOffSet=" + timeZoneOffSet);
	}
	
	/**
	 * Logout
	 * The session is invalidated after a successful logout.
	 * If the logout fails, an error code is returned.
	 */
	public String logout() {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();
		String returnValue = "error";
		// The session is invalidated only after a successful logout. A null return keeps JSF from
		// navigating, and "error" signals failure.
		if (FacesUtils.logoutAndRedirectToContextRoot()) {
			HttpSession session = FacesUtils.getSession();
			if(session != null){
				session.invalidate();
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Session invalidated");
			}
			returnValue = null;
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(returnValue);
		return returnValue;
	}

	/**
	 * @return The information center URL.
	 */
	public String getInfoCenterURL() {
		if (BPCClientTrace.isTracing)
    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "InfoCenterURL is " + INFOCENTER_URL);
		return INFOCENTER_URL;
	}

	/**
	 * Getter for property timeZoneOffSet
	 * @return String timeZoneOffSet in minutes
	 */
	public String getTimeZoneOffSet() {
		return timeZoneOffSet;
	}

	/**
	 * Getter for property {@link #timeZone}.
	 * @return Value of property {@link #timeZone}.
	 */
	public TimeZone getTimeZone() {
		if (timeZone==null) {
			initialize();
		}
		return timeZone;
	}
	
	/**
	 * Setter for property timeZoneOffSet
	 * @param offset String value of property timeZoneOffSet in minutes
	 */
	public void setTimeZoneOffSet(String offset) {
		timeZoneOffSet = offset;
	}

	public boolean getRenderLogout() {
		// This relies on getName returning "" rather than null when no user is logged in.
		return ! "".equals(getName());
	}
	
	/**
	 * Retrieve the groups of the user from the WSSubject credential information.
	 * @return List of groups the user belongs to. If an error occurs, this will
	 *         be an empty List.
	 */
	@SuppressWarnings("unchecked")
	private List<String> getGroups() 
	{
		// The group list is computed once per bean and cached, including an empty list left by an
		// error or by a missing subject.
		if (groups == null)
		{
			groups = new ArrayList<String>();
			try {
				Subject subject = WSSubject.getCallerSubject();
				if (subject != null) 
				{
					Set<WSCredential> creds = subject.getPublicCredentials(WSCredential.class);
					// Groups are read only when there is exactly one WSCredential; zero or several
					// credentials leave the list empty.
					if (creds != null && creds.size() == 1)
					{
						WSCredential cred = creds.iterator().next();
						
						ArrayList<String> grpIds = cred.getGroupIds();
						if (BPCClientTrace.isTracing)
						{
							Iterator<String> it = grpIds.iterator();
							while (it.hasNext()) {
								BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Found group: " + it.next());
							}
						}
						groups = grpIds;
					}
				}
			} catch (CredentialExpiredException e) {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			} catch (CredentialDestroyedException e) {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			} catch (WSSecurityException e) {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			}
		}
		return groups;
	}
	
	public String getGroupsAsString() 
	{
		Iterator<String> it = getGroups().iterator();
		String grpString = null;
		// This returns null, not an empty string, when there are no groups; otherwise the group
		// IDs are joined with commas.
		if(it.hasNext())
			grpString = "";
		while (it.hasNext()) {
			grpString += it.next();
			if(it.hasNext())
				grpString+=",";				
		}
		return grpString;
	}

	/**
	 * @return The request context path.
	 */
	public String getContextRequestPath() {
		return FacesUtils.getRequestContextPath();
	}

	/**
	 * @return The locale directory used for locale specific resources.
	 */
	public String getLocaleDirectory() {
		return LocaleUtils.getLocaleDirectory(this.getLocale());
	}
	
	/**
	 * Getter for property {@link #loginPageIsSubstitution}.
	 * @return Indicates whether a substitution login page is used.
	 */
	public boolean isLoginPageIsSubstitution() {
		return loginPageIsSubstitution;
	}

	/**
	 * Setter for property {@link #loginPageIsSubstitution}.
	 * @param loginPageIsSubstitution indicates whether a substitution login page is used.
	 */
	public void setLoginPageIsSubstitution(boolean loginPageIsSubstitution) {
		this.loginPageIsSubstitution = loginPageIsSubstitution;
	}

	/**
	 * Getter for property {@link #navigatorBean}.
	 * @return Instance of {@link #navigatorBean}.
	 */
	public NavigatorBean getNavigatorBean() {
		return navigatorBean;
	}

	/**
	 * Getter for property {@link #messageCatalogs}
	 * @return Returns the message catalog with specified name.
	 */
	public ResourceBundle getMessageCatalog(String catalogName) {
		// Bundles are cached by catalog name using the locale at first lookup, so a later locale
		// change does not reload a cached catalog.
		ResourceBundle bundle = (ResourceBundle) messageCatalogs.get(catalogName);
		if (bundle == null) {
			bundle = ResourceBundle.getBundle(catalogName, getLocale());
			messageCatalogs.put(catalogName, bundle);
		}
		return bundle;
	}
	
	/**
	 * Getter for property {@link #selectedNavigatorPaneId}.
	 * @return Id of currently selected pane in navigator
	 */
	public String getSelectedNavigatorPaneId() {
		return selectedNavigatorPaneId;
	}

	/**
	 * Setter for property {@link #selectedNavigatorPaneId}.
	 * To switch the navigator with navigation, use {@link #switchNavigator(ActionEvent)}.
	 * @param selectedNavigatorPaneId The pane id to set.
	 */
	public void setSelectedNavigatorPaneId(String selectedNavigatorPaneId) {
		this.selectedNavigatorPaneId = selectedNavigatorPaneId;
	}
	
	/**
	 * Called whenever user selects navigator via tab.
	 * @param event The event that indicates selected pane.
	 */
	public void switchNavigator(ActionEvent event) {
		if(BPCClientTrace.isTracing)BPCClientTrace.entry("actual pane id: " + selectedNavigatorPaneId + ", received event: " + event);
		String newSelectedPaneId = null;
		UIComponent component = event.getComponent();
		if (component instanceof TabbedPaneComponent) {
			newSelectedPaneId = ((TabbedPaneComponent) component).getSelectedPaneId();
			switchNavigator(newSelectedPaneId, true);
		}
		if(BPCClientTrace.isTracing)BPCClientTrace.exit("actual pane id: " + selectedNavigatorPaneId);
	}

	/**
	 * Selects the explorer views pane of the navigator without triggering
	 * a navigation.
	 */
	public void switchNavigatorExplorer() {
		if(BPCClientTrace.isTracing)BPCClientTrace.entry("actual pane id: " + selectedNavigatorPaneId);
		switchNavigator("explorerViews", false);
		if(BPCClientTrace.isTracing)BPCClientTrace.exit("actual pane id: " + selectedNavigatorPaneId);
	}

	/**
	 * Used to switch the navigator.
	 * If a navigation is requested, the pane id property is only updated
	 * when the navigation handler returns a switch target.
	 * @param newSelectedPaneId The ID of the new pane.
	 * @param navigate Indicates whether a navigation to the new space shall be triggered.
	 */
	private void switchNavigator(String newSelectedPaneId, boolean navigate) {
		if(BPCClientTrace.isTracing)BPCClientTrace.entry("actual pane id: " + selectedNavigatorPaneId + ", new pane id: " + newSelectedPaneId + ", navigate: " + navigate);
		String switchTarget = null;
		FacesContext context = FacesContext.getCurrentInstance();
		// A null pane ID always goes through a switch; an unchanged ID is skipped.
		if ((newSelectedPaneId == null) || (!newSelectedPaneId.equals(selectedNavigatorPaneId))) {
			if (navigate) {
				switchTarget = ((BPCNavigationHandler) context.getApplication().getNavigationHandler()).switchNavigator(newSelectedPaneId);
			}
			// When navigating, the stored pane changes only if the navigation handler returned a
			// target; without navigation it is always updated.
			if (!navigate || switchTarget != null) {
				selectedNavigatorPaneId = newSelectedPaneId;
			}
		} else {
			if(BPCClientTrace.isTracing)BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No need to switch!");
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit("actual pane id: " + selectedNavigatorPaneId + ", target: " + switchTarget);
	}

	/**
	 * Navigates to the defineViews view and activates the explorer views navigator pane.
	 */
	public String defineViews() {
		// The pane switch happens without navigation, so the returned outcome alone decides the
		// target view.
		switchNavigatorExplorer();
		return "defineViews";
	}
}
