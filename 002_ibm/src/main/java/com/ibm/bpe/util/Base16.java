package com.ibm.bpe.util;

/**
 * Hexadecimal (xsd:hexBinary) encoding with the upper case digits 0-9A-F.
 */
public final class Base16 {

  private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

  private Base16() {
  }

  public static String encode(byte[] data) {
    // Two characters per byte.
    StringBuilder sb = new StringBuilder(data.length * 2);
    for (int i = 0; i < data.length; i++) {
      // The mask is needed after the shift because bytes are signed. 0xAB is -85, -85 >> 4 is -6,
      // and -6 & 0xF is 10, so the byte is encoded as "AB".
      sb.append(DIGITS[(data[i] >> 4) & 0xF]).append(DIGITS[data[i] & 0xF]);
    }
    return sb.toString();
  }

  /**
   * @throws IllegalArgumentException if the text has an odd length or a character other than 0-9A-F
   */
  public static byte[] decode(String text) {
    // An odd length is rejected before anything is decoded.
    if (text.length() % 2 != 0) {
      throw new IllegalArgumentException("Odd number of hex digits: " + text);
    }
    byte[] data = new byte[text.length() / 2];
    for (int i = 0; i < data.length; i++) {
      data[i] = (byte) ((digit(text.charAt(2 * i)) << 4) | digit(text.charAt(2 * i + 1)));
    }
    return data;
  }

  private static int digit(char c) {
    if (c >= '0' && c <= '9') {
      return c - '0';
    }
    // Only upper case letters are accepted; 'a' throws.
    if (c >= 'A' && c <= 'F') {
      return c - 'A' + 10;
    }
    throw new IllegalArgumentException("Not a hex digit: " + c);
  }
}
