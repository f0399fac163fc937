package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.UTCDate;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQueryAttributes;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.util.StringTokenizer;
import com.ibm.task.clientmodel.query.EscalationFilterAttributes;
import com.ibm.task.clientmodel.query.EscalationQueryAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceQueryAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateQueryAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Utility function for BPC of commonly used query operations.
 */
public class QueryUtils
{

public static final String COPYRIGHT         = "\n\n(C) Copyright Example Ltd 2005, 2007.\n\n";
/**
 * Condition "AND" for where clause.
 */
public static final String ANDCONDITION         = "AND";
/**
 * Condition "OR" for where clause.
 */
public static final String ORCONDITION          = "OR";

/**
 * Operator "=" for where clause.
 */
public static final String OPERATOR_EQUAL       = "=";
/**
 * Operator "<>" for where clause.
 */
public static final String OPERATOR_NOT_EQUAL       = "<>";
/**
 * Operator "IS NULL" for where clause.
 */
public static final String OPERATOR_IS_NULL     = "IS NULL";
/**
 * Operator "IS NOT NULL" for where clause.
 */
public static final String OPERATOR_IS_NOT_NULL = "IS NOT NULL";
/**
 * Operator "IN" for where clause.
 */
public static final String OPERATOR_IN          = "IN";
/**
 * Operator "LIKE" for where clause.
 */
public static final String OPERATOR_LIKE        = "LIKE";
// Column names
private static final String COLUMN_WI_OWNERID   = "WORK_ITEM.OWNER_ID";
private static final String COLUMN_WI_GROUPNAME = "WORK_ITEM.GROUP_NAME";

/**
 * Use this constant as a placeholder for parameter user in order to restrict
 * the query to the calling user.
 */
public static final String ATTRIBUTE_CURRENT_USER = "CURRENT_USER";
/**
 * Use this constant as a placeholder for time dependent filter values. It will be 
 * replaces with an immediate timestamp.
 */
public static final String ATTRIBUTE_CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";


/**
 * Converts the given int array to string array.
 * 
 * @param ints Int array to be converted.
 * @return String array containing the converted ints.
 */
public static String[] convertToStringArray(int[] ints)
{
  String result[] = null;

  // A null array gives null, not an empty array. For example, {1,2} gives {"1","2"}.
  if (ints != null) 
  {
    result = new String[ints.length];
    
    for (int idx=0; idx < ints.length; idx++) 
    {
      result[idx] = Integer.toString(ints[idx]);
    }
  }
 
  return result;
}

/**
 * Transforms the given strings array into a comma separated string.
 * 
 * @param strings Array with strings to be transformed.
 * @return String containing all strings separated with comma.
 */
public static String convertToStringList(String[] strings)
{
  return QueryUtils.convertToStringList(strings, ",");
}

/**
 * Transforms the given strings array into a comma separated string.
 * 
 * @param strings Array with strings to be transformed.
 * @param sep String to separate the list entries.
 * @return String containing all strings separated with separator.
 */
public static String convertToStringList(String[] strings, String sep)
{
  String value;
  
  StringBuffer result = new StringBuffer(75);

  if (strings != null) 
  {
    for (int idx=0; idx < strings.length; idx++) 
    {
      value = strings[idx];
      
      // Null and blank entries are skipped. For example, {"1","2"} gives "1,2".
      if (value != null && !"".equals(value.trim())) 
      {
        if (idx > 0) 
        {
          result.append(sep);
        }

        result.append(value);
      }
    }
  } 
  
  return result.toString();
}

/**
 * Transforms the given values into a list of quoted strings separated with ",".
 * 
 * @param values comma separated list to quote and separate.
 * @return list of quoted values separated with ","
 */
public static String convertToQuotedStringList(String values)
{
  StringTokenizer t;
  String token;

  StringBuffer result = new StringBuffer(75);

  if (values != null) 
  {
    // Tokens are trimmed before quoting. "a, b" gives "'a','b'", or with the ID prefix and suffix,
    // "ID('a'),ID('b')".
    t =  new StringTokenizer(values, ",");
    
    while (t.hasMoreTokens()) 
    {
      token = t.nextToken().trim();

      result.append(QueryUtils.getQuotedString(token, "", ""));

      // Append seperator
      if (t.hasMoreTokens()) 
      {
        result.append(",");
      }
    }
  }
  
  return result.toString(); 
}

/**
 * Converts the given comma-separated values to a quoted list with prefix and
 * suffix. e.g., convert aaa,bbb,ccc to:
 * prefix 'aaa' suffix, prefix 'bbb' suffix, prefix 'ccc' suffix 
 *   
 * @param values Comma-separated array with strings to be transformed.
 * @param prefix Prefix to be used for each token value. "" is used if null.
 * @param suffix Suffix to be used for each token value. "" is used if null.
 * @return The quoted string list using prefix and suffix for each value.
 */
public static String convertToQuotedStringList(String values, String prefix, String suffix)
{
  StringTokenizer t;
  String token;

  StringBuffer result = new StringBuffer(75);
  String p = (prefix != null) ? prefix : "";
  String s = (suffix != null) ? suffix : "";

  if (values != null) 
  {
    // Null prefix or suffix act as empty. Each token is quoted and escaped separately, then joined
    // with commas.
    t =  new StringTokenizer(values, ",");
    
    while (t.hasMoreTokens()) 
    {
      token = t.nextToken().trim();

      result.append(QueryUtils.getQuotedString(token, p, s));

      // Append seperator
      if (t.hasMoreTokens()) 
      {
        result.append(",");
      }
    }
  }
  
  return result.toString(); 
}

/**
 * Converts the given values to a list of quoted strings separated with ",".
 * 
 * @param values List of strings that is to be quoted and separated.
 * @return List of quoted values separated with ",".
 */
public static String convertToQuotedStringList(List values)
{
  return QueryUtils.convertToQuotedStringList(values, null, null);
}

/**
 * Converts the given value to a list of quoted strings separated with ,.
 * 
 * @param values List of strings that is to be quoted and separated.
 * @param prefix Prefix to be used for each token value.
 * @param suffix Suffix to be used for each token value.
 * @return The quoted string list using prefix and suffix for each value.
 */
public static String convertToQuotedStringList(List values, String prefix, String suffix)
{
  Object value;
  
  StringBuffer result = new StringBuffer(75);
  String p = (prefix != null) ? prefix : "";
  String s = (suffix != null) ? suffix : "";
  
  if (values != null) 
  {
    Iterator it = values.iterator();
    
    while (it.hasNext()) 
    {
      value = it.next();
      
      // Only String and OID elements are quoted. Elements of any other type are skipped.
      if (value instanceof String) 
      {
        result.append(QueryUtils.getQuotedString((String)value, p, s));
        
        if (it.hasNext())
        {
          result.append(",");
        }        
      } 
      else if (value instanceof OID) 
      {
        result.append(QueryUtils.getQuotedString(value.toString(), p, s));
        
        if (it.hasNext()) 
        {
          result.append(",");
        }        
      }      
    }
  }
  
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.exit(result.toString());
  }
  
