/*
 * Supplies the static option lists for a date and time picker, plus small helpers that build
 * SQL-style condition text. The month, day, hour, minute, second and year lists are filled once
 * during class initialization and shared by every user of the class. The condition helpers only
 * concatenate: getStringValue and getLikeStringValue turn a raw value into a quoted literal, and
 * getCondition joins a field, an operator and such values into a clause.
 */
package com.ibm.bpe.observer.util;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

/**
 * SearchUtils class. The SearchUtils class holds static functions to 
 *  create comparisons in searching.
 *  It has functions to create comparisons for strings and numbers 
 *  under usage of "=", "&lt;", "&gt;", "&lt;=", "&gt;=".
 * 
 */
public class SearchUtils{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

    // monthItems
    private static final String SEARCH_MONTH_JANUARY = "SEARCH.MONTH.JANUARY";
    
    private static final String SEARCH_MONTH_FEBRUARY = "SEARCH.MONTH.FEBRUARY";
    
    private static final String SEARCH_MONTH_MARCH = "SEARCH.MONTH.MARCH";
    
    private static final String SEARCH_MONTH_APRIL = "SEARCH.MONTH.APRIL";
    
    private static final String SEARCH_MONTH_MAY = "SEARCH.MONTH.MAY";
    
    private static final String SEARCH_MONTH_JUNE = "SEARCH.MONTH.JUNE";
    
    private static final String SEARCH_MONTH_JULY = "SEARCH.MONTH.JULY";
    
    private static final String SEARCH_MONTH_AUGUST = "SEARCH.MONTH.AUGUST";

    private static final String SEARCH_MONTH_SEPTEMBER = "SEARCH.MONTH.SEPTEMBER";
    
    private static final String SEARCH_MONTH_OCTOBER = "SEARCH.MONTH.OCTOBER";

    private static final String SEARCH_MONTH_NOVEMBER = "SEARCH.MONTH.NOVEMBER";

    /**
     * These twelve resource keys label the monthItems entries, whose values run "1" to "12"; the
     * labels are looked up once, when the class initializes.
     */
    private static final String SEARCH_MONTH_DECEMBER = "SEARCH.MONTH.DECEMBER";
    
    /**
     * static array for month items 
     */
    public static SelectItem[] monthItems = {
    	        new SelectItem("1",
        	        com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_JANUARY)),
        	        new SelectItem("2",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_FEBRUARY)),
        	        new SelectItem("3",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_MARCH)),
        	        new SelectItem("4",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_APRIL)),
        	        new SelectItem("5",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_MAY)),
        	        new SelectItem("6",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_JUNE)),
        	        new SelectItem("7",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_JULY)),
        	        new SelectItem("8",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_AUGUST)),
        	        new SelectItem("9",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_SEPTEMBER)),
        	        new SelectItem("10",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_OCTOBER)),
        	        new SelectItem("11",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_NOVEMBER)),
        	        new SelectItem("12",
        	            com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString(SEARCH_MONTH_DECEMBER))
    };
        
    /**
     * ArrayList for day items
     */
    public static ArrayList dayItems = new ArrayList();
    static {
    	    // Days 1 to 31 are offered for every month; nothing here limits them to the length of
    	    // the chosen month.
    	    for (int i=1;i<32;i++){
        	    dayItems.add(new SelectItem(String.valueOf(i)));
        }
    }
    
    /**
     * ArrayList for hours
     */
    public static ArrayList hourItems;
    static{
	    //initialize the hour items
		hourItems = new ArrayList();
		// on the UI 24 hours in a day
		for(int i = 0; i < 24 ; i++) {
			// Values are unpadded, e.g. "5" not "05", and the single-argument SelectItem uses the
			// value as its label; the minute and second lists below follow the same pattern over 0
			// to 59.
			String result  = String.valueOf(i);
			hourItems.add(new SelectItem(result));
		}
    }
    /**
     * ArrayList for minutes
     */
    public static ArrayList minuteItems;
    static{
	    //initialize the minute items
	    	minuteItems = new ArrayList();
		// on the UI 60 minutes in an hour
		for(int i = 0; i < 60 ; i++) {
			String result  = String.valueOf(i);
			minuteItems.add(new SelectItem(result));
		}
    }
    
    /**
     * ArrayList for seconds 
     */
    public static ArrayList secondItems;
    static{
	    //initialize the second items
	    	secondItems = new ArrayList();
		// on the UI 60 seconds in a minute
		for(int i = 0; i < 60 ; i++) {
			String result  = String.valueOf(i);
			secondItems.add(new SelectItem(result));
		}
    }

    /**
     * ArrayList for years: the ten years up to the current one
     */
    public static ArrayList yearItems = new ArrayList();
    static {
        // The year is read once at class load, so for a current year Y the list holds Y-9 through
        // Y, ten entries, and does not advance while the class stays loaded.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        for (int i = year - 9; i <= year; i++) {
            yearItems.add(new SelectItem(String.valueOf(i)));
        }
    }

    public static String getCondition( String fieldName, String compareOperator, String compareValue) {
        // Joins the three parts with single spaces and no other change: ("STATE", "=", "'A'")
        // gives STATE = 'A'. Values must already be quoted, for instance by getStringValue.
        return( fieldName + " " + compareOperator + " " + compareValue);
    }

    public static String getCondition( String fieldName, String[] compareStrings) {
        // Builds a comma-separated IN list from values taken as given: ("STATE", {"'A'","'B'"})
        // gives "STATE IN ('A','B') " with a trailing space, and an empty array gives "STATE IN ()
        // ".
        StringBuffer result = new StringBuffer();
        result.append( fieldName + " IN (");
        for ( int n = 0; n < compareStrings.length; n++) {
            if ( n > 0) {
                result.append(",");
            }
            result.append(compareStrings[n]);
        }

        result.append( ") ");
        return( result.toString());
    }
    
    /**
     * For example it's becomes 'it''s'.
     */
    public static String getStringValue( String name) {
        // quote the value as an SQL string literal, doubling embedded quotes
        String escaped = name == null ? null : name.replace("'", "''");
        return( "'" + escaped + "'");
    }

    public static String getLikeStringValue( String name) {
        // A % wildcard is appended only when the value holds none, so "abc" becomes 'abc%' while
        // "a%c" stays 'a%c'; a null name throws here at indexOf.
        if( name.indexOf('%') < 0) {
            name = name + "%";
        }
        return( getStringValue( name));
    }
}
