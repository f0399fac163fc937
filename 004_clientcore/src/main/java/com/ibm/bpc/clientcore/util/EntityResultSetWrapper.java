package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.api.EntityResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;

/**
 * Wraps a bpe API EntityResultSet and delegates to it.
 */
public class EntityResultSetWrapper
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";

  /* Holds data of class com.ibm.bpe.api.EntityResultSet. */
  private Object entityResultSet = null;

  /* Flag for HumanTask container context */
  private boolean isHTM = false;

  /**
   * Constructs a EntityResultSetWrapper for specified com.ibm.bpe.api.EntityResultSet.
   * 
   * @param bfmEntityResultSet
   *          com.ibm.bpe.api.EntityResultSet instance that is to be wrapped.
   */
  public EntityResultSetWrapper(Object bfmEntityResultSet)
  {
    // Only bpe API EntityResultSet passes, which keeps the cast in getBFMEntityResultSet valid.
    Assert.assertion(bfmEntityResultSet instanceof EntityResultSet, "entityResultSet must be a bpe API EntityResultSet!");
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, bfmEntityResultSet.getClass().getName());
    }
    this.entityResultSet = bfmEntityResultSet;
  }

  /**
   * @return BFM data
   */
  public EntityResultSet getBFMEntityResultSet()
  {
    // isHTM stays false, so getEntities always delegates to the wrapped result set.
    if (isHTM == false)
    {
      return (EntityResultSet)entityResultSet;
    }
    else
    {
      return null;
    }
  }

  public List getEntities()
  {
    return getBFMEntityResultSet().getEntities();
  }
}
