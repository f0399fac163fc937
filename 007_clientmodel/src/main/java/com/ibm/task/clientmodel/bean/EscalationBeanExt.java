package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.LocalisedStringConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.Escalation;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.util.LocalisedDescription;
import com.ibm.task.clientmodel.util.LocalisedDisplayName;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EscalationBeanExt extends EscalationBean {

    /* Constants for use in query-tool etc. */
    public static final String TABLE_NAME = "ESCALATION";
    public static final String TABLE_NAME_TEMPL = "ESC_TEMPL";
    public static final String TABLE_NAME_DESC = "ESCALATION_DESC";
    public static final String TABLE_NAME_TEMPL_DESC = "ESC_TEMPL_DESC";
    public static final String ID_COLUMN_NAME = "ESIID";
    /**
     * Maps bean property names to qualified column names, for example "activationTime" to
     * "ESCALATION.ACTIVATION_TIME".
     */
    public static Map propertyNameToDBMap = new HashMap();

    static {
    	propertyNameToDBMap.put("firstEscalationID",
                TABLE_NAME + "." + "FIRST_ESIID");
    	propertyNameToDBMap.put("activationTime",
                TABLE_NAME + "." + "ACTIVATION_TIME");
    }

    /**
     * Maps qualified ESCALATION columns to bean property names, the reverse of
     * propertyNameToDBMap.
     */
    public static Map getDBToPropertyNameMap() {
        return QueryUtils.getDBToPropertyNameMap(propertyNameToDBMap);
    }

    /**
     * Looks up the converter in EscalationBean first and only falls back to this class's own
     * converters when the parent has none, so a parent entry for the same name always wins.
     */
    public static SimpleConverter getConverter(String name) {
	    SimpleConverter result = EscalationBean.getConverter(name);
	    
	    if (result == null) {
	        result = (SimpleConverter) converters.get(name);
	    }
        
        return result;
    }
    
    /**
     * Parent labels take precedence; the local labels map is consulted only when EscalationBean
     * returns null for the name.
     */
    public static String getLabel(String name) {
	    String result = EscalationBean.getLabel(name);
	    
	    if (result == null) {
	        result = (String) labels.get(name);
	    }
        
        return result;
    }

    /**
     * The label returned by getLabel is passed to LocaleUtils as the key to localise, so a name
     * without a label yields whatever LocaleUtils returns for a null key.
     */
    public static String getLabel(String name, Locale locale) {
        return LocaleUtils.getLocalizedString(getLabel(name), locale);
    }
    
    /**
     * A property counts as valid exactly when some label exists for it, either in EscalationBean
     * or in the local labels map.
     */
    public static boolean isValid(String name) {
        String label = getLabel(name);
        return (label != null);
    }

    /**
     * Returns null for a name without a label, so callers must check the result before using it as
     * a column.
     */
    public static ColumnInfo getColumnInfo(String name, String action) {
        if (isValid(name)) {
            return new ColumnInfo(name, getLabel(name), getConverter(name), action);
        } else {
            return null;
        }
    }
    
    
    private static final long serialVersionUID = 1L;


    /* Constants for use in query-tool etc. */	
	public static final String TASK_NAME_PROPERTY    =  "taskName";
	public static final String TASK_DISPLAYNAME_PROPERTY    = "taskDisplayName";
	public static final String DISPLAYNAME_PROPERTY = "displayName";

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";		
	
    /**
     * These maps are filled by the static block below, which runs after the one above in textual
     * order; the lookup methods only read them at call time, so the order does not matter to them.
     */
    private static Map converters = new HashMap();
    private static Map labels = new HashMap();

    /* labels and converters for the additional task related properties */
    static {
    	labels.put(TASK_NAME_PROPERTY, TABLE_NAME + "." + "TASK_NAME");
    	// Both task properties map to the same TASK_NAME column label; only the display name gets
    	// a converter for localised strings.
    	labels.put(TASK_DISPLAYNAME_PROPERTY, TABLE_NAME + "." + "TASK_NAME");
    	converters.put(TASK_DISPLAYNAME_PROPERTY, new LocalisedStringConverter());
    }

    private Locale initialLocale = null;

	public EscalationBeanExt(QueryResultSet resultSet, HTMConnection connection) {
		this(resultSet, connection, Locale.getDefault());
	}
	public EscalationBeanExt(QueryResultSet resultSet, HTMConnection connection, Locale locale) {
		super(resultSet, connection);
		// Keeps its own reference to the connection because getOriginal and the inner display name
		// classes read this field, not the superclass.
		this.connection = connection;
		this.initialLocale = locale;
	}
		
    public EscalationBeanExt(Escalation escalation, HTMConnection connection) {
        this(escalation, connection, Locale.getDefault());  
    }
    
    public EscalationBeanExt(Escalation escalation, HTMConnection connection, Locale locale) {
    	super(escalation, connection);
    	// Storing the given escalation means getOriginal returns it without a call to the
    	// HumanTaskManagerService.
    	this.escalation = escalation;
    	this.connection = connection;
    	this.initialLocale = locale;
    }

	
	/**
	 * The original escalation, loaded lazily if not given.
	 */
	private Escalation escalation = null;
	
	
    /**
     * Connection to the HumanTaskManager.    
     */
    private HTMConnection connection;

    /**
     * Get the HTMConnection.
     * 
     * @return The HTMConnection.
     */
    public HTMConnection getConnection() {
        return connection;
    }

    
    /**
     * Gets the original Escalation.
     * 
     * @return The original escalation.
     */
    private Escalation getOriginal() {
    	if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
        if (escalation != null) {
            return escalation;
        }
        try {
            if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Retrieving original for " + getID()); }
            HumanTaskManagerService htm = connection.getHumanTaskManagerService();
            escalation = htm.getEscalation(getID());
        } catch (Exception e) {
            throw new RuntimeException("Could not load original data from ESIID " + getID(), e);
        }
    	if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
        return escalation;
    }

	/**
	 * Escalation display name.
	 */
    private LocalisedDisplayName localisedDisplayName;

	/**
	 * Escalation description.
	 */
    private LocalisedDescription localisedDescription;
	
	/**
	 * Task display name.
	 */
    private LocalisedTaskDisplayName localisedTaskDisplayName;
	
	/*************
	 * Task display name
	 ***/
	public LocalisedString getTaskDisplayName() {
		// Created lazily with a null value, so the name is resolved through the task instance on
		// demand, using the locale given at construction.
		if (localisedTaskDisplayName == null) {
			localisedTaskDisplayName = new LocalisedTaskDisplayName(null, initialLocale);
		}
		return localisedTaskDisplayName;
	}
	
	/**
	 * Retrieves the display name of the task. The locale defines in which language the displayname is retrieved
	 * 
	 * @param locale
	 * @return The display name for the given locale.
	 */
	public String getTaskDisplayName (Locale locale) {
		// Delegates to the LocalisedString, which may trigger loading the task instance.
		return getTaskDisplayName().getString(locale);
	}

	/**
	 * LocalisedDisplayName realization, which has a reference to the original
	 * TaskInstance operating language specific.
	 * 
	 */
	private class LocalisedTaskDisplayName extends LocalisedDisplayName {
		
		public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006.\n\n";

	    private TaskInstanceBean taskInstanceBean = null;
	    
	    
		/**
		 * Constructor
		 * 
		 * @param displayName
		 * @param locale
		 */
		public LocalisedTaskDisplayName(String displayName, Locale locale) {
			super(displayName, locale);
		}

	    /**
	     * Get the TaskInstanceBean.
	     * 
	     * @return the TaskInstanceBean
	     */
	    private TaskInstanceBean getTaskInstanceBean() {
	        if (taskInstanceBean == null) {
	            try {
	                OID tkiid = getTaskInstanceID();
	    			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Retrieving instance bean for " + tkiid); }
	                taskInstanceBean = new TaskInstanceBean((Task) getConnection().retrieve(tkiid), getConnection());
	            } catch (Exception e) {
	    			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e); }
	            }
	        }
			return taskInstanceBean;
	        
	    }    
	    
		/* (non-Javadoc)
		 * @see com.ibm.task.clientmodel.util.LocalisedDisplayName#getDisplayName(java.util.Locale)
		 */
		@Override
		protected String getDisplayName(Locale locale) {
			String displayName = null;
			TaskInstanceBean taskInstanceBean = getTaskInstanceBean();			
			if (taskInstanceBean != null) {
				displayName = taskInstanceBean.getDisplayName(locale);
			}
			return displayName;
		}

		/* (non-Javadoc)
		 * @see com.ibm.task.clientmodel.util.LocalisedDisplayName#getName()
		 */
		@Override
		protected String getName() {
			String name = null;
			TaskInstanceBean taskInstanceBean = getTaskInstanceBean();			
			if (taskInstanceBean != null) {
				name = taskInstanceBean.getName();
			}
			return name;

		}

		/* (non-Javadoc)
		 * @see com.ibm.task.clientmodel.util.LocalisedDisplayName#getLocalesOfDisplayNames()
		 */
		@Override
		protected List getLocalesOfDisplayNames() {
			List localesOfDisplayNames = null;
			TaskInstanceBean taskInstanceBean = getTaskInstanceBean();			
			if (taskInstanceBean != null) {
				localesOfDisplayNames = taskInstanceBean.getLocalesOfDisplayNames();
			}
			return localesOfDisplayNames;
		}
	}
	
	/**
	 * LocalisedDisplayName implementation
	 * 
	 */
	private class LocalisedEscalationDisplayName extends LocalisedDisplayName {

		public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006.\n\n";

	    /**
	     * 
	     * @param displayName
	     * @param locale
	     */
	    public LocalisedEscalationDisplayName(String displayName, Locale locale) {
			super(displayName, locale);
		}

		/**
		 * Retrieve the localised display name from the Escalation
		 * 
		 * @param locale
		 * @return The display name for the given locale.
		 */
		@Override
		protected String getDisplayName(Locale locale) {
			return getOriginal().getDisplayName(locale);
		}

		/**
		 * Retrieve the name from the Escalation
		 * 
		 * @return The name
		 */
		@Override
		protected String getName() {
	        return getOriginal().getName();
		}

		/**
		 * Retrieves the locales of the supported display names
		 * 
		 * @return The list of locales, may be used in getDisplayName(Locale)
		 */
		@Override
		protected List getLocalesOfDisplayNames() {
	        return getOriginal().getLocalesOfDisplayNames();
		}
	}

	/**
	 * LocalisedDescription implementation
	 * 
	 */
	private class LocalisedEscalationDescription extends LocalisedDescription {

		public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006.\n\n";

	    /**
	     * Constructor.
	     * 
	     * @param description If null, then it is retrieved from the escalation
	     * @param locale
	     */
	    public LocalisedEscalationDescription(String description, Locale locale) {
			super(description, locale);
		}

		/**
		 * Retrieves the description from the escalation
		 * 
		 * @param locale
		 * @return The description
		 */
		@Override
		protected String getDescription(Locale locale) {
			return getOriginal().getDescription(locale);
		}

		/**
		 * Retrieves the locales of the supported descriptions
		 * 
		 * @return The list of locales, may be used in getDescription(Locale)
		 */
		@Override
		protected List getLocalesOfDescriptions() {
	        return getOriginal().getLocalesOfDescriptions();
		}
	}

	/**
	 * Sets escalation description in the given locale
	 * 
	 * @param value
	 * @param locale
	 */
	public void setLocalisedDescription(String value, Locale locale) {
		// Replaces any earlier description object; the value given here is passed to
		// LocalisedDescription together with its locale.
		this.localisedDescription = new LocalisedEscalationDescription(value, locale);
	}

	/**
	 * Sets escalation display name in the given locale
	 * 
	 * @param value
	 * @param locale
	 */
	public void setLocalisedDisplayName(String value, Locale locale) {
		this.localisedDisplayName = new LocalisedEscalationDisplayName(value, locale);
	}

	/**
	 * Sets task name in the given locale
	 * 
	 * @param value
	 * @param locale
	 */
	public void setLocalisedTaskDisplayName(String value, Locale locale) {
		this.localisedTaskDisplayName = new LocalisedTaskDisplayName(value, locale);
	}

    /**
     * Get the description. If not set, it is retrieved from the outcoming escalation 
     * 
     * @return the description
     */
    public LocalisedString getDescription() {
    	// The lazy default uses Locale.getDefault rather than the locale given at construction,
    	// unlike getTaskDisplayName.
    	if (localisedDescription == null) {
    		localisedDescription = new LocalisedEscalationDescription(null, Locale.getDefault()); 
    	}
		return localisedDescription;
    }
	
	/**
	 * Gets the display name of the escalation.
	 * 
	 * @return displayName
	 * 			The display name of the escalation.
	 */
	public LocalisedString getDisplayName() {
		// Like getDescription, the lazy default uses the JVM default locale, not initialLocale.
		if (localisedDisplayName == null) {
			localisedDisplayName = new LocalisedEscalationDisplayName(null, Locale.getDefault());
		}
		return localisedDisplayName;
	}
	
	
	
}
