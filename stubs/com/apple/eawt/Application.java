/*
 * Plain stand-in for macOS's own com.apple.eawt, which no registry serves in a working form: it
 * holds only the members MacAppListener calls, so that registering runs on any system. It does
 * not talk to a macOS host; nothing here sends About or Quit events by itself.
 */
package com.apple.eawt;

import java.util.ArrayList;

public class Application {

    /** The listeners added so far. */
    ArrayList listeners = new ArrayList();

    public void addApplicationListener(ApplicationListener listener) {
        listeners.add(listener);
    }
}
