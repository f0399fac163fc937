package com.ibm.bpe.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;

/**
 * Mapping between XML schema simple types and the Java types that hold their values, and the
 * conversion of a schema literal into such a value.
 */
public final class XSDJavaConverter {

  /** the mapping of service data objects 1.1: wrapper classes for numbers and booleans, Date for dates */
  public static final int SDO11_8B = 1;

  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  /** schema type local name -> Java class name */
  private static final Map<String, String> XSD2JAVA = new HashMap<String, String>();

  /** Java class name -> schema type local name */
  private static final Map<String, String> JAVA2XSD = new HashMap<String, String>();

  static {
    // These types keep their literal as text, including duration and the g types.
    String[] strings = { "string", "normalizedString", "token", "language", "Name", "NCName", "NMTOKEN", "ID",
        "IDREF", "ENTITY", "anyURI", "QName", "NOTATION", "duration", "gDay", "gMonth", "gMonthDay", "gYear",
        "gYearMonth" };
    for (int i = 0; i < strings.length; i++) {
      XSD2JAVA.put(strings[i], "java.lang.String");
    }
    String[] bigIntegers = { "integer", "nonNegativeInteger", "positiveInteger", "nonPositiveInteger",
        "negativeInteger", "unsignedLong" };
    for (int i = 0; i < bigIntegers.length; i++) {
      XSD2JAVA.put(bigIntegers[i], "java.math.BigInteger");
    }
    map("boolean", "java.lang.Boolean", "boolean");
    map("byte", "java.lang.Byte", "byte");
    map("short", "java.lang.Short", "short");
    map("int", "java.lang.Integer", "int");
    map("long", "java.lang.Long", "long");
    map("float", "java.lang.Float", "float");
    map("double", "java.lang.Double", "double");
    // decimal has no primitive form, so there is no second Java name.
    map("decimal", "java.math.BigDecimal", null);
    // Calendar also maps back to dateTime.
    map("dateTime", "java.util.Date", "java.util.Calendar");
    // "[B" is what Class.getName returns for byte[]; "byte[]" is the source spelling. Both map
    // back to base64Binary.
    map("base64Binary", "[B", "byte[]");
    // Unsigned types take the next larger signed class so their full range fits; unsignedInt goes
    // up to 4294967295, which needs a Long. They are only in the schema-to-Java direction, so Java
    // classes keep mapping to the signed types.
    XSD2JAVA.put("unsignedInt", "java.lang.Long");
    XSD2JAVA.put("unsignedShort", "java.lang.Integer");
    XSD2JAVA.put("unsignedByte", "java.lang.Short");
    // date and time also give Date, but Date maps back only to dateTime.
    XSD2JAVA.put("date", "java.util.Date");
    XSD2JAVA.put("time", "java.util.Date");
    // hexBinary shares "[B" with base64Binary; byte arrays still map back to base64Binary.
    XSD2JAVA.put("hexBinary", "[B");
    // The loops above fill only the schema-to-Java direction, so the reverse is added for String
    // and BigInteger.
    JAVA2XSD.put("java.lang.String", "string");
    JAVA2XSD.put("java.math.BigInteger", "integer");
  }

  private static void map(String xsd, String javaClass, String otherJavaName) {
    XSD2JAVA.put(xsd, javaClass);
    JAVA2XSD.put(javaClass, xsd);
    if (otherJavaName != null) {
      JAVA2XSD.put(otherJavaName, xsd);
    }
  }

  private XSDJavaConverter() {
  }

  /**
   * @return the schema type for a Java class name, null if it has none
   */
  public static QName getXSDType4JavaType(String javaType, int mapping) {
    String xsd = (javaType == null) ? null : JAVA2XSD.get(javaType);
    return (xsd == null) ? null : new QName(XSD_NS, xsd);
  }

  /**
   * @return the Java class name for a schema simple type, null if it is no known simple type
   */
  public static String getSimpleJavaType4XSDType(QName xsdType, int mapping) {
    String local = localName(xsdType);
    return (local == null) ? null : XSD2JAVA.get(local);
  }

