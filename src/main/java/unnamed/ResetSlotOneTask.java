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
		this.owner.progress.confirmOpen = false;
		this.owner.progress.musicEnabled = false;
		this.owner.progress.updateSelection(this.owner.progress.missionConfirmState, 1);
	}
}
