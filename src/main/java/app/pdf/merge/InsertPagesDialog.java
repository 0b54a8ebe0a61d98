/*
 * Built by the page tools with the working document's page selection and the other file's path.
 * The dialog is modal, so the caller waits until OK or Cancel disposes it and then reads
 * mergeFile. Thumbnails of the other file are picked in a PageThumbnailView, and each way out
 * releases their images before disposing.
 */
package app.pdf.merge;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.sun.pdfview.PDFFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

/**
 * Picks the pages of another PDF to insert after the one selected page of the working document.
 * OK writes the combined document to a temp file and leaves its path in the controller's
 * mergeFile; Cancel and the close box leave mergeFile null.
 */
public class InsertPagesDialog extends JDialog {
  private static ResourceBundle bundle = ResourceBundle.getBundle("resources/doc");

  private ApplicationController controller;
  private String path;
  /**
   * One entry for each page of the working document, 1 for selected; onOkay inserts after the last
   * page marked 1.
   */
  private int[] selection;

  PageThumbnailView pageView;
  JButton okayButton = new JButton(bundle.getString("Okay"));
  JButton cancelButton = new JButton(bundle.getString("Cancel"));

  /**
   * file is the other document parsed for its thumbnails; path names the same file for iText to
   * read.
   */
  public InsertPagesDialog(ApplicationController controller, PDFFile file, String path, int[] selection) {
    super(controller, bundle.getString("insert_title"), true);
    this.controller = controller;
    this.path = path;
    this.selection = selection;
    pageView = new PageThumbnailView(file);
    JScrollPane pageScrollPane = new JScrollPane(pageView);
    pageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    pageScrollPane.getViewport().setBackground(Color.gray);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
    buttonPanel.add(okayButton);
    buttonPanel.add(cancelButton);
    getContentPane().add(pageScrollPane, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    ActionListener handler = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        if (event.getSource() == okayButton)
          onOkay();
        else
          onCancel();
      }
    };
    okayButton.addActionListener(handler);
    cancelButton.addActionListener(handler);
    // The close box routes to onCancel, so mergeFile is cleared and the thumbnails are released
    // either way.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        onCancel();
      }
    });
    setSize(220, 500);
    setLocationRelativeTo(controller);
  }

  /**
   * Writes the working document up to the selected page, then the pages picked here (all of
   * them when none is picked), then the rest.
   */
  private void onOkay() {
    try {
      // at is the last selected page's number. With page 2 of 4 selected it is 2, so pages 1 and
      // 2, then the picks, then pages 3 and 4 are written. With nothing selected it stays 0 and
      // the picks come first.
      int at = 0;
      boolean all = true;
      for (int i = 0; i < selection.length; i++)
        if (selection[i] == 1)
          at = i + 1;
      for (int i = 0; i < pageView.selection.length; i++)
        if (pageView.selection[i] == 1)
          all = false;
      // Reads the working document, which may already hold earlier edits, not the file first
      // opened.
      PdfReader working = new PdfReader(controller.tempDocument.getPath());
      PdfReader other = new PdfReader(path);
      File result = File.createTempFile("insert", ".pdf");
      Document document = new Document();
      // No page event is set here, so the copy adds no watermark, unlike processDocument.
      PdfCopy copy = new PdfCopy(document, new FileOutputStream(result));
      document.open();
      for (int p = 1; p <= at; p++)
        copy.addPage(copy.getImportedPage(working, p));
      for (int p = 1; p <= other.getNumberOfPages(); p++)
        if (all || pageView.selection[p - 1] == 1)
          copy.addPage(copy.getImportedPage(other, p));
      for (int p = at + 1; p <= working.getNumberOfPages(); p++)
        copy.addPage(copy.getImportedPage(working, p));
      document.close();
      controller.mergeFile = result.getPath();
    } catch (Exception exc) {
      exc.printStackTrace();
      controller.mergeFile = null;
    }
    pageView.release();
    dispose();
  }

  private void onCancel() {
    controller.mergeFile = null;
    pageView.release();
    dispose();
  }
}
