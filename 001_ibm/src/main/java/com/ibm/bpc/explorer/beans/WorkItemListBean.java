package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.clientcore.util.ClientMessage;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.Catalog;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.WorkItemBean;
import com.ibm.task.clientmodel.command.WorkItemContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bean to handle list of work items.
 * 
 */
public abstract class WorkItemListBean extends ListBean implements WorkItemContext, ItemProvider {
  /** Copyright. */
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2008.\n\n";

  /**
   * Must be injected through setTaskListHandler before selection is read; otherwise
   * getTaskListHandler shows an error page.
   */
  private BPCListHandler taskListHandler = null;

  /**
   * Optional and stored as given; null means no recipient was set.
   */
  private String recipient = null;

  /** String with messages joined together. */
  private String messages;

  /** Default ordering of work items. */
  protected static List defaultOrderElements = new ArrayList();

  /** Catalog containing messages translations. */
  private Catalog catalog = new Catalog("com.ibm.bpe.jsf.application.resources.ClientUI", LocaleUtils.getLocale());

  static {
    // CHECKSTYLE:OFF
    defaultOrderElements.add(new OrderInfo("creationTime", "DESC"));
    // CHECKSTYLE:ON
  }

  /**
   * Creates a work item list bean.
   * 
   * @param viewProperties Map of properties for this view.
   */
  public WorkItemListBean(Map viewProperties) {
    super(viewProperties);
  }

  /**
   * Get the recipient of work items (optional).
   * 
   * @return String The recipient.
   */
  public String getRecipient() {
    return recipient;
  }

  /**
   * Set the recipient of work items (optional).
   * 
   * @param recipient the new recipient.
   */
  public void setRecipient(String recipient) {
    this.recipient = recipient;
  }

  /**
   * Get the list of selected task instance objects.
   * 
   * @return list of selected task instance objects.
   */
  @Override
  public List getSelectedItems() {
    // Selection comes from the task list handler, not from this bean's own list.
    return getTaskInstanceBeans(getTaskListHandler().getSelectedItems());
  }

  /**
   * Extract the IDs out of a List of TaskInstanceBeans.
   * 
   * @param taskInstances A List of TaskInstanceBeans.
   * @return A List of IDs of the TaskInstanceBeans.
   */
  protected List getTaskIDs(List taskInstances) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    // Returns an empty list, never null, when the input is null or empty.
    List ids = new ArrayList();
    if (taskInstances != null) {
      for (int index = 0; index < taskInstances.size(); index++) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Adding task "
              + ((TaskInstanceBean) taskInstances.get(index)).getID().toString());
        }
        // Every element must be a TaskInstanceBean, or the cast throws ClassCastException.
        ids.add(((TaskInstanceBean) taskInstances.get(index)).getID());
      }
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    return ids;
  }

  /**
   * Action method of refresh task menu item. Forces the list to refresh.
   * 
   * @return String navigation result
   */
  public String refresh() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    showRefreshedWithMessages();
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    // A null outcome keeps the user on the current view after the refresh.
    return null;
  }

  /**
   * Call back method for whether to render (display) messages.
   * 
   * @return is there something to display.
   */
  public boolean getRenderMessages() {
    // True until getMessages is read, because reading clears the field.
    return null != messages;
  }

  /**
   * Call back method for messages. The messages are cleared once they are read.
   * 
   * @return the messages to display.
   */
  public String getMessages() {
    // Read-once: the second call in the same request returns null.
    String temp = messages;
    messages = null;
    return temp;
  }

  /**
   * Call back method for messages which are displayed in one message panel.
   * <p>
   * in contrast to {@link #getMessages()} method, this method returns the messages as a List
   * 
   * @return the messages to display.
   */
  public List getMessagesList() {
    // Also clears the messages, since it goes through getMessages.
    return ErrorUtils.transformToList(getMessages());
  }

  /**
   * Setter for messages. Note: The message will be cleared, once
   * getMessages() is called.
   * 
   * @param messages the messages to display.
   */
  public void setMessages(String messages) {
    this.messages = messages;
  }

  /**
   * Setter for a List of messages. ClientMessage elements are formatted with the message catalog
   * by using the message key and their parameters; the second parameter is converted to a
   * localized work item reason. Other elements are added by their toString method. Note: the
   * message list will be cleared, once getMessages() is called.
   * 
   * @param newMessages a List of ClientMessages
   */
  public void setMessages(List newMessages) {

    // A null list clears any pending messages instead of keeping them.
    if (newMessages == null) {
      messages = null;
      return;
    }

    StringBuffer messageBuffer = new StringBuffer("");
    Object listElement = null;
    ClientMessage messageInList = null;

    // The converter is fetched once per call and applied to every ClientMessage.
    SimpleConverter reasonConverter =
        WorkItemBean.getConverter("reason");

    for (int messageNo = 0; messageNo < newMessages.size(); messageNo++) {
      listElement = newMessages.get(messageNo);
      Object[] params;

      // if we have a ClientMessage as parameter then we will take the text out of the message
      if (listElement instanceof ClientMessage) {

        // catching the object and generate the message
        messageInList = (ClientMessage) listElement;
        // The second parameter is overwritten in place; each ClientMessage needs at least two
        // parameters, or an ArrayIndexOutOfBoundsException is thrown.
        params = messageInList.getMessageParameters();
        params[1] = reasonConverter.getAsString(params[1], LocaleUtils.getLocale());

        // Each formatted message ends with a newline, so three messages give three lines.
        messageBuffer.append(catalog.get(messageInList.getMessageKey(), params)).append(
            "\n");
      }
      else {
        // in all other cases, we will just print the toString method
        messageBuffer.append(listElement.toString()).append("\n");
      }
    }
    // setting the messages string
    messages = messageBuffer.toString();
  }

  /**
   * Checks that a List of selected objects contains TaskInstanceBeans and returns it.
   * 
   * @param selectedObjects The List of selected objects.
   * @return The same List of selected objects.
   */
  protected List getTaskInstanceBeans(List selectedObjects) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    // This only traces the empty case; it does not return early.
    if (selectedObjects == null || selectedObjects.size() == 0) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No object selected.");
      }
    }

    Object selectedObject;
    // A null list gets past the check above and reaches size() here.
    for (int index = 0; index < selectedObjects.size(); index++) {

      selectedObject = selectedObjects.get(index);
      // Elements of the wrong type are only traced, not removed, so callers that cast still fail
      // later.
      if (!(selectedObject instanceof TaskInstanceBean)) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Wrong type in list: "
            + selectedObject.getClass());
      }
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    // Returns the same list instance that was passed in, not a copy.
    return selectedObjects;
  }

  /**
   * Set handler in order to manage selection of the list.
   * 
   * @param listHandler the list handler
   */
  public void setTaskListHandler(BPCListHandler listHandler) {
    taskListHandler = listHandler;
  }

  /**
   * Implementation method. Get handler in order to manage selection of the list
   * 
   * @return the list handler
   */
  public BPCListHandler getTaskListHandler() {
    // Execution continues after the error page, so callers can still get null.
    if (taskListHandler == null) {
      ErrorUtils.showErrorPage(new PropertyNotSetException(new Object[] {
          "taskListHandler", this.getClass() }));
    }
    return taskListHandler;
  }

  /**
   * Returns the locale of the current user.
   * 
   * @return the user's locale
   */
  public Locale getLocale() {
    // Uses the user's locale from UserBean, which may differ from LocaleUtils.getLocale used
    // elsewhere in this class.
    return UserBean.getInstance().getLocale();
  }
}
