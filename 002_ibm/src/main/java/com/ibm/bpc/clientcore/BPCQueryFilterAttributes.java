package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.exception.InvalidAttributeForQueryException;
import com.ibm.bpc.clientcore.exception.InvalidAttributeTypeForQueryException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class defines mandatory and optional attributes used as filter criteria for a 
 * "query*" API of a manager of Business Process Choreographer.
 * 
 */
public abstract class BPCQueryFilterAttributes {

/**
 * Copyright statement.
 */
public static final String COPYRIGHT =
        "\n\n(C) Copyright Northwind Software 2007.\n\n"; //$NON-NLS-1$


    /**
     * The query type.
     */
    private String type = null;

    /**
     * Map required for mandatory and optional query attributes.<br>
     * The Map is initialised by the subclasses by calling {@link #addValidAttribute} (or during object construction). 
     * The Map has key=String
     * i.e. the name of the attribute, and value=Object i.e. a default value for the attribute .
     * The default value is needed to check the type of an attribute value during assignment.
     */
    private Map validAttributes = new HashMap();
    
    /**
     * Map required for mandatory and optional query attributes.<br>
     * The Map is filled by {@link #setAttribute} and has key=String
     * i.e. the name of the attribute, and value=Object i.e. the value for the attribute.
     */
    private Map attributes = new HashMap();
    
    private BPCQueryAttributes queryAttributes = null;

    /**
     * Constructor of the query filter.
     * @param type the query type
     * @param validAttributes map of all valid attributes (keys) and their default values (values).
     */
    public BPCQueryFilterAttributes(String type, Map validAttributes) {
        this.type = type;
        // The map is kept by reference, not copied, so instances built with the same map share
        // their valid attribute definitions, and entries later added through addValidAttribute are
        // visible to all of them.
        this.validAttributes = validAttributes;
    }
    
    /**
	 * @return new instance of sub-class
	 */
	public abstract BPCQueryFilterAttributes getNewInstance(); 

    /**
     * Get a copy of this instance.
     * @return a copy of this instance.
     */
    public BPCQueryFilterAttributes getCopy()
    {
    	// The copy comes from the subclass factory, so it carries that subclass's type and valid
    	// attributes; only the current attribute values are copied, and the query attributes link
    	// is not carried over.
    	BPCQueryFilterAttributes filterCopy = getNewInstance();
		// The value map is copied deeply so that later changes to either filter, including changes
		// to String[] elements, do not affect the other.
		filterCopy.setAttributes(copyAttributeMap(getAttributes()));
		return filterCopy;
    }
    
    public BPCQueryAttributes getQueryAttributes() {
		return queryAttributes;
	}
    
    public void setQueryAttributes(BPCQueryAttributes queryAttributes) {
    	this.queryAttributes = queryAttributes;
    }

    /**
     * Get a string representation of the SQL <code>where</code> condition to be used by the classes that implenment
     * this abstract class.
     * @return the where condition
     */
    public String getWhereCondition() {
    	if (BPCClientTrace.isTracing){
    		BPCClientTrace.entry("Filter type "+type);
    	}
        StringBuffer where = getWhereFilterCondition();
    	if (BPCClientTrace.isTracing){
    		BPCClientTrace.exit("Filter type "+type+": where "+where);
    	}
        return where.toString();
    } 
    
    /**
     * Get a string representation of the SQL <code>where</code> condition of this query filter.
     * {@link #getWhereCondition()}
     * @return the where condition
     */
    protected abstract StringBuffer getWhereFilterCondition();
    
    /**
     * Get the query type.
     * @return the query type.
     */
    public String getType() {
        return type;
    }
    
