package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.Assert;

/**
 * Wraps a ClientException and provides a method to retrieve a localized message
 * 
 */
public class ClientExceptionWrapper {

  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2010\n";

  private ClientException clientException = null;

  public ClientExceptionWrapper(ClientException clientException) {
    // A null exception is rejected up front so that the methods below can dereference it.
    Assert.assertion(clientException != null, "Exception must not be null!");
    this.clientException = clientException;
  }

  /**
   * Returns a localized message for the wrapped exception.
   */
  public String getLocalizedMessage() {
    return clientException.getMessage(com.ibm.bpe.observer.util.LocaleUtils.getLocale());
  }

  /**
   * Stores the exception for the error page and returns the "error" outcome, which the navigation
   * handler may redirect to the observer error view.
   */
  public String showErrorDetails() {
    ErrorUtils.setException(clientException);
    return "error";
  }

}
