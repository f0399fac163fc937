package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.CurrentUserContext;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.icu.util.TimeZone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base class for beans which handle input, output and fault message.
 * 
 */
public abstract class MessageBean
implements
MessageContext,
ItemProvider,
ItemListener,
CurrentUserContext
{
    /**
     * copyright
     */
    public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
    
    /**
     * Current object to work on.
     */
    private Object selectedObject = null;

    /**
     * Input message for the current object.
     */
    private MessageWrapper inputMessage = null;

    /**
     * Output message for the current object.
     */
    private MessageWrapper outputMessage = null;

    /**
     * Fault message for the current object.
     */
    private MessageWrapper faultMessage = null;
    
    /**
     * Map of errors.
     */
    private Map errorMap = new HashMap();

    /**
     * clear all input, output and fault messages
     */
    public void clear() {
        // Resets the selected item, the three messages and the errors together, so no message
        // outlives the item it belonged to.
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        selectedObject = null;
        inputMessage = null;
        outputMessage = null;
        faultMessage = null;
        // The error map is replaced with a new instance, not emptied.
        errorMap = new HashMap();
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
    }
    
    /**
     * get inputMessageWrapper 
     * @return        inputMessageWrapper
     * @exception     PropertyNotSetException thrown, if property not Set
     */
    public MessageWrapper getInputMessageWrapper() throws ClientException {
        // Throws instead of returning null. Pages should check getRenderInputMessage before
        // reading the wrapper.
        if (inputMessage == null)
            throw new PropertyNotSetException(new Object[]{ "inputMessage", getClass()});
        else
            return inputMessage;
    }
    
    /**
     * set inputMessageWrapper
     * @param inputMessageWrapper the new value for inputMessageWrapper
     */
    public void setInputMessageWrapper(MessageWrapper inputMessageWrapper) {
        inputMessage = inputMessageWrapper;
    }

    /**
     * Get inputMessage visibility.
     *
     * @return true, when the inputMessage should be rendered, otherwise false
     */
    public boolean getRenderInputMessage() {
        // Rendered only when both the wrapper and its message are present. A wrapper without a
        // message stays hidden.
        return (null != inputMessage && null != inputMessage.getMessage());
    }

    /**
     * get outputMessageWrapper 
     * @return        outputMessageWrapper
     * @exception     PropertyNotSetException thrown, if property not Set
     */
    public MessageWrapper getOutputMessageWrapper() throws ClientException {
        // Throws when unset. Use getRenderOutputMessage to test for presence first.
        if (outputMessage == null)
            throw new PropertyNotSetException(new Object[]{ "outputMessage", getClass() });
        else
            return outputMessage;
    }
    
    /**
     * set outputMessageWrapper
     * @param outputMessageWrapper the new value for outputMessageWrapper
     */
    public void setOutputMessageWrapper(MessageWrapper outputMessageWrapper) {
        outputMessage = outputMessageWrapper;
    }

    /**
     * Get outputMessage visibility.
     *
     * @return true, when the outputMessage should be rendered, otherwise false
     */
    public boolean getRenderOutputMessage() {
        return (null != outputMessage && null != outputMessage.getMessage());
    }

    /**
     * get faultMessageWrapper 
     * @return        faultMessageWrapper
     * @exception     PropertyNotSetException thrown, if property not Set
     */
    public MessageWrapper getFaultMessageWrapper() throws ClientException {
        // Throws when unset. Use getRenderFaultMessage to test for presence first.
        if (faultMessage == null)
            throw new PropertyNotSetException(new Object[]{ "faultMessage", getClass() });
        else
            return faultMessage;
    }
    
    /**
     * set faultMessageWrapper
     * @param faultMessageWrapper the new value for faultMessageWrapper
     */
    public void setFaultMessageWrapper(MessageWrapper faultMessageWrapper) {
        faultMessage = faultMessageWrapper;
    }

    /**
     * Get faultMessage visibility.
     *
     * @return true, when the faultMessage should be rendered, otherwise false
     */
    public boolean getRenderFaultMessage() {
        return (null != faultMessage && null != faultMessage.getMessage());
    }

    /**
     * Set new item to work on.
     *
     * @param item object the item to work on
     */
    public void setNewItem(Object item) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(item);
        // Clears first so the messages and errors of the previous item are dropped before the new
        // item is stored.
        clear();
        selectedObject = item;
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
    }

    /**
     * Get item to work on.
     * Will return null if there no item is selected.
     *
     * @return item Object or null
     */
    public Object getNewItem() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(selectedObject);
        return selectedObject;
    }

    /**
     * Get a list of selected items.
     *
     * @return list of selected items
     */
    public List getSelectedItems() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        List result = new ArrayList(1);
        // The list always holds exactly one element, which is null when no item is selected.
        result.add(selectedObject);
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
        return result;
    }

    /**
     * Get the current user.
     * REQUIRED by CurrentUserContext
     *
     * @return The current users identifier, could be null
     */
    public String getCurrentUser() {
        // The user comes from the UserBean instance, not from the selected item.
        return UserBean.getInstance().getUser();
    }

    /**
     * Get the locale.
     * REQUIRED by CurrentUserContext
     *
     * @return The locale, can not be null
     */
    public Locale getLocale() {
        return LocaleUtils.getLocale();
    }

    /**
     * Get the time zone.
     * REQUIRED by CurrentUserContext
     *
     * @return The time zone, can not be null
     */
    public TimeZone getTimeZone() {
        return LocaleUtils.getTimeZone();
    }   
}
