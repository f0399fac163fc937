// Stand-in for the application server's migration tool (com.ibm.wbicore.migration.common): whether the tool
// runs on z/OS (the setting -Dmigration.zos=true) and whether a profile carries an augmentor.
package com.ibm.wbicore.migration.common;

import com.ibm.wsspi.profile.registry.Profile;

public class Utilities {
   public static boolean isZOS() {
      return Boolean.getBoolean("migration.zos");
   }

   public static boolean hasAugmentor(final Profile profile, final String augmentor) {
      return profile.getAugmentors().contains(augmentor);
   }
}
