/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import a.a.c.x;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.BaseField;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PushbuttonField;
import com.lowagie.text.pdf.RadioCheckField;
import com.lowagie.text.pdf.TextField;

import java.awt.Color;

/** A field builder: the setters collect the looks, the builders make the field. */
public class b1 {

    a7 writer;
    x box;
    String name;
    float borderWidth = 1;
    Color borderColor, backgroundColor, textColor;
    int borderStyle, alignment, options, selection = -1;
    at font;
    float fontSize;
    String text, onValue;
    boolean checked;
    String[] choices, exports;

    public b1(a7 writer, x box, String name) {
        this.writer = writer;
        this.box = box;
        this.name = name;
    }

    public void if__5(float width) { borderWidth = width; }
    public void a(Color color) { borderColor = color; }
    public void if__3(int style) { borderStyle = style; }
    public void try__2(Color color) { backgroundColor = color; }
    public void do__3(Color color) { textColor = color; }
    public void a(at font) { this.font = font; }
    public void a(float size) { fontSize = size; }
    public void char_(int alignment) { this.alignment = alignment; }
    public void do__4(String text) { this.text = text; }
    public void do__5(int options) { this.options = options; }
    public void a(boolean checked) { this.checked = checked; }
    public void a(String onValue) { this.onValue = onValue; }
    public void a(String[] choices) { this.choices = choices; }
    public void if__9(String[] exports) { this.exports = exports; }
    public void case__2(int selection) { this.selection = selection; }

    /** Gives the field the collected looks. */
    private BaseField looks(BaseField field) {
        field.setBorderWidth(borderWidth);
        field.setBorderColor(borderColor);
        field.setBorderStyle(borderStyle);
        field.setBackgroundColor(backgroundColor);
        field.setTextColor(textColor);
        if (font != null) field.setFont(font.font);
        field.setFontSize(fontSize);
        field.setAlignment(alignment);
        if (text != null) field.setText(text);
        field.setOptions(options);
        return field;
    }

    private TextField textField() {
        TextField field = (TextField)looks(new TextField(writer.writer, box, name));
        field.setChoices(choices);
        field.setChoiceExports(exports);
        if (selection >= 0) field.setChoiceSelection(selection);
        return field;
    }

    private RadioCheckField radioCheckField(String fieldName, int checkType) {
        RadioCheckField field = new RadioCheckField(writer.writer, box, fieldName, onValue);
        field.setCheckType(checkType);
        looks(field);
        field.setChecked(checked);
        return field;
    }

    /** A text field. */
    public ee q() throws Exception {
        return new ee(textField().getTextField());
    }

    /** A check box. */
    public ee j() throws Exception {
        return new ee(radioCheckField(name, RadioCheckField.TYPE_CHECK).getCheckField());
    }

    /** A list. */
    public ee int__2() throws Exception {
        return new ee(textField().getListField());
    }

    /** A combo box. */
    public ee else_() throws Exception {
        return new ee(textField().getComboField());
    }

    /** A radio widget added to the group, a circle when circle is 1. */
    public ee a(ee group, int circle) throws Exception {
        RadioCheckField field = radioCheckField(null, circle == 1 ? RadioCheckField.TYPE_CIRCLE : RadioCheckField.TYPE_CHECK);
        PdfFormField kid = field.getRadioField();
        group.field.addKid(kid);
        return new ee(kid);
    }

    /** A push button. */
    public ee a(int maxLen, String defaultValue, boolean proportionalIcon, Image icon) throws Exception {
        PushbuttonField field = (PushbuttonField)looks(new PushbuttonField(writer.writer, box, name));
        field.setMaxCharacterLength(maxLen);
        field.setProportionalIcon(proportionalIcon);
        field.setImage(icon);
        PdfFormField button = field.getField();
        button.setDefaultValueAsString(defaultValue);
        return new ee(button);
    }
}
