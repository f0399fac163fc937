package com.ibm.bpe.observer.model.util;

import com.ibm.bpe.api.IdWrongFormatException;

import java.io.UnsupportedEncodingException;

/**
 * Conversions between the string form of engine object IDs, as the user enters them, and their
 * stored form.
 */
public class DBUtils {

  /**
   * Checks the string form of an engine ID (letters, digits and the separators <code>_ : . -</code>,
   * no blanks) and returns the bytes stored for it.
   *
   * @param id string form of the ID
   * @return the stored form
   * @throws IdWrongFormatException if the string is no ID
   */
  public static byte[] convertIDtoByteArray(String id) throws IdWrongFormatException {
    // Rejecting empty input first keeps an empty byte array from ever being returned.
    if (id == null || id.length() == 0) {
      throw new IdWrongFormatException(new Object[] { id });
    }
    for (int i = 0; i < id.length(); i++) {
      char c = id.charAt(i);
      // isLetterOrDigit also accepts non-ASCII letters such as 'é', so the c > 127 test is what
      // keeps every char ASCII. Each char then encodes to one byte, so "a-1" gives 3 bytes.
      if (!(Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '.' || c == '-') || c > 127) {
        throw new IdWrongFormatException(new Object[] { id });
      }
    }
    try {
      // Every Java platform must support US-ASCII, so the catch is not expected to run.
      return id.getBytes("US-ASCII");
    } catch (UnsupportedEncodingException e) {
      throw new IdWrongFormatException(new Object[] { id }, e);
    }
  }
}
