// Stand-in for the Facebook SDK 3.x sign-in service (it can't be had here): it signs in a local user.
package com.facebook;

import android.app.Activity;

/** A session that opens at once for the local user and reports it to the status callback. */
public class Session
{
	/** Told when the session changes state. */
	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session active;
	private SessionState state = SessionState.CLOSED;

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
	{
		if (active == null)
			active = new Session();
		// Opens at once, ignoring allowLoginUI, unlike the SDK, which may show a login first.
		active.state = SessionState.OPENED;
		callback.call(active, active.state, null);
		return active;
	}

	public static Session getActiveSession()
	{
		return active;
	}

	public boolean isOpened()
	{
		return state == SessionState.OPENED;
	}
}
