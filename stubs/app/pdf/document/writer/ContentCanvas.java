/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document.writer;

import com.lowagie.text.pdf.PdfContentByte;

/** The content drawn over a page. */
public class ContentCanvas {

    PdfContentByte content;

    public ContentCanvas(PdfContentByte content) {
        this.content = content;
    }
}
