/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/** A stamper's writer. */
public class a7 {

    /** The page-open key of a page action. */
    public static final cp aw = new cp("O");

    PdfWriter writer;
    PdfReader reader;

    a7(PdfWriter writer, PdfReader reader) {
        this.writer = writer;
        this.reader = reader;
    }

    /** Adds the field to the calculation order of the form the stamper writes. */
    public void for__4(ee field) {
        PdfDictionary form = reader.getCatalog().getAsDict(PdfName.ACROFORM);
        if (form.getAsArray(PdfName.CO) == null) form.put(PdfName.CO, new PdfArray());
        form.getAsArray(PdfName.CO).add(field.field.getIndirectReference());
    }
}
