/*
 * Drives the controller the way a user would, through its menu items, list and choosers. PdfFiles
 * supplies generated PDFs, choosers that return a set file, and helpers that wait for a window or
 * dismiss a message box. Each test starts with a cleared settings store and a new settings file in
 * the temp folder, so quit and main never touch real settings. assertQuits installs a security
 * manager that turns System.exit into an exception.
 */
package app.pdf.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.macos.MacAppListener;

import com.apple.eawt.ApplicationEvent;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApplicationControllerTest {

    ApplicationController controller;

    @Before
    public void setUp() throws Exception {
        PropertiesStore.reset();
        // Pointing settingsFile at a new temp file before the controller exists keeps quit from
        // writing into the user's home.
        ApplicationController.settingsFile = File.createTempFile("settings", ".properties").getPath();
        controller = new ApplicationController();
    }

    @After
    public void tearDown() {
        controller.dispose();
    }

    /** Runs the step, which must end the program, and returns once it has tried to. */
    static void assertQuits(Runnable step) {
        // Every other permission is allowed, so only the exit check throws, and its message
        // carries the exit status.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            // Reached only when the step returned without trying to exit.
            fail("the program did not end");
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so that later tests run without the manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void startShowsMainWindowWithLoadedSettings() throws Exception {
        // Written before main, so loadFromFile reads it and lastDirectory takes /tmp/docs.
        Files.write(new File(ApplicationController.settingsFile).toPath(), "lastDirectory=/tmp/docs\n".getBytes());
        // main returns at once and builds the window later on the event thread, so the test waits
        // for the window to appear.
        ApplicationController.main(new String[0]);
        ApplicationController started = (ApplicationController)PdfFiles.waitFor(ApplicationController.class);
        started.dispose();
        assertEquals("/tmp/docs", ApplicationController.lastDirectory);
        assertEquals("File", started.getJMenuBar().getMenu(0).getText());
        assertEquals("Help", started.getJMenuBar().getMenu(1).getText());
    }

    @Test
    public void openTwoDocumentsAndSwitchBetweenThem() throws Exception {
        File a = PdfFiles.pages("alpha", 3);
        File b = PdfFiles.pages("beta", 2);
        controller.fileChooser = PdfFiles.picking(a);
        // doClick runs onOpen straight away, and the swapped chooser returns a.
        controller.openItem.doClick();
        controller.fileChooser = PdfFiles.picking(b);
        controller.openItem.doClick();
        // Both paths are listed in the order they were opened, and the last one opened is current.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), controller.files);
        assertEquals(b.getName(), controller.documentTitle);
        assertEquals(2, controller.pdfFile.getNumPages());
        // Selecting the first listed path fires valueChanged, which makes alpha current again with
        // its own 3 pages.
        controller.fileListPanel.fileList.setSelectedIndex(0);
        assertEquals(a, controller.originalDocument);
        assertEquals(a, controller.tempDocument);
        assertEquals(3, controller.pdfFile.getNumPages());
        assertEquals(1, controller.pageViewPanel.getPage().getPageNumber());
        assertEquals(a.getParent(), PropertiesStore.getProperty("lastDirectory"));
    }

    @Test
    public void openingAFileThatIsNoPdfShowsAnErrorAndChangesNothing() throws Exception {
        File a = PdfFiles.pages("alpha", 1);
        controller.showDocument(a);
        File text = File.createTempFile("notes", ".pdf");
        Files.write(text.toPath(), "just text".getBytes());
        controller.fileChooser = PdfFiles.picking(text);
        // The error box is modal, so the click runs on another thread while dismiss closes the box
        // and returns its message.
        Thread open = PdfFiles.click(controller.openItem);
        assertEquals(ApplicationController.resources.getString("not_pdf"), PdfFiles.dismiss());
        open.join();
        assertEquals(a, controller.originalDocument);
        // The file that failed is not added to the list.
        assertEquals(1, controller.files.size());
    }

    @Test
    public void processDocumentWritesTheChosenSourceAndPagesWithTheWatermark() throws Exception {
        // With no mode flags and no sourcePath, the original document is the source and all its
        // pages are copied.
        controller.originalDocument = PdfFiles.pages("alpha", 3);
        controller.processDocument(false);
        // A split into n pieces means n - 1 matches, so 6 matches means two on each of the three
        // pages.
        String text = PdfFiles.text(controller.tempDocument.getPath());
        // A row above and a row below the body, on each of the three pages.
        assertEquals(6, text.split("registered Program").length - 1);
        assertTrue(text, text.contains("alpha page 3"));

        // sourcePath now replaces the original, and extract mode writes pageNumbers in the given
        // order, 3 then 1.
        controller.sourcePath = PdfFiles.pages("beta", 3).getPath();
        controller.extractMode = true;
        controller.pageNumbers = new LinkedList<Integer>(Arrays.asList(3, 1));
        controller.processDocument(false);
        text = PdfFiles.text(controller.tempDocument.getPath());
        assertEquals(2, PdfFiles.pageCount(controller.tempDocument.getPath()));
        assertTrue(text, text.indexOf("beta page 3") < text.indexOf("beta page 1"));

        // merging outranks sourcePath, which is still set from the step before.
        controller.merging = true;
        controller.mergeFile = PdfFiles.pages("gamma", 2).getPath();
        // With extract mode off, all of gamma's pages are copied.
        controller.extractMode = false;
        controller.processDocument(false);
        assertTrue(PdfFiles.text(controller.tempDocument.getPath()).contains("gamma page 2"));
    }

    @Test
    public void aboutShowsTheSettingsAndClosesOnALogoPress() throws Exception {
        PropertiesStore.setProperty("userName", "Ann");
        controller.aboutItem.doClick();
        SplashWindow about = (SplashWindow)PdfFiles.waitFor(SplashWindow.class);
        assertEquals("Ann", about.userValueLabel.getText());
        assertFalse(about.companyLabel.isVisible());
        // A press at 5,5 with one click is dispatched straight to the logo label.
        about.logoLabel.dispatchEvent(new MouseEvent(about.logoLabel, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
        assertFalse(about.isShowing());
    }

    @Test
    public void quitSavesTheSettings() throws Exception {
        PropertiesStore.setProperty("userName", "Ann");
        // The quit item goes through quit, which saves the settings before the blocked exit.
        assertQuits(new Runnable() {
            public void run() {
                controller.quitItem.doClick();
            }
        });
        // Clearing the store and reloading shows that the value came from the file.
        PropertiesStore.reset();
        PropertiesStore.loadFromFile(ApplicationController.settingsFile);
        assertEquals("Ann", PropertiesStore.getProperty("userName"));
    }

    @Test
    public void onMacTheApplicationMenuReachesTheController() throws Exception {
        String osName = System.getProperty("os.name");
        // An os.name starting with Mac makes main register the window with MacAppListener; the old
        // name is restored in finally.
        System.setProperty("os.name", "Mac OS X");
        try {
            ApplicationController.main(new String[0]);
            ApplicationController started = (ApplicationController)PdfFiles.waitFor(ApplicationController.class);
            // Reads the listener's private static instance by reflection.
            Field instance = MacAppListener.class.getDeclaredField("instance");
            instance.setAccessible(true);
            final MacAppListener listener = (MacAppListener)instance.get(null);
            // The window is disposed first, yet the listener still reaches the controller for
            // About and Quit.
            started.dispose();
            listener.handleAbout(new ApplicationEvent(this));
            ((SplashWindow)PdfFiles.waitFor(SplashWindow.class)).close();
            assertQuits(new Runnable() {
                public void run() {
                    listener.handleQuit(new ApplicationEvent(this));
                }
            });
        } finally {
            System.setProperty("os.name", osName);
        }
    }
}
