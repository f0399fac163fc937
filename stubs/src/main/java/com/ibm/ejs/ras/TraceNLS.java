// Stand-in for the application server's message lookup (com.ibm.ejs.ras), used by the migration plug-in:
// reads the named resource bundle and formats its texts with java.text.MessageFormat.
package com.ibm.ejs.ras;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TraceNLS {
   private final String bundleName;

   private TraceNLS(final String bundleName) {
      this.bundleName = bundleName;
   }

   public static TraceNLS getTraceNLS(final String bundleName) {
      return new TraceNLS(bundleName);
   }

   /** Throws MissingResourceException when the bundle or the key is missing. */
   public String getString(final String key) {
      return ResourceBundle.getBundle(bundleName).getString(key);
   }

   /** Returns defaultMsg, as it stands, when the bundle or the key is missing. */
   public String getFormattedMessage(final String key, final Object[] args, final String defaultMsg) {
      final String pattern;
      try {
         pattern = getString(key);
      } catch (final MissingResourceException mre) {
         return defaultMsg;
      }
      return MessageFormat.format(pattern, args);
   }
}
