package com.ibm.bpe.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Java helpers: versions from the manifest of the jar (or classes folder) that holds a class.
 */
public final class JavaUtilities {

  private JavaUtilities() {
  }

  /**
   * @return the Specification-Version of the manifest beside the class, null if there is none
   */
  public static String getSpecificationVersionFromManifest(Class clazz) throws IOException {
    return getMainAttribute(clazz, Attributes.Name.SPECIFICATION_VERSION);
  }

  /**
   * @return the Implementation-Version of the manifest beside the class, null if there is none
   */
  public static String getImplementationVersionFromManifest(Class clazz) throws IOException {
    return getMainAttribute(clazz, Attributes.Name.IMPLEMENTATION_VERSION);
  }

  private static String getMainAttribute(Class clazz, Attributes.Name name) throws IOException {
    Manifest manifest = getManifest(clazz);
    return (manifest == null) ? null : manifest.getMainAttributes().getValue(name);
  }

  private static Manifest getManifest(Class clazz) throws IOException {
    String resource = clazz.getName().replace('.', '/') + ".class";
    // Classes loaded by the bootstrap loader have no class loader, so the system resource lookup
    // is used for them.
    URL url = clazz.getClassLoader() != null ? clazz.getClassLoader().getResource(resource)
        : ClassLoader.getSystemResource(resource);
    if (url == null) {
      return null;
    }
    // This reads the manifest of the jar that holds the class; it may be null if the jar has none.
    if ("jar".equals(url.getProtocol())) {
      return ((JarURLConnection) url.openConnection()).getManifest();
    }
    if ("file".equals(url.getProtocol())) {
      // a classes folder: the manifest stands in META-INF beside the package root
      try {
        File root = new File(url.toURI());
        // Climbs one folder per name segment. For a.b.C the file is root/a/b/C.class, and three
        // parents lead back to root.
        for (int i = clazz.getName().split("\\.").length; i > 0; i--) {
          root = root.getParentFile();
        }
        File file = new File(root, "META-INF/MANIFEST.MF");
        if (file.isFile()) {
          InputStream in = new FileInputStream(file);
          // The stream is closed even when the manifest cannot be parsed.
          try {
            return new Manifest(in);
          } finally {
            in.close();
          }
        }
      } catch (URISyntaxException e) {
        // Converted, so callers have to handle only IOException.
        throw new IOException(e.getMessage(), e);
      }
    }
    // Any other protocol yields no manifest.
    return null;
  }
}
