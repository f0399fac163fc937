package com.ibm.bpe.observer.beans;

/**
 * The <code>Parameterisable</code> interface represents a javabean that is usable as a configurable parameter.
 *
 */
public interface Parameterisable
{
    /**
     * Implementations keep two forms of the value: one for the UI, through the display methods,
     * and one for the QueryBuilder, through getQueryValue and setQueryValue.
     */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

    /**
	 * Gets the name of the parameter.
	 * @return the name of parameter
	 */
	public String getName();
    
	/**
     * Gets the display name of the parameter.
     * @return the display name of parameter
     */
    public String getDisplayName();

    /**
	 * Gets the operator of the parameter.
	 * @return the name of the operator
	 */
	public String getOperator();
	
    /**
     * Gets the display name of the operator of the parameter.
     * @return the display name of the operator
     */
    public String getOperatorDisplayName();
	
	/**
	 * Sets the value of the parameter.
	 * @param value
	 */
	public void setValue(String value);
	
	/**
	 * Sets the display value of the parameter.
	 * @param displayValue
	 */
	public void setDisplayValue(String displayValue);
	
	/**
	 * Gets the value of the parameter.
	 * @return the actual exchangeable value of the parameter.
	 */
	public String getValue();
	
	/**
     * Gets the display value of the parameter.
     * @return the display value of the parameter.
     */
    public String getDisplayValue();
	
    /**
     * Gets the query value of the parameter.
     * @return the value used in the QueryBuilder
     */
    public String getQueryValue();
    
    /**
     * Sets the value the parameter used in the QueryBuilder
     */
    public void setQueryValue(String queryValue);

}
