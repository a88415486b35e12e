package unnamed;

/** One enemy type: size, hit points, movement, shots, contact damage, drops and look. */
final class EnemyType
{
	int drawWidth, drawHeight;
	int health;
	int shield;  //shield
	int effectIndex = -1;  //timedEffects, -1 none
	int explosionAnim;  //1-based bank, 0 none
	int deathSound;
	int hitVibration = -1;
	int scoreValue;
	boolean pulledByVortex, targetable, slowable;
	float speed, spinRate, regenRate;
	boolean stationary, anchored, hiddenAtEnd, aimed;
	int bulletType = -1;
	int shotInterval;  //ms
	int volleyCount;
	int[][] volleyOffsets;
	int bulletDamage, bulletMode;
	float bulletSpeed;
	int shotSound;
	int contactMode, contactDamage;
	int spawnChance, dropTable;
	boolean isBoss, isDecor, reversed, hasShield, hasCharge;
	int sheetIndex;
	float[] tint;  //tint r, g, b, a
}
