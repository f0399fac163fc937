// Stand-in for the application server's migration SPI (com.ibm.wsspi.migration.utility): the folder in which
// the pre-upgrade step saves the old profile's documents for the post-upgrade step.
package com.ibm.wsspi.migration.utility;

import java.io.File;

public class BackupDirectory {
   private final File file;

   public BackupDirectory(final File file) {
      this.file = file;
   }

   public File getFile() {
      return file;
   }
}
