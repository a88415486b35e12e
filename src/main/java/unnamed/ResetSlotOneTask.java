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
		this.owner.progress.slotOneActive = false;
		this.owner.progress.slotOnePending = false;
		this.owner.progress.resetSlot(this.owner.progress.slotOneValue, 1);
	}
}
