package unnamed;

/*
 * Contains information for a single level item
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
	public int colBonus;
	public int tileSizeBonus;
	public int comboBonus;
	public float healthBonus;
	public float energyBonus;
	public float shieldBonus;
	public float dxBonus;
	public float dyBonus;
	public float zoomBonus;
	public float fuelBonus;
	public float speedMultiplier;
	public float damageMultiplier;
	public float rateMultiplier;
	public float scaleMultiplier;
	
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
		this.index = -1;
		this.icon = new Sprite(80, 80);
		this.row = -1;  //item row
		this.column = -1;  //item column
		this.speedMultiplier = 1.0f;
		this.damageMultiplier = 1.0f;
		this.rateMultiplier = 1.0f;
		this.scaleMultiplier = 1.0f;
	}
}
