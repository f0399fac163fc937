/*
 * Tests the migration plug-in against profiles written into temporary folders. Each profile is a
 * directory holding a Profile.DESCRIPTION properties file. A Scenario is built from an old
 * profile, a new profile and a backup directory, with the old description copied into the backup
 * first. The tests cover which scenarios confirmScenario accepts and which transforms are added
 * before and after the upgrade. They also cover which application transforms are dropped and how
 * the two copy transforms carry configuration files through the backup into the new profile.
 */
package com.ibm.bpc.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.migration.internal.BPCCopyPostUpgradeDocumentTransform;
import com.ibm.bpc.migration.internal.BPCCopyPreUpgradeDocumentTransform;
import com.ibm.bpc.migration.internal.BPCWASMigrationModification;
import com.ibm.wbicore.migration.CopyDocumentTransform;
import com.ibm.wbicore.migration.MigrationException;
import com.ibm.wsspi.migration.transform.DocumentTransform;
import com.ibm.wsspi.migration.utility.Scenario;
import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BPCWASMigrationModificationTest {
   /**
    * Properties of an old application server profile with both augmentors and version 6.1.0; the
    * tests vary the version or the augmentors from here.
    */
   private static final String BPC_61 = "type=applicationServer\naugmentors=bfm,bpc\nversion.BPC=6.1.0\n";

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private final BPCWASMigrationModification plugIn = new BPCWASMigrationModification();

   private File write(final File dir, final String path, final String text) throws IOException {
      final File file = new File(dir, path);
      // The parent directories are created first so nested paths such as config/bpc/htm can be
      // written straight away.
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
      return file;
   }

   private Profile profile(final String properties) throws IOException {
      final File dir = folder.newFolder();
      // The profile's properties file is written before the Profile is built on the folder.
      write(dir, Profile.DESCRIPTION, properties);
      return new Profile(dir);
   }

   /** A scenario whose backup directory holds the old profile's description, as the pre-upgrade step saves it. */
   private Scenario scenario(final Profile oldProfile, final Profile newProfile) throws IOException {
      final File backup = folder.newFolder();
      // Only the description file is copied into the backup, so the backup reflects the old
      // profile as it was when the scenario was made.
      Files.copy(new File(oldProfile.getPath(), Profile.DESCRIPTION).toPath(),
                 new File(backup, Profile.DESCRIPTION).toPath());
      return new Scenario(oldProfile, newProfile, backup);
   }

   private void assertRefused(final Scenario scenario, final Profile oldProfile, final Profile newProfile) {
      try {
         plugIn.confirmScenario(scenario, oldProfile, newProfile);
         // A MigrationException is the only way this check passes; a normal return fails the test.
         fail("scenario confirmed");
      } catch (final MigrationException expected) {
      }
   }

   @Test
   public void confirmsAScenarioThatMayMigrateAndRefusesAnOldVersion() throws Exception {
      final Profile newProfile = profile("augmentors=bfm,bpc");
      final Profile oldProfile = profile(BPC_61);
      // A 6.1.0 profile with both augmentors is confirmed without an exception.
      plugIn.confirmScenario(scenario(oldProfile, newProfile), oldProfile, newProfile);

      // Changing only the version to 5.1.1 is enough for the scenario to be refused.
      final Profile oldVersion = profile(BPC_61.replace("6.1.0", "5.1.1"));
      assertRefused(scenario(oldVersion, newProfile), oldVersion, newProfile);
   }

   @Test
   public void checksTheAugmentorsOfTheOldProfileOrOnZOSOfTheBackup() throws Exception {
      final Profile newProfile = profile("augmentors=bfm,bpc");
      final Profile oldProfile = profile(BPC_61);
      final Profile withoutBfm = profile("augmentors=\nversion.BPC=6.1.0\n");
      final Scenario scenario = scenario(oldProfile, newProfile);
      // Without migration.zos, the old profile passed in is checked, and its empty augmentors get
      // it refused.
      assertRefused(scenario, withoutBfm, newProfile);
      // With migration.zos set, the outcome follows the description saved in the backup. The
      // scenario made from the 6.1.0 profile passes even when the profile without augmentors is
      // passed in, and a scenario made from that profile is refused even when the 6.1.0 profile is
      // passed.
      System.setProperty("migration.zos", "true");
      try {
         plugIn.confirmScenario(scenario, withoutBfm, newProfile);
         assertRefused(scenario(withoutBfm, newProfile), oldProfile, newProfile);
      } finally {
         // The property is cleared in finally so it cannot leak into other tests running in the
         // same JVM.
         System.clearProperty("migration.zos");
      }
   }

   private void assertFrameworkTransformsThen(final Vector transforms, final Class copyTransform) {
      // Requiring more than one entry makes sure at least one framework transform comes before the
      // plug-in's own transform.
      assertTrue(transforms.size() > 1);
      for (int i = 0; i < transforms.size() - 1; i++) {
         assertTrue(transforms.get(i) instanceof CopyDocumentTransform);
      }
      // The exact class of the last entry is compared, so a subclass would not pass.
      assertEquals(copyTransform, transforms.lastElement().getClass());
   }

   @Test
   public void addsTheCopyTransformsAfterTheFrameworksPostUpgradeOnlyWithBpc() throws Exception {
      final Scenario scenario = scenario(profile(BPC_61), profile("augmentors=bfm,bpc"));
      final Vector pre = new Vector();
      plugIn.providePreUpgradeTransforms(pre, scenario);
      assertFrameworkTransformsThen(pre, BPCCopyPreUpgradeDocumentTransform.class);
      final Vector post = new Vector();
      plugIn.providePostUpgradeTransforms(post, scenario);
      assertFrameworkTransformsThen(post, BPCCopyPostUpgradeDocumentTransform.class);

      final Vector withoutBpc = new Vector();
      // The new profile has the bfm augmentor but not bpc.
      plugIn.providePostUpgradeTransforms(withoutBpc, scenario(profile(BPC_61), profile("augmentors=bfm")));
      assertFalse(withoutBpc.isEmpty());
      // Every entry has to be a CopyDocumentTransform, and the list must not be empty, as the
      // check above requires.
      for (final Object transform : withoutBpc) {
         assertTrue(transform instanceof CopyDocumentTransform);
      }
   }

   private boolean removes(final Scenario scenario, final String archive) {
      final File apps = scenario.getBackupDirectory().getFile();
      // The backup directory serves as both of the directories the transform takes, so the archive
      // name is the only thing that changes between calls.
      final DocumentTransform transform = new CopyDocumentTransform(scenario, archive, apps, apps);
      return plugIn.shouldRemoveApplicationTransform(transform);
   }

   @Test
   public void removesSampleTransformsOnApplicationServerProfilesOnly() throws Exception {
      // Only the profile type in the new profile's description differs between the application
      // server scenario and the deployment manager scenario.
      final Scenario server = scenario(profile(BPC_61), profile("type=applicationServer"));
      assertTrue(removes(server, "bpcivt.ear"));
      assertFalse(removes(server, "OrderApp.ear"));
      assertFalse(removes(scenario(profile(BPC_61), profile("type=deploymentManager")), "bpcivt.ear"));
   }

   @Test
   public void copiesTheDocumentsThroughTheBackupIntoTheNewProfile() throws Exception {
      final Profile oldProfile = profile(BPC_61);
      write(oldProfile.getPath(), "config/bpc/bpc.xml", "<bpc old=\"true\"/>");
      write(oldProfile.getPath(), "config/bpc/htm/htm.xml", "<htm/>");
      final Profile newProfile = profile("augmentors=bfm,bpc");
      // The new profile already has its own bpc.xml, which the post-upgrade copy has to overwrite
      // with the old content.
      final File replaced = write(newProfile.getPath(), "config/bpc/bpc.xml", "<bpc/>");
      final Scenario scenario = scenario(oldProfile, newProfile);

      // The pre-upgrade transform copies the old profile's config/bpc tree, nested directories
      // included, into the backup.
      new BPCCopyPreUpgradeDocumentTransform(scenario).transform();
      assertTrue(new File(scenario.getBackupDirectory().getFile(), "config/bpc/htm/htm.xml").isFile());
      // The post-upgrade transform copies from the backup into the new profile, so files only
      // reach it through the backup.
      new BPCCopyPostUpgradeDocumentTransform(scenario).transform();
      assertEquals("<bpc old=\"true\"/>", new String(Files.readAllBytes(replaced.toPath()), StandardCharsets.UTF_8));
      assertTrue(new File(newProfile.getPath(), "config/bpc/htm/htm.xml").isFile());
   }
}
