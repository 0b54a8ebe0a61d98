/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document;

import com.lowagie.text.Phrase;

public class TextPhrase extends Phrase {

    public TextPhrase(String text, TextFont font) {
        super(text, font);
    }
}
