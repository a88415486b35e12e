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
		this.owner.progress.selectionActive = false;
		this.owner.progress.selectedIndex = -1;
		this.owner.progress.selectionPending = false;
	}
}
