/*
 * On web application startup, reads the BO_VERSION entry from the JNDI environment and sets the
 * business object version on the internal SPI to "SDOX" only when that entry equals it exactly,
 * otherwise to "SDOE". A failed lookup leaves the value null, so a missing entry also ends in
 * "SDOE". Shutdown does nothing.
 */
package com.ibm.bpc.explorer;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.wsspi.bo.BOSPI;
import com.ibm.wsspi.bo.internal.BOInternalSPI;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * BO Configurator listener for the web application
 */
public class BOConfiguratorListener implements ServletContextListener {

   public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2009.\n\n"; //$NON-NLS-1$

   @SuppressWarnings("nls")
   public static final String BO_VERSION_PARAMETER = "BO_VERSION";

   public void contextDestroyed(ServletContextEvent scEvent) {
   }

   /**
    * Set the bo version on the BOSPI as specified in web.xml
    */
   @SuppressWarnings("nls")
   public void contextInitialized(ServletContextEvent scEvent) {
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry();
      }
      // read in bo version setting from web.xml
      String boVersion = null;
      try {
         InitialContext ctx = new InitialContext();
         // The full name looked up is java:comp/env/BO_VERSION, and the result is cast to String.
         boVersion = (String) ctx.lookup("java:comp/env/" + BO_VERSION_PARAMETER);
      } catch (NamingException e) {
         //ignore
      }
      if (boVersion != null) {
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "BO Version setting in web.xml: " + boVersion);
         }
         // The comparison is case-sensitive, so "sdox" or any other text, including an empty
         // string, selects "SDOE".
         if ("SDOX".equals(boVersion)) {
            BOInternalSPI.INSTANCE.setBOVersion("SDOX");
         } else {
            BOInternalSPI.INSTANCE.setBOVersion("SDOE");

         }
      } else {
         //Default to SDOE
         BOInternalSPI.INSTANCE.setBOVersion("SDOE");
      }
      if (BPCClientTrace.isTracing) {
         // The traced value is read back through BOSPI rather than the internal SPI it was set on.
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "BOVersion has been set to " + BOSPI.INSTANCE.getBOVersion());
      }
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.exit();
      }
   }
}
