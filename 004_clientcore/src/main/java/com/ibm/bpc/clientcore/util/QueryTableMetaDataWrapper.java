/*
 * Wraps a QueryTableMetaData and forwards its descriptive getters, adding cached lookup views.
 * getAttributesByAttributeName wraps each attribute in an AttributeMetaDataWrapper on first use
 * and keys it by name. getAttributeNamesByPropertyName inverts that map through each attribute's
 * mapped property name, so it is built from the first map. The maps and the authorization wrapper
 * are created once and then reused, without refresh or synchronization.
 */
package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.api.AttributeInfo;
import com.ibm.bpe.api.QueryTableMetaData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A Wrapper class for BFMQueryTableMetaData
 */
public class QueryTableMetaDataWrapper {

  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";  //$NON-NLS-1$

  String entityType = null;

  private boolean isHTM = false;

  private Object queryTableMetaData = null;

  private Map attributesByAttributeName = null;

  private Map attributeNamesByPropertyName = null;

  private AuthorizationInfoWrapper authorizationInfo = null;

  public QueryTableMetaDataWrapper(Object queryTableMetaData, String entityType) {

    // The instanceof check also fails for null, so a null argument is rejected here.
    Assert.assertion(queryTableMetaData instanceof QueryTableMetaData,
        "queryTableMetaData must be a bpe or task API QueryTableMetaData!"); //$NON-NLS-1$

    if (BPCClientTrace.isTracing)
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, queryTableMetaData.getClass().getName());

    this.queryTableMetaData = queryTableMetaData;
    // The entity type is not used directly; it is handed to every AttributeMetaDataWrapper built
    // below.
    this.entityType = entityType;
  }

  private QueryTableMetaData getBFMQueryTableMetaData() {
    if (!isHTM)
      return (QueryTableMetaData) queryTableMetaData;
    return null;
  }

  public AttributeMetaDataWrapper getAttributeMetaDataByAttributeName(String attributeName) {
    // Returns null when the name is unknown; the first call builds the whole map.
    return (AttributeMetaDataWrapper) getAttributesByAttributeName().get(attributeName);
  }

  public String getAttributeName(String propertyName) {
    return (String) getAttributeNamesByPropertyName().get(propertyName);
  }

  private List getAttributeMetaData() {
    return getBFMQueryTableMetaData().getAttributeMetaData();
  }

  public Map getAttributesByAttributeName() {
    if (attributesByAttributeName == null) {
      List attributeMetaData = getAttributeMetaData();
      // The assertion runs only on the first call, while the map is still unbuilt.
      Assert.assertion(attributeMetaData != null, "No attributeMetaData!"); //$NON-NLS-1$

      // LinkedHashMap keeps the metadata list order. If two attributes share a name, the later one
      // replaces the earlier one.
      attributesByAttributeName = new LinkedHashMap(attributeMetaData.size());

      for (Iterator it = attributeMetaData.listIterator(); it.hasNext();) {
        AttributeMetaDataWrapper attributeMetaData2 = new AttributeMetaDataWrapper(it.next(),
            entityType);
        attributesByAttributeName.put(attributeMetaData2.getName(), attributeMetaData2);
      }
    }
    return attributesByAttributeName;
  }

  private Map getAttributeNamesByPropertyName() {
    if (attributeNamesByPropertyName == null) {
      Map attributes = getAttributesByAttributeName();
      attributeNamesByPropertyName = new LinkedHashMap(attributes.size());
      for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
        String attributeName = (String) it.next();
        AttributeMetaDataWrapper attributeMetaData = (AttributeMetaDataWrapper) attributes
            .get(attributeName);
        String propertyName = attributeMetaData.getMappedPropertyName();
        // If two attributes map to the same property, the later one wins. For example, A and B
        // both mapping to "id" leave id→B.
        attributeNamesByPropertyName.put(propertyName, attributeName);
      }
    }
    return attributeNamesByPropertyName;
  }

  public String getDescription(Locale locale) {
    return getBFMQueryTableMetaData().getDescription(locale);
  }

  public String getDisplayName(Locale locale) {
    return getBFMQueryTableMetaData().getDisplayName(locale);
  }

  public List getKeyAttributeInfo() {
    return getBFMQueryTableMetaData().getKeyAttributeInfo();
  }

  public Locale getLocale() {
    return getBFMQueryTableMetaData().getLocale();
  }

  public Locale[] getLocales() {
    return getBFMQueryTableMetaData().getLocales();
  }

  public String getName() {
    return getBFMQueryTableMetaData().getName();
  }

  public String getPrimaryQueryTableName() {
    return getBFMQueryTableMetaData().getPrimaryQueryTableName();
  }

  public AuthorizationInfoWrapper getAuthorizationInfo() {
    // The wrapper is built on the first call and returned unchanged afterwards.
    if (authorizationInfo == null) {
      authorizationInfo = new AuthorizationInfoWrapper(
          getBFMQueryTableMetaData().getAuthorizationInfo());
    }
    return authorizationInfo;
  }

  /**
   * Returns null when the metadata has no key attribute list and an empty set for an empty list.
   * The HashSet drops duplicate names and does not keep list order.
   */
  public Set getKeyAttributeNames() {
    Set keyAttributeNames = null;
    List keyAttributeInfoList = getKeyAttributeInfo();
    if (keyAttributeInfoList != null) {
      keyAttributeNames = new HashSet(keyAttributeInfoList.size());
      for (int i = 0; i < keyAttributeInfoList.size(); i++) {
        AttributeInfo attr = (AttributeInfo) keyAttributeInfoList.get(i);
        keyAttributeNames.add(attr.getName());
      }
    }

    return keyAttributeNames;
  }

  public String toString() {
    return getBFMQueryTableMetaData().toString();
  }

}
