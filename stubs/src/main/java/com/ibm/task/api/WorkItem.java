/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

import java.util.Calendar;

import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.WIID;

/** Why a user may see or act on an object (a row of the WORK_ITEM view). */
public interface WorkItem extends java.io.Serializable {
    int REASON_POTENTIAL_OWNER = 1;
    int REASON_EDITOR = 2;
    int REASON_READER = 3;
    int REASON_OWNER = 4;
    int REASON_POTENTIAL_STARTER = 5;
    int REASON_STARTER = 6;
    int REASON_ADMINISTRATOR = 7;
    int REASON_ORIGINATOR = 9;
    int REASON_ESCALATION_RECEIVER = 10;

    int OBJECT_TYPE_PROCESS_TEMPLATE = 1;
    int OBJECT_TYPE_PROCESS_INSTANCE = 2;
    int OBJECT_TYPE_ACTIVITY = 3;
    int OBJECT_TYPE_TASK_TEMPLATE = 4;
    int OBJECT_TYPE_TASK_INSTANCE = 5;
    int OBJECT_TYPE_ESCALATION = 6;

    WIID getID();
    OID getObjectID();
    int getObjectType();
    int getAssignmentReason();
    String getOwnerID();
    String getGroupName();
    boolean getIsAssignedToEverybody();
    Calendar getCreationTime();
}
