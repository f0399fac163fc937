package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * This class is the base class for all field converters. It
 * implements the methods getAsObject and getAsString. It maps field values
 * to NLS keys using the FieldMapper provided by getFieldMapper, which
 * must be implemented by subclasses.
 */
public abstract class FieldConverter implements SimpleConverter
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor Ltd. 2005, 2007.\n\n";

  /**
   * Fields cannot be modified; this method logs an event and returns null.
   */
  public Object getAsObject(String value,Locale l) {
    // l.getDisplayName() is called while tracing, so a null locale fails only when tracing is on.
    if ( BPCClientTrace.isTracing ) { BPCClientTrace.entry("getAsObject(String value, Locale l) for value " +value+ " using locale " +l.getDisplayName() ); }    
    errorNoModification();
    return null;
  }

  /**
   * @param obj
   * @param l
   * @return the localized String, the NLS key if no localization exists, or null
   */
  public String getAsString(Object obj, Locale l) {
    if ( BPCClientTrace.isTracing ) { BPCClientTrace.entry("getAsString(Object obj, Locale l) using locale " +l.getDisplayName() ); }    
    
    String nlsKey = getAsString(obj);
    if (nlsKey != null) {
    	String value = LocaleUtils.getLocalizedString(nlsKey,l);
    	// A key with no localized text is shown as the key itself.
    	return (value!=null)?value:nlsKey; 
    }
    return null;
  }

  public String getAsString(Object obj)
  {
    String nlsKey;

    if ( BPCClientTrace.isTracing ) { BPCClientTrace.entry(obj); }
    FieldMapper mapper = getFieldMapper(obj);
    if (mapper == null) {
    	errorNoMapper();
    	// With no mapper, the raw toString is returned; a null obj throws here.
    	return obj.toString();
    }
    
    // An Integer, or a String holding one, is used directly. Anything else is read from the model
    // through the mapper.
    Integer value = getIntegerValue(obj);
    if (value == null) {
      // fall back to reading the value from the model object
      value = getValueFromModel(obj, mapper);
    }
    
    if (value == null) {
    	errorWrongObjectType();
    	nlsKey = null;
    }
    else {
      // The mapping is keyed by Integer, so the lookup works only if the mapper's keys are
      // Integers.
      nlsKey = (String) mapper.getMapping().get(value);
      if (nlsKey == null)
      {
        errorNoKey(value);
        // An unmapped value is shown as its number, for example "7".
        nlsKey = value.toString();
      }
      else {
    	  if ( BPCClientTrace.isTracing ) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, ">>> nlsKey for value " + value + " is " + nlsKey ); }
      }
    }

    return nlsKey;
  }

  /**
   * Provide the adequate FieldMapper for the specific kind of model
   *
   * @param model the specific model
   * @return the mapper to use
   */
  protected abstract FieldMapper getFieldMapper(final Object model);

  protected Integer getIntegerValue(Object obj) {
  Integer value = null;
    if (obj instanceof Integer) {
    	value =(Integer) obj;
      if ( BPCClientTrace.isTracing ) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, ">>> Value passed as Integer is " + value ); }
    }
    if (obj instanceof String) {
      // A String that is not an integer throws NumberFormatException instead of falling back to
      // the model lookup.
      value = Integer.valueOf((String) obj);
      if ( BPCClientTrace.isTracing ) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, ">>> Value passed as String is " + value ); }
    }
    
    return value;  
  }
  
  protected Integer getValueFromModel(Object obj, FieldMapper mapper) {
    if ( BPCClientTrace.isTracing ) { BPCClientTrace.entry(); }
    
    Integer value = null;
    
	value = mapper.getFieldValue(obj);
        
    return value;
  }
  

  /**
   * Indicates whether the returned value should be localized or not
   *
   * @return true if the value is to localize
   */
  protected boolean getLocalize() {
    return true;
  }
  
  protected void errorNoModification() {
    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Field cannot be modified!");
  }

  protected void errorWrongObjectType() {
	  BPCClientTrace.trace(TraceLogger.TYPE_EVENT,  "Invalid object type.");
  }
  
  protected void errorNoKey(Object value) {
	  BPCClientTrace.trace(TraceLogger.TYPE_EVENT,  "No key found for value " + value.toString());
  }
  
  protected void errorNoMapper() {
	  BPCClientTrace.trace(TraceLogger.TYPE_EVENT,  "No mapping found.");
  } 
}
