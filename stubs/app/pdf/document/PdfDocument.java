/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document;

import com.lowagie.text.Document;

/** The document being written, as a page event sees it. */
public class PdfDocument {

    private Document document;

    public PdfDocument(Document document) {
        this.document = document;
    }

    public PageRectangle getPageSize() {
        return new PageRectangle(document.getPageSize());
    }

    public float leftMargin() {
        return document.leftMargin();
    }

    public float rightMargin() {
        return document.rightMargin();
    }

    public float topMargin() {
        return document.topMargin();
    }

    public float bottom() {
        return document.bottom();
    }
}
