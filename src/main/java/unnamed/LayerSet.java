package unnamed;

/*
 * One enemy path
 */

/**
 * A count plus an items array. LevelMap sets both and keeps count equal to items.length.
 */
public final class LayerSet 
{
	final LevelMap grid;
	
	/**
	 * Null until assigned. With count at 0, a loop bounded by count reads none of it.
	 */
	LayerItem[] items;
	int count;
	
	/**
	 * The map argument is stored. Construction leaves count at 0 and items null.
	 */
	public LayerSet(LevelMap levelMap)
	{
		this.grid = levelMap;
		this.count = 0;
	}
}
