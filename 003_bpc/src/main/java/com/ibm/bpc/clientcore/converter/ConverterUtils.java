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
import com.ibm.bpe.util.XSDJavaConverter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

/**
 * Conversion utilities for xsd types
 * 
 */

public class ConverterUtils implements XConverter {
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";

	private NumberUtils numberUtils = new NumberUtils();
	private DateTimeUtils dateTimeUtils = new DateTimeUtils();

	private static XConverter INSTANCE = null;

	/**
	 * Lazily created shared instance; synchronized so concurrent first calls cannot create two.
	 */
	public static synchronized XConverter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConverterUtils();
		}
		return INSTANCE;
	}

	public Object createFrom(Locale locale, QName type, String literal) throws ProcessException {

		// handle null-input strings
		String cleanedLiteral = (literal != null) ? literal.trim() : null;

		// Number types are checked first, then date/time types, then the types listed in
		// SUPPORTED_TYPES; isSupported and convertTo follow the same order.
		if (numberUtils.isSupported(type)) { // entry with xsd-type
		    // getting value
			Object result = numberUtils.createFrom(locale, type, cleanedLiteral);

			// testing for out of bound numbers.
			String reconstructedLiteral = numberUtils.convertTo(locale, type, result);
			// Round-trip check: the parsed number is formatted again, and a literal that does not
			// come back unchanged was rounded or clipped. For example "10" may come back as "10.0"
			// and is accepted, while "1e400" coming back as something else is rejected.
			if (reconstructedLiteral != null && !reconstructedLiteral.equals(cleanedLiteral)) {

				// NUMBER_OUT_OF_BOUNDS_EXCEPTION is thrown if the number
				// was changed by too much during double-conversion cycle;
				// only an appended decimal part is allowed
				// (like "10" becoming "10.0")

				if (!reconstructedLiteral.startsWith(cleanedLiteral)) { // case all
					Object[] objects = new Object[] { cleanedLiteral, type.getLocalPart(), reconstructedLiteral };
					throw new NumberOutOfBoundsException(objects);
				}
				
				// Only the exact suffixes ".0" or ",0" may follow the original literal; anything
				// else, such as "10.5" becoming "10.50", is treated as out of bounds.
				String residual = reconstructedLiteral.substring(cleanedLiteral.length());
				if (!".0".equals(residual) && !",0".equals(residual)) { // case decimal point
					Object[] objects = new Object[] { cleanedLiteral, type.getLocalPart(), reconstructedLiteral };
					throw new NumberOutOfBoundsException(objects);
				}
			}
			return result;
		}
		if (dateTimeUtils.isSupported(type)) {
			return dateTimeUtils.createFrom(locale, type, cleanedLiteral);
		}

		// A QName literal is only checked for a '#' separator and is kept as the trimmed string; a
		// null literal throws NullPointerException here.
		if (QNAME.equals(type)) {
			// additional syntax check (urn?#localName)
			if (cleanedLiteral.indexOf("#") == -1) {
				Object[] a = { cleanedLiteral };
				throw new InvalidQNameException(a);
			}
			return cleanedLiteral;
		} else if (BASE64BIN.equals(type)) {
			byte[] data;
			try {
				data = Base64.decode(cleanedLiteral);
			} catch (IllegalArgumentException x) {
				throw new InvalidExpressionException(new Object[] { cleanedLiteral, "[A-Za-z0-9+/]*={0,2}",
						type.getLocalPart() }, x);
			}
			// final test if the data is correct (encoding roundtrip of parsed data should not differ from valid expression)
			if (!checkBaseEncoding(cleanedLiteral, convertTo(locale, BASE64BIN, data))) {
				throw new DataConversionException(new Object[] { BASE64BIN.toString() });
			}

			return data;
		} else if (HEXBINARY.equals(type)) {
			byte[] data;
			try {
				data = Base16.decode(cleanedLiteral);
			} catch (IllegalArgumentException x) {
				throw new InvalidExpressionException(new Object[] { cleanedLiteral, "[0-9A-F]*",
						type.getLocalPart() }, x);
			}
			// final test if the data is correct (encoding roundtrip of parsed data should not differ from valid expression)
			if (!checkBaseEncoding(cleanedLiteral, convertTo(locale, HEXBINARY, data))) {
				throw new DataConversionException(new Object[] { HEXBINARY.toString() });
			}
			return data;
		} else if (NORMALIZED_STRING.equals(type)) {
			// handle multiplicity of blanks:
			Matcher matcher = moreThanOneWhiteSpace.matcher(cleanedLiteral);
			return matcher.replaceAll(" ");
		} else if (DURATION.equals(type)) {
			if (durationPattern.matcher(cleanedLiteral).matches()) {
				return cleanedLiteral;
			}
			else {
				throw new InvalidExpressionException(new Object[] { cleanedLiteral, durationPatternString, type.getLocalPart() });
			}
			
		} else {
			// Unsupported types reach this point; callers should check isSupported first, since
			// null is returned here.
			Assert.assertion(true, type + " not supported");
			return null; // this is to avoid wrong warnings
		}
	}

	/**
	 * Checks whether the re-encoded literal starts with the given literal.
	 * 
	 * @param literal
	 *            input string
	 * @param specificXsdDatatypeEncodedLiteral
	 *            the string encoded again from the data parsed out of the literal
	 * @return true if the encoded string starts with the literal
	 */
	private boolean checkBaseEncoding(String literal, String specificXsdDatatypeEncodedLiteral) {
		// Succeeds when the re-encoded text begins with the literal, so an empty literal always
		// passes.
		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "literal='" + literal + "' expectedLiteral='"
					+ specificXsdDatatypeEncodedLiteral + "'");
		if (specificXsdDatatypeEncodedLiteral != null && specificXsdDatatypeEncodedLiteral.startsWith(literal))
			return true;
		
		return false;
	}

	public String convertTo(Locale locale, QName type, Object data) {
		if (numberUtils.isSupported(type)) {
			return numberUtils.convertTo(locale, type, data);
		}
		if (dateTimeUtils.isSupported(type)) {
			return dateTimeUtils.convertTo(locale, type, data);
		}

		if (QNAME.equals(type)) {
			// data and localized representation are the same
			return (String) data;
		} else if (BASE64BIN.equals(type)) {
			return Base64.encode((byte[]) data);
		} else if (HEXBINARY.equals(type)) {
			return Base16.encode((byte[]) data);
		} else if (NORMALIZED_STRING.equals(type)) {
			// data and localized representation are the same
			return (String) data;
		} else if (DURATION.equals(type)) {
			// data and localized representation are the same
			return (String) data;
		} else {
			Assert.assertion(true, type + " not supported");
			return null; // this is to avoid wrong warnings
		}
	}

	public  boolean isSupported(QName type) {
		if (numberUtils.isSupported(type)) {
			return true;
		}
		if (dateTimeUtils.isSupported(type)) {
			return true;
		}

		if (SUPPORTED_TYPES.contains(type)) {
			return true;
		}
		return false;

	}

	/**
	 * byte[] is mapped to hexBinary rather than base64Binary; every other class is resolved
	 * through XSDJavaConverter.
	 */
	public static QName getXSDTypeForClazz(Class clazz) {
		if (byte[].class.equals(clazz)) {
			return HEXBINARY;
		}
		// check for non-bin types
		return XSDJavaConverter.getXSDType4JavaType(clazz.getName(), XSDJavaConverter.SDO11_8B);
	}

	/**
	 * Accepts forms such as "P1Y2M", "-P3DT4H" or "PT1.5S". Every part is optional, so a bare "P"
	 * or "PT" also matches.
	 */
	private static String durationPatternString = "-?P"
	        + "(\\d+Y)?"
	        + "(\\d+M)?"
	        + "(\\d+D)?"
	        + "(T"
	        + "(\\d+H)?"
	        + "(\\d+M)?"
	        + "(\\d*\\.?\\d*S)?"
	        + ")?";

	/**
	 * Matches one whitespace character followed by one or more others, meaning runs of length two
	 * or more.
	 */
	private final static Pattern moreThanOneWhiteSpace = Pattern.compile("(\\s)(\\s{1,})");

	private static final Pattern durationPattern = Pattern.compile(durationPatternString);

	private static final QName BASE64BIN = new QName("http://www.w3.org/2001/XMLSchema", "base64Binary");

	private static final QName HEXBINARY = new QName("http://www.w3.org/2001/XMLSchema", "hexBinary");

	private static final QName QNAME = new QName("http://www.w3.org/2001/XMLSchema", "QName");

	private static final QName NORMALIZED_STRING = new QName("http://www.w3.org/2001/XMLSchema", "normalizedString");

	private static final QName DURATION = new QName("http://www.w3.org/2001/XMLSchema", "duration");

	static Set SUPPORTED_TYPES = new HashSet();

	static {
		SUPPORTED_TYPES.add(BASE64BIN);
		SUPPORTED_TYPES.add(HEXBINARY);
		SUPPORTED_TYPES.add(NORMALIZED_STRING);
		SUPPORTED_TYPES.add(QNAME);
		SUPPORTED_TYPES.add(DURATION);
	}

}
