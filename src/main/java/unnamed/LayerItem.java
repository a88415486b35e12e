package unnamed;

/*
 * Arbitrary layer item
 */

public final class LayerItem
{
	final LevelMap grid;
	
	int type;
	int x;  //position
	int y;  //position
	float weight;
	
	public LayerItem(LevelMap levelMap)
	{
		this.grid = levelMap;
		this.type = 1;
		this.x = 0;  //position
		this.y = 0;  //position
		this.weight = 1.0f;
	}
}
