/*
 * Preloads the game's sound clips as realized, prefetched players, then replays or stops them by
 * index.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class CoinManager
{

	// sound 1: spin and keys, sound 2: win
	private Player[] players;

	public CoinManager()
	{
		// Slot 0 stays null so sound numbers match the file names 1.wav and 2.wav; play(0), or a
		// clip that failed to load, throws inside play or stop and is only logged.
		players = new Player[3];
		for(int i = 1; i < players.length; i++)
		{
			try
			{
				players[i] = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/" + i + ".wav"), "audio/x-wav");
				players[i].realize();
				players[i].prefetch();
			}
			catch(Exception exception)
			{
				System.out.println((new StringBuffer()).append("Exception in CoinManager sound ").append(i).append(" ").append(exception).toString());
			}
		}
	}

	public void play(int sound)
	{
		try
		{
			// Rewinding first makes each play start the clip from its beginning.
			players[sound].setMediaTime(0L);
			players[sound].start();
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception in CoinManager.play ").append(exception).toString());
		}
	}

	public void stop(int sound)
	{
		try
		{
			players[sound].stop();
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception in CoinManager.stop ").append(exception).toString());
		}
	}

}
