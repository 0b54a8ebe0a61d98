/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document.writer;

import app.pdf.document.PdfDocument;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/** A page event for PdfWriter.setPageEvent that hands the end of each page to onEndPage. */
public class PageEventAdapter extends PdfPageEventHelper {

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        onEndPage(new PdfActionKeys(writer), new PdfDocument(document));
    }

    public void onEndPage(PdfActionKeys ev, PdfDocument info) {
    }
}
