/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.BaseFont;

/** A font. */
public class at {

    BaseFont font;

    at(BaseFont font) {
        this.font = font;
    }

    public static at a(String name, String encoding, boolean embedded) throws Exception {
        return new at(BaseFont.createFont(name, encoding, embedded));
    }
}
