/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document.writer;

import com.lowagie.text.pdf.PdfPCell;

public class TableCell extends PdfPCell {

    public TableCell(PdfPCell cell) {
        super(cell);
    }
}
