package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;

/**
 * A bean class using to store custom properties for task/process instances.
 * The bean type could be used within a GUI to display the custom property and/or stored
 * to change custom property value.
 */
public class CustomPropertyBean extends PropertyBean {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

  private static final long serialVersionUID = 1;
  
  
  // custom property keys for label map
  public static final String VALUE_PROPERTY = "value";
 
  static {
    // Adds the value label to the label map shared by all PropertyBean subclasses; it is present
    // only once this class has been loaded.
    labels.put(VALUE_PROPERTY, "CUSTOM.PROPERTY.VALUE");
  }

  /**
   * Construct a new bean instance without any values.
   */
  public CustomPropertyBean() {
    super();
  }

  /**
   * Construct a new bean instance with the given values.
   * 
   * @param name
   *   name of the property
   * @param value
   *   value of the property
   */
  public CustomPropertyBean(String name, String value) {
    super(name);
    this.value = value;
  }

  /**
   * Copy constructor.
   * 
   * @param property 
   *   property which values should be copied
   */
  public CustomPropertyBean(CustomPropertyBean property) {
    // Copies only name and value; the value string is shared, not duplicated.
    this(property.getName(), property.getValue());
  }

  /**
   * Create a copy of an instance of this class using this instance.
   * 
   * @return
   *   new instance containing the same values as this instance
   */
  protected PropertyBean getCopy() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Class is " + this.getClass().getName());
    }
    
    PropertyBean result = new CustomPropertyBean(this);
    
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(result);  
    }
    return result;
  }

  private String value = null;
  
  /**
   * Get the value of the property.
   * 
   * @return
   *   property value
   */
  public String getValue() {
    return value;
  }
  
  /**
   * Set the property value.
   * 
   * @param value
   *   new property value
   */
  public void setValue(String value) {
    this.value = value;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // getKey currently returns the name, so this gives for example "priority=high".
    return getKey() + "=" + this.getValue();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.bpc.clientcore.XMLSerializable#toXML()
   */
  public StringBuffer toXML(String entityType) {
    // <valueCondition> <customProperty entityType="" name="myproperty1"/>
    // <value>ABC</value> </valueCondition>

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("serialize PropertyBean name    : " + this.getName());
    }

    StringBuffer xml = new StringBuffer();
    // Four spaces indent the condition element under its parent element in the query XML.
    String ident = "    ";

    xml.append( ident + "<valueCondition>" + eol);                                            
    xml.append( ident + "  <customProperty entityType=\"" + entityType + "\" name=\"" + ParserUtils.xmlEncodeString(this.getName()) + "\"/>" + eol);
    // The value is written XML-encoded and a null value appears as the text "null".
    xml.append( ident + "  <value>" + ParserUtils.xmlEncodeString(String.valueOf(this.value)) + "</value>" + eol);                         
    xml.append( ident + "</valueCondition>" + eol);                                                 
  
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("serialize PropertyBean finished...");
    }
    
    return xml;
  }

}
