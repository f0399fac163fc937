package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.util.UDQueryOperator;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.GregorianCalendar;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.validator.ValidatorException;

/**
 * This class wraps data from a SimpleFilterExpression, to manage the data
 * inside the UI layer.
 */
public class SimpleFilterExpressionBean implements QueryConstants,
        Parameterisable {

    /** <code>COPYRIGHT</code> */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

    private String name;

    private String internalName;

    private String operator;

    private String value;

    private boolean isAggregate = false;

    private boolean secondaryAggregate = false;

    private boolean fixedOperator = false;

    private boolean isParameter;

    private boolean editable = false;

    private boolean inError = false;

    private String errorMessage = null;

    private static Hashtable typeMapper = null;

    private GenericValidator validator;

    private GenericConverter converter;

    static {
        // Maps each selectable column name to its type name. All four tables go into one map, so a
        // name that appears in more than one table keeps the type from the table loaded last.
        typeMapper = new Hashtable();
        for (int i = 0; i < SELECTABLE_ACTIVITY_COLUMNS.length; i++) {
            typeMapper.put(SELECTABLE_ACTIVITY_COLUMNS[i][0],
                           SELECTABLE_ACTIVITY_COLUMNS[i][1]);
        }
        for (int i = 0; i < SELECTABLE_PROCESS_COLUMNS.length; i++) {
            typeMapper.put(SELECTABLE_PROCESS_COLUMNS[i][0],
                           SELECTABLE_PROCESS_COLUMNS[i][1]);
        }
        for (int i = 0; i < SELECTABLE_AGGREGATE_COLUMNS.length; i++) {
            typeMapper.put(SELECTABLE_AGGREGATE_COLUMNS[i][0],
                           SELECTABLE_AGGREGATE_COLUMNS[i][1]);
        }

        for (int i = 0; i < SELECTABLE_SECONDARY_AGGREGATE_COLUMNS.length; i++) {
            typeMapper.put(SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[i][0],
                           SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[i][1]);
        }
    }

    /**
     * Constructs a SimpleFilterExpression from a name, an operator and a value.
     * 
     * @param name
     *            The name
     * @param operator
     *            The operator
     * @param value
     *            The value
     */
    public SimpleFilterExpressionBean(String name, String operator,
            String value, String internalName, boolean isParameter) {
        this.validator = new GenericValidator();
        this.converter = new GenericConverter();
        this.name = name;
        this.operator = operator;

        // Timestamp values come in as UTC and are kept in the user's zone for display. Null tests
        // carry no date, so their value is stored as given.
        if ("timestamp".equals(typeMapper.get(name))
                && !(UDQueryOperator.ISNULL.value().equals(operator) || UDQueryOperator.ISNOTNULL
                        .value().equals(operator))) {
            this.value = convertUTCtoLocal(value);
        } else {
            this.value = value;
        }
        this.internalName = internalName;
        this.isParameter = isParameter;
        // The aggregate and fixed-operator flags are computed once here. A later setName does not
        // refresh them; it only recomputes secondaryAggregate.
        if (checkIfAggregate()) {
            this.isAggregate = true;
        }

        if (checkIfSecondaryAggregate()) {
            this.secondaryAggregate = true;
        }

        if (checkIfFixedOperator()) {
            this.fixedOperator = true;
        }
    }

    /**
     * Checks, if the name of this SimpleFilterExpression is in the list of the
     * aggregate columns.
     * 
     * @return Returns true when the name of this SimpleFilterExpression is in
     *         the list of the aggregate columns.
     */
    private boolean checkIfAggregate() {
        for (int i = 0; i < SELECTABLE_AGGREGATE_COLUMNS.length; i++) {
            if (SELECTABLE_AGGREGATE_COLUMNS[i][0].equals(this.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks, if the name of this SimpleFilterExpression is in the list of the
     * secondary aggregate columns.
     * 
     * @return Returns true when the name of this SimpleFilterExpression is in
     *         the list of the secondary aggregate columns.
     */
    private boolean checkIfSecondaryAggregate() {
        for (int i = 0; i < SELECTABLE_SECONDARY_AGGREGATE_COLUMNS.length; i++) {
            if (SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[i][0].equals(this.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks, if the operator of this SimpleFilterExpression is fixed.
     * 
     * @return Returns true when the operator of this SimpleFilterExpression is
     *         fixed.
     */
    private boolean checkIfFixedOperator() {
        // Fixed-operator status is the same test as aggregate status, so every aggregate column
        // starts with a fixed operator.
        return checkIfAggregate();
    }

    /**
     * Returns the type name of this filter expression.
     * 
     * @return Return the type name of this filter expression.
     */
    public String getTypeName() {
        // Unknown names fall back to the name itself. Callers compare the result with "timestamp"
        // or "duration", so an unmapped name never matches either.
        if (typeMapper.get(this.name) != null) {
            return (String) typeMapper.get(this.name);
        }
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * @return Returns the internalName.
     */
    public String getInternalName() {
        return this.internalName;
    }

    /**
     * @param internalName
     *            The internalName to set.
     */
    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public void setName(String name) {
        this.name = name;
        // Only the secondary aggregate flag follows a name change; isAggregate and fixedOperator
        // keep their old values until set explicitly.
        this.secondaryAggregate = this.checkIfSecondaryAggregate();
    }

    public String getDisplayName() {
        // Aggregate columns use a separate resource key ending in "_PRIMARY".
        if (this.isAggregate) {
            return LocaleUtils
                    .getLocalizedString("FILTER.COLUMN." + this.name
                            + "_PRIMARY");
        }
        return LocaleUtils.getLocalizedString("FILTER.COLUMN." + this.name);
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorDisplayName() {
        // Throws NullPointerException if the operator is null.
        return LocaleUtils.getLocalizedString("FILTER.OPERATOR."
                + this.operator.toUpperCase());
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isParameter() {
        return this.isParameter;
    }

    public void setParameter(boolean isParameter) {
        this.isParameter = isParameter;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setFixedOperator(boolean fixedOperator) {
        this.fixedOperator = fixedOperator;
    }

    public boolean isFixedOperator() {
        return this.fixedOperator;
    }

    public void setAggreagate(boolean isAggregate) {
        this.isAggregate = isAggregate;
    }

    public boolean isAggregate() {
        return this.isAggregate;
    }

    public void setSecondaryAggregate(boolean secondaryAggregate) {
        this.secondaryAggregate = secondaryAggregate;
    }

    public boolean isSecondaryAggregate() {
        return this.secondaryAggregate;
    }

    /**
     * Returns if the choosebox for this expression is rendered.
     * 
     * @return Returns if the choosebox for this expression is rendered.
     */
    public boolean isShowCheckbox() {
        // Null tests take no value, so no input control is shown for them.
        if (this.operator.equals(UDQueryOperator.ISNULL.value())
                || this.operator.equals(UDQueryOperator.ISNOTNULL.value())) {
            return false;
        }
        return true;
    }

    public void setDisplayValue(String value) {
        // DO NOTHING
    }

    public String getDisplayValue() {
        String result = "";
        String displayValue = "";
        // These column names hold lists of codes that are translated one by one. Other columns are
        // shown as stored, except durations, which are localised per entry.
        if (!(this.name.equals("ACT_KIND") || this.name.equals("ACT_STATE")
                || this.name.equals("ACT_EVENT")
                || this.name.equals("PRC_STATE")
                || this.name.equals("PRC_EVENT")
                || this.name.equals("NR_ACT_IN_STATE")
                || this.name.equals("NR_ACT_EVENT")
                || this.name.equals("NR_PRC_IN_STATE") || this.name
                .equals("NR_PRC_EVENT"))) {
            if (this.getTypeName().equals("duration")) {
                displayValue = convertDurationsToDisplayName(this.value);
            } else {
                displayValue = this.value;
            }
        } else {
            displayValue = convertListToDisplayName(this.value);
        }

        return displayValue;
    }

    /**
     * Converts the content of this filter expression to a string representation
     * to display.
     * 
     * @param durations
     *            The content
     * @return Returns the content of this filter expression as a string
     *         representation.
     */
    public String convertDurationsToDisplayName(String durations) {
        String result = "";

        // Tokenises this.value and not the parameter. Entries are comma-separated, such as "3
        // days, 2 hours", and each becomes a number and a translated unit.
        StringTokenizer tokenizer = new StringTokenizer(this.value, ",");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken().trim();

            if (result.length() > 0) {
                result = result + ", ";
            }

            int intv = parseIntervalValue(token);
            String intu = parseIntervalUnit(token);
            String intun = LocaleUtils.getLocalizedString("DYNAMIC.UNIT."
                    + intu.toUpperCase());
            result = result + intv + " " + intun;
        }
        return result;
    }

    /**
     * Returns the interval value of this filter expressions.
     * 
     * @return Returns the interval value of this filter expressions.
     */
    public int getIntervalValue() {
        return parseIntervalValue(this.value);
    }

    /**
     * Returns the interval unit of this filter expressions.
     * 
     * @return Returns the interval unit of this filter expressions.
     */
    public String getIntervalUnit() {
        return parseIntervalUnit(this.value);
    }

    /**
     * Converts the value of this filter expression to a translated string if
     * needed.
     * 
     * @param list
     *            The value to convert
     * @return Returns the value of this filter expression as a translated
     *         string.
     */
    public String convertListToDisplayName(String list) {
        String result = "";
        // Spaces and commas both separate codes, so "A, B" and "A B" give the same two tokens. A
        // name outside the branches below adds only separators.
        StringTokenizer tokenizer = new StringTokenizer(list, " ,");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();

            if (result.length() > 0) {
                result = result + ", ";
            }
            if (this.name.equals("ACT_KIND")) {
                result = result
                        + LocaleUtils
                                .getLocalizedString("FILTER.ACTIVITY.KIND."
                                        + token);
            } else if (this.name.equals("ACT_STATE")
                    || this.name.equals("NR_ACT_IN_STATE")) {
                result = result
                        + LocaleUtils
                                .getLocalizedString("FILTER.ACTIVITY.STATE."
                                        + token);
            } else if (this.name.equals("ACT_EVENT")
                    || this.name.equals("NR_ACT_EVENT")) {
                result = result
                        + LocaleUtils
                                .getLocalizedString("FILTER.ACTIVITY.EVENT."
                                        + token);
            } else if (this.name.equals("PRC_STATE")
                    || this.name.equals("NR_PRC_IN_STATE")) {
                result = result
                        + LocaleUtils
                                .getLocalizedString("FILTER.PROCESS.STATE."
                                        + token);
            } else if (this.name.equals("PRC_EVENT")
                    || this.name.equals("NR_PRC_EVENT")) {
                result = result
                        + LocaleUtils
                                .getLocalizedString("FILTER.PROCESS.EVENT."
                                        + token);
            }
        }
        return result;
    }

    /**
     * Returns the duration value of the specified filter expression value.
     * 
     * @param interval
     *            The filter expression value
     * @return Returns the duration value of the specified filter expression
     *         value.
     */
    public static int parseIntervalValue(String interval) {
        // Reads the leading number of a "number unit" string, such as 5 from "5 days". An empty or
        // non-numeric start gives 0, and null input throws.
        StringTokenizer tokenizer = new StringTokenizer(interval, " ");
        int intervalValue = 0;
        if (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token != null) {
                try {
                    intervalValue = Integer.parseInt(token);
                } catch (NumberFormatException e) {
                    intervalValue = 0;
                }
            }
        }
        return intervalValue;
    }

    /**
     * Returns the unit of the specified filter expression value.
     * 
     * @param interval
     *            The filter expression value
     * @return Returns the unit of the specified filter expression value.
     */
    public static String parseIntervalUnit(String interval) {
        // Reads the second space-separated word, such as "days" from "5 days". Returns "" when
        // there is no second word.
        StringTokenizer tokenizer = new StringTokenizer(interval, " ");
        String unit = "";
        if (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
            if (tokenizer.hasMoreTokens()) {
                unit = tokenizer.nextToken();
            }
        }
        return unit;
    }

    /**
     * Returns whether an error occurred in this SimpleFilterExpression. For
     * example, value is empty.
     * 
     * @return Returns true, when an error occurred in this
     *         SimpleFilterExpression.
     */
    public boolean isInError() {
        return inError;
    }

    /**
     * Checks, if this SimpleFilterExpression is valid. When is is not valid an
     * error message is saved internally.
     * 
     * @return Returns true, when this SimpleFilterExpression is valid and not
     *         in error.
     */
    public boolean isValid() {
        // Null tests skip conversion and validation and clear any earlier error.
        if (this.operator.equals(UDQueryOperator.ISNULL.value())
                || this.operator.equals(UDQueryOperator.ISNOTNULL.value())) {
            errorMessage = null;
            inError = false;
            return true;
        }

        if (ObserverTrace.isTracing) {
            ObserverTrace
                    .trace(TraceLogger.TYPE_EVENT, "checking in SimpleFilterExpression: "
                            + this.getName() + " value: " + this.getValue());
        }

        // Throws NullPointerException when the value is null instead of reporting an empty value.
        if (this.getValue().length() == 0) {
            inError = true;
            this.errorMessage = LocaleUtils
                    .getLocalizedString("FILTER.ERROR.EMPTY.VALUE");
            return false;
        }

        try {
            Object convertedValue = converter.getAsTypedObject(FacesContext
                    .getCurrentInstance(), this, this.getValue());

            // The value is replaced by its converted form before validation, so a conversion that
            // succeeds rewrites the value even if validation then fails.
            this.setValue(convertedValue.toString());
            validator.validate(this, convertedValue.toString());
        } catch (ValidatorException e) {
            inError = true;
            errorMessage = e.getFacesMessage().getDetail();
            return false;
        } catch (ConverterException ce) {
            inError = true;
            errorMessage = ce.getFacesMessage().getDetail();
            return false;
        }

        errorMessage = null;
        inError = false;
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    private TimeZone getUserTimezone() {
        UserBean userBean = UserBean.getInstance();
        // A new zone is built from the ID, then given the user's raw offset, so the user's offset
        // wins over the offset stored for that ID.
        TimeZone tz = TimeZone.getTimeZone(userBean.getTimeZone().getID());
        tz.setRawOffset(userBean.getTimeZone().getRawOffset());

        return tz;
    }

    /**
     * Converts the given date from utc to the local timezone.
     * 
     * @param utcValues
     *            given date as string in utc timezone.
     * 
     * @return date as local string.
     */
    public String convertUTCtoLocal(String utcValues) {
        if (ObserverTrace.isTracing) {
            ObserverTrace.entry(new Object[] { utcValues });
        }

        GregorianCalendar utcGC = new GregorianCalendar(
                com.ibm.icu.util.TimeZone.getTimeZone("UTC"), LocaleUtils
                        .getLocale());
        DateFormat utcDF = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
        utcDF.setCalendar(utcGC);
        // Parsing of the stored UTC input is lenient, while local output uses a strict format.
        utcDF.setLenient(true);

        // The local zone is built from the user's zone ID and then given the user's raw offset.
        com.ibm.icu.util.TimeZone localTZ = com.ibm.icu.util.TimeZone
                .getTimeZone(getUserTimezone().getID());

        localTZ.setRawOffset(getUserTimezone().getRawOffset());
        GregorianCalendar localGC = new GregorianCalendar(localTZ, LocaleUtils
                .getLocale());
        DateFormat localDF = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
        localDF.setCalendar(localGC);
        localDF.setLenient(false);

        String result = "";
        StringTokenizer tokenizer = new StringTokenizer(utcValues, ",");
        while (tokenizer.hasMoreTokens()) {
            java.util.Date utcDate;
            String token = tokenizer.nextToken().trim();

            if (result.length() > 0) {
                result = result + ", ";
            }

            try {
                utcDate = utcDF.parse(token);
                utcGC.setTimeInMillis(utcDate.getTime());
            } catch (ParseException e) {
                if (ObserverTrace.isTracing) {
                    ObserverTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
                    ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "token = "
                            + token);
                }
                // One unparsable entry discards the whole list, and "---" is returned instead.
                return "---";
            }

            String localDate = ((SimpleDateFormat) localDF).format(utcGC
                    .getTime());

            result = result + localDate;
        }

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit(result);
        }
        return result;
    }

    /**
     * Converts the given date from the local timezone to utc.
     * 
     * @param localValues
     *            given date as string in local timezone.
     * 
     * @return date as utc string.
     */
    public String convertLocalToUTC(String localValues) {
        if (ObserverTrace.isTracing) {
            ObserverTrace.entry(new Object[] { localValues });
        }

        // Each entry is parsed in the user's zone by the converter and then formatted in UTC with
        // the ISO format.
        TimeStampJSFConverter tsjc = new TimeStampJSFConverter();

        String result = "";
        StringTokenizer tokenizer = new StringTokenizer(localValues, ",");
        GregorianCalendar utcGC = new GregorianCalendar(
                com.ibm.icu.util.TimeZone.getTimeZone("UTC"), LocaleUtils
                        .getLocale());

        DateFormat utcDF = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
        utcDF.setCalendar(utcGC);
        utcDF.setLenient(false);
        String token = null;
        try {
            while (tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken().trim();
                if (result.length() > 0) {
                    result = result + ", ";
                }

                utcGC.setTime((Timestamp) tsjc.getAsObject(
                        FacesContext.getCurrentInstance(), null, token));
                String localString = ((SimpleDateFormat) utcDF).format(utcGC
                        .getTime());
                result = result + localString;
            }
        } catch (IllegalArgumentException e) {
            if (ObserverTrace.isTracing) {
                ObserverTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
                ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "token = " + token);
            }
            return result;
        }
        if (ObserverTrace.isTracing) {
            ObserverTrace.exit(result);
        }
        return result;
    }

    /**
     * Returns the value of this filterExpression in the correct timezone (UTC).
     * 
     * @return Returns the value of this filterExpression in the correct
     *         timezone.
     */
    public String getQueryValue() {
        String value;
        // The reverse of the constructor's conversion: the displayed local value is sent to the
        // query in UTC, except for null tests.
        if (this.getTypeName().equals("timestamp")
                && !(UDQueryOperator.ISNULL.value().equals(operator)
                        || UDQueryOperator.ISNOTNULL.value().equals(operator)))
            value = convertLocalToUTC(this.value);
        else
            value = this.value;
        return value;
    }

    /**
     * Sets the given value to this filter expression in the correct timezone
     * (UTC).
     * 
     * @param value
     *            The value in UTC
     */
    public void setQueryValue(String value) {
        // Unlike the constructor, null-test operators are not excluded here, so a timestamp value
        // is always converted.
        if (this.getTypeName().equals("timestamp")) {
            this.value = convertUTCtoLocal(value);
        } else {
            this.value = value;
        }
    }
}
