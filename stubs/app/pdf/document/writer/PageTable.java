/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document.writer;

import com.lowagie.text.pdf.PdfPTable;

public class PageTable extends PdfPTable {

    public PageTable(int columns) {
        super(columns);
        defaultCell = new TableCell(defaultCell);
    }

    @Override
    public TableCell getDefaultCell() {
        return (TableCell)defaultCell;
    }

    public float writeSelectedRows(int rowStart, int rowEnd, float x, float y, ContentCanvas canvas) {
        return writeSelectedRows(rowStart, rowEnd, x, y, canvas.content);
    }
}
