package com.ibm.bpc.explorer.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * JavaScriptObject that can be passed to JavaScript code.
 * <br>
 * Supports only String, List and Map objects. Nested objects are supported.
 */
public abstract class JavaScriptObject {

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

  /**
   * Characters passed to SearchUtils.escape, backslash and double quote, so string values cannot
   * end their quotes early.
   */
  public static final String ESCAPE_STRING_VALUES = "\\\"";

  /**
   * Returns wrapped Object from String having a JavaScriptObject format.
   * @param objectPrefix
   * @param objectString
   * @return Object with the wrapped Object or null.
   */
  public static Object getObject(String objectPrefix, String objectString) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry("prefix=" + objectPrefix + ", objectString=" + objectString);

    Object object = null;

    if ((objectString != null) && (!"".equals(objectString))) {
      // Remove prefix from object string
      String jsonString = null;
      if ((objectPrefix != null) && (!"".equals(objectPrefix))) {
        // The prefix must start the string exactly; on a mismatch nothing is parsed and null is
        // returned.
        if (objectString.indexOf(objectPrefix) == 0) {
          jsonString = objectString.substring(objectPrefix.length());
        } else {
          if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
                "Invalid java script object string, expecting prefix "
                    + objectPrefix);
        }
      } else {
        jsonString = objectString;
      }

