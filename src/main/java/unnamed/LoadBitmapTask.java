/*
 * Runnable that shows the promo dialog with the owner's context and stores the returned result in
 * followUpDialogShown.
 */
package unnamed;

final class LoadBitmapTask implements Runnable
{
	final GameView owner;

	LoadBitmapTask(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
	public final void run()
	{
		this.owner.followUpDialogShown = AppRater.showPromoDialog(this.owner.context);
	}
}
