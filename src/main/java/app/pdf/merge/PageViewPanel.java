package app.pdf.merge;

import com.sun.pdfview.Flag;
import com.sun.pdfview.PDFPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

import javax.swing.JPanel;

/**
 * Provides a panel that displays an individual Page
 */
public class PageViewPanel extends JPanel implements ImageObserver, MouseListener, MouseMotionListener
{
  // use this page
  PDFPage page;
  // actual image
  Image image;
  // transfrom to screen
  AffineTransform transform;
  // offset from left for image
  int offsetX;
  int offsetY;
  // clip region
  Rectangle2D clipRegion;
  // rendered region
  Rectangle2D renderedRegion;
  // original size
  Dimension imageSize;
  // mark the selection box on the page
  Rectangle selection;
  // are we using selection mode or not?
  boolean selecting = false;
  // set once the image observer reports the image as finished
  Flag imageFlag = new Flag();
  int pressX, pressY;

  public PageViewPanel() {
    this.setPreferredSize(new Dimension(800, 600));
    this.setFocusable(true);
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
  }
  /**
   * Stop rendering the current page and kick off rendering a different
   * page. The different page may be null, in which case the current page
   * is still stopped.
   */
  public synchronized void setPage(PDFPage page)
  {
    // stop the current page
    if (this.page != null && imageSize != null) {
      // The old page is stopped with the size and region it was started with.
      this.page.stop(imageSize.width, imageSize.height, this.renderedRegion);
    }
    this.page = page;
    if (page == null) {
      this.image = null;
      this.clipRegion = null;
      this.transform = null;
      this.repaint();
    } else {
      // setup for new page
      this.imageFlag.clear();
      Dimension size = this.getSize();
      // If the panel has no size yet, don't start rendering the page
      if (size.width + size.height == 0) {
        return;
      }
      Rectangle2D clip = this.clipRegion;
      if (this.clipRegion != null && this.transform != null) {
        // The stored clip is in image coordinates, so it is passed through the inverted transform
        // into page space.
        clip = this.transform.createTransformedShape(this.clipRegion).getBounds2D();
      }
      Dimension pageSize = page.getUnstretchedSize(size.width, size.height, clip);
      this.image = page.getImage(pageSize.width, pageSize.height, clip, this);
      this.transform = page.getInitialTransform(pageSize.width, pageSize.height,
                                                clip);
      try {
        // The inverse maps screen image points back to page points. If inversion fails, the
        // forward transform is kept.
        this.transform = this.transform.createInverse();
      } catch (NoninvertibleTransformException nte) {
        System.out.println("Error inverting page transform!");
        nte.printStackTrace();
      }
      this.renderedRegion = clip;
      this.imageSize = pageSize;
      this.repaint();
    }
  }
  // Currently does nothing
  public synchronized void reset() {
  }
  public void paint(Graphics g) {
    Dimension d = this.getSize();
    g.setColor(this.getBackground());
    // Fill in the whole area, to erase any old images
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    if (image == null) {
      g.setColor(Color.black);
      g.drawString("No page selected", this.getWidth() / 2 - 30, this.getHeight() / 2);
    } else {
      int iw = image.getWidth(null);
      int ih = image.getHeight(null);
      // The image is centred. An 800x600 panel with an 800x400 image gives offsetX 0 and offsetY
      // 100.
      this.offsetX = (d.width - iw) / 2;
      this.offsetY = (d.height - ih) / 2;

      // The image is drawn only if it fills one dimension and fits the other. An unknown size of
      // -1 or a resize starts a new render, and a red cross is shown meanwhile.
      if ((iw == d.width && ih <= d.height)
          || (ih == d.height && iw <= d.width)) {
        g.drawImage(image, this.offsetX, this.offsetY, this);
      } else {
        // image size does not match view size, render again
        this.reset();
        if (page != null) {
          setPage(page);
        }
        g.setColor(Color.red);
        g.drawLine(0, 0, this.getWidth(), this.getHeight());
        g.drawLine(0, this.getHeight(), this.getWidth(), 0);
      }
    }
    // Mark area being selected with box (different color)
    if (this.selection != null) {
      g.setColor(Color.red);
      g.drawRect(this.selection.x, this.selection.y, this.selection.width, this.selection.height);
    }
  }
  public PDFPage getPage()
  {
    return this.page;
  }
  public Dimension getImageSize()
  {
    return this.imageSize;
  }
  public Rectangle2D getRenderedRegion()
  {
    return this.renderedRegion;
  }
  public void waitForImage()
  {
    this.imageFlag.waitForFlag();
  }
  public boolean imageUpdate(Image image, int infoFlags, int x, int y,
                             int width, int height)
  {
    Dimension vSize = this.getSize();
    // Repaint areas are shifted by the offsets because the image is drawn centred.
    if ((infoFlags & (ImageObserver.SOMEBITS | ImageObserver.ALLBITS)) != 0) {
      repaint(x + this.offsetX, y + this.offsetY, width, height);
    }
    if ((infoFlags & (ImageObserver.ALLBITS | ImageObserver.ERROR |
                      ImageObserver.ABORT)) != 0) {
      // Done, error and abort all release waitForImage. Returning false tells AWT that no further
      // updates are needed.
      this.imageFlag.set();
      return false;
    } else {
      return true;
    }
  }
  public void setSelecting(boolean selecting) {
    this.selecting = selecting;
  }

