/*
 * Shows a borderless window with a logo image and user, company and version labels at fixed pixel
 * positions. The constructor derives the shared fonts, builds the widgets, then reads a version
 * string from a jar manifest into the version label. The window starts centred on the screen, and
 * setVisible(true) moves it over the parent controller when one was given. Pressing the logo hides
 * and disposes it through close.
 */
package app.pdf.merge;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * This is the initial window that shows as "About" for the product.
 */
public class SplashWindow extends JWindow {
    /**
     * Supplies the userName and companyName captions used in initComponents.
     */
    private static final ResourceBundle messages = ResourceBundle.getBundle("resources/info");

    /**
     *  Current users directory
     */
    public static String userDir = System.getProperty("user.dir");

    /**
     *  System file separator
     */
    public static String fileSeparator = File.separator;

    /**
     *  Operating system name
     */
    public static String osName = System.getProperty("os.name");

    /**
     * Shared static fonts that every new window overwrites; they must be set before
     * initComponents, which reads boldLargeFont.
     */
    public static Font plainSmallFont;
    public static Font boldSmallFont;

    public static Font plainLargeFont;
    public static Font boldLargeFont;

    /**
     * May be null, in which case setVisible leaves the window at the screen-centred position set
     * in initComponents.
     */
    ApplicationController parent = null;

    public SplashWindow(){
        this(null);
    }
    /** This constructs the window. */
    public SplashWindow(ApplicationController parentWindow) {
        // save parent window reference to center window over parent.
        parent = parentWindow;

        // A throwaway menu item supplies the look and feel's default menu font, from which the 11
        // and 12 point plain and bold fonts are derived.
        JMenuItem menuItem=new JMenuItem();
        plainSmallFont=menuItem.getFont().deriveFont(Font.PLAIN, 11);
        boldSmallFont=menuItem.getFont().deriveFont(Font.BOLD, 11);

        plainLargeFont=menuItem.getFont().deriveFont(Font.PLAIN, 12);
        boldLargeFont=menuItem.getFont().deriveFont(Font.BOLD, 12);

        // This must follow the font setup above, or the labels would receive null fonts.
        initComponents();
        // An alpha of 0 makes the window background transparent where the platform allows it, so
        // only the painted components show.
        this.setBackground(new Color(255,255,255,0));
        try {
            JarFile odp = null;
            // The jar holding the version is inside the application bundle on macOS and under lib
            // elsewhere, both found relative to the working directory.
            if (osName.startsWith("Mac")) {
                odp = new JarFile(userDir+fileSeparator+"pdf-DocPro.app"+fileSeparator+
                			"Contents"+fileSeparator+"Resources"+fileSeparator+"Java"+fileSeparator+"odp.jar");
            }else{
                odp = new JarFile(userDir+fileSeparator+"lib"+fileSeparator+"odp");
            }
            Manifest manifest = odp.getManifest();
            if (manifest != null) {
                // The label changes only when the manifest has this attribute, so a value X
                // becomes "Version X"; any exception opening or reading the jar leaves the
                // "Version " text from initComponents.
                String version = manifest.getMainAttributes().getValue("Specification-Version");
                if (version != null)
                    versionLabel.setText("Version " + version);
            }
            odp.close();
        } catch (Exception e) {
        }
    }

    /** This centers & shows the window over the parent window.
     * @param visible true = show, false = hide. */
    @Override
    public void setVisible( boolean visible ) {
        // center the window over the parent.
        if( visible && parent != null ) {
            // Centres on the parent by offsetting half the size difference, e.g. parent x 100 and
            // width 800 with this width 451 gives x = 100 + 349/2 = 274; a parent smaller than the
            // window gives a negative offset, so the window overhangs it equally on both sides.
            Rectangle parentLocation = parent.getBounds();
            Rectangle myRect = this.getBounds();
            this.setLocation(
                parentLocation.x + (parentLocation.width - myRect.width) / 2,
                parentLocation.y + (parentLocation.height - myRect.height) / 2);
         }

        super.setVisible(visible);
    }

