/*
 * Holds a duration as separate day, hour, minute and second counts, read and written as strings by
 * the page and summed into total seconds.
 */
package com.ibm.bpc.explorer.beans;

import java.io.Serializable;

/**
 * Bean holding the properties to create, view and edit a duration.
 *
 */
public class DurationBean implements Serializable {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005, 2006.\n\n";

    /**
     * ID the version of the serialized state.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Parts left unset stay zero and so add nothing to the total.
     */
    private int days = 0;
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;

    public String getDays() {
        return String.valueOf(days);
    }

    public void setDays(String days) {
        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text,
        // leaving the old value in place; the other setters behave the same.
        this.days = Integer.parseInt(days);
    }

    public String getHours() {
        return String.valueOf(hours);
    }

    public void setHours(String hours) {
        this.hours = Integer.parseInt(hours);
    }

    public String getMinutes() {
        return String.valueOf(minutes);
    }

    public void setMinutes(String minutes) {
        this.minutes = Integer.parseInt(minutes);
    }

    public String getSeconds() {
        return String.valueOf(seconds);
    }

    public void setSeconds(String seconds) {
        this.seconds = Integer.parseInt(seconds);
    }

    /**
     * Returns current duration in seconds
     *
     * @return the duration in seconds
     */
    public int getDurationInSeconds() {

        int duration = 0;

        // Example: 1 day, 2 hours, 3 minutes, 4 seconds gives 86400 + 7200 + 180 + 4 = 93784. The
        // sum is int arithmetic, so totals past 2147483647 wrap.
        duration += days * (24 * 60 * 60);
        duration += hours * (60 * 60);
        duration += minutes * 60;
        duration += seconds;

        return duration;
    }

}
