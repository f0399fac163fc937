package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import org.w3c.dom.Node;

/**
 * Holds one column of a result view: the property it shows, how its header label is found, an
 * optional action and an optional converter, and reads and writes the column element of the query
 * XML.
 */
public class ColumnInfo implements XMLSerializable {
  
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
    
    /**
     * Line separator of the running platform, so the XML written by toXML differs between
     * platforms only in its line ends.
     */
    public final String eol = System.getProperty("line.separator");
    

    /**
     * Create a new ColumnInfo objects with the given propertyName and labelKey.
     * 
     * @param propertyName
     *          The name of the corresponding property within the BPC Infrastructure.
     * @param labelKey
     *          The key to get the localized label for the GUI.
     * @param propertyConverter
     *          A property converter.
     * @param action
     *          The action associated with this column.
     */
    public ColumnInfo(String propertyName, String labelKey, Object propertyConverter, String action) {
        this.propertyName = propertyName;
        this.labelKey = labelKey;
        this.propertyConverter = propertyConverter; 
        this.action = action;
    }
    
    /**
     * Create a new ColumnInfo objects with the given propertyName, labelKey and no action.
     * @param propertyName
     *          The name of the corresponding property within the BPC Infrastructure.
     * @param labelKey
     *          The key to get the localized label for the GUI.
     * @param propertyConverter
     *          A property converter.
     */
    public ColumnInfo(String propertyName, String labelKey, Object propertyConverter) {
        this.propertyName = propertyName;
        this.labelKey = labelKey;
        this.propertyConverter = propertyConverter; 
        this.action = null;
    }
        
    /**
     * Create a new empty ColumnInfo objects. Needed for parsing from XML.
     */
    public ColumnInfo() {
    }

    /**
     * Get the name of the corresponding property within the BPC Infrastructure.
     * 
     * @return The name of the corresponding property within the BPC Infrastructure.
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Get label of this column attribute to be displaied within a column header.
     * 
     * @return The label of this column header.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set label of this column attribute to be displaied within a column header.
     * 
     * @param value 
     *          The label of this column header.
     */
    public void setLabel(String value) {
        this.label = value;
    }
    
    /**
     * Get the key to get the localized label for the GUI.
     * 
     * @return The key to get the localized label for the GUI.
     */
    public String getLabelKey() {
        return labelKey;
    }

    /**
     * Get a string identifying the action of this column.
     * 
     * @return The action associated with this column.
     */
    public String getAction() {
        return action;
    }

    private String propertyName;
    private String action;
    private String label = null, labelKey = null;
    private Object propertyConverter = null;

    /**
     * Get the converter that shall be used to compute the value within a column of an instance of the BPC infrastructure.
     * 
     * @return The property converter.
     */
    public Object getPropertyConverter() {
        return propertyConverter;
    }

    /**
     * Set the converter that shall be used to compute the value within a column of an instance of the BPC infrastructure.
     * 
     * @param propertyConverter The property converter.
     */
    public void setPropertyConverter(Object propertyConverter) {
        this.propertyConverter = propertyConverter;
    }
    
    public String toString() {
        return ( "propertyName="+propertyName+", action="+action+", label="+label+", labelKey="+labelKey+", converter="+propertyConverter ); 
    }

    /**
     * Deserialize a ColumnInfo from a XML node.
     * 
     * @param node
     *          XML node containing a serialized ColumnInfo.
     * 
     * @return The created ColumnInfo.
     */
    public static ColumnInfo fromXML(Node node) {
        // Built with the empty constructor; every field not found in the node stays null.
        ColumnInfo result = new ColumnInfo();
        Class converterClass  = null;
    
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
    
        // attributeOf is expected to return null for an absent attribute, which keeps name or
        // action null.
        result.propertyName = ParserUtils.attributeOf(node, "name");
        result.action = ParserUtils.attributeOf(node, "action");
        
        Node nodeLabel = ParserUtils.childElementOf(node, "label");
        if (nodeLabel != null) {
            // A literal label value wins over a key; labelKey is read only when no value attribute
            // is present, so at most one of the two is set here.
            String label = ParserUtils.attributeOf(nodeLabel, "value");
            if (label != null) {
                result.label = label;
            } else {
                result.labelKey = ParserUtils.attributeOf(nodeLabel, "key");
            }
        }

        Node nodeConverter = ParserUtils.childElementOf(node, "converter");
        if (nodeConverter != null) {
            // The converter is rebuilt by reflection from its class name, so the class needs a
            // public no-argument constructor and must be reachable by Class.forName from this
            // class's loader.
            String converterName = ParserUtils.attributeOf(nodeConverter, "name");
            
            if (converterName != null) {
                try {
                  converterClass = Class.forName(converterName);
                  result.propertyConverter = converterClass.newInstance();
                } catch (ClassNotFoundException e) {
                  // A missing or unconstructible converter class does not stop parsing; the column
                  // is returned with a null converter and only a stack trace is printed.
                  e.printStackTrace();
                } catch (InstantiationException e) {
                  e.printStackTrace();
                } catch (IllegalAccessException e) {
                  e.printStackTrace();
                }
            }
        }
    
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize ColumnInfo: found ColumnInfo with following values:");
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize ColumnInfo: name     : " + result.propertyName);
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize ColumnInfo: label    : " + result.label);
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize ColumnInfo: labelkey : " + result.labelKey);
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize ColumnInfo: action   : " + result.action);
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize ColumnInfo: converter: " + result.propertyConverter);
            BPCClientTrace.exit();
        }
        return result;
    }

    /**
     * Serialize this ColumnInfo to a BPC runtime XML string constructed in a StringBuffer.
     * 
     * @param entityType
     *   The entity to be used in the XML (e.g. "PROCESS_TEMPLATE")
     * @return
     *   StringBuffer containing the ColumnInfo in XML format
     */
    public StringBuffer toXML(String entityType) {
        StringBuffer xml = new StringBuffer();
        // Six spaces nest the column element under its enclosing query element; the label and
        // converter lines add two more.
        String ident = "      ";
        
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.entry("serialize ColumnInfo name    : "+propertyName);
        }

        // Attribute values are written as they are, without escaping, so a quote, ampersand or
        // angle bracket in the name, action, key or label yields malformed XML.
        xml.append(ident+"<column name=\"" + propertyName + "\"");
        // An empty action is treated like null and the attribute is left out, so it reads back as
        // null.
        if (action!=null && !action.equals(""))
        xml.append(" action=\"" + action + "\"");
        xml.append(">" + eol);

        // <label key="CUSTOM.PROPERTY.NAME" value="name"/>
        xml.append(ident+"  <label");
        // The key is preferred on output, the opposite of fromXML, which prefers value; a column
        // holding both keeps only the key after a round trip.
        if (labelKey != null && !labelKey.equals("")) {
          xml.append(" key=\"" + labelKey + "\"/>" + eol);
        }
        else if (label != null && !label.equals("")) {
          xml.append(" value=\"" + label + "\"/>" + eol);
        }
        else {
          // close the label element even without key or value
          xml.append("/>" + eol);
        }
        
        // converter name
        if (propertyConverter != null && !propertyConverter.equals("")) {
          // Only the converter's class name is written, so any state held by the converter
          // instance is lost and fromXML creates a fresh instance.
          xml.append(ident+"  <converter name=\"" + propertyConverter.getClass().getName() + "\" />" + eol);
        }
        
        xml.append(ident+"</column>" + eol);

        if (BPCClientTrace.isTracing) {
          BPCClientTrace.exit();
        }

        return xml;
    }
}
