/*
 * Presses the right soft key in a game, checks that the credits show while the MIDlet still runs,
 * then joins the credits thread and checks that MicroEmulator has moved on to its launcher.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitShowsTheCreditsThenEndsTheMidlet() throws Exception {
        GameScreen game = newGame();
        game.keyPressed(-7);
        showing(midlet.instructionsCanvas);
        assertTrue(Screen.shown(midlet.instructionsCanvas::paint).startsWith("Thanks for playing\nAngry Lion\n"));
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        midlet.instructionsCanvas.thread.join();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof org.microemu.app.launcher.Launcher);
    }
}
