package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.util.ErrorBean;
import com.ibm.bpc.explorer.beans.ActivityInstanceDetailsBean;
import com.ibm.bpc.explorer.beans.ApplicationComponentDetailsBean;
import com.ibm.bpc.explorer.beans.DetailsBean;
import com.ibm.bpc.explorer.beans.EscalationDetailsBean;
import com.ibm.bpc.explorer.beans.FailedUndoOperationDetailsBean;
import com.ibm.bpc.explorer.beans.ListBean;
import com.ibm.bpc.explorer.beans.NavigationBean;
import com.ibm.bpc.explorer.beans.NavigationRepairBean;
import com.ibm.bpc.explorer.beans.ProcessInstanceDetailsBean;
import com.ibm.bpc.explorer.beans.ProcessTemplateDetailsBean;
import com.ibm.bpc.explorer.beans.ProcessWorkItemCreateBean;
import com.ibm.bpc.explorer.beans.StoredQueryBean;
import com.ibm.bpc.explorer.beans.TaskInstanceDetailsBean;
import com.ibm.bpc.explorer.beans.TaskTemplateDetailsBean;
import com.ibm.bpc.explorer.beans.TaskWorkItemCreateBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 *  Global constant definitions.
 */
public class Constants {

	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n"; //$NON-NLS-1$ 

	public static final String CLIENT_V6 = "Web Client V6"; //$NON-NLS-1$

	public static final String WORKITEMSELECT = "";

	/**
	 * Column actions of the lists that register them (key: list prefix + "." + property, value:
	 * the action's method binding)
	 */
	public static final Map<String, String> COLUMN_ACTIONS = new HashMap<String, String>();
	
	//	NLS
	public static final String STRING_SEARCH_DEFINE_COPY_OF = "SEARCH.DEFINE.COPY.OF"; //$NON-NLS-1$

	/************************************************
	 * Navigation targets.
	 ************************************************/
	public static final String NAVIGATION_TARGET_PROCESS_TEMPLATE_LIST = "processTemplateList"; //$NON-NLS-1$

	/**
	 * Logical navigation targets map to view URLs through getUrlForNavigationTarget, which
	 * capitalizes the name and appends "View.jsp".
	 */
	public static final String NAVIGATION_TARGET_PROCESS_INSTANCE_LIST = "processInstanceList"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_PROCESS_INSTANCE_MIGRATE_LIST = "processInstanceMigrateList"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_PROCESS_INSTANCE_LIST_URL = "/faces/pages/layouts/views/ProcessInstanceListView.jsp"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_ACTIVITY_INSTANCE_LIST = "activityInstanceList"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_FAILED_UNDO_OPERATION_LIST = "failedUndoOperationList"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_TASK_INSTANCE_LIST = "taskInstanceList"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_TASK_INSTANCE_LIST_URL = "/faces/pages/layouts/views/TaskInstanceListView.jsp"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_TASK_TEMPLATE_LIST = "taskTemplateList"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_ESCALATION_LIST = "escalationList"; //$NON-NLS-1$

    public static final String NAVIGATION_TARGET_PROCESS_TEMPLATE_DETAILS = "processTemplateDetails"; //$NON-NLS-1$    

    public static final String NAVIGATION_TARGET_PROCESS_INSTANCE_DETAILS = "processInstanceDetails"; //$NON-NLS-1$ 
    
    public static final String NAVIGATION_TARGET_ACTIVITY_INSTANCE_DETAILS = "activityInstanceDetails"; //$NON-NLS-1$
    
    public static final String NAVIGATION_TARGET_FAILED_UNDO_OPERATION_DETAILS = "failedUndoOperationDetails"; //$NON-NLS-1$
    
    public static final String NAVIGATION_TARGET_TASK_TEMPLATE_DETAILS = "taskTemplateDetails"; //$NON-NLS-1$    
    
    public static final String NAVIGATION_TARGET_TASK_INSTANCE_DETAILS = "taskInstanceDetails";//$NON-NLS-1$ 
        
    public static final String NAVIGATION_TARGET_ESCALATION_DETAILS = "escalationDetails"; //$NON-NLS-1$ 
    
    public static final String NAVIGATION_TARGET_APPLICATION_COMPONENT_DETAILS = "applicationComponentDetails"; //$NON-NLS-1$ 
    
