/*
 * Converts between locale-formatted number text and Java number objects, keyed either by an XML
 * Schema QName (the instance methods createFrom, convertTo and isSupported) or by a Java class
 * name (the static getAsObject, getAsString and isNumberType). Each path first builds a new locale
 * formatter with getNumberFormat. For float and double it checks the NaN/INF/-INF literals before
 * any parsing. It requires the parse to consume the literal, then narrows the parsed Number to the
 * target type through the range-checked create* helpers. Parse and range failures become
 * InvalidNumberInputException carrying the literal and a locale-formatted example. Shared state is
 * limited to the static type sets filled once by the static initializer and the lazily cached
 * Class fields.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.exception.InvalidNumberInputException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * The class has no instance fields, so every instance used through the XConverter methods behaves
 * the same; all real work happens in the static helpers below.
 */
public class NumberUtils implements XConverter{
  /**
   * This class contains the support for
   * the primitive number types.
   */
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

  // needed for range checks
  static final java.math.BigInteger MIN_BYTE_VALUE = new java.math.BigInteger(Byte.toString(Byte.MIN_VALUE));

  /**
   * Each bound is built from the decimal text of the primitive limit, so the create* helpers can
   * compare any parsed integer against it without primitive overflow; for example 200 compares
   * above the byte maximum of 127.
   */
  static final java.math.BigInteger MAX_BYTE_VALUE = new java.math.BigInteger(Byte.toString(Byte.MAX_VALUE));

  static final java.math.BigInteger MIN_SHORT_VALUE = new java.math.BigInteger(Short.toString(Short.MIN_VALUE));

  static final java.math.BigInteger MAX_SHORT_VALUE = new java.math.BigInteger(Short.toString(Short.MAX_VALUE));

  static final java.math.BigInteger MIN_INTEGER_VALUE = new java.math.BigInteger(Integer.toString(Integer.MIN_VALUE));

  static final java.math.BigInteger MAX_INTEGER_VALUE = new java.math.BigInteger(Integer.toString(Integer.MAX_VALUE));

  static final java.math.BigInteger MIN_LONG_VALUE = new java.math.BigInteger(Long.toString(Long.MIN_VALUE));

  static final java.math.BigInteger MAX_LONG_VALUE = new java.math.BigInteger(Long.toString(Long.MAX_VALUE));

  /**
   * These shared instances are both the values handed out for special literals and the keys
   * compared against when formatting; Float.equals and Double.equals compare bit patterns, so NaN
   * matches NaN here even though NaN == NaN is false for primitives.
   */
  public static final Float FLOAT_NAN = new Float(Float.NaN);

  public static final Float FLOAT_POSITIVE_INFINITY = new Float(Float.POSITIVE_INFINITY);

  public static final Float FLOAT_NEGATIVE_INFINITY = new Float(Float.NEGATIVE_INFINITY);

  public static final Double DOUBLE_NAN = new Double(Double.NaN);

  public static final Double DOUBLE_POSITIVE_INFINITY = new Double(Double.POSITIVE_INFINITY);

  public static final Double DOUBLE_NEGATIVE_INFINITY = new Double(Double.NEGATIVE_INFINITY);

  /**
   * Every type name lives in the XML Schema namespace; QName equality compares namespace and local
   * part, which is what the equals chains in createFrom and convertTo rely on.
   */
  public static final QName TYPE_XSD_BYTE = new QName("http://www.w3.org/2001/XMLSchema", "byte");

  public static final QName TYPE_XSD_UNSIGNED_BYTE = new QName("http://www.w3.org/2001/XMLSchema", "unsignedByte");

  public static final QName TYPE_XSD_SHORT = new QName("http://www.w3.org/2001/XMLSchema", "short");

  public static final QName TYPE_XSD_INT = new QName("http://www.w3.org/2001/XMLSchema", "int");

  public static final QName TYPE_XSD_UNSIGNED_SHORT = new QName("http://www.w3.org/2001/XMLSchema", "unsignedShort");

  public static final QName TYPE_XSD_INTEGER = new QName("http://www.w3.org/2001/XMLSchema", "integer");

  public static final QName TYPE_XSD_NEGATIVEINTEGER = new QName("http://www.w3.org/2001/XMLSchema", "negativeInteger");

  public static final QName TYPE_XSD_NONNEGATIVEINTEGER = new QName("http://www.w3.org/2001/XMLSchema", "nonNegativeInteger");

  public static final QName TYPE_XSD_NONPOSITIVEINTEGER = new QName("http://www.w3.org/2001/XMLSchema", "nonPositiveInteger");

