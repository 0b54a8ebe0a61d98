/*
 * Checks PdfMerger's three merge routines on PDFs built on the fly: labelled documents from
 * PdfFiles and the two-page form from form(). Each test merges two files, reopens the result with
 * a PdfReader and checks the page count and what must survive the merge: field values, types and
 * widget pages, additional actions, the calculation order, bookmarks, XFA removal and the joined
 * document scripts. mergeWithScript also takes an ApplicationController, whose id decides the
 * suffix given to renamed functions, and the controller is disposed after the merge.
 */
package app.pdf.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PushbuttonField;
import com.lowagie.text.pdf.RadioCheckField;
import com.lowagie.text.pdf.SimpleBookmark;
import com.lowagie.text.pdf.TextField;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PdfMergerTest {

    /**
     * Two pages; a text field with a widget on each page; on page 2 a bookmark, a field of every
     * kind, and the script "function calcTotal", "function calc".
     */
    static File form() throws Exception {
        // The field names and values set here are the ones the tests read back after merging, so
        // changing any of them means changing the assertions too.
        File file = File.createTempFile("form", ".pdf");
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph("form page 1"));
        writer.addAnnotation(new TextField(writer, new Rectangle(300, 700, 500, 720), "note").getTextField());
        document.newPage();
        document.add(new Paragraph("form page 2"));
        writer.addAnnotation(new TextField(writer, new Rectangle(300, 700, 500, 720), "note").getTextField());
        TextField name = new TextField(writer, new Rectangle(50, 700, 250, 720), "name");
        name.setText("Ann");
        PdfFormField nameField = name.getTextField();
        nameField.setAdditionalActions(PdfName.K, PdfAction.javaScript("keystroke();", writer));
        writer.addAnnotation(nameField);
        PdfFormField total = new TextField(writer, new Rectangle(50, 660, 250, 680), "total").getTextField();
        total.setAdditionalActions(PdfName.C, PdfAction.javaScript("calc();", writer));
        writer.addAnnotation(total);
        RadioCheckField agree = new RadioCheckField(writer, new Rectangle(50, 620, 70, 640), "agree", "Yes");
        agree.setChecked(true);
        writer.addAnnotation(agree.getCheckField());
        // The group holds the value "b", and only kid "b" is checked. The kids have no names of
        // their own, so they are widgets of "shape".
        PdfFormField shape = PdfFormField.createRadioButton(writer, true);
        shape.setFieldName("shape");
        shape.setValueAsName("b");
        shape.addKid(new RadioCheckField(writer, new Rectangle(50, 580, 70, 600), null, "a").getRadioField());
        RadioCheckField b = new RadioCheckField(writer, new Rectangle(80, 580, 100, 600), null, "b");
        b.setChecked(true);
        shape.addKid(b.getRadioField());
        writer.addAnnotation(shape);
        TextField colour = new TextField(writer, new Rectangle(50, 500, 250, 560), "colour");
        colour.setChoices(new String[] {"red", "green"});
        colour.setChoiceSelection(1);
        writer.addAnnotation(colour.getListField());
        TextField size = new TextField(writer, new Rectangle(50, 460, 250, 480), "size");
        size.setChoices(new String[] {"S", "M"});
        size.setChoiceSelection(0);
        writer.addAnnotation(size.getComboField());
        PushbuttonField go = new PushbuttonField(writer, new Rectangle(50, 420, 150, 440), "go");
        go.setText("Go");
        writer.addAnnotation(go.getField());
        // One script defines two functions. calc clashes with the calc of the first file in the
        // last test, while calcTotal only shares its start with that name.
        writer.addJavaScript("function calcTotal(){return 3;}function calc(){return 2;}");
        new PdfOutline(writer.getRootOutline(), new PdfDestination(PdfDestination.FIT), "form");
        document.close();
        return file;
    }

    @Test
    public void mergeFilesAppendsPagesRebuildsFieldsAndJoinsScripts() throws Exception {
        File a = PdfFiles.pages("alpha", 1, "function a(){}");
        PdfReader out = new PdfReader(PdfMerger.mergeFiles(a.getPath(), form().getPath()));
        assertEquals(3, out.getNumberOfPages());
        AcroFields fields = out.getAcroFields();
        assertEquals("Ann", fields.getField("name"));
        assertEquals("Yes", fields.getField("agree"));
        assertEquals("b", fields.getField("shape"));
        assertEquals("green", fields.getField("colour"));
        assertEquals("S", fields.getField("size"));
        assertEquals(AcroFields.FIELD_TYPE_PUSHBUTTON, fields.getFieldType("go"));
        assertEquals(3, fields.getFieldItem("name").getPage(0).intValue());
        assertEquals(2, fields.getFieldItem("note").size());
        PdfDictionary keystroke = fields.getFieldItem("name").getMerged(0).getAsDict(PdfName.AA).getAsDict(PdfName.K);
        assertEquals("keystroke();", keystroke.getAsString(PdfName.JS).toUnicodeString());
        PdfArray order = out.getCatalog().getAsDict(PdfName.ACROFORM).getAsArray(PdfName.CO);
        assertEquals(1, order.size());
        assertEquals("total", ((PdfDictionary)PdfReader.getPdfObject(order.getPdfObject(0))).getAsString(PdfName.T).toUnicodeString());
        String script = out.getJavaScript();
        // The first file's script must appear, and must come before the second file's script.
        assertTrue(script, script.indexOf("function a(){}") >= 0 && script.indexOf("function a(){}") < script.indexOf("function calc(){return 2;}"));
        // An input that cannot be read makes mergeFiles return null rather than throw.
        assertNull(PdfMerger.mergeFiles(new File("no-such.pdf").getPath(), a.getPath()));
    }

    @Test
    public void mergeFilesDropsXfaAndTakesTheNamedScripts() throws Exception {
        File source = form();
        File a = File.createTempFile("xfa", ".pdf");
        PdfReader reader = new PdfReader(source.getPath());
        // Puts an /XFA entry into the form's AcroForm and writes it back out through a stamper, so
        // the first input carries XFA that the merge must drop.
        reader.getCatalog().getAsDict(PdfName.ACROFORM).put(PdfName.XFA, new PdfString("<xdp/>"));
        new PdfStamper(reader, new FileOutputStream(a)).close();
        PdfReader out = new PdfReader(PdfMerger.mergeFiles(a.getPath(), PdfFiles.pages("beta", 1, "function b(){}").getPath()));
        assertNull(out.getCatalog().getAsDict(PdfName.ACROFORM).get(PdfName.XFA));
        assertEquals(3, out.getNumberOfPages());
        String script = out.getJavaScript();
        // The form's script ends at calc and beta's named script follows with nothing in between.
        assertTrue(script, script.indexOf("function calc(){return 2;}function b(){}") >= 0);
    }

    @Test
    public void mergeDocumentsShiftsBookmarksAndKeepsNamedScripts() throws Exception {
        File a = PdfFiles.pages("alpha", 2, "function a(){}");
        File b = PdfFiles.pages("beta", 1, "function b(){}");
        PdfReader out = new PdfReader(PdfMerger.mergeDocuments(a.getPath(), b.getPath()));
        assertEquals(3, out.getNumberOfPages());
        List bookmarks = SimpleBookmark.getBookmark(out);
        assertEquals("beta", ((Map)bookmarks.get(1)).get("Title"));
        // SimpleBookmark page strings begin with the page number and a space. alpha's bookmark
        // points at its last page, 2, and beta's own page 1 moves past alpha's two pages to page
        // 3.
        assertTrue(((String)((Map)bookmarks.get(0)).get("Page")).startsWith("2 "));
        assertTrue(((String)((Map)bookmarks.get(1)).get("Page")).startsWith("3 "));
        String script = out.getJavaScript();
        assertTrue(script, script.contains("function a(){}") && script.contains("function b(){}"));
    }

    @Test
    public void mergeWithScriptRenamesClashingFunctionsOfTheSecondScript() throws Exception {
        ApplicationController controller = new ApplicationController();
        controller.id = 7;
        File a = PdfFiles.pages("alpha", 1, "var f = function(v){return v;};function calc(){return 1;}");
        // Both inputs define calc, so only the second file's calc should be renamed with the
        // controller's id.
        PdfReader out = new PdfReader(PdfMerger.mergeWithScript(controller, a.getPath(), form().getPath()));
        controller.dispose();
        assertEquals(3, out.getNumberOfPages());
        assertEquals("Ann", out.getAcroFields().getField("name"));
        assertEquals(2, SimpleBookmark.getBookmark(out).size());
        // Only calc of the second script gains the suffix "_7". calcTotal keeps its name, and the
        // first script, including the function assigned to var f, stays as it was. The two scripts
        // are joined by a newline.
        assertEquals("var f = function(v){return v;};function calc(){return 1;}\nfunction calcTotal(){return 3;}function calc_7(){return 2;}", out.getJavaScript().trim());
    }
}
