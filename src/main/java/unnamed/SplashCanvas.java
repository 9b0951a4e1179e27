/*
 * Splash and title screen. run loads the two images, creates the midlet's GameScreen (calling
 * initGame) and HelpCanvas, waits half a second, then switches state from 0 to 1 and forces a
 * repaint. In state 0, paint draws a "Loading ..." screen with the midlet's logo. After that it
 * draws the title screen with soft-key labels. Keys are ignored until state 1; then handleSoftKey
 * moves to the instructions canvas or the options list held by the midlet.
 */
package unnamed;

import app.AppController;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas implements Runnable {
	public int halfWidth;
	public int halfHeight;
	// 0 while loading, 1 once the main screen is shown
	public int state;
	public Thread thread;
	public boolean running = false;
	public MainMidlet midlet;
	public static Image backImage;
	public static Image logoImage;

	public SplashCanvas(MainMidlet midlet) {
		this.midlet = midlet;
		this.state = 0;
		// Integer halving: a width of 177 gives halfWidth 88, so drawing covers 176 pixels, and
		// the strips at the end of paint fill the rest.
		this.halfWidth = midlet.screenWidth / 2;
		this.halfHeight = midlet.screenHeight / 2;
	}

	public void paint(Graphics graphics) {
		if (this.state == 0) {
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, this.halfWidth * 2, this.halfHeight * 2);
			if (this.midlet.logoImage != null) {
				// Putting the bottom at halfHeight plus half the image height centres the logo
				// vertically.
				graphics.drawImage(this.midlet.logoImage, this.halfWidth, this.halfHeight + this.midlet.logoImage.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
			}

			graphics.setColor(0, 0, 0);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// The text sits 3 pixels in from the bottom-right corner.
			graphics.drawString("Loading ...", this.halfWidth * 2 - 3, this.halfHeight * 2 - 3, Graphics.RIGHT | Graphics.BOTTOM);
		} else {
			try {
				// This sits in paint, so every repaint in state 1 asks for this sound; errors are
				// ignored.
				GameScreen.sound.play(0, 255, 1, 1);
			} catch (Exception e) {
			}

			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, this.halfWidth * 2, this.halfHeight * 2);
			if (logoImage != null) {
				graphics.drawImage(logoImage, this.halfWidth, 0, Graphics.TOP | Graphics.HCENTER);
			}

			graphics.setColor(255, 255, 255);
			// Clears a 15-pixel bar along the bottom for the soft-key labels, with a dividing line
			// on top and text baselines one pixel above the bottom.
			graphics.fillRect(0, this.halfHeight * 2 - 15, this.halfWidth * 2, 15);
			graphics.setColor(0, 0, 0);
			graphics.drawLine(0, this.halfHeight * 2 - 15, this.halfWidth * 2, this.halfHeight * 2 - 15);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.drawString("Options", 3, this.halfHeight * 2 - 1, Graphics.LEFT | Graphics.BOTTOM);
			graphics.drawString("Exit", this.halfWidth * 2 - 3, this.halfHeight * 2 - 1, Graphics.RIGHT | Graphics.BOTTOM);
			// Drops the midlet's logo after the first title paint so that the loading logo can be
			// collected; later state-0 paints skip it through the null check.
			this.midlet.logoImage = null;
			System.gc();
		}

		graphics.setColor(255, 255, 255);
		// White strips, 100 pixels deep, cover whatever lies right of and below the doubled
		// half-size area, which odd screen sizes leave uncovered.
		graphics.fillRect(this.halfWidth * 2, 0, 100, this.getHeight());
		graphics.fillRect(0, this.halfHeight * 2, this.getWidth(), 100);
		graphics.setColor(0, 0, 0);
		// Outlines the area: the top and left edges fall at -1, off screen, and the right and
		// bottom edges at column and row halfWidth*2 and halfHeight*2.
		graphics.drawRect(-1, -1, this.halfWidth * 2 + 1, this.halfHeight * 2 + 1);
	}

	public void keyPressed(int keyCode) {
		if (this.state == 1) {
			this.handleSoftKey(keyCode);
		}

	}

	public void handleSoftKey(int keyCode) {
		if (keyCode == -7) {
			// Requests and flushes a repaint in state 2 before the canvas becomes current.
			this.midlet.instructionsCanvas.setState(2);
			this.midlet.instructionsCanvas.repaint();
			this.midlet.instructionsCanvas.serviceRepaints();
			AppController.setCurrent(this.midlet.instructionsCanvas);
		} else if (keyCode == -6) {
			// Each time, the list opens with its first entry selected.
			this.midlet.optionsList.setSelectedIndex(0, true);
			AppController.setCurrent(this.midlet.optionsList);
		}

	}

	public void run() {
		this.state = 0;

		try {
			// Both loads share one try, so if the first fails the second is skipped; paint copes
			// with a null logoImage.
			logoImage = Image.createImage("/MainLogo.png");
			backImage = Image.createImage("/Back.png");
		} catch (Exception e) {
			System.out.println("Image not found\n" + e);
		}

		// initGame runs here, before the title screen appears, so the game is ready once keys are
		// accepted.
		this.midlet.gameCanvas = new GameScreen(this.midlet);
		this.midlet.gameCanvas.initGame();
		this.midlet.instructionsCanvas = new HelpCanvas(this.midlet);

		try {
			// Keeps the loading screen up for an extra half second after setup.
			Thread.sleep(500L);
		} catch (Exception e) {
		}

		// The state changes before the forced repaint so that the title screen is drawn and keys
		// become active right away.
		this.state = 1;
		this.repaint();
		this.serviceRepaints();
		System.gc();
	}
}
