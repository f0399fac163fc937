package com.ibm.bpe.jsf.component;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.ConnectionFactory;
import com.ibm.bpc.clientcore.ServerCommand;
import com.ibm.bpc.clientcore.StickySelection;
import com.ibm.bpc.clientcore.exception.CommandBarMessage;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.InvalidNumberOfObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ErrorHandler;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * A button of the {@link CommandBar} that runs a {@link Command}: attributes
 * <code>commandID</code>, <code>commandClass</code> (the class to create), <code>context</code>
 * (value binding of the command's context), <code>value</code> (the label) and an optional
 * <code>action</code> that runs when the command returns no outcome. A button without command class
 * just runs its action (e.g. a bean method that opens a dialog for the selection); its errors are
 * handled as those of a command.
 * <p>
 * A click creates the command, hands it the connection factory {@value #CONNECTION_FACTORY} if
 * it is a {@link ServerCommand}, sets its context, checks the selection against
 * <code>isMultiSelectEnabled</code> and <code>isApplicable</code>, executes it on the selected
 * items of the bar's model, refreshes a list model (not for a {@link StickySelection} command) and
 * navigates to the outcome. Errors of single items go to the list rows, messages meant for the
 * command bar ({@link CommandBarMessage}) to the bar, other errors to the error page.
 */
public class CommandBarButton extends UICommand {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.CommandBarButton";

  /** The bean that hands server commands their connections. */
  public static final String CONNECTION_FACTORY = "#{BPCConnectionFactory}";

  public CommandBarButton() {
    // Null renderer type: the component renders and decodes itself.
    setRendererType(null);
  }

  public void encodeEnd(FacesContext context) throws IOException {
    ResponseWriter writer = context.getResponseWriter();
    writer.startElement("input", this);
    writer.writeAttribute("type", "submit", null);
    writer.writeAttribute("id", getClientId(context), "id");
    // The name is the client id, so decode detects the click by the parameter's presence alone;
    // its value is the label and may differ by locale.
    writer.writeAttribute("name", getClientId(context), "clientId");
    Object label = getValue();
    // Without a label the command ID is shown.
    writer.writeAttribute("value", label != null ? label : getAttributes().get("commandID"), "value");
    Object styleClass = getAttributes().get("styleClass");
    if (styleClass != null) {
      writer.writeAttribute("class", styleClass, "styleClass");
    }
    writer.endElement("input");
  }

  public void decode(FacesContext context) {
    // A browser sends only the name of the submit button pressed, so only that button queues an
    // event.
    if (context.getExternalContext().getRequestParameterMap().containsKey(getClientId(context))) {
      queueEvent(new javax.faces.event.ActionEvent(this));
    }
  }

  /**
   * Tells the action listeners, then runs the command. A ClientException of a listener (e.g. a
   * check of the dialog's input) is handled as one of the command, which then does not run.
   */
  public void broadcast(FacesEvent event) {
    // Does not call super.broadcast: the listeners and the actionListener binding are invoked
    // here, and the action runs in runCommand instead.
    FacesContext context = getFacesContext();
    try {
      FacesListener[] listeners = getFacesListeners(FacesListener.class);
      for (int i = 0; i < listeners.length; i++) {
        if (event.isAppropriateListener(listeners[i])) {
          event.processListener(listeners[i]);
        }
      }
      if (getActionListener() != null) {
        getActionListener().invoke(context, new Object[] { event });
      }
    } catch (RuntimeException e) {
      // A method binding may wrap the ClientException in other runtime exceptions, so the whole
      // cause chain is searched.
      ClientException cause = findClientException(e);
      // Other runtime exceptions propagate; an AbortProcessingException without a ClientException
      // only stops here, and the command does not run.
      if (cause == null && !(e instanceof AbortProcessingException)) {
        throw e;
      }
      if (cause != null) {
        CommandBar bar = findBar();
        // With a bar the message goes to the bar's id so CommandBar.encodeEnd shows it; without
        // one it goes to the button's id.
        handleError(context, cause, bar != null ? bar.model() : null,
            bar != null ? bar.getClientId(context) : getClientId(context));
      }
      return;
    }
    runCommand(context);
  }

  /**
   * @return the ClientException that the runtime exception wraps, or null
   */
  private static ClientException findClientException(RuntimeException e) {
    for (Throwable cause = e; cause != null; cause = cause.getCause()) {
      if (cause instanceof ClientException) {
        return (ClientException) cause;
      }
    }
    return null;
  }

  private CommandBar findBar() {
    UIComponent parent = getParent();
    while (parent != null && !(parent instanceof CommandBar)) {
      parent = parent.getParent();
    }
    return (CommandBar) parent;
  }

  /**
   * Runs the command on the selected items of the bar's model and navigates to its outcome.
   */
  void runCommand(FacesContext context) {
    String commandID = (String) getAttributes().get("commandID");
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(commandID);
    }
    CommandBar bar = findBar();
    Object model = bar != null ? bar.model() : null;
    String messageId = bar != null ? bar.getClientId(context) : getClientId(context);
    // A model that is no ItemProvider, or a null selection, gives an empty list, so execute never
    // gets null.
    List items = model instanceof ItemProvider ? ((ItemProvider) model).getSelectedItems() : null;
    if (items == null) {
      items = new ArrayList();
    }
    String className = (String) getAttributes().get("commandClass");
    Command command = null;
    // Without commandClass only the action runs.
    if (className != null) {
      try {
        command = createCommand(context, className);
      } catch (Exception e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
        }
        // Any failure to create the command (class not found, no public no-argument constructor,
        // not a Command) shows the error page and skips navigation.
        FacesUtils.showErrorPage(context, e, true);
        return;
      }
    }
    String outcome = null;
    try {
      if (command != null) {
        // checkSelection may narrow the list; execute and the tracer get the narrowed one.
        items = checkSelection(command, items);
        outcome = command.execute(items);
        if (bar != null && bar.tracer() != null) {
          bar.tracer().addCommandTrace(commandID, items);
        }
        // A StickySelection command keeps the list unrefreshed so its selection survives; the
        // refresh clears the list messages.
        if (!(command instanceof StickySelection)) {
          refresh(model, true);
        }
      }
      // The action runs only when there is no command or it returned no outcome.
      if (outcome == null && getAction() != null) {
        outcome = invokeAction(context);
      }
    } catch (ClientException e) {
      // Stops only when the error page is shown; after an error shown in the list or bar,
      // navigation runs with the outcome reached so far.
      if (!handleError(context, e, model, messageId)) {
        return;
      }
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(outcome);
    }
    FacesUtils.navigate(context, outcome);
  }

  /**
   * Shows the error: the errors of single items on the list model (other models: in the bar), a
   * message meant for the command bar in the bar, any other on the error page.
   *
   * @return false if the error page is shown
   */
  private static boolean handleError(FacesContext context, ClientException e, Object model, String messageId) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
    }
    if (e instanceof ErrorsInCommandException) {
      // The map's values are Throwables, one per failed item.
      Map errors = ((ErrorsInCommandException) e).getErrors();
      if (model instanceof ErrorHandler) {
        ((ErrorHandler) model).setErrors(errors);
        // False, so the row errors just set are not cleared by the refresh.
        refresh(model, false);
      } else {
        for (Object error : errors.values()) {
          FacesUtils.addErrorMessage(context, messageId, (Throwable) error);
        }
      }
    } else if (e instanceof CommandBarMessage) {
      FacesUtils.addErrorMessage(context, messageId, e);
    } else {
      FacesUtils.showErrorPage(context, e, true);
      return false;
    }
    return true;
  }

  /**
   * Runs the action; a ClientException that the method binding wraps is thrown as such.
   */
  private String invokeAction(FacesContext context) throws ClientException {
    try {
      Object result = getAction().invoke(context, null);
      // A non-String outcome is navigated to by its toString.
      return result == null ? null : result.toString();
    } catch (RuntimeException e) {
      ClientException cause = findClientException(e);
      if (cause != null) {
        // Rethrown unwrapped so runCommand handles it as an error of the command.
        throw cause;
      }
      throw e;
    }
  }

  private Command createCommand(FacesContext context, String className) throws Exception {
    // The context class loader finds command classes of the web application; newInstance needs a
    // public no-argument constructor, and a class that is no Command fails the cast.
    Command command = (Command) Class.forName(className, true, Thread.currentThread().getContextClassLoader())
        .newInstance();
    if (command instanceof ServerCommand) {
      // Evaluated on each click; a missing bean or one that is no ConnectionFactory leaves the
      // command without a factory.
      Object factory = context.getApplication().evaluateExpressionGet(context, CONNECTION_FACTORY, Object.class);
      if (factory instanceof ConnectionFactory) {
        ((ServerCommand) command).setConnectionFactory((ConnectionFactory) factory);
      }
    }
    command.setContext(getAttributes().get("context"));
    return command;
  }

  /**
   * @return the items the command may run on
   * @throws ClientException if several items are selected for a single item command, or none of
   *           the selected items is applicable
   */
  private static List checkSelection(Command command, List items) throws ClientException {
    // Example: three items for a single-select command throw with the replacements 1 and 3.
    if (items.size() > 1 && !command.isMultiSelectEnabled()) {
      throw new InvalidNumberOfObjectsSelectedException(new Object[] { new Integer(1), new Integer(items.size()) });
    }
    // A null array means every item is applicable.
    boolean[] applicable = command.isApplicable(items);
    if (applicable == null) {
      return items;
    }
    List result = new ArrayList();
    // Bounded by both lengths, so items beyond the array are dropped: items a, b, c with {true,
    // false} give just a.
    for (int i = 0; i < items.size() && i < applicable.length; i++) {
      if (applicable[i]) {
        result.add(items.get(i));
      }
    }
    // An empty selection passes and the command runs on no items; only a non-empty selection with
    // nothing applicable throws.
    if (result.isEmpty() && !items.isEmpty()) {
      throw new NoObjectsSelectedException(null);
    }
    return result;
  }

  private static void refresh(Object model, boolean clearMessages) {
    // Only list handlers are refreshed; other models keep their state.
    if (model instanceof BPCListHandler) {
      ((BPCListHandler) model).refreshList(clearMessages);
    }
  }
}
