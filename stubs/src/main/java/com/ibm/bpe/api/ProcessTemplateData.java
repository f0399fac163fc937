/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

import java.util.Calendar;

/** A process template (a row of the PROCESS_TEMPLATE view). */
public interface ProcessTemplateData extends java.io.Serializable {
    int STATE_STARTED = 1;
    int STATE_STOPPED = 2;
    int EXECUTION_MODE_MICROFLOW = 1;
    int EXECUTION_MODE_LONG_RUNNING = 2;

    PTID getID();
    String getName();
    String getDisplayName();
    String getDescription();
    String getTargetNamespace();
    String getApplicationName();
    Calendar getValidFromTime();
    Calendar getCreationTime();
    int getState();
    int getExecutionMode();
    boolean isBusinessRelevant();
    boolean isContinueOnError();
}
