/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfName;

/** A name. */
public class cp extends PdfName {

    public static final cp gB = new cp("AcroForm");

    public cp(String name) {
        super(name);
    }
}
