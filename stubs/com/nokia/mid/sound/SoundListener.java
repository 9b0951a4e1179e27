/*
 * Stand-in for the Nokia UI interface com.nokia.mid.sound.SoundListener, which no registry serves:
 * told by Sound when its state changes.
 */
package com.nokia.mid.sound;

public interface SoundListener {
	void soundStateChanged(Sound sound, int event);
}
