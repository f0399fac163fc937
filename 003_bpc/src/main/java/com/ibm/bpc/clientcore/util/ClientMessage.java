package com.ibm.bpc.clientcore.util;

/**
 * A message for the user that a command hands back to the page: a key of the page's message
 * catalog and the parameters of the message.
 */
public interface ClientMessage {

  /**
   * A key of the page's message catalog, not the message text.
   */
  public String getMessageKey();

  public Object[] getMessageParameters();
}