    /** This initializes all the widgets of the window. */
    private void initComponents() {
        userNameLabel = new JLabel();
        userValueLabel = new JLabel();
        companyLabel = new JLabel();
        companyValueLabel = new JLabel();
        versionLabel = new JLabel();
        logoLabel = new JLabel();
        LogoMouseListener mouseListener=new LogoMouseListener();

        //======== this ========
        Container contentPane = getContentPane();
        // With a null layout, each component is placed only by its own setBounds call below.
        contentPane.setLayout(null);

        //---- userNameLabel ----
        userNameLabel.setBackground(new Color(255, 255, 0));
        userNameLabel.setFont(boldLargeFont);
        userNameLabel.setForeground(new Color(242, 252, 252));
        userNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        userNameLabel.setText(messages.getString("userName"));
        userNameLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        userNameLabel.setIconTextGap(0);
        // Components added earlier are drawn above later ones, so these labels sit over the logo,
        // which is added last.
        contentPane.add(userNameLabel);
        // The caption column is 87 pixels wide and right-aligned, so it ends just before the value
        // column starting at x 202.
        userNameLabel.setBounds(109, 230, 87, 21);

        //---- userValueLabel ----
        userValueLabel.setBackground(new Color(255, 255, 0));
        userValueLabel.setFont(boldLargeFont);
        userValueLabel.setForeground(new Color(242, 252, 252));
        userValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        userValueLabel.setIconTextGap(0);
        contentPane.add(userValueLabel);
        userValueLabel.setBounds(202, 230, 232, 21);

        //---- companyLabel ----
        companyLabel.setBackground(new Color(255, 255, 0));
        companyLabel.setFont(boldLargeFont);
        companyLabel.setForeground(new Color(242, 252, 252));
        companyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        companyLabel.setText(messages.getString("companyName"));
        companyLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        companyLabel.setIconTextGap(0);
        contentPane.add(companyLabel);
        companyLabel.setBounds(109, 251, 87, 21);

        //---- companyValueLabel ----
        companyValueLabel.setBackground(new Color(255, 255, 0));
        companyValueLabel.setFont(boldLargeFont);
        companyValueLabel.setForeground(new Color(242, 252, 252));
        companyValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        companyValueLabel.setIconTextGap(0);
        contentPane.add(companyValueLabel);
        companyValueLabel.setBounds(202, 251, 232, 21);

        //---- versionLabel ----
        versionLabel.setBackground(new Color(255, 255, 0));
        versionLabel.setFont(boldLargeFont);
        versionLabel.setForeground(new Color(242, 252, 252));
        versionLabel.setText("Version ");
        versionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        versionLabel.setIconTextGap(0);
        contentPane.add(versionLabel);
        versionLabel.setBounds(343, 274, 90, 21);

        //---- logoLabel ----
        logoLabel.setFont(new Font("Dialog", Font.BOLD, 11));
        logoLabel.setForeground(new Color(255, 255, 255));
        // Loaded from the classpath root; this image is the visible body of the window.
        logoLabel.setIcon(new ImageIcon(getClass().getResource("/images/NewLogo.png")));
        logoLabel.setMinimumSize(new Dimension(425, 340));
        logoLabel.setPreferredSize(new Dimension(425, 340));
        logoLabel.setVerticalTextPosition(SwingConstants.TOP);
        logoLabel.addMouseListener(mouseListener);
        contentPane.add(logoLabel);
        logoLabel.setBounds(0, 0, 450, 390);

        Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();

        // Initial screen centring, e.g. a 1920 by 1080 screen gives x = (1920-451)/2 = 734 and y =
        // (1080-390)/2 = 345.
        setBounds((screenSize.width - 451) / 2, (screenSize.height - 390) / 2, 451, 390);
    }

    /** This closes (hides) the window when the user presses the logo. */
    private void onLogoPressed(MouseEvent evt) {
        close();
    };

    /**
     * Only mousePressed acts, and only when the source is the logo label.
     */
    private class LogoMouseListener implements MouseListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Do nothing.
        }

        @Override
        public void mousePressed(MouseEvent e) {
            if (e.getSource()==logoLabel) {
                onLogoPressed(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Do nothing
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            // Do nothing.
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // Do nothing.
        }

    }

    /** This closes (hides) the window. */
    public void close() {
        // Hides the window first, then dispose releases its native resources.
        setVisible(false);
        dispose();
    }

    public JLabel userNameLabel;
    public JLabel userValueLabel;
    public JLabel companyLabel;
    public JLabel companyValueLabel;
    public JLabel versionLabel;
    public JLabel logoLabel;

    public void setCompanyValue(String value) {
        // A value of "-" hides both company labels rather than showing a dash; any other value
        // becomes the value label's text.
        if (value.equals("-")) {
            companyLabel.setVisible(false);
            companyValueLabel.setVisible(false);
        }else{
            companyValueLabel.setText(value);
        }
    }

    public void setUserValue(String value) {
        userValueLabel.setText(value);
    }

    public void setVerbose(boolean verbose) {
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;

        // The hint is set before super.paint, so the child labels draw antialiased text.
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			     RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        super.paint(g2d);
    }
}
