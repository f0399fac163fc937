/*
 * Checks the shared converter's handling of the XML Schema types base64Binary and hexBinary:
 * parsing a literal to bytes, writing the bytes back, and rejecting malformed literals with
 * InvalidExpressionException.
 */
package com.ibm.bpe.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.converter.ConverterUtils;
import com.ibm.bpc.clientcore.converter.XConverter;
import com.ibm.bpc.clientcore.exception.InvalidExpressionException;

import java.util.Locale;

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

    // Surrounding spaces are accepted and not written back: the same bytes convert back to the
    // trimmed literal.
    byte[] data = (byte[]) converter.createFrom(Locale.ENGLISH, base64, " AQID/w== ");
    assertArrayEquals(new byte[] { 1, 2, 3, -1 }, data);
    assertEquals("AQID/w==", converter.convertTo(Locale.ENGLISH, base64, data));
    assertArrayEquals(new byte[] { 1, 2, 3, -1 }, (byte[]) converter.createFrom(Locale.ENGLISH, hex, "010203FF"));
    // Hex comes out in upper case.
    assertEquals("010203FF", converter.convertTo(Locale.ENGLISH, hex, data));

    // Rejected literals: one with a character outside the Base64 alphabet, one with an odd number
    // of hex digits, and, as this test expects, one with lower-case hex digits.
    for (String[] bad : new String[][] { { "base64Binary", "AQ*D" }, { "hexBinary", "0102F" }, { "hexBinary", "01ff" } }) {
      try {
        converter.createFrom(Locale.ENGLISH, new QName(XSD, bad[0]), bad[1]);
        fail(bad[1] + " accepted as " + bad[0]);
      } catch (InvalidExpressionException expected) {
        // Only the message code at the start of the English message is compared.
        assertTrue(expected.getMessage(Locale.ENGLISH).startsWith("CWWBU0029E"));
      }
    }
  }
}
