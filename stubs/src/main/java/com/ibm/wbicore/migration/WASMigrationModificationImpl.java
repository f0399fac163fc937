// Stand-in for the application server's migration tool (com.ibm.wbicore.migration): the base class of the
// plug-ins that the tool loads. Its own pre-upgrade transforms save the old profile's description, server
// documents (config/cells) and installed applications in the backup directory; its post-upgrade transform
// restores the server documents into the new profile.
package com.ibm.wbicore.migration;

import com.ibm.wsspi.migration.transform.DocumentTransform;
import com.ibm.wsspi.migration.utility.Scenario;
import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.util.Vector;

public abstract class WASMigrationModificationImpl {
   public static final String CELLS = "config/cells";
   public static final String APPLICATIONS = "installedApps";

   /** The new profile of the scenario whose transforms were asked for last. */
   protected Profile _newProfile;

   public void providePreUpgradeTransforms(final Vector transforms, final Scenario scenario) throws Exception {
      _newProfile = scenario.getNewProductImage().getProfile();
      final File oldDir = scenario.getOldProductImage().getProfile().getPath();
      final File backupDir = scenario.getBackupDirectory().getFile();
      transforms.add(new CopyDocumentTransform(scenario, Profile.DESCRIPTION, oldDir, backupDir));
      transforms.add(new CopyDocumentTransform(scenario, CELLS, oldDir, backupDir));
      transforms.add(new CopyDocumentTransform(scenario, APPLICATIONS, oldDir, backupDir));
   }

   public void providePostUpgradeTransforms(final Vector transforms, final Scenario scenario) throws Exception {
      _newProfile = scenario.getNewProductImage().getProfile();
      transforms.add(new CopyDocumentTransform(scenario, CELLS, scenario.getBackupDirectory().getFile(),
                                               _newProfile.getPath()));
   }

   /** Throws MigrationException when the scenario may not be migrated. */
   public abstract void confirmScenario(Scenario scenario, Profile oldProfile, Profile newProfile)
      throws MigrationException;

   /** Whether the tool drops the transform that carries an installed application into the new profile. */
   public abstract boolean shouldRemoveApplicationTransform(DocumentTransform appTransform);
}
