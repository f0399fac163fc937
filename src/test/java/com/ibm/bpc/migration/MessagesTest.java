/*
 * Checks that Messages formats a known key with its argument and returns a fixed "Missing NLS
 * message" text for an unknown key, with or without an argument.
 */
package com.ibm.bpc.migration;

import static org.junit.Assert.assertEquals;

import com.ibm.bpc.migration.internal.Messages;

import org.junit.Test;

public class MessagesTest {
   @Test
   public void formatsAMessageByKeyAndFallsBackForAMissingKey() {
      assertEquals("There are no BPC configuration documents in /p; nothing is copied.",
                   Messages.getFormattedMessage("migration.noDocuments", "/p"));
      assertEquals("Missing NLS message for key: 'no.such.key'", Messages.getMessage("no.such.key"));
      // The formatted variant falls back to the same text and drops the argument it was given.
      assertEquals("Missing NLS message for key: 'no.such.key'", Messages.getFormattedMessage("no.such.key", "/p"));
   }
}
