package com.ibm.bpe.jsf.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * Tells where a request stands in the JSF life cycle (registered as a phase listener, it notes
 * each phase in the request) and reads properties of beans.
 */
public class FacesIntrospector implements PhaseListener {

  private static final long serialVersionUID = 1L;

  /**
   * The phase is stored under this key in the request map, so each request sees only its own
   * phase.
   */
  private static final String PHASE_KEY = FacesIntrospector.class.getName() + ".phase";

  /**
   * One shared instance is enough because the phase lives in the request map, not in this object.
   */
  private static final FacesIntrospector INSTANCE = new FacesIntrospector();

  public static FacesIntrospector getFacesIntrospector() {
    return INSTANCE;
  }

  /**
   * @return the phase of the current request as {@link PhaseId#toString()} gives it, null outside
   *         a request
   */
  public String getCurrentPhase() {
    FacesContext context = FacesContext.getCurrentInstance();
    if (context == null) {
      return null;
    }
    return (String) context.getExternalContext().getRequestMap().get(PHASE_KEY);
  }

  public void beforePhase(PhaseEvent event) {
    // The phase is written before it runs, so getCurrentPhase names the running phase rather than
    // the last finished one.
    event.getFacesContext().getExternalContext().getRequestMap().put(PHASE_KEY, event.getPhaseId().toString());
  }

  public void afterPhase(PhaseEvent event) {
    // the phase is noted before it runs
  }

  public PhaseId getPhaseId() {
    // ANY_PHASE makes the listener run around every phase.
    return PhaseId.ANY_PHASE;
  }

  /**
   * Reads a property path of a bean: names separated by dots, and map keys in brackets, e.g.
   * <code>name</code> or <code>attributes['STATE']</code>.
   *
   * @return the value, null if a step is null or unknown
   */
  public static Object getValue(Object bean, String key) {
    Object current = bean;
    int i = 0;
    int length = key.length();
    // A null step ends the walk and the result is null.
    while (current != null && i < length) {
      char c = key.charAt(i);
      String name;
      if (c == '.') {
        i++;
        continue;
      } else if (c == '[') {
        int end = key.indexOf(']', i);
        // Without a closing ']', the rest of the key becomes the map key.
        if (end < 0) {
          end = length;
        }
        name = key.substring(i + 1, end).trim();
        // A leading quote drops the first and the last character, so 'STATE' becomes STATE.
        if (name.length() > 1 && (name.charAt(0) == '\'' || name.charAt(0) == '"')) {
          name = name.substring(1, name.length() - 1);
        }
        // end + 1 skips the ']'. Past the end of the key the loop stops.
        i = end + 1;
      } else {
        int end = i;
        while (end < length && key.charAt(end) != '.' && key.charAt(end) != '[') {
          end++;
        }
        name = key.substring(i, end);
        i = end;
      }
      current = getProperty(current, name);
    }
    return current;
  }

  private static Object getProperty(Object bean, String name) {
    if (bean instanceof Map) {
      // Maps are read by key, not as beans, so both dotted and bracketed names work on them.
      return ((Map) bean).get(name);
    }
    try {
      for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
        if (descriptor.getName().equals(name) && descriptor.getReadMethod() != null) {
          return descriptor.getReadMethod().invoke(bean);
        }
      }
    } catch (Exception e) {
      // A failure of introspection or of the getter is only traced, and the step yields null.
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Cannot read " + name + " of " + bean + ": " + e);
      }
    }
    return null;
  }
}
