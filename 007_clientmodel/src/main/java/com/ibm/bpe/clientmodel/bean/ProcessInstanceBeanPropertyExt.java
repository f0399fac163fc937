package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Both maps start empty. The getters return the live maps, so callers' changes reach this bean.
 */
public class ProcessInstanceBeanPropertyExt extends ProcessInstanceBeanExt {

	private static final long serialVersionUID = 1L;
	
	private Map customProperties = new HashMap();

	private Map queryProperties = new HashMap();
	
	/**
	 * Standard constructor taking a process instance from the BFM.
	 */
	public ProcessInstanceBeanPropertyExt(ProcessInstanceData instance, BFMConnection connection) {
		super(instance, connection);
	}

	/**
	 * Constructor taking the current row of a process instance query.
	 */
	public ProcessInstanceBeanPropertyExt(QueryResultSet resultSet, BFMConnection connection) {
		super(resultSet, connection);
	}

	public void addCustomProperties(Map updateMap) {
		// Keys already present are overwritten by the new values.
		customProperties.putAll(updateMap);
	}	
	
	/**
	 * Return the custom properties of the process instance.
	 */
	public Map getCustomProperties() {
		return customProperties;
	}
	
	public void setCustomProperties(Map map) {
		// Copies the map, so the caller's later changes do not reach this bean; a null map throws
		// NullPointerException.
		this.customProperties = new HashMap(map);
	}

	public Map getCustomPropertiesMap() throws ClientException {
		// The field is replaced by the returned map, so getCustomProperties returns the updated
		// values afterwards.
		customProperties = BFMUtils.updateCustomPropertiesMap(getCustomProperties(), getID(), getConnection());
		return customProperties;
	}	

	public void addQueryProperties(Map updateMap) {
		queryProperties.putAll(updateMap);
	}

	/**
	 * Return the query properties of the process instance that the query selected, keyed by
	 * the query property key.
	 */
	public Map getQueryProperties() {
		return queryProperties;
	}

	public void setQueryProperties(Map map) {
		this.queryProperties = new HashMap(map);
	}
}
