/*
 * Lays out one labelled thumbnail for each page in a single column and keeps a parallel 0/1 array
 * that the dialogs read to learn which pages were picked. A press flips a page's entry and redraws
 * its border. Code that writes selection directly changes no border until mark runs for that
 * entry.
 */
package app.pdf.merge;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A column of page thumbnails. A click on a thumbnail toggles that page's entry in selection.
 */
public class PageThumbnailView extends JPanel {

  /** One entry a page: 1 selected, 0 not. */
  public int[] selection;

  /**
   * Index i holds page i + 1, matching selection.
   */
  JLabel[] thumbnails;

  public PageThumbnailView(PDFFile file) {
    int pages = file.getNumPages();
    selection = new int[pages];
    thumbnails = new JLabel[pages];
    // Zero rows means as many rows as needed, in one column with 6 pixels between them.
    setLayout(new GridLayout(0, 1, 0, 6));
    setBackground(Color.gray);
    MouseAdapter toggle = new MouseAdapter() {
      // Finds the pressed label by identity; 1 - x turns 0 into 1 and 1 into 0.
      public void mousePressed(MouseEvent event) {
        for (int i = 0; i < thumbnails.length; i++) {
          if (event.getSource() == thumbnails[i]) {
            selection[i] = 1 - selection[i];
            mark(i);
          }
        }
      }
    };
    for (int i = 0; i < pages; i++) {
      // Thumbnails are 100 points wide, the height following the page.
      PDFPage page = file.getPage(i + 1, true);
      // A 612 by 792 page gives 100 * 792 / 612 = 129.4, truncated to 129 pixels.
      int height = (int)(100 * page.getHeight() / page.getWidth());
      thumbnails[i] = new JLabel(String.valueOf(i + 1), new ImageIcon(page.getImage(100, height, null, null, true, true)), SwingConstants.CENTER);
      thumbnails[i].setVerticalTextPosition(SwingConstants.BOTTOM);
      thumbnails[i].setHorizontalTextPosition(SwingConstants.CENTER);
      thumbnails[i].setForeground(Color.white);
      thumbnails[i].addMouseListener(toggle);
      mark(i);
      add(thumbnails[i]);
    }
  }

  /** Shows a selected page framed in red. */
  private void mark(int i) {
    // Unselected pages get a gray border of the same width, matching the background, so toggling
    // does not shift the layout.
    thumbnails[i].setBorder(BorderFactory.createLineBorder(selection[i] == 1 ? Color.red : Color.gray, 3));
  }

  /**
   * Redraws each border as well, so the view matches the reset array.
   */
  public void clearSelection() {
    for (int i = 0; i < selection.length; i++) {
      selection[i] = 0;
      mark(i);
    }
  }

  /** Drops the thumbnail images. */
  public void release() {
    // Run this only once, when the view is finished: afterwards every label has no icon left to
    // flush.
    for (int i = 0; i < thumbnails.length; i++) {
      ((ImageIcon)thumbnails[i].getIcon()).getImage().flush();
      thumbnails[i].setIcon(null);
    }
  }
}
