package unnamed;

/**
 * One entry of a list: a type code, an integer position and a float weight.
 */
public class LayerItem {

	int type;
	int x, y;
	float weight;

	/**
	 * The map argument is not stored. All fields keep Java defaults until assigned.
	 */
	public LayerItem(LevelMap map){
		
	}
}
