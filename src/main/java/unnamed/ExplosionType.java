package unnamed;

/** One explosion/animation bank: frames, frame size, tint and optional rotation. */
final class ExplosionType
{
	int frameCount;
	int width, height;
	int[] frameIds;  //null for the tinted banks 4..8
	Sprite[] frames;
	float tintR = 1, tintG = 1, tintB = 1, tintA = 1;
	float rotation;  //> 0: drawn rotated by this angle

	ExplosionType(AnimationDefs defs)
	{
	}
}
