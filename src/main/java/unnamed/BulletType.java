package unnamed;

/** One bullet sprite: drawn size, drawable id and its loaded quad. */
final class BulletType
{
	int width, height;
	int textureId;
	Sprite sprite;

	BulletType(BulletManager manager)
	{
	}
}
