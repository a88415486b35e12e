package unnamed;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import sc.zwo.R;

/** The ship and equipment catalog: turrets, fire modifiers, specials, upgrades, ships and code extras. */
final class AnimationData
{
	private static final String[] TIERS = {"", " II", " III"};

	// Unlock level, last column of each entry row: 0..10 by galaxy level, 11 by promo code or store only.
	// Turret families: name, label; {speed, fireRate, soundId, guided}; entries {bulletType, damage, price/1000, level}.
	private static final String[][] TURRET_NAMES = {{"Laser Cannon", "Standard energy cannon"},
		{"Plasma Gun", "Slow, heavy plasma bolts"}, {"Vulcan", "Rapid-fire light rounds"}, {"Phaser", "Wide phase wave"},
		{"Photon Torpedo", "Slow, devastating torpedo"}, {"Pulsar", "Pulse that pierces its targets"}};
	private static final float[][] TURRET_STATS = {{7, 4, 3, 0}, {5, 3, 4, 0}, {8, 7, 5, 0}, {6, 3.5f, 6, 0}, {4, 1.5f, 7, 0}, {9, 2.5f, 8, 1}};
	private static final int[][] TURRETS = {{0, 10, 0, 0}, {26, 14, 40, 1}, {28, 19, 150, 4}, {2, 16, 30, 1}, {15, 23, 100, 3},
		{16, 31, 320, 6}, {18, 6, 50, 2}, {34, 9, 140, 4}, {33, 12, 400, 7}, {3, 20, 80, 3}, {19, 28, 220, 5}, {21, 37, 520, 8},
		{6, 45, 180, 5}, {30, 60, 450, 7}, {32, 80, 800, 9}, {10, 25, 350, 6}, {27, 35, 650, 8}, {29, 48, 1000, 10}};

	// Modifier i is fire pattern i of fireWeapon: name, label; {bullets, price/1000, level}.
	private static final String[][] MODIFIER_NAMES = {{"Single Fire", "One straight shot"}, {"Double Fire", "Two parallel shots"},
		{"Spread Fire", "Two shots at 30\u00b0"}, {"Triple Fire", "Three parallel shots"}, {"Trident Fire", "Front shot and a 30\u00b0 pair"},
		{"Cross Fire", "Front shot and side shots"}, {"Star Fire", "30\u00b0 pair and side shots"}, {"Quad Fire", "Two straight shots and a 30\u00b0 pair"},
		{"V-Fire", "Two shots at 15\u00b0"}, {"W-Fire", "Front shot and a 60\u00b0 pair"}, {"Broadside", "Two straight shots and side shots"},
		{"VV-Fire", "15\u00b0 and 60\u00b0 pairs"}, {"Penta Fire", "Three straight shots and a 30\u00b0 pair"}, {"Hexa Fire", "30\u00b0, side and 150\u00b0 pairs"}};
	private static final int[][] MODIFIERS = {{1, 0, 0}, {2, 30, 1}, {2, 60, 2}, {3, 120, 3}, {3, 180, 4}, {3, 250, 5}, {4, 350, 6},
		{4, 500, 7}, {2, 200, 11}, {3, 300, 11}, {4, 600, 8}, {4, 450, 11}, {5, 0, 0}, {6, 0, 0}};
	private static final int[] CODE_MODIFIERS = {8, 9, 11};

