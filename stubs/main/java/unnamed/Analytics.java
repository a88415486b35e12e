// Stand-in for the achievement service (it can't be had here): it keeps the ids it is sent.
package unnamed;

import java.util.ArrayList;

/** Records the achievements submitted while connected. */
public final class Analytics
{
	public static final ArrayList<String> submitted = new ArrayList<String>();
	private static boolean connected;

	public static void connect()
	{
		connected = true;
	}

	public static void submitAchievement(String uuid)
	{
		if (connected)
			submitted.add(uuid);
	}
}
