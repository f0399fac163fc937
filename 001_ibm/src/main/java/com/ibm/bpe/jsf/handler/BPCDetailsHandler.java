package com.ibm.bpe.jsf.handler;

import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.util.FacesIntrospector;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.util.TraceLogger;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

/**
 * The model behind a details view: one object, and its properties labelled and converted the
 * way the bean class set by {@link #setType(String)} describes them (its static
 * <code>getLabel(String, Locale)</code> and <code>getConverter(String)</code>).
 * <p>
 * A details view shows <code>#{X.labels['state']}</code> and <code>#{X.values['state']}</code>,
 * or the raw <code>#{X.model.state}</code>.
 */
public class BPCDetailsHandler implements ItemListener, ItemProvider {

  private Object model = null;

  private String type = null;

  /**
   * Shows the item.
   */
  public void itemChanged(Object item) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Details item: " + item);
    }
    // Kept as given; labels and values are read from it on each lookup.
    this.model = item;
  }

  public Object getModel() {
    return model;
  }

  /**
   * @return a list holding the shown object, empty if none is shown
   */
  public List getSelectedItems() {
    // A new list on each call, so changing it does not change the shown object.
    List result = new ArrayList();
    if (model != null) {
      result.add(model);
    }
    return result;
  }

  public String getType() {
    return type;
  }

  /**
   * @param type the class name of the shown objects, whose static label and converter methods
   *          describe the properties
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return property name to its label in the user's locale (the name itself if the type gives
   *         none)
   */
  public Map getLabels() {
    return new PropertyMap() {
      Object get(String property) {
        // The locale is read from the current request on each lookup.
        Locale locale = FacesUtils.getLocale(FacesContext.getCurrentInstance());
        Object label = invoke("getLabel", new Class[] { String.class, Locale.class },
            new Object[] { property, locale });
        // Without a label from the type, the property name is the label.
        return label != null ? label : property;
      }
    };
  }

  /**
   * @return property name to its value of the shown object as text, converted by the converter
   *         the type gives for it
   */
  public Map getValues() {
    return new PropertyMap() {
      Object get(String property) {
        // With no object shown, the value is null, not "".
        if (model == null) {
          return null;
        }
        Object value = FacesIntrospector.getValue(model, property);
        Object converter = invoke("getConverter", new Class[] { String.class }, new Object[] { property });
        // Without a converter of this kind, a value shows as its toString, and null as "".
        if (converter instanceof SimpleConverter) {
          return ((SimpleConverter) converter).getAsString(value,
              FacesUtils.getLocale(FacesContext.getCurrentInstance()));
        }
        return value == null ? "" : value.toString();
      }
    };
  }

  private Object invoke(String methodName, Class[] types, Object[] args) {
    try {
      Class clazz = null;
      // The named type wins over the object's own class; with neither, there is nothing to ask and
      // the result is null.
      if (type != null) {
        clazz = Class.forName(type, true, Thread.currentThread().getContextClassLoader());
      } else if (model != null) {
        clazz = model.getClass();
      }
      if (clazz != null) {
        Method method = clazz.getMethod(methodName, types);
        // Called with no target, so only a static method can answer; an instance method fails and
        // gives null.
        return method.invoke(null, args);
      }
    } catch (Exception e) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No " + methodName + " on " + type + ": " + e);
      }
    }
    return null;
  }

  /**
   * Read only map computing its values from the key, for the EL of the views.
   */
  private abstract static class PropertyMap extends AbstractMap {

    abstract Object get(String property);

    public Object get(Object key) {
      return key == null ? null : get(key.toString());
    }

    /**
     * Every non-null key counts as present so the EL asks get for any property; entrySet is empty,
     * so the map iterates as empty.
     */
    public boolean containsKey(Object key) {
      return key != null;
    }

    public Set entrySet() {
      return Collections.EMPTY_SET;
    }
  }
}
