// Stand-in for the application server's migration SPI (com.ibm.wsspi.migration.utility): one migration from an
// old profile to a new one, with the backup directory that the pre-upgrade step fills and the post-upgrade step
// reads.
package com.ibm.wsspi.migration.utility;

import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;

public class Scenario {
   private final ProductImage oldProductImage;
   private final ProductImage newProductImage;
   private final BackupDirectory backupDirectory;

   public Scenario(final Profile oldProfile, final Profile newProfile, final File backupDirectory) {
      this.oldProductImage = new ProductImage(oldProfile);
      this.newProductImage = new ProductImage(newProfile);
      this.backupDirectory = new BackupDirectory(backupDirectory);
   }

   public ProductImage getOldProductImage() {
      return oldProductImage;
   }

   public ProductImage getNewProductImage() {
      return newProductImage;
   }

   public BackupDirectory getBackupDirectory() {
      return backupDirectory;
   }

   public String toString() {
      return oldProductImage.getProfile() + " -> " + newProductImage.getProfile();
   }
}
