/*
 * Holds the time settings of a query as plain mutable state: snapshot and current-to-date flags, a
 * from and to timestamp, a flag for multiple time settings, an interval count, and a duration
 * given as a multiplier plus a unit. No setter checks or relates its input, so whatever
 * combination the caller stores, including a null date or unit, comes back unchanged from the
 * matching getter.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.observer.model.beans.QueryConstants;

/**
 * This class encapsulates the time settings for the query.
 */
public class TimeSettingsBean implements QueryConstants {

    /** <code>COPYRIGHT</code> */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

    /**
     * Independent of isCurrentToDate; the bean lets both be true at once.
     */
    private boolean isSnapshot;

    private boolean isCurrentToDate;

    /**
     * Null until set; the getter hands back the same Timestamp object that was stored here.
     */
    private java.sql.Timestamp fromDate;

    private java.sql.Timestamp toDate;

    private boolean multipleTimeSettings;

    private int numberOfIntervals;

    /**
     * Paired with durationUnit; both start empty (0 and null), so a caller reading the unit must
     * handle null.
     */
    private int durationMultiplyer;

    private String durationUnit;

    /**
     * Constructs a new <code>TimeSettingsBean</code> with a predefined set of
     * values.
     */
    public TimeSettingsBean() {
        // Assigns the values the fields would get by default anyway, so a new bean has both dates
        // and the unit null, all flags false and both counts 0.
        super();
        this.isSnapshot = false;
        this.isCurrentToDate = false;
        this.fromDate = null;
        this.toDate = null;
        this.multipleTimeSettings = false;
        this.numberOfIntervals = 0;
        this.durationMultiplyer = 0;
        this.durationUnit = null;
    }

    public int getDurationMultiplyer() {
        return this.durationMultiplyer;
    }

    public void setDurationMultiplyer(int durationMultiplyer) {
        this.durationMultiplyer = durationMultiplyer;
    }

    public String getDurationUnit() {
        return this.durationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public boolean isCurrentToDate() {
        return this.isCurrentToDate;
    }

    public void setCurrentToDate(boolean isCurrentToDate) {
        this.isCurrentToDate = isCurrentToDate;
    }

    public java.sql.Timestamp getFromDate() {
        return this.fromDate;
    }

    public void setFromDate(java.sql.Timestamp date) {
        this.fromDate = date;
    }

    public boolean isSnapshot() {
        return this.isSnapshot;
    }

    public void setSnapshot(boolean isSnapshot) {
        this.isSnapshot = isSnapshot;
    }

    public boolean isMultipleTimeSettings() {
        return multipleTimeSettings;
    }

    public void setMultipleTimeSettings(boolean multipleTimeSettings) {
        this.multipleTimeSettings = multipleTimeSettings;
    }

    public int getNumberOfIntervals() {
        return numberOfIntervals;
    }

    public void setNumberOfIntervals(int numberOfIntervals) {
        this.numberOfIntervals = numberOfIntervals;
    }

    public java.sql.Timestamp getToDate() {
        return toDate;
    }

    public void setToDate(java.sql.Timestamp date) {
        this.toDate = date;
    }
}
