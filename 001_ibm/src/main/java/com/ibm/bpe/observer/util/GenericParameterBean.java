/*
 * Holds one named query parameter for a report filter, with the operator fixed to EQUAL. Its value
 * is stored as given and read back through the value, display value and query value accessors.
 * Labels for the name and operator come from LocaleUtils keys built from them.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.util.UDQueryOperator;

/**
 * A named query parameter whose operator is always EQUAL.
 */
public class GenericParameterBean implements Parameterisable, QueryConstants {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

    private static final long serialVersionUID = 1L;   // for serialization purposes.


    private String name = null;
    /**
     * Never changed after this; only getOperatorDisplayName reads it, building the key
     * "FILTER.OPERATOR." plus its upper-cased value.
     */
    private String operator = UDQueryOperator.EQUAL.value();
    private String value = null;

    /**
     * Creates a parameter bean with the given name.
     */
	public GenericParameterBean (String name) {
		this.name = name;
	}

	public String getName() {
        return name;
	}
	
	public String getDisplayName() {
		// For example, the name "THRESHOLD" is labelled by the key "DYNAMIC.DATE.THRESHOLD".
		return com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("DYNAMIC.DATE."+name);
	}
    public String getOperator() {
        return UDQueryOperator.EQUAL.value();
    }

    public String getOperatorDisplayName() {
        return
    com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.OPERATOR."+operator.toUpperCase());
    }
    
    public void setValue (String newValue) {
    	value = newValue;
    }
    
    public String getValue () {
    	return value;
    }
    
    public int getIntervalValue () {
    	// Splitting the stored value into a number and a unit is left to
    	// SimpleFilterExpressionBean.
    	return SimpleFilterExpressionBean.parseIntervalValue(value);
    }
    
    public String getIntervalUnit () {
    	return SimpleFilterExpressionBean.parseIntervalUnit(value);
    }
	
    public void setDisplayValue (String newValue) {
        // Input for a parameter named "PERIODLENGTH" is dropped here, so its value changes only
        // through setValue or setQueryValue; name must be non-null.
        if (!name.equals("PERIODLENGTH"))
            setValue(newValue);
    }

    public String getDisplayValue() {
        if (!name.equals("PERIODLENGTH"))
            return value;
        else {
        	// only value will be displayed
        	return value;
        }
    }	

	public String getQueryValue() {
	    return getValue();
	}
	
	public void setQueryValue(String value) {
	    setValue(value);
	}


}
