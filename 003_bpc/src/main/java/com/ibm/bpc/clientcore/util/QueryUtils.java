package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.SimpleBPCQueryAttributes;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.UTCDate;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanExt;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQueryAttributes;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * QueryUtils is a helper class of the Business Process Choreographer package.
 * 
 */
public class QueryUtils {
	/** copyright */
	public final static String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2010.\n\n";

	/** AND operation */
	public static final String ANDCONDITION = "AND";

	/** OR operation */
	public static final String ORCONDITION = "OR";

	/** Equals operator */
	public static final String OPERATOR_EQUAL = "=";

	/** Not equals operator */
	public static final String OPERATOR_NOT_EQUAL = "<>";
	
	/** Is null operator */
	public static final String OPERATOR_IS_NULL = "IS NULL";

	/** Is not null operator */
	public static final String OPERATOR_IS_NOT_NULL = "IS NOT NULL";

	/** In operator */
	public static final String OPERATOR_IN = "IN";

	/** Like operator */
	public static final String OPERATOR_LIKE = "LIKE";

	/** the WORK ITEM OWNER_ID row */
	 private final static String COLUMN_WI_OWNERID = "OWNER_ID";

	/** the WORK ITEM GROUP_NAME row */
	  private final static String COLUMN_WI_GROUPNAME = "GROUP_NAME";
    
    /** the current user */
	public static final String ATTRIBUTE_CURRENT_USER = "CURRENT_USER";
	
	/** the current time stamp */
	public static final String ATTRIBUTE_CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";
	
	/**
	 * Converts an array of integers to an array of strings.
	 * 
	 * @param ar Array of integers.
	 * 
	 * @return An array of strings. Is <code>null</code> if ar was <code>null</code>.
	 */
	public static String[] convertToStringArray(int[] ar) {
		String[] result = null;
        
		if (ar != null) {
			result = new String[ar.length];
            
			for (int i=0; i<ar.length; i++) {
				result[i] = Integer.toString(ar[i]);
			}
		}
        
		return result;
	}

	/**
	 * Converts a string list into a comma separated string by using the specified separator.
	 * For example, the array [1, 2, 3, 4, 5] converted with "," yields the string "1,2,3,4,5".
	 * 
	 * @param ar A list (of strings).
	 * @param sep The separator to use.
	 * 
	 * @return The string list as string.
	 */
	public static String convertToStringList(List<String> ar, String sep) {
		StringBuffer result = new StringBuffer(75);
        
		if (ar != null) {
			Iterator<String> iter = ar.iterator();
			String value;
            
			while (iter.hasNext()) {
				value = iter.next();
                
				// Null and blank entries are skipped, and separators go only between the kept
				// items, so [" ","a",null,"b"] gives "a,b".
				if ((value != null) && (!"".equals(value.trim()))) {
					if (result.length() > 0) {
						result.append(sep);
					}
                    
					result.append(value);
				}
			}
		}
        
		return result.toString();
	}

	/**
	 * Converts a string list into a comma separated string.
	 * This method uses the comma as standard separator.
	 * For example, the array [1, 2, 3, 4, 5] is converted into the string "1,2,3,4,5".
	 * 
	 * @param ar The strings to convert.
	 * 
	 * @return The string list as string.
	 */
	public static String convertToStringList(String[] ar) 
	{ 
		return convertToStringList(ar, ","); 
	}

	/**
	 * Converts a string array into a comma separated string by using the specified separator.
	 * For example, the array [1, 2, 3, 4, 5] converted with "," yields the string "1,2,3,4,5".
	 * 
	 * @param ar A list (of strings).
	 * @param sep The separator to use.
	 * 
	 * @return The string list as string.
	 */
	public static String convertToStringList(String[] ar, String sep) 
	{
		StringBuffer result = new StringBuffer(75);
        
		if (ar != null) {
		  for (int i=0; i<ar.length; i++) {
			String value = ar[i];
            
			if (value != null && !"".equals(value.trim())) {
					if (result.length() > 0)
						result.append(sep);
				result.append(value);
			}
		  }
		}
		return result.toString();
	}
    
	/**
	 * Construct a comma separated string by quoting w/ a pair of simple quotes and
	 *   escaping any existing simple quotes.
	 * For example, the string input "myOwner1,myOwner2" converted yields the string 
	 *    "'myOwner1','myOwner2'". In case of an already quoted string, for example 
	 *     "'myOwner1','myOwner2'" the expected output is "'''myOwner1''','''myOwner2'''".
	 * 
	 *   @param str A list (of strings).
	 *   @return The quoted string list.
	 */
	public static String convertToQuotedStringList(String str){
	  return convertToQuotedStringList(str,null,null);         
	}
	
	/**
	 * Construct a comma separated string by quoting each item and adding the given
	 *   prefix and suffix around it. A <code>null</code> prefix or suffix is treated as empty.
	 * 
	 *   @param str A list (of strings).
	 *   @param leftPrefix A string that will be added before each item.
	 *   @param rightPrefix A string that will be added after each item.
	 *   @return The quoted string list.
	 */
	public static String convertToQuotedStringList(String str, String leftPrefix, String rightPrefix){
       // The items are split on commas and trimmed. A comma inside a value cannot be expressed,
       // and the ICU tokenizer skips empty tokens.
       StringBuffer result = new StringBuffer(75);
       String left = leftPrefix != null ? leftPrefix : "";
       String right = rightPrefix != null ? rightPrefix : "";
       if (str!=null) {
         StringTokenizer st = new StringTokenizer(str, ",");
         
         while (st.hasMoreTokens()) {
           result.append(getQuotedString(st.nextToken().trim(),left,right)); 
           if (st.hasMoreTokens())
              result.append(",");
         }
         
       }
       return result.toString();         
	}

	
	/**
	 * Converts a list into a comma separated string by quoting w/ a pair of simple quotes 
	 * 		and escaping any existing simple quotes. This method uses the comma as standard separator.
	 * For example, the array ["myOwner1", "myOwner2"] is converted into the string "'myOwner1','myOwner2'".
	 * The function is able to convert java.lang.String and com.ibm.bpe.api.OID objects in the List.
	 * 
	 * @param aList The List to convert.
	 * @return The quoted string list.
	 */
	public static String convertToQuotedStringList(List<String> aList){
	  return convertToQuotedStringList(aList,null,null);	  	
	}
	
	
	/**
	 * Converts a list into a comma separated string by quoting w/ a pair of simple quotes 
	 * 		and escaping any existing simple quotes. This method uses the comma as standard separator.
	 * For example, the array ["myOwner1", "myOwner2"] is converted into the string "'myOwner1','myOwner2'".
	 * The function is able to convert java.lang.String and com.ibm.bpe.api.OID objects in the List.
	 * 
	 * @param aList The List to convert.
	 * @param leftPrefix A string, for example ID(, that will be added before the item.
	 * @param rightPrefix A string, for example ), that will be added after the item.
	 * @return The quoted string list.
	 */
	public static String convertToQuotedStringList(List<String> aList, String leftPrefix, String rightPrefix){
	  StringBuffer result = new StringBuffer(75);
	  Iterator<?> iterator = null;
	  String left = "";
	  String right = "";
		
	  if (leftPrefix != null)
		  left = leftPrefix;
	  if (rightPrefix != null)
		  right = rightPrefix;
		
	  if (aList != null) {
		iterator = aList.iterator();
	   		
		while (iterator.hasNext()) {
		  Object value = iterator.next();
						
		  // Only String and OID elements are emitted. Other objects and nulls are skipped, but a
		  // comma may already have been written before them, which leaves a trailing separator.
		  if (value instanceof String) {
			result.append(getQuotedString((String)value,left,right));
				
			if (iterator.hasNext())
			result.append(",");
		  } 
		  else if (value instanceof OID) {
			result.append(getQuotedString(value.toString(),left,right));
				
			if (iterator.hasNext())
			result.append(",");
		  }
		}
	  }
                
	  if (BPCClientTrace.isTracing) {
		  BPCClientTrace.exit(result.toString());
	  }
		
	  return result.toString();
	}
        
   
   	/**
	 * Convert a string to a quoted one.
	 */
   private static String getQuotedString(String item, String prefix, String suffix) {   
     return prefix + "'" + escapeQuotes(item) + "'" + suffix;
   }
	
	
	/**
	 * Escapes quotes in a string using escape char "'" and the pair of "'" chars.
	 * @param aStr2Escape A string in there are some quotes to escape.
	 * @return The escaped string.
	 */
	public static String escapeQuotes(String aStr2Escape) {
		String aResult = aStr2Escape;
		if ((aStr2Escape != null) && (aStr2Escape.indexOf('\'') != -1)) {
			// Doubling every single quote follows SQL literal escaping: O'Neil becomes O''Neil.
			aResult = aStr2Escape.replaceAll("'","''");
		}
		return aResult;
	}
		

