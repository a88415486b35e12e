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
		this.owner.progress.codeEntered = false;
		this.owner.progress.upgradeState = -1;
		this.owner.progress.animationEnabled = false;
	}
}
