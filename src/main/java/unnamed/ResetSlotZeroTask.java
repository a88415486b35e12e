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
		this.owner.progress.slotZeroActive = false;
		this.owner.progress.slotZeroPending = false;
		this.owner.progress.resetSlot(this.owner.progress.slotZeroValue, 0);
	}
}
