/*
 * Checks the round trip of stored view definitions through XML, the same way the view management
 * uses it. A DynamicQuery is wrapped as a stored query that the engine hands back (stored). It is
 * written out between the schema's stream start and end (export), parsed back into its
 * storedQueryDefinition elements (importedDefinitions) and rebuilt with DynamicQueryExt.fromXML. A
 * FacesFixture is installed around each test so the code under test finds a faces context whose
 * request context path is /bpc.
 */
package com.ibm.bpc.explorer.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.when;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpc.explorer.exception.ImportViewsInvalidDataException;
import com.ibm.bpc.explorer.exception.ImportViewsNoDataException;
import com.ibm.bpc.explorer.exception.ParseViewNoDataException;
import com.ibm.bpc.explorer.util.DynamicQuery;
import com.ibm.bpc.explorer.util.DynamicQueryExt;
import com.ibm.bpc.explorer.util.StoredQueryDefinitionsParser;
import com.ibm.bpc.explorer.util.StoredQueryDefinitionsSchema;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.api.StoredQueryProperty;
import com.ibm.bpe.jsf.FacesFixture;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.SAXParseException;

/**
 * The XML of stored views as the view management exports and imports it: a stored view's definition goes out and
 * comes back with its filters and columns; a definition of another web client brings none; a malformed file names
 * the place of its fault, an empty one is refused.
 */
public class ViewDefinitionsTest {

    /**
     * The fixture is set up again for every test and removed after it, so its context never
     * carries over from one test to the next.
     */
    private FacesFixture faces;

    @Before
    public void setUp() {
        faces = FacesFixture.install();
        // /bpc matches the userGroup that the export writes, which is why the normal imports keep
        // their attributes; the test for another web client swaps that value out.
        when(faces.context.getExternalContext().getRequestContextPath()).thenReturn("/bpc");
    }

    @After
    public void tearDown() {
        // The fixture is uninstalled even when a test fails, so the next test's install starts
        // from nothing.
        FacesFixture.uninstall();
    }

    @Test
    public void anExportedViewImportsWithItsFiltersAndColumns() throws Exception {
        DynamicQuery view = new DynamicQuery(TaskInstanceBean.class.getName());
        // The < and > in the display name check that the export escapes markup and the import
        // restores it unchanged.
        view.setDisplayName("Ready <tasks>");
        view.getQueryAttributes().setFilterAttribute(TaskInstanceFilterAttributes.TYPE, "states", new String[] {"2", "8"});
        view.setColumnInfoList(new ArrayList<ColumnInfo>(Arrays.asList(new ColumnInfo("displayName", "DISPLAY.NAME", null))));
        // The custom property value carries & as well as < and >, so it checks escaping a second
        // time, in another part of the XML.
        view.getQueryAttributes().setCustomProperties(new ArrayList<CustomPropertyBean>(Arrays.asList(
            new CustomPropertyBean(TaskInstanceFilterAttributes.TYPE, "customer", "Smith & <Sons>"))));

        // The chain runs stored, then export, then parse, then rebuild, and takes the first and
        // only definition in the file.
        DynamicQueryExt imported = DynamicQueryExt.fromXML(importedDefinitions(export(stored(view, "bpc"))).get(0));

        assertTrue(imported.validateQueryAttributes().isEmpty());
        assertEquals("Ready <tasks>", imported.getDisplayName());
        // The owner and the private flag come from the StoredQueryData built in stored, not from
        // the DynamicQuery itself.
        assertEquals("alice", imported.getOwner());
        assertTrue(!imported.isPublic());
        assertArrayEquals(new String[] {"2", "8"},
            (String[]) imported.getQueryAttributes().getFilterAttribute(TaskInstanceFilterAttributes.TYPE, "states"));
        assertEquals("displayName", ((ColumnInfo) imported.getColumnInfoList().get(0)).getPropertyName());
        assertEquals("Smith & <Sons>", ((CustomPropertyBean) imported.getQueryAttributes().getCustomProperties().get(0)).getValue());
    }

