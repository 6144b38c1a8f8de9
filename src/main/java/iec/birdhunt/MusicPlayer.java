/*
 * Wraps one MMAPI Player that loops a track from a resource. The constructor creates it as MIDI or
 * MPEG depending on SetValues.midMusic, realizes and prefetches it, and fetches its VolumeControl.
 * setLevel both changes the volume and starts or stops playback. Setup errors are printed, not
 * thrown.
 */
package iec.birdhunt;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer implements PlayerListener
{
    public MusicPlayer(String s)
    {
    	
        InputStream inputstream = getClass().getResourceAsStream(s);
        if(inputstream == null)
            System.out.println("Error happens: InputStream not found " + s);
        try
        {
        	if(SetValues.midMusic)
        		MP = Manager.createPlayer(inputstream, "audio/midi");
        	else
        		MP = Manager.createPlayer(inputstream, "audio/mpeg");
            MP.realize();
            MP.addPlayerListener(this);
            MP.prefetch();
            // Repeats the track up to 9999 times.
            MP.setLoopCount(9999);
            control = (VolumeControl)MP.getControl("VolumeControl");
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void play()
    {
        try
        {
            MP.start();
        }
        catch(MediaException mediaexception)
        {
        	 mediaexception.printStackTrace();
        }
    }

    public void playerUpdate(Player musicplayer, String event, Object eventData)
    {
    }

    /**
     * Level 0 stops the player; any other level starts it if it is not already STARTED, so one
     * call serves for both mute and resume. Exceptions from stop or start are ignored.
     */
    public void setLevel(int volume)
    {
    	control.setLevel(volume);
    	try
        {
    		if (volume == 0)
    		{
    			MP.stop();
    		}
    		else if (MP.getState() != Player.STARTED)
    		{
    			play();
    		}
        }
    	catch(Exception exception)
        {
            
        }
    	
    }

    
    Player MP;
    VolumeControl control;
}