  return result.toString();  
}

/**
 * Adds the given prefix and suffix to value and quotes it.
 * 
 * @param value String to be put in quotes.
 * @param prefix Prefix to be added before the opening quote.
 * @param suffix Suffix to be added after the closing quote.
 * @return String with prefix+'value'+suffix.
 */
private static String getQuotedString(String value, String prefix, String suffix)
{
  return new StringBuffer().append(prefix).append("'").append(QueryUtils.escapeQuotes(value)).append("'").append(suffix).toString();
}

/**
 * Escapes single quotes in the input string. Occurrences of single quotes are replaced by double single quotes.
 * 
 * @param value value to escape
 * @return escaped value
 */
public static String escapeQuotes(String value)
{
  String result = value;

  // A null value is returned as null. The indexOf test skips the regex replacement when there is
  // nothing to escape.
  if (value != null 
      && value.indexOf('\'') != -1) 
  {
    result = value.replaceAll("'", "''");
  }
  
  return result;
}

/**
 * Converts the given value to a list of ID()'s.
 * 
 * @param values Comma separated list of strings to transform.
 * @return List with single quoted and prefixed (ID) values separated with ,.
 */
public static String convertToIDStringList(String values)
{
  return QueryUtils.convertToQuotedStringList(values, "ID(", ")");
}

/**
 * Converts the given value to a list of ID()'s.
 * 
 * @param values List of strings to transform.
 * @return List with single quoted and prefixed (ID) values separated with ,.
 */
public static String convertToIDStringList(String[] values)
{
  // A null array is not checked before Arrays.asList.
  return QueryUtils.convertToQuotedStringList(Arrays.asList(values), "ID(", ")");
}

/**
 * Converts the given value to a list of ID()'s.
 * 
 * @param values List of strings to transform.
 * @return List with single quoted and prefixed (ID) values separated with ,.
 */
public static String convertToIDStringList(List values)
{
  return QueryUtils.convertToQuotedStringList(values, "ID(", ")");
}

/**
 * Converts the given date/time to a DB specific timestamp string.
 *    
 * @param datetime String in the form "yyyy-mm-dd hh:mm:ss.ffffff"
 * @return DB specific timestamp string.
 */
public static String convertToTSString(String datetime)
{
  String timestamp = null;
  
  if (datetime != null) 
  {
    if (datetime.startsWith("TS('")) 
    {
      timestamp = datetime;
      
      if (BPCClientTrace.isTracing) 
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Value is already timestamp '" + datetime + "'");
      }      
    } 
    else if ("CURRENT_TIMESTAMP".equals(datetime)) 
    {
      timestamp = datetime;
    } 
    else 
    {
      int pos = datetime.indexOf(" ");
      
      // Only the first space becomes the T separator, and only when it is not at position 0.
      // "yyyy-mm-dd hh:mm:ss" becomes "TS('yyyy-mm-ddThh:mm:ss')", while a value with no space is
      // wrapped as it is.
      if (pos > 0) 
      {
        timestamp = "TS('" + datetime.replaceFirst(" ", "T") + "')";
      } 
      else 
      {
        timestamp = "TS('" + datetime + "')";
      }
    }
  }
  
  if (timestamp == null
      && BPCClientTrace.isTracing) 
  {
    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                         "Invalid datetime value '" + datetime + "', expecting yyyy-mm-dd hh:mm:ss.mmm");
  }
  
  return timestamp;
}

