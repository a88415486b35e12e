package unnamed;

/*
 * One point of an enemy path
 */

/**
 * One entry of a list: a type code, an integer position and a float speed factor.
 */
public final class LayerItem
{
	/**
	 * The map that created this item. It is final and never reassigned.
	 */
	final LevelMap grid;
	
	int type;
	int x;  //position
	int y;  //position
	float speedFactor;
	
	/**
	 * The map argument is stored. Fields start as type 1, position 0 and speed factor 1.0f until assigned.
	 */
	public LayerItem(LevelMap levelMap)
	{
		this.grid = levelMap;
		this.type = 1;
		this.x = 0;  //position
		this.y = 0;  //position
		this.speedFactor = 1.0f;
	}
}
