/*
 * Merges two PDF files into a new temporary file and returns that file's path. Each method prints
 * the stack trace and returns null when anything throws. mergeFiles opens a stamper on the first
 * file and places the second file's pages after the first file's page count. For each field name
 * of the second file, it then rebuilds one widget per recorded position, using the properties read
 * from formB, and joins both documents' scripts. mergeDocuments copies the pages of both files in
 * order with PdfCopy, shifting the second file's bookmarks. mergeWithScript does the same with
 * PdfCopyFields, and first renames functions in the second script that share a name with a
 * function in the first, using the controller id that it keeps in the static context.
 */
package app.pdf.merge;

import a.a.c.a.b1;
import a.a.c.a.bk;
import a.a.c.a.ee;
import a.a.c.a.ek;
import a.a.c.a.u;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.BaseField;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfException;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Every member is static, so the class holds no per-instance state; only context carries a value
 * from one call to the next.
 */
public class PdfMerger {

    /**
     * Placed between the temp file's parent directory and its name to rebuild the output path in
     * each merge method.
     */
    public static String separator = File.separator;
    
    /**
     * Written by mergeWithScript at the start of each call and read there for its id when renaming
     * clashing functions; being static, it holds the controller of the most recent call.
     */
    private static ApplicationController context;
    
    /**
     * aS supplies the leading pages and is opened with u; bS is opened with PdfReader, and its
     * pages, fields and script are added after aS's content. The path is returned only after
     * stamper.close() completes.
     */
    public static final String mergeFiles(String aS, String bS) {
        try {
            
            /*******************************************************/
            /** File 1 *********************************************/
            /*******************************************************/
            u readerA = new u(aS);
            // Read here but used only when aS's form carries XFA, where its values replace the
            // document script.
            HashMap formsA = readerA.getNamedJavaScript();
            
            // remove the XFA and CO entries from the AcroForm dictionary;
            // noXfaA is cleared when the form carries XFA data
            PdfDictionary acroFormA = (PdfDictionary)PdfReader.getPdfObject(readerA.getCatalog().get(PdfName.ACROFORM));
            // Stays true when the catalog has no AcroForm dictionary at all, so a plain PDF keeps
            // its own document script and skips field regeneration.
            boolean noXfaA = true;
            if (acroFormA != null) {
                if (acroFormA.get(PdfName.XFA) != null) noXfaA = false;
                acroFormA.remove(PdfName.XFA);
                acroFormA.remove(PdfName.CO);
            }
            
            // The temp file is created empty with prefix "conc" and suffix "pdf"; the stream
            // opened below on the same path overwrites it.
            File tempFile = File.createTempFile("conc", "pdf");
            // Names the same file that createTempFile just made; this string is what the method
            // returns on success.
            String pathName = tempFile.getParent() + separator + tempFile.getName();
            // Everything added below (pages, page actions, annotations, the calculation order and
            // the script) goes through stamper, which is opened on readerA and the stream for
            // pathName.
            ek stamper = new ek (readerA, new FileOutputStream(pathName));

            // Defaulting to "" keeps the final concatenation from producing the text "null" when
            // aS has no document script.
            String scriptAce = readerA.getJavaScript();
            if (scriptAce == null) scriptAce = "";
            
            // For an XFA form, the values of formsA replace the document script, skipping keys
            // that start with "!ADBE::". HashMap iteration order is unspecified, so the values are
            // joined in no fixed order.
            if (formsA != null && !noXfaA) {
                scriptAce = "";
                Iterator formIter = formsA.keySet().iterator();
                while (formIter.hasNext()) {
                    String key = (String)formIter.next();
                    if (key.startsWith("!ADBE::")) continue;
                    String value = (String)formsA.get(key);
                    scriptAce += value;
                }
            }
            
            // regenerateField is called for every field name of the stamper's form, and only when
            // readerA carried XFA.
            if (!noXfaA) {
                AcroFields form = stamper.getAcroFields();
                if (form != null) {
                    Iterator iter = form.getFields().keySet().iterator();
                    while (iter.hasNext()) {
                        String fname = (String)iter.next();
                        form.regenerateField(fname);
                    }
                }
            }
                
            // k serves both the page loop and each field's widget loop; m steps through positions
            // five floats at a time alongside k.
            int j, k, m;
            // Holds the page number, within bS, of the widget most recently processed; it is added
            // to inumpages when annotations are placed.
            int addedpnum = 0;
            boolean noXfaB = true;
            
            /*******************************************************/
            /** File 2 *********************************************/
            /*******************************************************/
            PdfReader readerB = new PdfReader(bS);
            // The same XFA and CO removal as for aS is applied to bS's AcroForm before its fields
            // are read.
            PdfDictionary acroFormB = (PdfDictionary)PdfReader.getPdfObject(readerB.getCatalog().get(PdfName.ACROFORM));
            if (acroFormB != null) {
                if (acroFormB.get(PdfName.XFA) != null) noXfaB = false;
                acroFormB.remove(PdfName.XFA);
                acroFormB.remove(PdfName.CO);
            }

            // Counted before any insertion, so inumpages stays aS's own page count and serves as
            // the offset for every page and annotation taken from bS.
            int inumpages = readerA.getNumberOfPages();
            int fnumpages = readerB.getNumberOfPages();
            
            Rectangle rotatedSize;
            
            Rectangle rectB;
            String fieldNameB= "";
            int fieldTypeB;
            
            
            Rectangle rectSize;
            float xOffset, yOffset;
            BaseFont fontHelv;
            float fontSize;
            Color color;
            
            // formB is the source of every field property read in the field loop below.
            bk formB = new bk(readerB.getAcroFields());
            // Page k of bS lands at inumpages + k. With a 3-page aS, page 1 of bS becomes page 4.
            // The page must be inserted before getOverContent is called on that number.
            for (k = 1; k <= fnumpages ; ++k){
                PdfImportedPage importedPage = stamper.getImportedPage(readerB, k);
                stamper.insertPage(inumpages + k, importedPage.getBoundingBox());

                // The imported page is drawn at the origin of the inserted page, whose size was
                // taken from the imported page's bounding box.
                stamper.getOverContent(inumpages + k).addTemplate(importedPage, 0.0F, 0.0F);
                
                // do calculation
                PdfAction action = PdfAction.javaScript("this.calculateNow();", 
                        stamper.getWriter());
                // A PdfException on one page is swallowed so the remaining pages are still merged.
                try {
                    // A separate action object is created for each page and set as that page's
                    // open action, so each appended page runs this.calculateNow() when opened.
                    stamper.setPageAction(PdfWriter.PAGE_OPEN, action, inumpages + k);
                } catch (PdfException pe) {
                    
                }
            }
            
                    
            if (formB != null) {
                // Each name in this vector is processed once; its widgets all share the properties
                // read by name, while border, colour, font and alignment are read per widget index
                // k.
                Vector mergedFields = formB.getFieldNames();
                
                ee field = null;
                b1 builder = null;
                // Created once, with winansi encoding and not embedded, and set as the font of
                // every widget; check and radio widgets then replace it with ZapfDingbats.
                BaseFont helveticaBold = BaseFont.createFont("Helvetica-Bold", "winansi", false);
                
                ee radio = null;
                
                // Chooses which on state a check widget takes when the field's state is "Off"; it
                // is reset to 0 for each field.
                int mark = 0;
                
                // add the fields
                for (j = 0;j < mergedFields.size(); ++j){
                    // Reset for each field name, so a radio field gets exactly one parent, created
                    // at its first widget.
                    boolean createRadioParent = false;
                    radio = null;
                    // Once set by any widget of a text field, it stays true for that field's later
                    // widgets, which are then also added to the calculation order.
                    boolean calculated = false;
                    fieldNameB = (String)mergedFields.get(j);
            
                    // positions holds 5 floats per widget: a page number, then four rectangle
                    // coordinates. A length of 10 gives total = 2. A null array skips the field
                    // entirely.
                    float[] positions = formB.getFieldPositions(fieldNameB);
                    if (positions != null) {
                        fieldTypeB = formB.getFieldType(fieldNameB);
                        // Integer division drops any incomplete group; 12 floats give total = 2,
                        // and the last two floats are ignored.
                        int total = positions.length / 5;
                        mark = 0;
                        for (k = 0, m = 0; k < total; ++k, m += 5){
                            // Uses the four coordinates that follow the page number; positions {2,
                            // 50, 100, 150, 120} give a widget on page 2 spanning (50, 100) to
                            // (150, 120).
                            rectB = new Rectangle(positions[m + 1], positions[m + 2], positions[m + 3], positions[m + 4]);
            
                            rectSize = readerB.getPageSize((int)positions[m]);
                            rotatedSize = readerB.getPageSizeWithRotation((int)positions[m]);
                            xOffset = rotatedSize.getLeft() - rectSize.getLeft();
                            yOffset = rotatedSize.getBottom() - rectSize.getBottom();
                    
                            // A widget that is not a radio is added on this page below; a radio
                            // parent goes on the page of its last widget, after the loop.
                            addedpnum = (int)positions[m];
                            
                            // Any nonzero rotation takes this branch; rotate() returns a new
                            // rectangle, so rectB must be reassigned for the change to reach the
                            // builder.
                            if (formB.getRotation(fieldNameB) != 0) rectB = rectB.rotate();
                    
                            // A new builder is made for each widget, so properties set for one
                            // widget never carry over to the next.
                            builder = new b1(stamper.getWriter(), rectB, fieldNameB);
                            builder.setBorderWidth(formB.getBorderWidth(fieldNameB, k));
                            builder.setBorderColor(formB.getBorderColor(fieldNameB, k));
                            builder.setBorderStyle(formB.getBorderStyle(fieldNameB, k));
                            builder.setBackgroundColor(formB.getBackgroundColor(fieldNameB, k));
                            
                            color = formB.getTextColor(fieldNameB, k);
                            // A widget without a text colour is drawn in black.
                            if (color == null) color = Color.black;
                            if (formB.getFontName(fieldNameB, k) == null) fontHelv = helveticaBold;
                        
                            fontSize = formB.getFontSize(fieldNameB, k);
                            // A negative size from formB falls back to 10.
                            if (fontSize < 0) fontSize = 10;
                    
                    
                            builder.setTextColor(color);
                            // helveticaBold is set whatever font name formB reports for the
                            // widget.
                            builder.setFont(helveticaBold);
                            builder.setFontSize(fontSize);
                            // Case 1 below overrides this alignment with centred.
                            builder.setAlignment(formB.getAlignment(fieldNameB, k));
                    
                            // Create and set the fields
                            field = null;
                            // The builder call is chosen by type code: 1 push button, 2 check box,
                            // 3 radio, 4 text, 5 list, 6 combo, 8 multi-line text; any other code,
                            // such as 7, falls to a plain text field.
                            switch (fieldTypeB) {
                                case 1 : {
                                        builder.setAlignment(Element.ALIGN_CENTER);
                                        builder.setText(formB.getCaption(fieldNameB));
                                        int mxLen = formB.getMaxLength(fieldNameB);
                                        String defaultValue = "";
                                        // defaultValue stays "" unless the maximum length is
                                        // positive, and a null result from getDefaultValue also
                                        // becomes "".
                                        if (mxLen > 0) {
                                            defaultValue = formB.getDefaultValue(fieldNameB, mxLen);
                                            if (defaultValue == null) defaultValue = "";
                                        }
                                        field = builder.getPushbuttonField(mxLen, defaultValue, false, null);
                                    }
                                    break;
                                case 2 : {
                                        // The check box uses ZapfDingbats, embedded, in place of
                                        // helveticaBold.
                                        builder.setFont(BaseFont.createFont("ZapfDingbats", "winansi", true));
                                        builder.setText(formB.getCaption(fieldNameB));
                                        
                                        String[] onStates = formB.getOnStates(fieldNameB);
                                        String state = formB.getState(fieldNameB);
                                        // When the state is "Off", the name is taken from
                                        // onStates[mark] instead of state.
                                        if (!state.equals("Off")) {
                                            builder.setChecked(true);
                                            builder.setOnValue(state);
                                        } else {
                                            builder.setChecked(false);
                                            builder.setOnValue(onStates[mark]);
                                        }
                            
                                        // With two or more on states, mark flips for each widget,
                                        // so widgets of a field whose state is "Off" with onStates
                                        // {"A", "B"} take A, B, A in turn; with one on state, mark
                                        // stays 0.
                                        if (onStates.length > 1) {
                                            if (mark == 0) mark = 1;
                                            else mark = 0;
                                        }
                                        field = builder.getCheckField();
                                    }
                                    break;
                                case 3 : {
                                        String[] radioStates = formB.getRadioStates(fieldNameB);
                                        String state = formB.getState(fieldNameB);
                                        
                                        // the radio group parent is created once per field
                                        if (!createRadioParent) {
                                            // Created only at the field's first widget; every
                                            // later widget of the field links to this same parent
                                            // through getRadioField.
                                            radio = ee.createRadioButton(stamper.getWriter(), false);
                                            radio.setFieldName(fieldNameB);
                                            radio.setValueAsName(state);
                                            radio.setDefaultValueAsName(state);
                                            radio.setAppearanceState(state);
                                            createRadioParent = true;
                                        }
                            
                                        // With more states than widgets, the states are read in
                                        // pairs, one pair per widget, and the entry that is not
                                        // "Off" is taken. For example, total 2 and {"Off", "yes",
                                        // "no", "Off"} give "yes" for widget 0 and "no" for widget
                                        // 1. Otherwise widget k takes state k.
                                        if (radioStates.length > total) {
                                            if (radioStates[k*2].equals("Off")) {
                                                builder.setOnValue(radioStates[k*2+1]);
                                            } else {
                                                builder.setOnValue(radioStates[k*2]);
                                            }
                                        } else {
                                            builder.setOnValue(radioStates[k]);
                                        }
                                        builder.setFont(BaseFont.createFont("ZapfDingbats", "winansi", true));
                                        String caption = formB.getCaption(fieldNameB);
                                        builder.setText(caption);
                                        
                                        // "l" denotes a circle marker
                                        if (caption.equals("l")) field = builder.getRadioField(radio, 1);
                                        else field = builder.getRadioField(radio, 0);
                                    }
                                    break;
                                case 4 : {
                                        // The text field is built before its scripts, since each
                                        // additional action is set on the returned field; scripts
                                        // 1 to 4 go to the K, F, C and V keys, which PDF uses for
                                        // keystroke, format, calculate and validate.
                                        builder.setText(formB.getField(fieldNameB));
                                        field = builder.getTextField();
                                        String script = formB.getScript(fieldNameB, 1);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.K, action);
                                        }
                                        script = formB.getScript(fieldNameB, 2);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.F, action);
                                        }
                                        script = formB.getScript(fieldNameB, 3);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.C, action);
                                            
                                            // Action 3 also clears the text, the value and the
                                            // default value, and marks field for the calculation
                                            // order once it is added.
                                            calculated = true;
                                            builder.setText(null);
                                            field.setValueAsString(null);
                                            field.setDefaultValueAsString(null);
                                        }
                                        script = formB.getScript(fieldNameB, 4);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.V, action);
                                        }
                                    }
                                    break;
                                case 5 : 
                                case 6 : {
                                        // The displayed texts and the export values are read
                                        // separately; the field's current value selects its option
                                        // only when getOptionIndex finds it, so a negative index
                                        // leaves no selection.
                                        String[] optionTexts = formB.getListOptions(fieldNameB, false);
                                        String[] optionExports = formB.getListOptions(fieldNameB, true);
                                        builder.setChoices(optionTexts);
                                        builder.setChoiceExports(optionExports);
                                        int idx = formB.getOptionIndex(fieldNameB, formB.getField(fieldNameB));

                                        if (idx >= 0) builder.setChoiceSelection(idx);
                                        // Code 5 gives a list box and code 6 a combo box; both
                                        // then take the same K, F, C and V scripts as text fields,
                                        // but a calculate script here does not clear the value.
                                        if (fieldTypeB == 5) field = builder.getListField();
                                        else field = builder.getComboField();
                                        String script = formB.getScript(fieldNameB, 1);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.K, action);
                                        }
                                        script = formB.getScript(fieldNameB, 2);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.F, action);
                                        }
                                        script = formB.getScript(fieldNameB, 3);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.C, action);
                                        }
                                        script = formB.getScript(fieldNameB, 4);
                                        if (script != null && script.length() > 0) {
                                            PdfAction action = PdfAction.javaScript(script, stamper.getWriter());
                                            field.setAdditionalActions(PdfName.V, action);
                                        }
                                                        
                                    }
                                    break;
                                case 8 : {
                                        // MULTILINE is set before getTextField so that the built
                                        // field carries it.
                                        builder.setOptions(BaseField.MULTILINE);
                                        builder.setText(formB.getField(fieldNameB));
                                        field = builder.getTextField();
                                    }
                                    break;
                                default : {
                                        builder.setText(formB.getField(fieldNameB));
                                        field = builder.getTextField();
                                    }
                                    break;
                            }

                            // general processing now, for every widget of a field that is not a radio
                            if (fieldTypeB != 3) {
                                // Flags, user name and mapping name are per field, so every widget
                                // of a field gets the same values.
                                field.setFieldFlags(formB.getFieldFlags(fieldNameB));
                                field.setUserName(formB.getUserName(fieldNameB));
                                field.setMappingName(formB.getMappingName(fieldNameB));
                                // Placed at inumpages + addedpnum; with a 3-page aS, a widget on
                                // page 2 of bS goes on page 5.
                                stamper.addAnnotation(field, inumpages + addedpnum);
                                // The calculation order is added to only after field is on its page.
                                if (calculated) stamper.addCalculationOrder(field);
                            }
                        }
                        
                        //////////////////////////////////////////////////////////////////////////////////
                        // Radio fields only process from here
                        //////////////////////////////////////////////////////////////////////////////////
                        if (fieldTypeB == 3 && radio != null) {
                            // Runs once per radio field, after all of its widgets; the parent is
                            // placed on the page of the last widget in positions order.
                            radio.setFieldFlags(formB.getFieldFlags(fieldNameB));
                            radio.setUserName(formB.getUserName(fieldNameB));
                            radio.setMappingName(formB.getMappingName(fieldNameB));
                            stamper.addAnnotation(radio, inumpages + addedpnum);
                        }
                    }
                }
            }
            
            // As with aS, a missing script becomes "" so the join below never contains "null".
            String scriptBce = readerB.getJavaScript();
            if (scriptBce == null) scriptBce = "";

            // The two scripts are joined in order, aS first, into one document-level script added
            // through stamper.
            stamper.addJavaScript(scriptAce + scriptBce);

            // close runs last; the path is returned only after it completes.
            stamper.close();
            
            // Reached only after close returns without throwing.
            return pathName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from the try block ends here after its stack trace is printed, so callers
        // must treat null as a failed merge.
        return null;
    }

    
    /**
     * Copies both files page by page into a new temp file, carrying over bookmarks and the entries
     * of getNamedJavaScript(). Returns the path, or null on any exception.
     */
    public static final String mergeDocuments(String fileOne, String fileTwo) {
        // The output is opened on the first pass of the loop, so both files must open before the
        // final path is returned.
        try {
            
            File tempFile = File.createTempFile("conc", "pdf");
            String pathName = tempFile.getParent() + separator + tempFile.getName();
            
            // Zero while the first file is read, so its bookmarks stay as they are; after that
            // pass it equals the first file's page count.
            int pageOffset = 0;
            // Collects the bookmarks of both files in file order, to be set as the output's
            // outlines.
            ArrayList master = new ArrayList();
            int f = 0; 

            // step 1: creation of a document-object
            Document document = null;
            
            u reader;
            int n;
            List bookmarks;
            PdfCopy copy = null;
            
            // Exactly two passes: f = 0 reads fileOne and f = 1 reads fileTwo.
            for (f = 0; f < 2; ++f) {
                // we create a reader for a certain document
                if (f == 0) {
                    reader = new u(fileOne);
                } else {
                    reader = new u(fileTwo);
                }
                
                n = reader.getNumberOfPages();
                HashMap namedScripts = reader.getNamedJavaScript();
                
                bookmarks = SimpleBookmark.getBookmark(reader);
                if (bookmarks != null) {
                    // A 4-page first file makes a second-file bookmark to page 1 point to page 5,
                    // where that page lands in the output.
                    if (pageOffset != 0) SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
                    master.addAll(bookmarks);
                }
                pageOffset += n;
                
                
                // The document and copy are created only on the first pass; the second pass
                // appends to the same copy.
                if (f == 0) {
                    System.out.println("There are " + n + " pages in " + fileOne);
                    // The output document is built from reader.getPageSizeWithRotation(1) of the
                    // first file only.
                    document = new Document(reader.getPageSizeWithRotation(1));
                    // step 2: we create a writer that listens to the document
                    copy = new PdfCopy(document, new FileOutputStream(pathName));

                    // step 3: we open the document
                    document.open();
                } else {
                    System.out.println("There are " + n + " pages in " + fileTwo);
                }
                

                int p = 0;
                // p is incremented before use, so pages 1 to n are copied, matching PDF's 1-based
                // page numbers.
                while (p < n) {
                    p++;
                    copy.addPage(copy.getImportedPage(reader, p));
                    System.out.println("Processed page " + p);
                }
                // freeReader runs after that reader's pages have all been copied.
                copy.freeReader(reader);
                
                // Each named script of the file is added under its own key after that file's
                // pages, first file then second.
                if (namedScripts != null) {
                    for (Iterator it = namedScripts.keySet().iterator(); it.hasNext();) {
                        String key = (String)it.next();
                        String value = (String)namedScripts.get(key);
                        copy.addJavaScript(key, value);
                        
                    }
                }
                
                
            }
            // When neither file has bookmarks, no outlines are set.
            if (!master.isEmpty()) copy.setOutlines(master);

            // Closing the document ends the copy into pathName; the path is returned only
            // afterwards.
            document.close();
            
            return pathName;
        } catch (Exception e) {
            e.printStackTrace();
            // The temp file made before the failure is not removed here; only null tells the
            // caller the merge failed.
            return null;
        }
    }
    
    
    /**
     * controller is kept in context so its id can suffix renamed functions. Both documents are
     * copied whole, pages and fields, with bookmarks shifted as in mergeDocuments.
     */
    public static final String mergeWithScript(ApplicationController controller, String fileOne, String fileTwo) {
        try {
            context = controller;
            
            /*******************************************************/
            /** create output file *********************************/
            /*******************************************************/
            File tempFile = File.createTempFile("conc", "pdf");
            String pathName = tempFile.getParent() + separator + tempFile.getName();
            
            int pageOffset = 0;
            ArrayList master = new ArrayList();
            int f = 0; 

            PdfReader reader;
            int n;
            List bookmarks;
            PdfCopyFields copy = null;
            
            String pdfScript1 = null;
            String pdfScript2 = null;
            
            for (f = 0; f < 2; ++f) {
                // we create a reader for a certain document
                if (f == 0) {
                    // Both scripts default to "", so the clash scan and the final join need no
                    // null checks.
                    reader = new PdfReader(fileOne);
                    pdfScript1 = reader.getJavaScript();
                    if (pdfScript1 == null) pdfScript1 = "";
                } else {
                    reader = new PdfReader(fileTwo);
                    pdfScript2 = reader.getJavaScript();
                    if (pdfScript2 == null) pdfScript2 = "";
                }
                // consolidateNamedDestinations is called on each reader before its pages are counted
                // or copied.
                reader.consolidateNamedDestinations();
                
                n = reader.getNumberOfPages();
                
                bookmarks = SimpleBookmark.getBookmark(reader);
                if (bookmarks != null) {
                    // The second file's bookmarks are moved past the first file's pages, as in
                    // mergeDocuments.
                    if (pageOffset != 0) SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
                    master.addAll(bookmarks);
                }
                pageOffset += n;
                
                
                if (f == 0) {
                    // we create a writer for the output file
                    copy = new PdfCopyFields(new FileOutputStream(pathName));
                }
                
                // Each reader is added after its named destinations are consolidated and its
                // bookmarks are collected.
                copy.addDocument(reader);
            }
            if (!master.isEmpty()) copy.setOutlines(master);
            
            // only if the first script exists
            if (pdfScript1.length() > 0) {
                int start;
                // clash is where "function name" appears in the second script; clashParen requires
                // an opening parenthesis after it before any renaming happens.
                int clash = 0, clashParen = 0;
                int ns = 0, ne = 0;
                start = 0;
                
                // USE THE SECOND SCRIPT TO DETERMINE IF A FUNCTION IS NAMED THE SAME AS A FUNCTION IN THE FIRST SCRIPT
                boolean scanning = true;
                // Each pass finds the next "function" in the first script and then resumes the
                // search at its parenthesis. For "function a(){} function b(){}", the passes find
                // "a" (ne = 10), then "b" (ne = 25), and then stop.
                while (scanning) {
                    // first script
                    if ((ns = pdfScript1.indexOf("function", start)) >= 0) {
                        if ((ne = pdfScript1.indexOf("(", ns)) >= 0) {
                            // The offset ns + 9 skips "function " (9 characters). "function calc("
                            // at 0 has ne = 13 and gives "calc"; an anonymous "function(" gives "".
                            String scriptName = pdfScript1.substring(Math.min(ns + 9, ne), ne);
                            
                            // start second script
                            // make sure this is a legit script and the function has a name
                            if (pdfScript2.length() > 0 && scriptName.length() > 0) {
                                // search the second script for the same function name
                                if ((clash = pdfScript2.indexOf("function " + scriptName)) >= 0) {
                                    if ((clashParen = pdfScript2.indexOf("(", clash)) >= 0) {
                                        System.out.println(scriptName);
                                        // Every "function calc" in the second script that does not
                                        // go on to a longer name becomes, with id 7, "function calc_7".
                                        pdfScript2 = pdfScript2.replaceAll("function " + Pattern.quote(scriptName) + "(?![\\w$])", "$0_" + context.id);
                                    }
                                }
                            }
                        } else {
                            // no opening parenthesis follows, nothing more to scan
                            scanning = false;
                            continue;
                        }
                    } else {
                        scanning = false;
                        continue;
                    }
                    // Starting the next search at the parenthesis skips the function that was just
                    // handled.
                    start = ne;
                }
            }
            
            // now, set the pdf Script
            copy.getWriter().addJavaScript("UserScript", pdfScript1 + pdfScript2);
            
            // close runs before the path is returned.
            copy.close();

            // Returned only after close completes, so the file at this path has been fully
            // written.
            return pathName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception leads to null after its stack trace is printed.
            return null;
        }
    }
}
