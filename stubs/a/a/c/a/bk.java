/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfString;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

/** A form; k is a widget index, from 0. */
public class bk {

    AcroFields fields;

    public bk(AcroFields fields) {
        this.fields = fields;
    }

    /** The field names. */
    public Vector getFieldNames() {
        return new Vector(fields.getFields().keySet());
    }

    /** Positions, 5 floats a widget: page, llx, lly, urx, ury. */
    public float[] getFieldPositions(String name) {
        return fields.getFieldPositions(name);
    }

    /** 1 button, 2 check box, 3 radio, 4 text, 5 list, 6 combo, 7 signature. */
    public int getFieldType(String name) {
        return fields.getFieldType(name);
    }

    private PdfDictionary widget(String name, int k) {
        return fields.getFieldItem(name).getMerged(k);
    }

    private PdfDictionary mk(String name, int k) {
        PdfDictionary mk = widget(name, k).getAsDict(PdfName.MK);
        return mk == null ? new PdfDictionary() : mk;
    }

    private Object[] da(String name, int k) {
        PdfString da = widget(name, k).getAsString(PdfName.DA);
        return AcroFields.splitDAelements(da == null ? "" : da.toUnicodeString());
    }

    private int number(PdfDictionary dictionary, PdfName key) {
        PdfNumber number = dictionary.getAsNumber(key);
        return number == null ? 0 : number.intValue();
    }

    private String text(PdfDictionary dictionary, PdfName key) {
        PdfString text = dictionary.getAsString(key);
        return text == null ? null : text.toUnicodeString();
    }

    /** The widget rotation. */
    public int getRotation(String name) {
        return number(mk(name, 0), PdfName.R);
    }

    /** The border width. */
    public float getBorderWidth(String name, int k) {
        PdfDictionary bs = widget(name, k).getAsDict(PdfName.BS);
        if (bs != null && bs.getAsNumber(PdfName.W) != null) return bs.getAsNumber(PdfName.W).floatValue();
        PdfArray border = widget(name, k).getAsArray(PdfName.BORDER);
        if (border != null && border.size() > 2) return border.getAsNumber(2).floatValue();
        return 1;
    }

    /** The border colour. */
    public Color getBorderColor(String name, int k) {
        return AcroFields.parseColor(mk(name, k).getAsArray(PdfName.BC));
    }

    /** The border style. */
    public int getBorderStyle(String name, int k) {
        PdfDictionary bs = widget(name, k).getAsDict(PdfName.BS);
        PdfName style = bs == null ? null : bs.getAsName(PdfName.S);
        if (PdfName.D.equals(style)) return 1;
        if (PdfName.B.equals(style)) return 2;
        if (PdfName.I.equals(style)) return 3;
        if (PdfName.U.equals(style)) return 4;
        return 0;
    }

    /** The background colour. */
    public Color getBackgroundColor(String name, int k) {
        return AcroFields.parseColor(mk(name, k).getAsArray(PdfName.BG));
    }

    /** The text colour, or null. */
    public Color getTextColor(String name, int k) {
        return (Color)da(name, k)[AcroFields.DA_COLOR];
    }

    /** The font name, or null. */
    public String getFontName(String name, int k) {
        return (String)da(name, k)[AcroFields.DA_FONT];
    }

    /** The font size, negative without. */
    public float getFontSize(String name, int k) {
        Float size = (Float)da(name, k)[AcroFields.DA_SIZE];
        return size == null ? -1 : size.floatValue();
    }

    /** The alignment, /Q. */
    public int getAlignment(String name, int k) {
        return number(widget(name, k), PdfName.Q);
    }

    /** The caption, /MK /CA. */
    public String getCaption(String name) {
        return text(mk(name, 0), PdfName.CA);
    }

    /** The maximum length. */
    public int getMaxLength(String name) {
        return number(widget(name, 0), PdfName.MAXLEN);
    }

    /** The default value. */
    public String getDefaultValue(String name, int maxLen) {
        return text(widget(name, 0), PdfName.DV);
    }

    /** The check box's on-states. */
    public String[] getOnStates(String name) {
        ArrayList states = new ArrayList();
        String[] all = fields.getAppearanceStates(name);
        for (int n = 0; n < all.length; n++) {
            if (!all[n].equals("Off")) states.add(all[n]);
        }
        return (String[])states.toArray(new String[states.size()]);
    }

    /** The current state, "Off" when off. */
    public String getState(String name) {
        String value = fields.getField(name);
        return value == null || value.length() == 0 ? "Off" : value;
    }

    /** The radio widgets' state names, widget by widget. */
    public String[] getRadioStates(String name) {
        ArrayList states = new ArrayList();
        AcroFields.Item item = fields.getFieldItem(name);
        for (int n = 0; n < item.size(); n++) {
            PdfDictionary ap = item.getWidget(n).getAsDict(PdfName.AP);
            PdfDictionary normal = ap == null ? null : ap.getAsDict(PdfName.N);
            if (normal == null) continue;
            for (Object key : normal.getKeys()) states.add(PdfName.decodeName(key.toString()));
        }
        return (String[])states.toArray(new String[states.size()]);
    }

    /** The value as text. */
    public String getField(String name) {
        return fields.getField(name);
    }

    /** The script of action 1 keystroke, 2 format, 3 calculate, 4 validate, or null. */
    public String getScript(String name, int action) throws Exception {
        PdfDictionary aa = widget(name, 0).getAsDict(PdfName.AA);
        PdfName[] keys = {PdfName.K, PdfName.F, PdfName.C, PdfName.V};
        PdfDictionary js = aa == null ? null : aa.getAsDict(keys[action - 1]);
        return u.script(js == null ? null : PdfReader.getPdfObject(js.get(PdfName.JS)));
    }

    /** The option exports, or their texts. */
    public String[] getListOptions(String name, boolean export) {
        return export ? fields.getListOptionExport(name) : fields.getListOptionDisplay(name);
    }

    /** The index of the option value, or -1. */
    public int getOptionIndex(String name, String value) {
        String[] exports = fields.getListOptionExport(name);
        for (int n = 0; exports != null && n < exports.length; n++) {
            if (exports[n].equals(value)) return n;
        }
        return -1;
    }

    /** The field flags. */
    public int getFieldFlags(String name) {
        return number(widget(name, 0), PdfName.FF);
    }

    /** The alternate name, /TU. */
    public String getUserName(String name) {
        return text(widget(name, 0), PdfName.TU);
    }

    /** The mapping name, /TM. */
    public String getMappingName(String name) {
        return text(widget(name, 0), PdfName.TM);
    }
}
