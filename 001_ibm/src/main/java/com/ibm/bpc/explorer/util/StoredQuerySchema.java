/*
 * Supplies an embedded XML Schema for uploaded view definitions, so a SAX parser that meets a
 * reference to bpcclient-viewdef.xsd reads the schema from memory instead of fetching it, and
 * builds the matching document header. The parser calls resolveEntity for each external entity.
 * When the system identifier ends in the schema file name, resolveEntity returns an InputSource
 * over the static schema string; otherwise it returns null. getXMLStreamStart writes the opening
 * of a viewDefinition document whose namespace and schemaLocation are built from the same
 * constants, so parsing that output leads back to the embedded schema. The class holds no instance
 * state, but the lookup only happens when an instance is registered as the parser's entity
 * resolver. The returned header leaves the viewDefinition start tag open, so callers append any
 * further attributes and the closing '>'.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpe.client.BPCClientTrace;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementation of the SAX interface 'EntityResolver' which supplies the schema for
 * uploaded query definitions in case of an external schema reference in the xml document.
 * 
 * The schema "bpcclient-viewdef.xsd" is held as an XML string in the static variable
 * "bpcclientviewdefxsd" and returned by the "resolveEntity" method.
 */
public class StoredQuerySchema implements EntityResolver
{

    public static final String COPYRIGHT = "\n\n"
        + "(C) Copyright Example Vendor 2006, 2009.\n\n"; //$NON-NLS-1$

    /**
     * Only the system identifier decides the result; publicId is ignored. A fresh StringReader is
     * created on every call, so each parse reads the schema from its first character rather than
     * sharing a consumed reader. Returning null follows the EntityResolver contract, under which
     * the parser opens the system identifier itself.
     */
    public InputSource resolveEntity(String publicId, String systemId) 
            throws SAXException, IOException
    {
        // Return the result
        InputSource result = null;

        // Entry and exit tracing sit behind the same static flag, and no return lies between them,
        // so they are emitted as a pair only while tracing is on.
        if(BPCClientTrace.isTracing)
        {
           // The system identifier being resolved is recorded as the traced entry argument.
           BPCClientTrace.entry(systemId);
        }

        // The match ignores case and checks only the suffix, so "schemas/BPCClient-ViewDef.XSD"
        // matches, as does the bare "bpcclient-viewdef.xsd" written by getXMLStreamStart. A null
        // systemId raises a NullPointerException at this call.
        if(systemId.toLowerCase().endsWith("bpcclient-viewdef.xsd")) //$NON-NLS-1$
        {
            // create an InputSource from the string holding the schema of the uploaded query definition
            result = new InputSource(new StringReader(bpcclientviewdefxsd));
        }

        // The exit is traced on both the matching and the non-matching path.
        if(BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit();
        }

        // Null for every system identifier without the schema suffix, leaving the parser's default
        // resolution in place.
        return result;
    }

    /*
     * Constants for creating the schema xsd reference
     */
    private final static String eol = System.getProperty("line.separator"); //$NON-NLS-1$

    /**
     * The same UTF-8 prolog that begins the embedded schema string.
     */
    private final static String XML_START = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"; //$NON-NLS-1$

    /**
     * Stored without the version segment; getXMLStreamStart appends SCHEMA_VERSION to it for both
     * xmlns:tns and xsi:schemaLocation.
     */
    private final static String TARGET_NAMESPACE = "http://www.ibm.com/xmlns/prod/websphere/bpc-common/client/view-def/"; //$NON-NLS-1$

    /**
     * Written as the second token of xsi:schemaLocation. It is the suffix that resolveEntity
     * checks, so a document started by getXMLStreamStart is resolved to the embedded schema.
     */
    private final static String SCHEMA_LOCATION = "bpcclient-viewdef.xsd"; //$NON-NLS-1$

    /**
     * Appended to TARGET_NAMESPACE, this gives the namespace ending in "view-def/6.0.2", which
     * equals the targetNamespace of the embedded schema. If the two values differ, the root
     * element of generated documents would no longer be declared by the schema it resolves to.
     */
    private final static String SCHEMA_VERSION = "6.0.2";

