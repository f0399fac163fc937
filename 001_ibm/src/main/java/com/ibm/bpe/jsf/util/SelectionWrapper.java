package com.ibm.bpe.jsf.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;

import java.lang.reflect.Method;

import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

/**
 * A row of a list: the object, whether the user selected it, and the error a command reported for
 * it.
 */
public class SelectionWrapper {

  private final Object object;

  private final BPCListHandler handler;

  /**
   * Every new wrapper starts unselected.
   */
  private boolean selected = false;

  public SelectionWrapper(Object object, BPCListHandler handler) {
    this.object = object;
    this.handler = handler;
  }

  public Object getObject() {
    return object;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * @return the error the last command reported for this row, or null
   */
  public Exception getError() {
    // A wrapper without a handler never reports an error.
    return handler == null ? null : handler.getError(object);
  }

  /**
   * @return the message of that error in the user's locale, or null
   */
  public String getErrorMessage() {
    Exception error = getError();
    // Outside a request the locale falls back to the default locale.
    return error == null ? null : FacesUtils.getMessage(error, FacesUtils.getLocale(FacesContext.getCurrentInstance()));
  }

  /**
   * Action listener for a link in the row: tells the item listeners of the list that the user
   * picked this row's object, before the link's action runs. An error shows the error page and
   * stops the action.
   */
  public void choose(ActionEvent event) {
    if (handler != null) {
      try {
        handler.fireItemChanged(object);
      } catch (ClientException e) {
        // Passing true navigates to the error view. The AbortProcessingException then keeps the
        // link's action from running.
        FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
        throw new AbortProcessingException(e);
      }
    }
  }

  /**
   * @return the ID of the object (its public getID()), or null
   */
  public static Object getID(Object object) {
    try {
      // getMethod finds only a public getID without parameters.
      Method method = object.getClass().getMethod("getID");
      return method.invoke(object);
    } catch (Exception e) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No ID for " + object);
      }
      // Any failure, a null object included, yields null.
      return null;
    }
  }
}
