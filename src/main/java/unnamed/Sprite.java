/*
 * Base sprite drawn from a horizontal strip of equal-width frames. The constructor divides the
 * image width by the frame count, update advances the animation and moves the sprite by its
 * velocity under one of four border rules, and paint clips to the current frame. update returns
 * status bit flags that callers such as SpriteManager test with masks. Subclasses override update
 * but reuse the fields, setPosition and setVelocity.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    public Image image;
    public int frameStep;
    public int frame;
    public int frameDelay;
    public int frameCounter;
    public int frameCount;
    public int x;
    public int y;
    public int frameWidth;
    public int frameHeight;
    public int zOrder;
    public int velocityX;
    public int velocityY;
    public int minX;
    public int minY;
    public int boundsWidth;
    public int boundsHeight;
    public int movementMode;
    public boolean hidden = false;
    /**
     * A positive value means alive. update reports STATUS_KILLED once this is zero or below, and
     * then does not move the sprite.
     */
    public int active = 1;

    public static final int MOVEMENT_WRAP = 1;
    public static final int MOVEMENT_BOUNCE = 2;
    public static final int COLLIDE_TERMINATE = 3;
    /**
     * Any movementMode other than 1, 2 or 3 falls through to the stop-at-border branch, just as 0
     * does.
     */
    public static final int STOP_AT_BORDER = 0;

    // Return Status Flags.
    public static final int STATUS_OK = 0;
    /**
     * Each flag is a single bit, so several states can be ORed into one return value and tested
     * separately.
     */
    public static final int STATUS_KILLED = 1 << 0;
    public static final int STATUS_BLOCKED = 1 << 1;

    public Sprite() {
    }

    public Sprite(Image image, int startFrame, int frameStep,
            int frameDelay, int totalFrames, int pixelX, int pixelY,
            int velX, int velY, int zOrder, int bw, int bh,
            int movementMode) {

        this.frameCount = totalFrames;
        this.image = image;
        setPosition(pixelX, pixelY);
        // The image must already be loaded and totalFrames must be nonzero; a frame count of 0
        // throws ArithmeticException here.
        frameWidth = image.getWidth() / frameCount;
        frameHeight = image.getHeight();
        setVelocity(velX, velY);
        frame = startFrame;
        this.frameStep = frameStep;

        // The counter starts full, so the first frame change comes only after frameDelay calls.
        frameCounter = frameDelay;
        this.frameDelay = frameDelay;
        this.zOrder = zOrder;

        // set bounds
        minX = 0;
        minY = 0;
        boundsWidth = bw;
        boundsHeight = bh;

        this.movementMode = movementMode;
    }

    public int getBoundsHeight() {
        return boundsHeight;
    }

    public void setFrame(int frame)
    {
        this.frame = frame;
    }
    public int getFrame()
    {
        return frame;
    }

    /**
     * A frameDelay of 0 or less disables animation. Example: with delay 3, step 1 and 4 frames,
     * starting on frame 3, every third call moves to frame 4, which is past the end and wraps to
     * 0. A negative step that goes below 0 wraps to the last frame.
     */
    public void advanceFrame() {
        // handle the new animation frame
        if (frameDelay > 0 && --frameCounter <= 0) {
            frameCounter = frameDelay;
            frame += frameStep;
            if (frame >= frameCount) {
                frame = 0;
            } else if (frame < 0) {
                frame = frameCount-1;
            }
        }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getVelocityX() {
        return velocityX;
    }

    public int getVelocityY() {
        return velocityY;
    }

    public void setVelocity(int velX, int velY) {
        velocityX = velX;
        velocityY = velY;
    }


    public int update() {
        int status = STATUS_OK;

        if(active <= 0) {
            return status | STATUS_KILLED;
        }

        advanceFrame();

        int tmpX = x, tmpY = y;

        // calculate new position
        tmpX = x + velocityX;
        tmpY = y + velocityY;

        // Wrapping happens only once the frame is fully outside the bounds. Leaving past the left
        // edge re-enters at minX+boundsWidth, and leaving past the right edge re-enters just left
        // of minX; y behaves the same way.
        if (movementMode == MOVEMENT_WRAP) {
            // Wrap at borders
            if (tmpX+frameWidth < minX) {
                tmpX = minX+boundsWidth;
            } else if (tmpX > minX+boundsWidth) {
                tmpX = minX-frameWidth;
            }
            if (tmpY+frameHeight < minY) {
                tmpY = minY+boundsHeight;
            } else if (tmpY > minY+boundsHeight) {
                tmpY = minY-frameHeight;
            }

        } else if (movementMode == MOVEMENT_BOUNCE) {
            // Bounce back and forth between bounds
            boolean changed = false;

            int newVX = velocityX;
            int newVY = velocityY;
            // Each axis is clamped and its velocity component negated independently, so a corner
            // hit reverses both directions.
            if (tmpX < minX) {
                changed = true;
                tmpX = minX;
                newVX = -newVX;
            } else if ((tmpX+frameWidth) > (minX+boundsWidth)) {
                changed = true;
                tmpX = minX+boundsWidth-frameWidth;
                newVX = -newVX;
            }

            if (tmpY < minY) {
                changed = true;
                tmpY = minY;
                newVY = -newVY;
            } else if ((tmpY+frameHeight) > (minY+boundsHeight)) {
                changed = true;
                tmpY = minY+boundsHeight-frameHeight;
                newVY = -newVY;
            }

            if (changed) {
                setVelocity(newVX, newVY);
            }

        } else if (movementMode == COLLIDE_TERMINATE) {
        // check if new position is out of bounds
            if ((tmpX+frameWidth<minX) || (tmpX>boundsWidth) ||
                (tmpY+frameHeight<minY) || (tmpY>boundsHeight)) {
                // An out-of-bounds sprite is reported killed at its old position; removing it is
                // left to the caller.
                return status | STATUS_KILLED;
            }
        } else {
            // default is to stop at border
            if ((tmpX < minX)
                || (tmpX > minX+boundsWidth-frameWidth)) {
                // Hitting an edge clamps to it and zeroes both velocity components, so a stop on
                // one axis also halts motion on the other.
                tmpX = Math.max(minX, Math.min(tmpX,
                    minX+boundsWidth-frameWidth));
                setVelocity(0,0);
            }

            if ((tmpY < minY)
                || (tmpY > minY+boundsHeight-frameHeight)) {
                tmpY = Math.max(minY, Math.min(tmpY,
                    minY+boundsHeight-frameHeight));
                setVelocity(0,0);
            }
        }

        setPosition(tmpX, tmpY);
        return status;
    }

     public void paint(Graphics g) {
        if (!hidden)
        {
            // A multi-frame strip is clipped to one frame width, and the whole strip is drawn
            // shifted left by frame times the frame width so only that slice shows. For example,
            // frame 2 of a 90-pixel, 9-frame strip is drawn at x-20.
            if (frameCount==1)
            {
                g.setClip(x, y, image.getWidth(), image.getHeight());
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setClip(x, y, image.getWidth()/frameCount, image.getHeight());
                g.drawImage(image, x-frame*image.getWidth()/frameCount, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * The comparisons are strict, so boxes that only share an edge do not count as overlapping.
     * The sprite's own box is frameWidth by frameHeight at x, y.
     */
    public boolean intersects(int bx, int by, int bw, int bh) {
        boolean overlaps;
        overlaps = (bx < (x + frameWidth))
            && (x < (bx + bw))
            && (by < (y + frameHeight))
            && (y < (by + bh));
        return overlaps;
    }
}
