/*
 * Moves and animates the enemy that walks back and forth across the top of the play field.
 * update() changes neither position nor frame until GameScreen.elapsed passes 30. After that it
 * steps the animation, adds the velocity and reverses at the horizontal bounds. loadImage() must
 * run before the main constructor, because the static image is handed to the superclass. The
 * attacking and retreating flags are one-shot requests set from outside and cleared once their
 * frame has shown.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

public class EnemySprite extends Sprite {

    public boolean attacking=false;
    public boolean enraged = false;
    public boolean retreating = false;
	public static Image enemyImage;

	public EnemySprite() {}

	public EnemySprite(int x, int y, int minX, int xRange, int yRange, int speed, int totalFrames) {
        super(enemyImage, 0, 1, 2, totalFrames, x,y, speed, 0,10, xRange, yRange, MOVEMENT_BOUNCE);
        this.minX = minX;
        enraged = false;
        attacking=false;
        retreating = false;
    }
    public static void loadImage() throws IOException {
    	enemyImage = Image.createImage("/Enemy.png");	
    }
	
	public int update() {
		int result = STATUS_OK;
		if(GameScreen.elapsed>30) {
        if(active>0) {
            // Frame 6 is final. While enraged, the frame advances one step every 3 ticks until it
            // reaches 6. Attacking or retreating shows frame 2 or 3 for one step, after which the
            // walk restarts at 0; otherwise the frame alternates between 0 and 1.
            if (frameDelay>0 && --frameCounter<=0) {
                frameCounter=frameDelay;
                if (frame>=6) {
                    frame = 6;
                }
                else if(enraged) {
                    frameDelay = 3;
                    frame++;
                 }
                 else if(attacking) {
                    frame = 2;
                    attacking=false;
                 }
                 else if(retreating) {
                    frame = 3;
                    retreating = false;
                 }
                 else if((frame==2) || (frame == 3)) {
                    frame = 0;
                 }
                 else {
                    frame=1-frame;
                 }
            }
            int newX = this.x;
            int newY = this.y;
            newX += velocityX;
            newY += velocityY;
            if (movementMode == MOVEMENT_BOUNCE){
                // bounce back at the edges of the range
                boolean isReset = false;
                int newVelX = velocityX;
                int newVelY = velocityY;
                if(newX <=minX) {
                    isReset = true;
                    newX = minX;
                    newVelX = -newVelX;
                }
                else if (newX + frameWidth >= minX+boundsWidth) {
                    isReset = true;
                    newX = minX+boundsWidth - frameWidth;
                    newVelX = -newVelX;
                }

                if(isReset) {
                    setVelocity(newVelX,newVelY);
                }
            }
            
            setPosition(newX, newY);
        } else {
            return result | STATUS_KILLED;
        }
		}
        // randomly turn around on the inner columns
        if(((this.x-9)%32==0) && (((this.x-9)/32!=0) && ((this.x-9)/32!=4))) {
        	if(Math.abs(new Random().nextInt())%2==1) {
        		this.velocityX=-this.velocityX;
        	}
        }
        return result;
	}
}
