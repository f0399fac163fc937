package com.ibm.bpe.util;

import com.ibm.bpe.api.ProcessException;

/**
 * Thrown when a literal cannot be converted into data of its type; the parameter is the
 * name of that type.
 */
public class DataConversionException extends ProcessException {

  private static final long serialVersionUID = 1L;

  private final Object[] params;

  public DataConversionException(Object[] params) {
    super();
    this.params = params;
  }

  public String getMessage() {
    // The first parameter names the type; with null or no parameters "?" is shown.
    return "Data conversion failed for type " + ((params != null && params.length > 0) ? params[0] : "?");
  }
}
