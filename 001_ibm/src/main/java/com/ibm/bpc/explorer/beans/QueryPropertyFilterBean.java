package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.bean.QueryPropertyBean;
import com.ibm.bpc.clientcore.converter.NumberUtils;
import com.ibm.bpc.clientcore.exception.InvalidNumberInputException;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpc.explorer.util.LocaleUtils;

/**
 * This extension of the query property bean provides a filter string
 * as input for selecting query objects.<br>
 * This bean should only be used for input forms and not for result views!
 */
public class QueryPropertyFilterBean extends QueryPropertyBean {

	public static final String COPYRIGHT =
		"\n\n" +
		"(C) Copyright IBM Corporation 2006, 2008.\n\n";

	/* ###########
	 *   FIELDS
	 * ###########
	 */

	/** serialVersionUID = <code>1L</code>. */
	private static final long serialVersionUID = 1L;

	/** Value of <code>getNumberOrStringValue</code>-property. */
	private String numberOrStringValue;


	/* ################
	 *  CONSTRUCTORS
	 * ################
	 */

	public QueryPropertyFilterBean() {
		// Starts with an empty raw input; the typed values are left unset until
		// setNumberOrStringValue runs.
		this.numberOrStringValue = "";
	}
	
	/**
	 * Constructor. Initializes fields.
	 * 
	 * @param _name         input parameter <code>name</code>
	 * @param _variableName input parameter <code>variableName</code>
	 * @param _namespace    if <code>variableName != null</code> input parameter <code>namespace</code> else <code>null</code>
	 * @param _value        input parameter <code>value</code>
	 */
	public QueryPropertyFilterBean(String _name, String _variableName, String _namespace,
			String _value){
		super(_name, _variableName, _namespace);
		// A null _value throws NullPointerException here through trim().
		setNumberOrStringValue(_value);
	}

	/* ####################
	 *  GETTERS & SETTERS
	 * ####################
	 */

	public String getNumberOrStringValue() {
		return this.numberOrStringValue;
	}

	/**
	 * Discovers the data type of the input string and sets the number, decimal
	 * or string value accordingly.
	 *
	 * @param _numberOrStringValue non <code>null</code> string value
	 * @throws NullPointerException if <code>_numberOrStringValue == null</code>
	 */
	public void setNumberOrStringValue(String _numberOrStringValue){
		// TODO: Locale of user defined input

		_numberOrStringValue = _numberOrStringValue.trim();

		// store the trimmed input; an empty input is an empty string value
		this.numberOrStringValue = _numberOrStringValue;
		// The null test is never true, because trim() above has already thrown on null.
		if(_numberOrStringValue == null || "".equals(_numberOrStringValue)){
			this.setStringValue("");
			return;
		}

		// Parsing uses the current user's locale, so the same text can be a number for one locale
		// and a string for another.
		Object longValue = null;
		try{
			// conversion works iff input parameter 'numberOrStringValue' is an integer value.
			longValue = NumberUtils.getAsObject(
					Long.class.getName(), _numberOrStringValue,
					LocaleUtils.getLocale());
		} catch(InvalidNumberInputException ex){
			// do nothing
		}

		// conversion fails iff input parameter 'numberOrStringValue' is a double value
		Object decimalValue = null;
		// Tries double only when the long parse failed, so "12" becomes a number value and "1.5"
		// becomes a decimal value.
		if(longValue == null){
			try{
				// conversion works iff input parameter 'numberOrStringValue' is a double value
				decimalValue = NumberUtils.getAsObject(
								Double.class.getName(), _numberOrStringValue,
								LocaleUtils.getLocale());
			} catch(InvalidNumberInputException ex){
				// do nothing
			}
		}

		// input parameter is an integer
		if (longValue != null && longValue instanceof Long){
			this.setNumberValue((Long) longValue);
		}
		// input parameter is a double
		else if (decimalValue != null && decimalValue instanceof Double){
			this.setDecimalValue((Double) decimalValue);
		}
		// input parameter is enclosed in apostrophes or double quotation marks
		else if (_numberOrStringValue.length() > 1 &&
				 (_numberOrStringValue.startsWith("'") && _numberOrStringValue.endsWith("'") ||
				 _numberOrStringValue.startsWith("\"") && _numberOrStringValue.endsWith("\""))){
			this.setStringValue(
					_numberOrStringValue.substring(1, _numberOrStringValue.length() - 1));
		}
		// input parameter is a plain string value
		else{
			this.setStringValue(_numberOrStringValue);
		}
	}

	/**
	 * The XML holds the raw trimmed input, not the parsed typed value, so the quotes in "'42'" are
	 * written out as they were entered.
	 */
	@Override
	/**
	 * Generates the value tag holding the unparsed filter input.
	 *
	 * @return <code>&lt;value&gt;getNumberOrStringValue&lt;/value&gt;</code> followed by a line end
	 */
	protected StringBuffer toXMLValue(){

		if(BPCClientTrace.isTracing){
			BPCClientTrace.entry(" ... numberOrStringValue     : "
					+ this.getNumberOrStringValue());
		}

		// Produces one indented value line ending with eol.
		StringBuffer buffer = new StringBuffer();
		// <value>
		buffer.append("      <value>" + ParserUtils.xmlEncodeString(this.getNumberOrStringValue()) + "</value>" + this.eol);
		// </value>

		if(BPCClientTrace.isTracing){ BPCClientTrace.exit(); }

		return buffer;
	}
}
