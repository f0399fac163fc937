/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** An escalation of a task (a row of the ESCALATION view with its ESCALATION_DESC texts). */
public interface Escalation extends java.io.Serializable {
    int STATE_INACTIVE = 1;
    int STATE_WAITING = 2;
    int STATE_ESCALATED = 3;
    int STATE_SUPERFLUOUS = 4;

    int ACTION_CREATE_WORK_ITEM = 1;
    int ACTION_SEND_EMAIL = 2;
    int ACTION_CREATE_EVENT = 3;

    int ACTIVATION_STATE_READY = 2;
    int ACTIVATION_STATE_RUNNING = 3;
    int ACTIVATION_STATE_CLAIMED = 8;

    int AT_LEAST_EXPECTED_STATE_CLAIMED = 8;
    int AT_LEAST_EXPECTED_STATE_ENDED = 5;

    int INCREASE_PRIORITY_NO = 1;
    int INCREASE_PRIORITY_ONCE = 2;
    int INCREASE_PRIORITY_REPEATED = 3;

    ESIID getID();
    ESTID getEscalationTemplateID();
    ESIID getFirstEscalationID();
    TKIID getTaskID();
    String getName();
    int getState();
    int getAction();
    int getActivationState();
    int getAtLeastExpectedState();
    int getIncreasePriority();
    Calendar getActivationTime();
    String getDisplayName(Locale locale);
    String getDescription(Locale locale);
    /** Locale elements. */
    List getLocalesOfDisplayNames();
    List getLocalesOfDescriptions();
}
