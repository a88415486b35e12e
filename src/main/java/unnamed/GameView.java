package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import sc.zwo.R;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer 
{
	private static int screenState = 1;
	private static boolean soundEnabled = false;
	private static boolean musicEnabled = false;
	private static boolean animationEnabled = false;
	private static boolean vibrationEnabled = false;
	private static boolean keepScreenOn = false;
	private static int overlayMode = 0;

	//Globals
	public Context context;
	Handler handler;
	float screenWidth;
	float screenHeight;
	MediaPlayer music;
	Vibrator vibrator;
	private Calendar launchTime;

	//Resources
	private SpriteTexture hudBar;
	private SpriteTexture hpBarSprite;
	private SpriteTexture rightBar;
	private SpriteTexture bannerSprite;
	private SpriteTexture emptySkillButtonSprite;
	private SpriteTexture iconSpriteB;
	private SpriteTexture barSpriteA;
	private SpriteTexture barSpriteB;
	private SpriteTexture hitMarker;
	private SpriteTexture dialogHeader;
	private SpriteTexture missionCompletedSprite;
	private SpriteTexture missionFailedSprite;
	private SpriteTexture buttonSprite;
	TextRenderer largeFont;
	TextRenderer text;

	//Touch Variables
	private float lastRawX;
	private float lastRawY;
	private float backdropX;
	private float backdropY;

	//////////////////////////    GAME PROPERTIES    //////////////////////////	

	private final boolean cheatsEnabled = false;
	private final boolean trialMode = false;
	public boolean[] achievementFlags = {true,true,true};
	boolean purchaseCompleted = false;
	private boolean databaseChecked = false;
	boolean rateFirstTime = true;
	//Ad vars
	private float adTimer = 0.0f;
	boolean adShown = false;
	private int adThreshold = 0;
	private boolean backToMenu = false;

	//Level Progress Vars	
	private int missionTime = 0;
	private int missionElapsed = 0;
	private int difficulty = 1;
	//Maps each index to its level number
	private int[] levelIndexMap = {0, 3, 4, 1, 2, 5, 6, 11, 10, 12, 8, 13, 14, 15, 17, 18, 19, 20, 21, 22,
			24, 25, 26, 27, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 42, 43, 44, 45, 47,
			48, 49, 50, 51, 52, 53, 55, 56, 57, 58, 60, 61, 62, 63, 64, 65, 67, 68, 69, 70,
			71, 73, 74, 75, 76, 77, 78, 79, 80, 82, 83, 84, 85, 87, 88, 89, 90, 91, 92, 94,
			95, 96, 97, 98, 99, 100, 103, 104, 105, 102};

	//Conditions
	boolean paused = false;
	private long lastRunElapsed = 0;
	boolean gameOver = false;
	boolean launched = true;

	//Consts
	private final int frameRate = 30; //Framerate Consts
	private final float frameScale = 2.0f;
	private final int frameDelay = 33;
	private final int maxFrameSkip = 5;
	private long lastFrameTime = 0;
	private int frameCount = 0;
	private final float minScale = 1.0f;

	boolean dialogOpen = false;
	boolean needsReset = false;
	boolean bossMode = false;
	String lastMessage = "";

	//Framerate vars
	int averageFps = 0;
	long saveTimestamp = 0;
	long lastTick = 0;
	float frameDelta = 0.0f;
	private final boolean autoAim = true;
	private final int maxCombo = 100;
	final float baseScale = 1.0f;
	float difficultyScale = 3.0f;
	long levelStartTime = 0;
	long pauseStartTime = 0;
	long totalPauseTime = 0;
	int score = 0;
	int ammo = 0;
	int combo = 0;
	int multiplier = 0;
	int frameIndex = 0;
	int frameIndex2 = 0;
	private boolean needsSave = false;
	long lastSaveTime = 0;
	boolean needsInitialization = true;
	boolean initialized = false;
	boolean introPending = true;

	//Game saves vars
	SharedPreferences[] prefs = new SharedPreferences[4];
	int currentProfile = 1;
	int[] profileIconIds = new int[3];
	long[] profileBestTimes = {10000, 10000, 10000};
	int[] profileLevels = new int[3];
	int[] profileScores = new int[3];
	long[] profilePlayTimes = new long[3];
	boolean[] profileExists = new boolean[3];
	int selectedLevel = 0;
	int selectedChapter = 0;
	boolean middleActive = false;
	boolean helpWindowActive = false;
	final float maxFrameScale = 2.0f;
	String backMsg = "";
	String progMsg = "";

	//Promo codes
	final int maxSlots = 12;
	boolean[] codeRedeemed = new boolean[12];
	final String[] promoCodes = {"0712541475", "0174241487", "9971421112", "5544712214", "3547785112", "9981114474",
			"1002147710", "4414771141", "0123700707", "0000000001", "2222222222", "1111111111"};
	private final int[] scoreThresholds = {250, 500, 750, 1000, 1250};

	//480x800 is the dev res
	private final int devWidth = 480;
	private final int devHeight = 800;
	float screenScaleX = 1.0f;
	float screenScaleY = 1.0f;
	private float scrollOffset = 0.0f;
	boolean bonusCollected = false;
	int[] missionStats = new int[5];
	boolean bonusesUnlocked = false;
	private LevelBackdrop backdrop = new LevelBackdrop(480, 800);
	private SpriteTexture backgroundSprite = new SpriteTexture(480, 800);
	float uiScale = 1.0f;
	boolean dataLoaded = false;
	private float backgroundScroll = 0.0f;
	private boolean bonusEnabled = true;
	private float fadeAlpha = 0.0f;
	private int fadeState = 0;
	private boolean fading = false;
	private float shakeAmount = 0.0f;
	private boolean shaking = false;

	//Bottom bar slots: left, top, right, bottom
	private final int[] skillSlot1Bounds = {0, 720, 80, 800};
	private final int[] skillSlot2Bounds = {80, 720, 160, 800};
	private final int[] skillSlot3Bounds = {160, 720, 240, 800};
	private final int[] skillSlot4Bounds = {240, 720, 320, 800};
	private final int[] skillSlot5Bounds = {320, 720, 400, 800};
	private final int[] skillSlot6Bounds = {400, 720, 480, 800};
	private boolean[] skillSlotPressed = new boolean[6];
	private boolean slotTouched = false;
	GameProgress progress = new GameProgress();
	private final int[] musicTrackIds = {R.raw.mainmenu, R.raw.battletheme1, R.raw.battletheme2,
			R.raw.battletheme3, R.raw.battletheme4};
	float musicVolume = 0.6f;

	//Entity Variables
	ArrayList<Enemy> enemies = new ArrayList<>();
	ArrayList<Bullet> playerBullets = new ArrayList<>();
	ArrayList<Bullet> enemyBullets = new ArrayList<>();
	ArrayList<Particle> particles = new ArrayList<>();
	ArrayList<Integer> spawnQueue = new ArrayList<>();
	ArrayList<Integer> spawnTimes = new ArrayList<>();
	ArrayList<Integer> removedBullets = new ArrayList<>();
	ArrayList<Integer> removedEnemies = new ArrayList<>();
	private boolean waveActive = false;
	private boolean waveEnded = false;
	private long waveStartTime = 0;
	private int waveIndex = 0;
	private int enemiesSpawned = 0;
	private int enemiesKilled = 0;
	private int activePointerId = -1;
	private int secondPointerId = -1;
	private boolean touchDown = false;
	EnemySpawner spawner = new EnemySpawner(this);
	long missionStartTime = 0;
	int missionKills = 0;
	long missionEndTime = 0;
	private int bossHealth = 0;
	private int bossMaxHealth = 0;
	private boolean canFire = true;
	private boolean canUseSkill = true;
	private long lastFireTime = 0;
	private boolean fireReady = true;
	private boolean bossActive = false;
	private long bossSpawnTime = 0;
	private float bossX = 0.0f;
	private float bossY = 0.0f;
	private boolean bossDefeated = false;
	private long bossDefeatTime = 0;
	private boolean shieldActive = false;
	private long shieldStartTime = 0;
	private boolean bossShotActive = false;
	private Bullet bossShot = new Bullet(this);	
	private boolean laserActive = false;
	private long laserStartTime = 0;
	private int[] laserTarget = new int[2];
	private boolean empActive = false;
	private long empStartTime = 0;
	private float empRadius = 0.0f;
	private boolean slowActive = false;
	private long slowStartTime = 0;
	private float slowFactor = 0.0f;
	private boolean invincible = false;
	private long invincibleStartTime = 0;
	private boolean bombActive = false;
	private long bombStartTime = 0;
	private boolean guidedActive = false;	
	private Bullet guidedShot = new Bullet(this);
	private boolean rankShown = false;
	private int rankIndex = 0;
	private int[][] rankThresholds = {{30, 80, 150, 210, 300, 330, 390, 430}, {90, 170, 300, 370, 460, 550, 610, 690}};
	private int bonusScore = 0;
	private int bonusKills = 0;
	private int bonusCombo = 0;
	private int bonusTotal = 0;
	private boolean bonusDisplayed = false;
	private long bonusDisplayTime = 0;
	private long lastVibrateTime = 0;
	private boolean noDamage = false;
	private int resourcesCollected = 0;
	private long lastResourceTime = 0;
	ShopData shopData = new ShopData();
	PlayerStats playerStats = new PlayerStats();
	AchievementData achievements = new AchievementData();
	MissionData missionData = new MissionData();
	StoryData storyData = new StoryData();
	AdManager adManager = new AdManager();
	private float titleAlpha = 0.0f;
	private boolean titleFadingIn = true;
	private boolean needsScrollReset = false;
	private boolean needsReset2 = false;
	private boolean showTitle = true;

	//Text scaling
	float fontScale = 1.0f;
	private final int titleFontSize = 23;
	float textScaleX = 1.0f;
	float textAlpha = 1.0f;
	private int selectedMenuItem = -1;
	private final float dragScale = 2.0f;

	//Debug vars
	String[] debugMessages = {"","","","","","","","","",""};

	//Purchase keys
	final String fullVersionKeyName = "Full_Version";
	final String alienshipPurchasedKeyName = "Alienship_Purchased";
	final String pentafirePurchasedKeyName = "Pentafire_Purchased";
	final String wingsPurchasedKeyName = "Wings_Purchased";
	final String hexafirePurchasedKeyName = "Hexafire_Purchased";
	final String caption = "Primeship_Purchased";
	final String footer = "Rocket_Purchased";
	public boolean rewardsPending = false;
	public Handler gameHandler = new PurchaseHandler(this);
	
	public GameView(Context context, Handler h) {
		super(context);
		try {
			// Asks for an 8-bit RGBA surface with no depth or stencil buffer. On failure the
			// exception is only logged and the renderer is still set with the default config.
			setEGLConfigChooser(8, 8, 8, 8, 0, 0);
			getHolder().setFormat(PixelFormat.RGBA_8888);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// setRenderer must come before any other render-mode calls. After this call the GL thread
		// may start calling onSurfaceCreated.
		setRenderer(this);
		
		requestFocus();
		setFocusableInTouchMode(true);
		this.context = context; //Set global context
		if (h != null) handler = h;
		else this.handler = new Handler(); //Fall back to a local handler
		Display windDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
   	 	Point displaySize = getDisplaySize(windDisplay);
   	 	screenWidth = displaySize.x; //Width
   	 	screenHeight = displaySize.y; //Height
   	 	
   	 	//Keep the width as the shorter side
		if (screenHeight < screenWidth) {
			float temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		} 
			
		//Check if running on Kindle Fire
		String manuf = Build.MANUFACTURER;
		String model = Build.MODEL;
		// On these devices 20 pixels are taken off the height before scaling. The check needs a
		// height of at least 1024, so smaller screens from the same maker keep their full height.
		if((manuf.equals("Amazon") || model.equals("Kindle Fire")) && screenHeight >= 1024) {
			screenHeight -= 20;
		}

		
		// Scale factors map the 480x800 layout to the real screen, e.g. a 720x1280 screen gives
		// 1.5 on both axes, and a 320x480 screen gives 0.667 and 0.6.
		screenScaleX = (float)screenWidth / 480.0f; //480x800 is the dev res 
		screenScaleY = (float)screenHeight / 800.0f;
		uiScale = 2.0f;
		
		//Sound playback
		music = MediaPlayer.create(context, R.raw.mainmenu);
		music.setLooping(true);
		music.setVolume(musicVolume, musicVolume);
		// The player is created prepared and then stopped. With MediaPlayer it must be prepared
		// again before it can start.
		music.stop();

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		Billing.setHandler(gameHandler);
		Log.i("BillingService", "completed handler set");
		
		//Load Game Settings
		prefs[0] = context.getSharedPreferences("Settings",Context.MODE_PRIVATE);
		databaseChecked = prefs[0].getBoolean("Database",false);
		bonusEnabled = prefs[0].getBoolean("Bonus", true);
		rateFirstTime = prefs[0].getBoolean("Rate_Firsttime", true);
		
		launchTime = Calendar.getInstance();
		Calendar oldTime = Calendar.getInstance();
		int year = prefs[0].getInt("Lastrun_Year",2012);
		int month = prefs[0].getInt("Lastrun_Month",1);
		int day = prefs[0].getInt("Lastrun_Day",1);
		int hour = prefs[0].getInt("Lastrun_Hour",0);
		int minute = prefs[0].getInt("Lastrun_Minute",0);
		// The current launch time is saved before the elapsed time is worked out. The old values
		// were already read into locals above, so overwriting them here is safe.
		prefs[0].edit().putInt("Lastrun_Year",launchTime.get(Calendar.YEAR)).commit();
		prefs[0].edit().putInt("Lastrun_Month",launchTime.get(Calendar.MONTH)).commit();
		prefs[0].edit().putInt("Lastrun_Day",launchTime.get(Calendar.DAY_OF_MONTH)).commit();
		prefs[0].edit().putInt("Lastrun_Hour",launchTime.get(Calendar.HOUR_OF_DAY)).commit();
		prefs[0].edit().putInt("Lastrun_Minute",launchTime.get(Calendar.MINUTE)).commit();
		
		//Time since the last run
		oldTime.set(year, month, day, hour, minute);
		lastRunElapsed = timeBetween(oldTime, launchTime);
					
		currentProfile = prefs[0].getInt("Current_Profile",1);
		soundEnabled = prefs[0].getBoolean("Sound", true);
		musicEnabled = prefs[0].getBoolean("Music", true);
		musicVolume = prefs[0].getFloat("MusicVol", 0.60f);
		// -1 means no stored choice. The block below then picks mode 0 for widths of 480 or more
		// and mode 1 otherwise.
		overlayMode = prefs[0].getInt("Res", -1); //-1 is auto-Res select
		animationEnabled = prefs[0].getBoolean("Animation", true);
		vibrationEnabled = prefs[0].getBoolean("Vibration", true);
		
		keepScreenOn = prefs[0].getBoolean("Keepscreen", false);
		// Message 3 goes only to a handler the caller supplied. The local fallback handler has no
		// receiver for it.
		if(keepScreenOn && h != null) {
			h.sendEmptyMessage(3);
		}
		
		//Pick a resolution mode from the screen width
		if(overlayMode == -1) {
			if(screenWidth >= 480) { 
				overlayMode = 0;
			}
			else {
				overlayMode = 1;
			}
		}
		
		//Load redeemed promo codes
		String codeString = prefs[0].getString("Promo", "00000000000");
		for(int i = 0; i < codeString.length(); i++) {
			// Each character is one slot flag, '0' or '1'. Any other digit leaves the slot
			// unchanged, a non-digit makes Integer.valueOf throw, and characters past maxSlots are
			// ignored. The default string has 11 characters, so slot 12 keeps its array default of
			// false.
			if(Integer.valueOf(codeString.substring(i,i+1)) == 0 && i < maxSlots) {
				codeRedeemed[i] = false;
			}
			else if(Integer.valueOf(codeString.substring(i,i+1)) == 1 && i < maxSlots){
				codeRedeemed[i] = true;
			}
		}
		
		//Load profiles
		prefs[1] = context.getSharedPreferences("Profile1",Context.MODE_PRIVATE);
		prefs[2] = context.getSharedPreferences("Profile2",Context.MODE_PRIVATE);
		prefs[3] = context.getSharedPreferences("Profile3",Context.MODE_PRIVATE);
				
		
		//Check for updated version
		int version = prefs[0].getInt("Version", 100);
		// Settings saved before version 103 held all shop data in one string. It is split into
		// five keys using fixed offsets: 18 + 13 + 45 + 51 + 4 = 131 characters.
		if(version < 103) {
			//Split the old combined shop string into its parts
			for(int i = 1; i <= 3; i++) {
				String augs = prefs[i].getString("SpaceShip_Shop", "");
				try{
				// Strings shorter than 131 characters, including the empty default, are left alone
				// so the substrings cannot go out of range. The combined key is cleared only after
				// all five parts are written.
				if(augs.length() >= 131) {
					prefs[i].edit().putString("Shop_Turrets", augs.substring(0,18)).commit();
					prefs[i].edit().putString("Shop_Modifiers",  augs.substring(18,31)).commit();
					prefs[i].edit().putString("Shop_Specials",  augs.substring(31,76)).commit();
					prefs[i].edit().putString("Shop_Upgrades",  augs.substring(76,127)).commit();
					prefs[i].edit().putString("Shop_Ships",  augs.substring(127,131)).commit();
					prefs[i].edit().putString("SpaceShip_Shop", "").commit();
				}}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//Compatibility for old devices
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
	  final Point point = new Point();
	    try {
	        display.getSize(point);
	        
	        Log.i("Starship Commander", "display size method new");
	    } catch (NoSuchMethodError e) {
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	        Log.i("Starship Commander", "display size method old");
	    }


	  return point;
	}	

	/**Runs when the surface is created.
	 * Sets up GL state, creates the sprites and loads the fonts.
	 * @param gLobj The GL10 interface
	 * @param config The EGL Configuration info
	 */
	@Override
	public final void onSurfaceCreated(GL10 gLobj, EGLConfig config) {
		//GL 1x version 
		gLobj.glViewport(0, 0, 480, 800); 
		gLobj.glEnable(3553); //TEXTURE2D
		gLobj.glClearColor(0,0,0,0);
		gLobj.glDisable(2929); //GL_DEPTH_TEST
		gLobj.glEnable(3042); //GL_BLEND
	    // ONE, ONE_MINUS_SRC_ALPHA is the blend for premultiplied-alpha textures.
	    gLobj.glBlendFunc(1, 771); //Source and Dest Alpha Blending func ONE, ONE_MINUS_SRC_ALPHA
	   
	
		//Create Resources
		hudBar = new SpriteTexture 	(16,32);
		hpBarSprite = new SpriteTexture(16,32);
		rightBar = new SpriteTexture 	(16,32);
		bannerSprite = new SpriteTexture(480,80); 
		emptySkillButtonSprite = new SpriteTexture (80,80);
		iconSpriteB = new SpriteTexture 	(80,80);
		barSpriteA = new SpriteTexture (32,4);
		barSpriteB = new SpriteTexture (32,4);
		hitMarker = new SpriteTexture 	(128,128);
		missionCompletedSprite = new SpriteTexture(348,82);
		missionFailedSprite = new SpriteTexture (338,44);
		buttonSprite = new SpriteTexture	(288,52); 	
		dialogHeader = new SpriteTexture (156,70); 	
		
		
		//Start loading on setup
	    progress.loadingSprite.loadTexture(gLobj, context, R.drawable.loading);
	    
	    
		//Init Text Engine
		text = new TextRenderer(context, gLobj, screenScaleX, screenScaleY, 800);
		largeFont = new TextRenderer(context, gLobj, screenScaleX, screenScaleY, 800);

		
		Log.i("Font", "Loading fonts...");
     // The font sizes are picked by screen width band. One failed load skips every later load in
     // the block, and then only "...Failed" is logged.
     try{
		if(screenWidth >= 720) {
			//720 and wider
			largeFont.loadFont("OCRAStd22.bff", gLobj);
			text.loadFont("Verdana34.bff", gLobj);	
			
	        Log.i("Font", "...Success");
			}
		else if(screenWidth < 720 && screenWidth >= 480) {
			//480 to 720
			largeFont.loadFont("OCRAStd15.bff", gLobj);
			text.loadFont("Verdana23.bff", gLobj);

			 Log.i("Font", "...Success");
		}
		else if(screenWidth < 480 && screenWidth >= 320) {
			//320 to 480
			largeFont.loadFont("OCRAStd10.bff", gLobj);
			text.loadFont("Verdana15.bff", gLobj);

			 Log.i("Font", "...Success");

		}	
		else if(screenWidth < 320 && screenHeight >= 400) {
			//Below 320 wide
			largeFont.loadFont("OCRAStd8.bff", gLobj);
			text.loadFont("Verdana12.bff", gLobj);

			 Log.i("Font", "...Success");

		}
		else if(screenHeight <= 320) {
			//Extreme low res
			largeFont.loadFont("OCRAStd7.bff", gLobj);
			text.loadFont("Verdana10.bff", gLobj);

			 Log.i("Font", "...Success");

		}
		else {
			largeFont.loadFont("OCRAStd15.bff", gLobj);
			text.loadFont("Verdana23.bff", gLobj);
			
			fontScale = screenScaleY;
			textScaleX = screenScaleY;
			 Log.i("Font", "...Success");

		}
		}
		catch(IOException e) {
			e.printStackTrace();
			 Log.i("Font", "...Failed");
		}
		//Info for resolution system tracking
		Log.i("Starship Commander", "screen size: " + Float.toString(screenWidth) + "x" + Float.toString(screenHeight));
		Log.i("Starship Commander", "font scale: " + Float.toString(fontScale));
		
		// The large font uses textScaleX on both axes and the body text uses fontScale. Both stay
		// 1.0 unless the fallback branch above set them.
		largeFont.setScale(textScaleX, textScaleX);
		largeFont.setColor(0.5f,0.5f,0.5f,0.5f);
		text.setScale(fontScale, fontScale);
		
		introPending = true;
		adTimer = 0;
		// State 0 is entered only after the fonts and sprites exist, so drawing for that state can
		// use them.
		screenState = 0;
	}
}
