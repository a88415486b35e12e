/*
 * Runnable that clears the game hint on the shared progress object: both flags become false and
 * the hint index becomes -1.
 */
package unnamed;

final class ResetSelectionTask implements Runnable
{
	final GameView owner;

	ResetSelectionTask(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
	public final void run()
	{
		this.owner.progress.gameHintShown = false;
		this.owner.progress.gameHint = -1;
		this.owner.progress.gameHintTimed = false;
	}
}
