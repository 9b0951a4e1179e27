/*
 * Plays real games in the emulator through Phone: each test starts one as a player would, presses
 * keys or sets GameScreen's static fields, then polls with waitFor until the game's own threads
 * reach the expected state. Screen turns a paint into text so banners and counters can be checked.
 * The MIDlet and GameScreen's statics are shared by all tests, so each test relies on newGame to
 * reset lives, score and level, as the first test asserts.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A game as the player plays it, from Enter on the title screen's options list. */
public class GameTest {
    /** The first thing in the world that the test looks for, or null. */
    private static WeaponSprite item(java.util.function.Predicate<WeaponSprite> which) {
        // The tests treat frames below 4 as items the lion throws and frames above 5 as the
        // firecracker to pick up.
        for (Object sprite : GameScreen.world.toArray()) {
            if (sprite instanceof WeaponSprite && which.test((WeaponSprite) sprite)) {
                return (WeaponSprite) sprite;
            }
        }
        return null;
    }

    @Test
    public void newGameStartsAtLevelOneWithTheBannerAndTheTimerTicking() throws Exception {
        GameScreen game = newGame();
        assertEquals(3, GameScreen.lives);
        assertEquals(0, GameScreen.score);
        assertEquals(1, GameScreen.level);
        assertEquals(5, GameScreen.energy);
        assertTrue(GameScreen.world.contains(GameScreen.player));
        assertTrue(GameScreen.world.contains(GameScreen.enemyLine));
        waitFor(() -> GameScreen.elapsed >= 5);
        assertTrue(Screen.shown(game::paint).contains("Level 1\n"));
    }

    @Test
    public void leftAndRightMoveTheHeroToTheColumnItIsReleasedOn() throws Exception {
        GameScreen game = newGame();
        HeroSprite hero = GameScreen.player;
        waitFor(() -> GameScreen.elapsed > 30);
        int start = hero.getX();
        game.keyPressed(game.getKeyCode(Canvas.LEFT));
        waitFor(() -> hero.getX() < start);
        game.keyReleased(game.getKeyCode(Canvas.LEFT));
        waitFor(() -> hero.getVelocityX() == 0);
        int column = HeroSprite.column;
        assertTrue(column < 3);
        // Columns are 32 pixels apart and column 1 is at x 13, so column 3 is x 77, where
        // RulesTest places a hero in column 3, and column 2 is x 45.
        assertEquals((column - 1) * 32 + 13, hero.getX());

        int left = hero.getX();
        // A repeated key must move the hero just as a press does.
        game.keyRepeated(game.getKeyCode(Canvas.RIGHT));
        waitFor(() -> hero.getX() > left);
        game.keyReleased(game.getKeyCode(Canvas.RIGHT));
        waitFor(() -> hero.getVelocityX() == 0);
        assertTrue(HeroSprite.column > column);
        assertEquals((HeroSprite.column - 1) * 32 + 13, hero.getX());
    }

    @Test
    public void aThrownItemThatReachesTheHeroHurts() throws Exception {
        newGame();
        waitFor(() -> item(w -> w.getFrame() < 4) != null);
        WeaponSprite thrown = item(w -> w.getFrame() < 4);
        // Moves the hero into the item's path, 4 pixels to its left, at the hero's own height.
        GameScreen.player.setPosition(thrown.getX() - 4, GameScreen.player.getY());
        waitFor(() -> GameScreen.lives < 3);
    }

    @Test
    public void theFirecrackerIsPickedUpThrownWithFiveAndEndsTheLevel() throws Exception {
        GameScreen game = newGame();
        GameScreen.lives = 9; // to stand the lion's throws while the pickup is awaited
        // Allows 60 s, not Phone's usual 10, for the firecracker to appear.
        waitFor(60, () -> item(w -> w.getFrame() > 5) != null);
        int score = GameScreen.score;
        // 88 is half of the 176-pixel width, so the hero walks toward the side the firecracker is
        // on.
        boolean left = item(w -> w.getFrame() > 5).getX() < 88;
        game.keyPressed(game.getKeyCode(left ? Canvas.LEFT : Canvas.RIGHT));
        // Once picked up, the firecracker is in the world as GameScreen.bomb, and the pickup alone
        // adds 5 to the score.
        waitFor(() -> GameScreen.world.contains(GameScreen.bomb));
        assertEquals(score + 5, GameScreen.score);

        // With the game paused, the lion is put just above the hero, off the columns, on the last
        // hit of level 4, and its earlier throws are taken away: only the next level changes lives.
        game.keyPressed(-6);
        waitFor(() -> game.paused);
        // Cancel returns to the game but leaves it paused; the next -6 resumes it.
        cancel(midlet.newGameList);
        showing(game);
        GameScreen.world.removeIf(sprite -> sprite instanceof WeaponSprite);
        EnemySprite lion = GameScreen.enemyLine;
        lion.setVelocity(0, 0);
        lion.setPosition(GameScreen.player.getX() - 2, lion.getY());
        GameScreen.level = 4;
        GameScreen.energy = 1;
        int lives = GameScreen.lives;
        game.keyPressed(-6);
        // After -6 resumes the game, 5 throws the firecracker up at the lion, which stands just
        // above.
        game.keyPressed(Canvas.KEY_NUM5);
        waitFor(() -> GameScreen.level == 5);
        // 15 is 5 for the pickup plus 10 for the hit, the amount RulesTest sees a hit score; 13
        // energy and speed 8 are what level 5 starts with.
        assertEquals(score + 15, GameScreen.score);
        assertEquals(lives + 1, GameScreen.lives);
        assertEquals(13, GameScreen.energy);
        assertEquals(8, game.enemySpeed);
    }

