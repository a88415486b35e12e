package unnamed;

/** A shot in flight: the player's in GameView.bullets, the enemies' in GameView.enemyShots. */
final class Bullet
{
	boolean active;
	int type;  //index into BulletManager.types
	int damage;
	float x, y;  //top-left
	float speedX, speedY;
	float rotation;  //degrees
	boolean guided;  //survives hits and clears
	int mode;  //enemy-shot damage mode 0..3

	Bullet()
	{
	}

	Bullet(GameView owner)
	{
	}
}
