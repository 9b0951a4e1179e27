/*
 * Application entry point. The constructor registers this instance with AppController, startApp
 * hands control to AppController.launcher, and startMenu builds the screens once and shows the
 * menu canvas. The two option lists route through commandAction, which switches between the menu,
 * game and instructions screens and toggles GameScreen.sound. scoreStore is static, so the rest of
 * the game reaches one shared instance.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import app.AppController;

public class MainMidlet extends MIDlet implements CommandListener {
    private Command exitCommand;
    private Command newCommand;
    private Command aboutCommand;
    private Command cancelCommand;
    private Command selectCommand;

    public Display display;
    public GameScreen gameCanvas;
    public HelpCanvas instructionsCanvas;
    public List optionsList;
    public List newGameList;
    public SplashCanvas menuCanvas;
    public Image logoImage;
    public static ScoreStore scoreStore;
    public int screenWidth;
    public int screenHeight;
    private boolean started;

    /**
     * Builds the commands, the menu canvas and both lists. The screen size is fixed at 176x208
     * rather than read from the display, and constructing ScoreStore loads the saved score
     * immediately.
     */
    public void initialize() {
        screenWidth = 176;
        screenHeight = 208;
        display = Display.getDisplay(this);

        exitCommand = new Command("Exit", Command.EXIT, 2);
        newCommand = new Command("New", Command.OK, 2);
        aboutCommand = new Command("About", Command.OK, 2);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        selectCommand = new Command("Select", Command.OK, 1);

	    menuCanvas   = new SplashCanvas(this);

        try {
            // A missing logo is only printed; logoImage then stays null, so code that draws it
            // must handle null.
            logoImage = Image.createImage("/CompanyLogo.png");
        } catch(IOException e) {
            System.out.println("logo image not found\n"+e);
        }

	    // The order of these entries matters: commandAction dispatches on selected index 0 (new
	    // game), 1 (toggle sound) and 2 (instructions).
	    optionsList = new List("Options:", List.IMPLICIT,
					     new String[] {
						 "Enter",
						 "Sound On/Off",
						 "Instructions",
					     }, null);
	    optionsList.addCommand(selectCommand);
	    optionsList.addCommand(cancelCommand);
	    optionsList.setCommandListener(this);

	    // Here index 0 restarts the game, 1 toggles sound and returns to the game, and 2 goes back
	    // to the menu.
	    newGameList = new List("Options:", List.IMPLICIT, new String[] {
		"New",
		"Sound On/Off",
		"Back",
	    }, null);
	    newGameList.addCommand(selectCommand);
	    newGameList.addCommand(cancelCommand);
	    newGameList.setCommandListener(this);
        scoreStore = new ScoreStore();
    }

    /**
     * The started flag limits initialize to the first call, so later visits reuse the same screens
     * and lists. A fresh thread running menuCanvas is still started on every call.
     */
    public void startMenu() throws MIDletStateChangeException {
        if(! started) {
	        started = true;
	        initialize();
	    }
        menuCanvas.thread = new Thread(menuCanvas);
        menuCanvas.thread.start();
        AppController.setCurrent(menuCanvas);
    }

    public void pauseApp() {
    }

    /**
     * Cancelling the game timer sits inside a catch-all, so a null game canvas or an already
     * cancelled timer does not stop the exit through AppController.exit(4).
     */
    public void destroyApp(boolean unconditional) {
        try{
	        gameCanvas.timer.cancel();
	    } catch(Exception e) {
	    }
        System.gc();
        AppController.exit(4);
    }

    // respond to commands, including exit
    public void commandAction(Command c, Displayable s) {
        if (c == exitCommand) {
	        destroyApp(false);
            AppController.exit(4);
	    } else if (c == newCommand) {
	        gameCanvas.resetGame();
        } else if (c == cancelCommand) {
            // Cancel returns from the options list to the menu, and from the in-game list back to
            // the game.
            if (s == optionsList) {
		        AppController.setCurrent(menuCanvas);
            } else if (s == newGameList) {
		        AppController.setCurrent(gameCanvas);
            }
        } else if(c == selectCommand) {
            if (s == optionsList){
		        if (optionsList.getSelectedIndex()==0) {
			        gameCanvas.resetGame();
			        AppController.setCurrent(gameCanvas);
                } else if (optionsList.getSelectedIndex()==1) {
                    try {
                        // Turning sound off also calls stop(0, 0), while turning it on only
                        // sets the flag. Failures are swallowed, and the screen still changes.
                        if(GameScreen.sound.enabled == true){
                            GameScreen.sound.stop(0, 0);
                            GameScreen.sound.enabled = false;
                        } else if(GameScreen.sound.enabled == false){
                            GameScreen.sound.enabled = true;
                        }
                    } catch(Exception e) {
                    }
			        AppController.setCurrent(menuCanvas);
                } else if (optionsList.getSelectedIndex()==2) {
				    // The instructions screen is reset to state 1 and its lines are rebuilt before
				    // it is shown, so each visit starts from the beginning.
				    instructionsCanvas.setState(1);
                    instructionsCanvas.initLines();
                    instructionsCanvas.repaint();
				    AppController.setCurrent(instructionsCanvas);
		        }
		    } else if (s == newGameList) {
		        if (newGameList.getSelectedIndex()==0) {
			        gameCanvas.resetGame();
			        AppController.setCurrent(gameCanvas);
                } else if (newGameList.getSelectedIndex()==1) {
                    try {
                        if(GameScreen.sound.enabled == true){
                            GameScreen.sound.stop(0, 0);
                            GameScreen.sound.enabled = false;
                        } else if(GameScreen.sound.enabled == false){
                            GameScreen.sound.enabled = true;
                        }
                    } catch(Exception e) {
                    }
                    // Unlike the options list, toggling sound from the in-game list returns to the
                    // game rather than the menu.
                    AppController.setCurrent(gameCanvas);
                } else if (newGameList.getSelectedIndex()==2) {
				    AppController.setCurrent(menuCanvas);
                }
            }
        } else if (c == List.SELECT_COMMAND) {
            // player selected from a list of choices
            if (s == optionsList){
		        if (optionsList.getSelectedIndex()==0) {
			        gameCanvas.resetGame();
			        AppController.setCurrent(gameCanvas);
                } else if (optionsList.getSelectedIndex()==1) {
                    try {
                        if(GameScreen.sound.enabled == true){
                            GameScreen.sound.stop(0, 0);
                            GameScreen.sound.enabled = false;
                        } else if(GameScreen.sound.enabled == false){
                            GameScreen.sound.enabled = true;
                        }
                    } catch(Exception e) {
                    }
			        AppController.setCurrent(menuCanvas);
                } else if (optionsList.getSelectedIndex()==2) {
				    instructionsCanvas.setState(1);
                    instructionsCanvas.initLines();
                    instructionsCanvas.repaint();
				    AppController.setCurrent(instructionsCanvas);
		        }
		    } else if (s == newGameList) {
		        if (newGameList.getSelectedIndex()==0) {
			        gameCanvas.resetGame();
			        AppController.setCurrent(gameCanvas);
                } else if (newGameList.getSelectedIndex()==1) {
                    try {
                        if(GameScreen.sound.enabled == true){
                            GameScreen.sound.stop(0, 0);
                            GameScreen.sound.enabled = false;
                        } else if(GameScreen.sound.enabled == false){
                            GameScreen.sound.enabled = true;
                        }
                    } catch(Exception e) {
                    }
                    AppController.setCurrent(gameCanvas);
                } else if (newGameList.getSelectedIndex()==2) {
				    AppController.setCurrent(menuCanvas);
                }
            }
        }
    }

    /**
     * MIDP calls startApp on the first start and again after a pause, and each call delegates to
     * AppController.launcher.
     */
    public void startApp(){
        AppController.launcher.start();
    }

    /**
     * The platform constructs the MIDlet before calling startApp, so AppController already holds
     * this instance when launcher starts.
     */
    public MainMidlet(){
        AppController.midlet = this;
    }
}
