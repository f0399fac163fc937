/*
 * Converts correlation set property values between their string form in JSF views and typed Java
 * objects. The target type is held both as a Java type name and as an XSD QName. getAsObject fills
 * in whichever one is missing from the other through XSDJavaConverter and keeps it for later
 * calls. Number types are parsed with the current locale, and other types go through the XSD
 * conversion.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.converter.NumberUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.bpe.util.XSDJavaConverter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.xml.namespace.QName;

/**
 * Special converter to handle correlation set property values.
 * <p>
 * Correlation properties are edited and saved based on their string
 * representations.
 * <br>
 */
public class CorrelationSetPropertyConverter implements Converter {
  
  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n"; //$NON-NLS-1$

  /**
   * Java class name of the target type; if unset, the first getAsObject call derives it from
   * xsdType.
   */
  private String   javaType = null;
  /**
   * XSD type of the property value; if unset, the first getAsObject call derives it from javaType.
   */
  private QName    xsdType = null;

  public void setJavaTypeName(String value) {
    javaType = value;
  }
  
  public void setXSDTypeName(QName qname) {
    xsdType = qname;
  }
  
  /**
   * A QName built from one string has only a local part, so no namespace is attached.
   */
  public void setXSDTypeName(String xsdTypeName) {
    xsdType = new QName(xsdTypeName);
  }
  
  /**
   * Needs an XSD type to be set or derived first; a QName with a namespace prints as
   * {namespace}local.
   */
  public String getXSDTypeName() {
    return xsdType.toString();
  }
  
  
  /** 
   * Converts the object to its string representation.
   */
  public String getAsString(FacesContext facesContext, UIComponent component, Object value) {

    // A null value renders as null, not as an empty string.
    if (value != null) {
      
      if (BPCClientTrace.isTracing) { BPCClientTrace.entry(value.getClass().getName()); }

      if (BPCClientTrace.isTracing) { BPCClientTrace.exit(value.toString()); }
      
      return value.toString();
    }
    if (BPCClientTrace.isTracing) { BPCClientTrace.exit("null"); }
    return null;
  }

  
  
  public Object getAsObject(FacesContext facesContext, UIComponent component, String value) {
    // derive a missing type from the other one
    if (null == xsdType) {
      xsdType = XSDJavaConverter.getXSDType4JavaType(this.javaType, XSDJavaConverter.SDO11_8B);
    }
    if (null == javaType) {
      javaType = XSDJavaConverter.getSimpleJavaType4XSDType(xsdType, XSDJavaConverter.SDO11_8B);
    }

    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(this.xsdType + " - " + value); }

    Object result = null;
    // If there is still no XSD type after derivation, the string is not converted and null is
    // returned.
    if (xsdType != null)
      try {
        // numbers are parsed locale dependent
        if (NumberUtils.isNumberType(xsdType)) {
          result = NumberUtils.getAsObject(this.javaType, value, LocaleUtils.getLocale());
        } else {
          result = XSDJavaConverter.convertXSD2JavaType(xsdType, XSDJavaConverter.SDO11_8B, value);
        }
      } catch (Exception e) {
        if (BPCClientTrace.isTracing) { 
          BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,
                                "Error when creating correlation property " + this.javaType + " - " + value + ": "
                                     + e.getClass().getName() + " - " + e.getMessage());
        }
        // return null if the object could not be created
        return null;
      }
    
    return result;
  }
}
