package unnamed;

import sc.zwo.R;

/** The level scripts per mission script index, the backdrops they name and the hint texts. */
final class GameState
{
	// Scripts of rising difficulty and the first script index of each; the boss missions use their own.
	private static final int[] SCRIPTS = {R.raw.level_1, R.raw.level_2, R.raw.level_3, R.raw.level_4, R.raw.level_5};
	private static final int[] FIRST_INDEX = {0, 15, 30, 51, 70, 92};
	private static final int[] BOSS_INDEXES = {37, 70, 87};

	LevelScript script;
	int[] scriptResIds = new int[92];
	// Per script layer index: backdrop hi, backdrop lo, animated layer and shadows.
	int[] primaryLayers = {R.drawable.backdrop_hi, R.drawable.backdrop_hi};
	int[] secondaryLayers = {R.drawable.backdrop_lo, R.drawable.backdrop_lo};
	boolean[] tertiaryLayers = {false, true};
	int[] backdropFiles = {R.drawable.backdrop_anim, R.drawable.backdrop_anim};
	// 0..1 galaxy map, 2 and 6 mission map, 3..5 station, 7.. in game (script kind 3).
	String[][] hintLines = {
		{"Welcome, commander!", "Enter Cassiopeia to fly", "your first missions."},
		{"Earn LY in missions,", "then buy the next galaxy."},
		{"Tap a mission marker", "and launch it."},
		{"Welcome to the space station."},
		{"Tap a slot to change", "your equipment."},
		{"Buy better turrets and", "upgrades with your LY."},
		{"Clear the mission", "to earn its reward."},
		{"Touch and drag", "to steer and fire."},
		{"Tap the buttons below to", "switch turrets and", "launch special weapons."},
		{"Warning!", "A mothership is approaching."}};

	GameState()
	{
		for (int t = 0; t < SCRIPTS.length; t++)
			for (int i = FIRST_INDEX[t]; i < FIRST_INDEX[t + 1]; i++)
				scriptResIds[i] = SCRIPTS[t];
		scriptResIds[91] = R.raw.level_2;
		for (int i : BOSS_INDEXES)
			scriptResIds[i] = R.raw.level_boss;
	}
}
