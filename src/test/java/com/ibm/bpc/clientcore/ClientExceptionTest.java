/*
 * Tests how client exceptions build their messages. The text is looked up for the given locale,
 * its arguments are filled in, and the message ID is put in front. A key without a text falls back
 * to the class name. The root cause is found by walking the cause chain.
 */
package com.ibm.bpc.clientcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.bpc.clientcore.exception.InvalidNumberOfObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;

import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;

public class ClientExceptionTest {

  /** A command run on too many items reports it in the user's language. */
  @Test
  public void messageComesFromTheBundleOfTheLocale() {
    // The arguments are the expected maximum and the actual count. The English text shows 1 before
    // 3, and the Polish text shows them the other way round, so the placeholders are filled by
    // position.
    ClientException e = new InvalidNumberOfObjectsSelectedException(new Object[] { new Integer(1), new Integer(3) });
    assertEquals("CWWBU0007E: The command implementation expects at most '1' items but the actual number is '3'.",
        e.getMessage(Locale.ENGLISH));
    assertEquals("CWWBU0007E: Rzeczywista liczba element\u00f3w: 3, maksymalna liczba element\u00f3w oczekiwana przez implementacj\u0119 komendy: 1.",
        e.getMessage(new Locale("pl")));
    assertEquals("CWWBU0007E", e.getMessageID());
  }

  /** A key without a text shows as the key; the root cause is the end of the cause chain. */
  @Test
  public void missingTextAndRootCause() {
    // An empty map and no cause give the class name as the message and a null root cause.
    ClientException plain = new ErrorsInCommandException(new HashMap());
    assertEquals(ErrorsInCommandException.class.getName(), plain.getMessage(Locale.ENGLISH));
    assertNull(plain.getRootCause());

    IllegalStateException root = new IllegalStateException("root");
    // The chain runs from a RuntimeException to an IllegalStateException, and getRootCause is
    // expected to return the innermost one.
    ClientException wrapped = new ClientException("clientcore.exception.Query", new Object[] { "x" }, "CWWBU0000E",
        new RuntimeException("middle", root));
    assertSame(root, wrapped.getRootCause());
    assertEquals("CWWBU0000E: An error occurred during the query operation. Reason: 'x'.", wrapped.getMessage(Locale.ENGLISH));
  }
}
