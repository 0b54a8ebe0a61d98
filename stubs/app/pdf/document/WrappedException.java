/*
 * Stand-in for the page-writing library the product bundled under app.pdf.document: only the
 * members WatermarkRenderer calls, handing on to OpenPDF.
 */
package app.pdf.document;

public class WrappedException extends RuntimeException {

    public WrappedException(Exception cause) {
        super(cause);
    }
}
