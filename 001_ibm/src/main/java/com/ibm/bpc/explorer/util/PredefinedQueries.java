package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Predefined dynamic queries of the explorer, grouped by category.
 */
public class PredefinedQueries {
	public static final String COPYRIGHT =
	    "\n\n" +
	    "(C) Copyright IBM Corporation 2007, 2009.\n\n";

	/** action names  */
    private static final String ACTION_MY_PROCESS_TEMPLATES = Constants.makeListActionBinding("ProcessTemplateListBean","showMyProcessTemplates");
    private static final String ACTION_ALL_PROCESS_TEMPLATE_VERSIONS = Constants.makeListActionBinding("ProcessTemplateListBean","showAllProcessTemplateVersions");
    private static final String ACTION_BSM_PROCESS_TEMPLATES = Constants.makeListActionBinding("ProcessTemplateListBean", "showBSMProcessTemplates");
    private static final String ACTION_PROCESS_INSTANCES_STARTED_BY_ME = Constants.makeListActionBinding("ProcessInstanceListBean","showProcessInstancesStartedByMe");
    private static final String ACTION_PROCESS_INSTANCES_ADMINISTERED_BY_ME = Constants.makeListActionBinding("ProcessInstanceListBean","showProcessInstancesAdministeredByMe");
    private static final String ACTION_BSM_PROCESS_INSTANCES = Constants.makeListActionBinding("ProcessInstanceListBean","showBSMProcessInstances");
    private static final String ACTION_CRITICAL_PROCESS_INSTANCES = Constants.makeListActionBinding("ProcessInstanceListBean","showCriticalProcessInstances");
    private static final String ACTION_TERMINATED_PROCESS_INSTANCES = Constants.makeListActionBinding("ProcessInstanceListBean","showTerminatedProcessInstances");
    private static final String ACTION_FAILED_UNDO_OPERATIONS = Constants.makeListActionBinding("FailedUndoOperationListBean","showFailedUndoOperations" );
    private static final String ACTION_FAILED_ACTIVITY_INSTANCES = Constants.makeListActionBinding("ActivityInstanceListBean","showFailedActivityInstances" );
    private static final String ACTION_STOPPED_ACTIVITY_INSTANCES = Constants.makeListActionBinding("ActivityInstanceListBean","showStoppedActivityInstances" );
    private static final String ACTION_MY_TASK_TEMPLATES = Constants.makeListActionBinding("TaskTemplateListBean","showMyTaskTemplates");
    private static final String ACTION_MY_TASKS = Constants.makeListActionBinding("TaskInstanceListBean","showMyTasks");
    private static final String ACTION_ALL_TASK_INSTANCES = Constants.makeListActionBinding("TaskInstanceListBean","showAllTasks");
    private static final String ACTION_INITIATED_TASK_INSTANCES = Constants.makeListActionBinding("TaskInstanceListBean","showTaskInstancesStartedByMe");
    private static final String ACTION_TASK_INSTANCES_ADMINISTERED_BY_ME = Constants.makeListActionBinding("TaskInstanceListBean","showTaskInstancesAdministeredByMe");
    private static final String ACTION_MY_ESCALATIONS = Constants.makeListActionBinding("EscalationListBean","showEscalations");

    /** view names*/
    public static final String VIEW_INITIATED_TASKS = "InitiatedTasks";

    /** config query */
    public static final DynamicQuery CONFIG_QUERY = new DynamicQuery(
	    true, "CONFIGQUERY", ACTION_MY_PROCESS_TEMPLATES, "MY.PROCESS.TEMPLATES", ProcessTemplateBean.class.getName(), "CONFIG_QUERY");

    /** predefined queries */
    private static final DynamicQuery QUERY_MY_PROCESS_TEMPLATES =
    	new DynamicQuery(true, "MyProcessTemplates", ACTION_MY_PROCESS_TEMPLATES, "MY.PROCESS.TEMPLATES", ProcessTemplateBean.class.getName(), null);

    private static final DynamicQuery QUERY_ALL_PROCESS_TEMPLATE_VERSIONS =
        new DynamicQuery(true, "AllProcessTemplateVersions", ACTION_ALL_PROCESS_TEMPLATE_VERSIONS, "ALL.PROCESS.TEMPLATE.VERSIONS", ProcessTemplateBean.class.getName(), null);

