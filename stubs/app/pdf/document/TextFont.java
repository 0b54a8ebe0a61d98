/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document;

import com.lowagie.text.Font;

public class TextFont extends Font {

    public TextFont(int family, float size, int style, RgbColor color) {
        super(family, size, style, color);
    }
}