/**
 * Converts a DB specific timestamp of the form "TS('yyyy-mm-ddThh:mm:ss.mmm')" into a
 * data string in the form yyyy-mm-dd hh:mm:ss.mmm. Values that are no timestamp are
 * returned unchanged.
 *  
 * @param timestamp DB specific timestamp.
 * @return Timestamp as string format "yyyy-mm-dd hh:mm:ss.mmm"
 */
public static String convertTSStringToDate(String timestamp)
{
  String datetime = null;
  
  // A null timestamp is not checked here, so callers must pass a non-null value.
  if (!timestamp.startsWith("TS('")) 
  {
    datetime = timestamp;
    
    if (BPCClientTrace.isTracing) 
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Value is no timestamp '" + timestamp + "'");
    }      
  } 
  else 
  {
    // Splitting on the single quote puts the text between the first two quotes into parts[1]:
    // "TS('yyyy-mm-ddThh:mm:ss')" gives ["TS(", "yyyy-mm-ddThh:mm:ss", ")"].
    String[] parts = timestamp.split("'");
    String value = parts[1];
    int pos = value.indexOf("T");
    
    // Only the first T is replaced, and only when it is not the first character.
    if (pos > 0) 
    {
      datetime = value.replaceFirst("T", " ");
    } 
    else 
    {
      datetime = value;
    }
  }
  
  if (datetime == null
      && BPCClientTrace.isTracing) 
  {
    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                         "Invalid timestamp value '" + timestamp + "', expecting yyyy-mm-dd hh:mm:ss.mmm");
  }
  
  return datetime;
}

/**
 * Appends the newCondition to the whereClause.
 * 
 * @param whereClause Where clause to be extended.
 * @param operator Operator to be used logically connecting both conditions.
 * @param newCondition New condition to be added to where clause.
 * @throws IllegalArgumentException Raised if operator is invalid.
 */
public static void addConditionToWhereClause(StringBuffer whereClause, String operator, String newCondition)
{
  if (newCondition != null) {
    // The operator is validated only when something is actually joined. On an empty buffer any
    // operator, even null, is accepted. A null newCondition is ignored and an empty one appends
    // nothing. No parentheses are added, so callers mixing AND and OR must enclose parts
    // themselves.
    if (whereClause.length() > 0
        && (newCondition != null
            && newCondition.length() != 0)) 
    {
      if (QueryUtils.ANDCONDITION.equalsIgnoreCase(operator)
          || QueryUtils.ORCONDITION.equalsIgnoreCase(operator)) 
      {
        whereClause.append(" ");
        whereClause.append(operator);
        whereClause.append(" ");
      } 
      else 
      {
        throw new IllegalArgumentException("Parameter operator must be either '" + QueryUtils.ANDCONDITION + "' or '" + QueryUtils.ORCONDITION + "'.");
      }
    }
    
    whereClause.append(newCondition);
  }
}

/**
 * Creates an IS NULL condition for the given column.
 * 
 * @param column Column to be used in condition.
 * @return is null condition of the form column IS NULL.
 */
public static String getConditionIsNull(String column)
{
  // A null or empty column is rejected before any text is built.
  if (column == null || "".equals(column)) 
  {
    throw new IllegalArgumentException("A value for column must be specified.");
  }

  StringBuffer condition = new StringBuffer();
  
  condition.append(column + " " + QueryUtils.OPERATOR_IS_NULL);
  
  return condition.toString();  
}

/**
 * Creates a IS NOT NULL condition for the given column.
 * 
 * @param column Column to be used in condition.
 * @return condition of the form column IS NOT NULL.
 */
public static String getConditionIsNotNull(String column)
{
  if (column == null || "".equals(column)) 
  {
    throw new IllegalArgumentException("A value for column must be specified.");
  }

  StringBuffer condition = new StringBuffer();
  
  condition.append(column + " " + QueryUtils.OPERATOR_IS_NOT_NULL);
  
  return condition.toString();  
}

/**
 * Create the condition column operator value for where-clause.
 * 
 * @param column Column to be used in condition.
 * @param operator Operator to be used in condition.
 * @param value Value to be used in condition.
 * @return String "column operator value".
 * @throws IllegalArgumentException Raised if the value is invalid or null.
 */
