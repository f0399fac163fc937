package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Query;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.query.ActivityServiceTemplateQuery;
import com.ibm.bpe.clientmodel.query.EventActivityQuery;
import com.ibm.bpe.clientmodel.query.RelatedProcessInstancesQuery;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The ProcessInstanceDetailsBean is responsible for the rendering of the
 * details of a process instance.
 *
 * Process instance details and the related lists are refreshed by this bean's
 * itemChanged method. The bean does not hold the data itself; the data is held
 * by the details and list handlers.
 */
public class ProcessInstanceDetailsBean extends ProcessMessageBean
{

    public static final String COPYRIGHT =
        "\n\n(C) Copyright Example Software Co. 2005, 2009.\n\n";

	private BPCDetailsHandler processInstanceDetails = null;
    private BPCListHandler activityServiceTemplateList = null;
    private BPCListHandler activityInstanceList = null;
    private BPCListHandler eventActivityList = null;
    private BPCListHandler taskInstanceList = null;
    private BPCListHandler processInstanceList = null;
    private BPCListHandler customPropertyHandler = null;
    private BPCListHandler queryPropertyHandler = null;
    private ReportBean reportBean = null;
    private ProcessActivitiesSkipBean activitiesSkipBean = null;    
    private static final String QUERY_TABLE_RELATED_PROCESSES = "IBM.BPCE_PI_ALL";
    private static final String QUERY_TABLE_TASK_LIST = "IBM.BPCE_TI_4_PI";
    private static final String QUERY_TABLE_ACTIVITY_LIST_USER = "IBM.BPCE_AI_USER";
    private static final String QUERY_TABLE_ACTIVITY_LIST_ADMIN = "IBM.BPCE_AI_ADMIN";
    private static final String DEFAULT_RELATED_PROCESSES_ORDER = "PROCESS_INSTANCE.STARTED DESC";
    private static final String DEFAULT_TASK_LIST_ORDER = "TASK.PRIORITY, TASK.ACTIVATED DESC";
    private static final String DEFAULT_ACTIVITY_LIST_ORDER = "ACTIVITY.ACTIVATED DESC";    
    private static final String VIEW_DETAILS = "TITLE.PROCESS.INSTANCE";

	/**
	 * Responsible for the update of the process details and other queries, based on the 
	 * given process instance bean or activity instance bean.
	 */
    public void itemChanged(Object item) throws ClientException {
        if ( BPCClientTrace.isTracing ) {
            // Tracing calls item.getClass(), so a null item fails here when tracing is on.
            BPCClientTrace.entry ( item.getClass ().getName () );
        }
        
        ProcessInstanceBean processInstance = null;        

        // An activity instance or a process work item is resolved to its process instance; any
        // other item type leaves processInstance null and the method does nothing but trace.
        if ( item instanceof ActivityInstanceBean ) {
            ActivityInstanceBean activityInstance = ( ActivityInstanceBean ) item;
            processInstance = BFMUtils.getProcessInstanceBean(activityInstance.getProcessInstanceID());            
        }

        if ( item instanceof WorkItemBeanExt ) {
            processInstance = ( ( WorkItemBeanExt ) item ).getProcessInstance();
        }

        if ( item instanceof ProcessInstanceBean ) {
            processInstance = ( ProcessInstanceBean ) item;
        }
        
        if ( processInstance != null ) {                          
            PIID piid = processInstance.getID ();
            
            if ( BPCClientTrace.isTracing ) {
                BPCClientTrace.trace ( TraceLogger.TYPE_DEBUG, "PIID = " + piid );
            }
        
            // The superclass stores the process instance as the new item, so every later
            // getNewItem() and getProcessInstanceBean() call in this method sees this instance,
            // not the activity that was passed in.
            super.itemChanged ( processInstance );
                                
            // initializes details for process instance
            if ( processInstanceDetails != null ) {
                processInstanceDetails.itemChanged ( processInstance );                
            } else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find process instance details handler and cannot show details for process instance." );
                }
            }
            
