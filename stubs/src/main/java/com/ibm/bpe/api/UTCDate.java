/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** The current time in UTC, written as an XML schema dateTime without zone (the TS(...) form). */
public class UTCDate implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final long millis;

    public UTCDate() { millis = System.currentTimeMillis(); }

    public String toXsdString() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }
}