    private static final DynamicQuery QUERY_BSM_PROCESS_TEMPLATES =
        new DynamicQuery(true, "BSMProcessTemplates", ACTION_BSM_PROCESS_TEMPLATES, "BSM.PROCESS.TEMPLATES", ProcessTemplateBean.class.getName(), null);

    private static final DynamicQuery QUERY_PROCESSES_STARTED_BY_ME =
    	new DynamicQuery(true, "ProcessesStartedByMe", ACTION_PROCESS_INSTANCES_STARTED_BY_ME, "STARTED.BY.ME", ProcessInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_PROCESSES_ADMINISTERED_BY_ME =
        new DynamicQuery(true, "ProcessesAdministeredByMe", ACTION_PROCESS_INSTANCES_ADMINISTERED_BY_ME, "ADMINISTERED.BY.ME", ProcessInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_BSM_PROCESS_INSTANCES =
        new DynamicQuery(true, "BSMProcesses", ACTION_BSM_PROCESS_INSTANCES, "BSM.PROCESS.INSTANCES", ProcessInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_CRITICAL_PROCESS_INSTANCES =
    	new DynamicQuery(true, "CriticalProcesses", ACTION_CRITICAL_PROCESS_INSTANCES, "CRITICAL.INSTANCES", ProcessInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_TERMINATED_PROCESS_INSTANCES =
    	new DynamicQuery(true, "TerminatedProcesses", ACTION_TERMINATED_PROCESS_INSTANCES, "TERMINATED.INSTANCES", ProcessInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_FAILED_UNDO_OPERATIONS =
    	new DynamicQuery( true, "FailedUndoOperations", ACTION_FAILED_UNDO_OPERATIONS, "FAILED.UNDO.OPERATIONS", FailedUndoOperationBean.class.getName(), ProcessInstanceBean.class.getName() );

    private static final DynamicQuery QUERY_STOPPED_ACTIVITY_INSTANCES =
        new DynamicQuery( true, "StoppedActivities", ACTION_STOPPED_ACTIVITY_INSTANCES, "STOPPED.ACTIVITIES", ActivityInstanceBean.class.getName(), null );

    private static final DynamicQuery QUERY_FAILED_ACTIVITY_INSTANCES =
        new DynamicQuery( true, "FailedActivities", ACTION_FAILED_ACTIVITY_INSTANCES, "FAILED.ACTIVITIES", ActivityInstanceBean.class.getName(), null );

    private static final DynamicQuery QUERY_MY_TASK_TEMPLATES =
    	new DynamicQuery(true, "MyTaskTemplates", ACTION_MY_TASK_TEMPLATES, "MY.TASK.TEMPLATES", TaskTemplateBean.class.getName(), null);

    private static final DynamicQuery QUERY_MY_TASKS =
    	new DynamicQuery(true, "MyTasks", ACTION_MY_TASKS, "MY.TASKS", TaskInstanceBean.class.getName(), null, true);

    /**
     * This is read during class initialization, so it must stay below the QUERY_MY_TASKS
     * declaration. Static fields initialize in textual order, and moving this line above would
     * dereference a null query and fail class loading.
     */
    public static final String ACTION_DEFAULT_VIEW = QUERY_MY_TASKS.getAction();

    private static final DynamicQuery QUERY_ALL_TASKS =
    	new DynamicQuery(true, "AllTasks", ACTION_ALL_TASK_INSTANCES, "ALL.TASK.INSTANCES", TaskInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_TASKS_STARTED_BY_ME =
    	new DynamicQuery(true, VIEW_INITIATED_TASKS, ACTION_INITIATED_TASK_INSTANCES, "INITIATED.TASK.INSTANCES", TaskInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_TASKS_ADMINISTERED_BY_ME =
    	new DynamicQuery(true, "TasksAdministeredByMe", ACTION_TASK_INSTANCES_ADMINISTERED_BY_ME, "ADMINISTERED.BY.ME", TaskInstanceBean.class.getName(), null);

    private static final DynamicQuery QUERY_MY_ESCALATIONS =
    	new DynamicQuery(true, "MyEscalations", ACTION_MY_ESCALATIONS, "MY.ESCALATIONS", EscalationBean.class.getName(), TaskInstanceBean.class.getName());


    /** category to query names mapping */
    private static final List<String> ALL_QUERY_NAMES_PROCESS_TEMPLATES = new ArrayList<String>( 3 );
    /**
     * Process instance queries end up as the five registered with ProcessInstanceBean as type,
     * plus FailedUndoOperations through its explicit category.
     */
    private static final List<String> ALL_QUERY_NAMES_PROCESS_INSTANCES = new ArrayList<String>( 6 );
    private static final List<String> ALL_QUERY_NAMES_ACTIVITY_INSTANCES = new ArrayList<String>( 1 );
    private static final List<String> ALL_QUERY_NAMES_TASK_TEMPLATES = new ArrayList<String>( 1 );
    /**
     * Task instance queries end up as the four registered with TaskInstanceBean as type, plus
     * MyEscalations through its explicit category.
     */
    private static final List<String> ALL_QUERY_NAMES_TASK_INSTANCES = new ArrayList<String>( 5 );

    /** lookup table for dynamic querys, name to query */
    private static final Map<String,DynamicQuery> ALL_QUERIES = new LinkedHashMap<String,DynamicQuery>( 16 );

    /** initial list of queries in the explorer, these are all queries normaly displayed */
    private static Vector<DynamicQuery> ALL_DEFAULT_QUERIES;

    /** custom property that marks business state machine processes */
    private static final String BSM_CUSTOM_PROPERTY_NAME = "generatedBy";
    private static final String BSM_CUSTOM_PROPERTY_VALUE = "BusinessStateMachine";

    /**
     * The declarations above must run before this block, because every query constant and category
     * list used here is a static field initialized earlier in textual order.
     */
    static
    {
        // Add queries to map
        addQuery(QUERY_MY_PROCESS_TEMPLATES);
        addQuery(QUERY_ALL_PROCESS_TEMPLATE_VERSIONS);
        addQuery(QUERY_BSM_PROCESS_TEMPLATES);
        addQuery(QUERY_PROCESSES_STARTED_BY_ME);
        addQuery(QUERY_PROCESSES_ADMINISTERED_BY_ME);
        addQuery(QUERY_BSM_PROCESS_INSTANCES);
        addQuery(QUERY_CRITICAL_PROCESS_INSTANCES);
        addQuery(QUERY_TERMINATED_PROCESS_INSTANCES);
        addQuery(QUERY_FAILED_UNDO_OPERATIONS);
        addQuery(QUERY_STOPPED_ACTIVITY_INSTANCES);
        addQuery(QUERY_FAILED_ACTIVITY_INSTANCES);
        addQuery(QUERY_MY_TASK_TEMPLATES);
        addQuery(QUERY_MY_TASKS);
        addQuery(QUERY_ALL_TASKS);
        addQuery(QUERY_TASKS_STARTED_BY_ME);
        addQuery(QUERY_TASKS_ADMINISTERED_BY_ME);
        addQuery(QUERY_MY_ESCALATIONS);

        // Build category -> query name map
        createCategoryLists();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ALL_QUERIES.toString());

        // Initialize list of default queries.
        ALL_DEFAULT_QUERIES = new Vector<DynamicQuery>( 14 );
        ALL_DEFAULT_QUERIES.add( QUERY_MY_PROCESS_TEMPLATES );
        ALL_DEFAULT_QUERIES.add( QUERY_ALL_PROCESS_TEMPLATE_VERSIONS );
        ALL_DEFAULT_QUERIES.add( QUERY_PROCESSES_STARTED_BY_ME );
        ALL_DEFAULT_QUERIES.add( QUERY_PROCESSES_ADMINISTERED_BY_ME );
        ALL_DEFAULT_QUERIES.add( QUERY_CRITICAL_PROCESS_INSTANCES );
        ALL_DEFAULT_QUERIES.add( QUERY_TERMINATED_PROCESS_INSTANCES );
        ALL_DEFAULT_QUERIES.add( QUERY_FAILED_UNDO_OPERATIONS );
        ALL_DEFAULT_QUERIES.add( QUERY_STOPPED_ACTIVITY_INSTANCES );
        ALL_DEFAULT_QUERIES.add( QUERY_MY_TASK_TEMPLATES );
        ALL_DEFAULT_QUERIES.add( QUERY_MY_TASKS );
        ALL_DEFAULT_QUERIES.add( QUERY_ALL_TASKS );
        ALL_DEFAULT_QUERIES.add( QUERY_TASKS_STARTED_BY_ME );
        ALL_DEFAULT_QUERIES.add( QUERY_TASKS_ADMINISTERED_BY_ME );
        ALL_DEFAULT_QUERIES.add( QUERY_MY_ESCALATIONS );
    }

    private static void addQuery(DynamicQuery query)
    {
        ALL_QUERIES.put(query.getName(), query);
    }

    /**
     * This method loops over all queries and put its name in the
     * corresponding category list. Example: All categories like
     * ProcessTemplateBean.class.getName() are put in the list
     * that contains all the process template queries.
     *
     */
    private static void createCategoryLists()
    {
        // The category lists are filled in map iteration order, which follows the addQuery order
        // because the map is a LinkedHashMap. Reordering the addQuery calls therefore reorders the
        // names each category returns.
        String category = null;

        Iterator it = ALL_QUERIES.keySet().iterator();
        while (it.hasNext())
        {
            // get next query
            DynamicQuery query = ALL_QUERIES.get(it.next());

            // get category
            category = query.getCategory();
            // A query with an explicit category is grouped under that category instead of its
            // result type. For example, FailedUndoOperations returns FailedUndoOperationBean
            // objects but is listed with the process instance queries. MyEscalations is grouped
            // under TaskInstanceBean the same way.
            if (category == null)
            {
                // Category name has not been explicitly set for the
                // query -> use default category (type of queried objects)
                category = query.getQueryType();
            }

            // A category string that is not a loadable class is only traced and skipped, so that
            // query appears in no category list.
            try
            {
                // Get query name
                String name = query.getName();

                // Check type of query result objects
                Class categoryClass = Class.forName(category);

                // Add query name to the list of similar queries
                if ( ProcessTemplateBean.class.equals(categoryClass) )
                {
                     // Queries whose category matches none of the five bean classes are silently
                     // left out of every list. This applies, for example, to a category of
                     // EscalationBean or FailedUndoOperationBean.
                     ALL_QUERY_NAMES_PROCESS_TEMPLATES.add( name );
                }
                else if ( ProcessInstanceBean.class.equals(categoryClass) )
                {
                    ALL_QUERY_NAMES_PROCESS_INSTANCES.add( name );
                }
                else if ( ActivityInstanceBean.class.equals(categoryClass) )
                {
                    ALL_QUERY_NAMES_ACTIVITY_INSTANCES.add( name );
                }
                else if ( TaskTemplateBean.class.equals(categoryClass) )
                {
                    ALL_QUERY_NAMES_TASK_TEMPLATES.add( name );
                }
                else if ( TaskInstanceBean.class.equals(categoryClass) )
                {
                    ALL_QUERY_NAMES_TASK_INSTANCES.add( name );
                }

            }
            catch ( ClassNotFoundException e )
            {
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No class found for category " + category);
            }
        }
    }

    /**
     * Looks up a predefined query by its name.
     */
    private static DynamicQuery getQuery(String name)
    {
        // check Map for all predefined queries -> case sensitive
        return ALL_QUERIES.get(name);
    }

    /**
     * Returns a copy of the predefined query with a newly generated name.
     */
   public static DynamicQuery getQueryTemplate( String predefinedName )
    {
        // A name unknown to the map makes getQuery return null, and getCopy then throws a
        // NullPointerException. A caller must pass a name that resolves to one of the registered
        // queries.
        DynamicQuery query = getQuery( DynamicQuery.getNameOfPredefined( predefinedName ) ).getCopy();
        // The copy is renamed so that it does not replace or collide with the predefined query of
        // the same name.
        query.setName( query.generateName() );
        return query;
    }

    /**
     * Get default view query.
     */
    public static DynamicQuery getDefaultViewQueryTemplate()
    {
        // The default view is always a renamed copy of the MyTasks query. The shared instance is
        // never handed out here.
        return getQueryTemplate( QUERY_MY_TASKS.getName() );
    }

    /**
     * Static method to examine the map that associates the
     * predefined queries to the categories they belong to. If the category
     * of a given query is one of 'ProcessTemplateBean' , 'ProcessInstanceBean' ,
     * 'ActivityInstanceBean' , 'TaskTemplateBean' or 'TaskInstanceBean' then
     * the method will return the list of names specific to the queried category.
     * Each of the above categories contains as its owned queries the ones
     * predefined for this category.
     *
     * @param category fully qualified class name of the query category
     * @return a List containing the names of the queries that belongs to
     *         the category passed as
     *         parameter. If the category does not map to one of 'ProcessTemplateBean',
     *         'ProcessInstanceBean' , 'ActivityInstanceBean' , 'TaskTemplateBean'
     *         or 'TaskInstanceBean' then null is returned.
     */
    public static List<String> getQueryNamesForCategory( String category )
    {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(category);

        List<String> result = null;

        // A category that cannot be loaded, or one outside the five known classes, yields null
        // rather than an empty list.
        try
        {
            // Check type of query result objects
            Class categoryClass = Class.forName(category);

            if ( ProcessTemplateBean.class.equals( categoryClass ) )
            {
                 // The shared static list is returned itself, not a copy. Changes made by a caller
                 // alter the category contents for every later caller.
                 result = ALL_QUERY_NAMES_PROCESS_TEMPLATES;
            }
            else if ( ProcessInstanceBean.class.equals( categoryClass ) )
            {
                    result = ALL_QUERY_NAMES_PROCESS_INSTANCES;
            }
            else if ( ActivityInstanceBean.class.equals( categoryClass ) )
            {
                    result = ALL_QUERY_NAMES_ACTIVITY_INSTANCES;
            }
            else if ( TaskTemplateBean.class.equals( categoryClass ) )
            {
                    result = ALL_QUERY_NAMES_TASK_TEMPLATES;
            }
            else if ( TaskInstanceBean.class.equals( categoryClass ) )
            {
                    result = ALL_QUERY_NAMES_TASK_INSTANCES;
            }
        }
        catch ( ClassNotFoundException e )
        {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No class found for category " + category);
        }

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(String.valueOf(result));

        return result;
    }

    /**
     * Vector containing all default dynamic queries.
     *
     * @return vector with all default queries
     */
    public static Vector<DynamicQuery> getDefaultQueries()
    {
        // The shared static Vector is returned. A caller that adds or removes entries changes the
        // default query set for the whole class.
        return ALL_DEFAULT_QUERIES;
    }

    /**
     * Returns a list containing all names of the
     * default dynamic queries in the same order as in the vector,
     * i.e. the n-th element of the list describes the n-th element
     * of the vector
     *
     * @return list with the names of the default queries
     */
    public static List<String> getDefaultQueryNames()
	{
    	if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();

    	// The names are collected by iterating the same Vector, so the n-th name matches the n-th
    	// query. The list is built fresh on every call.
    	List<String> result = new ArrayList<String>( ALL_DEFAULT_QUERIES.size() );
    	Iterator<DynamicQuery> it = ALL_DEFAULT_QUERIES.iterator();
    	while ( it.hasNext() )
    	{
    		DynamicQuery dq = it.next();
    		result.add( dq.getName() );
    	}

    	if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(result.toString());

	    return result;
	}

    /**
     * Returns the custom properties of process instances generated by a
     * business state machine
     *
     * @param processName name of the process
     * @return list with the business state machine custom property
     */
     public static List<CustomPropertyBean> getBSMCustomProperties(String processName)
    {
         // The marker property pairs the given process name with the fixed name and value that
         // identify business state machine processes.
         CustomPropertyBean CustomPropertyBean = new CustomPropertyBean(processName, BSM_CUSTOM_PROPERTY_NAME, BSM_CUSTOM_PROPERTY_VALUE);
         // The result always holds exactly one property.
         List<CustomPropertyBean> result = new ArrayList<CustomPropertyBean>( 1 );
         result.add(CustomPropertyBean);

         return result;
    }

}
