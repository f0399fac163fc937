// Stand-in for the application server's migration SPI (com.ibm.wsspi.migration.utility): the old or the new
// side of a migration scenario, reduced to its profile.
package com.ibm.wsspi.migration.utility;

import com.ibm.wsspi.profile.registry.Profile;

public class ProductImage {
   private final Profile profile;

   public ProductImage(final Profile profile) {
      this.profile = profile;
   }

   public Profile getProfile() {
      return profile;
   }
}
