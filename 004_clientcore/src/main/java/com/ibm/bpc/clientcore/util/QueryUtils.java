package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.QueryTableMissingException;
import com.ibm.bpc.clientcore.exception.QueryTableParameterMissingException;
import com.ibm.bpc.clientcore.exception.QueryTableParameterValueInvalidException;
import com.ibm.bpe.api.AttributeInfo;
import com.ibm.bpe.api.AuthorizationOptions;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.Entity;
import com.ibm.bpe.api.EntityResultSet;
import com.ibm.bpe.api.FilterOptions;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.UTCDate;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanExt;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQueryAttributes;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.query.api.ParameterInvalidException;
import com.ibm.bpe.query.api.ParameterNotFoundException;
import com.ibm.bpe.query.api.UnknownQueryTableException;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.util.StringTokenizer;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanExt;
import com.ibm.task.clientmodel.query.EscalationFilterAttributes;
import com.ibm.task.clientmodel.query.EscalationQueryAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceQueryAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateQueryAttributes;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Query utility class. Helper API for BPCQuery implementations.
 */
public class QueryUtils
{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
	
	/** Query and.     */ public static final String ANDCONDITION = "AND";
    /** Query or.      */ public static final String ORCONDITION = "OR";

    /** Query operator.     */ public static final String OPERATOR_EQUAL = "=";
    /** Query operator.     */ public static final String OPERATOR_NOT_EQUAL = "<>";
    /** Query operator.     */ public static final String OPERATOR_IS_NULL = "IS NULL";
    /** Query operator.     */ public static final String OPERATOR_IS_NOT_NULL = "IS NOT NULL";
    /** Query operator.     */ public static final String OPERATOR_IN = "IN";
    /** Query operator.     */ public static final String OPERATOR_LIKE = "LIKE";

    /** Column in work item table.    */ private static final String COLUMN_WI_OWNERID = "OWNER_ID";
	/** Column in work item table.    */ private static final String COLUMN_WI_GROUPNAME = "GROUP_NAME";

    /** Attribute of organizational information.     */ public static final String ATTRIBUTE_CURRENT_USER = "CURRENT_USER";
    /** Attribute of organizational information.     */ public static final String ATTRIBUTE_CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";

	/**
	* Converts an array of integers into a String array
	* @param	intArray	the integer array to convert
	* @return	A String array of the parameter which elements casted to Strings
	*/
	public static String[] convertToStringArray(int[] intArray)
	{
	String[] strArray = null;

	if(intArray != null)
	{
	strArray = new String[intArray.length];
	for(int i=0; i < intArray.length; i++)
		{
		strArray[i] = Integer.toString(intArray[i]);
		}
	}

	return strArray;
	}

	/**
	* Converts a list of strings into a string list. The string elements of the list
	* are separated by the given separator. Empty strings are ignored and dropped in the returned list.
	* @param	array		The list of values to convert
	* @param	separator	The separator to use to seperate string elements in the result
	* @return	A string containing all elements of the given list delimited with given separator
	*/
	public static String convertToStringList(List array, String separator)
	{
	StringBuffer stringList = new StringBuffer(75);

	if(array != null)
	{
	Iterator it = array.iterator();
	while( it.hasNext())
	{
	String elem = (String) it.next();
    if(elem == null || "".equals(elem.trim()))
    	continue;
    
	if(stringList.length()>0)
	stringList.append(separator);

	stringList.append(elem);
	}
	}
	return stringList.toString();
	}

	/**
	* Converts a array of strings into a string list.
	* The string elements of the array are separated by ',' (comma).
	* Empty strings are ignored and dropped in the returned list.
	* @param	array		The list of values to convert
	* @return	A string containing all elements of the given list delimited with given ','
	*/
	public static String convertToStringList(String[] array)
	{
		return convertToStringList(array, ",");
	}
	
	/**
	* Converts an array of Strings into a string list. Each element in the array is
	* separated with the given argument. Empty strings are ignored and dropped in the returned list.
	* @param	array		The array of values to convert
	* @param	separator	The separator to use to seperate string elements in the result
	* @return	A string containing the elements of the array array delimited with given separator
	*/
	public static String convertToStringList(String[] array, String separator)
	{
	StringBuffer stringList = new StringBuffer(75);

	if(array != null)
	{
	for(int i=0; i < array.length; i++)
	{
    String elem = array[i];
    if(elem == null || "".equals(elem.trim()))
    	continue;
    
	if(stringList.length()>0)
	stringList.append(separator);

	stringList.append(elem);
	}
	}
	return stringList.toString();
	}

	/**
	* Converts a given string every containing value must be separated by ','.
	* and quoted every element contains single quotes ('). 
	* No prefix or suffix is used.
	* This is usualy used for queries containing a value list delimited by comma.
	* @param values			The string containing the values
	* @return	quotedValues	A string containing all elements of the given string array delimited and quoted
	*/

	public static String convertToQuotedStringList(String values)
	{
	StringBuffer quotedValues = new StringBuffer(75);

	if(values != null)
	{
	// Tokens are trimmed, and StringTokenizer skips empty tokens, so "a, ,b" gives 'a','','b' and
	// "a,,b" gives 'a','b'.
	StringTokenizer t = new StringTokenizer(values, ",");

	while(t.hasMoreTokens())
	{
	String value = t.nextToken().trim();
	quotedValues.append(getQuotedString(value, "", ""));

	if(t.hasMoreTokens())
	quotedValues.append(",");
	}
	}
	return quotedValues.toString();
	}

	/**
	* Converts a given string containing values separated by ','.
	* and mixed format quoted by every element contains single quotes ('). 
	* This is usualy used for queries containing values delimited by comma.
	* @param values			The string containing the values
	* @param prefix			The string prefix to be used before every value element, can be null
	* @param suffix			The string suffix to be used after every value element, can be null
	* @return	quotedValues	A string containing all elements of the given string array delimited and quoted
	*/
	public static String convertToQuotedStringList(String values, String prefix, String suffix)
	{
	StringBuffer quotedValues = new StringBuffer(75);

	String p = prefix != null ? prefix : "";
	String s = suffix != null ? suffix : "";

	if(values != null)
	{
	StringTokenizer t = new StringTokenizer(values, ",");

	while(t.hasMoreTokens())
	{
	String value = t.nextToken().trim();
	quotedValues.append(getQuotedString(value, p, s));

	if(t.hasMoreTokens())
	quotedValues.append(",");
	}
	}
	return quotedValues.toString();
	}
	
	/**
	* Converts list of String or OID values into a string quoted string list.
	* @param	values		The list of values to convert
	* @return	A string containing all elements of the given list delimited by comma
	*/
	public static String convertToQuotedStringList(List values)
	{
		return convertToQuotedStringList(values, null, null);
	}	

	/**
	* Converts list of String or OID values into a string quoted string list.
	* @param values			The list of values to convert
	* @param prefix			The string prefix to be used before every value element, can be null
	* @param suffix			The string suffix to be used after every value element, can be null
	* @return	A string containing all elements of the given list delimited by comma
	*/
	public static String convertToQuotedStringList(List values, String prefix, String suffix)
	{
	StringBuffer result = new StringBuffer(75);
	
	String p = prefix != null ? prefix : "";
	String s = suffix != null ? suffix : "";

	if(values != null)
	{
	Iterator it = values.iterator();
	while(it.hasNext())
	{
		Object o = it.next();
		if(o instanceof String)
		{
			String value = (String) o;
			String quotedValue = getQuotedString(value, p, s);
			result.append(quotedValue);
	
			// The comma depends on whether more elements follow, not on whether the next one is
			// usable, so a trailing element that is neither String nor OID leaves a dangling
			// comma.
			if(it.hasNext())
			{
			result.append(",");
			}
		}
		else if(o instanceof OID)
		{
			String value = ((OID)o).toString();
			String quotedValue = getQuotedString(value, p, s);
			result.append(quotedValue);
	
			if(it.hasNext())
			{
			result.append(",");
			}
		}
	}
	}
	
	if(BPCClientTrace.isTracing)
		BPCClientTrace.exit(result.toString());
	
	return result.toString();
	}
	
