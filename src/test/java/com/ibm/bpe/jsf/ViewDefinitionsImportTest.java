package com.ibm.bpe.jsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpc.explorer.exception.ImportViewsInvalidDataException;
import com.ibm.bpc.explorer.exception.ImportViewsNoDataException;
import com.ibm.bpc.explorer.util.DynamicQueryExt;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpc.explorer.util.StoredQueryDefinitionsParser;
import com.ibm.bpc.explorer.util.StoredQueryDefinitionsSchema;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

/**
 * The export of stored views (the explorer's XML of a stored query, framed by StoredQueryDefinitionsSchema) is read
 * back by the import parser and checked against the schema.
 */
public class ViewDefinitionsImportTest {

  private String export;

  @Before
  public void setUp() {
    FacesFixture.install();
    DynamicQueryExt view = new DynamicQueryExt();
    view.setName("Mine@bpc");
    view.setDisplayName("My open tasks");
    view.setPublic(true);
    view.setQueryType(QueryUtils.getQueryType("TaskInstance"));
    view.setXmlViewDefinition(view.toXML().toString());
    export = StoredQueryDefinitionsSchema.getXMLStreamStart() + view.storedQuery2XML()
        + StoredQueryDefinitionsSchema.getXMLStreamEnd();
  }

  @After
  public void tearDown() {
    FacesFixture.uninstall();
  }

  @Test
  public void anExportIsReadBack() throws Exception {
    Element root = new StoredQueryDefinitionsParser("views.xml").getStoredQueryDefinitionsRootElement("views.xml", export);
    List<Node> definitions = ParserUtils.childElementsOf(root, "storedQueryDefinition");
    assertEquals(1, definitions.size());
    assertEquals("My open tasks", DynamicQueryExt.fromXML(definitions.get(0)).getDisplayName());
  }

  @Test
  public void aDocumentOutsideTheSchemaIsRejectedWithItsPlace() throws Exception {
    try {
      new StoredQueryDefinitionsParser("views.xml").getStoredQueryDefinitionsRootElement("views.xml",
          export.replace("<userGroup>", "<owner/><userGroup>"));
      fail();
    } catch (ImportViewsInvalidDataException e) {
      assertTrue(((SAXParseException) e.getCause()).getLineNumber() > 1);
    }
    try {
      new StoredQueryDefinitionsParser("views.xml").getStoredQueryDefinitionsRootElement(null, " ");
      fail();
    } catch (ImportViewsNoDataException e) {
      // an empty upload
    }
  }
}
