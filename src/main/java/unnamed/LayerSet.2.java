package unnamed;

/**
 * A count plus an items array. LevelMap sets both and keeps count equal to items.length.
 */
public class LayerSet {

	int count;
	LayerItem[] items;

	/**
	 * The map argument is not stored. Construction leaves count at 0 and items null.
	 */
	public LayerSet(LevelMap map){

	}
	
}
