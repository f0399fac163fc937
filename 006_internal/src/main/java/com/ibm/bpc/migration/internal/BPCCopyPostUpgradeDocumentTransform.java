/*
 * Restores the BPC configuration documents after the upgrade. transform copies config/bpc from the
 * scenario's backup directory into the new profile, using the pre-upgrade transform's folder
 * constant and its copyDocuments, so both steps share one folder layout and one set of messages.
 */
package com.ibm.bpc.migration.internal;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsspi.migration.transform.DocumentTransform;
import com.ibm.wsspi.migration.utility.Scenario;

/**
 * <code>BPCCopyPostUpgradeDocumentTransform</code> copies the BPC configuration
 * documents saved in the backup directory into the new profile.
 * 
 */
public class BPCCopyPostUpgradeDocumentTransform extends DocumentTransform {
   private static TraceComponent _tc = 
       Tr.register(BPCCopyPostUpgradeDocumentTransform.class,
                   null,  //no group
                   "com.ibm.bpc.migration.BPCUpgradePIIMessages");

   public BPCCopyPostUpgradeDocumentTransform(final Scenario scenario) {
      super(scenario, BPCCopyPreUpgradeDocumentTransform.BPC_DOCUMENTS);
   }

   public void transform() throws Exception {
      Tr.entry(_tc, "transform", new Object[] {getScenario()});

      // The direction is the reverse of the pre-upgrade step: the backup directory is the source
      // and the new profile is the target.
      BPCCopyPreUpgradeDocumentTransform.copyDocuments(
            getScenario().getBackupDirectory().getFile(),
            getScenario().getNewProductImage().getProfile().getPath(),
            _tc);
   }
}
