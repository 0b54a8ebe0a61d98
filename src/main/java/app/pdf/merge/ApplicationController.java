/*
 * Runs the main window of a PDF page tool. Opening a file reads it into pdfFile, shows page 1,
 * adds its path to the list and records its folder in the settings. The controller keeps two
 * documents: originalDocument as opened and tempDocument as the working copy. processDocument
 * rebuilds the working copy as a watermarked temp file, taking its source and page list from the
 * merging, extract, delete, mergeFile, sourcePath and pageNumbers fields, which callers must set
 * before the call. saveDocument copies a file out through the chooser, and quit writes the
 * settings before exiting.
 */
package app.pdf.merge;

import app.macos.MacAppListener;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.pdfview.PDFFile;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The main window and the start of the program. It opens PDF documents, lists them, shows the
 * current one's first page and hands the page tools their working document.
 */
public class ApplicationController extends JFrame {

  /**
   * Used for every menu label and message here and read by the tests. It is loaded once when the
   * class initialises, so a missing bundle makes getBundle throw at that point.
   */
  public static ResourceBundle resources = ResourceBundle.getBundle("resources/doc");

  /** The settings file in the user's home. */
  public static String settingsFile = System.getProperty("user.home") + File.separator + ".pdfpagetool.properties";

  /**
   * Folder where the open and save choosers start. main replaces this home-folder default with the
   * saved lastDirectory setting, and showDocument sets it, and the setting, to each opened file's
   * parent.
   */
  public static String lastDirectory = System.getProperty("user.home");

  public int id;
  /**
   * processDocument reads these flags to pick its source and pages: merging selects mergeFile as
   * the source, and extractMode or deleteMode selects pageNumbers as the pages. With debug set,
   * each source and result path is printed.
   */
  public boolean debug, merging, deleteMode, extractMode;
  /**
   * mergeFile is the combined temp file an InsertPagesDialog leaves, or null after a cancel or a
   * failure. sourcePath, when set and not merging, replaces the original document as
   * processDocument's source.
   */
  public String documentTitle, mergeFile, sourcePath;
  /**
   * Both fields start as the same opened file. Each processDocument result without preview
   * replaces tempDocument, and the page tools reread tempDocument.
   */
  public File originalDocument, tempDocument;
  /**
   * Replaced on every openDocument call, so it holds whichever file was read last, not necessarily
   * the listed one.
   */
  public PDFFile pdfFile;
  /** The pages, from 1, that processDocument writes in extract or delete mode. */
  public LinkedList<Integer> pageNumbers;
  public int[] pageSelection;
  public int mergeCount;
  public List<File> mergedFiles = new ArrayList<File>();

  public JFileChooser fileChooser = new JFileChooser();
  public FileDialog fileDialog = new FileDialog(this);
  /**
   * Limits the choosers to .pdf files; the filter test shows the description as the label followed
   * by (.pdf).
   */
  public ExtensionFileFilter pdfFilter = new ExtensionFileFilter("pdf", resources.getString("fd_Pdf_Filter"));
  /**
   * Adapts pdfFilter to the java.io filter interface by testing the name joined to its folder. A
   * folder therefore passes too, since the filter accepts directories.
   */
  public FilenameFilter pdfFilenameFilter = new FilenameFilter() {
    public boolean accept(File dir, String name) {
      return pdfFilter.accept(new File(dir, name));
    }
  };

  /** The paths of the documents opened so far. */
  Vector files = new Vector();
  FileListPanel fileListPanel = new FileListPanel();
  PageViewPanel pageViewPanel = new PageViewPanel();

  JMenuItem openItem = new JMenuItem(resources.getString("open_menu"));
  JMenuItem pageToolsItem = new JMenuItem(resources.getString("page_tools_menu"));
  JMenuItem quitItem = new JMenuItem(resources.getString("quit_menu"));
  JMenuItem aboutItem = new JMenuItem(resources.getString("about_menu"));

