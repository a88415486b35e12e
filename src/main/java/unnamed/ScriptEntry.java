package unnamed;

/** One script step: 0/1 spawn enemy type value on path extra, 2 time scale value %, 3 hint, 4 sound, 6 warning. */
final class ScriptEntry
{
	int kind;
	int value;
	int extra;
	boolean waitForClear;  //wait until no enemy with hit points is left
	float delaySeconds;

	ScriptEntry(GameState game)
	{
	}
}
