package com.ibm.bpe.jsf.component;

import com.ibm.bpe.jsf.component.impl.FooterComponent;

import java.io.IOException;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

/**
 * Panes with a tab each; only the selected pane is shown. Each child component is a pane: its id
 * identifies it, its attribute <code>label</code> labels its tab. The value binding
 * <code>selectedPaneId</code> names the selected pane; a click on a tab fires an action event
 * whose listener reads the chosen pane from {@link #getSelectedPaneId()} and decides whether to
 * switch (the component does not write the binding).
 */
public class TabbedPaneComponent extends UICommand {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.TabbedPane";

  /** The pane chosen in this request, until its action event is handled. */
  private transient String chosenPaneId = null;

  public TabbedPaneComponent() {
    // No renderer: the component writes its own markup in its encode methods.
    setRendererType(null);
  }

  /**
   * @return the pane chosen by the click being handled, else the selected pane, else the first
   */
  public String getSelectedPaneId() {
    // Set only between decode and the broadcast of its event, so the listener sees the clicked
    // pane, not the bound one.
    if (chosenPaneId != null) {
      return chosenPaneId;
    }
    ValueBinding binding = getValueBinding("selectedPaneId");
    Object selected = binding == null ? null : binding.getValue(getFacesContext());
    // Without a bound pane, the first child is selected even if it is not rendered.
    if (selected == null && getChildCount() > 0) {
      selected = getChildren().get(0).getId();
    }
    return selected == null ? null : selected.toString();
  }

  public boolean getRendersChildren() {
    return true;
  }

  public void encodeBegin(FacesContext context) throws IOException {
    ResponseWriter writer = context.getResponseWriter();
    String clientId = getClientId(context);
    // Cleared so a click whose event was never broadcast does not decide which pane is drawn.
    chosenPaneId = null;
    String selected = getSelectedPaneId();
    writer.startElement("div", this);
    writer.writeAttribute("id", clientId, "id");
    Object styleClass = getAttributes().get("styleClass");
    writer.writeAttribute("class", styleClass != null ? styleClass : "tabbedPane", "styleClass");
    // The tab links fill this field with a pane id; decode reads it under the same name.
    FooterComponent.writeHiddenField(writer, this, clientId + ":tab");
    writer.startElement("div", this);
    writer.writeAttribute("class", "tabs", null);
    for (Object child : getChildren()) {
      UIComponent pane = (UIComponent) child;
      if (pane.isRendered()) {
        Object label = pane.getAttributes().get("label");
        writer.startElement("span", this);
        writer.writeAttribute("class", pane.getId().equals(selected) ? "tab selectedTab" : "tab", null);
        FooterComponent.writeLink(writer, this, clientId + ":tab", pane.getId(), label != null ? label.toString() : pane.getId());
        writer.endElement("span");
      }
    }
    writer.endElement("div");
  }

  public void encodeChildren(FacesContext context) throws IOException {
    String selected = getSelectedPaneId();
    for (Object child : getChildren()) {
      UIComponent pane = (UIComponent) child;
      if (pane.isRendered() && pane.getId().equals(selected)) {
        pane.encodeAll(context);
      }
    }
  }

  public void encodeEnd(FacesContext context) throws IOException {
    context.getResponseWriter().endElement("div");
  }

  public void decode(FacesContext context) {
    String chosen = context.getExternalContext().getRequestParameterMap().get(getClientId(context) + ":tab");
    // The field is written empty on each render, so a submit by another control sends "" and
    // queues no event.
    if (chosen != null && chosen.length() > 0) {
      chosenPaneId = chosen;
      queueEvent(new ActionEvent(this));
    }
  }

  public void broadcast(FacesEvent event) {
    try {
      super.broadcast(event);
    } finally {
      // In a finally block, so a failing listener still leaves later getSelectedPaneId calls
      // reading the binding.
      chosenPaneId = null;
    }
  }
}
