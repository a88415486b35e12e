package unnamed;

/** Wall-clock time for the billing restore nonce. */
final class Clock
{
	static long currentTime()
	{
		return System.currentTimeMillis();
	}
}
