/*
 * Provides an HttpServletRequest and an HttpServletResponse as JDK dynamic proxies over this
 * object's fields. Tests fill parameters, hand request and response to a servlet, then read
 * status, headers and the written text. startFaces wraps the same pair in a FacesContext for code
 * that needs a current Faces request; the caller releases it. Each exchange serves one request,
 * since the body only grows.
 */
package com.ibm.bpe.observer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.FactoryFinder;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseListener;
import javax.faces.lifecycle.Lifecycle;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.sun.faces.context.ExternalContextImpl;
import com.sun.faces.context.FacesContextImpl;

/**
 * One request and its response, as the servlet container would hand them to a servlet or to
 * the Faces servlet: request parameters in, status, headers and text out.
 */
final class ServletExchange {

  final Map<String, String> parameters = new HashMap<String, String>();

  final Map<String, String> headers = new HashMap<String, String>();

  /**
   * Stays 200 unless the servlet calls setStatus; sendError goes to the null branch and changes
   * nothing.
   */
  int status = HttpServletResponse.SC_OK;

  private final StringWriter body = new StringWriter();

  /**
   * Only getParameter, getMethod (always GET) and getLocale (US) give answers; every other method
   * returns null, and one with a primitive result would then make the proxy throw
   * NullPointerException.
   */
  final HttpServletRequest request = (HttpServletRequest) proxy(HttpServletRequest.class, new InvocationHandler() {
    public Object invoke(Object proxy, Method method, Object[] args) {
      String name = method.getName();
      if (name.equals("getParameter")) {
        return parameters.get(args[0]);
      } else if (name.equals("getMethod")) {
        return "GET";
      } else if (name.equals("getLocale")) {
        return Locale.US;
      }
      return null;
    }
  });

  /**
   * setHeader and addHeader both put into the map, so a second value for a name replaces the
   * first. Each getWriter call makes a new PrintWriter on the same body; a PrintWriter built on a
   * Writer has no buffer of its own, so text reaches the body without a flush.
   */
  final HttpServletResponse response = (HttpServletResponse) proxy(HttpServletResponse.class, new InvocationHandler() {
    public Object invoke(Object proxy, Method method, Object[] args) {
      String name = method.getName();
      if (name.equals("setStatus")) {
        status = ((Integer) args[0]).intValue();
      } else if (name.equals("setContentType")) {
        headers.put("Content-Type", (String) args[0]);
      } else if (name.equals("setHeader") || name.equals("addHeader")) {
        headers.put((String) args[0], String.valueOf(args[1]));
      } else if (name.equals("getWriter")) {
        return new PrintWriter(body);
      }
      return null;
    }
  });

  String getBody() {
    return body.toString();
  }

  /**
   * Makes this exchange the current Faces request, as the Faces servlet does.
   */
  FacesContext startFaces() {
    // Registers the render kit factory by class name before the context is built.
    FactoryFinder.setFactory(FactoryFinder.RENDER_KIT_FACTORY, "com.sun.faces.renderkit.RenderKitFactoryImpl");
    // Context attributes live in a map private to this one context; the context reports servlet
    // version 2.5 and no init parameters.
    ServletContext servletContext = (ServletContext) proxy(ServletContext.class, new InvocationHandler() {
      private final Map<String, Object> attributes = new HashMap<String, Object>();

      public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("getAttribute")) {
          return attributes.get(args[0]);
        } else if (method.getName().equals("setAttribute")) {
          attributes.put((String) args[0], args[1]);
        } else if (method.getName().equals("getMajorVersion")) {
          return Integer.valueOf(2);
        } else if (method.getName().equals("getMinorVersion")) {
          return Integer.valueOf(5);
        } else if (method.getName().equals("getInitParameterNames")) {
          return java.util.Collections.enumeration(java.util.Collections.emptyList());
        }
        return null;
      }
    });
    // No phases run, so only code that a test calls itself acts on the context.
    Lifecycle lifecycle = new Lifecycle() {
      public void addPhaseListener(PhaseListener listener) {
      }

      public void execute(FacesContext context) {
      }

      public PhaseListener[] getPhaseListeners() {
        return new PhaseListener[0];
      }

      public void removePhaseListener(PhaseListener listener) {
      }

      public void render(FacesContext context) {
      }
    };
    return new FacesContextImpl(new ExternalContextImpl(servletContext, request, response), lifecycle);
  }

  /**
   * Builds one proxy for the given interface, using this class's loader.
   */
  private static Object proxy(Class type, InvocationHandler handler) {
    return Proxy.newProxyInstance(ServletExchange.class.getClassLoader(), new Class[] { type }, handler);
  }
}
