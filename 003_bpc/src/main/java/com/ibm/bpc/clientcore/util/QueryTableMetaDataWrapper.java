package com.ibm.bpc.clientcore.util;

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

/*
 * 
 * This class represents the query table metadata defined in the Task API or BFM API. It wraps either 
 * Task API's QueryTableMetaData or BFM API's QueryTableMetaData object.
 */
public class QueryTableMetaDataWrapper {
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2009, 2010.\n\n";

	// entity type for which this QueryTableMetaData is used
	// this type is used to map the localized attribute name
	String entityType = null;
	
	// true if wrapping Task API QueryTableMetaData
	// false if wrapping BFM API queryTableMetaData
	private boolean isHTM = false;  

	// queryTableMetaData:  delegate QueryTableMetaData object handled by this wrapper
	private Object queryTableMetaData = null;
	
	// attribute name --> attribute metadata wrapper
	private Map<String,AttributeMetaDataWrapper> attributesByAttributeName = null;

	// propertyName --> attributeName
	private Map<String,String> attributeNamesByPropertyName = null;

	// AuthorizationInfo
	private AuthorizationInfoWrapper authorizationInfo = null; 
	
	/**
	 * Accepts only a BPE or a Task API QueryTableMetaData; anything else fails the assertion. The
	 * type is kept to map localized attribute names, and isHTM is fixed here, so every later
	 * accessor picks its cast from this one check.
	 */
	public QueryTableMetaDataWrapper(Object queryTableMetaData, String type) {
		Assert.assertion(queryTableMetaData instanceof com.ibm.bpe.api.QueryTableMetaData || queryTableMetaData instanceof com.ibm.task.api.QueryTableMetaData, "queryTableMetaData must be a bpe or task API QueryTableMetaData!");
		if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,  queryTableMetaData.getClass().getName());;

		this.queryTableMetaData = queryTableMetaData;
		if (queryTableMetaData instanceof com.ibm.task.api.QueryTableMetaData)  {
			isHTM = true;
		}

