package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * This class validates if the user entered a valid threshold.
 */
public class ThresholdValidator implements Validator {

    /** <code>COPYRIGHT</code> */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

    /**
     * Validate the passed value, if it is a valid numeric value.
     * 
     * @param context
     *            <code>FacesContext</code>
     * @param component
     *            <code>UIComponent</code> which was validated.
     * @param value
     *            <code>Object</code> value which was entered.
     * @throws ValidatorException Validator exception
     */
    public void validate(FacesContext context, UIComponent component,
            Object value) throws ValidatorException {

        // Starts at 0, which is rejected. A type other than null, Integer, Long or String
        // therefore fails validation.
        int i = 0;

        if (ObserverTrace.isTracing) {
            ObserverTrace.entry();
        }

        // Null maps to -1, which is accepted, as it is for an explicit -1.
        if (value == null) {
            i = -1;
        }

        if (value instanceof Integer) {
            i = ((Integer) value).intValue();
        }

        if (value instanceof Long) {
            // intValue keeps only the low 32 bits, so a very large Long can change its sign or
            // become 0.
            i = ((Long) value).intValue();
        }

        if (value instanceof String) {
            // Non-numeric text leaves the value at 0, so it is rejected.
            try {
                i = Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                i = 0;
            }
        }


        // Accepted values are -1 and any positive number; 0 and anything below -1 are rejected.
        if ((i < -1) || (i == 0)) {
            FacesMessage message = new FacesMessage(
                    FacesMessage.SEVERITY_ERROR,
                    null,
                    LocaleUtils
                            .getLocalizedString("VALIDATION.MESSAGE.INVALID.THRESHOLD"));

            if (ObserverTrace.isTracing) {
                ObserverTrace
                        .trace(TraceLogger.TYPE_EVENT, "Invalid threshold value: "
                                + message.getDetail());
            }

            throw new ValidatorException(message);
        }

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit();
        }
    }
}
