/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

import java.util.Calendar;
import java.util.List;

/** A user's absence settings: substitutes and the absence period. */
public interface UserSubstitutionDetail extends java.io.Serializable {
    String getUserID();
    boolean isAbsent();
    void setAbsent(boolean absent);
    /** User IDs (String elements). */
    List getSubstitutes();
    void setSubstitutes(List substitutes);
    Calendar getStartDate();
    void setStartDate(Calendar start);
    Calendar getEndDate();
    void setEndDate(Calendar end);
}