  /**
   * Converts a literal of a schema simple type into its Java value.
   *
   * @throws IllegalArgumentException if the type is unknown or the literal is not of the type
   */
  public static Object convertXSD2JavaType(QName xsdType, int mapping, String literal) {
    String local = localName(xsdType);
    String javaType = (local == null) ? null : XSD2JAVA.get(local);
    if (javaType == null) {
      throw new IllegalArgumentException("Not a simple schema type: " + xsdType);
    }
    // The type is checked first, so an unknown type throws even for a null literal.
    if (literal == null) {
      return null;
    }
    // String types keep their whitespace; all others are trimmed, so " 42 " converts to 42.
    String value = "java.lang.String".equals(javaType) ? literal : literal.trim();
    if ("java.lang.String".equals(javaType)) {
      return value;
    } else if ("java.lang.Boolean".equals(javaType)) {
      // The schema also allows 1 and 0. The check is case sensitive, so "TRUE" throws.
      if ("true".equals(value) || "1".equals(value)) {
        return Boolean.TRUE;
      }
      if ("false".equals(value) || "0".equals(value)) {
        return Boolean.FALSE;
      }
      throw new IllegalArgumentException("Not a boolean: " + literal);
    } else if ("java.lang.Byte".equals(javaType)) {
      // NumberFormatException is an IllegalArgumentException, so out of range input such as byte
      // "128" throws as documented.
      return Byte.valueOf(plus(value));
    } else if ("java.lang.Short".equals(javaType)) {
      return Short.valueOf(plus(value));
    } else if ("java.lang.Integer".equals(javaType)) {
      return Integer.valueOf(plus(value));
    } else if ("java.lang.Long".equals(javaType)) {
      return Long.valueOf(plus(value));
    } else if ("java.lang.Float".equals(javaType)) {
      // INF becomes Infinity; NaN is spelled the same way in both.
      return Float.valueOf(special(value));
    } else if ("java.lang.Double".equals(javaType)) {
      return Double.valueOf(special(value));
    } else if ("java.math.BigDecimal".equals(javaType)) {
      return new BigDecimal(value);
    } else if ("java.math.BigInteger".equals(javaType)) {
      return new BigInteger(plus(value));
    } else if ("java.util.Date".equals(javaType)) {
      try {
        // The lexical form decides whether a date, time or dateTime is read. An invalid literal
        // throws IllegalArgumentException.
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(value).toGregorianCalendar().getTime();
      } catch (DatatypeConfigurationException e) {
        // A missing datatype factory is a fault of the environment, not of the literal.
        throw new IllegalStateException(e.getMessage(), e);
      }
    } else if ("hexBinary".equals(local)) {
      return Base16.decode(value);
    } else {
      return Base64.decode(value);
    }
  }

  /** a leading plus sign is allowed in schema literals */
  private static String plus(String value) {
    return value.startsWith("+") ? value.substring(1) : value;
  }

  /** schema spelling of the special floating point values */
  private static String special(String value) {
    if ("INF".equals(value)) {
      return "Infinity";
    }
    if ("-INF".equals(value)) {
      return "-Infinity";
    }
    return value;
  }

  /**
   * @return the local name of a type in the schema namespace or in no namespace (also when it
   *         is given as "{namespace}local" text), else null
   */
  private static String localName(QName type) {
    if (type == null) {
      return null;
    }
    if ("".equals(type.getNamespaceURI()) && type.getLocalPart().startsWith("{")) {
      type = QName.valueOf(type.getLocalPart());
    }
    if ("".equals(type.getNamespaceURI()) || XSD_NS.equals(type.getNamespaceURI())) {
      String local = type.getLocalPart();
      int colon = local.indexOf(':');
      // Any prefix is dropped, so "xsd:int" gives int.
      return (colon >= 0) ? local.substring(colon + 1) : local;
    }
    // Types in other namespaces are not simple types here; callers then return null or throw.
    return null;
  }
}