  /**
   * Constructs a list of WI-IDs which are specially encoded.
   * 
   * @param strList The string with the string list.
   * @return A list of WI-IDs as strings.
   */
  public static String convertToIDStringList(String strList) {
    return QueryUtils.convertToQuotedStringList(strList, "ID(", ")");    
  }


  /**
   * Constructs SQL92 list of strings which are specially encoded.
   * 
   * @param array An array of strings.
   * @return The string with the string list.
   */
  public static String convertToIDStringList(String[] array) {
    // A null array throws NullPointerException in Arrays.asList, unlike the list overload.
    return QueryUtils.convertToQuotedStringList(Arrays.asList(array),"ID(", ")");    
  }


  /**
   * Converts a list into a comma separated string by quoting w/ a pair of simple quotes 
   * 		and escaping any existing simple quotes. This method uses the comma as standard separator.
   * For example, the array ["myOwner1", "myOwner2"] is converted into the string "'myOwner1','myOwner2'".
   * The function is able to convert java.lang.String and com.ibm.bpe.api.OID objects in the List.
   * 
   * @param aList The List to convert.
   * @return The quoted string list.
   */
  public static String convertToIDStringList(List<String> aList){
	return convertToQuotedStringList(aList, "ID(", ")");	
  }
	
	
  /**
   * Converts a time stamp into SQL92 string which is specially encoded. 
   * If the incoming value is already converted into TS('...'), it is returned "as-is".
   * @param value The value to convert into TS('value'). It has to be in the form "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm:ss.mmm".
   * @return The converted value as string. Will be <code>null</code> if the incoming value is <code>null</code>.
   */
  public static String convertToTSString(String value) {
	String ts = null;
	if (value != null) {
	  // This already-wrapped check makes the method idempotent, so applying it twice never
	  // produces TS('TS('...')').
	  if (value.startsWith("TS('")) {
	    ts = value;
	    if (BPCClientTrace.isTracing)
	      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Value is already timestamp '"+value+"'"); 		 
	  } else { 
		// The CURRENT_TIMESTAMP placeholder is kept bare so replaceCurrentTimestamp can substitute
		// it later; wrapping it would hide it inside TS('...').
		if (QueryUtils.ATTRIBUTE_CURRENT_TIMESTAMP.equals(value)) {
		  ts = value;
		} else if (value.indexOf(" ") > 0) {
		  // Only the first space is replaced by "T", turning "yyyy-MM-dd HH:mm:ss" into XSD form.
		  // A value starting with a space (indexOf == 0) is wrapped as it is.
		  ts = "TS('"+value.replaceFirst(" ", "T")+"')";
	    } else {
		  ts = "TS('"+value+"')";
		}
	  }
	}
	
	// ts is null only when value was null, since every non-null input takes one of the branches
	// above.
	if ((ts == null) && (BPCClientTrace.isTracing)) {
	  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Invalid datetime value '"+value+"', expecting yyyy-mm-dd hh:mm:ss.mmm"); 		 
	}
	
    return ts;
  }

	
  /**
   * Converts a SQL92 timestamp string TS('...') into a plain date time string.
   * A value that is not in the TS('...') form is returned as it is.
   * 
   * @param ts The SQL92 string.
   * @return The date time string.
   */
  public static String convertTSStringToDate(String ts) {
	String date = null;
	// ts must not be null; a null input throws NullPointerException here.
	if (!ts.startsWith("TS('")) {
		date = ts;
		if (BPCClientTrace.isTracing)
		  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Value is no timestamp '"+ts+"'"); 		 
	} else {
		// This takes the text between the first and second single quote, so
		// "TS('2010-01-01T10:00:00')" becomes "2010-01-01T10:00:00".
		String dtstr = ts.split("'")[1];
		// Only the first "T" is turned back into a space, the reverse of convertToTSString.
		if (dtstr.indexOf("T") > 0) {
			date = dtstr.replaceFirst("T", " ");
		} else {
			date = dtstr;
		}
	}
	
	// date is never null here for non-null input, so this trace is not reached.
	if ((date == null) && (BPCClientTrace.isTracing)) {
		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Invalid timestamp value '"+ts+"', expecting yyyy-mm-dd hh:mm:ss.mmm"); 		 
	}
    
	return date;
  }


  /**
   * Adds a condition to the specified SQL92 where clause buffer. If the buffer already contains a condition,
   * the resulting condition is constructed in the format, condition1 [operator] condition2, where condition1 
   * is the existing condition in the query buffer and condition2 is the new condition. Otherwise the
   * new condition is simply appended.
   * 
   * @param query The buffer containing the existing query to modify.
   * @param operator The operator of the condition. 
   * @param condition The new condition.
   */
  public static void addConditionToWhereClause(StringBuffer query,
                                               String operator,
                                               String condition) {
    if (condition != null) {
      // The condition != null check repeats the outer one. An empty condition adds no operator and
      // appends nothing.
      if (query.length() > 0 && condition != null && condition.length() != 0) {          
          // The operator is validated only when it would actually be used, so a bad operator on an
          // empty buffer is accepted without error.
          if (!ANDCONDITION.equalsIgnoreCase(operator) && !ORCONDITION.equalsIgnoreCase(operator)) 
            throw new IllegalArgumentException("Parameter operator must be either 'AND' or 'OR'.");
          query.append(" ").append(operator).append(" ");
      }
      
      // The condition is appended without parentheses; callers use encloseCondition when the
      // precedence of mixed AND and OR matters.
      query.append(condition);
    }
  }


  /**
   * Retrieves a SQL92 condition enforcing a column value being NULL.
   *   
   * @param column The column to be used with NULL check.
   * @return The SQL92 presentation of the condition.
   * 
   * @throws IllegalArgumentException Occurs if the column is missing.
   */
  public static String getConditionIsNull(String column) {
     if (column == null || "".equals(column)) {
         throw new IllegalArgumentException("A value for column must be specified.");
     }     

     StringBuffer query = new StringBuffer();
         
     query.append(column+" "+OPERATOR_IS_NULL);
     
     return query.toString();     
  }


  /**
   * Retrieves a SQL92 condition enforcing a column value not being null.
   * 
   * @param column The column to use.
   * @return The SQL92 representation of the condition.
   */
  public static String getConditionIsNotNull(String column) {
   if (column == null || "".equals(column)) {
      throw new IllegalArgumentException("A value for column must be specified.");
    }     

    StringBuffer query = new StringBuffer();
       
    query.append(column+" "+OPERATOR_IS_NOT_NULL);
   
    return query.toString();     
  }


