package com.ibm.bpc.clientcore.query;

import com.ibm.bpc.clientcore.util.ParserUtils;

import java.util.AbstractMap;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Definition of a query input parameter: its name and its default value.
 */
public class QueryParameterDefinition {

  /** System-specific end-of-line marker */
  public final String eol = System.getProperty("line.separator"); //$NON-NLS-1$

  private final String name;

  private final String defaultValue;

  public QueryParameterDefinition(String name, String defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  public String getName() {
    return name;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public QueryParameterDefinition getCopy() {
    // A new definition with the same name and default. Both are Strings, so nothing that can
    // change is shared.
    return new QueryParameterDefinition(name, defaultValue);
  }

  /**
   * @return the parameter with its default value, as name and value
   */
  public Map.Entry<String, String> getParameter() {
    return new AbstractMap.SimpleImmutableEntry<String, String>(name, defaultValue);
  }

  /**
   * Reads a <code>parameter</code> element with the attributes name and default.
   */
  public static QueryParameterDefinition fromXML(Node node) {
    return new QueryParameterDefinition(ParserUtils.attributeOf(node, "name"), ParserUtils.attributeOf(node, "default")); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * @return the <code>parameter</code> element of this definition
   */
  public StringBuffer toXML(String entityType) {
    StringBuffer xml = new StringBuffer("      <parameter name=\"").append(ParserUtils.xmlEncodeString(name)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
    // A null default leaves the attribute out entirely, rather than writing an empty value.
    if (defaultValue != null) {
      xml.append(" default=\"").append(ParserUtils.xmlEncodeString(defaultValue)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return xml.append("/>").append(eol); //$NON-NLS-1$
  }

  @Override
  public String toString() {
    return "QueryParameterDefinition(" + name + "=" + defaultValue + ")";
  }
}