public static String getCondition(String column, String operator, String value)
{
  if (column == null || "".equals(column)) 
  {
    throw new IllegalArgumentException("A value for column must be specified.");
  }

  if (operator == null 
      || !(QueryUtils.OPERATOR_EQUAL.equalsIgnoreCase(operator)
           || QueryUtils.OPERATOR_IN.equalsIgnoreCase(operator)
           || QueryUtils.OPERATOR_LIKE.equalsIgnoreCase(operator)
           || QueryUtils.OPERATOR_NOT_EQUAL.equalsIgnoreCase(operator))) 
  {
    throw new IllegalArgumentException("Parameter operator must be '" 
                                       + QueryUtils.OPERATOR_NOT_EQUAL + "', '"
                                       + QueryUtils.OPERATOR_EQUAL + "', '"
                                       + QueryUtils.OPERATOR_IN + "' or '"
                                       + QueryUtils.OPERATOR_LIKE + "'.");
  }
  
  if (value == null || "".equals(value)) 
  {
    throw new IllegalArgumentException("A value must be specified.");
  }

  String formattedValue = value;
  
  // IN wraps the already formatted list in parentheses: getCondition("C", "IN", "'a','b'") gives
  // "C IN ('a','b')". The operator is matched ignoring case but is written out exactly as passed.
  // IS NULL and IS NOT NULL are rejected here and have their own methods.
  if (QueryUtils.OPERATOR_IN.equalsIgnoreCase(operator)) 
  {
    formattedValue = "(" + value + ")";
  }
  
  StringBuffer condition = new StringBuffer();
  
  condition.append(column + " " + operator + " " + formattedValue);

  return condition.toString();  
}

/**
 * Creates equality condition (=) for given column and value.
 * The value is quoted as a string.
 * 
 * @param column column to be used in condition.
 * @param value String value to be used in condition.
 * @return condition of the form "column = 'value'"
 * @throws IllegalArgumentException When the column is null or empty.
 */
public static String getEqualStringCondition(String column, Object value)
{
  // The value must be a String or the cast throws ClassCastException. Quotes are doubled before
  // quoting, so it's becomes 'it''s'.
  return getCondition(column, QueryUtils.OPERATOR_EQUAL, "'" + QueryUtils.escapeQuotes((String)value) + "'");
}

/**
 * Creates inequality condition (<>) for given column and value.
 * The value is quoted as a string.
 * 
 * @param column column to be used in condition.
 * @param value String value to be used in condition.
 * @return condition of the form "column <> 'value'"
 * @throws IllegalArgumentException When the column is null or empty.
 */
public static String getNotEqualStringCondition(String column, Object value)
{
  return getCondition(column, QueryUtils.OPERATOR_NOT_EQUAL, "'" + QueryUtils.escapeQuotes((String)value) + "'");
}
/**
 * Creates like condition (LIKE) for given column and value.
 * The value is quoted as a string.
 * 
 * @param column column to be used in condition.
 * @param value String value to be used in condition.
 * @return condition of the form "column LIKE 'value'"
 * @throws IllegalArgumentException When the column is null or empty.
 */
public static String getLikeStringCondition(String column, Object value)
{
  return getCondition(column, QueryUtils.OPERATOR_LIKE, "'" + QueryUtils.escapeQuotes((String)value) + "'");
}

/**
 * Creates a string condition for a filter value. 
 * If the filter values contains no wildcards an equal '=' condition is used
 * else the 'LIKE' operator is used. 
 * The value is quoted as a string.
 * 
 * @param column column to be used in condition.
 * @param value String value to be used in condition.
 * @return condition of the form "column = 'value'" or "column LIKE 'value'"
 * @throws IllegalArgumentException When the column is null or empty.
 */
public static String getStringCondition(String column, Object value)
{
  // An underscore alone is enough to switch to LIKE, where it matches any single character. The
  // column test here only chooses the branch; getCondition still throws for a null or empty
  // column.
  if ((column != null &&
      !"".equals(column)) 
      && value != null
      && ((((String)value).indexOf("%") != -1) 
          || ((String)value).indexOf("_") != -1))
  {
    // filter contains wildcards - do like query
    return getCondition(column, 
                        QueryUtils.OPERATOR_LIKE, 
                        "'" + QueryUtils.escapeQuotes((String)value) + "'");
  } 
  else 
  {
    return getCondition(column, 
                        QueryUtils.OPERATOR_EQUAL, 
                        "'" + QueryUtils.escapeQuotes((String)value) + "'");
  }
}

/**
 * Creates equality or LIKE conditions (depending on including wildcards or not) for given column and string values.
 * The values are quoted as a string.
 * 
 * @param column column to be used in condition.
 * @param values String values to be used in condition.
 * @return condition of the form "column OPERATOR value1" or if multiple value (value1, value2, ..) -> "column IN (value1, value2,..)",
 *         wildcard values being combined with LIKE conditions.
 * @throws IllegalArgumentException When the column or the values are not specified.
 */
