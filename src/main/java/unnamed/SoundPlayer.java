package unnamed;

/**
 * Every method is empty, so sound calls do nothing and playing stays false.
 */
public class SoundPlayer {
	public boolean playing = false;

	public void play2(int sound, int volume, int repeat, int priority) {
	}

	public void playTone(int frequency, int duration) {
	}

	public void playSequence(byte[][] sequences) {
	}
}
