package unnamed;

/*
 * Arbitrary layer item
 */

/**
 * One entry of a list: a type code, an integer position and a float weight.
 */
public final class LayerItem
{
	final LevelMap grid;
	
	int type;
	int x;  //position
	int y;  //position
	float weight;
	
	/**
	 * The map argument is stored. Fields start as type 1, position 0 and weight 1.0f until assigned.
	 */
	public LayerItem(LevelMap levelMap)
	{
		this.grid = levelMap;
		this.type = 1;
		this.x = 0;  //position
		this.y = 0;  //position
		this.weight = 1.0f;
	}
}
