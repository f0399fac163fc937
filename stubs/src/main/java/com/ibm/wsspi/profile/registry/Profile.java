// Stand-in for the application server's profile registry entry (com.ibm.wsspi.profile.registry), used by the
// migration tool's stand-in: a profile is a folder whose profile.properties names its type ("type", e.g.
// applicationServer or deploymentManager), its augmentors ("augmentors", comma-separated) and the versions of
// the products it was made with ("version.<product>").
package com.ibm.wsspi.profile.registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class Profile {
   public static final String DESCRIPTION = "profile.properties";

   private final File path;
   private final Properties description = new Properties();

   /** Reads the profile's description; throws IOException when the folder holds none. */
   public Profile(final File path) throws IOException {
      this.path = path;
      final InputStream in = new FileInputStream(new File(path, DESCRIPTION));
      try {
         description.load(in);
      } finally {
         in.close();
      }
   }

   public File getPath() {
      return path;
   }

   public boolean isApplicationServer() {
      return "applicationServer".equals(description.getProperty("type"));
   }

   public Set<String> getAugmentors() {
      return new HashSet<String>(Arrays.asList(description.getProperty("augmentors", "").trim().split("\\s*,\\s*")));
   }

   /** The version of the product the profile was made with, or null. */
   public String getVersion(final String product) {
      return description.getProperty("version." + product);
   }

   public String toString() {
      return path.toString();
   }
}
