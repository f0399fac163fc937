package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.MessageWrapper;

/**
 * A message (the data object of an input, output or fault message or of a variable) of an
 * application, with the fault name and the page that shows it.
 */
public class MessageWrapperImpl implements MessageWrapper {

  /** name of the application whose types the message has */
  private final Object applicationName;

  private Object message;

  private String faultName;

  private String url;

  private String contextRoot;

  public MessageWrapperImpl(Object applicationName) {
    // Only the application name is fixed. Message, fault name, URL and context root are set later
    // and may stay null.
    this.applicationName = applicationName;
  }

  public String toString() {
    // URL and context root are left out.
    return "MessageWrapper[" + applicationName + ", " + faultName + ", " + message + "]";
  }

  public Object getMessage() {
    return message;
  }

  public void setMessage(Object message) {
    this.message = message;
  }

  public String getFaultName() {
    return faultName;
  }

  public void setFaultName(String faultName) {
    this.faultName = faultName;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getContextRoot() {
    return contextRoot;
  }

  public void setContextRoot(String contextRoot) {
    this.contextRoot = contextRoot;
  }
}