  /**
   * Builds the File and Help menus and routes them and the file list through one MenuHandler. The
   * close box does nothing by itself, so the window listener's call to quit saves the settings
   * before exiting.
   */
  public ApplicationController() {
    super(resources.getString("pdf_tool_title"));
    MenuHandler handler = new MenuHandler();
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu(resources.getString("file_menu"));
    fileMenu.add(openItem);
    fileMenu.add(pageToolsItem);
    fileMenu.addSeparator();
    fileMenu.add(quitItem);
    JMenu helpMenu = new JMenu(resources.getString("help_menu"));
    helpMenu.add(aboutItem);
    menuBar.add(fileMenu);
    menuBar.add(helpMenu);
    setJMenuBar(menuBar);
    openItem.addActionListener(handler);
    pageToolsItem.addActionListener(handler);
    quitItem.addActionListener(handler);
    aboutItem.addActionListener(handler);
    fileListPanel.fileList.addListSelectionListener(handler);

    getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, fileListPanel, pageViewPanel), BorderLayout.CENTER);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        quit();
      }
    });
    // Sizes the window to fit its parts, then centres it on the screen.
    pack();
    setLocationRelativeTo(null);
  }

  /**
   * Loads the settings before anything reads lastDirectory, then builds and shows the window on
   * the event dispatch thread. On an OS whose name starts with Mac the window is also handed to
   * MacAppListener.
   */
  public static void main(String[] args) {
    PropertiesStore.loadFromFile(settingsFile);
    lastDirectory = PropertiesStore.getPropertyOrDefault("lastDirectory", lastDirectory);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ApplicationController controller = new ApplicationController();
        if (System.getProperty("os.name").startsWith("Mac")) {
          MacAppListener.register(controller);
        }
        controller.setVisible(true);
      }
    });
  }

  /**
   * Routes the menu items and the file list.
   */
  private class MenuHandler implements ActionListener, ListSelectionListener {

    /**
     * Matches the source against each item by identity; any other source is ignored.
     */
    public void actionPerformed(ActionEvent event) {
      if (event.getSource() == openItem) {
        onOpen();
      } else if (event.getSource() == pageToolsItem) {
        onPageTools();
      } else if (event.getSource() == quitItem) {
        quit();
      } else if (event.getSource() == aboutItem) {
        showAbout();
      }
    }

    /** Picking another listed path makes that document the current one. */
    public void valueChanged(ListSelectionEvent event) {
      String path = (String)fileListPanel.fileList.getSelectedValue();
      // This comparison stops a loop. showDocument selects the current path in the list, which
      // fires this listener again with that same path, so the second call does nothing. A cleared
      // selection gives null and is ignored.
      if (path != null && (originalDocument == null || !path.equals(originalDocument.getPath()))) {
        showDocument(new File(path));
      }
    }
  }

  /**
   * The filters are reset on each call because saveDocument uses the same chooser. Cancelling the
   * dialog changes nothing.
   */
  private void onOpen() {
    fileChooser.resetChoosableFileFilters();
    fileChooser.setFileFilter(pdfFilter);
    fileChooser.setCurrentDirectory(new File(lastDirectory));
    fileChooser.setDialogTitle(resources.getString("openDoc"));
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      showDocument(fileChooser.getSelectedFile());
    }
  }

  /**
   * Makes the file the current document: its first page is shown and its path listed. A file
   * that is not a PDF shows an error and changes nothing.
   */
  void showDocument(File file) {
    // Any exception from reading, not only an IOException, counts as not a PDF. Returning before
    // the assignments leaves the previous document, list, pdfFile and folder as they were.
    try {
      openDocument(file);
    } catch (Exception exc) {
      JOptionPane.showMessageDialog(this, resources.getString("not_pdf"), file.getName(), JOptionPane.ERROR_MESSAGE);
      return;
    }
    originalDocument = file;
    // Opening resets the working document to the file itself, so earlier edits are no longer the
    // working copy.
    tempDocument = file;
    documentTitle = file.getName();
    pageViewPanel.setPage(pdfFile.getPage(1));
    // Each path is listed once, so reopening a listed file only selects it.
    if (!files.contains(file.getPath())) {
      files.add(file.getPath());
      fileListPanel.setFiles(files);
    }
    // This selection fires MenuHandler.valueChanged, which sees the current path and does nothing.
    fileListPanel.fileList.setSelectedValue(file.getPath(), true);
    lastDirectory = file.getParent();
    // The folder goes only into the settings store; it reaches the settings file when quit saves.
    PropertiesStore.setProperty("lastDirectory", lastDirectory);
  }

  /** Opens the page tools on the working document. */
  private void onPageTools() {
    // The working document is reread, so the tools get the current edits rather than the file
    // first opened. A read failure is only printed, and the tools do not open.
    if (tempDocument == null) {
      JOptionPane.showMessageDialog(this, resources.getString("no_document"), resources.getString("pdf_tool_title"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    try {
      openDocument(tempDocument);
    } catch (IOException exc) {
      exc.printStackTrace();
      return;
    }
    new PageToolDialog(this, pdfFile).setVisible(true);
  }

  /**
   * Reads the whole file into memory before parsing it. A file that is not a PDF makes the
   * constructor throw before pdfFile is replaced.
   */
  public void openDocument(File file) throws IOException {
    pdfFile = new PDFFile(ByteBuffer.wrap(Files.readAllBytes(file.toPath())));
  }

  /**
   * Writes the pages of the source to a new temp PDF with the watermark on every page. The
   * source is mergeFile when merging, else sourcePath when set, else the original document; the
   * pages are pageNumbers in extract or delete mode, else all. With preview the result is shown,
   * otherwise it becomes the working document.
   */
  public void processDocument(boolean preview) {
    try {
      // A merge result comes first, then sourcePath, then the original document. originalDocument
      // must be set when neither of the others applies.
      String source = merging ? mergeFile : sourcePath != null ? sourcePath : originalDocument.getPath();
      PdfReader reader = new PdfReader(source);
      // In extract or delete mode, pageNumbers is written as given, in its order: a list of 3 then
      // 1 writes page 3 first.
      List pages = pageNumbers;
      if (!(extractMode || deleteMode)) {
        // Otherwise every page is copied, so a 3-page source gives 1, 2, 3.
        pages = new ArrayList();
        for (int p = 1; p <= reader.getNumberOfPages(); p++)
          pages.add(new Integer(p));
      }
      // Each run writes a new temp file, and the source file is never overwritten.
      File result = File.createTempFile("docpro", ".pdf");
      Document document = new Document(reader.getPageSize(1));
      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(result));
      writer.setPageEvent(new WatermarkRenderer());
      for (int i = 0; i < pages.size(); i++) {
        int page = ((Integer)pages.get(i)).intValue();
        // Setting the size before open or newPage gives each output page its source page's size,
        // so mixed page sizes survive.
        document.setPageSize(reader.getPageSize(page));
        // The document opens at the first page rather than before the loop, so the first page's
        // size is already in place.
        if (i == 0)
          document.open();
        else
          document.newPage();
        // Each source page is stamped as a template at the origin, so its content keeps its
        // position.
        writer.getDirectContent().addTemplate(writer.getImportedPage(reader, page), 0, 0);
      }
      document.close();
      reader.close();
      if (debug)
        System.out.println("processDocument: " + source + " -> " + result);
      // A preview leaves tempDocument unchanged, so the previewed result is not applied.
      if (preview)
        previewDocument(result);
      else
        tempDocument = result;
    } catch (Exception exc) {
      // On any failure tempDocument stays as it was.
      exc.printStackTrace();
    }
  }

  /** Asks where to save, starting at the last folder with the title, and copies the file there. */
  public void saveDocument(File file, String title) {
    // The suggested name is title inside lastDirectory, and an existing target is replaced. A
    // cancelled dialog writes nothing, and saving does not change lastDirectory.
    fileChooser.resetChoosableFileFilters();
    fileChooser.setFileFilter(pdfFilter);
    fileChooser.setDialogTitle(resources.getString("saveDoc"));
    fileChooser.setCurrentDirectory(new File(lastDirectory));
    fileChooser.setSelectedFile(new File(lastDirectory, title));
    if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    try {
      Files.copy(file.toPath(), fileChooser.getSelectedFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException exc) {
      exc.printStackTrace();
    }
  }

  /** Shows the document's pages in a modal window; a drag over a page zooms into that region. */
  public void previewDocument(File file) {
    // Parses its own copy, so the controller's pdfFile is left untouched.
    final PDFFile preview;
    try {
      preview = new PDFFile(ByteBuffer.wrap(Files.readAllBytes(file.toPath())));
    } catch (IOException exc) {
      exc.printStackTrace();
      return;
    }
    // The dialog is modal, so previewDocument returns only after the window closes.
    final JDialog dialog = new JDialog(this, resources.getString("preview_title"), true);
    final PageViewPanel view = new PageViewPanel();
    view.setSelecting(true);
    final JButton previous = new JButton(resources.getString("previous"));
    final JButton next = new JButton(resources.getString("next"));
    ActionListener step = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Steps from the shown page's number: next adds 1 and previous subtracts 1. A step past
        // either end is ignored, so on a 2-page file, next on page 2 stays on page 2.
        int page = view.getPage().getPageNumber() + (event.getSource() == next ? 1 : -1);
        if (page >= 1 && page <= preview.getNumPages()) {
          // Drops any region picked by a drag before showing the new page.
          view.setClipRegion(null);
          view.setPage(preview.getPage(page));
        }
      }
    };
    previous.addActionListener(step);
    next.addActionListener(step);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttons.add(previous);
    buttons.add(next);
    dialog.getContentPane().add(view, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(this);
    view.setPage(preview.getPage(1));
    dialog.setVisible(true);
  }

  public void showAbout() {
    SplashWindow about = new SplashWindow(this);
    about.setUserValue(PropertiesStore.getProperty("userName"));
    // With no companyName setting the window gets "-", and the test expects the company label
    // hidden in that case.
    about.setCompanyValue(PropertiesStore.getPropertyOrDefault("companyName", "-"));
    about.setVisible(true);
  }

  /** Saves the settings and ends the program. */
  public void quit() {
    // The settings are written first because exit ends the program. The close box reaches this
    // method as well.
    PropertiesStore.saveToFile(settingsFile);
    System.exit(0);
  }
}
