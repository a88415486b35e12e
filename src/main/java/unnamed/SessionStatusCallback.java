package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusCallback implements Session.StatusCallback
{
	final GameView owner;

	SessionStatusCallback(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception)
	{
        //If we have a valid session, use it to get the user's basic info
        if(session.isOpened())
        {
            // Runs on every state change. Only an opened session fires the me request, and other
            // states and the exception are ignored.
            Request.executeMeRequestAsync(session, new MeRequestCallback(this));
        }
	}
}
