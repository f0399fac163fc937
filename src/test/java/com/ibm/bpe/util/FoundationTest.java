package com.ibm.bpe.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.converter.ConverterUtils;
import com.ibm.bpc.clientcore.converter.XConverter;
import com.ibm.bpc.clientcore.exception.InvalidExpressionException;
import com.ibm.bpe.client.BPCClientTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.junit.Test;

public class FoundationTest {

  private static final String XSD = "http://www.w3.org/2001/XMLSchema";

  /** Binary literals of a variable or message field go through Base64 / Base16 and back. */
  @Test
  public void binaryLiteralsRoundTripAndBadLiteralsAreRejected() throws Exception {
    XConverter converter = ConverterUtils.getInstance();
    QName base64 = new QName(XSD, "base64Binary");
    QName hex = new QName(XSD, "hexBinary");

    byte[] data = (byte[]) converter.createFrom(Locale.ENGLISH, base64, " AQID/w== ");
    assertArrayEquals(new byte[] { 1, 2, 3, -1 }, data);
    assertEquals("AQID/w==", converter.convertTo(Locale.ENGLISH, base64, data));
    assertArrayEquals(new byte[] { 1, 2, 3, -1 }, (byte[]) converter.createFrom(Locale.ENGLISH, hex, "010203FF"));
    assertEquals("010203FF", converter.convertTo(Locale.ENGLISH, hex, data));

    for (String[] bad : new String[][] { { "base64Binary", "AQ*D" }, { "hexBinary", "0102F" }, { "hexBinary", "01ff" } }) {
      try {
        converter.createFrom(Locale.ENGLISH, new QName(XSD, bad[0]), bad[1]);
        fail(bad[1] + " accepted as " + bad[0]);
      } catch (InvalidExpressionException expected) {
        assertTrue(expected.getMessage(Locale.ENGLISH).startsWith("CWWBU0029E"));
      }
    }
  }

  /** The work item pages format command messages through a Catalog of the UI bundle. */
  @Test
  public void catalogFormatsMessagesInTheLocaleAndShowsUnknownKeys() {
    Object[] params = new Object[] { "Review", "owner", "alice" };
    String german = new Catalog("com.ibm.bpe.jsf.application.resources.ClientUI", Locale.GERMAN).get("WORKITEM.CREATED.MSG", params);
    assertEquals("Das Arbeitselement f\u00fcr die Task 'Review' mit der Ursache 'owner' wurde f\u00fcr den Benutzer 'alice' erstellt.", german);
    assertEquals("NO.SUCH.KEY alice",
        new Catalog("com.ibm.bpe.jsf.application.resources.ClientUI", Locale.ENGLISH).get("NO.SUCH.KEY", new Object[] { "alice" }));
  }

  /** isTracing follows the logger's level; entries name the method that traced them. */
  @Test
  public void tracingFollowsTheLoggerLevelAndNamesTheCaller() {
    Logger logger = Logger.getLogger(BPCClientTrace.class.getName());
    Level old = logger.getLevel();
    final List<LogRecord> records = new ArrayList<LogRecord>();
    Handler handler = new Handler() {
      public void publish(LogRecord record) { records.add(record); }
      public void flush() { }
      public void close() { }
    };
    logger.addHandler(handler);
    try {
      logger.setLevel(Level.INFO);
      BPCClientTrace.refreshCachedSettings();
      assertFalse(BPCClientTrace.isTracing);
      assertFalse(TraceLog.isTracing);
      BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "not written");

      logger.setLevel(Level.FINE);
      BPCClientTrace.refreshCachedSettings();
      assertTrue(TraceLog.isTracing);
      TraceLog.trace(TraceLogger.TYPE_EVENT, "event");
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "debug needs FINEST");
      assertEquals(1, records.size());
      assertEquals("event", records.get(0).getMessage());
      assertEquals(getClass().getName(), records.get(0).getSourceClassName());
      assertEquals("tracingFollowsTheLoggerLevelAndNamesTheCaller", records.get(0).getSourceMethodName());
    } finally {
      logger.removeHandler(handler);
      logger.setLevel(old);
      BPCClientTrace.refreshCachedSettings();
    }
  }
}
