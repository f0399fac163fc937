package com.ibm.bpe.observer.model.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a user-defined report (grammar QueryDefinition.dtd): one XML element with its
 * attributes, an optional text and its child nodes. The report wizard builds the tree and
 * {@link #getXMLStream()} writes it as XML; attributes with a null value are left out.
 */
public abstract class AbstractUserDefinedQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  private final String elementName;

  /**
   * The map keeps insertion order, so attributes are written in the order of their first
   * setAttribute call; replacing a value keeps its place.
   */
  private final Map attributes = new LinkedHashMap();

  private String text = null;

  private final List children = new ArrayList();

  /**
   * @param elementName name of the XML element this node writes
   */
  protected AbstractUserDefinedQueryDefinition(String elementName) {
    this.elementName = elementName;
  }

  /**
   * Sets an attribute; a null value removes it.
   */
  protected void setAttribute(String name, String value) {
    // Null attributes never reach the map, so appendXML never escapes a null value.
    if (value == null) {
      attributes.remove(name);
    } else {
      attributes.put(name, value);
    }
  }

  /**
   * @return the value of the attribute, or null
   */
  protected String getAttribute(String name) {
    return (String) attributes.get(name);
  }

  /**
   * Sets the text content of the element.
   */
  protected void setText(String text) {
    this.text = text;
  }

  /**
   * Appends a child node.
   */
  public void addChild(AbstractUserDefinedQueryDefinition child) {
    children.add(child);
  }

  /**
   * @return the child nodes in document order
   */
  public List getChildren() {
    // This is the live list, so changes to it show up in the next XML that is written.
    return children;
  }

  /**
   * @return this node and its children as XML
   */
  public StringBuffer getXMLStream() {
    StringBuffer xml = new StringBuffer();
    appendXML(xml);
    return xml;
  }

  private void appendXML(StringBuffer xml) {
    xml.append('<').append(elementName);
    for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
      Map.Entry attribute = (Map.Entry) it.next();
      xml.append(' ').append(attribute.getKey()).append("=\"").append(escape((String) attribute.getValue())).append('"');
    }
    // Only null text counts as no text: an empty string writes <x></x>, not <x/>.
    if (text == null && children.isEmpty()) {
      xml.append("/>");
      return;
    }
    xml.append('>');
    // The text is written before the children, so mixed content always puts the text first.
    if (text != null) {
      xml.append(escape(text));
    }
    // The children are written through the private appendXML, so an override of getXMLStream in a
    // child has no effect inside a tree.
    for (Iterator it = children.iterator(); it.hasNext();) {
      ((AbstractUserDefinedQueryDefinition) it.next()).appendXML(xml);
    }
    xml.append("</").append(elementName).append('>');
  }

  /**
   * Escapes the XML markup characters of a text or attribute value.
   */
  public static String escape(String value) {
    // Attributes are always written in double quotes, so '"' must be escaped, e.g. a<b & "c"
    // becomes a&lt;b &amp; &quot;c&quot;. A null value throws.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
