/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import a.a.c.x;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfException;
import com.lowagie.text.pdf.PdfStamper;

import java.io.OutputStream;

/** A stamper: the reader's document with pages, fields and script added. */
public class ek extends PdfStamper {

    public ek(u reader, OutputStream out) throws Exception {
        super(reader, out);
    }

    /** The form. */
    public bk try_() {
        return new bk(getAcroFields());
    }

    /** Imports a page. */
    public bu a(u reader, int page) {
        return new bu(getImportedPage(reader, page));
    }

    /** Inserts a blank page there. */
    public void a(int page, x size) {
        insertPage(page, size);
    }

    /** The page's over-content. */
    public Content do_(int page) {
        return new Content(getOverContent(page));
    }

    /** The writer. */
    public a7 goto_() {
        return new a7(getWriter(), getReader());
    }

    /** Sets a page action. */
    public void a(cp key, z action, int page) throws dk {
        try {
            setPageAction(key, action.action, page);
        } catch (PdfException e) {
            throw new dk(e);
        }
    }

    /** Adds the field to the page. */
    public void a(ee field, int page) {
        addAnnotation(field.field, page);
    }

    /** Sets the document script. */
    public void if__4(String script) {
        addJavaScript(script);
    }

    /** Closes the stamper. */
    public void if_() throws Exception {
        close();
    }

    /** Content drawn over a page. */
    public static class Content {

        PdfContentByte content;

        Content(PdfContentByte content) {
            this.content = content;
        }

        /** Draws the imported page at x, y. */
        public void a(bu page, float x, float y) {
            content.addTemplate(page.page, x, y);
        }
    }
}
