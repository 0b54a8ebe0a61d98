package app.pdf.merge;

import a.a.c.a.a7;
import a.a.c.a.at;
import a.a.c.a.b1;
import a.a.c.a.bk;
import a.a.c.a.bu;
import a.a.c.a.c0;
import a.a.c.a.c9;
import a.a.c.a.ci;
import a.a.c.a.cp;
import a.a.c.a.dk;
import a.a.c.a.dt;
import a.a.c.a.ee;
import a.a.c.a.ek;
import a.a.c.a.u;
import a.a.c.a.z;
import a.a.c.an;
import a.a.c.x;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public class PdfMerger {

    public static String separator = File.separator;
    
    private static ApplicationController context;
    
    /**
     * Appends every page of bS after the pages of aS and rebuilds bS's form fields on the appended
     * pages. The form scripts of both files are concatenated. Returns the path of a new temp file,
     * or null if any step throws.
     */
    public static final String mergeFiles(String aS, String bS) {
        try {
            
            /*******************************************************/
            /** File 1 *********************************************/
            /*******************************************************/
            u readerA = new u(aS);
            // formsA is read before the stamper is created, so it reflects readerA as loaded.
            HashMap formsA = readerA.x();
            
            // remove the XFA and CO entries from the AcroForm dictionary;
            // xfaFormA is cleared when the form carries XFA data
            c9 arootA = (c9)u.if__3(readerA.h().new__2(cp.gB));
            boolean xfaFormA = true;
            if (arootA != null) {
                if (arootA.new__2(new cp("XFA")) != null) xfaFormA = false;
                arootA.for__2(new cp("XFA"));
                arootA.for__2(new cp("CO"));
            }
            
            File tempFile = File.createTempFile("conc", "pdf");
            // Rebuilding the path from parent and name gives the file that createTempFile just
            // made. The FileOutputStream below then overwrites it.
            String pathName = tempFile.getParent() + separator + tempFile.getName();
            ek stamper = new ek (readerA, new FileOutputStream(pathName));

            String scriptAce = readerA.Q();
            // A null script becomes "", so the concatenation at the end never inserts the text
            // "null".
            if (scriptAce == null) scriptAce = "";
            
            // For an XFA form, the values of formsA replace the script from Q(), skipping keys
            // that start with "!ADBE::". HashMap iteration order is unspecified, so the values are
            // joined in no fixed order.
            if (formsA != null && !xfaFormA) {
                scriptAce = "";
                Iterator formIter = formsA.keySet().iterator();
                while (formIter.hasNext()) {
                    String key = (String)formIter.next();
                    if (key.startsWith("!ADBE::")) continue;
                    String value = (String)formsA.get(key);
                    scriptAce += value;
                }
            }
            
            // P is called for every field name of the stamper's form, and only when readerA
            // carried XFA.
            if (!xfaFormA) {
                bk form = stamper.try_();
                if (form != null) {
                    Iterator iter = form.for__2().keySet().iterator();
                    while (iter.hasNext()) {
                        String fname = (String)iter.next();
                        form.P(fname);
                    }
                }
            }
                
            int j, k, m;
            int addedpnum = 0;
            boolean xfaFormB = true;
            String inherit = "";
            String scriptB = "";
            
            /*******************************************************/
            /** File 2 *********************************************/
            /*******************************************************/
            u readerB = new u(bS);
            c9 arootB = (c9)u.if__3(readerB.h().new__2(cp.gB));
            if (arootB != null) {
                if (arootB.new__2(new cp("XFA")) != null) xfaFormB = false;
                arootB.for__2(new cp("XFA"));
                arootB.for__2(new cp("CO"));
            }

            int inumpages = readerA.b();
            int fnumpages = readerB.b();
            
            x foo2;
            
            x rectB;
            String fieldNameB= "";
            int fieldTypeB;
            
            
            x rectSize;
            float xOffset, yOffset;
            at fontHelv;
            float fontSize;
            Color color;
            
            bk atf = readerB.e();
            // Page k of bS lands at inumpages + k. With a 3-page aS, page 1 of bS becomes page 4.
            // The page must be added before do_ is called on that number.
            for (k = 1; k <= fnumpages ; ++k){
                bu ip = stamper.a(readerB, k);
                stamper.a(inumpages + k, ip.eF());

                stamper.do_(inumpages + k).a(ip, 0.0F, 0.0F);
                
                // do calculation
                z action = z.a("this.calculateNow();", 
                        stamper.goto_());
                // A dk from one page is swallowed so the remaining pages are still merged.
                try {
                    stamper.a(a7.aw, action, inumpages + k);
                } catch (dk pe) {
                    
                }
            }
            
                    
            if (atf != null) {
                Vector mergedFields = atf.if_();
                
                ee ff = null;
                b1 master = null;
                at bf2 = at.a("Helvetica-Bold", "winansi", false);
                
                boolean pdfAradioDone = false;
                ee radio = null;
                
                int mark = 0;
                
                // add the fields
                for (j = 0;j < mergedFields.size(); ++j){
                    // createRadioParent and radio are reset for each field, so every radio field
                    // gets its own parent, built on its first widget.
                    boolean createRadioParent = false;
                    radio = null;
                    boolean useActionB3 = false;
                    fieldNameB = (String)mergedFields.get(j);
            
                    // arr_ holds 5 floats per widget: a page number, then four rectangle
                    // coordinates. A length of 10 gives total = 2. A null array skips the field
                    // entirely.
                    float[] arr_ = atf.else__2(fieldNameB);
                    if (arr_ != null) {
                        fieldTypeB = atf.B(fieldNameB);
                        int total = arr_.length / 5;
                        mark = 0;
                        for (k = 0, m = 0; k < total; ++k, m += 5){
                            rectB = new x(arr_[m + 1], arr_[m + 2], arr_[m + 3], arr_[m + 4]);
            
                            rectSize = readerB.long_((int)arr_[m]);
                            foo2 = readerB.d((int)arr_[m]);
                            xOffset = foo2.as() - rectSize.as();
                            yOffset = foo2.aq() - rectSize.aq();
                    
                            // A widget that is not a radio is added on this page below; a radio
                            // parent goes on the page of its last widget, after the loop.
                            addedpnum = (int)arr_[m];
                            
                            if (atf.m(fieldNameB) != 0) rectB = rectB.aH();
                    
                            master = new b1(stamper.goto_(), rectB, fieldNameB);
                            master.if__5(atf.long__2(fieldNameB, k));
                            master.a(atf.if__4(fieldNameB, k));
                            master.if__3(atf.do_(fieldNameB, k));
                            master.try__2(atf.goto__2(fieldNameB, k));
                            
                            color = atf.void__3(fieldNameB, k);
                            if (color == null) color = Color.black;
                            if (atf.i(fieldNameB, k) == null) fontHelv = bf2;
                        
                            fontSize = atf.new__4(fieldNameB, k);
                            // A negative size from atf falls back to 10.
                            if (fontSize < 0) fontSize = 10;
                    
                    
                            master.do__3(color);
                            master.a(bf2);
                            master.a(fontSize);
                            master.char_(atf.case__2(fieldNameB, k));
                    
                            // Create and set the fields
                            ff = null;
                            // Types other than 1, 2, 3, 4, 5, 6 and 8 take the default branch,
                            // which matches type 4 without the actions.
                            switch (fieldTypeB) {
                                case 1 : {
                                        master.char_(1);
                                        master.do__4(atf.char__2(fieldNameB));
                                        int mxLen = atf.goto_(fieldNameB);
                                        String defaultValue = "";
                                        // The default value is fetched only for a positive maximum
                                        // length; otherwise it stays "".
                                        if (mxLen > 0) {
                                            defaultValue = atf.a(fieldNameB, mxLen);
                                            if (defaultValue == null) defaultValue = "";
                                        }
                                        ff = master.a(mxLen, defaultValue, false, null);
                                    }
                                    break;
                                case 2 : {
                                        master.a(at.a("ZapfDingbats", "winansi", true));
                                        master.do__4(atf.char__2(fieldNameB));
                                        
                                        String[] stB1 = atf.k(fieldNameB);
                                        String btS = "";
                                        String apsB = atf.u(fieldNameB);
                                        // When the state is "Off", the name is taken from
                                        // stB1[mark] instead of apsB.
                                        if (!apsB.equals("Off")) {
                                            master.a(true);
                                            master.a(apsB);
                                        } else {
                                            master.a(false);
                                            master.a(stB1[mark]);
                                        }
                            
                                        // With more than one entry, mark alternates 0, 1, 0 across
                                        // the field's widgets. With a single entry it stays 0.
                                        if (stB1.length > 1) {
                                            if (mark == 0) mark = 1;
                                            else mark = 0;
                                        }
                                        ff = master.j();
                                    }
                                    break;
                                case 3 : {
                                        String[] stBRadio1 = atf.h(fieldNameB);
                                        String btS = "";
                                        String apsB = atf.u(fieldNameB);
                                        
                                        // the radio group parent is created once per field
                                        if (!createRadioParent) {
                                            radio = ee.a(stamper.goto_(), false);
                                            radio.h(fieldNameB);
                                            radio.i(apsB);
                                            radio.f(apsB);
                                            radio.void__3(apsB);
                                            createRadioParent = true;
                                        }
                            
                                        // More entries than widgets means the array holds a pair
                                        // per widget, and the entry that is not "Off" wins. With
                                        // total = 2 and 4 entries, widget k = 1 reads indices 2
                                        // and 3.
                                        if (stBRadio1.length > total) {
                                            if (stBRadio1[k*2].equals("Off")) {
                                                master.a(stBRadio1[k*2+1]);
                                            } else {
                                                master.a(stBRadio1[k*2]);
                                            }
                                        } else {
                                            master.a(stBRadio1[k]);
                                        }
                                        master.a(at.a("ZapfDingbats", "winansi", true));
                                        String fldXS = atf.char__2(fieldNameB);
                                        master.do__4(fldXS);
                                        
                                        // "l" denotes a circle marker
                                        if (fldXS.equals("l")) ff = master.a(radio, 1);
                                        else ff = master.a(radio, 0);
                                    }
                                    break;
                                case 4 : {
                                        master.do__4(atf.S(fieldNameB));
                                        ff = master.q();
                                        // Indices 1 to 4 each attach an action under a different
                                        // key. A null or empty action is skipped.
                                        String actionB2 = atf.g(fieldNameB, 1);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.j7, action);
                                        }
                                        actionB2 = atf.g(fieldNameB, 2);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.j1, action);
                                        }
                                        actionB2 = atf.g(fieldNameB, 3);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.jV, action);
                                            
                                            // Action 3 also clears the values set through do__4, g
                                            // and d, and marks ff for the extra for__4 call made
                                            // after it is added.
                                            useActionB3 = true;
                                            master.do__4(null);
                                            ff.g(null);
                                            ff.d(null);
                                        }
                                        actionB2 = atf.g(fieldNameB, 4);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.jH, action);
                                        }
                                    }
                                    break;
                                case 5 : 
                                case 6 : {
                                        String[] action0 = atf.if__5(fieldNameB, false);
                                        String[] action1 = atf.if__5(fieldNameB, true);
                                        master.a(action0);
                                        master.if__9(action1);
                                        // A negative index leaves the selection unset.
                                        int idx = atf.int__4(fieldNameB, atf.S(fieldNameB));

                                        if (idx >= 0) master.case__2(idx);
                                        if (fieldTypeB == 5) ff = master.int__2();
                                        else ff = master.else_();
                                        String actionB2 = atf.g(fieldNameB, 1);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.j7, action);
                                        }
                                        actionB2 = atf.g(fieldNameB, 2);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.j1, action);
                                        }
                                        actionB2 = atf.g(fieldNameB, 3);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.jV, action);
                                        }
                                        actionB2 = atf.g(fieldNameB, 4);
                                        if (actionB2 != null && actionB2.length() > 0) {
                                            z action = z.a(actionB2, stamper.goto_());
                                            ff.a(ee.jH, action);
                                        }
                                                        
                                    }
                                    break;
                                case 8 : {
                                        master.do__5(4);
                                        master.do__4(atf.S(fieldNameB));
                                        ff = master.q();
                                    }
                                    break;
                                default : {
                                        master.do__4(atf.S(fieldNameB));
                                        ff = master.q();
                                    }
                                    break;
                            }

                            // general processing now, for every widget of a field that is not a radio
                            if (fieldTypeB != 3) {
                                ff.e(atf.f(fieldNameB));
                                ff.new__3(atf.z(fieldNameB));
                                ff.void__4(atf.H(fieldNameB));
                                stamper.a(ff, inumpages + addedpnum);
                                // for__4 runs only after ff has been added to its page.
                                if (useActionB3) stamper.goto_().for__4(ff);
                            }
                        }
                        
                        //////////////////////////////////////////////////////////////////////////////////
                        // Radio fields only process from here
                        //////////////////////////////////////////////////////////////////////////////////
                        if (fieldTypeB == 3 && radio != null) {
                            // The radio parent is added once, after all of its widgets, on the
                            // page of the last widget.
                            radio.e(atf.f(fieldNameB));
                            radio.new__3(atf.z(fieldNameB));
                            radio.void__4(atf.H(fieldNameB));
                            stamper.a(radio, inumpages + addedpnum);
                        }
                    }
                }
            }
            
            String scriptBce = readerB.Q();
            if (scriptBce == null) scriptBce = "";

            // The script of aS comes before that of bS.
            stamper.if__4(scriptAce + scriptBce);

            // if_ runs last; the path is returned only after it completes.
            stamper.if_();
            
            return pathName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    
    /**
     * Copies both files page by page into a new temp file, carrying over bookmarks and the entries
     * of x(). Returns the path, or null on any exception.
     */
    public static final String mergeDocuments(String fileOne, String fileTwo) {
        try {
            
            File tempFile = File.createTempFile("conc", "pdf");
            String pathName = tempFile.getParent() + separator + tempFile.getName();
            
            int pageOffset = 0;
            ArrayList master = new ArrayList();
            int f = 0; 

            // step 1: creation of a document-object
            an document = null;
            
            u reader;
            int n;
            List bookmarks;
            dt copy = null;
            
            // The first pass must run first because it creates document and copy, which the page
            // loop of both passes uses.
            for (f = 0; f < 2; ++f) {
                // we create a reader for a certain document
                if (f == 0) {
                    reader = new u(fileOne);
                } else {
                    reader = new u(fileTwo);
                }
                
                n = reader.b();
                HashMap nmsD = reader.x();
                
                bookmarks = c0.a(reader);
                if (bookmarks != null) {
                    // pageOffset is zero on the first pass, so only the second file's bookmarks go
                    // through the offset call, with the first file's page count.
                    if (pageOffset != 0) c0.a(bookmarks, pageOffset, null);
                    master.addAll(bookmarks);
                }
                pageOffset += n;
                
                
                if (f == 0) {
                    System.out.println("There are " + n + " pages in " + fileOne);
                    // The output document is built from reader.d(1) of the first file only.
                    document = new an(reader.d(1));
                    // step 2: we create a writer that listens to the document
                    copy = new dt(document, new FileOutputStream(pathName));

                    // step 3: we open the document
                    document.try_();
                } else {
                    System.out.println("There are " + n + " pages in " + fileTwo);
                }
                

                int p = 0;
                // Pages are numbered from 1; p is incremented before use, so it runs 1..n.
                while (p < n) {
                    p++;
                    copy.a(copy.a(reader, p));
                    System.out.println("Processed page " + p);
                }
                // copy.a(reader) runs after that reader's pages have all been copied.
                copy.a(reader);
                
                if (nmsD != null) {
                    for (Iterator it = nmsD.keySet().iterator(); it.hasNext();) {
                        String key = (String)it.next();
                        String value = (String)nmsD.get(key);
                        copy.do__7(key, value);
                        
                    }
                }
                
                
            }
            // Bookmarks from both files are set in one call, after both passes.
            if (!master.isEmpty()) copy.do__10(master);

            document.a();
            
            return pathName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * Merges two files and joins their scripts. A function in the second script that shares a name
     * with one in the first gets the suffix "_" plus the controller's id.
     */
    public static final String mergeWithScript(ApplicationController controller, String fileOne, String fileTwo) {
        try {
            // context is static, so concurrent calls share whichever controller was set last.
            context = controller;
            
            /*******************************************************/
            /** create output file *********************************/
            /*******************************************************/
            File tempFile = File.createTempFile("conc", "pdf");
            String pathName = tempFile.getParent() + separator + tempFile.getName();
            
            int pageOffset = 0;
            ArrayList master = new ArrayList();
            int f = 0; 

            u reader;
            int n;
            List bookmarks;
            ci copy = null;
            
            String pdfScript1 = null;
            String pdfScript2 = null;
            
            for (f = 0; f < 2; ++f) {
                // we create a reader for a certain document
                if (f == 0) {
                    reader = new u(fileOne);
                    pdfScript1 = reader.Q();
                    // Empty instead of null keeps the length check and the final concatenation
                    // free of null.
                    if (pdfScript1 == null) pdfScript1 = "";
                } else {
                    reader = new u(fileTwo);
                    pdfScript2 = reader.Q();
                    if (pdfScript2 == null) pdfScript2 = "";
                }
                // D() is called on each reader before its pages are counted or copied.
                reader.D();
                
                n = reader.b();
                
                bookmarks = c0.a(reader);
                if (bookmarks != null) {
                    if (pageOffset != 0) c0.a(bookmarks, pageOffset, null);
                    master.addAll(bookmarks);
                }
                pageOffset += n;
                
                
                // The writer is created on the first pass only, so fileOne is written before
                // fileTwo.
                if (f == 0) {
                    // we create a writer for the output file
                    copy = new ci(new FileOutputStream(pathName));
                }
                
                copy.a(reader);
            }
            if (!master.isEmpty()) copy.a(master);
            
            // only if the first script exists
            if (pdfScript1.length() > 0) {
                String foo3 = "";
                int i, start;
                int foo1 = 0, foo2 = 0, foo5 = 0, end = 0;
                int ns = 0, ne = 0;
                start = 0;
                
                // USE THE SECOND SCRIPT TO DETERMINE IF A FUNCTION IS NAMED THE SAME AS A FUNCTION IN THE FIRST SCRIPT
                boolean flagger = true;
                while (flagger) {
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
                                if ((foo1 = pdfScript2.indexOf("function " + scriptName)) >= 0) {
                                    if ((foo2 = pdfScript2.indexOf("(", foo1)) >= 0) {
                                        System.out.println(scriptName);
                                        // Every "function calc" in the second script that does not
                                        // go on to a longer name becomes, with id 7, "function calc_7".
                                        pdfScript2 = pdfScript2.replaceAll("function " + Pattern.quote(scriptName) + "(?![\\w$])", "$0_" + context.id);
                                    }
                                }
                            }
                        } else {
                            // no opening parenthesis follows, nothing more to scan
                            flagger = false;
                            continue;
                        }
                    } else {
                        flagger = false;
                        continue;
                    }
                    // The next search starts at the "(" of this match, which lies past ns, so the
                    // scan always advances and ends when no further "function" is found.
                    start = ne;
                }
            }
            
            // now, set the pdf Script
            copy.a("UserScript", pdfScript1 + pdfScript2);
            
            // do_ runs before the path is returned.
            copy.do_();

            return pathName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
