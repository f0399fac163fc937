/*
 * Parses a stored query's view-definition XML string into a DOM root element using a
 * namespace-aware, schema-validating Xerces parser. The class acts as its own SAX error handler
 * and rethrows every warning, error and fatal error, so any reported problem aborts the parse.
 * Failures are first logged through FFDCFilter and then rethrown. getViewDefinitionRootElement
 * maps SAX failures to ParseViewInvalidDataException (with line and column) or ParseViewException,
 * and IO failures to ParseViewException. Null, empty or whitespace-only input is rejected before
 * any parser is created.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.explorer.exception.ParseViewException;
import com.ibm.bpc.explorer.exception.ParseViewInvalidDataException;
import com.ibm.bpc.explorer.exception.ParseViewNoDataException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.ffdc.FFDCFilter;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.StringReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DynamicQueryParser implements ErrorHandler {

  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2010.\n\n";

  protected Element getViewDefinitionRootElement(String name, String xml) throws ParseViewException,
      ParseViewInvalidDataException, ParseViewNoDataException {

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    // throw an exception if the given XML was null or empty
    if (null == xml || 0 == xml.trim().length()) {
      // Whitespace-only input such as " \n " counts as empty after trim, so it ends here and never
      // reaches the parser.
      ParseViewNoDataException pvex = new ParseViewNoDataException(new Object[] { name });
      FFDCFilter.processException(pvex, getClass().getName() + ".getViewDefinitionRootElement",
          "1:" + name, this, new Object[] { name, xml });
      throw pvex;
    }

    Element root = null;
    try {
      root = getRootElement(name, xml, new StoredQuerySchema());
    } catch (SAXException e) {
      // handleSAXException always throws, so the tag check below runs only when getRootElement
      // returned normally and root is set.
      handleSAXException(name, e);
    } catch (IOException e) {
      throw new ParseViewException(new Object[] { name }, e);
    }
    // The prefix is dropped by taking the text after the first colon. For "tns:viewDefinition",
    // indexOf gives 3 and substring(4) yields "viewDefinition". An unprefixed name gives -1, so
    // substring(0) keeps it whole. A mismatch is only traced; the element is still returned.
    if (!"viewDefinition"
        .equals(root.getTagName().substring(root.getTagName().indexOf(":") + 1))) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "found root element is not viewDefinition...");
      }
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }

    return root;
  }

  /**
   * Gets the root element of the given xml data.
   *
   * @param xml      xml data to parse
   */
  protected Element getRootElement(String name, String xml, StoredQuerySchema schema) throws org.xml.sax.SAXException,
      java.io.IOException {

    if (BPCClientTrace.isTracing) {
        BPCClientTrace.entry("Schema: " + schema.getClass().getName());
    }

    Document doc = getParsedDocument(name, xml, schema);
    Element root = doc.getDocumentElement();

    if (BPCClientTrace.isTracing) {
        BPCClientTrace.exit(root.getTagName()
          .substring(root.getTagName().indexOf(":") + 1));
    }

    return root;
  }

  /**
   * Gets an DOM parsed document.
   * @param xml represents the document to parse
   */
  private Document getParsedDocument(String name, String xml, EntityResolver schema) throws org.xml.sax.SAXException,
  java.io.IOException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("got following xml document:\n" + xml);
    }

    StringReader xmlMessageReader = new StringReader(xml);
    InputSource xmlMessageSource = new InputSource(xmlMessageReader);

    DOMParser parser = new DOMParser();
    try {
      // Namespace processing plus DTD and XML Schema validation are switched on together. The
      // resulting validation errors reach the handler set below, which throws them.
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setFeature("http://xml.org/sax/features/validation", true);
      parser.setFeature("http://apache.org/xml/features/validation/schema", true);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // With this object as handler, even recoverable validation errors stop the parse instead of
      // being silently ignored.
      parser.setErrorHandler(this);
      // Entities that the document references are resolved through the given resolver, so what the
      // parser loads for them depends on that object.
      parser.setEntityResolver(schema);
      parser.parse(xmlMessageSource);
    } catch (SAXParseException saxe) {
      FFDCFilter.processException(saxe, getClass().getName() + ".getParsedDocument", "2:" + name,
          this, new Object[] { getSAXParseExeptionDetails(saxe), xml, schema });
      throw saxe;
    } catch (SAXException e) {
      FFDCFilter.processException(e, getClass().getName() + ".getParsedDocument", "3:" + name,
          this, new Object[] { xml, schema });
      throw e;
    } catch (IOException e) {
      FFDCFilter.processException(e, getClass().getName() + ".getParsedDocument", "4:" + name,
          this, new Object[] { xml, schema });
      throw e;
    }
    // The built tree is returned only after parse completed without any exception.
    return parser.getDocument();
  }

  /**
   * Handles a SAXException by creating and throwing a ParseViewException.
   * If available, the line and column of the XML document is attached to the exception.
   *
   * @param viewName
   * @param se
   * @throws ParseViewException
   * @throws ParseViewInvalidDataException
   */
  private void handleSAXException(String viewName, SAXException se) throws ParseViewException, ParseViewInvalidDataException {
      ParseViewException exception = null;
    if (se instanceof SAXParseException) {
      SAXParseException spe = (SAXParseException) se;
      int line = spe.getLineNumber();
      int column = spe.getColumnNumber();
      // SAX reports -1 for a line or column it cannot determine, and that value is passed through
      // unchanged.
      exception = new ParseViewInvalidDataException(new Object[]{viewName, new Integer(line), new Integer(column)}, spe);
    } else {
      exception = new ParseViewException(new Object[]{viewName}, se);
    }
    throw exception;
  }

  /**
   * Throwing here turns a mere warning into a failed parse, so the XML is rejected.
   */
  public void warning(SAXParseException exception) throws SAXException {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "DynamicQueryBean.SAXWarning(): "
          + exception.getLocalizedMessage(), exception);
      }
      throw exception;
  }

  public void error(SAXParseException exception) throws SAXException {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "DynamicQueryBean.SAXError(): "
            + exception.getLocalizedMessage(), exception);
      }
      throw exception;
  }

  /**
   * Fatal errors are traced with the same "SAXError" label as ordinary errors.
   */
  public void fatalError(SAXParseException exception) throws SAXException {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "DynamicQueryBean.SAXError(): "
            + exception.getLocalizedMessage(), exception);
      }
      throw exception;
  }

  /**
   * Method getSAXParseExeptionDetails.
   * @param e
   * @return message containing line, column, publicId and systemId of the SAXParseException
   */
  private String getSAXParseExeptionDetails(SAXParseException e) {
    String s = "Parse error in line " + e.getLineNumber() + ", column " + e.getColumnNumber()
        + ", publicId " + e.getPublicId() + ", systemId " + e.getSystemId();
    return s;
  }

}
