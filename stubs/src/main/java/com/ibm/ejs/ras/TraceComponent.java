// Stand-in for the application server's trace component (com.ibm.ejs.ras), used by the migration plug-in:
// a registered class's trace channel, written to java.util.logging.
package com.ibm.ejs.ras;

import java.util.logging.Logger;

public class TraceComponent {
   final String className;
   final Logger logger;

   TraceComponent(final Class clazz) {
      className = clazz.getName();
      logger = Logger.getLogger(className);
   }
}