    public static final String NAVIGATION_TARGET_TASK_WORK_ITEM_ADMIN = "taskWorkItemAdministrationView"; //$NON-NLS-1$ 
    
    public static final String NAVIGATION_TARGET_TASK_WORK_ITEM_CREATE = "taskWorkItemCreateView"; //$NON-NLS-1$ 
    
    public static final String NAVIGATION_TARGET_TASK_WORK_ITEM_OWNER_TRANSFER = "taskWorkItemOwnerTransferView"; //$NON-NLS-1$ 
    
    public static final String NAVIGATION_TARGET_PROCESS_WORK_ITEM_ADMIN = "processWorkItemAdministrationView"; //$NON-NLS-1$
    
    public static final String NAVIGATION_TARGET_PROCESS_WORK_ITEM_CREATE = "processWorkItemCreateView"; //$NON-NLS-1$ 
    
    public static final String NAVIGATION_TARGET_PROCESS_SEARCH = "processSearch"; //$NON-NLS-1$ 

	public static final String NAVIGATION_TARGET_TASK_SEARCH = "taskSearch"; //$NON-NLS-1$ 

	public static final String NAVIGATION_TARGET_CUSTOMIZE = "customize"; //$NON-NLS-1$ 

	public static final String NAVIGATION_TARGET_MANAGE_ABSENCE_VIEW = "manageAbsenceView"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_MY_SETTINGS_VIEW = "mySettingsView"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_ABSENCE_NOTAVAILABLE_DIALOG = "absenceNotAvailableDialog"; //$NON-NLS-1$

	/**
	 * The *_URL constants are complete paths and are not passed through getUrlForNavigationTarget.
	 */
	public static final String NAVIGATION_TARGET_DEFAULT_PAGE_URL = "/faces/pages/Default.jsp"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_ERROR_PAGE_URL = "/faces/pages/layouts/views/ErrorView.jsp"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_PROCESS_STATE_VIEW = "processStateView"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_PROCESS_ACTIVITIES_SKIP = "processActivitiesSkip"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_ACTIVITY_JUMP = "activityJump"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_ACTIVITY_VARIABLES = "displayActivityVariables"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_ACTIVITY_TIMER = "changeActivityTimerView"; //$NON-NLS-1$

	public static final String NAVIGATION_TARGET_TASK_TIMERS = "changeTaskTimersView"; //$NON-NLS-1$
    
	public static final String NAVIGATION_TARGET_ACTIVITY_CORRELATIONSETS = "displayActivityCorrelationSets"; //$NON-NLS-1$
	
	public static final String NAVIGATION_TARGET_BLANK = "blank"; //$NON-NLS-1$
	
	/************************************************
	 * Stored queries.
	 ************************************************/

	/** Query types of the business flow manager. */
	public static final String[] bfmQueries = { 
        "com.ibm.bpe.clientmodel.bean.ProcessTemplateBean",           //$NON-NLS-1$
		"com.ibm.bpe.clientmodel.bean.ProcessInstanceBean",           //$NON-NLS-1$
		"com.ibm.bpe.clientmodel.bean.ActivityInstanceBean",          //$NON-NLS-1$
		"com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean",       //$NON-NLS-1$
		"com.ibm.bpe.clientmodel.bean.EventActivityBean",             //$NON-NLS-1$
		"com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean" }; //$NON-NLS-1$     
       
	/**
	 * Query types of the human task manager; each entry is a fully qualified bean class name, like
	 * the entries of bfmQueries.
	 */
	public static final String[] htmQueries = { 
        "com.ibm.task.clientmodel.bean.TaskTemplateBean",         //$NON-NLS-1$
        "com.ibm.task.clientmodel.bean.TaskInstanceBean",         //$NON-NLS-1$
        "com.ibm.task.clientmodel.bean.EscalationBean",           //$NON-NLS-1$
        "com.ibm.task.clientmodel.bean.WorkItemBean" };           //$NON-NLS-1$

	/************************************************
	 * Bean references used with FacesUtils.getValue
	 ************************************************/

	private static final String BEAN_USER = "user"; //$NON-NLS-1$

	/**
	 * This bean name, like the others below, is wrapped by makeBinding and resolved through
	 * FacesUtils.getValue.
	 */
	private static final String BEAN_ERROR = "BPCError"; //$NON-NLS-1$

	private static final String BEAN_STORED_QUERY = "StoredQueryBean"; //$NON-NLS-1$

