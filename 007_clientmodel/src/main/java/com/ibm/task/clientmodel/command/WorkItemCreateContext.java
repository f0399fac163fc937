package com.ibm.task.clientmodel.command;

import java.util.List;

/**
 * interface for the command context for creating work items
 *
 */
public interface WorkItemCreateContext extends WorkItemContext
{
    /**
     * copyright info
     */
    static final String COPYRIGHT =
      "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
    
    /** 
     * gets list of reasons
     * @return  List list of reasons
     */   
    public List getReasons();
}
