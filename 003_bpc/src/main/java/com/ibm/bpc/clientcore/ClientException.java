package com.ibm.bpc.clientcore;

import com.ibm.bpe.api.ProcessException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the client exceptions. It carries a message key of a message catalog (a resource
 * bundle), the parameters of that message, the message ID shown to the user and the cause;
 * the text is resolved in the locale asked for.
 */
public class ClientException extends ProcessException {

  private static final long serialVersionUID = 1L;

  /** catalog of the client core messages */
  private static final String CATALOG = "com.ibm.bpc.clientcore.resources.bpcclientcorePIIMessages";

  /** the resource bundle holding the message */
  private final String catalog;

  /** the key of the message in the catalog */
  private final String key;

  /** the message parameters */
  private final Object[] params;

  /** the message ID, e.g. CWWBU0001E */
  private final String messageID;

  /**
   * Creates an exception whose message is in the client core catalog.
   */
  public ClientException(String key, Object[] params, String messageID, Throwable cause) {
    this(CATALOG, key, params, messageID, cause);
  }

  /**
   * Creates an exception with the given message key and no message ID.
   */
  public ClientException(String key, Object[] params, Throwable cause) {
    this(CATALOG, key, params, null, cause);
  }

  /**
   * Creates an exception whose message is in the given catalog.
   */
  public ClientException(String catalog, String key, Object[] params, String messageID, Throwable cause) {
    super(params, cause);
    this.catalog = catalog;
    this.key = key;
    this.params = params;
    this.messageID = messageID;
  }

  /**
   * @return the message ID, or null if the exception has none
   */
  public String getMessageID() {
    return messageID;
  }

  /**
   * Returns the message in the given locale: the catalog's text for the key with the
   * parameters put in. If the catalog has no text for the key, the key and the parameters.
   */
  public String getMessage(Locale locale) {
    // A null locale means the default locale of the JVM.
    if (locale == null) {
      locale = Locale.getDefault();
    }
    String pattern = null;
    try {
      // MissingResourceException is thrown both for a missing bundle and for a missing key, and
      // both give the fallback below. For key "k" with parameters a and b, the fallback text is
      // "k: a, b".
      pattern = ResourceBundle.getBundle(catalog, locale).getString(key);
    } catch (MissingResourceException e) {
      StringBuilder sb = new StringBuilder(String.valueOf(key));
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          sb.append(i == 0 ? ": " : ", ").append(params[i]);
        }
      }
      return sb.toString();
    }
    // Without parameters an empty array is passed, so placeholders such as {0} stay in the text as
    // written.
    return new MessageFormat(pattern, locale).format(params == null ? new Object[0] : params);
  }

  public String getMessage() {
    return getMessage(Locale.getDefault());
  }

  /**
   * @return the last exception of the cause chain, null if there is no cause
   */
  public Throwable getRootCause() {
    Throwable root = null;
    // The check t != root ends the walk at an exception that returns itself as its cause, so that
    // case does not loop forever.
    for (Throwable t = getCause(); t != null && t != root; t = t.getCause()) {
      root = t;
    }
    return root;
  }
}