    @Test
    public void gameOverAndWinSaveOnlyAHigherBestScoreAndShowIt() throws Exception {
        GameScreen game = newGame();
        // Adding 30 to the stored best makes a new record whatever earlier tests saved, since the
        // in-memory record store lasts for the whole JVM.
        int best = MainMidlet.scoreStore.getScore() + 30;
        GameScreen.score = best;
        // No lives left makes paint show Game Over, and at that point the best score is saved, as
        // the assertion further down checks.
        GameScreen.lives = 0;
        String shown = Screen.shown(game::paint);
        assertTrue(shown.contains("Game Over\nLevel 1 Score " + best + "\n(Hi: " + best + ")\n"));

        newGame();
        assertTrue(Screen.shown(game::paint).contains("H:" + best + "\n"));
        GameScreen.score = best - 1;
        GameScreen.lives = 0;
        // A lower final score leaves both the shown and the stored best unchanged.
        assertTrue(Screen.shown(game::paint).contains("(Hi: " + best + ")\n"));
        assertEquals(best, MainMidlet.scoreStore.getScore());

        // What the last hit on level 10 leaves behind.
        newGame();
        GameScreen.level = 10;
        GameScreen.energy = 0;
        GameScreen.score = best + 1000;
        GameScreen.gameOver = true;
        // 600 is where RulesTest sees the last hit on level 10 set the timer.
        waitFor(() -> GameScreen.elapsed == 600);
        shown = Screen.shown(game::paint);
        assertTrue(shown.contains("Congratulation!!!\nYou have won.\nLevel 10 Score " + (best + 1000)));
        assertTrue(shown.contains("(Hi: " + (best + 1000) + ")\n"));
    }

    @Test
    public void hidingTheGamePausesItAndTheLeftSoftKeyResumesIt() throws Exception {
        GameScreen game = newGame();
        game.keyPressed(-6);
        showing(midlet.newGameList);
        // The game pauses a little after the list hides it.
        waitFor(() -> game.paused);
        cancel(midlet.newGameList);
        showing(game);
        String shown = Screen.shown(game::paint);
        assertTrue(shown.contains("Pause\n"));
        assertTrue(shown.contains("Resume\n"));
        long elapsed = GameScreen.elapsed;
        game.keyPressed(-6);
        // Resuming takes effect at once; only the timer's next tick has to be waited for.
        assertFalse(game.paused);
        waitFor(() -> GameScreen.elapsed > elapsed);
        // While the game runs, the left soft key is labelled Options instead of Resume.
        assertTrue(Screen.shown(game::paint).contains("Options\n"));
    }

    @Test
    public void inGameListStartsAnewSwitchesSoundAndGoesBack() throws Exception {
        GameScreen game = newGame();
        GameScreen.score = 40;
        game.keyPressed(-6);
        showing(midlet.newGameList);
        waitFor(() -> game.paused);
        // In the in-game list, 0 starts a new game, 1 switches the sound and 2 goes to the title
        // screen; 1 returns to the game still paused.
        select(midlet.newGameList, 1);
        assertFalse(GameScreen.sound.enabled);
        showing(game);
        game.keyPressed(-6); // resumes the paused game
        game.keyPressed(-6);
        showing(midlet.newGameList);
        select(midlet.newGameList, 1);
        assertTrue(GameScreen.sound.enabled);
        showing(game);

        game.keyPressed(-6);
        // The first -6 resumed the game, so this one opens the list.
        game.keyPressed(-6);
        showing(midlet.newGameList);
        select(midlet.newGameList, 0);
        showing(game);
        // A new game from the list starts at score 0 and is not paused.
        assertEquals(0, GameScreen.score);
        assertFalse(game.paused);
        game.keyPressed(-6);
        showing(midlet.newGameList);
        select(midlet.newGameList, 2);
        showing(midlet.menuCanvas);
    }
}
