// Stand-in for the application server's migration tool (com.ibm.wbicore.migration): the framework's own
// transform, which copies one document or folder of a profile (a path relative to the two folders it is given).
package com.ibm.wbicore.migration;

import com.ibm.wsspi.migration.transform.DocumentTransform;
import com.ibm.wsspi.migration.utility.Scenario;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class CopyDocumentTransform extends DocumentTransform {
   private final Path source;
   private final Path target;

   public CopyDocumentTransform(final Scenario scenario, final String path, final File fromDir, final File toDir) {
      super(scenario, path);
      source = new File(fromDir, path).toPath();
      target = new File(toDir, path).toPath();
   }

   /** Copies the document, or the folder with all it holds; does nothing when the source is absent. */
   public void transform() throws IOException {
      if (!Files.exists(source)) {
         return;
      }
      try (Stream<Path> paths = Files.walk(source)) {
         for (final Path path : (Iterable<Path>) paths::iterator) {
            final Path to = target.resolve(source.relativize(path).toString());
            if (Files.isDirectory(path)) {
               Files.createDirectories(to);
            } else {
               Files.createDirectories(to.getParent());
               Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
            }
         }
      }
   }
}
