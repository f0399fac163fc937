package com.ibm.bpc.explorer;

import com.ibm.bpc.clientcore.GenericBPCQuery;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.jsf.component.ListComponent;
import com.ibm.bpe.util.JavaUtilities;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class contains the application wide configuration
 *
 */
public class ApplicationConfiguration {

	public final static String COPYRIGHT = 
		"\n\n(C) Copyright Example Vendor 2006, 2009.\n\n"; //$NON-NLS-1$
	
	public ApplicationConfiguration()
    {
        // Reads the init parameters before publishing the instance, so getInstance never hands out
        // an object whose remote, observer and maxListEntries values are unread.
        checkConfiguredValues();
        // The constructor always replaces the shared instance, so each newly built configuration
        // becomes the one getInstance returns.
        instance = this;
    }
    
    public static ApplicationConfiguration getInstance()
    {
    	// The monitor is the Boolean object held by isConfiguredRemotely at call time;
    	// checkConfiguredValues reassigns that field, so later callers can lock a different object
    	// than earlier ones.
    	synchronized(isConfiguredRemotely)
    	{
	        if(instance==null)
	        	instance=new ApplicationConfiguration();
	           
	        return instance;
    	}
    }
         
    /*
     * JNDI names of the local and remote EJBs.
     * Depending on the remote init parameter of the web deployment descriptor
     * the used JNDI name will be switched, please use the getters for this configuration
     * 
	*/
	private static String localHTMJNDIName = "java:comp/env/ejb/LocalHumanTaskManagerEJB"; //$NON-NLS-1$
	private static String remoteHTMJNDIName = "java:comp/env/ejb/HumanTaskManagerEJB"; //$NON-NLS-1$
	private static String localBFMJNDIName = "java:comp/env/ejb/LocalBusinessProcessHome"; //$NON-NLS-1$
	private static String remoteBFMJNDIName = "java:comp/env/ejb/BusinessProcessHome"; //$NON-NLS-1$

    private static Boolean isObserverConfigured = Boolean.FALSE;
    
	// configuration of process explorer remotely or collocated 
	private static Boolean isConfiguredRemotely = Boolean.FALSE; 
	private static String REMOTECONFIGPARAMNAME = "remote";  //$NON-NLS-1$
    private static String OBSERVERCONFIGPARAMNAME = "observer";  //$NON-NLS-1$

	// version and buildlevel of process explorer
	private static String version = null;
	private static String buildlevel = null;
	
    // version and buildlevel of client model
    private static String clientModelVersion = null;
    private static String clientModelBuildlevel = null;
    
    // version and buildlevel of JSF components 
    private static String JSFComponentsVersion = null;
    private static String JSFComponentsBuildlevel = null;
    
    // threshold for the elements of displayed lists 
    private String maxListEntries = ""; //$NON-NLS-1$
    private static String MAXLISTENTRIES_CONFIGPARAMNAME = "maxListEntries"; //$NON-NLS-1$

    // thresholds for the displayed lists
    private Integer processTemplateListsThreshold = null;
    private Integer processInstanceListsThreshold = null;
    private Integer activityInstanceListsThreshold = null;
    private Integer taskTemplateListsThreshold = null;
    private Integer taskInstanceListsThreshold = null;
    private Integer escalationListsThreshold = null;
    private Integer eventActivityListsThreshold = null;



    @SuppressWarnings("nls")
	private static final String PROCESSTEMPLATELISTQUERY = "#{ProcessTemplateQuery}";
    @SuppressWarnings("nls")
    private static final String PROCESSINSTANCELISTQUERY = "#{ProcessInstanceQuery}";
    @SuppressWarnings("nls")
    private static final String TASKTEMPLATELISTQUERY = "#{TaskTemplateQuery}";
    @SuppressWarnings("nls")
	private static final String TASKINSTANCELISTQUERY = "#{TaskInstanceQuery}";
    @SuppressWarnings("nls")
    private static final String EVENTACTIVITYLISTQUERY = "#{EventActivityQuery}";

    
    // The BFM and HTM integrated Rest APIs
    @SuppressWarnings("nls")
    private static final String BFMRESTAPIURL = "bfmRESTAPIURL";
    @SuppressWarnings("nls")
    private static final String HTMRESTAPIURL = "htmRESTAPIURL";

