/*
 * Starts the shared MIDlet on the title screen before each test and checks the title screen's
 * labels, its options list, the sound switch and the two-page instructions, acting through the
 * MIDlet's own command handling. Whether the tune plays is read from the private ready field of
 * GameScreen.sound by reflection.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The title screen, its options list, the sound switch and the instructions. */
public class MenuTest {
    private MainMidlet midlet;

    @Before
    public void titleScreen() throws Exception {
        midlet = start();
        // Every test starts from the title screen, whatever screen the previous test left showing.
        midlet.display.setCurrent(midlet.menuCanvas);
        showing(midlet.menuCanvas);
    }

    /** l's own flag: cleared while a sound plays, set when the device tells it the sound stopped. */
    private static boolean tuneStopped() throws Exception {
        // getDeclaredField finds ready only if l itself declares it, not a superclass.
        Field ready = l.class.getDeclaredField("ready");
        ready.setAccessible(true);
        return ready.getBoolean(GameScreen.sound);
    }

    @Test
    public void startShowsTheTitleScreenAndPlaysItsTune() throws Exception {
        assertNotNull(midlet.gameCanvas);
        assertNotNull(midlet.instructionsCanvas);
        assertEquals("Options\nExit\n", Screen.shown(midlet.menuCanvas::paint));
        assertTrue(GameScreen.sound instanceof l);
        // The stub Sound never stops by itself, so after the title tune starts, ready stays false
        // until something stops it.
        assertFalse(tuneStopped());
    }

    @Test
    public void optionsListOpensFromTheLeftSoftKeyAndCancelGoesBack() throws Exception {
        midlet.menuCanvas.keyPressed(-6);
        showing(midlet.optionsList);
        assertEquals("Enter", midlet.optionsList.getString(0));
        assertEquals("Sound On/Off", midlet.optionsList.getString(1));
        assertEquals("Instructions", midlet.optionsList.getString(2));
        cancel(midlet.optionsList);
        showing(midlet.menuCanvas);
    }

    @Test
    public void soundOffStopsTheTuneAndKeepsItQuietUntilOn() throws Exception {
        // The title screen is painted after each switch to show that painting leaves the tune
        // stopped while sound is off and starts it again once sound is on.
        Screen.shown(midlet.menuCanvas::paint);
        // select calls commandAction directly, so the options list need not be showing.
        select(midlet.optionsList, 1);
        assertFalse(GameScreen.sound.enabled);
        assertTrue(tuneStopped());
        Screen.shown(midlet.menuCanvas::paint);
        assertTrue(tuneStopped());

        select(midlet.optionsList, 1);
        assertTrue(GameScreen.sound.enabled);
        Screen.shown(midlet.menuCanvas::paint);
        assertFalse(tuneStopped());
        showing(midlet.menuCanvas);
    }

    @Test
    public void instructionsPageWithTheirArrowsAndGoBack() throws Exception {
        HelpCanvas help = midlet.instructionsCanvas;
        select(midlet.optionsList, 2);
        showing(help);
        assertTrue(Screen.shown(help::paint).startsWith("Angry Lion 1.0\n\nInstructions\n"));
        assertEquals(0xFF000000, pixel(help, 89, 201)); // the down arrow
        help.keyPressed(help.getKeyCode(Canvas.DOWN));
        String second = "Powered by:\nLumenfield Pte. Ltd.\nwww.lumenfield.example\nBack\n";
        assertEquals(second, Screen.shown(help::paint));
        assertEquals(0xFF000000, pixel(help, 86, 196)); // the up arrow
        help.keyPressed(help.getKeyCode(Canvas.DOWN));
        // A second down on the last page changes nothing.
        assertEquals(second, Screen.shown(help::paint));
        help.keyPressed(help.getKeyCode(Canvas.UP));
        help.keyPressed(help.getKeyCode(Canvas.UP));
        // Two ups from the second page stop at the top: scrollY goes no lower than 0.
        assertEquals(0, help.scrollY);
        help.keyPressed(-7);
        showing(midlet.menuCanvas);
    }

    private static int pixel(HelpCanvas help, int x, int y) {
        Image image = Image.createImage(176, 208);
        help.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Full alpha is set so the value compares the same whether or not getRGB fills the alpha
        // byte.
        return rgb[0] | 0xFF000000;
    }
}
