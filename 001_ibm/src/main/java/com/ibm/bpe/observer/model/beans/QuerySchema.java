package com.ibm.bpe.observer.model.beans;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the grammar of user-defined reports, <code>QueryDefinition.dtd</code>, from the
 * class path; any other external entity resolves to nothing, so that parsing a report never
 * reads files or the network.
 */
public class QuerySchema implements EntityResolver {

  /** the system ID reports name in their document type */
  public static final String SYSTEM_ID = "QueryDefinition.dtd";

  /** where the grammar ships */
  private static final String RESOURCE = "/com/ibm/bpe/observer/QueryDefinition.dtd";

  public InputSource resolveEntity(String publicId, String systemId) {
    // Matches by suffix, so any path or URL ending in QueryDefinition.dtd gets the bundled copy.
    if (systemId != null && systemId.endsWith(SYSTEM_ID)) {
      InputStream grammar = QuerySchema.class.getResourceAsStream(RESOURCE);
      if (grammar != null) {
        InputSource source = new InputSource(grammar);
        source.setSystemId(systemId);
        return source;
      }
    }
    // Returns an empty source, not null, because null would let the parser fetch the entity
    // itself. A missing bundled grammar also ends up here.
    return new InputSource(new java.io.StringReader(""));
  }
}
