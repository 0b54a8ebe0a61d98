/*
 * Checks ExtensionFileFilter's matching and its description text. A name matches when its
 * extension is listed, in any letter case. A name that is only an extension, a name ending in a
 * dot, and null are refused, while a folder passes. The description adds the extensions in
 * brackets unless full description is off; with no label it is the bracket alone.
 */
package app.pdf.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ExtensionFileFilterTest {

    @Test
    public void acceptsListedExtensionsInAnyCaseAndDirectories() {
        ExtensionFileFilter filter = new ExtensionFileFilter(new String[] {"gif", "JPG"}, "Pictures");
        assertTrue(filter.accept(new File("Photo.JPG")));
        assertTrue(filter.accept(new File("a.gif")));
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertFalse(filter.accept(new File("a.pdf")));
        assertFalse(filter.accept(new File(".gif")));
        assertFalse(filter.accept(new File("name.")));
        assertFalse(filter.accept(null));
    }

    @Test
    public void descriptionListsExtensionsUnlessFullDescriptionIsOff() {
        ExtensionFileFilter filter = new ExtensionFileFilter("pdf", "PDF files");
        assertEquals("PDF files (.pdf)", filter.getDescription());
        filter.setUseFullDescription(false);
        assertEquals("PDF files", filter.getDescription());
        assertEquals("(.pdf)", new ExtensionFileFilter("pdf").getDescription());
    }
}
