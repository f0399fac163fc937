// Stand-in for the application server's migration tool (com.ibm.wbicore.migration): does the host's part of a
// profile upgrade with one plug-in and prints what it did.
//   java -cp <classes> com.ibm.wbicore.migration.MigrationTool <plug-in class> <old profile> <new profile> <backup dir>
// Pre-upgrade: runs the plug-in's pre-upgrade transforms (old profile -> backup directory). Post-upgrade: has the
// plug-in confirm the scenario, asks it which of the saved applications' transforms to drop, and runs the kept
// ones after the plug-in's post-upgrade transforms (backup directory -> new profile).
package com.ibm.wbicore.migration;

import com.ibm.wsspi.migration.transform.DocumentTransform;
import com.ibm.wsspi.migration.utility.Scenario;
import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

public class MigrationTool {
   public static void main(final String[] args) throws Exception {
      if (args.length != 4) {
         System.err.println("usage: MigrationTool <plug-in class> <old profile> <new profile> <backup dir>");
         System.exit(2);
      }
      final WASMigrationModificationImpl plugIn =
         (WASMigrationModificationImpl) Class.forName(args[0]).getDeclaredConstructor().newInstance();
      final Profile oldProfile = new Profile(new File(args[1]));
      final Profile newProfile = new Profile(new File(args[2]));
      final Scenario scenario = new Scenario(oldProfile, newProfile, new File(args[3]));
      System.out.println("plug-in " + args[0] + ", scenario " + scenario + ", backup directory " + args[3]);

      final Vector<DocumentTransform> pre = new Vector<DocumentTransform>();
      plugIn.providePreUpgradeTransforms(pre, scenario);
      run("pre-upgrade", pre);

      try {
         plugIn.confirmScenario(scenario, oldProfile, newProfile);
      } catch (final MigrationException e) {
         System.out.println("scenario refused: " + e.getMessage());
         System.exit(1);
      }
      System.out.println("scenario confirmed");

      final Vector<DocumentTransform> post = new Vector<DocumentTransform>();
      plugIn.providePostUpgradeTransforms(post, scenario);
      final File savedApps = new File(scenario.getBackupDirectory().getFile(), WASMigrationModificationImpl.APPLICATIONS);
      final String[] archives = savedApps.list();
      if (archives != null) {
         Arrays.sort(archives);
         for (final String archive : archives) {
            final DocumentTransform app = new CopyDocumentTransform(scenario, archive, savedApps,
               new File(newProfile.getPath(), WASMigrationModificationImpl.APPLICATIONS));
            final boolean remove = plugIn.shouldRemoveApplicationTransform(app);
            System.out.println("application " + archive + ": " + (remove ? "transform removed" : "transform kept"));
            if (!remove) {
               post.add(app);
            }
         }
      }
      run("post-upgrade", post);
   }

   private static void run(final String step, final Vector<DocumentTransform> transforms) throws Exception {
      System.out.println(step + " transforms: " + transforms);
      for (final DocumentTransform transform : transforms) {
         transform.transform();
         System.out.println(step + ": ran " + transform);
      }
   }
}
