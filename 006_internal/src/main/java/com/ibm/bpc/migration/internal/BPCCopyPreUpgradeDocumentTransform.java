package com.ibm.bpc.migration.internal;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsspi.migration.transform.DocumentTransform;
import com.ibm.wsspi.migration.utility.Scenario;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * <code>BPCCopyPreUpgradeDocumentTransform</code> saves the BPC configuration
 * documents of the old profile in the backup directory.
 * 
 */
public class BPCCopyPreUpgradeDocumentTransform extends DocumentTransform {
   /** The folder of the BPC configuration documents, in a profile and in the backup directory */
   static final String BPC_DOCUMENTS = "config/bpc";

   private static TraceComponent _tc = 
       Tr.register(BPCCopyPreUpgradeDocumentTransform.class,
                   null,  //no group
                   "com.ibm.bpc.migration.BPCUpgradePIIMessages");

   public BPCCopyPreUpgradeDocumentTransform(final Scenario scenario) {
      super(scenario, BPC_DOCUMENTS);
   }

   public void transform() throws Exception {
      Tr.entry(_tc, "transform", new Object[] {getScenario()});

      copyDocuments(getScenario().getOldProductImage().getProfile().getPath(),
                    getScenario().getBackupDirectory().getFile(),
                    _tc);
   }

   /**
    * Copies the BPC configuration documents under <code>fromDir</code> to the
    * same place under <code>toDir</code>, replacing documents of the same name,
    * and reports how many were copied.
    */
   static void copyDocuments(final File fromDir,
                             final File toDir,
                             final TraceComponent tc) throws IOException {
      // Both sides resolve to <dir>/config/bpc, so the relative layout under the folder is kept.
      final File from = new File(fromDir, BPC_DOCUMENTS);
      final File to = new File(toDir, BPC_DOCUMENTS);
      // A missing or non-directory source is not an error: an info message is logged and nothing
      // is created under toDir.
      if (!from.isDirectory()) {
         Tr.info(tc, Messages.getFormattedMessage("migration.noDocuments", from));
         return;
      }
      final int count = copy(from, to);
      Tr.info(tc, Messages.getFormattedMessage("migration.documentsCopied",
                                               new Object[] {Integer.valueOf(count), from, to}));
   }

   private static int copy(final File from, final File to) throws IOException {
      // Creates the target and any missing parents before files are copied into it, so an empty
      // source folder still yields an empty target folder.
      Files.createDirectories(to.toPath());
      int count = 0;
      final File[] documents = from.listFiles();
      for (int i = 0; i < documents.length; i++) {
         final File target = new File(to, documents[i].getName());
         if (documents[i].isDirectory()) {
            // Only files are counted, nested ones included; for example a.xml plus sub/b.xml gives
            // 2.
            count += copy(documents[i], target);
         } else {
            // Same-name files are overwritten; files already in the target that are not in the
            // source are left as they are.
            Files.copy(documents[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            count++;
         }
      }
      return count;
   }
}
