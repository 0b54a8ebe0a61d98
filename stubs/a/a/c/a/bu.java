/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import a.a.c.x;

import com.lowagie.text.pdf.PdfImportedPage;

/** An imported page. */
public class bu {

    PdfImportedPage page;

    bu(PdfImportedPage page) {
        this.page = page;
    }

    /** The bounding box. */
    public x eF() {
        return new x(page.getBoundingBox());
    }
}
