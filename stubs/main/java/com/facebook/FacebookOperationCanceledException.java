// Stand-in for the Facebook SDK 3.x share/sign-in service (it can't be had here).
package com.facebook;

/** The user cancelled a dialog. */
public class FacebookOperationCanceledException extends FacebookException
{
	public FacebookOperationCanceledException(String message)
	{
		super(message);
	}
}
