/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document.writer;

import com.lowagie.text.pdf.PdfWriter;

/** The writer of the page that ends. */
public class PdfActionKeys {

    private PdfWriter writer;

    public PdfActionKeys(PdfWriter writer) {
        this.writer = writer;
    }

    public ContentCanvas getDirectContent() {
        return new ContentCanvas(writer.getDirectContent());
    }
}
