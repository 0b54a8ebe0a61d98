package app.pdf.ui;

import javax.swing.UIManager;

/**
 * Sets the system look and feel.
 */
public class LookAndFeelInit {

  public LookAndFeelInit() {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }
}
