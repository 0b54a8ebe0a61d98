package app.pdf.merge;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FileListPanel extends JPanel
{
  DefaultListModel listModel;
  /**
   * The bundle is loaded when the class is first used; a missing bundle makes the class fail to
   * initialise.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle("resources/doc");

  public JList fileList;
  public JLabel label;
  public JScrollPane scrollPane;

  public FileListPanel()
  {
    initComponents();
    // This runs after initComponents, so on macOS this border, with its bottom margin of 5,
    // replaces the one set there.
    if (System.getProperty("os.name").toLowerCase().startsWith("mac"))
    {
      this.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
    }
  }

 /**
  * <p>Initialize the components for the panel. This includes the JLabel that prints the
  * instructional text and the JList that lists all of the available files.</p>
  */
  private void initComponents()
  {
    this.scrollPane = new JScrollPane();
    this.fileList = new JList();
    this.label = new JLabel();

    setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    setMinimumSize(new Dimension(66, 251));
    setLayout(new BorderLayout());

    scrollPane.setViewportView(fileList);
    add(scrollPane, BorderLayout.CENTER);

    // A missing "fileSelectLabel" key throws MissingResourceException when the panel is
    // constructed.
    label.setText(bundle.getString("fileSelectLabel"));
    label.setMaximumSize(new Dimension(61, 20));
    label.setMinimumSize(new Dimension(61, 20));
    label.setPreferredSize(new Dimension(61, 20));

    add(label, BorderLayout.PAGE_START);
  }

  /**
   * <p>Sets the list of files in the panel to be that specified.</p>
   *
   * @param fs list of file paths to be added to the JList
   */
  public void setFiles(Vector fs)
  {
    int counter;
    // Each call builds a fresh model, replacing earlier entries rather than appending. A null
    // vector throws.
    listModel = new DefaultListModel();
    for (counter = 0; counter < fs.size(); counter++)
    {
      listModel.addElement(fs.get(counter));
    }
    fileList.setModel(listModel);
  }
}
