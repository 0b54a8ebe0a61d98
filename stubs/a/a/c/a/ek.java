/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.OutputStream;

/** A stamper that adds the stand-in's form fields. */
public class ek extends PdfStamper {

    public ek(PdfReader reader, OutputStream out) throws Exception {
        super(reader, out);
    }

    /** Adds the field to the page. */
    public void addAnnotation(ee field, int page) {
        addAnnotation(field.field, page);
    }

    /**
     * Adds the field to the calculation order of the form the stamper writes. PdfWriter's own
     * addCalculationOrder is lost when a stamper writes.
     */
    public void addCalculationOrder(ee field) {
        PdfDictionary form = getReader().getCatalog().getAsDict(PdfName.ACROFORM);
        if (form.getAsArray(PdfName.CO) == null) form.put(PdfName.CO, new PdfArray());
        form.getAsArray(PdfName.CO).add(field.field.getIndirectReference());
    }
}
