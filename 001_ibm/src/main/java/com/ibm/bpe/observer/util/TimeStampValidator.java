/*
 * Checks that a string holds one or more comma-separated timestamps, each exactly in the form
 * yyyy-MM-dd HH:mm:ss. Every token is trimmed, parsed, formatted back with the same pattern and
 * compared with its first 19 characters. The first token that fails to parse or to match raises a
 * ValidatorException with a localized message, and the tokens after it are not checked.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * This class validates if the user entered a valid timestamp.
 */
public class TimeStampValidator implements Validator {

    /** <code>COPYRIGHT</code> */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

    /**
     * Validate the passed value, if it is a valid timestamp value.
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
        if (ObserverTrace.isTracing) {
            ObserverTrace.entry((String) value);
        }

        // The value must be a String or this cast fails. The tokenizer skips empty tokens, so an
        // empty string or one made only of commas passes without any check.
        String values = (String) value;
        StringTokenizer tokenizer = new StringTokenizer(values, ",");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken().trim();

            if (ObserverTrace.isTracing) {
                ObserverTrace
                        .trace(TraceLogger.TYPE_EVENT, "Checking for correct timestamp: "
                                + token);
            }
            boolean result = false;
            try {
                // A new lenient formatter per token, using the default time zone; leniency lets
                // out-of-range fields roll over, which the round-trip comparison below catches.
                SimpleDateFormat localDF = new SimpleDateFormat();
                localDF.applyPattern("yyyy-MM-dd HH:mm:ss");
                Date date = localDF.parse(token);
                String dateString = localDF.format(date);
                if (dateString != null && !dateString.equals("")) {
                    // Parsing stops after the seconds and ignores trailing text, so a 23-character
                    // token ending in ".000" parses; cutting it to 19 characters lets it match the
                    // formatted string.
                    if (token.length() > 19) {
                        token = token.substring(0, 19);
                    }
                    if (ObserverTrace.isTracing) {
                        ObserverTrace
                                .trace(TraceLogger.TYPE_EVENT, "Checking date: "
                                        + token + " = " + dateString);
                    }
                    // Rejects tokens that parse only through leniency or loose digits: a month
                    // written as one digit, or day 30 of February rolled into March, formats
                    // differently from the token.
                    result = dateString.equals(token);
                }
            } catch (ParseException e) {
                if (ObserverTrace.isTracing) {
                    ObserverTrace.trace(TraceLogger.TYPE_EVENT,
                            "IllegalArgumentException: " + e.getMessage());
                }
                result = false;
            }

            // Throwing here skips the exit trace below.
            if (result == false) {
                FacesMessage message = new FacesMessage(
                        FacesMessage.SEVERITY_ERROR,
                        null,
                        LocaleUtils
                                .getLocalizedString("VALIDATION.MESSAGE.INVALID.TIMESTAMP"));

                if (ObserverTrace.isTracing) {
                    ObserverTrace
                            .trace(TraceLogger.TYPE_EVENT, "Invalid timestamp value: "
                                    + message.getDetail());
                }
                throw new ValidatorException(message);
            }
        }
        if (ObserverTrace.isTracing) {
            ObserverTrace.exit();
        }
    }
}
