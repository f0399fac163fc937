/*
 * Checks that the explorer's exceptions build their texts from the English message catalog. The
 * first test fills in a fixed set of replacements and compares the whole text. The second walks
 * every key in the catalog, builds the matching exception by reflection and checks the message-ID
 * prefix and that no placeholder is left.
 */
package com.ibm.bpc.explorer.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.exception.ImportViewsInvalidDataException;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

/** The explorer's exception messages come from its catalog, with their replacements and message IDs. */
public class ExplorerMessagesTest {

    @Test
    public void aMalformedImportNamesTheFileLineAndColumn() {
        // The three replacements fill the file name, the line and the column in that order, as the
        // expected text below shows.
        ImportViewsInvalidDataException e = new ImportViewsInvalidDataException(new Object[] { "broken.xml",
            Integer.valueOf(1), Integer.valueOf(25) });
        assertEquals("CWWBU2021E: The file 'broken.xml' does not contain valid view definitions: the error is in line 1,"
            + " column 25.", e.getMessage(Locale.ENGLISH));
    }

    /** each text of the catalog belongs to the exception of its key and starts with that exception's message ID */
    @Test
    public void everyTextStartsWithTheMessageIdOfItsException() throws Exception {
        // The bundle is looked up by the class name of bpcwebclientPIIMessages, so the keys come
        // from that class.
        ResourceBundle catalog = ResourceBundle.getBundle(bpcwebclientPIIMessages.class.getName(), Locale.ENGLISH);
        for (Enumeration<String> keys = catalog.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            // A key such as explorer.exception.Foo maps to the class
            // com.ibm.bpc.explorer.exception.FooException. The prefix is cut by its length, not
            // checked, so a key with another prefix gives a wrong class name and Class.forName
            // throws.
            String name = "com.ibm.bpc.explorer.exception." + key.substring("explorer.exception.".length()) + "Exception";
            // The Object[] is wrapped in a second Object[] so newInstance passes it as the
            // constructor's single argument instead of spreading its three elements.
            ClientException e = (ClientException) Class.forName(name).getConstructor(Object[].class)
                .newInstance(new Object[] { new Object[] { "x", "y", "z" } });
            String text = e.getMessage(Locale.ENGLISH);
            // A leftover '{' would mean a placeholder was not replaced; the three replacements
            // cover placeholders up to {2}.
            assertTrue(key + ": " + text, text.startsWith(e.getMessageID() + ": ") && !text.contains("{"));
        }
    }
}
