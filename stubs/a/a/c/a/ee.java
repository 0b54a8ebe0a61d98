/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfName;

/** A form field. */
public class ee {

    /** Additional-action keys: keystroke, format, calculate, validate. */
    public static final cp j7 = new cp("K");
    public static final cp j1 = new cp("F");
    public static final cp jV = new cp("C");
    public static final cp jH = new cp("V");

    PdfFormField field;

    ee(PdfFormField field) {
        this.field = field;
    }

    /** A radio group. */
    public static ee a(a7 writer, boolean noToggleToOff) {
        return new ee(PdfFormField.createRadioButton(writer.writer, noToggleToOff));
    }

    /** The name. */
    public void h(String name) {
        field.setFieldName(name);
    }

    /** The value as a name. */
    public void i(String value) {
        field.setValueAsName(value);
    }

    /** The default value as a name. */
    public void f(String value) {
        field.setDefaultValueAsName(value);
    }

    /** The appearance state. */
    public void void__3(String state) {
        field.setAppearanceState(state);
    }

    /** The field flags. */
    public void e(int flags) {
        field.setFieldFlags(flags);
    }

    /** The alternate name, none when null. */
    public void new__3(String name) {
        if (name != null) field.setUserName(name);
    }

    /** The mapping name, none when null. */
    public void void__4(String name) {
        if (name != null) field.setMappingName(name);
    }

    /** An additional action. */
    public void a(cp key, z action) {
        field.setAdditionalActions(key, action.action);
    }

    /** The value; null removes it. */
    public void g(String value) {
        if (value == null) field.remove(PdfName.V);
        else field.setValueAsString(value);
    }

    /** The default value; null removes it. */
    public void d(String value) {
        if (value == null) field.remove(PdfName.DV);
        else field.setDefaultValueAsString(value);
    }
}
