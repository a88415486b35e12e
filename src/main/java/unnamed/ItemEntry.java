/*
 * Holds one catalog entry with display strings, an 80 by 80 icon, locked and visible flags, a grid
 * position and the stat bonuses it carries. The additive bonus fields keep Java's default of zero,
 * while the four multiplier fields start at 1.0f. The entry also keeps a reference to the
 * AnimationData it belongs to.
 */
package unnamed;

/*
 * One upgrade of the ship catalog
 */

public final class ItemEntry
{
	final AnimationData parent;
	
	public String name;
	public String label;
	public String path;
	public int count;
	public boolean locked;
	public boolean visible;
	public String text;
	boolean ready;
	public int index;
	public Sprite icon;
	public int row;  //item row
	public int column;  //item column
	public int hullBonus;
	public int shieldBonus;
	public int doubleDamageBonus;
	public float steerBonus;
	public float damageBonus;
	public float fireRateBonus;
	public float shotSpeedBonus;
	public float dropBonus;
	public float shieldRegenBonus;
	public float hullRegenBonus;
	public float scoreMultiplier;
	public float cooldownMultiplier;
	public float armorMultiplier;
	public float pickupMultiplier;
	
	public ItemEntry(AnimationData levelConfig)
	{
		this.parent = levelConfig;
		this.name = "";
		this.label = "";
		this.path = "";
		this.count = 0;
		this.locked = false;
		this.visible = false;
		this.text = "";
		this.ready = false;
		// -1 marks an entry with no place yet. Row and column below use the same sentinel.
		this.index = -1;
		this.icon = new Sprite(80, 80);
		this.row = -1;  //item row
		this.column = -1;  //item column
		// Only these four fields start at 1.0f; every other bonus field stays at zero.
		this.scoreMultiplier = 1.0f;
		this.cooldownMultiplier = 1.0f;
		this.armorMultiplier = 1.0f;
		this.pickupMultiplier = 1.0f;
	}
}
