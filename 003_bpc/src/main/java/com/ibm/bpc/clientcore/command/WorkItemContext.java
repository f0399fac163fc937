package com.ibm.bpc.clientcore.command;

import com.ibm.bpc.clientcore.util.ClientMessage;

import java.util.List;
import java.util.Locale;

/**
 * Context of a work item command. It is the fuller form of the client model's work item
 * context, so a bean that implements it is accepted by the work item commands.
 */
public interface WorkItemContext extends com.ibm.task.clientmodel.command.WorkItemContext {
  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
  
  /**
   * Returns entity that holds this object.
   *
   */
  public String getRecipient();

  /**
   * Returns label of entity that holds this object.
   *
   */
  public String getLabelRecipient();
   
  /**
   * Adds messages to this command's response.
   * 
   * @param messages the list of ClientMessage objects for this context.
   */
  public void setMessages(List<ClientMessage> messages);

  /** 
   * Returns the Locale used to localize messages.
   * 
   * @return locale used for localized message.
   */
  public Locale getLocale();
}
