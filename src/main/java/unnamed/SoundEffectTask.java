package unnamed;

public final class SoundEffectTask implements Runnable
{
	final GameView owner;
	private int soundKey;

	public SoundEffectTask(GameView gameView, int soundKey)
	{
		this.owner = gameView;
		this.soundKey = soundKey;
	}

	@Override
	public final void run()
	{
		// Only the key is stored. Playback happens when the task runs, at scale 1.
		SoundPlayer.playSound(this.soundKey, 1);  //play the sound added under this key
	}
}
