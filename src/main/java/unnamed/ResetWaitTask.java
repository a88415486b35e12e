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
		this.owner.progress.slotTwoActive = false;
		this.owner.progress.slotTwoPending = false;
		this.owner.progress.resetSlot(this.owner.progress.slotTwoValue, 2);
	}
}
