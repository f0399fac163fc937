package com.ibm.bpe.util;

/**
 * Base64 (xsd:base64Binary) encoding with the standard alphabet and padding.
 */
public final class Base64 {

  private Base64() {
  }

  public static String encode(byte[] data) {
    return java.util.Base64.getEncoder().encodeToString(data);
  }

  /**
   * @throws IllegalArgumentException if the text is no valid Base64
   */
  public static byte[] decode(String text) {
    // The basic decoder accepts no line breaks or whitespace; these throw
    // IllegalArgumentException.
    return java.util.Base64.getDecoder().decode(text);
  }
}
