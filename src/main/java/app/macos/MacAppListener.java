/*
 * Connects the macOS About and Quit menu items to an ApplicationController: register builds one
 * shared eawt Application and one listener, then adds that listener, and the callbacks forward to
 * the controller.
 */
package app.macos;

import app.pdf.merge.ApplicationController;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

public class MacAppListener extends ApplicationAdapter {
    private static MacAppListener instance;

    private static Application application;

    private ApplicationController controller;

    public MacAppListener(ApplicationController controller) {
        this.controller = controller;
    }

    @Override
    public void handleAbout(ApplicationEvent event) {
        event.setHandled(true);
        controller.showAbout();
    }

    @Override
    public void handleQuit(ApplicationEvent event) {
        if (controller != null) {
            // Leaving the event unhandled stops the system from terminating the app, so
            // controller.quit decides whether to exit.
            event.setHandled(false);
            // NÃO force exit
            controller.quit();
        }
    }

    /**
     * Inject the listener in the application.
     * 
     * @param controller controller that handles the about and quit requests
     */
    public static void register(ApplicationController controller) {
        if (application == null) {
            application = new Application();
        }

        // Only the first call creates the listener, so a controller passed in later calls is
        // ignored.
        if (instance == null) {
            instance = new MacAppListener(controller);
        }

        application.addApplicationListener(instance);
    }
}
