/*
 * Sets up, for tests, a mocked FacesContext for a single request and makes it the current one, so
 * code calling FacesContext.getCurrentInstance() works without a container. Expressions "#{Bean}"
 * and "#{Bean.path}" resolve against the public beans map, value bindings write back into it, and
 * method bindings call a public method on the resolved bean by reflection. Added messages,
 * navigation outcomes and request parameters live in public collections the test reads and fills
 * directly, and the principal is built on each call from the user field. install must run before
 * the code under test, and uninstall afterwards clears the current context.
 */
package com.ibm.bpe.jsf;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ibm.bpe.jsf.util.FacesIntrospector;

import java.lang.reflect.Method;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;

/**
 * Test scaffolding: a current FacesContext of one request whose EL resolves "#{Bean.path}" from the map
 * {@link #beans}, whose navigation is recorded in {@link #outcomes} and whose messages in {@link #messages};
 * request parameters come from {@link #parameters}.
 */
public final class FacesFixture {

  /**
   * Keyed by the bean name, the text before the first dot of an expression.
   */
  public final Map<String, Object> beans = new HashMap<String, Object>();

  /**
   * Every outcome passed to the navigation handler, in call order.
   */
  public final List<String> outcomes = new ArrayList<String>();

  /**
   * Messages per client ID string; messages added with a null client ID are kept under the null
   * key.
   */
  public final Map<String, List<FacesMessage>> messages = new HashMap<String, List<FacesMessage>>();

  /**
   * Each name maps to all its values; the single-value parameter map uses the first of each, so
   * each array needs at least one element.
   */
  public final Map<String, String[]> parameters = new HashMap<String, String[]>();

  public final FacesContext context = mock(FacesContext.class);

  /** The name of the logged-in user (the request's principal), null for none. */
  public String user;

  /** Installs a new context as the current one. */
  public static FacesFixture install() {
    // Becomes current as soon as it is created; a test should call uninstall afterwards so later
    // tests do not see this context.
    FacesFixture fixture = new FacesFixture();
    Current.set(fixture.context);
    return fixture;
  }

  public static void uninstall() {
    Current.set(null);
  }

  private FacesFixture() {
    Application application = mock(Application.class);
    ExternalContext external = mock(ExternalContext.class);
    UIViewRoot root = mock(UIViewRoot.class);
    when(root.getLocale()).thenReturn(Locale.ENGLISH);
    Map<String, Object> requestMap = new HashMap<String, Object>();
    Map<String, Object> sessionMap = new HashMap<String, Object>();
    // Only carries the FacesContext through putContext; all three resolvers are null, so EL
    // evaluation goes through the application mock below instead.
    ELContext elContext = new ELContext() {
      public ELResolver getELResolver() {
        return null;
      }

      public FunctionMapper getFunctionMapper() {
        return null;
      }

      public VariableMapper getVariableMapper() {
        return null;
      }
    };
    elContext.putContext(FacesContext.class, context);
    when(context.getELContext()).thenReturn(elContext);
    when(context.getApplication()).thenReturn(application);
    when(context.getExternalContext()).thenReturn(external);
    when(context.getViewRoot()).thenReturn(root);
    // Each added message is appended to its client ID's list, which is created on first use.
    doAnswer(i -> messagesOf(i.getArgument(0)).add(i.getArgument(1))).when(context).addMessage(any(), any());
    // Asking for the messages of an unknown client ID adds an empty entry, which then also shows
    // among the client IDs with messages.
    when(context.getMessages(any())).thenAnswer(i -> messagesOf(i.getArgument(0)).iterator());
    // Iterates a copy of the keys, so adding messages during iteration does not disturb it.
    when(context.getClientIdsWithMessages()).thenAnswer(i -> new LinkedHashSet<String>(messages.keySet()).iterator());
    when(external.getRequestMap()).thenReturn(requestMap);
    when(external.getSessionMap()).thenReturn(sessionMap);
    when(external.getRequestLocale()).thenReturn(Locale.ENGLISH);
    when(external.getRequestContextPath()).thenReturn("/bpc");
    // Evaluated on each call, so changing user after install changes the principal; a null user
    // gives no principal.
    when(external.getUserPrincipal()).thenAnswer(i -> user == null ? null : (Principal) () -> user);
    when(external.getRequestParameterValuesMap()).thenReturn(parameters);
    // Rebuilt on each call from the current parameters, keeping the first value of each name.
    when(external.getRequestParameterMap()).thenAnswer(i -> {
      Map<String, String> first = new HashMap<String, String>();
      for (Map.Entry<String, String[]> e : parameters.entrySet()) {
        first.put(e.getKey(), e.getValue()[0]);
      }
      return first;
    });
    // Both evaluateExpressionGet and value bindings go through resolve, so they see the same
    // beans.
    when(application.evaluateExpressionGet(any(), anyString(), any())).thenAnswer(i -> resolve(i.getArgument(1)));
    when(application.createValueBinding(anyString())).thenAnswer(i -> valueBinding(i.getArgument(0)));
    when(application.createMethodBinding(anyString(), any())).thenAnswer(i -> methodBinding(i.getArgument(0)));
    when(application.getNavigationHandler()).thenReturn(new NavigationHandler() {
      public void handleNavigation(FacesContext facesContext, String fromAction, String outcome) {
        outcomes.add(outcome);
      }
    });
  }

