/*
 * Keeps one shared Properties table behind static methods. loadFromFile or reset replaces the
 * table, setProperty and the getters use it, and saveToFile writes it out. One of reset or
 * loadFromFile must run first, because the table starts as null.
 */
package app.pdf.merge;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Creates and stores properties for the current Docpro Application.
 *
 */

public final class PropertiesStore {

    static Properties properties=null;

    public static void reset() {
        properties = new Properties();
    }

    public static boolean loadFromFile(String fileName) {

        // The table is replaced before reading, so a failed load still discards the earlier
        // entries before returning false.
        properties = new Properties();
        
        try (FileInputStream fis = new FileInputStream(fileName)) {
            properties.load(fis);
        }catch(IOException e) {
            return false;
        }
        return true;
    }

    public static boolean saveToFile(String fileName) {

        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            properties.store(fos,
                    "Examplesoft pdf-DocPro v10.0.1 properties");
        }catch(IOException e) {
            return false;
        }
        return true;
    }

    public static void setProperty(String key,String value) {

        properties.setProperty(key, value);
    }

    public static String getProperty(String key) {

        String value=properties.getProperty(key);
        // A missing key comes back as an empty string, while getPropertyOrDefault returns the
        // caller's default.
        if (value==null) {
            return "";
        }else{
            return value;
        }
    }

    public static String getPropertyOrDefault(String key,String defaultValue) {

        return properties.getProperty(key,defaultValue);
    }
}
