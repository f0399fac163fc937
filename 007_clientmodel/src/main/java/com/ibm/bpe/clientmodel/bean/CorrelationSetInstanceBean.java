package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpe.api.CorrelationSetInstanceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains a correlation set of an activity: its name, whether it is initialized and its
 * properties.
 */
public class CorrelationSetInstanceBean {

	private String correlationSetName = null;
	private boolean initialized = false;
	private boolean showOriginalValues = true;
	private Locale locale = null;
	private List correlationPropertyBeans = null;

	/**
	 * @param data the correlation set of the BFM
	 * @param locale the locale of the user
	 */
	public CorrelationSetInstanceBean(CorrelationSetInstanceData data, Locale locale) {
		// The name is set only here. updateOriginal does not change it.
		this.correlationSetName = data.getCorrelationSetName();
		updateOriginal(data, locale);
	}

	/**
	 * Takes the state and the property values of the correlation set as the engine holds them now.
	 */
	public void updateOriginal(CorrelationSetInstanceData data, Locale locale) {
		this.locale = locale;
		this.initialized = data.isInitialized();
		Map properties = data.getProperties();
		if (properties == null || properties.isEmpty()) {
			// With no properties the list becomes null, not empty, and any beans held before are
			// dropped.
			correlationPropertyBeans = null;
			return;
		}
		// Beans already held are reused by name, so text a user entered survives a refresh and
		// only their original value changes.
		Map known = new HashMap();
		if (correlationPropertyBeans != null) {
			for (Iterator it = correlationPropertyBeans.iterator(); it.hasNext();) {
				CorrelationPropertyBean bean = (CorrelationPropertyBean) it.next();
				known.put(bean.getName(), bean);
			}
		}
		List names = new ArrayList(properties.keySet());
		// Sorted so that properties keep a stable order. Property names must be Strings.
		Collections.sort(names);
		List beans = new ArrayList(names.size());
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String) it.next();
			Object value = properties.get(name);
			CorrelationPropertyBean bean = (CorrelationPropertyBean) known.get(name);
			if (bean == null) {
				// A new property takes its Java type from the class of its value. A null value
				// gives a null type, which CorrelationPropertyBean treats as String.
				bean = new CorrelationPropertyBean(name, value, (value != null) ? value.getClass().getName() : null);
			} else {
				bean.setOriginalValue(value);
			}
			beans.add(bean);
		}
		// Properties no longer reported by the engine are dropped here.
		correlationPropertyBeans = beans;
	}

	public String getCorrelationSetName() {
		return correlationSetName;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * @return the properties as {@link CorrelationPropertyBean}s sorted by name, or null if the set
	 *         has none
	 */
	public List getCorrelationPropertyBeans() {
		return correlationPropertyBeans;
	}

	/**
	 * Returns the new property values as a map from property name to value.
	 */
	public Map getPropertyValues() {
		Map values = new HashMap();
		if (correlationPropertyBeans != null) {
			for (Iterator it = correlationPropertyBeans.iterator(); it.hasNext();) {
				CorrelationPropertyBean bean = (CorrelationPropertyBean) it.next();
				// Each bean's value is the engine value unless updateValue replaced it.
				values.put(bean.getName(), bean.getValue());
			}
		}
		return values;
	}

	public boolean isShowOriginalValues() {
		return showOriginalValues;
	}

	public void setShowOriginalValues(boolean showOriginalValues) {
		this.showOriginalValues = showOriginalValues;
	}

	public Locale getLocale() {
		return locale;
	}

	public String toString() {
		return "CorrelationSetInstanceBean [(name: " + correlationSetName + "), (initialized: " + initialized
			+ "), (properties: " + correlationPropertyBeans + ")]";
	}
}
