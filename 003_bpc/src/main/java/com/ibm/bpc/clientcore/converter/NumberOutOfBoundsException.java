package com.ibm.bpc.clientcore.converter;

/**
 * Implements a validation exception for message localization.
 */
public class NumberOutOfBoundsException extends com.ibm.bpc.clientcore.exception.NumberOutOfBoundsException {
    
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Copyright statement.
     */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008, 2009."
        + "\n\n";
    
    /* (non-Javadoc)
     * The submitted and suggested values, taken from the message parameters if present.
     */
    private String submittedValue = null;
    private String suggestedValue = null;
    
    /* (non-Javadoc)
     * @param args the parameters of the exception message, null if there are no parameters.
     */
    public NumberOutOfBoundsException(Object[] args) {
        // Message arguments are read by position: index 0 holds the submitted value and index 2
        // the suggested value, and both must be strings or the cast throws ClassCastException.
        super(args);
        // With two or fewer arguments, both values stay null.
        if (args != null
                && (args.length > 2)) {
            submittedValue = (String) args[0];
                suggestedValue = (String) args[2];
        }
    }
    
    /* (non-Javadoc)
     * @param args the parameters of the exception message, null if there are no parameters.
     * @param cause the cause for this exception.
     */
    public NumberOutOfBoundsException(Object[] args, Throwable cause) {
        super(args, cause);
        if (args != null
                && (args.length > 2)) {
            submittedValue = (String) args[0];
            suggestedValue = (String) args[2];
        }
    }
    
    /**
     * Get the value that the user submitted that resulted in this
     * validation exception.
     *
     * @return The value that the user previously submitted that resulted in 
     * creation of this validation error. 
     */
    public String getSubmittedValue() {
        // Null when the message had fewer than three arguments.
        return submittedValue;
    }
    
    /**
     * Get the "suggested value" that generated this validation exception.
     *
     * @return A value that would not result in the validation error. 
     */
    public String getSuggestedValue() {
        // Null when the message had fewer than three arguments.
        return suggestedValue;
    }
}
