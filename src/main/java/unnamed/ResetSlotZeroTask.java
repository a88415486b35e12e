/*
 * Runnable that clears dialogOpen and the galaxy timed flag on the progress object, then passes
 * missionOverlayState to updateHint with slot 0.
 */
package unnamed;

final class ResetSlotZeroTask implements Runnable
{
	final GameView owner;

	ResetSlotZeroTask(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
	public final void run()
	{
		this.owner.progress.dialogOpen = false;
		this.owner.progress.galaxyHintTimed = false;
		this.owner.progress.updateHint(this.owner.progress.missionOverlayState, 0);
	}
}
