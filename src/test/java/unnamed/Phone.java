/*
 * Starts MainMidlet once per JVM in a windowless MicroEmulator with in-memory record stores, then
 * performs the player's actions for tests: waiting for a screen, selecting or cancelling in a list
 * and starting a game. Every step is polled with waitFor because the MIDlet's threads and the
 * platform act after a call returns. midlet stays set for every test in the JVM.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

import app.AppController;

/**
 * The tests' phone: MainMidlet started once a JVM in MicroEmulator without a window, and the
 * player's hands on its lists.
 */
class Phone {
    static MainMidlet midlet;

    static MainMidlet start() throws Exception {
        if (midlet == null) {
            // Headless mode has to be set before anything starts AWT.
            System.setProperty("java.awt.headless", "true");
            // The system class loader lets the tests and the MIDlet share one copy of GameScreen's
            // static fields, which the tests read and set.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.MainMidlet"});
            // Read after startup returns, so MainMidlet must have set AppController.midlet by
            // then.
            midlet = AppController.midlet;
        }
        // Runs on every call, not only the first, until menuCanvas.state is 1.
        waitFor(() -> midlet.menuCanvas.state == 1);
        return midlet;
    }

    /** Waits, 10 s at the most, for what the game's own threads bring about. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(10, condition);
    }

    static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // Checks every 5 ms and fails the test with timed out once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** The platform shows a screen a little after it is asked to. */
    static void showing(Displayable screen) throws InterruptedException {
        waitFor(() -> midlet.display.getCurrent() == screen);
    }

    static void select(List list, int index) {
        list.setSelectedIndex(index, true);
        // Calls commandAction as the platform does on SELECT, after the choice is set; the list
        // does not have to be shown.
        midlet.commandAction(List.SELECT_COMMAND, list);
    }

    static void cancel(List list) throws Exception {
        // cancelCommand is private in MainMidlet, so it is fetched by reflection.
        java.lang.reflect.Field cancel = MainMidlet.class.getDeclaredField("cancelCommand");
        cancel.setAccessible(true);
        midlet.commandAction((Command) cancel.get(midlet), list);
    }

    /** Enter from the title screen's options list, as a player starts a game. */
    static GameScreen newGame() throws Exception {
        start();
        midlet.display.setCurrent(midlet.menuCanvas);
        showing(midlet.menuCanvas);
        midlet.menuCanvas.keyPressed(-6);
        showing(midlet.optionsList);
        select(midlet.optionsList, 0);
        showing(midlet.gameCanvas);
        return midlet.gameCanvas;
    }
}