            // initializes custom property list for process instance
            if ( customPropertyHandler != null ) {
                customPropertyHandler.setQuery ( QueryUtils.getCustomPropertiesQuery( getConnection (), piid ) );
            } else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find list handler for displaying the custom properties." );
                }
            }

            // initializes query property list for process instance
            if ( queryPropertyHandler != null ) {
                queryPropertyHandler.setQuery ( QueryUtils.getQueryPropertiesQuery( getConnection (), piid ) );
            } else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find list handler for displaying the query properties." );
                }
            }            
            
            
            // initializes activity service template list for process instance
            if ( activityServiceTemplateList != null ) {
                Query query = activityServiceTemplateList.getQuery ();
                if ( query instanceof ActivityServiceTemplateQuery ) {
                    ((ActivityServiceTemplateQuery) query).setPTID(processInstance.getProcessTemplateID());
                    // The query object is modified in place and then set again so the handler
                    // picks up the new template ID.
                    activityServiceTemplateList.setQuery( query );
                }
            } else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find activity service template list handler and cannot show starting activities for process template." );
                }
            }
            
            
            // initializes event activity list for process instance
            if ( eventActivityList != null ) {
                Query query = eventActivityList.getQuery ();
                if ( query instanceof EventActivityQuery ) {
                    ((EventActivityQuery) query).setPIID( ((ProcessInstanceBean) getNewItem()).getID() );
                    eventActivityList.setQuery( query );
                }
            } else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find event activity  list handler and cannot show event activities for process template." );
                }
            }
            
            
            // initializes activity instance list for process instance
            if ( activityInstanceList != null ) {

            	List piids = new ArrayList();
            	piids.add(((ProcessInstanceBean) getNewItem()).getID().toString() );
                BPCQuery query = QueryUtils.getActivityInstanceQueryForList( getConnection (), piids);
                BPCQueryAttributes queryAttributes = query.getQueryAttributes();
                
            	String QTToUse = null;
            	// Administrators query a different query table than ordinary users, so the visible
            	// activities depend on the caller's role.
            	if ( BFMUtils.isBusinessProcessAdministrator() ) {
            		QTToUse = QUERY_TABLE_ACTIVITY_LIST_ADMIN;
            	} else {
            		QTToUse = QUERY_TABLE_ACTIVITY_LIST_USER;
            	}
            	// Order clause is only applied when the predefined query table was accepted;
            	// otherwise the query keeps its own ordering.
            	if ( queryAttributes.setQueryTablePredefined( QTToUse, LocaleUtils.getLocalizedString ( VIEW_DETAILS ) ) ) {
            		queryAttributes.setQTOrderClause( DEFAULT_ACTIVITY_LIST_ORDER );
            	}
                
                activityInstanceList.setQuery( query );

            } else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find activity instance list handler and cannot show activities for process instance." );
                }
            }            
            
            // initializes task instance list for process instance
            if ( taskInstanceList != null ) {                
            	// The task list comes from the human task connection, not the process connection
            	// used by the other lists.
            	TaskInstanceQuery taskQuery = QueryUtils.getTaskInstanceQuery( HTMUtils.getHTMConnection() );
				
            	// set predefined display properties for QueryTable
				// and set QueryTable and order by
            	BPCQueryAttributes queryAttributes = taskQuery.getQueryAttributes();
				if ( queryAttributes.setQueryTablePredefined ( QUERY_TABLE_TASK_LIST, LocaleUtils.getLocalizedString ( VIEW_DETAILS ) ) ) {
					queryAttributes.setQTOrderClause( DEFAULT_TASK_LIST_ORDER );
				}

				// specify search filter for QueryTable
				taskQuery.getTaskInstanceFilterAttributes ().addProcessInstanceIds( ((ProcessInstanceBean) getNewItem()).getID().toString() );
                       
				// trigger refresh for list
                taskInstanceList.setQuery ( taskQuery );
                // Unlike the activity and property lists, the task list is refreshed explicitly
                // after its query is set.
                taskInstanceList.refreshList ();
            } else {

                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find task instance list handler and cannot show activities for process instance." );
                }
            }            

            // initializes process instance list with the process instances
            // that share the top-level process instance of the selected one, excluding the selected one
            if ( processInstanceList != null ) {                            	
                RelatedProcessInstancesQuery piQuery = QueryUtils.getRelatedProcessInstancesQuery( getConnection () );
                BPCQueryAttributes queryAttributes = piQuery.getQueryAttributes();
                
                // The related list shows instances with the same top-level process instance name
                // and excludes the selected instance itself.
                ProcessInstanceBean instance = (ProcessInstanceBean) getNewItem();
                piQuery.addTopLevelNames( instance.getTopLevelProcessInstanceName());
                piQuery.addExcludeProcessInstanceIds( instance.getID().toString() );
                
                // set predefined display properties for QueryTable
				// and set QueryTable, order by and where clause
            	if ( queryAttributes.setQueryTablePredefined ( QUERY_TABLE_RELATED_PROCESSES, LocaleUtils.getLocalizedString ( VIEW_DETAILS ) ) ) {                 	
					queryAttributes.setQTOrderClause( DEFAULT_RELATED_PROCESSES_ORDER );
					// The where clause is taken from piQuery after the top-level name and
					// exclusion have been added, so those calls must come first.
					queryAttributes.setWhereClause( piQuery.getWhereClause() );
				}
                                                                
                processInstanceList.setQuery( piQuery );
                processInstanceList.refreshList();                
            } else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find process instance list handler and cannot show related processes for process instance." );
                }
            }

            // update statistics for the process instance
            if ( reportBean != null ) {
            	OID oid = processInstance.getID();
            	// Statistics use the instance passed in for the ID and the stored item for the
            	// bean; both are the same instance after super.itemChanged.
            	reportBean.init(oid, this.getProcessInstanceBean());
            }
            else {
                if ( BPCClientTrace.isTracing ) {
                    BPCClientTrace.trace ( TraceLogger.TYPE_EVENT, "Warning! Did not find report bean for displaying statistics." );
                }            	
            }            
            
            if ( BPCClientTrace.isTracing) {
                BPCClientTrace.trace ( TraceLogger.TYPE_DEBUG, "Checking input message: "  + (getInputMessageWrapper ()  != null ? "ok" : "not ok") );
                BPCClientTrace.trace ( TraceLogger.TYPE_DEBUG, "Checking output message: " + (getOutputMessageWrapper () != null ? "ok" : "not ok") );                            
            }
        }
        if ( BPCClientTrace.isTracing ) {
            BPCClientTrace.exit ();
        }
    }
    
	/**
	 * @return The ProcessInstanceDetails. This is containing process instance details
	 */
	public BPCDetailsHandler getProcessInstanceDetails () {
		return processInstanceDetails;
	}

	/**
	 * @param details The processInstanceDetails to set.
	 */
	public void setProcessInstanceDetails ( BPCDetailsHandler details ) {
		this.processInstanceDetails = details;
	}
    
    
	/**
	 * @return Returns the activityServiceTemplateList.
	 */
    public BPCListHandler getActivityServiceTemplateList() {
        return activityServiceTemplateList;
    }
    
	/**
	 * @param handler The activityServiceTemplateList to set.
	 */
    public void setActivityServiceTemplateList ( BPCListHandler handler ) {
        this.activityServiceTemplateList = handler;
    }    
    
    
	public BPCListHandler getActivityInstanceList() {
		return activityInstanceList;
	}
    

	public void setActivityInstanceList( BPCListHandler handler ) {
		this.activityInstanceList = handler;
	}    

    
	public BPCListHandler getTaskInstanceList() {
		return taskInstanceList;
	}
    

	public void setTaskInstanceList( BPCListHandler handler ) {
		this.taskInstanceList = handler;
	}
	
	

	/**
	 * @return Returns the processInstanceList.
	 */
    public BPCListHandler getProcessInstanceList() {
        return processInstanceList;
    }
    
	/**
	 * @param processInstanceList The processInstanceList to set.
	 */
    public void setProcessInstanceList(BPCListHandler processInstanceList) {
        this.processInstanceList = processInstanceList;
    }


    /**
     * @return handler for list with event activities
     */
	public BPCListHandler getEventActivityList() {
		return eventActivityList;
	}


    /**
     * @param eventActivityList Sets the event activities list handler
     */
	public void setEventActivityList(BPCListHandler eventActivityList) {
		this.eventActivityList = eventActivityList;
	}    
    
	
	/**
	 * @return Returns the customPropertyHandler.
	 */
    public BPCListHandler getCustomProperties() {
        return customPropertyHandler;
    }
    
	/**
	 * @param customPropertyHandler The customPropertyHandler to set.
	 */
    public void setCustomProperties(BPCListHandler customPropertyHandler) {
        this.customPropertyHandler = customPropertyHandler;
    }
    
    
	/**
	 * @return Returns the queryPropertyHandler.
	 */
    public BPCListHandler getQueryProperties() {
        return queryPropertyHandler;
    }
    
	/**
	 * @param queryPropertyHandler The queryPropertyHandler to set.
	 */
    public void setQueryProperties(BPCListHandler queryPropertyHandler) {
        this.queryPropertyHandler = queryPropertyHandler;
    }
    
    
    /**
     * Triggers refresh of list with event activities for a process instance.
     */
	public final String triggerEventActivityListRefresh() {
		// Setting the handler's own query again forces the list to reload; eventActivityList must
		// not be null here.
		eventActivityList.setQuery ( eventActivityList.getQuery() );
		return "eventActivityInput";
	}
    
    
    /**
     * @return boolean true if a process instance is in error;
     * 
     * a process instance is in error if the process instance bean has an unhandled exception set.
     */
	public boolean isInError() {
		// Requires a current process instance; before itemChanged has run,
		// getProcessInstanceBean() returns null and this throws.
		if (getProcessInstanceBean().getUnhandledException() != null ) {
			return true;
		}
		else return false;
	}


	/**
	 * Reads the shown process instance again from the server and refreshes the details view.
	 * 
	 * @return navigation target: the process instance details, or error
	 */
	public String refresh() {
		if (BPCClientTrace.isTracing)  BPCClientTrace.entry();
		String targetURL = "processInstanceDetails";
		try {
			ProcessInstanceBean instance = getProcessInstanceBean();
			if (instance != null) {
				itemChanged(BFMUtils.getProcessInstanceBean(instance.getID()));
			}
		} catch (ClientException ce) {
			ErrorUtils.showErrorPage(ce);
			targetURL = "error";
		}
		if (BPCClientTrace.isTracing)  BPCClientTrace.exit(targetURL);
		return targetURL;
	}

	public ReportBean getReportBean () {
		return reportBean;
	}


	public void setReportBean ( ReportBean reportBean ) {
		this.reportBean = reportBean;
	}



	public String showSkipActivities () {
		if ( BPCClientTrace.isTracing ) {
			BPCClientTrace.trace ( TraceLogger.TYPE_DEBUG, getProcessInstanceBean().getID().toString() );
		}
		ProcessActivitiesSkipBean bean = getActivitiesSkipBean();		
		bean.initialize(getProcessInstanceBean());

		return "processActivitiesSkip";
	}


	public ProcessActivitiesSkipBean getActivitiesSkipBean () {
		// The skip bean is created lazily and reused for later calls.
		if ( activitiesSkipBean == null ) {
			activitiesSkipBean = new ProcessActivitiesSkipBean();
		}
		return activitiesSkipBean;
	}

	public boolean getRenderCompensate () {
		// Each render flag asks the current process instance whether the action with that numeric
		// code is available.
		return  getProcessInstanceBean().isActionAvailable( 2020 );
	}

	public boolean getRenderTerminate () {
		return  getProcessInstanceBean().isActionAvailable( 2000 );
	}

	public boolean getRenderDelete () {
		return  getProcessInstanceBean().isActionAvailable( 2007 );
	}

	public boolean getRenderSuspend () {
		return  getProcessInstanceBean().isActionAvailable( 2021 );
	}

	public boolean getRenderResume () {
		return  getProcessInstanceBean().isActionAvailable( 2022 );
	}

	public boolean getRenderRestart () {
		return  getProcessInstanceBean().isActionAvailable( 2024 );
	}
	
    
    public boolean getRenderClaimProcessOwnership() {
        return getProcessInstanceBean().isActionAvailable( 2028 );
    }

}
