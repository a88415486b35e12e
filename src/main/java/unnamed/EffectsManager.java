package unnamed;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import sc.zwo.R;

/** The enemy catalog: enemy types, pickup types, timed enemy effects and their sprite sheets. */
final class EffectsManager
{
	// Sheet textures and their square size in hi-res mode. Sheets 0..5 use them in order, sheets 171
	// (drones) and 172 (side mounts) use the drone, every other sheet the small enemy.
	private static final int[] TEXTURES = {R.drawable.enemy_small, R.drawable.enemy_big, R.drawable.enemy_boss,
		R.drawable.pickup, R.drawable.effect_ring, R.drawable.drone};
	private static final int[] SIZES = {64, 128, 256, 64, 128, 32};
	private static final int SMALL = 0, BIG = 1, BOSS = 2, PICKUP = 3, RING = 4, DRONE = 5;

	// Sound keys of the data.
	private static final int SOUND_KILL = 45, SOUND_KILL_BIG = 46, SOUND_SHOT = 47, SOUND_PICKUP = 48, SOUND_PULSE = 49;

	private final Sprite[] textures = new Sprite[TEXTURES.length];

	EnemyType[] unitDefs;
	PickupType[] pickupTypes;
	EffectType[] timedEffects;
	SpriteSheet[] sheets;

	void init()
	{
		unitDefs = new EnemyType[10];
		// Scout
		EnemyType u = unitDefs[0] = unit(48, 48, 20, 25, 10, SMALL, 1, 1, 1);
		u.contactDamage = 3;
		u.spawnChance = 3;
		// Dart
		u = unitDefs[1] = unit(40, 40, 15, 40, 15, SMALL, 1, 0.6f, 0.6f);
		u.contactDamage = 3;
		u.spawnChance = 3;
		// Fighter
		u = unitDefs[2] = unit(56, 56, 40, 20, 25, SMALL, 0.6f, 0.8f, 1);
		shots(u, 37, 1500, 1, 4, false);
		u.explosionAnim = 2;
		u.contactDamage = 4;
		u.spawnChance = 5;
		u.dropTable = 1;
		// Gunner
		u = unitDefs[3] = unit(64, 64, 60, 15, 40, SMALL, 1, 0.8f, 0.4f);
		shots(u, 5, 2000, 2, 4, true);
		u.explosionAnim = 2;
		u.contactDamage = 4;
		u.spawnChance = 8;
		u.dropTable = 3;
		// Heavy
		u = unitDefs[4] = unit(80, 80, 150, 10, 100, BIG, 1, 1, 1);
		shots(u, 38, 2500, 2, 3, false);
		u.volleyCount = 2;
		u.volleyOffsets = new int[][] {{20, 70}, {60, 70}};
		u.shield = 50;
		u.regenRate = 5;
		u.explosionAnim = 3;
		u.deathSound = SOUND_KILL_BIG;
		u.hitVibration = 0;
		u.contactDamage = 6;
		u.spawnChance = 12;
		u.dropTable = 2;
		// Pulsar: its pulse hits the column below it
		u = unitDefs[5] = unit(72, 72, 100, 12, 80, BIG, 0.8f, 1, 0.8f);
		u.effectIndex = 0;
		u.bulletDamage = 2;
		u.explosionAnim = 3;
		u.deathSound = SOUND_KILL_BIG;
		u.contactDamage = 5;
		u.spawnChance = 10;
		u.dropTable = 5;
		// Turret: drifts down with the backdrop
		u = unitDefs[6] = unit(56, 56, 80, 10, 50, SMALL, 0.7f, 0.7f, 0.7f);
		shots(u, 8, 1800, 2, 3.5f, true);
		u.anchored = true;
		u.explosionAnim = 2;
		u.contactDamage = 4;
		u.spawnChance = 8;
		u.dropTable = 6;
		// Spinner
		u = unitDefs[7] = unit(48, 48, 30, 15, 20, SMALL, 1, 0.4f, 1);
		u.spinRate = 3;
		u.contactMode = 2;
		u.contactDamage = 5;
		u.spawnChance = 5;
		u.dropTable = 7;
		// Debris: harmless decor; a script ends with it so that the mission ends once the field is clear
		u = unitDefs[8] = unit(40, 40, 0, 20, 0, SMALL, 0.5f, 0.5f, 0.5f);
		u.tint[3] = 0.8f;
		u.isDecor = true;
		u.explosionAnim = 0;
		u.deathSound = 0;
		u.targetable = u.slowable = u.pulledByVortex = u.hasShield = false;
		// Mothership
		u = unitDefs[9] = unit(256, 256, 1500, 12, 2000, BOSS, 1, 1, 1);
		shots(u, 38, 1200, 2, 3.5f, true);
		u.volleyCount = 3;
		u.volleyOffsets = new int[][] {{64, 200}, {128, 240}, {192, 200}};
		u.shield = 500;
		u.effectIndex = 1;
		u.isBoss = true;
		u.slowable = u.pulledByVortex = u.hiddenAtEnd = u.hasShield = false;
		u.explosionAnim = 4;
		u.deathSound = SOUND_KILL_BIG;
		u.hitVibration = 1;
		u.contactDamage = 10;
		u.spawnChance = 34;
		u.dropTable = 4;

		// Pickups 0..11: kind i % 4 (LY, more LY, hull, shield) at tier i / 4. Pickups 12..38 fire
		// the special of the same index, as the drop groups pair them.
		pickupTypes = new PickupType[39];
		final int[][] bonus = {{10, 25, 50}, {20, 50, 100}, {1, 2, 4}, {2, 4, 8}};
		final float[][] colors = {{1, 0.85f, 0.2f, 1}, {1, 0.6f, 0.1f, 1}, {1, 0.4f, 0.4f, 1}, {0.4f, 0.7f, 1, 1}, {0.5f, 1, 0.5f, 1}};
		for (int i = 0; i < pickupTypes.length; i++)
		{
			PickupType p = pickupTypes[i] = new PickupType();
			int kind = i < 12 ? i % 4 : 4;
			p.width = p.height = 40;
			p.sheetIndex = PICKUP;
			p.pickupSound = SOUND_PICKUP;
			p.color = colors[kind];
			p.animIndex = kind < 2 ? 5 : kind + 4;
			if (kind < 2)
				p.lyBonus = p.points = bonus[kind][i / 4];
			else if (kind == 2)
			{
				p.hullBonus = bonus[kind][i / 4];
				p.label = "Hull +" + p.hullBonus;
			} else if (kind == 3)
			{
				p.shieldBonus = bonus[kind][i / 4];
				p.label = "Shield +" + p.shieldBonus;
			} else
			{
				p.specialIndex = i;
				p.label = "Power up";
			}
		}

		timedEffects = new EffectType[2];
		// Pulse
		EffectType f = timedEffects[0] = new EffectType();
		f.width = f.height = 96;
		f.extent = 520;
		f.intervalSeconds = 4;
		f.duration = 700;
		f.mode = 0;
		f.sheetIndex = RING;
		f.soundId = SOUND_PULSE;
		// Mothership blast
		f = timedEffects[1] = new EffectType();
		f.width = f.height = 160;
		f.extent = 400;
		f.intervalSeconds = 6;
		f.duration = 1200;
		f.mode = 2;
		f.sheetIndex = RING;
		f.soundId = SOUND_PULSE;

		sheets = new SpriteSheet[173];
		for (int i = 0; i < sheets.length; i++)
			sheets[i] = new SpriteSheet();
	}