  public static final QName TYPE_XSD_POSITIVEINTEGER = new QName("http://www.w3.org/2001/XMLSchema", "positiveInteger");

  public static final QName TYPE_XSD_UNSIGNED_LONG = new QName("http://www.w3.org/2001/XMLSchema", "unsignedLong");

  public static final QName TYPE_XSD_LONG = new QName("http://www.w3.org/2001/XMLSchema", "long");

  public static final QName TYPE_XSD_UNSIGNED_INT = new QName("http://www.w3.org/2001/XMLSchema", "unsignedInt");

  public static final QName TYPE_XSD_FLOAT = new QName("http://www.w3.org/2001/XMLSchema", "float");

  public static final QName TYPE_XSD_DOUBLE = new QName("http://www.w3.org/2001/XMLSchema", "double");

  public static final QName TYPE_XSD_DECIMAL = new QName("http://www.w3.org/2001/XMLSchema", "decimal");

  /**
   * This raw set mixes class-name Strings and QNames, so both isNumberType overloads can query the
   * same set; a String never equals a QName, so the two kinds of key cannot collide.
   */
  static Set NUMBER_TYPES = new HashSet();

  /**
   * Membership here decides that getNumberFormat builds an integer-only formatter; any type
   * missing from this set, including an unknown one, gets the floating-point formatter.
   */
  static Set INTEGER_TYPES = new HashSet();

  /**
   * Used only by the getExample overloads to decide whether the error example shows a fraction.
   */
  static Set DECIMAL_TYPES = new HashSet();
  
  /**
   * These Class references start null and are filled on first use by the ternary pattern seen
   * throughout, so each class is resolved once and then reused.
   */
  static Class floatClass;
  static Class doubleClass;
  static Class byteClass;
  static Class shortClass;
  static Class integerClass;
  static Class bigIntegerClass;
  static Class longClass;
  static Class bigDecimalClass;
  
