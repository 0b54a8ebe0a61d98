/*
 * Plain stand-in for macOS's own com.apple.eawt, which no registry serves in a working form: it
 * holds only the members MacAppListener calls, so that registering runs on any system. It does
 * not talk to a macOS host; nothing here sends About or Quit events by itself.
 */
package com.apple.eawt;

import java.util.EventObject;

public class ApplicationEvent extends EventObject {

    private boolean handled;

    public ApplicationEvent(Object source) {
        super(source);
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
