package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.api.AttributeMetaData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * Wraps a bpe API AttributeMetaData and delegates to it, adding a mapped property name looked up
 * per entity type.
 */
public class AttributeMetaDataWrapper
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";

  /**
   * Selects which database-to-property map getMappedPropertyName consults.
   */
  String entityType = null;

  /* Holds either data of class com.ibm.bpe.api.AttributeMetaData or com.ibm.task.api.AttributeMetaData. */
  private Object attributeMetaData = null;

  /* Flag for HumanTask container context */
  private boolean isHTM = false;

  /* mapped property name */
  String mappedPropertyName = null;

  /**
   * Set once the lookup has run, so a lookup that found nothing is cached as null and not
   * repeated.
   */
  boolean mappedPropertyNameSet = false;

  /**
   * Constructs a AttributeMetaDataWrapper for specified com.ibm.bpe.api.AttributeMetaData or com.ibm.task.api.AttributeMetaData.
   * 
   * @param bfmAttributeMetaData
   *          com.ibm.bpe.api.AttributeMetaData or com.ibm.task.api.AttributeMetaData instance that is to be wrapped.
   */
  public AttributeMetaDataWrapper(Object bfmAttributeMetaData, String entityType)
  {
    // Only bpe API AttributeMetaData passes this check, so the cast in getBFMAttributeMetaData
    // succeeds for any wrapper built here.
    Assert.assertion(bfmAttributeMetaData instanceof AttributeMetaData,
        "attributeMetaData must be a bpe or task API AttributeMetaData!");
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, bfmAttributeMetaData.getClass().getName());
    }
    this.attributeMetaData = bfmAttributeMetaData;
    this.entityType = entityType;
  }

  /**
   * @return BFM (BPE or Task API) data
   */
  private AttributeMetaData getBFMAttributeMetaData()
  {
    // isHTM is never set to true in this class, so this always returns the wrapped object.
    if (isHTM == false)
    {
      return (AttributeMetaData)attributeMetaData;
    }
    else
    {
      return null;
    }
  }

  /**
   * There is no BFM API for getting the mapped property name So this is handled here
   * 
   * @return mapped property name
   */
  public String getMappedPropertyName()
  {
    if (!mappedPropertyNameSet)
    {
      // Keys have the form "<table>.<name>", for example "LRBUSOBJ02.LQO1"; the attribute name is
      // tried first.
      mappedPropertyName = QueryUtils.getDBToPropertyNameMap(entityType).get(
          this.getSourceQueryTableName() + "." + this.getName());
      if (mappedPropertyName == null)
      {
        // Falls back to the source attribute name when the attribute name has no mapping.
        mappedPropertyName = QueryUtils.getDBToPropertyNameMap(entityType).get(
            this.getSourceQueryTableName() + "." + this.getSourceAttributeName());
      }
      // Marked as done even when both lookups return null, so a later map change is not seen by
      // this instance.
      mappedPropertyNameSet = true;
    }
    return mappedPropertyName;
  }

  /**
   * Return the description of the attribute in the given locale.
   * 
   * @param locale
   *          the locale
   * @return the description
   */
  public String getDescription(Locale locale)
  {
    return getBFMAttributeMetaData().getDescription(locale);
  }

  /**
   * Returns the display name of the attribute in the given locale.
   *
   * @param locale
   *          the locale
   * @return the display name of the attribute
   */
  public String getDisplayName(Locale locale)
  {
    return getBFMAttributeMetaData().getDisplayName(locale);
  }

  /**
   * Returns the name of the attribute.
   *
   * @return the name of the attribute
   */
  public String getName()
  {
    return getBFMAttributeMetaData().getName();
  }

  /**
   * <p>
   * Returns the name of the attribute as specified in the internal query statement
   * used to retrieve the attribute value, for example "LQO1".
   * </p>
   *
   * @return The name of the attribute as specified in the internal query statement.
   */
  public String getSourceAttributeName()
  {
    return getBFMAttributeMetaData().getSourceAttributeName();
  }

  /**
   * Returns the table identifier of the attribute as specified in the
   * internal query statement in the SQL join, for example "T0".
   *
   * @return The identifier of the table of the attribute.
   */
  public String getSourceQueryTableIdentifier()
  {
    return getBFMAttributeMetaData().getSourceQueryTableIdentifier();
  }

  /**
   * Returns the table name of the attribute as specified in the
   * internal query statement, for example "LRBUSOBJ02".
   *
   * @return The name of the the table of the attribute.
   */
  public String getSourceQueryTableName()
  {
    return getBFMAttributeMetaData().getSourceQueryTableName();
  }

  /**
   * Returns the type of the attribute.
   *
   * @return the type of the attribute
   */
  public String getType()
  {
    // Converts the type object to a string; a null type throws a NullPointerException here.
    return getBFMAttributeMetaData().getType().toString();
  }

  /**
   * Returns true if an attribute is an array.
   *
   * @return true if an attribute is an array
   */
  public boolean isArray()
  {
    return getBFMAttributeMetaData().isArray();
  }

  /**
   * Creates and returns a string representation of this object.
   */
  public String toString()
  {
    return getBFMAttributeMetaData().toString();
  }
}