  /**
   * Retrieves a SQL92 condition for comparing two values using an operator (e.g. "U=3").
   * The operator parameter must be one of "<>", "=", "IN" or "like".
   * 
   * @param column The column name.
   * @param operator The operator, one of <>, =, IN or LIKE.
   * @param value The value to compare column to, e.g. 3.
   * @return The SQL92 representation of the query condition.
   */
  public static String getCondition(String column, String operator, String value) {
    if (column == null || "".equals(column)) {
      throw new IllegalArgumentException("A value for column must be specified.");
    }    
    
    // Operators are compared case-insensitively but appended exactly as given, so "like" stays
    // lowercase in the output.
    if (operator == null || 
        !(OPERATOR_EQUAL.equalsIgnoreCase(operator) || OPERATOR_IN.equalsIgnoreCase(operator) || 
          OPERATOR_LIKE.equalsIgnoreCase(operator) || OPERATOR_NOT_EQUAL.equalsIgnoreCase(operator))) {
      throw new IllegalArgumentException("Parameter operator must be '<>', '=', 'IN' or 'LIKE'.");
    }

    if (value == null || "".equals(value)) {
      throw new IllegalArgumentException("A value must be specified.");
    }
    
    // enclose value with parenthesis if using the 'IN' operator
    String correctedValue = value;
    // IN needs a parenthesised list, so "'a','b'" becomes "('a','b')". The value is not quoted
    // here; callers pass values that are already quoted.
    if (OPERATOR_IN.equalsIgnoreCase(operator))
    	correctedValue = "(" + value + ")";

    StringBuffer query = new StringBuffer();
        
    query.append(column + " " + operator + " " + correctedValue);
    
    return query.toString();     
  }
  
   
  /**
   * Retrieves a SQL92 condition for equality comparing a string representation of 
   * a value for a specified column, e.g. owner='user1'.
   *   
   * @param column The column name.
   * @param value The value (String) to compare the column to, e.g. user1.
   * @return The SQL92 representation of the where condition.
   */
  public static String getEqualStringCondition(String column, String value) {
    return getCondition(column, OPERATOR_EQUAL, "'"+escapeQuotes(value)+"'");
  }


  /**
   * Retrieves a SQL92 condition for comparing two values using the not equal operator.
   * 
   * @param column The column name.
   * @param value The value to compare column to. It is interpreted as String.
   * @return The SQL92 representation of the query condition.
   */
  public static String getNotEqualStringCondition(String column, String value) {
    return getCondition(column, OPERATOR_NOT_EQUAL, "'"+escapeQuotes(value)+"'");
  }


  /**
   * Retrieves a SQL92 like condition for string comparison of a value for a specified column, e.g. owner like gm%n
   *   
   * @param column The column name.
   * @param value The value (String) to compare the column to, e.g. gm%n.
   * @return The SQL92 representation of the where condition.
   */
  public static String getLikeStringCondition(String column, String value) {
    return getCondition(column, OPERATOR_LIKE, "'"+escapeQuotes(value)+"'");
  }


  /**
   * Retrieves a SQL92 condition for comparing a string representation of 
   * a value for a specified column, e.g. owner='user1'.
   * The object is converted with <code>toString()</code> and then handled as
   * described in the method {@link #getStringCondition(String, String)}.
   * 
   * @param column The column name.
   * @param value The value to compare to <code>column</code>.
   * @return The SQL92 representation of the where condition.
   */
  public static String getStringCondition(String column, Object value) {
    return getStringCondition(column, value.toString());
  }


  /**
   * Retrieves a SQL92 condition for string comparison of a value for a specified column, e.g. owner like gm%n
   * With reserved percentage or underscore characters, the condition is transformed into
   *   a like condition.
   * 
   * @param column The column name.
   * @param value The value (String) to compare the column to, e.g. gm%n.
   * @return The SQL92 representation of the where condition.
   */
  public static String getStringCondition(String column, String value) {
    if ((column == null) || ("".equals(column))) {
      throw new IllegalArgumentException("A value for column must be specified.");
    }    
    
    if ((value == null) || ("".equals(value))) {
      throw new IllegalArgumentException("value must be specified.");
    }    

    // Any "%" or "_" switches to LIKE, so a literal underscore in a value also becomes a
    // one-character wildcard match.
    if ((value.indexOf("%") != -1) || (value.indexOf("_") != -1)) {
      // create like condition
      return getCondition(column, QueryUtils.OPERATOR_LIKE, "'"+escapeQuotes(value)+"'");
    } else {
      // create equal condition
      return getCondition(column, QueryUtils.OPERATOR_EQUAL, "'"+escapeQuotes(value)+"'"); 
    }
  }


