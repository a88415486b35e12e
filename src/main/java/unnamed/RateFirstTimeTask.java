package unnamed;

final class RateFirstTimeTask implements Runnable 
{
	final GameView owner;

	RateFirstTimeTask(GameView gameView)
	{
		this.owner = gameView;
	}  //constructor

	@Override
	public final void run()
	{
		// The flag below is cleared whatever the dialog call returns.
		this.owner.followUpDialogShown = AppRater.showRateDialog(this.owner.context, 0);  //show first time rate dialog
		this.owner.rateFirstTime = false;
		this.owner.prefs[0].edit().putBoolean("Rate_Firsttime", false).commit();  //rate box should never show again
	}
}
