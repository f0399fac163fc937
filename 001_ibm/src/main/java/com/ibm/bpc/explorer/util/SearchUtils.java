package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.icu.util.StringTokenizer;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.model.SelectItem;

/**
 * Collection of utility methods for search related tasks.<p>
 */
public class SearchUtils {

	/** copyright notice */
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

	/** Years a search date can take (two-digit months and days, as DateTimeBean reads and writes them). */
	public static final List<SelectItem> yearItems = new ArrayList<SelectItem>();

	/** Days of a month a search date can take. */
	public static final List<SelectItem> dayItems = new ArrayList<SelectItem>();

	static {
		// The year is read once when the class is loaded. A current year Y gives the twelve
		// entries Y-10 through Y+1, and the list is not refreshed after that.
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		for (int y = year - 10; y <= year + 1; y++) {
			yearItems.add(new SelectItem(Integer.toString(y)));
		}
		for (int d = 1; d <= 31; d++) {
			// Days are zero-padded to two digits, "01" to "31", to match the month values.
			dayItems.add(new SelectItem(d < 10 ? "0" + d : Integer.toString(d)));
		}
	}

	/**
	 * @return the months, named in the user's language
	 */
	public static SelectItem[] getMonthItems() {
		// getMonths() may return a thirteenth entry; only the first twelve names are used. Values
		// are "01" to "12", and labels follow the user's locale.
		String[] names = new java.text.DateFormatSymbols(LocaleUtils.getLocale()).getMonths();
		SelectItem[] items = new SelectItem[12];
		for (int m = 1; m <= 12; m++) {
			items[m - 1] = new SelectItem(m < 10 ? "0" + m : Integer.toString(m), names[m - 1]);
		}
		return items;
	}

	public static final String SELECT_ITEM_USER = "user";
	public static final String SELECT_ITEM_USER_ALL = "allUsers";
	public static final String SELECT_ITEM_USER_CURRENT = "currentUser";

	/**
	 * Adds a '%' at the end of the given string, if no '%' exists in the string.
	 * 
	 * @param str
	 *            the string for which a '%' is to be added at the end
	 * @return
	 *            the string with a '%' added at the end
	 */
	public static String addWildcard(String str) {
		// A null str throws. For example, "abc" becomes "abc%", while "a%c" is left as it is.
		if (str.indexOf('%') < 0) 
			str += '%';
		return str;
	}
	
	/**
	 * Returns an array list of sorted string representations of the selected values.
	 * 
	 * @param vals
	 *            the array of selected values
	 * @param converter
	 *            the converter for the values
	 * @return
	 *            an array list of sorted string representations of the selected values
	 */
	public static java.util.List getSelectedValues(String[] vals, SimpleConverter converter) {
		List list = null;
		if (vals != null){
			list = new ArrayList(vals.length);
			String viewVal;
			for (int i = 0; i < vals.length; i++){
				// Each value must parse as an int, or a NumberFormatException is thrown. Values
				// the converter maps to null are dropped.
				viewVal = getValueString(Integer.parseInt(vals[i]), converter);
				if (viewVal != null){
					list.add(viewVal);
				}
			}
			// This is the natural String order, not a locale-aware one. A null vals array gives
			// null.
			Collections.sort(list);
		}
		return list;
	}
	
	/**
	 * Returns a single string of the sorted string representations of the selected values,
	 * separated by the given delimiter.
	 * 
	 * @param vals
	 *            the array of selected values
	 * @param converter
	 *            the converter for the values
	 * @param delimiter
	 *            the delimiter
	 * @return
	 *            a string of sorted string representations of the selected values
	 */
	public static String getSelectedValues(String[] vals, SimpleConverter converter, String delimiter){
		String[] valArray = null;
		if (vals != null){
			// If vals is null, a null array is passed on to convertToStringList.
			valArray = (String[]) getSelectedValues(vals, converter).toArray(new String[0]);
		}
		return convertToStringList(valArray, delimiter);
	}

	/**
	 * Returns an array list of SelectItems of the possible values
	 * sorted according to the alphabetical ordering of strings in the current locale.
	 * 
	 * @param vals
	 *            the possible values
	 * @param converter
	 *            the converter for the values
	 * @return
	 *            an array list of SelectItems of the possible values
	 */
	public static java.util.List getSelectableValues(int[] vals,
			SimpleConverter converter) {
		// A null vals array throws here. The result is sorted for the locale by LocaleUtils.
		List list = new ArrayList(vals.length);
		int val;
		String label;
		for (int i = 0; i < vals.length; i++){
			val = vals[i];
			label = getValueString(val, converter);
			if (label != null) list.add(getSelectItem(val, label));
		}
		return LocaleUtils.sortSelectItems(list);
	}

