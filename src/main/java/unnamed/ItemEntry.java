package unnamed;

/*
 * Contains information for a single level item
 */

public final class ItemEntry
{
	final LevelConfig parent;
	
	public String name;
	public String label;
	public String path;
	public int count;
	public boolean locked;
	public boolean visible;
	public String text;
	boolean ready;
	public int index;
	public SpriteTexture icon;
	public int row;  //item row
	public int column;  //item column
	
	public ItemEntry(LevelConfig levelConfig)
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
		this.icon = new SpriteTexture(80, 80);
		this.row = -1;  //item row
		this.column = -1;  //item column
	}
}