	// Special families (the fight's case groups): name, label; {tiers, soundId, vibrationId};
	// entries {cooldown s, duration (s or ms, as the case reads it), spriteId, amount, speed, range, price/1000, level}.
	private static final String[][] SPECIAL_NAMES = {{"Mining Laser", "Beams down one target"}, {"Afterburner", "Boosts the ship's speed"},
		{"Shield Booster", "Shield +10 for a while"}, {"Missile", "Fires a heavy missile"}, {"Time Freeze", "Holds enemies in place"},
		{"Seeker", "Homing rocket"}, {"Gravity Vortex", "Pulls enemies into a vortex"}, {"Disruptor", "Strikes the column above the ship"},
		{"Auto Fire", "Turrets fire on their own"}, {"Auto Fire Switch", "Auto fire on or off"}, {"Cloaking Device", "Enemies pass through you"},
		{"Hedgehog", "Eight-way burst"}, {"Nova Bomb", "Hits every enemy; single use"}, {"Repair Kit", "Restores hull and shield; single use"},
		{"Crazy Missile", "Missile you steer"}, {"Space Mine", "Drops a mine behind the ship"}, {"Reloader", "Shortens the other cooldowns"},
		{"EMP Blast", "Clears enemy shots"}, {"Drone", "Two escort drones"}, {"Rocket Carpet", "A ring of rockets"}};
	private static final int[][] SPECIAL_FAMILIES = {{3, 9, -1}, {1, 10, -1}, {3, 10, -1}, {3, 11, -1}, {3, 12, -1}, {3, 13, -1},
		{3, 14, 1}, {3, 15, 1}, {2, 16, -1}, {1, 16, -1}, {3, 17, -1}, {3, 19, -1}, {1, 20, 2}, {1, 26, -1}, {3, 13, -1}, {3, 27, -1},
		{3, 28, -1}, {3, 29, 0}, {3, 30, -1}, {1, 31, 0}};
	private static final int[][] SPECIALS = {{30, 5, 0, 0, 0, 0, 0, 0}, {25, 4, 0, 0, 0, 0, 60, 3}, {20, 3, 0, 0, 0, 0, 250, 6},
		{25, 5, 0, 0, 0, 0, 40, 1},
		{30, 10, 0, 0, 0, 0, 0, 0}, {28, 15, 0, 0, 0, 0, 70, 2}, {25, 20, 0, 0, 0, 0, 260, 5},
		{6, 0, 14, 30, 6, 0, 0, 0}, {5, 0, 14, 50, 7, 0, 30, 1}, {4, 0, 14, 80, 8, 0, 180, 4},
		{40, 3000, 0, 0, 0, 0, 90, 3}, {35, 4500, 0, 0, 0, 0, 240, 5}, {30, 6000, 0, 0, 0, 0, 600, 8},
		{15, 0, 9, 40, 0, 0, 50, 2}, {13, 0, 9, 70, 0, 0, 150, 4}, {11, 0, 9, 100, 0, 0, 420, 7},
		{40, 3000, 0, 0, 0, 0, 160, 4}, {35, 4000, 0, 0, 0, 0, 380, 6}, {30, 5000, 0, 0, 0, 0, 750, 9},
		{30, 800, 13, 60, 0, 100, 200, 5}, {27, 800, 13, 100, 0, 140, 450, 7}, {24, 800, 13, 150, 0, 180, 800, 9},
		{30, 5000, 0, 0, 0, 0, 60, 2}, {25, 8000, 0, 0, 0, 0, 320, 6},
		{10, 0, 0, 0, 0, 0, 900, 10},
		{40, 3000, 0, 0, 0, 0, 170, 4}, {35, 5000, 0, 0, 0, 0, 400, 7}, {30, 7000, 0, 0, 0, 0, 780, 9},
		{20, 0, 17, 20, 0, 0, 60, 11}, {18, 0, 31, 35, 0, 0, 180, 11}, {15, 0, 32, 50, 0, 0, 400, 11},
		{5, 0, 0, 100, 0, 0, 50, 3},
		{5, 0, 0, 10, 0, 0, 30, 1},
		{20, 0, 9, 80, 0, 0, 80, 11}, {18, 0, 9, 130, 0, 0, 220, 11}, {15, 0, 9, 200, 0, 0, 500, 11},
		{12, 0, 35, 60, 1, 0, 45, 1}, {10, 0, 35, 100, 2, 0, 140, 4}, {8, 0, 35, 150, 2, 0, 380, 8},
		{45, 0, 0, 3, 0, 0, 120, 5}, {40, 0, 0, 5, 0, 0, 300, 7}, {35, 0, 0, 8, 0, 0, 700, 10},
		{30, 0, 0, 0, 0, 0, 80, 3}, {25, 0, 0, 0, 0, 0, 220, 6}, {20, 0, 0, 0, 0, 0, 550, 8},
		{40, 10, 0, 0, 0, 0, 350, 6}, {35, 15, 0, 0, 0, 0, 600, 8}, {30, 20, 0, 0, 0, 0, 950, 10},
		{25, 0, 14, 40, 0, 0, 0, 0}};

