// Stand-in for the Facebook SDK 3.x share/sign-in service (it can't be had here).
package com.facebook.model;

/** The signed-in user: the local player. */
public class GraphUser
{
	public String getName()
	{
		// Gives the local account name, not the SDK's signed-in user's name.
		return System.getProperty("user.name", "Player");
	}
}
