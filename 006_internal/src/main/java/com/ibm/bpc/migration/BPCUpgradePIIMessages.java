package com.ibm.bpc.migration;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that provides the messages of the BPC migration plug-in.
 */
public class BPCUpgradePIIMessages extends ListResourceBundle {

  /**
   * {@inheritDoc}
   *
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents() {
    // Keys must match those passed to Messages.getFormattedMessage by copyDocuments, and the
    // arguments fill {0}, {1} and {2} in that order.
    return resources;
  }

  /**
   * Each row is a key and its text, a MessageFormat pattern.
   */
  private static final Object[][] resources = {
    { "migration.documentsCopied",
      "{0} BPC configuration document(s) copied from {1} to {2}." },
    { "migration.noDocuments",
      "There are no BPC configuration documents in {0}; nothing is copied." },
  };
}