private static String getCondition(String column, String[] values)
{
  if (column == null || "".equals(column)) 
  {
    throw new IllegalArgumentException("A value for column must be specified.");
  }
  if (values == null || values.length == 0) 
  {
    throw new IllegalArgumentException("Values must be specified.");
  }

  String value;
  List valueList = new ArrayList(values.length);
  
  StringBuffer condition = new StringBuffer();

  // Values holding % or _ each become their own LIKE condition, ORed together. The plain values
  // are collected and later become one IN or = condition, e.g. {"a%","b","c"} on column C gives "C
  // LIKE 'a%' OR C IN ('b','c')". The result is not enclosed, so callers must enclose it before
  // combining it with AND. Elements must not be null, or indexOf throws NullPointerException.
  for (int i=0; i < values.length; i++) 
  {
    value = values[i];
    
    if (value.indexOf("%") == -1 
        && value.indexOf("_") == -1) 
    {
      valueList.add(value);
    } 
    else 
    {
      QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
                                           getLikeStringCondition(column, value));      
    }
  }
  
  if (valueList.size() > 1) 
  {
    // do query for value list
    QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
                                         getCondition(column, 
                                                      QueryUtils.OPERATOR_IN, 
                                                      convertToQuotedStringList(valueList)));      
  } 
  else if (valueList.size() > 0) 
  {
    // do query for single value
    QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
                                         getEqualStringCondition(column, valueList.get(0)));      
  }
  
  return condition.toString();
}

/**
 * Encloses with "(...)" the given condition.
 * 
 * @param condition Condition be enclosed with "(...)".
 */
public static void encloseCondition(StringBuffer condition)
{
  // Null or empty conditions are left untouched, so an empty clause never becomes "()".
  if (condition != null
      && condition.length() != 0) 
  {
    condition.insert(0, "(");
    condition.append(")");
  }
}

/**
 * Creates work item filter condition according to work item filter values.
 * 
 * @param filterAttributes Work item filter attributes.
 * @return All work item dependent conditions for the given WI filter attributes.
 *   Null is returned if no work items are selected. 
 */
public static String getWorkItemFilterCondition(BPCQueryFilterAttributes filterAttributes)
{
  StringBuffer condition = new StringBuffer();
  
  QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
                                       QueryUtils.getCurrentUserWorkItemCondition(filterAttributes));

  // The wiOwners, wiGroups and wiReasons attributes must be String arrays or the cast throws
  // ClassCastException. A null filterAttributes makes the first call throw
  // IllegalArgumentException.
  String[] wiOwners = (String[])filterAttributes.getAttribute("wiOwners");

  if (wiOwners != null) 
  {
    QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
                                         QueryUtils.getUserWorkItemCondition(wiOwners));
  }
  
  String[] wiGroups = (String[])filterAttributes.getAttribute("wiGroups");

  if (wiGroups != null) 
  {
    QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, 
                                         QueryUtils.getGroupWorkItemCondition(wiGroups));
  }

  // Enclosing the OR group before the reasons are added makes the AND bind to the whole group: "(A
  // OR B) AND WORK_ITEM.REASON IN (1,3)". If no owner, group or current-user condition was
  // produced, the buffer is still empty, nothing is enclosed, and the reasons condition stands
  // alone without a leading AND.
  QueryUtils.encloseCondition(condition);

  String[] wiReasons = (String[])filterAttributes.getAttribute("wiReasons");

  if (wiReasons != null) 
  {
    QueryUtils.addConditionToWhereClause(condition, QueryUtils.ANDCONDITION, 
                                         QueryUtils.getWorkItemReasonsCondition(convertToStringList(wiReasons)));
  }

  // Null is returned when no condition was produced, so callers can tell no restriction apart from
  // an empty one.
  return condition.length() != 0 ? condition.toString() : null;
}

/**
 * Creates an SQL "where" condition clause for task instances owned by
 * the current user or for work items not assigned to single user or group. 
 * 
 * @param filterAttributes Task instance filter attributes. 
 *  They contain any flag for the different work item types to include. 
 * @return where condition for the filterAttributes.
 * @throws IllegalArgumentException Raised if invalid parameter is set.
 */ 
