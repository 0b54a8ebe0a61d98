/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNameTree;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfString;

import java.util.HashMap;
import java.util.Iterator;

/** A reader. */
public class u extends PdfReader {

    public u(String path) throws Exception {
        super(path);
    }

    /** The document-level scripts, name to code, or null without. */
    public HashMap getNamedJavaScript() throws Exception {
        PdfDictionary names = getCatalog().getAsDict(PdfName.NAMES);
        if (names == null || names.getAsDict(PdfName.JAVASCRIPT) == null) return null;
        HashMap tree = PdfNameTree.readTree(names.getAsDict(PdfName.JAVASCRIPT));
        HashMap scripts = new HashMap();
        for (Iterator it = tree.keySet().iterator(); it.hasNext();) {
            String name = (String)it.next();
            PdfDictionary action = (PdfDictionary)getPdfObject((PdfObject)tree.get(name));
            scripts.put(name, script(getPdfObject(action.get(PdfName.JS))));
        }
        return scripts;
    }

    /** The code of a script entry, a string or a stream. */
    static String script(PdfObject js) throws Exception {
        if (js instanceof PRStream) return new PdfString(getStreamBytes((PRStream)js)).toUnicodeString();
        return js == null ? null : ((PdfString)js).toUnicodeString();
    }
}
