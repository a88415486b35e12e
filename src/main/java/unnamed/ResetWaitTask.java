/*
 * Runnable that clears the station hint's shown and timed flags on the progress object, then
 * passes the current station hint to updateHint with slot 2.
 */
package unnamed;

final class ResetWaitTask implements Runnable
{
	final GameView owner;

	ResetWaitTask(GameView gameView)
	{
		this.owner = gameView;
	}  //constructor

	@Override
	public final void run()
	{
		this.owner.progress.stationHintShown = false;
		this.owner.progress.stationHintTimed = false;
		this.owner.progress.updateHint(this.owner.progress.stationHint, 2);
	}
}
