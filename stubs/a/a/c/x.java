/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c;

import com.lowagie.text.Rectangle;

/** A rectangle. */
public class x extends Rectangle {

    public x(float llx, float lly, float urx, float ury) {
        super(llx, lly, urx, ury);
    }

    public x(Rectangle rectangle) {
        super(rectangle);
    }

    /** The left edge. */
    public float as() {
        return getLeft();
    }

    /** The bottom edge. */
    public float aq() {
        return getBottom();
    }

    /** The rectangle turned by 90 degrees. */
    public x aH() {
        return new x(rotate());
    }
}
