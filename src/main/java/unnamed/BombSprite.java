/*
 * Moves a dropped bomb and scores its hits against GameScreen.enemyLine, reading and writing
 * GameScreen's static score, energy, elapsed, level, gameOver and spawnBlocked. Each counted hit
 * while energy is positive adds 10 points and takes one energy. When energy reaches zero, elapsed
 * becomes 600, and on level 10 the bomb adds 1000 points and makes enemyLine enraged and still.
 * Otherwise enemyLine is set to retreat. The collided flag stops one overlap from scoring on
 * several calls in a row.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * A bomb rides with the player until it gets a vertical velocity. It falls on frames 0 and 1, then
 * explodes on frames 2 to 4. update returns STATUS_KILLED when the bomb should be removed.
 */
public class BombSprite extends Sprite {
	/**
	 * Must be set by loadImage before the five-argument constructor runs, because that constructor
	 * hands it to Sprite.
	 */
	public static Image bombImage;
	/**
	 * True once the current overlap with enemyLine has been scored; cleared while falling, when
	 * the ground test finds no overlap, and when the explosion ends.
	 */
	public boolean collided = false;

	public BombSprite(int x, int y, int boundsWidth, int boundsHeight, int totalFrames) {
		super(bombImage, 0, 1, 1, totalFrames, x, y, 0, 0, 40, boundsWidth, boundsHeight, COLLIDE_TERMINATE);
	}

	public BombSprite() {
	}

	public static void loadImage() throws IOException {
		bombImage = Image.createImage("/Bomb.png");
	}

	public int update() {
		int result = STATUS_OK;
		int currentX;
		int currentY;
		// A zero vertical velocity is the "not yet dropped" state, so the bomb is only
		// repositioned and never animated or removed.
		if (this.velocityY == 0) {
			// not yet dropped: follows the player
			this.setPosition(GameScreen.player.getX() + 11, GameScreen.player.getY() + 2);
		} else {
			currentX = this.x;
			currentY = this.y;
			// The next position is worked out before any checks, so both the ground test and the
			// bounds test look one step ahead.
			int nextX = currentX + this.velocityX;
			int nextY = currentY + this.velocityY;
			if (this.frame < 2) {
				// Toggles between frames 0 and 1; with frameDelay 3 and a counter starting at 3,
				// the counter runs 2, 1, 0, so the frame flips on every third call.
				if (this.frameDelay > 0 && --this.frameCounter <= 0) {
					this.frameCounter = this.frameDelay;
					this.frame = 1 - this.frame;
				}

				this.collided = false;
			} else {
				// During the explosion the overlap is tested on every call, so an enemy that moves
				// into the blast is still scored, but only once.
				boolean hit = this.intersects(GameScreen.enemyLine.getX(), GameScreen.enemyLine.getY(), GameScreen.enemyLine.getFrameWidth(), GameScreen.enemyLine.getFrameHeight());
				if (!this.collided && hit) {
					if (GameScreen.energy > 0) {
						GameScreen.score += 10;
						--GameScreen.energy;
						if (GameScreen.energy == 0) {
							GameScreen.elapsed = 600L;
							if (GameScreen.level == 10 && GameScreen.energy == 0) {
								GameScreen.score += 1000;
								GameScreen.enemyLine.enraged = true;
								GameScreen.enemyLine.setVelocity(0, 0);
							}

							// Sound errors are swallowed so that a failing player can't stop the
							// scoring update.
							try {
								if (!GameScreen.gameOver) {
									GameScreen.sound.play(5, 255, 1, 1);
								}
							} catch (Exception e) {
							}
						} else {
							GameScreen.enemyLine.retreating = true;

							try {
								if (!GameScreen.gameOver) {
									GameScreen.sound.play(3, 255, 1, 1);
								}
							} catch (Exception e) {
							}
						}
					}

					this.collided = true;
				}

				// Explosion frames use a fixed two-call step rather than frameDelay, though
				// frameDelay must still be above zero. From frame 2 with counter 2, frames 3, 4
				// and 5 are reached after 2, 4 and 6 calls, and frame 5 ends the bomb.
				if (this.frameDelay > 0 && --this.frameCounter <= 0) {
					this.frameCounter = 2;
					++this.frame;
				}
			}

			if (this.frame > 4) {
				result |= STATUS_KILLED;
				GameScreen.spawnBlocked = false;
				this.collided = false;
			}

			if (this.frame < 2) {
				// Ground test: the bomb's bottom edge plus 5 at the next position must lie within
				// enemyLine's vertical span. With enemyLine at y 100, height 20 and frameHeight
				// 10, any nextY from 85 to 105 triggers it.
				if (nextY + this.frameHeight + 5 >= GameScreen.enemyLine.getY() && nextY + this.frameHeight + 5 <= GameScreen.enemyLine.getY() + GameScreen.enemyLine.getFrameHeight()) {
					try {
						if (!GameScreen.gameOver) {
							GameScreen.sound.play(4, 255, 1, 1);
						}
					} catch (Exception e) {
					}

					boolean hit = this.intersects(GameScreen.enemyLine.getX(), GameScreen.enemyLine.getY(), GameScreen.enemyLine.getFrameWidth(), GameScreen.enemyLine.getFrameHeight());
					if (!this.collided && hit) {
						if (GameScreen.energy > 0) {
							GameScreen.score += 10;
							--GameScreen.energy;
							if (GameScreen.energy == 0) {
								GameScreen.elapsed = 600L;
								if (GameScreen.level == 10 && GameScreen.energy == 0) {
									GameScreen.score += 1000;
									GameScreen.enemyLine.enraged = true;
									GameScreen.enemyLine.setVelocity(0, 0);
								}

								try {
									if (!GameScreen.gameOver) {
										GameScreen.sound.play(5, 255, 1, 1);
									}
								} catch (Exception e) {
								}
							} else {
								GameScreen.enemyLine.retreating = true;

								try {
									if (!GameScreen.gameOver) {
										GameScreen.sound.play(3, 255, 1, 1);
									}
								} catch (Exception e) {
								}
							}

							this.collided = true;
						}
					} else {
						// No overlap at impact leaves the bomb free to score later, during its
						// explosion frames.
						this.collided = false;
					}

					// start the explosion frames
					this.frame = 2;
					this.frameCounter = 2;
					// Returns before moving, so the explosion stays at the last position and the
					// bounds check is skipped.
					return result;
				}

				// In COLLIDE_TERMINATE mode, a bomb leaving its bounds is reported for removal
				// instead of being moved.
				if (this.movementMode == COLLIDE_TERMINATE && (nextX + this.frameWidth < this.minX || nextX > this.boundsWidth || nextY - this.frameHeight < this.minY || nextY > this.boundsHeight + this.frameHeight)) {
					result |= STATUS_KILLED;
				} else {
					this.setPosition(nextX, nextY);
				}
			}
		}

		return result;
	}
}