    /**
     * Set a default value for an attribute.<br>
     * If the default value is not null, the attribute is added to the valid attributes.
     * @param filterType query type, used for tracing
     * @param validAttributes map the attribute is added to
     * @param name attribute name
     * @param defaultValue default value or null
     */
    public static void addValidAttribute(String filterType, Map validAttributes, String name, Object defaultValue) {
    	if (defaultValue != null) {
			// Only String and String[] defaults are registered, because setAttribute checks value
			// types by exact class against this default and copyAttributeValue can only copy these
			// two types.
			if (defaultValue instanceof String || defaultValue instanceof String[]) {
				validAttributes.put(name, defaultValue);
				if (BPCClientTrace.isTracing){
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"Filter type "+filterType+":" +
						" Attribute has been added name="+name+
						", defaultValue="+valueToString(defaultValue)+
						", valueType="+defaultValue.getClass());
				}
			}
			else{
				if (BPCClientTrace.isTracing){
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
						"Filter type "+filterType+":" +
						" Attribute is ignored!"+
						" Attribute type " +
						"'"+defaultValue.getClass().getName()+
						" for name '" + name + "'" +
						" is not valid."+
						" Expected types are "+String.class.getName()+" or "+String[].class.getName());
				}
			}
		}
		else{
			if (BPCClientTrace.isTracing){
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
					"Filter type "+filterType+":" +
					" Attribute is ignored!"+
					" Attribute default value for name " +
					"'" + name + "'" +
					" is null!");
			}
		}
    }

    /**
     * Get a map of all valid attributes defined for this query filter.
     * The keys of the map are the names of the attributes, values the default values.
     * @return the map
     */
    public Map getValidAttributes()
    {
    	return this.validAttributes;
    }
    
    /**
     * Get all valid attribute names.
     * @return the set of columns names
     */
    private Set getValidAttributeNames() {
        return this.validAttributes.keySet();
    }
    
    /**
     * Check if an attribute is one of the valid attributes.
     * Throw an InvalidAttributeForQueryException if the attribute name is invalid.
     * @param attrname name to check
     * @return true if name is valid
     * @throws InvalidAttributeForQueryException if an attribute name is not valid.
     */
    private boolean isValidAttributeName(String attrname) throws InvalidAttributeForQueryException {
    	boolean isValid = true;
		if( !getValidAttributeNames().contains(attrname)) {

			// The valid names are listed in the exception so the caller can see which names this
			// filter type accepts.
			String validAttrNameString = QueryUtils.convertToStringList((String[])getValidAttributeNames().toArray(new String[0])); 
        	if (BPCClientTrace.isTracing){
        		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
                    "Filter type "+type+
                    ": Attribute name '"+attrname+
                    "' is not valid."
                    +" Valid names are '"+validAttrNameString);
            }
			isValid = false;
			throw new InvalidAttributeForQueryException(new Object[] {attrname, this.getClass().getName(), validAttrNameString} );
        }
		return isValid;
    }
    
    /**
     * Get the default value object for an attribute and check the type of the new value against it.
     * If the new value is null this method returns null.
     * @param attrname attribute name whose default value shall be returned.
     * @param newValue value whose type is checked
     * @return default value object
     */
	private Object getDefaultAttributeValue(String attrname, Object newValue)
    throws InvalidAttributeForQueryException, InvalidAttributeTypeForQueryException {
    	Object defaultValue = null;

    	// The name check runs first and throws for an unknown name even when newValue is null, so
    	// setting null on an unknown name still fails; for a known name with null value, null is
    	// returned and no type check is done.
    	if(isValidAttributeName(attrname) && newValue != null) {
	    	// the attribute name is valid
	        defaultValue = this.validAttributes.get(attrname);
	        
			// Type match is exact class equality, not instanceof: a String default accepts only
			// String, a String[] default only String[]. A default of null here would throw
			// NullPointerException, which addValidAttribute prevents by never storing null
			// defaults.
			Class expectedValueClass = defaultValue.getClass();
    		Class valueClass = newValue.getClass();
	        if( !expectedValueClass.equals(valueClass)) {
        		// the attribute type is invalid
				if (BPCClientTrace.isTracing){
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
						"Filter type "+type+":" +
						" Attribute type " +
						"'"+valueClass.getName()+
						" for name '" + attrname + "'" +
						" is not valid."+
						" Expected type is "+
						"'"+expectedValueClass.getName());
				}
				throw new InvalidAttributeTypeForQueryException(new Object[] {valueClass,attrname,this.getClass().getName(),expectedValueClass} );
			}
        }

        return defaultValue;        
    }
    
    /**
     * Set the value of a filter attribute.
     * If the filter attribute name is not valid an InvalidAttributeForQueryException is reported.
     * If the filter attribute value type is not valid an InvalidAttributeTypeForQueryException is reported.
     * If the filter value is equal to the default value the attribute value is reset before returning from this method.
     *@param name attribute name
     * @param value to be set. Attribute values must be of type String or String[]
     */
    public void setAttribute(String name, Object value) {
		Object defaultValue = null;
		try {
	    	// validate attribute name and type
	    	defaultValue = getDefaultAttributeValue(name,value); 
			// A value equal to the default is not stored, so the filter only holds deviations from
			// defaults. For String[] values equals is identity, so an array with the same contents
			// as the default is still stored.
			if( value != null && !value.equals(defaultValue)) {
				attributes.put(name,value);
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
							"Filter type " + type + ":" +
							" Attribute 'name=" + name + ", value=" + valueToString(value) +"' added.");
				}
				
			}
			else{
				// Attribute filter value is not needed
				attributes.remove(name);
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
							"Filter type " + type + ":" +
							" Attribute 'name=" + name + "' removed.");
				}
			}
			// Any change to the attribute map invalidates the where clause cached by the owning
			// query attributes, so it must be rebuilt before next use.
			if (getQueryAttributes() != null) {
				getQueryAttributes().resetWhereClause();
			}
		}
		catch(ClientException e) {
		    if (BPCClientTrace.isTracing) {
		        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
		    }
			System.out.println(e.getLocalizedMessage());
		}
	}
    
    /**
     * Get the value of an attribute.
     * @param name attribute name key
     * @return attribute value
     */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }
    
    /**
     * Get all attribute pairs.
     * @return all current key value pairs
     */
    public Map getAttributes() {
        return attributes;
    }
    
    /**
     * Set new attributes list. Destroys the current list!
     * @param map of new attributes
     */
    private void setAttributes(Map map) {
		attributes = map;
    }
    
    /** 
     * Re-sets the current filter instance to its initial state.
     */
    public void resetAttributes() {
		// The valid attributes and query attributes link are kept; only the set values are
		// removed, returning every attribute to its default.
		attributes.clear();
		if (getQueryAttributes() != null) {
			getQueryAttributes().resetWhereClause();
		}
    }
	
	/**
	 * Set date related attribute to a string value.
	 * Example: name="StartedByCqEQ" value="CURRENT_TIMESTAMP"
	 *     
	 * @param name     Name of the attribute to be set to the value passed in.
	 * @param value    A String representation of the value wished to be set to Date attribute.
	 *                 If it is an empty string then its value is set to CURRENT_TIMESTAMP.
	 *  
	 */		
	public void addDateTimeAttributeValue(String name, String value) 
	{	 
	  // An empty string means the current time: for example value "" stores "CURRENT_TIMESTAMP",
	  // while any other string, including one of blanks, is stored as given.
	  if( "".equals(value)) {
	  	setAttribute(name,"CURRENT_TIMESTAMP");
	  } else {
	    setAttribute(name,value);	
	  }	
	}
    
    /**
     * Strip those query attributes that are not used.
     */
    public void stripAttributes() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("Filter type "+type+": Strip attributes for query type "+getType());
		}
        // Stripping works on a new map, so the map previously returned by getAttributes no longer
        // reflects this filter after this call.
        Map map = stripAttributes(this.type, attributes);
        setAttributes(map);
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
    }
    
	/**
	 * Check if this filter is an entity type filter or a derived type filter.
	 * @return true if entity type filter, false if derived type filter
	 */
    protected boolean isEntityFilter() {
    	// Requires query attributes to be set first; with none linked this throws
    	// NullPointerException.
    	return this.getType().equals(getQueryAttributes().getEntityType());
    }
    
    /**
     * Copy the keys and values of a query attributes map.
     * @param attributeMap map to be copied
     * @return a copy of the given map
     */
    private static Map copyAttributeMap(Map attributeMap) {
    	Map map = new HashMap(attributeMap.size());
    	Iterator it = attributeMap.keySet().iterator();
    	while (it.hasNext()) {
			// Keys are cast to String; the map is expected to hold only String keys as put by
			// setAttribute.
			String key = new String((String)it.next());
			Object value = copyAttributeValue(attributeMap.get(key));
    		map.put(key, value);
    	}
    	return map;
    }
    
    /**
     * Make a copy of a value object of the query attributes map.
     * @param value object to be copied
     * @return a copy of the given value
     */
    private static Object copyAttributeValue(Object value) {
    	Object result = null;
    	if (value instanceof String) {
    		result = new String((String)value);
    	}
    	else if (value instanceof String[]) {
    		String[] strArray = (String[]) value;
    		String[] copy = new String[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				copy[i] = new String(strArray[i]);
			}
			result = copy;
    	}
    	else {
			// Any value that is not a String or String[], including null, fails this assertion, so
			// attribute maps to be copied must not hold null values.
			Assert.assertion(false,"Unexpected type for copy, type is "
					+ value.getClass().getName()	+ ", " +
							"expected types are String and String[]");
        }
        return result;
    }
    
    /**
     * Strip all attributes that are null or an empty string or array of length=0.
     * 
     * @param filterType query type
     * @param attributes query attributes to be stripped
     * @return query attributes constraints as map 
     */
    public static Map stripAttributes(String filterType, Map attributes) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("Filter type "+filterType);
		}
		// Make copy of map
		Map result = new HashMap(attributes);
        if (attributes.size() > 0) {
            Set keys = attributes.keySet();
            Object attr = null;
            String key = null;
            
            for (Iterator iter = keys.iterator(); iter.hasNext();) {
            	key = (String)iter.next();
				attr = attributes.get(key);
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"Filter type "+filterType+":" +
						" Query attribute "+key+"="+valueToString(attr));
				}
				
				// An entry is dropped if it is null, a string that is blank after trimming (e.g. "
				// "), or an empty array or list; all other values are kept unchanged.
				if( attr == null 
					|| ( attr instanceof String && "".equals(((String)attr).trim()))
					|| ( attr instanceof String[] && ((String[])attr).length==0)
					|| (attr instanceof List && ((List)attr).size()==0))
           		{
           			result.remove(key);
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
							"Filter type "+filterType+":" +
							" Query attribute "+key+" stripped.");
					}
           		}
				else
				{
					// This condition is always true inside the loop, so the assertion never fires
					// and kept values are not type checked.
					Assert.assertion(keys!=null,"Filter type "+filterType+":" +
						" No check for object type "+attr.getClass().getName());
				}
            } // end-for
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
				"Filter type "+filterType+":" +
				" Number of attributes is "+result.size());
			BPCClientTrace.exit();
		}
        return result;
    }
    
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("{");
		Map map = getAttributes();
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			// A separator is added only after the first entry, since the buffer holds just "{"
			// until then; an empty map gives "{}".
			if (result.length() > 1)
				result.append(", ");
			String key = (String) it.next();
			result.append(key + "=");
			result.append(valueToString(map.get(key)));
		}
		result.append("}");
		return result.toString();
	}
	
	/**
	 * Get a string representation of an attribute value.<br>
	 * A string array is rendered as a list, a string is returned unchanged.
	 * @param value attribute value object, i.e. String or String[]
	 * @return the string representation or null.
	 */
	private static String valueToString(Object value) {
		String result = null;
		if (value instanceof String[]) {
			result =  Arrays.asList((String[])value).toString();
		}
		else{
			// Any value other than String[] is cast to String, so null gives null and other types
			// would throw ClassCastException.
			result = (String)value;
		}
		return result;
	}

}