  /**
   * Objects call this function to notify the page view panel of a
   * clip region.
   **/
  public void setClipRegion(Rectangle2D region) {
    this.clipRegion = region;
    this.setPage(this.page);
  }

  // Mouse Listener events implemented here
  public void mouseClicked(MouseEvent e) {
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
    pressX = e.getX();
    pressY = e.getY();
  }
  public void mouseReleased(MouseEvent e) {
    if (selecting && this.selection != null
        && selection.width != 0
        && selection.height != 0) {
      // The selection is converted from panel to image coordinates by removing the centring
      // offsets.
      setClipRegion(new Rectangle2D.Double(((double) selection.x) - this.offsetX,
                                           ((double) selection.y) - this.offsetY,
                                           ((double) selection.width),
                                           ((double) selection.height)));
          this.selection = null;
    } else {
      this.selection = null;
    }
  }
  public void mouseDragged(MouseEvent e) {
    if (selecting) {
      int x = e.getX();
      int y = e.getY();
      int w = Math.abs(x - pressX);
      int h = Math.abs(y - pressY);
      // Without Shift the selection keeps the panel's aspect ratio
      if ((e.getModifiers() & MouseEvent.SHIFT_MASK) == 0) {
        // A zero height gives an infinite aspect, which widens h. A 200x100 drag in an 800x600
        // panel (aspect 1.333) has aspect 2, so h becomes 150.
        float newaspect = ((float) w) / ((float) h);
        float boxaspect = ((float) this.getWidth()) / ((float) this.getHeight());
        if (newaspect > boxaspect) {
          h = (int) (((float) w) / boxaspect);
        } else {
          w = (int) (((float) h) * boxaspect);
        }
      }
      if (x < pressX) {
        x = pressX - w;
      }
      if (y < pressY) {
            y = pressY - h;
      }
      Rectangle oldRegion = this.selection;
      // Drags under 5 pixels in either direction clear the selection.
      if (w >= 5 && h >= 5) {
        this.selection = new Rectangle(Math.min(pressX, x), Math.min(pressY, y), w, h);
      } else {
        this.selection = null;
      }
      if (this.selection != null) {
        if (oldRegion != null) {
          // Repainting the union of the old and new boxes erases the previous outline.
          oldRegion.add(this.selection);
        } else {
          oldRegion = new Rectangle(this.selection);
        }
      }
      if (oldRegion != null) {
        // drawRect covers width + 1 by height + 1 pixels, so the repaint area is grown by one.
        oldRegion.width++;
        oldRegion.height++;
      }
      if (oldRegion != null) {
        repaint(oldRegion);
      }
    }
  }
  public void mouseMoved(MouseEvent e) {
  }
}
