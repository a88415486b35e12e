package unnamed;
import android.opengl.GLSurfaceView;
import java.util.ArrayList;

/**
 * Game surface that is also its own renderer. fireWeapon builds one volley of Bullet objects from
 * the current ship layout and weapon, adds them to the bullets list, and then clears
 * fireRequested.
 */
public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private static boolean soundEnabled = false;

	boolean stateFlag;
	int stateValue;

	private boolean fireRequested = false;

	ShipConfig level;
	AnimationData levelData;
	BulletManager bulletManager;

	ArrayList<Bullet> bullets;

	/**
	 * Spawns one volley. The value of level.shieldIds[level.shieldHits] picks the spread pattern.
	 * Each bullet takes the weapon level.bulletIds[level.bulletCount] for its type, damage, speed,
	 * guidance and sound. Any of these indices out of range throws before fireRequested is
	 * cleared, so the request stays pending.
	 */
	private void fireWeapon() {
		int shotNumber = 0;

		// Math.random() is in [0, 1), so after ceil this is 1 to 100. It is 0 only when
		// Math.random() returns exactly 0.
		int randomNumber = (int) Math.ceil(Math.random() * 100);

		// combo chance doubles the damage of this volley
		if ((level.combo > 0) && (level.combo > randomNumber)) {
			// Only the weapon's base damage is multiplied; energy is added after. For example,
			// damage 10 with energy 3.7 gives 10*2 + 3 = 23 on a combo and 13 without. The (int)
			// cast drops the fraction of energy rather than rounding it.
			shotNumber = 2;
		} else {
			shotNumber = 1;
		}

		Bullet bul1;
		Bullet bul2;
		Bullet bul3;
		Bullet bul4;
		Bullet bul5;
		Bullet bul6;

		// Any value outside -1 to 13 matches no case, so no bullet is added. The sound below still
		// plays and fireRequested is still cleared. Muzzle indices used across the cases are 0
		// (centre), 1 and 2 (paired), and 3 and 4 (sides). A layout used with cases 5, 6, 10, 11
		// or 13 needs at least five muzzles.
		switch (level.shieldIds[level.shieldHits]) {
		// SAME AS CASE 0
		case -1:
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			// Spawn x is level.maxSpeed plus the muzzle x, minus half the template width, so the
			// sprite is centred on the muzzle. If width is an integer, /2 drops an odd half pixel,
			// while the angled bullets' /2.0f keeps it. Straight and angled bullets from the same
			// muzzle can therefore differ by half a pixel.
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			// Straight bullets move at (speed + dx) * 2. Every angled bullet below scales its
			// components so its total speed is this same value. For example, speed 3 and dx 1 give
			// 8.
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			// guided is only ever set true here, never false. An unguided weapon leaves the
			// Bullet's own default in place.
			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			// Each bullet is a fresh object appended to the end of bullets, so a volley adds 1 to
			// 6 entries per call.
			bullets.add(bul1);

			break;

		// ONLY FRONT
		case 0:
			// Identical to case -1: one straight bullet from the centre muzzle.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			break;

		// DOUBLE STRAIGHT
		case 1:
			// Two parallel straight bullets from the paired muzzles 1 and 2; the centre muzzle is
			// unused.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy;

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			break;

		// 2 * 30
		case 2:

			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy;

			// Negative rotation pairs with negative speedX, which moves toward smaller x. Keep the
			// sign of rotation and speedX in step when editing a pattern.
			bul1.rotation = -30;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2.0f;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2.0f;
			// The components (-1, 1.732) are (-2·sin 30°, 2·cos 30°) times (speed + dx). Their
			// length is 2·(speed + dx), matching the straight bullets. For example, base 8/2 = 4
			// gives speedX -4 and speedY about 6.93.
			bul1.speedX = -1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul1.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			// Mirror of the left 30° bullet: the same speedY, with speedX and rotation sign
			// flipped.
			bul2.speedX = 1 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			break;

		// TRIPLE FRONT
		case 3:

			// Three straight bullets from muzzles 0, 1 and 2. Damage is the same per bullet, so
			// the volley deals three times a single shot.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul2.type].width / 2;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy;

			bul3.rotation = 0;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul3.type].width / 2;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul3.type].height / 2;
			bul3.speedX = 0;
			bul3.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// FRONT + 2 * 30
		case 4:

			// A centre straight shot plus the ±30° pair from muzzles 1 and 2.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = -30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			bul2.speedX = -1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = 30;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = 1 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// FRONT + SIDES
		case 5:

			// A centre straight shot plus two bullets fired sideways along x from muzzles 3 and 4.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			// A -90° bullet moves along x only. The factor 2 keeps its speed equal to a straight
			// bullet's.
			bul2.rotation = -90;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			// speedY is 0, so this bullet never changes y by its own speed.
			bul2.speedX = -2
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = 90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = 2 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// 2 * 30 + SIDES
		case 6:

			// The ±30° pair from muzzles 1 and 2 plus the ±90° side pair from muzzles 3 and 4, for
			// four bullets.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = -30;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2.0f;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2.0f;
			bul1.speedX = -1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul1.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			bul2.speedX = 1 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = -90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = -2
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul4.rotation = 90;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- bulletManager.templates[bul4.type].width / 2.0f;
			bul4.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- bulletManager.templates[bul4.type].height / 2.0f;
			bul4.speedX = 2 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul4.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// DOUBLE STRAIGHT + 2 * 30
		case 7:

			// Two straight bullets and two 30° bullets share muzzles 1 and 2. Each of those
			// muzzles spawns two overlapping bullets at the same point.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = -30;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = -1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul4.rotation = 30;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul4.type].width / 2.0f;
			bul4.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul4.type].height / 2.0f;
			bul4.speedX = 1 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul4.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// DOUBLE FRONT
		case 8:

			// Two bullets at ±15° from muzzles 1 and 2, with no centre shot.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = -15;

			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2.0f;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2.0f;
			// 0.51760 and 1.9318 are 2·sin 15° and 2·cos 15°, so the speed stays 2·(speed + dx).
			// For example, a base of 4 gives about (-2.07, 7.73).
			bul1.speedX = -0.51760f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul1.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 15;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			bul2.speedX = 0.51760f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			break;

		// 2 * 60
		case 9:

			// A centre straight shot plus a ±60° pair from muzzles 1 and 2.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = -60;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			// At 60° the components swap relative to 30°: (-1.732, 1) are (-2·sin 60°, 2·cos 60°).
			// The bullet moves mostly along x.
			bul2.speedX = -1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = 60;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// DOUBLE STRAIGHT + SIDES
		case 10:

			// Two parallel straight bullets from muzzles 1 and 2 plus the ±90° side pair from
			// muzzles 3 and 4.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = -90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = -2
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul4.rotation = 90;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- bulletManager.templates[bul4.type].width / 2.0f;
			bul4.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- bulletManager.templates[bul4.type].height / 2.0f;
			bul4.speedX = 2 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul4.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// 2 * 15 + 2 * 60
		case 11:

			// The ±15° pair leaves from muzzles 1 and 2, and the ±60° pair from the side muzzles 3
			// and 4. This differs from case 9, where the 60° bullets use muzzles 1 and 2.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = -15;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2.0f;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2.0f;
			bul1.speedX = -0.51760f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul1.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 15;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			bul2.speedX = 0.51760f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			// Uses the 60° components with side muzzle 3 instead of a 90° sideways shot.
			bul3.rotation = -60;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = -1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul4.rotation = 60;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- bulletManager.templates[bul4.type].width / 2.0f;
			bul4.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- bulletManager.templates[bul4.type].height / 2.0f;
			bul4.speedX = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul4.speedY = 1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// TRIPLE STRAIGHT + 2 * 30
		case 12:

			// Five bullets: straight from muzzles 0, 1 and 2, then ±30° from muzzles 1 and 2.
			// Muzzles 1 and 2 each spawn a straight and an angled bullet at the same point.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- bulletManager.templates[bul1.type].width / 2;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- bulletManager.templates[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul2.type].width / 2;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = 0;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul3.type].width / 2;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul3.type].height / 2;
			bul3.speedX = 0;
			bul3.speedY = (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx) * 2;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul4.rotation = -30;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul4.type].width / 2.0f;
			bul4.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul4.type].height / 2.0f;
			bul4.speedX = -1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul4.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			bul5 = new Bullet();

			bul5.active = true;
			bul5.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul5.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul5.rotation = 30;
			bul5.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul5.type].width / 2.0f;
			bul5.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul5.type].height / 2.0f;
			bul5.speedX = 1 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul5.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul5.guided = true;

			bullets.add(bul5);

			break;

		// 2 * 30 + SIDES + 2 * 150
		case 13:

			// The largest pattern, six bullets: ±30° from muzzles 1 and 2, ±90° from muzzles 3 and
			// 4, and ±150° also from muzzles 3 and 4.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul1.rotation = -30;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- bulletManager.templates[bul1.type].width / 2.0f;
			bul1.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- bulletManager.templates[bul1.type].height / 2.0f;
			bul1.speedX = -1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul1.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul2.rotation = 30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- bulletManager.templates[bul2.type].width / 2.0f;
			bul2.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- bulletManager.templates[bul2.type].height / 2.0f;
			bul2.speedX = 1 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul3.rotation = -90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- bulletManager.templates[bul3.type].width / 2.0f;
			bul3.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- bulletManager.templates[bul3.type].height / 2.0f;
			bul3.speedX = -2
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul4.rotation = 90;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- bulletManager.templates[bul4.type].width / 2.0f;
			bul4.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- bulletManager.templates[bul4.type].height / 2.0f;
			bul4.speedX = 2 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul4.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			bul5 = new Bullet();

			bul5.active = true;
			bul5.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul5.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			// 150° is the 30° direction reflected in y. speedY is negative (-1.732), so this
			// bullet travels opposite to every other bullet in the volley. It spawns at the same
			// muzzle as the -90° bullet.
			bul5.rotation = -150;
			bul5.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- bulletManager.templates[bul5.type].width / 2.0f;
			bul5.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- bulletManager.templates[bul5.type].height / 2.0f;
			bul5.speedX = -1
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			// The negative sign here is what makes the y direction opposite. The length is still
			// 2·(speed + dx).
			bul5.speedY = -1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul5.guided = true;

			bullets.add(bul5);

			bul6 = new Bullet();

			bul6.active = true;
			bul6.type = levelData.weapons[level.bulletIds[level.bulletCount]].bulletType;
			bul6.damage = (levelData.weapons[level.bulletIds[level.bulletCount]].damage
					* shotNumber + (int) level.energy);

			bul6.rotation = 150;
			bul6.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- bulletManager.templates[bul6.type].width / 2.0f;
			bul6.y = level.screenHeight
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- bulletManager.templates[bul6.type].height / 2.0f;
			bul6.speedX = 1 * (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);
			bul6.speedY = -1.732f
					* (levelData.weapons[level.bulletIds[level.bulletCount]].speed + level.dx);

			if (levelData.weapons[level.bulletIds[level.bulletCount]].guided)
				bul6.guided = true;

			bullets.add(bul6);

			break;

		}
		// The sound plays once per volley, not once per bullet. It plays even when the pattern
		// value matched no case and nothing was fired.
		if (soundEnabled) {
			// A soundId of 0 or below means no sound. Volume is fixed at 1.0.
			if (levelData.weapons[level.bulletIds[level.bulletCount]].soundId > 0)
				SoundManager
						.playSound(
								levelData.weapons[level.bulletIds[level.bulletCount]].soundId,
								1.0f);
		}

		// Cleared only after every bullet and the sound are done. An exception earlier in the
		// method leaves the request set.
		this.fireRequested = false;
	}

}