	// Upgrade families: name, label; tiers; entries {price/1000, level, stat, value[, stat, value]}, stat as in STATS.
	private static final String[] STATS = {"Hull +", "Shield +", "Speed +", "Damage +", "Fire rate +", "Cooldown x", "Shot speed +",
		"Shield regen +", "Hull regen +", "Double damage % +", "Armor x", "Pickups x", "Drops +", "Score x"};
	private static final String[][] UPGRADE_NAMES = {{"Hull Plating", "Thicker hull"}, {"Shield Capacitor", "Stronger shield"},
		{"Thrusters", "Faster steering"}, {"Damage Amplifier", "Harder hitting shots"}, {"Fire Control", "Faster firing"},
		{"Cooling System", "Shorter special cooldowns"}, {"Accelerator", "Faster shots"}, {"Shield Regenerator", "Shield recharges faster"},
		{"Crystal of Destruction", "Ancient crystal of war"}, {"Crystal of Power", "Ancient crystal of life"},
		{"Nano Repair", "Hull repairs itself"}, {"Targeting Computer", "Chance of double damage"}, {"Armor Plating", "Less damage taken"},
		{"Tractor Beam", "More LY from pickups"}, {"Scavenger", "More pickups drop"}, {"Bounty Hunter", "Higher score"},
		{"Overcharger", "Damage and fire rate"}, {"Titan Armor", "Hull and shield"}, {"Commander Medal", "Score and pickups"},
		{"Wing Commander", "Two side guns fire with the turret"}};
	private static final int[] UPGRADE_TIERS = {3, 3, 3, 3, 3, 3, 3, 3, 1, 1, 3, 3, 3, 3, 3, 3, 3, 3, 1, 1};
	private static final float[][] UPGRADES = {{20, 0, 0, 2}, {80, 2, 0, 4}, {250, 5, 0, 6}, {20, 0, 1, 2}, {80, 3, 1, 4}, {260, 6, 1, 6},
		{25, 1, 2, 1}, {90, 3, 2, 2}, {280, 6, 2, 3}, {40, 1, 3, 1}, {140, 4, 3, 2}, {420, 7, 3, 4},
		{45, 2, 4, 0.5f}, {150, 4, 4, 1}, {450, 7, 4, 1.5f}, {50, 2, 5, 0.9f}, {170, 5, 5, 0.8f}, {500, 8, 5, 0.7f},
		{25, 1, 6, 0.5f}, {90, 3, 6, 1}, {300, 6, 6, 2}, {40, 2, 7, 1}, {150, 5, 7, 2}, {480, 8, 7, 3},
		{500, 0, 3, 3, 9, 5}, {500, 0, 0, 5, 1, 5},
		{60, 3, 8, 0.5f}, {200, 6, 8, 1}, {550, 9, 8, 1.5f}, {50, 2, 9, 5}, {180, 5, 9, 10}, {500, 8, 9, 15},
		{70, 3, 10, 1.1f}, {220, 6, 10, 1.2f}, {600, 9, 10, 1.3f}, {30, 1, 11, 1.2f}, {120, 4, 11, 1.4f}, {380, 7, 11, 1.6f},
		{40, 2, 12, 2}, {150, 5, 12, 4}, {450, 8, 12, 6}, {80, 3, 13, 1.1f}, {250, 6, 13, 1.2f}, {650, 9, 13, 1.3f},
		{700, 7, 3, 2, 4, 0.5f}, {900, 8, 3, 3, 4, 1}, {1200, 10, 3, 5, 4, 1.5f},
		{750, 8, 0, 8, 1, 8}, {950, 9, 0, 10, 1, 10}, {1300, 10, 0, 12, 1, 12},
		{1500, 10, 13, 1.5f, 11, 1.5f}, {0, 0}};

