package com.ibm.bpc.explorer.util;

import com.ibm.bpc.explorer.exception.ImportViewsException;
import com.ibm.bpc.explorer.exception.ImportViewsInvalidDataException;
import com.ibm.bpc.explorer.exception.ImportViewsNoDataException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.ffdc.FFDCFilter;

import java.io.IOException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses an export of stored query definitions (see {@link StoredQueryDefinitionsSchema}) and
 * checks it against its schema.
 */
public class StoredQueryDefinitionsParser extends DynamicQueryParser {

  /** The name of the parsed document, e.g. the uploaded file. */
  private final String documentName;

  public StoredQueryDefinitionsParser(String documentName) {
    this.documentName = documentName;
  }

  /**
   * @param name the name of the document for the messages (null: the one given to the
   *          constructor)
   * @param xml the export
   * @return the root element storedQueryDefinitions
   * @throws ImportViewsNoDataException if the document is empty
   * @throws ImportViewsInvalidDataException if it does not fit the schema (with line and column)
   * @throws ImportViewsException if it cannot be read
   */
  public Element getStoredQueryDefinitionsRootElement(String name, String xml) throws ImportViewsNoDataException,
      ImportViewsInvalidDataException, ImportViewsException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(name);
    }
    // A null name falls back to the one given to the constructor, so the messages show the
    // document name.
    if (name == null) {
      name = documentName;
    }
    // Whitespace-only input counts as empty and gets the no-data message instead of a parse error
    // from the parser.
    if (null == xml || 0 == xml.trim().length()) {
      ImportViewsNoDataException ex = new ImportViewsNoDataException(new Object[] { name });
      // FFDC records the failure and the document text before it is thrown; the probe ID "1:" plus
      // the name marks this spot.
      FFDCFilter.processException(ex, getClass().getName() + ".getStoredQueryDefinitionsRootElement", "1:" + name,
          this, new Object[] { name, xml });
      throw ex;
    }
    Element root = null;
    try {
      root = getRootElement(name, xml, new StoredQueryDefinitionsSchema());
    } catch (SAXParseException e) {
      throw new ImportViewsInvalidDataException(new Object[] { name, new Integer(e.getLineNumber()),
          new Integer(e.getColumnNumber()) }, e);
    } catch (SAXException e) {
      // Other SAX and I/O failures carry only the name, without a position.
      throw new ImportViewsException(new Object[] { name }, e);
    } catch (IOException e) {
      throw new ImportViewsException(new Object[] { name }, e);
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(root.getTagName());
    }
    return root;
  }
}
