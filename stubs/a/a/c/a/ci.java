/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfCopyFields;

import java.io.OutputStream;
import java.util.List;

/** A copy that keeps the form fields. */
public class ci extends PdfCopyFields {

    public ci(OutputStream out) throws Exception {
        super(out);
    }

    /** Adds all pages of the document. */
    public void a(u reader) throws Exception {
        addDocument(reader);
    }

    /** Sets the outlines. */
    public void a(List outlines) {
        setOutlines(outlines);
    }

    /** Adds a named document script. */
    public void a(String name, String code) {
        getWriter().addJavaScript(name, code);
    }

    /** Closes the copy. */
    public void do_() {
        close();
    }
}
