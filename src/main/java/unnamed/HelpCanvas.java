/*
 * Shows one of two screens chosen by state: 1 is the scrolling instructions page, and 2 is the
 * credits page. The first paint of the credits starts a thread that waits two seconds, then
 * destroys and exits the app. The instruction text comes from initLines(), which must have run
 * before state 1 is painted, and setState() restarts scrolling at the top. Scrolling moves a page
 * at a time, and paint() draws only the lines inside the visible window.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.AppController;

public class HelpCanvas extends FullCanvas implements Runnable{
	
	public int state;
	
	public int halfWidth;
	public int halfHeight;
	
	public int lineSpacing;
	/**
	 * Pixel offset of the text, always zero or a negative multiple of one page, which is 13*12 =
	 * 156 pixels.
	 */
	public int scrollY;
	
	public int linesPerPage;
	
	public String[] lines;
	
	public Thread thread;
	public boolean running = false;
	
	public MainMidlet midlet;

	public HelpCanvas(MainMidlet midlet) {
		this.midlet = midlet;
		halfWidth = midlet.screenWidth/2;
		halfHeight = midlet.screenHeight/2;
		
		lineSpacing = 13;
		linesPerPage = 12;
	}

	public void setState(int state) {
		scrollY=0;
		this.state=state;
	}
	
	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, halfWidth*2, halfHeight*2);
		
		if(state == 1) {	// Instructions
			if(SplashCanvas.backImage!=null){
				g.drawImage(SplashCanvas.backImage, halfWidth, 0, Graphics.TOP|Graphics.HCENTER);
			}
			
			int minimum = -scrollY/lineSpacing;
			int maximum = (-scrollY/lineSpacing + linesPerPage+1>lines.length)?lines.length:-scrollY/lineSpacing + linesPerPage+1;
			g.setColor(255,255,255);
			
			for(int i=minimum; i<maximum; i++) {
				// The first line and any line after a blank one are bold, so the title and
				// headings stand out.
				if(i==0) {
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				} else {
				if(lines[i-1].equals("")) {
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				} else {
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				}
				}
				g.drawString(lines[i], halfWidth, lineSpacing*i+scrollY+15, Graphics.TOP|Graphics.HCENTER);
			}
			
			// The footer is painted after the text so scrolled lines never cover the soft-key bar,
			// and before the page arrows, which stand on it.
			g.setColor(255, 255, 255);
			g.fillRect(0, halfHeight*2-15, halfWidth*2, 15);
			g.setColor(0,0,0);
			g.drawLine(0, halfHeight*2-15, halfWidth*2, halfHeight*2-15);
	        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	        g.drawString("Back", halfWidth*2-3, halfHeight*2-1, Graphics.RIGHT|Graphics.BOTTOM);
			g.setColor(0,0,0);
			int cx = halfWidth+8; int cy =halfHeight*2-15;
			
			// An up arrow shows once the page has scrolled down. A down arrow shows while
			// linesPerPage - scrollY/lineSpacing is at most lines.length: 12 <= 15 at the top, but
			// 24 > 15 on the second page.
			if(scrollY<0) {
				g.drawLine(cx-10,cy+3, cx-7,cy+6);
				g.drawLine(cx-9,cy+3, cx-6,cy+6);
				
				g.drawLine(cx-9,cy+3, cx-12,cy+6);
				g.drawLine(cx-10,cy+3, cx-13,cy+6);
			}
			if((linesPerPage-scrollY/lineSpacing<=lines.length)) {
				g.drawLine(cx-7,cy+8, cx-10,cy+11);
				g.drawLine(cx-6,cy+8, cx-9,cy+11);
				
				g.drawLine(cx-12,cy+8, cx-9,cy+11);
				g.drawLine(cx-13,cy+8, cx-10,cy+11);
			}
			
		}
		else if(state == 2) {	// credits
			// The first paint of the credits starts the run() thread, which closes the app.
			if(thread == null) {
				GameScreen.sound.stop(0, 0);
				GameScreen.sound.stop(1, 0);
				thread = new Thread(this);
				thread.start();
			}
			if(SplashCanvas.backImage!=null){
				g.drawImage(SplashCanvas.backImage, halfWidth, 0, Graphics.TOP|Graphics.HCENTER);
			}
				
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(255,255,255);
	        g.drawString("Thanks for playing", halfWidth-1, halfHeight-20, Graphics.BOTTOM|Graphics.HCENTER);
	        g.drawString("Angry Lion", halfWidth-1, halfHeight-3, Graphics.BOTTOM|Graphics.HCENTER);
	        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	        g.setColor(255,255,255);
	        g.drawString("Powered by Lumenfield", halfWidth, halfHeight+26-12, Graphics.BOTTOM|Graphics.HCENTER);
	        g.drawString("www.lumenfield.example", halfWidth, halfHeight+39-12, Graphics.BOTTOM|Graphics.HCENTER);
	        g.setColor(255, 255, 255);
			g.fillRect(0, halfHeight*2-15, halfWidth*2, 15);
			g.setColor(0,0,0);
			g.drawLine(0, halfHeight*2-15, halfWidth*2, halfHeight*2-15);
		}
		
		g.setColor(255,255,255);
		g.fillRect(halfWidth*2, 0, 100, getHeight());
		g.fillRect(0, halfHeight*2, getWidth(), 100);
		g.setColor(0,0,0);
		g.drawRect(-1,-1,halfWidth*2+1, halfHeight*2+1);
		System.gc();
	}

	public void keyPressed(int key) {
        handleKey(key);
	}

	public void handleKey(int keyCode) {
		int action = getGameAction(keyCode);
		// Key code -7 returns to the menu from state 1 or 3. The credits state ignores it because
		// that screen ends the app on its own.
		if(keyCode==-7) {
			if(state==1) {
				AppController.setCurrent(midlet.menuCanvas);
			}
			else if(state==3) {
				AppController.setCurrent(midlet.menuCanvas);
			}
		}
		if (state == 1) {
			switch (action) {
			case UP:
				// UP and DOWN move a whole page using the same limits as the painted arrows, then
				// repaint at once.
				if(scrollY<0) scrollY += lineSpacing*linesPerPage;
				break;
			case DOWN:
				if(linesPerPage -scrollY/lineSpacing<=lines.length)scrollY -= lineSpacing*linesPerPage;
				break;
			}
			repaint();
			serviceRepaints();
		}
	}

	// Shows the credits briefly, then quits
	public void run() {
		// An interrupted sleep still goes on to exit the app.
		try {
			Thread.sleep(2000);
		}
		catch(Exception ex) {
		}
		midlet.destroyApp(false);	
		AppController.exit(4);
	}
	
	public void initLines() {
		lines = new String[] {
				"Angry Lion 1.0", "", "Instructions",
				"Oh no! It's Chinese New", "Year and your home is",
				"being attacked by an", "angry lion! Protect your", "family members by throwing",
				"fire crackers at the lion", "with the number 5 key on", "your numpad.",
				"", "Powered by:", "Lumenfield Pte. Ltd.", "www.lumenfield.example"
		};
	}

}