    /**
     * Build the XML start tag and the schema reference string
     */
    public static String getXMLStreamStart()
    {
        // return the result
        return new StringBuilder()
            .append(XML_START)
            .append(eol)
            .append("<tns:viewDefinition ") //$NON-NLS-1$
            .append(eol)
            .append("    xmlns:tns=\"") //$NON-NLS-1$
            .append(TARGET_NAMESPACE)
            .append(SCHEMA_VERSION)
            .append("\"") //$NON-NLS-1$
            .append(eol)
            .append("    xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"") //$NON-NLS-1$
            .append(eol)
            .append("    xsi:schemaLocation=\"") //$NON-NLS-1$
            .append(TARGET_NAMESPACE)
            .append(SCHEMA_VERSION) 
            .append(" ") //$NON-NLS-1$
            .append(SCHEMA_LOCATION)
            .append("\"").toString(); //$NON-NLS-1$
    }


    /*
     * This single String contains the XML Stream Representation of the Schema called
     * "bpcclient-viewdef.xsd" which is used by the resolveEntity method above
     */
    private static String bpcclientviewdefxsd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
    	"<schema targetNamespace=\"http://www.ibm.com/xmlns/prod/websphere/bpc-common/client/view-def/6.0.2\"" +
    	"                  xmlns=\"http://www.w3.org/2001/XMLSchema\"" +
    	"              xmlns:tns=\"http://www.ibm.com/xmlns/prod/websphere/bpc-common/client/view-def/6.0.2\">" +
    	"    <complexType name=\"tViewDefinition\">" +
    	"        <sequence>" +
    	"            <element name=\"userGroup\" type=\"string\" maxOccurs=\"1\"/>" +
    	"            <element name=\"queryTable\" type=\"string\" minOccurs=\"0\" maxOccurs=\"1\"/>" +
    	"            <element name=\"query\" type=\"tns:tQueryDefinition\" minOccurs=\"0\"/>" +
    	"            <element name=\"list\" type=\"tns:tListDefinition\" minOccurs=\"0\"/>" +
    	"        </sequence>" +
    	"        <attribute name=\"version\" type=\"string\" use=\"required\"/>" +
    	"        <attribute name=\"entityType\" type=\"tns:tEntityType\" use=\"required\"/>" +
    	"        <attribute name=\"viewType\" type=\"string\" use=\"optional\"/>" +
    	"        <attribute name=\"adminAsUser\" type=\"boolean\" use=\"optional\"/>" +
    	"        <attribute name=\"queryType\" type=\"string\" use=\"optional\"/>" +
    	"        <attribute name=\"isDefault\" type=\"boolean\" use=\"optional\"/>" +
    	"        <attribute name=\"predefined\" type=\"boolean\" use=\"optional\"/>" +
    	"        <attribute name=\"action\" type=\"string\" use=\"optional\"/>" +
    	"        <attribute name=\"displayNameKey\" type=\"string\"/>" +
    	"        <attribute name=\"displayName\" type=\"string\"/>" +
    	"        <attribute name=\"ordering\" type=\"string\"/>" +
    	"        <attribute name=\"description\" type=\"string\"/>" +
    	"        <attribute name=\"category\" type=\"string\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tQueryDefinition\">" +
    	"        <sequence>" +
    	" \t   \t\t<choice maxOccurs=\"unbounded\">" +
    	"      \t   \t\t<element name=\"valueCondition\" type=\"tns:tValueCondition\"/>" +
    	"\t       \t\t<element name=\"dateCondition\" type=\"tns:tDateCondition\"/>" +
    	" \t         \t<element name=\"orderByList\" type=\"tns:tOrderByList\" minOccurs=\"0\" maxOccurs=\"1\"/>" +
    	" \t         \t<element name=\"parameters\" type=\"tns:tParameters\" minOccurs=\"0\" maxOccurs=\"1\"/>" +
    	"        \t</choice>" +
    	"        </sequence>" +
    	"    </complexType>" +
    	"    <complexType name=\"tCondition\" abstract=\"true\">" +
    	"        <choice>" +
    	"            <element name=\"property\" type=\"tns:tProperty\"/>" +
    	"            <element name=\"customProperty\" type=\"tns:tCustomProperty\"/>" +
    	"            <element name=\"queryProperty\" type=\"tns:tQueryProperty\"/>" +
    	"            <element name=\"orderBy\" type=\"tns:tOrderBy\"/>" +
    	"        </choice>" +
    	"    </complexType>" +
    	"    <complexType name=\"tValueCondition\">" +
    	"        <complexContent>" +
    	"            <extension base=\"tns:tCondition\">" +
    	"                <sequence>" +
    	"                    <element name=\"value\" type=\"string\" maxOccurs=\"unbounded\"/>" +
    	"                </sequence>" +
    	"            </extension>" +
    	"        </complexContent>" +
    	"    </complexType>" +
    	"    <complexType name=\"tDateCondition\">" +
    	"        <complexContent>" +
    	"            <extension base=\"tns:tCondition\">" +
    	"                <attribute name=\"before\" type=\"dateTime\"/>" +
    	"                <attribute name=\"after\" type=\"dateTime\"/>" +
    	"            </extension>" +
    	"        </complexContent>" +
    	"    </complexType>" +
    	"    <complexType name=\"tProperty\">" +
    	"        <attribute name=\"entityType\" type=\"tns:tEntityType\" use=\"required\"/>" +
    	"        <attribute name=\"name\" type=\"string\" use=\"required\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tCustomProperty\">" +
    	"        <complexContent>" +
    	"            <extension base=\"tns:tProperty\">" +
    	"                <sequence/>" +
    	"            </extension>" +
    	"        </complexContent>" +
    	"    </complexType>" +
    	"    <complexType name=\"tQueryProperty\">" +
    	"        <complexContent>" +
    	"            <extension base=\"tns:tProperty\">" +
    	"                <attribute name=\"namespace\" type=\"string\" use=\"optional\"/>" +
    	"                <attribute name=\"nameVariable\" type=\"string\" use=\"optional\"/>" +
    	"                <attribute name=\"type\" type=\"string\" use=\"optional\"/>" +
    	"                <attribute name=\"mappedType\" type=\"string\"/>" +
    	"            </extension>" +
    	"        </complexContent>" +
    	"    </complexType>" +
    	"    <complexType name=\"tOrderBy\">" +
    	"        <complexContent>" +
    	"            <extension base=\"tns:tProperty\">" +
    	"                <sequence/>" +
    	"            </extension>" +
    	"        </complexContent>" +
    	"    </complexType>" +
    	"    <complexType name=\"tOrderByList\">" +
    	"        <sequence>" +
    	"            <element name=\"order\" type=\"tns:tOrder\" maxOccurs=\"unbounded\"/>" +
    	"        </sequence>" +
    	"    </complexType>" +
    	"    <complexType name=\"tOrder\">" +
    	"        <attribute name=\"name\" type=\"string\" use=\"required\"/>" +
    	"        <attribute name=\"dir\" type=\"tns:tDir\" use=\"optional\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tParameters\">" +
    	"        <sequence>" +
    	"            <element name=\"parameter\" type=\"tns:tParameter\" minOccurs=\"1\" maxOccurs=\"unbounded\"/>" +
    	"        </sequence>" +
    	"        <attribute name=\"noPrompt\" type=\"boolean\" use=\"optional\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tParameter\">" +
    	"        <attribute name=\"name\" type=\"string\" use=\"required\"/>" +
    	"        <attribute name=\"default\" type=\"string\" use=\"optional\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tListDefinition\">" +
    	"        <sequence>" +
    	"            <element name=\"columns\" type=\"tns:tColumns\" minOccurs=\"0\" maxOccurs=\"1\" />" +
    	"            <element name=\"commandInfos\" type=\"tns:tCommandInfos\" minOccurs=\"0\" maxOccurs=\"1\" />" +
    	"        </sequence>" +
    	"        <attribute name=\"rowsPerPage\" type=\"positiveInteger\" use=\"optional\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tColumns\">" +
    	"        <sequence>" +
    	"            <element name=\"column\" type=\"tns:tColumn\" maxOccurs=\"unbounded\"/>" +
    	"        </sequence>" +
    	"    </complexType>" +
    	"    <complexType name=\"tColumn\">" +
    	"        <sequence>" +
    	"            <element name=\"label\" type=\"tns:tLabel\" minOccurs=\"0\"/>" +
    	"            <element name=\"converter\" type=\"tns:tConverter\" minOccurs=\"0\"/>" +
    	"        </sequence>" +
    	"        <attribute name=\"name\" type=\"string\" use=\"required\"/>" +
    	"        <attribute name=\"action\" type=\"string\" use=\"optional\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tCommandInfos\">" +
    	"        <sequence>" +
    	"            <element name=\"commandInfo\" type=\"tns:tCommandInfo\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
    	"        </sequence>" +
    	"    </complexType>" +
    	"    <complexType name=\"tCommandInfo\">" +
    	"       <attribute name=\"id\" type=\"string\" use=\"required\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tLabel\">" +
    	"        <attribute name=\"value\" type=\"string\" use=\"optional\"/>" +
    	"         <attribute name=\"key\" type=\"string\" use=\"optional\"/>" +
    	"    </complexType>" +
    	"    <complexType name=\"tConverter\">" +
    	"        <attribute name=\"name\" type=\"string\" use=\"required\"/>" +
    	"    </complexType>" +
    	"    <simpleType name=\"tEntityType\">" +
    	"        <restriction base=\"string\">" +
    	"            <enumeration value=\"TaskTemplate\"/>" +
    	"            <enumeration value=\"TaskInstance\"/>" +
    	"            <enumeration value=\"ProcessTemplate\"/>" +
    	"            <enumeration value=\"ProcessInstance\"/>" +
    	"            <enumeration value=\"ActivityInstance\"/>" +
    	"            <enumeration value=\"Escalation\"/>" +
    	"        </restriction>" +
    	"    </simpleType>" +
    	"    <simpleType name=\"tDir\">" +
    	"        <restriction base=\"string\">" +
    	"            <enumeration value=\"ASC\"/>" +
    	"            <enumeration value=\"DESC\"/>" +
    	"        </restriction>" +
    	"    </simpleType>" +
    	"    <element name=\"viewDefinition\" type=\"tns:tViewDefinition\"/>" +
    	"</schema>";
}
