package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;

/**
 * A query property of a process instance: a value of a process variable, named by the
 * property name, the variable name and the namespace of the property. Its value is a string,
 * an integer number or a decimal; the mapped type tells which.
 */
public class QueryPropertyBean extends PropertyBean {

  private static final long serialVersionUID = 1L;

  /** separates name, variable name and namespace in the key of a query property */
  public static final String KEY_SEPARATOR = "|";

  /** mapped type of a string value */
  public static final int TYPE_STRING = 1;

  /** mapped type of an integer number value */
  public static final int TYPE_NUMBER = 2;

  /** mapped type of a decimal value */
  public static final int TYPE_DECIMAL = 3;

  static {
    // Adds the label keys of this class's own properties to the inherited labels map. The value
    // label is shared with custom properties.
    labels.put("variableName", "QUERY.PROPERTY.VARIABLE.NAME");
    labels.put("namespace", "QUERY.PROPERTY.NAMESPACE");
    labels.put("value", "CUSTOM.PROPERTY.VALUE");
    labels.put("stringValue", "QUERY.PROPERTY.STRING.VALUE");
  }

  private String variableName = null;

  private String namespace = null;

  /**
   * A bean with no value set is a string property, and its value is the null string value.
   */
  private int mappedType = TYPE_STRING;

  private String stringValue = null;

  private Long numberValue = null;

  private Double decimalValue = null;

  public QueryPropertyBean() {
  }

  public QueryPropertyBean(String name, String variableName, String namespace) {
    super(name);
    this.variableName = variableName;
    this.namespace = namespace;
  }

  /**
   * @return the key "name|variableName|namespace", which tells query properties apart
   */
  public String getKey() {
    return getKey(getName(), variableName, namespace);
  }

  public static String getKey(String name, String variableName, String namespace) {
    // Null parts become empty, so null and "" give the same key. For example, ("p", null, "ns")
    // gives "p||ns".
    return (name != null ? name : "") + KEY_SEPARATOR + (variableName != null ? variableName : "")
        + KEY_SEPARATOR + (namespace != null ? namespace : "");
  }

  /**
   * Creates a query property from its key (see {@link #getKey()}).
   */
  public static QueryPropertyBean fromKey(String key) {
    // The separator is escaped because split takes a regular expression. The limit of 3 keeps
    // every part after the second separator in the namespace. Missing parts become "", never null:
    // "p" gives name "p" with empty variable name and namespace.
    String[] parts = (key != null ? key : "").split("\\" + KEY_SEPARATOR, 3);
    return new QueryPropertyBean(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
  }

  public String getVariableName() {
    return variableName;
  }

  public String getNamespace() {
    return namespace;
  }

  /**
   * @return {@link #TYPE_STRING}, {@link #TYPE_NUMBER} or {@link #TYPE_DECIMAL}
   */
  public int getMappedType() {
    return mappedType;
  }

  public String getStringValue() {
    return stringValue;
  }

  /**
   * Each setter also switches the mapped type, so the last setter called decides which value
   * getValue returns. Values set earlier stay stored but are ignored.
   */
  public void setStringValue(String stringValue) {
    this.stringValue = stringValue;
    this.mappedType = TYPE_STRING;
  }

  public Long getNumberValue() {
    return numberValue;
  }

  public void setNumberValue(Long numberValue) {
    this.numberValue = numberValue;
    this.mappedType = TYPE_NUMBER;
  }

  public Double getDecimalValue() {
    return decimalValue;
  }

  public void setDecimalValue(Double decimalValue) {
    this.decimalValue = decimalValue;
    this.mappedType = TYPE_DECIMAL;
  }

  /**
   * @return the value of the mapped type
   */
  public Object getValue() {
    switch (mappedType) {
    case TYPE_NUMBER:
      return numberValue;
    case TYPE_DECIMAL:
      return decimalValue;
    default:
      return stringValue;
    }
  }

  public String toString() {
    return getKey() + "=" + getValue();
  }

  /**
   * @return the value element of the XML form
   */
  protected StringBuffer toXMLValue() {
    StringBuffer buffer = new StringBuffer();
    Object value = getValue();
    // The value text is XML-encoded. A null value gives an empty element.
    buffer.append("      <value>" + (value != null ? ParserUtils.xmlEncodeString(value.toString()) : "") + "</value>" + eol);
    return buffer;
  }

  /**
   * The XML form read back by the stored views: a value condition on the query property.
   */
  public StringBuffer toXML(String entityType) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("serialize QueryPropertyBean: " + this.toString());
    }
    StringBuffer result = new StringBuffer();
    String indent = "    ";
    result.append(indent + "<valueCondition>" + eol);
    // A null namespace or variable name is written as an empty attribute.
    result.append(indent + "  <queryProperty entityType=\"" + entityType + "\" name=\"" + getName() + "\" namespace=\"" + (namespace != null ? namespace : "")
        + "\" nameVariable=\"" + (variableName != null ? variableName : "") + "\"/>" + eol);
    result.append(toXMLValue());
    result.append(indent + "</valueCondition>" + eol);
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    return result;
  }
}
