package com.ibm.bpc.exporter;

import java.util.ResourceBundle;

/**
 * Creates the export in comma separated values format.
 */
public class CsvExporter {

  /**
   * @param bundle resource bundle which is used to localize the exported keys, may be null
   * @return an empty {@link CSVResultExport}
   */
  public ResultExport getExport(ResourceBundle bundle) {
    // A new export on each call. Its locale is the bundle's, or null without a bundle.
    return new CSVResultExport(bundle);
  }
}
