package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * Abstract helper class for simple converters to convert detached data object fields to String and back.
 */
public abstract class FieldConverter implements SimpleConverter {

	public final static String COPYRIGHT = 
		"\n\n(C) Copyright IBM Corporation 2005, 2010.\n\n";

	/**
	 * @see com.ibm.bpc.clientcore.converter.SimpleConverter#getAsObject(java.lang.String, java.util.Locale)
	 */
	public Object getAsObject(String nlsKey, Locale l) {
		// The entry trace calls l.getDisplayName(), so a null locale fails here only while tracing
		// is on.
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry("getAsObject(String value, Locale l) for value " + nlsKey + " using locale " + l.getDisplayName());
		
		// detached data object fields cannot be modified
		errorNoModification();
		// Conversion from a string back to a field value is never done; the call only traces an
		// event and always yields null.
		return null;
	}

	/**
	 * @see com.ibm.bpc.clientcore.converter.SimpleConverter#getAsString(java.lang.Object, java.util.Locale)
     * @param l locale to be used for converting to string
	 */
	public String getAsString(Object value, Locale l) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry("getAsString(Object obj, Locale l) using locale " + l.getDisplayName());
		
		// The locale-independent key comes first and is then localized; when no localized text
		// exists, the raw key is shown instead.
		String nlsKey = getAsString(value);
		String localizedString = null;
		if (nlsKey != null) {
			String requestedStr = nlsKey;
			localizedString = 
				LocaleUtils.getLocalizedString(requestedStr, l);
			if (localizedString == null)
				localizedString = requestedStr;
		}
		// Null only when the single-argument conversion yielded no key.
		return localizedString;
	}

	/**
	 * @see com.ibm.bpc.clientcore.converter.SimpleConverter#getAsString(java.lang.Object)
	 */
	public String getAsString(Object value) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry(value);
		
		/*
		 * Retrieve the field mapper.
		 */
		FieldMapper fieldMapper = getFieldMapper(value);
		// A null mapper falls back to value.toString(), so a null value throws a
		// NullPointerException here.
		if (fieldMapper == null) {
			// returns the value's string value because no mapping was retrievable
			errorNoMapper();
			return value.toString();
		}
		
		/*
		 * Try to retrieve the field value as integer from a static base object.
		 */
		Integer fieldValue = getIntegerValue(value);
		/*
		 * If the value is still null retrieve the field value from the data model.
		 */
		if (fieldValue == null)
			fieldValue = getValueFromModel(value, fieldMapper);
		
		/*
		 * Map the field value to a valid locale independent NLSKey.
		 */
		String nlsKey = null;
		// Neither the direct conversion nor the model produced a number, so the method traces the
		// problem and returns null.
		if (fieldValue == null)
			errorWrongObjectType();
		else {
			// Mapping keys are Integer objects, so a lookup of 3 matches only an Integer key equal
			// to 3, never a Long or a String.
			nlsKey = (String)fieldMapper.getMapping().get(fieldValue);
			if (nlsKey == null) {
				// An unmapped number is shown as its digits, so 42 becomes the key "42".
				errorNoKey(fieldValue);
				/* Return the field value in string representation.
				 */
				nlsKey = fieldValue.toString();
			}
			else
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> nlsKey for value " + fieldValue + " is " + nlsKey);
		}

		return nlsKey;
	}

	/**
	 * Description: Retrieve the field mapper for the given target object
	 *
	 * @param fieldValueObject   The target object
	 * @return the field mapper associated with the target object
	 */
	abstract protected FieldMapper getFieldMapper(Object fieldValueObject);

	/**
	 * Try to retrieve the field value as integer from a static base object.
	 * (Method to be ovewritten when direct retrieval from a static base object is desired.
	 * 
	 * @param value the field value
	 * @return the integer value of the field value null
	 */
	protected Integer getIntegerValue(Object value) {
		// Other types yield null, which sends the caller to the data model instead.
		Integer integerValue = null;
		/*
		 * Determine the data type of the field value and convert it to integer.
		 */
		if (value instanceof Integer) {
			integerValue = (Integer)value;
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> Value passed as Integer is " + integerValue); 
		}
		else if (value instanceof String) {
			// A non-numeric string throws NumberFormatException here rather than returning null.
			integerValue = Integer.valueOf( (String)value);
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> Value passed as String is " + integerValue); 
		}
		else if (value instanceof Long) {
			// Narrowing keeps only the low 32 bits, so Long 4294967297 becomes 1.
			integerValue = new Integer( ((Long)value).intValue() );
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> Value passed as Long is " + integerValue); 
		}
	
		return integerValue;
	}
	
	/**
	 * Retrieve the field value as integer from the data model.
	 * 
	 * @param value object to be retrieved the field from
	 * @param fieldMapper the associated field mapper
	 * @return the integer value of the field value null
	 */
	protected Integer getValueFromModel(Object value, FieldMapper fieldMapper) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();

		/*
		 * The base object is lacking the fields, so we must retrieve the 
		 * field value from the data model.
		 * The field value could be null.
		 */
		Integer fieldValue = null;
		
		/*
		 * Invoke the appropiate methods of the field mapper in order to retrieve
		 * the field value.
		 */
		fieldValue = fieldMapper.getFieldValue(value);

		return fieldValue; 
	}
	
	/**
	 * Always true in this class.
	 */
	protected boolean getLocalize() {
		return true;
	}

	protected void errorNoModification() {
		BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Field cannot be modified!");
	}

	protected void errorWrongObjectType() {
		BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid object type.");
	}

	protected void errorNoKey(Object fieldValue) {
		BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "No key found for value " + fieldValue.toString());
	}

	protected void errorNoMapper() {
		BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "No mapping found.");
	}

}