  /**
   * Converts the client ID to a string so that different ID objects with the same text share one
   * list.
   */
  private List<FacesMessage> messagesOf(Object clientId) {
    String key = clientId == null ? null : clientId.toString();
    if (!messages.containsKey(key)) {
      messages.put(key, new ArrayList<FacesMessage>());
    }
    return messages.get(key);
  }

  /** Value of "#{Bean}" or "#{Bean.path}". */
  public Object resolve(String expression) {
    // Strips "#{" and "}": for "#{Order.customer.name}" the path is "Order.customer.name", the
    // bean is beans.get("Order") and "customer.name" is read by FacesIntrospector. Without a dot,
    // or when no bean has that name, the bean itself (possibly null) is returned.
    String path = expression.substring(2, expression.length() - 1);
    int dot = path.indexOf('.');
    Object bean = beans.get(dot < 0 ? path : path.substring(0, dot));
    return dot < 0 || bean == null ? bean : FacesIntrospector.getValue(bean, path.substring(dot + 1));
  }

  public ValueBinding valueBinding(final String expression) {
    return new ValueBinding() {
      public Object getValue(FacesContext facesContext) {
        return resolve(expression);
      }

      public void setValue(FacesContext facesContext, Object value) {
        // Stores the value under the whole text between the braces, so "#{Bean}" replaces that
        // bean, while a dotted expression creates a new key and sets no property.
        beans.put(expression.substring(2, expression.length() - 1), value);
      }

      public boolean isReadOnly(FacesContext facesContext) {
        return false;
      }

      public Class getType(FacesContext facesContext) {
        return Object.class;
      }

      public String getExpressionString() {
        return expression;
      }
    };
  }

  /** "#{Bean.method}", invoked with the given arguments. */
  public MethodBinding methodBinding(final String expression) {
    return new MethodBinding() {
      public Object invoke(FacesContext facesContext, Object[] params) {
        // For "#{Order.save}" the last dot splits the expression, giving the bean "#{Order}" and
        // the method name "save".
        int dot = expression.lastIndexOf('.');
        Object bean = resolve(expression.substring(0, dot) + "}");
        String name = expression.substring(dot + 1, expression.length() - 1);
        // Null arguments count as zero, matching a method without parameters.
        int count = params == null ? 0 : params.length;
        try {
          for (Method method : bean.getClass().getMethods()) {
            // Picks the first public method with this name and argument count; overloads with the
            // same count are not told apart.
            if (method.getName().equals(name) && method.getParameterTypes().length == count) {
              return method.invoke(bean, params);
            }
          }
        } catch (Exception e) {
          // Reflection failures, including exceptions thrown by the called method, are wrapped in
          // EvaluationException.
          throw new javax.faces.el.EvaluationException(e);
        }
        // Reached when no public method has this name and argument count.
        throw new javax.faces.el.MethodNotFoundException(expression);
      }

      public Class getType(FacesContext facesContext) {
        // Always reports String, regardless of what the called method returns.
        return String.class;
      }
    };
  }

  /** Access to the protected setter of the current context. */
  private abstract static class Current extends FacesContext {
    /**
     * Exists only to reach FacesContext's protected static setCurrentInstance; the class is never
     * instantiated.
     */
    static void set(FacesContext context) {
      setCurrentInstance(context);
    }
  }
}
