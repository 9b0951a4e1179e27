/*
 * Keeps the running MainMidlet in a static field so any screen can switch the display, restart the
 * menu or end the MIDlet. The field must be set before these are called; exit clears it, so every
 * later exit does nothing.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.MainMidlet;

/**
 * Ties the screens to the running MIDlet: which screen is shown, how the menu starts and how the
 * MIDlet ends.
 */
public class AppController {
    public static MainMidlet midlet;
    /**
     * The one instance this class creates: start is the only instance method, the rest are static.
     */
    public static final AppController launcher = new AppController();

    /**
     * Runs the menu start on every call, since startApp comes again after a pause.
     */
    public void start() {
        try {
            midlet.startMenu();
        } catch (MIDletStateChangeException e) {
            System.out.println("menu not started\n" + e);
        }
    }

    public static void setCurrent(Displayable displayable) {
        Display.getDisplay(midlet).setCurrent(displayable);
    }

    /**
     * Ends the MIDlet once. destroyApp asks for it and so do its callers, the credits thread and
     * the exit command; a second notice would reach whatever the platform runs next.
     */
    public static synchronized void exit(int code) {
        if (midlet != null) {
            MainMidlet ending = midlet;
            // Cleared before notifyDestroyed, so a call back into exit on the same thread finds
            // null and returns; the reentrant lock would let such a call through.
            midlet = null;
            ending.notifyDestroyed();
        }
    }
}
