/*
 * Checks that PropertiesStore, a static settings store, round-trips a value through a file and
 * reports an unset key as "" or as the given default. It also checks that loading a missing file
 * returns false and leaves the settings empty.
 */
package app.pdf.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class PropertiesStoreTest {

    @Test
    public void savedSettingsLoadBack() throws Exception {
        File file = File.createTempFile("settings", ".properties");
        // The store is static, so each test clears it first to keep values from other tests out.
        PropertiesStore.reset();
        PropertiesStore.setProperty("lastDirectory", "/tmp/docs");
        assertTrue(PropertiesStore.saveToFile(file.getPath()));
        PropertiesStore.reset();
        assertTrue(PropertiesStore.loadFromFile(file.getPath()));
        assertEquals("/tmp/docs", PropertiesStore.getProperty("lastDirectory"));
        assertEquals("", PropertiesStore.getProperty("userName"));
        assertEquals("-", PropertiesStore.getPropertyOrDefault("companyName", "-"));
    }

    @Test
    public void missingFileLoadsEmptySettings() {
        PropertiesStore.reset();
        PropertiesStore.setProperty("userName", "old");
        assertFalse(PropertiesStore.loadFromFile(new File("no-such-dir", "x.properties").getPath()));
        assertEquals("", PropertiesStore.getProperty("userName"));
    }
}
