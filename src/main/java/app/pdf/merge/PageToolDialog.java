/*
 * Modal dialog that shows thumbnails of the working PDF's pages and lets the user insert another
 * PDF after a selected page, extract or delete selected pages, append a whole PDF, preview, and
 * then accept or discard the result. Each tool sets flags on the shared controller (merging,
 * mergeFile, extractMode, deleteMode, pageNumbers, sourcePath, pageSelection), calls
 * controller.processDocument, reopens controller.tempDocument with openDocument, and rebuilds the
 * thumbnail view from controller.pdfFile. A single ActionHandler routes every button click and the
 * window-closing event to the matching handler. Okay saves tempDocument when something changed and
 * otherwise reverts it to originalDocument; Cancel and closing the window always revert. All three
 * exits release the view, clear the controller's flags and dispose the dialog.
 */
package app.pdf.merge;

import com.sun.pdfview.PDFFile;

import app.pdf.ui.LookAndFeelInit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The controller is the only channel to the document: every tool writes its request into
 * controller fields and reads the outcome back from controller.tempDocument and
 * controller.pdfFile.
 */
public class PageToolDialog extends JDialog {
	private ApplicationController controller;  
	private int newPageIndex;

	/**
	 * Starts from the "resources/doc" bundle, but the constructor replaces it with
	 * ApplicationController.resources, so later lookups in the handlers use the controller's
	 * bundle.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("resources/doc");

	public static String userHome = System.getProperty("user.home");
	public static String userDir = System.getProperty("user.dir");
	/**
	 * Only osName is read in the shown code, to detect macOS and reorder the buttons.
	 */
	public static String osName = System.getProperty("os.name");
	public static String fileSeparator = File.separator;

	/**
	 * Static, so each new dialog overwrites them for all instances. The constructor must set them
	 * before initComponents, which applies smallFont to borders, labels and buttons.
	 */
	public static Font smallFont;
	public static Font smallBoldFont;
	public static Font largeFont;
	public static Font largeBoldFont;
    
	/**
	 * Holds the thumbnails and a selection array with one entry per page, where 1 marks a selected
	 * page and 0 an unselected one. It is replaced by a new view after every successful change and
	 * set to null on exit.
	 */
	PageThumbnailView pageView = null;
	
	/**
	 * Both come from the controller in the constructor, so chooser state such as the current
	 * directory is shared with the rest of the application.
	 */
	JFileChooser fileChooser = null;
	FileDialog fileDialog = null;
	ExtensionFileFilter pdfFilter;
	ExtensionFileFilter pictureFilter;

	/**
	 * Starts true and picks the Swing JFileChooser in chooseFile; when false, the AWT FileDialog
	 * is used instead.
	 */
	boolean useSwingChooser = true; 
    /**
     * Set only after a change has been reopened successfully; onOkay checks it to decide between
     * saving tempDocument and reverting to originalDocument.
     */
    boolean modified = false;
    File lastFile = null;

