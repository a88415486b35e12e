// Stand-in for the Facebook SDK 3.x share/sign-in service (it can't be had here).
package com.facebook;

import com.facebook.model.GraphUser;

/** Answers the "me" request of an open session with the signed-in local user. */
public class Request
{
	/** Told the user a "me" request found. */
	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}

	public static void executeMeRequestAsync(Session session, GraphUserCallback callback)
	{
		// Calls back at once on the caller's thread, unlike the SDK, which runs the request
		// asynchronously.
		callback.onCompleted(session.isOpened() ? new GraphUser() : null, new Response());
	}
}