    // Matches the scheme, host and optional port at the start of a REST API URL
    @SuppressWarnings("nls")
    private static final Pattern HOST_AND_PORT_PATTERN = Pattern.compile("https?://[^:/]+(:\\d+)?");
    private String bfmRestApi = null;
    private String htmRestApi = null;;

    private String bfmRestApiUrl = null;;
    private String htmRestApiUrl = null;;
    
    private boolean lookupPerformed = false; 
    
    // returns the version of the process explorer bundle file, null if file not available
    public String getVersion()
    {
        // The manifest lookup is cached in a static field; a null result or IOException leaves it
        // null, so it is tried again on the next call.
        if (version == null) {
            try {
                version = JavaUtilities.getSpecificationVersionFromManifest(ApplicationConfiguration.class);
            }
            catch (IOException e) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: "+e.getMessage()); //$NON-NLS-1$
                }
            }
        }
		return version;
    }

    // returns the buildlevel of the process explorer bundle file, null if file not available
    public String getBuildlevel()
    {
        if (buildlevel == null) {
            try {
                buildlevel = JavaUtilities.getImplementationVersionFromManifest(ApplicationConfiguration.class);
            }
            catch (IOException e) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: "+e.getMessage()); //$NON-NLS-1$
                }
            }
        }
		return buildlevel;
    }
    
    // JSF Components
    
    // returns the version of the JSF Component bundle file, null if file not available
    public String getJSFComponentsVersion()
    {
        if (JSFComponentsVersion == null) {
            try {
            	JSFComponentsVersion = JavaUtilities.getSpecificationVersionFromManifest(ListComponent.class);
            }
            catch (IOException e) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: "+e.getMessage()); //$NON-NLS-1$
                }
            }
        }
		return JSFComponentsVersion;
    }

    // returns the buildlevel of the JSF Components bundle, null if file not available
    public String getJSFComponentsBuildlevel()
    {
        if (JSFComponentsBuildlevel == null) {
            try {
            	JSFComponentsBuildlevel = JavaUtilities.getImplementationVersionFromManifest(ListComponent.class);
            }
            catch (IOException e) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: "+e.getMessage()); //$NON-NLS-1$
                }
            }
        }
		return JSFComponentsBuildlevel;
    }
    
    // Client Model 
    
    // returns the version of the client model bundle file, null if file not available
    public String getClientModelVersion()
    {
        if (clientModelVersion == null) {
            try {
                clientModelVersion = JavaUtilities.getSpecificationVersionFromManifest(BPCClientTrace.class);
            }
            catch (IOException e) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: "+e.getMessage()); //$NON-NLS-1$
                }
            }
        }
		return clientModelVersion;
    }

    // returns the buildlevel of the client model bundle file, null if file not available
    public String getClientModelBuildlevel()
    {
        if (clientModelBuildlevel == null) {
            try {
            	clientModelBuildlevel = JavaUtilities.getImplementationVersionFromManifest(BPCClientTrace.class);
            }
            catch (IOException e) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: "+e.getMessage()); //$NON-NLS-1$
                }
            }
        }
		return clientModelBuildlevel;
    }
    
    public String getHTMJNDIName()
    {
    	if(isConfiguredRemotely)
    		return remoteHTMJNDIName;
    	else
    		return localHTMJNDIName;
    }
    
    public String getBFMJNDIName()
    {
    	if(isConfiguredRemotely)
    		return remoteBFMJNDIName;
    	else
    		return localBFMJNDIName;
    }
    
    public String getRemoteConfiguration()
    {
    	return isConfiguredRemotely.toString();
    }
    
    public Integer getActivityInstanceListsThreshold() {
	   // Consults the query beans only while the value is null and they have not been checked yet.
	   if (activityInstanceListsThreshold == null && !checkedOldThresholds) {
		  checkOldThresholds();
	   }
	   return activityInstanceListsThreshold;
	}

	public void setActivityInstanceListsThreshold(Integer activityInstanceListsThreshold) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(activityInstanceListsThreshold);
		}
		this.activityInstanceListsThreshold = activityInstanceListsThreshold;
	}

	public Integer getEscalationListsThreshold() {
	   if (escalationListsThreshold == null && !checkedOldThresholds) {
		  checkOldThresholds();
	   }
	   return escalationListsThreshold;
	}

	public void setEscalationListsThreshold(Integer escalationListsThreshold) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(escalationListsThreshold);
		}
		this.escalationListsThreshold = escalationListsThreshold;
	}

	public Integer getProcessInstanceListsThreshold() {
	   if (processInstanceListsThreshold == null && !checkedOldThresholds) {
		  checkOldThresholds();
	   }
	   return processInstanceListsThreshold;
	}

	public void setProcessInstanceListsThreshold(Integer processInstanceListsThreshold) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(processInstanceListsThreshold);
		}
		this.processInstanceListsThreshold = processInstanceListsThreshold;
	}

	public Integer getProcessTemplateListsThreshold() {
	   if (BPCClientTrace.isTracing) {
		  BPCClientTrace.entry("processTemplateListsThreshold is:" + processTemplateListsThreshold + " and checkedOldThresholds is: " + checkedOldThresholds);
	   }
	   if (processTemplateListsThreshold == null && !checkedOldThresholds) {
		  checkOldThresholds();
	   }
       
       if (BPCClientTrace.isTracing) {
           BPCClientTrace.exit(processTemplateListsThreshold);
       }
	   return processTemplateListsThreshold;
	}

	public void setProcessTemplateListsThreshold(Integer processTemplateListsThreshold) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(processTemplateListsThreshold);
		}
		this.processTemplateListsThreshold = processTemplateListsThreshold;
	}

	public Integer getTaskInstanceListsThreshold() {
	   if (taskInstanceListsThreshold == null && !checkedOldThresholds) {
		  checkOldThresholds();
	   }
	   return taskInstanceListsThreshold;
	}

	public void setTaskInstanceListsThreshold(Integer taskInstanceListsThreshold) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(taskInstanceListsThreshold);
		}
		this.taskInstanceListsThreshold = taskInstanceListsThreshold;
	}

	public Integer getTaskTemplateListsThreshold() {
	   if (taskTemplateListsThreshold == null && !checkedOldThresholds) {
		  checkOldThresholds();
	   }
	   return taskTemplateListsThreshold;
	}

	public void setTaskTemplateListsThreshold(Integer taskTemplateListsThreshold) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(taskTemplateListsThreshold);
		}
		this.taskTemplateListsThreshold = taskTemplateListsThreshold;
	}

	public Integer getEventActivityListsThreshold() {
	   if (eventActivityListsThreshold == null && !checkedOldThresholds) {
		  checkOldThresholds();
	   }
	   return eventActivityListsThreshold;
	}

	public void setEventActivityListsThreshold(Integer eventActivityListsThreshold) {
		this.eventActivityListsThreshold = eventActivityListsThreshold;
	}

    private void checkConfiguredValues()
    {
    	synchronized(isConfiguredRemotely)
    	{
	        // get the parameter setting from the web deployment descriptor
			isConfiguredRemotely = Boolean.valueOf(FacesContext.getCurrentInstance().getExternalContext().getInitParameter(REMOTECONFIGPARAMNAME));    	
    	}
		
		if(BPCClientTrace.isTracing)
        {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Application running in mode remote=" + isConfiguredRemotely); //$NON-NLS-1$
        }

		// Locks the String currently in maxListEntries, which is replaced just below, so the lock
		// does not guard against a second caller that already sees the new value.
		synchronized(maxListEntries)
		{
	        // get value for max list entries if was set in the web deployment descriptor
			String s = FacesContext.getCurrentInstance().getExternalContext().getInitParameter(MAXLISTENTRIES_CONFIGPARAMNAME);    
			// A missing parameter keeps the empty default, which getMaxListEntries then turns into
			// null.
			if (s != null)
				maxListEntries = s;
	
			if(BPCClientTrace.isTracing)
	        {
	            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "maxListEntries=" + maxListEntries); //$NON-NLS-1$
	        }
		}
		
		synchronized (isObserverConfigured) {
			// get the information whether the observer has been set up. 
			String s = FacesContext.getCurrentInstance().getExternalContext().getInitParameter(
				OBSERVERCONFIGPARAMNAME);
			// Unlike the remote flag, a missing observer parameter leaves the previous value
			// instead of resetting it to false.
			if (s != null) {
				isObserverConfigured = Boolean.valueOf(s);
			}
			if(BPCClientTrace.isTracing)
	        {
	            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Observer is configured = " + isObserverConfigured);  //$NON-NLS-1$
	        }
        }
    	
    }
    
    /**
     * Fills only thresholds still null from the "threshold" of the query beans; one already set
     * through a setter is left as it is.
     */
    private void checkOldThresholds() {
       
       if (BPCClientTrace.isTracing) {
          BPCClientTrace.entry();
       }
       if (!checkedOldThresholds) {
          FacesContext context = FacesContext.getCurrentInstance();
          Application application = context.getApplication();
          // Returns before checkedOldThresholds is set, so the lookup is retried on the next
          // getter call once an Application exists.
          if (application == null) {
             return;
          }
          ValueBinding vb = application.createValueBinding(PROCESSTEMPLATELISTQUERY);
          if (vb != null) {
             if (processTemplateListsThreshold == null) {
                Integer templateListsThreshold = getQueryThresholdFromVB(context, vb);
                setProcessTemplateListsThreshold(templateListsThreshold);
             }
          }
          vb = application.createValueBinding(PROCESSINSTANCELISTQUERY);
          if (vb != null) {
             if (processInstanceListsThreshold == null) {
                Integer instanceListsThreshold = getQueryThresholdFromVB(context, vb);
                setProcessInstanceListsThreshold(instanceListsThreshold);
             }
          }
          vb = application.createValueBinding(TASKTEMPLATELISTQUERY);
          if (vb != null) {
             if (taskTemplateListsThreshold == null) { 
                Integer templateListsThreshold = getQueryThresholdFromVB(context, vb);
                setTaskTemplateListsThreshold(templateListsThreshold);
             }
          }
          vb = application.createValueBinding(TASKINSTANCELISTQUERY);
          if (vb != null) {
             if (taskInstanceListsThreshold == null) {
                Integer instanceListsThreshold = getQueryThresholdFromVB(context, vb);
                setTaskInstanceListsThreshold(instanceListsThreshold);
             }
          }
          vb = application.createValueBinding(EVENTACTIVITYLISTQUERY);
          if (vb != null) {
              if (eventActivityListsThreshold == null) {
                 Integer auditListsThreshold = getQueryThresholdFromVB(context, vb);
                 setEventActivityListsThreshold(auditListsThreshold);
              }
           }
       }
       // Set even when a bean gave no threshold, so each null threshold is looked up at most once;
       // escalation and activity instance thresholds have no bean and stay null.
       checkedOldThresholds = true;
       if (BPCClientTrace.isTracing) {
          BPCClientTrace.exit();
       }
    }

    /**
     * Returns null when the bound bean is missing or is not a GenericBPCQuery, so the caller falls
     * back to maxListEntries.
     */
    private Integer getQueryThresholdFromVB(FacesContext context, ValueBinding vb) {
       GenericBPCQuery query = null;
       try {
          query = (GenericBPCQuery) vb.getValue(context);
       } catch (java.lang.ClassCastException e)  {
          if (BPCClientTrace.isTracing) {
             BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Couldn't cast query to GenericBPCQuery"); 
             BPCClientTrace.exit(null);
          }
          return null;
       }
       if (query == null) {
          if (BPCClientTrace.isTracing) {
             BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "GenericBPCQuery is null -> threshold too"); 
             BPCClientTrace.exit(null);
          }
          return null;
       }
       if (BPCClientTrace.isTracing) {
          BPCClientTrace.exit(query.getThreshold());
       }
       return query.getThreshold();       
    }

	/**
	 * Get the BFM REST API URL as configured in the JNDI environment
	 * 
	 * @return the BFM REST API URL
	 * 
	 */
	public String getBfmRestApiUrl() {
		if (!lookupPerformed) {
			lookupRestApiUrls();
		}
		return bfmRestApiUrl;
	}

	/**
	 * Get the HTM REST API URL as configured in the JNDI environment
	 * 
	 * @return the HTM REST API URL
	 * 
	 */
	public String getHtmRestApiUrl() {
		if (!lookupPerformed) {
			lookupRestApiUrls();
		}
		return htmRestApiUrl;
	}

	/**
	 * Get the path used by the client to call the BFM REST API
	 * 
	 * @return the BFM REST API path
	 * 
	 */
	public String getBfmRestApi() {
		if (!lookupPerformed) {
			lookupRestApiUrls();
		}
		return bfmRestApi;
	}

	/**
	 * Get the path used by the client to call the HTM REST API
	 * 
	 * @return the HTM REST API path
	 * 
	 */
	public String getHtmRestApi() {
		if (!lookupPerformed) {
			lookupRestApiUrls();
		}
		return htmRestApi;
	}
	
	/**
	 * Looks up the REST API URL's and sets up the values 
	 * of the bfmRestApi and the htmRestApi variables
	 */
	private synchronized void lookupRestApiUrls() {
		// Set first so that a NamingException or a later failure is not retried on each getter
		// call; the values then stay null.
		lookupPerformed = true; 	 
		InitialContext context = null;
		String contextPath = FacesUtils.getRequestContextPath();
		try {
			context = new InitialContext();
			
			// Lookup the BFM REST API URL
			bfmRestApiUrl = (String) context.lookup("java:comp/env/"
					+ BFMRESTAPIURL);
			// If this contains its own host and port remove that.
			// In the remote case prefix with the context path of the explorer and the proxy servlet path
			Matcher matcher = HOST_AND_PORT_PATTERN.matcher(bfmRestApiUrl);
			// If there is at least one match
			if (matcher.find()) {
				// Should we proxy the call?
				if (isConfiguredRemotely) {
					// Then set the local REST API path to the proxy
					// servlet,
					// the proxy servlet path and the original host/port
					// is removed from the
					// rest api URL 
					bfmRestApi = contextPath + "/proxy" + bfmRestApiUrl.substring(matcher.end());

				} else {
					// If the service is not accessed remotely the REST
					// call is directly made
					// and the host and port are removed from the URL

					bfmRestApi = bfmRestApiUrl.substring(matcher.end());
				}
			} else {
				// No host and port found in the URL, use the URL as it is
				bfmRestApi = bfmRestApiUrl;
			}
			

			// Lookup the HTM REST API URL
			htmRestApiUrl = (String) context.lookup("java:comp/env/"
					+ HTMRESTAPIURL);

			// If this contains its own host and port remove that.
			// In the remote case prefix with the context path of the explorer and the proxy servlet path
			matcher = HOST_AND_PORT_PATTERN.matcher(htmRestApiUrl);
			// Same rewriting as for BFM: the path after host and port, prefixed with the proxy
			// path when running remotely.
			if (matcher.find()) {
				if (isConfiguredRemotely) {
					htmRestApi = contextPath + "/proxy"
							+ htmRestApiUrl.substring(matcher.end());

				} else {
					// If the client is collocated, the host and port are removed from the URL
					htmRestApi = htmRestApiUrl.substring(matcher.end());
				}
			} else {
				// No host and port found use as it is
				htmRestApi = htmRestApiUrl;
			}

			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"bfmRestAPI URL --> \"" + bfmRestApiUrl + "\""); 
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"bfmRestAPI local path  --> \"" + bfmRestApi + "\"");
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"htmRESTAPIURL --> \"" + htmRestApiUrl + "\"");
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"htmRestAPI local path  --> \"" + htmRestApi + "\""); 
			}
		} catch (NamingException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Could not lookup rest api"); 
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
		}
	}
	
	// ------ Singleton pattern -----------
    // Set in the constructor
    private static ApplicationConfiguration instance = null;
    private boolean checkedOldThresholds = false;
   

    /**
     * Unknown or null query types match no branch and get maxListEntries.
     */
    public Integer getQueryThreshold(String queryType) {
    
       if (BPCClientTrace.isTracing) {
          BPCClientTrace.entry(queryType); 
       }
       Integer threshold = null;
    
    // Take the threshold configured for the query type,
    // if none is configured fall back to maxListEntries
       if (BFMQueryConstants.ACTIVITYINSTANCEQUERYTYPE.equals(queryType)) {
          threshold = getActivityInstanceListsThreshold();
       }
       if (BFMQueryConstants.PROCESSTEMPLATEQUERYTYPE.equals(queryType)) {
          threshold = getProcessTemplateListsThreshold();
       }
       if (BFMQueryConstants.PROCESSINSTANCEQUERYTYPE.equals(queryType)) {
          threshold = getProcessInstanceListsThreshold();
       }
       if (BFMQueryConstants.EVENTACTIVITYQUERYTYPE.equals(queryType)) {
          threshold = getEventActivityListsThreshold();
       }
       if (HTMQueryConstants.ESCALATIONSQUERYTYPE.equals(queryType)) {
          threshold = getEscalationListsThreshold();
       }
       if (HTMQueryConstants.TASKINSTANCEQUERYTYPE.equals(queryType)) {
          threshold = getTaskInstanceListsThreshold();
       }
       if (HTMQueryConstants.TASKTEMPLATEQUERYTYPE.equals(queryType)) {
          threshold = getTaskTemplateListsThreshold();
       }
        
        Integer maxEntries = getMaxListEntries();

       // Either value may be null, so the result can be null when neither is configured.
       if (threshold == null)
       {
           threshold = maxEntries;
          if (BPCClientTrace.isTracing) {
             BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No threshold, using maxListEntries!"); 
          }
       }        
       else if (maxEntries != null)
       {
           // trace if the threshold exceeds the maxListEntries
           if (threshold.compareTo(getMaxListEntries()) > 0)
           {
              if (BPCClientTrace.isTracing) {
                 BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Threshold " + threshold + " is greater than maxListEntries " + maxEntries);
              }        
           }        
           // the threshold is not adjusted
       }
       
       if (BPCClientTrace.isTracing) {
          BPCClientTrace.exit(threshold);
       }
       return threshold;
    }

    /**
     * Returns the observer availability.
     * @return Boolean
     */
    public Boolean getObserverConfigured() {
       
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Observer configured: " + isObserverConfigured.toString()); //$NON-NLS-1$
         }
        return isObserverConfigured;
     }
    
    /**
     * Returns whether view management is extended (init parameter "manageViewsExt"): all columns
     * and also views whose definition cannot be read.
     */
    public boolean getManageViewsExt() {
        return Boolean.valueOf(FacesContext.getCurrentInstance().getExternalContext().getInitParameter("manageViewsExt"));
    }

    /**
     * Returns the maximum number of list entries.
     * @return Integer
     */
    public Integer getMaxListEntries()
    {
        Integer maxEntries = null;
        // maxListEntries is a string that may have been set
        // in the web deployment descriptor and need not be a number
        try
        {
            // Integer.valueOf rejects the empty default and non-numeric text, both giving null
            // here.
            maxEntries = Integer.valueOf(maxListEntries);
        }
        catch (NumberFormatException e) 
        {
            if(BPCClientTrace.isTracing)
            {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Invalid maxListEntries: " + maxListEntries); //$NON-NLS-1$
            }
        }
        return maxEntries; 
    }
    
}