	/**
	 * The order of steps matters: fonts first because initComponents uses them, then
	 * initComponents because it creates pageScrollPane, then the thumbnail view that goes into
	 * that scroll pane.
	 */
	public PageToolDialog(ApplicationController controller, PDFFile file) {
        // Modal with the controller's frame as owner, so show() blocks the caller until the dialog
        // is hidden or disposed.
        super(JOptionPane.getFrameForComponent(controller), "", true);
        bundle = ApplicationController.resources;
        JMenuItem item = new JMenuItem();
        smallFont = item.getFont().deriveFont(Font.PLAIN, 11f);
        smallBoldFont = item.getFont().deriveFont(Font.BOLD, 11f);
        largeFont = item.getFont().deriveFont(Font.PLAIN, 12f);
        largeBoldFont = item.getFont().deriveFont(Font.BOLD, 12f);
        this.controller = controller;
        initComponents();
 
        pageView = new PageThumbnailView(file);
        pageScrollPane.getViewport().setView(pageView);
        pageScrollPane.getViewport().setBackground(Color.gray);
		if(useSwingChooser)
			new LookAndFeelInit();
		mainPanel.setBorder(new EtchedBorder(SystemColor.controlLtHighlight, SystemColor.controlShadow)); 
        // Replaces the title that initComponents took from the bundle with the controller's
        // document title.
        setTitle(this.controller.documentTitle);
        // Overrides the screen-centred position that initComponents set, and places the dialog
        // relative to the controller.
        setLocationRelativeTo(controller);
        // The constructor leaves the dialog hidden, so the caller has to make it visible.
        setVisible(false);
        if(JDialog.isDefaultLookAndFeelDecorated() && UIManager.getLookAndFeel().getSupportsWindowDecorations()) {
          getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
        }

        // The PDF filter is used by chooseFile. The picture filter accepts gif and jpg files.
        pdfFilter = new ExtensionFileFilter("pdf", bundle.getString("fd_Pdf_Filter"));
        pictureFilter = new ExtensionFileFilter(new String[] {"gif", "jpg"}, bundle.getString("picture_files"));
		fileChooser = controller.fileChooser;
		fileDialog = this.controller.fileDialog;

        // on macOS the default button comes last
        if(osName.toLowerCase().startsWith("mac")) {
          // Removing and re-adding both buttons moves them to the end of the FlowLayout, after the
          // preview panel, with Cancel placed before Okay.
          buttonPanel.remove(okayButton);
          buttonPanel.remove(cancelButton);
          buttonPanel.add(cancelButton);
          buttonPanel.add(okayButton);
        }
      }

