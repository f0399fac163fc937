package com.ibm.bpc.explorer.beans;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.Serializable;

/**
 * Bean for search durations.
 * A duration is represented as a string.
 */

public class SearchDurationBean implements Serializable {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008.\n\n";

	/**
	 * Unique identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The duration
	 */
	private String value = null;

	/**
	 * The name of the attribute/filter.
	 */
	private String attributeName = null;
	
	/**
	 * Standard constructor.
	 * @param attributeName name of the property (name) to be filtered
	 */
	public SearchDurationBean(String attributeName) {
		this(attributeName, null);
	}

	/**
	 * Constructor. 
	 * @param attributeName name of the property (name) to be filtered
	 * @param value the duration filter value as string
	 */
	public SearchDurationBean(String attributeName, String value) {
		this.attributeName = attributeName;
		this.value = value;
	}

	/**
	 * @return Returns the duration.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set the duration.
	 * @param duration The duration as string.
	 */
	public void setValue(String duration) {
		// Empty strings are kept as null, so getValue never returns "" and callers need only check
		// for null.
		if (duration != null && !"".equals(duration)) {
			this.value = duration;
		}
		else {
			this.value = null;
		}
		if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, toString()); }
	}

	
	/**
	 * Getter for field <code>attributeName</code>.
	 * @return Returns the attributeName.
	 */
	public String getAttributeName() {
		return attributeName;
	}

	/**
	 * Setter for field <code>attributeName</code>.
	 * @param attributeName the attributeName to set.
	 */
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public String toString() {
		return "attributeName: " + attributeName + ", value: " + value;
	}


}
