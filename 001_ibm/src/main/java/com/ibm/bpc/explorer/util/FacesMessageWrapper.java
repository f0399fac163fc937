package com.ibm.bpc.explorer.util;

import javax.faces.application.FacesMessage;

/**
 * A faces message with the client id of the component it belongs to.
 */
public class FacesMessageWrapper {

  private final String clientId;

  private final FacesMessage message;

  public FacesMessageWrapper(String clientId, FacesMessage message) {
    this.clientId = clientId;
    this.message = message;
  }

  public String getClientId() {
    return clientId;
  }

  public FacesMessage getMessage() {
    return message;
  }

  /**
   * Summary and detail are read from the wrapped message on each call, so a null message makes
   * both getters throw NullPointerException.
   */
  public String getSummary() {
    return message.getSummary();
  }

  public String getDetail() {
    return message.getDetail();
  }
}
