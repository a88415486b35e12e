/*
 * Holds one catalog entry: display strings, an 80 by 80 icon, enabled and selected flags, a grid
 * position and stats such as bullet type, damage, speed, fire rate, cooldown, duration and range.
 * The constructor stores the owning AnimationData and sets sentinels, and every stat field keeps
 * Java's default of zero.
 */
package unnamed;

/*
 * One turret, modifier, special or code of the ship catalog
 */

public final class BannerEntry 
{
	
	final AnimationData parent;
	
	public String name;
	public String label;
	public String path;
	public int count;
	public Sprite icon;
	public boolean enabled;
	public boolean selected;
	boolean ready;
	public String hint;
	public int index;
	public int row;  //banner row
	public int column;  //banner column
	public int bulletType;
	public int damage;
	public float speed;
	public boolean guided;
	boolean active;
	public int soundId;
	public float fireRate;
	public float cooldown;
	public int duration;
	public int spriteId;
	public int amount;
	public int range;
	public int vibrationId;
	
	public BannerEntry(AnimationData levelConfig)
	{
		this.parent = levelConfig;
		this.name = "";
		this.label = "";
		this.path = "";
		this.count = 0;
		this.icon = new Sprite(80, 80);
		this.enabled = false;
		this.selected = false;
		this.ready = false;
		this.hint = "";
		// -1 marks an entry with no place yet. Row, column and vibrationId use the same sentinel,
		// so 0 is always a real position or id.
		this.index = -1;
		this.row = -1;  //banner row
		this.column = -1;  //banner column
		this.vibrationId = -1;
	}

}
