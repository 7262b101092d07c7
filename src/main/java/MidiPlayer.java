/*
 * Plays a bundled MIDI resource through the MIDP media API, looping or once, unless sound is off.
 * The Player is static, so a new play or stopPlayer closes whatever any instance started.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MidiPlayer
{

	public MidiPlayer(String resourceName)
	{
		mimeType = "audio/midi";
		this.resourceName = resourceName;
	}

	public static void stopPlayer()
	{
		if(player != null)
		{
			player.close();
			player = null;
		}
	}

	public void play(boolean loop)
	{
		if(!SnowyAdventures.soundOn)
			return;
		try
		{
			if(player != null)
			{
				player.close();
				player = null;
			}
			// The resource is resourceName plus .mid, as with /menusound.mid.
			InputStream is = getClass().getResourceAsStream(resourceName + ".mid");
			try
			{
				player = Manager.createPlayer(is, mimeType);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				return;
			}
			player.realize();
			player.prefetch();
			// A loop count of -1 repeats until the player is stopped.
			if(loop)
				player.setLoopCount(-1);
			else
				player.setLoopCount(1);
			if(player != null)
				player.start();
		}
		catch(MediaException e)
		{
			e.printStackTrace();
			stopPlayer();
		}
	}

	private String resourceName;
	private static Player player;
	private String mimeType;
}
