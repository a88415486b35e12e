/*
 * Runnable that clears the mission hint's shown and timed flags on the progress object, then
 * passes the current mission hint to updateHint with slot 1.
 */
package unnamed;

final class ResetSlotOneTask implements Runnable
{
	final GameView owner;

	ResetSlotOneTask(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
	public final void run()
	{
		this.owner.progress.missionHintShown = false;
		this.owner.progress.missionHintTimed = false;
		this.owner.progress.updateHint(this.owner.progress.missionHint, 1);
	}
}
