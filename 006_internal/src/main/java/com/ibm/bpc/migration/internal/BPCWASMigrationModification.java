/*
 * Supplies the migration transforms for the BPC component and checks that a migration scenario is
 * allowed. The pre-upgrade and post-upgrade hooks first let the superclass add its transforms,
 * then append a BPC copy transform. The post-upgrade copy transform is added only when the
 * inherited _newProfile carries the "bpc" augmentor. shouldRemoveApplicationTransform drops the
 * transforms of the listed sample applications when the new profile is an application server.
 * confirmScenario checks the previous version and the "bfm" profile augmentor before migration
 * goes ahead. The other hooks return null or do nothing.
 */
package com.ibm.bpc.migration.internal;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wbicore.migration.MigrationException;
import com.ibm.wbicore.migration.WASMigrationModificationImpl;
import com.ibm.wbicore.migration.common.Constants;
import com.ibm.wbicore.migration.common.PrereqChecker;
import com.ibm.wbicore.migration.common.Utilities;
import com.ibm.wsspi.migration.transform.ApplicationTransform;
import com.ibm.wsspi.migration.transform.DocumentTransform;
import com.ibm.wsspi.migration.transform.MigrationFactoryEnablementState;
import com.ibm.wsspi.migration.utility.ArgumentsVerification;
import com.ibm.wsspi.migration.utility.Scenario;
import com.ibm.wsspi.profile.registry.Profile;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * <code>BPCWASMigrationModification</code> supplies transforms for migration of
 * the BPC component.
 * 
 */
public class BPCWASMigrationModification extends WASMigrationModificationImpl {
   public static final String COPYRIGHT = 
      "© Copyright IBM Corporation 2007.";
   
   /**
    * Trace component registered with no group and bound to the BPC upgrade message bundle; the
    * overridden methods use it for entry tracing.
    */
   private static TraceComponent _tc = 
       Tr.register(BPCWASMigrationModification.class,
                   null,  //no group
                   "com.ibm.bpc.migration.BPCUpgradePIIMessages");
   
   /** Sample applications whose transforms are dropped on application server profiles */
   private static final Set SAMPLES;
   static {
      // Membership tests use String.equals, so only exact, case-sensitive file names match:
      // "bpcivt.ear" matches, but "BPCIVT.ear" does not.
      final Set samples = new HashSet(Arrays.asList(
            new String[] {"bpcivt.ear",
                          "BPELClaimsDoc.ear",
                          "BPELOrderDoc.ear",
                          "BPELTravelDoc.ear",
                          "BPELClaimsHandlingApp.ear",
                          "BPELOrderProcessingApp.ear",
                          "BPELTravelBookingApp.ear",
                          "bpcobserverweb.ear",
                          "ceiconsumer.ear"}
      ));
      // Wrapping the set as unmodifiable stops any caller from changing the sample list after
      // class initialization.
      SAMPLES = Collections.unmodifiableSet(samples);
   }
   
   public MigrationFactoryEnablementState isPreUpgradeEnabled(
      final Scenario scenario) throws Exception {
      // Returns null rather than an enablement state, as isPostUpgradeEnabled does as well.
      return null;
   }

   public MigrationFactoryEnablementState isPostUpgradeEnabled(
      final Scenario scenario) throws Exception {
      return null;
   }

   public void validateArgumentsPost(
      final Scenario scenario, 
      final ArgumentsVerification argV) {
   }

   public void validateArgumentsPre(
      final Scenario scenario,
      final ArgumentsVerification argV) {
   }

   public void providePostUpgradeApplicationsTransforms(
      final List<ApplicationTransform> transforms, 
      final Scenario scenario) {

   }

   public List<String> provideCommandLineHelpPost() {
      return null;
   }

   public List<String> provideCommandLineHelpPre() {
      return null;
   }
   
   public boolean shouldRemoveApplicationTransform(
         final DocumentTransform appTransform) {
       // Both conditions must hold, and && short-circuits, so the name is looked up only for
       // application server profiles. For example, "BPELOrderDoc.ear" on an application server
       // profile gives true, and the same name on any other profile gives false.
       return (appTransform.getScenario()
               .getNewProductImage()
               .getProfile()
               .isApplicationServer() && SAMPLES.contains(appTransform.getName()));
   }
   
   /*
    * @see com.ibm.wbicore.migration.WASMigrationModificationImpl#providePreUpgradeTransforms(java.util.Vector, com.ibm.wsspi.migration.utility.Scenario)
    */
   @Override
   public void providePreUpgradeTransforms(final Vector transforms,
                                              final Scenario scenario) throws Exception {
       // Records the incoming transforms vector and scenario on entry.
       Tr.entry(_tc, "providePreUpgradeTransforms", new Object[] {transforms, scenario});
      
      // The superclass adds its transforms first, so the BPC copy transform is appended after them
      // in the vector.
      super.providePreUpgradeTransforms(transforms, scenario);
      
      transforms.add(new BPCCopyPreUpgradeDocumentTransform(scenario));
   }
   
   /*
    * @see com.ibm.wbicore.migration.WASMigrationModificationImpl#providePostUpgradeTransforms(java.util.Vector, com.ibm.wsspi.migration.utility.Scenario)
    */
   @Override
   public void providePostUpgradeTransforms(
         final Vector transforms,
         final Scenario scenario) throws Exception {
       // Records the incoming arguments on entry, as the pre-upgrade hook does.
       Tr.entry(_tc, "providePostUpgradeTransforms", new Object[]{transforms, scenario});
     
       super.providePostUpgradeTransforms(transforms, scenario);
      
       // Without the "bpc" augmentor on the new profile, only the superclass transforms are
       // returned.
       if(Utilities.hasAugmentor(_newProfile, "bpc")) {
         transforms.add(new BPCCopyPostUpgradeDocumentTransform(scenario));        
       } 
   }

  
   public void confirmScenario(final Scenario scenario,
                               final Profile oldProfile,
                               final Profile newProfile) throws MigrationException {
       // The previous-version check runs against the backup directory for "BPC" before any
       // augmentor check.
       Tr.entry(_tc, "confirmScenario", new Object[] {scenario, oldProfile, newProfile});
       
       //old version checks
       PrereqChecker.requirePreviousVersion(scenario.getBackupDirectory().getFile(),
                                            "BPC",
                                            Constants.MIGRATEABLE_PREV_VERSIONS);        
        
        // If on z/OS, then check that profile augs in backup directory allow the migration
        if (Utilities.isZOS()) {
          // On z/OS the augmentors are read from the backup directory, while elsewhere they come
          // from the old profile. Both branches compare against the new profile for the "bfm"
          // augmentor.
          PrereqChecker.checkProfileAugmentor(scenario.getBackupDirectory().getFile(),
              newProfile, "bfm", "BPC");
        } else {
          // If not on z/OS, then check that profile augs in old profile allow the migration
          PrereqChecker.checkProfileAugmentor(oldProfile, newProfile, 
              "bfm", "BPC");
        }
   }   
}