		this.entityType = type;
	}

	/**
	 * Returns null when the wrapped object is a Task API instance, so callers must test isHTM
	 * before dereferencing.
	 */
	private com.ibm.bpe.api.QueryTableMetaData getBFMQueryTableMetaData() {
		com.ibm.bpe.api.QueryTableMetaData result = null;
		if (!isHTM)  result = (com.ibm.bpe.api.QueryTableMetaData)queryTableMetaData;
		return result;
	}

	/**
	 * Returns null when the wrapped object is a BPE API instance, so callers must test isHTM
	 * before dereferencing.
	 */
	private com.ibm.task.api.QueryTableMetaData getHTMQueryTableMetaData() {
		com.ibm.task.api.QueryTableMetaData result = null;
		if (isHTM)  result = (com.ibm.task.api.QueryTableMetaData)queryTableMetaData;
		return result;
	}

	/**
	 * Returns a query table meta data wrapper for the given attributeName. Null, 
	 * if no attribute meta data for this attr name is found in query table.
	 */
	public AttributeMetaDataWrapper getAttributeMetaDataByAttributeName(String attrName) {
		return getAttributesByAttributeName().get(attrName);
	}

	/**
	 * Returns the name of the attribute mapped to the given property name.
	 */
	public String getAttributeName(String propertyName)	{
		return getAttributeNamesByPropertyName().get(propertyName);
	}

	/**
	 * Returns metadata for all attributes of this query table
	 */
	@SuppressWarnings("unchecked")
	private List<Object> getAttributeMetaData() {
		List<Object> result = null;
		
		if (isHTM)  result = (List<Object>) getHTMQueryTableMetaData().getAttributeMetaData();
		else        result = (List<Object>) getBFMQueryTableMetaData().getAttributeMetaData();

		return result;
	}

	/**
	 * Returns metadata for all attributes of this query table
	 */
	public Map<String,AttributeMetaDataWrapper> getAttributesByAttributeName() {
		if (attributesByAttributeName == null) {
			Object attributeMetaData = getAttributeMetaData();
			
			// A query table without an attribute list fails here rather than with a cast error
			// below.
			Assert.assertion(attributeMetaData != null, "No attributeMetaData!");

			attributesByAttributeName = new LinkedHashMap<String,AttributeMetaDataWrapper>(((List<?>)attributeMetaData).size());

			for (Iterator<?> iter = ((List<?>)attributeMetaData).listIterator(); iter.hasNext();) {
				AttributeMetaDataWrapper attrMetaData = null;
				attrMetaData = new AttributeMetaDataWrapper(iter.next(), entityType);
				attributesByAttributeName.put(attrMetaData.getName(), attrMetaData);
			}
		}
		return attributesByAttributeName;
	}

	/**
	 * Inverse of getAttributesByAttributeName, built lazily on first use. If two attributes map to
	 * the same property name, the last one in attribute order wins, and a null mapped name becomes
	 * a null key.
	 */
	private Map<String,String> getAttributeNamesByPropertyName() {
		if (attributeNamesByPropertyName == null) {
			Map<String,AttributeMetaDataWrapper> attributesByAttrName = getAttributesByAttributeName();
			attributeNamesByPropertyName = new LinkedHashMap<String,String>(attributesByAttrName.size());
			for (Iterator i = attributesByAttrName.keySet().iterator(); i.hasNext();) {
				String attrName = (String)i.next();
				AttributeMetaDataWrapper attrMetaData = attributesByAttrName.get(attrName);
				String mappedName = attrMetaData.getMappedPropertyName();
				attributeNamesByPropertyName.put(mappedName, attrName);
			}
		}
		return attributeNamesByPropertyName;
	}

	/**
	 * Returns the description of this query table in the given language.
	 */
	public String getDescription(Locale locale) {
		String result = null;
		
		if (isHTM)  result = getHTMQueryTableMetaData().getDescription(locale);
		else        result = getBFMQueryTableMetaData().getDescription(locale);
		
		return result;
	}

	/**
	 * Returns the display name of the query table. 
	 */
	public String getDisplayName(Locale locale) {
		String result = null;
		
		if (isHTM)  result = getHTMQueryTableMetaData().getDisplayName(locale);
		else        result = getBFMQueryTableMetaData().getDisplayName(locale);
		
		return result;
	}

	/**
	 * Returns whatever list the wrapped metadata returns, which may be null.
	 */
	public List<Object> getKeyAttributeInfo() {
		List<Object> infos = null;
		if (isHTM) {
			infos = getHTMQueryTableMetaData().getKeyAttributeInfo();
		}
		else {
			infos = getBFMQueryTableMetaData().getKeyAttributeInfo();
		}
		return infos;
	}  
  
	/** 
	 * Returns the locale of the wrapped query table metadata.
	 * 
	 * @return the locale of the wrapped query table metadata
	 */
	public Locale getLocale() {
		if (isHTM) return getHTMQueryTableMetaData().getLocale();
		else       return getBFMQueryTableMetaData().getLocale();
	}
	
	/**
	 * Returns the supported locales for this query table. 
	 */
	public Locale[] getLocales() {
		if (isHTM) return getHTMQueryTableMetaData().getLocales();
		else       return getBFMQueryTableMetaData().getLocales();
	}
	
	/** 
	 * Returns the name of this query table.
	 */
	public String getName() {
		if (isHTM) return getHTMQueryTableMetaData().getName();
		else       return getBFMQueryTableMetaData().getName();
	}
	 
	/**
	 * Returns the name of the primary query table.
	 */
	public String getPrimaryQueryTableName() {
		if (isHTM) return getHTMQueryTableMetaData().getPrimaryQueryTableName();
		else       return getBFMQueryTableMetaData().getPrimaryQueryTableName();
	}
	
	/**
	 * Wrapped once and cached, so repeated calls return the same wrapper instance.
	 */
	public AuthorizationInfoWrapper getAuthorizationInfo() {
		if (authorizationInfo == null) {
			if (isHTM)  authorizationInfo = new AuthorizationInfoWrapper(getHTMQueryTableMetaData().getAuthorizationInfo());
			else  	    authorizationInfo = new AuthorizationInfoWrapper(getBFMQueryTableMetaData().getAuthorizationInfo());
		}
		
		return authorizationInfo;
	}
	
	/**
	 * Returns null, not an empty set, when the metadata has no key attribute info. Each element is
	 * cast to the AttributeInfo type of the wrapped API.
	 */
	public Set<String> getKeyAttributeNames() {
		Set<String> result = null;
		
		List<Object> infos = getKeyAttributeInfo();
		if (infos != null) {
			result = new HashSet<String>(infos.size());
			for (int i=0; i<infos.size(); i++) {
				if (isHTM) result.add(((com.ibm.task.api.AttributeInfo)infos.get(i)).getName()); 
				else       result.add(((com.ibm.bpe.api.AttributeInfo)infos.get(i)).getName());
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the string representation of the wrapped query table metadata.
	 */
	public String toString() {
		String result = null;
		if (isHTM) 
		  result = getHTMQueryTableMetaData().toString();
		else
		  result = getBFMQueryTableMetaData().toString();
		return result;
	}
}
