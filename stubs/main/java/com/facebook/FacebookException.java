// Stand-in for the Facebook SDK 3.x share/sign-in service (it can't be had here).
package com.facebook;

/** An error reported by the share service. */
public class FacebookException extends RuntimeException
{
	public FacebookException(String message)
	{
		super(message);
	}
}
