package com.ibm.bpe.jsf.component;

import com.ibm.bpe.jsf.component.impl.FooterComponent;
import com.ibm.bpe.jsf.event.DynamicLinkEvent;

import java.io.IOException;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * A link that runs or handles a stored view or report: a click fires a {@link DynamicLinkEvent}
 * with the attributes <code>queryName</code> and <code>linkAction</code> (empty: run it) to the
 * action listener, then the action runs. Inside a data table the names are taken per row.
 */
public class DynamicLink extends UICommand {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.DynamicLink";

  public DynamicLink() {
    // Null renderer type: the component renders and decodes itself.
    setRendererType(null);
  }

  public void encodeEnd(FacesContext context) throws IOException {
    ResponseWriter writer = context.getResponseWriter();
    String clientId = getClientId(context);
    Object label = getValue();
    writer.startElement("span", this);
    writer.writeAttribute("id", clientId, "id");
    Object styleClass = getAttributes().get("styleClass");
    if (styleClass != null) {
      writer.writeAttribute("class", styleClass, "styleClass");
    }
    // decode reads this hidden field; the link below carries the value 1 for it.
    FooterComponent.writeHiddenField(writer, this, clientId + ":link");
    FooterComponent.writeLink(writer, this, clientId + ":link", "1", label != null ? label.toString() : "");
    writer.endElement("span");
  }

  public void decode(FacesContext context) {
    // A missing or empty value means the form was submitted by another control, so no event is
    // queued.
    String value = context.getExternalContext().getRequestParameterMap().get(getClientId(context) + ":link");
    if (value != null && value.length() > 0) {
      // Attributes are read at decode time, so inside a data table they hold the current row's
      // names.
      Object queryName = getAttributes().get("queryName");
      Object linkAction = getAttributes().get("linkAction");
      // A null linkAction becomes "", which means run; a null queryName stays null.
      queueEvent(new DynamicLinkEvent(this, queryName == null ? null : queryName.toString(),
          linkAction == null ? "" : linkAction.toString()));
    }
  }
}