	   private void initComponents() {
     // A local bundle that shadows the field, so every text in the layout comes from
     // "resources/doc" and not from ApplicationController.resources.
     ResourceBundle bundle = ResourceBundle.getBundle("resources/doc");
     certificateBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(SystemColor.controlLtHighlight, SystemColor.controlShadow), bundle.getString("Certificate"));
     signPropertiesBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(SystemColor.controlLtHighlight, SystemColor.controlShadow), bundle.getString("sign_properties"));
     signFieldBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(SystemColor.controlLtHighlight, SystemColor.controlShadow), bundle.getString("sign_field"));

    mainPanel = new JPanel();
    pagesPanel = new JPanel();
    pageScrollPane = new JScrollPane();
    toolsPanel = new JPanel();
    toolsButtonsPanel = new JPanel();
    insertButton = new JButton();
    insertLabel = new JLabel();
    extractButton = new JButton();
    extractLabel = new JLabel();
    deleteButton = new JButton();
    deleteLabel = new JLabel();
    addButton = new JButton();
    addLabel = new JLabel();
    buttonPanel = new JPanel();
    previewPanel = new JPanel();
    previewIconLabel = new JLabel();
    previewButton = new JButton();
    okayButton = new JButton();
    cancelButton = new JButton();

    // One handler serves every button and the window listener. It dispatches by comparing the
    // event source with these fields, so they must be assigned before the listeners are added.
    ActionHandler actionHandler = new ActionHandler();
    certificateBorder.setTitleFont(smallFont);
    signPropertiesBorder.setTitleFont(smallFont);
    signFieldBorder.setTitleFont(smallFont);
    // Pressing close reaches windowClosing first, which runs onWindowClosing to reset the
    // controller before the window is disposed.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(bundle.getString("pdf_tool_title"));
    setBackground(SystemColor.control);
    addWindowListener(actionHandler);
    // A 1x1 grid makes mainPanel fill the whole content pane.
    getContentPane().setLayout(new GridLayout(1, 1, 5, 5));
    mainPanel.setBackground(SystemColor.control);
    mainPanel.setMinimumSize(new Dimension(374, 494));
    mainPanel.setPreferredSize(new Dimension(374, 494));
    // The GridBag has three rows in column 0: the page list in row 0, the tools in row 1 and the
    // Okay/Cancel row in row 2.
    mainPanel.setLayout(new GridBagLayout());
    
    pagesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), bundle.getString("pages"), 0, 0, smallFont));
    pagesPanel.setMinimumSize(new Dimension(374, 400));
    pagesPanel.setOpaque(false);
    pagesPanel.setPreferredSize(new Dimension(374, 400));
    pagesPanel.setLayout(new BorderLayout());

    pageScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 4, 4, 4), BorderFactory.createLineBorder(SystemColor.controlShadow)));
    // Horizontal scrolling is never offered, so the thumbnail view has to fit the viewport width.
    pageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    pageScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    pageScrollPane.setOpaque(false);
    pagesPanel.add(pageScrollPane, BorderLayout.CENTER);

    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0D;
    // Row 0 is the only row with weighty set, so it takes all extra height when the dialog is
    // resized.
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    mainPanel.add(pagesPanel, gridBagConstraints);

    toolsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), bundle.getString("tools"), 0, 0, smallFont));
    toolsPanel.setMaximumSize(new Dimension(32000, 120));
    toolsPanel.setMinimumSize(new Dimension(374, 120));
    toolsPanel.setOpaque(false);
    toolsPanel.setPreferredSize(new Dimension(374, 120));
    toolsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

    toolsButtonsPanel.setMaximumSize(new Dimension(350, 80));
    toolsButtonsPanel.setMinimumSize(new Dimension(350, 80));
    toolsButtonsPanel.setOpaque(false);
    toolsButtonsPanel.setPreferredSize(new Dimension(350, 80));
    // With a null layout each child is placed by its own setBounds call. The tools form two
    // columns, with icons at x 11 and x 171 and labels 36 pixels to the right of each icon (47 and
    // 207).
    toolsButtonsPanel.setLayout(null);

    // Style 1 is Font.BOLD. Text position 0 is SwingConstants.CENTER, which centres any text over
    // the 32x32 icon.
    insertButton.setFont(new Font("MS Sans Serif", 1, 11));
    insertButton.setIcon(new ImageIcon(getClass().getResource("/images/newProject24.png")));
    insertButton.setFocusPainted(false);
    insertButton.setHorizontalTextPosition(0);
    insertButton.setIconTextGap(0);
    insertButton.setMargin(new Insets(0, 0, 0, 0));
    insertButton.setMaximumSize(new Dimension(32, 32));
    insertButton.setMinimumSize(new Dimension(32, 32));
    insertButton.setPreferredSize(new Dimension(32, 32));
    insertButton.addActionListener(actionHandler);
    toolsButtonsPanel.add(insertButton);
    // setBounds, not the preferred size, decides placement here. Moving a button means changing
    // these coordinates, because the null layout ignores the size hints.
    insertButton.setBounds(11, 9, 32, 32);

    insertLabel.setFont(smallFont);
    insertLabel.setHorizontalAlignment(SwingConstants.LEFT);
    insertLabel.setText(bundle.getString("insert_pages"));
    insertLabel.setAlignmentX(1.0F);
    toolsButtonsPanel.add(insertLabel);
    insertLabel.setBounds(47, 16, 120, 19);

    extractButton.setFont(new Font("MS Sans Serif", 1, 11));
    extractButton.setIcon(new ImageIcon(getClass().getResource("/images/extract24.png")));
    extractButton.setFocusPainted(false);
    extractButton.setHorizontalTextPosition(0);
    extractButton.setIconTextGap(0);
    extractButton.setMargin(new Insets(0, 0, 0, 0));
    extractButton.setMaximumSize(new Dimension(32, 32));
    extractButton.setMinimumSize(new Dimension(32, 32));
    extractButton.setPreferredSize(new Dimension(32, 32));
    extractButton.addActionListener(actionHandler);
    toolsButtonsPanel.add(extractButton);
    extractButton.setBounds(11, 45, 32, 32);

    extractLabel.setFont(smallFont);
    extractLabel.setHorizontalAlignment(SwingConstants.LEFT);
    extractLabel.setText(bundle.getString("extract_pages"));
    extractLabel.setAlignmentX(1.0F);
    toolsButtonsPanel.add(extractLabel);
    extractLabel.setBounds(47, 52, 120, 19);

    deleteButton.setFont(new Font("MS Sans Serif", 1, 11));
    deleteButton.setIcon(new ImageIcon(getClass().getResource("/images/delete24.png")));
    deleteButton.setFocusPainted(false);
    deleteButton.setHorizontalTextPosition(0);
    deleteButton.setIconTextGap(0);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setMaximumSize(new Dimension(32, 32));
    deleteButton.setMinimumSize(new Dimension(32, 32));
    deleteButton.setPreferredSize(new Dimension(32, 32));
    deleteButton.addActionListener(actionHandler);
    toolsButtonsPanel.add(deleteButton);
    deleteButton.setBounds(171, 9, 32, 32);

    deleteLabel.setFont(smallFont);
    deleteLabel.setHorizontalAlignment(SwingConstants.LEFT);
    deleteLabel.setText(bundle.getString("delete_pages"));
    deleteLabel.setAlignmentX(1.0F);
    toolsButtonsPanel.add(deleteLabel);
    deleteLabel.setBounds(207, 16, 142, 19);

    addButton.setFont(new Font("MS Sans Serif", 1, 11));
    addButton.setIcon(new ImageIcon(getClass().getResource("/images/openProject24.png")));
    addButton.setFocusPainted(false);
    addButton.setHorizontalTextPosition(0);
    addButton.setIconTextGap(0);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setMaximumSize(new Dimension(32, 32));
    addButton.setMinimumSize(new Dimension(32, 32));
    addButton.setPreferredSize(new Dimension(32, 32));
    addButton.addActionListener(actionHandler);
    toolsButtonsPanel.add(addButton);
    addButton.setBounds(171, 47, 32, 32);

    addLabel.setFont(smallFont);
    addLabel.setHorizontalAlignment(SwingConstants.LEFT);
    addLabel.setText(bundle.getString("add_pdf"));
    addLabel.setAlignmentX(1.0F);
    toolsButtonsPanel.add(addLabel);
    addLabel.setBounds(207, 52, 141, 19);

    toolsPanel.add(toolsButtonsPanel);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    // Without weighty the tools row keeps its 120-pixel preferred height and only stretches
    // horizontally.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    mainPanel.add(toolsPanel, gridBagConstraints);

    buttonPanel.setMaximumSize(new Dimension(374, 50));
    buttonPanel.setMinimumSize(new Dimension(374, 50));
    buttonPanel.setPreferredSize(new Dimension(374, 50));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

    previewPanel.setAlignmentX(0.0F);
    previewPanel.setDoubleBuffered(false);
    previewPanel.setFocusable(false);
    previewPanel.setMinimumSize(new Dimension(140, 26));
    previewPanel.setOpaque(false);
    previewPanel.setPreferredSize(new Dimension(140, 26));
    previewPanel.setRequestFocusEnabled(false);
    previewPanel.setVerifyInputWhenFocusTarget(false);
    // Null layout again: the 24-pixel icon sits at x 0 and the button starts at x 24 with width
    // 110, ending at 134 inside the 140-pixel panel.
    previewPanel.setLayout(null);

    previewIconLabel.setIcon(new ImageIcon(getClass().getResource("/images/testSingle24a.png")));
    previewIconLabel.setFocusable(false);
    previewIconLabel.setIconTextGap(0);
    previewPanel.add(previewIconLabel);
    previewIconLabel.setBounds(0, 0, 24, 24);

    previewButton.setFont(smallFont);
    previewButton.setText(bundle.getString("preview_2"));
    previewButton.setIconTextGap(0);
    previewButton.setMaximumSize(new Dimension(96, 26));
    previewButton.setMinimumSize(new Dimension(96, 26));
    previewButton.setPreferredSize(new Dimension(96, 26));
    previewButton.addActionListener(actionHandler);
    previewPanel.add(previewButton);
    // The bounds width of 110 overrides the 96-pixel preferred size set just above.
    previewButton.setBounds(24, 0, 110, 26);

    buttonPanel.add(previewPanel);

    okayButton.setFont(smallFont);
    okayButton.setText(bundle.getString("Okay"));
    okayButton.setMaximumSize(new Dimension(96, 26));
    okayButton.setMinimumSize(new Dimension(96, 26));
    okayButton.setPreferredSize(new Dimension(96, 26));
    okayButton.addActionListener(actionHandler);
    buttonPanel.add(okayButton);

    cancelButton.setFont(smallFont);
    cancelButton.setText(bundle.getString("Cancel"));
    cancelButton.setMaximumSize(new Dimension(96, 26));
    cancelButton.setMinimumSize(new Dimension(96, 26));
    cancelButton.setPreferredSize(new Dimension(96, 26));
    cancelButton.addActionListener(actionHandler);
    buttonPanel.add(cancelButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints.weightx = 1.0D;
    mainPanel.add(buttonPanel, gridBagConstraints);

    getContentPane().add(mainPanel);
    // Centres a 390x530 window on the screen. For example, a 1920x1080 screen gives x =
    // (1920-390)/2 = 765 and y = (1080-530)/2 = 275.
    java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    setBounds((screenSize.width-390)/2, (screenSize.height-530)/2, 390, 530);
	}

    /**
     * Routes all user actions. Button clicks are matched by source identity, and of the window
     * events only windowClosing does anything.
     */
    private class ActionHandler implements ActionListener, WindowListener {

      ActionHandler() {
      }

      public void actionPerformed(ActionEvent event) {
        if(event.getSource() == insertButton) {
            onInsertPages(event);
        } else if(event.getSource() == extractButton) {
            onExtractPages(event);
        } else if(event.getSource() == deleteButton) { 
            onDeletePages(event);
        } else if(event.getSource() == addButton) { 
            onAddPdf(event);
        } else if(event.getSource() == previewButton) { 
            onPreview(event);
        } else if(event.getSource() == okayButton) {
            onOkay(event);
        } else if(event.getSource() == cancelButton) {
            onCancel(event);
        }
      }

      public void windowActivated(WindowEvent event) {
      }

      public void windowClosed(WindowEvent event) {
      }

      public void windowDeactivated(WindowEvent event) {
      }

      public void windowDeiconified(WindowEvent event) {
      }

      public void windowIconified(WindowEvent event) {
      }

      public void windowOpened(WindowEvent event) {
      }

      public void windowClosing(WindowEvent event) {
      	  // Reacts only when the event comes from this dialog and ignores any other window this
      	  // listener might be attached to.
      	  if(event.getSource() == PageToolDialog.this) {
            onWindowClosing(event);
      	  }
      }
      
    }
 
	/**
	 * Requires exactly one selected page, the insert position. With no entries in the selection
	 * array it does nothing. With none selected it shows an error, and with more than one it shows
	 * an error and clears the selection.
	 */
	private void onInsertPages(ActionEvent event) {
    if(pageView.selection.length > 0) {
      int count = 0;
      for(int i=0; i<pageView.selection.length; i++)
        if(pageView.selection[i] == 1)
          count++;
      if(count == 1) {
        // A null result, from a cancelled chooser or a missing file, skips to the flag reset after
        // the block.
        String file1 = chooseFile();
        if(file1 != null) {
          controller.merging = true;
          controller.mergeFile = file1;
          // tempDocument is saved here and put back after openDocument, or when it fails. Whatever
          // the first pass leaves in that field does not outlive it.
          File docProTemp = controller.tempDocument;
          if(controller.debug)
            System.out.println("Concat1: docProTemp=" + docProTemp);
          // First pass: processDocument runs in merge mode with mergeFile set, and the result in
          // tempDocument is opened so that controller.pdfFile can feed InsertPagesDialog.
          controller.processDocument(false);
          try {
            controller.openDocument(controller.tempDocument);
            controller.tempDocument = docProTemp;
            if(controller.debug)
              System.out.println("Concat2: docProTemp=" + controller.tempDocument.getName());
          } catch (IOException exc) {
            exc.printStackTrace();
            System.out.println(file1 + " doesn't appear to be a PDF file.");
            controller.tempDocument = docProTemp;
            controller.mergeFile = null;
            controller.merging = false;
            return;
          }
          controller.merging = false;
          setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          // InsertPagesDialog gets the reopened document, the chosen file and the current
          // selection. The value of controller.mergeFile after show() returns decides whether the
          // second pass below runs.
          new InsertPagesDialog(controller, controller.pdfFile, file1, pageView.selection).show();
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          // A non-null mergeFile triggers a second processDocument in merge mode. The view is
          // rebuilt only if that result can be reopened.
          if(controller.mergeFile != null) {
            controller.merging = true;
            controller.processDocument(false);
            // The old view is released once the document is reopened. If openDocument throws,
            // the view and the working document stay as they were.
            try {
              controller.openDocument(controller.tempDocument);
            } catch (IOException exc) {
              System.out.println(file1+" doesn't appear to be a PDF file.");
              controller.tempDocument = docProTemp;
              controller.mergeFile = null;
              controller.merging = false;
              return;
            }
            pageView.release();
            pageView = null;
            pageView = new PageThumbnailView(controller.pdfFile);
            pageScrollPane.getViewport().setView(pageView);
            modified = true;
          }
        }
        // Runs on every path that did not return early, including a cancelled chooser, so no merge
        // request outlives this handler.
        controller.mergeFile = null; 
        controller.merging = false;
      } else if(count == 0) {
        JOptionPane.showMessageDialog(this, bundle.getString("NoSelection1"), bundle.getString("NoSelectionTitle"), JOptionPane.ERROR_MESSAGE);
      } else {
        JOptionPane.showMessageDialog(this, bundle.getString("OneSelection"), bundle.getString("OneSelectionTitle"), JOptionPane.ERROR_MESSAGE);
        pageView.clearSelection();
      }
    }  
	}
 
	/**
	 * Discards all work by pointing tempDocument back at originalDocument and nulling pdfFile
	 * after the thumbnails are released, then disposes the dialog.
	 */
	private void onCancel(ActionEvent event) {
    pageView.release();
    pageView = null;
    controller.deleteMode = false;
    controller.sourcePath = null;
    controller.extractMode = false;
    controller.merging = false;
    controller.mergeFile = null;
    controller.pageNumbers = null;
    controller.pdfFile = null;
    controller.tempDocument = controller.originalDocument;
    System.gc();
		this.dispose();
	}
 
	/**
	 * The title is read before the dialog is hidden, and the save happens only after that. An
	 * unmodified session reverts tempDocument to originalDocument just as Cancel does.
	 */
	private void onOkay(ActionEvent event) {
    pageView.release();
    pageView = null;
    String title = controller.documentTitle;
    controller.deleteMode = false;
    controller.extractMode = false;
    controller.sourcePath = null;
    controller.merging = false;
    controller.mergeFile = null;
    controller.pageNumbers = null;
    this.hide();
    if(modified)
      controller.saveDocument(controller.tempDocument, title);
    else
      controller.tempDocument = controller.originalDocument;
   	controller.pdfFile = null;
    System.gc();
		this.dispose();
	}
  
	/**
	 * Needs a document with more than one page and at least one selected page. It keeps the
	 * selected pages, passing their 1-based numbers in pageNumbers; for example, selection {0,1,1}
	 * gives [2,3].
	 */
	private void onExtractPages(ActionEvent event) {
		controller.pageNumbers = new LinkedList<Integer>();
    if(pageView.selection.length > 1) {
      boolean ok = false;
      for(int i=0; i<pageView.selection.length; i++) {
        if(pageView.selection[i] == 1) {
          controller.pageNumbers.add(new Integer(i+1));
          ok = true;
        }
      }
      if(ok) {
        controller.extractMode = true;
        if(controller.tempDocument != null)
          controller.sourcePath = controller.tempDocument.getPath();
        controller.pageSelection = pageView.selection;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // extractMode and sourcePath only need to hold during processDocument, so they are cleared
        // right after it and before the reopen.
        controller.processDocument(false);
        controller.extractMode = false;
        controller.sourcePath = null;
        try {
          // The old view is released only after the reopen succeeds. On any exception the old
          // thumbnails stay and modified stays unchanged.
          controller.openDocument(controller.tempDocument);
          pageView.release();
          pageView = null;
          pageView = new PageThumbnailView(controller.pdfFile);
          pageScrollPane.getViewport().setView(pageView);
          modified = true;
        } catch (Exception exc) {
          exc.printStackTrace();
          controller.extractMode = false;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      } else {
         JOptionPane.showMessageDialog(this, bundle.getString("NoSelection"), bundle.getString("NoSelectionTitle"), JOptionPane.ERROR_MESSAGE);
      }
    } else {
           JOptionPane.showMessageDialog(this, bundle.getString("OnlyOnePage"), bundle.getString("OnlyOnePageTitle"), JOptionPane.ERROR_MESSAGE);
    }
  }

	/**
	 * Unlike extract, pageNumbers lists the pages to keep, meaning the unselected ones, while ok
	 * records that at least one page is selected. For example, selection {1,0,1,0} gives [2,4].
	 */
	private void onDeletePages(ActionEvent event) {
	  controller.pageNumbers = new LinkedList<Integer>();
    if(pageView.selection.length > 1) {
      boolean ok = false;
      for(int i=0; i<pageView.selection.length; i++) {
        if(pageView.selection[i] == 0)
          controller.pageNumbers.add(new Integer(i+1));
        else
          ok = true;
      }
      if(ok) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The cursor is switched before processing and restored after the reopen, whether the
        // reopen succeeds or fails.
        controller.deleteMode = true;
        if(controller.tempDocument != null)
          controller.sourcePath = controller.tempDocument.getPath();
        controller.pageSelection = pageView.selection;
        controller.processDocument(false);
        controller.deleteMode = false;
        controller.sourcePath = null;
        try {
          // The old thumbnails stay in place if reopening throws, so the view still matches the
          // last good state.
          controller.openDocument(controller.tempDocument);
          pageView.release();
          pageView = null;
          pageView = new PageThumbnailView(controller.pdfFile);
          pageScrollPane.getViewport().setView(pageView);
          modified = true;
        } catch (Exception exc) {
          exc.printStackTrace();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      } else {
        JOptionPane.showMessageDialog(this, bundle.getString("NoSelection"), bundle.getString("NoSelectionTitle"), JOptionPane.ERROR_MESSAGE);
      }
    } else {
       JOptionPane.showMessageDialog(this, bundle.getString("OnlyOnePage"), bundle.getString("OnlyOnePageTitle"), JOptionPane.ERROR_MESSAGE);
    }
  }
	
	/**
	 * Appends a chosen PDF to the end of the working document. mergeCount is raised before the
	 * merge and lowered again if the merge returns null or the result can't be reopened. Any
	 * exception clears the merge flags and only prints the trace.
	 */
	private void onAddPdf(ActionEvent event) {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      String file1 = chooseFile();
      if(file1 == null) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return;
      }
      controller.merging = true;
      // Rebuilds the working document's path as parent directory plus separator plus name; this is
      // the base file the chosen PDF is appended to.
      String file0 = controller.tempDocument.getParent() + fileSeparator + controller.tempDocument.getName();
      controller.mergeCount++;
      // mergeWithScript returns the path of the merged result, or null when the merge produced
      // nothing.
      String file2 = PdfMerger.mergeWithScript(this.controller, file0, file1);
      if(file2 == null) {
        controller.merging = false;
        controller.mergeFile = null;
        controller.mergeCount--;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return;
      }
      controller.mergeFile = file2;
      lastFile = new File(file2);
      // Every merged output is recorded in controller.mergedFiles.
      controller.mergedFiles.add(lastFile);
      // processDocument runs with merging set and mergeFile pointing at the merged result, then
      // the outcome in tempDocument is reopened. Both flags are cleared only once the new view is
      // in place.
      controller.processDocument(false);
      controller.openDocument(controller.tempDocument);
      pageView.release();
      pageView = null;
      pageView = new PageThumbnailView(controller.pdfFile);
      pageScrollPane.getViewport().setView(pageView);
      controller.merging = false;
      controller.mergeFile = null;
      modified = true;
		} catch (Exception exc) {
      exc.printStackTrace();
      controller.merging = false;
      // A set mergeFile means the merge went through and mergeCount was raised for it.
      if(controller.mergeFile != null)
        controller.mergeCount--;
      controller.mergeFile = null;
		}
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

  /**
   * With at least one page selected, only those pages are previewed, through processDocument(true)
   * in extract mode. With none selected, the whole tempDocument is previewed, or
   * processDocument(true) runs if there is no tempDocument yet.
   */
  private void onPreview(ActionEvent event) {
    if(pageView.selection.length > 0) {
      boolean ok = false;
      for(int i=0; i<pageView.selection.length; i++) {
        if(pageView.selection[i] == 1) {
          ok = true;
          break;
        }
      }
      if(ok) {
        controller.pageNumbers = new LinkedList<Integer>();
        for(int i=0; i<pageView.selection.length; i++) {
          if(pageView.selection[i] == 1)
            controller.pageNumbers.add(new Integer(i+1));
        }
        controller.extractMode = true;
        if(controller.tempDocument != null)
          controller.sourcePath = controller.tempDocument.getPath();
        controller.pageSelection = pageView.selection;
        controller.processDocument(true);
      } else {
        controller.extractMode = false;
        if(controller.tempDocument != null) {
          controller.previewDocument(controller.tempDocument);
          if(controller.debug)
            System.out.println("Preview-Toolbox: open "+ controller.tempDocument.getName());
        } else
          controller.processDocument(true);
      }
    }
    // Runs on every path, including an empty selection, so extract mode never stays set after a
    // preview.
    controller.extractMode = false;
  }
 
  /**
   * Same reset as Cancel, reached through the window's close control, so closing the window never
   * keeps changes.
   */
  private void onWindowClosing(WindowEvent event) {
    this.pageView.release();
    this.pageView = null;
    controller.deleteMode = false;
    this.controller.sourcePath = null;
    controller.extractMode = false;
    this.controller.merging = false;
    controller.mergeFile = null;
    controller.pageNumbers = null;
    controller.pdfFile = null;
    controller.tempDocument = controller.originalDocument;
    System.gc();
		this.dispose();
	}

  @Override
  public void setVisible(boolean visible) {
    // Only delegates, so showing and hiding behave exactly as in JDialog.
    super.setVisible(visible);
  }
 
  public void setCurrentPage(int index) {
  }
  
  /**
   * Returns the path of an existing file, built from parent directory plus separator plus name. It
   * returns null when the user cancels, the file does not exist, or any exception occurs.
   */
  private String chooseFile() {
     int result = 0;
     try {
      File openFile = null;
      if(useSwingChooser) {
        fileChooser.resetChoosableFileFilters();
        fileChooser.setFileFilter(pdfFilter);
        // Every call starts in ApplicationController.lastDirectory, and the filters are reset so
        // that only the PDF filter applies.
        fileChooser.setCurrentDirectory(new File(ApplicationController.lastDirectory));
        // Clears any selection left over from an earlier use of the shared chooser.
        fileChooser.setSelectedFile(new File(""));
        fileChooser.setDialogTitle(bundle.getString("openDoc"));
      } else {
        fileDialog.setMode(FileDialog.LOAD);
        fileDialog.setFilenameFilter(controller.pdfFilenameFilter);
        fileDialog.setTitle(bundle.getString("openDoc"));
        fileDialog.setDirectory(ApplicationController.lastDirectory);
        // Pre-fills the file field with a PDF pattern for the AWT dialog.
        fileDialog.setFile("*.pdf");
      }
      if(useSwingChooser) {
        result = fileChooser.showOpenDialog(this);
        if(result != JFileChooser.APPROVE_OPTION)
          return null;
        openFile = fileChooser.getSelectedFile();
      } else {
        // This is the same object as the fileDialog field, which the constructor took from the
        // controller.
        controller.fileDialog.show();
        String directory = controller.fileDialog.getDirectory();
        String name = controller.fileDialog.getFile();
        // The AWT dialog returns a null file name when cancelled, which leaves openFile null so
        // that null is returned.
        if(name != null)
          openFile = new File(directory + fileSeparator + name);
      }
      if(openFile == null) {
        return null;
      }
      if(!openFile.exists()) {
        return null;
      }
      return openFile.getParent() + fileSeparator + openFile.getName();
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    return null;
  }
  
  /**
   * Created in initComponents. The buttons are matched by identity in ActionHandler, so replacing
   * one after construction would cut it off from its handler.
   */
  protected JButton insertButton;
  protected JButton extractButton;
  protected JButton deleteButton;
  protected JButton addButton;
  public JButton previewButton;
  protected JButton cancelButton;
  protected JLabel previewIconLabel;
  protected JLabel insertLabel;
  protected JLabel extractLabel;
  protected JLabel deleteLabel;
  protected JLabel addLabel;
  protected JPanel pagesPanel;
  protected JPanel toolsPanel;
  protected JPanel buttonPanel;
  protected JPanel toolsButtonsPanel;
  protected JPanel previewPanel;
  protected JScrollPane pageScrollPane;
  protected JPanel mainPanel;
  protected JButton okayButton;
  /**
   * Created, titled and given smallFont in initComponents.
   */
  protected TitledBorder certificateBorder;
  protected TitledBorder signPropertiesBorder;
  protected TitledBorder signFieldBorder;

}
