/*
 * Hero sprite confined to one of several 32-pixel columns. Its update runs its own frame sequence
 * from the static hurt flag and GameScreen.lives, moves it by its velocity, and halts it once it
 * reaches the centre of the current column. The static image must be loaded with loadImage before
 * the constructor runs, because the base constructor measures it. column and hurt are static, so
 * every instance and WeaponSprite share them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class HeroSprite extends Sprite {
    public static Image heroImage;
    public static int column=3;
    public static boolean hurt= false;

    public HeroSprite() {
    }

    public HeroSprite(int startX, int startY, int mapWidth, int mapHeight, int totalFrames, int startColumn) {
        // base class constructor
        super(heroImage, 0, 1, 0, totalFrames, startX, startY,
            0, 0, 30, mapWidth, mapHeight, STOP_AT_BORDER);
        column = startColumn;
        hurt = false;
    }

    public static void loadImage() throws IOException {
        heroImage = Image.createImage("/Hero.png");
    }

    public int update() {
        int status = STATUS_OK;
        int tmpX=0, tmpY=0;

        if (GameScreen.lives==0) {
            velocityX=0;
        }
        // Death overrides everything: frame 7 starts a 7→8 step and then an 8↔9 loop. A hurt hit
        // jumps to 5, which runs 5→6→0. Frames 1↔2 and 3↔4 alternate, and frame 0 holds.
        if (GameScreen.lives==0 && frame<7) {
            frame=7;
        } else if (hurt&&(frame<7)) {
            frame=5;
            hurt=false;
        } else if (frame==1) {
            frame=2;
        } else if (frame==2) {
            frame=1;
        } else if (frame==3) {
            frame=4;
        } else if (frame==4) {
            frame=3;
        } else if (frame==5) {
            frame=6;
        } else if (frame==6) {
            frame=0;
        } else if (frame==7) {
            frame=8;
            hurt=false;
        } else if (frame==8) {
            frame=9;
        } else if (frame==9) {
            frame=8;
        }

        if (active <= 0) {
            return status | STATUS_KILLED;
        }

        // calculate new position
        tmpX = x + velocityX;
        tmpY = y + velocityY;

        // stop at the centre of the current column in the direction of movement
        int newMX, newRX;
        // The column centre is (column-1)*32+25. For example, column 3 with a 20-pixel frame has
        // its centre at 89, so moving left sets the left limit to 79.
        if (velocityX < 0) {
            newMX = (column-1)*32+25-frameWidth/2;
        } else {
            newMX = minX;
        }
        if (velocityX > 0) {
            newRX = (column-1)*32+25+frameWidth/2;
        } else {
            newRX = boundsWidth;
        }
        // Moving right uses minX 0 and a right span of 99, so the upper limit is 0+99-20 = 79 as
        // well. Either way x clamps to 79, centring the frame, and the hero stops in frame 0. With
        // no horizontal velocity, the limits are the full bounds.
        if ((tmpX<newMX) || (tmpX>newMX+newRX-frameWidth)) {
            tmpX = Math.max(newMX, Math.min(tmpX,
                newMX+newRX-frameWidth));
            setVelocity(0,0);
            frame=0;
        }

        setPosition(tmpX, tmpY);
        return status;
    }
}
