package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundPlayer
{
	//Singleton pattern

	public static SoundPlayer instance = null;
	public static SoundPool soundPool;
	public static HashMap<Integer, Integer> soundIds;
	public static Context context;
	public static AudioManager audioManager;

	private SoundPlayer()
	{
		// Exists only to defeat instantiation.
	}

	public static synchronized SoundPlayer getInstance()
	{
		if (instance == null)
		{
			instance = new SoundPlayer();
		}
		return instance;
	}

	/**
	 * Must run before add or playSound. Until then the static pool, map and audio manager are
	 * null.
	 */
	public static void init(Context context)
	{
		SoundPlayer.context = context;
		// At most 8 streams play at once.
		soundPool = new SoundPool.Builder().setMaxStreams(8).build();
		soundIds = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void add(int key, int rawId)
	{
		// Maps the caller's key to the pool's sound id. A repeated key replaces the earlier id.
		soundIds.put(key, soundPool.load(context, rawId, 1));
	}

	/**
	 * Volume follows the music stream: current 6 of max 15 gives 0.4 on both channels. A key never
	 * added returns null from soundIds, and unboxing it throws NullPointerException.
	 */
	public static void playSound(int key, float scale)
	{
		//sound volume from current settings
		float currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  //specifically current music volume
		//Get the maximum volume level
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  //specifically maximum music volume
		//Calculate the volume
		float volume = currVolume / maxVolume;
		
		//soundpool playback
		soundPool.play(soundIds.get(key), volume, volume, 1, 0, 1f);
	}
}
