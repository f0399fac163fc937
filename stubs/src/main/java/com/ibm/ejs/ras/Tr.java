// Stand-in for the application server's trace facility (com.ibm.ejs.ras), used by the migration plug-in:
// entries are logged at FINER and informational messages at INFO through java.util.logging.
package com.ibm.ejs.ras;

import java.util.logging.Level;

public class Tr {
   public static TraceComponent register(final Class clazz, final String group, final String bundle) {
      return new TraceComponent(clazz);
   }

   public static void entry(final TraceComponent tc, final String methodName, final Object[] args) {
      tc.logger.entering(tc.className, methodName, args);
   }

   public static void info(final TraceComponent tc, final String message) {
      tc.logger.logp(Level.INFO, tc.className, null, message);
   }
}