private static String getCurrentUserWorkItemCondition(BPCQueryFilterAttributes filterAttributes) throws IllegalArgumentException
{
  if (filterAttributes == null) 
  {
    throw new IllegalArgumentException("A value for parameter filterAttributes must be specified.");
  }
  
  StringBuffer condition = new StringBuffer(50);
  
  boolean privateWIs = false;
  boolean groupWIs = false;
  boolean everybodyWIs = false;

  if (filterAttributes.getAttribute("privateWIs") != null) 
  {
    // The Boolean(String) constructor yields true only for "true" in any letter case; any other
    // text gives false. The attribute must be a String or the cast throws ClassCastException.
    privateWIs = new Boolean((String)filterAttributes.getAttribute("privateWIs")).booleanValue();
  }      

  if (filterAttributes.getAttribute("groupWIs") != null) 
  {
    groupWIs = new Boolean((String)filterAttributes.getAttribute("groupWIs")).booleanValue();
  }

  if (filterAttributes.getAttribute("everybodyWIs") != null) 
  {
    everybodyWIs = new Boolean((String)filterAttributes.getAttribute("everybodyWIs")).booleanValue();
  }

  // Add work item restriction if something will be selected under your private user id
  if (privateWIs
      || groupWIs 
      || everybodyWIs) 
  {
    // Only one branch is used, with private taking precedence over group and group over everybody.
    // When all three flags are false the result is the empty string, which
    // addConditionToWhereClause appends as nothing. The private result is "(WORK_ITEM.OWNER_ID =
    // CURRENT_USER AND WORK_ITEM.EVERYBODY = 0)".
    if (privateWIs) 
    {
      condition.append(getPrivateWorkItemCondition());
      QueryUtils.addConditionToWhereClause(condition, QueryUtils.ANDCONDITION, 
                                           "WORK_ITEM.EVERYBODY = 0");
      
      QueryUtils.encloseCondition(condition);
    }
    else if (groupWIs)
    {
      condition.append(getPrivateGroupWorkItemCondition());
      
      QueryUtils.addConditionToWhereClause(condition, QueryUtils.ANDCONDITION, 
                                           "WORK_ITEM.EVERYBODY = 0");

      QueryUtils.encloseCondition(condition);

    }
    else if (everybodyWIs)
    {
      condition.append(getEverybodyWorkItemCondition(true));
    }
  }

  return condition.toString();
}

/**
 * Returns the private work item condition for the current user placeholder.
 * 
 * @return condition WORK_ITEM.OWNER_ID = CURRENT_USER
 */
private static String getPrivateWorkItemCondition()
{
  // CURRENT_USER is left unquoted here as a placeholder. The clause must go through
  // replaceCurrentUser before it is run.
  return getCondition(COLUMN_WI_OWNERID, QueryUtils.OPERATOR_EQUAL, QueryUtils.ATTRIBUTE_CURRENT_USER);  
}

/**
 * Returns private group work item condition for the current user placeholder.
 * 
 * @return condition WORK_ITEM.OWNER_ID = CURRENT_USER
 */
private static String getPrivateGroupWorkItemCondition()
{
  return getCondition(COLUMN_WI_OWNERID, QueryUtils.OPERATOR_EQUAL, QueryUtils.ATTRIBUTE_CURRENT_USER); 
}

/**
 * Returns the private everybody work item condition.
 * 
 * @param groupWIs Flag indicating whether group work items are considered (true) or not (false).
 * @return condition((COLUMN_WI_OWNERID IS NULL AND COLUMN_WI_GROUPNAME IS NULL AND EVERYBODY = 1)) when groupWIs is true,
 *    else (COLUMN_WI_OWNERID IS NULL and EVERYBODY = 1).
 */
private static String getEverybodyWorkItemCondition(boolean groupWIs)
{
  // With groupWIs true the result is "(WORK_ITEM.OWNER_ID IS NULL AND WORK_ITEM.GROUP_NAME IS NULL
  // AND WORK_ITEM.EVERYBODY = 1)".
  if (groupWIs) 
  {
    return "(" + COLUMN_WI_OWNERID + " " + OPERATOR_IS_NULL + " AND " + COLUMN_WI_GROUPNAME + " " + OPERATOR_IS_NULL + " AND WORK_ITEM.EVERYBODY = 1)";
  } 
  else 
  {
    return "(" + COLUMN_WI_OWNERID + " " + OPERATOR_IS_NULL + " AND WORK_ITEM.EVERYBODY = 1)";
  }
}

/**
 * Replaces any occurrence of CURRENT_USER in the clause by the given user.
 * 
 * @param clause Where clause containing CURRENT_USER.
 * @param user User to be inserted instead of CURRENT_USER.
 * @return Clause with CURRENT_USER replaced by user.
 */
public static String replaceCurrentUser(String clause, String user)
{
  String result = clause;

  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.entry("User: " + user + " Clause: " + clause);
  }

  if (clause != null && user != null) 
  {
    // Matcher.quoteReplacement keeps a dollar sign or backslash in the user name from being read
    // as a group reference, and escapeQuotes doubles any single quote, so the placeholder becomes
    // one SQL string literal, e.g. it's becomes 'it''s'. Every occurrence of CURRENT_USER in the
    // text is replaced, not only the unquoted ones.
    result = clause.replaceAll(QueryUtils.ATTRIBUTE_CURRENT_USER, Matcher.quoteReplacement("'" + QueryUtils.escapeQuotes(user) + "'"));
  }
  
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.exit(result);
  }

  return result;
}

/**
 * Replaces any occurrence of CURRENT_TIMESTAMP in the clause by an immediate timestamp.
 * 
 * @param clause Where clause containing CURRENT_TIMESTAMP.
 * @return Clause with CURRENT_TIMESTAMP replaced by the current timestamp.
 */
