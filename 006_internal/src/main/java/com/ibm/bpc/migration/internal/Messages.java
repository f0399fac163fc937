package com.ibm.bpc.migration.internal;

import com.ibm.ejs.ras.TraceNLS;

import java.util.MissingResourceException;

/**
 * <code>Messages</code> allows for retrieval (and formatting, if applicable)
 * of any message from the NLS resource bundle.
 * <p>
 * None of the methods exposed here have object identity (i.e., there is no
 * functional or conceptual difference among multiple instances of the 
 * <code>Messages</code> class).
 * 
 */
public class Messages {
    
    public static final String COPYRIGHT = 
      "© Copyright IBM Corporation 2007.";
    
   private static final TraceNLS GLOBAL_NLS_BUNDLE = 
      TraceNLS.getTraceNLS("com.ibm.bpc.migration.BPCUpgradePIIMessages"); 
   
   /**
    * Never throws on an unknown key. It returns the text "Missing NLS message for key: 'key'"
    * instead, so a caller cannot tell a missing key from a real message.
    */
   public static String getMessage(final String key) {
      try {
         // use TraceNLS to get the message.
         return GLOBAL_NLS_BUNDLE.getString(key);
      } catch (final MissingResourceException mre) {
         final StringBuffer message = new StringBuffer();

         message.append("Missing NLS message for key: ");
         message.append("'").append(key).append("'");

         return message.toString();
      }
   }
   
   public static String getFormattedMessage(final String key, 
         final Object arg) {
      // The single argument is wrapped in a one-element array. A null arg becomes {null}, not a
      // null array.
      return getFormattedMessage(key, 
                                 new Object[] {arg});
   }
   
   public static String getFormattedMessage(final String key,
                                            final Object[] arg) {
      // The fallback built here has the same form as the one in getMessage. It is handed to
      // TraceNLS, which returns it when the key is absent.
      final StringBuffer defaultMsgBuffer = new StringBuffer(
          "Missing NLS message for key: ");
      defaultMsgBuffer.append("'").append(key).append("'");
      final String defaultMsg = defaultMsgBuffer.toString();
      return GLOBAL_NLS_BUNDLE.getFormattedMessage(key, arg, defaultMsg);
   }

   /**
    * The caller supplies its own fallback text in place of the standard missing-key message.
    */
   public static String getFormattedMessage(final String key,
                                            final Object[] arg,
                                            final String defaultMsg) {
      return GLOBAL_NLS_BUNDLE.getFormattedMessage(key, arg, defaultMsg);
   }
}
