/*
 * Stand-in for the Nokia UI sound device com.nokia.mid.sound.Sound, which no registry serves. It is
 * not rebuilt and plays no audio: it keeps its state (0 playing, 1 stopped) and tells its listener
 * when that state changes.
 */
package com.nokia.mid.sound;

public class Sound {
	private SoundListener listener;
	private int state = 1;

	public Sound(int frequency, long duration) {
	}

	public Sound(byte[] data, int type) {
	}

	public void init(byte[] data, int type) {
		setState(1);
	}

	public void setSoundListener(SoundListener listener) {
		this.listener = listener;
	}

	public void setGain(int gain) {
	}

	/**
	 * Never stops by itself, unlike Nokia's Sound, which reports stopped when playback ends.
	 */
	public void play(int loop) {
		setState(0);
	}

	public void stop() {
		setState(1);
	}

	private void setState(int newState) {
		if (state != newState) {
			state = newState;
			if (listener != null) {
				listener.soundStateChanged(this, newState);
			}
		}
	}
}
