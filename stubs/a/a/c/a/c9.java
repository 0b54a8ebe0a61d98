/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfDictionary;

/** A dictionary of the reader's own, so that what is removed here is gone from the output. */
public class c9 {

    PdfDictionary dictionary;

    public c9(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /** The entry, or null. */
    public Object new__2(cp key) {
        return dictionary.get(key);
    }

    /** Removes the entry. */
    public void for__2(cp key) {
        dictionary.remove(key);
    }
}
