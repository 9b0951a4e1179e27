/*
 * Runs the game itself: initGame() loads sounds and images, resetGame() rebuilds the sprite world
 * and starts one repeating timer, and the timer task drives play. Each tick the task advances
 * elapsed, lets the enemy throw weapons when it stands on a column, handles level changes, updates
 * the sprites and requests a repaint. paint() then draws the world, the score, life and energy
 * bars, the messages and the soft-key bar. Key handlers steer the hero and launch the bomb through
 * static fields shared with the sprites, and they accept play input only when elapsed is past 30,
 * the game is not over and lives remain.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.AppController;

public class GameScreen extends FullCanvas {
	
	private        Image  lifeImage;
    public static SpriteManager world;
    public        Timer  timer;
    /**
     * Timer period in milliseconds, about 12 ticks a second, so the 30-tick start delay lasts
     * 30*83 = 2490 ms.
     */
    private       int    timerPeriod = 83;

	public  static int score;
	public static int lives;
	

	public static int level=3;
	public static int energy =5;
	public int[] pattern;
	public int cols =5,rows=5;
	
    public int enemySpeed = 4;
	
	public int width;
	public int barY;
	
	public MainMidlet midlet;

	public boolean paused=false;
	public static boolean gameOver=false;
	
	public static SoundPlayer sound;
	public SoundBank soundBank;
	
	public int highScore;
	
	public int throwCount=0;
	public int pendingSpawns=0;
	
	/**
	 * Tick counter of the current level. From 0 to 30 is the intro, and the level banner shows
	 * from 5 to 29. Play starts past 30, and 600 marks the end of the level or game.
	 */
	public static long elapsed=0;
	public static HeroSprite player;
	public static EnemySprite enemyLine;
	public static BombSprite bomb;
	
	public static boolean spawnBlocked=false;
	
	
	public GameScreen(MainMidlet midlet) {
		this.midlet = midlet;
		width = midlet.screenWidth;
		barY = midlet.screenHeight-15;
	}
	
	public void paint(Graphics g) {
		g.setColor(255,255,255);
		g.fillRect(0, 0, getWidth(), getHeight());
		final int yscore = 3;
    		if(SplashCanvas.backImage!=null){
			g.drawImage(SplashCanvas.backImage, width/2, 0, Graphics.TOP|Graphics.HCENTER);
		}
		world.paint(g);
		g.setClip(0, 0, getWidth(), getHeight());
		
		g.setColor(255,255,255);
		
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString(String.valueOf(score), 3, yscore, Graphics.TOP|Graphics.LEFT);
		g.drawString("H:"+highScore, width-3, yscore, Graphics.TOP|Graphics.RIGHT);
		
		// Up to three lives are drawn as separate icons; more lives collapse into one icon and a
		// count such as x4.
		if(lives<=3) {
			int i = 0;
			for(i = 0; i < lives; i++) {
				g.drawImage(lifeImage, 2+i*(lifeImage.getWidth()+1), barY-2, Graphics.BOTTOM|Graphics.LEFT);
			}
		}
		else {
			g.setColor(255,245,220);
			g.drawImage(lifeImage, 2,barY-2, Graphics.BOTTOM|Graphics.LEFT);
			g.drawString("x"+lives, 2+lifeImage.getWidth()+2, barY-1, Graphics.BOTTOM|Graphics.LEFT);
		}
		// One 4-pixel segment is drawn per energy point, shading from red towards yellow. With
		// energy 5 the green part steps by 255/5 = 51, giving 0, 51, 102, 153 and 204. With energy
		// 0 the loop never runs, so the division is not reached.
		for(int i = 0; i < energy; i++) {
			g.setColor(255, i*(255/energy),0);
			g.fillRect(36+i*4, 4, 4, 8);
		}
		if(energy>0) {
			g.setColor(0,0,0);
			g.drawRect(35, 3, 4*energy, 9);
		}
		// The end screen shows once lives run out, or once gameOver is set and elapsed has reached
		// 600; the timer sets elapsed to 600 whenever gameOver is set.
		if(lives>0 && (!gameOver || elapsed < 600)) {
			if(paused) {
				g.setColor(255,0,0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString("Pause", width/2, barY/2-5-2,Graphics.TOP|Graphics.HCENTER);	
			}
		}
		else {
			gameOver=true;
			// Reaching level 10 with lives left counts as a win. On either end screen the score is
			// saved and the high score reread on every paint while that screen shows.
			if( level>=10 && lives>0) {
				g.setColor(80,40,0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString("Congratulation!!!", width/2, barY/2-20,Graphics.TOP|Graphics.HCENTER);
				
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("You have won.", width/2, barY/2-8,Graphics.TOP|Graphics.HCENTER);
				g.setColor(255,250,200);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Level 10 Score "+score, width/2, barY/2+4,Graphics.TOP|Graphics.HCENTER);
				paused = false;
				MainMidlet.scoreStore.saveScore(score);
				highScore = MainMidlet.scoreStore.getScore();
				g.drawString("(Hi: "+highScore+")", width/2, barY/2+16,Graphics.TOP|Graphics.HCENTER);
			}
			else {
				g.setColor(80,40,0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString("Game Over", width/2, barY/2-14,Graphics.TOP|Graphics.HCENTER);
				g.setColor(255,250,200);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Level "+level+" Score "+score, width/2, barY/2-2,Graphics.TOP|Graphics.HCENTER);	
				paused = false;
				MainMidlet.scoreStore.saveScore(score);
				highScore = MainMidlet.scoreStore.getScore();
				g.drawString("(Hi: "+highScore+")", width/2, barY/2+10,Graphics.TOP|Graphics.HCENTER);
			}
		}
		
		if(lives>0 && !gameOver && !paused) {
			if(elapsed >=5 && elapsed <30) {
				g.setColor(255,255,255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				if(level<10)g.drawString("Level "+level, width/2, barY/2-2,Graphics.TOP|Graphics.HCENTER);
				else
					g.drawString("Final Level", width/2, barY/2-2,Graphics.TOP|Graphics.HCENTER);
				g.setColor(0,255,255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			}
		}
		 g.setColor(255,255,255);
	     g.fillRect(0, barY, width, 15);
	     g.setColor(0,0,0);
	     g.drawLine(0, barY, width, barY);
	     g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Exit", width-3,barY+15-1 , Graphics.BOTTOM|Graphics.RIGHT);
		if(!paused)
			g.drawString("Options", 3, barY+15-1, Graphics.BOTTOM|Graphics.LEFT);
		else
			g.drawString("Resume", 3, barY+15-1, Graphics.BOTTOM|Graphics.LEFT);
		
		// The areas to the right of and below the game area are cleared and a frame is drawn
		// around it, for screens larger than width by barY+15.
		g.setColor(255,255,255);
		g.fillRect(width, 0, 100, getHeight());
		g.fillRect(0, barY+15, getWidth(), 100);
		g.setColor(0,0,0);
		g.drawRect(-1,-1,width+1, barY+15+1);
		
	}
	
	/**
	 * Must run before resetGame(), which reads the hero and enemy image sizes and calls
	 * sound.stop(). A failure to load the sound sequences is ignored, and a failed image load only
	 * prints a message.
	 */
	public void initGame() {
		
		sound = createSoundPlayer();
		
		soundBank = new SoundBank();
		try {
			sound.loadSequences(SoundBank.sequences);
		} catch (Exception e) {
		
		}
		pattern = new int[] {
				0,0,0,0,0,
				0,1,1,1,0,
				0,1,1,1,0,
				0,1,1,1,0,
				0,0,0,0,0,
		};
		
		try {
			lifeImage = Image.createImage("/SmLive.png");
			EnemySprite.loadImage();
			HeroSprite.loadImage();
			WeaponSprite.loadImage();
			ExplodeSprite.loadImage();			
			BombSprite.loadImage();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}
	}
	
	public void showNotify() {
		repaint();
	}

	/**
	 * Pausing whenever the canvas is hidden stops the timer task from advancing the game while
	 * another screen is showing.
	 */
	public void hideNotify() {
		paused=true;
		repaint();
	}
	
	public void keyPressed(int keyCode) {
		// The 5 key throws, as the instructions say, also where the device gives it no game action.
		int action = keyCode == KEY_NUM5 ? FIRE : getGameAction(keyCode);
		// Key code -7 shows the credits screen, whose first paint starts the thread that closes
		// the app.
		if(keyCode==-7) {
			midlet.instructionsCanvas.setState(2);
			midlet.instructionsCanvas.repaint();
			midlet.instructionsCanvas.serviceRepaints();
			AppController.setCurrent(midlet.instructionsCanvas);
		}
		else if(keyCode==-6) {
			if(!paused || gameOver || lives<=0) {
				midlet.newGameList.setSelectedIndex(0, true);
				AppController.setCurrent(midlet.newGameList);
			}
			else {
				paused=false;
			}
		}
		
		if (elapsed > 30 && !gameOver && lives>0) {
			switch (action) {
				// Left and right set the target column to the far end (1 or 5) and start the hero
				// moving 16 pixels per tick; keyReleased later derives the real column from the
				// hero's position.
				case LEFT:
					if(HeroSprite.column>1) {
						player.setVelocity(-16,0);
						HeroSprite.column=1;
						player.setFrame(1);
					}
					break;
				case FIRE:
					// A bomb at rest (vertical velocity 0) is launched upward from the hero's
					// horizontal centre. Pressing fire while a bomb is in flight does nothing.
					if(bomb.getVelocityY()==0) {
						bomb.setVelocity(0,-16);
						bomb.setPosition(player.getX()+player.getFrameWidth()/2-bomb.getFrameWidth()/2, bomb.getY());
					}
					break;
				case RIGHT:
					if(HeroSprite.column<5) {
						player.setVelocity(16,0);
						HeroSprite.column=5;
						player.setFrame(3);
					}
					break;
			}
		}

	}
	
	/**
	 * Handles held keys for movement only, so holding fire launches nothing beyond the first
	 * press.
	 */
	public void keyRepeated(int keyCode) {
		int action = getGameAction(keyCode);

		if (elapsed >30 && !gameOver && lives>0) {
			switch (action) {
				case LEFT:
					if(HeroSprite.column>1) {
						player.setVelocity(-16,0);
						HeroSprite.column=1;
						player.setFrame(1);
					}
					break;
				case RIGHT:
					if(HeroSprite.column<5) {
						player.setVelocity(16,0);
						HeroSprite.column=5;
						player.setFrame(3);
					}
					break;
			}
		}
	}
	
	public void keyReleased(int keyCode) {
		int action = getGameAction(keyCode);
		
		if (elapsed > 30 && !gameOver && lives>0) {
			switch (action) {
				case LEFT:
					// Converts the hero's centre to a column, with columns 32 pixels apart
					// starting at x=25. For example, a centre of 60 gives (60-25)/32+1 = 2.
					// Releasing right rounds one column further, capped at 5.
					HeroSprite.column = (player.getX()+player.getFrameWidth()/2-25)/32+1;
					if(HeroSprite.column < 1) {
						HeroSprite.column = 1;
					}
					break;
				case RIGHT:
					HeroSprite.column = (player.getX()+player.getFrameWidth()/2-25)/32+2;
					if(HeroSprite.column > 5) {
						HeroSprite.column = 5;
					}
					break;
			}
		}
	}
	
	/**
	 * Resets every per-game field and builds a new world, hero, enemy and bomb. The timer is
	 * created only on the first call and keeps running across games, reading the static fields
	 * replaced here.
	 */
	public void resetGame() {

		lives = 3;
		score = 0;
		pendingSpawns=0;
		paused = false;
		elapsed = 0;
		level=1;
		this.enemySpeed = 4;
		gameOver = false;
		energy=5;
		throwCount=0;
		spawnBlocked=false;
		
		highScore = MainMidlet.scoreStore.getScore();
		
		world = new SpriteManager(new Arena(width,barY));
		
		player = new HeroSprite(width/2-HeroSprite.heroImage.getWidth()/18
				, this.barY-HeroSprite.heroImage.getHeight()-7, width, barY, 9, 3);
		world.add(player);
		
        enemyLine = new EnemySprite(width/2-EnemySprite.enemyImage.getWidth()/6+1, 15, 9, 160, barY, this.enemySpeed, 7);

		world.add(enemyLine);
        
        bomb = new BombSprite(0,0, width, barY, 5);
        
            
		if(timer==null) {
			timer = new Timer();
            
            timer.schedule(new TimerTask(){
				private final GameScreen screen;
				public void run() {
					if(!screen.paused) {
						elapsed++;
						
						if(lives>0 && !gameOver) {
							if(elapsed >30 && elapsed < 600) {
								if((enemyLine.getX()-9)%32 == 0) {	// enemy stands on a column
									// throw weapon
									int column = (enemyLine.getX()-9)/32;
									
									// Up to five throws are made per cycle. random is 0 to 30, and
									// an even value (a multiple of 3 once enemySpeed reaches 16)
									// throws. Values below 15 give one weapon kind and 15 to 29
									// the other, while 30 passes the test but adds no weapon and
									// still counts as a throw.
									if(throwCount<5) {
										int random = Math.abs(new Random().nextInt())%31;
										if(random%(screen.enemySpeed<16?2:3)==0) {
											enemyLine.attacking=true;
											if(random<15) {
												world.add(new WeaponSprite(25-WeaponSprite.weaponImage.getWidth()/16+32*column, 20, screen.width, screen.barY, 8, 4, 0));
											} else if(random<30) {
												world.add(new WeaponSprite(25-WeaponSprite.weaponImage.getWidth()/16+32*column, 20, screen.width, screen.barY, 8, 8, 2));
											}  
											throwCount++;
										}	
									}
									else {
										// After five throws the count restarts, and one weapon is
										// placed near the bottom of column 0 or 4 unless
										// spawnBlocked is set.
										throwCount=0;
										int baseColumn;
										int random = Math.abs(new Random().nextInt())%2;	 
										if(random == 0) baseColumn = 0;
										else baseColumn = 4;
										if(!spawnBlocked)
											world.add(new WeaponSprite((25-WeaponSprite.weaponImage.getWidth()/16+32*baseColumn), screen.barY-25, screen.width, screen.barY, 8, 0, 6));	
									}
								}
								// During play elapsed is held at 100 after each tick, so the
								// checks that need elapsed past 30 stay true.
								if(elapsed<600) elapsed = 100;
							}
							// After level 10 the game ends; otherwise a new level starts from the
							// intro with one more life. Speed rises to 8 at level 5 and to 16 at
							// level 10, keeping the enemy's direction. Energy is 5+2*(level-1), so
							// level 2 gets 7, and any value above 21 becomes 25.
							if((elapsed >=600)) {
								System.gc();
								if(level>=10) {
									gameOver=true;
								}
								else {
									elapsed = 0;
									level++;
									lives++;
									spawnBlocked=false;
									if(level==5) {
										screen.enemySpeed=8;
										enemyLine.setVelocity(enemyLine.getVelocityX()>0?screen.enemySpeed:-screen.enemySpeed, 0);
									}
									else if(level==10) {
										screen.enemySpeed=16;
										enemyLine.setVelocity(enemyLine.getVelocityX()>0?screen.enemySpeed:-screen.enemySpeed, 0);
									}
									
									energy = 5+2*(level-1);
									if(energy>21) energy = 25;
								}
							}
						}
						if(gameOver) {
							// Pinning elapsed at 600 makes paint() show the end screen.
							elapsed = 600;
						}
						world.updateSprites();
						screen.repaint();
					}
				}
				{
					// Instance initializer that captures the outer screen, whose instance fields
					// run() reads and changes.
					screen=GameScreen.this;
				}
			}, 0, timerPeriod);
		}
		sound.stop(1, 0);
		System.gc();
	}
	
	/**
	 * The Nokia-specific player is loaded by name only when the Nokia Sound class exists, so
	 * devices without that API never link it. Any failure falls back to the plain SoundPlayer.
	 */
	private static SoundPlayer createSoundPlayer() {
        boolean found = false;
        try {
            Class.forName("com.nokia.mid.sound.Sound");
            found = true;
        }
        catch (Exception ex1) {
            found = false;
        }
        try {
            if (found) {
                return (SoundPlayer)Class.forName("unnamed.l").newInstance();
            }
        }
        catch (Exception ex) {
            return new SoundPlayer();
        }
        return new SoundPlayer();
    }
}