  /**
   * Retrieves a SQL92 condition for equality comparing a string representation of 
   * a value for a specified column, e.g. owner='user1'.
   * Reserved percentage or underscore characters result in a like condition.
   * Several values are composed into one condition, e.g. owner in (user1, user2).
   * 
   * @param column The column name.
   * @param values The values (String) to compare the column to, e.g. the user names
   * of all subordinates.
   * @return The SQL92 representation of the where condition.
   */
  private static String getCondition(String column, String[] values) {
    if ((column == null) || ("".equals(column))) {
      throw new IllegalArgumentException("A value for column must be specified.");
    }    
    
    if ((values == null) || (values.length == 0)) {
      throw new IllegalArgumentException("Values must be specified.");
    }    

    List<String> units = new ArrayList<String>(values.length); 
    StringBuffer condition = new StringBuffer();
    String value;
    for (int i=0; i< values.length; i++) {
      value = values[i];
      
      // A null element in values throws NullPointerException here. Each wildcard value becomes its
      // own LIKE term OR-ed into the condition.
      if ((value.indexOf("%") != -1) || (value.indexOf("_") != -1)) {
        // create like condition
        addConditionToWhereClause(condition, QueryUtils.ORCONDITION, getLikeStringCondition(column, value));
      } else {
        units.add(value);
      }
    }

    // Plain values are grouped: two or more become a single IN list, and exactly one becomes "=".
    // For ["a","b%","c"] this gives "col LIKE 'b%' OR col IN ('a','c')".
    if (units.size() > 1) {
      // create IN condition
      String searchString = convertToQuotedStringList(units);
      addConditionToWhereClause(condition, QueryUtils.ORCONDITION,
                                         getCondition(column, OPERATOR_IN, searchString));        
    } else if (units.size() > 0) {
      // create equal condition
      addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
                                         getEqualStringCondition(column, units.get(0)));
    }
    // The result has no surrounding parentheses; getWorkItemFilterCondition encloses the full OR
    // group.
    return condition.toString();
  }
  
  /**
   * Encloses a search conditions string with ( and ).
   * 
   * @param query The query to enclose.
   * 
   */
  public static void encloseCondition(StringBuffer query) {
    // A null or empty buffer is left alone, which avoids producing an empty "()".
    if ((query == null) || (query.length() == 0)) {
      return;
    }

    query.insert(0, "(");
    query.append(")");
  }

  /** the WORK ITEM table name used for queries */
  // rather a ressource here
  private final static String WORK_ITEM = "WORK_ITEM";
  
  /**
   * Get the where clause condition for work items.
   * 
   * @param filterAttributes A filter attribute object.
   * 
   * @return A string with the where clause for work items only (without the 'WHERE').
   */
  public static String getWorkItemFilterCondition(BPCQueryFilterAttributes filterAttributes)
  {
    StringBuffer query = new StringBuffer();
    String alias = WORK_ITEM;

    // The owner, group and inbox restrictions are built only when no query table name is set; the
    // reasons restriction below is applied in both cases.
    if (filterAttributes.getQueryAttributes().getQueryTableName() == null) {

      // Retrieve inbox if necessary:
      
      addConditionToWhereClause(query, QueryUtils.ORCONDITION,
                                        getCurrentUserWorkItemCondition(filterAttributes));        

      // Restrict work items to specific users, if any specified:             
      String[] users = (String[])filterAttributes.getAttribute(
                         BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_OWNERS);
      
      if (users != null) {
        
        addConditionToWhereClause(query, QueryUtils.ORCONDITION,
                                          getUserWorkItemCondition(users, alias));        
      }

      // Restrict work items to specific groups, if any specified:             
      String[] groups = (String[])filterAttributes.getAttribute(
                            BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_GROUPS);
      
      if (groups != null) {
        addConditionToWhereClause(query, QueryUtils.ORCONDITION,
                                          QueryUtils.getGroupWorkItemCondition(groups, alias));
      }

      // Parentheses keep the OR-ed user, group and inbox terms together before the reasons are
      // AND-ed on; without them AND would bind only to the last OR term.
      encloseCondition(query);

    }
        
    // Restrict work item reason:
    String[] reasons = (String[])filterAttributes.getAttribute(
                         BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_REASONS);
    
    if (reasons != null) {
        addConditionToWhereClause(query, QueryUtils.ANDCONDITION,
                                          QueryUtils.getWorkItemReasonsCondition(
                                              QueryUtils.convertToStringList(reasons), alias));
    }

    // Returns null rather than "" when no restriction applies.
    return (query.length() != 0) ? query.toString() : null;
  }

  /**
   * Retrieves a SQL92 condition restricting the work items of the current user to private,
   * group or "everybody" work items, depending on the filter attributes.
   * 
   * @param filterAttributes The filter attributes for task inbox retrieval.
   * @return The SQL92 representation of the condition.
   * @throws IllegalArgumentException Occurs if the filter attributes are missing.
   */
  private static String getCurrentUserWorkItemCondition(BPCQueryFilterAttributes filterAttributes) 
  throws IllegalArgumentException {
    if (filterAttributes == null) {
      throw new IllegalArgumentException("A value for parameter filterAttributes must " +
                                         "be specified.");
    }
    
    StringBuffer query = new StringBuffer(50);
    // needed for 'everybody' work items
    boolean queryPrivateWorkItems = false;
    boolean queryGroupWorkItems = false;
    boolean queryEverybodyWorkItems = false;

    if (filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_PRIVATE_WORK_ITEMS) != null)
    {
      // Boolean(String) is true only for "true" ignoring case; any other string means false. A
      // non-String attribute value throws ClassCastException.
      queryPrivateWorkItems = new Boolean ( (String) filterAttributes. getAttribute(
          BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_PRIVATE_WORK_ITEMS)).booleanValue();
    }
                    
    if (filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_GROUP_WORK_ITEMS) != null)
    {
      queryGroupWorkItems = new Boolean ( (String) filterAttributes. getAttribute(
          BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_GROUP_WORK_ITEMS)).booleanValue();
      
    }

    if (filterAttributes.getAttribute(BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_EVERYBODY_WORK_ITEMS) != null)
    {
      queryEverybodyWorkItems = new Boolean ( (String) filterAttributes. getAttribute(
          BPCQueryFilterAttributes.ATTRIBUTE_USER_ROLE_EVERYBODY_WORK_ITEMS)).booleanValue();
      
    }
        
    if ( queryPrivateWorkItems || queryGroupWorkItems || queryEverybodyWorkItems){
         
      // The flags are exclusive in priority order: private beats group, and group beats everybody.
      // Only one kind of condition is ever produced.
      if (queryPrivateWorkItems){

        query.append(getPrivateWorkItemCondition());
        // The EVERYBODY = 0 term is AND-ed and the pair enclosed so it stays grouped when the
        // caller OR-s this with other terms.
        addConditionToWhereClause(query, QueryUtils.ANDCONDITION, "WORK_ITEM.EVERYBODY = 0");
        encloseCondition(query);
      } else if (queryGroupWorkItems){

        // This builds the same OWNER_ID = CURRENT_USER condition as the private case.
        query.append(getPrivateGroupWorkItemCondition());
        addConditionToWhereClause(query, QueryUtils.ANDCONDITION, "WORK_ITEM.EVERYBODY = 0");
        encloseCondition(query);
      } else if (queryEverybodyWorkItems) {

        query.append(getEverybodyWorkItemCondition( true ));
      }
    }
        
    return (query.toString());
  }

  /**
   * Get the private work item condition.
   * 
   * @return A string with the private work item condition.
   */
  private static String getPrivateWorkItemCondition() {
    // CURRENT_USER is a placeholder left unquoted; replaceCurrentUser later swaps in the quoted
    // user name.
    return getCondition(COLUMN_WI_OWNERID, OPERATOR_EQUAL,  ATTRIBUTE_CURRENT_USER);
  }//getPrivateWorkItemCondition()

  /**
   * Get the private group work item condition.
   * 
   * @return A string with the private group work item condition.
   */
  private static String getPrivateGroupWorkItemCondition() {
    return getCondition(COLUMN_WI_OWNERID, OPERATOR_EQUAL,  ATTRIBUTE_CURRENT_USER);
  }//getPrivateGroupWorkItemCondition()

  /**
   * Get the everybody work item condition.
   * 
   * @param withGroupNameNull A boolean on whether to require the group name to be null or not. 
   * 
   * @return A string with the everybody work item condition.
   */
  private static String getEverybodyWorkItemCondition( boolean withGroupNameNull) {
    if (withGroupNameNull){
    return("(WORK_ITEM.OWNER_ID IS NULL AND WORK_ITEM.GROUP_NAME IS NULL AND WORK_ITEM.EVERYBODY = 1)");
    } else {
      return("(WORK_ITEM.OWNER_ID IS NULL AND WORK_ITEM.EVERYBODY = 1)");
    }
  }//getEverybodyWorkItemCondition()

  /**
   * Replaces the <i>CURRENT_USER</i> placeholders in the specified clause to the current user in the user context.
   * 
   * @param clause The clause to replace the current user in.
   * @param user The user to put in place of the placeholders.
   * 
   * @return Returns the replaced clause.
   */
  public static String replaceCurrentUser(String clause, String user) {
	  
	if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry("User: " + user + " Clause: " + clause);
	  
    String replacedClause = clause;
    if ((clause != null) && (user != null)) {
      // The user text is quoted for the regex replacement, so a "$" or "\" in the user name
      // is kept literally. Every occurrence of CURRENT_USER is replaced, including
      // inside longer words.
      replacedClause = clause.replaceAll(ATTRIBUTE_CURRENT_USER, Matcher.quoteReplacement("'"+escapeQuotes(user)+"'"));
    }
    
	if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit(replacedClause);
	  
    return replacedClause;
  }

  /**
   * Replaces the <i>CURRENT_TIMESTAMP</i> placeholders in the specified clause to the current time in UTC time zone.
   * 
   * @param clause The clause to replace the current timestamp in.
   * 
   * @return Returns the replaced clause.
   */
  public static String replaceCurrentTimestamp(String clause) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry("Clause: " + clause);
      
    String replacedClause = clause;
    if (clause != null) {
      // The timestamp is taken once, so every CURRENT_TIMESTAMP in the clause gets the same value.
      String currentTimestampInUTC = new UTCDate().toXsdString();
      replacedClause = 
    	clause.replaceAll(ATTRIBUTE_CURRENT_TIMESTAMP, "TS('" + currentTimestampInUTC + "')");
    }
    
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(replacedClause);
      
    return replacedClause;
  }

  /** 
   * Replaces the <i>TS_ADD(timestamp,'duration')</i> placeholders in the specified clause by the corresponding time stamp.
   * @param clause The clause to resolve the placeholders in.
   * @return Returns the resolved clause.
   **/
  public static String replaceTsAdd(String clause) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry(clause);
    StringBuffer result = new StringBuffer("");
    if (clause != null) {
      // check if there is a TS_ADD-placeholder somewhere:
	    int tspos = clause.indexOf("TS_ADD(");
	    int lastpos = 0;
	    if (tspos == -1){
	    	// no placeholders found, return clause as is.
	    	result = new StringBuffer(clause);
	    } else { // replace the placeholder:
		  try{
		    int clen = clause.length();
		    // Each pass copies the text before a placeholder and then its resolved timestamp. A
		    // malformed placeholder (no comma or no ")") throws StringIndexOutOfBoundsException,
		    // which the catch below does not handle.
		    while ((tspos != -1) && (clen > lastpos)) {
	          // copy clause prefix to result: 
	          result.append(clause.substring(lastpos,tspos));
	          // extract time- and duration string:
	          int commaPos = clause.indexOf(',', tspos+7);
	          // The timestamp operand starts right after "TS_ADD(" (7 characters) and ends at the
	          // first comma. For "TS_ADD(TS('2010-01-01T00:00:00'),'P1D')" that is
	          // "TS('2010-01-01T00:00:00')".
	          String tmst = clause.substring(tspos+7, commaPos);
	          // the duration is enclosed in single quotes
	          int endPos = clause.indexOf(')', commaPos+2);
	          // The duration is assumed to be wrapped in single quotes: commaPos+2 skips the comma
	          // and the opening quote, and endPos-1 drops the closing quote, giving "P1D" in the
	          // example above. The first ")" after the comma ends the placeholder, so a duration
	          // containing ")" is cut short.
	          String duration = clause.substring(commaPos+2, endPos-1);
	          
	          result.append(addOffsetToTimestamp(tmst, duration));
	          lastpos = endPos+1;
		      tspos = clause.indexOf("TS_ADD(",lastpos);
		    }//while
		    // The tail after the last placeholder is appended only when something was already
		    // written; the result is never empty once a placeholder has been replaced.
		    if ((result.length() > 0) && (lastpos<clause.length())) {
		      result.append(clause.substring(lastpos));
		    }
	      } catch (DatatypeConfigurationException dce){
	    	  if (BPCClientTrace.isTracing)
	    	    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, dce );
			    Assert.assertion(false,
			                     "DatatypeConfigurationException in addOffsetToTimestamp, check the trace of this method above in trace.");
			    // return original clause as there is no correct transformation
			    result = new StringBuffer(clause);
	      }
	    }//else
    }//if

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(result);
    // An empty result, from a null or empty clause, is reported as null rather than "".
    return result.length() > 0 ? result.toString() : null;
  }

  /**
   * Adds a duration to a given time stamp and returns the result.
   * 
   * @param ts The time stamp string to add to, in the form "TS('...')" with a bpe XSD datetime type inside:
   *           yyyy-mm-ddThh:mm:ss (TZ)? (TZ = Timezone). The enclosing "TS('" and "')" are cut off.
   * @param duration The duration string to add (ISO8601-format): [+- PyYmMd Thms], e.g. +P1DT1H2M20S (plus one day, one hour, two minutes and 20 seconds).
   *           
   * @return The added duration as string in SQL92 format (e.g. "TS('2010-02-26T09:00:00.000')").
   * @throws DatatypeConfigurationException If DatatypeFactory is not available.
   * 
   */
  private static String addOffsetToTimestamp(String ts, String duration) throws DatatypeConfigurationException {
    if (BPCClientTrace.isTracing){
	  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ts: " + ts +", offset: " + duration);
    }//if

    String timeStamp;
    // parse duration string and add to ts:
    DatatypeFactory df = DatatypeFactory.newInstance();

	// cut additional chars as there are 'TS('
    XMLGregorianCalendar xmlTs = df.newXMLGregorianCalendar(ts.substring(4,ts.length()-2));
       
    // add duration (defined by ISO8601):
    xmlTs.add(df.newDuration(duration));

    // put ts into returned string:    
    timeStamp = convertToTSString(xmlTs.toXMLFormat());
    
    if (BPCClientTrace.isTracing){
  	  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, timeStamp);
    }//if
    
    return timeStamp;
  }

  /**
   * Adds two durations and returns the result.
   * 
   * @param duration1 Duration string 1 (ISO8601-format): [+- PyYmMd Thms], e.g. +P1DT1H2M20S (plus one day, one hour, two minutes and 20 seconds).
   * @param duration2 Duration string 2 (ISO8601-format): [+- PyYmMd Thms], e.g. +P1DT1H2M20S (plus one day, one hour, two minutes and 20 seconds).
   * 
   * @return The added duration as string (e.g. "P1DT1H2M20S").
   * @throws DatatypeConfigurationException If DatatypeFactory is not available.
   * 
   */
  private static String addDurations(String duration1, String duration2) throws DatatypeConfigurationException {
	if (BPCClientTrace.isTracing){
  	  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Duration1: " + duration1 + ", Duration2: " + duration2);
    }//if
     
	DatatypeFactory df = DatatypeFactory.newInstance();

	// addedDuration will e.g. "P1DT1H2M20S"
    String addedDuration = df.newDuration(duration1).add(df.newDuration(duration2)).toString();
       
	if (BPCClientTrace.isTracing){
  	  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, duration1 + " + " + duration2 + " = "+ addedDuration );
    }//if
  
    return addedDuration;
  }

  /** 
   * Replaces the <i>TS_SPAN(column_name,ts1,ts2)</i> placeholders in the specified clause by 
   * the corresponding column interval condition.
   * @param clause The clause to resolve the placeholders in.
   * @return Returns the resolved clause.
   **/
  public static String replaceTsSpan(String clause) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry(clause);
    StringBuffer result = new StringBuffer("");
    if (clause != null) {
      // check if there is a TS_SPAN-placeholder somewhere:
	    int tspos = clause.indexOf("TS_SPAN(");
	    int lastpos = 0;
	    String columnName;
	    String ts1;
	    String ts2;
	    StringBuffer newClausePart;
	    
	    if (tspos == -1) {
	        result = new StringBuffer(clause);
	    } else { // replace the placeholder:
		  try{
		    int clen = clause.length();
		    while ((tspos != -1) && (clen > lastpos)) {
		      // copy clause prefix to result:
		      result.append(clause.substring(lastpos,tspos));
		      
		      newClausePart =  new StringBuffer();
		      // extract strings:
		      columnName = clause.substring(tspos+8, ( clause.indexOf(",", tspos+8)+1 )-1 );
		      ts1 = clause.substring(clause.indexOf(",", tspos+8)+1, (clause.indexOf(",", (clause.indexOf(",", tspos+8)+1))+1)-1);
		      // ts2 runs from just after the second comma through the first ")" of the closing
		      // "))", so it keeps its own "TS('...')" wrapper; for "TS_SPAN(C,TS('a'),TS('b'))"
		      // the three parts are "C", "TS('a')" and "TS('b')". A comma inside ts1 or a missing
		      // "))" shifts these indexes and ends in a StringIndexOutOfBoundsException, which is
		      // not caught here.
		      ts2 = clause.substring(clause.indexOf(",",(clause.indexOf(",", tspos+8)+1))+1, clause.indexOf("))", clause.indexOf(",", (clause.indexOf(",", tspos+8)+1))+1 )+1);

              // build condition string
		      String condition = getTimeSpanCondition(columnName, ts1, ts2);
		      if (condition != null)
		        newClausePart.append(condition);
		      
		      if (newClausePart != null && newClausePart.length()>0){
		        result.append(newClausePart.toString());
		      } else{ // if newClause is emtpy        
                // If getTimeSpanCondition returns null (the dates cannot be compared), the
                // original placeholder text is copied through unchanged instead of being dropped.
                result.append(clause.substring(tspos, clause.indexOf("))", clause.indexOf(",", (clause.indexOf(",", tspos+8)+1))+1 )+2) );
		      }//else

              // lastpos points just after the closing "))", whose second ")" belongs to the
              // placeholder, so the following copy resumes after the whole TS_SPAN expression.
              lastpos = clause.indexOf("))", clause.indexOf(",", (clause.indexOf(",", tspos+8)+1))+1 )+2;

              tspos = clause.indexOf("TS_SPAN(",lastpos);
		    }//while
		    if ((result.length() > 0) && (lastpos<clause.length())) {
		      result.append(clause.substring(lastpos));
		    }
	      } catch (DatatypeConfigurationException dce){
	    	  if (BPCClientTrace.isTracing)
	    	    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, dce );
			    Assert.assertion(false,
			                     "DatatypeConfigurationException in getTimeSpanCondition, check the trace of this method above in trace.");
			    // return original clause as there is no correct transformation
			    result = new StringBuffer(clause);
	      }
	    }//else
    }//if

					    
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(result);
    return result.length() > 0 ? result.toString() : null;
  }


