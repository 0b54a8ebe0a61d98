/*
 * Exercises the page tools on a 4-page working document named doc and a 2-page file named other,
 * which the controller's chooser returns whenever asked for a file. pages() reduces the working
 * document to a string such as doc1|doc2|, one entry for each page. Blocking windows, meaning the
 * insert picker, the preview and the error boxes, are driven by clicking on another thread, acting
 * on the window, then joining that thread.
 */
package app.pdf.merge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PageToolDialogTest {

    ApplicationController controller;
    PageToolDialog dialog;
    File document, other;

    @Before
    public void setUp() throws Exception {
        document = PdfFiles.pages("doc", 4);
        other = PdfFiles.pages("other", 2);
        PropertiesStore.reset();
        controller = new ApplicationController();
        // Every chooser the controller opens returns other.
        controller.fileChooser = PdfFiles.picking(other);
        open(document);
    }

    @After
    public void tearDown() {
        dialog.dispose();
        controller.dispose();
    }

    /** Opens the page tools on the file, as File ▸ Page tools does. */
    void open(File file) throws Exception {
        // Shows the file first so that tempDocument is set, then reads it as onPageTools does.
        controller.showDocument(file);
        controller.openDocument(controller.tempDocument);
        dialog = new PageToolDialog(controller, controller.pdfFile);
    }

    void select(int... pages) {
        // Writes selection directly, taking page numbers from 1; the borders are not redrawn.
        for (int page : pages) dialog.pageView.selection[page - 1] = 1;
    }

    /** The working document's pages, by their text. */
    String pages() throws Exception {
        // Each page's text, ended by |, shrinks to its name and number, so a page reading doc page
        // 2 becomes doc2.
        return PdfFiles.text(controller.tempDocument.getPath()).replaceAll("[^|]*(doc|other) page (\\d)[^|]*", "$1$2");
    }

    @Test
    public void extractKeepsTheSelectedPages() throws Exception {
        select(2, 4);
        dialog.extractButton.doClick();
        assertEquals("doc2|doc4|", pages());
        // After the extract, the selection has one entry for each page of the 2-page result.
        assertEquals(2, dialog.pageView.selection.length);
    }

    @Test
    public void deleteDropsTheSelectedPages() throws Exception {
        select(1, 3);
        dialog.deleteButton.doClick();
        // Deleting pages 1 and 3 of 4 leaves pages 2 and 4.
        assertEquals("doc2|doc4|", pages());
    }

    @Test
    public void insertPutsThePickedPagesAfterTheSelectedOne() throws Exception {
        select(2);
        Thread insert = PdfFiles.click(dialog.insertButton);
        InsertPagesDialog picker = (InsertPagesDialog)PdfFiles.waitFor(InsertPagesDialog.class);
        // Index 1 is page 2 of other.
        picker.pageView.selection[1] = 1;
        picker.okayButton.doClick();
        insert.join();
        // other2 lands after doc2, the one selected page, and mergeFile is null afterwards.
        assertEquals("doc1|doc2|other2|doc3|doc4|", pages());
        assertNull(controller.mergeFile);
    }

    @Test
    public void cancellingTheInsertLeavesTheDocument() throws Exception {
        select(2);
        Thread insert = PdfFiles.click(dialog.insertButton);
        // Closing the picker through its close box counts as Cancel.
        PdfFiles.waitFor(InsertPagesDialog.class).dispatchEvent(new WindowEvent(PdfFiles.waitFor(InsertPagesDialog.class), WindowEvent.WINDOW_CLOSING));
        insert.join();
        assertSame(document, controller.tempDocument);
    }

    @Test
    public void addAppendsAnotherPdf() throws Exception {
        dialog.addButton.doClick();
        assertEquals("doc1|doc2|doc3|doc4|other1|other2|", pages());
        assertEquals(1, controller.mergedFiles.size());
    }

    /** Steps the preview on to its last page and closes it; returns that page's number. */
    int lastPreviewPage() throws Exception {
        // The preview is modal, so it is opened on another thread and found with waitFor.
        Thread preview = PdfFiles.click(dialog.previewButton);
        JDialog window = (JDialog)PdfFiles.waitFor(JDialog.class);
        BorderLayout layout = (BorderLayout)window.getContentPane().getLayout();
        PageViewPanel view = (PageViewPanel)layout.getLayoutComponent(BorderLayout.CENTER);
        // Component 1 of the button row is next; component 0 is previous.
        JButton next = (JButton)((Container)layout.getLayoutComponent(BorderLayout.SOUTH)).getComponent(1);
        // Five steps pass the end of these short results, and steps past the end are ignored, so
        // the page reached equals the page count.
        for (int i = 0; i < 5; i++) next.doClick();
        int page = view.getPage().getPageNumber();
        assertTrue(view.selecting);
        window.dispose();
        preview.join();
        return page;
    }

    @Test
    public void previewShowsTheSelectedPagesOrTheWholeDocument() throws Exception {
        select(1, 3);
        // Selected pages 1 and 3 preview as 2 pages; with none selected, all 4 pages show.
        assertEquals(2, lastPreviewPage());
        dialog.pageView.clearSelection();
        assertEquals(4, lastPreviewPage());
        assertSame(document, controller.tempDocument);
        // Even with no working document, the preview still shows the 2 selected pages.
        controller.tempDocument = null;
        select(1, 3);
        assertEquals(2, lastPreviewPage());
    }

    @Test
    public void aDocumentMovedAwayLeavesTheToolsUsable() throws Exception {
        // Deleting the opened file makes every later read of it fail.
        assertTrue(document.delete());
        select(1);
        dialog.extractButton.doClick();
        dialog.deleteButton.doClick();
        // An empty file named .pdf serves as the insert source.
        dialog.fileChooser = PdfFiles.picking(File.createTempFile("notes", ".pdf"));
        dialog.insertButton.doClick();
        assertNull(controller.mergeFile);
        assertFalse(controller.merging);
        dialog.cancelButton.doClick();
        assertSame(document, controller.tempDocument);
    }

    @Test
    public void okaySavesTheEditedDocument() throws Exception {
        select(3);
        dialog.extractButton.doClick();
        File saved = File.createTempFile("saved", ".pdf");
        controller.fileChooser = PdfFiles.picking(saved);
        // OK saves through the controller's chooser, which returns saved, and leaves pdfFile null.
        dialog.okayButton.doClick();
        assertEquals(1, PdfFiles.pageCount(saved.getPath()));
        assertTrue(PdfFiles.text(saved.getPath()).contains("doc page 3"));
        assertNull(controller.pdfFile);
    }

    @Test
    public void cancelAndTheCloseBoxDiscardTheEdits() throws Exception {
        select(1);
        dialog.deleteButton.doClick();
        dialog.cancelButton.doClick();
        assertSame(document, controller.tempDocument);
        assertNull(controller.pdfFile);
        // The opened file on disk keeps its 4 pages, because edits go only to temp files.
        assertEquals(4, PdfFiles.pageCount(document.getPath()));
        open(document);
        select(1);
        dialog.deleteButton.doClick();
        // The close box discards the edits the same way Cancel does.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertSame(document, controller.tempDocument);
    }

    @Test
    public void refusedRequestsShowTheirErrors() throws Exception {
        // Delete with nothing selected shows the NoSelection message.
        Thread click = PdfFiles.click(dialog.deleteButton);
        assertEquals(ApplicationController.resources.getString("NoSelection"), PdfFiles.dismiss());
        click.join();
        select(1, 2);
        click = PdfFiles.click(dialog.insertButton);
        assertEquals(ApplicationController.resources.getString("OneSelection"), PdfFiles.dismiss());
        click.join();
        // A refused insert leaves every page unselected.
        assertArrayEquals(new int[4], dialog.pageView.selection);
        dialog.dispose();
        // Extract on a 1-page document is refused with OnlyOnePage.
        open(PdfFiles.pages("single", 1));
        select(1);
        click = PdfFiles.click(dialog.extractButton);
        assertEquals(ApplicationController.resources.getString("OnlyOnePage"), PdfFiles.dismiss());
        click.join();
    }
}
