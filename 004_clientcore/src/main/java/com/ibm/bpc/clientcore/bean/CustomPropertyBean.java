package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class CustomPropertyBean extends EntityPropertyBean {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";

   	private static final long serialVersionUID = 1L;

	/*
	 * Static constants to access the properties initializes the
	 * converters and the labels as well
	 */
	public final static String VALUE_PROPERTY = "value";
	
	/**
	 * These three maps share the same five entity-type keys. An entity type added to one map must
	 * be added to all of them, or the lookups return null for it.
	 */
	private static HashMap tableNames = null; 
	static HashMap columnNamesValue = null;
	static HashMap columnAliasExtension = null;

	static {
		// This adds to the labels map shared with PropertyBean, so the "value" label becomes
		// visible through every bean class, not just this one.
		labels.put(VALUE_PROPERTY, "CUSTOM.PROPERTY.VALUE");
		
	    tableNames = new HashMap(5);
	    tableNames.put(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "PROCESS_TEMPL_ATTR");
	    tableNames.put(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "PROCESS_ATTRIBUTE");
	    tableNames.put(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, "ACTIVITY_ATTRIBUTE");
	    tableNames.put(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE, "TASK_TEMPL_CPROP");
	    tableNames.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, "TASK_CPROP");
	    
	    columnNamesValue = new HashMap(5);
	    columnNamesValue.put(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "VALUE");
	    columnNamesValue.put(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "VALUE");
	    columnNamesValue.put(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, "VALUE");
	    // Task entities keep their value in STRING_VALUE, while process and activity entities use
	    // VALUE.
	    columnNamesValue.put(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE, "STRING_VALUE");
	    columnNamesValue.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, "STRING_VALUE");
	    
	    columnAliasExtension = new HashMap(5);
	    columnAliasExtension.put(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "PTA");
	    columnAliasExtension.put(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "PA");
	    columnAliasExtension.put(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, "AA");
	    columnAliasExtension.put(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE, "TTA");
	    columnAliasExtension.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, "TA");
	}

	/**
	 * This is a static method, so it hides the one in PropertyBean rather than overriding it. It
	 * reads the same shared converters map.
	 */
	public static SimpleConverter getConverter(String propertyName) {
		SimpleConverter converter = (SimpleConverter)converters.get(propertyName);
		return converter;
	}

	public static String getLabel(String propertyName) {
		String label = (String)labels.get(propertyName);
		return label;
	}

	public static String getLabel(String propertyName, Locale locale) {
		String label = LocaleUtils.getLocalizedString((String)labels.get(propertyName), locale);
		return label;
	}

	public static boolean isValid(String propertyName) {
		boolean propertyExists = labels.get(propertyName) != null;
		return propertyExists;
	}

	/*
	 * member
	 */
	private String value = null;

	/*
	 * constructor
	 */
	public CustomPropertyBean(String entityType, String name, String value) {
		super(entityType, name);
		this.value = value;
	}

	/*
	 * Getter
	 */
	public static String getEntityType(String key) {
		return EntityPropertyBean.getEntityType(key);
	}
	public static String getName(String key) {
		return EntityPropertyBean.getName(key);
	}
	public String getValue() {
		return value;
	}

	/*
	 * Setter
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/*
	 * toString
	 */
	public String toString() {
		// The result has the form "entityType:name=value".
		return getKey() + "=" + getValue();
	}

	/*
	 * returns the table name of the corresponding entity type
	 */
	public String getTableName() {
		// Returns null when the entity type is not one of the five mapped types.
		return getTableName(getEntityType());
	}
	/*
	 * returns the table name of the given entity type
	 */
	public static String getTableName(String entityType) {
		return (String) tableNames.get(entityType);
	}

	/*
	 * returns the name of the column that contains the value of the corresponding entity type
	 */
	public String getColumnNameValue() {
		return getColumnNameValue(getEntityType()); 
	}
	/*
	 * returns the name of the column that contains the value 
	 */
	public static String getColumnNameValue(String entityType) {
		return (String) columnNamesValue.get(entityType); 
	}

	/*
	 * returns the name of the column alias used in query for the corresponding entity type
	 */
	public String getColumnAliasValue() {
		return getColumnAliasValue(getEntityType());
	}
	/*
	 * returns the name of the column alias used in query for the given entity type
	 */
	public static String getColumnAliasValue(String entityType) {
		// For an entity type missing from the maps, string concatenation yields "null_null" rather
		// than null or an exception. Example: a process template gives "PTA_VALUE".
		return ((String) columnAliasExtension.get(entityType))+ "_" + ((String)columnNamesValue.get(entityType));
	}

	/**
	 * returns the entity type that match the given tablename for example outer joined tables
	 */
	public static String getEntityTypeFromTableName(String tableName) {
		// The match ignores case and returns the first entry found. Null, or a name not in
		// tableNames, returns null.
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry( tableName);
		String entityType = null;
		if (tableName != null) {
			Iterator it = tableNames.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				String tabName = (String)entry.getValue();
				if (tableName.equalsIgnoreCase(tabName)) {
					entityType = (String)entry.getKey();
					break;
				}
			}
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(entityType);
		return entityType;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpc.clientcore.XMLSerializable#toXML(String)
	 */
	public StringBuffer toXML(String ident) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry( "serialize PropertyBean name    : " + toString());
		StringBuffer xml = new StringBuffer();
		// The ident argument is overwritten here, so the indent is always four spaces whatever the
		// caller passes.
		ident = "    ";
		xml.append(ident + "<valueCondition>" + eol);
		
		xml.append(ident + "  <customProperty " +
				"entityType=\"" + getEntityType() + "\" " +
				"name=\""       + ParserUtils.xmlEncodeString(getName()) + "\"/>" + eol);
		
		// The value is written XML-encoded, and a null value prints as the text "null".
		xml.append(ident + "  <value>" +
				ParserUtils.xmlEncodeString(String.valueOf(value)) + "</value>" + eol);
			
		xml.append(ident + "</valueCondition>" + eol);
		
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit("serialize PropertyBean finished...");
		return xml;
	}
}