/**
   * This method converts an interval expression of a column (usually time stamp) and 
   * two datetimes TS(ts1) and TS(ts2) into the condition "column >= earlier AND column <= later",
   * no matter if TS(ts1) or TS(ts2) is the earlier one. If both are equal, an equal condition is returned.
   * Used by SQL92-Filter replaceTsSpan (above)   
   * @param columnName The column name.
   * @param ts1 one boundary of the interval
   * @param ts2 the other boundary of the interval
   * @return Returns condition
   **/	   
  private static String getTimeSpanCondition(String columnName, String ts1, String ts2) throws DatatypeConfigurationException {
    if (BPCClientTrace.isTracing){
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "column: "+ columnName + " ts1: " + ts1 + " ts2: " + ts2 );	  
    }//if
    
    String condition = null;

    // cut additional chars as there are 'TS('
    String ts1Value = ts1.substring(4,ts1.length()-2);
    String ts2Value = ts2.substring(4,ts2.length()-2);
    
    DatatypeFactory df = DatatypeFactory.newInstance();
        
    // Make two XMLGregorianCalendar's:
    XMLGregorianCalendar ts1AsDate = df.newXMLGregorianCalendar(ts1Value);
    XMLGregorianCalendar ts2AsDate = df.newXMLGregorianCalendar(ts2Value);
 
    // Compare the two dates
    switch (ts1AsDate.compare(ts2AsDate))
    {
      // ts1 is earlier, so it becomes the lower bound; the GREATER case swaps the bounds so the
      // range is always written low to high.
      case DatatypeConstants.LESSER:   condition = columnName + " >= " + ts1 + " " + ANDCONDITION + " "  + columnName + " <= " + ts2; break;
      case DatatypeConstants.GREATER:  condition = columnName + " >= " + ts2 + " " + ANDCONDITION + " "  + columnName + " <= " + ts1; break;
      case DatatypeConstants.EQUAL:    condition = columnName + " = " + ts1; break;
      default:
    	  if (BPCClientTrace.isTracing){
    		  BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Timestamps could not be compared! column: "+ columnName + " ts1: " + ts1 + " ts2: " + ts2 );	  
    	  }//if
      
    }//switch
    
    if (BPCClientTrace.isTracing){
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, condition );
    }//if
    
    return condition;
  }

   /**
   * Get the user related work item condition.
   * 
   * @param users The list of users.
   * @param alias An alias name to prefix for table name.
   * 
   * @return A string with the user related work item condition.
   */
  private static String getUserWorkItemCondition(String[] users, String alias)
  throws IllegalArgumentException 
  {
      if ((users == null) || (users.length == 0)) {
        throw new IllegalArgumentException("A value for parameter users must be specified.");
      }
      
      return getCondition(alias + "." + COLUMN_WI_OWNERID, users);
  }//getUserWorkItemCondition()


  /**
   * Get the user related group work item condition.
   * 
   * @param groupNames The list of groups.
   * @param alias An alias name to prefix for table name.
   * 
   * @return A string with the user related group work item condition.
   */
  private static String getGroupWorkItemCondition(String[] groupNames, String alias)
  throws IllegalArgumentException 
  {
	  if ((groupNames == null) || (groupNames.length == 0)) {
	        throw new IllegalArgumentException("A value for parameter groupNames must be specified.");
	      }
	      
      return getCondition(alias + "." + COLUMN_WI_GROUPNAME, groupNames);
  }//getGroupWorkItemCondition()

  
  /**
   * Get the where clause condition for work item reasons.
   * 
   * @param wiReasons The work item reasons, separated by ",".
   * 
   * @return A string with the work item reasons condition.
   */
  public static String getWorkItemReasonsCondition(String wiReasons) 
  { 
      return getWorkItemReasonsCondition(wiReasons, WORK_ITEM);
  }//getWorkItemReasonsCondition()
  
    
  /**
   * Get the where clause condition for work item reasons.
   * 
   * @param wiReasons The work item reasons, separated by ",".
   * @param alias An alias name to prefix for table name.
   * 
   * @return A string with the work item reasons condition.
   */
  public static String getWorkItemReasonsCondition(String wiReasons, String alias) {
    if ((wiReasons == null) || ("".equals(wiReasons))) {
      throw new IllegalArgumentException("A value for parameter wiReasons must be specified.");
    }
    
    StringBuffer query = new StringBuffer();

    query.append(alias + "." + "REASON IN (");
    query.append(wiReasons);
    query.append(")");
    
    // The length is always at least the "REASON IN (" prefix, so the result is never null.
    return (query.length() != 0) ? query.toString() : null;
  }

  
	/**
	 * Adjust the where clause for the work item table in case that the user is
	 * admin and is treated as a normal user or not.
	 * Can add a where clause that restricts the result set to "private" work items.
     * If the administrator is viewed 'as user', the only visible items are the ones assigned to himself or those which
     * are currently not assigned to any user: 
	 * 
	 * Can contain all entity types: ProcessTemplate, ProcessInstance, ActivityInstance,
     * TaskTemplate, TaskInstance, Escalation
	 * 
	 * @param queryAttributes A query attribute object.
	 * 
	 * @return A where clause condition to be added to the query attribute object.
	 */
   public static String getAdminAsUserWorkItemCondition(BPCQueryAttributes queryAttributes)
   {
     Assert.assertion(queryAttributes != null, "queryAttributes must be set!");
	  
	 StringBuffer query = new StringBuffer(75);
	 
	   if (BPCClientTrace.isTracing) {
	       BPCClientTrace.entry("queryType=" + queryAttributes.getEntityType() +  
	         ", systemAdmin=" + queryAttributes.isSystemAdmin() +
	         ", adminAsUser=" + queryAttributes.getAdminAsUser() + 
	         ", currentUser=" + queryAttributes.getCurrentUser());      
	   }
	   
       if (queryAttributes.isSystemAdmin()) { 
         if (queryAttributes.getAdminAsUser()) {
           // User view for System Administrator: Add private work item restriction.  	   
           if (BPCClientTrace.isTracing)
             BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "User view for System Administrator: "+
                             "Add private work item restriction.");
           // The admin-as-user view allows own items OR unassigned "everybody" items. The
           // group-name-null requirement applies only to TaskInstance queries.
           query.append(QueryUtils.getPrivateWorkItemCondition());
           addConditionToWhereClause(query, QueryUtils.ORCONDITION, 
        		   QueryUtils.getEverybodyWorkItemCondition(TaskInstanceFilterAttributes.TYPE.equals(queryAttributes.getEntityType())));
           // The condition is enclosed so the OR stays grouped when the caller AND-s it with other
           // filters.
           encloseCondition(query);           
         } else {
           // Administrative view for System Administrator: No private work item restriction.  	   
           if (BPCClientTrace.isTracing)
             BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Administrative view for System Administrator: "+
                             "No private work item restriction.");
               
         }
       }
       else {
         if (queryAttributes.getAdminAsUser()) {
           // User view for normal user: Implicit work item restrictions.  	   
           if (BPCClientTrace.isTracing)
              BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "User view for normal user: "+
                                   "Implicit work item restrictions.");
         } else {
           // Administrative view for normal user: Implicit work item restrictions.  	     	   
           if (BPCClientTrace.isTracing)
             BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Administrative view for normal user: "+
                                   "Implicit work item restrictions.");
         }
       }
	  
       if (BPCClientTrace.isTracing) {
           BPCClientTrace.exit(query.toString());      
       }
       // Null means no restriction: for non-admins, and for admins in the administrative view.
       return (query.length() != 0) ? query.toString() : null;
	}

   
   /**
    * Creates the query attributes object for the specified type.
    * 
    * @param queryType The query type, one of ProcessTemplate, ProcessInstance, ActivityInstance,
    *    TaskTemplate, TaskInstance or Escalation.
    * 
    * @return The query attribute object for the specified type.
    */
   public static BPCQueryAttributes createQueryAttributes(String queryType) {
	   if (BPCClientTrace.isTracing) {
		   BPCClientTrace.entry(queryType);      
	   }
       
       BPCQueryAttributes queryAttr = null;     
       
       if (ProcessTemplateFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new ProcessTemplateQueryAttributes();
       }
       else if (ProcessInstanceFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new ProcessInstanceQueryAttributes();
       }
       else if (ActivityInstanceFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new ActivityInstanceQueryAttributes();
       }        
       else if (TaskTemplateFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new TaskTemplateQueryAttributes();
       }
       else if (TaskInstanceFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new TaskInstanceQueryAttributes();
       }        
       else if (EscalationFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new EscalationQueryAttributes();
       }        
       else  {
    	   if (BPCClientTrace.isTracing) {
    		   BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Unknown type " + queryType);      
    	   }
    	   // use the simple attributes
           queryAttr = new SimpleBPCQueryAttributes();    	   
       }
                     
       if (BPCClientTrace.isTracing) {
           BPCClientTrace.exit(queryAttr);      
       }
       
       return queryAttr;
   }
   
   /**
    * Creates the filter attributes object for the specified type.
    * 
    * @param queryType The query type, one of ProcessTemplate, ProcessInstance, ActivityInstance,
    *    TaskTemplate or TaskInstance.
    * 
    * @return The filter attribute object for the specified type, or <code>null</code> for other types.
    */
   public static BPCQueryFilterAttributes createAttributesForType(String queryType) {
	   if (BPCClientTrace.isTracing) {
		   BPCClientTrace.entry(queryType);      
	   }
       
       BPCQueryFilterAttributes queryAttr = null;     
       
       if (ProcessTemplateFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new ProcessTemplateFilterAttributes();
       }
       // These are independent ifs rather than else-ifs, but the types are distinct so at most one
       // matches. Escalation and unknown types return null.
       if (ProcessInstanceFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new ProcessInstanceFilterAttributes();
       }
       if (ActivityInstanceFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new ActivityInstanceFilterAttributes();
       }        
       if (TaskTemplateFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new TaskTemplateFilterAttributes();
       }
       if (TaskInstanceFilterAttributes.TYPE.equals(queryType))
       {
           queryAttr = new TaskInstanceFilterAttributes();
       }  
                 
       if (BPCClientTrace.isTracing) {
           BPCClientTrace.exit(queryAttr);      
       }
       
       return queryAttr;
   }
   
   /**
	 * Creates the names map for the specified type. The names map holds the
	 * mapping of data base names to property name.
	 * 
	 * @param type
	 *            The query type, one of ProcessTemplate, ProcessInstance,
	 *            ActivityInstance, TaskTemplate, TaskInstance or Escalation.
	 * 
	 * @return The name map for the specified type.
	 */
   public static Map<String, String> getDBToPropertyNameMap(String type) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(type);
		}
		Map<String, String> attFilter = null;

		if (ProcessTemplateFilterAttributes.TYPE.equals(type)) {
			attFilter = ProcessTemplateBeanExt.getDBToPropertyNameMap();
		} else if (ProcessInstanceFilterAttributes.TYPE.equals(type)) {
			attFilter = ProcessInstanceBeanExt.getDBToPropertyNameMap();
		} else if (ActivityInstanceFilterAttributes.TYPE.equals(type)) {
			attFilter = ActivityInstanceBeanExt.getDBToPropertyNameMap();
		} else if (TaskTemplateFilterAttributes.TYPE.equals(type)) {
			attFilter = TaskTemplateBeanExt.getDBToPropertyNameMap();
		} else if (TaskInstanceFilterAttributes.TYPE.equals(type)) {
			attFilter = TaskInstanceBeanExt.getDBToPropertyNameMap();
		} else if (EscalationFilterAttributes.TYPE.equals(type)) {
			attFilter = EscalationBeanExt.getDBToPropertyNameMap();
		} else if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + type);
		}

		return attFilter;
	}
   
   /**
	 * Provides a map for mapping data base column names to property names. For
	 * example: pt.TEMNPLAT_NAME to templateName
	 * 
	 * @param namesMap
	 *            The mapping for the property names to data base names
	 * 
	 * @return The mapping for the data base names to property names
	 */
   public static Map<String, String> getDBToPropertyNameMap(Map<String, String> namesMap) {
	   Map<String, String> nameMap = null;
		if (namesMap != null) {
			nameMap = new HashMap<String, String>(namesMap.size());
			for (String property : namesMap.keySet()) {
				// Values become keys, so when two properties share a database name the one
				// iterated last wins; the HashMap order decides which.
				nameMap.put(namesMap.get(property), property);
			}

			if (BPCClientTrace.isTracing) {
				BPCClientTrace.exit(nameMap);
			}
		}

		return nameMap;
	}

   
   /**
    * Look up the column for the specified type and property name.
    * The table for the specified type must contain only columns that are defined for
    * this type. Because of this a valid column name is always a unique combination
    * of column name and entity type. 
    * 
    * @param queryType The query type, one of ProcessTemplate, ProcessInstance, ActivityInstance,
    *    TaskTemplate, TaskInstance or Escalation.
    * @param propertyName The property name to look up.
    * 
    * @param alias an alias name
    *    
    * @return the column information, or <code>null</code> if none was found
    */
   public static ColumnInfo getColumnInfo(String queryType, String propertyName, String alias) {
	   if (BPCClientTrace.isTracing)
		   BPCClientTrace.entry(queryType);
	   ColumnInfo columnInfo = null;

       // if there is a property name check if there is a column
	   if (propertyName != null) {
		   if (ProcessTemplateFilterAttributes.TYPE.equals(queryType)) {
			   columnInfo = ProcessTemplateBeanExt.getColumnInfo(propertyName, alias);
		   } else if (ProcessInstanceFilterAttributes.TYPE.equals(queryType)) {
			   columnInfo = ProcessInstanceBeanExt.getColumnInfo(propertyName, alias);
		   } else if (ActivityInstanceFilterAttributes.TYPE.equals(queryType)) {
			   columnInfo = ActivityInstanceBeanExt.getColumnInfo(propertyName, alias);
		   } else if (TaskTemplateFilterAttributes.TYPE.equals(queryType)) {
			   columnInfo = TaskTemplateBeanExt.getColumnInfo(propertyName, alias);
		   } else if (TaskInstanceFilterAttributes.TYPE.equals(queryType)) {
			   columnInfo = TaskInstanceBeanExt.getColumnInfo(propertyName, alias);
		   } else if (EscalationFilterAttributes.TYPE.equals(queryType)) {
			   columnInfo = EscalationBeanExt.getColumnInfo(propertyName, alias);
		   } else if (BPCClientTrace.isTracing) {
			   BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + queryType);
		   }
	   }

	   if (BPCClientTrace.isTracing) {
		   BPCClientTrace.exit(columnInfo);
	   }

	   return columnInfo;
   }
   
   /**
    * Checks if the query table of the query attributes object is the correct for the specified type.
    * 
    * @param queryType The query type, one of ProcessTemplate, ProcessInstance, ActivityInstance,
    *    TaskTemplate, TaskInstance or Escalation.
    * @param queryTableMetaData The metadata for a query table name check.
    * 
    * @return TRUE if the query table name is correct for the specified type.
    */
   public static boolean isCorrectQueryTable(String queryType, QueryTableMetaDataWrapper queryTableMetaData) {
	   if (BPCClientTrace.isTracing) {
		   BPCClientTrace.entry(queryType);      
	   }
       
       boolean correct = false;     
       
       // A null metadata object always gives false.
       if (queryTableMetaData != null) {
    	   String tableName = queryTableMetaData.getPrimaryQueryTableName();
    	   
    	   if (ProcessTemplateFilterAttributes.TYPE.equals(queryType))
           {
           	   correct = "PROCESS_TEMPLATE".equals(tableName);
           }
           else if (ProcessInstanceFilterAttributes.TYPE.equals(queryType))
           {
           	   correct = "PROCESS_INSTANCE".equals(tableName);
           }
           else if (ActivityInstanceFilterAttributes.TYPE.equals(queryType))
           {
           	   correct = "ACTIVITY".equals(tableName);
           }        
           else if (TaskTemplateFilterAttributes.TYPE.equals(queryType))
           {
           	   correct = "TASK_TEMPL".equals(tableName);
           }
           else if (TaskInstanceFilterAttributes.TYPE.equals(queryType))
           {
           	   correct = "TASK".equals(tableName);
           }        
           else if (EscalationFilterAttributes.TYPE.equals(queryType))
           {
        	   correct = "ESCALATION".equals(tableName);
           }        
           else  {
        	   if (BPCClientTrace.isTracing) {
        		   BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + queryType);      
        	   }
           }
       }
       
       return correct;
   }

   /**
	 * Returns the type of entity (e.g. ProcessInstance) for a given class name
	 * 
	 * @param entityClassName
	 *            A class name (e.g. com.ibm.bpe.clientmodel.bean.ProcessInstanceBean)
	 * 
	 * @return The type of entity (e.g. ProcessInstance)
	 */
	public static String getEntityType(String entityClassName) {
		String entityType = null;

		if (entityClassName != null) {
			// This drops the package and the last 4 characters. For
			// "com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt" the result is
			// "ProcessInstanceBean"; a simple name shorter than 4 characters throws
			// StringIndexOutOfBoundsException.
			entityType = entityClassName.substring(entityClassName
					.lastIndexOf(".") + 1, entityClassName.length() - 4);
		}

		return entityType;
	}

   /**
    * Retrieves a SQL92 where condition for filtering the description for a locale.
    *   
    * @param columnName The column name.
    * @param locale The local to retrieve the description for.
    * @return The SQL92 representation of the string where condition.
    */
   public static String getWhereDescLocale(String columnName, Locale locale) {
  	 StringBuffer query = new StringBuffer(75);         

    if (locale != null) {
      // Both the lowercase and uppercase language prefixes are matched, since the LIKE comparison
      // may be case-sensitive. Locale "de" gives "de%" OR "DE%", and 'default' is always included.
      query.append(getLikeStringCondition(columnName, locale.getLanguage().toLowerCase() + "%")); 
      addConditionToWhereClause(query, ORCONDITION, getLikeStringCondition(columnName, locale.getLanguage().toUpperCase() + "%"));            
    }
    addConditionToWhereClause(query, ORCONDITION, columnName + " = 'default'");            
    encloseCondition(query);

    return query.toString();
  }
   
   /**
    * Creates a date time condition from a given reference time stamp and an offset as well as an end time stamp and an offset.
    * 
    * @param columnName The column name.
    * @param reference The reference time as XSD-dateTime-string.
    * @param referenceOffset The offset to be added to the reference time as iso8601-duration-string, e.g. -P1DT2M (minus one day and two minutes).
    * @param end The time to compare to the column, as XSD-dateTime-string.
    * @param endOffset The offset to be added to the end time as iso8601-duration-string, e.g. -P1DT2M (minus one day and two minutes). 
    * 
    * @return The date time condition as SQL92 string.
    */
   public static String getDateTimeCondition(String columnName, String reference, String referenceOffset,
			String end, String endOffset) {

	if (BPCClientTrace.isTracing) {
		BPCClientTrace.entry("columnName: " + columnName + 
		                   " reference: " + reference + " referenceOffset: " + referenceOffset +
		                   " end: " + end + " endOffset: " + endOffset);
	}
	
	if ((columnName == null) || ("".equals(columnName))) {
		throw new IllegalArgumentException("A value for parameter columnName must be specified.");
	} 

	StringBuffer query = new StringBuffer();
	String newEnd = null;

	// With no reference, the bound is CURRENT_TIMESTAMP (plus referenceOffset through TS_ADD) and
	// stays unresolved. The caller must later run replaceCurrentTimestamp, replaceTsAdd and
	// replaceTsSpan in that order, because TS_ADD and TS_SPAN need concrete TS values.
	if (reference == null) {
		// create reference = CURRENT_TIMESTAMP + [referenceOffset]
		String newReference = null;
		if (referenceOffset == null) {
			newReference = QueryUtils.ATTRIBUTE_CURRENT_TIMESTAMP;
		} else {
			newReference = "TS_ADD("+QueryUtils.ATTRIBUTE_CURRENT_TIMESTAMP+","+"'"+referenceOffset+"')";
		}
		
		// update end condition, depending on reference and offset
		if (end == null) {
			// When end and endOffset are both null, no condition is added and the method returns
			// "".
			if (endOffset != null) { // special handling for offset without start and end time, e.g. PT3m or -P1d
				// The bare offsets "P" and "-P" mean "no later than" and "no earlier than" the
				// reference, so a one-sided >= or <= comparison is produced.
				if ("P".equals(endOffset)) { // "P"
					addConditionToWhereClause(query, QueryUtils.ANDCONDITION, columnName + " >= " + newReference); // create older than (newer than absolute-time) query
				} else if ("-P".equals(endOffset)) { // "-P"
					addConditionToWhereClause(query, QueryUtils.ANDCONDITION, columnName + " <= " + newReference); // create younger than (earlier than absolute-time) query
				} else {
					// create between reference time and end time query
					String newEndOffset = endOffset;
					if (referenceOffset != null) {
						try {
							// The end offset is measured from now, so it is combined with
							// referenceOffset. If that fails, the end offset alone is used.
							newEndOffset = addDurations(referenceOffset, endOffset);
						} catch (DatatypeConfigurationException dce) {
							if (BPCClientTrace.isTracing)
								BPCClientTrace.trace(TraceLogger.TYPE_EVENT, dce);
						}
					}
					addConditionToWhereClause(query, QueryUtils.ANDCONDITION,
							"TS_SPAN("+columnName+","+newReference+","+"TS_ADD("+QueryUtils.ATTRIBUTE_CURRENT_TIMESTAMP+
							","+"'"+newEndOffset+"'))");				}
			} // end of endOffset
		} else {
			// end is not null
			// add now condition to where clause
			if (endOffset != null) {
				if ("-P".equals(endOffset)) {
					addConditionToWhereClause(query, QueryUtils.ANDCONDITION,
							columnName + " >= " + end);
				} else {
					try {
						String newEndOffset = endOffset;
						if (referenceOffset != null) {
							newEndOffset = addDurations(referenceOffset, endOffset);
						}
						// A reference placeholder with a concrete end needs the end wrapped as
						// TS('...') for addOffsetToTimestamp. newReference still holds
						// CURRENT_TIMESTAMP, so the span stays a placeholder that is resolved
						// after CURRENT_TIMESTAMP is replaced.
						newEnd = addOffsetToTimestamp(end, newEndOffset);
						addConditionToWhereClause(query, QueryUtils.ANDCONDITION,
								"TS_SPAN("+columnName+","+newReference+","+newEnd+")");
					} catch (DatatypeConfigurationException dce) {
						if (BPCClientTrace.isTracing)
							BPCClientTrace.trace(TraceLogger.TYPE_EVENT, dce);
						Assert
								.assertion(false,
										"DatatypeConfigurationException in addDurations, check the trace of this method above in trace.");
					}
					
				} // endOffset "-P"
			} else {
				// endOffset not set
				// include reference time stamp in search
				newEnd = end;
				addConditionToWhereClause(query, QueryUtils.ANDCONDITION, "TS_SPAN("+columnName+","+newReference+","+newEnd+")");
			} // no endOffset
		} // end is not null
	} else {
		// reference was not null
		if (end == null) {
			if (endOffset != null) {
				if ("P".equals(endOffset)) { // "P"
					addConditionToWhereClause(query, QueryUtils.ANDCONDITION, columnName + " >= " + reference); // create older than (newer than absolute-time) query
				} else if ("-P".equals(endOffset)) { // "-P"
					addConditionToWhereClause(query, QueryUtils.ANDCONDITION, columnName + " <= " + reference); // create younger than (earlier than absolute-time) query
				} else {
					try {
						// The span runs from the reference to reference plus endOffset; the order
						// of the bounds does not matter, because getTimeSpanCondition sorts them.
						addConditionToWhereClause(query, QueryUtils.ANDCONDITION,
								QueryUtils.replaceTsSpan("TS_SPAN("+columnName+","+reference+","+addOffsetToTimestamp(reference,endOffset)+")"));
					} catch (DatatypeConfigurationException dce) {
						if (BPCClientTrace.isTracing)
							BPCClientTrace.trace(TraceLogger.TYPE_EVENT, dce);

						Assert
								.assertion(false,
										"DatatypeConfigurationException in addOffsetToTimestamp, check the trace of this method above in trace.");

					}				
				} 
			} else {
				// regular equala condition, time stamps are equal 
				addConditionToWhereClause(query, QueryUtils.ANDCONDITION, columnName + " = " + reference);
			}
		} else {
			addConditionToWhereClause(query, QueryUtils.ANDCONDITION,
					QueryUtils.replaceTsSpan("TS_SPAN("+columnName+","+reference+","+end+")"));
		}
	}

	if (BPCClientTrace.isTracing) {
		BPCClientTrace.exit(query.toString());
	} 

	return query.toString();
}
 
    

}
