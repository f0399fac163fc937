package com.ibm.bpc.explorer.util;

import com.ibm.bpe.client.BPCClientTrace;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity resolver for exported stored query definitions: supplies the schema
 * "bpcclient-storedquerydef.xsd" (a resource beside this class; it includes the view definition
 * schema that {@link StoredQuerySchema} supplies), and builds the start and end of such an export.
 */
public class StoredQueryDefinitionsSchema extends StoredQuerySchema {

  /**
   * Platform line separator, so an export written on Windows uses CR LF and one written on Unix
   * uses LF.
   */
  private static final String EOL = System.getProperty("line.separator"); //$NON-NLS-1$

  private static final String TARGET_NAMESPACE = "http://www.ibm.com/xmlns/prod/websphere/bpc-common/client/view-def/6.0.2"; //$NON-NLS-1$

  private static final String SCHEMA_LOCATION = "bpcclient-storedquerydef.xsd"; //$NON-NLS-1$

  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
    // Matched case-insensitively by suffix, so any path or URL ending in the schema file name gets
    // the bundled copy.
    if (systemId != null && systemId.toLowerCase().endsWith(SCHEMA_LOCATION)) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.entry(systemId);
      }
      // A relative resource name is looked up in this class's package; the stream is null if the
      // file is not there.
      InputStream schema = StoredQueryDefinitionsSchema.class.getResourceAsStream(SCHEMA_LOCATION);
      InputSource result = new InputSource(schema);
      // The system ID is kept so the relative include of the view definition schema resolves
      // against it and comes back to this resolver.
      result.setSystemId(systemId);
      return result;
    }
    // A null system ID gets null, so the parser falls back to its default resolution; other IDs go
    // to the view definition resolver.
    return systemId == null ? null : super.resolveEntity(publicId, systemId);
  }

  /**
   * @return the XML declaration and the start tag of the stored query definitions with the schema
   *         reference; the storedQueryDefinition elements follow
   */
  public static String getXMLStreamStart() {
    // The schemaLocation value is the namespace, one space and the file name, which resolveEntity
    // then matches by suffix.
    return new StringBuilder()
      .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") //$NON-NLS-1$
      .append(EOL)
      .append("<tns:storedQueryDefinitions") //$NON-NLS-1$
      .append(EOL)
      .append("    xmlns:tns=\"").append(TARGET_NAMESPACE).append("\"") //$NON-NLS-1$ //$NON-NLS-2$
      .append(EOL)
      .append("    xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"") //$NON-NLS-1$
      .append(EOL)
      .append("    xsi:schemaLocation=\"").append(TARGET_NAMESPACE).append(" ").append(SCHEMA_LOCATION) //$NON-NLS-1$ //$NON-NLS-2$
      .append("\">") //$NON-NLS-1$
      .append(EOL).toString();
  }

  /**
   * @return the end tag of the stored query definitions
   */
  public static String getXMLStreamEnd() {
    // Ends with a line separator like the start, so several exports can be joined line by line.
    return "</tns:storedQueryDefinitions>" + EOL; //$NON-NLS-1$
  }
}
