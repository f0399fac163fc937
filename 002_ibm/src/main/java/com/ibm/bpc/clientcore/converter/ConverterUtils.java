/*
 * Converts literals to values of XML schema simple types and back, and reports which types it
 * handles. createFrom, convertTo and isSupported each ask the number helper first, then the
 * date/time helper, then test the four types in SUPPORTED_TYPES, so a type claimed by an earlier
 * helper never reaches the later branches. Binary literals are accepted only after they are
 * decoded and then re-encoded through convertTo. The helpers are per-instance fields, while
 * getInstance hands out one shared instance.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.exception.InvalidExpressionException;
import com.ibm.bpc.clientcore.exception.InvalidQNameException;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.Base16;
import com.ibm.bpe.util.Base64;
import com.ibm.bpe.util.DataConversionException;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

public class ConverterUtils implements XConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor Ltd. 2007.\n\n";

	private NumberUtils numberUtils = new NumberUtils();

	private DateTimeUtils dateTimeUtils = new DateTimeUtils();

	private static XConverter INSTANCE = null;

	/**
	 * The instance is created on first use, and the synchronized lock keeps two concurrent first
	 * callers from each building one.
	 */
	public static synchronized XConverter getInstance() {
		if (INSTANCE==null) {
			INSTANCE=new ConverterUtils();
		}
		return INSTANCE;
	}

	/**
	 * Converts literal into a simple XML schema type.
	 * 
	 * @param locale
	 * @param type the XML schema type of the literal
	 * @param literal String to parse
	 * @return Parsed literal as Object
	 * @throws ProcessException
	 */
	public Object createFrom(Locale locale, QName type, String literal) throws ProcessException {
	  
		if (numberUtils.isSupported(type)) {
			return numberUtils.createFrom(locale, type, literal);
		} 
		else if (dateTimeUtils.isSupported(type)) {
			return  dateTimeUtils.createFrom(locale, type, literal);
		} 
		else if (QNAME.equals(type)) {
			// A QName literal must contain "#", otherwise InvalidQNameException is thrown; an
			// accepted literal is returned unchanged as a String, not as a QName object.
			if (literal.indexOf("#") == -1) {
				throw new InvalidQNameException(
				                                new Object[] { literal });
			}
			return literal;
		} 
		else if (BASE64BIN.equals(type)) {
			try {
			  byte[] result = Base64.decode(literal);
			  // The decoded bytes are encoded again and the result must start with the input
			  // literal, so input that the decoder accepted but would not reproduce is rejected
			  // with DataConversionException.
			  if (!checkBaseEncoding(literal, convertTo(locale, BASE64BIN, result))) { 
			    String qNameLiteral = BASE64BIN.toString();
			    throw new DataConversionException(new Object[] { qNameLiteral });
			  }
			  
			  return result;
			} 
			catch (IllegalArgumentException exception) {
				// An IllegalArgumentException from the decoder becomes an
				// InvalidExpressionException that carries the literal, the expected character
				// pattern and the type's local name.
				throw new InvalidExpressionException(
				                                     new Object[] {
				                                         literal, "[A-Za-z0-9+/]*={0,2}",
				                                         type.getLocalPart() },
				                                     exception);
			}
		} 
		else if (HEXBINARY.equals(type)) {
			try {
				byte[] result = Base16.decode(literal);
				if (!checkBaseEncoding(literal, convertTo(locale, HEXBINARY, result))) { 
				  String qNameLiteral = HEXBINARY.toString();
				  throw new DataConversionException(new Object[] { qNameLiteral });
				}
				return result;
			} 
			catch (IllegalArgumentException exception) {
				throw new InvalidExpressionException(
				                                     new Object[] {
				                                         literal, "[0-9A-F]*",
				                                         type.getLocalPart() },
				                                     exception);
			}
		} 
		else if (NORMALIZED_STRING.equals(type)) { 
		  // Each run of two or more whitespace characters collapses to one space, so "a \t b"
		  // becomes "a b", while a lone tab between words stays a tab.
		  Matcher m = moreThanOneWhiteSpace.matcher(literal);
		  return m.replaceAll(" ");
		}
		else {
		  // Types that none of the branches handle end here, and the method returns null.
		  Assert.assertion(true, type + " not supported");
		  return null;
		}
	}
	
	/**
	 * Returns true when the re-encoded text starts with the literal, so a longer re-encoding still
	 * passes; a null or differing re-encoding fails.
	 */
	private boolean checkBaseEncoding(String literal, String expectedLiteral) {
	  if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "literal='"+literal +"' expectedLiteral='"+ expectedLiteral +"'"); }
	  if (expectedLiteral == null || !expectedLiteral.startsWith(literal)) {
	    return false;
	  }
	  return true;
	}

	/**
	 * Converts value into String representation. Value has to be stored in a
	 * class based on one of the corresponding XSD type.
	 * 
	 * @param locale
	 * @param type the XML schema type of the object
	 * @param object object to convert
	 * @return String representation of object
	 */
	public String convertTo(Locale locale, QName type, Object object) {

	  if (numberUtils.isSupported(type)) {
			return numberUtils.convertTo(locale, type, object);
		} 
	  else if (dateTimeUtils.isSupported(type)) {
			return  dateTimeUtils.convertTo(locale, type, object);
		} 
	  else if (QNAME.equals(type)) {
			// QName and normalizedString values are cast to String and returned unchanged, so any
			// other object type raises ClassCastException.
			return (String) object;
		} 
	  else if (BASE64BIN.equals(type)) {
		  // The binary types expect a byte[] value.
		  return Base64.encode((byte[]) object);
		} 
	  else if (HEXBINARY.equals(type)) {
			return Base16.encode((byte[]) object);
		} 
	  else if (NORMALIZED_STRING.equals(type)) { 
		  return (String) object;
		}
	  else {
		  Assert.assertion(true, type + " not supported");
		  return null;
		}
	}

	/**
	 * Returns TRUE is type is supported.
	 * 
	 * @param type the XML schema type
	 * @return TRUE is type is supported
	 */
	public boolean isSupported(QName type) {
		if (numberUtils.isSupported(type)) {
			return true;
		} 
		else if (dateTimeUtils.isSupported(type)) {
			return true;
		} 
		else if (SUPPORTED_TYPES.contains(type)) {
			return true;
		} 
		else {
			return false;
		}
	}

	/**
	 * The first group takes one whitespace character and the second group needs at least one more,
	 * so a single whitespace character never matches.
	 */
	private static final Pattern moreThanOneWhiteSpace = Pattern.compile("(\\s)(\\s{1,})");
	
  private static final QName BASE64BIN = new QName(
      XMLConstants.W3C_XML_SCHEMA_NS_URI, "base64Binary");

  private static final QName HEXBINARY = new QName(
      XMLConstants.W3C_XML_SCHEMA_NS_URI, "hexBinary");
  
  private static final QName QNAME = new QName(
      XMLConstants.W3C_XML_SCHEMA_NS_URI, "QName");
  
  private static final QName NORMALIZED_STRING = new QName(
      XMLConstants.W3C_XML_SCHEMA_NS_URI, "normalizedString");
  
  /**
   * The types handled directly by this class; isSupported consults this set only after the number
   * and date/time helpers have declined.
   */
  static Set SUPPORTED_TYPES = new HashSet();

  static {
    SUPPORTED_TYPES.add(BASE64BIN);
    SUPPORTED_TYPES.add(HEXBINARY);
    SUPPORTED_TYPES.add(NORMALIZED_STRING);
    SUPPORTED_TYPES.add(QNAME);
  }

}
