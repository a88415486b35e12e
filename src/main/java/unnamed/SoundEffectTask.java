package unnamed;

public final class SoundEffectTask implements Runnable
{
	final GameView owner;
	private int resId;

	public SoundEffectTask(GameView gameView, int resId)
	{
		this.owner = gameView;
		this.resId = resId;
	}

	@Override
	public final void run()
	{
		SoundPlayer.playSound(this.resId, 1);  //play the specified sound sample resource id
	}
}