	/**
	 * Returns a SelectItem with the given integer value and label.
	 *
	 * @param val
	 * 			the value
	 * @param label
	 * 			the label
	 * @return
	 * 			a SelectItem with the given integer value and label. 
	 */
	private static SelectItem getSelectItem(int val, String label) {
		return new SelectItem(Integer.toString(val), label);
	}

	/**
	 * Returns a String representation of the given integer.
	 *
	 * @param val
	 * 			the value
	 * @return
	 * 			a String representation of the given integer. 
	 */
	private static String getValueString(int val, SimpleConverter converter) {
		return converter.getAsString(new Integer(val), LocaleUtils.getLocale());
	}

	/**
	 * Returns an array of possible values for the given FieldMapper.
	 * 
	 * @param mapper
	 * 	          the given (model) FieldMapper
	 * @return
	 * 		an array of possible values for the given FieldMapper.
	 */
	public static int[] getPossibleValues(FieldMapper mapper){
  	    Set keys = mapper.getMapping().keySet();
  	    Assert.assertion(keys != null, "No entries in FieldMapper " + mapper.getClass().getName());
  	    int[] vals = new int[keys.size()];
  	    Iterator iter = keys.iterator();
  	    int i = 0;
  	    while (iter.hasNext()){
  	    	// Every key of the mapping must be an Integer. The order follows the key set's
  	    	// iteration order.
  	    	Integer value = (Integer) iter.next();
  	    	vals[i] = value.intValue(); 
  	    	i++;
  	    }
  	    return vals;
	}
	
	/**
	 * Compiles the given array of strings into a single string, separated by
	 * the given delimiter.
	 * 
	 * @param strVal
	 *            the array of strings
	 * @param delimiter
	 *            the delimiter
	 * 
	 * @return
	 *            the single string containing all strings
	 */
	public static String convertToStringList(String[] strVal, String delimiter) {
		return com.ibm.bpc.clientcore.util.QueryUtils.convertToStringList(strVal, delimiter);
	}

	/**
	 * Escapes the given <code>escapeChars</code> in the given string <code>str</code> by adding a backslash to each character contained in the
	 * <code>escapeChars</code> list. The backslash is also added implicitly, i.e., if no backslash is contained in the <code>escapeChars</code> list, a
	 * backslash is automatically added.
	 * 
	 * @param str
	 *            the string in which the escape characters are to be escaped
	 * @param escapeChars
	 *            the characters which are to be escaped
	 * 
	 * @return
	 *            the string with the escaped escape characters
	 */
	public static String escape(String str, String escapeChars) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("Escape " + escapeChars + " in " + str);
		}

		String eChars = escapeChars; // list of escape characters to which backslash is added if not there
		// The backslash itself is always escaped, so that an escaped character can be told apart
		// from a literal backslash. For example, escape("a%b\\c", "%") gives a\%b\\c.
		if (escapeChars.indexOf('\\') == -1) {
			// the backslash is not in the escape chars list, so it is added automatically
			eChars = '\\' + escapeChars;
		}

		StringBuffer sb = new StringBuffer();
		StringCharacterIterator iter = new StringCharacterIterator(str);

		char c = iter.first();
		while (c != CharacterIterator.DONE) {
			if (eChars.indexOf(c) != -1) {
				sb.append('\\');
			}
			sb.append(c);

			c = iter.next();
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(sb.toString());
		}
		return sb.toString();
	}
	
	/**
	 * Converts the given comma separated string into an array of strings.
	 * The trim method is called on each token of the given string.
	 * 
	 * @param commaSeparated
	 *            the comma separated string
	 * @return
	 *            the array of strings
	 */
	public static String[] convertToStringArray(String commaSeparated){
		List list = new ArrayList();
		if (commaSeparated != null){
			// A null input gives an empty array. For example, " a , b" gives ["a", "b"].
			StringTokenizer st = new StringTokenizer(commaSeparated,",");
			while (st.hasMoreTokens()){
				list.add(st.nextToken().trim());
			}
		}
		return (String[]) list.toArray(new String[0]);
	}
	
}