	/** Makes the sheet quads at the size of the texture mode: 0 high, 1 low (half size). */
	void load(GL10 gl, Context context, int textureMode)
	{
		for (int t = 0; t < TEXTURES.length; t++)
		{
			textures[t] = new Sprite(SIZES[t] >> textureMode, SIZES[t] >> textureMode);
			textures[t].load(gl, context, TEXTURES[t]);
		}
		for (int i = 0; i < sheets.length; i++)
		{
			int t = i < TEXTURES.length ? i : i >= 171 ? DRONE : SMALL;
			sheets[i].sprites[0] = textures[t];
			sheets[i].width = sheets[i].height = SIZES[t] >> textureMode;
		}
	}

	void release(GL10 gl)
	{
		for (Sprite s : textures)
		{
			if (s != null)
				s.release(gl);
		}
	}

	/** An enemy that dies in bank 1 and can be targeted, slowed, pulled and frozen; no shots. */
	private static EnemyType unit(int w, int h, int health, float speed, int score, int sheet, float r, float g, float b)
	{
		EnemyType u = new EnemyType();
		u.drawWidth = w;
		u.drawHeight = h;
		u.health = health;
		u.speed = speed;
		u.scoreValue = score;
		u.sheetIndex = sheet;
		u.tint = new float[] {r, g, b, 1};
		u.explosionAnim = 1;
		u.deathSound = SOUND_KILL;
		u.targetable = u.slowable = u.pulledByVortex = u.hiddenAtEnd = u.hasShield = true;
		return u;
	}

	/** Single shots from the bottom centre (a volley sets volleyCount and volleyOffsets after). */
	private static void shots(EnemyType u, int bulletType, int interval, int damage, float speed, boolean aimed)
	{
		u.bulletType = bulletType;
		u.shotInterval = interval;
		u.volleyCount = 1;
		u.bulletDamage = damage;
		u.bulletSpeed = speed;
		u.aimed = aimed;
		u.shotSound = SOUND_SHOT;
	}
}
