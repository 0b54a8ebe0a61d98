/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfWriter;

/** A form field. */
public class ee {

    PdfFormField field;

    ee(PdfFormField field) {
        this.field = field;
    }

    /** A radio group. */
    public static ee createRadioButton(PdfWriter writer, boolean noToggleToOff) {
        return new ee(PdfFormField.createRadioButton(writer, noToggleToOff));
    }

    /** The name. */
    public void setFieldName(String name) {
        field.setFieldName(name);
    }

    /** The value as a name. */
    public void setValueAsName(String value) {
        field.setValueAsName(value);
    }

    /** The default value as a name. */
    public void setDefaultValueAsName(String value) {
        field.setDefaultValueAsName(value);
    }

    /** The appearance state. */
    public void setAppearanceState(String state) {
        field.setAppearanceState(state);
    }

    /** The field flags. */
    public void setFieldFlags(int flags) {
        field.setFieldFlags(flags);
    }

    /** The alternate name, none when null. */
    public void setUserName(String name) {
        if (name != null) field.setUserName(name);
    }

    /** The mapping name, none when null. */
    public void setMappingName(String name) {
        if (name != null) field.setMappingName(name);
    }

    /** An additional action. */
    public void setAdditionalActions(PdfName key, PdfAction action) {
        field.setAdditionalActions(key, action);
    }

    /** The value; null removes it. */
    public void setValueAsString(String value) {
        if (value == null) field.remove(PdfName.V);
        else field.setValueAsString(value);
    }

    /** The default value; null removes it. */
    public void setDefaultValueAsString(String value) {
        if (value == null) field.remove(PdfName.DV);
        else field.setDefaultValueAsString(value);
    }
}
