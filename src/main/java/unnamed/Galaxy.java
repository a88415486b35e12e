package unnamed;

/** One galaxy of the map: price, state, missions and links to its neighbours. */
final class Galaxy
{
	String name;
	int cost;
	int status;  //0 hidden, 1 buyable, 2 owned
	int missionCount;
	int[] missionIds;
	int[] prerequisites;  //opened after a purchase, -1 none
	int[] unlocks;
	int unlockLevel;
	int[] position;
	int[] labelPosition;
	float[] color;
	boolean bonus;
	boolean boss;
	boolean revealed;  //full game only

	Galaxy(MenuSystem menu)
	{
		position = new int[2];
		labelPosition = new int[2];
		color = new float[3];
	}
}
