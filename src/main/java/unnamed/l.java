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
    	// playing is set even if creating the music sound failed.
    	this.playing=true;
        
    }
    
    public void play2(int sound, int volume, int type, int lastLoopPoint) {
    	if(playing) {
    		ready=false;
    		if(type==5) {
    			effects[sound].setGain(volume);
    			effects[sound].play(lastLoopPoint);
    		}
    		else if(type==1) {
    			sounds[sound].setGain(100);
        		sounds[sound].play(lastLoopPoint);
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
    
    public void playTone(int tone, int time) {
    	// Exceptions are swallowed, so stopping before playSequence or with a bad index is
    	// ignored.
    	try {
    		if(time==0)
    			sounds[tone].stop();
    		else
    			effects[tone].stop();
    	}
    	catch(Exception ex) {
    		
    	}
    }

	/**
	 * One Sound is made per byte array, and its index becomes the tone number. Effects play from
	 * the same Sounds.
	 */
	public void playSequence(byte[][] obj) {
		this.sounds = new Sound[obj.length];
		this.effects = this.sounds;
		
		for(int i = 0; i < obj.length; i++) {
			this.sounds[i] = new Sound(obj[i], 1);
			this.sounds[i].setSoundListener(this);
			this.sounds[i].init(obj[i], 1);
		}
		this.ready=true;
	}
	

}
