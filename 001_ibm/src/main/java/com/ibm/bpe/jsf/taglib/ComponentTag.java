package com.ibm.bpe.jsf.taglib;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.webapp.UIComponentTag;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * JSP tag of a component of the library: every attribute besides id, binding and rendered is
 * handed to the component, a value reference as value binding, <code>action</code> and
 * <code>actionListener</code> of a command as method bindings (a plain action is an outcome),
 * anything else as attribute. The components render themselves.
 */
public abstract class ComponentTag extends UIComponentTag implements DynamicAttributes {

  private Map<String, String> attributes = new HashMap<String, String>();

  public void setDynamicAttribute(String uri, String name, Object value) {
    // A null value keeps its key but is skipped when the properties are set.
    attributes.put(name, value == null ? null : value.toString());
  }

  public String getRendererType() {
    // A null renderer type makes the component render itself.
    return null;
  }

  protected void setProperties(UIComponent component) {
    super.setProperties(component);
    Application application = FacesContext.getCurrentInstance().getApplication();
    for (Iterator<Map.Entry<String, String>> iter = attributes.entrySet().iterator(); iter.hasNext();) {
      Map.Entry<String, String> entry = iter.next();
      String name = entry.getKey();
      String value = entry.getValue();
      if (value == null) {
        continue;
      }
      // action and actionListener become method bindings only on a UICommand. On other components
      // they become a value binding or a plain attribute.
      if ("action".equals(name) && component instanceof UICommand) {
        ((UICommand) component).setAction(isValueReference(value) ? application.createMethodBinding(value, null)
            : new Outcome(value));
      } else if ("actionListener".equals(name) && component instanceof UICommand) {
        ((UICommand) component).setActionListener(application.createMethodBinding(value,
            new Class[] { ActionEvent.class }));
      } else if (isValueReference(value)) {
        component.setValueBinding(name, application.createValueBinding(value));
      } else {
        component.getAttributes().put(name, value);
      }
    }
  }

  public void release() {
    super.release();
    // The container may reuse tag instances, so a fresh map keeps one use's attributes out of the
    // next.
    attributes = new HashMap<String, String>();
  }

  /**
   * An action given as plain outcome.
   */
  static class Outcome extends MethodBinding implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The command keeps this binding in its saved view state, so it must stay serializable.
     */
    private final String outcome;

    Outcome(String outcome) {
      this.outcome = outcome;
    }

    /**
     * The parameters are ignored; the action always yields the literal outcome.
     */
    public Object invoke(FacesContext context, Object[] params) {
      return outcome;
    }

    public Class getType(FacesContext context) {
      return String.class;
    }

    public String getExpressionString() {
      return outcome;
    }
  }
}
