package unnamed;

/** The level script being played: its steps, scroll speed and backdrop. */
final class LevelScript
{
	int entryCount;
	ScriptEntry[] steps;
	float timeScale;
	int textureId;  //hi-res backdrop
	int altTextureId;  //lo-res backdrop
	boolean animated;
	boolean highQuality;  //draw shadows

	LevelScript(GameState game)
	{
	}
}
