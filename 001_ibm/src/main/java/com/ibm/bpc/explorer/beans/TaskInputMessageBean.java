package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.command.SubmitTaskInputMessageCommand;
import com.ibm.task.clientmodel.command.TaskMessageContext;

import java.util.Locale;

/**
 * Input message bean for a task template or task instance
 *
 */
public class TaskInputMessageBean extends HTMMessageBean implements TaskMessageContext, ItemProvider {

    /**
     * Exposes the pending item, either a task template or a task instance, to the input message
     * page. Every getter returns null when the item is of the other kind or has not been set.
     */
    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n"; //$NON-NLS-1$


    /**
     * Defaults to CREATE_AND_START_TASK until setCallMode is called; the value is passed through as the message
     * context's call mode.
     */
    private int callMode = SubmitTaskInputMessageCommand.CREATE_AND_START_TASK;          // call mode

    private boolean keepResultMessages = false;

    /**
     * Get keepResultMessages flag
     * @return boolean result message flag
     */
    public boolean isKeepResultMessages() {
        return keepResultMessages;
    }

    /**
     * Set TaskMessageConetxtList's keepResultMessages
     * @param keepResultMessages boolean result message flag
     */
    public void setKeepResultMessages(boolean keepResultMessages) {
        this.keepResultMessages = keepResultMessages;
    }

    /**
     * Set TaskMessageConetxtList's call mode
     * @param callMode call mode
     */
    public void setCallMode(int callMode)
    {
        this.callMode = callMode;
    }

    /**
     * Get TaskMessageConetxtList's call mode
     * @return call mode
     */
    public int getCallMode()
    {
        return callMode;
    }

    /**
     * Get Task Template Bean
     * @return Task Template Bean
     */
    public TaskTemplateBean getTaskTemplate() {
        // getNewItem holds whatever itemChanged last received, so the type must be checked before
        // casting.
        Object item = this.getNewItem();
        if (item != null) {
            if (item instanceof TaskTemplateBean) {
                return (TaskTemplateBean) item;
            }
        }
        return null;
    }

    /**
     * Get Task Instance Bean
     * @return Task Instance Bean
     */
    public TaskInstanceBean getTaskInstance() {
        Object item = this.getNewItem();
        if (item != null) {
            if (item instanceof TaskInstanceBean) {
                return (TaskInstanceBean) item;
            }
        }
        return null;
    }

    /**
     * Get task Template Display Name
     * @return TaskTemplate Display Name
     */
    public String getTaskTemplateDisplayName() {
        TaskTemplateBean tplBean = getTaskTemplate();
        String out = null;

        if (tplBean != null) {
            // determine current locale
            Locale locale = LocaleUtils.getLocale();

            out = tplBean.getDisplayName(locale);
        }

        return out;
    }

    /**
     * Get Task Template Description
     * @return TasKTemplate Description
     */
    public String getTaskTemplateDescription() {
        TaskTemplateBean tplBean = getTaskTemplate();
        String out = null;

        if (tplBean != null) {
            // determine current locale
            Locale locale = LocaleUtils.getLocale();

            out = tplBean.getDescription(locale);
        }

        return out;
    }

    /**
     * Get Task Instance Display Name
     * @return Task Instance Display Name
     */
    public String getTaskInstanceDisplayName() {
        TaskInstanceBean tiBean = getTaskInstance();
        String out = null;

        if (tiBean != null) {
            // determine current locale
            Locale locale = LocaleUtils.getLocale();

            out = tiBean.getDisplayName(locale);
        }

        return out;
    }

    /**
     * Get Task Instance Description
     * @return Task Instance Description
     */
    public String getTaskInstanceDescription() {
        TaskInstanceBean tiBean = getTaskInstance();
        String out = null;

        if (tiBean != null) {
            // determine current locale
            Locale locale = LocaleUtils.getLocale();

            out = tiBean.getDescription(locale);
        }

        return out;
    }

    /**
     * @see com.ibm.bpe.jsf.handler.ItemProvider#itemChanged(java.lang.Object)
     */
    
    public void itemChanged(Object task) throws ClientException {
        // The item provider callback replaces the current item, so the template and instance
        // getters reflect only the latest selection.
        setNewItem(task);
    }
}
