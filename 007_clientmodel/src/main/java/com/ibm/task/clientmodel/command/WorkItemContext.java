package com.ibm.task.clientmodel.command;

import java.util.List;
import java.util.Locale;

/**
 * interface for the command context for work items
 *
 */
public interface WorkItemContext
{
    /**
     * copyright info
     */
    static final String COPYRIGHT =
      "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
    
    /** 
     * gets the recipient of the work item
     * @return  String the recipient
     */    
    public String getRecipient();

    /** 
     * sets a list of billboard messages
     * @param messages  List of messages
     */    
    public void setMessages(List<com.ibm.bpc.clientcore.util.ClientMessage> messages);
    
    /**
     * gets the locale
     * @return Locale the locale
     */
    public Locale getLocale();
}