	// Ships: name, label; {size, turret, modifier, special and upgrade slots, hull, shield, speed, regen, price/1000, level, animIndex}.
	private static final String[][] SHIP_NAMES = {{"Scout", "Light starter ship"}, {"Falcon", "Agile interceptor"},
		{"Warhawk", "Heavy gunship"}, {"Alien Ship", "Captured alien technology"}, {"Leviathan", "Battlecruiser"},
		{"Maximus Prime", "Flagship of the fleet"}};
	private static final int[][] SHIPS = {{80, 2, 2, 3, 5, 10, 10, 12, 4, 0, 0, 0}, {84, 2, 2, 3, 6, 14, 12, 14, 4, 150, 2, 1},
		{90, 3, 2, 3, 6, 20, 16, 11, 5, 400, 4, 2}, {90, 3, 3, 4, 7, 24, 24, 14, 6, 0, 11, 3},
		{96, 4, 3, 4, 7, 30, 26, 12, 6, 1200, 7, 0}, {96, 4, 3, 4, 8, 36, 32, 15, 7, 0, 11, 1}};
	private static final int[] SHIP_IMAGES = {R.drawable.ship_hull, R.drawable.ship_shield};

	BannerEntry[] weapons = new BannerEntry[18];
	BannerEntry[] shieldTypes = new BannerEntry[14];
	BannerEntry[] effectData = new BannerEntry[49];
	ItemEntry[] items = new ItemEntry[52];
	ShipEntry[] shipLayouts = new ShipEntry[6];
	BannerEntry[] codes = new BannerEntry[3];
	boolean alienShipPurchased, pentaFirePurchased, wingsPurchased, hexaFirePurchased, primeShipPurchased, rocketPurchased;

