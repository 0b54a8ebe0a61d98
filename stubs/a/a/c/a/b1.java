/*
 * Stand-in for the obfuscated PDF library the product bundled (package a.a.c): only the members
 * PdfMerger calls, handing on to OpenPDF.
 */
package a.a.c.a;

import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseField;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PushbuttonField;
import com.lowagie.text.pdf.RadioCheckField;
import com.lowagie.text.pdf.TextField;

import java.awt.Color;

/** A field builder: the setters collect the looks, the builders make the field. */
public class b1 {

    PdfWriter writer;
    Rectangle box;
    String name;
    float borderWidth = 1;
    Color borderColor, backgroundColor, textColor;
    int borderStyle, alignment, options, selection = -1;
    BaseFont font;
    float fontSize;
    String text, onValue;
    boolean checked;
    String[] choices, exports;

    public b1(PdfWriter writer, Rectangle box, String name) {
        this.writer = writer;
        this.box = box;
        this.name = name;
    }

    public void setBorderWidth(float width) { borderWidth = width; }
    public void setBorderColor(Color color) { borderColor = color; }
    public void setBorderStyle(int style) { borderStyle = style; }
    public void setBackgroundColor(Color color) { backgroundColor = color; }
    public void setTextColor(Color color) { textColor = color; }
    public void setFont(BaseFont font) { this.font = font; }
    public void setFontSize(float size) { fontSize = size; }
    public void setAlignment(int alignment) { this.alignment = alignment; }
    public void setText(String text) { this.text = text; }
    public void setOptions(int options) { this.options = options; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public void setOnValue(String onValue) { this.onValue = onValue; }
    public void setChoices(String[] choices) { this.choices = choices; }
    public void setChoiceExports(String[] exports) { this.exports = exports; }
    public void setChoiceSelection(int selection) { this.selection = selection; }

    /** Gives the field the collected looks. */
    private BaseField looks(BaseField field) {
        field.setBorderWidth(borderWidth);
        field.setBorderColor(borderColor);
        field.setBorderStyle(borderStyle);
        field.setBackgroundColor(backgroundColor);
        field.setTextColor(textColor);
        if (font != null) field.setFont(font);
        field.setFontSize(fontSize);
        field.setAlignment(alignment);
        if (text != null) field.setText(text);
        field.setOptions(options);
        return field;
    }

    private TextField textField() {
        TextField field = (TextField)looks(new TextField(writer, box, name));
        field.setChoices(choices);
        field.setChoiceExports(exports);
        if (selection >= 0) field.setChoiceSelection(selection);
        return field;
    }

    private RadioCheckField radioCheckField(String fieldName, int checkType) {
        RadioCheckField field = new RadioCheckField(writer, box, fieldName, onValue);
        field.setCheckType(checkType);
        looks(field);
        field.setChecked(checked);
        return field;
    }

    /** A text field. */
    public ee getTextField() throws Exception {
        return new ee(textField().getTextField());
    }

    /** A check box. */
    public ee getCheckField() throws Exception {
        return new ee(radioCheckField(name, RadioCheckField.TYPE_CHECK).getCheckField());
    }

    /** A list. */
    public ee getListField() throws Exception {
        return new ee(textField().getListField());
    }

    /** A combo box. */
    public ee getComboField() throws Exception {
        return new ee(textField().getComboField());
    }

    /** A radio widget added to the group, a circle when circle is 1. */
    public ee getRadioField(ee group, int circle) throws Exception {
        RadioCheckField field = radioCheckField(null, circle == 1 ? RadioCheckField.TYPE_CIRCLE : RadioCheckField.TYPE_CHECK);
        PdfFormField kid = field.getRadioField();
        group.field.addKid(kid);
        return new ee(kid);
    }

    /** A push button. */
    public ee getPushbuttonField(int maxLen, String defaultValue, boolean proportionalIcon, Image icon) throws Exception {
        PushbuttonField field = (PushbuttonField)looks(new PushbuttonField(writer, box, name));
        field.setMaxCharacterLength(maxLen);
        field.setProportionalIcon(proportionalIcon);
        field.setImage(icon);
        PdfFormField button = field.getField();
        button.setDefaultValueAsString(defaultValue);
        return new ee(button);
    }
}
