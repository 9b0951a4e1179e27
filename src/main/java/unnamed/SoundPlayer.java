package unnamed;

/**
 * Every method is empty, so sound calls do nothing and enabled stays false.
 */
public class SoundPlayer {
	public boolean enabled = false;

	public void play(int sound, int volume, int type, int loop) {
	}

	public void stop(int sound, int type) {
	}

	public void loadSequences(byte[][] sequences) {
	}
}
