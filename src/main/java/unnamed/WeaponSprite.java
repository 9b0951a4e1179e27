/*
 * Falling item whose starting frame selects its kind. update toggles its two-frame animation,
 * moves it down, and when it lands on the hero applies its effect to GameScreen.lives,
 * GameScreen.score or HeroSprite.hurt, then reports itself killed. SpriteManager acts on that
 * status and, for frames above 5, places the bomb at the hero. Its z order of 20 keeps it drawn
 * under the hero's 30.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class WeaponSprite extends Sprite {
    public static Image weaponImage;

    public WeaponSprite() {
    }

    /**
     * A frame delay of 1 makes every update switch frames, and the bottom bound sits 15 pixels
     * above the map bottom.
     */
    public WeaponSprite(int startX, int startY, int mapWidth, int mapHeight,
            int totalFrames, int fallSpeed, int weaponType) {
        // base class constructor
        super(weaponImage, weaponType, 1, 1, totalFrames, startX, startY,
            0, fallSpeed, 20, mapWidth, mapHeight-15, COLLIDE_TERMINATE);
    }

    public static void loadImage() throws IOException {
        weaponImage = Image.createImage("/Weapons.png");
    }

    public int update() {
        int status = STATUS_OK;
        int tmpX=0, tmpY=0;

        // handle the new animation frame
        if(frameDelay > 0 && --frameCounter <= 0){
            frameCounter = frameDelay;
            // Toggle between the two frames of each pair (0/1, 2/3, 4/5, 6/7)
            if(frame < 2){
                frame = 1-frame;
            } else if( (frame >= 2) && (frame < 4)){
                frame = 5-(frame%4);
            } else if( (frame >= 4) && (frame < 6)){
                frame = 9-(frame%6);
            } else if( (frame >= 6) && (frame < 8)){
                frame = 13-(frame%8);
            }
        }

        // calculate new position
        tmpX = x + velocityX;
        tmpY = y + velocityY;
        // if weapon hits the player kill the weapon and take action
        if (((tmpY+frameHeight)>=GameScreen.player.getY()) && ((tmpY+frameHeight)<=GameScreen.player.getY()+GameScreen.player.getFrameHeight()+velocityY)
            && ((tmpX+frameWidth/8)>=GameScreen.player.getX()) && ((tmpX)<=GameScreen.player.getX()+HeroSprite.heroImage.getWidth()/9)) {
            status |= STATUS_KILLED;
            // Frames 0–3 cost a life and set hurt, which HeroSprite.update turns into its frame-5
            // sequence; at zero lives the hero is set to frame 7 instead. Frames 4–5 add a life up
            // to 9 and give 10 points after that. Frames 6–7 give 5 points. Sound failures are
            // ignored.
            if (frame<4)
            {
                HeroSprite.hurt = true;
                --GameScreen.lives;
	            if(GameScreen.lives > 0){
                    try{
		                if(!GameScreen.gameOver)
                        GameScreen.sound.play(2,255, 1, 1);    // getting hurt
                    } catch (Exception e){
 	                }
             } else {
                 GameScreen.player.setFrame(7);
                 try{
                    GameScreen.sound.play(1,255, 1, 1); // death sound
                 } catch(Exception e) {
                 }
             }
            } else if (frame<6) {
                if(GameScreen.lives < 9) {
                 ++GameScreen.lives;
                 try{
                    if(!GameScreen.gameOver)
                        GameScreen.sound.play(6,255, 1, 1); // healing sound
                 } catch(Exception e) {
                 }
                } else {
                    GameScreen.score += 10;
                }
            } else if (frame<8) {
                GameScreen.score += 5;
            }
        }


        // A hit item still moves this step. The bottom test lets it fall a full frame height past
        // boundsHeight before it is reported killed.
        if (this.movementMode == COLLIDE_TERMINATE) {
            // kill if out of bounds (scrolled off screen)
            if ((tmpX+frameWidth<minX) || (tmpX>boundsWidth) ||
                (tmpY+frameHeight<minY) || (tmpY>boundsHeight+frameHeight)) {
                return status | STATUS_KILLED;
            }
        }

        setPosition(tmpX, tmpY);
        return status;
    }
}