	private static final String BEAN_NAVIGATION = "NavigationBean"; //$NON-NLS-1$
    
    private static final String BEAN_NAVIGATION_REPAIR = "NavigationRepairBean"; //$NON-NLS-1$
 
    private static final String BEAN_PROCESS_WORK_ITEM_CREATE = "ProcessWorkItemCreateBean"; //$NON-NLS-1$
    
    private static final String BEAN_TASK_WORK_ITEM_CREATE = "TaskWorkItemCreateBean"; //$NON-NLS-1$
	
	// Data objects

	private static final String BINDING_AST_LIST = "ActivityServiceTemplateList"; //$NON-NLS-1$
	
	/**
	 * Package-visible so that other classes in this package can build list action bindings with
	 * makeListActionBinding.
	 */
	static final String BEAN_PROCESS_TEMPLATE_LIST = "ProcessTemplateListBean"; //$NON-NLS-1$

	static final String BEAN_PROCESS_INSTANCE_LIST = "ProcessInstanceListBean"; //$NON-NLS-1$

	static final String BEAN_ACTIVITY_INSTANCE_LIST = "ActivityInstanceListBean"; //$NON-NLS-1$

	static final String BEAN_FAILED_UNDO_OPERATION_LIST = "FailedUndoOperationListBean"; //$NON-NLS-1$

	static final String BEAN_TASK_TEMPLATE_LIST = "TaskTemplateListBean"; //$NON-NLS-1$

	static final String BEAN_TASK_INSTANCE_LIST = "TaskInstanceListBean"; //$NON-NLS-1$

	static final String BEAN_ESCALATION_LIST = "EscalationListBean"; //$NON-NLS-1$

    private static final String BEAN_DETAILS="DetailsBean";
    
    private static final String BEAN_PROCESS_TEMPLATE_DETAILS = "ProcessTemplateDetailsBean";
    
    private static final String BEAN_PROCESS_INSTANCE_DETAILS = "ProcessInstanceDetailsBean";
    
    private static final String BEAN_ACTIVITY_INSTANCE_DETAILS = "ActivityInstanceDetailsBean";
    
    private static final String BEAN_FAILED_UNDO_OPERATION_DETAILS = "FailedUndoOperationDetailsBean";
    
    private static final String BEAN_TASK_TEMPLATE_DETAILS = "TaskTemplateDetailsBean";
    
    private static final String BEAN_TASK_INSTANCE_DETAILS = "TaskInstanceDetailsBean";
    
    private static final String BEAN_ESCALATION_DETAILS = "EscalationDetailsBean";
    
    private static final String BEAN_APPLICATION_COMPONENT_DETAILS = "ApplicationComponentDetailsBean";
    
    /** Make binding expression for given bean.
     *  @param bean bean name
     *  @return binding expression 
     */
    private static String makeBinding(String bean) {
        // Wraps a name into a JSF expression. For example, "user" becomes "#{user}" and
        // "DetailsBean.showParent" becomes "#{DetailsBean.showParent}".
        return "#{"+bean+"}";
    }
    

    /** Return user bean.
	 *  @return user bean or null, if not found
	 */
	public static UserBean getUserBean() {
        // The cast fails with ClassCastException if the name resolves to an object of another
        // type.
        return (UserBean) FacesUtils.getValue(makeBinding(BEAN_USER));
	}

	/** Return error bean.
	 *  @return error bean or null, if not found
	 */
	public static ErrorBean getErrorBean() {
        return (ErrorBean) FacesUtils.getValue(makeBinding(BEAN_ERROR));
	}

	/** Return stored query bean.
	 *  @return stored query bean or null, if not found
	 */
	public static StoredQueryBean getStoredQueryBean() {
        return (StoredQueryBean) FacesUtils.getValue(makeBinding(BEAN_STORED_QUERY));
	}

    /** Return navigation bean.
	 *  @return navigation bean or null, if not found
	 */
	public static NavigationBean getNavigationBean() {
        return (NavigationBean) FacesUtils.getValue(makeBinding(BEAN_NAVIGATION));
	}

    /** Return navigation repair bean.
	 *  @return navigation repair bean or null, if not found
	 */
	public static NavigationRepairBean getNavigationRepairBean() {
        return (NavigationRepairBean) FacesUtils.getValue(makeBinding(BEAN_NAVIGATION_REPAIR));
	}


