package unnamed;

/*
 * Arbitrary layer collection
 */

public final class LayerSet 
{
	final LevelMap grid;
	
	LayerItem[] items;
	int count;
	
	public LayerSet(LevelMap levelMap)
	{
		this.grid = levelMap;
		this.count = 0;
	}
}
