/*
 * Implements Entity by holding an object that the constructor asserts is an Entity. Each interface
 * method forwards through getBFMEntity, which casts that object back while isHTM is false. isHTM
 * starts false and no shown code changes it, so every call here reaches the wrapped entity.
 */
package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.api.Entity;
import com.ibm.bpe.api.EntityInfo;
import com.ibm.bpe.api.KeyAttributes;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.io.Serializable;

/**
 * Wraps a com.ibm.bpe.api.Entity and delegates all calls to it.
 */
public class EntityWrapper implements Entity
{

  private static final long serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";

  /* Holds either data of class com.ibm.bpe.api.Entity or com.ibm.task.api.Entity. */
  private Object entity = null;

  /* Flag for HumanTask container context */
  private boolean isHTM = false;

  public EntityWrapper(Object entity)
  {
    // The cast in getBFMEntity relies on this check, so any other type is rejected here at
    // construction.
    Assert.assertion(entity instanceof Entity, "entity must be a bpe API Entity!");
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, entity.getClass().getName());
    }
    this.entity = entity;
  }

  /**
   * @return BFM data
   */
  public Entity getBFMEntity()
  {
    if (isHTM == false)
    {
      return (Entity)entity;
    }
    else
    {
      return null;
    }
  }

  public Serializable getAttributeValue(String attributeName)
  {
    // This call and the other getters return the wrapped entity's results unchanged, with no
    // copying or mapping of attribute names.
    return getBFMEntity().getAttributeValue(attributeName);
  }

  public Serializable[] getAttributeValuesOfArray(String attributeName)
  {
    return getBFMEntity().getAttributeValuesOfArray(attributeName);
  }

  public EntityInfo getEntityInfo()
  {
    return getBFMEntity().getEntityInfo();
  }

  public KeyAttributes getKeyAttributes()
  {
    return getBFMEntity().getKeyAttributes();
  }

}
