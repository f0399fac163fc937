package com.ibm.bpe.jsf.component;

import com.ibm.bpc.clientcore.MessageWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.ValueBinding;

/**
 * Shows a message (value binding <code>value</code>: a {@link MessageWrapper}, or the message
 * itself) as a table of its parts, a part's name and its value; unless <code>readonly</code> is
 * true each value is an input field (named <code>clientId:part:name</code>) whose text goes back
 * into the message when the model is updated. A message that is a map holds its parts by name;
 * any other message is one value. A value keeps its number or boolean type if the text fits it.
 */
public class MessageComponent extends UIComponentBase {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.Message";

  /** The part of a message that is no map. */
  private static final String SINGLE_PART = "value";

  /** The texts submitted in this request, by part, until the model is updated. */
  private transient Map<String, String> submitted = null;

  public String getFamily() {
    return COMPONENT_TYPE;
  }

  private Object value() {
    ValueBinding binding = getValueBinding("value");
    return binding == null ? null : binding.getValue(getFacesContext());
  }

  private boolean isReadonly() {
    Object readonly = getAttributes().get("readonly");
    // The attribute may be a Boolean or a String; only text exactly "true" makes the view read
    // only, so "TRUE" does not.
    return readonly != null && "true".equals(readonly.toString());
  }

  /**
   * @return the parts of the message by name
   */
  private static Map parts(Object message) {
    // A map message is returned itself, not copied, so updates to the parts change the bound
    // message directly.
    if (message instanceof Map) {
      return (Map) message;
    }
    Map<String, Object> single = new HashMap<String, Object>();
    // A null message gives no parts, so the table has no rows.
    if (message != null) {
      single.put(SINGLE_PART, message);
    }
    return single;
  }

  public void encodeEnd(FacesContext context) throws IOException {
    Object value = value();
    Object message = value instanceof MessageWrapper ? ((MessageWrapper) value).getMessage() : value;
    ResponseWriter writer = context.getResponseWriter();
    String clientId = getClientId(context);
    writer.startElement("table", this);
    writer.writeAttribute("id", clientId, "id");
    Object styleClass = getAttributes().get("styleClass");
    writer.writeAttribute("class", styleClass != null ? styleClass : "message", "styleClass");
    for (Iterator iter = parts(message).entrySet().iterator(); iter.hasNext();) {
      Map.Entry part = (Map.Entry) iter.next();
      String text = part.getValue() == null ? "" : part.getValue().toString();
      writer.startElement("tr", this);
      writer.startElement("td", this);
      writer.writeText(String.valueOf(part.getKey()), null);
      writer.endElement("td");
      writer.startElement("td", this);
      // A part whose value is a map is shown as its text only, so no field can replace the map
      // with a string.
      if (isReadonly() || part.getValue() instanceof Map) {
        writer.writeText(text, null);
      } else {
        writer.startElement("input", this);
        writer.writeAttribute("type", "text", null);
        writer.writeAttribute("name", clientId + ":part:" + part.getKey(), null);
        writer.writeAttribute("value", text, null);
        writer.endElement("input");
      }
      writer.endElement("td");
      writer.endElement("tr");
    }
    writer.endElement("table");
  }

  public void decode(FacesContext context) {
    // Reset on every decode, so a request without fields of this component leaves nothing for
    // processUpdates to apply.
    submitted = null;
    if (!isReadonly()) {
      String prefix = getClientId(context) + ":part:";
      Map parameters = context.getExternalContext().getRequestParameterMap();
      for (Iterator iter = parameters.keySet().iterator(); iter.hasNext();) {
        String name = (String) iter.next();
        if (name.startsWith(prefix)) {
          if (submitted == null) {
            submitted = new HashMap<String, String>();
          }
          // The part name is what follows the prefix: with client id "f:msg", parameter
          // "f:msg:part:amount" is part "amount".
          submitted.put(name.substring(prefix.length()), (String) parameters.get(name));
        }
      }
    }
  }

  /**
   * Puts the submitted texts into the message.
   */
  public void processUpdates(FacesContext context) {
    super.processUpdates(context);
    // Texts of a component that is not rendered are not applied to the model.
    if (submitted == null || !isRendered()) {
      return;
    }
    Object value = value();
    Object message = value instanceof MessageWrapper ? ((MessageWrapper) value).getMessage() : value;
    if (message instanceof Map) {
      Map parts = (Map) message;
      for (Map.Entry<String, String> part : submitted.entrySet()) {
        // Only parts the message already has are set, so a submitted name cannot add a part.
        if (parts.containsKey(part.getKey())) {
          parts.put(part.getKey(), convert(parts.get(part.getKey()), part.getValue()));
        }
      }
    } else if (submitted.containsKey(SINGLE_PART)) {
      Object converted = convert(message, submitted.get(SINGLE_PART));
      if (value instanceof MessageWrapper) {
        ((MessageWrapper) value).setMessage(converted);
      } else {
        getValueBinding("value").setValue(context, converted);
      }
    }
    // Cleared so that the same texts are never applied twice.
    submitted = null;
  }

  /**
   * @return the text as the type of the old value if it fits, else the text
   */
  private static Object convert(Object old, String text) {
    // The trimmed text is only parsed; if it fits no type, the untrimmed text is stored.
    String trimmed = text.trim();
    try {
      if (old instanceof Integer) {
        return Integer.valueOf(trimmed);
      } else if (old instanceof Long) {
        return Long.valueOf(trimmed);
      } else if (old instanceof Double) {
        return Double.valueOf(trimmed);
      } else if (old instanceof Boolean && ("true".equalsIgnoreCase(trimmed) || "false".equalsIgnoreCase(trimmed))) {
        return Boolean.valueOf(trimmed);
      }
    } catch (NumberFormatException e) {
      // the text is kept as it is
    }
    // The type may change here: an Integer part given "abc" becomes the String "abc".
    return text;
  }
}
