/*
 * Runnable that shows the rate dialog in mode 1 with the owner's context and stores the returned
 * result in followUpDialogShown.
 */
package unnamed;

final class LoadBitmapAltTask implements Runnable
{
	final GameView owner;

	LoadBitmapAltTask(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
	public final void run()
	{
		this.owner.followUpDialogShown = AppRater.showRateDialog(this.owner.context, 1);  //show rate dialog
	}
}
