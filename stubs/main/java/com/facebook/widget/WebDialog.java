// Stand-in for the Facebook SDK 3.x share service (it can't be had here): the feed dialog posts at once.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/** A feed dialog that completes through its listener with the story it was given. */
public class WebDialog
{
	/** Told when the dialog completes. */
	public interface OnCompleteListener
	{
		void onComplete(Bundle values, FacebookException error);
	}

	/** The last story posted, for a run to show. */
	public static Bundle lastPosted;

	private final Bundle params;
	private final Session session;
	private OnCompleteListener listener;

	WebDialog(Session session, Bundle params, OnCompleteListener listener)
	{
		this.session = session;
		this.params = params;
		this.listener = listener;
	}

	public void show()
	{
		if (session == null || !session.isOpened())
		{
			listener.onComplete(null, new FacebookException("no open session"));
			return;
		}
		lastPosted = params;
		listener.onComplete(params, null);
	}

	/** Builds the feed dialog. */
	public static class FeedDialogBuilder
	{
		private final Session session;
		private final Bundle params;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Activity activity, Session session, Bundle params)
		{
			this.session = session;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener l)
		{
			this.listener = l;
			return this;
		}

		public WebDialog build()
		{
			return new WebDialog(session, params, listener);
		}
	}
}