	/**
	* Converts a given string into a quoted string (delimited by single quotes ('))
	* @param value 	The string which should be quoted
	* @param prefix	The string prefix to be used before every value element
	* @param suffix	The string suffix to be used after every value element
	* @return quotedValue 	A string containing the quoted string
	*/
	private static String getQuotedString(String value, String prefix, String suffix)
	{
		// The value is escaped before it is wrapped, so an embedded quote cannot close the literal
		// early; with prefix ID( and suffix ), abc becomes ID('abc').
		String quotedValue = prefix + "'" + escapeQuotes(value) + "'" + suffix; 
		return quotedValue;
	}
	
	
	/**
	 * Escapes all quotes (') in a string by inserting another quote. 
	 * @param s		The string to escape
	 * @return		The handled string 
	 */
	public static String escapeQuotes(String s)
	{
		String escapedString = s;
		
		if(s != null && s.indexOf('\'') != -1)
		{
			// replaceAll takes a regex, but a single quote has no special meaning there, so
			// O'Brien becomes O''Brien as SQL literal syntax requires.
			escapedString = s.replaceAll("'", "''");
		}
		
		return escapedString;
	}

	/**
	* Converts a given string containing every element separated  by ','.
	* and quoted every element contains single quotes ('). The elements are wrapped with ID()
	* so the string can be used as OID list in a query.
	* This is usualy used for queries containing a value list delimited by comma.
	* @param values			The string containing the values
	* @return	quotedValues	A string containing all elements of the given string array delimited and quoted
	*/
	public static String convertToIDStringList(String values)
	{
		String idString = convertToQuotedStringList(values, "ID(", ")");
		return idString;
	}	

	/**
	* Converts a given array of strings into a single quoted string list.
	* The array elements are separated by ',' and wrapped with ID()
	* @param values			The string array containing the values
	* @return	quotedValues	A string containing all elements of the given string array delimited and quoted
	*/
	public static String convertToIDStringList(String[] values)
	{
		List valuesList = Arrays.asList(values);
		String idString = convertToQuotedStringList(valuesList, "ID(", ")");
		return idString;
	}	

	/**
	* Converts the given String or OID list into a quoted string list. 
	* The elements are wrapped with ID()
	* @param values			The list with string or OID values
	* @return	quotedValues	A string containing all elements of the given string array delimited and quoted
	*/
	public static String convertToIDStringList(List values)
	{
		String idString = convertToQuotedStringList(values, "ID(", ")");
		return idString;
	}
	
	/**
	* Converts an entered string to internal defined timestamp format.
	* Timestamps must have the format yyyy-mm-dd hh:mm:ss.mmm like java.sql.Timestamp.toString().
	* 
	* @param datetime				datetime value to convert into String 
	* @return timestamp  			The converted timestamp.
	*/
	public static String convertToTSString(String datetime)
	{
		String timestamp = null;
		
		if(datetime != null)
		{
			// A value already in TS('...') form, or the CURRENT_TIMESTAMP keyword, passes through
			// unchanged so a query can be converted twice without harm.
			if(datetime.startsWith("TS('"))
			{
				// Value is already a time function
				timestamp = datetime;
				if(BPCClientTrace.isTracing)
				{
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Value is already timestamp '"+ datetime + "'");
				}
			}
			else if(ATTRIBUTE_CURRENT_TIMESTAMP.equals(datetime))
			{
				timestamp = datetime;
			}	
			else
			{
				int pos = datetime.indexOf(" ");
				if(pos > 0)
				{
					// Only the first space becomes T, turning 2008-12-30 21:35:20.000 into
					// TS('2008-12-30T21:35:20.000'), the XML Schema dateTime form; a leading space
					// (pos 0) is not replaced.
					timestamp = "TS('" + datetime.replaceFirst(" ", "T")  + "')";
				}
				else
				{
					timestamp = "TS('" + datetime + "')";
				}
			}
		}
		
		if(timestamp == null)
		{
			if(BPCClientTrace.isTracing)
			{
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,  "Invalid datetime value '" + datetime + "', expecting yyyy-mm-dd hh:mm:ss.mmm" );
			}
		}
		
