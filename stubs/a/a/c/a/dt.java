/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import a.a.c.an;

import com.lowagie.text.pdf.PdfCopy;

import java.io.OutputStream;
import java.util.List;

/** A page copy. */
public class dt extends PdfCopy {

    public dt(an document, OutputStream out) throws Exception {
        super(document, out);
    }

    public bu a(u reader, int page) {
        return new bu(getImportedPage(reader, page));
    }

    /** Appends the page. */
    public void a(bu page) throws Exception {
        addPage(page.page);
    }

    /** Frees the reader. */
    public void a(u reader) throws Exception {
        freeReader(reader);
    }

    /** Adds a named document script. */
    public void do__7(String name, String code) {
        addJavaScript(name, code);
    }

    /** Sets the outlines. */
    public void do__10(List outlines) {
        setOutlines(outlines);
    }
}
