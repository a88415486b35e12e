/*
 * Runnable that shows the end dialog with the owner's context; nothing is stored.
 */
package unnamed;

final class ReleaseSoundTask implements Runnable
{
	final GameView owner;

	ReleaseSoundTask(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
	public final void run()
	{
		AppRater.showEndDialog(this.owner.context);
	}
}
