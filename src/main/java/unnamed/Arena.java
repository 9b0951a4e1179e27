/*
 * Keeps only the field's width and height, fixed when it is built; RulesTest gives a
 * SortedSpriteList a 176 by 193 one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The playing field the sprites move in. GameScreen draws the backdrop before it, so it paints
 * nothing of its own.
 */
public class Arena {
    private int width;
    private int height;

    public Arena(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void paint(Graphics g) {
    }
}
