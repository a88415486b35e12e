// Stand-in for the Facebook SDK 3.x share/sign-in service (it can't be had here).
package com.facebook;

/** The states of a session. */
public enum SessionState
{
	/**
	 * The SDK's enum has more states, such as OPENING.
	 */
	OPENED, CLOSED
}
