package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a map of custom properties to a process template bean. The map starts empty and is filled
 * by the caller or from the BFM.
 */
public class ProcessTemplateBeanPropertyExt extends ProcessTemplateBeanExt {

	private static final long serialVersionUID = 1L;
	
	private Map customProperties = new HashMap();
	
	/**
	 * Standard constructor taking a process template from the BFM.
	 */
	public ProcessTemplateBeanPropertyExt(ProcessTemplateData template, BFMConnection connection) {
		super(template, connection);
	}

	/**
	 * Constructor taking the current row of a process template query.
	 */
	public ProcessTemplateBeanPropertyExt(QueryResultSet resultSet, BFMConnection connection) {
		super(resultSet, connection);
	}

	public void addCustomProperties(Map updateMap) {
		// Entries of updateMap replace entries with the same key; other entries are kept.
		customProperties.putAll(updateMap);
	}	
	
	/**
	 * Return the custom properties of the process template.
	 */
	public Map getCustomProperties() {
		// Returns the held map itself, so changes by the caller change this bean.
		return customProperties;
	}
	
	public void setCustomProperties(Map map) {
		// Copies the argument, so later changes to it do not reach this bean.
		this.customProperties = new HashMap(map);
	}

	public Map getCustomPropertiesMap() throws ClientException {
		// Replaces the held map with the result, so later getCustomProperties calls return that
		// result.
		customProperties = BFMUtils.updateCustomPropertiesMap(getCustomProperties(), getID(), getConnection());
		return customProperties;
	}	
}
