/*
 * shown builds a fresh Screen for each paint, so no text carries over between checks. Only the
 * drawing calls overridden here are silenced; any other Graphics call a paint makes still runs
 * Graphics' own code.
 */
package unnamed;

import java.util.function.Consumer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A Graphics that keeps the strings a paint draws, one a line, and draws nothing else.
 */
class Screen extends Graphics {
    private final StringBuilder text = new StringBuilder();

    static String shown(Consumer<Graphics> paint) {
        Screen screen = new Screen();
        paint.accept(screen);
        return screen.text.toString();
    }

    /**
     * Position and anchor are dropped, and strings keep the order in which they were drawn.
     */
    public void drawString(String s, int x, int y, int anchor) { text.append(s).append('\n'); }
    public void setColor(int rgb) {}
    public void setFont(Font font) {}
    public void setClip(int x, int y, int width, int height) {}
    public void fillRect(int x, int y, int width, int height) {}
    public void drawRect(int x, int y, int width, int height) {}
    public void drawLine(int x1, int y1, int x2, int y2) {}
    public void drawImage(Image image, int x, int y, int anchor) {}
}
