/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c;

import com.lowagie.text.Document;

/** A document. */
public class an extends Document {

    public an(x pageSize) {
        super(pageSize);
    }

    /** Opens the document. */
    public void try_() {
        open();
    }

    /** Closes the document. */
    public void a() {
        close();
    }
}
