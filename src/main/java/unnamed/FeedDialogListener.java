/*
 * Receives the result of a Facebook SDK web dialog and only logs it, sorting the result into
 * success, user cancellation or any other failure.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

final class FeedDialogListener implements WebDialog.OnCompleteListener
{
	final GameView owner;

	FeedDialogListener(GameView gameView)
	{
		this.owner = gameView;
	}

	/**
	 * A null error means the dialog completed. The cancel check must stay ahead of the final else,
	 * because a cancelled operation arrives as a FacebookException subclass and would otherwise be
	 * logged as an error.
	 */
	@Override
	public final void onComplete(Bundle values, FacebookException error)
	{
		//When the story is posted, echo the success
        if(error == null)
        {
            Log.i("Facebook", "Feed posted on wall successfully"); 
        }
        else if(error instanceof FacebookOperationCanceledException)
        {
            Log.i("Facebook", "Cancel pressed"); 
        }
        else
        {
            //Ooops, something went wrong
            Log.e("Facebook", "Feed not posted, error: " + error); 
        }
	}
}
