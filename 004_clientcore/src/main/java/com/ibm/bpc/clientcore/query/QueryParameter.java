package com.ibm.bpc.clientcore.query;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A query input parameter with the value entered for it; it starts with the default value of
 * its definition.
 */
public class QueryParameter {

  private final QueryParameterDefinition definition;

  private String value;

  public QueryParameter(QueryParameterDefinition definition) {
    this.definition = definition;
    // Starts at the definition's default, which may be null. A null definition throws a
    // NullPointerException here.
    this.value = definition.getDefaultValue();
  }

  public String getName() {
    return definition.getName();
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * @return the parameter with its entered value, as name and value
   */
  public Map.Entry<String, String> getParameter() {
    // A new immutable entry on each call; unlike the definition's entry, it holds the entered
    // value.
    return new AbstractMap.SimpleImmutableEntry<String, String>(getName(), value);
  }

  @Override
  public String toString() {
    return "QueryParameter(" + getName() + "=" + value + ")";
  }
}