    /** Return process work item create bean.
	 *  @return process work item create bean or null, if not found
     */
    public static ProcessWorkItemCreateBean getProcessWorkItemCreateBean() {
        return (ProcessWorkItemCreateBean)FacesUtils.getValue(makeBinding(BEAN_PROCESS_WORK_ITEM_CREATE));
    }

    /** Return task work item create bean.
	 *  @return task work item create bean or null, if not found
     */
    public static TaskWorkItemCreateBean getTaskWorkItemCreateBean() {
        return (TaskWorkItemCreateBean)FacesUtils.getValue(makeBinding(BEAN_TASK_WORK_ITEM_CREATE));
    }

    /** Get list handler for activity service template list bean.
     *  @return list handler, not null 
     */
    public static BPCListHandler getActivityServiceTemplateListHandler() {
        // Get list handler
        BPCListHandler listHandler = (BPCListHandler) FacesUtils.getValue(makeBinding(BINDING_AST_LIST));
        // The query is set only once, on first use. Later calls reuse the query already stored on
        // the list handler, so a new BFM connection is requested only on that first call.
        if (listHandler.getQuery() == null) {
            // For the first time the list handler has no query defined
            listHandler.setQuery(QueryUtils.getActivityServiceTemplateQuery(
            	BFMUtils.getBFMConnection()));
        }
        return listHandler;
    }

    /** Get list bean for type of bean.
	 *  @param type type of bean
	 *  @return list bean or null, if not found
	 */
	public static ListBean getListBeanForType(String type) {
		ListBean listBean = null;
		if (type != null) {
			String binding = null;
			try {
				// Class.forName loads and initializes the named class. An unknown class name
				// leaves binding null, so the method returns null instead of throwing.
				Class clazz = Class.forName(type);
                binding = getListBeanBinding(clazz);
			} catch (ClassNotFoundException e) {
                if (BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No class found for type " + type); //$NON-NLS-1$
                }
			}
			listBean = getListBean(binding);
		}
		return listBean;
	}

	/** Get list bean for given bean instance.
	 *  @param bean bean instance
	 *  @return list bean or null, if not found
	 */
	public static ListBean getListBean(Object bean) {
		ListBean listBean = null;
		if (bean != null) {
            // The runtime class of the instance is looked up. An instance of a subclass of one of
            // the mapped bean classes therefore finds no list bean and null is returned.
            String binding = getListBeanBinding(bean.getClass());
			listBean = getListBean(binding);
		}
		return listBean;
	}

