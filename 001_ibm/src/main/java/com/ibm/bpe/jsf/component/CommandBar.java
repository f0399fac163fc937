package com.ibm.bpe.jsf.component;

import com.ibm.bpc.clientcore.CommandInfo;
import com.ibm.bpc.clientcore.DynamicalCommandQuery;
import com.ibm.bpe.jsf.handler.BPCListHandler;

import java.io.IOException;
import java.util.Iterator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.ValueBinding;

/**
 * The bar of command buttons ({@link CommandBarButton}) of a list or details view. Its value
 * binding <code>model</code> names the item provider (a list or details handler) whose selected
 * items the commands run on, <code>commandTracer</code> an optional {@link CommandTracer}. A
 * list whose query names the commands of its view shows only those buttons. The bar shows the
 * messages of its commands.
 */
public class CommandBar extends UIComponentBase {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.CommandBar";

  public String getFamily() {
    return COMPONENT_TYPE;
  }

  /**
   * @return the item provider of the bar
   */
  Object model() {
    // Null when no "model" binding is set.
    return value("model");
  }

  CommandTracer tracer() {
    Object tracer = value("commandTracer");
    // A binding to anything other than a CommandTracer counts as no tracer.
    return tracer instanceof CommandTracer ? (CommandTracer) tracer : null;
  }

  private Object value(String name) {
    ValueBinding binding = getValueBinding(name);
    return binding == null ? null : binding.getValue(getFacesContext());
  }

  /**
   * @return false if the list's query names the commands of its view and not this button's
   */
  boolean isAvailable(UIComponent button) {
    // Buttons are filtered only for a list handler whose DynamicalCommandQuery names its own
    // command set; details handlers and default sets show every button.
    Object model = model();
    if (button instanceof CommandBarButton && model instanceof BPCListHandler
        && ((BPCListHandler) model).getQuery() instanceof DynamicalCommandQuery) {
      DynamicalCommandQuery query = (DynamicalCommandQuery) ((BPCListHandler) model).getQuery();
      if (!query.isDefaultCommandSetUsed() && query.getCommandInfoList() != null) {
        // Compared by equals on the button's commandID; a button without commandID is hidden when
        // a command set applies.
        Object commandID = button.getAttributes().get("commandID");
        for (CommandInfo info : query.getCommandInfoList()) {
          if (info.getCommandID() != null && info.getCommandID().equals(commandID)) {
            return true;
          }
        }
        // A non-null but empty command list hides every button.
        return false;
      }
    }
    return true;
  }

  /**
   * True, so JSF calls encodeChildren here and the availability check applies to each button.
   */
  public boolean getRendersChildren() {
    return true;
  }

  public void encodeBegin(FacesContext context) throws IOException {
    ResponseWriter writer = context.getResponseWriter();
    writer.startElement("div", this);
    writer.writeAttribute("id", getClientId(context), "id");
    Object styleClass = getAttributes().get("styleClass");
    writer.writeAttribute("class", styleClass != null ? styleClass : "commandBar", "styleClass");
  }

  public void encodeChildren(FacesContext context) throws IOException {
    for (Object child : getChildren()) {
      UIComponent component = (UIComponent) child;
      if (component.isRendered() && isAvailable(component)) {
        component.encodeAll(context);
      }
    }
  }

  public void encodeEnd(FacesContext context) throws IOException {
    ResponseWriter writer = context.getResponseWriter();
    // Messages are queued under the bar's client id, where CommandBarButton sends its errors; they
    // show below the buttons inside the same div.
    Iterator messages = context.getMessages(getClientId(context));
    while (messages.hasNext()) {
      FacesMessage message = (FacesMessage) messages.next();
      writer.startElement("div", this);
      writer.writeAttribute("class", "commandBarMessage", null);
      // Only the summary is shown; writeText escapes it.
      writer.writeText(message.getSummary(), null);
      writer.endElement("div");
    }
    // Closes the div opened in encodeBegin.
    writer.endElement("div");
  }
}
