// Stand-in for the Borland dbSwing DBUtilities helper: getFrame finds the Frame a component sits in
// (used as the owner of dialogs opened from a panel).
package com.borland.dbswing;

import java.awt.Component;
import java.awt.Frame;

public class DBUtilities {
    private DBUtilities() {
    }

    /** The component itself if it is a Frame, else its nearest Frame ancestor; null if none. */
    public static Frame getFrame(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof Frame)
                return (Frame) c;
        }
        return null;
    }
}