      if ((jsonString != null) && (!"".equals(jsonString))) {
        object = JavaScriptObjectStringParser.getObject(jsonString);
      }
    }
    if (BPCClientTrace.isTracing) {
      if (object == null) {
        BPCClientTrace.exit("No Object!");
      } else {
        BPCClientTrace.exit("Object is of type " + object.getClass().getName());
      }
    }
    return object;
  }
  /**
   * Returns <code>Map</code> object wrapped in a String having a JavaScriptObject format.
   * @param objectPrefix
   * @param objectString
   * @return Map
   */
  public static Map getMapObject(String objectPrefix, String objectString) {
    Object object = getObject(objectPrefix, objectString);
    // Null passes the check, so callers still get null for an empty or mismatched input.
    Assert.assertion((object == null) || object instanceof Map,
        "Expected Map, but object is of type " + (object == null ? "null" : object.getClass().getName())
            + "\nObject String is \"" + objectString + "\"");
    return (Map) object;
  }
  /**
   * Returns <code>List</code> object wrapped in a String having a JavaScriptObject format.
   * @param objectPrefix
   * @param objectString
   * @return List
   */
  public static List getListObject(String objectPrefix, String objectString) {
    Object object = getObject(objectPrefix, objectString);
    Assert.assertion((object == null) || object instanceof List,
        "Expected List, but object is of type " + (object == null ? "null" : object.getClass().getName())
            + "\nObject String is \"" + objectString + "\"");
    return (List) object;
  }
  /**
   * Returns String array object wrapped in a String having a JavaScriptObject format.
   * @param objectPrefix
   * @param objectString
   * @return String[]
   */
  public static String[] getStringArray(String objectPrefix, String objectString) {
    // Throws a NullPointerException when the input yields no list; elements that are not Strings
    // fail the array store.
    List result = getListObject(objectPrefix, objectString);
    return (String[]) result.toArray(new String[result.size()]);
  }
  /**
   * Returns String representation having a JavaScriptObject format of an existing List.
   * @param objectPrefix Prefix must be set when the JavaScript object is registered.
   * @param list An existing List object.
   * @return  String with JsonObject
   */
  public static String getObjectStringForArray(String objectPrefix, List list) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry();

    String result;

    // A null list is written as the empty list "[]" so the client always receives a parseable
    // value.
    if (list == null) {
      list = new ArrayList(0);
    }
    result = getObjectString(objectPrefix, list);

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit();
    return result;
  }
  /**
   * Returns String representation having a JavaScriptObject format of an existing String array.
   * @param objectPrefix Prefix must be set when the JavaScriptObject is registered.
   * @param objectArray An existing array.
   * @return String with JavaScriptObject
   */
  public static String getObjectStringForArray(String objectPrefix, Object[] objectArray) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry();

    String result = getObjectStringForArray(objectPrefix, objectArray != null ? Arrays.asList(objectArray) : null);

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit();
    return result;
  }
  /**
   * Returns String representation having a JavaScriptObject format of an existing Map.
   * @param objectPrefix Prefix must be set when the JavaScript object is registered.
   * @param map An existing map to wrap.
   * @return String with JsonObject
   */
  public static String getObjectStringForMap(String objectPrefix, Map map) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry();

    // A null map is written as "{}".
    if (map == null) {
      map = new HashMap(0);
    }
    String jsonString = getObjectString(objectPrefix, map);

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit();
    return jsonString;
  }
  
  /**
   * Returns the prefix for JavaScript objects: the id of the current session.
   */
  public static String getJavaScriptObjectPrefix() {
    // Without a session the fixed text "no valid session" is used as the prefix, so strings
    // written and read without one still match.
    String result = "no valid session";
    HttpSession httpSession = FacesUtils.getSession();
    if (httpSession!=null) {
      result = httpSession.getId();
    }
    
    return result;
  }
  /**
   * Returns a JavaScript object string for the given Object. It will use recursion to connect
   * all necessary nested objects.
   * @param objectPrefix
   * @param rawObject
   * @return a JavaScript object 
   */
  private static String getObjectString(String objectPrefix, Object rawObject) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry("prefix=" + objectPrefix + ", object="
          + rawObject);

    String objectString = objectPrefix + getObjectString(rawObject);
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(objectString);

    return objectString;
  }
  /**
   * Returns a JavaScript string object from a wrapped String, Map or List object.
   * The method calls itself recursively to break the object tree up to the lowest
   * node (String object).
   * @param objectToConnect
   * @return JavaScript string object
   */
  private static String getObjectString(Object objectToConnect) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry(objectToConnect);

    // A null value or any type other than String, Map or List fails here, including numbers and
    // booleans.
    Assert.assertion((objectToConnect instanceof String)
        || (objectToConnect instanceof Map) || (objectToConnect instanceof List),
        "Value must be of type String, Map or List!");

    String jsonString = null;
    if (objectToConnect instanceof String) {
      jsonString = getObjectString((String) objectToConnect);
    } else if (objectToConnect instanceof Map) {
      jsonString = getObjectString((Map) objectToConnect);
    } else if (objectToConnect instanceof List) {
      jsonString = getObjectString((List) objectToConnect);
    }

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(jsonString);
    return jsonString;
  }
  /**
   * Returns the JavaScript string representation of the given String value.
   * The String value is wrapped in quotation marks.
   */
  private static String getObjectString(String value) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry(value);

    StringBuffer resultString = new StringBuffer();
    resultString.append('"');
    resultString.append(escapeStringValue(value));
    resultString.append('"');
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(resultString.toString());
    return resultString.toString();
  }
  /**
   * Returns a JavaScript object string for the given Object. It will use recursion to connect
   * all necessary nested objects.
   */
  private static String getObjectString(Map objectMap) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry(objectMap.toString());

    StringBuffer resultString = new StringBuffer();
    // Map keys must be Strings or the cast fails; entry order follows the map's iteration order.
    for (Iterator iterator = objectMap.keySet().iterator(); iterator.hasNext();) {
      // Append entrys separator to separate object items 
      if (resultString.length() > 0) resultString.append(",");

      // Append key
      String key = (String) iterator.next();
      resultString.append(getObjectString(key));
      
      // Append value
      resultString.append(":");
      resultString.append(getObjectString(objectMap.get(key)));
    }
    // Wrap object string with map specific prefix and suffix
    resultString.insert(0, "{");
    resultString.append("}");
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(resultString.toString());
    return resultString.toString();
  }
  /**
   * Returns a JavaScript object string for the given Object. It will use recursion to connect
   * all necessary nested objects.
   */
  private static String getObjectString(List objectList) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry(objectList.toString());

    StringBuffer resultString = new StringBuffer();
    for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {

      // Append entrys separator to separate object items 
      if (resultString.length() > 0)
        resultString.append(",");

      // Append value
      Object value = iterator.next();
      resultString.append(getObjectString(value));
    }

    // Wrap object string with list specific prefix and suffix
    resultString.insert(0, "[");
    resultString.append("]");
    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(resultString.toString());
    return resultString.toString();
  }
  /**
   * Escapes a String to be converted to JavaScript Object format.
   * @param value
   * @return escaped String
   */
  public static String escapeStringValue(String value) {
    return SearchUtils.escape(value, ESCAPE_STRING_VALUES);
  }
}
