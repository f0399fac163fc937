// Stand-in for the application server's migration tool (com.ibm.wbicore.migration.common): checks that a
// scenario may be migrated, reading the old profile's description (profile.properties) that the pre-upgrade
// step saved in the backup directory.
package com.ibm.wbicore.migration.common;

import com.ibm.wbicore.migration.MigrationException;
import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class PrereqChecker {
   /** The product's version saved in the backup directory must be one of the versions given. */
   public static void requirePreviousVersion(final File backupDir, final String product, final String[] versions)
      throws MigrationException {
      final String version = savedProfile(backupDir).getVersion(product);
      if (version == null) {
         throw new MigrationException("No previous version of " + product + " is saved in " + backupDir);
      }
      for (final String allowed : versions) {
         if (version.equals(allowed) || version.startsWith(allowed + ".")) {
            return;
         }
      }
      throw new MigrationException(product + " " + version + " cannot be migrated; migrateable versions are "
                                   + Arrays.toString(versions));
   }

   /** As below, with the old profile's augmentors read from the backup directory. */
   public static void checkProfileAugmentor(final File backupDir, final Profile newProfile,
                                            final String augmentor, final String product)
      throws MigrationException {
      checkProfileAugmentor(savedProfile(backupDir), newProfile, augmentor, product);
   }

   /** Both profiles must carry the augmentor, or neither. */
   public static void checkProfileAugmentor(final Profile oldProfile, final Profile newProfile,
                                            final String augmentor, final String product)
      throws MigrationException {
      final boolean onOld = Utilities.hasAugmentor(oldProfile, augmentor);
      if (onOld != Utilities.hasAugmentor(newProfile, augmentor)) {
         throw new MigrationException(product + ": the profile augmentor " + augmentor + " is on the "
                                      + (onOld ? "old" : "new") + " profile only; old profile " + oldProfile
                                      + ", new profile " + newProfile);
      }
   }

   private static Profile savedProfile(final File backupDir) throws MigrationException {
      try {
         return new Profile(backupDir);
      } catch (final IOException e) {
         throw new MigrationException("No saved profile description in " + backupDir + ": " + e);
      }
   }
}
