package unnamed;

public class SpriteManager extends SortedSpriteList {
    private int mapWidth;
    private int mapHeight;

    public WeaponSprite weapons = new WeaponSprite();
    public BombSprite bombs = new BombSprite();

    public SpriteManager(Arena bg) {
        super(bg);
        mapWidth = bg.getWidth();
        mapHeight = bg.getHeight();
    }

    public void updateSprites() {
        Sprite tmpSprite;
        int px, py, status;

        // update all of the sprites
        for (int i=0; i<size(); i++) {
            // An exception from one sprite is ignored so the rest still update.
            try {
                tmpSprite = (Sprite) elementAt(i);
                // Remember the old location.
                px = tmpSprite.getX();
                py = tmpSprite.getY();

                // update sprite (starts animation)
                status = tmpSprite.update();

                // handle status
                // Undo the movement
                if((status & Sprite.STATUS_BLOCKED)==Sprite.STATUS_BLOCKED) {
                    tmpSprite.setPosition(px, py);
                }
                // A killed score item (frame 6 or 7) still above the bottom spawns the bomb at
                // the hero. If the bomb is inserted at or before i, the current sprite shifts to
                // i+1, so i follows it.
                if ((tmpSprite.getClass() == weapons.getClass()) && (tmpSprite.getFrame()>5)
                    && ((status & Sprite.STATUS_KILLED) == Sprite.STATUS_KILLED)
                    && (tmpSprite.getY() < (tmpSprite.getBoundsHeight()
                    + tmpSprite.getFrameHeight() - tmpSprite.getVelocityY()))) {
                    if (insertSorted(GameScreen.bomb)<=i) {
                        i++;
                    }
                    GameScreen.bomb.setPosition(GameScreen.player.getX() + 11, GameScreen.player.getY() + 2);
                    GameScreen.bomb.setFrame(0);
                    GameScreen.bomb.setVelocity(0,0);
                    GameScreen.spawnBlocked = true;
                }

                // Between elapsed 30 and 599 only killed sprites are removed. Outside that window
                // every weapon and bomb is cleared.
                if ((GameScreen.elapsed<600) && (GameScreen.elapsed>=30)) {
                    if((status & Sprite.STATUS_KILLED) == Sprite.STATUS_KILLED) {
                        removeElementAt(i);
                        // stay on this index, the next sprite moved into it
                        i--;
                    }
                } else {
                    if (tmpSprite.getClass()==weapons.getClass()
                        ||tmpSprite.getClass()==bombs.getClass()) {

                        removeElementAt(i);
                        i--;
                    }
                }

            } catch (Exception e) {
            }
        }
    }
}
