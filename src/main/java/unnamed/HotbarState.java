/*
 * Holds the loadout and stats of one ship owned by a GameView, with fixed-length arrays for
 * turrets, modifiers, specials and upgrades, where -1 marks an empty entry. The constructor fills
 * a default loadout. The slot-count fields start below the array lengths: 2 of 4 turret entries, 2
 * of 3 modifier entries, 3 of 4 special entries and 5 of 8 upgrade entries. There are no methods,
 * so callers change fields directly and must keep any index they use within the array lengths.
 */
package unnamed;

/*
 * 
 * The player ship: its type, loadout, position and stats
 */

final class HotbarState 
{
	final GameView owner;
	
	public int level;
	public int wreckFrame;  //wreck animation frame
	public boolean enabled;  //ship alive
	public int turretSlots;
	public int[] bulletIds;
	public int activeTurret;
	public int modifierSlots;
	public int[] modifierIds;
	public int activeModifier;
	public int specialSlots;
	public int[] specialIds;
	public int[] weaponLevels;
	public boolean[] specialReady;
	public long[] specialUsedAt;
	public int upgradeSlots;
	public int[] upgradeIds;
	public float maxSpeed;
	public float shipY;
	public int rows;  //hull
	public int cols;  //max hull
	public int padding;
	public int tileSize;
	public float shieldRegen;
	public long lastShieldRegen;
	public float hullRegen;
	public long lastHullRegen;
	public float steerSpeed;
	public float fireRateBonus;
	public float damageBonus;
	public float scoreMultiplier;
	public float cooldownMultiplier;
	public float armor;
	public float shotSpeedBonus;
	public float dropBonus;
	public float pickupMultiplier;
	public int doubleDamageChance;  //double damage chance, %
	public boolean wingGuns;
	public boolean stunned;
	public long stunStart;

	HotbarState(GameView gameView)
	{
		this.owner = gameView;
		this.level = 0;
		this.wreckFrame = 0;  //wreck animation frame
		this.enabled = true;  //ship alive
		this.turretSlots = 2;
		// Only the first turret entry holds an id (0). The other three are empty (-1), even though
		// turretSlots is 2.
		this.bulletIds = new int[] {0, -1, -1, -1};
		this.activeTurret = 0;
		this.modifierSlots = 2;
		// One modifier with id 0, followed by two empty entries.
		this.modifierIds = new int[] {0, -1, -1};
		this.activeModifier = 0;
		this.specialSlots = 3;
		// Three of the four special entries are filled, which matches specialSlots of 3.
		this.specialIds = new int[] {7, 0, 4, -1};
		// Holds one level per special entry, 0 to 3, and has the same length of 4 as specialIds.
		this.weaponLevels = new int[] {0, 1, 2, 3};
		// These two arrays have the same length as specialIds. Java zero-fills them, so no special
		// starts ready and every use time starts at 0L.
		this.specialReady = new boolean[4];
		this.specialUsedAt = new long[4];
		this.upgradeSlots = 5;
		// All eight upgrade entries start empty, and upgradeSlots starts at 5.
		this.upgradeIds = new int[] {-1, -1, -1, -1, -1, -1, -1, -1};
		this.maxSpeed = 200;
		this.shipY = 620;
		this.rows = 10;  //hull
		this.cols = 10;  //max hull
		this.padding = 10;
		this.tileSize = 10;
		this.shieldRegen = 4.0f;
		this.lastShieldRegen = 0L;
		this.hullRegen = 0;
		this.lastHullRegen = 0L;
		this.steerSpeed = 12;
		this.fireRateBonus = 0;
		this.damageBonus = 0;
		// The multiplier fields (score, cooldown, armor, pickup) start at 1.0f, while the additive
		// bonuses start at 0.
		this.scoreMultiplier = 1.0f;
		this.cooldownMultiplier = 1.0f;
		this.armor = 1.0f;
		this.shotSpeedBonus = 0;
		this.dropBonus = 0;
		this.pickupMultiplier = 1.0f;
		this.doubleDamageChance = 0;  //double damage chance, %
		this.wingGuns = false;
		this.stunned = false;
		this.stunStart = 0L;
	}

}
