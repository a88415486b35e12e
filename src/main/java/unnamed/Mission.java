package unnamed;

/** One mission or space station of a galaxy, with the player's result. */
final class Mission
{
	String name;
	String description;
	int category;  //3 boss
	int reward;
	int scriptIndex;  //level script
	int kind;  //0 secret, 1 mission, 2 station
	int[] position;
	int[] offset;
	int musicTrack;  //music track
	boolean isStation;
	boolean hasBonus;
	boolean isSpecial;
	int status;  //0 new, 1 unfinished, 2..4 cleared easy/medium/hard
	int highscore;

	Mission(MenuSystem menu)
	{
		position = new int[2];
		offset = new int[2];
	}
}
