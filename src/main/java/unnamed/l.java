package unnamed;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

/**
 * Player built on the Sound API, created by name from GameScreen.
 */
public class l extends SoundPlayer implements SoundListener
{
 private Sound music;
 private Sound[] effects, sounds;
 private boolean ready=true;
    public l() {
    	try {
    		this.music = new Sound(0, 1L);
    		this.music.setSoundListener(this);
    	}
    	catch(Exception ex) {}
    	// enabled is set even if creating the music sound failed.
    	this.enabled=true;
        
    }
    
    public void play(int sound, int volume, int type, int loop) {
    	if(enabled) {
    		ready=false;
    		if(type==5) {
    			effects[sound].setGain(volume);
    			effects[sound].play(loop);
    		}
    		else if(type==1) {
    			sounds[sound].setGain(100);
        		sounds[sound].play(loop);
    		}
    		
    	}
    	
    }
    
    public void soundStateChanged(Sound sound, int event)
    {
      // Event 1 marks the player ready. Any other event clears it.
      if (event == 1)
      {
        this.ready=true;
      }
      else
      {
        // handle other possible events
    	   this.ready=false;  
      }
    }
    
    public void stop(int sound, int type) {
    	// Exceptions are swallowed, so stopping before loadSequences or with a bad index is
    	// ignored.
    	try {
    		if(type==0)
    			sounds[sound].stop();
    		else
    			effects[sound].stop();
    	}
    	catch(Exception ex) {
    		
    	}
    }

	/**
	 * One Sound is made per byte array, and its index becomes the tone number. Effects play from
	 * the same Sounds.
	 */
	public void loadSequences(byte[][] sequences) {
		this.sounds = new Sound[sequences.length];
		this.effects = this.sounds;
		
		for(int i = 0; i < sequences.length; i++) {
			this.sounds[i] = new Sound(sequences[i], 1);
			this.sounds[i].setSoundListener(this);
			this.sounds[i].init(sequences[i], 1);
		}
		this.ready=true;
	}
	

}
