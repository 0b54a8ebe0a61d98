/*
 * Plain stand-in for macOS's own com.apple.eawt, which no registry serves in a working form: it
 * holds only the members MacAppListener calls, so that registering runs on any system. It does
 * not talk to a macOS host; nothing here sends About or Quit events by itself.
 */
package com.apple.eawt;

public class ApplicationAdapter implements ApplicationListener {

    public void handleAbout(ApplicationEvent event) {
    }

    public void handleQuit(ApplicationEvent event) {
    }
}
