package unnamed;

/** One timed enemy effect: size, reach, repeat time, animation and sound. */
final class EffectType
{
	int width, height;
	int extent;  //reach below the enemy
	int intervalSeconds;  //time between uses
	int duration;  //animation ms
	int mode;  //0 fade, 1 fade to 0.3, 2 shrink
	int sheetIndex;
	int yOffset;
	int soundId;
}