	AnimationData()
	{
		int n = 0;
		for (int f = 0; f < 6; f++)
			for (int t = 0; t < 3; t++, n++)
			{
				BannerEntry e = weapons[n] = banner(TURRET_NAMES[f][0] + TIERS[t], TURRET_NAMES[f][1], TURRETS[n][2], TURRETS[n][3]);
				e.bulletType = TURRETS[n][0];
				e.damage = TURRETS[n][1];
				e.speed = TURRET_STATS[f][0];
				e.fireRate = TURRET_STATS[f][1];
				e.soundId = (int) TURRET_STATS[f][2];
				e.guided = TURRET_STATS[f][3] > 0;
				e.path = "Damage " + e.damage + ", " + text(e.fireRate) + " shots/s";
				link(weapons, n, t);
			}
		for (int i = 0; i < 14; i++)
		{
			shieldTypes[i] = banner(MODIFIER_NAMES[i][0], MODIFIER_NAMES[i][1], MODIFIERS[i][1], MODIFIERS[i][2]);
			shieldTypes[i].path = "Bullets per volley: " + MODIFIERS[i][0];
		}
		n = 0;
		for (int f = 0; f < SPECIAL_NAMES.length; f++)
			for (int t = 0; t < SPECIAL_FAMILIES[f][0]; t++, n++)
			{
				int[] s = SPECIALS[n];
				BannerEntry e = effectData[n] = banner(SPECIAL_NAMES[f][0] + TIERS[t], SPECIAL_NAMES[f][1], s[6], s[7]);
				e.cooldown = s[0];
				e.duration = s[1];
				e.spriteId = s[2];
				e.amount = s[3];
				e.speed = s[4];
				e.range = s[5];
				e.soundId = SPECIAL_FAMILIES[f][1];
				e.vibrationId = SPECIAL_FAMILIES[f][2];
				e.path = "Cooldown " + s[0] + " s";
				link(effectData, n, t);
			}
		effectData[24].index = 23;
		n = 0;
		for (int f = 0; f < UPGRADE_NAMES.length; f++)
			for (int t = 0; t < UPGRADE_TIERS[f]; t++, n++)
			{
				float[] u = UPGRADES[n];
				ItemEntry e = items[n] = new ItemEntry(this);
				e.name = UPGRADE_NAMES[f][0] + TIERS[t];
				e.label = UPGRADE_NAMES[f][1];
				e.count = (int) u[0] * 1000;
				e.locked = u[1] >= 6 && u[1] <= 10;
				for (int k = 2; k < u.length; k += 2)
				{
					bonus(e, (int) u[k], u[k + 1]);
					e.path += (k > 2 ? ", " : "") + STATS[(int) u[k]] + text(u[k + 1]);
				}
				if (t > 0)
				{
					e.index = e.column = n - 1;
					items[n - 1].row = n;
				}
			}
		for (int i = 0; i < 3; i++)
		{
			codes[i] = banner(MODIFIER_NAMES[CODE_MODIFIERS[i]][0] + " Extra", "Promo code bonus", 0, 11);
			codes[i].path = "Unlocks the " + MODIFIER_NAMES[CODE_MODIFIERS[i]][0] + " modifier";
		}
		for (int i = 0; i < 6; i++)
		{
			int[] s = SHIPS[i];
			ShipEntry e = shipLayouts[i] = new ShipEntry();
			e.name = SHIP_NAMES[i][0];
			e.description = SHIP_NAMES[i][1];
			e.detail = "Hull " + s[5] + ", Shield " + s[6] + ", Slots " + s[1] + "/" + s[2] + "/" + s[3] + "/" + s[4];
			e.cost = s[9] * 1000;
			e.locked = true;
			e.fullGameOnly = s[10] >= 6 && s[10] <= 10;
			e.turretSlots = s[1];
			e.modifierSlots = s[2];
			e.specialSlots = s[3];
			e.upgradeSlots = s[4];
			e.maxHull = s[5];
			e.maxShield = s[6];
			e.steerSpeed = s[7];
			e.shieldRegen = s[8];
			e.width = e.height = s[0];
			e.muzzles = new int[][] {{s[0] / 2, 0}, {s[0] / 2 - 14, s[0] / 4}, {s[0] / 2 + 14, s[0] / 4}, {6, s[0] / 2}, {s[0] - 6, s[0] / 2}};
			e.anchors = new int[][] {{0, s[0] / 3}, {s[0] - 32, s[0] / 3}};
			e.insets = new int[] {s[0] / 5, s[0] / 5, s[0] / 6, s[0] / 6};
			e.animIndex = s[11];
			e.deathSound = 32;
			e.deathVibration = 3;
		}
		shieldTypes[12].hint = PurchaseHandler.STORE + "pentafire";
		shieldTypes[13].hint = PurchaseHandler.STORE + "hexafire";
		effectData[48].hint = PurchaseHandler.STORE + "rocket";
		items[51].text = PurchaseHandler.STORE + "wings";
		shipLayouts[3].lockMessage = PurchaseHandler.STORE + "extraship";
		shipLayouts[5].lockMessage = PurchaseHandler.STORE + "primeship";
		reset();
	}

	private BannerEntry banner(String name, String label, int priceK, int level)
	{
		BannerEntry e = new BannerEntry(this);
		e.name = name;
		e.label = label;
		e.count = priceK * 1000;
		e.selected = level >= 6 && level <= 10;
		return e;
	}

	/** Tier t of a family: needs and replaces the tier before it, which is hidden once this one is owned. */
	private static void link(BannerEntry[] list, int n, int t)
	{
		if (t > 0)
		{
			list[n].index = list[n].column = n - 1;
			list[n - 1].row = n;
		}
	}

