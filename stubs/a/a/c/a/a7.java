/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfWriter;

/** A writer. */
public class a7 {

    /** The page-open key of a page action. */
    public static final cp aw = new cp("O");

    PdfWriter writer;

    public a7(PdfWriter writer) {
        this.writer = writer;
    }

    /** Adds the field to the calculation order. */
    public void for__4(ee field) {
        writer.addCalculationOrder(field.field);
    }
}
