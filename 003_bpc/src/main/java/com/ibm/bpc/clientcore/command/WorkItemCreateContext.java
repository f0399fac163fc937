package com.ibm.bpc.clientcore.command;

/**
 * Context of the command that creates work items: the work item context with the reasons
 * the new work items can be given; the client model's work item commands accept it.
 */
public interface WorkItemCreateContext extends WorkItemContext,
    com.ibm.task.clientmodel.command.WorkItemCreateContext {
}
