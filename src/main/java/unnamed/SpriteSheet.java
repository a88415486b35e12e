package unnamed;

/** One sprite sheet: its quad and the size the quad was made at. */
final class SpriteSheet
{
	Sprite[] sprites = new Sprite[1];
	int width, height;
}