    /** Get list bean for given query type.
     *  @param type query type
     *  @return list bean or null, if not found
     */
    public static ListBean getListBeanFromQueryType(String type) {
        // Get name of list bean
        String name = null;
        String binding = null;
        // Names are compared as strings, so no class has to be loaded here. Types outside these
        // seven, such as the EventActivityBean, ActivityServiceTemplateBean and WorkItemBean
        // entries of bfmQueries and htmQueries, leave name null and so return null. A null type
        // also falls through to null.
        if (com.ibm.bpe.clientmodel.bean.ProcessTemplateBean.class.getName().equals(type)) {
            name = BEAN_PROCESS_TEMPLATE_LIST;
        } else if (com.ibm.bpe.clientmodel.bean.ProcessInstanceBean.class.getName().equals(type)) {
            name = BEAN_PROCESS_INSTANCE_LIST;            
        } else if (com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean.class.getName().equals(type)) {
            name = BEAN_FAILED_UNDO_OPERATION_LIST;            
        } else if (com.ibm.bpe.clientmodel.bean.ActivityInstanceBean.class.getName().equals(type)) {
            name = BEAN_ACTIVITY_INSTANCE_LIST;
        } else if (com.ibm.task.clientmodel.bean.TaskTemplateBean.class.getName().equals(type)) {
            name = BEAN_TASK_TEMPLATE_LIST;
        } else if (com.ibm.task.clientmodel.bean.TaskInstanceBean.class.getName().equals(type)) {
            name = BEAN_TASK_INSTANCE_LIST;
        } else if (com.ibm.task.clientmodel.bean.EscalationBean.class.getName().equals(type)) {
            name = BEAN_ESCALATION_LIST;
        } else {
            if (BPCClientTrace.isTracing ) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No bean found query type " + type); //$NON-NLS-1$
            }
        }
        if (name != null) {
        	binding = makeBinding(name);
        }
        // A null binding makes getListBean return null without evaluating anything.
        return getListBean(binding);
    }

	/** Get list bean for given JSF binding.
	 *  @param binding JSF binding
	 *  @return list bean or null, if not found
	 */
	private static ListBean getListBean(String binding) {
		ListBean listBean = null;
		if (binding != null) {
			// The cast requires that whatever the binding resolves to is a ListBean; any other
			// type throws ClassCastException.
			listBean = (ListBean) FacesUtils.getValue(binding);
		}
		return listBean;
	}

    /** Return list bean binding for given type.
     *  @param type type
     *  @return list bean binding or null, if not found
     */
    private static String getListBeanBinding(Type type) {
        String binding = null;
        String name = getListBeanName(type);
        if (name != null) {
            binding = makeBinding(name);
        }
        return binding;
    }

    /** Return list bean name for give type.
     *  @param type type
     *  @return list bean name or null, if not found
     */
    private static String getListBeanName(Type type) {
        String name = null;
        // Matching uses Class.equals, so only these exact classes are recognized. A subclass, or
        // any other bean type, yields null and is traced.
        if (com.ibm.bpe.clientmodel.bean.ProcessTemplateBean.class.equals(type)) {
            name = BEAN_PROCESS_TEMPLATE_LIST;
        } else if (com.ibm.bpe.clientmodel.bean.ProcessInstanceBean.class.equals(type)) {
            name = BEAN_PROCESS_INSTANCE_LIST;            
        } else if (com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean.class.equals(type)) {
            name = BEAN_FAILED_UNDO_OPERATION_LIST;            
        } else if (com.ibm.bpe.clientmodel.bean.ActivityInstanceBean.class.equals(type)) {
            name = BEAN_ACTIVITY_INSTANCE_LIST;
        } else if (com.ibm.task.clientmodel.bean.TaskTemplateBean.class.equals(type)) {
            name = BEAN_TASK_TEMPLATE_LIST;
        } else if (com.ibm.task.clientmodel.bean.TaskInstanceBean.class.equals(type)) {
            name = BEAN_TASK_INSTANCE_LIST;
        } else if (com.ibm.task.clientmodel.bean.EscalationBean.class.equals(type)) {
            name = BEAN_ESCALATION_LIST;
        } else {
            if (BPCClientTrace.isTracing ) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No bean found for class " + type); //$NON-NLS-1$
            }
        }
        return name;
    }
    
    
        /** Return details bean for navigation
     *  @return details bean 
     */
    public static DetailsBean getDetailsBean(){
        // Get bean for navigation
        return (DetailsBean)FacesUtils.getValue(makeBinding(BEAN_DETAILS));
    }

    /** Return details bean for process template.
     *  @return process template details bean 
     */
    public static ProcessTemplateDetailsBean getProcessTemplateDetailsBean() {
    	return (ProcessTemplateDetailsBean)FacesUtils.getValue(makeBinding(BEAN_PROCESS_TEMPLATE_DETAILS));
    }
    
    /** Return details bean for process instance.
     *  @return process instance details bean 
     */
    public static ProcessInstanceDetailsBean getProcessInstanceDetailsBean() {
    	return (ProcessInstanceDetailsBean)FacesUtils.getValue(makeBinding(BEAN_PROCESS_INSTANCE_DETAILS));
    }
                  
    /** Return details bean for failed undo operation.
     *  @return failed undo operation details bean 
     */
    public static FailedUndoOperationDetailsBean getFailedUndoOperationDetailsBean() {
    	return (FailedUndoOperationDetailsBean)FacesUtils.getValue(makeBinding(BEAN_FAILED_UNDO_OPERATION_DETAILS));
    }

    
    /** Return details bean for Activity.
     *  @return Activity details bean 
     */
    public static ActivityInstanceDetailsBean getActivityInstanceDetailsBean() {
    	return (ActivityInstanceDetailsBean)FacesUtils.getValue(makeBinding(BEAN_ACTIVITY_INSTANCE_DETAILS));
    }
    
    /** Return details bean for task template.
     *  @return task template details bean 
     */
    public static TaskTemplateDetailsBean getTaskTemplateDetailsBean() {
    	return (TaskTemplateDetailsBean)FacesUtils.getValue(makeBinding(BEAN_TASK_TEMPLATE_DETAILS));
    }
    
    /** Return details bean for task instance.
     *  @return task instance details bean 
     */
    public static TaskInstanceDetailsBean getTaskInstanceDetailsBean() {
    	return (TaskInstanceDetailsBean)FacesUtils.getValue(makeBinding(BEAN_TASK_INSTANCE_DETAILS));
    }
    
    /** Return details bean for escalation.
     *  @return escalation details bean 
     */
    public static EscalationDetailsBean getEscalationDetailsBean() {
    	return (EscalationDetailsBean)FacesUtils.getValue(makeBinding(BEAN_ESCALATION_DETAILS));
    }  
    
    /** Return details bean for application components.
     *  @return application component details bean 
     */
    public static ApplicationComponentDetailsBean getApplicationComponentDetailsBean() {
    	return (ApplicationComponentDetailsBean)FacesUtils.getValue(makeBinding(BEAN_APPLICATION_COMPONENT_DETAILS));
    } 
    
    /** Make binding expression for given action of Deails Bean.
     *  @param action action
     *  @return binding expression 
     */
    private static String makeDetailsActionBinding(String action) {
        // For example, "showParent" yields "#{DetailsBean.showParent}", which is the value of
        // ACTION_SHOW_PARENT_DETAILS.
        return makeBinding(BEAN_DETAILS+"."+ action);
    }

	static String makeListActionBinding(String bean, String action) {
		// The bean is a list bean name such as BEAN_PROCESS_INSTANCE_LIST. For example,
		// ("ProcessInstanceListBean", "executeStoredQuery") yields
		// "#{ProcessInstanceListBean.executeStoredQuery}".
		return makeBinding(bean+"."+ action); //$NON-NLS-1$
	}

	/** Action refs for navigating to the details view. 
	 */
    public static final String ACTION_SHOW_ACTIVITY_INSTANCE_DETAILS=makeDetailsActionBinding("showActivityInstance");
    
    public static final String ACTION_SHOW_ESCALATION_DETAILS=makeDetailsActionBinding("showEscalation");
    
    public static final String ACTION_SHOW_PARENT_DETAILS=makeDetailsActionBinding("showParent");
    
    public static final String ACTION_SHOW_PROCESS_INSTANCE_DETAILS=makeDetailsActionBinding("showProcessInstance");
    
    public static final String ACTION_SHOW_PROCESS_TEMPLATE_DETAILS=makeDetailsActionBinding("showProcessTemplate");
                   
    public static final String ACTION_SHOW_TASK_INSTANCE_DETAILS=makeDetailsActionBinding("showTaskInstance");
    
    public static final String ACTION_SHOW_TASK_TEMPLATE_DETAILS=makeDetailsActionBinding("showTaskTemplate"); 
   
    public static final String ACTION_SHOW_TOP_LEVEL_PROCESS_DETAILS=makeDetailsActionBinding("showTopLevelProcess"); 
    
    public static final String ACTION_SHOW_CONTAINMENT_CONTEXT=makeDetailsActionBinding("showContainmentContext"); 
    
    public static final String ACTION_SHOW_PARENT_CONTEXT=makeDetailsActionBinding("showParentContext"); 
    
      /** View refs for navigating to the details view. 
	 * These include some details views
	 */
	private static final String VIEW_PROCESS_TEMPLATE_DETAILS="/faces/pages/layouts/views/ProcessTemplateDetailsView.jsp";
	private static final String VIEW_PROCESS_INSTANCE_DETAILS="/faces/pages/layouts/views/ProcessInstanceDetailsView.jsp";
	private static final String VIEW_ACTIVITY_INSTANCE_DETAILS="/faces/pages/layouts/views/ActivityInstanceDetailsView.jsp";
	private static final String VIEW_TASK_TEMPLATE_DETAILS="/faces/pages/layouts/views/TaskTemplateDetailsView.jsp";
	private static final String VIEW_TASK_INSTANCE_DETAILS="/faces/pages/layouts/views/TaskInstanceDetailsView.jsp";
	private static final String VIEW_ESCALATION_DETAILS="/faces/pages/layouts/views/EscalationDetailsView.jsp";
    public static final String VIEW_SHOW_VARIABLES="/faces/pages/layouts/views/DisplayActivityVariablesView.jsp";
    
    public static final String REQUEST_PARAM_ID="id"; 
    public static final String REQUEST_PARAM_AIID="aiid"; 
    public static final String REQUEST_PARAM_PIID="piid"; 
    public static final String REQUEST_PARAM_PTID="ptid";
    public static final String REQUEST_PARAM_TKIID="tkiid";  
    public static final String REQUEST_PARAM_TKTID="tktid";
    public static final String REQUEST_PARAM_ESIID="esiid";
    
    public static final String REQUEST_ACTION="action";

    /** Return action binding that executes the stored query on the list bean of the query type.
     *  @param query query
     *  @return action binding or null, if not found
     */
    public static final String getActionExecuteStoredQuery(DynamicQuery query) {
        // The query must not be null, and a null query type makes Class.forName throw
        // NullPointerException, which is not caught here.
        String queryType = query.getQueryType();
        String action = "executeStoredQuery"; //$NON-NLS-1$
        String binding = null;
        try {
            // The query type must name a loadable class. An unknown name is traced and null is
            // returned. For example, "com.ibm.bpe.clientmodel.bean.ProcessInstanceBean" yields
            // "#{ProcessInstanceListBean.executeStoredQuery}".
            String name = getListBeanName(Class.forName(queryType));
            if (name != null) {
                binding = makeListActionBinding(name, action);
            }
        } catch (ClassNotFoundException e) {
            if (BPCClientTrace.isTracing ) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No class found for type " + queryType); //$NON-NLS-1$
            }
        }
        return binding;
    }
    
    /**
     * Maps each details-view request parameter to the JSP view it opens. REQUEST_PARAM_ID and
     * REQUEST_ACTION have no entry. The map is a public, mutable HashMap, so entries put in by any
     * caller are seen by all users of this class.
     */
    public static final Map<String, String> REQUEST_PARAM_IDS = new HashMap<>();
    static {     
      // The values used in this block are compile-time string constants, so they are available
      // even though they are declared before the map is filled.
      REQUEST_PARAM_IDS.put(REQUEST_PARAM_AIID, VIEW_ACTIVITY_INSTANCE_DETAILS);
      REQUEST_PARAM_IDS.put(REQUEST_PARAM_PIID, VIEW_PROCESS_INSTANCE_DETAILS); 
      REQUEST_PARAM_IDS.put(REQUEST_PARAM_PTID, VIEW_PROCESS_TEMPLATE_DETAILS);
      REQUEST_PARAM_IDS.put(REQUEST_PARAM_TKIID, VIEW_TASK_INSTANCE_DETAILS);
      REQUEST_PARAM_IDS.put(REQUEST_PARAM_TKTID, VIEW_TASK_TEMPLATE_DETAILS);
      REQUEST_PARAM_IDS.put(REQUEST_PARAM_ESIID, VIEW_ESCALATION_DETAILS);
    }

    public static final String REQUEST_ACTION_SHOW_VARIABLES="showVariables";
    
    /** Return URL of navigation target.
	 *  @param navigationTarget navigationTarget
	 *  @return url of navigation target
	 */
	public static String getUrlForNavigationTarget(String navigationTarget) {
		if (BPCClientTrace.isTracing ) {
			BPCClientTrace.entry(navigationTarget);
        }
        // The result always starts with "/faces". A null target means the current view is used:
        // the view id of the current JSF view root is appended, so a FacesContext must be active.
        // Otherwise the name is turned into a JSP path by upper-casing its first character and
        // appending "View.jsp". For example, "processInstanceList" becomes
        // "/faces/pages/layouts/views/ProcessInstanceListView.jsp", which is the same as
        // NAVIGATION_TARGET_PROCESS_INSTANCE_LIST_URL. An empty target makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        String url = "/faces"; //$NON-NLS-1$
        if (navigationTarget == null) {
	        FacesContext context = FacesContext.getCurrentInstance();
			url += context.getViewRoot().getViewId();
		} else {
			url += "/pages/layouts/views/"+ //$NON-NLS-1$
				navigationTarget.substring(0, 1).toUpperCase()+ 
				navigationTarget.substring(1)+
				"View.jsp"; //$NON-NLS-1$
		}
        // The finished URL is traced through the entry call as well, so a trace shows the target
        // first and then the URL.
        if (BPCClientTrace.isTracing ) {
            BPCClientTrace.entry(url);
        }
		return url;
	}

    
}
