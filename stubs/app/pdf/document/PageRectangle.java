/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document;

import com.lowagie.text.Rectangle;

public class PageRectangle extends Rectangle {

    public PageRectangle(Rectangle rectangle) {
        super(rectangle);
    }
}
