package com.ibm.bpe.jsf.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.ErrorBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * JSF helpers of the library: navigation, the error page, messages and texts.
 */
public class FacesUtils {

  /** The outcome of the error view. */
  public static final String ERROR_VIEW = "error";

  /** The bean that the error view shows. */
  public static final String ERROR_BEAN = "#{BPCError}";

  /** The bundle of the client texts. */
  public static final String BUNDLE = "com.ibm.bpe.jsf.application.resources.ClientUI";

  /**
   * Navigates as an action returning the outcome would; a null outcome stays on the view.
   */
  public static void navigate(FacesContext context, String outcome) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "navigate to " + outcome);
    }
    if (context != null && outcome != null) {
      // With a null source action, navigation rules match on the outcome alone.
      context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
      // Skips the remaining phases so that the new view renders at once.
      context.renderResponse();
    }
  }

  /**
   * Hands the exception to the error bean and shows the given view.
   */
  public static void showErrorPage(FacesContext context, Exception exception, String view) {
    setException(context, exception);
    navigate(context, view);
  }

  /**
   * Hands the exception to the error bean.
   *
   * @param navigate true also shows the error view, false leaves the navigation to the caller
   */
  public static void showErrorPage(FacesContext context, Exception exception, boolean navigate) {
    setException(context, exception);
    if (navigate) {
      navigate(context, ERROR_VIEW);
    }
  }

  private static void setException(FacesContext context, Exception exception) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Error page for: " + exception);
    }
    if (context != null) {
      // The bean is resolved through EL on every call, so it comes from whatever scope it is
      // configured in.
      Object errorBean = context.getApplication().evaluateExpressionGet(context, ERROR_BEAN, Object.class);
      // Anything but an ErrorBean, null included, is only traced, and the exception is dropped.
      if (errorBean instanceof ErrorBean) {
        ((ErrorBean) errorBean).setException(exception, getLocale(context));
      } else if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "No error bean " + ERROR_BEAN + ": " + errorBean);
      }
    }
  }

  /**
   * @return true if a component of the form has a message, e.g. a failed validation
   */
  public static boolean hasValidationMessages(String formId) {
    FacesContext context = FacesContext.getCurrentInstance();
    if (context != null && formId != null) {
      Iterator ids = context.getClientIdsWithMessages();
      while (ids.hasNext()) {
        Object id = ids.next();
        // Matches the form itself and its children, whose client IDs start with the form ID and
        // ':'. The colon keeps form1 from matching form10.
        if (id != null && (id.equals(formId) || id.toString().startsWith(formId + ":"))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @return the locale of the view, else of the request, else the default locale
   */
  public static Locale getLocale(FacesContext context) {
    Locale locale = null;
    if (context != null) {
      if (context.getViewRoot() != null) {
        // The view locale wins, so messages match the language of the page shown.
        locale = context.getViewRoot().getLocale();
      }
      if (locale == null && context.getExternalContext() != null) {
        locale = context.getExternalContext().getRequestLocale();
      }
    }
    // Never null, so callers can hand the result straight to bundles and messages.
    return locale != null ? locale : Locale.getDefault();
  }

  /**
   * @return the message of the exception in the locale
   */
  public static String getMessage(Throwable exception, Locale locale) {
    if (exception instanceof ClientException) {
      // Client exceptions translate their own messages into the locale.
      return ((ClientException) exception).getMessage(locale);
    }
    String message = exception.getLocalizedMessage();
    // Never null: an exception without a message yields its class name.
    return message != null ? message : exception.getClass().getName();
  }

  /**
   * Adds the message of the exception as an error message for the component (null: a global
   * message).
   */
  public static void addErrorMessage(FacesContext context, String clientId, Throwable exception) {
    if (context != null) {
      String text = getMessage(exception, getLocale(context));
      // The same text serves as both summary and detail.
      context.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, text));
    }
  }

  /**
   * @return the client text of the key, the key itself if there is none
   */
  public static String getString(String key, Locale locale) {
    try {
      return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
    } catch (MissingResourceException e) {
      // A missing bundle or key shows the key instead of failing the page.
      return key;
    }
  }
}
