package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.CharacterData;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility functions for XML parsing of a request or a response.
 */
public class ParserUtils
{
	public static final String COPYRIGHT =
		"\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

	/**
	 * Takes a Node and a String and looks for a child element with the name:
	 * <name>.
	 *
	 * @param parent the parent node
	 * @param childName name of a possible child element
	 * @return The child element found, otherwise null
	 */
	public static final Node childElementOf(Node parent, String childName) 
	{
		Node child = null;

		if (TraceLog.isTracing) {
			TraceLog.entry();
		}

		if (parent != null && childName != null) {
			NodeList children = parent.getChildNodes();
			if (children.getLength() != 0) {
				for (int index = 0; index < children.getLength(); index++) {
					// The comparison uses the local name only, so an element matches whatever its
					// namespace. Text nodes have a null local name and are skipped.
					String currentChildName = children.item(index).getLocalName();
					if (currentChildName != null 
						&& currentChildName.equals(childName)) {
						child = children.item(index);
						break;
					}
				}
				if (TraceLog.isTracing && child != null) {
					TraceLog.trace (
						TraceLogger.TYPE_DEBUG,
						new StringBuffer()
							.append("Parsing XML query: element <").append(childName).append("> found")
							.toString());
				}
			}
			if (TraceLog.isTracing) {
				TraceLog.exit();
			}
		}
		return child;
	}

	/**
	 * Takes a Node and a String and looks for all children elements with the name:
	 * <name>.
	 *
	 * @param parent the parent node
	 * @param childName name of a possible child element
	 * @return a list of child element found or an empty list
	 */
	public static final List childElementsOf(Node parent, String childName) 
	{
		List childs = new ArrayList();

		if (TraceLog.isTracing) {
			TraceLog.entry();
		}

		if (parent != null && childName != null) {
			NodeList children = parent.getChildNodes();
			if (children.getLength() != 0) {
				for (int index = 0; index < children.getLength(); index++) {
					String currentChildName = children.item(index).getLocalName();
					if (currentChildName != null 
						&& currentChildName.equals(childName)) {
							childs.add(children.item(index));
					}
				}
				if (TraceLog.isTracing && childs != null) {
					TraceLog.trace (
						TraceLogger.TYPE_DEBUG,
						new StringBuffer()
							.append("Parsing XML query: found ").append(childs.size()).append(" elsement with name ").append(childName)
							.toString());
				}
			}
			if (TraceLog.isTracing) {
				TraceLog.exit();
			}
		}
		return childs;
	}

	
	/**
	 * Extract the value of the specified element node.
	 *
	 * @param node the node to get the value of
	 * @return the value of the specified node
	 */
	public static final String valueOf(Node node) 
	{
		String str = null;

		if (TraceLog.isTracing) {
			TraceLog.entry();
		}

		if (node != null) {
			StringBuffer buffer = new StringBuffer();
			String currentString = null;
			Node currentChild = null;

			currentChild = node.getFirstChild();
			while (currentChild != null) {
				// Only text and CDATA children contribute to the value. Child elements, comments
				// and processing instructions are skipped, so the value is not the full descendant
				// text.
				switch (currentChild.getNodeType()) {
					case Node.TEXT_NODE :
					case Node.CDATA_SECTION_NODE :
						currentString = ((CharacterData) currentChild).getData();
						buffer.append(currentString);
						break;
					default :
						break;
				}
				currentChild = currentChild.getNextSibling();
			}
			// An element with no text children yields "" rather than null. Null is returned only
			// for a null node.
			str = buffer.toString();

			if (TraceLog.isTracing) {
				TraceLog.trace (
						TraceLogger.TYPE_DEBUG,
						new StringBuffer()
							.append("Parsing XML message: Value of element <").append(node.getLocalName()).append("> is \"").append(str).append("\"")
							.toString());
			}
			if (TraceLog.isTracing) {
				TraceLog.exit();
			}
		}
		return str;
	}

	/**
	 * Extract the value of the specified attribute node.
	 *
	 * @param node the node in which we look for attributes
	 * @param attributeName the name of the attribute to search in <code>node</code>
	 * @return the value of the specified attribute 
	 */
	public static final String attributeOf(Node node, String attributeName) 
	{
		String str = null;
		Node currentAttribute = null;

		if (TraceLog.isTracing) {
			TraceLog.entry();
		}

		boolean found = false;
		if (node != null) {
			NamedNodeMap attributes = node.getAttributes();
			// A non-element node returns null from getAttributes, so the node passed in must be an
			// element.
			for (int index = 0; index < attributes.getLength();index++) {
				currentAttribute = attributes.item(index);
				// Every attribute must have a local name here. Attributes created without
				// namespace support can return null from getLocalName, which would make this call
				// fail.
				if (currentAttribute.getLocalName().equals(attributeName)) {
					// valueOf collects the attribute node's text children, which is how a DOM
					// attribute exposes its value.
					str = valueOf(currentAttribute);
					found = true;
					break;
				}
			}
			if (TraceLog.isTracing) {
				if (found) {
					TraceLog.trace (
							TraceLogger.TYPE_DEBUG,
							new StringBuffer()
								.append("Parsing XML message: attribute ").append(currentAttribute.getLocalName()).append("=\"").append(str).append("\"")
								.toString());
				}
				else {
					TraceLog.trace (
							TraceLogger.TYPE_DEBUG,
							new StringBuffer()
								.append("Parsing XML message: attribute ").append(attributeName).append(" not found")
								.toString());
				}
			}

			if (TraceLog.isTracing) {
				TraceLog.exit();
			}
			return str;
		}
		return (str);
	}

	
	/**
	 * Extract the values of the "value" child elements of the specified condition node.
	 *
	 * @param currentNode a node with the value condition
	 * @return the values of the specified condition 
	 */
	public static final String[] getValuesOfValueCondition(Node currentNode) 
	{
		int i = 0;
		String[] values = null;
		
		// Collect all child elements named "value"
		List valueList = childElementsOf(currentNode, "value");
		// childElementsOf never returns null, so a node without "value" children gives an empty
		// array rather than null.
		if (valueList != null) {
			// loop over all value elements to get the values
			values = new String[valueList.size()];
			for (Iterator iter = valueList.iterator(); iter.hasNext();) {
				Node currentValue = (Node) iter.next();
				values[i++] = valueOf(currentValue);
			}
		}
		return values;
	}
		

	/**
	 * Replace the five XML entities (<, >, & ', ") and carriage returns with their appropriate escape characters.
	 * @param orig original message containing all special letters
	 * @return a String object containing the escaped string
	 */
	public static final String xmlEncodeString(final String orig) 
	{
		StringBuffer sb = new StringBuffer();
		// A null input returns an empty string rather than null.
		if (orig != null) {
			char[] chars = orig.toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				switch (chars[i]) {
					case '<':
						sb.append("&lt;");
						break;
					case '>':
						sb.append("&gt;");
						break;
					// Each character is examined once and replaced independently, so an "&"
					// already present in the input is re-escaped, and "&lt;" becomes "&amp;lt;".
					case '&':
						sb.append("&amp;");
						break;
					case '\'':
						sb.append("&apos;");
						break;
					case '"':
						sb.append("&quot;");
						break;
					// Escaping a carriage return as a character reference preserves it, because
					// XML parsers normalize a literal CR in text to a line feed.
					case '\r':
						sb.append("&#xd;");
						break;
					default:
						sb.append(chars[i]);
				}
			}
		}

		return sb.toString();
	}
}