public static String replaceCurrentTimestamp(String clause)
{
  String result = clause;

  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.entry("Clause: " + clause);
  }

  if (clause != null) 
  {
    String now = new UTCDate().toXsdString();
    
    // Every occurrence of the placeholder is replaced with the same instant, taken once per call.
    result = clause.replaceAll(QueryUtils.ATTRIBUTE_CURRENT_TIMESTAMP, "TS('" + now + "')");
  }
  
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.exit(result);
  }

  return result;
}

/**
 * Creates an SQL "where" condition clause for task instances owned by the 
 * specified users. 
 * 
 * @param users Users to be checked for.
 * @return where condition for the given users.
 * @throws IllegalArgumentException Raised if invalid parameter is set.
 */
private static String getUserWorkItemCondition(String[] users) throws IllegalArgumentException
{
  if (users == null || users.length == 0) 
  {
    throw new IllegalArgumentException("A value for parameter users must be specified.");
  }

  return getCondition(COLUMN_WI_OWNERID, users);
}

/**
 * Creates an SQL "where" condition clause for task instances contained by
 * the specified groups. 
 * 
 * @param groupNames Groups to be checked for.
 * @return where condition for the given groups.
 * @throws IllegalArgumentException Raised if invalid parameter is set.
 */
private static String getGroupWorkItemCondition(String[] groupNames) throws IllegalArgumentException
{
  if (groupNames == null || groupNames.length == 0) 
  {
    throw new IllegalArgumentException("A value for parameter groupNames must be specified.");
  }

  return getCondition(COLUMN_WI_GROUPNAME, groupNames);
}

/**
 * Creates an SQL "where" condition clause for task instances with
 * the specified work item reasons. 
 * 
 * @param wiReasons Reasons to be checked for.
 * @return where condition for the given reasons.
 * @throws IllegalArgumentException Raised if invalid parameter is set.
 */
public static String getWorkItemReasonsCondition(String wiReasons)
{
  if (wiReasons == null || "".equals(wiReasons)) 
  {
    throw new IllegalArgumentException("A value for parameter wiReasons must be specified.");
  }

  StringBuffer condition = new StringBuffer();
  
  condition.append("WORK_ITEM.REASON IN (");

  StringTokenizer t = new StringTokenizer(wiReasons, ",");

  while (t.hasMoreTokens()) 
  {
    // Integer.parseInt throws NumberFormatException for any non-numeric token, so only integers
    // reach the IN list. For example, "1, 3" gives "WORK_ITEM.REASON IN (1,3)".
    condition.append(Integer.parseInt(t.nextToken().trim()));

    if (t.hasMoreTokens()) 
    {
      condition.append(",");
    }
  }

  condition.append(")");

  // The buffer always holds the prefix and closing parenthesis, so this method never returns null.
  return condition.length() != 0 ? condition.toString() : null;
}

/**
 * Creates the work item condition for admin as user requests.
 * 
 * @param queryAttributes Query attributes containing query control parameter and authid, systemAdmin.
 * @return Null or where condition for the given authids, systemAdmin.
 */
public static String getAdminAsUserWorkItemCondition(BPCQueryAttributes queryAttributes)
{
  Assert.assertion(queryAttributes != null, "queryAttributes must be set!");
  
  StringBuffer condition = new StringBuffer(75);
  
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.entry("queryType=" + queryAttributes.getEntityType() 
                       + ", systemAdmin=" + queryAttributes.isSystemAdmin()
                       + ", adminAsUser=" + queryAttributes.getAdminAsUser()
                       + ", currentUser=" + queryAttributes.getCurrentUser());
  }

  
  // A restriction is produced only for a system administrator who asked for the user view. In the
  // other three cases null is returned, and the caller adds its own restrictions.
  if (queryAttributes.isSystemAdmin()) 
  {
    if (queryAttributes.getAdminAsUser()) 
    {
      if (BPCClientTrace.isTracing) 
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "User view for System Administrator: Add private work item restriction.");
      }
      
      // condition is: (WORK_ITEM.OWNER_ID = CURRENT_USER OR (WORK_ITEM.OWNER_ID IS NULL [AND WORK_ITEM.GROUP_NAME IS NULL] AND WORK_ITEM.EVERYBODY = 1))
      condition.append(getPrivateWorkItemCondition());
      
      // Check if this is a task instance query
      boolean groupWIs = TaskInstanceFilterAttributes.TYPE.equals(queryAttributes.getEntityType());
      
      QueryUtils.addConditionToWhereClause(condition, QueryUtils.ORCONDITION, getEverybodyWorkItemCondition(groupWIs));
      // Enclosing keeps the OR inside, so conditions the caller later ANDs apply to both
      // alternatives.
      QueryUtils.encloseCondition(condition);    
    } 
    else
    {
      // Administrative view of a system admin
      if (BPCClientTrace.isTracing) 
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Administrative view for System Administrator: No private work item restriction.");
      }
      
      // nothing to do                
    }
  } 
  else 
  {
    // Not a system admin!!!
    if (queryAttributes.getAdminAsUser()) 
    {
      if (BPCClientTrace.isTracing) 
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "User view for normal user: Implicit work item restrictions.");
      }
      
      // these constraints are added implicitly later on.
    } 
    else
    {
      // Administrative view
      if (BPCClientTrace.isTracing) 
      {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Administrative view for normal user: Implicit work item restrictions.");
      }
      
      // these constraints are added implicitly later on.
    }
  }
  
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.exit(condition.toString());
  }
  
  return condition.length() != 0 ? condition.toString() : null;
}

