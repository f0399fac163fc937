/*
 * Holds a message key and its parameters, fixed when constructed, for the page that shows the
 * message.
 */
package com.ibm.bpc.clientcore.util;

/**
 * A {@link ClientMessage} with a fixed key and parameters.
 */
public class ClientMessageImpl implements ClientMessage {

  private final String messageKey;

  private final Object[] messageParameters;

  public ClientMessageImpl(String messageKey, Object[] messageParameters) {
    this.messageKey = messageKey;
    // The array is stored as passed, so the caller's later changes to it show through
    // getMessageParameters.
    this.messageParameters = messageParameters;
  }

  public String getMessageKey() {
    return messageKey;
  }

  public Object[] getMessageParameters() {
    return messageParameters;
  }
}
