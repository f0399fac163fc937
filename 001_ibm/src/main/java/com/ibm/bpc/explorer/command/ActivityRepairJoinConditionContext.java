/*
 * Defines the context a join-condition repair command reads: the selected repair action, which is
 * compared with the three action constants declared here.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpe.clientmodel.command.ActivityForceCommandContext;

public interface ActivityRepairJoinConditionContext extends ActivityForceCommandContext {
    public static final String COPYRIGHT =
        "\n\n" + "(C) Copyright IBM Corporation 2009.\n\n";

    public static final String REPAIR_ACTION_REEVALUATE = "reevaluate";
    public static final String REPAIR_ACTION_CONDITION_TRUE = "true";
    public static final String REPAIR_ACTION_CONDITION_FALSE = "false";

    public String getSelectedRepairAction();
}
