package com.ibm.bpe.jsf.handler;

import java.util.Map;

/**
 * Holder of per item errors: the map keys are the IDs of the items (an OID or its string),
 * the values the exceptions a command raised for them.
 */
public interface ErrorHandler {

  /**
   * The values are exceptions; an item without an entry reports no error.
   */
  public Map getErrors();

  public void setErrors(Map errors);

}
