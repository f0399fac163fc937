package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpe.api.ProcessException;

/**
 * A property of a correlation set: its name, the Java type of its value, the value the engine
 * holds and the value entered by the user as text.
 */
public class CorrelationPropertyBean {

	private String name = null;
	private String javaType = null;
	private Object originalValue = null;
	private Object value = null;
	private String stringValue = null;
	private Object convertedValue = null;

	/**
	 * @param name the property name
	 * @param originalValue the value the engine holds, or null if the set is not initialized
	 * @param javaType the Java class name of the value, for example java.lang.Integer
	 */
	public CorrelationPropertyBean(String name, Object originalValue, String javaType) {
		this.name = name;
		// A missing type counts as String, and convertStringToObject passes such text through
		// unconverted.
		this.javaType = (javaType != null) ? javaType : String.class.getName();
		this.originalValue = originalValue;
		this.value = originalValue;
		// value and stringValue start from the engine value, so a property the user leaves
		// untouched keeps it.
		this.stringValue = (originalValue != null) ? originalValue.toString() : null;
	}

	public String getName() {
		return name;
	}

	public String getJavaType() {
		return javaType;
	}

	public Object getOriginalValue() {
		return originalValue;
	}

	/**
	 * Called by CorrelationSetInstanceBean on refresh. value and stringValue are left alone, so
	 * text the user entered survives.
	 */
	void setOriginalValue(Object originalValue) {
		this.originalValue = originalValue;
	}

	public Object getValue() {
		return value;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
		// Drops the converted value, so updateValue converts the new text instead of taking a
		// stale result.
		this.convertedValue = null;
	}

	/**
	 * Converts the entered text to the Java type of the property.
	 * 
	 * @throws ProcessException if the text is empty or not a valid value of the type
	 */
	public void convertStringToObject() throws ProcessException {
		// Cleared first, so a failed conversion leaves nothing for updateValue to take.
		convertedValue = null;
		String text = (stringValue != null) ? stringValue.trim() : "";
		if (text.length() == 0) {
			throw new ProcessException(new Object[] { name });
		}
		try {
			if (Integer.class.getName().equals(javaType)) {
				convertedValue = Integer.valueOf(text);
			} else if (Long.class.getName().equals(javaType)) {
				convertedValue = Long.valueOf(text);
			} else if (Double.class.getName().equals(javaType)) {
				convertedValue = Double.valueOf(text);
			} else if (Boolean.class.getName().equals(javaType)) {
				// Boolean.valueOf turns any other text into false, so only true or false, in any
				// case, is accepted.
				if (!"true".equalsIgnoreCase(text) && !"false".equalsIgnoreCase(text)) {
					throw new ProcessException(new Object[] { name, text });
				}
				convertedValue = Boolean.valueOf(text);
			} else {
				// Other types keep the untrimmed text.
				convertedValue = stringValue;
			}
		} catch (NumberFormatException e) {
			// Overflow also ends up here: Integer.valueOf("3000000000") throws
			// NumberFormatException.
			throw new ProcessException(new Object[] { name, text }, e);
		}
	}

	/**
	 * Takes the converted value as the new value of the property.
	 * 
	 * @throws ProcessException if the entered text has not been converted successfully
	 */
	public void updateValue() throws ProcessException {
		if (convertedValue == null) {
			convertStringToObject();
		}
		value = convertedValue;
	}

	public String toString() {
		return name + "=" + value + " (" + javaType + ")";
	}
}
