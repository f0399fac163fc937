package com.ibm.bpe.observer.beans;

import java.util.HashMap;

/**
 * This bean holds the attributes of an activity instance.
 */
public class InstanceBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Company 2005, 2008.\n\n";
    /** hash map to store arbitrary attributes for an instance */
    private HashMap attributes = new HashMap();
    
    /**
     * constructor
     * @param attrs a map of activity attributes
     */
    public InstanceBean(HashMap attrs) {
        super();
        // The given map is kept as it is, so changes made through setAttribute are seen by the
        // caller that passed it in.
        this.attributes = attrs;
    }

    public HashMap getAttributes() {
        return attributes;
    }

    public void setAttributes(HashMap attrs) {
        this.attributes = attrs;
    }

    /** @return Object entry of the attributes map, denoted by the given key */
    public Object getAttribute(String property) {
        // Returns null both for a missing key and for a key whose value is null.
        return attributes.get(property);
    }

    /**
     * Set the value for the given key in the attributes map.
     * 
     * @param property
     * @param value
     */
    public void setAttribute(String property, Object value) {
        // Writes into the shared map and replaces any earlier value for the same key.
        attributes.put(property, value);
    }
}