		return timestamp;
	}

	/**
	* Converts a given timestamp string into a string which can be used to enter date entities in the DB.
	* Timestamps must have the format yyyy-mm-dd hh:mm:ss.mmm like java.sql.Timestamp.toString().
	* 
	* @param timestamp				timestamp to convert into String 
	* @return datetime 	The converted timestamp.
	*/
	public static String convertTSStringToDate(String timestamp)
	{
		String datetime = null;
		
		// timestamp must not be null; a null value throws NullPointerException here.
		if(!timestamp.startsWith("TS('"))
		{
			datetime = timestamp;
			if(BPCClientTrace.isTracing)
			{
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Value is no timestamp '"+ timestamp + "'");
			}
		}
		else
		{
			// Value is a timestamp function
			String value = timestamp.split("'")[1];
			int pos = value.indexOf("T");
			if(pos > 0)
				datetime = value.replaceFirst("T", " ");
			else
				datetime = value;
		}

		if(datetime == null)
		{
			if(BPCClientTrace.isTracing)
			{
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,  "Invalid timestamp value '" + timestamp + "', expecting yyyy-mm-dd hh:mm:ss.mmm" );
			}
		}
		
		return datetime;
	}	
	
	/**
	* Adds a condition to a where clause buffer. If the where clause is not empty
	* the new condition is added with the given operator. If the new condition 
	* is empty nothing is added.
	* @param	whereClause		The current where clause as StringBuffer
	* @param	operator		The operator for the conditions: AND, OR
	* @param	newCondition	The new condition to add
	*/	
	public static void addConditionToWhereClause(StringBuffer whereClause, String operator, String newCondition)
	{

		if(newCondition != null && newCondition.length()!= 0)
	{

	// Add new condition
	if(whereClause.length() > 0)
	{
	// The operator is only checked when there is something to join, so an invalid operator goes
	// unnoticed while the buffer is empty.
	if(!ANDCONDITION.equalsIgnoreCase(operator) && !ORCONDITION.equalsIgnoreCase(operator))
		throw new IllegalArgumentException("Parameter operator must be either 'AND' or 'OR'.");

	whereClause.append(" ");
	whereClause.append(operator);
	whereClause.append(" ");
	}

	whereClause.append(newCondition);
	}
	}
	
	/**
	* Generates a 'column IS NULL' condition.
	* @param	column 				The column to query with IS NULL operator.
	* @return	null_condition		The where clause as string
	*/
	public static String getConditionIsNull(String column)
	{
		if(column == null || "".equals(column))
			throw new IllegalArgumentException("A value for column must be specified.");
		
		StringBuffer null_condition = new StringBuffer();
		null_condition.append(column + " " + OPERATOR_IS_NULL);
		
		return null_condition.toString();
	}
	
	/**
	* Generates a 'column IS NOT NULL' condition.
	* @param	column 				The column to query with IS NOT NULL operator.
	* @return	null_condition		The where clause as string
	*/	
	public static String getConditionIsNotNull(String column)
	{
		if(column == null || "".equals(column))
			throw new IllegalArgumentException("A value for column must be specified.");
		
		StringBuffer not_null_condition = new StringBuffer();
		not_null_condition.append(column + " " + OPERATOR_IS_NOT_NULL);
		
		return not_null_condition.toString();
	}	
	
	/**
	* Generates a 'value condition operator' condition.
	* If the condition operator is 'IN' the value is enclosed by parenthesis.
	* @param column	column identifier	
	* @param operator condition operator
	* @param value value to compare with	
	* @return String condition value operator value
	*/
	public static String getCondition(String column, String operator, String value )
	{
		if(column == null || "".equals(column))
			throw new IllegalArgumentException("A value for column must be specified.");
		
		// IS NULL and IS NOT NULL are rejected here; getConditionIsNull and getConditionIsNotNull
		// produce those forms.
		if(operator == null || !(OPERATOR_EQUAL.equalsIgnoreCase(operator) || OPERATOR_IN.equalsIgnoreCase(operator) || OPERATOR_LIKE.equalsIgnoreCase(operator) || OPERATOR_NOT_EQUAL.equalsIgnoreCase(operator)))
			throw new IllegalArgumentException("Parameter operator must be '" + OPERATOR_NOT_EQUAL + "', '" + OPERATOR_EQUAL + "', '" + OPERATOR_IN +"' or '" + OPERATOR_LIKE + "'.");
	
		if(value == null || "".equals(value))
			throw new IllegalArgumentException("A value must be specified." );
			
		String formattedValue = value;
		if(OPERATOR_IN.equalsIgnoreCase(operator))
		{
			// For IN the caller gives a comma list that is already quoted, such as 'a','b', and
			// only the parentheses are added here.
			formattedValue = "(" + value + ")";
		}
		
		StringBuffer condition = new StringBuffer();
		condition.append(column + " " + operator + " " + formattedValue);
		
		return condition.toString();
	}	

	/**
	* Generates a String condition of the form 'column  = value'..
	* @param column	column identifier
	* @param value value to compare with
	* @return String column='value'
	*/
	public static String getEqualStringCondition(String column, String value)
	{
		return getCondition(column, OPERATOR_EQUAL, "'"+ escapeQuotes(value)+"'");
	}

	/**
	* Generates a String condition of the form 'column  <> value'..
	* @param column	column identifier
	* @param value value to compare with
	* @return String column<>'value'
	*/
	public static String getNotEqualStringCondition(String column, String value)
	{
		return getCondition(column, OPERATOR_NOT_EQUAL, "'"+ escapeQuotes(value)+"'");
	}

	/**
	* Generates a String condition of the form 'column LIKE 'value%''..
	* @param column	column identifier
	* @param value value to compare with
	* @return String column LIKE 'value%'
	*/
	public static String getLikeStringCondition(String column, String value)
	{
		return getCondition(column, OPERATOR_LIKE, "'"+ escapeQuotes(value)+"'");
	}
	
	/**
	* Generates a String condition of the form 'column = 'value''. If the value contains the wildcard % or _, 
	* the form 'column LIKE 'value''.. Quotes (') contained in the parameters are escaped automatically.
	* @param column	column identifier
	* @param obj value to compare with
	* @return String column = 'value' or column LIKE 'value'
	*/
	public static String getStringCondition(String column, Object obj)
	{
		// obj must not be null; a null value throws NullPointerException before the value check.
		return getStringCondition(column, obj.toString());
	}	

	/**
	 * Generates a String condition for the given string value, see getStringCondition(String, Object). 
	 * @param column	column identifier
	 * @param value	value to compare with
	 * @return String column = 'value' or column LIKE 'value'
	 */
	public static String getStringCondition(String column, String value)
	{
		if(column == null || "".equals(column))
			throw new IllegalArgumentException("A value for column must be specified.");
		
		if(value == null || "".equals(value))
			throw new IllegalArgumentException("value must be specified.");
		
	
		// _ also counts as a wildcard, so a plain value containing an underscore is compared with
		// LIKE, where _ matches any single character.
		if(value.indexOf("%") != -1 || value.indexOf("_") != -1)
		{			
			return getCondition(column, QueryUtils.OPERATOR_LIKE, "'" + escapeQuotes(value) + "'");
		}
		else
		{
			return getCondition(column, QueryUtils.OPERATOR_EQUAL, "'" + escapeQuotes(value) + "'");
		}
		
	}	
	
	/**
	* Generates a String condition for an array of values.
	* Values containing a wildcard (% or _) are compared with LIKE, the others with = or IN.
	* Quotes (') contained in the parameters are escaped automatically.
	* @param column	column identifier
	* @param values value to compare with
	* @return String (column LIKE 'value' or column LIKE 'value') OR column IN ('value1','value2')
	*/
	private static String getCondition(String column, String[] values)
	{
		if(column == null || "".equals(column))
			throw new IllegalArgumentException("A value for column must be specified.");
		
		if(values == null || values.length == 0)
			throw new IllegalArgumentException("Values must be specified.");
		
		List equalValues = new ArrayList(values.length);
		StringBuffer condition = new StringBuffer();
		
		for(int i=0; i<values.length; i++)
		{
			String value = values[i];
			// Elements must not be null; a null element throws NullPointerException.
			if(value.indexOf("%") != -1 || value.indexOf("_") != -1)
			{
				// (column LIKE 'value')
				addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
						getLikeStringCondition(column, value));
			}
			else
			{
				equalValues.add(value);
			}
		}
	
		// Two or more exact values become one IN list, a single exact value becomes =, and all
		// parts are ORed with the LIKE terms; for {"a%","b","c"} the result is OWNER_ID LIKE 'a%'
		// OR OWNER_ID IN ('b','c').
		if(equalValues.size() > 1)
		{
			// column IN ('value1','value2')
			addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
					getCondition(column, QueryUtils.OPERATOR_IN, QueryUtils.convertToQuotedStringList(equalValues)));	
		}
		else if(equalValues.size() > 0)
		{
			// column = 'value1'
			addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
					getEqualStringCondition(column, (String)equalValues.get(0)));	
		}
	
		return condition.toString();		
	}


	/**
	* Encloses a condition in brackets
	* @param condition 	The condition that should be enclosed
	*/
	public static void encloseCondition(StringBuffer condition)
	{
		if(condition != null && condition.length() != 0)
		{
			// Wrapping in parentheses keeps an OR group intact when it is later ANDed with other
			// conditions.
			condition.insert(0, '(');
			condition.append(')');
		}
	}


	/**
	* Gets SQL where condition for work item table with given query filter attributes.
	* @param filterAttributes	The filter attributes to get work item filter for
	* @return	The requested SQL where condition. Returns null if there is no condition specified.
	*/
	public static String getWorkItemFilterCondition(BPCQueryFilterAttributes filterAttributes )
	{
		StringBuffer wiCondition = new StringBuffer();
		String workItemTableId = "WORK_ITEM";
		
		// The user, owner and group conditions are only built when no query table is set; the
		// reasons restriction is added in both cases.
		if(filterAttributes.getQueryAttributes().getQueryTableName() == null) {
	
			// Get condition for current user, user and group role
			addConditionToWhereClause(wiCondition, QueryUtils.ORCONDITION, getCurrentUserWorkItemCondition(filterAttributes));
	
			String[] wiOwners = (String[] ) filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_OWNERS);
			if(wiOwners != null) 
			{
				addConditionToWhereClause(wiCondition, QueryUtils.ORCONDITION, getUserWorkItemCondition(wiOwners, workItemTableId));
			}
	
			String[] wiGroups = (String[] ) filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_GROUPS);
			if(wiGroups != null) 
			{
				addConditionToWhereClause(wiCondition, QueryUtils.ORCONDITION, getGroupWorkItemCondition(wiGroups, workItemTableId));
			}
			
			// The OR group is enclosed before the reasons are ANDed, so the result reads (x OR y)
			// AND WORK_ITEM.REASON IN (...).
			encloseCondition(wiCondition);
		}

		// Add condition with reasons which should be restricted
		String wiReasons[] = (String[] ) filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_REASONS);
		if(wiReasons != null)
		{
			// Reasons are joined without quoting, so they must already be valid SQL list items,
			// for example numbers.
			addConditionToWhereClause(wiCondition, QueryUtils.ANDCONDITION, getWorkItemReasonsCondition(QueryUtils.convertToStringList(wiReasons), workItemTableId));
		}	
		
		// Null tells the caller that no work item restriction applies.
		return wiCondition.length()!=0 ? wiCondition.toString() : null ;
	}

	/**
	 * Returns condition that is used to get the work items of current user.
	 * @param filterAttributes	query filter attributes
	 * @return		condition
	 * @throws IllegalArgumentException thrown in case of invalid parameter values
	 */
	private static String getCurrentUserWorkItemCondition(BPCQueryFilterAttributes filterAttributes)
	throws IllegalArgumentException
	{
		if(filterAttributes == null)
			throw new IllegalArgumentException("A value for parameter filterAttributes must be specified.");
	
		StringBuffer condition = new StringBuffer(50);

		boolean privateWIs = false;
		boolean groupWIs = false;
		boolean everybodyWIs = false;
		if(filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_PRIVATE_WORK_ITEMS) != null)
			privateWIs = (new Boolean((String)filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_PRIVATE_WORK_ITEMS))).booleanValue();
		if(filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_GROUP_WORK_ITEMS) != null)
			groupWIs = (new Boolean((String)filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_GROUP_WORK_ITEMS))).booleanValue();
		if(filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_EVERYBODY_WORK_ITEMS) != null)
			everybodyWIs = (new Boolean((String)filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_EVERYBODY_WORK_ITEMS))).booleanValue();
		
		// Differentiate between private, group and everybody work items.

		if(privateWIs || groupWIs || everybodyWIs)
		{
			// The three flags are exclusive: private wins over group, and group wins over
			// everybody.
			if(privateWIs)
			{
				condition.append(QueryUtils.getPrivateWorkItemCondition());
				addConditionToWhereClause(condition, QueryUtils.ANDCONDITION, "WORK_ITEM.EVERYBODY = 0");
				encloseCondition(condition);
			}
			else if(groupWIs)
			{
				condition.append(QueryUtils.getPrivateGroupWorkItemCondition());
				addConditionToWhereClause(condition, QueryUtils.ANDCONDITION, "WORK_ITEM.EVERYBODY = 0");
				encloseCondition(condition);
			}
			else if(everybodyWIs)
			{
				// With groupWorkItems true the everybody condition also requires GROUP_NAME to be
				// null.
				condition.append(QueryUtils.getEverybodyWorkItemCondition(true));
			}
		}

		return condition.toString();
	}
	
	/**
	 * Returns private work item condition that is used to get the private work items of the current user.
	 * @return condition OWNER_ID = CURRENT_USER
	 */
	private static String getPrivateWorkItemCondition()
	{		
		// CURRENT_USER is left unquoted here; replaceCurrentUser later swaps it for the quoted
		// user name.
		return getCondition(QueryUtils.COLUMN_WI_OWNERID, QueryUtils.OPERATOR_EQUAL, ATTRIBUTE_CURRENT_USER);
	}
	  
	
	/**
	 * Returns the condition that is used to get the group work items; it restricts to the current user as owner.
	 * @return condition OWNER_ID = CURRENT_USER
	 */
	private static String getPrivateGroupWorkItemCondition()
	{		
		return getCondition(QueryUtils.COLUMN_WI_OWNERID, QueryUtils.OPERATOR_EQUAL, ATTRIBUTE_CURRENT_USER);
	}    	  	
	  
	  
	/**
	* Returns the everybody work item condition.
	* @param groupWorkItems	
	*        if true, the work item must also have no group assigned	 
	*/
	private static String getEverybodyWorkItemCondition(boolean groupWorkItems)
	{				
		if(groupWorkItems)
			return "(WORK_ITEM." + QueryUtils.COLUMN_WI_OWNERID + " " + QueryUtils.OPERATOR_IS_NULL
					   + " AND WORK_ITEM." + QueryUtils.COLUMN_WI_GROUPNAME + " " + QueryUtils.OPERATOR_IS_NULL
		               + " AND WORK_ITEM.EVERYBODY = 1)";
		else
			return "(WORK_ITEM." + QueryUtils.COLUMN_WI_OWNERID + " " + QueryUtils.OPERATOR_IS_NULL
		               + " AND WORK_ITEM.EVERYBODY = 1)";
	}
	
	
	/**
	 * Replaces the CURRENT_USER string in the user provided query with the given user
	 * @param queryString	String with user provided query
	 * @param currentUser	The user to insert
	 * @return the query string with the new values
	 */
	public static String replaceCurrentUser(String queryString, String currentUser)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry("User: "+ currentUser + " Clause: " + queryString);

		String result = queryString;
		
		if(queryString != null && currentUser != null)
		{
			// String.replace is literal and replaces every occurrence, including ones inside
			// longer identifiers or inside string literals.
			result = queryString.replace(ATTRIBUTE_CURRENT_USER, "'" + escapeQuotes(currentUser) + "'");
		}

		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(result);
		return result;		
	}
	
	/**
	 * Replaces the CURRENT_TIMESTAMP string in the user provided query and replaces it with the corresponding value
	 * @param queryString	String with user provided query
	 * @return the query string with the new values
	 */
	public static String replaceCurrentTimestamp(String queryString)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry("Clause: " + queryString);

		String result = queryString;
		
		if(queryString != null)
		{
			String now = (new UTCDate()).toXsdString();
			// replaceAll is used with a pattern that contains no regex metacharacters, and every
			// occurrence is replaced with a TS literal holding the current UTC time.
			result = queryString.replaceAll(ATTRIBUTE_CURRENT_TIMESTAMP, "TS('" + now + "')");
		}

		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(result);
		return result;		
	}
	
	/**
	 * Replaces occurrences of function TS_ADD in query string.
	 * @param queryString
	 * @return new query string including new timestamp string
	 */
	public static String replaceTsAdd(String queryString)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry(queryString);
		
		StringBuffer result = new StringBuffer("");
		
		if(queryString != null)
		{
			int posTs = queryString.indexOf("TS_ADD(");
			int posTemp = 0, posTemp2 = 0;
			
			if(posTs != -1)
			{
				try
				{
					// Each pass copies the text before a TS_ADD call, then replaces the call with
					// one computed TS literal; the loop stops at the last occurrence or at the end
					// of the string.
					while((posTs != -1) && (queryString.length() > posTemp))
					{
						result.append(queryString.substring(posTemp, posTs));
						
						// get posTemp and posTemp2
						posTemp = posTs + 7;
						// The first argument runs up to the next comma, so the timestamp must not
						// itself contain a comma, as in TS('2008-12-30T21:35:20.000').
						posTemp2 = queryString.indexOf(',', posTemp);
						String ts = queryString.substring(posTemp, posTemp2);
						
						// Skipping two characters passes the comma and the opening quote of the
						// offset, so exactly one quote must follow the comma, with no space, as in
						// ,'P14D').
						posTemp = posTemp2 + 2;
						// Stopping one character before ')' drops the closing quote of the offset;
						// for ,'P14D') the offset read is P14D.
						posTemp2 = queryString.indexOf(')', posTemp) - 1; // posTemp2 has to be greater than posTemp
						String offset = queryString.substring(posTemp, posTemp2);
						
						result.append(addOffsetToTimestamp(ts, offset));
						
						// get position of next ts_add
						posTemp = posTemp2 + 2; // skip the closing quote and parenthesis
						posTs = queryString.indexOf("TS_ADD(", posTemp);
					}
					
					// append rest of string
					if(result.length() > 0 && posTemp < queryString.length())
						result.append(queryString.substring(posTemp));
				}
				catch (DatatypeConfigurationException e)
				{
					if(BPCClientTrace.isTracing)
						BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
					// do not replace TS_ADD
					result = new StringBuffer(queryString);
				}
			}
			else
			{
				result = new StringBuffer(queryString);
			}
		}

		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(result);
		
		// Empty input gives null rather than an empty string, as does null input.
		return result.length() > 0 ? result.toString() : null;		
	}
	
	/**
	 * Adds an offset value to a timestamp
	 * @param ts timestamp string
	 * @param offset offset string
	 * @return new timestamp string
	 * @throws DatatypeConfigurationException 
	 */
	private static String addOffsetToTimestamp(String ts, String offset) throws DatatypeConfigurationException
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ts: " + ts  + ", offset: " + offset);
		
		// ts must look like TS('...'); substring(4, length-2) strips the TS(' prefix and the ')
		// suffix, so TS('2008-12-30T21:35:20.000') parses as 2008-12-30T21:35:20.000.
		DatatypeFactory dtf = DatatypeFactory.newInstance();
		// e.g. ts =  "TS('2008-12-30T21:35:20.000')"
		
		XMLGregorianCalendar calendar = dtf.newXMLGregorianCalendar(ts.substring(4, ts.length() - 2));	
		// offset must be an XML Schema duration such as P14D or -PT2H; a malformed one throws an
		// unchecked exception from DatatypeFactory.
		Duration duration = dtf.newDuration(offset); 
		calendar.add(duration);
		
		// The result is wrapped again as TS('...') so it can stand wherever the TS_ADD call stood.
		String result = convertToTSString(calendar.toXMLFormat());
		if(BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, result);
		return result;
	}
	
	/**
	 * Replaces occurrences of function TS_SPAN in query string.
	 * @param queryString
	 * @return new query string including new timestamp string
	 */
	public static String replaceTsSpan(String queryString) 
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry(queryString);
		
		StringBuffer result = new StringBuffer("");
		
		if(queryString != null)
		{			
			int posSpan = queryString.indexOf("TS_SPAN(");
			int posColumn = 0, posTs1 = 0, posTs2 = 0, posEnd = 0, posTemp = 0;
			
			if(posSpan != -1)
			{			
				try
				{				
					// Same scanning scheme as replaceTsAdd, for calls of the form
					// TS_SPAN(column,TS('a'),TS('b')).
					while((posSpan != -1) && (queryString.length() > posTemp))
					{
						result.append(queryString.substring(posTemp, posSpan));
						
						StringBuffer temp = new StringBuffer();
						
							// replace the TS_SPAN(column,ts1,ts2)
							posColumn = posSpan + 8; // skip "TS_SPAN("
							// Each index points one past its comma, so the column and the first
							// timestamp must contain no commas.
							posTs1 = queryString.indexOf(",", posColumn) + 1;
							posTs2 = queryString.indexOf(",", posTs1) + 1;
							// Searching for "))" finds the end of the second TS(...) argument
							// together with the closing parenthesis of TS_SPAN; posEnd points at
							// the first of the two.
							posEnd = queryString.indexOf("))", posTs2) + 1;
							
					        String column = queryString.substring(posColumn, posTs1-1);
							String ts1 = queryString.substring(posTs1, posTs2-1);
							// ts2 ends just after the parenthesis that closes TS(...), so it reads
							// TS('...') with nothing after it.
							String ts2 = queryString.substring(posTs2, posEnd);
							
							String condition = getTimeSpanCondition(column, ts1, ts2);
							if(condition != null)
								temp.append(condition);
							
							// temp is never null, and an empty result means the timestamps could
							// not be compared.
							if(temp != null && temp.length() > 0)
							{
								result.append(temp.toString());
							}
							else
							{
								// This writes the original call text into temp, which is not
								// appended to result, so the call is dropped from the output.
								temp.append(queryString.substring(posSpan, posEnd+1));
							}
							
							// Resume after the outer closing parenthesis of the TS_SPAN call.
							posTemp = posEnd + 1;
							posSpan = queryString.indexOf("TS_SPAN(", posTemp);
						}
					
					// append rest of string
					if(result.length() > 0 && posTemp < queryString.length())
						result.append(queryString.substring(posTemp));
				}
				catch (DatatypeConfigurationException e)
				{
					if(BPCClientTrace.isTracing)
						BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
					result = new StringBuffer(queryString);
				}			
			}
			else
			{
				result = new StringBuffer(queryString);
			}
		}

		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(result);
		
		return result.length() > 0 ? result.toString() : null;	
	}
	
	/**
	 * Construct the correct where condition depending on the timestamp values
	 * @param column DB column name
	 * @param ts1 1st timestamp value
	 * @param ts2 2nd timestamp value
	 * @return where condition
	 * @throws DatatypeConfigurationException 
	 */
	private static String getTimeSpanCondition(String column, String ts1, String ts2) throws DatatypeConfigurationException
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "column: " + column  + " ts1: " + ts1 + " ts2: " + ts2);
		
		String result = null;
		DatatypeFactory dtf = DatatypeFactory.newInstance();
		
		// e.g. ts1 =  "TS('2008-12-30T21:35:20.000')"
		
		XMLGregorianCalendar calendar1 = dtf.newXMLGregorianCalendar(ts1.substring(4, ts1.length() - 2));	
		XMLGregorianCalendar calendar2 = dtf.newXMLGregorianCalendar(ts2.substring(4, ts2.length() - 2));
		
		// XMLGregorianCalendar.compare can return INDETERMINATE, for instance when only one value
		// carries a time zone.
		int compareResult = calendar1.compare(calendar2);
		
		if(compareResult == DatatypeConstants.LESSER)
		{
			// The range is built earliest-first, so the caller can give the two timestamps in
			// either order.
			result = column + " >= " + ts1 + " AND " + column + " <= " + ts2;
		}
		else if(compareResult == DatatypeConstants.GREATER)
		{
			result = column + " >= " + ts2 + " AND " + column + " <= " + ts1;
		}
		else if(compareResult == DatatypeConstants.EQUAL)
		{
			// With equal timestamps the range collapses to a single equality.
			result = column + " = " + ts1;
		}
		else
		{
			// the timestamps could not be compared, should not happen
			if(BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Timestamps could not be compared! column: " + column + " ts1: " + ts1 + " ts2: " + ts2);			
		}		
		
		if(BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, result);
		
		return result;
	}
	
	
	
	/**
	 * Returns condition that is used to get the work items of given users.
	 * @param users		users to restrict work items for
	 * @param workItemTableId	String containing the work item table identifier
	 * @return			condition
	 * @throws IllegalArgumentException thrown in case of invalid parameter values
	 */
	private static String getUserWorkItemCondition(String[] users, String workItemTableId)
	throws IllegalArgumentException
	{
		if(users == null || users.length==0)
			throw new IllegalArgumentException("A value for parameter users must be specified.");

		return getCondition(workItemTableId + "." + QueryUtils.COLUMN_WI_OWNERID, users);
	}


	/**
	 * Returns condition that is used to get the work items of given groups.
	 * @param groupNames	groups to restrict work items for
	 * @param workItemTableId	String containing the work item table identifier
	 * @return			condition
	 * @throws IllegalArgumentException thrown in case of invalid parameter values
	 */
	private static String getGroupWorkItemCondition(String[] groupNames, String workItemTableId)
	throws IllegalArgumentException
	{
		if(groupNames == null || groupNames.length==0)
			throw new IllegalArgumentException("A value for parameter groupNames must be specified.");

		return getCondition(workItemTableId + "." + QueryUtils.COLUMN_WI_GROUPNAME, groupNames);
	}


	/**
	* Returns condition that is used to get the work items with the given reasons.
	* Uses the default work item table identifier WORK_ITEM
	* @param wiReasons list containing reasons delimited with comma
	* @return reasons condition
	*/
	public static String getWorkItemReasonsCondition(String wiReasons)
	{
		return getWorkItemReasonsCondition(wiReasons, "WORK_ITEM");
	}
	
	/**
	* Returns condition that is used to get the work items with the given reasons.
	* @param wiReasons list containing reasons delimited with comma
	* @param workItemTableId	String containing the work item table identifier
	* @return reasons condition
	*/
	public static String getWorkItemReasonsCondition(String wiReasons, String workItemTableId)
	{
		if(wiReasons == null || "".equals(wiReasons))
			throw new IllegalArgumentException("A value for parameter wiReasons must be specified.");

		StringBuffer condition = new StringBuffer();
		
		condition.append(workItemTableId +".REASON IN (");
		condition.append(wiReasons);
		condition.append(")");

		// The buffer always holds the REASON IN text, so this method never returns null.
		return condition.length() != 0 ? condition.toString() : null;			
	}
	
	/**
	 * Get where condition that must be added in addition to the standard conditions
	 * if the entity is retrieved in administrative view as a user.
	 * @param queryAttributes attributes of query
	 * @return	condition that must be added
	 */
	public static String getAdminAsUserWorkItemCondition(BPCQueryAttributes queryAttributes)
	{
		Assert.assertion(queryAttributes != null,"queryAttributes must be set!");
		
		StringBuffer condition = new StringBuffer(75);

		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry("queryType=" + queryAttributes.getEntityType() +
					", systemAdmin=" + queryAttributes.isSystemAdmin() + 
					", adminAsUser=" + queryAttributes.getAdminAsUser() + 
					", currentUser=" + queryAttributes.getCurrentUser());
		}

		// Only a system administrator in user view gets an additional condition
		if(queryAttributes.isSystemAdmin()) {
			if(queryAttributes.getAdminAsUser()) {
				if(BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "User view for System Administrator: Add private work item restriction.");
				}
				// User view: restrict to private and everybody work items
				condition.append(QueryUtils.getPrivateWorkItemCondition());
				// The no-group requirement on everybody work items applies only to task instance
				// queries.
				boolean groupWIs = TaskInstanceFilterAttributes.TYPE.equals(queryAttributes.getEntityType());
				QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, QueryUtils.getEverybodyWorkItemCondition(groupWIs));
				QueryUtils.encloseCondition(condition);
			}
			else {
				if(BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Administrative view for System Administrator: No private work item restriction.");
				}
			}
		}
		else {	
			// For normal users the work items are restricted implicitly,
			// so no where condition is added.
			if(queryAttributes.getAdminAsUser()) {
				if(BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "User view for normal user: Implicit work item restrictions.");
				}
			}
			else {
				if(BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Administrative view for normal user: Implicit work item restrictions.");
				}
			}
		}
		

		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit(condition.toString());
		}
		
		return condition.length() != 0 ? condition.toString() : null;
	}

	//------------------------- Methods dependent on entity type -------------------------
	
	/**
	* Creates a new instance of the entity specific subclass of BPCQueryAttributes for the passed entity type.
	* @param entityType	IDQL Type
	* @return new instance of BPCQueryAttributes 
	*/
	public static BPCQueryAttributes createQueryAttributes(String entityType)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry(entityType);

		Object o = null;

		if(ProcessTemplateFilterAttributes.TYPE.equals(entityType))
		{
			o = new ProcessTemplateQueryAttributes();
		}
		else if(ProcessInstanceFilterAttributes.TYPE.equals(entityType))
		{
			o = new ProcessInstanceQueryAttributes();
		}
		else if(ActivityInstanceFilterAttributes.TYPE.equals(entityType))
		{
			o = new ActivityInstanceQueryAttributes();
		}
		else if(TaskTemplateFilterAttributes.TYPE.equals(entityType))
		{
			o = new TaskTemplateQueryAttributes();
		}
		else if(TaskInstanceFilterAttributes.TYPE.equals(entityType))
		{
			o = new TaskInstanceQueryAttributes();
		}
		else if(EscalationFilterAttributes.TYPE.equals(entityType))
		{
			o = new EscalationQueryAttributes();
		}
		else
		{
			if(BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + entityType);
		}

		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(o);
			
		// An unknown entity type returns null instead of throwing.
		return (BPCQueryAttributes) o;
	}	
	
	/**
	* Creates a new instance of the specific subclass of BPCQueryFilterAttributes for the passed type.
	* @param type	String containing type of BPCQueryFilterAttributes 
	* 				(e.g. com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes)
	* @return new instance of BPCQueryFilterAttributes 
	*/
	public static BPCQueryFilterAttributes createAttributesForType(String type)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry(type);

		Object o = null;
		
		// These checks are separate ifs rather than else-ifs and have no escalation case; an
		// unknown type returns null.
		if(ProcessTemplateFilterAttributes.TYPE.equals(type))
		{
			o = new ProcessTemplateFilterAttributes();
		}
			
		if(ProcessInstanceFilterAttributes.TYPE.equals(type))
		{
			o = new ProcessInstanceFilterAttributes();
		}
		
		if(ActivityInstanceFilterAttributes.TYPE.equals(type))
		{
			o = new ActivityInstanceFilterAttributes();
		}
		
		if(TaskTemplateFilterAttributes.TYPE.equals(type))
		{
			o = new TaskTemplateFilterAttributes();
		}
		
		if(TaskInstanceFilterAttributes.TYPE.equals(type))
		{
			o = new TaskInstanceFilterAttributes();
		}
				
		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(o);
		
		return (BPCQueryFilterAttributes) o;
	}
	
    /**
     * Returns the map of db column to property name.
     * @param entityType	IDQL Type
     * @return a map containing the db column name identifier names as keys and the property names as values.
     */
	public static Map getDBToPropertyNameMap(String entityType)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry(entityType);

		Map dbToPropertyNameMap = null;
		
		if(ProcessTemplateFilterAttributes.TYPE.equals(entityType))
		{
			dbToPropertyNameMap = ProcessTemplateBeanExt.getDBToPropertyNameMap();
		}
		else if(ProcessInstanceFilterAttributes.TYPE.equals(entityType))
		{
			dbToPropertyNameMap = ProcessInstanceBeanExt.getDBToPropertyNameMap();
		}
		else if(ActivityInstanceFilterAttributes.TYPE.equals(entityType))
		{
			dbToPropertyNameMap = ActivityInstanceBeanExt.getDBToPropertyNameMap();
		}
		else if(TaskTemplateFilterAttributes.TYPE.equals(entityType))
		{
			dbToPropertyNameMap = TaskTemplateBeanExt.getDBToPropertyNameMap();
		}
		else if(TaskInstanceFilterAttributes.TYPE.equals(entityType))
		{
			dbToPropertyNameMap = TaskInstanceBeanExt.getDBToPropertyNameMap();
		}		
		else if(EscalationFilterAttributes.TYPE.equals(entityType))
		{
			dbToPropertyNameMap = EscalationBeanExt.getDBToPropertyNameMap();
		}
		else
		{
			if(BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + entityType);
		}		
		
		return dbToPropertyNameMap;
	}	
	
	/**
	 * Transforms a map containing property to database name mapping into
	 * a  map containing database to property name mapping.
	 * 
	 * @param propertyNameToDBMap 	map containing property names as keys and db names as values
	 * @return 						map containing db names as keys and property names as values
	 */
	public static Map getDBToPropertyNameMap(Map propertyNameToDBMap)
	{
		Map dbToPropertyNameMap = null;
		
		if(propertyNameToDBMap != null)
		{
			dbToPropertyNameMap = new HashMap(propertyNameToDBMap.size());
			Iterator it = propertyNameToDBMap.keySet().iterator();
			
			while(it.hasNext()) 
			{ 
				 String propertyName = (String) it.next();
				 String dbInfo = (String) propertyNameToDBMap.get(propertyName);
				 // Duplicate database names keep whichever property name the iteration reaches
				 // last.
				 dbToPropertyNameMap.put(dbInfo, propertyName); 
			}
			
			if(BPCClientTrace.isTracing)
				BPCClientTrace.exit(dbToPropertyNameMap);	
		}
		
		return dbToPropertyNameMap;
	}
	
	/**
	* Returns the ColumnInfo of the given property.
	* @param entityType	IDQL Type
	* @param property	The property attribute 
	* @param linkTarget the link crossed to reach the table
	* @return	The requested column info 
	*/
	public static ColumnInfo getColumnInfo(String entityType, String property, String linkTarget)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry(entityType);
		
		ColumnInfo columnInfo = null;
		if(property != null)
		{
			if(ProcessTemplateFilterAttributes.TYPE.equals(entityType))
			{
				columnInfo = ProcessTemplateBeanExt.getColumnInfo(property, linkTarget);
			}
			else if(ProcessInstanceFilterAttributes.TYPE.equals(entityType))
			{
				columnInfo = ProcessInstanceBeanExt.getColumnInfo(property, linkTarget);
			}
			else if(ActivityInstanceFilterAttributes.TYPE.equals(entityType))
			{
				columnInfo = ActivityInstanceBeanExt.getColumnInfo(property, linkTarget);
			}
			else if(TaskTemplateFilterAttributes.TYPE.equals(entityType))
			{
				columnInfo = TaskTemplateBeanExt.getColumnInfo(property, linkTarget);
			}
			else if(TaskInstanceFilterAttributes.TYPE.equals(entityType))
			{
				columnInfo = TaskInstanceBeanExt.getColumnInfo(property, linkTarget);
			}		
			else if(EscalationFilterAttributes.TYPE.equals(entityType))
			{
				columnInfo = EscalationBeanExt.getColumnInfo(property, linkTarget);
			}
			else
			{
				if(BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + entityType);
			}
		}
		
		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(columnInfo);
		
		return columnInfo;
	}	
	
	/**
	 * Check whether the given query table is used for the given entity type.
	 * @param entityType entity type attribute
	 * @param queryTableMetaData meta data of the query table
	 * @return true if the primary query table matches the entity type, false otherwise
	 */
	public static boolean isCorrectQueryTable(String entityType, QueryTableMetaDataWrapper queryTableMetaData)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry(entityType);
		
		boolean result = false;
		
		if(queryTableMetaData != null)
		{
			String primaryTableName = queryTableMetaData.getPrimaryQueryTableName();
			
			if(ProcessTemplateFilterAttributes.TYPE.equals(entityType))
			{
				result = "PROCESS_TEMPLATE".equals(primaryTableName);
			}
			else if(ProcessInstanceFilterAttributes.TYPE.equals(entityType))
			{
				result = "PROCESS_INSTANCE".equals(primaryTableName);			
			}
			else if(ActivityInstanceFilterAttributes.TYPE.equals(entityType))
			{
				result = "ACTIVITY".equals(primaryTableName);
			}
			else if(TaskTemplateFilterAttributes.TYPE.equals(entityType))
			{
				result = "TASK_TEMPL".equals(primaryTableName);
			}
			else if(TaskInstanceFilterAttributes.TYPE.equals(entityType))
			{
				result = "TASK".equals(primaryTableName);
			}
			else if(EscalationFilterAttributes.TYPE.equals(entityType))
			{
				result = "ESCALATION".equals(primaryTableName);
			}
			else
			{
				if(BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + entityType);
			}
		}
		
		return result;
	}
	
	
	/**
	 * Returns the entity type from the query type.
	 * @param queryType	fully qualified type name of query type 
	 * @return entity type
	 */
	public static String getEntityType(String queryType)
	{
		String result = null;
		
		if(queryType != null)
			result = queryType.substring(queryType.lastIndexOf(".") +1, queryType.length()-4);
		return result;		
	}

		
	/**
	 * Transforms the given locale to generate where condition to get the desired description from a description table
	 * @param localeColumn column of table which contains the locale
	 * @param locale	The locale to be used 	
	 * @return where condition to get the desired description
	 */	
	public static String getWhereDescLocale(String localeColumn, Locale locale)
	{
		StringBuffer where = new StringBuffer(75);
		
		if (locale != null) {
			// Like {lowercaselanguage}%
			where.append(getLikeStringCondition(localeColumn, locale.getLanguage().toLowerCase() + '%'));
			
			// Or like {UPPERCASELANGUAGE}%
			addConditionToWhereClause(where, QueryUtils.ORCONDITION, getLikeStringCondition(localeColumn, locale.getLanguage().toUpperCase() + '%'));
		}
		
		// Or default
		addConditionToWhereClause(where, QueryUtils.ORCONDITION, localeColumn + " = 'default'");
		encloseCondition(where);
		
		return where.toString();
	}
	
	/**
	 * Constructs condition for date and time intervals.
	 * Depending on the given values the where condition is constructed according to following schema:
	 * columnName reference end endOffset Condition
	 * colName null  null  null      (no condition)
	 * colName null  null  P         columnName >= CURRENT_TIMESTAMP
	 * colName null  null  -P        columnName <= CURRENT_TIMESTAMP
	 * colName null  null  P14D      TS_SPAN(columnName, CURRENT_TIMESTAMP, TS_ADD(CURRENT_TIMESTAMP, 'P14D')) 
	 * colName null  dt1   null      TS_SPAN(columnName, CURRENT_TIMESTAMP, dt1) 
	 * colName null  dt1   -P        columnName >= dt1
	 * colName null  dt1   P14DT     TS_SPAN(columnName, CURRENT_TIMESTAMP, dt1+P14DT)  
	 * colName dt2   null  null      columnName = dt2
	 * colName dt2   null  P         columnName >= dt2
	 * colName dt2   null  -P        columnName <= dt2
	 * colName dt2   null  P14DT     TS_SPAN(columnName, dt2, dt2+P14DT)
	 * colName dt2   dt1   any       TS_SPAN(columnName, dt2, dt1)
	 * 
	 * @param	columnName			The name of the column to be used in where clause, cannot be null
	 * @param	reference			The datetime in xsd datetime format or null	
	 * @param	end					The datetime in xsd datetime format or null
	 * @param	endOffset			The offset string to be used to determine which time span duration to be used
	 * @return	columnName condition
	 */	
	public static String getDateTimeCondition(String columnName, String reference, String end, String endOffset)
	{
		if(BPCClientTrace.isTracing)
			BPCClientTrace.entry("columnName: " + columnName + " reference: " + reference + " end: " + end + " endOffset: " + endOffset);
		
		if(columnName == null || "".equals(columnName))
			throw new IllegalArgumentException("A value for parameter columnName must be specified.");
		
		StringBuffer result = new StringBuffer();

		if(reference == null)
		{
			if(end == null)
			{
				if(endOffset != null)
				{
					// "P" and "-P" are markers meaning open-ended forward or backward, not real
					// durations.
					if("P".equals(endOffset))
					{
						// everything from now on
						addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  columnName + " >= " + ATTRIBUTE_CURRENT_TIMESTAMP);
					}
					else if("-P".equals(endOffset))
					{
						// everything up to now
						addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  columnName + " <= " + ATTRIBUTE_CURRENT_TIMESTAMP);
					}
					else
					{
						// the endOffset can only be a duration
						addConditionToWhereClause(result, QueryUtils.ANDCONDITION,   "TS_SPAN(" + columnName + "," + ATTRIBUTE_CURRENT_TIMESTAMP + ",TS_ADD(" + ATTRIBUTE_CURRENT_TIMESTAMP + ",'" +endOffset + "'))");
					}
				}
				// else no condition entered
			}
			else
			{
				if(endOffset != null)
				{
					if("-P".equals(endOffset))
					{
						// everything from end on
						addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  columnName + " >= " + end);
					}
					else
					{
						// The offset is applied to end, then the span from now is resolved at
						// once, so end must already be in TS('...') form.
						try
						{
							// apply the offset to end
							addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  replaceTsSpan(replaceCurrentTimestamp(
								"TS_SPAN(" + columnName + "," + ATTRIBUTE_CURRENT_TIMESTAMP + "," + addOffsetToTimestamp(end, endOffset) + ")")));
						}
						catch (DatatypeConfigurationException e)
						{
							if(BPCClientTrace.isTracing)
								BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
						}						
					}
				}
				else
				{
					// span between current timestamp and end
					addConditionToWhereClause(result, QueryUtils.ANDCONDITION, "TS_SPAN(" + columnName + "," + ATTRIBUTE_CURRENT_TIMESTAMP + "," + end + ")");
				}
			}
		}
		else
		{
			// reference is set
								
			if(end == null)
			{
				if(endOffset != null)
				{
					if("P".equals(endOffset))
					{
						addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  columnName + " >= " + reference);
					}
					else if("-P".equals(endOffset))
					{
						addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  columnName + " <= " + reference);
					}
					else
					{
						try
						{
							addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  replaceTsSpan(
								"TS_SPAN(" + columnName + "," + reference + "," + addOffsetToTimestamp(reference, endOffset) + ")"));
						}
						catch (DatatypeConfigurationException e)
						{
							if(BPCClientTrace.isTracing)
								BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
						}						
					}
				}
				else
				{
					addConditionToWhereClause(result, QueryUtils.ANDCONDITION,  columnName + " = " + reference);
				}
			}
			else
			{
				// TS_SPAN orders both timestamps
				addConditionToWhereClause(result, QueryUtils.ANDCONDITION, replaceTsSpan(
					"TS_SPAN(" + columnName + "," + reference + "," + end + ")"));
			}
		}
		
		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit(result.toString());	
		
		return result.toString();
	}

	/**
	 * Generic Call to BFM to execute a filter query. Everything available from the BPCQuery is
	 * handed over. 
	 * @param bfmConnection			The BFM connection.
	 * @param query					The query to execute.
	 * @return						The result set.
	 */
	public static EntityResultSet executeGenericBFMEntityQuery(BFMConnection bfmConnection, BPCQuery query) throws ClientException
	{
		BPCQueryAttributes queryAttributes = query.getQueryAttributes();
		return QueryUtils.executeGenericBFMEntityQuery(bfmConnection, query, queryAttributes.getQueryTableName(), new FilterOptionsWrapper(query).getBFMFilterOptions(),
				  new AuthorizationOptionsWrapper(query).getBFMAuthorizationOptions(),	query.getParameters());
	}
	
	/**
	 * Generic Call to BFM to execute a query table. Additional parameters are handed to the method
	 * which allows using a different query table etc.
	 * @param bfmConnection			The BFM connection.
	 * @param query					The query to execute.
	 * @param queryTableName		The query table name.
	 * @param filterOptions			The filter options.
	 * @param authorizationOptions	The authorization options.
	 * @param parameters			The list of query parameters.
	 * @return						The result set.
	 */
	public static EntityResultSet executeGenericBFMEntityQuery(BFMConnection bfmConnection, BPCQuery query, String queryTableName,
			FilterOptions filterOptions, AuthorizationOptions authorizationOptions, List parameters) throws ClientException
	{

		if(BPCClientTrace.isTracing)
		{
			BPCClientTrace.entry(query.traceQueryString());
		}

		EntityResultSet result = null;
		
		BusinessFlowManagerService bfms = BFMUtils.getBusinessFlowManagerService(bfmConnection);
		
		try
		{
			// Each query-table failure is mapped to a client exception naming the table, so
			// callers can tell a missing table from missing or invalid parameters.
			result = bfms.queryEntities(queryTableName, filterOptions, authorizationOptions, parameters);
		}
		catch(UnknownQueryTableException e)
		{
			throw new QueryTableMissingException(new Object[]{queryTableName}, e);
		}
		catch(ParameterNotFoundException e)
		{
			throw new QueryTableParameterMissingException(new Object[]{queryTableName}, e);
		}		
		catch(ParameterInvalidException e)
		{
			throw new QueryTableParameterValueInvalidException(new Object[]{queryTableName}, e);
		}
		catch(ProcessException pe)
		{
			throw new BFMQueryException(new Object[]{query.getQueryString()}, pe);
		}
		catch(RemoteException re)
		{
			// A RemoteException is a transport failure and is reported against the query class,
			// not the table.
			throw new CommunicationException(new Object[]{query.getClass()}, re);
		}
		
		if(BPCClientTrace.isTracing)
			BPCClientTrace.exit("result size: " + ((result != null && result.getEntities() != null) ? result.getEntities().size() : 0));
		
		return result;
	}
	


	/**
	 * Retrieves the specified query table column if part of the entity key
	 * from the passed entity.
	 * 
	 * @param entity				The entity with the requested key value
	 * @param dbColumn				The query table column name
	 * @return		The requested value. null is returned if the column is not part of the key.
	 * Does not work for arrays.
	 */
	public static Serializable getBFMQueryTableKeyAttribute(Entity entity, String dbColumn)
	{
			// loop through all key attributes
			if(entity != null)
			{
				List keyAttributeInfoList = entity.getEntityInfo().getKeyAttributeInfo();
				for(int i=0; i<keyAttributeInfoList.size(); i++)
				{
					AttributeInfo attr = (AttributeInfo) keyAttributeInfoList.get(i);
					if(!attr.isArray())
					{
						String attrDbColumn = attr.getSourceQueryTableName()+"."+attr.getSourceAttributeName();
						if(attrDbColumn.equals(dbColumn))
						{
							// The key values are read by position, so they must be in the same
							// order as the key attribute info list; array attributes are never
							// matched.
							return entity.getKeyAttributes().getValues()[i];
						}
					}
				}
			}
			// no key found -> return null
			return null;
	}
	
}