    @Test
    public void aFilterTextWithMarkupCharactersImportsUnchanged() throws Exception {
        DynamicQuery view = new DynamicQuery(TaskInstanceBean.class.getName());
        // A single string filter value is checked here, next to the string array that the first
        // test uses.
        view.getQueryAttributes().setFilterAttribute(TaskInstanceFilterAttributes.TYPE, "taskInstanceDisplayName", "R&D <review>");
        DynamicQueryExt imported = DynamicQueryExt.fromXML(importedDefinitions(export(stored(view, "bpc"))).get(0));
        assertEquals("R&D <review>",
            imported.getQueryAttributes().getFilterAttribute(TaskInstanceFilterAttributes.TYPE, "taskInstanceDisplayName"));
    }

    @Test
    public void aViewOfAnotherWebClientImportsNoAttributes() throws Exception {
        // Only the userGroup element is changed, so anything that differs on import comes from the
        // client path no longer matching /bpc.
        String xml = export(stored(new DynamicQuery(TaskInstanceBean.class.getName()), "bpc"))
            .replace("<userGroup>/bpc</userGroup>", "<userGroup>/other</userGroup>");
        DynamicQueryExt imported = DynamicQueryExt.fromXML(importedDefinitions(xml).get(0));
        // The first problem that validation reports for a foreign definition is a
        // ParseViewNoDataException.
        assertTrue(imported.validateQueryAttributes().get(0) instanceof ParseViewNoDataException);
    }

    @Test
    public void aMalformedFileGivesTheLineOfItsFault() throws Exception {
        try {
            importedDefinitions(StoredQueryDefinitionsSchema.getXMLStreamStart() + "<oops/>\n"
                + StoredQueryDefinitionsSchema.getXMLStreamEnd());
            fail("invalid definitions accepted");
        } catch (ImportViewsInvalidDataException e) {
            // The message names views.xml because that is the file name handed to the parser in
            // importedDefinitions.
            assertTrue(e.getMessage(), e.getMessage().contains("views.xml"));
            assertEquals(6, ((SAXParseException) e.getCause()).getLineNumber());
        }
        try {
            // Blank input is refused as having no data, which is a different exception from the
            // malformed case above.
            importedDefinitions(" ");
            fail("an empty upload accepted");
        } catch (ImportViewsNoDataException e) {
            // an empty upload
        }
    }

    /** the view as the stand-in engine hands out a private stored query of alice's */
    private static DynamicQueryExt stored(DynamicQuery view, final String clientType) throws Exception {
        // The view's own XML is kept and later returned as the stored query's property named XML.
        final String xml = view.toXML().toString();
        // Every getter returns a fixed value, except the client type and the XML property, which
        // come from the arguments.
        return new DynamicQueryExt(new StoredQueryData() {
            private static final long serialVersionUID = 1L;
            public String getName() { return "TaskInstance@alice@Ready@/bpc@1"; }
            public String getOwner() { return "alice"; }
            public String getClientType() { return clientType; }
            public int getKind() { return 1; }
            public String getSelectClause() { return "none"; }
            public String getWhereClause() { return "TASK.STATE IN (2, 8)"; }
            public String getOrderByClause() { return "none"; }
            public Integer getThreshold() { return null; }
            public TimeZone getTimeZone() { return null; }
            public List getStoredQueryProperties() { return Arrays.asList(new StoredQueryProperty("XML", xml)); }
        }, true);
    }

    /** the export of ExportDynamicQueryCommand */
    private static String export(DynamicQueryExt view) {
        return StoredQueryDefinitionsSchema.getXMLStreamStart() + view.storedQuery2XML() + StoredQueryDefinitionsSchema.getXMLStreamEnd();
    }

    /** the storedQueryDefinition elements of a file, as ManageViewsBean reads them */
    private static List<org.w3c.dom.Node> importedDefinitions(String xml) throws Exception {
        // The parser gets views.xml as a file name, and that name is what the error messages
        // report.
        Element root = new StoredQueryDefinitionsParser("views.xml").getStoredQueryDefinitionsRootElement(null, xml);
        // Only children named storedQueryDefinition are returned; anything else under the root is
        // left out.
        return ParserUtils.childElementsOf(root, "storedQueryDefinition");
    }
}