/**
 * Creates the appropriate query attributes for the given entity type.
 * 
 * @param entityType Entity type to use for query attributes.
 * @return Query attributes for the given entity type.
 */
public static BPCQueryAttributes createQueryAttributes(String entityType)
{
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.entry(entityType);
  }

  Object o = null;
  
  if (ProcessTemplateFilterAttributes.TYPE.equals(entityType)) 
  {
    o = new ProcessTemplateQueryAttributes();
  } 
  else if (ProcessInstanceFilterAttributes.TYPE.equals(entityType)) 
  {
    o = new ProcessInstanceQueryAttributes();
  } 
  else if (ActivityInstanceFilterAttributes.TYPE.equals(entityType)) 
  {
    o = new ActivityInstanceQueryAttributes();
  } 
  else if (TaskTemplateFilterAttributes.TYPE.equals(entityType)) 
  {
    o = new TaskTemplateQueryAttributes();
  } 
  else if (TaskInstanceFilterAttributes.TYPE.equals(entityType)) 
  {
    o = new TaskInstanceQueryAttributes();
  } 
  else if (EscalationFilterAttributes.TYPE.equals(entityType)) 
  {
    o = new EscalationQueryAttributes();
  } 
  else 
  {
    if (BPCClientTrace.isTracing) 
    {
      BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + entityType);
    }
  }
  
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.exit(o);
  }
  
  // Null is returned when the type matches none of the listed types.
  return (BPCQueryAttributes)o;
}

/**
 * Creates the appropriate query filter attributes for the given entity type.
 * 
 * @param type Entity type to use for filter attributes.
 * @return Query filter attributes for the given entity type.
 */
public static BPCQueryFilterAttributes createAttributesForType(String type)
{
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.entry(type);
  }

  Object o = null;
  
  if (ProcessTemplateFilterAttributes.TYPE.equals(type)) 
  {
    o = new ProcessTemplateFilterAttributes();
  } 
  
  if (ProcessInstanceFilterAttributes.TYPE.equals(type)) 
  {
    o = new ProcessInstanceFilterAttributes();
  } 
  
  if (ActivityInstanceFilterAttributes.TYPE.equals(type)) 
  {
    o = new ActivityInstanceFilterAttributes();
  } 
  
  if (TaskTemplateFilterAttributes.TYPE.equals(type)) 
  {
    o = new TaskTemplateFilterAttributes();
  } 
  
  if (TaskInstanceFilterAttributes.TYPE.equals(type)) 
  {
    o = new TaskInstanceFilterAttributes();
  } 
  
  if (BPCClientTrace.isTracing) 
  {
    BPCClientTrace.exit(o);
  }
  
  // Null is returned when the type matches none of the listed types.
  return (BPCQueryFilterAttributes)o;
}

/**
 * Extracts the entity type out of the given query type.
 * 
 * @param queryType Fully qualified query type.
 * @return Simple name of the query type without its last four characters.
 */
public static String getEntityType(String queryType)
{
  String result = null;
  
  if (queryType != null) 
  {
    // The result is the text after the last dot with its last four characters dropped. For
    // "a.b.NameXXXX" the result is "Name". Without a dot the whole string is used. If fewer than
    // four characters follow the last dot, substring throws StringIndexOutOfBoundsException.
    result = queryType.substring(queryType.lastIndexOf(".") + 1, queryType.length() - 4);
  }
  
  return result;
}

/**
 * Creates a where clause using localeColumn and the language of locale:
 * "(column LIKE 'xx%' OR column LIKE 'XX%' OR column = 'default')".
 * 
 * @param localeColumn String value to be used in condition.
 * @param locale Locale to be used in condition
 * @return condition of the form "(column LIKE 'language%' OR ... OR column = 'default')".
 */
public static String getWhereDescLocale(String localeColumn, Locale locale)
{
  StringBuffer where = new StringBuffer(75);

  // For column C and an English locale the result is "(C LIKE 'en%' OR C LIKE 'EN%' OR C =
  // 'default')". Without a locale it is "(C = 'default')", and the column is then not validated.
  if (locale != null) 
  {
    where.append(QueryUtils.getLikeStringCondition(localeColumn, locale.getLanguage().toLowerCase() + "%"));
    QueryUtils.addConditionToWhereClause(where, QueryUtils.ORCONDITION, 
                                         QueryUtils.getLikeStringCondition(localeColumn, locale.getLanguage().toUpperCase() + "%"));
  }
  
  QueryUtils.addConditionToWhereClause(where, QueryUtils.ORCONDITION, 
                                       localeColumn + " = 'default'");
  QueryUtils.encloseCondition(where);

  return where.toString();
}

}