  static {
    // The static initializer runs once at class load and fills all three sets; each ternary
    // resolves and caches the Class before its name is taken.
    NUMBER_TYPES.add((byteClass == null ? (byteClass = classForName("java.lang.Byte")) : byteClass).getName());
    NUMBER_TYPES.add((integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass).getName());
    NUMBER_TYPES.add((bigIntegerClass == null ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass).getName());
    NUMBER_TYPES.add((longClass == null ? (longClass = classForName("java.lang.Long")) : longClass).getName());
    NUMBER_TYPES.add((shortClass == null ? (shortClass = classForName("java.lang.Short")) : shortClass).getName());
    NUMBER_TYPES.add((bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass).getName());
    NUMBER_TYPES.add((doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass).getName());
    NUMBER_TYPES.add((floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass).getName());
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_BYTE);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_DECIMAL);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_DOUBLE);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_FLOAT);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_INT);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_INTEGER);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_LONG);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_NEGATIVEINTEGER);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_NONNEGATIVEINTEGER);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_NONPOSITIVEINTEGER);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_POSITIVEINTEGER);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_SHORT);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_BYTE);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_INT);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_LONG);
    NUMBER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_SHORT);

    // Every integer type also appears in NUMBER_TYPES; unsigned and sign-restricted XSD types
    // count as integers too, so they get the integer-only formatter.
    INTEGER_TYPES.add((byteClass == null ? (byteClass = classForName("java.lang.Byte")) : byteClass).getName());
    INTEGER_TYPES.add((integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass).getName());
    INTEGER_TYPES.add((bigIntegerClass == null ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass).getName());
    INTEGER_TYPES.add((longClass == null ? (longClass = classForName("java.lang.Long")) : longClass).getName());
    INTEGER_TYPES.add((shortClass == null ? (shortClass = classForName("java.lang.Short")) : shortClass).getName());
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_BYTE);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_INT);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_INTEGER);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_LONG);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_NEGATIVEINTEGER);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_NONNEGATIVEINTEGER);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_NONPOSITIVEINTEGER);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_POSITIVEINTEGER);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_SHORT);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_BYTE);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_INT);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_LONG);
    INTEGER_TYPES.add(NumberUtils.TYPE_XSD_UNSIGNED_SHORT);


    // The float, double and decimal types form the remainder of NUMBER_TYPES and select the
    // 12345.67-style example.
    DECIMAL_TYPES.add((bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass).getName());
    DECIMAL_TYPES.add((doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass).getName());
    DECIMAL_TYPES.add((floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass).getName());
    DECIMAL_TYPES.add(NumberUtils.TYPE_XSD_DECIMAL);
    DECIMAL_TYPES.add(NumberUtils.TYPE_XSD_DOUBLE);
    DECIMAL_TYPES.add(NumberUtils.TYPE_XSD_FLOAT);

  }

  /**
   * Parses a locale-formatted literal into the Java object for the given XSD type. The literal is
   * trimmed and, for float and double, first checked against the special literals. It is then
   * parsed with a position so leftover text can be detected, and the Number is finally narrowed by
   * type. A null literal fails at trim with a NullPointerException, which neither catch clause
   * handles. A type not matched by any branch yields null.
   */
  public Object createFrom(java.util.Locale locale, QName type, String literal) throws InvalidNumberInputException{

    if (BPCClientTrace.isTracing) BPCClientTrace.entry(literal);

    // Created before the try so both catch blocks can format an example with the same locale
    // settings.
    final NumberFormat format = getNumberFormat(type, locale);

    try {
      Object result = null;

      literal = literal.trim();

      // Special literals must match exactly after trimming and are case-sensitive; " INF " becomes
      // positive infinity, while "inf" or "Infinity" fall through to normal parsing.
      if (NumberUtils.TYPE_XSD_FLOAT.equals(type)) {
        result = NumberUtils.createFromSpecialFloatLiteral(literal);
      }
      else if (NumberUtils.TYPE_XSD_DOUBLE.equals(type)) {
        result = NumberUtils.createFromSpecialDoubleLiteral(literal);
      }
      if (result != null) {
        if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);
        return result;
      }
      
      final ParsePosition position = new ParsePosition(0);
      // This parse overload reports failure through a null result and the position instead of
      // throwing, so the checks below decide whether the input is acceptable.
      final Number number = format.parse(literal, position);

      // For an integer type in an English locale, "12.0" stops at index 2 because the formatter
      // parses integers only; the remainder ".0" is excused below and the result is 12. By the
      // same path, "12.5" is rejected.
      if (number == null || position.getIndex() != literal.length()) {
        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Number parse error! Literal = " + literal + " position = " + position.getIndex()); //$NON-NLS-1$ //$NON-NLS-2$

        // No number came out, or the whole literal was consumed, so there is no leftover text to
        // excuse.
        if (number == null || position.getIndex() == literal.length())
        	throw new InvalidNumberInputException(new Object[] {literal, getExample(format, type)});	
        
        // a trailing zero fraction is tolerated
        String unParsed = literal.substring(position.getIndex());
        // The comparison is on exact text, so only a single zero digit is excused; "12.00" is
        // rejected. The comma form covers locales whose decimal separator is a comma, such as
        // "12,0".
        if (!".0".equals(unParsed) && !",0".equals(unParsed)) { //$NON-NLS-1$ //$NON-NLS-2$
        	throw new InvalidNumberInputException(new Object[] {literal, getExample(format, type)});	
        }
      }

      // Unsigned XSD types map to the next wider Java type: unsignedByte to Short, unsignedShort
      // to Integer, unsignedInt to Long, and unsignedLong joins the unbounded integer family as
      // BigInteger. Each helper checks only its Java type's range; 300 for byte throws
      // IllegalArgumentException, which the catch below turns into InvalidNumberInputException.
      if (NumberUtils.TYPE_XSD_BYTE.equals(type)) {
        
        result = NumberUtils.createByte(number);
        
      } else if (NumberUtils.TYPE_XSD_SHORT.equals(type)
          || NumberUtils.TYPE_XSD_UNSIGNED_BYTE.equals(type)) {
        
        result = NumberUtils.createShort(number);
        
      } else if (NumberUtils.TYPE_XSD_INT.equals(type)
          || NumberUtils.TYPE_XSD_UNSIGNED_SHORT.equals(type)) {
        
        result = NumberUtils.createInteger(number);
        
      } else if (NumberUtils.TYPE_XSD_INTEGER.equals(type)
          || NumberUtils.TYPE_XSD_NEGATIVEINTEGER.equals(type)
          || NumberUtils.TYPE_XSD_NONNEGATIVEINTEGER.equals(type)
          || NumberUtils.TYPE_XSD_NONPOSITIVEINTEGER.equals(type)
          || NumberUtils.TYPE_XSD_POSITIVEINTEGER.equals(type)
          || NumberUtils.TYPE_XSD_UNSIGNED_LONG.equals(type)) {
        
        result = NumberUtils.createBigInteger(number);
        
      } else if (NumberUtils.TYPE_XSD_LONG.equals(type)
          || NumberUtils.TYPE_XSD_UNSIGNED_INT.equals(type)) {
        
        result = NumberUtils.createLong(number);
        
      } else if (NumberUtils.TYPE_XSD_FLOAT.equals(type)) {
        
        // The float is built from the double value, so precision beyond float is rounded away.
        result = new Float(number.doubleValue());
        
      } else if (NumberUtils.TYPE_XSD_DOUBLE.equals(type)) {
        
        result = new Double(number.doubleValue());
        
      } else if (NumberUtils.TYPE_XSD_DECIMAL.equals(type)) {
        
        // The decimal is built from the parsed number's text, so it keeps the digits that were
        // typed rather than a double's binary expansion.
        result = new BigDecimal(number.toString());
        
      }
      // Reached with null when the type matched none of the branches above.
      if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);

      return result;

    } catch (NumberFormatException e) {
      
      // NumberFormatException arises when a BigInteger or BigDecimal constructor in the helpers
      // rejects the parsed number's text. It extends IllegalArgumentException, so this clause must
      // stay before the broader one or it would never be reached.
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "type = " + type.toString() + " literal = " + literal); //$NON-NLS-1$ //$NON-NLS-2$
      }
      
      throw new InvalidNumberInputException(new Object[] {literal, getExample(format, type)}, e);
      
    } catch (IllegalArgumentException e) {
      
      // Catches the range failures thrown by the create* helpers and re-raises them with the same
      // example as parse errors.
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "type = " + type.toString() + " literal = " + literal); //$NON-NLS-1$ //$NON-NLS-2$
      }
      throw new InvalidNumberInputException(new Object[] {literal, getExample(format, type)}, e);
    }
  }

  /**
   * Formats a number object as locale text for the given XSD type. A String passes through
   * unchanged. Otherwise the object is cast to the Java class that createFrom produces for that
   * type, so an object of another class raises ClassCastException. A type matched by no branch
   * returns null.
   */
  public String convertTo(Locale locale, QName type, Object object) {
    
    String literal = null;

    if (object instanceof String) {
      return (String) object;
    }

    final NumberFormat format = getNumberFormat(type, locale);
    
    if (NumberUtils.TYPE_XSD_BYTE.equals(type)) {
      
      Byte b = (Byte) object;
      literal = format.format(b);
      
    } else if (NumberUtils.TYPE_XSD_SHORT.equals(type)
        || NumberUtils.TYPE_XSD_UNSIGNED_BYTE.equals(type)) {
      
      Short s = (Short) object;
      literal = format.format(s);
      
    } else if (NumberUtils.TYPE_XSD_INT.equals(type)
        || NumberUtils.TYPE_XSD_UNSIGNED_SHORT.equals(type)) {
      
      Integer i = (Integer) object;
      literal = format.format(i);
      
    } else if (NumberUtils.TYPE_XSD_INTEGER.equals(type)
        || NumberUtils.TYPE_XSD_NEGATIVEINTEGER.equals(type)
        || NumberUtils.TYPE_XSD_NONNEGATIVEINTEGER.equals(type)
        || NumberUtils.TYPE_XSD_NONPOSITIVEINTEGER.equals(type)
        || NumberUtils.TYPE_XSD_POSITIVEINTEGER.equals(type)
        || NumberUtils.TYPE_XSD_UNSIGNED_LONG.equals(type)) {
      
      // A BigInteger that fits in a long is formatted as a long, otherwise as itself. For example,
      // 42 gives longValue 42 and BigInteger.valueOf(42) equals it, so the long path is taken;
      // 2^64 wraps in longValue, the comparison fails, and the BigInteger is formatted directly.
      BigInteger bi = (BigInteger) object;
      if (bi != null) {
        long lvalue = bi.longValue();
        if (bi.equals(BigInteger.valueOf(lvalue))) {
          literal = format.format(lvalue);
        }
        else {
          literal = format.format(bi);
        }
      }
      else {
        literal = format.format(bi);
        
      }
    } else if (NumberUtils.TYPE_XSD_LONG.equals(type)
        || NumberUtils.TYPE_XSD_UNSIGNED_INT.equals(type)) {
      
      Long l = (Long) object;
      literal = format.format(l);
      
    } else if (NumberUtils.TYPE_XSD_FLOAT.equals(type)) {
      
      Float f = (Float) object;
      // The special text is tried first; ordinary floats go through convertFloat2Double so that
      // 1.23f prints as 1.23 rather than the longer widened double.
      literal = convertToSpecialFloatValue(f);
      literal = (literal != null ? literal : format.format(convertFloat2Double(f)));
      
    } else if (NumberUtils.TYPE_XSD_DOUBLE.equals(type)) {
      
      Double d = (Double) object;
      literal = convertToSpecialDoubleValue(d);
      literal = (literal != null ? literal : format.format(d));
      
    } else if (NumberUtils.TYPE_XSD_DECIMAL.equals(type)) {
      
      BigDecimal bd = (BigDecimal) object;
      literal = format.format(bd);
      
    }
    
    return literal;
  }
  
  /**
   * The argument is a QName, so this resolves to the QName overload of isNumberType, not the
   * String one.
   */
  public boolean isSupported(QName xsdType) {
    return isNumberType(xsdType);
  }

  /**
   * Looks up a Java class name such as "java.lang.Long"; a QName-typed call goes to the other
   * overload.
   */
  public static boolean isNumberType(String javaType) {
    if (NumberUtils.NUMBER_TYPES.contains(javaType))
      return true;
    return false;
  }

  /**
   * Class-name counterpart of createFrom. It differs in two ways: a leading minus is moved to the
   * end for the ar, iw and he languages before parsing, and any unparsed remainder is rejected
   * outright. For example, "12.0" for java.lang.Integer fails here, though the same input is
   * accepted by createFrom. A null locale fails at getLanguage.
   */
  public static Object getAsObject(String javaType, String literal, Locale locale) throws InvalidNumberInputException{
    if (BPCClientTrace.isTracing) BPCClientTrace.entry(literal);
    
    // Built before the try so the catch blocks can produce an example in the same locale settings.
    NumberFormat format = getNumberFormat(javaType, locale);
    try {
      Object result = null;
      
      literal = literal.trim();
      
      boolean isNegative = literal.startsWith("-"); //$NON-NLS-1$
      String language = locale.getLanguage();
      String absLiteral = literal;
      
      // The special-literal check sees the trimmed literal before the minus sign is moved, so
      // "-INF" is still recognised in right-to-left languages.
      if ((floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass).getName().equals(javaType)) {
        result = NumberUtils.createFromSpecialFloatLiteral(literal);
      }
      else if ((doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass).getName().equals(javaType)) {
        result = NumberUtils.createFromSpecialDoubleLiteral(literal);
      }
      if (result != null) {
        if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);
        return result;
      }
      
      // right-to-left languages expect the minus sign at the end
      if (isNegative) {
        // For "-5" with a Hebrew locale, absLiteral becomes "5" and the literal parsed is "5-"; in
        // other languages the leading minus is left in place for the formatter.
        absLiteral = literal.substring(1,literal.length());
        if (language.equals("ar") || //$NON-NLS-1$
            language.equals("iw") || //$NON-NLS-1$
            language.equals("he")) { //$NON-NLS-1$
          literal = absLiteral + "-"; //$NON-NLS-1$ 
        }
        
      }
      ParsePosition position = new ParsePosition(0);
      Number number = format.parse(literal, position);
      
      // Any leftover character, including a trailing ".0", makes the input invalid on this path.
      if (number == null || position.getIndex() != literal.length()) {
        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Number parse error! literal = " + literal + " position = " + position.getIndex()); //$NON-NLS-1$ //$NON-NLS-2$
        
        
        throw new InvalidNumberInputException(new Object[] {literal, getExample(format, javaType)});	
      }

      // Same narrowing as createFrom, but chosen by class name; each helper throws
      // IllegalArgumentException when the value is outside its Java type's range.
      if ((byteClass == null ? (byteClass = classForName("java.lang.Byte")) : byteClass).getName().equals(javaType)) {
        result = NumberUtils.createByte(number);
      }
      else if ((shortClass == null ? (shortClass = classForName("java.lang.Short")) : shortClass).getName().equals(javaType)) {
        result = NumberUtils.createShort(number);
      }
      else if ((integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass).getName().equals(javaType)) {
        result = NumberUtils.createInteger(number);
      }
      else if ((bigIntegerClass == null ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass).
          getName().equals(javaType)) {
        result = NumberUtils.createBigInteger(number);
      }
      else if ((longClass == null ? (longClass = classForName("java.lang.Long")) : longClass).getName().equals(javaType)) {
        result = NumberUtils.createLong(number);
      }
      else if ((floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass).getName().equals(javaType)) {
        result = new Float(number.doubleValue());
      }
      else if ((doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass).getName().equals(javaType)) {
        result = new Double(number.doubleValue());
      }
      else if ((bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass).
          getName().equals(javaType)) {
        // Built from the parsed Number's text, so the BigDecimal takes its digits from that text
        // rather than from a double conversion.
        result = new BigDecimal(number.toString());
      }
      
      if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);
      
      return result;
      
    } catch (NumberFormatException e) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"javaType = " + javaType + " literal = " + literal + " locale = " + locale.getDisplayName()); //$NON-NLS-1$ //$NON-NLS-2$
        
      }
      throw new InvalidNumberInputException(new Object[] {literal, getExample(format, javaType)}, e);
    } catch (IllegalArgumentException e) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"javaType = " + javaType + " literal = " + literal + " locale = " + locale.getDisplayName()); //$NON-NLS-1$ //$NON-NLS-2$
      }
      throw new InvalidNumberInputException(new Object[] {literal, getExample(format, javaType)}, e);
    }
  }
  
  /**
   * Produces the sample shown to the user in the error, using the same formatter that failed.
   * Decimal types show 12345.67 in the locale's notation without grouping, such as "12345,67" in a
   * comma-decimal locale. All other types show 12.
   */
  private static String getExample(NumberFormat format, String javaType){
    String example = null;
    if (NumberUtils.DECIMAL_TYPES.contains(javaType)) {
      example = format.format(new Double("12345.67")); //$NON-NLS-1$
    }
    else {
      example = format.format(new Integer("12"));	   //$NON-NLS-1$
    }    	
    return example;
    
  }
 
  /**
   * Class-name counterpart of convertTo, with the same rules: Strings pass through, the value is
   * cast to the named class, and an unmatched class name yields null.
   */
  public static String getAsString(String javaType, Object value,
      Locale locale) {
    String literal = null;

    if (value instanceof String) {
      return (String) value;
    }

    final NumberFormat format = getNumberFormat(javaType, locale);

    if ((byteClass == null ? (byteClass = classForName("java.lang.Byte")) : byteClass).getName().equals(javaType)) {
      Byte b = (Byte) value;
      literal = format.format(b);
     
    }
    else if ((shortClass == null ? (shortClass = classForName("java.lang.Short")) : shortClass).getName().equals(javaType)) {
      Short s = (Short) value;
      literal = format.format(s);
     
    }
    else if ((integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass).getName().equals(javaType)) {
      Integer i = (Integer) value;
      literal = format.format(i);
     
    }
    else if ((bigIntegerClass == null ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass)
        .getName().equals(javaType)) {
      // Values that fit in a long are formatted as long, larger ones as BigInteger, by the same
      // round-trip check as in convertTo.
      BigInteger bi = (BigInteger) value;
      if (bi != null) {
        long lvalue = bi.longValue();
        if (bi.equals(BigInteger.valueOf(lvalue))) {
          literal = format.format(lvalue);
        }
        else {
          literal = format.format(bi);
        }
      }
      else {
        literal = format.format(bi);
      }
    }
    else if ((longClass == null ? (longClass = classForName("java.lang.Long")) : longClass).getName().equals(javaType)) {
      Long l = (Long) value;
      literal = format.format(l);
     }
    else if ((floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass).getName().equals(javaType)) {

      Float f = (Float) value;

      // NaN and the infinities map to fixed text; other values use the float-to-double workaround
      // before formatting.
      literal = convertToSpecialFloatValue(f);
      literal = (literal != null ? literal : format
          .format(convertFloat2Double(f)));
     
    }
    else if ((doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass).getName().equals(javaType)) {
      Double d = (Double) value;

      literal = convertToSpecialDoubleValue(d);
      literal = (literal != null ? literal : format.format(d));
    
    }
    else if ((bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass).
        getName().equals(javaType)) {
      BigDecimal bd = (BigDecimal) value;
      literal = format.format(bd);
     
    }

    return literal;
  }

  public static boolean isNumberType(QName xsdType) {
    if (NumberUtils.NUMBER_TYPES.contains(xsdType))
      return true;
    return false;
  }

  private static String getExample(NumberFormat format, QName xsdType){
    String example = null;
    if (NumberUtils.DECIMAL_TYPES.contains(xsdType)) {
      example = format.format(new Double("12345.67")); //$NON-NLS-1$
    }
    else {
      example = format.format(new Integer("12"));	   //$NON-NLS-1$
    }    	
    return example;
    
  }
  /**
   * Returns a new formatter on each call, so no formatter state is shared between threads or
   * calls. Integer types parse integers only, which makes parsing stop at a decimal separator.
   * Other types always show at least one fraction digit, so 5 formats as "5.0". Grouping is off in
   * both cases, so 12345 is never written "12,345" and a grouped input stops parsing at the
   * separator.
   */
  private static NumberFormat getNumberFormat(String type, java.util.Locale locale) {
    NumberFormat formatter = null;
    
    if (NumberUtils.INTEGER_TYPES.contains(type)) {
      formatter = NumberFormat.getIntegerInstance(locale);
      if (formatter instanceof DecimalFormat) {
        ((DecimalFormat)formatter).setDecimalSeparatorAlwaysShown(false);
      }
      // This is what leaves a ".0" remainder unconsumed for integer types, which only createFrom
      // excuses.
      formatter.setParseIntegerOnly(true);
    } else { // floating-point
      formatter = NumberFormat.getInstance(locale);
      formatter.setMinimumFractionDigits(1);
    }
    
    formatter.setGroupingUsed(false);
    // Caps output at 16 fraction digits, so longer expansions are rounded when formatted.
    formatter.setMaximumFractionDigits(16);
    
    return formatter;
    
  }

  /**
   * QName twin of the String overload, with identical settings; the two must be kept in step so
   * both paths format alike.
   */
  private static NumberFormat getNumberFormat(QName type, java.util.Locale locale) {
    NumberFormat formatter = null;
    
    if (NumberUtils.INTEGER_TYPES.contains(type)) {
      formatter = NumberFormat.getIntegerInstance(locale);
      if (formatter instanceof DecimalFormat) {
        ((DecimalFormat)formatter).setDecimalSeparatorAlwaysShown(false);
      }
      formatter.setParseIntegerOnly(true);
    } else { // floating-point
      formatter = NumberFormat.getInstance(locale);
      formatter.setMinimumFractionDigits(1);
    }
    
    formatter.setGroupingUsed(false);
    formatter.setMaximumFractionDigits(16);
    
    return formatter;
    
  }

  /**
   * Returns the double nearest to the float's shortest decimal text rather than its exact widened
   * value. If the English parse throws, it falls back to plain widening.
   */
  private static double convertFloat2Double(Float f) {
    // We use a trick here :
    // Since the 'double' value of a 'float' is not equal
    // to the correct 'double' value you get when you parse
    // the String-format of the 'float' (-> 1.23 goes to 1.2299999 and not to 1.23)
    // we use a private workaround to derive the correct 'double'-value
    // and return that
    try {
      // Float.toString always writes '.' as the decimal separator, which the English locale
      // format parses back.
      java.text.NumberFormat format = java.text.NumberFormat.getInstance(Locale.ENGLISH);
      // For 1.23f this text is "1.23", which parses to the double 1.23; widening would give
      // 1.2300000190734863.
      String intermediateString = f.toString();
      return format.parse(intermediateString).doubleValue();
    }
    catch (ParseException e) {
      if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
    }
    return f.doubleValue();
  }

  /**
   * Recognises only "NaN", "INF", "+INF" and "-INF", exact and case-sensitive; null for anything
   * else tells the caller to continue with normal parsing.
   */
  private static Float createFromSpecialFloatLiteral(String literal) {
    if (literal == null) {
      return null;
    }
    Float result = null;
    if ("NaN".equals(literal)) { //$NON-NLS-1$
      result = FLOAT_NAN;
    }
    else if ("INF".equals(literal) || "+INF".equals(literal)) { //$NON-NLS-1$ //$NON-NLS-2$
      result = FLOAT_POSITIVE_INFINITY;
    }
    else if ("-INF".equals(literal)) { //$NON-NLS-1$
      result = FLOAT_NEGATIVE_INFINITY;
    }
    else {
      result = null;
    }
    return result;
  }

  /**
   * Returns null for every ordinary value, which callers take as a signal to use the locale
   * formatter instead.
   */
  private static String convertToSpecialFloatValue(Float value) {
    String literal = null;
    if (FLOAT_NAN.equals(value)) {
      literal = "NaN"; //$NON-NLS-1$
    }
    else if (FLOAT_POSITIVE_INFINITY.equals(value)) {
      literal = "INF"; //$NON-NLS-1$
    }
    else if (FLOAT_NEGATIVE_INFINITY.equals(value)) {
      literal = "-INF"; //$NON-NLS-1$
    }
    else {
      literal = null;
    }
    return literal;
  }

  /**
   * Double twin of createFromSpecialFloatLiteral, with the same literals and the same null signal.
   */
  private static Double createFromSpecialDoubleLiteral(String literal) {
    if (literal == null) {
      return null;
    }
    Double result = null;
    if ("NaN".equals(literal)) { //$NON-NLS-1$
      result = DOUBLE_NAN;
    }
    else if ("INF".equals(literal) || "+INF".equals(literal)) { //$NON-NLS-1$ //$NON-NLS-2$
      result = DOUBLE_POSITIVE_INFINITY;
    }
    else if ("-INF".equals(literal)) { //$NON-NLS-1$
      result = DOUBLE_NEGATIVE_INFINITY;
    }
    else {
      result = null;
    }
    return result;
  }

  /**
   * Double twin of convertToSpecialFloatValue; equals makes NaN match the shared constant.
   */
  private static String convertToSpecialDoubleValue(Double value) {
    String literal = null;
    if (DOUBLE_NAN.equals(value)) {
      literal = "NaN"; //$NON-NLS-1$
    }
    else if (DOUBLE_POSITIVE_INFINITY.equals(value)) {
      literal = "INF"; //$NON-NLS-1$
    }
    else if (DOUBLE_NEGATIVE_INFINITY.equals(value)) {
      literal = "-INF"; //$NON-NLS-1$
    }
    else {
      literal = null;
    }
    return literal;
  }

  /**
   * A Byte passes through unchanged. Any other Number is range-checked through its decimal text as
   * a BigInteger; for example, Long 200 compares above 127 and throws IllegalArgumentException.
   * Non-integral text cannot be read as a BigInteger and raises NumberFormatException instead.
   */
  private static Byte createByte(Number number) {
    // check range
    if (number instanceof Byte){
      return (Byte) number;
    }
    BigInteger bnumber = new BigInteger(number.toString());
    if ((bnumber.compareTo(MIN_BYTE_VALUE) == -1) || (bnumber.compareTo(MAX_BYTE_VALUE) == 1)) {
      throw new IllegalArgumentException();
    }
    return new Byte(number.byteValue());
  }

  /**
   * Byte values always fit, so they widen without a check; Short passes through; everything else
   * is range-checked through its text.
   */
  private static Short createShort(Number number) {
    // check range
    if (number instanceof Byte){
      return new Short(number.shortValue());
    }
    if (number instanceof Short){
      return (Short) number;
    }
    BigInteger bnumber = new BigInteger(number.toString());
    if ((bnumber.compareTo(MIN_SHORT_VALUE) == -1) || (bnumber.compareTo(MAX_SHORT_VALUE) == 1)) {
      throw new IllegalArgumentException();
    }
    return new Short(number.shortValue());
  }

  /**
   * Byte and Short always fit in an int and widen directly; larger values are checked against the
   * int bounds, so 3000000000 throws IllegalArgumentException.
   */
  private static Integer createInteger(Number number) {
    // check range
    if (number instanceof Byte || number instanceof Short){
      return new Integer(number.intValue());
    }
    if (number instanceof Integer){
      return (Integer) number;
    }
    BigInteger bnumber = new BigInteger(number.toString());
    if ((bnumber.compareTo(MIN_INTEGER_VALUE) == -1) || (bnumber.compareTo(MAX_INTEGER_VALUE) == 1)) {
      throw new IllegalArgumentException();
    }
    return new Integer(number.intValue());
  }

  /**
   * Byte, Short and Integer widen directly; other Numbers, such as a BigInteger from a very long
   * literal, are checked against the long bounds.
   */
  private static Long createLong(Number number) {
    // check range
    if (number instanceof Byte || number instanceof Short ||  number instanceof Integer){
      return new Long(number.longValue());
    }
    if (number instanceof Long){
      return (Long) number;
    }
    BigInteger bnumber = new BigInteger(number.toString());
    if ((bnumber.compareTo(MIN_LONG_VALUE) == -1) || (bnumber.compareTo(MAX_LONG_VALUE) == 1)) {
      throw new IllegalArgumentException();
    }
    return new Long(number.longValue());
  }

  /**
   * A BigInteger passes through; any other Number is converted through longValue, so a Long 42
   * becomes BigInteger 42.
   */
  private static BigInteger createBigInteger(Number number) {
    if (number instanceof BigInteger){
      return (BigInteger) number;
    }
    return BigInteger.valueOf(number.longValue());
  }
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the cause, so
   * the static initializer and the lazy lookups can call it without declaring exceptions; a
   * failure during class loading aborts initialization of this class.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
