package unnamed;

import android.util.Log;

/** Writes debug lines to the Android log under the caller's tag. */
public final class LogUtil
{
	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}
}
