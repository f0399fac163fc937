package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds two maps of extra values to the activity bean: custom properties of the activity and query
 * properties selected with it.
 */
public class ActivityInstanceBeanPropertyExt extends ActivityInstanceBeanExt {

	private static final long serialVersionUID = 1L;
	
	private Map customProperties = new HashMap();

	private Map queryProperties = new HashMap();
	
	/**
	 * Standard constructor taking an activity instance from the BFM.
	 */
	public ActivityInstanceBeanPropertyExt(ActivityInstanceData activity, BFMConnection connection) {
		super(activity, connection);
	}

	/**
	 * Constructor taking the current row of an activity instance query.
	 */
	public ActivityInstanceBeanPropertyExt(QueryResultSet resultSet, BFMConnection connection) {
		super(resultSet, connection);
	}

	public void addCustomProperties(Map updateMap) {
		// Merges the map: entries replace those with the same key, and other entries stay.
		customProperties.putAll(updateMap);
	}	
	
	/**
	 * Return the custom properties of the activity instance.
	 */
	public Map getCustomProperties() {
		// Returns the live map, not a copy.
		return customProperties;
	}
	
	public void setCustomProperties(Map map) {
		// Copies the map, so later changes to the caller's map do not show here. A null map throws
		// NullPointerException.
		this.customProperties = new HashMap(map);
	}

	public Map getCustomPropertiesMap() throws ClientException {
		// Replaces the field with the map BFMUtils returns, so getCustomProperties returns that
		// map afterwards.
		customProperties = BFMUtils.updateCustomPropertiesMap(getCustomProperties(), getID(), getConnection());
		return customProperties;
	}	

	public void addQueryProperties(Map updateMap) {
		queryProperties.putAll(updateMap);
	}

	/**
	 * Return the query properties of the process instance of the activity that the query selected, keyed by
	 * the query property key.
	 */
	public Map getQueryProperties() {
		return queryProperties;
	}

	public void setQueryProperties(Map map) {
		this.queryProperties = new HashMap(map);
	}
}
