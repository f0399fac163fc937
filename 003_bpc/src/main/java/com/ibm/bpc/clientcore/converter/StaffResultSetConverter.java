package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.StaffResultSetWrapper;
import com.ibm.bpe.api.StaffResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.converter.StaffListConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * This class extends the StaffListConverter class provided by the task client API, and converts a 
 * StaffResultSetWrapper object into a localised string.
 */
public class StaffResultSetConverter extends StaffListConverter {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2010."
        + "\n\n";
    
    protected static final String NOBODY_KEY = "STAFF.NOBODY";
    
    /**
     * Constructor that calls the super constructor, but with no variable name.
     */
    public StaffResultSetConverter() {
        super();
    }
    
    /**
     * Constructor which calls the super constructor to pass in the name for the variable to be converted from
     * or to a valid string representation.
     * 
     * @param variableName the name of the variable to be converted.
     */
    public StaffResultSetConverter(final String variableName) {
        super(variableName);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpc.clientcore.converter.SimpleConverter#getAsString(java.lang.Object, java.util.Locale)
     */
    public String getAsString(Object value, Locale l) {
        if (BPCClientTrace.isTracing) 
            BPCClientTrace.entry("getAsString(Object obj, Locale l) using locale " + l.getDisplayName());
        
        String staffString = null;
        StaffResultSetWrapper staffRSWrapper = null;
        // Both the process and task API result sets are wrapped, so every later step works on one
        // wrapper type.
        if (value instanceof StaffResultSet || 
                value instanceof com.ibm.task.api.StaffResultSet) {
            // Wrap supported StaffResultSet class
            staffRSWrapper = new StaffResultSetWrapper(value);
        } else if (value instanceof StaffResultSetWrapper) {
            staffRSWrapper = (StaffResultSetWrapper) value;
        }
        
        // An unsupported type yields null, and its class name is traced; a null value makes that
        // trace throw while tracing is on.
        if (staffRSWrapper == null) {
            if (BPCClientTrace.isTracing) 
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not a valid type - " + value.getClass().getName());
        } else {
            String nobodyOrEverybodyKey = null;
            // Type 1 means everybody, 0 nobody, 3 users, 4 groups and 5 both, going by the checks
            // below.
            int staffResultSetType = staffRSWrapper.getResultType();
            
            // check if the StaffResultSet represents the business relevance EVERYBODY
            if (staffResultSetType == 1) {
                nobodyOrEverybodyKey = "STAFF.EVERYBODY";
            }
            
            // check if the StaffResultSet represents the business relevance NOBODY
            if (staffResultSetType == 0) {
                nobodyOrEverybodyKey = NOBODY_KEY;
            }
            
            // Nobody and everybody show a fixed localized text; if no translation exists, the raw
            // key is shown.
            if (nobodyOrEverybodyKey != null) {
                // the StaffResultSet represents one of the special business
                // relevances NOBODY or EVERYBODY;
                // use the associated constant NLS key to get the matching localised string
                String localisedString = LocaleUtils.getLocalizedString(nobodyOrEverybodyKey, l);
                if (localisedString != null) {
                    staffString = localisedString;
                } else {
                    staffString = nobodyOrEverybodyKey;
                }
            } else {
                // the StaffResultSet does not represent one of the special business
                // relevances NOBODY or EVERYBODY;
                // get the names of the users and groups that represent the business relevance and combine them into one list
                List userOrGroupIDs = new ArrayList();
                
                // check if the StaffResultSet represents a list of userIDs (user strings or both)
                if (staffResultSetType == 3
                        || staffResultSetType == 5) {
                    String[] userIDs = staffRSWrapper.getUserIDs();
                    if (userIDs == null || userIDs.length == 0) {
                        if (BPCClientTrace.isTracing) 
                            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "List of userIDs is empty!");
                    } else {
                        userOrGroupIDs.addAll(Arrays.asList(userIDs));
                    }
                }
                
                // check if the StaffResultSet represents a list of groupIDs (group strings or both)
                if (staffResultSetType == 4
                        || staffResultSetType == 5) {
                    String[] groupIDs = staffRSWrapper.getGroupIDs();
                    if (groupIDs == null || groupIDs.length == 0) {
                        if (BPCClientTrace.isTracing) 
                            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "List of groupIDs is empty!");
                    } else {
                        userOrGroupIDs.addAll(Arrays.asList(groupIDs));
                    }
                }
                
                // the converter for the base class (StaffListConverter) is used to call its
                // "getAsString(Object obj, Locale l)" method to transform the list of staff names to a localised string.
                staffString = super.getAsString(userOrGroupIDs, l);
            } // end else
        }
        
        if (BPCClientTrace.isTracing) 
            BPCClientTrace.exit(">>> staff value is " + staffString);
        
        return staffString;
    }
    
} // end class
