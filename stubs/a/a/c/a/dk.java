/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

/** The library's checked exception. */
public class dk extends Exception {

    public dk(Exception cause) {
        super(cause);
    }
}
