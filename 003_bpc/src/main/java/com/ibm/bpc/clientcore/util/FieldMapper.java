package com.ibm.bpc.clientcore.util;

import java.util.HashMap;

/**
 * Maps the values of an integer field of an API object (a state, a kind, a mode ...) to the
 * keys of their texts, see {@link FieldMapCreator}.
 */
public abstract class FieldMapper {

  /**
   * Subclasses supply both parts: the Integer from getFieldValue is a key of getMapping.
   */
  public FieldMapper() {
  }

  /**
   * @return the value of the field in the given API object
   */
  public abstract Integer getFieldValue(Object object);

  /**
   * @return the mapping of field values (Integer) to text keys (String)
   */
  public abstract HashMap getMapping();
}
