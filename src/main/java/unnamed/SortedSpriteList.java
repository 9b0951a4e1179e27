/*
 * Vector of sprites kept in ascending z order. paint draws the background world first and then the
 * sprites in list order, so higher z sprites end up on top of lower ones.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SortedSpriteList extends Vector {
    public Arena world;

    public SortedSpriteList(Arena bg) {
        super(20, 5);
        world = bg;
    }

    public void paint(Graphics g) {
        Sprite tmpSprite;
        world.paint(g);

        // A sprite that fails to paint is skipped, so the rest still draw.
        for (int i=0; i<size(); i++) {
            try {
                tmpSprite = (Sprite) elementAt(i);
                tmpSprite.paint(g);
            } catch (Exception e) {
            }
        }
    }

    // binary insertion by z-order; returns the index the sprite was inserted at
    public int insertSorted(Sprite sprite) {
        int lo = 0;
        int hi = size();
        int mid = 0;

        // midval starts above val so that an empty list inserts at 0. An equal z inserts right
        // after the match found: for z orders 10, 20, 30, inserting a 20 lands at index 2.
        int val = sprite.getZOrder();
        int midval = val+1;

        while (hi > lo) {
            mid = (lo + hi) / 2;
            midval = ((Sprite) elementAt(mid)).getZOrder();

            if (val < midval) {
                hi = mid;
            } else {
                lo = mid + 1;
            }

            if (val == midval) {
                break;
            }
        }

        if (val >= midval) {
            mid++;
        }

        insertElementAt(sprite, mid);
        return mid;
    }
}
