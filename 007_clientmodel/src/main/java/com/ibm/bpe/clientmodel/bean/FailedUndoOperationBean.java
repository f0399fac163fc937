package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpe.api.FailedUndoOperation;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PIID;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Contains the data of an undo operation of a compensation that failed.
 */
public class FailedUndoOperationBean {

	/**
	 * Filled once at class load and keyed by property name. labels holds message keys, which
	 * getLabel(String, Locale) localizes.
	 */
	private static Map labels = new HashMap();
	private static Map converters = new HashMap();

	static {
		labels.put("ID", "FAILED.UNDO.OPERATION.ID");
		// Uses the same label key as the name of a process instance.
		labels.put("processInstanceName", "PROCESS.INSTANCE.NAME");
		labels.put("activityName", "FAILED.UNDO.OPERATION.ACTIVITY.NAME");
		labels.put("operationName", "FAILED.UNDO.OPERATION.OPERATION.NAME");
		labels.put("errorText", "FAILED.UNDO.OPERATION.ERROR.MESSAGE");
		labels.put("failureTime", "FAILED.UNDO.OPERATION.FAILURE.TIME");
		// failureTime is the only property with a converter, so getConverter returns null for all
		// others.
		converters.put("failureTime", new CalendarConverter());
	}

	/**
	 * Returns null for properties that have no converter.
	 */
	public static SimpleConverter getConverter(String propertyName) {
		return (SimpleConverter) converters.get(propertyName);
	}

	public static String getLabel(String propertyName) {
		return (String) labels.get(propertyName);
	}

	public static String getLabel(String propertyName, Locale locale) {
		return LocaleUtils.getLocalizedString((String) labels.get(propertyName), locale);
	}

	public static boolean isValid(String propertyName) {
		// Only labelled properties are valid, so processInstanceID has a getter but is not a valid
		// property.
		return (labels.get(propertyName) != null);
	}

	private FailedUndoOperation operation = null;

	/**
	 * @param operation the failed undo operation from the compensation repair service
	 */
	public FailedUndoOperationBean(FailedUndoOperation operation) {
		this.operation = operation;
	}

	/**
	 * @return the ID used to retry, skip or stop the undo operation
	 */
	public OID getID() {
		return operation.getID();
	}

	public PIID getProcessInstanceID() {
		return operation.getProcessInstanceID();
	}

	public String getProcessInstanceName() {
		return operation.getProcessInstanceName();
	}

	public String getActivityName() {
		return operation.getActivityName();
	}

	public String getOperationName() {
		return operation.getOperationName();
	}

	public String getErrorText() {
		return operation.getErrorText();
	}

	public Calendar getFailureTime() {
		return operation.getFailureTime();
	}

	/**
	 * Returns the input message the undo operation was called with.
	 */
	public MessageWrapper getInputMessageWrapper() {
		// A new wrapper is built on each call and never kept. It gets no application name.
		MessageWrapper wrapper = new MessageWrapperImpl(null);
		wrapper.setMessage(ProcessInstanceBeanExt.getObject(operation.getInputMessage()));
		return wrapper;
	}

	/**
	 * Returns the error of the undo operation as message.
	 */
	public MessageWrapper getErrorMessageWrapper() {
		MessageWrapper wrapper = new MessageWrapperImpl(null);
		// The error text is set as the message as it is, without ProcessInstanceBeanExt.getObject.
		wrapper.setMessage(operation.getErrorText());
		return wrapper;
	}

	public String toString() {
		return "FailedUndoOperationBean [(id: " + getID() + "), (processInstance: " + getProcessInstanceName()
			+ "), (activity: " + getActivityName() + "), (operation: " + getOperationName() + ")]";
	}
}
