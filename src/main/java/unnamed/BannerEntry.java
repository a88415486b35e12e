package unnamed;

/*
 * Contains information for a single level banner
 */

public final class BannerEntry 
{
	
	final LevelConfig parent;
	
	public String name;
	public String label;
	public String path;
	public int count;
	public SpriteTexture icon;
	public boolean enabled;
	public boolean selected;
	boolean ready;
	public String hint;
	public int index;
	public int row;  //banner row
	public int column;  //banner column
	
	public BannerEntry(LevelConfig levelConfig)
	{
		this.parent = levelConfig;
		this.name = "";
		this.label = "";
		this.path = "";
		this.count = 0;
		this.icon = new SpriteTexture(80, 80);
		this.enabled = false;
		this.selected = false;
		this.ready = false;
		this.hint = "";
		this.index = -1;
		this.row = -1;  //banner row
		this.column = -1;  //banner column
	}

}
