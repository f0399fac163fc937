package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.exception.CommunicationException;

/**
 * This extension of the ErrorBeanImpl class overwrites the getRootExceptionMessage
 * getter, so the message of an CommunicationException gets returned instead of the 
 * message of the last cause.
 */
public class ErrorBeanImplExt extends ErrorBeanImpl {

  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2007.\n\n";
  
  /**
   * The message of an CommunicationException gets returned instead of the 
   * message of the last cause.
   */
  public String getRootExceptionMessage(){
    // For a CommunicationException only its own top-level message is shown; the causes are
    // ignored.
    if (showToplevelMessageOnly(getException())){
      return super.getExceptionMessage();
    } else {
      return super.getRootExceptionMessage();
    }
  }
  
  
  /**
   * True only for CommunicationException and its subclasses; false for null.
   */
  private boolean showToplevelMessageOnly(Exception ex){
    boolean showTopLevelMsgOnly = false;
    if (ex instanceof CommunicationException){
      showTopLevelMsgOnly = true;
    }
    return showTopLevelMsgOnly;
  }
  
}
