/*
 * Validates a filter input against the row bean of the table it sits in, choosing checks by bean
 * kind and data type. The JSF entry point walks up the component tree to the nearest UIData and
 * hands its current row object and the value's text to the second validate. That method checks
 * integers and instance or template IDs token by token, and passes timestamps and thresholds whole
 * to TimeStampValidator or ThresholdValidator. A failed check surfaces as a ValidatorException
 * with a localized error message; any case not matched is accepted.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpc.clientcore.converter.NumberUtils;
import com.ibm.bpc.clientcore.exception.InvalidNumberInputException;
import com.ibm.bpe.api.IdWrongFormatException;
import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.util.DBUtils;
import com.ibm.bpe.observer.model.util.UDQueryOperator;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * A general validator. All this does is determine the base type of the value
 * we want to check and then go and use the proper base type specific validation to do the work.
 */
public class GenericValidator implements Validator, QueryConstants {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

    public void validate(FacesContext context,
                         UIComponent component,
                         Object value) throws ValidatorException {

        if (ObserverTrace.isTracing) {
            ObserverTrace.entry();
        }

        // Outside a table no row bean exists and nothing is checked; inside one the value must be
        // non-null because its text is taken.
        UIComponent comp = component;
        // if re-used in a grid, we will find UIData ancestor and can then get the Bean per row from the data
        while (comp != null && !(comp instanceof UIData)) {
            comp = comp.getParent();
        }
        if (comp != null) {
            validate(((UIData)comp).getRowData(), value.toString());
        }

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit();
        }
    }
    
    /**
     * Can be called directly with a row object; a null or unrecognised object is accepted without
     * checks.
     */
    public void validate(Object comp, String value) throws ValidatorException {

        if (ObserverTrace.isTracing) {
            ObserverTrace.entry();
        }

        if (null != comp) {
            if (comp instanceof SimpleFilterExpressionBean) {
                SimpleFilterExpressionBean bean = (SimpleFilterExpressionBean)comp;
                // in case of SimpleFilterExpressionBean, the type over the underlying UD is in the bean
                String type = bean.getTypeName();
                String name = bean.getName();
                String valueWith = value;
                // StringTokenizer treats each character of the separator as a delimiter, so IN and
                // NOT IN lists split on both spaces and commas. For example, "1, 2,3" gives "1",
                // "2" and "3", while for other operators it gives "1," and "2,3", each checked as
                // one number.
                String separator = " ";
                String operatorString = bean.getOperator();
                if ((operatorString.equals(UDQueryOperator.IN.value())) || (operatorString.equals(UDQueryOperator.NOTIN.value()))) {
                	separator = " ,";
                }
                
                if (ObserverTrace.isTracing) {
                  ObserverTrace.trace(TraceLogger.TYPE_EVENT, "checking attribute: " + name + " value: " + valueWith + " type: " + type);
                }

                if ("integer".equals(type)) {
                    // each token must be a valid integer in the user's locale
                    StringTokenizer tokens = new StringTokenizer(valueWith, separator);
                    while (tokens.hasMoreTokens()) {
                    	String token = tokens.nextToken();
	                    try {
	                    	Object b = null;
	                        // Parsing uses the user's locale from LocaleUtils.getLocale(), and the
	                        // converted object is only traced, not kept.
	                        b = NumberUtils.getAsObject(Integer.class.getName(), token, com.ibm.bpc.explorer.util.LocaleUtils.getLocale());
	                        if (ObserverTrace.isTracing) {
	                            ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Converted object is of type: " + b.getClass().getName() + "and has value: " + b.toString());
	                          }
	
	                    }
	                    catch (InvalidNumberInputException e) {
	                        if (ObserverTrace.isTracing) {
	                            ObserverTrace.trace(TraceLogger.TYPE_EVENT, "checking attribute FAILURE: " + name + " value: " + valueWith + " type: " + type);
	                        }
	                        // Give back a localized invalid integer message
	                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
	                           com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("VALIDATION.MESSAGE.INVALID.INTEGER"));
	                        // Thrown from a catch block, so the following catch of Throwable does
	                        // not intercept it, and the first bad token ends the check.
	                        throw new ValidatorException(message);
	                        
	
	                    } catch (Throwable t) {
	                        // Any other failure while converting a token is only traced, and the
	                        // token counts as valid.
	                        if (ObserverTrace.isTracing) {
	                            ObserverTrace.trace(TraceLogger.TYPE_EVENT, "checking attribute FAILURE: " + name + " value: " + valueWith + " type: " + type);
	                            ObserverTrace.trace(TraceLogger.TYPE_DEBUG, t);
	                        }
	                    }
	                }
                }
                else if ("string".equals(type) && ("AIID".equals(name) || "PIID".equals(name) || "ATID".equals(name) || "PTID".equals(name))) {
                    // Each token of a string-typed AIID, PIID, ATID or PTID attribute must convert
                    // to an ID byte array; the bytes themselves are discarded.
                    StringTokenizer tokens = new StringTokenizer(valueWith, separator);
                    while (tokens.hasMoreTokens()) {
                    	String token = tokens.nextToken();
	                    try {
	                        DBUtils.convertIDtoByteArray(token);
	                    } catch(IdWrongFormatException e) {
	                        if (ObserverTrace.isTracing) {
	                            ObserverTrace.trace(TraceLogger.TYPE_EVENT, "checking attribute FAILURE: " + name + " value: " + valueWith + " type: " + type);
	                        }
	                        // Give back the localized message of the exception
	                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getLocalizedMessage());
	                        // The exception's own localized text becomes the error message.
	                        throw new ValidatorException(message);
	                    }
    	            }
                } 
                else if ("timestamp".equals(type)) {
                	
                	TimeStampValidator validator = new TimeStampValidator();
                	
                	// The untokenized value is passed with no context or component, so a list of
                	// timestamps is checked as one string.
                	validator.validate(null, null, value);
                	
                }
                
            }
            else if (comp instanceof GenericParameterBean) {
                // in case of GenericParameterBean, the parameter name decides the validation
                String name = ((Parameterisable)comp).getName();
                // Only THRESHOLD values are checked here; other parameter names, including
                // PERIODS, pass without validation.
                if ("THRESHOLD".equals(name)) {
                	
                	ThresholdValidator validator = new ThresholdValidator();
                	
                	validator.validate(null, null, value);
                	
                }
            }
            else if (comp instanceof DateTimeBean) {
                // a date and time parameter of the report
                new TimeStampValidator().validate(null, null, value);
            }
        }
        
        if (ObserverTrace.isTracing) {
            ObserverTrace.exit();
        }

    }
}
