package unnamed;

/** The main menu: its ten items, their places and the menu backgrounds. */
final class ResourceCache
{
	int buttonCount;
	Sprite[] buttonSprites;
	int[][] buttonBounds;  //x, y, w, h
	int[] buttonImageIds;
	Sprite startChaosButton;
	Sprite background;
	Sprite campaignSelector;
	boolean[] buttonPressed = new boolean[10];

	ResourceCache(MenuSystem menu)
	{
		buttonCount = 10;
		buttonSprites = new Sprite[buttonCount];
		// Galaxy map, survival, options, profiles, promo, Facebook, Twitter, trailer, market, credits.
		buttonBounds = new int[][] {
			{120, 200, 240, 70}, {120, 280, 240, 70}, {120, 360, 240, 70}, {120, 440, 240, 70},
			{45, 600, 180, 70}, {45, 700, 70, 70}, {135, 700, 70, 70}, {225, 700, 70, 70},
			{365, 700, 70, 70}, {255, 600, 180, 70}
		};
		buttonImageIds = new int[] {
			sc.zwo.R.drawable.button_galaxymap, sc.zwo.R.drawable.button_survival, sc.zwo.R.drawable.button_options,
			sc.zwo.R.drawable.button_profiles, sc.zwo.R.drawable.button_promo, sc.zwo.R.drawable.button_facebook,
			sc.zwo.R.drawable.button_twitter, sc.zwo.R.drawable.button_trailer, sc.zwo.R.drawable.button_market,
			sc.zwo.R.drawable.button_credits
		};
		startChaosButton = new Sprite(240, 70);
		background = new Sprite(480, 800);
		campaignSelector = new Sprite(480, 800);
	}
}
