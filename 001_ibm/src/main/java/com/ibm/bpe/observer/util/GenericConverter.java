package com.ibm.bpe.observer.util;

import com.ibm.bpe.jsf.converter.NLSIntegerJSFConverter;
import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Generic converter that normalizes integer input based on the row bean of the enclosing table.
 */
public class GenericConverter implements Converter {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2008.\n\n";  
    private NLSIntegerJSFConverter nlsIntegerJSFConverter =
             new NLSIntegerJSFConverter();

    public Object getAsObject (FacesContext context, UIComponent component,
                               String newValue) {

        if (ObserverTrace.isTracing) {
            ObserverTrace.entry("String to convert: " + newValue);
        }

        Object retObject = newValue;

        // if re-used in a grid, we will find UIData ancestor and can then get the Bean per row from the data
        UIComponent uiData = component;
        // Walks up to the nearest enclosing table so the row bean can decide how the text is
        // typed.
        while (uiData != null && !(uiData instanceof UIData)) {
            uiData = uiData.getParent();
        }
        // Outside a table no row bean exists and the text is passed through unchanged.
        if (uiData != null) {
            Object comp = ((UIData)uiData).getRowData();
            retObject = getAsTypedObject (context, comp, newValue);
        }

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit(retObject);
        }
        return retObject;
    }

    /**
     * Returns the text unchanged when the row bean is null or of another type.
     */
    Object getAsTypedObject (FacesContext context, Object comp, String newValue) {
        if (ObserverTrace.isTracing) {
            ObserverTrace.entry("String: " + newValue + " Component class is: " + (comp == null ? "null" : comp.getClass().getName()));
        }
        String retObject = newValue;
        if (null != comp) {
            if (comp instanceof SimpleFilterExpressionBean) {
                // in case of SimpleFilterExpressionBean, the type over the underlying UD is in the bean
                String type = ((SimpleFilterExpressionBean)comp).getTypeName();
                if (ObserverTrace.isTracing) {
                  ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "SimpleFilterExpressionBean is of type: " + type);
                }
                if ("integer".equals(type)) {
                    // only Integer values are translated
                    Object b = nlsIntegerJSFConverter.getAsObject(context, null, newValue);
                    retObject = b.toString();
                }
            }
            else if (comp instanceof GenericParameterBean) {
                // in case of GenericParameterBean, the parameter name tells whether the value is an integer
                String name = ((Parameterisable)comp).getName();
                // Only these two parameter names carry integer values; all other names keep the
                // raw text.
                if ("THRESHOLD".equals(name) || "PERIODS".equals(name)) {
                    Object b = nlsIntegerJSFConverter.getAsObject(context, null, newValue);
                    retObject = b.toString();
                }
            }
        }

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit(retObject);
        }
        return retObject;
    }

    public String getAsString (FacesContext context, UIComponent component,
                               Object objectToConvert) {

        if (ObserverTrace.isTracing) {
            if (null != objectToConvert) {
                ObserverTrace.entry("Object to convert is of type: " + objectToConvert.getClass().getName() + " and has value: " + objectToConvert.toString());
            }
            else {
                ObserverTrace.entry("Object to convert is null");
            }
        }

      	// Null stays null so an empty field renders without text.
      	if (objectToConvert != null) {
        	return objectToConvert.toString();
    	}
    	return  null;

    }

}
