/*
 * Adds a mandatory entity type to a named property and builds keys of the form "entityType:name".
 * Static helpers split such keys at the first separator. Subclasses supply the table and value
 * column for their type and their own XML form.
 */
package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.converter.EntityTypeConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

public abstract class EntityPropertyBean extends PropertyBean {
  
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008, 2009.\n\n";  

  public static final String ENTITYTYPE_PROPERTY = "entityType";
  
  static {
    
    // label for entityType property
    labels.put(ENTITYTYPE_PROPERTY, "ENTITY.TYPE");

    converters.put(ENTITYTYPE_PROPERTY, new EntityTypeConverter());
    
  }
  
  private String entityType = null;
  
  public static final String SEPARATOR = ":";
  
  public EntityPropertyBean(final String pEntityType, final String pName) {
    super(pName);
    // A null entity type is rejected here through Assert.assertion, so every key built later
    // starts with a type.
    Assert.assertion(pEntityType != null, "entityType must be specified!");
    entityType = pEntityType;
  }
  
  public EntityPropertyBean(EntityPropertyBean pProperty) {
    // Copies only the entity type and the name into the new bean.
    this(pProperty.getEntityType(), pProperty.getName());
  }

  public String getEntityType() {
    return entityType;
  }
  
  public void setEntityType(final String pEntityType) {
    entityType = pEntityType;
  }
  
  public String getKey() {
    return getEntityType() + SEPARATOR + super.getKey();
  }
  
  public static String getEntityType(final String pKey) {

    if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "key: " + pKey);
    
    int index = pKey.indexOf(SEPARATOR);
    // Splits at the first ":", so "a:b:c" gives "a"; a key with no separator, or with the
    // separator at index 0, gives null. A null key throws NullPointerException at indexOf.
    String result = (index > 0 ? pKey.substring(0, index) : null);
    return result;
  }
  
 public static String getName(final String pKey) {

   if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "key: " + pKey);
   
   int index = pKey.indexOf(SEPARATOR);
   // Returns the rest of the key after the first ":", so "a:b:c" gives "b:c"; when there is no
   // type prefix the whole key is returned unchanged.
   String result = (index > 0 ? pKey.substring(index + 1) : pKey);
   return result;
 }

 public abstract String getTableName();
 
 public abstract String getColumnNameValue();

 public abstract StringBuffer toXML(String pIndent);
 
}
