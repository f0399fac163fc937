package com.ibm.bpe.util;

/**
 * Unicode helpers.
 */
public final class UnicodeUtilities {

  private UnicodeUtilities() {
  }

  /**
   * Encodes a namespace into the form it is stored in: printable ASCII characters stay as
   * they are, a backslash and every other character become <code>\\uXXXX</code>.
   */
  public static String namespaceEncode(String namespace) {
    if (namespace == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(namespace.length());
    for (int i = 0; i < namespace.length(); i++) {
      char c = namespace.charAt(i);
      if (c >= 0x20 && c < 0x7F && c != '\\') {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) {
          sb.append('0');
        }
        sb.append(hex);
      }
    }
    return sb.toString();
  }
}
