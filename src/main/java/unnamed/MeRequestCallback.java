/*
 * Handles the answer to the user-info request. When a user is returned, it logs the name and opens
 * the feed dialog on the GameView, which it reaches through the owning session callback's owner.
 */
package unnamed;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class MeRequestCallback implements Request.GraphUserCallback
{
	final SessionStatusCallback owner;

	MeRequestCallback(SessionStatusCallback sessionCallback)
	{
		this.owner = sessionCallback;
	}

	@Override
	public final void onCompleted(GraphUser graphUser, Response response)
	{
		// With a null user, nothing is logged and no feed dialog opens.
		if(graphUser != null) 
        {  
        	//User information is available
        	Log.i("Facebook", "UserName: " + graphUser.getName());
        	GameView.publishFeedDialog(this.owner.owner);
        }                
    }
}
