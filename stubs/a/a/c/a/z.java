/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfAction;

/** An action. */
public class z {

    PdfAction action;

    z(PdfAction action) {
        this.action = action;
    }

    /** A JavaScript action. */
    public static z a(String js, a7 writer) {
        return new z(PdfAction.javaScript(js, writer.writer));
    }
}
