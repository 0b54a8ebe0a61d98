/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document;

import java.awt.Color;

public class RgbColor extends Color {

    public RgbColor(int r, int g, int b) {
        super(r, g, b);
    }
}
