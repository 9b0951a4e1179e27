/*
 * Checks single rules by calling update, insertSorted and the score store directly and by setting
 * GameScreen's static fields, with no game timer running. Phone.start is called first so the
 * MIDlet is up. gameOver and score are reset before each test because they are static and shared
 * with every other test in the JVM.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on, each run on its own, with no game timer ticking. */
public class RulesTest {
    @Before
    public void imagesLoaded() throws Exception {
        Phone.start();
        GameScreen.gameOver = false;
        GameScreen.score = 0;
    }

    /**
     * A bare 10 by 10 sprite in a 100 by 100 field at y 50, moving 3 down each update, so that
     * only the left and right borders come into play.
     */
    private static Sprite sprite(int mode, int x, int velocityX) {
        Sprite sprite = new Sprite();
        sprite.frameCount = 1;
        sprite.frameWidth = 10;
        sprite.frameHeight = 10;
        sprite.boundsWidth = 100;
        sprite.boundsHeight = 100;
        sprite.movementMode = mode;
        sprite.setPosition(x, 50);
        sprite.setVelocity(velocityX, 3);
        return sprite;
    }

    @Test
    public void spritesWrapBounceVanishOrStopAtTheBorder() {
        Sprite wrap = sprite(Sprite.MOVEMENT_WRAP, -5, -10);
        wrap.update();
        // Moving 10 left from -5 passes the left edge, and the sprite comes out at 100, the
        // field's width.
        assertEquals(100, wrap.getX());

        Sprite bounce = sprite(Sprite.MOVEMENT_BOUNCE, 95, 10);
        bounce.update();
        // From 95 moving 10 right, the sprite is put at 90, the width of 100 less its own 10, with
        // its x velocity reversed and its y velocity kept.
        assertEquals(90, bounce.getX());
        assertEquals(-10, bounce.getVelocityX());
        assertEquals(3, bounce.getVelocityY());

        Sprite gone = sprite(Sprite.COLLIDE_TERMINATE, 95, 10);
        assertEquals(Sprite.STATUS_KILLED, gone.update());
        // A terminating sprite reports STATUS_KILLED and stays where it was, at 95.
        assertEquals(95, gone.getX());

        Sprite stop = sprite(Sprite.STOP_AT_BORDER, 85, 10);
        stop.update();
        assertEquals(90, stop.getX());
        // From 85 moving 10 right, the sprite stops at 90 and loses its y velocity too.
        assertEquals(0, stop.getVelocityY());
    }

    @Test
    public void insertSortedKeepsZOrderAndPutsEqualsAfter() {
        SortedSpriteList list = new SortedSpriteList(new Arena(176, 193));
        Sprite twenty = new Sprite();
        twenty.zOrder = 20;
        Sprite thirty = new Sprite();
        thirty.zOrder = 30;
        Sprite twentyFive = new Sprite();
        twentyFive.zOrder = 25;
        Sprite anotherThirty = new Sprite();
        anotherThirty.zOrder = 30;
        // insertSorted returns the index used: 30 goes to 0, 20 in front at 0, the second 30 after
        // the equal one at 2, and 25 at 1, which leaves the second 30 last.
        assertEquals(0, list.insertSorted(thirty));
        assertEquals(0, list.insertSorted(twenty));
        assertEquals(2, list.insertSorted(anotherThirty));
        assertEquals(1, list.insertSorted(twentyFive));
        assertSame(anotherThirty, list.lastElement());
    }

    /** An item of this kind, one step above the hero of column 3 or beside it. */
    private static int catchItem(int kind, boolean overHero) {
        // The hero is in column 3 at x 77; an item at x 81 is over it and one at 145 is far to the
        // side, both at y 140 above the hero's 156.
        GameScreen.player = new HeroSprite(77, 156, 176, 193, 9, 3);
        return new WeaponSprite(overHero ? 81 : 145, 140, 176, 193, 8, 0, kind).update();
    }

    @Test
    public void itemsHealUpToNineLivesScoreOrKillOnTheLastLife() {
        GameScreen.lives = 2;
        assertEquals(Sprite.STATUS_KILLED, catchItem(4, true));
        assertEquals(3, GameScreen.lives);
        GameScreen.lives = 9;
        // Kind 4 adds a life, 2 becoming 3, but at 9 lives it gives 10 points instead; kind 6
        // gives 5.
        catchItem(4, true);
        assertEquals(9, GameScreen.lives);
        assertEquals(10, GameScreen.score);
        catchItem(6, true);
        assertEquals(15, GameScreen.score);
        GameScreen.lives = 1;
        catchItem(2, true);
        assertEquals(0, GameScreen.lives);
        // Kind 2 takes a life; from 1 it leaves 0 and sets the hero to frame 7.
        assertEquals(7, GameScreen.player.getFrame());
        GameScreen.lives = 3;
        assertEquals(Sprite.STATUS_OK, catchItem(0, false));
        // An item that misses the hero returns STATUS_OK and changes nothing.
        assertEquals(3, GameScreen.lives);
    }

    /** A firecracker one step below the lion's height, at x. */
    private static BombSprite throwAt(int x) {
        BombSprite bomb = new BombSprite(0, 0, 176, 193, 5);
        bomb.setVelocity(0, -16);
        bomb.setPosition(x, 30);
        bomb.update();
        return bomb;
    }

    @Test
    public void firecrackersHurtTheLionOnlyWhenTheyBurstOnIt() {
        // The lion is at x 11, so a firecracker at x 14 bursts on it and one at x 100 misses.
        GameScreen.enemyLine = new EnemySprite(11, 15, 9, 160, 193, 4, 7);
        GameScreen.level = 3;
        GameScreen.energy = 3;
        assertEquals(2, throwAt(14).getFrame());
        assertEquals(10, GameScreen.score);
        assertEquals(2, GameScreen.energy);
        assertTrue(GameScreen.enemyLine.retreating);

        // Both firecrackers show frame 2 after the update, but only the one on the lion scored 10,
        // took 1 energy and sent it retreating.
        assertEquals(2, throwAt(100).getFrame());
        assertEquals(10, GameScreen.score);
        assertEquals(2, GameScreen.energy);

        GameScreen.level = 10;
        GameScreen.energy = 1;
        throwAt(14);
        // The last energy on level 10 scores 10 plus 1000, sets the timer to 600 and leaves the
        // lion enraged and standing still.
        assertEquals(1020, GameScreen.score);
        assertEquals(600, GameScreen.elapsed);
        assertTrue(GameScreen.enemyLine.enraged);
        assertEquals(0, GameScreen.enemyLine.getVelocityX());
    }

    @Test
    public void scoreStoreKeepsOnlyAHigherScore() {
        ScoreStore store = new ScoreStore();
        // best is built on what is already stored, so it is higher whatever earlier tests saved;
        // new ScoreStore objects read back what the in-memory store keeps.
        int best = store.getScore() + 50;
        store.saveScore(best);
        store.saveScore(best - 20);
        assertEquals(best, store.getScore());
        assertEquals(best, new ScoreStore().getScore());
        store.saveScore(best + 1);
        assertEquals(best + 1, new ScoreStore().getScore());
    }
}
