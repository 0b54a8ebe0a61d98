/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.SimpleBookmark;

import java.util.List;

/** Bookmarks. */
public class c0 {

    /** The reader's bookmarks, or null. */
    public static List a(u reader) {
        return SimpleBookmark.getBookmark(reader);
    }

    /** Shifts the bookmarks' pages by offset, within range when it is not null. */
    public static void a(List bookmarks, int offset, int[] range) {
        SimpleBookmark.shiftPageNumbers(bookmarks, offset, range);
    }
}
