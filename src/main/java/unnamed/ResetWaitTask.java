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
		this.owner.progress.resetOpen = false;
		this.owner.progress.vibrationEnabled = false;
		this.owner.progress.updateSelection(this.owner.progress.stationState, 2);
	}
}
