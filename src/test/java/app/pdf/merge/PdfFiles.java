package app.pdf.merge;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Builds the tests' input PDFs, reads their output back, and answers the program's dialogs.
 */
public class PdfFiles {

    /**
     * A PDF of n pages, page i saying "label page i", with a bookmark named label on the last page
     * and the given document scripts.
     */
    public static File pages(String label, int n, String... scripts) throws Exception {
        File file = File.createTempFile(label, ".pdf");
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= n; i++) {
            if (i > 1) document.newPage();
            document.add(new Paragraph(label + " page " + i));
        }
        new PdfOutline(writer.getRootOutline(), new PdfDestination(PdfDestination.FIT), label);
        for (int i = 0; i < scripts.length; i++) writer.addJavaScript(label + i, scripts[i]);
        document.close();
        return file;
    }

    public static int pageCount(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        int n = reader.getNumberOfPages();
        reader.close();
        return n;
    }

    /** The text of every page, pages joined by "|". */
    public static String text(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            text.append(extractor.getTextFromPage(i).replace('\n', ' ')).append('|');
        }
        reader.close();
        return text.toString();
    }

    /** Waits up to ten seconds for a showing window of the type and returns it. */
    public static Window waitFor(Class type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) return window;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** A file chooser that picks the file at once instead of showing. */
    public static JFileChooser picking(final File file) {
        return new JFileChooser() {
            public int showDialog(Component parent, String approveButtonText) {
                setSelectedFile(file);
                return APPROVE_OPTION;
            }
        };
    }

    /** Clicks the button on a thread of its own, for a click that opens a modal dialog. */
    public static Thread click(final AbstractButton button) {
        Thread thread = new Thread() {
            public void run() {
                button.doClick();
            }
        };
        thread.start();
        return thread;
    }

    /** Closes the message dialog that shows next and returns its message. */
    public static String dismiss() throws Exception {
        JDialog dialog = (JDialog)waitFor(JDialog.class);
        String message = (String)((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage();
        dialog.dispose();
        return message;
    }
}
