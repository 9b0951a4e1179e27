/*
 * Plays a one-shot explosion: update moves the frame on by frameStep every frameDelay calls and
 * reports STATUS_KILLED once the frame passes 2, without moving the sprite.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ExplodeSprite extends Sprite {
	public static Image explodeImage;

	public ExplodeSprite() {
	}

	public static void loadImage() throws IOException {
		explodeImage = Image.createImage("/Explode.png");
	}

	public int update() {
		int result = STATUS_OK;
		if (this.frameDelay > 0 && --this.frameCounter <= 0) {
			this.frameCounter = this.frameDelay;
			this.frame += this.frameStep;
		}

		if (this.frame > 2) {
			result |= STATUS_KILLED;
		}

		return result;
	}
}
