package app.pdf.merge;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter to check the extension of files.
 *
 * Examples on using this class include:
 * <pre>
 *     javax.swing.JFileChooser c = new javax.swing.JFileChooser ();
 *
 *     // Add custom file filters
 *     c.addChoosableFileFilter (new ExtensionFileFilter ("java"));
 *     c.addChoosableFileFilter (new ExtensionFileFilter ("html", "Hypertext Markup Language - HTML"));
 *     c.addChoosableFileFilter (new ExtensionFileFilter (new String[] {"gif", "jpg"}, "Image Files"));
 *
 *     int choice = c.showOpenDialog (null);
 * </pre>
 */
public class ExtensionFileFilter extends FileFilter {

    private static String unknownTypeText="Type Unknown";
    private static String hiddenFileText="Hidden File";

    private Hashtable extensions = null;
    private String description = null;
    private String fullDescription = null;
    private boolean useFullDescription = true;

    /**
     * Creates a file extension filter.
     */
    public ExtensionFileFilter () {
        extensions = new Hashtable ();
    }

    /**
     * Creates a file extension filter that matches files with the
     * given extension.  For example, new ExtensionFileFilter ("jpg") matches
     * all files ending with ".jpg".
     * @param extension the extension.
     */
    public ExtensionFileFilter (String extension) {
        this (extension, null);
    }

    /**
     * Creates a file extension filter that matches files with the
     * given extension.  For example, new ExtensionFileFilter ("jpg", "JPEG Image Files")
     * matches all files ending with ".jpg", and the description for this type of file
     * is "JPEG Image Files".
     * @param extension the extension.
     * @param description the file type description.
     */
    public ExtensionFileFilter (String extension, String description) {
        this ();
        if(extension!=null) addExtension (extension);
        if(description!=null) setDescription (description);
    }

    /**
     * Creates a file extension filter from the given extension array.
     * For example, new ExtensionFileFilter (new String[] {"jpg", "gif"})
     * creates a filter that matches all files ending with ".jpg" or ".gif".
     * @param exts the extension array.
     */
    public ExtensionFileFilter (String[] exts) {
        this (exts, null);
    }

    /**
     * Creates a file extension filter from the given extension array and
     * sets the description to <b>description</b>.  For example,
     * new ExtensionFileFilter (new String[] {"jpg", "gif"}, "JPG & GIF Images")
     * creates a filter that matches all files ending with ".jpg" or ".gif",
     * and whose description is "JPG & GIF Images".
     * @param exts the extension array.
     * @param description the file type description.
     */
    public ExtensionFileFilter (String[] exts, String description) {
        this ();
        // A null array or a null element throws NullPointerException.
        for (int i=0; i < exts.length; i++) {
            addExtension (exts[i]);
        }
        if(description!=null) setDescription (description);
    }

    /**
     * Return true if this file should be shown in the directory pane,
     * false if it shouldn't.
     *
     * @see #getExtension
     * @see FileFilter#accept
     */
    @Override
    public boolean accept (File f) {
        if(f != null) {
            // Directories are always accepted so the chooser can still navigate into them.
            if(f.isDirectory()) {
                return true;
            }
            // Keys are stored lower-cased and the extension is lower-cased too, so "Photo.JPG"
            // matches "jpg".
            if(getExtension(f)!=null && extensions.get(getExtension (f)) != null) {
                return true;
            };
        }
        return false;
    }

    /**
     * Return the extension portion of the file's name .
     *
     * @see #getExtension
     * @see FileFilter#accept
     */
     public String getExtension (File f) {
        if(f != null) {
            String filename = f.getName();
            // i > 0 gives ".profile" no extension, and the upper bound does the same for "name.".
            // For "a.tar.gz" only "gz" is returned.
            int i = filename.lastIndexOf('.');
            if(i>0 && i<filename.length()-1) {
                return filename.substring(i+1).toLowerCase();
            };
        }
        return null;
    }

    /**
     * Adds a filetype &quot;dot&quot; extension to filter against.
     *
     * For example: the following code will create a filter that filters
     * out all files except those that end in &quot;.jpg&quot; and &quot;.tif&quot;:
     *
     *   ExtensionFileFilter filter = new ExtensionFileFilter();
     *   filter.addExtension("jpg");
     *   filter.addExtension("tif");
     */
    public void addExtension (String extension) {
        if(extensions == null) {
            extensions = new Hashtable(5);
        }
        // Only the key matters; the value is just a non-null marker for accept.
        extensions.put(extension.toLowerCase(), this);
        // Any change drops the cached description so getDescription rebuilds it.
        fullDescription = null;
    }


    /**
     * Returns the human readable description of this filter. For
     * example: "JPEG and GIF Image Files (.jpg, gif)"
     *
     * @see #setDescription
     * @see #setUseFullDescription
     * @see #getUseFullDescription
     * @see FileFilter#getDescription
     */
    @Override
    public String getDescription () {
        if(fullDescription == null) {
            // useFullDescription only takes effect when a description is set. Without one, the
            // extension list is always shown.
            if ((description != null) && (!getUseFullDescription())) {
                fullDescription = description;
            }
            else {
                // For description "Images" with jpg and gif this yields "Images (.jpg, gif)". Only
                // the first entry gets a dot, and the order follows Hashtable enumeration, not
                // insertion. With no extensions it gives "Images ()".
                fullDescription = (description == null) ? "(" : description + " (";
                // build the description from the extension list
                Enumeration extensions = this.extensions.keys();
                if(extensions.hasMoreElements()) {
                    fullDescription += ("." + (String) extensions.nextElement());
                    while (extensions.hasMoreElements()) {
                        fullDescription += (", " + (String) extensions.nextElement());
                    }
                };
                fullDescription += ")";
            };
        }
        return fullDescription;
    }

    /**
     * Sets the human readable description of this filter. For
     * example: filter.setDescription("Gif and JPG Images");
     *
     * @see #getDescription
     * @see #setUseFullDescription
     * @see #getUseFullDescription
     */
    public void setDescription(String description) {
        this.description = description;
        fullDescription = null;
    }

    /**
     * Determines whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     *
     * @see #getDescription
     * @see #setDescription
     * @see #getUseFullDescription
     */
    public void setUseFullDescription(boolean b) {
        useFullDescription = b;
        fullDescription = null;
    }

    /**
     * Returns whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     *
     * @see #getDescription
     * @see #setDescription
     * @see #setUseFullDescription
     */
    public boolean getUseFullDescription() {
        return useFullDescription;
    }
}