	private static void bonus(ItemEntry e, int stat, float v)
	{
		switch (stat)
		{
		case 0: e.hullBonus = (int) v; break;
		case 1: e.shieldBonus = (int) v; break;
		case 2: e.steerBonus = v; break;
		case 3: e.damageBonus = v; break;
		case 4: e.fireRateBonus = v; break;
		case 5: e.cooldownMultiplier = v; break;
		case 6: e.shotSpeedBonus = v; break;
		case 7: e.shieldRegenBonus = v; break;
		case 8: e.hullRegenBonus = v; break;
		case 9: e.doubleDamageBonus = (int) v; break;
		case 10: e.armorMultiplier = v; break;
		case 11: e.pickupMultiplier = v; break;
		case 12: e.dropBonus = v; break;
		default: e.scoreMultiplier = v; break;
		}
	}

	private static String text(float v)
	{
		return v == (int) v ? Integer.toString((int) v) : Float.toString(v);
	}

	void loadTextures(GL10 gl, Context context)
	{
		for (BannerEntry e : weapons) e.icon.load(gl, context, R.drawable.icon_turret);
		for (BannerEntry e : shieldTypes) e.icon.load(gl, context, R.drawable.icon_modifier);
		for (BannerEntry e : effectData) e.icon.load(gl, context, R.drawable.icon_special);
		for (ItemEntry e : items) e.icon.load(gl, context, R.drawable.icon_upgrade);
		for (BannerEntry e : codes) e.icon.load(gl, context, R.drawable.icon_code);
	}

	/** Ship images at the size of the texture mode: 0 high, 1 low. */
	void loadTextures(GL10 gl, Context context, int textureMode)
	{
		for (ShipEntry s : shipLayouts)
		{
			s.sizes[0] = s.sizes[1] = textureMode == 0 ? 128 : 64;
			for (int k = 0; k < 2; k++)
			{
				s.images[k] = new Sprite(s.sizes[0], s.sizes[1]);
				s.images[k].load(gl, context, SHIP_IMAGES[k]);
			}
		}
	}

	void release(GL10 gl)
	{
		for (ShipEntry s : shipLayouts)
			for (Sprite image : s.images) image.release(gl);
	}

	/** Nothing owned or listed but the starting ship and loadout; store ships are released once bought. */
	void reset()
	{
		for (BannerEntry[] list : new BannerEntry[][] {weapons, shieldTypes, effectData, codes})
			for (BannerEntry e : list) e.enabled = e.ready = false;
		for (ItemEntry e : items) e.visible = e.ready = false;
		for (ShipEntry e : shipLayouts) e.unlocked = e.available = false;
		shipLayouts[0].unlocked = weapons[0].enabled = shieldTypes[0].enabled = true;
		effectData[0].enabled = effectData[4].enabled = effectData[7].enabled = true;
		shipLayouts[3].available = alienShipPurchased;
		shipLayouts[5].available = primeShipPurchased;
	}

	/** Lists everything up to a galaxy level (10 = chaos), and the extras of the redeemed promo codes 1-4 and 7. */
	void markUnlocked(int level, boolean[] codeRedeemed)
	{
		for (int i = 0; i < 18; i++) if (TURRETS[i][3] <= level) weapons[i].ready = true;
		for (int i = 0; i < 14; i++) if (MODIFIERS[i][2] <= level) shieldTypes[i].ready = true;
		for (int i = 0; i < 49; i++) if (SPECIALS[i][7] <= level) effectData[i].ready = true;
		for (int i = 0; i < 52; i++) if (UPGRADES[i][1] <= level) items[i].ready = true;
		for (int i = 0; i < 6; i++) if (SHIPS[i][10] <= level) shipLayouts[i].available = true;
		for (int i = 0; i < 3; i++)
		{
			if (codeRedeemed[i + 1]) codes[i].ready = shieldTypes[CODE_MODIFIERS[i]].ready = true;
			if (codeRedeemed[4]) effectData[28 + i].ready = true;
			if (codeRedeemed[7]) effectData[33 + i].ready = true;
		}
	}
}
