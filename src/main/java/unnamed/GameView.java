package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import sc.zwo.Main;
import sc.zwo.R;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer 
{
	private static int screenState = 1;
	private static boolean soundEnabled = false;
	private static boolean musicEnabled = false;
	private static boolean animationEnabled = false;
	private static boolean vibrationEnabled = false;
	private static boolean keepScreenOn = false;
	private static int textureMode = 0;

	//Globals
	/**
	 * Used for resources, shared preferences and dialogs.
	 */
	public Context context;
	Handler handler;
	/**
	 * The screen size is passed to the more games dialog.
	 */
	float screenWidth;
	float screenHeight;
	MediaPlayer music;
	Vibrator vibrator;
	private Calendar launchTime;

	//Resources
	private Sprite hudBar;
	private Sprite hpBarSprite;
	private Sprite shieldBarSprite;
	private Sprite skillBarSprite;
	private Sprite emptySkillButtonSprite;
	private Sprite iconSpriteB;
	private Sprite enemyHullBar;
	private Sprite enemyShieldBar;
	private Sprite shadowSprite;
	private Sprite dialogHeader;
	private Sprite missionCompletedSprite;
	private Sprite missionFailedSprite;
	private Sprite warningSprite;
	TextRenderer largeFont;
	TextRenderer text;

	//Touch Variables
	private float lastRawX;
	private float lastRawY;
	private float touchX;
	private float touchY;

	//////////////////////////    GAME PROPERTIES    //////////////////////////	

	private final boolean cheatsEnabled = false;
	private final boolean trialMode = false;
	public boolean[] achievementFlags = {true,true,true};
	boolean fullVersion = false;
	private boolean databaseChecked = false;
	boolean rateFirstTime = true;
	//Ad vars
	private float adRotationTimer = 0.0f;
	boolean adIsVisible = false;
	/**
	 * Random extra delay in ms, 1 to 10000, added to the 10 s base before an ad is shown.
	 */
	private int adTimerDuration = 0;
	private boolean backToMenu = false;

	//Level Progress Vars	
	private int frameIndex = 0;
	private int survivalDifficulty = 0;
	private int difficulty = 1;
	//Maps each index to its level number
	private int[] survivalMissionOrder = {0, 3, 4, 1, 2, 5, 6, 11, 10, 12, 8, 13, 14, 15, 17, 18, 19, 20, 21, 22,
			24, 25, 26, 27, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 42, 43, 44, 45, 47,
			48, 49, 50, 51, 52, 53, 55, 56, 57, 58, 60, 61, 62, 63, 64, 65, 67, 68, 69, 70,
			71, 73, 74, 75, 76, 77, 78, 79, 80, 82, 83, 84, 85, 87, 88, 89, 90, 91, 92, 94,
			95, 96, 97, 98, 99, 100, 103, 104, 105, 102};

	//Conditions
	boolean paused = false;
	private long lastRunElapsed = 0;
	boolean quitDialogOpen = false;
	boolean menuMusicPending = true;
	boolean followUpDialogShown = false;
	boolean retryRequested;

	//Consts
	private final int frameRate = 30; //Framerate Consts
	private final float frameScale = 2.0f;
	private final int frameDelay = 33;
	private final int maxFrameSkip = 5;
	private long nextUpdateTime = 0;
	private int updateLoopIndex = 0;
	private final float minScale = 1.0f;

	boolean dialogOpen = false;
	boolean needsReset = false;
	boolean bossMode = false;
	String lastMessage = "";

	//Framerate vars
	int frameCount = 0;
	long startTime = 0;
	long currentTime = 0;
	float frameMsec = 0.0f;
	private final int maxCombo = 100;
	final float baseScale = 1.0f;
	float difficultyScale = 3.0f;
	/**
	 * Game clock. It follows currentTsMsec except while paused, so reload timers and
	 * animations gated on it freeze during the pause dialog.
	 */
	long gameClock = 0;
	long currentTsMsec = 0;
	long lastTsMsec = 0;
	int currentFps = 0;
	int fpsAccumulator = 0;
	int fpsFrameIndex = 0;
	int lastFps = 0;
	int averageFps = 0;
	int fpsValue = 0;
	private boolean textureReloadPending = false;
	long logoStartTime = 0;
	/**
	 * Set, the logo screen skips drawing for one frame and only arms logoTimerReset, so the fade
	 * timer starts on the following frame.
	 */
	boolean logoFirstFrame = true;
	boolean logoTimerReset = false;
	boolean skipResourceLoad = true;

	//Game saves vars
	SharedPreferences[] prefs = new SharedPreferences[4];
	int currentProfile = 1;
	int[] profileIconIds = new int[3];
	long[] lightYears = {10000, 10000, 10000};
	int[] galaxiesCompleted = new int[3];
	int[] missionsCompleted = new int[3];
	long[] profileScore = new long[3];
	boolean[] profileChaosRise = new boolean[3];
	int resetProfileSlot = 0;
	int chaosProfileSlot = 0;
	boolean menuBackgroundReload = false;
	boolean chaosUnlocked = false;
	final float maxFrameScale = 2.0f;
	String enteredCode = "";
	String codeMessage = "";

	//Promo codes
	final int maxSlots = 12;
	boolean[] codeRedeemed = new boolean[12];
	final String[] promoCodes = {"0712541475", "0174241487", "9971421112", "5544712214", "3547785112", "9981114474",
			"1002147710", "4414771141", "0123700707", "0000000001", "2222222222", "1111111111"};
	private final int[] vibrationDurations = {250, 500, 750, 1000, 1250};

	//480x800 is the dev res
	private final int devWidth = 480;
	private final int devHeight = 800;
	float screenScaleX = 1.0f;
	float screenScaleY = 1.0f;
	private float backdropY = 0.0f;
	private float listDragY;
	boolean inputLocked = false;
	/** [0]: 1 when the mission is completed, [1]: mission index, [2]: light years reached, [3]: galaxies visited, [4]: missions completed **/
	int[] missionStats = new int[5];
	boolean bonusesUnlocked = false;
	private ScreenRegion backgroundMain = new ScreenRegion(480, 800);
	private Sprite bgAnimatedSprite = new Sprite(480, 800);
	float lowResScale = 1.0f;
	boolean animatedBackgroundVisible = false;
	private float bonusBannerTimer = 0.0f;
	private boolean bonusEnabled = true;
	private float resultTimer = 0.0f;
	private int resultStage = 0;
	private boolean missionWon = false;
	private float warningTimer = 0.0f;
	private boolean warningActive = false;

	//Bottom bar slots: left, top, right, bottom
	private final int[] buttonRect0 = {0, 720, 80, 800};
	private final int[] buttonRect1 = {80, 720, 160, 800};
	private final int[] buttonRect2 = {160, 720, 240, 800};
	private final int[] buttonRect3 = {240, 720, 320, 800};
	private final int[] buttonRect4 = {320, 720, 400, 800};
	private final int[] buttonRect5 = {400, 720, 480, 800};
	private boolean[] buttonPressed = new boolean[6];
	private boolean anyRectPressed = false;
	MenuSystem progress = new MenuSystem();
	/**
	 * Indexed by a mission's musicId to get the resource passed to loadMedia.
	 */
	private final int[] musicTracks = {R.raw.mainmenu, R.raw.battletheme1, R.raw.battletheme2,
			R.raw.battletheme3, R.raw.battletheme4};
	float musicVolume = 0.6f;

	//Entity Variables
	ArrayList<ControlState> enemies = new ArrayList<>();
	ArrayList<Bullet> bullets = new ArrayList<>();
	ArrayList<Bullet> enemyShots = new ArrayList<>();
	ArrayList<TouchTracker> pickups = new ArrayList<>();
	ArrayList<Integer> toRemoveEnemy = new ArrayList<>();
	ArrayList<Integer> toRemoveBullet = new ArrayList<>();
	ArrayList<Integer> toRemoveEnemyShot = new ArrayList<>();
	ArrayList<Integer> toRemovePickup = new ArrayList<>();
	private boolean volleyPending = false;
	private boolean fireHeld = false;
	private long nextFireTime = 0;
	private int pendingDamage = 0;
	private int pendingHullDamage = 0;
	private int pendingShieldDamage = 0;
	private int pendingEffectId = -1;
	private int queuedEffectId = -1;
	private int activePointerId;
	private boolean chaosMode = false;
	HotbarState level = new HotbarState(this);
	long credits = 0;
	int score = 0;
	long previousScore = 0;
	private boolean firstClear = false;
	private int scriptIndex = 0;
	private int combo = 0;
	private boolean stepUnblocked = true;
	private boolean stepDelayElapsed = true;
	private long nextStepTime = 0;
	private boolean backdropNeedsBuild = true;
	private boolean enemiesFrozen = false;
	private long freezeEndTime = 0;
	private float freezeEffectFrame = 0.0f;
	private float stunEffectFrame = 0.0f;
	private boolean cloakActive = false;
	private long cloakEndTime = 0;
	private boolean rapidFireActive = false;
	private long rapidFireEndTime = 0;
	private boolean homingShotActive = false;
	private Bullet homingShot = new Bullet(this);	
	private boolean disruptorActive = false;
	private long disruptorEndTime = 0;
	private int[] disruptorPosition = new int[2];
	private boolean vortexActive = false;
	private long vortexEndTime = 0;
	private float vortexAngle = 0.0f;
	private boolean speedBoostActive = false;
	private long speedBoostEndTime = 0;
	private float speedBoostPercent = 0.0f;
	private boolean shieldBoostActive = false;
	private long shieldBoostEndTime = 0;
	private boolean miningLaserActive = false;
	private long miningLaserEndTime = 0;
	private boolean crazyMissileActive = false;	
	private Bullet crazyMissile = new Bullet(this);
	private boolean crazyMissileNeedsTarget = false;
	private int crazyMissileHops = 0;
	private int[][] crazyMissileWaypoints = {{30, 80, 150, 210, 300, 330, 390, 430}, {90, 170, 300, 370, 460, 550, 610, 690}};
	private int crazyMissileTargetX = 0;
	private int crazyMissileTargetY = 0;
	private int novaFlashTimer = 0;
	private int alarmFlashTimer = 0;
	private boolean dronesActive = false;
	private long droneEndTime = 0;
	private long droneStartTime = 0;
	private boolean extraShotsPending = false;
	private int burstStep = 0;
	private long nextBurstTime = 0;
	AnimationData levelData = new AnimationData();
	LevelMap levelMap = new LevelMap();
	EffectsManager unitData = new EffectsManager();
	GameState game = new GameState();
	AnimationDefs animations = new AnimationDefs();
	BulletManager spriteLibrary = new BulletManager();
	private float titleAlpha = 0.0f;
	private boolean galaxyBackgroundReload = true;
	private boolean menuUpdatePending = false;
	private boolean entityUpdatePending = false;
	private boolean planetBackgroundReload = true;

	//Text scaling
	float fontScale = 1.0f;
	private final int titleFontSize = 23;
	float textScaleX = 1.0f;
	float textAlpha = 1.0f;
	private int selectedMenuItem = -1;
	private final float dragScale = 2.0f;

	//Debug vars
	String[] debugLines = {"","","","","","","","","",""};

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
		// The GL thread is paused with the activity; the context and its textures are kept, so
		// a resume goes on where the game was instead of reloading from state 0.
		setPreserveEGLContextOnPause(true);
		
		requestFocus();
		setFocusableInTouchMode(true);
		this.context = context; //Set global context
		SoundPlayer.init(context);
		for (int key = 1; key <= 50; key++) //every sound key that the game and its data play
			SoundPlayer.add(key, R.raw.sfx);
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
		screenScaleX = screenWidth / devWidth;
		screenScaleY = screenHeight / devHeight;
		lowResScale = 2.0f;
		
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
		lastRunElapsed = daysBetween(oldTime, launchTime);
					
		currentProfile = prefs[0].getInt("Current_Profile",1);
		soundEnabled = prefs[0].getBoolean("Sound", true);
		musicEnabled = prefs[0].getBoolean("Music", true);
		musicVolume = prefs[0].getFloat("MusicVol", 0.60f);
		// -1 means no stored choice. The block below then picks mode 0 for widths of 480 or more
		// and mode 1 otherwise.
		textureMode = prefs[0].getInt("Res", -1); //-1 is auto-Res select
		animationEnabled = prefs[0].getBoolean("Animation", true);
		vibrationEnabled = prefs[0].getBoolean("Vibration", true);
		
		keepScreenOn = prefs[0].getBoolean("Keepscreen", false);
		// Message 3 goes only to a handler the caller supplied. The local fallback handler has no
		// receiver for it.
		if(keepScreenOn && h != null) {
			h.sendEmptyMessage(3);
		}
		
		//Pick a resolution mode from the screen width
		if(textureMode == -1) {
			if(screenWidth >= 480) { 
				textureMode = 0;
			}
			else {
				textureMode = 1;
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
				String combinedShop = prefs[i].getString("SpaceShip_Shop", "");
				try{
				// Strings shorter than 131 characters, including the empty default, are left alone
				// so the substrings cannot go out of range. The combined key is cleared only after
				// all five parts are written.
				if(combinedShop.length() >= 131) {
					prefs[i].edit().putString("Shop_Turrets", combinedShop.substring(0,18)).commit();
					prefs[i].edit().putString("Shop_Modifiers",  combinedShop.substring(18,31)).commit();
					prefs[i].edit().putString("Shop_Specials",  combinedShop.substring(31,76)).commit();
					prefs[i].edit().putString("Shop_Upgrades",  combinedShop.substring(76,127)).commit();
					prefs[i].edit().putString("Shop_Ships",  combinedShop.substring(127,131)).commit();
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
	 * @param gl The GL10 interface
	 * @param config The EGL Configuration info
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		//GL 1x version 
		gl.glViewport(0, 0, devWidth, devHeight);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearColor(0,0,0,0);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
	    // ONE, ONE_MINUS_SRC_ALPHA is the blend for premultiplied-alpha textures.
	    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	   
	
		//Create Resources
		hudBar = new Sprite 	(16,32);
		hpBarSprite = new Sprite(16,32);
		shieldBarSprite = new Sprite 	(16,32);
		skillBarSprite = new Sprite(480,80); 
		emptySkillButtonSprite = new Sprite (80,80);
		iconSpriteB = new Sprite 	(80,80);
		enemyHullBar = new Sprite (32,4);
		enemyShieldBar = new Sprite (32,4);
		shadowSprite = new Sprite 	(128,128);
		missionCompletedSprite = new Sprite(348,82);
		missionFailedSprite = new Sprite (338,44);
		warningSprite = new Sprite	(288,52); 	
		dialogHeader = new Sprite (156,70); 	
		
		
		//Start loading on setup
	    progress.screenSprite.load(gl, context, R.drawable.loading);
	    
	    
		//Init Text Engine
		text = new TextRenderer(context, gl, screenScaleX, screenScaleY, 800);
		largeFont = new TextRenderer(context, gl, screenScaleX, screenScaleY, 800);

		
		Log.i("Font", "Loading fonts...");
     // The font sizes are picked by screen width band. One failed load skips every later load in
     // the block, and then only "...Failed" is logged.
     try{
		if(screenWidth >= 720) {
			//720 and wider
			largeFont.loadFont("OCRAStd22.bff", gl);
			text.loadFont("Verdana34.bff", gl);	
			
	        Log.i("Font", "...Success");
			}
		else if(screenWidth < 720 && screenWidth >= 480) {
			//480 to 720
			largeFont.loadFont("OCRAStd15.bff", gl);
			text.loadFont("Verdana23.bff", gl);

			 Log.i("Font", "...Success");
		}
		else if(screenWidth < 480 && screenWidth >= 320) {
			//320 to 480
			largeFont.loadFont("OCRAStd10.bff", gl);
			text.loadFont("Verdana15.bff", gl);

			 Log.i("Font", "...Success");

		}	
		else if(screenWidth < 320 && screenHeight >= 400) {
			//Below 320 wide
			largeFont.loadFont("OCRAStd8.bff", gl);
			text.loadFont("Verdana12.bff", gl);

			 Log.i("Font", "...Success");

		}
		else if(screenHeight <= 320) {
			//Extreme low res
			largeFont.loadFont("OCRAStd7.bff", gl);
			text.loadFont("Verdana10.bff", gl);

			 Log.i("Font", "...Success");

		}
		else {
			largeFont.loadFont("OCRAStd15.bff", gl);
			text.loadFont("Verdana23.bff", gl);
			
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
		
		skipResourceLoad = true;
		adRotationTimer = 0;
		// State 0 is entered only after the fonts and sprites exist, so drawing for that state can
		// use them.
		screenState = 0;
	}

	/**
	 * Builds every texture-backed object the game needs and migrates saved data from older
	 * formats. It must run with a live GL context because every load call uses gl. It ends
	 * by marking the view as loaded and moving to screen state 711.
	 */
	private void loadResources(GL10 gl)
	{
		// Bullet types: sprite size and texture
		BulletManager bullets = this.spriteLibrary;
		// The array length comes from typeCount, and indices 0 through 38 are filled below. A
		// typeCount below 39 throws ArrayIndexOutOfBoundsException, and any slot above 38 stays
		// null.
		bullets.types = new BulletType[bullets.typeCount];
		bullets.types[0] = new BulletType(bullets);
		bullets.types[0].width = 7;
		bullets.types[0].height = 30;
		bullets.types[0].textureId = R.drawable.bullet_laser;
		bullets.types[1] = new BulletType(bullets);
		bullets.types[1].width = 9;
		bullets.types[1].height = 21;
		bullets.types[1].textureId = R.drawable.bullet_smalllaser;
		bullets.types[2] = new BulletType(bullets);
		bullets.types[2].width = 17;
		bullets.types[2].height = 17;
		bullets.types[2].textureId = R.drawable.bullet_plasmaball;
		bullets.types[3] = new BulletType(bullets);
		bullets.types[3].width = 28;
		bullets.types[3].height = 16;
		bullets.types[3].textureId = R.drawable.bullet_phaser;
		bullets.types[4] = new BulletType(bullets);
		bullets.types[4].width = 20;
		bullets.types[4].height = 21;
		bullets.types[4].textureId = R.drawable.bullet_blueenergy;
		bullets.types[5] = new BulletType(bullets);
		bullets.types[5].width = 10;
		bullets.types[5].height = 30;
		bullets.types[5].textureId = R.drawable.bullet_redlaser;
		bullets.types[6] = new BulletType(bullets);
		bullets.types[6].width = 32;
		bullets.types[6].height = 32;
		bullets.types[6].textureId = R.drawable.bullet_photontorpedo;
		bullets.types[7] = new BulletType(bullets);
		bullets.types[7].width = 10;
		bullets.types[7].height = 18;
		bullets.types[7].textureId = R.drawable.bullet_greenlaser;
		bullets.types[8] = new BulletType(bullets);
		bullets.types[8].width = 10;
		bullets.types[8].height = 30;
		bullets.types[8].textureId = R.drawable.bullet_fireball;
		bullets.types[9] = new BulletType(bullets);
		bullets.types[9].width = 15;
		bullets.types[9].height = 40;
		bullets.types[9].textureId = R.drawable.bullet_homingrocket;
		bullets.types[10] = new BulletType(bullets);
		bullets.types[10].width = 8;
		bullets.types[10].height = 80;
		bullets.types[10].textureId = R.drawable.bullet_pulsar;
		bullets.types[11] = new BulletType(bullets);
		bullets.types[11].width = 16;
		bullets.types[11].height = 128;
		bullets.types[11].textureId = R.drawable.bullet_mininglaser;
		bullets.types[12] = new BulletType(bullets);
		bullets.types[12].width = 72;
		bullets.types[12].height = 77;
		bullets.types[12].textureId = R.drawable.bullet_miningeffect;
		bullets.types[13] = new BulletType(bullets);
		bullets.types[13].width = 154;
		bullets.types[13].height = 854;
		bullets.types[13].textureId = R.drawable.bullet_disruptor;
		bullets.types[14] = new BulletType(bullets);
		bullets.types[14].width = 10;
		bullets.types[14].height = 30;
		bullets.types[14].textureId = R.drawable.bullet_missile;
		bullets.types[15] = new BulletType(bullets);
		bullets.types[15].width = 22;
		bullets.types[15].height = 25;
		bullets.types[15].textureId = R.drawable.bullet_greenplasma;
		bullets.types[16] = new BulletType(bullets);
		bullets.types[16].width = 22;
		bullets.types[16].height = 25;
		bullets.types[16].textureId = R.drawable.bullet_purpleplasma;
		bullets.types[17] = new BulletType(bullets);
		bullets.types[17].width = 17;
		bullets.types[17].height = 16;
		bullets.types[17].textureId = R.drawable.bullet_fire1;
		bullets.types[18] = new BulletType(bullets);
		bullets.types[18].width = 12;
		bullets.types[18].height = 30;
		bullets.types[18].textureId = R.drawable.bullet_vulcan;
		bullets.types[19] = new BulletType(bullets);
		bullets.types[19].width = 36;
		bullets.types[19].height = 13;
		bullets.types[19].textureId = R.drawable.bullet_roundfire;
		bullets.types[20] = new BulletType(bullets);
		bullets.types[20].width = 64;
		bullets.types[20].height = 64;
		bullets.types[20].textureId = R.drawable.bullet_redfog;
		bullets.types[21] = new BulletType(bullets);
		bullets.types[21].width = 36;
		bullets.types[21].height = 13;
		bullets.types[21].textureId = R.drawable.bullet_roundfire_blue;
		bullets.types[22] = new BulletType(bullets);
		bullets.types[22].width = 64;
		bullets.types[22].height = 64;
		bullets.types[22].textureId = R.drawable.bullet_emp;
		bullets.types[23] = new BulletType(bullets);
		bullets.types[23].width = 24;
		bullets.types[23].height = 22;
		bullets.types[23].textureId = R.drawable.bullet_fluxor;
		bullets.types[24] = new BulletType(bullets);
		bullets.types[24].width = 16;
		bullets.types[24].height = 24;
		bullets.types[24].textureId = R.drawable.bullet_spawn;
		bullets.types[25] = new BulletType(bullets);
		bullets.types[25].width = 10;
		bullets.types[25].height = 30;
		bullets.types[25].textureId = R.drawable.bullet_yellowlaser;
		bullets.types[26] = new BulletType(bullets);
		bullets.types[26].width = 10;
		bullets.types[26].height = 30;
		bullets.types[26].textureId = R.drawable.bullet_greenlaser2;
		bullets.types[27] = new BulletType(bullets);
		bullets.types[27].width = 10;
		bullets.types[27].height = 30;
		bullets.types[27].textureId = R.drawable.bullet_purplelaser;
		bullets.types[28] = new BulletType(bullets);
		bullets.types[28].width = 10;
		bullets.types[28].height = 30;
		bullets.types[28].textureId = R.drawable.bullet_lightbluelaser;
		bullets.types[29] = new BulletType(bullets);
		bullets.types[29].width = 10;
		bullets.types[29].height = 30;
		bullets.types[29].textureId = R.drawable.bullet_darkbluelaser;
		bullets.types[30] = new BulletType(bullets);
		bullets.types[30].width = 24;
		bullets.types[30].height = 24;
		bullets.types[30].textureId = R.drawable.bullet_blueshining;
		bullets.types[31] = new BulletType(bullets);
		bullets.types[31].width = 24;
		bullets.types[31].height = 24;
		bullets.types[31].textureId = R.drawable.bullet_greenshining;
		bullets.types[32] = new BulletType(bullets);
		bullets.types[32].width = 24;
		bullets.types[32].height = 24;
		bullets.types[32].textureId = R.drawable.bullet_purpleshining;
		bullets.types[33] = new BulletType(bullets);
		bullets.types[33].width = 12;
		bullets.types[33].height = 20;
		bullets.types[33].textureId = R.drawable.bullet_smallpurplelaser;
		bullets.types[34] = new BulletType(bullets);
		bullets.types[34].width = 9;
		bullets.types[34].height = 21;
		bullets.types[34].textureId = R.drawable.bullet_smallyellowlaser;
		bullets.types[35] = new BulletType(bullets);
		bullets.types[35].width = 64;
		bullets.types[35].height = 64;
		bullets.types[35].textureId = R.drawable.npc_laser_mine;
		bullets.types[36] = new BulletType(bullets);
		bullets.types[36].width = 30;
		bullets.types[36].height = 27;
		bullets.types[36].textureId = R.drawable.npc_fluxor_protector_adult_low;
		bullets.types[37] = new BulletType(bullets);
		bullets.types[37].width = 20;
		bullets.types[37].height = 21;
		bullets.types[37].textureId = R.drawable.bullet_blueenergy_enemy;
		bullets.types[38] = new BulletType(bullets);
		bullets.types[38].width = 32;
		bullets.types[38].height = 32;
		bullets.types[38].textureId = R.drawable.bullet_photontorpedo_enemy;
		
		// Effects are initialised after the bullet table is complete.
		this.unitData.init();
		
		// Initialize UI sprites
		this.hudBar.load(gl, context, R.drawable.hudbar);
		this.hpBarSprite.load(gl, context, R.drawable.spaceship_hpbar);
		this.shieldBarSprite.load(gl, context, R.drawable.spaceship_shieldbar);
		this.skillBarSprite.load(gl, context, R.drawable.skillbar);
		this.emptySkillButtonSprite.load(gl, context, R.drawable.emptyskillbutton);
		this.iconSpriteB.load(gl, context, R.drawable.icon_purchase);
		this.enemyHullBar.load(gl, context, R.drawable.structure_bar);
		this.enemyShieldBar.load(gl, context, R.drawable.shield_bar);
		this.shadowSprite.load(gl, context, R.drawable.shadow);
		this.missionCompletedSprite.load(gl, context, R.drawable.mission_completed);
		this.missionFailedSprite.load(gl, context, R.drawable.mission_failed);
		this.warningSprite.load(gl, context, R.drawable.warning);

		// dialogHeader gets a texture only when bonusEnabled is set. Code drawing it must check
		// the same flag.
		if(bonusEnabled) this.dialogHeader.load(gl, context, R.drawable.getfreebonus);
		// Both loaders are called. The second one passes true, so textures are loaded for both
		// variants.
		this.progress.loadData(gl, context);
		this.progress.loadMenu(gl, context, true);
		
		// This only moves mission 9 from state 0 to state 1. Any later state is kept, so a
		// redeemed code never rolls progress back.
		if(codeRedeemed[8] && this.progress.missions[9].kind==0)
			this.progress.missions[9].kind=1;
		
		this.levelData.loadTextures(gl, context);
		// textureMode is static, so its value is shared by all instances of the view.
		this.levelData.loadTextures(gl, context, textureMode);
		
		// Every purchase flag defaults to false when the key is absent, so a new install starts
		// with nothing bought.
		fullVersion = prefs[0].getBoolean("Full_Version", false);
		levelData.alienShipPurchased = prefs[0].getBoolean("Alienship_Purchased", false);
		levelData.pentaFirePurchased = prefs[0].getBoolean("Pentafire_Purchased", false);
		levelData.wingsPurchased = prefs[0].getBoolean("Wings_Purchased", false);
		levelData.hexaFirePurchased = prefs[0].getBoolean("Hexafire_Purchased", false);
		levelData.primeShipPurchased = prefs[0].getBoolean("Primeship_Purchased", false);
		levelData.rocketPurchased = prefs[0].getBoolean("Rocket_Purchased", false);
		
		// This can only set chaosUnlocked to true here, never back to false. Any one purchase, or
		// the full version, is enough.
		if(fullVersion || levelData.alienShipPurchased || levelData.pentaFirePurchased
		   || levelData.wingsPurchased || levelData.hexaFirePurchased
		   || levelData.primeShipPurchased || levelData.rocketPurchased)
			chaosUnlocked = true;
		
		// levelData is reset before level 0 is unlocked with the redeemed-code flags.
		this.levelData.reset();
		this.levelData.markUnlocked(0, codeRedeemed);
		
		// Split the combined shop record of older versions into separate records
		if(prefs[0].getInt("Version",111)<103)
			for(int i=1; i<=3; i++)
			{
				String combinedShop=prefs[i].getString("SpaceShip_Shop","");
				// Each save slot is handled on its own, so an exception in one slot is printed and
				// the remaining slots are still migrated.
				try
				{
					// The last substring ends at index 131, so shorter records are left as they
					// are, including the old SpaceShip_Shop key. The ranges 0-18, 18-31, 31-76,
					// 76-127 and 127-131 are contiguous, giving pieces of 18, 13, 45, 51 and 4
					// characters.
					if(combinedShop.length()>=131)
					{						
						prefs[i].edit().putString("Shop_Turrets",combinedShop.substring(0,18)).commit();
						prefs[i].edit().putString("Shop_Modifiers",combinedShop.substring(18,31)).commit();
						prefs[i].edit().putString("Shop_Specials",combinedShop.substring(31,76)).commit();
						prefs[i].edit().putString("Shop_Upgrades",combinedShop.substring(76,127)).commit();
						prefs[i].edit().putString("Shop_Ships",combinedShop.substring(127,131)).commit();
						// The combined record is cleared only after all five pieces are committed.
						// If the split stops partway, the source stays intact and the next start
						// splits it again.
						prefs[i].edit().putString("SpaceShip_Shop","").commit();
					}
				} catch(Exception e) {e.printStackTrace();}
			}
  	
		// The shop records are split into separate keys before this call, so the progress load
		// sees them.
		loadProgress();
		
		// Versions before 102 kept these purchases only in the shop data
		if(prefs[0].getInt("Version",111)<102)
		{
			if(levelData.shipLayouts[3].unlocked)
			{
				levelData.alienShipPurchased = true;
				prefs[0].edit().putBoolean("Alienship_Purchased",true).commit();
			}
			
			if(levelData.shieldTypes[12].enabled)
			{
				levelData.pentaFirePurchased = true;
				prefs[0].edit().putBoolean("Pentafire_Purchased",true).commit();
			}
		}
		
		// The version becomes 111 only once. versionUpgraded records whether this start performed
		// the upgrade.
		boolean versionUpgraded=false;
		if(prefs[0].getInt("Version",111)<111)
		{
			prefs[0].edit().putInt("Version",111).commit();
			versionUpgraded=true;
		}
				
		// The Database flag and the timestamp are written on the first check or after an upgrade,
		// and are skipped otherwise.
		if(!databaseChecked || versionUpgraded)
		{
			prefs[0].edit().putBoolean("Database", true).commit();
			Billing.restore(Long.valueOf(Clock.currentTime()));
		}
		
		// This runs after all purchase flags and migrations are settled, so the refreshed state
		// reflects them.
		refreshState();
		
		// Explosion animations; types 4 to 8 reuse the first frames with a color tint
		AnimationDefs defs = this.animations;
		// There are eleven slots. Slots 4 to 8 have no frameIds of their own and read
		// explosions[0].frameIds, so slot 0 must be filled before them.
		defs.explosions = new ExplosionType[11];
		defs.explosions[0] = new ExplosionType(defs);
		defs.explosions[0].frameCount = 16;
		defs.explosions[0].width = 80;
		defs.explosions[0].height = 80;
		defs.explosions[0].frameIds = new int[defs.explosions[0].frameCount];
		defs.explosions[0].frameIds[0] = R.drawable.explosion_a_01;
		defs.explosions[0].frameIds[1] = R.drawable.explosion_a_02;
		defs.explosions[0].frameIds[2] = R.drawable.explosion_a_03;
		defs.explosions[0].frameIds[3] = R.drawable.explosion_a_04;
		defs.explosions[0].frameIds[4] = R.drawable.explosion_a_05;
		defs.explosions[0].frameIds[5] = R.drawable.explosion_a_06;
		defs.explosions[0].frameIds[6] = R.drawable.explosion_a_07;
		defs.explosions[0].frameIds[7] = R.drawable.explosion_a_08;
		defs.explosions[0].frameIds[8] = R.drawable.explosion_a_09;
		defs.explosions[0].frameIds[9] = R.drawable.explosion_a_10;
		defs.explosions[0].frameIds[10] = R.drawable.explosion_a_11;
		defs.explosions[0].frameIds[11] = R.drawable.explosion_a_12;
		defs.explosions[0].frameIds[12] = R.drawable.explosion_a_13;
		defs.explosions[0].frameIds[13] = R.drawable.explosion_a_14;
		defs.explosions[0].frameIds[14] = R.drawable.explosion_a_15;
		defs.explosions[0].frameIds[15] = R.drawable.explosion_a_16;
		defs.explosions[0].frames = new Sprite[defs.explosions[0].frameCount];
		for(int frame=0; frame<defs.explosions[0].frameCount; frame++)
		{
			defs.explosions[0].frames[frame] = new Sprite(defs.explosions[0].width, defs.explosions[0].height);
			defs.explosions[0].frames[frame].load(gl, context, defs.explosions[0].frameIds[frame]);
		}
		defs.explosions[1] = new ExplosionType(defs);
		defs.explosions[1].frameCount = 16;
		defs.explosions[1].width = 80;
		defs.explosions[1].height = 80;
		defs.explosions[1].frameIds = new int[defs.explosions[1].frameCount];
		defs.explosions[1].frameIds[0] = R.drawable.explosion_b_01;
		defs.explosions[1].frameIds[1] = R.drawable.explosion_b_02;
		defs.explosions[1].frameIds[2] = R.drawable.explosion_b_03;
		defs.explosions[1].frameIds[3] = R.drawable.explosion_b_04;
		defs.explosions[1].frameIds[4] = R.drawable.explosion_b_05;
		defs.explosions[1].frameIds[5] = R.drawable.explosion_b_06;
		defs.explosions[1].frameIds[6] = R.drawable.explosion_b_07;
		defs.explosions[1].frameIds[7] = R.drawable.explosion_b_08;
		defs.explosions[1].frameIds[8] = R.drawable.explosion_b_09;
		defs.explosions[1].frameIds[9] = R.drawable.explosion_b_10;
		defs.explosions[1].frameIds[10] = R.drawable.explosion_b_11;
		defs.explosions[1].frameIds[11] = R.drawable.explosion_b_12;
		defs.explosions[1].frameIds[12] = R.drawable.explosion_b_13;
		defs.explosions[1].frameIds[13] = R.drawable.explosion_b_14;
		defs.explosions[1].frameIds[14] = R.drawable.explosion_b_15;
		defs.explosions[1].frameIds[15] = R.drawable.explosion_b_16;
		defs.explosions[1].frames = new Sprite[defs.explosions[1].frameCount];
		for(int frame=0; frame<defs.explosions[1].frameCount; frame++)
		{
			defs.explosions[1].frames[frame] = new Sprite(defs.explosions[1].width, defs.explosions[1].height);
			defs.explosions[1].frames[frame].load(gl, context, defs.explosions[1].frameIds[frame]);
		}
		defs.explosions[2] = new ExplosionType(defs);
		defs.explosions[2].frameCount = 16;
		defs.explosions[2].width = 80;
		defs.explosions[2].height = 80;
		defs.explosions[2].frameIds = new int[defs.explosions[2].frameCount];
		defs.explosions[2].frameIds[0] = R.drawable.explosion_c_01;
		defs.explosions[2].frameIds[1] = R.drawable.explosion_c_02;
		defs.explosions[2].frameIds[2] = R.drawable.explosion_c_03;
		defs.explosions[2].frameIds[3] = R.drawable.explosion_c_04;
		defs.explosions[2].frameIds[4] = R.drawable.explosion_c_05;
		defs.explosions[2].frameIds[5] = R.drawable.explosion_c_06;
		defs.explosions[2].frameIds[6] = R.drawable.explosion_c_07;
		defs.explosions[2].frameIds[7] = R.drawable.explosion_c_08;
		defs.explosions[2].frameIds[8] = R.drawable.explosion_c_09;
		defs.explosions[2].frameIds[9] = R.drawable.explosion_c_10;
		defs.explosions[2].frameIds[10] = R.drawable.explosion_c_11;
		defs.explosions[2].frameIds[11] = R.drawable.explosion_c_12;
		defs.explosions[2].frameIds[12] = R.drawable.explosion_c_13;
		defs.explosions[2].frameIds[13] = R.drawable.explosion_c_14;
		defs.explosions[2].frameIds[14] = R.drawable.explosion_c_15;
		defs.explosions[2].frameIds[15] = R.drawable.explosion_c_16;
		defs.explosions[2].frames = new Sprite[defs.explosions[2].frameCount];
		for(int frame=0; frame<defs.explosions[2].frameCount; frame++)
		{
			defs.explosions[2].frames[frame] = new Sprite(defs.explosions[2].width, defs.explosions[2].height);
			defs.explosions[2].frames[frame].load(gl, context, defs.explosions[2].frameIds[frame]);
		}
		defs.explosions[3] = new ExplosionType(defs);
		defs.explosions[3].frameCount = 16;
		defs.explosions[3].width = 80;
		defs.explosions[3].height = 80;
		defs.explosions[3].frameIds = new int[defs.explosions[3].frameCount];
		defs.explosions[3].frameIds[0] = R.drawable.explosion_d_01;
		defs.explosions[3].frameIds[1] = R.drawable.explosion_d_02;
		defs.explosions[3].frameIds[2] = R.drawable.explosion_d_03;
		defs.explosions[3].frameIds[3] = R.drawable.explosion_d_04;
		defs.explosions[3].frameIds[4] = R.drawable.explosion_d_05;
		defs.explosions[3].frameIds[5] = R.drawable.explosion_d_06;
		defs.explosions[3].frameIds[6] = R.drawable.explosion_d_07;
		defs.explosions[3].frameIds[7] = R.drawable.explosion_d_08;
		defs.explosions[3].frameIds[8] = R.drawable.explosion_d_09;
		defs.explosions[3].frameIds[9] = R.drawable.explosion_d_10;
		defs.explosions[3].frameIds[10] = R.drawable.explosion_d_11;
		defs.explosions[3].frameIds[11] = R.drawable.explosion_d_12;
		defs.explosions[3].frameIds[12] = R.drawable.explosion_d_13;
		defs.explosions[3].frameIds[13] = R.drawable.explosion_d_14;
		defs.explosions[3].frameIds[14] = R.drawable.explosion_d_15;
		defs.explosions[3].frameIds[15] = R.drawable.explosion_d_16;
		defs.explosions[3].frames = new Sprite[defs.explosions[3].frameCount];
		for(int frame=0; frame<defs.explosions[3].frameCount; frame++)
		{
			defs.explosions[3].frames[frame] = new Sprite(defs.explosions[3].width, defs.explosions[3].height);
			defs.explosions[3].frames[frame].load(gl, context, defs.explosions[3].frameIds[frame]);
		}
		defs.explosions[4] = new ExplosionType(defs);
		defs.explosions[4].frameCount = 16;
		defs.explosions[4].width = 80;
		defs.explosions[4].height = 80;
		defs.explosions[4].frames = new Sprite[defs.explosions[4].frameCount];
		for(int frame=0; frame<defs.explosions[4].frameCount; frame++)
		{
			// Each tinted type gets its own Sprite objects, even though they load the same
			// drawables as slot 0.
			defs.explosions[4].frames[frame] = new Sprite(defs.explosions[4].width, defs.explosions[4].height);
			defs.explosions[4].frames[frame].load(gl, context, defs.explosions[0].frameIds[frame]);
		}
		// The tint is stored as RGB in 0..1. Red 1 plus green 1 gives yellow; slot 5 is red, 6
		// blue, 7 green and 8 magenta.
		defs.explosions[4].tintR = 1.0F;
		defs.explosions[4].tintG = 1.0F;
		defs.explosions[4].tintB = 0.0F;
		defs.explosions[5] = new ExplosionType(defs);
		defs.explosions[5].frameCount = 16;
		defs.explosions[5].width = 80;
		defs.explosions[5].height = 80;
		defs.explosions[5].frames = new Sprite[defs.explosions[5].frameCount];
		for(int frame=0; frame<defs.explosions[5].frameCount; frame++)
		{
			defs.explosions[5].frames[frame] = new Sprite(defs.explosions[5].width, defs.explosions[5].height);
			defs.explosions[5].frames[frame].load(gl, context, defs.explosions[0].frameIds[frame]);
		}
		defs.explosions[5].tintR = 1.0F;
		defs.explosions[5].tintG = 0.0F;
		defs.explosions[5].tintB = 0.0F;
		defs.explosions[6] = new ExplosionType(defs);
		defs.explosions[6].frameCount = 16;
		defs.explosions[6].width = 80;
		defs.explosions[6].height = 80;
		defs.explosions[6].frames = new Sprite[defs.explosions[6].frameCount];
		for(int frame=0; frame<defs.explosions[6].frameCount; frame++)
		{
			defs.explosions[6].frames[frame] = new Sprite(defs.explosions[6].width, defs.explosions[6].height);
			defs.explosions[6].frames[frame].load(gl, context, defs.explosions[0].frameIds[frame]);
		}
		defs.explosions[6].tintR = 0.0F;
		defs.explosions[6].tintG = 0.0F;
		defs.explosions[6].tintB = 1.0F;
		defs.explosions[7] = new ExplosionType(defs);
		defs.explosions[7].frameCount = 16;
		defs.explosions[7].width = 80;
		defs.explosions[7].height = 80;
		defs.explosions[7].frames = new Sprite[defs.explosions[7].frameCount];
		for(int frame=0; frame<defs.explosions[7].frameCount; frame++)
		{
			defs.explosions[7].frames[frame] = new Sprite(defs.explosions[7].width, defs.explosions[7].height);
			defs.explosions[7].frames[frame].load(gl, context, defs.explosions[0].frameIds[frame]);
		}
		defs.explosions[7].tintR = 0.0F;
		defs.explosions[7].tintG = 1.0F;
		defs.explosions[7].tintB = 0.0F;
		defs.explosions[8] = new ExplosionType(defs);
		defs.explosions[8].frameCount = 16;
		defs.explosions[8].width = 80;
		defs.explosions[8].height = 80;
		defs.explosions[8].frames = new Sprite[defs.explosions[8].frameCount];
		for(int frame=0; frame<defs.explosions[8].frameCount; frame++)
		{
			defs.explosions[8].frames[frame] = new Sprite(defs.explosions[8].width, defs.explosions[8].height);
			defs.explosions[8].frames[frame].load(gl, context, defs.explosions[0].frameIds[frame]);
		}
		defs.explosions[8].tintR = 1.0F;
		defs.explosions[8].tintG = 0.0F;
		defs.explosions[8].tintB = 1.0F;
		defs.explosions[9] = new ExplosionType(defs);
		// This explosion has only four 64x64 frames, unlike the sixteen 80x80 frames of slots 0 to
		// 8.
		defs.explosions[9].frameCount = 4;
		defs.explosions[9].width = 64;
		defs.explosions[9].height = 64;
		defs.explosions[9].frameIds = new int[defs.explosions[9].frameCount];
		defs.explosions[9].frameIds[0] = R.drawable.emp_01;
		defs.explosions[9].frameIds[1] = R.drawable.emp_02;
		defs.explosions[9].frameIds[2] = R.drawable.emp_03;
		defs.explosions[9].frameIds[3] = R.drawable.emp_04;
		defs.explosions[9].frames = new Sprite[defs.explosions[9].frameCount];
		for(int frame=0; frame<defs.explosions[9].frameCount; frame++)
		{
			defs.explosions[9].frames[frame] = new Sprite(defs.explosions[9].width, defs.explosions[9].height);
			defs.explosions[9].frames[frame].load(gl, context, defs.explosions[9].frameIds[frame]);
		}
		defs.explosions[10] = new ExplosionType(defs);
		// A single 128x128 frame, so this type shows a still image rather than an animation.
		defs.explosions[10].frameCount = 1;
		defs.explosions[10].width = 128;
		defs.explosions[10].height = 128;
		defs.explosions[10].frameIds = new int[defs.explosions[10].frameCount];
		defs.explosions[10].frameIds[0] = R.drawable.gravity_gun;
		defs.explosions[10].frames = new Sprite[defs.explosions[10].frameCount];
		for(int frame=0; frame<defs.explosions[10].frameCount; frame++)
		{
			defs.explosions[10].frames[frame] = new Sprite(defs.explosions[10].width, defs.explosions[10].height);
			defs.explosions[10].frames[frame].load(gl, context, defs.explosions[10].frameIds[frame]);
		}
		
		// These flags are set last, so the view counts as loaded only after every texture and
		// migration above has finished without throwing.
		this.menuUpdatePending = true;
		this.logoFirstFrame = true;
		this.logoTimerReset = false;
		// Switching the screen state is the final step, so the new screen never sees half-loaded
		// data.
		screenState = 711;
	}

	private void loadMedia(int id, boolean startPlaying)
	{
		
		// openRawResourceFd throws for a missing id before the try block is reached. A failure
		// inside the try is only printed, and afd is closed either way.
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
		
		try
		{
			// reset must come first so the player accepts a new data source when it already holds
			// a track. The offset and length are passed because a raw resource lies inside the
			// packaged file.
			music.reset();
			music.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getDeclaredLength());
			music.prepare();
			music.setLooping(true); 
			music.setVolume(musicVolume, musicVolume);
	 
			Log.e("MediaPlayer", "media file loaded");
	 
			if (startPlaying) 
			{ 
				music.start(); 
			} 
			Log.e("MediaPlayer", "media file started");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try { afd.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}

	//current time in milliseconds
	private static long nowMillis()
	{
		// The value comes from nanoTime, so it only measures elapsed time. It does not give a time
		// of day.
		return (System.nanoTime()/1000000);
	}
	
	private static long daysBetween(Calendar startDate, Calendar endDate)
	{  
	  // The start date is cloned so the caller's Calendar is not modified. The loop counts
	  // whole-day steps until the date is no longer before endDate, so a partial day counts as
	  // one, and an end date at or before the start gives 0. The cost grows with the number of
	  // days.
	  Calendar date = (Calendar) startDate.clone();  
	  long daysBetween = 0;  
	  while(date.before(endDate))
	  {  
	    date.add(Calendar.DAY_OF_MONTH, 1);  
	    daysBetween++;  
	  }  
	  return daysBetween;  
	} 
	
	//inserts a comma between every group of three digits
	private static String formatNumber(long value, boolean spaces)
	{
		// The spaces flag has no effect. With a negative value the '-' counts as a digit, so
		// -123456 becomes "-123,456" but -123 is returned as-is.
		String digits=Long.toString(value);
		String result="";
		while(digits.length()>3)
		{
			String group=digits.substring(digits.length()-3);
			digits=digits.substring(0, digits.length()-3);
			result=","+group+result;
		}
		if(digits.length()>0) result=digits+result;
		return result;
	}

	public final void saveProgress(int section)
	{
		String gatherString="";
		
		// Profiles are numbered 1 to 3, and any other value falls back to profile 1. Slot 0 of
		// prefs is used only for the shared "Promo" string, and this method never opens it.
		if(currentProfile<=0 || currentProfile>3) currentProfile=1;
		try
		{
			// Only the current profile's preferences are opened, lazily. If prefs[0] is null when
			// section==5 runs, that save throws.
			if(prefs[currentProfile]==null)
				{
				if(currentProfile==1)
				{
					prefs[1]= context.getSharedPreferences("Profile1", 0);
				}
				if(currentProfile==2)
				{
					prefs[2]= context.getSharedPreferences("Profile2", 0);
				}
				if(currentProfile==3)
				{
					prefs[3]= context.getSharedPreferences("Profile3", 0);
				}
				}
		}
		catch(Exception e)
		{
		}
		
		// section selects which group to save: 0 is ship and shop, 1 galaxies, 2 missions with
		// highscores, 3 mission status only, 4 credits, 5 promo codes, 6 survival, and 7 chaos.
		// Any other value saves nothing. Each put commits separately, so an interruption can leave
		// only part of a group written.
		if(section==0)
		{
			prefs[currentProfile].edit().putInt("SpaceShip_Type",level.level).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_TurretNum",level.turretSlots).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret1",level.bulletIds[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret2",level.bulletIds[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret3",level.bulletIds[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret4",level.bulletIds[3]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_ModifierNum",level.modifierSlots).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Modifier1",level.modifierIds[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Modifier2",level.modifierIds[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Modifier3",level.modifierIds[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_SpecialNum",level.specialSlots).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special1",level.specialIds[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special2",level.specialIds[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special3",level.specialIds[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special4",level.specialIds[3]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_UpgradeNum",level.upgradeSlots).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade1",level.upgradeIds[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade2",level.upgradeIds[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade3",level.upgradeIds[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade4",level.upgradeIds[3]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade5",level.upgradeIds[4]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade6",level.upgradeIds[5]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade7",level.upgradeIds[6]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade8",level.upgradeIds[7]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_ActiveTurret",level.activeTurret).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_ActiveModifier",level.activeModifier).commit();
			
			//each shop entry is stored as one character: 1 if unlocked, else 0
			for(int i=0; i<18; i++)
			{
				if(levelData.weapons[i].enabled) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Turrets",gatherString).commit();
			gatherString="";
			for(int i=0; i<14; i++)
			{
				if(levelData.shieldTypes[i].enabled) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Modifiers",gatherString).commit();
			gatherString="";
			for(int i=0; i<49; i++)
			{
				if(levelData.effectData[i].enabled) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Specials",gatherString).commit();
			gatherString="";
			for(int i=0; i<52; i++)
			{
				if(levelData.items[i].visible) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Upgrades",gatherString).commit();
			gatherString="";
			for(int i=0; i<6; i++)
			{
				if(levelData.shipLayouts[i].unlocked) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Ships",gatherString).commit();
			
			prefs[currentProfile].edit().putLong("LY",credits).commit();
		}
		
		if(section==1)
		{
			int completed=0;
			// Galaxy status digits are 0, 1 or 2, and only 2 counts as completed. Any other status
			// value writes no character, which shifts every later galaxy down one position when
			// loaded.
			for(int i=0; i<16; i++)
			{
				if(progress.galaxies[i].status==0) gatherString+="0";
				else if(progress.galaxies[i].status==1) gatherString+="1";
				else if(progress.galaxies[i].status==2)
				{
					gatherString+="2";
					completed++;
				}
			}
			prefs[currentProfile].edit().putString("Galaxy_Status", gatherString).commit();
			prefs[currentProfile].edit().putInt("Galaxy_Completed", completed).commit();
			
			prefs[currentProfile].edit().putLong("LY",credits).commit();

		}
		if(section==2)
		{
			int completed=0;
			// Mission statuses 2 to 4 all count as completed. Writing the digit is what preserves
			// position, so a status outside 0 to 4 shifts every later entry when loaded.
			for(int i=0; i<108; i++)
			{
				if(progress.missions[i].status==0) gatherString+="0";
				else if(progress.missions[i].status==1) gatherString+="1";
				else if(progress.missions[i].status==2)
				{
					gatherString+="2";
					completed++;
				}
				else if(progress.missions[i].status==3)
				{
					gatherString+="3";
					completed++;
				}
				else if(progress.missions[i].status==4)
				{
					gatherString+="4";
					completed++;
				}
			}
			prefs[currentProfile].edit().putString("Mission_Status", gatherString).commit();
			prefs[currentProfile].edit().putInt("Mission_Completed", completed).commit();
			String highscoreString="";
			long totalScore=0;
			// Highscores are saved space-separated with a trailing space, for example "120 0 35 ".
			// The total is summed as a long, so adding 108 int scores cannot overflow it.
			for(int i=0; i<108; i++)
			{
				highscoreString+=Integer.toString(progress.missions[i].highscore)+" ";
				totalScore+=progress.missions[i].highscore;
			}
			prefs[currentProfile].edit().putString("Mission_Highscore", highscoreString).commit();
			prefs[currentProfile].edit().putLong("Mission_Totalscore", totalScore).commit();
			prefs[currentProfile].edit().putLong("LY",credits).commit();

		}
		if(section==3)
		{
			int completed=0;
			for(int i=0; i<108; i++)
			{
				if(progress.missions[i].status==0) gatherString+="0";
				else if(progress.missions[i].status==1) gatherString+="1";
				else if(progress.missions[i].status==2)
				{
					gatherString+="2";
					completed++;
				}
				else if(progress.missions[i].status==3)
				{
					gatherString+="3";
					completed++;
				}
				else if(progress.missions[i].status==4)
				{
					gatherString+="4";
					completed++;
				}
			}
			prefs[currentProfile].edit().putString("Mission_Status", gatherString).commit();
			prefs[currentProfile].edit().putInt("Mission_Completed", completed).commit();
		}
		if(section==4)
		{
			prefs[currentProfile].edit().putLong("LY",credits).commit();
		}
		if(section==5)
		{
			// Promo codes are stored in the shared prefs[0], not per profile, so they apply to
			// every profile.
			for(int i=0; i<12; i++)
			{
				if(codeRedeemed[i]==true) gatherString+="1";
				else gatherString+="0";
			}
			prefs[0].edit().putString("Promo", gatherString).commit();
		}
		if(section==6)
		{
			prefs[currentProfile].edit().putInt("Survival_Level",this.frameIndex).commit();
			prefs[currentProfile].edit().putInt("Survival_Difficulty",this.survivalDifficulty).commit();
		}
		if(section==7)
		{
			prefs[currentProfile].edit().putBoolean("Chaos",chaosMode).commit();
		}
	}
	
		private void loadProgress()
		{
			// The defaults below describe a fresh profile. A value of -1 marks an empty slot.
			level.level=prefs[currentProfile].getInt("SpaceShip_Type", 0);//This is the ship.
			level.turretSlots=prefs[currentProfile].getInt("SpaceShip_TurretNum", 2);//turret count - default is 2 at the start of the game.
			level.bulletIds[0]=prefs[currentProfile].getInt("SpaceShip_Turret1", 0);
			level.bulletIds[1]=prefs[currentProfile].getInt("SpaceShip_Turret2", -1);
			level.bulletIds[2]=prefs[currentProfile].getInt("SpaceShip_Turret3", -1);
			level.bulletIds[3]=prefs[currentProfile].getInt("SpaceShip_Turret4", -1);
			level.modifierSlots=prefs[currentProfile].getInt("SpaceShip_ModifierNum", 2);
			
			level.modifierIds[0]=prefs[currentProfile].getInt("SpaceShip_Modifier1", 0);
			level.modifierIds[1]=prefs[currentProfile].getInt("SpaceShip_Modifier2", -1);
			level.modifierIds[2]=prefs[currentProfile].getInt("SpaceShip_Modifier3", -1);
			
			level.specialSlots=prefs[currentProfile].getInt("SpaceShip_SpecialNum", 3);
			level.specialIds[0]=prefs[currentProfile].getInt("SpaceShip_Special1", 7);
			level.specialIds[1]=prefs[currentProfile].getInt("SpaceShip_Special2", 0);
			level.specialIds[2]=prefs[currentProfile].getInt("SpaceShip_Special3", 4);
			level.specialIds[3]=prefs[currentProfile].getInt("SpaceShip_Special4", -1);
			
			level.upgradeSlots=prefs[currentProfile].getInt("SpaceShip_UpgradeNum", 5);
			level.upgradeIds[0]=prefs[currentProfile].getInt("SpaceShip_Upgrade1", -1);//  - upgrade 1
			level.upgradeIds[1]=prefs[currentProfile].getInt("SpaceShip_Upgrade2", -1);//  - upgrade 2
			level.upgradeIds[2]=prefs[currentProfile].getInt("SpaceShip_Upgrade3", -1);//  - upgrade 3
			level.upgradeIds[3]=prefs[currentProfile].getInt("SpaceShip_Upgrade4", -1);//  - upgrade 4
			level.upgradeIds[4]=prefs[currentProfile].getInt("SpaceShip_Upgrade5", -1);//  - upgrade 5
			level.upgradeIds[5]=prefs[currentProfile].getInt("SpaceShip_Upgrade6", -1);//  - upgrade 6
			level.upgradeIds[6]=prefs[currentProfile].getInt("SpaceShip_Upgrade7", -1);//  - upgrade 7
			level.upgradeIds[7]=prefs[currentProfile].getInt("SpaceShip_Upgrade8", -1);//  - upgrade 8
			
			level.activeTurret=prefs[currentProfile].getInt("SpaceShip_ActiveTurret",0);//turret currently in use
			level.activeModifier=prefs[currentProfile].getInt("SpaceShip_ActiveModifier",0);//shield currently in use
			
			// The old value is kept before it is overwritten. menuBackgroundReload is only set to
			// true here, once a load finds the stored setting differs from the current one; the
			// menu clears it when it reloads its background.
			boolean previousChaosMode=chaosMode;
			chaosMode=prefs[currentProfile].getBoolean("Chaos", false);
			if((previousChaosMode==true && chaosMode==false) || (previousChaosMode==false && chaosMode==true))
			{
				menuBackgroundReload=true;
			}
			Log.i("SC", "Chaos switch is"+Boolean.toString(menuBackgroundReload));
			if(chaosMode==true) difficultyScale=5;//chaos mode
			else difficultyScale=3;
			
			// Bounds and length guard: each shop list is a string of one character per entry, '1'
			// for unlocked and '0' otherwise. A stored string shorter than the entry count updates
			// only its prefix and leaves later entries as they were. A non-digit character makes
			// Integer.valueOf throw, and nothing here catches it.
			String savedFlags;
			//Turrets
			savedFlags=prefs[currentProfile].getString("Shop_Turrets", "");
			for(int i=0; i<18 && savedFlags.length()>i; i++)
			{
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==1) levelData.weapons[i].enabled=true;
				else levelData.weapons[i].enabled=false;
			}

			savedFlags=prefs[currentProfile].getString("Shop_Modifiers", "");
			for(int i=0; i<14 && savedFlags.length()>i; i++)
			{
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==1) levelData.shieldTypes[i].enabled=true;
				else levelData.shieldTypes[i].enabled=false;
			}

			savedFlags=prefs[currentProfile].getString("Shop_Specials", "");
			for(int i=0; i<49 && savedFlags.length()>i; i++)
			{
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==1) levelData.effectData[i].enabled=true;
				else levelData.effectData[i].enabled=false;
			}

			savedFlags=prefs[currentProfile].getString("Shop_Upgrades", "");
			for(int i=0; i<52 && savedFlags.length()>i; i++)
			{
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==1) levelData.items[i].visible=true;
				else levelData.items[i].visible=false;
			}

			savedFlags=prefs[currentProfile].getString("Shop_Ships", "");
			for(int i=0; i<6 && savedFlags.length()>i; i++)
			{
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==1) levelData.shipLayouts[i].unlocked=true;
				else levelData.shipLayouts[i].unlocked=false;
			}
			
			for(int i=0; i<12; i++)
			{
				if(codeRedeemed[i]==true) bonusesUnlocked=true;
			}
			
			// These run after the shop strings are parsed, so a bonus flag forces its item
			// unlocked even when the saved string says '0'.
			if(levelData.alienShipPurchased) levelData.shipLayouts[3].unlocked=true;
			if(levelData.pentaFirePurchased) levelData.shieldTypes[12].enabled=true;
			if(levelData.wingsPurchased) levelData.items[51].visible=true;
			if(levelData.hexaFirePurchased) levelData.shieldTypes[13].enabled=true;
			if(levelData.primeShipPurchased) levelData.shipLayouts[5].unlocked=true;
			if(levelData.rocketPurchased) levelData.effectData[48].enabled=true;
			
			// A profile with no saved credits starts with 10000.
			credits=prefs[currentProfile].getLong("LY", 10000);
			
			//highest required level among the completed galaxies
			int highestLevel=0;
			savedFlags=prefs[currentProfile].getString("Galaxy_Status", "");
			// The loop runs over the whole stored string, but only the first 16 characters are
			// applied. Digits other than 0 to 2 leave the galaxy untouched. For example, "2210..."
			// marks galaxies 0 and 1 completed, and highestLevel becomes the larger of their
			// unlockLevel values.
			for(int i=0; i<savedFlags.length(); i++)
			{
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==0 && i<16) progress.galaxies[i].status=0;
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==1 && i<16) progress.galaxies[i].status=1;
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==2 && i<16)
				{
					progress.galaxies[i].status=2;
					if(progress.galaxies[i].unlockLevel>highestLevel)
					{
						highestLevel=progress.galaxies[i].unlockLevel;
					}
				}
			}
			
			// This needs highestLevel, so it has to run after Galaxy_Status is parsed. Chaos mode
			// always passes 10 in place of the level earned from galaxies.
			if(chaosMode==true) levelData.markUnlocked(10, codeRedeemed);
			else levelData.markUnlocked(highestLevel, codeRedeemed);	
			
			savedFlags=prefs[currentProfile].getString("Mission_Status", "");
			for(int i=0; i<savedFlags.length(); i++)
			{
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==0 && i<108) progress.missions[i].status=0;
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==1 && i<108) progress.missions[i].status=1;
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==2 && i<108) progress.missions[i].status=2;
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==3 && i<108) progress.missions[i].status=3;
				if(Integer.valueOf(savedFlags.substring(i,i+1)).intValue()==4 && i<108) progress.missions[i].status=4;
			}
			
			String highscoreText=prefs[currentProfile].getString("Mission_Highscore", "");
			if(highscoreText!="" && highscoreText.length()>0)
			{
	            // The limit of 109 pieces keeps extra tokens from splitting any further. A string
	            // with fewer than 108 tokens makes highscoreTokens[i] throw ArrayIndexOutOfBounds, and the
	            // catch logs that and moves on, so the remaining highscores keep their current
	            // values.
	            String [] highscoreTokens = highscoreText.split("\\s+",108+1);//max number of retrievals
				for(int i=0; i<108; i++)
				{
					try
					{
					progress.missions[i].highscore=Integer.parseInt(highscoreTokens[i]);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
			frameIndex=prefs[currentProfile].getInt("Survival_Level",0);
			survivalDifficulty=prefs[currentProfile].getInt("Survival_Difficulty",0);
			
			// This is called after every saved field has been applied, so the selection state is
			// built from the loaded data.
			progress.updateHint(-1, 0);
			progress.updateHint(-1, 1);
			progress.updateHint(-1, 2);
		}

    // Clears slots the current ship type no longer has, then rebuilds the stats from the ship type plus equipped items.
    private void refreshState() {
        // When the new ship type has fewer shot slots than before, every old slot up to the
        // previous count is emptied with -2, not just the ones beyond the new count.
        if (levelData.shipLayouts[level.level].turretSlots <
                level.turretSlots) {
            for (int counter = 0; counter < level.turretSlots; counter++) {
                level.bulletIds[counter] = -2;
            }
        }
        // The count is overwritten only after the clearing loop, because that loop needs the old
        // count as its bound.
        level.turretSlots = levelData.shipLayouts[level.level].turretSlots;
        if (levelData.shipLayouts[level.level].modifierSlots <
                level.modifierSlots) {
            for (int counter = 0; counter < level.modifierSlots; counter++) {
                level.modifierIds[counter] = -2;
            }
        }
        level.modifierSlots = levelData.shipLayouts[level.level].modifierSlots;
        if (levelData.shipLayouts[level.level].specialSlots <
                level.specialSlots) {
            for (int counter = 0; counter < level.specialSlots; counter++) {
                level.specialIds[counter] = -2;
            }
        }
        level.specialSlots = levelData.shipLayouts[level.level].specialSlots;
        if (levelData.shipLayouts[level.level].upgradeSlots <
                level.upgradeSlots) {
            for (int counter = 0; counter < level.upgradeSlots; counter++) {
                level.upgradeIds[counter] = -2;
            }
        }
        level.upgradeSlots = levelData.shipLayouts[level.level].upgradeSlots;
        // If the selected bullet slot is empty (negative), the first filled slot becomes the
        // selection; if none is filled, activeTurret stays where it was.
        if (level.bulletIds[level.activeTurret] < 0) {
            for (int counter = 0; counter < level.turretSlots; counter++) {
                if (level.bulletIds[counter] >= 0) {
                    level.activeTurret = counter;
                    break;
                }
            }
        }
        if (level.modifierIds[level.activeModifier] < 0) {
            for (int counter = 0; counter < level.modifierSlots;
                    counter++) {
                if (level.modifierIds[counter] >= 0) {
                    level.activeModifier = counter;
                    break;
                }
            }
        }
        // Ship types 1 and 2 share the same weaponLevels order; other types leave the array
        // unchanged.
        if (level.level == 0) {
            level.weaponLevels[0] = 0;
            level.weaponLevels[1] = 1;
            level.weaponLevels[2] = 2;
            level.weaponLevels[3] = 3;
        } else if (level.level == 1) {
            level.weaponLevels[0] = 2;
            level.weaponLevels[1] = 0;
            level.weaponLevels[2] = 1;
            level.weaponLevels[3] = 3;
        } else if (level.level == 2) {
            level.weaponLevels[0] = 2;
            level.weaponLevels[1] = 0;
            level.weaponLevels[2] = 1;
            level.weaponLevels[3] = 3;
        }
        level.cols = levelData.shipLayouts[level.level].maxHull;
        level.tileSize = levelData.shipLayouts[level.level].maxShield;
        level.steerSpeed = levelData.shipLayouts[level.level].steerSpeed;
        // Additive stats start at zero and multiplier stats start at 1.0 before items apply, so an
        // empty slot set yields the ship type's base values.
        level.damageBonus = 0.0f;
        level.scoreMultiplier = 1.0f;
        level.fireRateBonus = 0.0f;
        level.cooldownMultiplier = 1.0f;
        level.armor = 1.0f;
        level.shotSpeedBonus = 0.0f;
        level.dropBonus = 0.0f;
        level.pickupMultiplier = 1.0f;
        level.doubleDamageChance = 0;
        level.wingGuns = false;
        level.shieldRegen = levelData.shipLayouts[level.level].shieldRegen;
        level.hullRegen = 0.0f;
        for (int counter = 0; counter < level.upgradeSlots; counter++) {
            if (level.upgradeIds[counter] >= 0) {
                level.cols += levelData.items[level.upgradeIds[counter]].hullBonus;
                level.tileSize += levelData.items[level.upgradeIds[counter]].shieldBonus;
                level.steerSpeed += levelData.items[level.upgradeIds[counter]].steerBonus;
                level.damageBonus += levelData.items[level.upgradeIds[counter]].damageBonus;
                // Multipliers stack by product: two items at 1.2 give speed 1.44, not 1.4.
                level.scoreMultiplier *= levelData.items[level.upgradeIds[counter]].scoreMultiplier;
                level.fireRateBonus += levelData.items[level.upgradeIds[counter]].fireRateBonus;
                level.cooldownMultiplier *= levelData.items[level.upgradeIds[counter]].cooldownMultiplier;
                level.dropBonus += levelData.items[level.upgradeIds[counter]].dropBonus;
                level.shotSpeedBonus += levelData.items[level.upgradeIds[counter]].shotSpeedBonus;
                level.armor *= levelData.items[level.upgradeIds[counter]].armorMultiplier;
                level.pickupMultiplier *= levelData.items[level.upgradeIds[counter]].pickupMultiplier;
                level.doubleDamageChance += levelData.items[level.upgradeIds[counter]].doubleDamageBonus;
                level.shieldRegen += levelData.items[level.upgradeIds[counter]].shieldRegenBonus;
                level.hullRegen += levelData.items[level.upgradeIds[counter]].hullRegenBonus;
                // Item 51 also sets wingGuns, and this flag was reset to false above before the
                // loop.
                if (level.upgradeIds[counter] == 51) {
                    level.wingGuns = true;
                }
            }
        }
        // rows and padding are copied after the item loop so they include item bonuses.
        level.rows = level.cols;
        level.padding = level.tileSize;
        saveProgress(0);
    }

	/**
	 * Spawns one volley. The value of level.modifierIds[level.activeModifier] picks the spread pattern.
	 * Each bullet takes the weapon level.bulletIds[level.activeTurret] for its type, damage, speed,
	 * guidance and sound. Any of these indices out of range throws before volleyPending is
	 * cleared, so the request stays pending.
	 */
	private void fireWeapon() {
		int damageFactor = 0;

		// Math.random() is in [0, 1), so after ceil this is 1 to 100. It is 0 only when
		// Math.random() returns exactly 0.
		int comboRoll = (int) Math.ceil(Math.random() * 100);

		// combo chance doubles the damage of this volley
		if ((level.doubleDamageChance > 0) && (level.doubleDamageChance > comboRoll)) {
			// Only the weapon's base damage is multiplied; damageBonus is added after. For example,
			// damage 10 with damageBonus 3.7 gives 10*2 + 3 = 23 on a combo and 13 without. The (int)
			// cast drops the fraction of damageBonus rather than rounding it.
			damageFactor = 2;
		} else {
			damageFactor = 1;
		}

		Bullet bul1;
		Bullet bul2;
		Bullet bul3;
		Bullet bul4;
		Bullet bul5;
		Bullet bul6;

		// Any value outside -1 to 13 matches no case, so no bullet is added. The sound below still
		// plays and volleyPending is still cleared. Muzzle indices used across the cases are 0
		// (centre), 1 and 2 (paired), and 3 and 4 (sides). A layout used with cases 5, 6, 10, 11
		// or 13 needs at least five muzzles.
		switch (level.modifierIds[level.activeModifier]) {
		// SAME AS CASE 0
		case -1:
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			// Spawn x is level.maxSpeed plus the muzzle x, minus half the template width, so the
			// sprite is centred on the muzzle. If width is an integer, /2 drops an odd half pixel,
			// while the angled bullets' /2.0f keeps it. Straight and angled bullets from the same
			// muzzle can therefore differ by half a pixel.
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			// Straight bullets move at (speed + shotSpeedBonus) * 2. Every angled bullet below scales its
			// components so its total speed is this same value. For example, speed 3 and dx 1 give
			// 8.
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			// guided is only ever set true here, never false. An unguided weapon leaves the
			// Bullet's own default in place.
			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			// Each bullet is a fresh object appended to the end of bullets, so a volley adds 1 to
			// 6 entries per call.
			bullets.add(bul1);

			break;

		// ONLY FRONT
		case 0:
			// Identical to case -1: one straight bullet from the centre muzzle.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			break;

		// DOUBLE STRAIGHT
		case 1:
			// Two parallel straight bullets from the paired muzzles 1 and 2; the centre muzzle is
			// unused.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus;

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			break;

		// 2 * 30
		case 2:

			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus;

			// Negative rotation pairs with negative speedX, which moves toward smaller x. Keep the
			// sign of rotation and speedX in step when editing a pattern.
			bul1.rotation = -30;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2.0f;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2.0f;
			// The components (-1, 1.732) are (-2·sin 30°, 2·cos 30°) times (speed + shotSpeedBonus). Their
			// length is 2·(speed + shotSpeedBonus), matching the straight bullets. For example, base 8/2 = 4
			// gives speedX -4 and speedY about 6.93.
			bul1.speedX = -1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul1.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			// Mirror of the left 30° bullet: the same speedY, with speedX and rotation sign
			// flipped.
			bul2.speedX = levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus;
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			break;

		// TRIPLE FRONT
		case 3:

			// Three straight bullets from muzzles 0, 1 and 2. Damage is the same per bullet, so
			// the volley deals three times a single shot.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul2.type].width / 2;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus;

			bul3.rotation = 0;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul3.type].width / 2;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul3.type].height / 2;
			bul3.speedX = 0;
			bul3.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// FRONT + 2 * 30
		case 4:

			// A centre straight shot plus the ±30° pair from muzzles 1 and 2.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = -30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			bul2.speedX = -1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = 30;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus;
			bul3.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// FRONT + SIDES
		case 5:

			// A centre straight shot plus two bullets fired sideways along x from muzzles 3 and 4.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			// A -90° bullet moves along x only. The factor 2 keeps its speed equal to a straight
			// bullet's.
			bul2.rotation = -90;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			// speedY is 0, so this bullet never changes y by its own speed.
			bul2.speedX = -2
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul2.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = 90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = 2 * (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// 2 * 30 + SIDES
		case 6:

			// The ±30° pair from muzzles 1 and 2 plus the ±90° side pair from muzzles 3 and 4, for
			// four bullets.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = -30;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2.0f;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2.0f;
			bul1.speedX = -1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul1.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			bul2.speedX = levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus;
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = -90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = -2
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul4.rotation = 90;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- spriteLibrary.types[bul4.type].width / 2.0f;
			bul4.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- spriteLibrary.types[bul4.type].height / 2.0f;
			bul4.speedX = 2 * (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul4.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// DOUBLE STRAIGHT + 2 * 30
		case 7:

			// Two straight bullets and two 30° bullets share muzzles 1 and 2. Each of those
			// muzzles spawns two overlapping bullets at the same point.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = -30;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = -1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul3.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul4.rotation = 30;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul4.type].width / 2.0f;
			bul4.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul4.type].height / 2.0f;
			bul4.speedX = levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus;
			bul4.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// DOUBLE FRONT
		case 8:

			// Two bullets at ±15° from muzzles 1 and 2, with no centre shot.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = -15;

			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2.0f;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2.0f;
			// 0.51760 and 1.9318 are 2·sin 15° and 2·cos 15°, so the speed stays 2·(speed + shotSpeedBonus).
			// For example, a base of 4 gives about (-2.07, 7.73).
			bul1.speedX = -0.51760f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul1.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 15;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			bul2.speedX = 0.51760f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul2.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			break;

		// 2 * 60
		case 9:

			// A centre straight shot plus a ±60° pair from muzzles 1 and 2.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = -60;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			// At 60° the components swap relative to 30°: (-1.732, 1) are (-2·sin 60°, 2·cos 60°).
			// The bullet moves mostly along x.
			bul2.speedX = -1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul2.speedY = 1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = 60;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul3.speedY = 1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			break;

		// DOUBLE STRAIGHT + SIDES
		case 10:

			// Two parallel straight bullets from muzzles 1 and 2 plus the ±90° side pair from
			// muzzles 3 and 4.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = -90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = -2
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul4.rotation = 90;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- spriteLibrary.types[bul4.type].width / 2.0f;
			bul4.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- spriteLibrary.types[bul4.type].height / 2.0f;
			bul4.speedX = 2 * (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul4.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// 2 * 15 + 2 * 60
		case 11:

			// The ±15° pair leaves from muzzles 1 and 2, and the ±60° pair from the side muzzles 3
			// and 4. This differs from case 9, where the 60° bullets use muzzles 1 and 2.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = -15;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2.0f;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2.0f;
			bul1.speedX = -0.51760f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul1.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 15;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			bul2.speedX = 0.51760f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul2.speedY = 1.9318f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			// Uses the 60° components with side muzzle 3 instead of a 90° sideways shot.
			bul3.rotation = -60;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = -1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul3.speedY = 1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul4.rotation = 60;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- spriteLibrary.types[bul4.type].width / 2.0f;
			bul4.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- spriteLibrary.types[bul4.type].height / 2.0f;
			bul4.speedX = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul4.speedY = 1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			break;

		// TRIPLE STRAIGHT + 2 * 30
		case 12:

			// Five bullets: straight from muzzles 0, 1 and 2, then ±30° from muzzles 1 and 2.
			// Muzzles 1 and 2 each spawn a straight and an angled bullet at the same point.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = 0;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[0][0]
					- spriteLibrary.types[bul1.type].width / 2;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[0][1]
					- spriteLibrary.types[bul1.type].height / 2;
			bul1.speedX = 0;
			bul1.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 0;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul2.type].width / 2;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul2.type].height / 2;
			bul2.speedX = 0;
			bul2.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = 0;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul3.type].width / 2;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul3.type].height / 2;
			bul3.speedX = 0;
			bul3.speedY = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul4.rotation = -30;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul4.type].width / 2.0f;
			bul4.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul4.type].height / 2.0f;
			bul4.speedX = -1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul4.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			bul5 = new Bullet();

			bul5.active = true;
			bul5.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul5.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul5.rotation = 30;
			bul5.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul5.type].width / 2.0f;
			bul5.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul5.type].height / 2.0f;
			bul5.speedX = levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus;
			bul5.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul5.guided = true;

			bullets.add(bul5);

			break;

		// 2 * 30 + SIDES + 2 * 150
		case 13:

			// The largest pattern, six bullets: ±30° from muzzles 1 and 2, ±90° from muzzles 3 and
			// 4, and ±150° also from muzzles 3 and 4.
			bul1 = new Bullet();

			bul1.active = true;
			bul1.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul1.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul1.rotation = -30;
			bul1.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[1][0]
					- spriteLibrary.types[bul1.type].width / 2.0f;
			bul1.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[1][1]
					- spriteLibrary.types[bul1.type].height / 2.0f;
			bul1.speedX = -1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul1.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul1.guided = true;

			bullets.add(bul1);

			bul2 = new Bullet();

			bul2.active = true;
			bul2.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul2.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul2.rotation = 30;
			bul2.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[2][0]
					- spriteLibrary.types[bul2.type].width / 2.0f;
			bul2.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[2][1]
					- spriteLibrary.types[bul2.type].height / 2.0f;
			bul2.speedX = levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus;
			bul2.speedY = 1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul2.guided = true;

			bullets.add(bul2);

			bul3 = new Bullet();

			bul3.active = true;
			bul3.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul3.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul3.rotation = -90;
			bul3.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- spriteLibrary.types[bul3.type].width / 2.0f;
			bul3.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- spriteLibrary.types[bul3.type].height / 2.0f;
			bul3.speedX = -2
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul3.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul3.guided = true;

			bullets.add(bul3);

			bul4 = new Bullet();

			bul4.active = true;
			bul4.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul4.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul4.rotation = 90;
			bul4.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- spriteLibrary.types[bul4.type].width / 2.0f;
			bul4.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- spriteLibrary.types[bul4.type].height / 2.0f;
			bul4.speedX = 2 * (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			bul4.speedY = 0;

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul4.guided = true;

			bullets.add(bul4);

			bul5 = new Bullet();

			bul5.active = true;
			bul5.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul5.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			// 150° is the 30° direction reflected in y. speedY is negative (-1.732), so this
			// bullet travels opposite to every other bullet in the volley. It spawns at the same
			// muzzle as the -90° bullet.
			bul5.rotation = -150;
			bul5.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[3][0]
					- spriteLibrary.types[bul5.type].width / 2.0f;
			bul5.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[3][1]
					- spriteLibrary.types[bul5.type].height / 2.0f;
			bul5.speedX = -1
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);
			// The negative sign here is what makes the y direction opposite. The length is still
			// 2·(speed + shotSpeedBonus).
			bul5.speedY = -1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul5.guided = true;

			bullets.add(bul5);

			bul6 = new Bullet();

			bul6.active = true;
			bul6.type = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
			bul6.damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage
					* damageFactor + (int) level.damageBonus);

			bul6.rotation = 150;
			bul6.x = level.maxSpeed
					+ levelData.shipLayouts[level.level].muzzles[4][0]
					- spriteLibrary.types[bul6.type].width / 2.0f;
			bul6.y = level.shipY
					+ levelData.shipLayouts[level.level].muzzles[4][1]
					- spriteLibrary.types[bul6.type].height / 2.0f;
			bul6.speedX = levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus;
			bul6.speedY = -1.732f
					* (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus);

			if (levelData.weapons[level.bulletIds[level.activeTurret]].guided)
				bul6.guided = true;

			bullets.add(bul6);

			break;

		}
		// The sound plays once per volley, not once per bullet. It plays even when the pattern
		// value matched no case and nothing was fired.
		if (soundEnabled) {
			// A soundId of 0 or below means no sound. Volume is fixed at 1.0.
			if (levelData.weapons[level.bulletIds[level.activeTurret]].soundId > 0)
				SoundPlayer
						.playSound(
								levelData.weapons[level.bulletIds[level.activeTurret]].soundId,
								1.0f);
		}

		// Cleared only after every bullet and the sound are done. An exception earlier in the
		// method leaves the request set.
		this.volleyPending = false;
	}

    /**
     * Fires the current bullet type from the two muzzles of the ship layout. The bullet is picked
     * through bulletIds[activeTurret], so activeTurret must be a valid index into bulletIds.
     */
    private void spawnDoubleShot() {
        int spriteId = levelData.weapons[level.bulletIds[level.activeTurret]].bulletType;
        // Damage is the mean of the bullet's damage and the ship damageBonus, with integer division.
        // For example, 30 and 11 give 20.
        int damage = (levelData.weapons[level.bulletIds[level.activeTurret]].damage + (int) level.damageBonus) / 2;
        // Speed is doubled here, which matches the other player shots in applyPendingAction.
        float shotSpeed = (levelData.weapons[level.bulletIds[level.activeTurret]].speed + level.shotSpeedBonus) * 2.0f;
        int soundId = levelData.weapons[level.bulletIds[level.activeTurret]].soundId;
        Bullet bullet;
        // The two side shots are fired only while level.wingGuns is set.
        if (level.wingGuns) {
            bullet = new Bullet(this);
            bullet.active = true;
            bullet.type = spriteId;
            bullet.damage = damage;
            bullet.rotation = 0.0f;
            // The 15.0f offset and the half-sprite subtraction centre the sprite on muzzle 0.
            bullet.x = level.maxSpeed + levelData.shipLayouts[level.level].muzzles[0][0] + 15.0f
                    - (spriteLibrary.types[bullet.type].width / 2);
            bullet.y = level.shipY + levelData.shipLayouts[level.level].muzzles[0][1]
                    - (spriteLibrary.types[bullet.type].height / 2);
            bullet.speedX = 0.0f;
            bullet.speedY = shotSpeed;
            bullets.add(bullet);

            bullet = new Bullet(this);
            bullet.active = true;
            bullet.type = spriteId;
            bullet.damage = damage;
            bullet.rotation = 0.0f;
            bullet.x = level.maxSpeed + levelData.shipLayouts[level.level].muzzles[1][0] + 15.0f
                    - (spriteLibrary.types[bullet.type].width / 2);
            bullet.y = level.shipY + levelData.shipLayouts[level.level].muzzles[1][1]
                    - (spriteLibrary.types[bullet.type].height / 2);
            bullet.speedX = 0.0f;
            bullet.speedY = shotSpeed;
            bullets.add(bullet);
        }
        // When both flags are set, four shots are added in all. The drone pair sits 40 units
        // outside the side pair so they don't overlap.
        if (dronesActive) {
            // the drone shots move outwards when the side shots are also fired
            int offX;
            if (level.wingGuns) {
                offX = 40;
            } else {
                offX = 0;
            }
            bullet = new Bullet(this);
            bullet.active = true;
            bullet.type = spriteId;
            bullet.damage = damage;
            bullet.rotation = 0.0f;
            bullet.x = level.maxSpeed + levelData.shipLayouts[level.level].muzzles[0][0] + 15.0f - offX
                    - (spriteLibrary.types[bullet.type].width / 2);
            bullet.y = level.shipY + levelData.shipLayouts[level.level].muzzles[0][1]
                    - (spriteLibrary.types[bullet.type].height / 2);
            bullet.speedX = 0.0f;
            bullet.speedY = shotSpeed;
            bullets.add(bullet);
            bullet = new Bullet(this);
            bullet.active = true;
            bullet.type = spriteId;
            bullet.damage = damage;
            bullet.rotation = 0.0f;
            bullet.x = offX + (level.maxSpeed + levelData.shipLayouts[level.level].muzzles[1][0] + 15.0f)
                    - (spriteLibrary.types[bullet.type].width / 2);
            bullet.y = level.shipY + levelData.shipLayouts[level.level].muzzles[1][1]
                    - (spriteLibrary.types[bullet.type].height / 2);
            bullet.speedX = 0.0f;
            bullet.speedY = shotSpeed;
            bullets.add(bullet);
        }
        // Clearing the request here makes one request produce exactly one volley.
        extraShotsPending = false;
    }

    // Applies the pending effect, or the queued one when none is pending.
    private void applyPendingAction() {
        if (pendingEffectId < 0) {
            pendingEffectId = queuedEffectId;
        }
        // When success is false, the effect's sound and vibration are skipped. The branches that
        // refund the slot's cooldown set it to false.
        boolean success = true;
        switch (pendingEffectId) {
            case 0:
            case 1:
            case 2:
                // Only one combo can run at a time. A second trigger refunds the slot instead of
                // applying.
                if (miningLaserActive) {
                    for (int slot = 0; slot < level.specialSlots; slot++) {
                        if (level.specialIds[slot] == pendingEffectId) {
                            // Moves the slot's unlock time back by the full scaled cooldown less
                            // one second. The slot can then be used again about a second later
                            // instead of waiting a whole cooldown.
                            level.specialUsedAt[slot] = (long) ((gameClock - (level.cooldownMultiplier * levelData.effectData[level.specialIds[slot]].cooldown * 1000.0f)) + 1000.0f);
                            break;
                        }
                    }
                    success = false;
                } else {
                    Iterator<ControlState> it = enemies.iterator();
                    while (it.hasNext()) {
                        ControlState enemy = it.next();
                        // Only the first targetable enemy above y = 640 is marked. If none
                        // qualifies, nothing happens, but success stays true.
                        if (enemy.startY < 640.0f && (unitData.unitDefs[enemy.typeIndex].targetable)) {
                            miningLaserActive = true;
                            enemy.swiped = true;
                            // This duration is in seconds and is scaled to milliseconds. Cases
                            // 10–27 add their durations unscaled.
                            miningLaserEndTime = gameClock + (levelData.effectData[pendingEffectId].duration * 1000);
                            break;
                        }
                    }
                }
                break;
            case 3:
                speedBoostActive = true;
                speedBoostPercent = 50.0f;
                speedBoostEndTime = gameClock + (levelData.effectData[pendingEffectId].duration * 1000);
                break;
            case 4:
            case 5:
            case 6:
                // The first use raises both tileSize and padding by 10. Later uses while the
                // debuff is active only refill padding, capped at tileSize, and restart the timer.
                // finishRound takes the 10 back off tileSize.
                if (!shieldBoostActive) {
                    shieldBoostActive = true;
                    level.tileSize += 10;
                    level.padding += 10;
                    shieldBoostEndTime = gameClock + (levelData.effectData[pendingEffectId].duration * 1000);
                } else {
                    level.padding += 10;
                    if (level.padding > level.tileSize) {
                        level.padding = level.tileSize;
                    }
                    shieldBoostEndTime = gameClock + (levelData.effectData[pendingEffectId].duration * 1000);
                }
                break;
            case 7:
            case 8:
            case 9: {
                Bullet shot = new Bullet(this);
                shot.active = true;
                shot.type = levelData.effectData[pendingEffectId].spriteId;
                shot.damage = levelData.effectData[pendingEffectId].amount + (int) level.damageBonus;
                shot.rotation = 0.0f;
                shot.x = level.maxSpeed + levelData.shipLayouts[level.level].anchors[0][0]
                        - (spriteLibrary.types[shot.type].width / 2);
                shot.y = levelData.shipLayouts[level.level].anchors[0][1] + level.shipY
                        - (spriteLibrary.types[shot.type].height / 2);
                shot.speedX = 0.0f;
                shot.speedY = levelData.effectData[pendingEffectId].speed * 2.0f;
                bullets.add(shot);
                break;
            }
            case 10:
            case 11:
            case 12:
                enemiesFrozen = true;
                // Slowable enemies and nextStepTime get their timestamps pushed forward by the same
                // amount. This delays them for the duration of the effect.
                freezeEndTime = gameClock + levelData.effectData[pendingEffectId].duration;
                nextStepTime += levelData.effectData[pendingEffectId].duration;
                for (ControlState enemy : enemies) {
                    if (unitData.unitDefs[enemy.typeIndex].slowable) {
                        enemy.lastShotTime += levelData.effectData[pendingEffectId].duration;
                        enemy.nextEffectTime += levelData.effectData[pendingEffectId].duration;
                    }
                }
                break;
            case 13:
            case 14:
            case 15:
                // There is a single reusable homingShot object. If it is already in flight, the
                // slot is refunded instead.
                if (!homingShot.active) {
                    homingShotActive = true;
                    homingShot.active = true;
                    homingShot.damage = levelData.effectData[pendingEffectId].amount;
                    homingShot.rotation = 0.0f;
                    // Sprite 9 is also used by crazyMissile.
                    homingShot.type = 9;
                    homingShot.x = level.maxSpeed + levelData.shipLayouts[level.level].anchors[0][0]
                            - (spriteLibrary.types[homingShot.type].width / 2);
                    homingShot.y = levelData.shipLayouts[level.level].anchors[0][1] + level.shipY
                            - (spriteLibrary.types[homingShot.type].height / 2);
                    homingShot.speedX = 0.0f;
                    homingShot.speedY = 0.0f;
                } else {
                    for (int slot = 0; slot < level.specialSlots; slot++) {
                        if (level.specialIds[slot] == pendingEffectId) {
                            level.specialUsedAt[slot] = (long) ((gameClock - (level.cooldownMultiplier * levelData.effectData[level.specialIds[slot]].cooldown * 1000.0f)) + 1000.0f);
                            break;
                        }
                    }
                    success = false;
                }
                break;
            case 16:
            case 17:
            case 18:
                vortexActive = true;
                vortexEndTime = gameClock + levelData.effectData[pendingEffectId].duration;
                enemiesFrozen = true;
                for (ControlState enemy : enemies) {
                    if (unitData.unitDefs[enemy.typeIndex].pulledByVortex) {
                        enemy.lastShotTime += levelData.effectData[pendingEffectId].duration;
                        enemy.nextEffectTime += levelData.effectData[pendingEffectId].duration;
                    }
                }
                break;
            case 19:
            case 20:
            case 21:
                disruptorActive = true;
                disruptorEndTime = gameClock + levelData.effectData[pendingEffectId].duration;
                disruptorPosition[0] = (int) ((level.maxSpeed + (levelData.shipLayouts[level.level].width / 2.0f))
                        - (spriteLibrary.types[13].width / 2.0f));
                disruptorPosition[1] = (int) ((level.shipY + (levelData.shipLayouts[level.level].height / 2.0f))
                        - spriteLibrary.types[13].height);
                // hits only enemies inside the effect's range above the ship
                for (ControlState enemy : enemies) {
                    // The hit area is a column of width range, centred on the ship. Only live
                    // enemies (health > 0) whose bottom edge is above the ship's y are hit.
                    if ((enemy.health > 0) && (enemy.startX + unitData.unitDefs[enemy.typeIndex].drawWidth > ((level.maxSpeed + (levelData.shipLayouts[level.level].width / 2)) - (levelData.effectData[pendingEffectId].range / 2)))
                            && (enemy.startX < (level.maxSpeed + (levelData.shipLayouts[level.level].width / 2) + (levelData.effectData[pendingEffectId].range / 2)))
                            && (enemy.startY + unitData.unitDefs[enemy.typeIndex].drawHeight < level.shipY)) {
                        // shield is used up first. Overflow spills into
                        // health. For example, shield 3 hit for 5 gives shield -2, so health
                        // drops by 2 and shield becomes 0.
                        enemy.hitFlash = 1L;
                        if (enemy.shield > 0) {
                            enemy.shield -= levelData.effectData[pendingEffectId].amount;
                            if (enemy.shield < 0) {
                                enemy.health += enemy.shield;
                                enemy.shield = 0;
                            }
                        } else {
                            enemy.health -= levelData.effectData[pendingEffectId].amount;
                        }
                        // Health is clamped to zero before the enemy is deactivated, so it never
                        // stays negative.
                        if (enemy.health <= 0) {
                            enemy.health = 0;
                            enemy.active = false;
                            if ((soundEnabled) && (unitData.unitDefs[enemy.typeIndex].deathSound > 0)) {
                                SoundPlayer.playSound(unitData.unitDefs[enemy.typeIndex].deathSound, 1.0f);
                            }
                            if ((vibrationEnabled) && (unitData.unitDefs[enemy.typeIndex].hitVibration >= 0)) {
                                vibrator.vibrate(vibrationDurations[unitData.unitDefs[enemy.typeIndex].hitVibration]);
                            }
                            enemy.killedByPlayer = true;
                            // Score scales by difficulty: 0 gives half and 2 gives one and a half.
                            // For example, scoreValue 100 at speed 2 on difficulty 2 adds 300.
                            float rewardMultiplier = 1.0f;
                            if (difficulty == 0) {
                                rewardMultiplier = 0.5f;
                            } else if (difficulty == 2) {
                                rewardMultiplier = 1.5f;
                            }
                            score = (int) (score + (unitData.unitDefs[enemy.typeIndex].scoreValue * level.scoreMultiplier * rewardMultiplier));
                        }
                    }
                }
                break;
            case 22:
            case 23:
                rapidFireActive = true;
                rapidFireEndTime = gameClock + levelData.effectData[pendingEffectId].duration;
                break;
            case 24:
                // Toggles the bonus state rather than setting it, and always clears the remaining
                // bonus time.
                rapidFireActive = !rapidFireActive;
                rapidFireEndTime = 0L;
                break;
            case 25:
            case 26:
            case 27:
                cloakActive = true;
                cloakEndTime = gameClock + levelData.effectData[pendingEffectId].duration;
                break;
            case 28:
            case 29:
            case 30:
                // eight shots spread in 45 degree steps
                for (int direction = 0; direction < 8; direction++) {
                    Bullet bullet = new Bullet(this);
                    bullet.active = true;
                    // Sprite and damage come from the effect, but speed always comes from
                    // weapons[0].
                    bullet.type = levelData.effectData[pendingEffectId].spriteId;
                    bullet.damage = levelData.effectData[pendingEffectId].amount;
                    bullet.rotation = direction * 45.0f;
                    bullet.x = level.maxSpeed + (levelData.shipLayouts[level.level].width / 2);
                    bullet.y = level.shipY + (levelData.shipLayouts[level.level].height / 2);
                    switch (direction) {
                        case 0:
                            bullet.speedX = 0.0f;
                            bullet.speedY = levelData.weapons[0].speed * 2.0f;
                            break;
                        case 1:
                            bullet.speedX = levelData.weapons[0].speed * 1.4142f;
                            bullet.speedY = levelData.weapons[0].speed * 1.4142f;
                            break;
                        case 2:
                            bullet.speedX = levelData.weapons[0].speed * 2.0f;
                            bullet.speedY = 0.0f;
                            break;
                        case 3:
                            bullet.speedX = levelData.weapons[0].speed * 1.4142f;
                            bullet.speedY = levelData.weapons[0].speed * -1.4142f;
                            break;
                        case 4:
                            bullet.speedX = 0.0f;
                            bullet.speedY = levelData.weapons[0].speed * -2.0f;
                            break;
                        case 5:
                            bullet.speedX = levelData.weapons[0].speed * -1.4142f;
                            bullet.speedY = levelData.weapons[0].speed * -1.4142f;
                            break;
                        case 6:
                            bullet.speedX = levelData.weapons[0].speed * -2.0f;
                            bullet.speedY = 0.0f;
                            break;
                        case 7:
                            bullet.speedX = levelData.weapons[0].speed * -1.4142f;
                            bullet.speedY = levelData.weapons[0].speed * 1.4142f;
                            break;
                        default:
                            break;
                    }
                    bullets.add(bullet);
                }
                break;
            case 31:
                // Damages every live enemy on screen, with the same shield and score rules as the
                // column hit above.
                novaFlashTimer = 1;
                for (ControlState enemy : enemies) {
                    if (enemy.health > 0) {
                        enemy.hitFlash = 1L;
                        if (enemy.shield > 0) {
                            enemy.shield -= levelData.effectData[pendingEffectId].amount;
                            if (enemy.shield < 0) {
                                enemy.health += enemy.shield;
                                enemy.shield = 0;
                            }
                        } else {
                            enemy.health -= levelData.effectData[pendingEffectId].amount;
                        }
                        if (enemy.health <= 0) {
                            enemy.health = 0;
                            enemy.active = false;
                            if ((soundEnabled) && (unitData.unitDefs[enemy.typeIndex].deathSound > 0)) {
                                SoundPlayer.playSound(unitData.unitDefs[enemy.typeIndex].deathSound, 1.0f);
                            }
                            if ((vibrationEnabled) && (unitData.unitDefs[enemy.typeIndex].hitVibration >= 0)) {
                                vibrator.vibrate(vibrationDurations[unitData.unitDefs[enemy.typeIndex].hitVibration]);
                            }
                            enemy.killedByPlayer = true;
                            float rewardMultiplier = 1.0f;
                            if (difficulty == 0) {
                                rewardMultiplier = 0.5f;
                            } else if (difficulty == 2) {
                                rewardMultiplier = 1.5f;
                            }
                            score = (int) (score + (unitData.unitDefs[enemy.typeIndex].scoreValue * level.scoreMultiplier * rewardMultiplier));
                        }
                    }
                }
                // A one-time effect, fired from A and not from the queued B, is consumed. It is
                // deactivated, removed from every slot and saved at once.
                if (queuedEffectId != pendingEffectId) {
                    levelData.effectData[pendingEffectId].active = false;
                    for (int slot = 0; slot < level.specialSlots; slot++) {
                        if (level.specialIds[slot] == pendingEffectId) {
                            level.specialIds[slot] = -1;
                        }
                    }
                    saveProgress(0);
                }
                break;
            case 32:
                level.rows += levelData.effectData[pendingEffectId].amount;
                // rows is capped at cols, and padding is capped at tileSize.
                if (level.rows > level.cols) {
                    level.rows = level.cols;
                }
                level.padding += levelData.effectData[pendingEffectId].amount;
                if (level.padding > level.tileSize) {
                    level.padding = level.tileSize;
                }
                if (queuedEffectId != pendingEffectId) {
                    levelData.effectData[pendingEffectId].active = false;
                    for (int slot = 0; slot < level.specialSlots; slot++) {
                        if (level.specialIds[slot] == pendingEffectId) {
                            level.specialIds[slot] = -1;
                        }
                    }
                    saveProgress(0);
                }
                break;
            case 33:
            case 34:
            case 35:
                // Only one guided missile can exist at a time. While one is active, the slot is
                // refunded.
                if (crazyMissile.active || crazyMissileActive) {
                    for (int slot = 0; slot < level.specialSlots; slot++) {
                        if (level.specialIds[slot] == pendingEffectId) {
                            level.specialUsedAt[slot] = (long) ((gameClock - (level.cooldownMultiplier * levelData.effectData[level.specialIds[slot]].cooldown * 1000.0f)) + 1000.0f);
                            break;
                        }
                    }
                    success = false;
                } else {
                    crazyMissileNeedsTarget = true;
                    crazyMissileActive = true;
                    crazyMissileHops = 0;
                    crazyMissile.active = true;
                    crazyMissile.damage = levelData.effectData[pendingEffectId].amount;
                    crazyMissile.rotation = 0.0f;
                    crazyMissile.type = 9;
                    crazyMissile.x = level.maxSpeed + levelData.shipLayouts[level.level].anchors[0][0]
                            - (spriteLibrary.types[crazyMissile.type].width / 2);
                    crazyMissile.y = levelData.shipLayouts[level.level].anchors[0][1] + level.shipY
                            - (spriteLibrary.types[crazyMissile.type].height / 2);
                    crazyMissile.speedX = 0.0f;
                    crazyMissile.speedY = 0.0f;
                }
                break;
            case 36:
            case 37:
            case 38: {
                Bullet bullet = new Bullet(this);
                bullet.active = true;
                bullet.type = levelData.effectData[pendingEffectId].spriteId;
                bullet.damage = levelData.effectData[pendingEffectId].amount;
                bullet.rotation = 0.0f;
                bullet.x = level.maxSpeed + (levelData.shipLayouts[level.level].width / 2) - 32.0f;
                bullet.y = level.shipY - 32.0f;
                bullet.speedX = 0.0f;
                // Negative vertical speed sends this shot the opposite way to the other player
                // shots.
                bullet.speedY = -(levelData.effectData[pendingEffectId].speed * 2.0f);
                bullets.add(bullet);
                break;
            }
            case 39:
            case 40:
            case 41:
                // shortens the remaining cooldown of the other slots
                for (int slot = 0; slot < level.specialSlots; slot++) {
                    if ((!level.specialReady[slot])
                            && (level.specialIds[slot] >= 0)
                            && (level.specialUsedAt[slot] >= 0L)
                            && (level.specialIds[slot] != pendingEffectId)) {
                        level.specialUsedAt[slot] -= levelData.effectData[pendingEffectId].amount * 1000;
                        if (level.specialUsedAt[slot] < 0L) {
                            level.specialUsedAt[slot] = 0L;
                            level.specialReady[slot] = true;
                        }
                    }
                }
                break;
            case 42:
            case 43:
            case 44:
                for (Bullet bullet : enemyShots) {
                    // Clears enemy shots that are not guided; guided ones are kept.
                    if ((bullet.active) && (!bullet.guided)) {
                        bullet.active = false;
                    }
                }
                break;
            case 45:
            case 46:
            case 47:
                dronesActive = true;
                droneEndTime = gameClock + (levelData.effectData[pendingEffectId].duration * 1000);
                droneStartTime = gameClock;
                break;
            case 48:
                burstStep = 1;
                // The fade starts 150 ms after the trigger.
                nextBurstTime = gameClock + 150L;
                break;
            // An unknown effect id applies nothing and plays no feedback.
            default:
                success = false;
                break;
        }
        if ((soundEnabled) && (success) && (levelData.effectData[pendingEffectId].soundId > 0)) {
            SoundPlayer.playSound(levelData.effectData[pendingEffectId].soundId, 1.0f);
        }
        if ((vibrationEnabled) && (success) && (levelData.effectData[pendingEffectId].vibrationId >= 0)) {
            vibrator.vibrate(vibrationDurations[levelData.effectData[pendingEffectId].vibrationId]);
        }
        if (queuedEffectId == pendingEffectId) {
            queuedEffectId = -1;
        }
        pendingEffectId = -1;
    }

    /**
     * Closes the round, resets the dialog flags and returns to screen 8, or to screen 9 in the
     * backToMenu mode. Only a successful round can unlock achievements or show the follow-up
     * prompts.
     */
    private void finishRound(boolean success) {
        if (success) {
            // missionIndex becomes -1 if the mission was already finished before this round
            // (advanceRound records it), so the mission-102 paths run only on a first clear.
            int missionIndex = progress.pendingAction;
            if (!firstClear) {
                missionIndex = -1;
            }
            progress.missionHintShown = true;
            progress.dialogOpen = false;
            progress.stationHintShown = false;
            progress.gameHintShown = false;
            progress.pendingAction = -1;
            menuUpdatePending = true;
            galaxyBackgroundReload = true;
            // Undoes the +10 tileSize from the armor debuff and pulls padding back within the new
            // bound.
            if (shieldBoostActive) {
                level.tileSize -= 10;
                if (level.padding > level.tileSize) {
                    level.padding = level.tileSize;
                }
            }
            // Each achievement flag is cleared after one attempt, even if the submission throws.
            if (missionIndex == 102 && Main.initialized && achievementFlags[2]) {
                try {
                    Analytics.connect();
                    Analytics.submitAchievement("a05698e3-26bc-4486-b7a6-1f9179b37a68");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                achievementFlags[2] = false;
            } else if (Main.initialized && achievementFlags[1]) {
                try {
                    Analytics.connect();
                    Analytics.submitAchievement("608e3938-528b-4624-9fd1-ff1721a0ce63");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                achievementFlags[1] = false;
            }
            if (musicEnabled) {
                if (music.isPlaying()) {
                    music.stop();
                }
                loadMedia(musicTracks[0], false);
                menuMusicPending = true;
            }
            adRotationTimer = 0.0f;
            if (!backToMenu) {
                screenState = 8;
            } else {
                screenState = 9;
            }
            // counts finished missions, stopping once more than ten are found
            int completed = 0;
            int index = 0;
            while (true) {
                if (index >= 108) {
                    break;
                }
                if (progress.missions[index].status > 1) {
                    completed++;
                }
                if (completed > 10) {
                    break;
                }
                index++;
            }
            followUpDialogShown = false;
            // Mission 102 sets followUpDialogShown, and that suppresses the other follow-up prompts.
            if (missionIndex == 102) {
                ((Activity) context).runOnUiThread(new ReleaseSoundTask(this));
                followUpDialogShown = true;
            }
            if ((!followUpDialogShown) && (completed >= 6)) {
                ((Activity) context).runOnUiThread(new LoadBitmapTask(this));
            }
            // With rateFirstTime set, the prompt shows from two cleared missions. Otherwise the
            // alternate task shows from five.
            if ((!followUpDialogShown) && completed >= 2 && rateFirstTime) {
                ((Activity) context).runOnUiThread(new RateFirstTimeTask(this));
            } else if ((!followUpDialogShown) && (completed >= 5) && (!rateFirstTime)) {
                ((Activity) context).runOnUiThread(new LoadBitmapAltTask(this));
            }
            return;
        }
        // A failed round forfeits its score.
        score = 0;
        progress.missionHintShown = true;
        progress.dialogOpen = false;
        progress.stationHintShown = false;
        progress.gameHintShown = false;
        progress.pendingAction = -1;
        menuUpdatePending = true;
        galaxyBackgroundReload = true;
        if (shieldBoostActive) {
            level.tileSize -= 10;
        }
        if (musicEnabled) {
            if (music.isPlaying()) {
                music.stop();
            }
            loadMedia(musicTracks[0], false);
            menuMusicPending = true;
        }
        adRotationTimer = 0.0f;
        if (!backToMenu) {
            screenState = 8;
        } else {
            screenState = 9;
        }
    }

    /**
     * Banks the round score into credits. previousScore keeps the balance from before, for display
     * or comparison.
     */
    private void advanceRound(boolean flag) {
        previousScore = credits;
        credits += score;
        firstClear = progress.missions[progress.pendingAction].status < 2;
        if (!backToMenu) {
            // The mission reward is paid only on the first clear (status below 2).
            if (progress.missions[progress.pendingAction].status < 2) {
                credits += progress.missions[progress.pendingAction].reward;
            }
            // Status records the highest difficulty cleared (2, 3 or 4) and never goes down.
            if (difficulty == 0 && (progress.missions[progress.pendingAction].status < 2)) {
                progress.missions[progress.pendingAction].status = 2;
            } else if (difficulty == 1 && (progress.missions[progress.pendingAction].status < 3)) {
                progress.missions[progress.pendingAction].status = 3;
            } else if (difficulty == 2 && (progress.missions[progress.pendingAction].status < 4)) {
                progress.missions[progress.pendingAction].status = 4;
            }
            if (score > progress.missions[progress.pendingAction].highscore) {
                progress.missions[progress.pendingAction].highscore = score;
            }
        }
        saveProgress(2);
        if (backToMenu) {
            // frameIndex wraps at survivalMissionOrder.length, and each wrap raises survivalDifficulty by one.
            frameIndex++;
            if (frameIndex >= survivalMissionOrder.length) {
                survivalDifficulty++;
                frameIndex = 0;
            }
            saveProgress(6);
        }
    }

    /**
     * Advances one frame: runs the level's steps, moves enemies, shots and pickups,
     * resolves hits and damage, and ends the mission when the level is done or the ship is lost.
     */
    private void updateGame() {
        // One roll from 1 to 100 (0 only if Math.random returns exactly 0) is shared by every
        // pickup-drop check in this frame.
        int spawnRoll = (int) Math.ceil(Math.random() * 100.0);
        if (backdropY > 800.0F) {
            backdropY = 0.0F;
        }
        backdropY += game.script.timeScale * 2.0F * (1.0F + speedBoostPercent / 25.0F);

        if (level.stunned && gameClock > level.stunStart + 1000L) {
            level.stunned = false;
        }

        boolean allEnemiesDead = true;
        for (ControlState enemy : enemies) {
            // Any enemy whose type has nonzero hit points holds the script. An empty list counts
            // as all dead, so the script can advance.
            if (unitData.unitDefs[enemy.typeIndex].health != 0) {
                allEnemiesDead = false;
                break;
            }
        }
        if (!stepUnblocked && allEnemiesDead)
            stepUnblocked = true;
        if (!enemiesFrozen) {
            if (stepUnblocked && stepDelayElapsed) {
                // Only one step runs per frame, and only when both the block gate (stepUnblocked) and
                // the timer gate (stepDelayElapsed) are open.
                if (game.script != null && combo < game.script.entryCount && combo >= 0) {
                    if (game.script.steps[combo].kind <= 1) {
                        ControlState e = new ControlState(this);
                        e.active = true;
                        e.typeIndex = game.script.steps[combo].value;
                        e.deathFrame = 0;

                        e.health = unitData.unitDefs[e.typeIndex].health;
                        e.shield = unitData.unitDefs[e.typeIndex].shield;

                        if (e.health > 0) {
                            if (backToMenu) {
                                // Surprise scaling uses index × 0.5 + 1.25. Index 0 gives ×1.25
                                // and index 2 gives ×2.25, truncated to int.
                                e.health = ((int) (e.health * (survivalDifficulty * 0.5f + 1.25f)));
                                e.shield = ((int) (e.shield * (survivalDifficulty * 0.5f + 1.25f)));
                            }
                            if (difficulty == 0) {
                                // Easy keeps two thirds, truncated. 10 becomes 6, and 1 would
                                // become 0, so health is raised back to 1.
                                e.health = ((int) (e.health * 0.6667f));
                                if (e.health <= 0)
                                    e.health = 1;
                                e.shield = ((int) (e.shield * 0.6667f));
                            }
                            if (difficulty == 2) {
                                // Hard adds one point to small health values and gives ×1.5
                                // otherwise. 3 becomes 4, and 10 becomes 15.
                                if (e.health < 4) {
                                    e.health = e.health + 1;
                                } else {
                                    e.health = ((int) (e.health * (1.5f)));
                                }
                                e.shield = ((int) (e.shield * (1.5f)));
                            }
                            if (chaosMode) {
                                e.health = ((int) (e.health * 2.0f));
                                e.shield = ((int) (e.shield * 2.0f));
                            }
                        }
                        e.pointerId = game.script.steps[combo].extra;
                        e.waypoint = 0;
                        e.lastShotTime = gameClock;
                        if (unitData.unitDefs[e.typeIndex].effectIndex >= 0)
                            e.nextEffectTime = (gameClock + unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].intervalSeconds * 1000);
                        enemies.add(e);
                    } else if (game.script.steps[combo].kind == 2) {
                        // Kind 2 sets the scroll and descent speed as a percentage. A value of 150
                        // gives timeScale 1.5.
                        game.script.timeScale = game.script.steps[combo].value / 100f;
                    } else if (game.script.steps[combo].kind == 3) {
                        progress.gameHint = game.script.steps[combo].value;
                        progress.gameHintShown = true;
                        adRotationTimer = 0f;
                        if (adIsVisible) {
                            adIsVisible = false;
                            if (handler != null)
                                handler.sendEmptyMessage(0);
                        }
                    } else if (game.script.steps[combo].kind == 4) {
                        if (soundEnabled)
                            SoundPlayer.playSound(game.script.steps[combo].value, 1.0f);
                    } else if (game.script.steps[combo].kind == 6) {
                        warningActive = true;
                    }

                    // Kinds 5 and above 6 do nothing but still consume their step.
                    combo++;
                    if (combo >= game.script.entryCount) {
                        enemiesFrozen = true;
                        if (level.enabled)
                            missionWon = true;
                        else
                            missionWon = false;
                        if (musicEnabled && musicVolume > 0.2f)
                            music.setVolume(0.2f, 0.2f);
                        if (soundEnabled)
                            SoundPlayer.playSound(36, 1f);
                        // missionStats holds the result flag (1 won, 0 lost), mission id, score,
                        // then the profile's stored galaxy and mission counters.
                        missionStats[0] = missionWon ? 1 : 0;
                        missionStats[1] = progress.pendingAction;
                        missionStats[2] = score;
                        missionStats[3] = prefs[currentProfile].getInt(
                                "Galaxy_Completed", 0);
                        missionStats[4] = prefs[currentProfile].getInt(
                                "Mission_Completed", 0);
                        // A ship lost before the last step banks nothing, as on the loss path.
                        if (missionWon)
                            advanceRound(true);
                        else
                            previousScore = credits;

                        resultStage = 1;
                    } else {
                        // An enabled step blocks the next step until all enemies with hit points
                        // are gone.
                        if (game.script.steps[combo].waitForClear)
                            stepUnblocked = false;
                        else
                            stepUnblocked = true;
                        stepDelayElapsed = false;
                        // Speed boosts shorten the delay. 2 s with speedBoostPercent 50 gives 2000 / 1.5 ≈
                        // 1333 ms.
                        nextStepTime = gameClock
                                + (int) (game.script.steps[combo].delaySeconds
                                * 1000.0f / (1.0f + speedBoostPercent / 100.0f));

                        // The difficulty adjustments only apply to steps with a delay, so
                        // zero-delay steps still fire on the next frame. Easy adds 250 ms, or 500
                        // ms when the delay is over 1 s.
                        if (game.script.steps[combo].delaySeconds > 0) {
                            if (backToMenu)
                                nextStepTime -= (survivalDifficulty + 1) * 100;
                            if (difficulty == 0) {
                                nextStepTime += 250L;
                                if (game.script.steps[combo].delaySeconds > 1)
                                    nextStepTime += 250L;
                            }
                            if (difficulty == 2)
                                nextStepTime -= 100L;
                            if (chaosMode)
                                nextStepTime -= 100L;
                        }
                    }

                }
            }
        }
        if (!stepDelayElapsed && gameClock > nextStepTime)
            stepDelayElapsed = true;

        toRemoveEnemy.clear();
        for (ControlState e : enemies) {
            if (e.active) {
                // Path step kinds are: 2 jumps to the step index in x, 0 places the enemy (a
                // negative coordinate means just off screen by its own size), 3 ends the path, and
                // 1 moves toward x and y.
                if (levelMap.paths[e.pointerId].items[e.waypoint].type == 2) {
                    e.waypoint = levelMap.paths[e.pointerId].items[e.waypoint].x;
                    e.enabled = true;
                }

                if (levelMap.paths[e.pointerId].items[e.waypoint].type == 0) {
                    if (levelMap.paths[e.pointerId].items[e.waypoint].x < 0)
                        e.startX = -unitData.unitDefs[e.typeIndex].drawWidth;
                    else
                        e.startX = levelMap.paths[e.pointerId].items[e.waypoint].x;
                    if (levelMap.paths[e.pointerId].items[e.waypoint].y < 0)
                        e.startY = -unitData.unitDefs[e.typeIndex].drawHeight;
                    else
                        e.startY = levelMap.paths[e.pointerId].items[e.waypoint].y;
                    e.waypoint++;

                    e.enabled = true;

                }
                if (levelMap.paths[e.pointerId].items[e.waypoint].type == 3) {
                    e.active = false;
                    e.killedByPlayer = false;
                    if (miningLaserActive && e.swiped) {
                        miningLaserActive = false;
                        e.swiped = false;

                    }
                }
                if (levelMap.paths[e.pointerId].items[e.waypoint].type == 1) {

                    if (e.enabled) {
                        float destinationX = levelMap.paths[e.pointerId].items[e.waypoint].x;
                        float destinationY = levelMap.paths[e.pointerId].items[e.waypoint].y;

                        float xProgress = Math.abs(e.startX - destinationX);
                        float yProgress = Math.abs(e.startY - destinationY);
                        float ratioX = 1;
                        float ratioY = 1;
                        if (xProgress == 0)
                            ratioX = 0;
                        else if (yProgress == 0)
                            ratioY = 0;
                        else if (xProgress > 0 && yProgress > 0) {
                            float hypotenuse = (float) Math.sqrt(xProgress * xProgress + yProgress * yProgress);
                            // This reduces to 1.4142 * x / (x + y), so the two ratios always add
                            // up to 1.4142. For example, x = 30 and y = 40 give hypotenuse 50,
                            // ratioX ≈ 0.606 and ratioY ≈ 0.808. A 45° path gives 1 and 1. A
                            // purely horizontal or vertical path keeps 1 on the moving axis and 0
                            // on the other.
                            ratioX = xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                            ratioY = hypotenuse * yProgress / (xProgress + yProgress) * 1.4142f * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));

                        }

                        int dirX = 1;
                        int dirY = 1;

                        if (e.startX > destinationX)
                            dirX = -1;
                        if (e.startY > destinationY)
                            dirY = -1;

                        e.deltaX = (ratioX * dirX * unitData.unitDefs[e.typeIndex].speed / 10f) * levelMap.paths[e.pointerId].items[e.waypoint].speedFactor;
                        e.deltaY = (ratioY * dirY * unitData.unitDefs[e.typeIndex].speed / 10f) * levelMap.paths[e.pointerId].items[e.waypoint].speedFactor;

                        // Stationary and anchored types only descend with the scroll below, so
                        // this velocity only affects the waypoint overshoot checks.
                        if (unitData.unitDefs[e.typeIndex].stationary || unitData.unitDefs[e.typeIndex].anchored) {
                            e.deltaY = 1;
                        }

                        e.enabled = false;

                    }

                    if ((enemiesFrozen && e.health != 0 && unitData.unitDefs[e.typeIndex].hiddenAtEnd) || unitData.unitDefs[e.typeIndex].stationary || unitData.unitDefs[e.typeIndex].anchored) {
                        // Don't move
                        if (unitData.unitDefs[e.typeIndex].stationary || unitData.unitDefs[e.typeIndex].anchored) {
                            // But descend
                            e.startY += game.script.timeScale * 2.0f * (1.0f + speedBoostPercent / 25.0f);
                        }
                    } else {
                        // Horizontal motion grows at half the rate of vertical motion with
                        // speedBoostPercent. speedFactor is set to 0.1 when the enemy fires an effect, which
                        // slows it down.
                        e.startX += e.deltaX * 2.0f * (1.0f + speedBoostPercent / 200.0f) * e.speedFactor;
                        e.startY += e.deltaY * 2.0f * (1.0f + speedBoostPercent / 100.0f) * e.speedFactor;
                        if (unitData.unitDefs[e.typeIndex].spinRate > 0) {
                            // Spin
                            e.rotation += unitData.unitDefs[e.typeIndex].spinRate * 2.0f;
                            if (e.rotation >= 360) e.rotation -= 360;
                        }
                    }
                    // The regen caps are rebuilt with the same modifiers used at spawn. regenRate
                    // 5 gives one point every 2000 ms.
                    if (unitData.unitDefs[e.typeIndex].regenRate > 0) {
                        int maxHealth = unitData.unitDefs[e.typeIndex].health;
                        int maxShield = unitData.unitDefs[e.typeIndex].shield;
                        if (backToMenu) {
                            maxHealth = ((int) (maxHealth * (survivalDifficulty * 0.5f + 1.25f)));
                            maxShield = ((int) (maxShield * (survivalDifficulty * 0.5f + 1.25f)));
                        }
                        if (difficulty == 0) {
                            maxHealth = ((int) (maxHealth * 0.6667f));
                            if (maxHealth < 0)
                                maxHealth = 1;
                            maxShield = ((int) (maxShield * 0.6667f));
                        }
                        if (difficulty == 2) {
                            if (maxHealth < 4) {
                                maxHealth = maxHealth + 1;
                            } else {
                                maxHealth = ((int) (maxHealth * (1.5f)));
                            }
                            maxShield = ((int) (maxShield * (1.5f)));
                        }
                        if (chaosMode) {
                            maxHealth = ((int) (maxHealth * 2.0f));
                            maxShield = ((int) (maxShield * 2.0f));
                        }
                        // Types with a shield regenerate only their shield. Health regenerates
                        // only for types without one.
                        if (maxShield > 0) {
                            if (e.shield < maxShield && gameClock > e.lastRegenTime + (10000.0f / unitData.unitDefs[e.typeIndex].regenRate)) {
                                e.shield += 1;
                                if (e.shield > maxShield)
                                    e.shield = maxShield;
                                e.lastRegenTime = gameClock;

                            }
                        } else if (e.health < maxHealth && gameClock > e.lastRegenTime + (10000.0f / unitData.unitDefs[e.typeIndex].regenRate)) {
                            e.health += 1;
                            if (e.health > maxHealth)
                                e.health = maxHealth;
                            e.lastRegenTime = gameClock;
                        }

                    }
                    boolean shouldShoot = true;
                    if (enemiesFrozen && unitData.unitDefs[e.typeIndex].hiddenAtEnd)
                        shouldShoot = false;
                    if (vortexActive && unitData.unitDefs[e.typeIndex].pulledByVortex)
                        shouldShoot = false;

                    if (shouldShoot && unitData.unitDefs[e.typeIndex].effectIndex >= 0) {

                        if (gameClock >= e.nextEffectTime) {
                            // Effects only start while the enemy is above y = 520 minus its
                            // height.
                            if (e.startY < 520 - unitData.unitDefs[e.typeIndex].drawHeight) {
                                e.speedFactor = 0.1f;
                                e.effectShown = true;
                                e.nextEffectTime = (gameClock + unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].intervalSeconds * 1000);

                                e.effectPosition[0] = (int) (e.startX + (unitData.unitDefs[e.typeIndex].drawWidth / 2f) - (unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].width / 2f));
                                e.effectPosition[1] = (int) (e.startY + unitData.unitDefs[e.typeIndex].drawHeight);
                                float shotMiddleX = e.effectPosition[0]
                                        + (unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].width / 2f)
                                        - (unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].height / 2f);

                                if (level.enabled && !cloakActive) {
                                    // This is an overlap test between the ship box, shrunk by
                                    // insets 0 (left), 1 (right), 2 (top) and 3 (bottom), and the
                                    // effect's column. The effect spans height in x around
                                    // shotMiddleX and extent in y. The damage is assigned, not
                                    // added, so a later hit in the same frame replaces it.
                                    if (!(level.shipY + (levelData.shipLayouts[level.level].height) - levelData.shipLayouts[level.level].insets[3] < e.effectPosition[1]) &&
                                            !(level.shipY + levelData.shipLayouts[level.level].insets[2] > e.effectPosition[1] + unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].extent) &&
                                            !(level.maxSpeed + levelData.shipLayouts[level.level].width - levelData.shipLayouts[level.level].insets[1] < shotMiddleX) &&
                                            !(level.maxSpeed + levelData.shipLayouts[level.level].insets[0] > shotMiddleX + unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].height))

                                        pendingDamage = unitData.unitDefs[e.typeIndex].bulletDamage * 2;
                                }

                                if (soundEnabled) {
                                    if (unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].soundId > 0) {

                                        SoundEffectTask task = new SoundEffectTask(this, unitData.timedEffects[unitData.unitDefs[e.typeIndex].effectIndex].soundId);
                                        handler.postDelayed(task, 0L);

                                    }
                                }

                            }
                        }
                    }
                    if (shouldShoot && unitData.unitDefs[e.typeIndex].bulletType >= 0) {
                        // shotInterval is in ms since the last volley, or since spawn for the
                        // first one.
                        if (gameClock >= e.lastShotTime + unitData.unitDefs[e.typeIndex].shotInterval) {
                            if (e.startY < 720 - unitData.unitDefs[e.typeIndex].drawHeight) {
                                for (int j = 0; j < unitData.unitDefs[e.typeIndex].volleyCount; j++) {

                                    Bullet newBullet = new Bullet();
                                    newBullet.active = true;
                                    newBullet.damage = unitData.unitDefs[e.typeIndex].bulletDamage;
                                    if (backToMenu)
                                        newBullet.damage = (int) (newBullet.damage * (survivalDifficulty * 0.3f + 1.2f));
                                    if (difficulty == 0) {
                                        newBullet.damage = (int) (newBullet.damage * 0.6667f);
                                        if (newBullet.damage <= 0)
                                            newBullet.damage = 1;
                                    }
                                    if (difficulty == 2)
                                        newBullet.damage = (int) (newBullet.damage * 1.3334f);

                                    if (chaosMode)
                                        newBullet.damage = (int) (newBullet.damage * 1.3333334f);

                                    newBullet.type = unitData.unitDefs[e.typeIndex].bulletType;
                                    newBullet.mode = unitData.unitDefs[e.typeIndex].bulletMode;
                                    // A single bullet leaves from the bottom centre. Volleys use
                                    // the type's per-shot offsets instead, which need volleyCount
                                    // entries.
                                    if (unitData.unitDefs[e.typeIndex].volleyCount <= 1) {
                                        newBullet.x = e.startX
                                                + (unitData.unitDefs[e.typeIndex].drawWidth / 2f)
                                                - (spriteLibrary.types[newBullet.type].width / 2);
                                        newBullet.y = e.startY
                                                + unitData.unitDefs[e.typeIndex].drawHeight;
                                    } else {

                                        newBullet.x = e.startX
                                                + unitData.unitDefs[e.typeIndex].volleyOffsets[j][0]
                                                - (spriteLibrary.types[newBullet.type].width / 2);
                                        newBullet.y = e.startY
                                                + unitData.unitDefs[e.typeIndex].volleyOffsets[j][1];

                                    }

                                    if (unitData.unitDefs[e.typeIndex].aimed) {
                                        float destinationX = level.maxSpeed
                                                + levelData.shipLayouts[level.level].width / 2;
                                        float destinationY = level.shipY
                                                + levelData.shipLayouts[level.level].height / 2;

                                        float xProgress = Math.abs(newBullet.x - destinationX);
                                        float yProgress = Math.abs(newBullet.y - destinationY);
                                        float hypotenuse = 0;
                                        float ratioX = 1;
                                        float ratioY = 1;
                                        if (xProgress == 0)
                                            ratioX = 0;
                                        else if (yProgress == 0)
                                            ratioY = 0;
                                        else if (xProgress > 0 && yProgress > 0) {
                                            hypotenuse = (float) Math.sqrt(xProgress * xProgress + yProgress * yProgress);
                                            ratioX = xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                                            ratioY = yProgress * hypotenuse / (xProgress + yProgress) * 1.4142f * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));

                                        }

                                        int dirX = 1;
                                        int dirY = 1;

                                        if (newBullet.x > destinationX)
                                            dirX = -1;
                                        if (newBullet.y > destinationY)
                                            dirY = -1;

                                        newBullet.speedX = ratioX * dirX * unitData.unitDefs[e.typeIndex].bulletSpeed;
                                        newBullet.speedY = (dirY * ratioY * unitData.unitDefs[e.typeIndex].bulletSpeed);

                                        if (xProgress > 0 && yProgress > 0 && hypotenuse > 0) {
                                            // 0° points up and angles grow clockwise. Enemy
                                            // bullets add speedY, so speedY < 0 means up. 57.2957…
                                            // converts radians to degrees.
                                            if (newBullet.speedX > 0 && newBullet.speedY < 0)
                                                newBullet.rotation = (float) (Math.asin(xProgress
                                                        / hypotenuse) * 57.295779513);
                                            else if (newBullet.speedX > 0 && newBullet.speedY > 0)
                                                newBullet.rotation = 90 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                                            else if (newBullet.speedX < 0 && newBullet.speedY > 0)
                                                newBullet.rotation = 180 + (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                                            else if (newBullet.speedX < 0 && newBullet.speedY < 0)
                                                newBullet.rotation = 270 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));

                                        } else if (xProgress == 0 && newBullet.speedY < 0)
                                            newBullet.rotation = 0;
                                        else if (xProgress == 0 && newBullet.speedY > 0)
                                            newBullet.rotation = 180;
                                        else if (yProgress == 0 && newBullet.speedX < 0)
                                            newBullet.rotation = 270;
                                        else if (yProgress == 0 && newBullet.speedX > 0)
                                            newBullet.rotation = 90;
                                    } else {
                                        newBullet.speedY = (unitData.unitDefs[e.typeIndex].bulletSpeed);
                                        newBullet.rotation = 180.0f;
                                    }
                                    enemyShots.add(newBullet);
                                    e.lastShotTime = gameClock;

                                }
                                if (soundEnabled)

                                    if (unitData.unitDefs[e.typeIndex].shotSound > 0) {

                                        SoundEffectTask task = new SoundEffectTask(this, unitData.unitDefs[e.typeIndex].shotSound);
                                        handler.postDelayed(task, 0L);
                                    }

                            }
                        }
                    }

                    // Overshooting the target on either axis snaps the enemy to the waypoint and
                    // recomputes its velocity on the next frame.
                    if (e.deltaX < 0
                            && levelMap.paths[e.pointerId].items[e.waypoint].x > e.startX) {
                        e.startX = levelMap.paths[e.pointerId].items[e.waypoint].x;
                        e.waypoint++;
                        e.enabled = true;

                    } else if (e.deltaX > 0
                            && levelMap.paths[e.pointerId].items[e.waypoint].x < e.startX) {
                        e.startX = levelMap.paths[e.pointerId].items[e.waypoint].x;
                        e.waypoint++;
                        e.enabled = true;
                    } else if (e.deltaY < 0
                            && levelMap.paths[e.pointerId].items[e.waypoint].y > e.startY) {
                        e.startY = levelMap.paths[e.pointerId].items[e.waypoint].y;
                        e.waypoint++;
                        e.enabled = true;
                    } else if (e.deltaY > 0
                            && levelMap.paths[e.pointerId].items[e.waypoint].y < e.startY) {
                        e.startY = levelMap.paths[e.pointerId].items[e.waypoint].y;
                        e.waypoint++;
                        e.enabled = true;
                    }
                }
                // Stationary enemies never collide with the ship.
                if (e.health > 0 && (level.enabled
                        && !unitData.unitDefs[e.typeIndex].stationary && !cloakActive)) {
                    if (!(level.shipY + (levelData.shipLayouts[level.level].height) - levelData.shipLayouts[level.level].insets[3] < e.startY) &&
                            !(level.shipY + levelData.shipLayouts[level.level].insets[2] > e.startY + unitData.unitDefs[e.typeIndex].drawHeight) &&
                            !(level.maxSpeed + levelData.shipLayouts[level.level].width - levelData.shipLayouts[level.level].insets[1] < e.startX) &&
                            !(level.maxSpeed + levelData.shipLayouts[level.level].insets[0] > e.startX + unitData.unitDefs[e.typeIndex].drawWidth)) {
                        //Collided
                        e.active = false;
                        if (soundEnabled)
                            if (unitData.unitDefs[e.typeIndex].deathSound > 0) {
                                SoundPlayer.playSound(unitData.unitDefs[e.typeIndex].deathSound, 1f);
                            }
                        if (vibrationEnabled) {
                            if (unitData.unitDefs[e.typeIndex].hitVibration >= 0)
                                vibrator.vibrate(vibrationDurations[unitData.unitDefs[e.typeIndex].hitVibration]);
                            vibrator.vibrate(vibrationDurations[0]);

                        }
                        float ratioedDamage = 1f;
                        if (difficulty == 0)
                            ratioedDamage = 0.8f;
                        else if (difficulty == 2)
                            ratioedDamage = 1.2f;

                        if (chaosMode)
                            ratioedDamage = ratioedDamage * 1.25f;
                        // Contact damage is scaled by (2 - armor). A multiplier of
                        // 1.2 gives ×0.8, and 2.0 or more gives no damage. Mode 0 hits shield
                        // first, mode 1 hits only the shield, mode 2 splits 2/3 shield-first and
                        // 1/3 straight to the hull, and mode 3 is like mode 0 with a chance to
                        // reset the ship's input and fire state.
                        if (unitData.unitDefs[e.typeIndex].contactMode == 0)
                            pendingDamage = ((int) (unitData.unitDefs[e.typeIndex].contactDamage
                                    * (1.0f - (level.armor - 1.0f))
                                    * ratioedDamage));
                        else if (unitData.unitDefs[e.typeIndex].contactMode == 1) {
                            pendingShieldDamage = ((int) (unitData.unitDefs[e.typeIndex].contactDamage
                                    * (1.0f - (level.armor - 1.0f))
                                    * ratioedDamage));
                        } else if (unitData.unitDefs[e.typeIndex].contactMode == 2) {
                            pendingDamage = ((int) (unitData.unitDefs[e.typeIndex].contactDamage * 0.6667f
                                    * (1.0f - (level.armor - 1.0f))
                                    * ratioedDamage));
                            pendingHullDamage = ((int) (unitData.unitDefs[e.typeIndex].contactDamage * 0.3334f
                                    * (1.0f - (level.armor - 1.0f))
                                    * ratioedDamage));
                        } else if (unitData.unitDefs[e.typeIndex].contactMode == 3) {
                            pendingDamage = ((int) (unitData.unitDefs[e.typeIndex].contactDamage
                                    * (1.0f - (level.armor - 1.0f))
                                    * ratioedDamage));
                            int ran = (int) Math.ceil(Math.random() * 100);
                            // The roll is 1..100, so the values below 50 give this branch 49
                            // chances in 100.
                            if (ran < 50) {
                                anyRectPressed = false;
                                buttonPressed[0] = false;
                                buttonPressed[1] = false;
                                buttonPressed[2] = false;
                                buttonPressed[3] = false;

                                level.stunned = true;
                                level.stunStart = gameClock;
                                nextFireTime = 0L;
                                fireHeld = false;
                                volleyPending = false;
                                extraShotsPending = false;
                                rapidFireActive = false;
                                speedBoostActive = false;
                                speedBoostPercent = 0;


                            }
                        }
                    }
                }
            } else {
                boolean dropPickup = false;
                // A type without an explosion clip is removed at once. Otherwise index
                // counts frames up to twice the clip duration, the drop is rolled then, and -1
                // marks it as finished.
                if (unitData.unitDefs[e.typeIndex].explosionAnim == 0) {
                    // Drop chance example: spawnChance 20, difficultyScale 1 and dy 5 need
                    // a roll below 25, which is 24 chances in 100. pressed is set only when
                    // the player destroyed the enemy, so enemies that leave by their path never
                    // drop.
                    if (spawnRoll < unitData.unitDefs[e.typeIndex].spawnChance * difficultyScale + level.dropBonus && e.killedByPlayer) {
                        dropPickup = true;
                    }
                    toRemoveEnemy.add(enemies.indexOf(e));
                } else if (e.deathFrame >= 0) {
                    e.deathFrame++;
                    if (e.deathFrame >= 2.0f * animations.explosions[unitData.unitDefs[e.typeIndex].explosionAnim - 1].frameCount) {
                        e.deathFrame = -1;
                        toRemoveEnemy.add(enemies.indexOf(e));
                        if (spawnRoll < unitData.unitDefs[e.typeIndex].spawnChance * difficultyScale + level.dropBonus && e.killedByPlayer) {
                            dropPickup = true;
                        }
                    }
                } else
                    toRemoveEnemy.add(enemies.indexOf(e));

                if (dropPickup) {

                    e.killedByPlayer = false;
                    TouchTracker pu = new TouchTracker(this);
                    pu.active = true;
                    pu.expireTime = gameClock + 10000L;
                    int chance = (int) Math.ceil(Math.random() * 100);
                    int dropGroup = 0;
                    // The table first picks a drop group from a fresh roll. A second roll then
                    // picks the pickup type inside that group. Table 8 and unknown tables fall to
                    // group 0, which gives type 0.
                    if (unitData.unitDefs[e.typeIndex].dropTable == 0)
                        dropGroup = 10;
                    else if (unitData.unitDefs[e.typeIndex].dropTable == 1) {
                        if (chance < 80)
                            dropGroup = 10;
                        else if (chance < 95)
                            dropGroup = 1;
                        else
                            dropGroup = 8;
                    } else if (unitData.unitDefs[e.typeIndex].dropTable == 2) {
                        if (chance < 40)
                            dropGroup = 5;
                        else if (chance < 65)
                            dropGroup = 4;
                        else if (chance < 75)
                            dropGroup = 6;
                        else if (chance < 80)
                            dropGroup = 7;
                        else if (chance < 95)
                            dropGroup = 2;
                        else
                            dropGroup = 1;
                    } else if (unitData.unitDefs[e.typeIndex].dropTable == 3) {
                        if (chance < 35)
                            dropGroup = 1;
                        else if (chance < 55)
                            dropGroup = 2;
                        else if (chance < 85)
                            dropGroup = 6;
                        else
                            dropGroup = 5;
                    } else if (unitData.unitDefs[e.typeIndex].dropTable == 4) {
                        if (chance < 60)
                            dropGroup = 11;
                        else if (chance < 80)
                            dropGroup = 1;
                        else if (chance < 85)
                            dropGroup = 2;
                        else if (chance < 95)
                            dropGroup = 8;
                        else
                            dropGroup = 9;
                    } else if (unitData.unitDefs[e.typeIndex].dropTable == 5) {
                        if (chance < 35)
                            dropGroup = 3;
                        else if (chance < 55)
                            dropGroup = 2;
                        else if (chance < 85)
                            dropGroup = 6;
                        else
                            dropGroup = 7;
                    } else if (unitData.unitDefs[e.typeIndex].dropTable == 6) {
                        if (chance < 80)
                            dropGroup = 10;
                        else
                            dropGroup = 11;
                    } else if (unitData.unitDefs[e.typeIndex].dropTable == 7) {
                        if (chance < 60)
                            dropGroup = 11;
                        else
                            dropGroup = 10;
                    } else if (unitData.unitDefs[e.typeIndex].dropTable == 8) {
                        dropGroup = 0;

                    }

                    chance = (int) Math.ceil(Math.random() * 100);
                    switch (dropGroup) {
                        case 1:
                            if (chance < 16)
                                pu.typeIndex = 19;
                            else if (chance < 26)
                                pu.typeIndex = 25;
                            else if (chance < 36)
                                pu.typeIndex = 22;
                            else if (chance < 42)
                                pu.typeIndex = 31;
                            else if (chance < 58)
                                pu.typeIndex = 16;
                            else if (chance < 68)
                                pu.typeIndex = 28;
                            else if (chance < 74)
                                pu.typeIndex = 15;
                            else if (chance < 90)
                                pu.typeIndex = 12;
                            else
                                pu.typeIndex = 36;
                            break;
                        case 2:
                            if (chance < 16)
                                pu.typeIndex = 20;
                            else if (chance < 26)
                                pu.typeIndex = 26;
                            else if (chance < 36)
                                pu.typeIndex = 23;
                            else if (chance < 42)
                                pu.typeIndex = 32;
                            else if (chance < 58)
                                pu.typeIndex = 17;
                            else if (chance < 68)
                                pu.typeIndex = 29;
                            else if (chance < 74)
                                pu.typeIndex = 35;
                            else if (chance < 90)
                                pu.typeIndex = 13;
                            else
                                pu.typeIndex = 37;
                            break;
                        case 3:
                            if (chance < 16)
                                pu.typeIndex = 21;
                            else if (chance < 26)
                                pu.typeIndex = 27;
                            else if (chance < 36)
                                pu.typeIndex = 24;
                            else if (chance < 42)
                                pu.typeIndex = 33;
                            else if (chance < 58)
                                pu.typeIndex = 18;
                            else if (chance < 68)
                                pu.typeIndex = 30;
                            else if (chance < 74)
                                pu.typeIndex = 34;
                            else if (chance < 90)
                                pu.typeIndex = 14;
                            else
                                pu.typeIndex = 38;
                            break;
                        case 4:
                            if (chance < 40)
                                pu.typeIndex = 0;
                            else if (chance < 73)
                                pu.typeIndex = 4;
                            else
                                pu.typeIndex = 8;
                            break;
                        case 5:
                            if (chance < 40)
                                pu.typeIndex = 1;
                            else if (chance < 73)
                                pu.typeIndex = 5;
                            else
                                pu.typeIndex = 9;
                            break;
                        case 6:
                            if (chance < 40)
                                pu.typeIndex = 2;
                            else if (chance < 73)
                                pu.typeIndex = 6;
                            else
                                pu.typeIndex = 10;
                            break;
                        case 7:
                            if (chance < 40)
                                pu.typeIndex = 3;
                            else if (chance < 73)
                                pu.typeIndex = 7;
                            else
                                pu.typeIndex = 11;
                            break;
                        case 8:
                            if (chance < 35)
                                pu.typeIndex = 4;
                            else if (chance < 50)
                                pu.typeIndex = 5;
                            else if (chance < 85)
                                pu.typeIndex = 8;
                            else
                                pu.typeIndex = 9;
                            break;
                        case 9:
                            if (chance < 35)
                                pu.typeIndex = 6;
                            else if (chance < 50)
                                pu.typeIndex = 7;
                            else if (chance < 85)
                                pu.typeIndex = 10;
                            else
                                pu.typeIndex = 11;
                            break;
                        case 10:
                            if (chance < 65)
                                pu.typeIndex = 0;
                            else
                                pu.typeIndex = 1;
                            break;
                        case 11:
                            if (chance < 65)
                                pu.typeIndex = 2;
                            else
                                pu.typeIndex = 3;
                            break;
                        default:
                            pu.typeIndex = 0;
                            break;
                    }
                    pu.x = (e.startX + (unitData.unitDefs[e.typeIndex].drawWidth / 2)
                            - (unitData.pickupTypes[pu.typeIndex].width / 2));

                    pu.y = ((unitData.unitDefs[e.typeIndex].drawHeight / 2) + e.startY
                            - (unitData.pickupTypes[pu.typeIndex].height / 2));

                    // The pickup is kept inside the 480-wide playfield, with its centre between y
                    // = 100 + half its height and y = 720 - half its height.
                    if (pu.x < 0) pu.x = 0;
                    if (pu.x > 480 - unitData.pickupTypes[pu.typeIndex].width)
                        pu.x = 480 - unitData.pickupTypes[pu.typeIndex].width;
                    if (pu.y < (unitData.pickupTypes[pu.typeIndex].height / 2) + 100)
                        pu.y = (unitData.pickupTypes[pu.typeIndex].height / 2) + 100;
                    if (pu.y > 720 - (unitData.pickupTypes[pu.typeIndex].height / 2))
                        pu.y = 720 - (unitData.pickupTypes[pu.typeIndex].height / 2);

                    pickups.add(pu);

                }
            }
        }
        // Only the first queued index is removed each frame; removing shifts the later indices.
        for (int index : toRemoveEnemy) {
            try {
                if (!enemies.contains(enemies.get(index))) {
                    continue;
                }
                enemies.remove(index);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }

        toRemovePickup.clear();
        for (TouchTracker pu : pickups) {
            if (pu.active) {
                // A collectEndTime below 0 means not yet collected. After pickup it lingers 3000 ms so
                // its animation can play, and it is deactivated then, or on expireTime if it was
                // never collected.
                if (level.enabled && pu.collectEndTime < 0L) {
                    if (!(level.shipY + (levelData.shipLayouts[level.level].height) - levelData.shipLayouts[level.level].insets[3] < pu.y) &&
                            !(level.shipY + levelData.shipLayouts[level.level].insets[2] > pu.y + unitData.pickupTypes[pu.typeIndex].height) &&
                            !(level.maxSpeed + levelData.shipLayouts[level.level].width - levelData.shipLayouts[level.level].insets[1] < pu.x) &&
                            !(level.maxSpeed + levelData.shipLayouts[level.level].insets[0] > pu.x + unitData.pickupTypes[pu.typeIndex].width)) {
                        //Collided
                        pu.collectEndTime = gameClock + 3000L;
                        if (unitData.pickupTypes[pu.typeIndex].hullBonus > 0) {
                            level.rows += unitData.pickupTypes[pu.typeIndex].hullBonus;
                            if (level.rows > level.cols)
                                level.rows = level.cols;
                        }
                        if (unitData.pickupTypes[pu.typeIndex].shieldBonus > 0) {
                            level.padding += unitData.pickupTypes[pu.typeIndex].shieldBonus;

                            if (level.padding > level.tileSize)
                                level.padding = level.tileSize;
                        }
                        float rewardMultiplier = 1f;
                        if (difficulty == 0)
                            rewardMultiplier = 0.5f;
                        else if (difficulty == 2)
                            rewardMultiplier = 1.5f;

                        // Pickup score is halved on easy and multiplied by 1.5 on hard. It is
                        // added to an int after the float product, so the fraction is dropped.
                        if (unitData.pickupTypes[pu.typeIndex].lyBonus > 0)
                            score += (rewardMultiplier * (unitData.pickupTypes[pu.typeIndex].lyBonus * level.pickupMultiplier));

                        // Pickup damage bonuses add to this frame's active damage and are applied
                        // in the damage step below.
                        if (unitData.pickupTypes[pu.typeIndex].damageBonus > 0)
                            pendingDamage += unitData.pickupTypes[pu.typeIndex].damageBonus;

                        if (unitData.pickupTypes[pu.typeIndex].specialIndex >= 0)
                            queuedEffectId = unitData.pickupTypes[pu.typeIndex].specialIndex;

                        if (soundEnabled && unitData.pickupTypes[pu.typeIndex].pickupSound > 0) {
                            SoundPlayer.playSound(unitData.pickupTypes[pu.typeIndex].pickupSound, 1f);
                        }
                    }
                }
                if (gameClock > pu.expireTime && pu.collectEndTime < 0L) {
                    pu.active = false;
                }
                if (gameClock > pu.collectEndTime && pu.collectEndTime >= 0L) {
                    pu.active = false;
                }

                if (pu.collectEndTime >= 0L && unitData.pickupTypes[pu.typeIndex].animIndex > 0 && pu.collectFrame >= 0) {
                    pu.collectFrame++;

                    if (pu.collectFrame >= 2.0f * animations.explosions[unitData.pickupTypes[pu.typeIndex].animIndex - 1].frameCount) {
                        pu.collectFrame = -1;
                    }
                }

            } else
                toRemovePickup.add(pickups.indexOf(pu));
        }
        for (int index : toRemovePickup) {
            try {
                if (!pickups.contains(pickups.get(index))) {
                    continue;
                }
                pickups.remove(index);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }
        if ((pendingEffectId >= 0 || queuedEffectId >= 0) && level.enabled) {
            applyPendingAction();
        }
        if (enemiesFrozen && !vortexActive && resultStage == 0 && gameClock > freezeEndTime)
            enemiesFrozen = false;
        if (cloakActive && gameClock > cloakEndTime)
            cloakActive = false;
        if (rapidFireActive && rapidFireEndTime > 0L && gameClock > rapidFireEndTime)
            rapidFireActive = false;

        if (homingShotActive) {
            // Steers toward the first enemy that still has health, or flies straight up if none.
            boolean targetFound = false;
            for (ControlState e : enemies) {
                if (e.health <= 0) {
                    continue;
                }
                targetFound = true;
                float enemyMiddleX = e.startX + unitData.unitDefs[e.typeIndex].drawWidth / 2;
                float enemyMiddleY = e.startY + unitData.unitDefs[e.typeIndex].drawHeight / 2;

                float xProgress = Math.abs(homingShot.x - enemyMiddleX);
                float yProgress = Math.abs(homingShot.y - enemyMiddleY);
                float hypotenuse = 0;
                float ratioX = 1;
                float ratioY = 1;
                if (xProgress == 0)
                    ratioX = 0;
                else if (yProgress == 0)
                    ratioY = 0;
                else if (xProgress > 0 && yProgress > 0) {
                    hypotenuse = (float) Math.sqrt(xProgress * xProgress + yProgress * yProgress);
                    ratioX = (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress)) * (xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f);
                    ratioY = 1.4142f * (yProgress * hypotenuse / (xProgress + yProgress)) * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));

                }

                int dirX = homingShot.x > enemyMiddleX ? -1 : 1;
                int dirY = homingShot.y > enemyMiddleY ? -1 : 1;

                homingShot.speedX = ratioX * dirX * 5.0f;
                homingShot.speedY = ratioY * dirY * 5.0f;

                if (xProgress > 0 && yProgress > 0 && hypotenuse > 0) {
                    if (homingShot.speedX > 0 && homingShot.speedY < 0)
                        homingShot.rotation = (float) (Math.asin(xProgress / hypotenuse) * 57.295779513);
                    else if (homingShot.speedX > 0 && homingShot.speedY > 0)
                        homingShot.rotation = 90 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                    else if (homingShot.speedX < 0 && homingShot.speedY > 0)
                        homingShot.rotation = 180 + (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                    else if (homingShot.speedX < 0 && homingShot.speedY < 0)
                        homingShot.rotation = 270 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));

                } else if (xProgress == 0 && homingShot.speedY < 0)
                    homingShot.rotation = 0f;
                else if (xProgress == 0 && homingShot.speedY > 0)
                    homingShot.rotation = 180f;
                else if (yProgress == 0 && homingShot.speedX < 0)
                    homingShot.rotation = 270f;
                else if (yProgress == 0 && homingShot.speedX > 0)
                    homingShot.rotation = 90f;

                // The homing shot moves 10 px per frame along its aim.
                homingShot.x = homingShot.x + homingShot.speedX * 2.0f;
                homingShot.y = homingShot.y + homingShot.speedY * 2.0f;

                int halfWidth = spriteLibrary.types[homingShot.type].width / 2;

                if (homingShot.x + halfWidth > e.startX
                        && halfWidth + homingShot.x < e.startX + unitData.unitDefs[e.typeIndex].drawWidth
                        && homingShot.y > e.startY
                        && homingShot.y < e.startY + unitData.unitDefs[e.typeIndex].drawHeight) {
                    homingShot.active = false;
                    homingShotActive = false;
                    e.hitFlash = 1L;

                    if (e.shield > 0) {
                        e.shield = e.shield - homingShot.damage;
                        if (e.shield < 0) {
                            e.health = e.health + e.shield;
                            e.shield = 0;
                        }

                    } else
                        e.health = e.health - homingShot.damage;

                    if (e.health <= 0) {
                        e.health = 0;
                        e.active = false;

                        if (soundEnabled)

                            if (unitData.unitDefs[e.typeIndex].deathSound > 0) {
                                SoundPlayer.playSound(unitData.unitDefs[e.typeIndex].deathSound, 1f);
                            }
                        if (vibrationEnabled) {

                            if (unitData.unitDefs[e.typeIndex].hitVibration >= 0)
                                vibrator.vibrate(vibrationDurations[unitData.unitDefs[e.typeIndex].hitVibration]);
                        }
                        e.killedByPlayer = true;
                        float rewardMultiplier = 1f;
                        if (difficulty == 0)
                            rewardMultiplier = 0.5f;
                        else if (difficulty == 2)
                            rewardMultiplier = 1.5f;
                        score += (unitData.unitDefs[e.typeIndex].scoreValue
                                * level.scoreMultiplier * rewardMultiplier);
                    }
                }
                // Only the first live enemy is chased and tested each frame.
                break;
            }
            // Without a target, the shot flies straight up and is dropped once it leaves the top
            // or sides.
            if (!targetFound) {
                homingShot.speedX = 0.0f;
                homingShot.speedY = -5.0f;
                homingShot.rotation = 0.0f;
                homingShot.x = homingShot.x + homingShot.speedX * 2.0f;
                homingShot.y = homingShot.y + homingShot.speedY * 2.0f;
                if (homingShot.y < -spriteLibrary.types[homingShot.type].height
                        || homingShot.x < -spriteLibrary.types[homingShot.type].width
                        || homingShot.x > 480.0f) {
                    homingShot.active = false;
                    homingShotActive = false;
                }
            }
        }

        if (disruptorActive && gameClock > disruptorEndTime)
            disruptorActive = false;

        if (vortexActive) {
            vortexAngle += 4.0f;
            if (vortexAngle >= 360.0f)
                vortexAngle -= 360.0f;
            if (gameClock > vortexEndTime) {
                vortexActive = false;
                for (ControlState e : enemies) {
                    if (e.health > 0 && !unitData.unitDefs[e.typeIndex].stationary)
                        e.enabled = true;
                }
            } else {
                // Pull affected enemies toward the middle of the screen.
                for (ControlState e : enemies) {
                    if (e.health > 0 && !unitData.unitDefs[e.typeIndex].stationary && unitData.unitDefs[e.typeIndex].pulledByVortex) {
                        // The pull target is the enemy centred on the 480×720 screen at (240,
                        // 360). It stops once within 5 px on either axis.
                        float destinationX = 240 - unitData.unitDefs[e.typeIndex].drawWidth / 2;
                        float destinationY = 360 - unitData.unitDefs[e.typeIndex].drawHeight / 2;
                        float xProgress = Math.abs(e.startX - destinationX);
                        float yProgress = Math.abs(e.startY - destinationY);
                        if (xProgress > 5.0f && yProgress > 5.0f) {
                            float ratioX = 1;
                            float ratioY = 1;
                            if (xProgress == 0)
                                ratioX = 0;
                            else if (yProgress == 0)
                                ratioY = 0;
                            else if (xProgress > 0 && yProgress > 0) {
                                float hypotenuse = (float) Math.sqrt(xProgress * xProgress + yProgress * yProgress);
                                ratioX = xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f
                                        * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                                ratioY = hypotenuse * yProgress / (xProgress + yProgress) * 1.4142f
                                        * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                            }
                            int dirX = 1;
                            int dirY = 1;
                            if (e.startX > destinationX)
                                dirX = -1;
                            if (e.startY > destinationY)
                                dirY = -1;
                            float stepX = ratioX * dirX;
                            float stepY = ratioY * dirY;
                            e.startX = stepX * 2.0f + e.startX;
                            e.startY = stepY * 2.0f + e.startY;
                        }
                    }
                }
            }
        }

        if ((fireHeld || rapidFireActive) && gameClock >= nextFireTime) {
            volleyPending = true;
            extraShotsPending = true;
            // The interval in ms is 1000 / (gun rate + bonus). For example, rate 4 plus bonus 1
            // gives 200 ms. A sum of 0 would divide by zero.
            nextFireTime = gameClock + (int) (1.0f / (levelData.weapons[level.bulletIds[level.activeTurret]].fireRate + level.fireRateBonus) * 1000.0f);
        }
        if (speedBoostActive && gameClock > speedBoostEndTime) {
            speedBoostActive = false;
            speedBoostPercent = 0;
        }
        if (dronesActive && gameClock > droneEndTime)
            dronesActive = false;
        if (shieldBoostActive && gameClock > shieldBoostEndTime) {
            // Each shield drain lowers the maximum permanently by 10 and clips the current shield
            // to it.
            level.tileSize -= 10;
            if (level.padding > level.tileSize)
                level.padding = level.tileSize;
            shieldBoostActive = false;
        }
        if (miningLaserActive && gameClock > miningLaserEndTime) {
            miningLaserActive = false;
            for (ControlState e : enemies) {
                if (e.swiped) {
                    e.swiped = false;
                    e.active = false;
                    e.killedByPlayer = true;
                    float rewardMultiplier = 1f;
                    if (difficulty == 0)
                        rewardMultiplier = 0.5f;
                    else if (difficulty == 2)
                        rewardMultiplier = 1.5f;
                    score += (unitData.unitDefs[e.typeIndex].scoreValue
                            * level.scoreMultiplier * rewardMultiplier);
                    // Only one tagged enemy is resolved when a mark expires.
                    break;
                }
            }
        }

        if (burstStep > 0) {
            // Fires one shot of a ring around the ship every 150 ms, one direction per step.
            if (gameClock > nextBurstTime) {
                // Adding 150 to the previous deadline, rather than to now, keeps the spacing even
                // when a frame runs late. Steps 1 to 8 give eight shots, about 1.2 s for the full
                // ring.
                nextBurstTime += 150L;
                Bullet shot = new Bullet();
                shot.active = true;
                shot.type = levelData.effectData[48].spriteId;
                shot.damage = levelData.effectData[48].amount;
                // Step 1 gives -90 (left) and step 3 gives 0 (up). Each step turns 45° clockwise,
                // which matches the velocities below. Player shots move up when speedY is positive,
                // because their y is decreased by speedY.
                shot.rotation = -90.0f + (burstStep - 1) * 45.0f;
                shot.x = level.maxSpeed + levelData.shipLayouts[level.level].width / 2;
                shot.y = level.shipY + levelData.shipLayouts[level.level].height / 2;
                switch (burstStep) {
                    case 1:
                        shot.speedX = -2.0f * levelData.weapons[0].speed;
                        shot.speedY = 0.0f;
                        break;
                    case 2:
                        shot.speedX = -1.4142f * levelData.weapons[0].speed;
                        shot.speedY = 1.4142f * levelData.weapons[0].speed;
                        break;
                    case 3:
                        shot.speedX = 0.0f;
                        shot.speedY = 2.0f * levelData.weapons[0].speed;
                        break;
                    case 4:
                        shot.speedX = 1.4142f * levelData.weapons[0].speed;
                        shot.speedY = 1.4142f * levelData.weapons[0].speed;
                        break;
                    case 5:
                        shot.speedX = 2.0f * levelData.weapons[0].speed;
                        shot.speedY = 0.0f;
                        break;
                    case 6:
                        shot.speedX = 1.4142f * levelData.weapons[0].speed;
                        shot.speedY = -1.4142f * levelData.weapons[0].speed;
                        break;
                    case 7:
                        shot.speedX = 0.0f;
                        shot.speedY = -2.0f * levelData.weapons[0].speed;
                        break;
                    case 8:
                        shot.speedX = -1.4142f * levelData.weapons[0].speed;
                        shot.speedY = -1.4142f * levelData.weapons[0].speed;
                        break;
                    default:
                        break;
                }
                bullets.add(shot);
                burstStep++;
                if (soundEnabled && levelData.effectData[48].soundId > 0)
                    SoundPlayer.playSound(levelData.effectData[48].soundId, 1f);
            }
            // After step 8 the burst is cleared.
            if (burstStep > 8)
                burstStep = 0;
        }

        if (crazyMissileActive) {
            if (crazyMissileNeedsTarget) {
                // Nine hops between random waypoints, then leave through the top of the screen.
                float destinationX;
                float destinationY;
                if (crazyMissileHops < 9) {
                    // A roll of 1..100 divided by 14.5 and truncated gives an index from 0 to 6
                    // (100 / 14.5 ≈ 6.9). Both waypoint rows therefore need at least 7 entries. X
                    // and Y are rolled separately, so a hop can pair any column with any row.
                    destinationX = crazyMissileWaypoints[0][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5f)];
                    destinationY = crazyMissileWaypoints[1][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5f)];
                } else {
                    destinationX = 240.0f;
                    destinationY = -100.0f;
                }
                crazyMissileNeedsTarget = false;
                crazyMissileHops++;
                crazyMissileTargetX = (int) destinationX;
                crazyMissileTargetY = (int) destinationY;
                float xProgress = Math.abs(crazyMissile.x - destinationX);
                float yProgress = Math.abs(crazyMissile.y - destinationY);
                float hypotenuse = 0;
                float ratioX = 1;
                float ratioY = 1;
                if (xProgress == 0)
                    ratioX = 0;
                else if (yProgress == 0)
                    ratioY = 0;
                else if (xProgress > 0 && yProgress > 0) {
                    hypotenuse = (float) Math.sqrt(xProgress * xProgress + yProgress * yProgress);
                    ratioX = (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress)) * (xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f);
                    ratioY = 1.4142f * (yProgress * hypotenuse / (xProgress + yProgress)) * (float) Math.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                }
                int dirX = crazyMissile.x > destinationX ? -1 : 1;
                int dirY = crazyMissile.y > destinationY ? -1 : 1;
                crazyMissile.speedX = dirX * ratioX * 3.0f;
                crazyMissile.speedY = dirY * ratioY * 3.0f;
                if (xProgress > 0 && yProgress > 0 && hypotenuse > 0) {
                    if (crazyMissile.speedX > 0 && crazyMissile.speedY < 0)
                        crazyMissile.rotation = (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                    else if (crazyMissile.speedX > 0 && crazyMissile.speedY > 0)
                        crazyMissile.rotation = 90 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                    else if (crazyMissile.speedX < 0 && crazyMissile.speedY > 0)
                        crazyMissile.rotation = 180 + (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                    else if (crazyMissile.speedX < 0 && crazyMissile.speedY < 0)
                        crazyMissile.rotation = 270 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                } else if (xProgress == 0 && crazyMissile.speedY < 0)
                    crazyMissile.rotation = 0f;
                else if (xProgress == 0 && crazyMissile.speedY > 0)
                    crazyMissile.rotation = 180f;
                else if (yProgress == 0 && crazyMissile.speedX < 0)
                    crazyMissile.rotation = 270f;
                else if (yProgress == 0 && crazyMissile.speedX > 0)
                    crazyMissile.rotation = 90f;
            }
            crazyMissile.x = crazyMissile.x + crazyMissile.speedX * 2.0f;
            crazyMissile.y = crazyMissile.y + crazyMissile.speedY * 2.0f;
            // After nine hops the drone stops picking targets and is dropped once it leaves the
            // screen.
            if (crazyMissileHops < 9) {
                if (crazyMissile.speedX < 0 && crazyMissileTargetX > crazyMissile.x)
                    crazyMissileNeedsTarget = true;
                else if (crazyMissile.speedX > 0 && crazyMissileTargetX < crazyMissile.x)
                    crazyMissileNeedsTarget = true;
                else if (crazyMissile.speedY < 0 && crazyMissileTargetY > crazyMissile.y)
                    crazyMissileNeedsTarget = true;
                else if (crazyMissile.speedY > 0 && crazyMissileTargetY < crazyMissile.y)
                    crazyMissileNeedsTarget = true;
            } else if (crazyMissile.y < -spriteLibrary.types[crazyMissile.type].height
                    || crazyMissile.x < -spriteLibrary.types[crazyMissile.type].width
                    || crazyMissile.x > 480.0f) {
                crazyMissile.active = false;
                crazyMissileActive = false;
            }
            // Only the first enemy that still has health is tested for a hit.
            for (ControlState e : enemies) {
                if (e.health <= 0) {
                    continue;
                }
                int halfWidth = spriteLibrary.types[crazyMissile.type].width / 2;
                if (crazyMissile.x + halfWidth > e.startX
                        && halfWidth + crazyMissile.x < e.startX + unitData.unitDefs[e.typeIndex].drawWidth
                        && crazyMissile.y > e.startY
                        && crazyMissile.y < e.startY + unitData.unitDefs[e.typeIndex].drawHeight) {
                    crazyMissile.active = false;
                    crazyMissileActive = false;
                    e.hitFlash = 1L;
                    if (e.shield > 0) {
                        e.shield = e.shield - crazyMissile.damage;
                        if (e.shield < 0) {
                            e.health = e.health + e.shield;
                            e.shield = 0;
                        }
                    } else
                        e.health = e.health - crazyMissile.damage;
                    if (e.health <= 0) {
                        e.health = 0;
                        e.active = false;
                        if (soundEnabled && unitData.unitDefs[e.typeIndex].deathSound > 0)
                            SoundPlayer.playSound(unitData.unitDefs[e.typeIndex].deathSound, 1f);
                        if (vibrationEnabled && unitData.unitDefs[e.typeIndex].hitVibration >= 0)
                            vibrator.vibrate(vibrationDurations[unitData.unitDefs[e.typeIndex].hitVibration]);
                        e.killedByPlayer = true;
                        float rewardMultiplier = 1f;
                        if (difficulty == 0)
                            rewardMultiplier = 0.5f;
                        else if (difficulty == 2)
                            rewardMultiplier = 1.5f;
                        score += (unitData.unitDefs[e.typeIndex].scoreValue
                                * level.scoreMultiplier * rewardMultiplier);
                    }
                }
                break;
            }
        }

        if (volleyPending && level.bulletIds[level.activeTurret] >= 0 && level.enabled)
            fireWeapon();
        if (extraShotsPending && level.enabled && (dronesActive || level.wingGuns))
            spawnDoubleShot();

        toRemoveBullet.clear();
        for (Bullet b : bullets) {
            if (b.active) {
                b.x += b.speedX;
                // Player shots subtract speedY, so a positive speedY moves them up the screen. Enemy shots
                // below add speedY instead.
                b.y -= b.speedY;

                if (b.y > 800
                        || (b.y < -spriteLibrary.types[b.type].height) ||
                        (b.x < -spriteLibrary.types[b.type].width)
                        ||
                        (b.x > 480))
                    b.active = false;
                else {
                    for (ControlState e : enemies) {
                        if (e.active && e.health > 0) {

                            if (!(e.startY + unitData.unitDefs[e.typeIndex].drawHeight < b.y) && !(e.startY > b.y + (spriteLibrary.types[b.type].height)) &&
                                    !(e.startX + unitData.unitDefs[e.typeIndex].drawWidth < b.x) && !(e.startX > b.x + spriteLibrary.types[b.type].width)) {
                                // Collided;
                                if (!b.guided)
                                    b.active = false;
                                e.hitFlash = 1L;

                                if (e.shield > 0) {
                                    e.shield = e.shield - b.damage;
                                    if (e.shield < 0) {
                                        e.health = e.health + e.shield;
                                        e.shield = 0;
                                    }
                                } else {
                                    e.health = e.health - b.damage;
                                }
                                if (e.health <= 0) {
                                    e.health = 0;
                                    e.active = false;

                                    if (soundEnabled)
                                        if (unitData.unitDefs[e.typeIndex].deathSound > 0) {

                                            SoundPlayer.playSound(unitData.unitDefs[e.typeIndex].deathSound, 1f);
                                        }
                                    if (vibrationEnabled)
                                        if (unitData.unitDefs[e.typeIndex].hitVibration >= 0)
                                            vibrator.vibrate(vibrationDurations[unitData.unitDefs[e.typeIndex].hitVibration]);

                                    e.killedByPlayer = true;
                                    float rewardMultiplier = 1f;
                                    if (difficulty == 0)
                                        rewardMultiplier = 0.5f;
                                    else if (difficulty == 2)
                                        rewardMultiplier = 1.5f;
                                    score += rewardMultiplier
                                            * (unitData.unitDefs[e.typeIndex].scoreValue
                                            * level.scoreMultiplier);
                                }
                                break;

                            }
                        }
                    }
                }

            } else
                toRemoveBullet.add(bullets.indexOf(b));
        }
        for (int index : toRemoveBullet) {
            try {
                if (!bullets.contains(bullets.get(index))) {
                    continue;
                }
                bullets.remove(index);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }

        toRemoveEnemyShot.clear();
        for (Bullet b : enemyShots) {
            if (b.active) {
                b.x += 2.0f * b.speedX * (1.0f + speedBoostPercent / 200.0f);
                b.y += 2.0f * b.speedY * (1.0f + speedBoostPercent / 100.0f);

                // Enemy shots are dropped only after passing below y = 800 plus their own height.
                if (b.y >= (spriteLibrary.types[b.type].height) + 800)
                    b.active = false;
                if (level.enabled && !cloakActive) {
                    if (!(level.shipY + (levelData.shipLayouts[level.level].height) - levelData.shipLayouts[level.level].insets[3] < b.y) &&
                            !(level.shipY + levelData.shipLayouts[level.level].insets[2] > b.y + (spriteLibrary.types[b.type].height)) &&
                            !(level.maxSpeed + levelData.shipLayouts[level.level].width - levelData.shipLayouts[level.level].insets[1] < b.x) &&
                            !(level.maxSpeed + levelData.shipLayouts[level.level].insets[0] > b.x + spriteLibrary.types[b.type].width)) {
                        b.active = false;

                        if (b.mode == 0)
                            pendingDamage = b.damage;
                        else if (b.mode == 1)
                            pendingShieldDamage = b.damage;
                        else if (b.mode == 2) {
                            pendingDamage = ((int) (b.damage * 0.6667f));
                            pendingHullDamage = ((int) (b.damage * 0.3334f));
                        } else if (b.mode == 3) {
                            pendingDamage = b.damage;
                            anyRectPressed = false;
                            buttonPressed[0] = false;
                            buttonPressed[1] = false;
                            buttonPressed[2] = false;
                            buttonPressed[3] = false;

                            level.stunned = true;
                            level.stunStart = gameClock;
                            nextFireTime = 0L;
                            fireHeld = false;
                            volleyPending = false;
                            extraShotsPending = false;
                            rapidFireActive = false;
                            speedBoostActive = false;
                            speedBoostPercent = 0;

                        }

                    }
                }
            } else
                toRemoveEnemyShot.add(enemyShots.indexOf(b));

        }
        for (int index : toRemoveEnemyShot) {
            try {
                if (!enemyShots.contains(enemyShots.get(index))) {
                    continue;
                }
                enemyShots.remove(index);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }

        if (level.shieldRegen > 0 && level.enabled && level.padding < level.tileSize) {
            // Shield and hull regen gain one point every 20000 / rate ms. A rate of 4 gives 5000
            // ms.
            if (gameClock > level.lastShieldRegen + 20000.0f / level.shieldRegen) {
                level.padding++;
                if (level.padding > level.tileSize)
                    level.padding = level.tileSize;
                level.lastShieldRegen = gameClock;
            }
        }
        if (level.hullRegen > 0 && level.enabled && level.rows < level.cols) {
            if (gameClock > level.lastHullRegen + 20000.0f / level.hullRegen) {
                level.rows++;
                if (level.rows > level.cols)
                    level.rows = level.cols;
                level.lastHullRegen = gameClock;
            }
        }

        // Accumulated damage is applied once per frame. pendingShieldDamage only strips shield.
        // pendingHullDamage goes straight to the hull. pendingDamage drains shield first and
        // carries any excess into the hull. Nothing is applied while the ship is dead, during
        // cloakActive, or after the mission has ended.
        if ((pendingShieldDamage > 0 || pendingHullDamage > 0 || pendingDamage > 0)
                && (level.enabled && !cloakActive)
                && resultStage == 0) {
            if (pendingShieldDamage > 0 && level.padding > 0) {
                level.padding = level.padding - pendingShieldDamage;
                if (level.padding < 0)
                    level.padding = 0;
            }
            if (pendingHullDamage > 0) {
                level.rows = level.rows - pendingHullDamage;
            }
            if (pendingDamage > 0) {
                if (level.padding > 0) {
                    level.padding = level.padding - pendingDamage;
                    if (level.padding < 0) {
                        level.rows = level.rows + level.padding;
                        level.padding = 0;
                    }
                } else
                    level.rows = level.rows - pendingDamage;
            }
            // The alarm needs both hull + shield below 10 and that total below half of cols (max hull).
            // For example, 8 against a max hull of 20 raises it, but 8 against a max hull of 12 does
            // not.
            if ((level.rows + level.padding) < 10 && ((float) (level.rows + level.padding) / level.cols) < 0.5f)
                alarmFlashTimer = 1;
            if (level.rows <= 0) {
                level.rows = 0;
                if (soundEnabled)

                    if (levelData.shipLayouts[level.level].deathSound > 0)
                        SoundPlayer.playSound(levelData.shipLayouts[level.level].deathSound, 1f);
                if (vibrationEnabled)
                    if (levelData.shipLayouts[level.level].deathVibration >= 0)
                        vibrator.vibrate(vibrationDurations[levelData.shipLayouts[level.level].deathVibration]);
                level.enabled = false;
            }
        }
        // The damage accumulators last one frame. Hits landing after this point in a frame would
        // be lost.
        pendingDamage = 0;
        pendingShieldDamage = 0;
        pendingHullDamage = 0;

        if (!level.enabled && resultStage == 0) {
            level.wreckFrame = level.wreckFrame + 1;
            // The wreck stays on screen for twice the ship clip's duration plus 60 frames before
            // the loss screen is set up.
            if (level.wreckFrame >= (2.0f * animations.explosions[levelData.shipLayouts[level.level].animIndex].frameCount + 60.0f)) {

                enemiesFrozen = true;
                missionWon = false;
                previousScore = credits;
                if (musicEnabled && musicVolume > 0.2f)
                    music.setVolume(0.2f, 0.2f);
                if (soundEnabled)
                    SoundPlayer.playSound(37, 1f);
                missionStats[0] = 0;
                missionStats[1] = progress.pendingAction;
                missionStats[2] = 0;
                missionStats[3] = prefs[currentProfile].getInt(
                        "Galaxy_Completed", 0);
                missionStats[4] = prefs[currentProfile].getInt(
                        "Mission_Completed", 0);
                resultStage = 1;
            }
        }
        frameCount++;
        // currentTime accumulates the wall time between frames, so it depends on startTime being
        // set here every frame.
        currentTime += nowMillis() - startTime;
        startTime = nowMillis();
    }

	/*
	 * Renders every screen from onDrawFrame and picks the drawing by screenState. The menu screens
	 * keep their state in progress, and the in-game screens in level, game and levelData.
	 */
	@Override
	public final void onDrawFrame(GL10 gl) {

	    try {

            currentTsMsec = nowMillis();

            // Time since the previous frame, never zero
            frameMsec = currentTsMsec - lastTsMsec;
            if (frameMsec == 0.0f || lastTsMsec == 0L) frameMsec = 1.0f;
            // For example, 16 ms gives 62 fps. With the forced 1 ms the value reads 1000.
            currentFps = (int) (1000.0f / frameMsec);
            lastTsMsec = currentTsMsec;

            // Game clock stops while the pause dialog is open
            if (!paused) {
                gameClock = currentTsMsec;
            }

            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // Fixed 480x800 virtual screen with y growing downward (top = 0). Every coordinate in
            // this method is in that space regardless of device resolution.
            gl.glOrthof(0.0f, devWidth, devHeight, 0.0f, -1.0f, 1.0f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();

            // Recurring ad check in the demo version. The next interval gets a random extra of up to 10 secs
            if (fullVersion == false && screenState != 0 && screenState != 711) {
                adRotationTimer += frameMsec;
                if (screenState != 10 && screenState != 108 && screenState != 102) {
                    if (adRotationTimer > (adTimerDuration + 10000) && adIsVisible == false) {
                        adIsVisible = true;
                        Log.w("Ads", "Msg 1 sent.");
                        if (handler != null) handler.sendEmptyMessage(1); // Turn ad on
                    } else if (adRotationTimer > (45000 + adTimerDuration) && adIsVisible == true) {
                        adIsVisible = false;
                        Log.w("Ads", "Msg 0 case 1 sent.");
                        if (handler != null) handler.sendEmptyMessage(0); // Turn ad off
                        adRotationTimer = 0;
                        adTimerDuration = (int) Math.ceil(Math.random() * 10000);
                    } else if (adRotationTimer <= (adTimerDuration + 10000) && adIsVisible == true) {
                        adIsVisible = false;
                        Log.w("Ads", "Msg 0 case 2 sent.");
                        if (handler != null) handler.sendEmptyMessage(0); // Turn ad off
                        adTimerDuration = (int) Math.ceil(Math.random() * 10000);
                    }
                } else if (screenState == 108 && adIsVisible == false) {
                    adIsVisible = true;
                    if (handler != null) handler.sendEmptyMessage(2);
                } else if ((screenState == 10 || screenState == 102) && resultStage > 0 && adIsVisible == false) {
                    adIsVisible = true;
                    if (handler != null) handler.sendEmptyMessage(2);
                } else if (screenState == 10 && resultStage <= 0 && adIsVisible == true) {
                    adIsVisible = false;
                    if (handler != null) handler.sendEmptyMessage(0); // Turn ad off
                }
            }

            // Each case draws a full frame. Screens that reload textures do it here on the GL
            // thread, because GL resources may only be touched from the renderer.
            switch (screenState) {
                // Game intro screen
                case 0:
                    progress.screenSprite.draw(gl, 0.0f, 0.0f);
                    // skipResourceLoad suppresses loading for exactly one frame, since it is
                    // cleared right after. nextUpdateTime is kept current so the game loop does
                    // not try to catch up on loading time later.
                    if (skipResourceLoad == false) loadResources(gl);
                    skipResourceLoad = false;
                    nextUpdateTime = nowMillis();
                    break;

                // Main menu
                case 1:
                case 101: {
                    // Scene bg is being reloaded, perform it
                    if (menuBackgroundReload) {
                        menuBackgroundReload = false;
                        progress.resources.background.release(gl);
                        if (chaosMode) {
                            progress.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu_chaosrise);
                        } else {
                            progress.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu);
                        }
                        Log.i("SC", "Menu bg loaded");
                    }

                    // Start regular music tracks normally
                    if (menuMusicPending && musicEnabled) {
                        menuMusicPending = false;
                        if (music.isPlaying() == false) loadMedia(musicTracks[0], true); // true = loop music
                    }

                    // Draw Main menu background and all menu items
                    progress.resources.background.draw(gl, 0.0f, 0.0f);

                    // Ten menu items. Locked items are drawn tinted. While Chaos Rise is active,
                    // item 0 uses startChaosButton instead of its tier icon.
                    for (int i = 0; i < 10; i++) {
                        if (!progress.resources.buttonPressed[i]) {
                            // First item has its own icon while Chaos Rise is active
                            if (i == 0 && chaosMode) {
                                progress.resources.startChaosButton.draw(gl, progress.resources.buttonBounds[0][0], progress.resources.buttonBounds[0][1]);
                            } else {
                                progress.resources.buttonSprites[i].draw(gl, progress.resources.buttonBounds[i][0], progress.resources.buttonBounds[i][1]);
                            }
                        } else {
                            if (i == 0 && chaosMode) {
                                progress.resources.startChaosButton.draw(gl, progress.resources.buttonBounds[0][0], progress.resources.buttonBounds[0][1], 0.6f, 1, 0.7f, 1);
                            } else {
                                progress.resources.buttonSprites[i].draw(gl, progress.resources.buttonBounds[i][0], progress.resources.buttonBounds[i][1], 0.6f, 1, 0.7f, 1);
                            }
                        }
                    }

                    if (!fullVersion) progress.cursor.draw(gl, progress.resources.buttonBounds[1][0] - 5, progress.resources.buttonBounds[1][1]);

                    // Pulsing banner
                    if (bonusEnabled) {
                        // Sets alpha to (150 - timer) / 100, capped at 1. The timer advances 1 per
                        // 10 ms and wraps at 100, so alpha holds at 1 for the first 500 ms, then
                        // falls to 0.5 at 1000 ms and jumps back. For example, a timer of 80 gives
                        // 0.7.
                        float alpha = (150 - bonusBannerTimer) / 100;
                        if (alpha > 1) alpha = 1;
                        dialogHeader.draw(gl, 45, 516, alpha, alpha, alpha, alpha);
                        bonusBannerTimer += frameMsec / 10;
                        if (bonusBannerTimer >= 100) bonusBannerTimer = 0;
                    }

                    // Animate shooting stars, change picture and location after every cycle
                    if (animationEnabled && !quitDialogOpen && progress.nextStarTime < gameClock) {
                        progress.shiningStars[(int) (progress.starFrame / 10)].draw(gl, progress.galaxyStarSpots[progress.galaxyStarSpot][0], progress.galaxyStarSpots[progress.galaxyStarSpot][1]);
                        progress.starFrame += frameMsec / 6;
                        if (progress.starFrame >= 100) { // Next shooting star cycle
                            progress.starFrame = 0;
                            // ceil(random * 100) is 1..100, and divided by 20 it gives 0..5. 5 is
                            // clamped to 4, so five positions are possible. When the new position
                            // equals the current one it moves to the next, wrapping 4 to 0, so the
                            // star never repeats its spot.
                            int newStarSlot = (int) (Math.ceil(Math.random() * 100)) / 20;
                            if (newStarSlot >= 5) newStarSlot = 4;
                            if (newStarSlot == progress.galaxyStarSpot) {
                                if (++newStarSlot > 4) newStarSlot = 0;
                            }
                            progress.galaxyStarSpot = newStarSlot;
                            progress.nextStarTime = gameClock + 1000;
                        }
                    }

                    // Handle confirm dialog at exit
                    if (quitDialogOpen) {
                        // The quit dialog is drawn last so it covers the menu. Pressed buttons get
                        // the green tint used throughout.
                        progress.blackTile.draw(gl, 40, 200, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 2.0f);
                        progress.bannerBorder.draw(gl, 0, 184);
                        text.drawText(gl, "Are you sure you want to quit?", 60, 220);
                        if (!progress.quitPressed) {
                            progress.quitButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1]);
                        } else {
                            progress.quitButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                        if (!progress.resumePressed) {
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1]);
                        } else {
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }
                }
                break;

                // Galaxy map
                case 2:
                    progress.resources.campaignSelector.draw(gl, 0, 0);

                    // Animate shooting stars, change picture and location after every cycle
                    if (animationEnabled && progress.nextStarTime < gameClock) {
                        progress.shiningStars[(int) (progress.starFrame / 10)].draw(gl, progress.missionStarSpots[progress.missionStarSpot][0], progress.missionStarSpots[progress.missionStarSpot][1]);
                        progress.starFrame += frameMsec / 8;
                        if (progress.starFrame >= 100) { // Next shooting star cycle
                            progress.starFrame = 0;
                            // ceil(random * 100) / 12.5 gives 0..8 after truncation. 8 is clamped
                            // to 7, and a repeat of the current position steps forward, wrapping 7
                            // to 0.
                            int newStarSlot = (int) (Math.ceil(Math.random() * 100) / 12.5);
                            if (newStarSlot >= 7) newStarSlot = 7;
                            if (newStarSlot == progress.missionStarSpot) {
                                if (++newStarSlot > 7) newStarSlot = 0;
                            }
                            progress.missionStarSpot = newStarSlot;
                            progress.nextStarTime = gameClock + 3000;
                        }
                    }

                    // Draw galaxy names and the connections of unlocked galaxies
                    for (int i = 0; i < 16; i++) {
                        if (progress.galaxies[i].status > 0 || i == 15) {
                            if (progress.galaxies[i].status < 2) {
                                largeFont.setColor(0.5f, 0.5f, 0.5f, 0.5f);
                            }
                            largeFont.drawText(gl, progress.galaxies[i].name, progress.galaxies[i].labelPosition[0], progress.galaxies[i].labelPosition[1]);
                            largeFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                        }

                        for (int nn = 0; nn < progress.galaxies[i].prerequisites.length; nn++) {

                            // Only unlocked galaxies show their connections
                            if (progress.galaxies[i].status == 2 && progress.galaxies[i].prerequisites[nn] >= 0) {

                                float x = Math.abs(progress.galaxies[i].position[0] - progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[0]);
                                float y = Math.abs(progress.galaxies[i].position[1] - progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[1]);
                                double d = Math.sqrt((y * y) + (x * x));

                                // Angle in degrees, then adjusted to the quadrant of the neighbour
                                float angle = (float) (57.295779513 * Math.asin(x / d));

                                // The line is anchored at the neighbour's position offset by 40 px
                                // in x and y.
                                int deltaX = progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[0] + 40;
                                int deltaY = progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[1] + 40;

                                if ((progress.galaxies[i].position[0]) < (progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[0]) &&
                                        (progress.galaxies[i].position[1]) < (progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[1])) {
                                    angle = 180 - angle;
                                }
                                else if ((progress.galaxies[i].position[0]) > (progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[0]) &&
                                        (progress.galaxies[i].position[1]) < (progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[1])) {
                                    angle = 180 + angle;
                                }
                                else if ((progress.galaxies[i].position[0]) > (progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[0]) &&
                                        (progress.galaxies[i].position[1]) > (progress.galaxies[(progress.galaxies[i].prerequisites[nn])].position[1])) {
                                    angle = -angle;
                                }

                                // Define scaling factor
                                float wormholeScale = (float) d / 200.0f;

                                // A link to a locked neighbour (status 1) uses the animated frames.
                                // Any other status uses the static line.
                                if (progress.galaxies[(progress.galaxies[i].prerequisites[nn])].status == 1) {
                                    progress.starLines[(int) (progress.starLineFrame / 10)].draw(gl, deltaX, deltaY, 1, 1, 1f, 0.5f, wormholeScale, wormholeScale, angle, 0, 0);
                                } else {
                                    progress.starLineBase.draw(gl, deltaX, deltaY, 1, 1, 1f, 0.5f, wormholeScale, wormholeScale, angle, 0, 0);
                                }
                            }
                        }
                    }

                    // Hint animation while the first galaxy is not unlocked yet
                    if (progress.galaxies[0].status < 2 && progress.arrowHintTime < 240) {
                        progress.pointingArrows[(int) (progress.arrowFrame / 10)].draw(gl, 310, 530, 1, 1, 1f, 1f, 1, 1, 45, 42, 20);
                        progress.arrowFrame += frameMsec / 15;
                        progress.arrowHintTime += frameMsec / 15;
                        if (progress.arrowFrame >= 60) progress.arrowFrame = 0;
                    }

                    // Animate star lines
                    progress.starLineFrame += frameMsec / 9;
                    if (progress.starLineFrame >= 80) progress.starLineFrame = 0;

                    // Selected galaxy details
                    if (progress.selectedIndex >= 0) {
                        int galaxy = progress.selectedIndex;

                        progress.galaxyMarker.draw(gl, progress.galaxies[galaxy].position[0], progress.galaxies[galaxy].position[1]);

                        // Keep the detail box on screen
                        int labelX = progress.galaxies[galaxy].position[0] + 80;
                        int labelY = progress.galaxies[galaxy].position[1] - 90;
                        if (labelX > 120) labelX = 120;
                        if (labelY < 80) labelY = progress.galaxies[galaxy].position[1] + 90;
                        int buttonX = progress.lockedBounds[0];
                        int buttonY = progress.lockedBounds[1];

                        progress.borderSmall.draw(gl, labelX - 27, labelY - 19);
                        text.setColor(1, 1, 1, textAlpha);

                        // Locked galaxy
                        if (progress.galaxies[galaxy].status == 1) {

                            if (progress.galaxies[galaxy].bonus == true && progress.galaxies[galaxy].boss == false) {
                                text.drawText(gl, progress.galaxies[galaxy].name + " (Bonus)", labelX, labelY);
                            } else if (progress.galaxies[galaxy].boss == true && progress.galaxies[galaxy].bonus == false) {
                                text.drawText(gl, progress.galaxies[galaxy].name + " (Boss)", labelX, labelY);
                            } else if (progress.galaxies[galaxy].boss == true && progress.galaxies[galaxy].bonus == true) {
                                text.drawText(gl, progress.galaxies[galaxy].name + " (Bonus, Boss)", labelX, labelY);
                            } else {
                                text.drawText(gl, progress.galaxies[galaxy].name, labelX, labelY);
                            }

                            // The shown mission count is missionCount - 1, so one entry in each
                            // galaxy's missionIds is not counted as a mission.
                            text.drawText(gl, progress.missionsLabel + Integer.toString(progress.galaxies[galaxy].missionCount - 1), labelX, labelY + 23);

                            // For the unlock cost line, demo lock wins over cost. When credits are
                            // short the cost is drawn red, otherwise white.
                            if (progress.galaxies[galaxy].revealed == true && fullVersion == false) {
                                text.setColor(1, 0.6f, 0, textAlpha);
                                text.drawText(gl, "Requires Full Game to unlock", labelX, labelY + 46);
                                text.setColor(1, 1, 1, textAlpha);
                            } else if (credits < progress.galaxies[galaxy].cost) {
                                text.setColor(1, 0.3f, 0.3f, textAlpha);
                                text.drawText(gl, "Unlock Cost: " + formatNumber(progress.galaxies[galaxy].cost, false) + progress.lightYearsUnit, labelX, labelY + 46);
                            } else {
                                text.drawText(gl, "Unlock Cost: " + formatNumber(progress.galaxies[galaxy].cost, false) + progress.lightYearsUnit, labelX, labelY + 46);
                            }
                            text.setColor(1, 1, 1, textAlpha);

                            if (!progress.galaxyButtonPressed) {
                                progress.unlockGalaxyButton.draw(gl, buttonX, buttonY);
                            } else {
                                progress.unlockGalaxyButton.draw(gl, buttonX, buttonY, 0.6f, 1, 0.7f, 1);
                            }
                        }

                        // Unlocked galaxy
                        else if (progress.galaxies[galaxy].status == 2) {
                            text.drawText(gl, progress.galaxies[galaxy].name, labelX, labelY);

                            // Count accomplished missions in galaxy
                            long bestRunTotal = 0;
                            int accomplishedInGalaxy = 0;
                            for (int mn = 0; mn < progress.galaxies[galaxy].missionCount; mn++) {
                                if (progress.missions[progress.galaxies[galaxy].missionIds[mn]].status >= 2) {
                                    ++accomplishedInGalaxy;
                                    bestRunTotal += (long) progress.missions[progress.galaxies[galaxy].missionIds[mn]].highscore;
                                }
                            }

                            if (accomplishedInGalaxy == (progress.galaxies[galaxy].missionCount - 1)) {
                                text.setColor(0.3f, 1, 0.3f, textAlpha);
                            }

                            int missionTotal = progress.galaxies[galaxy].missionCount - 1;
                            // Galaxy 0 shows one mission fewer while mission 9 has size 0 or
                            // below.
                            if (galaxy == 0 && progress.missions[9].kind <= 0) {
                                missionTotal--;
                            }
                            text.drawText(gl, "Accomplished " + Integer.toString(accomplishedInGalaxy) + progress.ofLabel + Integer.toString(missionTotal), labelX, labelY + 23);
                            text.setColor(1, 1, 1, textAlpha);
                            text.drawText(gl, "Best Run: " + formatNumber(bestRunTotal, false) + progress.lightYearsUnit, labelX, labelY + 46);

                            if (!progress.galaxyButtonPressed) {
                                progress.enterGalaxyButton.draw(gl, buttonX, buttonY);
                            } else {
                                progress.enterGalaxyButton.draw(gl, buttonX, buttonY, 0.6f, 1, 0.7f, 1);
                            }
                        }
                    }

                    // Draw back button and player credits bar
                    if (!progress.closeHighlighted) {
                        progress.backButton.draw(gl, progress.closeBounds[0], progress.closeBounds[1]);
                    } else {
                        progress.backButton.draw(gl, progress.closeBounds[0], progress.closeBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    text.drawText(gl, "LY: " + formatNumber(credits, false), progress.closeBounds[2] + 5, 3);
                    levelData.shipLayouts[level.level].images[0].draw(gl, 445, 3, 1.0f, 1.0f, 1.0f, 1.0f, 32.0f / levelData.shipLayouts[level.level].sizes[0], 32.0f / levelData.shipLayouts[level.level].sizes[1]);

                    // Draw hint overlay if any open
                    if (progress.dialogOpen && progress.missionOverlayState >= 0 && progress.missionOverlayState < game.hintLines.length) {
                        try {
                            int hintIndex = progress.missionOverlayState;
                            progress.titleBanner.draw(gl, 0, 0);
                            // A hint has 1, 2 or 3 lines, and each count uses its own row
                            // positions: 0 for one line, 1..2 for two, and 3..5 for three.
                            if (game.hintLines[hintIndex].length == 3) {
                                text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[3][0], progress.hintLinePositions[3][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], progress.hintLinePositions[4][0], progress.hintLinePositions[4][1]);
                                text.drawText(gl, game.hintLines[hintIndex][2], progress.hintLinePositions[5][0], progress.hintLinePositions[5][1]);
                            } else if (game.hintLines[hintIndex].length == 2) {
                                text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[1][0], progress.hintLinePositions[1][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], progress.hintLinePositions[2][0], progress.hintLinePositions[2][1]);
                            } else if (game.hintLines[hintIndex].length == 1) {
                                text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[0][0], progress.hintLinePositions[0][1]);
                            }

                            // Schedule the follow-up task once
                            if (!progress.galaxyHintTimed) {
                                progress.galaxyHintTimed = true;
                                postDelayed(new ResetSlotZeroTask(this), 6000L);
                            }

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    } else progress.dialogOpen = false;

                    break;

                // Settings
                case 4:
                    progress.resources.background.draw(gl, 0, 0);
                    progress.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    progress.tallBorder.draw(gl, 0, 0);
                    text.setColor(1, 1, 1, textAlpha);

                    if (soundEnabled) {
                        progress.soundOnButton.draw(gl, progress.mission1Bounds[0], progress.mission1Bounds[1]);
                        text.drawText(gl, "Sound is ON.", 150, 80);
                    } else {
                        progress.soundOffButton.draw(gl, progress.mission1Bounds[0], progress.mission1Bounds[1]);
                        text.drawText(gl, "Sound is OFF.", 150, 80);
                    }
                    if (progress.soundPressed) {
                        progress.whiteTile.draw(gl, progress.mission1Bounds[0], progress.mission1Bounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    // Music volume bar
                    progress.whiteTile.draw(gl, 150, 180, 0.3f, 0.3f, 0.3f, 1.0f, 2.7f, 0.25f);
                    if (musicVolume > 0) {
                        progress.whiteTile.draw(gl, 150, 180, 0.0f, 0.9f, 0.4f, 0.5f, musicVolume * 2.7f, 0.25f);
                    }
                    if (musicEnabled) {
                        progress.musicOnButton.draw(gl, progress.mission2Bounds[0], progress.mission2Bounds[1]);
                        text.drawText(gl, "Music volume is " + Integer.toString((int) (musicVolume * 10.0f)) + ".", 150, 150);
                    } else {
                        progress.musicOffButton.draw(gl, progress.mission2Bounds[0], progress.mission2Bounds[1]);
                        text.drawText(gl, "Music is OFF.", 150, 150);
                    }
                    if (progress.musicPressed) {
                        progress.whiteTile.draw(gl, progress.mission2Bounds[0], progress.mission2Bounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    // Music button is dimmed while sound is off
                    if (!soundEnabled) {
                        progress.blackTile.draw(gl, progress.mission2Bounds[0], progress.mission2Bounds[1], 0.3f, 0.3f, 0.3f, 0.3f, 3.8f, 0.8f);
                    }

                    if (vibrationEnabled) {
                        progress.vibrationOnButton.draw(gl, progress.mission3Bounds[0], progress.mission3Bounds[1]);
                        text.drawText(gl, "Vibration is ON.", 150, 260);
                    } else {
                        progress.vibrationOffButton.draw(gl, progress.mission3Bounds[0], progress.mission3Bounds[1]);
                        text.drawText(gl, "Vibration is OFF.", 150, 260);
                    }
                    if (progress.vibrationPressed) {
                        progress.whiteTile.draw(gl, progress.mission3Bounds[0], progress.mission3Bounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    // textureMode 0 is high textures (480x800 assets), and any other value is low
                    // (240x400 assets).
                    if (textureMode == 0) {
                        progress.gfxOnButton.draw(gl, progress.mission4Bounds[0], progress.mission4Bounds[1]);
                        text.drawText(gl, "Texture mode is HIGH.", 150, 335);
                        text.drawText(gl, "480x800 or above.", 150, 360);
                    } else {
                        progress.gfxOffButton.draw(gl, progress.mission4Bounds[0], progress.mission4Bounds[1]);
                        text.drawText(gl, "Texture mode is LOW.", 150, 335);
                        text.drawText(gl, "320x480 or below.", 150, 360);
                    }
                    if (progress.texturePressed) {
                        progress.whiteTile.draw(gl, progress.mission4Bounds[0], progress.mission4Bounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    if (animationEnabled) {
                        progress.animationOnButton.draw(gl, progress.mission5Bounds[0], progress.mission5Bounds[1]);
                        text.drawText(gl, "Details are ENABLED.", 150, 425);
                        text.drawText(gl, "Animations, shadows, etc.", 150, 450);
                    } else {
                        progress.animationOffButton.draw(gl, progress.mission5Bounds[0], progress.mission5Bounds[1]);
                        text.drawText(gl, "Details are DISABLED.", 150, 425);
                        text.drawText(gl, "Animations, shadows, etc.", 150, 450);
                    }
                    if (progress.animationPressed) {
                        progress.whiteTile.draw(gl, progress.mission5Bounds[0], progress.mission5Bounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    if (keepScreenOn) {
                        progress.keepScreenOnButton.draw(gl, progress.mission6Bounds[0], progress.mission6Bounds[1]);
                        text.drawText(gl, "Keep screen mode is ON.", 150, 530);
                    } else {
                        progress.keepScreenOffButton.draw(gl, progress.mission6Bounds[0], progress.mission6Bounds[1]);
                        text.drawText(gl, "Keep screen mode is OFF.", 150, 530);
                    }
                    if (progress.keepScreenPressed) {
                        progress.whiteTile.draw(gl, progress.mission6Bounds[0], progress.mission6Bounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    if (!progress.closeHighlighted) {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1]);
                    } else {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    // Draw Loading ... banner
                    if (inputLocked) {
                        progress.blackTile.draw(gl, 0, 0, 0.7f, 0.7f, 0.7f, 0.7f, 4.8f, 8.0f);
                        text.setColor(1, 1, 1, textAlpha);
                        text.drawText(gl, "Please wait while loading...", 120, 340);
                    }

                    // Reload ship textures after the texture mode changed
                    if (textureReloadPending) {
                        textureReloadPending = false;
                        levelData.release(gl);
                        levelData.loadTextures(gl, context, textureMode);
                        inputLocked = false;
                    }
                    break;

                // Game profiles
                case 5:
                case 501:
                case 502:

                    // Scene bg is being reloaded, perform it
                    if (menuBackgroundReload) {
                        menuBackgroundReload = false;
                        progress.resources.background.release(gl);
                        if (chaosMode) {
                            progress.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu_chaosrise);
                        } else {
                            progress.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu);
                        }
                        Log.i("SC", "Menu bg loaded");
                    }

                    progress.resources.background.draw(gl, 0, 0);

                    // Draw three game profile items
                    for (int i = 0; i < 3; i++) {

                        progress.blackTile.draw(gl, 40, 40 + (i * 200), 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 1.6f);
                        if (progress.profilePressed[i] == true) {
                            progress.whiteTile.draw(gl, 40, 40 + (i * 200), 0.1f, 0.3f, 0.2f, 0.01f, 4.0f, 1.6f);
                        }

                        // currentProfile is 1-based, and card i matches i + 1. A red border marks
                        // a Chaos Rise profile and a green border a normal one.
                        if (currentProfile == (i + 1)) {
                            if (profileChaosRise[i] == true) { // Draw red active profile panel
                                progress.borderWide.draw(gl, 0, 28 + (i * 200), 1.0f, 0.3f, 0.3f, 1.0f);
                            } else {
                                progress.borderWide.draw(gl, 0, 28 + (i * 200), 0.3f, 1.0f, 0.6f, 1.0f);
                            }
                        } else {
                            progress.borderWide.draw(gl, 0, 28 + (i * 200));
                        }

                        // Each profile's ship is drawn scaled to 100 px from its own sizes.
                        levelData.shipLayouts[profileIconIds[i]].images[0].draw(gl, 50, 50 + (i * 200), 0.5f, 0.5f, 0.5f, 0.5f, 100.0f / levelData.shipLayouts[profileIconIds[i]].sizes[0], 100.0f / levelData.shipLayouts[profileIconIds[i]].sizes[1]);

                        // Use red text if Chaos Rise is active for the profile
                        if (profileChaosRise[i] == true) {
                            text.setColor(1, 0, 0, textAlpha);
                        } else {
                            text.setColor(0, 0.7f, 1, textAlpha);
                        }

                        String profileSuffix = "";
                        if (currentProfile == (i + 1)) profileSuffix = " SELECTED";
                        text.drawText(gl, "PROFILE " + Integer.toString(i + 1) + profileSuffix, 45, 45 + (i * 200));

                        text.setColor(1, 1, 1, textAlpha);
                        text.drawText(gl, "LY: " + formatNumber(lightYears[i], false), 45, 68 + (i * 200));

                        if (profileChaosRise[i] == true) {
                            text.setColor(1, 0, 0, textAlpha);
                        } else {
                            text.setColor(0, 0.7f, 1, textAlpha);
                        }
                        text.drawText(gl, "Progression", 45, 101 + (i * 200));

                        text.setColor(1, 1, 1, textAlpha);
                        text.drawText(gl, "Galaxies: " + Integer.toString(galaxiesCompleted[i]) + " of " + Integer.toString(16), 45, 124 + (i * 200));

                        // Total missions shown is 92, or 91 while mission 9 has size 0 or below.
                        // This is the same adjustment as on the galaxy map.
                        int missionTotal = 92;
                        if (progress.missions[9].kind <= 0) missionTotal = 91;
                        text.drawText(gl, "Missions: " + Integer.toString(missionsCompleted[i]) + " of " + Integer.toString(missionTotal), 45, 147 + (i * 200));
                        text.drawText(gl, "Score: " + formatNumber(profileScore[i], false), 45, 170 + (i * 200));

                        // Reset button
                        if (progress.resetPressed[i] == false) {
                            progress.resetProfileButton.draw(gl, progress.resetBounds[0], progress.resetBounds[1] + (i * 200));
                        } else {
                            progress.resetProfileButton.draw(gl, progress.resetBounds[0], progress.resetBounds[1] + (i * 200), 0.6f, 1, 0.7f, 1);
                        }

                        // Chaos Rise button
                        if (profileChaosRise[i] == false && chaosUnlocked == true) {
                            if (progress.chaosPressed[i] == false) {
                                progress.chaosButton.draw(gl, progress.chaosBounds[0], progress.chaosBounds[1] + (i * 200));
                            } else {
                                progress.chaosButton.draw(gl, progress.chaosBounds[0], progress.chaosBounds[1] + (i * 200), 0.6f, 1, 0.7f, 1);
                            }
                        }

                    }

                    // Draw reset profile dialog if active
                    if (resetProfileSlot > 0) {
                        progress.blackTile.draw(gl, 0, 0, 0.6f, 0.6f, 0.6f, 0.6f, 4.8f, 8.0f);
                        progress.blackTile.draw(gl, 40, 200, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 2.0f);
                        progress.bannerBorder.draw(gl, 0, 184);

                        text.drawText(gl, "All progress will be lost.", 60, 220);
                        text.drawText(gl, "Are you sure you want to reset?", 60, 250);

                        if (progress.settingsDirty == false) {
                            progress.resetProfileConfirmButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1]);
                        } else {
                            progress.resetProfileConfirmButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        if (progress.ratingDone == false) {
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1]);
                        } else {
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    // Draw chaos rise activate dialog if active
                    if (chaosProfileSlot > 0) {
                        progress.blackTile.draw(gl, 0, 0, 0.6f, 0.6f, 0.6f, 0.6f, 4.8f, 8.0f);
                        progress.blackTile.draw(gl, 40, 100, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 3.0f);
                        progress.bannerBorder.draw(gl, 0, 90, 1, 1, 1, 1, 1, 1.4f);

                        text.drawText(gl, "Turning this profile to Chaos Rise", 60, 120);
                        text.drawText(gl, "is irreversible, and will", 60, 142);
                        text.drawText(gl, "- reset your current progress,", 60, 164);
                        text.drawText(gl, "- keep LY and unlock all upgrades,", 60, 186);
                        text.drawText(gl, "- make enemies much stronger.", 60, 208);

                        text.drawText(gl, "Are you sure you want to activate", 60, 240);
                        text.drawText(gl, "Chaos Rise for this profile?", 60, 262);

                        if (progress.settingsDirty == false) {
                            progress.confirmButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1]);
                        } else {
                            progress.confirmButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        if (progress.ratingDone == false) {
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1]);
                        } else {
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    if (!progress.closeHighlighted) {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1]);
                    } else {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    // Draw Loading ... banner
                    if (inputLocked == true) {
                        progress.blackTile.draw(gl, 0, 0, 0.7f, 0.7f, 0.7f, 0.7f, 4.8f, 8.0f);
                        text.setColor(1, 1, 1, textAlpha);
                        text.drawText(gl, "Please wait while loading...", 120, 340);
                    }

                    break;

                // Credits
                case 6:
                    progress.resources.background.draw(gl, 0, 0);
                    progress.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    progress.tallBorder.draw(gl, 0, 0);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Produced by", 50, 50);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "Nova Studio", 50, 75);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Code / Design", 50, 125);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "Alex Weber", 50, 150);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Art / Design", 50, 200);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "Sam Fischer", 50, 225);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Quality Assurance", 50, 275);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "Kim Larsen", 50, 300);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Music / Sound", 50, 350);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "Chris Miller", 50, 375);
                    text.drawText(gl, "Pat Novak", 50, 400);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Contact information", 50, 450);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "contact@nova-studio.example", 50, 475);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Follow game updates on", 50, 525);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "www.nova-studio.example", 50, 550);

                    if (!progress.closeHighlighted) {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1]);
                    } else {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    break;

                // Promo codes and full version offer
                case 7:
                    progress.resources.background.draw(gl, 0, 0);
                    progress.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    progress.tallBorder.draw(gl, 0, 0);

                    text.setColor(0, 0.7f, 1, textAlpha);
                    text.drawText(gl, "Promotional codes - Get FREE bonus", 50, 50);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, "Enter promotional codes to unlock", 50, 75);
                    text.drawText(gl, "additional unique features!", 50, 100);
                    text.drawText(gl, "Promotional codes can be found", 50, 125);
                    text.drawText(gl, "on facebook for example.", 50, 150);

                    // The price and feature list are shown only in the demo.
                    if (fullVersion == false) {
                        text.setColor(0, 0.7f, 1, textAlpha);
                        text.drawText(gl, "Full game - USD 1.99", 50, 315);
                        text.setColor(1, 1, 1, textAlpha);
                        text.drawText(gl, "Unlock all galaxies and missions", 50, 340);
                        text.drawText(gl, "Access full game upgrades", 50, 365);
                        text.drawText(gl, "Remove all ads", 50, 390);
                        text.drawText(gl, "Instant access to survival mode", 50, 415);
                        text.drawText(gl, "Full game contains 16 galaxies,", 50, 440);
                        text.drawText(gl, "100+ unique enemies, 90+ missions,", 50, 465);
                        text.drawText(gl, "100+ upgrades, and giant bosses.", 50, 490);
                    }

                    if (progress.enterCodePressed == false) {
                        progress.enterCodeButton.draw(gl, progress.enterCodeBounds[0], progress.enterCodeBounds[1]);
                    } else {
                        progress.enterCodeButton.draw(gl, progress.enterCodeBounds[0], progress.enterCodeBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    if (progress.rateDialogOpen == false) {
                        progress.resources.buttonSprites[5].draw(gl, progress.fullVersionBounds[0], progress.fullVersionBounds[1]);
                    } else {
                        progress.resources.buttonSprites[5].draw(gl, progress.fullVersionBounds[0], progress.fullVersionBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    // Draw purchase buttons only in demo mode
                    if (fullVersion == false) {
                        if (progress.buyNowPressed == false) {
                            progress.fullVersionButton.draw(gl, progress.marketBounds[0], progress.marketBounds[1]);
                        } else {
                            progress.fullVersionButton.draw(gl, progress.marketBounds[0], progress.marketBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        if (progress.codeDialogOpen == false) {
                            progress.marketButton.draw(gl, progress.buyNowBounds[0], progress.buyNowBounds[1]);
                        } else {
                            progress.marketButton.draw(gl, progress.buyNowBounds[0], progress.buyNowBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    if (!progress.closeHighlighted) {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1]);
                    } else {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    break;

                // Mission map of the selected galaxy
                case 8:
                    // Menu resources are being reloaded, perform it
                    if (menuUpdatePending) {
                        menuUpdatePending = false;
                        Log.w("Space Shooter", "Menu update called.");
                        unitData.release(gl);
                        spriteLibrary.release(gl);
                        progress.loadMenu(gl, context, true);
                        progress.setBackground(gl, context, level.level);
                        menuBackgroundReload = true;
                    }

                    // Start regular music tracks normally
                    if (menuMusicPending && musicEnabled) {
                        menuMusicPending = false;
                        if (music.isPlaying() == false) {
                            music.start();
                        }
                    }

                    if (progress.selectedIndex >= 0) {
                        int galaxy = progress.selectedIndex;

                        // Galaxy background is being reloaded, perform it
                        if (galaxyBackgroundReload) {
                            progress.screenSprite.release(gl);
                            progress.screenSprite = new Sprite(480, 800);
                            progress.screenSprite.load(gl, context, progress.galaxyScreenIds[progress.selectedIndex]);
                            galaxyBackgroundReload = false;
                        }

                        progress.screenSprite.draw(gl, 0, 0);

                        // Draw mission markers for current galaxy
                        for (int i = 0; i < progress.galaxies[galaxy].missionCount; i++) {
                            int missionId = progress.galaxies[galaxy].missionIds[i];
                            if (progress.missions[missionId].kind == 2) {
                                // Draw station icon
                                if (progress.selectedMission != missionId) {
                                    progress.activeStationIcon.draw(gl, progress.missions[missionId].position[0], progress.missions[missionId].position[1]);
                                } else {
                                    progress.activeStationIcon.draw(gl, progress.missions[missionId].position[0], progress.missions[missionId].position[1], 0.6f, 1, 0.7f, 0.5f);
                                }

                                // Draw station text, above or below
                                text.setColor(1, 1, 1, textAlpha);
                                if (progress.missions[missionId].isStation == true) {
                                    text.drawText(gl, " Space", progress.missions[missionId].position[0] + 10, progress.missions[missionId].position[1] - 46 - 5);
                                    text.drawText(gl, "Station", progress.missions[missionId].position[0] + 10, progress.missions[missionId].position[1] - 23 - 5);
                                } else {
                                    text.drawText(gl, " Space", progress.missions[missionId].position[0] + 10, progress.missions[missionId].position[1] + 90);
                                    text.drawText(gl, "Station", progress.missions[missionId].position[0] + 10, progress.missions[missionId].position[1] + 90 + 23);
                                }
                            } else if (progress.missions[missionId].kind == 1) {

                                // Draw finished mission marker
                                if (progress.missions[missionId].status >= 2) {
                                    if (progress.selectedMission != missionId) {
                                        progress.finishedMissionIcon.draw(gl, progress.missions[missionId].position[0], progress.missions[missionId].position[1], 0.75f, 0.75f, 0.75f, 0.75f);
                                    } else {
                                        progress.finishedMissionIcon.draw(gl, progress.missions[missionId].position[0], progress.missions[missionId].position[1], 0.6f, 1, 0.7f, 0.5f);
                                    }
                                }
                                // Draw not finished mission marker
                                else {
                                    if (progress.selectedMission != missionId) {
                                        progress.activeMissionsIcon.draw(gl, progress.missions[missionId].position[0], progress.missions[missionId].position[1]);
                                    } else {
                                        progress.activeMissionsIcon.draw(gl, progress.missions[missionId].position[0], progress.missions[missionId].position[1], 0.6f, 1, 0.7f, 0.5f);
                                    }
                                }
                            }
                        }

                        // Details of the selected mission
                        if (progress.pendingAction >= 0 && progress.missions[progress.pendingAction].kind == 1) {
                            int missionId = progress.pendingAction;

                            progress.blackTile.draw(gl, 80, 120, 1, 1, 1, 0.7f, 3.2f, 4.8f);
                            progress.panelBorder.draw(gl, 54, 108);

                            text.setColor(1, 1, 1, textAlpha);
                            text.drawText(gl, progress.missions[missionId].name, 90, 140);

                            text.drawText(gl, "Status: ", 90, 180);

                            if (progress.missions[missionId].hasBonus == true && fullVersion == false) {
                                text.setColor(1, 0.6f, 0, textAlpha);
                                text.drawText(gl, "Requires Full Game", 90, 203);
                                text.setColor(1, 1, 1, textAlpha);
                            } else {
                                // The colour and name are indexed by status, so status has to stay
                                // within statusColors and statusNames.
                                text.setColor(progress.statusColors[progress.missions[missionId].status][0], progress.statusColors[progress.missions[missionId].status][1], progress.statusColors[progress.missions[missionId].status][2], textAlpha);
                                text.drawText(gl, progress.statusNames[progress.missions[missionId].status], 90, 203);
                                text.setColor(1, 1, 1, textAlpha);

                                // Draw stars lit according to status
                                float alpha[] = {0.25f, 0.25f, 0.25f};
                                if (progress.missions[missionId].status > 1) alpha[0] = 1.0f;
                                if (progress.missions[missionId].status > 2) alpha[1] = 1.0f;
                                if (progress.missions[missionId].status > 3) alpha[2] = 1.0f;
                                progress.starIcon.draw(gl, 244, 188, alpha[0], alpha[0], alpha[0], 1.0f);
                                progress.starIcon.draw(gl, 293, 188, alpha[1], alpha[1], alpha[1], 1.0f);
                                progress.starIcon.draw(gl, 340, 188, alpha[2], alpha[2], alpha[2], 1.0f);
                            }

                            text.drawText(gl, "Reward: ", 90, 240);
                            if (progress.missions[missionId].status >= 2) {
                                text.drawText(gl, "Already collected", 90, 263);
                            } else {
                                text.drawText(gl, formatNumber(progress.missions[missionId].reward, false) + " LY", 90, 263);
                            }

                            text.drawText(gl, "Select difficulty:", 90, 300);

                            if (progress.difficulty == 0) {
                                progress.easyButton.draw(gl, 90, 328, 1, 1, 1, 1);
                                text.setColor(1, 1, 1, textAlpha);
                                text.drawText(gl, "Weaker enemies but less LY", 90, 385);
                            } else {
                                progress.easyButton.draw(gl, 90, 328, 0.5f, 0.4f, 0.5f, 0.6f);
                            }

                            if (progress.difficulty == 1) {
                                progress.mediumButton.draw(gl, 192, 328, 1, 1, 1, 1);
                                text.setColor(1, 1, 1, textAlpha);
                                text.drawText(gl, "Default difficulty level", 90, 385);
                            } else {
                                progress.mediumButton.draw(gl, 192, 328, 0.5f, 0.5f, 0.4f, 0.6f);
                            }

                            if (progress.difficulty == 2) {
                                progress.hardButton.draw(gl, 296, 328, 1, 1, 1, 1);
                                // Hard stays locked until status reaches 3. The launch button is
                                // drawn dimmed for that case below.
                                if (progress.missions[missionId].status < 3) {
                                    text.setColor(1, 0, 0, textAlpha);
                                    text.drawText(gl, "Finish on Medium to unlock", 90, 385);
                                } else {
                                    text.setColor(1, 1, 1, textAlpha);
                                    text.drawText(gl, "More LY but stronger enemies", 90, 385);
                                }
                            } else {
                                progress.hardButton.draw(gl, 296, 328, 0.4f, 0.5f, 0.5f, 0.6f);
                            }

                            // Draw mission best run
                            text.setColor(1, 1, 1, textAlpha);
                            text.drawText(gl, "Best Run: ", 90, 425);
                            text.drawText(gl, formatNumber(progress.missions[missionId].highscore, false) + " LY", 90, 448);

                            // Draw play/purchase buttons
                            if (progress.missionSelected == false) {
                                if (progress.missions[missionId].hasBonus == true && fullVersion == false) {
                                    progress.fullVersionButton.draw(gl, progress.launchBounds[0], progress.launchBounds[1]);
                                } else if (progress.difficulty == 2 && progress.missions[missionId].status < 3) {
                                    progress.launchButton.draw(gl, progress.launchBounds[0], progress.launchBounds[1], 0.5f, 0.5f, 0.5f, 0.6f);
                                } else {
                                    progress.launchButton.draw(gl, progress.launchBounds[0], progress.launchBounds[1]);
                                }
                            } else {
                                if (progress.missions[missionId].hasBonus == true && fullVersion == false) {
                                    progress.fullVersionButton.draw(gl, progress.launchBounds[0], progress.launchBounds[1], 0.6f, 1, 0.7f, 1);
                                } else {
                                    progress.launchButton.draw(gl, progress.launchBounds[0], progress.launchBounds[1], 0.6f, 1, 0.7f, 1);
                                }
                            }

                            // Draw cancel button
                            if (!progress.wasTouched) {
                                progress.cancelButton.draw(gl, progress.cancelBounds[0], progress.cancelBounds[1]);
                            } else {
                                progress.cancelButton.draw(gl, progress.cancelBounds[0], progress.cancelBounds[1], 0.6f, 1, 0.7f, 1);
                            }
                        }

                        // Draw back button and player credits
                        if (!progress.closeHighlighted) {
                            progress.backButton.draw(gl, progress.closeBounds[0], progress.closeBounds[1]);
                        } else {
                            progress.backButton.draw(gl, progress.closeBounds[0], progress.closeBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        text.drawText(gl, "LY: " + formatNumber(credits, false), progress.closeBounds[2] + 5, 3);
                        levelData.shipLayouts[level.level].images[0].draw(gl, 445, 3, 1.0f, 1.0f, 1.0f, 1.0f, 32.0f / levelData.shipLayouts[level.level].sizes[0], 32.0f / levelData.shipLayouts[level.level].sizes[1]);

                        // Draw hint overlay if any open
                        if (progress.missionHintShown && progress.missionHint >= 0 && progress.missionHint < game.hintLines.length) {
                            try {
                                int hintIndex = progress.missionHint;
                                progress.titleBanner.draw(gl, 0, 0);
                                if (game.hintLines[hintIndex].length == 3) {
                                    text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[3][0], progress.hintLinePositions[3][1]);
                                    text.drawText(gl, game.hintLines[hintIndex][1], progress.hintLinePositions[4][0], progress.hintLinePositions[4][1]);
                                    text.drawText(gl, game.hintLines[hintIndex][2], progress.hintLinePositions[5][0], progress.hintLinePositions[5][1]);
                                } else if (game.hintLines[hintIndex].length == 2) {
                                    text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[1][0], progress.hintLinePositions[1][1]);
                                    text.drawText(gl, game.hintLines[hintIndex][1], progress.hintLinePositions[2][0], progress.hintLinePositions[2][1]);
                                } else if (game.hintLines[hintIndex].length == 1) {
                                    text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[0][0], progress.hintLinePositions[0][1]);
                                }

                                // Schedule the follow-up task once
                                if (!progress.missionHintTimed) {
                                    progress.missionHintTimed = true;
                                    postDelayed(new ResetSlotOneTask(this), 6000L);
                                }

                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        } else progress.missionHintShown = false;
                    }

                    break;

                case 9:
                case 91:
                    // Menu resources are being reloaded, perform it
                    if (menuUpdatePending) {
                        menuUpdatePending = false;
                        Log.w("Space Shooter", "Menu update called.");
                        unitData.release(gl);
                        spriteLibrary.release(gl);
                        progress.loadMenu(gl, context, true);
                        progress.setBackground(gl, context, level.level);
                        menuBackgroundReload = true;
                    }

                    // Background is being reloaded, perform it
                    if (planetBackgroundReload) {
                        planetBackgroundReload = false;
                        progress.releaseBackground(gl);
                        progress.setBackground(gl, context, level.level);
                    }

                    // Start regular music tracks normally
                    if (menuMusicPending && musicEnabled) {
                        menuMusicPending = false;
                        if (music.isPlaying() == false) {
                            music.start();
                        }
                    }

                    // The drawing for screens 9/91 is done in drawOverlay. Only the
                    // purchase dialog is drawn here.
                    drawOverlay(gl);

                    if (dialogOpen) {
                        progress.blackTile.draw(gl, 0, 0, 0.6f, 0.6f, 0.6f, 0.6f, 4.8f, 8.0f);
                        progress.blackTile.draw(gl, 40, 200, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 2.0f);
                        progress.bannerBorder.draw(gl, 0, 184);

                        text.drawText(gl, "This item can be purchased on", 60, 220);
                        text.drawText(gl, "Google Play. Tap to continue.", 60, 245);

                        if (!progress.quitPressed)
                            progress.buyNowButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1]);
                        else
                            progress.buyNowButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        if (!progress.resumePressed)
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1]);
                        else
                            progress.cancelButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    break;

                // In game
                case 10:
                case 102:
                case 108:
                    // Game resources are being reloaded, perform it
                    if (entityUpdatePending == true) {
                        entityUpdatePending = false;
                        Log.w("Space Shooter", "Entities update called.");
                        progress.releaseMenu(gl);
                        unitData.load(gl, context, textureMode);
                        spriteLibrary.load(gl, context);
                    }

                    // Run the game logic in fixed 33 ms steps, at most 5 steps per frame. Skipped while paused.
                    if (!paused) {
                        updateLoopIndex = 0;
                        while (nowMillis() > nextUpdateTime && updateLoopIndex < maxFrameSkip) {
                            updateGame();
                            // The first step after a reset (nextUpdateTime 0) re-bases the clock
                            // to now, so the loop does not replay all time since the epoch.
                            if (nextUpdateTime == 0L) {
                                nextUpdateTime = nowMillis();
                                enemiesFrozen = false;
                            }
                            nextUpdateTime += frameDelay;
                            ++updateLoopIndex;
                        }
                    }

                    // Draw level background. Rebuild it if the level changed
                    if (game.script != null) {
                        // The backdrop is rebuilt at the size matching textureMode. When details
                        // are on and the backdrop is animated, there is a roughly 50 % chance
                        // (random 1..100 below 50) of also loading its animated layer.
                        if (backdropNeedsBuild == true) {
                            animatedBackgroundVisible = false;
                            backgroundMain.release(gl);
                            bgAnimatedSprite.release(gl);
                            if (textureMode == 0) {
                                backgroundMain = new ScreenRegion(480, 800);
                                backgroundMain.load(gl, context, game.script.textureId);
                                if (game.script.animated && animationEnabled && (int) (Math.ceil(Math.random() * 100)) < 50) {
                                    animatedBackgroundVisible = true;
                                    bgAnimatedSprite = new Sprite(480, 800);
                                    bgAnimatedSprite.load(gl, context, game.backdropFiles[0]);
                                }
                            } else {
                                backgroundMain = new ScreenRegion(240, 400);
                                backgroundMain.load(gl, context, game.script.altTextureId);
                                if (game.script.animated && animationEnabled && (int) (Math.ceil(Math.random() * 100)) < 50) {
                                    animatedBackgroundVisible = true;
                                    bgAnimatedSprite = new Sprite(240, 400);
                                    bgAnimatedSprite.load(gl, context, game.backdropFiles[1]);
                                }
                            }
                            backdropNeedsBuild = false;
                        }
                        if (textureMode == 0) {
                            backgroundMain.draw(gl, 0, backdropY);
                        } else {
                            backgroundMain.draw(gl, backdropY, lowResScale, lowResScale);
                        }
                    }

                    // Bottom panel background
                    skillBarSprite.draw(gl, 0, 720, 1, 1, 1, 0.6f);

                    drawScene(gl);

                    // Start game music
                    if (menuMusicPending && musicEnabled) {
                        menuMusicPending = false;
                        if (music.isPlaying() == false) {
                            music.start();
                        }
                    }

                    // Weapon button
                    if (buttonPressed[0] == false) {
                        // bulletIds[activeTurret] and modifierIds[activeModifier] pick the equipped item.
                        // A negative id draws an empty cell.
                        if (level.bulletIds[level.activeTurret] >= 0) {
                            levelData.weapons[(level.bulletIds[level.activeTurret])].icon.draw(gl, 0, 720, 1, 1, 1, 0.5f);
                        } else {
                            emptySkillButtonSprite.draw(gl, 0, 720, 1, 1, 1, 0.5f); // Empty
                        }
                    } else {
                        if (level.bulletIds[level.activeTurret] >= 0) {
                            levelData.weapons[(level.bulletIds[level.activeTurret])].icon.draw(gl, 0, 720, 0.5f, 1, 0.8f, 0.5f);
                        } else {
                            emptySkillButtonSprite.draw(gl, 0, 720, 1, 1, 1, 0.5f); // Empty
                        }
                    }
                    // Shield button
                    if (buttonPressed[1] == false) {
                        if (level.modifierIds[level.activeModifier] >= 0) {
                            levelData.shieldTypes[(level.modifierIds[level.activeModifier])].icon.draw(gl, 80, 720, 1, 1, 1, 0.5f);
                        } else {
                            emptySkillButtonSprite.draw(gl, 80, 720, 1, 1, 1, 0.5f); // Empty
                        }
                    } else {
                        if (level.modifierIds[level.activeModifier] >= 0) {
                            levelData.shieldTypes[(level.modifierIds[level.activeModifier])].icon.draw(gl, 80, 720, 0.5f, 1, 0.8f, 0.5f);
                        } else {
                            emptySkillButtonSprite.draw(gl, 80, 720, 1, 1, 1, 0.5f); // Empty
                        }
                    }

                    // Draw missile buttons or empty/locked cell with the reload state
                    for (int i = 0; i < 4; i++) {
                        // Screen slot of missile i
                        int slot;
                        // Finds the screen slot whose weaponLevels entry equals missile i, so
                        // missiles can be placed in any order. The slot is 4 if no entry matches.
                        for (slot = 0; slot < 4 && level.weaponLevels[slot] != i; slot++) {}
                        if (buttonPressed[2 + slot] == false) {
                            // Missiles at or above shieldMax are drawn as locked cells.
                            if (i < level.specialSlots) {
                                if (level.specialIds[i] >= 0) {
                                    levelData.effectData[(level.specialIds[i])].icon.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f);

                                    // Missile is still reloading
                                    if (level.specialReady[i] == false) {
                                        // Reload time in seconds is cooldownMultiplier * cooldown * 1.1, and
                                        // timeLeft subtracts the elapsed game-clock seconds since
                                        // specialUsedAt[i]. For example, cooldownMultiplier 1 and cooldown 10
                                        // give 11 s, and after 5 s timeLeft = 6 and ratio ≈ 0.55.
                                        float timeLeft = level.cooldownMultiplier * levelData.effectData[(level.specialIds[i])].cooldown * 1.1f - (gameClock - level.specialUsedAt[i]) / 1000L;
                                        float timeRatio = timeLeft / (level.cooldownMultiplier * levelData.effectData[(level.specialIds[i])].cooldown * 1.1f);

                                        // The missile counts as ready once 10 % of the reload is
                                        // left. In the example above that is 1.1 s early.
                                        if (timeRatio <= 0.1f) {
                                            level.specialReady[i] = true;
                                        } else if (timeLeft > level.cooldownMultiplier * levelData.effectData[(level.specialIds[i])].cooldown / 10.0f + 2.0f) {
                                            progress.blackTile.draw(gl, 160 + (slot * 80), 720 + ((1 - timeRatio) * 80), 1, 1, 1, 0.5f, 0.8f, 0.8f * timeRatio);
                                        } else {
                                            progress.whiteTile.draw(gl, 164 + (slot * 80), 724, 0.5f, 0.5f, 0.5f, 0.5f, 0.72f, 0.72f);
                                        }
                                    }

                                } else {
                                    emptySkillButtonSprite.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Empty
                                }
                            } else {
                                emptySkillButtonSprite.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Locked
                            }
                        } else {
                            if (i < level.specialSlots) {
                                if (level.specialIds[i] >= 0) {
                                    levelData.effectData[(level.specialIds[i])].icon.draw(gl, 160 + (slot * 80), 720, 0.5f, 1, 0.8f, 0.5f);
                                } else {
                                    emptySkillButtonSprite.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Empty
                                }
                            } else {
                                emptySkillButtonSprite.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Locked
                            }
                        }
                    }

                    // Status bars
                    if (level.padding > 0) shieldBarSprite.draw(gl, 466, 700 - level.padding / 5.0f * 32, 1, 0.7f, 0.7f, 0.7f, 0.7f, level.padding / 5.0f);
                    if (level.rows > 0) hpBarSprite.draw(gl, 2, 700 - level.rows / 5.0f * 32, 1, 0.7f, 0.7f, 0.7f, 0.7f, level.rows / 5.0f);

                    // Status boxes on both sides
                    int leftBoxes = level.cols / 5;
                    for (int box = 0; box < leftBoxes; box++) {
                        hudBar.draw(gl, 0, 668 - (box * 32), 1, 1, 1, 1);
                    }
                    int rightBoxes = level.tileSize / 5;
                    for (int box = 0; box < rightBoxes; box++) {
                        hudBar.draw(gl, 464, 668 - (box * 32), 1, 1, 1, 1);
                    }
                    // Credits are shown in game only while resultStage is below 2.
                    if (resultStage < 2) {
                        text.drawText(gl, "LY: " + formatNumber(score, false), 5, 3);
                    }

                    // Draw hint overlay if any open
                    if (progress.gameHintShown && progress.gameHint >= 0) {
                        int hintIndex = progress.gameHint;
                        try {
                            progress.titleBanner.draw(gl, 0, 0);
                            if (game.hintLines[hintIndex].length == 3) {
                                text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[3][0], progress.hintLinePositions[3][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], progress.hintLinePositions[4][0], progress.hintLinePositions[4][1]);
                                text.drawText(gl, game.hintLines[hintIndex][2], progress.hintLinePositions[5][0], progress.hintLinePositions[5][1]);
                            } else if (game.hintLines[hintIndex].length == 2) {
                                text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[1][0], progress.hintLinePositions[1][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], progress.hintLinePositions[2][0], progress.hintLinePositions[2][1]);
                            } else if (game.hintLines[hintIndex].length == 1) {
                                text.drawText(gl, game.hintLines[hintIndex][0], progress.hintLinePositions[0][0], progress.hintLinePositions[0][1]);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        // Schedule the follow-up task once
                        if (progress.gameHintTimed == false) {
                            progress.gameHintTimed = true;
                            postDelayed(new ResetSelectionTask(this), 6000L);
                        }
                    } else progress.gameHintShown = false;

                    // Pause dialog over everything drawn before
                    if (paused) {
                        progress.blackTile.draw(gl, 40, 200, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 2.0f);
                        progress.bannerBorder.draw(gl, 0, 184);

                        text.drawText(gl, "Level progress will be lost.", 60, 220);
                        text.drawText(gl, "Are you sure you want to quit?", 60, 250);
                        if (!progress.quitPressed)
                            progress.quitButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1]);
                        else
                            progress.quitButton.draw(gl, progress.quitBounds[0], progress.quitBounds[1], 0.6f, 1, 0.7f, 1);

                        if (!progress.resumePressed) {
                            progress.resumeButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1]);
                        } else {
                            progress.resumeButton.draw(gl, progress.resumeBounds[0], progress.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    break;

                // Wormhole transition from the galaxy map to the mission map
                case 28:
                    if (galaxyBackgroundReload) {
                        progress.screenSprite.release(gl);
                        progress.screenSprite = new Sprite(480, 800);
                        progress.screenSprite.load(gl, context, progress.galaxyScreenIds[progress.selectedIndex]);
                        galaxyBackgroundReload = false;
                    }

                    // Fade in over the galaxy map, then fade out over the selected galaxy
                    if (progress.wormholeFrame < 80) {
                        progress.resources.campaignSelector.draw(gl, 0, 0);
                        progress.wormholeAlpha = progress.wormholeFrame / 40;
                        if (progress.wormholeAlpha > 1.0f) progress.wormholeAlpha = 1.0f;
                    } else {
                        progress.screenSprite.draw(gl, 0, 0);
                        if (progress.wormholeFrame >= 120) {
                            progress.wormholeAlpha = (40 - (progress.wormholeFrame - 119)) / 40;
                            if (progress.wormholeAlpha < 0) progress.wormholeAlpha = 0.0f;
                        }
                    }

                    // Frame index progress / 10 gives 0..15, so 16 wormhole frames are needed. The
                    // frames are tinted with the selected galaxy's colour and drawn at 4x scale.
                    progress.wormholes[(int) (progress.wormholeFrame / 10)].draw(gl, 0, 0, progress.galaxies[progress.selectedIndex].color[0], progress.galaxies[progress.selectedIndex].color[1], progress.galaxies[progress.selectedIndex].color[2], progress.wormholeAlpha, 4, 4);

                    progress.wormholeFrame += frameMsec / 6;
                    // On completion only the mission hint is left visible, then the screen
                    // switches to the mission map.
                    if (progress.wormholeFrame >= 160) {
                        progress.wormholeFrame = 0;
                        progress.wormholeAlpha = 0;
                        progress.missionHintShown = true;
                        progress.dialogOpen = false;
                        progress.stationHintShown = false;
                        progress.gameHintShown = false;
                        screenState = 8;
                    }
                    break;

                // Promo code entry
                case 701:
                    progress.resources.background.draw(gl, 0, 0);
                    progress.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    progress.tallBorder.draw(gl, 0, 0);
                    progress.blackTile.draw(gl, 80, 80, 1, 1, 1, 1, 3.2f, 0.6f);

                    // Entered code in double size
                    text.setScale(2.0f, 2.0f);
                    text.setColor(1, 1, 1, textAlpha);
                    text.drawText(gl, enteredCode, 90, 85);
                    text.setScale(1.0f, 1.0f);
                    // The description is shown only once the code is 10 characters long.
                    if (enteredCode.length() == 10) {
                        text.drawText(gl, codeMessage, 90, 142);
                    }

                    // 12 keypad buttons, each with its own position.
                    for (int i = 0; i < 12; i++) {
                        if (!progress.keypadPressed[i]) {
                            progress.keypadButtons[i].draw(gl, progress.keypadBounds[i][0], progress.keypadBounds[i][1]);
                        } else {
                            progress.keypadButtons[i].draw(gl, progress.keypadBounds[i][0], progress.keypadBounds[i][1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    if (!progress.closeHighlighted) {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1]);
                    } else {
                        progress.backButton.draw(gl, progress.cancelPopupBounds[0], progress.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }
                    break;

                // Logo screen
                case 711:
                    // Done once on entry: the logo texture is loaded, and the logo sound plays
                    // only when both sound and music are on.
                    if (menuUpdatePending) {
                        menuUpdatePending = false;
                        progress.screenSprite.release(gl);
                        progress.screenSprite.load(gl, context, sc.zwo.R.drawable.logo);
                        if (soundEnabled && musicEnabled) {
                            SoundPlayer.playSound(44, 1.0f);
                        }
                    }
                    // The start time is taken from the game clock one frame after logoFirstFrame,
                    // so a slow first frame does not eat into the fade.
                    if (logoTimerReset) {
                        logoStartTime = gameClock;
                        logoTimerReset = false;
                    }
                    if (logoFirstFrame) {
                        logoFirstFrame = false;
                        logoTimerReset = true;
                        break;
                    }

                    progress.screenSprite.draw(gl, 0, 0, 1, 1, 1, 1);

                    // Fade in during the first 700 ms, fade out from 2700 ms to 3000 ms
                    if (gameClock - logoStartTime <= 700L) {
                        float fade = 1.0f - (gameClock - logoStartTime) / 700.0f;
                        if (fade < 0.0f) fade = 0.0f;
                        progress.whiteTile.draw(gl, 0, 0, fade, fade, fade, fade, 4.8f, 8.0f);
                    } else if (gameClock - logoStartTime > 2700L) {
                        float fade = (gameClock - logoStartTime - 2700L) / 300.0f;
                        if (fade > 1.0f) fade = 1.0f;
                        progress.blackTile.draw(gl, 0, 0, fade, fade, fade, fade, 4.8f, 8.0f);
                    }
                    if (gameClock - logoStartTime > 3000L) {
                        menuUpdatePending = true;
                        adRotationTimer = 0;
                        menuMusicPending = true;
                        screenState = 1;
                    }
                    break;

                default:
                    break;
            }

            // Average fps over 100 frames
            fpsFrameIndex++;
            fpsAccumulator += currentFps;
            text.setColor(1, 1, 1, textAlpha);
            if (fpsFrameIndex == 100) {
                lastFps = currentFps;
                averageFps = fpsAccumulator / 100;
                fpsAccumulator = 0;
                fpsFrameIndex = 0;
            }
            // fpsValue is the frames counted over 5 s divided by 5. currentTime and frameCount are
            // advanced elsewhere.
            if (currentTime >= 5000L) {
                fpsValue = frameCount / 5;
                frameCount = 0;
                currentTime = 0L;
            }

            // Draw debug text lines
            for (int i = 0; i < 10; i++) {
                if (debugLines[i] != "") {
                    text.drawText(gl, debugLines[i], 15, 100 + (23 * i));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * Draws the hangar overlay: the fitted ship and its slots when listOpen is false,
	 * otherwise the scrollable list of choices for the hovered slot. The bottom bar, any station
	 * message and the loading cover are then drawn on top, in that order.
	 */
	private void drawOverlay(GL10 gl) {
		progress.background.draw(gl, 0, 0);
		if(!progress.listOpen){
			emptySkillButtonSprite.draw(gl,progress.shipSlotCoords[0],progress.shipSlotCoords[1]);
			// Scales the ship's first frame to fit an 80x80 box whatever its source size. For
			// example, a 160x120 sprite gets scales 0.5 and about 0.667.
			levelData.shipLayouts[level.level].images[0].draw(gl,
					progress.shipSlotCoords[0],progress.shipSlotCoords[1], 1f, 1f, 1f, 1f, 80f / levelData.shipLayouts[level.level].sizes[0],
					80f / levelData.shipLayouts[level.level].sizes[1]);
			iconSpriteB.draw(gl,progress.codeSlotCoords[0],progress.codeSlotCoords[1]);
			// The ship type sets how many slots of each kind exist. Each slot draws the empty
			// frame first and then the icon only when its id is 0 or more, so a negative id shows
			// an empty slot.
			for(int i=0;i<levelData.shipLayouts[level.level].turretSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.turretSlotCoords[i][0], progress.turretSlotCoords[i][1]);
				if(level.bulletIds[i]>=0)levelData.weapons[level.bulletIds[i]].icon.draw(gl, progress.turretSlotCoords[i][0], progress.turretSlotCoords[i][1]);
			}
			for(int i=0;i<levelData.shipLayouts[level.level].modifierSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.modifierSlotCoords[i][0], progress.modifierSlotCoords[i][1]);
				if(level.modifierIds[i]>=0)levelData.shieldTypes[level.modifierIds[i]].icon.draw(gl, progress.modifierSlotCoords[i][0], progress.modifierSlotCoords[i][1]);
			}
			for(int i=0;i<levelData.shipLayouts[level.level].specialSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.specialSlotCoords[i][0], progress.specialSlotCoords[i][1]);
				if(level.specialIds[i]>=0)levelData.effectData[level.specialIds[i]].icon.draw(gl, progress.specialSlotCoords[i][0], progress.specialSlotCoords[i][1]);
			}
			for(int i=0;i<levelData.shipLayouts[level.level].upgradeSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.upgradeSlotCoords[i][0], progress.upgradeSlotCoords[i][1]);
				if(level.upgradeIds[i]>=0)levelData.items[level.upgradeIds[i]].icon.draw(gl, progress.upgradeSlotCoords[i][0], progress.upgradeSlotCoords[i][1]);
			}
			// Stats are stacked at a fixed left column, 23 px apart: y = 12, 35, 58, 81, 104, 127.
			int[] statsOrigin=new int[2];statsOrigin[0]=248;statsOrigin[1]=12;
			text.drawText(gl,"Type: "+levelData.shipLayouts[level.level].name,statsOrigin[0],statsOrigin[1]);
			text.drawText(gl,"Hull: "+Integer.toString(level.cols),statsOrigin[0],statsOrigin[1]+23);
			text.drawText(gl,"Shield: "+Integer.toString(level.tileSize),statsOrigin[0],statsOrigin[1]+46);
			text.drawText(gl,"Damage.Mod: +"+Float.toString(level.damageBonus),statsOrigin[0],statsOrigin[1]+69);
			text.drawText(gl,"Fire Rate.Mod: +"+Float.toString(level.fireRateBonus),statsOrigin[0],statsOrigin[1]+92);
			text.drawText(gl,"Speed: "+Float.toString(level.steerSpeed),statsOrigin[0],statsOrigin[1]+115);
		} else {
			// Dims the whole screen behind the list, then draws a lighter panel and its border for
			// the rows.
			progress.blackTile.draw(gl,0,0,0.6f,0.6f,0.6f,0.6f, 4.8f, 8f);
			progress.blackTile.draw(gl,40,120,1f,1f,1f,0.6f, 4f, 5.5f);
			progress.upgradeBorder.draw(gl,9,106);
			// listOrigin holds the list origin x, the origin y and the row step taken from
			// listLayout. Row i of the list is drawn at y = origin + step + (i-1)*step =
			// origin + i*step. For example, with origin 150 and step 90, row 2 lands at 330.
			int[] listOrigin=new int[3];listOrigin[0]=progress.listLayout[0];listOrigin[1]=progress.listLayout[1];listOrigin[2]=progress.listLayout[2];
			int[] listedIds=new int[6];
			final int page=progress.listPage,pageCount=progress.listPageCount;
			// listEntries gives up to six entries to show. An entry of -1 means the "empty" choice,
			// which is always drawn at the origin (row 0). Entries from 0 up are indices into the
			// type table of the hovered slot kind.
			for(int i=0;i<6;i++)listedIds[i]=progress.listEntries[i];
			// Only the first open slot among turret, modifier, special and upgrade
			// picks the list that is drawn. Ship and code form a separate chain checked
			// afterwards.
			int[] openSlots=new int[6];openSlots[0]=progress.openTurretSlot;openSlots[1]=progress.openModifierSlot;openSlots[2]=progress.openSpecialSlot;openSlots[3]=progress.openUpgradeSlot;openSlots[4]=progress.openShipSlot;openSlots[5]=progress.openCodeSlot;
			// Page arrows appear only when there is more than one page. The up arrow is hidden on
			// the first page and the down arrow on the last.
			if(pageCount>1){
				if(page>0){ progress.upArrow.draw(gl,progress.upArrowBounds[0],progress.upArrowBounds[1]); }
				if(page<pageCount-1){ progress.downArrow.draw(gl,progress.downArrowBounds[0],progress.downArrowBounds[1]); }
				text.drawText(gl,"Page: "+Integer.toString(page+1)+" of "+Integer.toString(pageCount),45,680);
			}
			if(openSlots[0]>=0){
				for(int i=0;i<6;i++){
					if(listedIds[i]==-1) {
						emptySkillButtonSprite.draw(gl,listOrigin[0],listOrigin[1]);
						text.drawText(gl,"Empty this slot",listOrigin[0]+85,listOrigin[1]);
					}
					// The upper bound keeps the index inside the bullet type table. Entries at or
					// above it are skipped and leave their row blank.
					if(listedIds[i]>=0&&listedIds[i]<18) {
						// Each row has an icon at the left and four text lines offset 85 px to the
						// right, 19 px apart: name, description, detail, then status at +57.
						levelData.weapons[listedIds[i]].icon.draw(gl,listOrigin[0],listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.weapons[listedIds[i]].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.weapons[listedIds[i]].label,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+19+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.weapons[listedIds[i]].path,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+38+(i-1)*listOrigin[2]);
						// Only row 1 is compared against what is equipped in the hovered slot, so
						// an equipped type listed on another row gets a normal status. The first
						// matching status wins. For bullets, "In Stock" is checked before the
						// store purchase case, while the other kinds check the purchase case
						// first.
						if(i==1&&listedIds[i]==level.bulletIds[openSlots[0]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.weapons[listedIds[i]].enabled){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(!levelData.weapons[listedIds[i]].hint.toString().equals("")&&!levelData.weapons[listedIds[i]].enabled){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.weapons[listedIds[i]].selected&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.weapons[listedIds[i]].index>=0){
							// index names a prerequisite in the same table. Its name is
							// shown in red until that prerequisite is in stock, and only after
							// that is the cost shown.
							if(!levelData.weapons[levelData.weapons[listedIds[i]].index].enabled){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.weapons[levelData.weapons[listedIds[i]].index].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
							else{
								// The cost turns red when it exceeds the current credits, and it
								// still turns red when the cost equals them exactly.
								if(levelData.weapons[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.weapons[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
							}
							text.setColor(1f,1f,1f,this.textAlpha);
						}
						else{
							if(levelData.weapons[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.weapons[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
						}
						// The colour is reset to white after every row, so a tint from one status
						// never carries into the next row's text.
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			else if(openSlots[1]>=0){
				for(int i=0;i<6;i++){
					if(listedIds[i]==-1) {
						emptySkillButtonSprite.draw(gl,listOrigin[0],listOrigin[1]);
						text.drawText(gl,"Empty this slot",listOrigin[0]+85,listOrigin[1]);
					}
					// The upper bound keeps the index inside the shield type table.
					if(listedIds[i]>=0&&listedIds[i]<14) {
						levelData.shieldTypes[listedIds[i]].icon.draw(gl,listOrigin[0],listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.shieldTypes[listedIds[i]].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.shieldTypes[listedIds[i]].label,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+19+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.shieldTypes[listedIds[i]].path,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+38+(i-1)*listOrigin[2]);
						if(i==1&&listedIds[i]==level.modifierIds[openSlots[1]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(!levelData.shieldTypes[listedIds[i]].hint.toString().equals("")&&!levelData.shieldTypes[listedIds[i]].enabled){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.shieldTypes[listedIds[i]].selected&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.shieldTypes[listedIds[i]].enabled){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.shieldTypes[listedIds[i]].index>=0){
							if(!levelData.shieldTypes[levelData.shieldTypes[listedIds[i]].index].enabled){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.shieldTypes[levelData.shieldTypes[listedIds[i]].index].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
							else{
								if(levelData.shieldTypes[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.shieldTypes[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
							}
						}
						else{
							if(levelData.shieldTypes[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.shieldTypes[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
						}
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			else if(openSlots[2]>=0){
				for(int i=0;i<6;i++){
					if(listedIds[i]==-1) {
						emptySkillButtonSprite.draw(gl,listOrigin[0],listOrigin[1]);
						text.drawText(gl,"Empty this slot",listOrigin[0]+85,listOrigin[1]);
					}
					// The upper bound keeps the index inside the weapon type table.
					if(listedIds[i]>=0&&listedIds[i]<49) {
						levelData.effectData[listedIds[i]].icon.draw(gl,listOrigin[0],listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.effectData[listedIds[i]].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.effectData[listedIds[i]].label,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+19+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.effectData[listedIds[i]].path,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+38+(i-1)*listOrigin[2]);
						if(i==1&&listedIds[i]==level.specialIds[openSlots[2]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(!levelData.effectData[listedIds[i]].hint.toString().equals("")&&!levelData.effectData[listedIds[i]].enabled){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.effectData[listedIds[i]].selected&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.effectData[listedIds[i]].enabled){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.effectData[listedIds[i]].index>=0){
							if(!levelData.effectData[levelData.effectData[listedIds[i]].index].enabled){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.effectData[levelData.effectData[listedIds[i]].index].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
							else{
								if(levelData.effectData[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.effectData[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
							}
						}
						else{
							if(levelData.effectData[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.effectData[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
						}
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			else if(openSlots[3]>=0){
				for(int i=0;i<6;i++){
					if(listedIds[i]==-1) {
						emptySkillButtonSprite.draw(gl,listOrigin[0],listOrigin[1]);
						text.drawText(gl,"Empty this slot",listOrigin[0]+85,listOrigin[1]);
					}
					// The upper bound keeps the index inside the item type table.
					if(listedIds[i]>=0&&listedIds[i]<52) {
						levelData.items[listedIds[i]].icon.draw(gl,listOrigin[0],listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.items[listedIds[i]].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.items[listedIds[i]].label,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+19+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.items[listedIds[i]].path,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+38+(i-1)*listOrigin[2]);
						if(i==1&&listedIds[i]==level.upgradeIds[openSlots[3]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(!levelData.items[listedIds[i]].text.toString().equals("")&&!levelData.items[listedIds[i]].visible){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.items[listedIds[i]].locked&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.items[listedIds[i]].visible){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
						else if(levelData.items[listedIds[i]].index>=0){
							if(!levelData.items[levelData.items[listedIds[i]].index].visible){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.items[levelData.items[listedIds[i]].index].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);}
							else{
								if(levelData.items[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.items[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
							}
						}
						else{
							if(levelData.items[listedIds[i]].count>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.items[listedIds[i]].count,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
						}
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			// This is an "if", not an "else if", so the ship list is drawn in addition to
			// whichever list the chain above chose.
			if(openSlots[4]>=0){
				for(int i=0;i<6;i++){
					// The upper bound keeps the index inside the ship type table, and a -1 entry
					// draws nothing in this list.
					if(listedIds[i]>=0&&listedIds[i]<6) {
						// Ships in the list fit a 76x76 box, slightly smaller than the 80x80 box
						// used for the fitted ship.
						levelData.shipLayouts[listedIds[i]].images[0].draw(gl,listOrigin[0],listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2], 1f, 1f, 1f, 1f, 76f / levelData.shipLayouts[listedIds[i]].sizes[0],
								76f / levelData.shipLayouts[listedIds[i]].sizes[1]);
						text.drawText(gl,levelData.shipLayouts[listedIds[i]].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.shipLayouts[listedIds[i]].description,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+19+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.shipLayouts[listedIds[i]].detail,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+38+(i-1)*listOrigin[2]);
						// Row 0 is always labelled as the current ship, whatever type it holds.
						if(i==0){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Current Ship",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(!levelData.shipLayouts[listedIds[i]].lockMessage.toString().equals("")&&!levelData.shipLayouts[listedIds[i]].unlocked){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.shipLayouts[listedIds[i]].fullGameOnly&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.shipLayouts[listedIds[i]].unlocked){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(!levelData.shipLayouts[listedIds[i]].available&&levelData.shipLayouts[listedIds[i]].locked){text.setColor(1f,1f,0.2f,this.textAlpha);text.drawText(gl,"Not available yet",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else{
							// This red tint uses alpha 1 rather than textAlpha, unlike the other
							// cost lines.
							if(levelData.shipLayouts[listedIds[i]].cost>credits){text.setColor(1f,0.2f,0.2f,1f);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.shipLayouts[listedIds[i]].cost,false)+" LY",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);
							text.setColor(1f,1f,1f,this.textAlpha);
						}
					}
				}
			}
			else if(openSlots[5]>=0){
				for(int i=0;i<6;i++){
					if(listedIds[i]==-1) {
						emptySkillButtonSprite.draw(gl,listOrigin[0],listOrigin[1]);
						text.drawText(gl,"Return to ship upgrades",listOrigin[0]+85,listOrigin[1]);
					}
					// The upper bound keeps the index inside the extra type table. Here the -1
					// entry reads "Return to ship upgrades" instead of "Empty this slot".
					if(listedIds[i]>=0&&listedIds[i]<3) {
						levelData.codes[listedIds[i]].icon.draw(gl,listOrigin[0],listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.codes[listedIds[i]].name,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.codes[listedIds[i]].label,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+19+(i-1)*listOrigin[2]);
						text.drawText(gl,levelData.codes[listedIds[i]].path,listOrigin[0]+85,listOrigin[1]+listOrigin[2]+38+(i-1)*listOrigin[2]);
						// Extras are either bought through the store or shown as unavailable. No
						// credit cost is shown for them.
						if(!levelData.codes[listedIds[i]].hint.toString().equals("")&&!levelData.codes[listedIds[i]].enabled){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);
						}
						else{text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Currently unavailable",listOrigin[0]+85,listOrigin[1]+listOrigin[2]+57+(i-1)*listOrigin[2]);text.setColor(1f,1f,1f,this.textAlpha);}
					}
				}
			}
			if(progress.pressedRow>=0){
				// The highlight uses the same row formula as the lists, so it sits over row
				// pressedRow. It is nearly transparent (alpha 0.01).
				progress.whiteTile.draw(gl,listOrigin[0],listOrigin[1]+listOrigin[2]+(progress.pressedRow-1)*listOrigin[2], 0.1f, 0.3f, 0.2f, 0.01f, 3.9f, 0.8f);
			}
		}
		if(this.backToMenu&&!progress.listOpen){
			// The stage bar covers the bottom 100 px, from y 700, and is shown only on the fitting
			// view.
			progress.blackTile.draw(gl,0,700,0.6f,0.6f,0.6f,0.6f,4.8f,1f);
			if(!progress.survivalStartPressed) progress.survivalStartButton.draw(gl,progress.survivalStartBounds[0],progress.survivalStartBounds[1]);
			else progress.survivalStartButton.draw(gl,progress.survivalStartBounds[0],progress.survivalStartBounds[1],0.6f,1f,0.7f,1f);
			if(!progress.survivalExitPressed) progress.survivalExitButton.draw(gl,progress.survivalExitBounds[0],progress.survivalExitBounds[1]);
			else progress.survivalExitButton.draw(gl,progress.survivalExitBounds[0],progress.survivalExitBounds[1],0.6f,1f,0.7f,1f);
			text.setColor(0f,1f,0.3f,this.textAlpha);text.setScale(1.33f, 1.33f);
			// The stage number is 1-based: survivalDifficulty counts whole groups of survivalMissionOrder.length
			// stages. For example, survivalDifficulty 2 with 10 buttons and frameIndex 3 gives stage 24.
			int stage = ((this.survivalDifficulty * survivalMissionOrder.length) + this.frameIndex)+1;
			// shift the label left as the stage number gains digits
			int labelX=176;
			// Labels with one digit start at 184, two digits at 176 and three or more at 168, so
			// the wider text stays roughly centred.
			if(stage>=10&&stage<100)labelX=176;
			else if(stage>=100)labelX=168;
			else labelX=184;
			text.drawText(gl,"STAGE "+ Integer.toString(stage), labelX, 736);
			// Scale and colour are restored so that the credits line and later text draw at normal
			// size.
			text.setScale(1f, 1f);text.setColor(1f,1f,1f,this.textAlpha);
			text.drawText(gl,"LY: " + formatNumber(this.credits,false), 5, 3);
		} else {
			if(!progress.closeHighlighted) progress.backButton.draw(gl,progress.closeBounds[0],progress.closeBounds[1]);
			else progress.backButton.draw(gl,progress.closeBounds[0],progress.closeBounds[1],0.6f,1f,0.7f,1f);
			// The credits are placed just right of the back button, using its width from
			// closeBounds[2].
			text.drawText(gl,"LY: " + formatNumber(this.credits,false), progress.closeBounds[2]+5, 3);
		}

		// stationHint must index a message before anything is drawn. Otherwise the panel is
		// closed by clearing stationHintShown.
		if(progress.stationHintShown&&progress.stationHint<game.hintLines.length&&progress.stationHint>=0){
			progress.titleBanner.draw(gl,0,0);
			try {
				// A message of 3, 2 or 1 lines uses hintLinePositions slots 3-5, 1-2 or 0 respectively.
				// A message with any other line count shows only the banner.
				if(game.hintLines[progress.stationHint].length==3){
					text.drawText(gl,game.hintLines[progress.stationHint][0],progress.hintLinePositions[3][0], progress.hintLinePositions[3][1]);
					text.drawText(gl,game.hintLines[progress.stationHint][1],progress.hintLinePositions[4][0], progress.hintLinePositions[4][1]);
					text.drawText(gl,game.hintLines[progress.stationHint][2],progress.hintLinePositions[5][0], progress.hintLinePositions[5][1]);
				}
				else if(game.hintLines[progress.stationHint].length==2) {
					text.drawText(gl,game.hintLines[progress.stationHint][0],progress.hintLinePositions[1][0], progress.hintLinePositions[1][1]);
					text.drawText(gl,game.hintLines[progress.stationHint][1],progress.hintLinePositions[2][0], progress.hintLinePositions[2][1]);
				}
				else if(game.hintLines[progress.stationHint].length==1) text.drawText(gl,game.hintLines[progress.stationHint][0],progress.hintLinePositions[0][0], progress.hintLinePositions[0][1]);
				// stationHintTimed acts as a once-only latch here. The delayed ResetWaitTask is
				// posted on the first frame that shows the message, not on every redraw, and runs
				// after 6 seconds.
				if(!progress.stationHintTimed){
					progress.stationHintTimed=true;
					postDelayed(new ResetWaitTask(this),6000L);
				}
			} catch (Exception e) {
				// An exception is printed and drawing goes on, so the loading cover below is still
				// drawn this frame.
				e.printStackTrace();
			}
		} else progress.stationHintShown=false;
		// This is drawn last so the dimmed cover and loading text sit above every other part of
		// the overlay.
		if(this.inputLocked){progress.blackTile.draw(gl,0, 0, 0.7f,0.7f,0.7f,0.7f, 4.8f, 8f); text.setColor(1f,1f,1f,this.textAlpha);text.drawText(gl,"Please wait while loading...",120,340);}
	}

	/**
	 * Draws one frame back to front: bosses first, then the backdrop over them, then health-less
	 * units, decor, the swipe beam, pickups, regular units, the player, shots, screen flashes and
	 * the mission result overlay. Moving a block changes what covers what.
	 */
	private void drawScene(GL10 gl) {

		// boss units
		for (ControlState enemy : enemies) {
			// Only active boss units with health above zero are drawn here. The continue at the
			// end keeps them out of the destruction animation below.
			if (enemy.active && unitData.unitDefs[enemy.typeIndex].health > 0
					&& unitData.unitDefs[enemy.typeIndex].isBoss) {

				// rotated
				if (enemy.rotation > 0) {
					// draw boss
					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height,
									enemy.rotation,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
					// hit flash
					if (enemy.hitFlash > 0) {
						// Hit flash alpha: it holds at 1 while hitFlash is 100 or less, then falls
						// off linearly until 250. For example, hitFlash 175 gives 1 - 75/150 = 0.5.
						float flashAlpha = 1 - ((enemy.hitFlash - 100) / 150f);
						if (flashAlpha > 1)
							flashAlpha = 1;
						// Additive blending makes the flash brighten the sprite under it. The next
						// glBlendFunc must put back standard premultiplied-alpha blending, or
						// every later draw would be additive.
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, flashAlpha,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height,
										enemy.rotation,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						// The flash timer only advances while the unit is drawn. Once it reaches
						// 250 it resets to 0, which turns the flash off until something sets
						// hitFlash again.
						enemy.hitFlash += frameMsec;
						if (enemy.hitFlash >= 250)
							enemy.hitFlash = 0;
					}

				} else {
					// draw boss
					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height);
					if (enemy.hitFlash > 0) {
						float flashAlpha = 1 - ((enemy.hitFlash - 100) / 150f);
						if (flashAlpha > 1)
							flashAlpha = 1;
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, flashAlpha,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						enemy.hitFlash += frameMsec;
						if (enemy.hitFlash >= 250)
							enemy.hitFlash = 0;
					}
				}

				// draw health bar
				if (unitData.unitDefs[enemy.typeIndex].health > 0) {
					// The bar width scales the unit width by the fraction of health left. 0.03125
					// is 1/32, so a bar sprite 32 px wide spans the unit at full health. For
					// example, 5 of 10 health on a 64 px unit gives 0.5 * 64 / 32 = 1.0.
					float healthWidth = ((float) enemy.health / unitData.unitDefs[enemy.typeIndex].health)
							* unitData.unitDefs[enemy.typeIndex].drawWidth
							* 0.03125f;
					// A zero or negative width means nothing to show, so the bar is skipped rather
					// than drawn flipped.
					if (healthWidth > 0) {
						enemyHullBar.draw(gl, enemy.startX, enemy.startY - 8,
								1.0f, 1.0f, 1.0f,
								unitData.unitDefs[enemy.typeIndex].tint[3],
								healthWidth, 1);
					}
				}
				// The second bar sits 4 px above the first and uses the shield ratio. It
				// is only drawn when the type has a shield, so the division is safe.
				if (unitData.unitDefs[enemy.typeIndex].shield > 0) {
					float shieldWidth = ((float) enemy.shield / unitData.unitDefs[enemy.typeIndex].shield)
							* unitData.unitDefs[enemy.typeIndex].drawWidth
							* 0.03125f;
					if (shieldWidth > 0) {
						enemyShieldBar.draw(gl, enemy.startX, enemy.startY - 12,
								1.0f, 1.0f, 1.0f,
								unitData.unitDefs[enemy.typeIndex].tint[3],
								shieldWidth, 1);
					}
				}
				// Bosses skip the destruction animation branch below.
				continue;
			}

			// destruction animation
			if (enemy.deathFrame > 0) {
				// explosionAnim is 1-based, and 0 would index bank -1. The frame index is the
				// destruction counter halved, so each frame shows for two counter steps.
				int i = unitData.unitDefs[enemy.typeIndex].explosionAnim - 1;
				// A positive speed selects the rotating draw overload, with speed passed as the
				// angle. Otherwise the frame is drawn unrotated.
				if (animations.explosions[i].rotation > 0)
					animations.explosions[i].frames[(int) (enemy.deathFrame / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.explosions[i].tintR,
									animations.explosions[i].tintG,
									animations.explosions[i].tintB,
									animations.explosions[i].tintA,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ animations.explosions[i].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ animations.explosions[i].height,
									animations.explosions[i].rotation,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
				else
					animations.explosions[i].frames[(int) (enemy.deathFrame / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.explosions[i].tintR,
									animations.explosions[i].tintG,
									animations.explosions[i].tintB,
									animations.explosions[i].tintA,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ animations.explosions[i].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ animations.explosions[i].height);
			}
		}

		// Draw Background
		if (animatedBackgroundVisible) {
			// At textureMode 0 the backdrop is drawn at native size. Any other level passes
			// lowResScale as both scale factors.
			if (textureMode == 0) {
				bgAnimatedSprite.draw(gl, 0, backdropY, 1f, 1f, 1f, 0.8f);
				// A second copy 800 px above the first tiles the scrolling backdrop vertically, so
				// no gap appears while backdropY runs across the 800 px screen height.
				bgAnimatedSprite.draw(gl, 0, backdropY - 800, 1f, 1f,
						1f, 0.8f);
			} else {
				bgAnimatedSprite
						.draw(gl, 0, backdropY, 1f, 1f, 1f, 0.8f, lowResScale, lowResScale);
				bgAnimatedSprite.draw(gl, 0, backdropY - 800, 1f, 1f,
						1f, 0.8f, lowResScale, lowResScale);
			}
		}

		// units without health
		for (ControlState enemy : enemies) {
			// Units with zero health that are not decor, drawn after the backdrop and without bars
			// or flash.
			if (enemy.active && unitData.unitDefs[enemy.typeIndex].health == 0
					&& !unitData.unitDefs[enemy.typeIndex].isDecor) {

				// rotated
				if (enemy.rotation > 0) {
					// draw
					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height,
									enemy.rotation,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
				} else {
					// draw
					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height);
				}
			}
		}

		// Drawn scaled by 2 and rotated by vortexAngle around (128, 128), so a 128 px frame spins
		// about its centre.
		if (this.vortexActive) {
			animations.explosions[10].frames[0].draw(gl, 112.0f, 232.0f,
					1.0f, 1.0f, 1.0f, 1.0f, 2.0f, 2.0f,
					this.vortexAngle, 128.0f, 128.0f);
		}

		// decor units
		for (ControlState enemy : enemies) {
			// Swiped decor units are left out here. The beam block draws them instead, so none is
			// drawn twice.
			if (enemy.active && unitData.unitDefs[enemy.typeIndex].isDecor
					&& !enemy.swiped) {
				// rotated
				if (enemy.rotation > 0) {
					// draw
					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height,
									enemy.rotation,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
				} else {
					// draw
					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height);
				}
			}
		}

		// beam from the player to the first swiped unit
		if (this.miningLaserActive) {
			// Only the first swiped unit in list order gets the beam, because of the break. If no
			// unit is swiped, targetFound stays false and no beam is drawn.
			boolean targetFound = false;
			float targetX = 0;
			float targetY = 0;
			for (ControlState enemy : enemies) {
				if (enemy.swiped) {
					targetX = enemy.startX
							+ unitData.unitDefs[enemy.typeIndex].drawWidth / 2;
					targetY = enemy.startY
							+ unitData.unitDefs[enemy.typeIndex].drawHeight / 2;
					if (enemy.rotation > 0) {
						unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
								.draw(gl,
										enemy.startX,
										enemy.startY,
										unitData.unitDefs[enemy.typeIndex].tint[0],
										unitData.unitDefs[enemy.typeIndex].tint[1],
										unitData.unitDefs[enemy.typeIndex].tint[2],
										unitData.unitDefs[enemy.typeIndex].tint[3],
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height,
										enemy.rotation,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
						targetFound = true;
					} else {
						unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
								.draw(gl,
										enemy.startX,
										enemy.startY,
										unitData.unitDefs[enemy.typeIndex].tint[0],
										unitData.unitDefs[enemy.typeIndex].tint[1],
										unitData.unitDefs[enemy.typeIndex].tint[2],
										unitData.unitDefs[enemy.typeIndex].tint[3],
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height);
						targetFound = true;
					}
					break;
				}
			}
			// beam drawing
			if (targetFound) {
				float shipCenterX = level.maxSpeed
						+ levelData.shipLayouts[level.level].width / 2;
				float shipCenterY = level.shipY
						+ levelData.shipLayouts[level.level].height / 2;
				// Both deltas are clamped to at least 1, so d is never zero and asin never sees
				// 0/0 when the unit sits on the player's centre.
				float distX = Math.abs(targetX - shipCenterX);
				if (distX < 1)
					distX = 1;
				float distY = Math.abs(targetY - shipCenterY);
				if (distY < 1)
					distY = 1;
				double d = Math.sqrt(distY * distY + distX * distX);
				// Converts radians to degrees and takes the angle from the vertical. The quadrant
				// checks below turn it into a full-circle rotation.
				float angle = (float) (57.295779513 * Math.asin(distX / d));
				float offX = shipCenterX - spriteLibrary.types[11].width / 2.0f;
				float offY = shipCenterY;
				// Fixes the angle per quadrant of the unit relative to the player. When the unit
				// is below and left, the unchanged asin value is used.
				if (targetX < shipCenterX && targetY < shipCenterY)
					angle = 180 - angle;
				else if (targetX > shipCenterX && targetY < shipCenterY)
					angle += 180;
				else if (targetX > shipCenterX && targetY > shipCenterY)
					angle = -angle;
				// Draw orientation&scale
				spriteLibrary.types[11].sprite.draw(gl, offX, offY, 1, 1, 1, 0.5f,
						1, (float) d / 128f, angle, spriteLibrary.types[11].width / 2.0f, 0);
				// The beam texture is 128 px long, so scaling by d/128 stretches it to reach the
				// unit. It is pivoted at its top centre on the player. The end cap is centred on
				// the unit.
				spriteLibrary.types[12].sprite
						.draw(gl, targetX - spriteLibrary.types[12].width / 2.0f, targetY
								- spriteLibrary.types[12].height / 2.0f, 1, 1, 1,
								0.75f, 1, 1, angle,
								spriteLibrary.types[12].width / 2.0f,
								spriteLibrary.types[12].height / 2.0f);
			}
		}

		// Pickups that are not yet collected (collectEndTime < 0) are drawn with a shadow and a
		// pulse. Collected ones show a floating label instead.
		for (TouchTracker tracker : pickups) {
			if (tracker.active && tracker.collectEndTime < 0) {
				if (game.script.highQuality && animationEnabled) {
					// drop shadow
					float shadowX = tracker.x + (tracker.x / 400f) * 8f + 16f;
					float shadowY = tracker.y + (tracker.y / 720f) * 20f + 20f;
					float shadowScaleX = unitData.pickupTypes[tracker.typeIndex].width / 128f;
					float shadowScaleY = unitData.pickupTypes[tracker.typeIndex].height / 128f;
					shadowSprite.draw(gl, shadowX, shadowY, 1, 1, 1, 0.3f, shadowScaleX, shadowScaleY);
				}

				float w = (float) unitData.pickupTypes[tracker.typeIndex].width
						/ unitData.sheets[unitData.pickupTypes[tracker.typeIndex].sheetIndex].width;
				float h = (float) unitData.pickupTypes[tracker.typeIndex].height
						/ unitData.sheets[unitData.pickupTypes[tracker.typeIndex].sheetIndex].height;
				float x = tracker.x;
				float y = tracker.y;
				// pulsing size
				if (animationEnabled) {
					// The fractional part of the seconds left ramps 0 to 1. It is mirrored on even
					// seconds, so the size swings back and forth as a triangle wave with a 2 s
					// period.
					float time = (tracker.expireTime - gameClock) / 1000f;
					time -= (int) time;
					if ((int) ((tracker.expireTime - gameClock) / 1000f) % 2 == 0)
						time = 1 - time;
					// The scale swings between 0.9 and 0.9 plus 0.2 of the base, and x/y shift by
					// half the lost size to keep the sprite centred. Note that w and h here are
					// ratios to the sheet size, not pixels.
					w = 0.9f * w + time * 0.2f;
					h = 0.9f * h + time * 0.2f;
					x += unitData.pickupTypes[tracker.typeIndex].width
							* (1 - w) * 0.5f;
					y += unitData.pickupTypes[tracker.typeIndex].height
							* (1 - h) * 0.5f;
				}
				unitData.sheets[unitData.pickupTypes[tracker.typeIndex].sheetIndex].sprites[0]
						.draw(gl, x, y,
								unitData.pickupTypes[tracker.typeIndex].color[0],
								unitData.pickupTypes[tracker.typeIndex].color[1],
								unitData.pickupTypes[tracker.typeIndex].color[2],
								unitData.pickupTypes[tracker.typeIndex].color[3],
								w, h);
				continue;
			}
			if (tracker.active && tracker.collectEndTime >= 0) {
				if (unitData.pickupTypes[tracker.typeIndex].points > 0) {
					// The points label follows difficulty: half on easy (0) and 1.5x on hard (2).
					// For example, 100 points shows +50 on easy and +150 on hard. Integer
					// truncation applies.
					int shownPoints = unitData.pickupTypes[tracker.typeIndex].points;
					if (difficulty == 0)
						shownPoints = (int) (shownPoints * 0.5f);
					if (difficulty == 2)
						shownPoints = (int) (shownPoints * 1.5f);
					text.drawText(gl, "+"
							+ formatNumber(shownPoints, false) + " LY",
							(int) tracker.x,
							(int) (tracker.y - 23f));
				} else {
					text.drawText(gl,
							unitData.pickupTypes[tracker.typeIndex].label,
							(int) tracker.x,
							(int) (tracker.y - 23f));
				}
			}
			// This is not inside the active checks, so the pickup animation also plays after a
			// tracker goes inactive, as long as state is above zero. Its animIndex is 1-based,
			// like explosionAnim.
			if (tracker.collectFrame > 0) {
				// pickup animation
				int a = unitData.pickupTypes[tracker.typeIndex].animIndex - 1;
				if (animations.explosions[a].rotation > 0)
					animations.explosions[a].frames[(int) (tracker.collectFrame / 2.0f)]
							.draw(gl,
									tracker.x,
									tracker.y,
									animations.explosions[a].tintR,
									animations.explosions[a].tintG,
									animations.explosions[a].tintB,
									animations.explosions[a].tintA,
									(float) unitData.pickupTypes[tracker.typeIndex].width
											/ animations.explosions[a].width,
									(float) unitData.pickupTypes[tracker.typeIndex].height
											/ animations.explosions[a].height,
									animations.explosions[a].rotation,
									(float) unitData.pickupTypes[tracker.typeIndex].width / 2,
									(float) unitData.pickupTypes[tracker.typeIndex].height / 2);
				else
					animations.explosions[a].frames[(int) (tracker.collectFrame / 2.0f)]
							.draw(gl,
									tracker.x,
									tracker.y,
									animations.explosions[a].tintR,
									animations.explosions[a].tintG,
									animations.explosions[a].tintB,
									animations.explosions[a].tintA,
									(float) unitData.pickupTypes[tracker.typeIndex].width
											/ animations.explosions[a].width,
									(float) unitData.pickupTypes[tracker.typeIndex].height
											/ animations.explosions[a].height);
			}
		}

		// regular units
		for (ControlState enemy : enemies) {
			if (enemy.active && unitData.unitDefs[enemy.typeIndex].health > 0
					&& !unitData.unitDefs[enemy.typeIndex].isBoss) {

				if (game.script.highQuality && animationEnabled) {
					// drop shadow
					float shadowX = enemy.startX + (enemy.startX / 400f) * 8f + 16f;
					float shadowY = enemy.startY + (enemy.startY / 720f) * 20f
							+ 20f;
					float shadowScaleX = unitData.unitDefs[enemy.typeIndex].drawWidth / 128f;
					float shadowScaleY = unitData.unitDefs[enemy.typeIndex].drawHeight / 128f;
					shadowSprite.draw(gl, shadowX, shadowY, 1, 1, 1, 0.3f, shadowScaleX, shadowScaleY);
				}

				// effectFade runs from 1 down to 0 over the effect's duration. intervalSeconds is in
				// seconds, hence *1000 to match the millisecond clock.
				if (enemy.effectShown) {
					// draw flipping effect
					float effectFade = (enemy.nextEffectTime
							- gameClock
							- unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].intervalSeconds
							* 1000 + unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].duration)
							/ (float) unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].duration;
					// Mode 1 never lets the fade drop below 0.3, because values under 0.4 are
					// raised by 0.3.
					if (unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].mode == 1
							&& effectFade < 0.4f) {
						effectFade += 0.3f;
					}
					// When the effect runs out, the flip ends here in the draw pass, and
					// speedFactor is set to 1.
					if (effectFade > 0) {
						float wX = (float) unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].width
								/ unitData.sheets[unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].sheetIndex].width;
						float wH = (float) unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].height
								/ unitData.sheets[unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].sheetIndex].height;
						float off = unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].yOffset;
						if (unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].mode < 2) {
							unitData.sheets[unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].sheetIndex].sprites[0]
									.draw(gl, enemy.effectPosition[0], enemy.effectPosition[1]
											- off, effectFade, effectFade, effectFade, effectFade,
											wX, wH);
						} else if (unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].mode == 2) {
							// Mode 2 shrinks the effect horizontally toward its centre as effectFade
							// falls.
							float offs = enemy.effectPosition[0]
									+ unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].width
									/ 2f * (1.0f - effectFade);
							unitData.sheets[unitData.timedEffects[unitData.unitDefs[enemy.typeIndex].effectIndex].sheetIndex].sprites[0]
									.draw(gl, offs, enemy.effectPosition[1] - off,
											1f, 1f, 1f, 0.7f, effectFade * wX, wH);
						}
					} else {
						enemy.effectShown = false;
						enemy.speedFactor = 1;
					}
				}
				if (enemy.rotation > 0) {

					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height,
									enemy.rotation,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
					if (enemy.hitFlash > 0) {
						float flashAlpha = 1 - ((enemy.hitFlash - 100) / 150f);
						if (flashAlpha > 1)
							flashAlpha = 1;
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, flashAlpha,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height,
										enemy.rotation,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						enemy.hitFlash += frameMsec;
						if (enemy.hitFlash >= 250)
							enemy.hitFlash = 0;
					}
				} else {
					unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									unitData.unitDefs[enemy.typeIndex].tint[0],
									unitData.unitDefs[enemy.typeIndex].tint[1],
									unitData.unitDefs[enemy.typeIndex].tint[2],
									unitData.unitDefs[enemy.typeIndex].tint[3],
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height);
					if (enemy.hitFlash > 0) {
						float flashAlpha = 1 - ((enemy.hitFlash - 100) / 150f);
						if (flashAlpha > 1)
							flashAlpha = 1;
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, flashAlpha,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].width,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight
												/ unitData.sheets[unitData.unitDefs[enemy.typeIndex].sheetIndex].height);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						enemy.hitFlash += frameMsec;
						if (enemy.hitFlash >= 250)
							enemy.hitFlash = 0;
					}
				}
				// draw health bar
				if (unitData.unitDefs[enemy.typeIndex].health > 0) {
					// maxHealth and maxShield are the displayed maxima, scaled like the real stats so the bar
					// stays proportional. Boost, then difficulty, then chaos doubling apply in
					// that order, and changing the order changes the truncation results.
					float maxHealth = unitData.unitDefs[enemy.typeIndex].health;
					float maxShield = unitData.unitDefs[enemy.typeIndex].shield;
					// boost scaling
					if (backToMenu) {
						// For example, survivalDifficulty 1 gives a factor of 1.75, so health 10 becomes
						// 17.
						maxHealth = (int) (maxHealth * (survivalDifficulty * 0.5f + 1.25f));
						maxShield = (int) (maxShield * (survivalDifficulty * 0.5f + 1.25f));
					}
					// difficulty scaling
					if (difficulty == 0) { // easy
						// Easy is two thirds, floored at 1 so the division below never divides by
						// zero.
						maxHealth = (int) (maxHealth * 0.6667f);
						if (maxHealth < 1)
							maxHealth = 1;
						maxShield = (int) (maxShield * 0.6667f);
					}
					if (difficulty == 2) { // Hard
						// Hard adds 1 to small values instead of multiplying by 1.5, because
						// (int)(maxHealth*1.5) would leave maxHealth=1 unchanged.
						if (maxHealth < 4)
							maxHealth++;
						else
							maxHealth = (int) (maxHealth * (1.5f));
						maxShield = (int) (maxShield * (1.5f));
					}
					if (this.chaosMode) {
						maxHealth *= 2;
						maxShield *= 2;
					}

					float healthWidth = (enemy.health / maxHealth)
							* unitData.unitDefs[enemy.typeIndex].drawWidth
							* 0.03125f;
					// Reversed units use the second bar sprite at the same height.
					if (!unitData.unitDefs[enemy.typeIndex].reversed) {
						// draw center health bar
						if (healthWidth > 0) {
							enemyHullBar.draw(gl, enemy.startX, enemy.startY - 8,
									1.0f, 1.0f, 1.0f,
									unitData.unitDefs[enemy.typeIndex].tint[3],
									healthWidth, 1);
						}
					} else {
						// draw center health bar
						if (healthWidth > 0) {
							enemyShieldBar.draw(gl, enemy.startX, enemy.startY - 8,
									1.0f, 1.0f, 1.0f,
									unitData.unitDefs[enemy.typeIndex].tint[3],
									healthWidth, 1);
						}
					}
					if (unitData.unitDefs[enemy.typeIndex].shield > 0) {
						float shieldWidth = (enemy.shield / maxShield)
								* unitData.unitDefs[enemy.typeIndex].drawWidth
								* 0.03125f;
						if (shieldWidth > 0) {
							enemyShieldBar.draw(gl, enemy.startX, enemy.startY - 12,
									1.0f, 1.0f, 1.0f,
									unitData.unitDefs[enemy.typeIndex].tint[3],
									shieldWidth, 1);
						}
					}
				}

				// freezeEffectFrame drives the shared 40-step shield animation at 4 frames per bank, using
				// frame freezeEffectFrame/10 (0..3). It advances once per shielded-or-not unit drawn, so more
				// units make it run faster.
				if (this.enemiesFrozen && !this.vortexActive && this.resultStage == 0) {
					if (unitData.unitDefs[enemy.typeIndex].hasShield
							&& !unitData.unitDefs[enemy.typeIndex].hasCharge) {
						animations.explosions[9].frames[(int) (this.freezeEffectFrame / 10f)]
								.draw(gl,
										enemy.startX,
										enemy.startY,
										animations.explosions[9].tintR,
										animations.explosions[9].tintG,
										animations.explosions[9].tintB,
										animations.explosions[9].tintA,
										(float) unitData.unitDefs[enemy.typeIndex].drawWidth
												/ animations.explosions[9].width,
										(float) unitData.unitDefs[enemy.typeIndex].drawHeight
												/ animations.explosions[9].height);
					}
					this.freezeEffectFrame += (this.frameMsec / 60f);
					if (this.freezeEffectFrame >= 40)
						this.freezeEffectFrame = 0;
				}
				continue;
			}

			// destruction animation
			if (enemy.deathFrame > 0) {
				int i = unitData.unitDefs[enemy.typeIndex].explosionAnim - 1;
				if (animations.explosions[i].rotation > 0)
					animations.explosions[i].frames[(int) (enemy.deathFrame / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.explosions[i].tintR,
									animations.explosions[i].tintG,
									animations.explosions[i].tintB,
									animations.explosions[i].tintA,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ animations.explosions[i].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ animations.explosions[i].height,
									animations.explosions[i].rotation,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth / 2,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight / 2);
				else
					animations.explosions[i].frames[(int) (enemy.deathFrame / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.explosions[i].tintR,
									animations.explosions[i].tintG,
									animations.explosions[i].tintB,
									animations.explosions[i].tintA,
									(float) unitData.unitDefs[enemy.typeIndex].drawWidth
											/ animations.explosions[i].width,
									(float) unitData.unitDefs[enemy.typeIndex].drawHeight
											/ animations.explosions[i].height);
			}
		}

		// Draw Player

		float trans = 1.0f;

		// cloakActive dims the player to half brightness and scales the shield alpha with it.
		if (cloakActive) {
			trans = 0.5f;
		}
		if (level.enabled) {

			if (game.script.highQuality && animationEnabled) {
				// drop shadow
				float shadowX = level.maxSpeed + (level.maxSpeed / 400f) * 8f + 16f;
				float shadowY = level.shipY + (level.shipY / 720f) * 20f + 20f;
				float shadowScaleX = levelData.shipLayouts[level.level].width / 128f;
				float shadowScaleY = levelData.shipLayouts[level.level].height / 128f;
				shadowSprite.draw(gl, shadowX, shadowY, 1, 1, 1, 0.3f, shadowScaleX, shadowScaleY);
			}

			// Sheets 172 and 171 are drawn at the ship's two anchors and scaled by textureMode+1.
			if (level.wingGuns) {
				unitData.sheets[172].sprites[0]
						.draw(gl, level.maxSpeed
								+ levelData.shipLayouts[level.level].anchors[0][0],
								level.shipY
										+ levelData.shipLayouts[level.level].anchors[0][1],
								0.8f, 0.8f, 0.8f, 0.8f, textureMode + 1,
								textureMode + 1);
				unitData.sheets[172].sprites[0]
						.draw(gl, level.maxSpeed
								+ levelData.shipLayouts[level.level].anchors[1][0],
								level.shipY
										+ levelData.shipLayouts[level.level].anchors[1][1],
								0.8f, 0.8f, 0.8f, 0.8f, textureMode + 1,
								textureMode + 1);
			}
			// drone effect
			if (this.dronesActive) {
				// When paused sprites already sit at the anchors, the drones move 40 px outward so
				// they do not overlap them.
				int xOffD = 0;
				if (level.wingGuns)
					xOffD = 40;
				float alpha;
				// The drones fade in over 500 ms after the start and fade out over the last 750 ms
				// before droneEndTime, with full opacity between.
				if (gameClock - this.droneStartTime <= 500) {
					alpha = ((float) (gameClock - this.droneStartTime)) / 500f;
					if (alpha > 1)
						alpha = 1;
				} else {
					if (droneEndTime - gameClock <= 750) {
						alpha = ((float) (droneEndTime - gameClock)) / 750f;
						if (alpha < 0)
							alpha = 0;
					} else
						alpha = 1;
				}
				// draw_drones
				unitData.sheets[171].sprites[0]
						.draw(gl, level.maxSpeed
								+ levelData.shipLayouts[level.level].anchors[0][0]
								- xOffD,
								level.shipY
										+ levelData.shipLayouts[level.level].anchors[0][1],
								alpha, alpha, alpha, alpha, textureMode + 1,
								textureMode + 1);
				unitData.sheets[171].sprites[0]
						.draw(gl, level.maxSpeed
								+ levelData.shipLayouts[level.level].anchors[1][0]
								+ xOffD,
								level.shipY
										+ levelData.shipLayouts[level.level].anchors[1][1],
								alpha, alpha, alpha, alpha, textureMode + 1,
								textureMode + 1);
			}
			levelData.shipLayouts[level.level].images[0]
					.draw(gl, level.maxSpeed, level.shipY, trans, trans, trans, trans,
							(float) levelData.shipLayouts[level.level].width
									/ levelData.shipLayouts[level.level].sizes[0],
							(float) levelData.shipLayouts[level.level].height
									/ levelData.shipLayouts[level.level].sizes[1]);

			if (level.padding > 0 && level.tileSize > 0) {
				// Shield alpha reaches full at about 83% of max, since 1.2 * shield / max hits 1
				// there. It never drops below 0.3 while any shield remains.
				float alpha = (1.2f * level.padding) / level.tileSize;
				if (alpha > 1)
					alpha = 1;
				if (alpha < 0.3f)
					alpha = 0.3f;
				if (cloakActive)
					alpha *= trans;
				levelData.shipLayouts[level.level].images[1]
						.draw(gl, level.maxSpeed, level.shipY, alpha, alpha, alpha, alpha,
								(float) levelData.shipLayouts[level.level].width
										/ levelData.shipLayouts[level.level].sizes[0],
								(float) levelData.shipLayouts[level.level].height
										/ levelData.shipLayouts[level.level].sizes[1]);
			}

			// Stun effect
			if (level.stunned) {
				animations.explosions[9].frames[(int) (this.stunEffectFrame / 10f)]
						.draw(gl, level.maxSpeed, level.shipY,
								animations.explosions[9].tintR,
								animations.explosions[9].tintG,
								animations.explosions[9].tintB,
								animations.explosions[9].tintA,
								(float) levelData.shipLayouts[level.level].width
										/ animations.explosions[9].width,
								(float) levelData.shipLayouts[level.level].height
										/ animations.explosions[9].height);
			}
			// stunEffectFrame advances every frame even without the charge effect, wrapping at
			// 40, which gives frames 0..3.
			this.stunEffectFrame += (this.frameMsec / 60f);
			if (this.stunEffectFrame >= 40)
				this.stunEffectFrame = 0;
		} // player destruction animation
		else {
			// The frame is drawn only while score/2 is below the bank's frame count, so the
			// last step cannot index past the frames.
			if (level.wreckFrame > 0 && !(level.wreckFrame / 2.0f >= animations.explosions[levelData.shipLayouts[level.level].animIndex].frameCount))
				animations.explosions[levelData.shipLayouts[level.level].animIndex].frames[(int) (level.wreckFrame / 2.0f)]
						.draw(gl, level.maxSpeed, level.shipY, 1, 1, 1, 1,
								(float) levelData.shipLayouts[level.level].width
										/ animations.explosions[levelData.shipLayouts[level.level].animIndex].width,
								(float) levelData.shipLayouts[level.level].height
										/ animations.explosions[levelData.shipLayouts[level.level].animIndex].height);
		}

		for (Bullet bullet : enemyShots) {
			if (bullet.active) {
				spriteLibrary.types[bullet.type].sprite.draw(gl, bullet.x,
						bullet.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
						bullet.rotation, spriteLibrary.types[bullet.type].width / 2.0f,
						spriteLibrary.types[bullet.type].height / 2.0f);
			}
		}

		for (Bullet bullet : bullets) {
			if (bullet.active) {
				spriteLibrary.types[bullet.type].sprite.draw(gl, bullet.x,
						bullet.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
						bullet.rotation, spriteLibrary.types[bullet.type].width / 2.0f,
						spriteLibrary.types[bullet.type].height / 2.0f);
			}
		}

		if (homingShot.active) {
			spriteLibrary.types[homingShot.type].sprite.draw(gl, homingShot.x,
					homingShot.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
					homingShot.rotation, spriteLibrary.types[homingShot.type].width / 2.0f,
					spriteLibrary.types[homingShot.type].height / 2.0f);
		}

		if (crazyMissile.active) {
			spriteLibrary.types[crazyMissile.type].sprite.draw(gl, crazyMissile.x,
					crazyMissile.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
					crazyMissile.rotation,
					spriteLibrary.types[crazyMissile.type].width / 2.0f,
					spriteLibrary.types[crazyMissile.type].height / 2.0f);
		}

		if (this.disruptorActive) {
			// The dropped item's sprite fades and narrows from the right over the 1500 ms before
			// disruptorEndTime.
			float fadeA = (disruptorEndTime - gameClock) / 1500f;
			if (fadeA > 0) {
				float Fx = disruptorPosition[0]
						+ (spriteLibrary.types[13].width / 2.0f * (1 - fadeA));
				spriteLibrary.types[13].sprite.draw(gl, Fx, disruptorPosition[1], 1f,
						1f, 1f, 0.7f, fadeA, 1f);
			}
		}

		if (this.novaFlashTimer > 0) {
			// Full-screen white flash fading out over 1500 ms. A 100 px tile scaled 4.8 x 7.2
			// covers the 480x800 view.
			float fadeA = (1500 - this.novaFlashTimer) / 1500f;
			progress.whiteTile.draw(gl, 0, 0, fadeA, fadeA, fadeA, fadeA,
					4.8f, 7.2f);
			this.novaFlashTimer += this.frameMsec;
			if (this.novaFlashTimer > 1500)
				this.novaFlashTimer = 0;
		}
		if (this.alarmFlashTimer > 0) {
			// alarmThreshold is half the hull capacity minus one, capped at 9. The flash lasts longer when
			// hull plus shield is low. Note that alarmThreshold is 0 when cols is 2 or 3, which
			// makes the division infinite.
			int alarmThreshold = (level.cols / 2) - 1;
			if (alarmThreshold >= 9)
				alarmThreshold = 9;
			float duration = 600 * (1 - ((float) (level.rows + level.padding) / alarmThreshold))
					+ 900;
			// The red flash starts at most about 0.5 alpha (1500/3000) and fades until its
			// duration ends.
			float fadeA = (duration - this.alarmFlashTimer) / 3000f;
			if (fadeA > 0)
				progress.whiteTile.draw(gl, 0, 0, fadeA, 0, 0, fadeA,
						4.8f, 7.2f);
			this.alarmFlashTimer += this.frameMsec;
			if (this.alarmFlashTimer > duration)
				this.alarmFlashTimer = 0;
		}

		if (this.warningActive) {
			this.warningTimer += this.frameMsec;
			float fadeA = 1;
			// Fades in over 1 s, then out over the next 1 s. The timer resets at 2000, so the 3000
			// branch is never reached.
			if (this.warningTimer <= 1000) {
				fadeA = this.warningTimer / 1000f;
			} else if (this.warningTimer <= 2000) {
				fadeA = (1000 - (this.warningTimer - 1000)) / 1000f;
			} else if (this.warningTimer <= 3000) {
				fadeA = 0;
			}
			if (fadeA < 0)
				fadeA = 0;
			else if (fadeA > 1)
				fadeA = 1;
			warningSprite.draw(gl, 96, 265, fadeA, fadeA, fadeA, fadeA);
			if (this.warningTimer >= 2000) {
				this.warningActive = false;
				this.warningTimer = 0;
			}
		}

		// mission result screen
		if (this.resultStage > 0) {
			if (!paused)
				this.resultTimer += this.frameMsec;

			if (this.missionWon) {
				if (this.resultStage == 1) {
					float fadeA = this.resultTimer / 1500f;
					if (fadeA > 1)
						fadeA = 1;
					missionCompletedSprite.draw(gl, 66, 235, fadeA,
							fadeA, fadeA, fadeA);
					if (this.resultTimer > 1500) {
						this.resultTimer = 0;
						this.resultStage = 2;
					}
				} else if (this.resultStage == 2) {
					if (this.resultTimer > 900)
						progress.popupBackground.draw(gl, progress.popupPosition[0],
								progress.popupPosition[1]);

					missionCompletedSprite.draw(gl, 66, 235);

					// The LY label slides from (5,3) to (125,324) over the first second and stays
					// there once clamped.
					int x = (int) (5 + (120f * this.resultTimer / 1000f));
					if (x > 125)
						x = 125;
					int y = (int) (3 + (321f * this.resultTimer / 1000f));
					if (y > 324)
						y = 324;

					text.drawText(gl, "LY: "
							+ formatNumber(score, false), x, y);

					if (this.resultTimer > 1000) {
						text.drawText(gl, "Total LY: "
								+ formatNumber(previousScore, false), 125, 347);

					}

					if (this.resultTimer > 2500) {
						this.resultTimer = 0;
						if (soundEnabled) {
							SoundPlayer.playSound(38, 1);
						}
						this.resultStage = 3;
						// Entering stage 3 sets screenState to 102, where the result buttons take
						// input.
						screenState = 102;
					}
				} else if (this.resultStage == 3) {
					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionCompletedSprite.draw(gl, 66, 235);

					// Over 2.5 s the score counts down to 0 while the total counts up by the same
					// amount. Both are clamped so they cannot overshoot.
					long shownScore = (long) (score - score * this.resultTimer / 2500f);
					if (shownScore < 0)
						shownScore = 0;
					long shownTotal = (long) (previousScore + score * this.resultTimer / 2500f);
					if (shownTotal > previousScore + score)
						shownTotal = previousScore + score;

					text.drawText(gl, "LY: " + formatNumber(shownScore, false),
							125, 324);

					text.drawText(gl, "Total LY: "
							+ formatNumber(shownTotal, false), 125, 347);

					if (this.resultTimer > 5000) {
						this.resultTimer = 0;
						this.resultStage = 4;

					}
				} else if (this.resultStage == 4) {
					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionCompletedSprite.draw(gl, 66, 235);

					text.drawText(gl, "LY: " + formatNumber(0, false),
							125, 324);

					text.drawText(gl, "Total LY: "
							+ formatNumber(previousScore + score, false), 125,
							347);
				}
			} else {
				if (this.resultStage == 1) {
					float fadeA = this.resultTimer / 1500f;
					if (fadeA > 1)
						fadeA = 1;
					missionFailedSprite.draw(gl, 71, 255, fadeA, fadeA,
							fadeA, fadeA);
					if (this.resultTimer > 1500) {
						this.resultTimer = 0;
						this.resultStage = 2;
					}
				} else if (this.resultStage == 2) {
					if (this.resultTimer > 900)
						progress.popupBackground.draw(gl, progress.popupPosition[0],
								progress.popupPosition[1]);

					missionFailedSprite.draw(gl, 71, 255);

					int x = (int) (5 + (120f * this.resultTimer / 1000f));
					if (x > 125)
						x = 125;
					int y = (int) (3 + (321f * this.resultTimer / 1000f));
					if (y > 324)
						y = 324;
					text.drawText(gl, "LY: "
							+ formatNumber(score, false), x, y);

					if (this.resultTimer > 1000) {
						text.drawText(gl, "Total LY: "
								+ formatNumber(previousScore, false), 125, 347);

					}
					if (this.resultTimer > 2500) {
						this.resultTimer = 0;
						if (soundEnabled) {
							SoundPlayer.playSound(38, 1);
						}
						this.resultStage = 3;
						screenState = 102;
					}
				} else if (this.resultStage == 3) {
					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionFailedSprite.draw(gl, 71, 255);

					// On failure the score drains to 0 in red but the total stays at
					// previousScore, so nothing is added.
					long shownScore = (long) (score - score * this.resultTimer / 2500f);
					if (shownScore < 0)
						shownScore = 0;

					// The label colour is shared state. It must be put back to white before the
					// next draw, or later text turns red.
					text.setColor(1, 0, 0, 1.0f);

					text.drawText(gl, "LY: " + formatNumber(shownScore, false),
							125, 324);

					text.setColor(1, 1, 1, 1.0f);

					text.drawText(gl, "Total LY: "
							+ formatNumber(previousScore, false), 125, 347);

					if (this.resultTimer > 5000) {
						this.resultTimer = 0;
						this.resultStage = 4;
					}
				} else if (this.resultStage == 4) {

					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionFailedSprite.draw(gl, 71, 255);

					text.setColor(1, 0, 0, 1.0f);

					text.drawText(gl, "LY: " + formatNumber(0, false),
							125, 324);

					text.setColor(1, 1, 1, 1.0f);

					text.drawText(gl, "Total LY: "
							+ formatNumber(previousScore, false), 125, 347);

				}
			}

			// From stage 3 on, the bonus row, continue and share buttons show. Once bonuses are
			// unlocked, the like slot shows a rate button at the same bounds, tinted green once
			// done.
			if (this.resultStage >= 3) {
				if (!bonusesUnlocked) {
					text.drawText(gl,
							"Like to unlock following bonus upgrades:", 38,
							495);

					levelData.shieldTypes[8].icon.draw(gl,
							65, 525, 1f, 1f, 1f, 1, 0.67f,
							0.67f);
					levelData.shieldTypes[9].icon.draw(gl,
							135, 525, 1f, 1f, 1f, 1, 0.67f,
							0.67f);
					levelData.shieldTypes[11].icon.draw(gl,
							205, 525, 1f, 1f, 1f, 1, 0.67f,
							0.67f);
					levelData.effectData[28].icon.draw(gl,
							275, 525, 1f, 1f, 1f, 1, 0.67f, 0.67f);
					levelData.effectData[33].icon.draw(gl,
							345, 525, 1f, 1f, 1f, 1, 0.67f, 0.67f);
				}
				progress.continueButton.draw(gl, progress.continuePosition[0],
						progress.continuePosition[1]);

				if (!progress.fbShareDone)
					progress.fbShareButton.draw(gl, progress.fbShareBounds[0],
							progress.fbShareBounds[1]);
				else
					progress.fbShareButton.draw(gl, progress.fbShareBounds[0],
							progress.fbShareBounds[1], 0f, 1f, 0.5f, 1);
				if (!bonusesUnlocked) {
					if (!progress.fbLikeDone)
						progress.fbLikeButton.draw(gl, progress.fbLikeBounds[0],
								progress.fbLikeBounds[1]);
					else
						progress.fbLikeButton.draw(gl, progress.fbLikeBounds[0],
						progress.fbLikeBounds[1], 0f, 1f, 0.5f, 1);
				} else { // rate button
					if (!progress.fbLikeDone)
						progress.rateButton.draw(gl, progress.fbLikeBounds[0],
								progress.fbLikeBounds[1]);
					else
						progress.rateButton.draw(gl, progress.fbLikeBounds[0],
						progress.fbLikeBounds[1], 0f, 1f, 0.5f, 1);
				}
			}
		}

	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		// Draw everything within the full view area
		gl.glViewport(0, 0, width, height == 0 ? 1 : height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The fixed 480x800 orthographic space with y pointing down means every coordinate above
		// is in these virtual pixels, whatever the real screen size.
		gl.glOrthof(0, devWidth, devHeight, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		// Every exception thrown by any handler is printed and swallowed, and the event is still
		// reported as consumed.
		try {
			int i = 0;
			int action = e.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					float currentRawX = e.getX();
					float currentRawY = e.getY();
					// map to the 480x800 design space
					touchX = 480.0F * currentRawX / getWidth();
					touchY = 800.0F * currentRawY / getHeight();
					activePointerId = e.getPointerId(0);
					if (!inputLocked) {
						switch (screenState) {
						case 1:
							// main menu
							for (; i < 10; i++) {
								if (touchX > progress.resources.buttonBounds[i][0] && touchY > progress.resources.buttonBounds[i][1]
										&& touchX < progress.resources.buttonBounds[i][0] + progress.resources.buttonBounds[i][2]
										&& touchY < progress.resources.buttonBounds[i][1] + progress.resources.buttonBounds[i][3]) {
									progress.resources.buttonPressed[i] = true;
									if (soundEnabled) {
										try {
											SoundPlayer.playSound(1, 1.0F);
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
									break;
								}
							}
							// The bonus button has a fixed rectangle and responds only while
							// bonusEnabled is set. It acts on DOWN rather than on release.
							if (bonusEnabled && touchX > 45.0F && touchY > 516.0F && touchX < 201.0F && touchY < 586.0F) {
								if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
								progress.rateButtonState = 1;
								screenState = 7;
								bonusEnabled = false;
								// Writing false into the shared settings makes the bonus button a
								// one-time offer that stays gone across restarts.
								prefs[0].edit().putBoolean("Bonus", false).commit();
							}
							break;
						case 2:
							// select galaxy
							if (progress.selectedIndex >= 0 && touchX > progress.lockedBounds[0]
									&& touchX < progress.lockedBounds[0] + progress.lockedBounds[2]
									&& touchY > progress.lockedBounds[1]
									&& touchY < progress.lockedBounds[1] + progress.lockedBounds[3]) {
								progress.galaxyButtonPressed = true;
								if (soundEnabled) {
									try {
										SoundPlayer.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							// Only galaxies whose status is above 0 can be picked. Each galaxy
							// icon is treated as an 80x80 square at its bounds origin.
							for (; i < 16; i++) {
								if (progress.galaxies[i].status > 0 && touchX > progress.galaxies[i].position[0]
										&& touchY > progress.galaxies[i].position[1]
										&& touchX < progress.galaxies[i].position[0] + 80
										&& touchY < progress.galaxies[i].position[1] + 80) {
									if (soundEnabled) {
										try {
											SoundPlayer.playSound(1, 1.0F);
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
									progress.selectedIndex = i;
									// The popup normally opens just right of the 80-unit icon. If
									// that would start past x 380 it is moved to the left side
									// instead. For example, an icon at x 320 gives 400, which is
									// too far right, so the popup goes to 320 - 166 = 154.
									progress.lockedBounds[0] = progress.galaxies[progress.selectedIndex].position[0] + 80;
									progress.lockedBounds[1] = progress.galaxies[progress.selectedIndex].position[1];
									if (progress.lockedBounds[0] > 380) {
										progress.lockedBounds[0] = progress.galaxies[progress.selectedIndex].position[0] - 166;
									}
									// The value 1000 is written into arrowHintTime when a galaxy is
									// picked.
									progress.arrowHintTime = 1000.0F;
									break;
								}
								// When the last galaxy, index 15, also misses, the touch landed
								// outside every icon. Any open selection is then dropped. Note
								// that an unlocked galaxy 15 that was hit has already left the
								// loop through the earlier break.
								if (i == 15) {
									// touched outside every galaxy
									if (progress.selectedIndex >= 0) {
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										progress.selectedIndex = -1;
									}
									break;
								}
							}
							break;
						case 4:
							// options
							if (touchX > progress.mission1Bounds[0] && touchX < progress.mission1Bounds[0] + progress.mission1Bounds[2]
									&& touchY > progress.mission1Bounds[1]
									&& touchY < progress.mission1Bounds[1] + progress.mission1Bounds[3]) {
								progress.soundPressed = true;
								if (soundEnabled) {
									try {
										SoundPlayer.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							if (soundEnabled && touchX > progress.mission2Bounds[0]
									&& touchX < progress.mission2Bounds[0] + progress.mission2Bounds[2]
									&& touchY > progress.mission2Bounds[1]
									&& touchY < progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
								// volume bar
								for (; i < 11; i++) {
									if (touchX > progress.pageRanges[i][0] && touchX < progress.pageRanges[i][1]
											&& touchY > progress.mission2Bounds[1]
											&& touchY < progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
										// Only the field changes here. The player's volume is
										// applied on UP, or when the finger slides off the bar.
										musicVolume = i / 10.0F;
										break;
									}
								}
								progress.musicPressed = true;
								if (soundEnabled) {
									try {
										SoundPlayer.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							if (touchX > progress.mission3Bounds[0] && touchX < progress.mission3Bounds[0] + progress.mission3Bounds[2]
									&& touchY > progress.mission3Bounds[1]
									&& touchY < progress.mission3Bounds[1] + progress.mission3Bounds[3]) {
								progress.vibrationPressed = true;
								if (soundEnabled) {
									try {
										SoundPlayer.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							if (touchX > progress.mission5Bounds[0] && touchX < progress.mission5Bounds[0] + progress.mission5Bounds[2]
									&& touchY > progress.mission5Bounds[1]
									&& touchY < progress.mission5Bounds[1] + progress.mission5Bounds[3]) {
								progress.animationPressed = true;
								if (soundEnabled) {
									try {
										SoundPlayer.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							if (touchX > progress.mission4Bounds[0] && touchX < progress.mission4Bounds[0] + progress.mission4Bounds[2]
									&& touchY > progress.mission4Bounds[1]
									&& touchY < progress.mission4Bounds[1] + progress.mission4Bounds[3]) {
								// mission4Bounds is the texture toggle and mission3Bounds the vibration
								// toggle. The UP and MOVE handlers pair them the same way, so any change
								// must be made in all three places.
								progress.texturePressed = true;
								if (soundEnabled) {
									SoundPlayer.playSound(1, 1.0F);
								}
								break;
							}
							if (touchX > progress.mission6Bounds[0] && touchX < progress.mission6Bounds[0] + progress.mission6Bounds[2]
									&& touchY > progress.mission6Bounds[1]
									&& touchY < progress.mission6Bounds[1] + progress.mission6Bounds[3]) {
								progress.keepScreenPressed = true;
								if (soundEnabled) {
									try {
										SoundPlayer.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							}
							break;
						case 5:
							// profiles
							for (; i < 3; i++) {
								// The three profile rows are laid out 200 units apart, so row i
								// shifts each rectangle's y by i * 200.
								if (touchX > progress.resetBounds[0] && touchY > progress.resetBounds[1] + i * 200
										&& touchX < progress.resetBounds[0] + progress.resetBounds[2]
										&& touchY < progress.resetBounds[1] + progress.resetBounds[3] + i * 200) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.resetPressed[i] = true;
								} else if (touchX > progress.chaosBounds[0] && touchY > progress.chaosBounds[1] + i * 200
										&& touchX < progress.chaosBounds[0] + progress.chaosBounds[2]
										&& touchY < progress.chaosBounds[1] + progress.chaosBounds[3] + i * 200) {
									// The chaos button of a profile arms only while that profile
									// is not yet in chaos mode and chaos has been unlocked.
									if (!profileChaosRise[i] && chaosUnlocked) {
										if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
										progress.chaosPressed[i] = true;
									}
								} else if (touchX > progress.profileBounds[0] && touchY > progress.profileBounds[1] + i * 200
										&& touchX < progress.profileBounds[0] + progress.profileBounds[2]
										&& touchY < progress.profileBounds[1] + progress.profileBounds[3] + i * 200) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.profilePressed[i] = true;
								}
							}
							break;
						case 7:
							// full version / promo screen
							if (touchX > progress.enterCodeBounds[0] && touchY > progress.enterCodeBounds[1]
									&& touchX < progress.enterCodeBounds[0] + progress.enterCodeBounds[2]
									&& touchY < progress.enterCodeBounds[1] + progress.enterCodeBounds[3]) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.enterCodePressed = true;
								break;
							}
							if (!fullVersion && touchX > progress.marketBounds[0] && touchY > progress.marketBounds[1]
									&& touchX < progress.marketBounds[0] + progress.marketBounds[2]
									&& touchY < progress.marketBounds[1] + progress.marketBounds[3]) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.buyNowPressed = true;
								break;
							}
							if (touchX > progress.fullVersionBounds[0] && touchY > progress.fullVersionBounds[1]
									&& touchX < progress.fullVersionBounds[0] + progress.fullVersionBounds[2]
									&& touchY < progress.fullVersionBounds[1] + progress.fullVersionBounds[3]) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.rateDialogOpen = true;
								Log.i("SC", "Facebook bt action down");
								break;
							}
							if (!fullVersion && touchX > progress.buyNowBounds[0] && touchY > progress.buyNowBounds[1]
									&& touchX < progress.buyNowBounds[0] + progress.buyNowBounds[2]
									&& touchY < progress.buyNowBounds[1] + progress.buyNowBounds[3]) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.codeDialogOpen = true;
							}
							break;
						case 8:
							// missions of the selected galaxy
							progress.selectedMission = -1;
							progress.missionSelected = false;
							progress.wasTouched = false;
							// A pendingAction below 0 means no mission dialog is open, so the
							// touch picks a mission icon. Otherwise it goes to the dialog's
							// buttons. This screen expects selectedIndex to hold a valid galaxy.
							if (progress.pendingAction < 0) {
								for (; i < progress.galaxies[progress.selectedIndex].missionCount; i++) {
									int missionId = progress.galaxies[progress.selectedIndex].missionIds[i];
									// Only missions whose state is above 0 respond. Each mission
									// icon is a 90x90 square.
									if (progress.missions[missionId].kind > 0 && touchX > progress.missions[missionId].position[0]
											&& touchY > progress.missions[missionId].position[1]
											&& touchX < progress.missions[missionId].position[0] + 90
											&& touchY < progress.missions[missionId].position[1] + 90) {
										if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
										progress.selectedMission = missionId;
										break;
									}
								}
								break;
							}
							// difficulty buttons
							if (touchX > 85.0F && touchY > 325.0F && touchX < 190.0F && touchY < 380.0F) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.difficulty = 0;
								difficulty = 0;
							}
							if (touchX >= 190.0F && touchY > 325.0F && touchX < 296.0F && touchY < 380.0F) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.difficulty = 1;
								difficulty = 1;
							}
							if (touchX >= 296.0F && touchY > 325.0F && touchX < 395.0F && touchY < 380.0F) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.difficulty = 2;
								difficulty = 2;
							}
							if (touchX > progress.launchBounds[0] && touchY > progress.launchBounds[1]
									&& touchX < progress.launchBounds[0] + progress.launchBounds[2]
									&& touchY < progress.launchBounds[1] + progress.launchBounds[3]) {
								// Difficulty 2 cannot be launched for a mission whose tier is
								// below 3. The launch is ignored silently and stays unarmed. The
								// UP handler preselects difficulty 2 only for tier 3 and above.
								if (progress.difficulty == 2 && progress.missions[progress.pendingAction].status < 3) {
									break;
								}
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.missionSelected = true;
								break;
							}
							if (touchX > progress.cancelBounds[0] && touchY > progress.cancelBounds[1]
									&& touchX < progress.cancelBounds[0] + progress.launchBounds[2]
									&& touchY < progress.launchBounds[1] + progress.cancelBounds[3]) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.wasTouched = true;
							}
							break;
						case 9:
							hangarTouchDown();
							break;
						case 10:
							// play
							if (!level.stunned && resultStage == 0) {
								onTouchDown(touchX, touchY);
							}
							break;
						case 91:
						case 101:
						case 108:
							// pause dialogs
							if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
									&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
									&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
								progress.quitPressed = true;
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								break;
							}
							if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
									&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
									&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
								progress.resumePressed = true;
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
							}
							break;
						case 102:
							if (touchX > progress.fbShareBounds[0] && touchY > progress.fbShareBounds[1]
									&& touchX < progress.fbShareBounds[0] + progress.fbShareBounds[2]
									&& touchY < progress.fbShareBounds[1] + progress.fbShareBounds[3]) {
								progress.fbShareDone = true;
								break;
							}
							if (touchX > progress.fbLikeBounds[0] && touchY > progress.fbLikeBounds[1]
									&& touchX < progress.fbLikeBounds[0] + progress.fbLikeBounds[2]
									&& touchY < progress.fbLikeBounds[1] + progress.fbLikeBounds[3]) {
								progress.fbLikeDone = true;
								break;
							}
							// A touch that misses both buttons arms dismissal of the dialog. A
							// later MOVE over either button disarms it again.
							progress.rateDone = true;
							break;
						case 501:
						case 502:
							// profile erase / reset confirmation
							if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
									&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
									&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.settingsDirty = true;
								break;
							}
							if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
									&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
									&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.ratingDone = true;
							}
							break;
						case 701:
							// keypad
							for (; i < 12; i++) {
								if (touchX > progress.keypadBounds[i][0] && touchY > progress.keypadBounds[i][1]
										&& touchX < progress.keypadBounds[i][0] + progress.keypadBounds[i][2]
										&& touchY < progress.keypadBounds[i][1] + progress.keypadBounds[i][3]) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.keypadPressed[i] = true;
									break;
								}
							}
							break;
						default:
							break;
						}
					}
					// The raw position is recorded even while input is locked. This keeps the next
					// MOVE delta measured from the latest point rather than from a stale one.
					lastRawX = currentRawX;
					lastRawY = currentRawY;
					return true;
				}
				case MotionEvent.ACTION_UP: {
					// UP reads the tracked pointer rather than index 0, so in a two-finger gesture
					// the release is taken from the finger being followed.
					int pointerIndex = e.findPointerIndex(activePointerId);
					float currentRawX = e.getX(pointerIndex);
					float currentRawY = e.getY(pointerIndex);
					touchX = 480.0F * currentRawX / getWidth();
					touchY = 800.0F * currentRawY / getHeight();
					// The value -1 marks that no pointer is tracked until the next ACTION_DOWN.
					activePointerId = -1;
					if (!inputLocked) {
						try {
							switch (screenState) {
							case 1: {
								// main menu
								for (int button = 0; button < 10; button++) {
									if (progress.resources.buttonPressed[button] && touchX > progress.resources.buttonBounds[button][0]
											&& touchY > progress.resources.buttonBounds[button][1]
											&& touchX < progress.resources.buttonBounds[button][0] + progress.resources.buttonBounds[button][2]
											&& touchY < progress.resources.buttonBounds[button][1] + progress.resources.buttonBounds[button][3]) {
										switch (button) {
										case 0:
											progress.dialogOpen = true;
											progress.missionHintShown = false;
											progress.stationHintShown = false;
											progress.gameHintShown = false;
											progress.arrowHintTime = 0.0F;
											screenState = 2;
											break;
										case 1:
											// The button in slot 1 works only in the full version.
											// Setting backToMenu makes a finished mission return
											// to screen 9 instead of the galaxy map.
											if (fullVersion) {
												backToMenu = true;
												screenState = 9;
											}
											break;
										case 2:
											if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
											screenState = 4;
											break;
										case 3:
											if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
											// Input is unlocked before the profile slots are read.
											// The slots live in prefs[1] to prefs[3], while
											// prefs[0] holds the global settings.
											inputLocked = false;
											for (int j = 0; j < 3; j++) {
												profileIconIds[j] = prefs[j + 1].getInt("SpaceShip_Type", 0);
												// An empty profile shows a default of 10000 light
												// years.
												lightYears[j] = prefs[j + 1].getLong("LY", 10000L);
												galaxiesCompleted[j] = prefs[j + 1].getInt("Galaxy_Completed", 0);
												missionsCompleted[j] = prefs[j + 1].getInt("Mission_Completed", 0);
												profileScore[j] = prefs[j + 1].getLong("Mission_Totalscore", 0L);
												profileChaosRise[j] = prefs[j + 1].getBoolean("Chaos", false);
											}
											screenState = 5;
											break;
										case 4:
											if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
											// rateButtonState records where screen 7 returns to on
											// close: 1 is the main menu, 2 the galaxy map and 8
											// the mission screen.
											progress.rateButtonState = 1;
											screenState = 7;
											if (bonusEnabled) {
												bonusEnabled = false;
												prefs[0].edit().putBoolean("Bonus", false).commit();
											}
											break;
										case 5: {
											Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
											facebookIntent.setData(Uri.parse("http://social.studio.example/facebook"));
											context.startActivity(facebookIntent);
											break;
										}
										case 6: {
											Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
											twitterIntent.setData(Uri.parse("http://social.studio.example/twitter"));
											context.startActivity(twitterIntent);
											break;
										}
										case 7: {
											Intent trailerIntent = new Intent(Intent.ACTION_VIEW);
											trailerIntent.setData(Uri.parse("http://video.studio.example/trailer"));
											context.startActivity(trailerIntent);
											break;
										}
										case 8: {
											Intent rateIntent = new Intent(Intent.ACTION_VIEW);
											rateIntent.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
											context.startActivity(rateIntent);
											break;
										}
										case 9:
											if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
											screenState = 6;
											break;
										default:
											break;
										}
										break;
									}
								}
								// The local i is still 0 here, so every pressed flag is cleared
								// whether or not a button fired. A button only fires when it is
								// both pressed and released inside its rectangle.
								for (; i < 10; i++) {
									progress.resources.buttonPressed[i] = false;
								}
								break;
							}
							case 2:
								// select galaxy
								if (progress.galaxyButtonPressed && progress.selectedIndex >= 0 && touchX > progress.lockedBounds[0]
										&& touchX < progress.lockedBounds[0] + progress.lockedBounds[2]
										&& touchY > progress.lockedBounds[1]
										&& touchY < progress.lockedBounds[1] + progress.lockedBounds[3]) {
									// A galaxy that is sold only in the full version sends a trial
									// user to screen 7, unless that galaxy already has status 2.
									if (progress.galaxies[progress.selectedIndex].revealed && !fullVersion
											&& progress.galaxies[progress.selectedIndex].status != 2) {
										if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
										progress.rateButtonState = 2;
										screenState = 7;
									} else if (progress.galaxies[progress.selectedIndex].status == 1) {
										// buy the galaxy with light years
										if (credits >= progress.galaxies[progress.selectedIndex].cost) {
											if (soundEnabled) SoundPlayer.playSound(2, 1.0F);
											credits -= progress.galaxies[progress.selectedIndex].cost;
											progress.galaxies[progress.selectedIndex].status = 2;
											// The galaxy's unlocks are registered through
											// markUnlocked, together with the redeemed-code flags.
											levelData.markUnlocked(progress.galaxies[progress.selectedIndex].unlockLevel, codeRedeemed);
											// open the galaxies that depend on it
											for (; i < progress.galaxies[progress.selectedIndex].prerequisites.length; i++) {
												if (progress.galaxies[progress.selectedIndex].prerequisites[i] >= 0
														&& progress.galaxies[progress.galaxies[progress.selectedIndex].prerequisites[i]].status <= 0) {
													progress.galaxies[progress.galaxies[progress.selectedIndex].prerequisites[i]].status = 1;
												}
											}
											// Progress is saved right after the credits are
											// deducted and the galaxy is marked bought, so both
											// persist together.
											saveProgress(1);
											progress.selectedIndex = -1;
										}
									} else if (progress.galaxies[progress.selectedIndex].status == 2) {
										// Entering an owned galaxy opens its mission screen with
										// no mission dialog, through state 28 and the galaxyBackgroundReload
										// flag.
										progress.pendingAction = -1;
										if (soundEnabled) SoundPlayer.playSound(24, 1.0F);
										screenState = 28;
										galaxyBackgroundReload = true;
									}
								}
								// Details arming lasts for one release only, whether or not it led
								// to an action.
								progress.galaxyButtonPressed = false;
								if (touchX > progress.closeBounds[0] && touchY > progress.closeBounds[1]
										&& touchX < progress.closeBounds[0] + progress.closeBounds[2]
										&& touchY < progress.closeBounds[1] + progress.closeBounds[3]) {
									progress.closeHighlighted = false;
									// Close works in two steps: the first tap dismisses an open
									// galaxy popup, and only a tap with nothing selected goes back
									// to the menu.
									if (progress.selectedIndex >= 0) {
										progress.selectedIndex = -1;
										if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
										break;
									}
									if (soundEnabled) SoundPlayer.playSound(25, 1.0F);
									screenState = 1;
								}
								break;
							case 4:
								// options
								if (touchX > progress.cancelPopupBounds[0] && touchY > progress.cancelPopupBounds[1]
										&& touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2]
										&& touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3]) {
									progress.closeHighlighted = false;
									if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
									screenState = 1;
								} else if (progress.soundPressed) {
									if (touchX > progress.mission1Bounds[0] && touchX < progress.mission1Bounds[0] + progress.mission1Bounds[2]
											&& touchY > progress.mission1Bounds[1]
											&& touchY < progress.mission1Bounds[1] + progress.mission1Bounds[3]) {
										// Turning sound on also turns music on, but only when the
										// volume is above 0. Turning sound off always stops the
										// music.
										soundEnabled = !soundEnabled;
										if (soundEnabled && musicVolume > 0.0F) {
											musicEnabled = true;
											if (!music.isPlaying()) {
												loadMedia(musicTracks[0], true);
											} else {
												music.setVolume(musicVolume, musicVolume);
											}
										} else {
											musicEnabled = false;
											if (music.isPlaying()) {
												music.stop();
											}
										}
										prefs[0].edit().putBoolean("Sound", soundEnabled).commit();
										prefs[0].edit().putBoolean("Music", musicEnabled).commit();
									}
								} else if (progress.musicPressed) {
									if (touchX > progress.mission2Bounds[0] && touchX < progress.mission2Bounds[0] + progress.mission2Bounds[2]
											&& touchY > progress.mission2Bounds[1]
											&& touchY < progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
										// Any volume below 0.1, which in practice is segment 0,
										// turns music off instead of playing silently.
										if (musicVolume < 0.1F) {
											musicEnabled = false;
											if (music.isPlaying()) {
												music.stop();
											}
										} else {
											musicEnabled = true;
											if (!music.isPlaying()) {
												loadMedia(musicTracks[0], true);
											} else {
												music.setVolume(musicVolume, musicVolume);
											}
										}
										prefs[0].edit().putBoolean("Music", musicEnabled).commit();
										prefs[0].edit().putFloat("MusicVol", musicVolume).commit();
									}
								} else if (progress.animationPressed) {
									if (touchX > progress.mission5Bounds[0] && touchX < progress.mission5Bounds[0] + progress.mission5Bounds[2]
											&& touchY > progress.mission5Bounds[1]
											&& touchY < progress.mission5Bounds[1] + progress.mission5Bounds[3]) {
										animationEnabled = !animationEnabled;
										prefs[0].edit().putBoolean("Animation", animationEnabled).commit();
									}
								} else if (progress.vibrationPressed) {
									if (touchX > progress.mission3Bounds[0] && touchX < progress.mission3Bounds[0] + progress.mission3Bounds[2]
											&& touchY > progress.mission3Bounds[1]
											&& touchY < progress.mission3Bounds[1] + progress.mission3Bounds[3]) {
										vibrationEnabled = !vibrationEnabled;
										if (vibrationEnabled) {
											// This vibration is a short sample to confirm the
											// setting. It lasts vibrationDurations[1] milliseconds.
											vibrator.vibrate(vibrationDurations[1]);
										}
										prefs[0].edit().putBoolean("Vibration", vibrationEnabled).commit();
									}
								} else if (progress.texturePressed) {
									if (touchX > progress.mission4Bounds[0] && touchX < progress.mission4Bounds[0] + progress.mission4Bounds[2]
											&& touchY > progress.mission4Bounds[1]
											&& touchY < progress.mission4Bounds[1] + progress.mission4Bounds[3]) {
										// toggle resolution; input stays locked until it is applied
										inputLocked = true;
										// Only modes 0 and 1 swap. Any other stored value is left
										// unchanged but is still written back.
										if (textureMode == 0) {
											textureMode = 1;
										} else if (textureMode == 1) {
											textureMode = 0;
										}
										textureReloadPending = true;
										prefs[0].edit().putInt("Res", textureMode).commit();
									}
								} else if (progress.keepScreenPressed && touchX > progress.mission6Bounds[0]
										&& touchX < progress.mission6Bounds[0] + progress.mission6Bounds[2]
										&& touchY > progress.mission6Bounds[1]
										&& touchY < progress.mission6Bounds[1] + progress.mission6Bounds[3]) {
									keepScreenOn = !keepScreenOn;
									if (keepScreenOn) {
										if (handler != null) {
											// The handler is sent message 3 when keep-screen-on is
											// switched on and message 4 when it is switched off.
											// With no handler, only the saved setting changes.
											handler.sendEmptyMessage(3);
										}
									} else if (handler != null) {
										handler.sendEmptyMessage(4);
									}
									prefs[0].edit().putBoolean("Keepscreen", keepScreenOn).commit();
								}
								// Every option arming flag is cleared on release, so no button
								// stays armed into the next touch.
								progress.musicPressed = false;
								progress.soundPressed = false;
								progress.texturePressed = false;
								progress.animationPressed = false;
								progress.vibrationPressed = false;
								progress.keepScreenPressed = false;
								break;
							case 5:
								// profiles
								if (!(touchX > progress.cancelPopupBounds[0]) || !(touchY > progress.cancelPopupBounds[1])
										|| !(touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2])
										|| !(touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3])) {
									for (; i < 3; i++) {
										if (touchX > progress.resetBounds[0] && touchY > progress.resetBounds[1] + i * 200
												&& touchX < progress.resetBounds[0] + progress.resetBounds[2]
												&& touchY < progress.resetBounds[1] + progress.resetBounds[3] + i * 200) {
											if (progress.resetPressed[i]) {
												resetProfileSlot = i + 1;
												if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
												screenState = 501;
												break;
											}
										} else if (touchX > progress.chaosBounds[0] && touchY > progress.chaosBounds[1] + i * 200
												&& touchX < progress.chaosBounds[0] + progress.chaosBounds[2]
												&& touchY < progress.chaosBounds[1] + progress.chaosBounds[3] + i * 200) {
											if (progress.chaosPressed[i]) {
												chaosProfileSlot = i + 1;
												if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
												screenState = 502;
												break;
											}
										} else if (touchX > progress.profileBounds[0] && touchY > progress.profileBounds[1] + i * 200
												&& touchX < progress.profileBounds[0] + progress.profileBounds[2]
												&& touchY < progress.profileBounds[1] + progress.profileBounds[3] + i * 200
												&& progress.profilePressed[i]) {
											// switch to this profile
											if (currentProfile != i + 1) {
												inputLocked = true;
												currentProfile = i + 1;
												levelData.reset();
												progress.resetProgress();
												loadProgress();
												refreshState();
												prefs[0].edit().putInt("Current_Profile", currentProfile).commit();
											}
											inputLocked = false;
										}
									}
								} else {
									progress.closeHighlighted = false;
									if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
									screenState = 1;
								}
								progress.profilePressed[0] = false;
								progress.profilePressed[1] = false;
								progress.profilePressed[2] = false;
								progress.resetPressed[0] = false;
								progress.resetPressed[1] = false;
								progress.resetPressed[2] = false;
								progress.chaosPressed[0] = false;
								progress.chaosPressed[1] = false;
								progress.chaosPressed[2] = false;
								break;
							case 6:
								// promo codes
								if (touchX > progress.cancelPopupBounds[0] && touchY > progress.cancelPopupBounds[1]
										&& touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2]
										&& touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3]) {
									progress.closeHighlighted = false;
									if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
									screenState = 1;
								}
								break;
							case 7:
								// full version / promo screen
								if (touchX > progress.cancelPopupBounds[0] && touchY > progress.cancelPopupBounds[1]
										&& touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2]
										&& touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3]) {
									progress.closeHighlighted = false;
									if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
									// Closing screen 7 returns to the screen saved in
									// rateButtonState when it is 0 or more, and to the main menu
									// otherwise.
									if (progress.rateButtonState >= 0) {
										screenState = progress.rateButtonState;
										break;
									}
									screenState = 1;
									break;
								}
								if (progress.enterCodePressed) {
									if (touchX > progress.enterCodeBounds[0] && touchY > progress.enterCodeBounds[1]
											&& touchX < progress.enterCodeBounds[0] + progress.enterCodeBounds[2]
											&& touchY < progress.enterCodeBounds[1] + progress.enterCodeBounds[3]) {
										progress.enterCodePressed = false;
										// The code entry and its message both start empty each
										// time the keypad opens.
										enteredCode = "";
										if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
										codeMessage = "";
										screenState = 701;
									}
									break;
								}
								if (!fullVersion && progress.buyNowPressed) {
									if (touchX > progress.marketBounds[0] && touchY > progress.marketBounds[1]
											&& touchX < progress.marketBounds[0] + progress.marketBounds[2]
											&& touchY < progress.marketBounds[1] + progress.marketBounds[3]) {
										progress.buyNowPressed = false;
										// The purchase starts only where billing is supported.
										// Otherwise only a log line is written.
										if (Billing.isSupported()) {
											Billing.purchase(context, "starshipcommander_fullversion");
											break;
										}
										Log.i("BillingService", "Can't purchase on this device");
									}
									break;
								}
								if (progress.rateDialogOpen) {
									if (touchX > progress.fullVersionBounds[0] && touchY > progress.fullVersionBounds[1]
											&& touchX < progress.fullVersionBounds[0] + progress.fullVersionBounds[2]
											&& touchY < progress.fullVersionBounds[1] + progress.fullVersionBounds[3]) {
										progress.rateDialogOpen = false;
										Intent in = new Intent(Intent.ACTION_VIEW);
										in.setData(Uri.parse("http://link.studio.example/fb"));
										context.startActivity(in);
										Log.i("SC", "Facebook bt action up");
									}
									break;
								}
								if (!fullVersion && progress.codeDialogOpen && touchX > progress.buyNowBounds[0]
										&& touchY > progress.buyNowBounds[1]
										&& touchX < progress.buyNowBounds[0] + progress.buyNowBounds[2]
										&& touchY < progress.buyNowBounds[1] + progress.buyNowBounds[3]) {
									progress.codeDialogOpen = false;
									Intent market = new Intent(Intent.ACTION_VIEW);
									market.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
									context.startActivity(market);
								}
								break;
							case 8:
								// missions of the selected galaxy
								if (progress.pendingAction < 0 && progress.selectedMission >= 0) {
									for (; i < progress.galaxies[progress.selectedIndex].missionCount; i++) {
										int missionId = progress.galaxies[progress.selectedIndex].missionIds[i];
										if (touchX > progress.missions[missionId].position[0] && touchY > progress.missions[missionId].position[1]
												&& touchX < progress.missions[missionId].position[0] + 90
												&& touchY < progress.missions[missionId].position[1] + 90) {
											// Tapping a mission preselects difficulty 2 for tier 3
											// and above, and 1 below that. This matches the rule
											// that blocks difficulty 2 below tier 3.
											if (progress.missions[missionId].status > 2) {
												progress.difficulty = 2;
												difficulty = 2;
											} else {
												progress.difficulty = 1;
												difficulty = 1;
											}
											progress.pendingAction = missionId;
											// A mission in state 2 skips the launch dialog and
											// goes straight to screen 9.
											if (progress.missions[progress.pendingAction].kind == 2) {
												progress.stationHintShown = true;
												progress.missionHintShown = false;
												progress.dialogOpen = false;
												progress.gameHintShown = false;
												screenState = 9;
												break;
											}
											if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
											progress.selectedMission = -1;
											break;
										}
									}
								} else {
									if (progress.missionSelected && touchX > progress.launchBounds[0] && touchY > progress.launchBounds[1]
											&& touchX < progress.launchBounds[0] + progress.launchBounds[2]
											&& touchY < progress.launchBounds[1] + progress.launchBounds[3]) {
										// A mission that needs a purchase sends a trial user to
										// screen 7, which returns here because rateButtonState is
										// 8.
										if (progress.missions[progress.pendingAction].hasBonus && !fullVersion) {
											progress.rateButtonState = 8;
											if (soundEnabled) SoundPlayer.playSound(21, 1.0F);
											screenState = 7;
											progress.missionSelected = false;
											break;
										}
										// Only missions in state 1 launch. Any other state leaves
										// the dialog open.
										if (progress.missions[progress.pendingAction].kind == 1) {
											resetLevel();
											progress.missionSelected = false;
										}
										break;
									}
									if (progress.wasTouched && touchX > progress.cancelBounds[0] && touchY > progress.cancelBounds[1]
											&& touchX < progress.cancelBounds[0] + progress.launchBounds[2]
											&& touchY < progress.launchBounds[1] + progress.cancelBounds[3]) {
										progress.pendingAction = -1;
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										progress.wasTouched = false;
										break;
									}
								}
								if (touchX > progress.closeBounds[0] && touchY > progress.closeBounds[1]
										&& touchX < progress.closeBounds[0] + progress.closeBounds[2]
										&& touchY < progress.closeBounds[1] + progress.closeBounds[3]) {
									progress.closeHighlighted = false;
									// Close first dismisses an open mission dialog. Only with no
									// dialog open does it return to the galaxy map, with the
									// selection cleared.
									if (progress.pendingAction >= 0) {
										progress.pendingAction = -1;
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										break;
									}
									progress.dialogOpen = true;
									progress.missionHintShown = false;
									progress.stationHintShown = false;
									progress.gameHintShown = false;
									if (soundEnabled) SoundPlayer.playSound(25, 1.0F);
									progress.arrowHintTime = 1000.0F;
									screenState = 2;
									progress.selectedIndex = -1;
								}
								break;
							case 9:
								hangarTouchUp();
								break;
							case 10:
								// play
								fireHeld = false;
								onTouchUp(touchX, touchY);
								break;
							case 91:
								if (progress.quitPressed) {
									if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
											&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
											&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
										// On screen 91 the quit button starts a purchase of
										// lastMessage, and then both buttons go back to screen 9.
										if (Billing.isSupported()) {
											Billing.purchase(context, lastMessage);
										} else {
											Log.i("BillingService", "Can't purchase on this device");
										}
										dialogOpen = false;
										screenState = 9;
									}
									progress.quitPressed = false;
									break;
								}
								if (progress.resumePressed) {
									if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
											&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
											&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										dialogOpen = false;
										screenState = 9;
									}
									progress.resumePressed = false;
								}
								break;
							case 101:
								// exit dialog
								if (progress.quitPressed) {
									if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
											&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
											&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
										quitDialogOpen = false;
										screenState = 1;
										((Activity) getContext()).finish();
									}
									progress.quitPressed = false;
									break;
								}
								if (progress.resumePressed) {
									if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
											&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
											&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										quitDialogOpen = false;
										screenState = 1;
									}
									progress.resumePressed = false;
								}
								break;
							case 102:
								if (progress.fbShareDone) {
									if (touchX > progress.fbShareBounds[0] && touchY > progress.fbShareBounds[1]
											&& touchX < progress.fbShareBounds[0] + progress.fbShareBounds[2]
											&& touchY < progress.fbShareBounds[1] + progress.fbShareBounds[3]) {
										openFacebookSession();
									}
								} else if (progress.fbLikeDone) {
									if (touchX > progress.fbLikeBounds[0] && touchY > progress.fbLikeBounds[1]
											&& touchX < progress.fbLikeBounds[0] + progress.fbLikeBounds[2]
											&& touchY < progress.fbLikeBounds[1] + progress.fbLikeBounds[3]) {
										if (!bonusesUnlocked) {
											Intent in = new Intent(Intent.ACTION_VIEW);
											in.setData(Uri.parse("http://link.studio.example/fb"));
											context.startActivity(in);
										} else {
											Intent market = new Intent(Intent.ACTION_VIEW);
											market.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
											context.startActivity(market);
										}
									}
								} else if (progress.rateDone) {
									// A release anywhere outside the two buttons, without a MOVE
									// over them, dismisses the dialog.
									finishRound(missionWon);
								}
								progress.fbShareDone = false;
								progress.fbLikeDone = false;
								progress.rateDone = false;
								break;
							case 108:
								// mission over dialog
								if (progress.quitPressed) {
									if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
											&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
											&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
										progress.pendingAction = -1;
										progress.missionHintShown = true;
										progress.dialogOpen = false;
										progress.stationHintShown = false;
										progress.gameHintShown = false;
										// Retrying restarts the first music track when music is
										// on, and the menuMusicPending flag records that.
										if (musicEnabled) {
											if (music.isPlaying()) {
												music.stop();
											}
											loadMedia(musicTracks[0], false);
											menuMusicPending = true;
										}
										// The armor debuff takes 10 off the maximum shield. The
										// current shield is then clamped so it never exceeds the
										// new maximum.
										if (shieldBoostActive) {
											level.tileSize -= 10;
										}
										if (level.padding > level.tileSize) {
											level.padding = level.tileSize;
										}
										retryRequested = true;
										// The level freed the menu textures; screens 8 and 9
										// load them again, as after a finished round.
										menuUpdatePending = true;
										galaxyBackgroundReload = true;
										adRotationTimer = 0.0F;
										// backToMenu, set when the mission came from screen 9,
										// chooses whether the retry returns to screen 9 or to the
										// mission screen.
										if (!backToMenu) {
											screenState = 8;
										} else {
											screenState = 9;
										}
									}
									progress.quitPressed = false;
									break;
								}
								if (progress.resumePressed) {
									if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
											&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
											&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
										paused = false;
										shiftTimestamps();
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										screenState = 10;
									}
									progress.resumePressed = false;
								}
								break;
							case 501:
								// erase profile
								if (progress.settingsDirty) {
									if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
											&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
											&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
										inputLocked = true;
										// resetProfileSlot holds the profile slot, 1 to 3, so prefs[resetProfileSlot]
										// is that profile's own file. Clearing it erases every key
										// the profile stored.
										prefs[resetProfileSlot].edit().clear().commit();
										// Memory is rebuilt only when the erased profile is the
										// active one. Other slots are simply read back again.
										if (currentProfile == resetProfileSlot) {
											levelData.reset();
											progress.resetProgress();
											loadProgress();
											refreshState();
										}
										for (; i < 3; i++) {
											profileIconIds[i] = prefs[i + 1].getInt("SpaceShip_Type", 0);
											lightYears[i] = prefs[i + 1].getLong("LY", 10000L);
											galaxiesCompleted[i] = prefs[i + 1].getInt("Galaxy_Completed", 0);
											missionsCompleted[i] = prefs[i + 1].getInt("Mission_Completed", 0);
											profileScore[i] = prefs[i + 1].getLong("Mission_Totalscore", 0L);
											profileChaosRise[i] = prefs[i + 1].getBoolean("Chaos", false);
										}
										resetProfileSlot = 0;
										screenState = 5;
										inputLocked = false;
									}
									progress.settingsDirty = false;
									break;
								}
								if (progress.ratingDone) {
									if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
											&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
											&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										resetProfileSlot = 0;
										screenState = 5;
										inputLocked = false;
									}
									progress.ratingDone = false;
								}
								break;
							case 502:
								// reset profile progress and unlock chaos mode
								if (progress.settingsDirty) {
									if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
											&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
											&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
										inputLocked = true;
										// Unlike erasing, this keeps ship type and light years and
										// resets only galaxy, mission and score progress. The
										// profile is then marked as chaos.
										prefs[chaosProfileSlot].edit().putString("Galaxy_Status", "").commit();
										prefs[chaosProfileSlot].edit().putInt("Galaxy_Completed", 0).commit();
										prefs[chaosProfileSlot].edit().putString("Mission_Status", "").commit();
										prefs[chaosProfileSlot].edit().putInt("Mission_Completed", 0).commit();
										prefs[chaosProfileSlot].edit().putString("Mission_Highscore", "").commit();
										prefs[chaosProfileSlot].edit().putLong("Mission_Totalscore", 0L).commit();
										prefs[chaosProfileSlot].edit().putBoolean("Chaos", true).commit();
										// Unlike the erase path, levelData is not reset here, so
										// unlocked content survives the progress reset.
										if (currentProfile == chaosProfileSlot) {
											progress.resetProgress();
											loadProgress();
										}
										for (; i < 3; i++) {
											profileIconIds[i] = prefs[i + 1].getInt("SpaceShip_Type", 0);
											lightYears[i] = prefs[i + 1].getLong("LY", 10000L);
											galaxiesCompleted[i] = prefs[i + 1].getInt("Galaxy_Completed", 0);
											missionsCompleted[i] = prefs[i + 1].getInt("Mission_Completed", 0);
											profileScore[i] = prefs[i + 1].getLong("Mission_Totalscore", 0L);
											profileChaosRise[i] = prefs[i + 1].getBoolean("Chaos", false);
										}
										chaosProfileSlot = 0;
										screenState = 5;
										inputLocked = false;
									}
									progress.settingsDirty = false;
									break;
								}
								if (progress.ratingDone) {
									if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
											&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
											&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
										if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
										chaosProfileSlot = 0;
										screenState = 5;
										inputLocked = false;
									}
									progress.ratingDone = false;
								}
								break;
							case 701:
								// enter promo code
								if (touchX > progress.cancelPopupBounds[0] && touchY > progress.cancelPopupBounds[1]
										&& touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2]
										&& touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3]) {
									progress.closeHighlighted = false;
									if (soundEnabled) SoundPlayer.playSound(22, 1.0F);
									screenState = 7;
									break;
								}
								// Only a key that was pressed and then released inside its own
								// rectangle types anything.
								for (int key = 0; key < 12; key++) {
									if (progress.keypadPressed[key] && touchX > progress.keypadBounds[key][0]
											&& touchY > progress.keypadBounds[key][1]
											&& touchX < progress.keypadBounds[key][0] + progress.keypadBounds[key][2]
											&& touchY < progress.keypadBounds[key][1] + progress.keypadBounds[key][3]) {
										progress.keypadPressed[key] = false;
										switch (key) {
										case 0:
											// Entry is capped at 10 digits, and digits past the
											// cap are ignored.
											if (enteredCode.length() < 10) enteredCode += "1";
											break;
										case 1:
											if (enteredCode.length() < 10) enteredCode += "2";
											break;
										case 2:
											if (enteredCode.length() < 10) enteredCode += "3";
											break;
										case 3:
											if (enteredCode.length() < 10) enteredCode += "4";
											break;
										case 4:
											if (enteredCode.length() < 10) enteredCode += "5";
											break;
										case 5:
											if (enteredCode.length() < 10) enteredCode += "6";
											break;
										case 6:
											if (enteredCode.length() < 10) enteredCode += "7";
											break;
										case 7:
											if (enteredCode.length() < 10) enteredCode += "8";
											break;
										case 8:
											if (enteredCode.length() < 10) enteredCode += "9";
											break;
										case 9:
											if (enteredCode.length() < 10) enteredCode += "0";
											break;
										case 10:
											enteredCode = "";
											break;
										case 11:
											if (enteredCode.length() > 0) {
												// Backspace on an empty entry does nothing.
												enteredCode = enteredCode.substring(0, enteredCode.length() - 1);
											}
											break;
										default:
											break;
										}
										// A code is checked only when the entry reaches exactly 10
										// digits. The message defaults to "Invalid code." unless a
										// code that has not been redeemed matches.
										if (enteredCode.length() == 10) {
											codeMessage = "Invalid code.";
											for (int k = 0; k < 12; k++) {
												if (enteredCode.toString().equals(promoCodes[k]) && !codeRedeemed[k]) {
													if (soundEnabled) SoundPlayer.playSound(2, 1.0F);
													// Any accepted code sets bonusesUnlocked, which
													// switches the like button on screen 102 to the
													// market link.
													bonusesUnlocked = true;
													switch (k) {
													case 0:
														codeMessage = "10,000 LY added.";
														codeRedeemed[k] = true;
														// The redemption is saved through saveProgress(5)
														// before the credits are added. The credits are then
														// saved through saveProgress(4).
														saveProgress(5);
														credits += 10000L;
														saveProgress(4);
														break;
													case 1: {
														codeMessage = "V-Fire Extra unlocked.";
														codeRedeemed[k] = true;
														saveProgress(5);
														// This finds the highest id among owned galaxies, or
														// 0 if none is owned, so the unlock is applied at
														// the player's current progress.
														int highestId = 0;
														for (int m = 0; m < 16; m++) {
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].unlockLevel > highestId) {
																highestId = progress.galaxies[m].unlockLevel;
															}
														}
														levelData.markUnlocked(highestId, codeRedeemed);
														break;
													}
													case 2: {
														codeMessage = "W-Fire Extra unlocked.";
														codeRedeemed[k] = true;
														saveProgress(5);
														int highestId = 0;
														for (int m = 0; m < 16; m++) {
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].unlockLevel > highestId) {
																highestId = progress.galaxies[m].unlockLevel;
															}
														}
														levelData.markUnlocked(highestId, codeRedeemed);
														break;
													}
													case 3: {
														codeMessage = "VV-Fire Extra unlocked.";
														codeRedeemed[k] = true;
														saveProgress(5);
														int highestId = 0;
														for (int m = 0; m < 16; m++) {
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].unlockLevel > highestId) {
																highestId = progress.galaxies[m].unlockLevel;
															}
														}
														levelData.markUnlocked(highestId, codeRedeemed);
														break;
													}
													case 4: {
														codeMessage = "Hedgehog unlocked.";
														codeRedeemed[k] = true;
														saveProgress(5);
														int highestId = 0;
														for (int m = 0; m < 16; m++) {
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].unlockLevel > highestId) {
																highestId = progress.galaxies[m].unlockLevel;
															}
														}
														levelData.markUnlocked(highestId, codeRedeemed);
														break;
													}
													case 5:
														codeMessage = "Crystal of Destruction added.";
														// Crystal codes are marked redeemed only if the
														// crystal was not already owned. When it was, the
														// code stays unused.
														if (!levelData.items[24].visible) {
															levelData.items[24].visible = true;
															saveProgress(0);
															codeRedeemed[k] = true;
															saveProgress(5);
														}
														break;
													case 6:
														codeMessage = "Crystal of Power added.";
														if (!levelData.items[25].visible) {
															levelData.items[25].visible = true;
															saveProgress(0);
															codeRedeemed[k] = true;
															saveProgress(5);
														}
														break;
													case 7: {
														codeMessage = "Crazy Missile unlocked.";
														codeRedeemed[k] = true;
														saveProgress(5);
														int highestId = 0;
														for (int m = 0; m < 16; m++) {
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].unlockLevel > highestId) {
																highestId = progress.galaxies[m].unlockLevel;
															}
														}
														levelData.markUnlocked(highestId, codeRedeemed);
														break;
													}
													case 8:
														codeMessage = "Secret level unlocked.";
														// The secret mission is raised only from state 0, so
														// progress already made on it is kept.
														if (progress.missions[9].kind == 0) {
															progress.missions[9].kind = 1;
														}
														codeRedeemed[k] = true;
														saveProgress(5);
														break;
													case 9:
														codeMessage = "Transactions restored.";
														// This code is never marked redeemed, so it can be
														// entered again.
														Billing.restore(Long.valueOf(Clock.currentTime()));
														break;
													case 10:
														codeMessage = "Invalid code.";
														break;
													case 11:
														codeMessage = "Invalid code.";
														break;
													default:
														codeMessage = "Invalid code.";
														break;
													}
													break;
												}
											}
											// Once 10 digits have been checked, the message is
											// kept and the key loop ends.
											break;
										}
										// Any key that leaves the entry shorter than 10 digits
										// clears the previous result message.
										codeMessage = "";
										break;
									}
								}
								break;
							default:
								break;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					lastRawX = currentRawX;
					lastRawY = currentRawY;
					return true;
				}
				case MotionEvent.ACTION_MOVE: {
					int pointerIndex = e.findPointerIndex(activePointerId);
					float currentRawX = e.getX(pointerIndex);
					float currentRawY = e.getY(pointerIndex);
					touchX = 480.0F * currentRawX / getWidth();
					touchY = 800.0F * currentRawY / getHeight();
					if (!inputLocked) {
						// Deltas are measured in design units from the last raw position, so
						// steering speed does not depend on the screen's pixel density.
						float deltaX = (currentRawX - lastRawX) * 480.0F / getWidth();
						float deltaY = (currentRawY - lastRawY) * 800.0F / getHeight();
						switch (screenState) {
						case 1:
							// release buttons the finger slid off
							for (; i < 10; i++) {
								if (progress.resources.buttonPressed[i] && (touchX <= progress.resources.buttonBounds[i][0]
										|| touchY <= progress.resources.buttonBounds[i][1]
										|| touchX >= progress.resources.buttonBounds[i][0] + progress.resources.buttonBounds[i][2]
										|| touchY >= progress.resources.buttonBounds[i][1] + progress.resources.buttonBounds[i][3])) {
									progress.resources.buttonPressed[i] = false;
								}
							}
							break;
						case 2:
							if (touchX > progress.lockedBounds[0] && touchX < progress.lockedBounds[0] + progress.lockedBounds[2]
									&& touchY > progress.lockedBounds[1]
									&& touchY < progress.lockedBounds[1] + progress.lockedBounds[3]) {
								break;
							}
							// Dragging outside the popup cancels the armed details action.
							progress.galaxyButtonPressed = false;
							break;
						case 4:
							if (progress.soundPressed && (touchX < progress.mission1Bounds[0]
									|| touchX > progress.mission1Bounds[0] + progress.mission1Bounds[2]
									|| touchY < progress.mission1Bounds[1]
									|| touchY > progress.mission1Bounds[1] + progress.mission1Bounds[3])) {
								progress.soundPressed = false;
							}
							if (progress.musicPressed) {
								// While the finger stays on the volume bar, the chosen segment
								// follows it. Leaving the bar applies and saves the volume
								// straight away, just as a release would.
								if (touchX >= progress.mission2Bounds[0] && touchX <= progress.mission2Bounds[0] + progress.mission2Bounds[2]
										&& touchY >= progress.mission2Bounds[1]
										&& touchY <= progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
									// drag along the volume bar
									if (touchX > progress.mission2Bounds[0] && touchX < progress.mission2Bounds[0] + progress.mission2Bounds[2]
											&& touchY > progress.mission2Bounds[1]
											&& touchY < progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
										for (; i < 11; i++) {
											if (touchX > progress.pageRanges[i][0] && touchX < progress.pageRanges[i][1]
													&& touchY > progress.mission2Bounds[1]
													&& touchY < progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
												musicVolume = i / 10.0F;
												break;
											}
										}
									}
								} else {
									// left the bar: apply the chosen volume
									progress.musicPressed = false;
									if (musicVolume < 0.1F) {
										musicEnabled = false;
										if (music.isPlaying()) {
											music.stop();
										}
									} else {
										musicEnabled = true;
										if (!music.isPlaying()) {
											loadMedia(musicTracks[0], true);
										} else {
											music.setVolume(musicVolume, musicVolume);
										}
									}
									prefs[0].edit().putBoolean("Music", musicEnabled).commit();
									prefs[0].edit().putFloat("MusicVol", musicVolume).commit();
								}
							}
							if (progress.animationPressed && (touchX < progress.mission5Bounds[0]
									|| touchX > progress.mission5Bounds[0] + progress.mission5Bounds[2]
									|| touchY < progress.mission5Bounds[1]
									|| touchY > progress.mission5Bounds[1] + progress.mission5Bounds[3])) {
								progress.animationPressed = false;
							}
							if (progress.vibrationPressed && (touchX < progress.mission3Bounds[0]
									|| touchX > progress.mission3Bounds[0] + progress.mission3Bounds[2]
									|| touchY < progress.mission3Bounds[1]
									|| touchY > progress.mission3Bounds[1] + progress.mission3Bounds[3])) {
								progress.vibrationPressed = false;
							}
							if (progress.texturePressed && (touchX < progress.mission4Bounds[0]
									|| touchX > progress.mission4Bounds[0] + progress.mission4Bounds[2]
									|| touchY < progress.mission4Bounds[1]
									|| touchY > progress.mission4Bounds[1] + progress.mission4Bounds[3])) {
								progress.texturePressed = false;
							}
							if (progress.keepScreenPressed && (touchX < progress.mission6Bounds[0]
									|| touchX > progress.mission6Bounds[0] + progress.mission6Bounds[2]
									|| touchY < progress.mission6Bounds[1]
									|| touchY > progress.mission6Bounds[1] + progress.mission6Bounds[3])) {
								progress.keepScreenPressed = false;
							}
							break;
						case 5:
							for (; i < 3; i++) {
								if (progress.resetPressed[i] && (touchX < progress.resetBounds[0]
										|| touchY < progress.resetBounds[1] + i * 200
										|| touchX > progress.resetBounds[0] + progress.resetBounds[2]
										|| touchY > progress.resetBounds[1] + progress.resetBounds[3] + i * 200)) {
									progress.resetPressed[i] = false;
								}
								if (progress.chaosPressed[i] && (touchX < progress.chaosBounds[0]
										|| touchY < progress.chaosBounds[1] + i * 200
										|| touchX > progress.chaosBounds[0] + progress.chaosBounds[2]
										|| touchY > progress.chaosBounds[1] + progress.chaosBounds[3] + i * 200)) {
									progress.chaosPressed[i] = false;
								}
								if (progress.profilePressed[i] && (touchX < progress.profileBounds[0]
										|| touchY < progress.profileBounds[1] + i * 200
										|| touchX > progress.profileBounds[0] + progress.profileBounds[2]
										|| touchY > progress.profileBounds[1] + progress.profileBounds[3] + i * 200)) {
									progress.profilePressed[i] = false;
								}
							}
							break;
						case 7:
							if (progress.enterCodePressed && (touchX < progress.enterCodeBounds[0] || touchY < progress.enterCodeBounds[1]
									|| touchX > progress.enterCodeBounds[0] + progress.enterCodeBounds[2]
									|| touchY > progress.enterCodeBounds[1] + progress.enterCodeBounds[3])) {
								progress.enterCodePressed = false;
							}
							if (progress.buyNowPressed && (touchX < progress.marketBounds[0] || touchY < progress.marketBounds[1]
									|| touchX > progress.marketBounds[0] + progress.marketBounds[2]
									|| touchY > progress.marketBounds[1] + progress.marketBounds[3])) {
								progress.buyNowPressed = false;
							}
							if (progress.rateDialogOpen && (touchX < progress.fullVersionBounds[0] || touchY < progress.fullVersionBounds[1]
									|| touchX > progress.fullVersionBounds[0] + progress.fullVersionBounds[2]
									|| touchY > progress.fullVersionBounds[1] + progress.fullVersionBounds[3])) {
								progress.rateDialogOpen = false;
								Log.i("SC", "Facebook bt action move");
							}
							if (progress.codeDialogOpen && (touchX < progress.buyNowBounds[0] || touchY < progress.buyNowBounds[1]
									|| touchX > progress.buyNowBounds[0] + progress.buyNowBounds[2]
									|| touchY > progress.buyNowBounds[1] + progress.buyNowBounds[3])) {
								progress.codeDialogOpen = false;
							}
							break;
						case 8:
							// With no dialog open, sliding off the hovered mission icon clears the
							// hover.
							if (progress.pendingAction < 0) {
								for (; i < progress.galaxies[progress.selectedIndex].missionCount; i++) {
									int missionId = progress.galaxies[progress.selectedIndex].missionIds[i];
									if ((touchX <= progress.missions[missionId].position[0] || touchY <= progress.missions[missionId].position[1]
											|| touchX >= progress.missions[missionId].position[0] + 90
											|| touchY >= progress.missions[missionId].position[1] + 90)
											&& progress.selectedMission == missionId) {
										progress.selectedMission = -1;
										break;
									}
								}
								break;
							}
							// Sliding off launch disarms it. Leaving the cancel rectangle disarms
							// cancel.
							if (touchX <= progress.launchBounds[0] || touchY <= progress.launchBounds[1]
									|| touchX >= progress.launchBounds[0] + progress.launchBounds[2]
									|| touchY >= progress.launchBounds[1] + progress.launchBounds[3]) {
								progress.missionSelected = false;
							}
							if (touchX > progress.cancelBounds[0] && touchY > progress.cancelBounds[1]
									&& touchX < progress.cancelBounds[0] + progress.cancelBounds[2]
									&& touchY < progress.cancelBounds[1] + progress.cancelBounds[3]) {
								break;
							}
							progress.wasTouched = false;
							break;
						case 9:
							hangarTouchMove(deltaY);
							break;
						case 10:
							// steer the ship
							if (level.enabled && !level.stunned) {
								// Movement scales with health / 10. For example, a 12-unit drag at
								// health 5 moves the ship 6 units. The ship is kept within x 0 to
								// 480 minus the sprite width, and y 100 to 720 minus the sprite
								// height.
								level.maxSpeed += deltaX * level.steerSpeed / 10.0F;
								if (level.maxSpeed < 0.0F) {
									level.maxSpeed = 0.0F;
								}
								if (level.maxSpeed > 480 - levelData.shipLayouts[level.level].width) {
									level.maxSpeed = 480 - levelData.shipLayouts[level.level].width;
								}
								level.shipY += deltaY * level.steerSpeed / 10.0F;
								if (level.shipY < 100.0F) {
									level.shipY = 100.0F;
								}
								if (level.shipY > 720 - levelData.shipLayouts[level.level].height) {
									level.shipY = 720 - levelData.shipLayouts[level.level].height;
								}
							}
							// These in-play rectangles hold corners {x1, y1, x2, y2}, not origin
							// plus size. Only the first pressed button is checked, and leaving it
							// clears every press.
							if (anyRectPressed) {
								if (buttonPressed[0]) {
									if (touchX > buttonRect0[0] && touchY > buttonRect0[1] && touchX < buttonRect0[2] && touchY < buttonRect0[3]) break;
									buttonPressed[0] = false;
									anyRectPressed = false;
									break;
								}
								if (buttonPressed[1]) {
									if (touchX > buttonRect1[0] && touchY > buttonRect1[1] && touchX < buttonRect1[2] && touchY < buttonRect1[3]) break;
									buttonPressed[1] = false;
									anyRectPressed = false;
									break;
								}
								if (buttonPressed[2]) {
									if (touchX > buttonRect2[0] && touchY > buttonRect2[1] && touchX < buttonRect2[2] && touchY < buttonRect2[3]) break;
									buttonPressed[2] = false;
									anyRectPressed = false;
									break;
								}
								if (buttonPressed[3]) {
									if (touchX > buttonRect3[0] && touchY > buttonRect3[1] && touchX < buttonRect3[2] && touchY < buttonRect3[3]) break;
									buttonPressed[3] = false;
									anyRectPressed = false;
									break;
								}
								if (buttonPressed[4]) {
									if (touchX > buttonRect4[0] && touchY > buttonRect4[1] && touchX < buttonRect4[2] && touchY < buttonRect4[3]) break;
									buttonPressed[4] = false;
									anyRectPressed = false;
									break;
								}
								if (buttonPressed[5]) {
									if (touchX > buttonRect5[0] && touchY > buttonRect5[1] && touchX < buttonRect5[2] && touchY < buttonRect5[3]) break;
									buttonPressed[5] = false;
									anyRectPressed = false;
									break;
								}
								// The local i is still 0 here, so when no individual flag was set,
								// all six are cleared.
								for (; i < 6; i++) {
									buttonPressed[i] = false;
								}
								anyRectPressed = false;
							}
							break;
						case 91:
						case 101:
						case 108:
							if (progress.quitPressed && (touchX < progress.quitBounds[0] || touchY < progress.quitBounds[1]
									|| touchX > progress.quitBounds[0] + progress.quitBounds[2]
									|| touchY > progress.quitBounds[1] + progress.quitBounds[3])) {
								progress.quitPressed = false;
							}
							if (progress.resumePressed && (touchX < progress.resumeBounds[0] || touchY < progress.resumeBounds[1]
									|| touchX > progress.resumeBounds[0] + progress.resumeBounds[2]
									|| touchY > progress.resumeBounds[1] + progress.resumeBounds[3])) {
								progress.resumePressed = false;
							}
							break;
						case 102:
							if (touchX > progress.fbShareBounds[0] && touchY > progress.fbShareBounds[1]
									&& touchX < progress.fbShareBounds[0] + progress.fbShareBounds[2]
									&& touchY < progress.fbShareBounds[1] + progress.fbShareBounds[3]) {
								// Hovering over either button cancels the pending dismissal, so a
								// release over a button does not also close the dialog.
								progress.rateDone = false;
							} else if (touchX > progress.fbLikeBounds[0] && touchY > progress.fbLikeBounds[1]
									&& touchX < progress.fbLikeBounds[0] + progress.fbLikeBounds[2]
									&& touchY < progress.fbLikeBounds[1] + progress.fbLikeBounds[3]) {
								progress.rateDone = false;
							}
							if (progress.fbShareDone && (touchX < progress.fbShareBounds[0] || touchY < progress.fbShareBounds[1]
									|| touchX > progress.fbShareBounds[0] + progress.fbShareBounds[2]
									|| touchY > progress.fbShareBounds[1] + progress.fbShareBounds[3])) {
								progress.fbShareDone = false;
							}
							if (progress.fbLikeDone && (touchX < progress.fbLikeBounds[0] || touchY < progress.fbLikeBounds[1]
									|| touchX > progress.fbLikeBounds[0] + progress.fbLikeBounds[2]
									|| touchY > progress.fbLikeBounds[1] + progress.fbLikeBounds[3])) {
								progress.fbLikeDone = false;
							}
							break;
						case 501:
						case 502:
							if (progress.settingsDirty && (touchX < progress.quitBounds[0] || touchY < progress.quitBounds[1]
									|| touchX > progress.quitBounds[0] + progress.quitBounds[2]
									|| touchY > progress.quitBounds[1] + progress.quitBounds[3])) {
								progress.settingsDirty = false;
							}
							if (progress.ratingDone && (touchX < progress.resumeBounds[0] || touchY < progress.resumeBounds[1]
									|| touchX > progress.resumeBounds[0] + progress.resumeBounds[2]
									|| touchY > progress.resumeBounds[1] + progress.resumeBounds[3])) {
								progress.ratingDone = false;
							}
							break;
						case 701:
							for (; i < 12; i++) {
								if (touchX < progress.keypadBounds[i][0] || touchY < progress.keypadBounds[i][1]
										|| touchX > progress.keypadBounds[i][0] + progress.keypadBounds[i][2]
										|| touchY > progress.keypadBounds[i][1] + progress.keypadBounds[i][3]) {
									progress.keypadPressed[i] = false;
								}
							}
							break;
						default:
							break;
						}
					}
					lastRawX = currentRawX;
					lastRawY = currentRawY;
					return true;
				}
				case MotionEvent.ACTION_POINTER_DOWN: {
					// A second finger does not take over tracking. It is turned into one instant
					// tap at its own design-space position.
					int pointerIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					float capturedX = e.getX(pointerIndex);
					float capturedY = e.getY(pointerIndex);
					float scaledX = capturedX * 480.0F / getWidth();
					float scaledY = capturedY * 800.0F / getHeight();
					// The down and the up are sent back to back and skip the screenState and
					// inputLocked checks. A second finger therefore always reaches the play
					// handlers as a complete tap.
					onTouchDown(scaledX, scaledY);
					onTouchUp(scaledX, scaledY);
					break;
				}
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					return true;
			}
			// Only ACTION_POINTER_DOWN and ACTION_POINTER_UP reach this point, because every other
			// action returns from inside the switch. The index of the pointer that changed is
			// packed into the upper bits of the action value.
			int capturedIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int capturedPointerId = e.getPointerId(capturedIndex);
			if (capturedPointerId == activePointerId) {
				// the tracked pointer left: continue with the other one
				if (capturedIndex == 0) {
					// The local i is still 0 here, so it is reused as the index of the pointer
					// that survives. If the finger that lifted sat at index 0, tracking moves to
					// index 1; otherwise it moves to index 0.
					i = 1;
				}
				lastRawX = e.getX(i);
				lastRawY = e.getY(i);
				// Continuing from the surviving pointer's last position means the next ACTION_MOVE
				// computes its delta from that finger. Without this, the delta would jump by the
				// distance between the two fingers.
				activePointerId = e.getPointerId(i);
			}
			e.getX(capturedPointerId);
			e.getY(capturedPointerId);
			getWidth();
			getHeight();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * Handles the touch screen button clicks based on the coordinates of the
	 * points
	 * 
	 * @param x
	 *            X coordinate
	 * @param y
	 *            Y coordinate
	 */
	private void onTouchDown(float x, float y) {
		//Previous magazine button is pressed
		if (x > buttonRect0[0] && y > buttonRect0[1] && x < buttonRect0[2]
				&& y < buttonRect0[3]) {
			//Play sound
			if (soundEnabled)
				SoundPlayer.playSound(1, 1f);

			//Change status
			buttonPressed[0] = true;
			anyRectPressed = true;

			//Next magazine button is pressed
		} else if (x > buttonRect1[0] && y > buttonRect1[1]
				&& x < buttonRect1[2] && y < buttonRect1[3]) {
			//Play sound
			if (soundEnabled)
				SoundPlayer.playSound(1, 1f);

			//Change status
			buttonPressed[1] = true;
			anyRectPressed = true;

			//Weapon button 0 is clicked
		} else if (x > buttonRect2[0] && y > buttonRect2[1]
				&& x < buttonRect2[2] && y < buttonRect2[3]) {
			//If button is enabled, change the button's status
			if (level.specialReady[level.weaponLevels[0]]) {
				buttonPressed[2] = true;
				anyRectPressed = true;
			}
			//Weapon button 1 is clicked
		} else if (x > buttonRect3[0] && y > buttonRect3[1]
				&& x < buttonRect3[2] && y < buttonRect3[3]) {
			//If button is enabled, change the button's status
			if (level.specialReady[level.weaponLevels[1]]) {
				buttonPressed[3] = true;
				anyRectPressed = true;
			}
			//Weapon button 2 is clicked
		} else if (x > buttonRect4[0] && y > buttonRect4[1]
				&& x < buttonRect4[2] && y < buttonRect4[3]) {
			//If button is enabled, change the button's status
			if (level.specialReady[level.weaponLevels[2]]) {
				buttonPressed[4] = true;
				anyRectPressed = true;
			}
			//Weapon button 3 is clicked
		} else if (x > buttonRect5[0] && y > buttonRect5[1]
				&& x < buttonRect5[2] && y < buttonRect5[3]) {
			//If button is enabled, change the button's status
			if (level.specialReady[level.weaponLevels[3]]) {
				buttonPressed[5] = true;
				anyRectPressed = true;
			}
			//Touch outside of the buttons
		} else {
			fireHeld = true;
		}
	}

	/**
	 * Reacts the release of touch event, based on the point coordinates and
	 * the last clicked button.
	 * 
	 * @param x
	 *            X coordinate
	 * @param y
	 *            Y coordinate
	 */
	private void onTouchUp(float x, float y) {
		//If any button is pressed
		if (anyRectPressed) {
			//Magazine button 0 is pressed
			if (buttonPressed[0]) {
				//Pointer is still in button rectangle
				if (x > buttonRect0[0] && y > buttonRect0[1]
						&& x < buttonRect0[2] && y < buttonRect0[3]) {
					buttonPressed[0] = false;
					anyRectPressed = false;

					//Check for selectable magazines among the bullet magazines
					for (int index = 0; index < level.turretSlots; index++) {
						level.activeTurret++;
						if (level.activeTurret >= level.turretSlots)
							level.activeTurret = 0;
						if (level.bulletIds[level.activeTurret] >= 0) {
							break;
						}
					}
				}
			}
			//Magazine button 1 is pressed
			else if (buttonPressed[1]) {
				//Pointer is still in button rectangle
				if (x > buttonRect1[0] && y > buttonRect1[1]
						&& x < buttonRect1[2] && y < buttonRect1[3]) {
					buttonPressed[1] = false;
					anyRectPressed = false;

					//Check for selectable entries among the shield list
					for (int index = 0; index < level.modifierSlots; index++) {
						level.activeModifier++;
						if (level.activeModifier >= level.modifierSlots)
							level.activeModifier = 0;
						if (level.modifierIds[level.activeModifier] >= 0) {
							break;
						}
					}
				}
			}
			//Weapon 0 is pressed
			else if (buttonPressed[2]) {
				//Pointer is still in button rectangle
				if (x > buttonRect2[0] && y > buttonRect2[1]
						&& x < buttonRect2[2] && y < buttonRect2[3]) {
					buttonPressed[2] = false;
					anyRectPressed = false;

					//If weapon is set and enabled, and no weapon is active
					if (level.specialIds[level.weaponLevels[0]] >= 0
							&& level.specialReady[level.weaponLevels[0]]
							&& pendingEffectId < 0) {
						pendingEffectId = level.specialIds[level.weaponLevels[0]];
						// The use time is stored with the game clock, and the weapon
						// is locked until something re-enables it.
						level.specialUsedAt[level.weaponLevels[0]] = gameClock;
						level.specialReady[level.weaponLevels[0]] = false;
					}
				}
			}
			//Weapon 1 is pressed
			else if (buttonPressed[3]) {
				//Pointer is still in button rectangle
				if (x > buttonRect3[0] && y > buttonRect3[1]
						&& x < buttonRect3[2] && y < buttonRect3[3]) {
					buttonPressed[3] = false;
					anyRectPressed = false;

					//If weapon is set and enabled, and no weapon is active
					if (level.specialIds[level.weaponLevels[1]] >= 0
							&& level.specialReady[level.weaponLevels[1]]
							&& pendingEffectId < 0) {
						pendingEffectId = level.specialIds[level.weaponLevels[1]];
						level.specialUsedAt[level.weaponLevels[1]] = gameClock;
						level.specialReady[level.weaponLevels[1]] = false;
					}
				}
			}
			//Weapon 2 is pressed
			else if (buttonPressed[4]) {
				//Pointer is still in button rectangle
				if (x > buttonRect4[0] && y > buttonRect4[1]
						&& x < buttonRect4[2] && y < buttonRect4[3]) {
					buttonPressed[4] = false;
					anyRectPressed = false;

					//If weapon is set and enabled, and no weapon is active
					if (level.specialIds[level.weaponLevels[2]] >= 0
							&& level.specialReady[level.weaponLevels[2]]
							&& pendingEffectId < 0) {
						pendingEffectId = level.specialIds[level.weaponLevels[2]];
						level.specialUsedAt[level.weaponLevels[2]] = gameClock;
						level.specialReady[level.weaponLevels[2]] = false;
					}
				}
			}
			//Weapon 3 is pressed
			else if (buttonPressed[5]) {
				//Pointer is still in button rectangle
				if (x > buttonRect5[0] && y > buttonRect5[1]
						&& x < buttonRect5[2] && y < buttonRect5[3]) {
					buttonPressed[5] = false;
					anyRectPressed = false;

					//If weapon is set and enabled, and no weapon is active
					if (level.specialIds[level.weaponLevels[3]] >= 0
							&& level.specialReady[level.weaponLevels[3]]
							&& pendingEffectId < 0) {
						pendingEffectId = level.specialIds[level.weaponLevels[3]];
						level.specialUsedAt[level.weaponLevels[3]] = gameClock;
						level.specialReady[level.weaponLevels[3]] = false;
					}
				}
			}
			//Default - Release all buttons again
			else {
				for (int button = 0; button < 6; button++) {
					buttonPressed[button] = false;
				}
				anyRectPressed = false;
			}
		}
	}

	/**
	 * Starts/restarts the level/mission
	 */
	private void resetLevel() {
		enemiesFrozen = true;
		paused = false;

		//Clear all enemy/bullet/missile etc. lists
		enemies.clear();
		bullets.clear();
		enemyShots.clear();
		pickups.clear();
		toRemoveEnemy.clear();
		toRemoveBullet.clear();
		toRemoveEnemyShot.clear();
		toRemovePickup.clear();

		//Set the ship to its start point
		level.enabled = true;
		level.wreckFrame = 0;
		// The ship is placed horizontally centred on x = 240 with its bottom edge at y = 700. For
		// example, a model 64 wide and 80 high starts at (208, 620).
		level.maxSpeed = 240 - levelData.shipLayouts[level.level].width / 2;
		level.shipY = 700 - levelData.shipLayouts[level.level].height;

		//Reset movement/firing/mission variables
		volleyPending = false;
		extraShotsPending = false;
		level.rows = level.cols;
		level.padding = level.tileSize;
		// The mission selected in progress.pendingAction picks both the level script and the
		// music, so it must be valid before resetLevel runs.
		scriptIndex = progress.missions[progress.pendingAction].scriptIndex;
		combo = 0;
		stepUnblocked = true;
		stepDelayElapsed = true;

		//Delete old script, load the level script of the current mission
		backdropNeedsBuild = true;
		game.script = null;
		game.script = new LevelScript(game);
		try (InputStream stream = context.getResources().openRawResource(game.scriptResIds[scriptIndex])) {
			InputStreamReader reader = new InputStreamReader(stream);
			BufferedReader lineReader = new BufferedReader(reader);
			int count = 1;
			int lineIndex = 0;
			while (true) {
				String line = lineReader.readLine();
				// The header gives the entry count, so reading stops after count entry lines even
				// if the file has more. count starts at 1 so the loop reaches the first entry line
				// before the header has been read.
				if (line == null || lineIndex > count) {
					break;
				}
				if (lineIndex == 0) {
					//Header line: entry count, layer index, scale in percent
					String[] defaults = { "0", "", "100", "" };
					String[] parts = line.split("\\s+", 4);
					count = Integer.parseInt(parts[0]);
					game.script.entryCount = count;
					// The entries array is sized by the header. A file whose header count is
					// smaller than the number of entry lines only fills the first count entries.
					game.script.steps = new ScriptEntry[game.script.entryCount];
					for (int index = 0; index < game.script.entryCount; index++) {
						game.script.steps[index] = new ScriptEntry(game);
					}
					// The same header index selects the primary, secondary and tertiary layers.
					// The tertiary layer is stored twice, as the current layer and as the base
					// layer.
					game.script.textureId = game.primaryLayers[Integer.parseInt(parts[1])];
					game.script.altTextureId = game.secondaryLayers[Integer.parseInt(parts[1])];
					game.script.animated = game.tertiaryLayers[Integer.parseInt(parts[1])];
					game.script.highQuality = game.tertiaryLayers[Integer.parseInt(parts[1])];
					// The scale is given in percent, so a header value of 150 gives a scale of
					// 1.5.
					game.script.timeScale = Integer.parseInt(parts[2]) / 100.0F;
				} else {
					//Entry line
					String[] defaults = { "0", "0", "0", "0", "0", "" };
					String[] parts = line.split("\\s+", 6);
					game.script.steps[lineIndex - 1].kind = Integer.parseInt(parts[0]);
					game.script.steps[lineIndex - 1].value = Integer.parseInt(parts[1]);
					game.script.steps[lineIndex - 1].extra = Integer.parseInt(parts[2]);
					// For kinds 0 and 1, the fourth field sets the enabled flag. Values other than
					// those checked leave the flag as ScriptEntry created it.
					if (game.script.steps[lineIndex - 1].kind == 0) {
						if (Integer.parseInt(parts[3]) == 0) {
							game.script.steps[lineIndex - 1].waitForClear = false;
						} else if (Integer.parseInt(parts[3]) == 1) {
							game.script.steps[lineIndex - 1].waitForClear = true;
						}
					} else if (game.script.steps[lineIndex - 1].kind == 1) {
						if (Integer.parseInt(parts[3]) == 0) {
							game.script.steps[lineIndex - 1].waitForClear = false;
						} else if (Integer.parseInt(parts[3]) == 1) {
							game.script.steps[lineIndex - 1].waitForClear = true;
						}
					}
					game.script.steps[lineIndex - 1].delaySeconds = Float.parseFloat(parts[4]);
				}
				lineIndex++;
			}
			lineReader.close();
			stream.close();
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		//If mission is not played before, mark it and save
		if (progress.missions[progress.pendingAction].status == 0) {
			progress.missions[progress.pendingAction].status = 1;
			saveProgress(3);
		}

		//Make sure a magazine and a shield entry are selectable
		boolean empty = true;
		for (int index = 0; index < level.turretSlots; index++) {
			if (level.bulletIds[index] >= 0) {
				empty = false;
			}
		}
		if (empty) {
			level.bulletIds[0] = 0;
			level.activeTurret = 0;
		}
		empty = true;
		for (int index = 0; index < level.modifierSlots; index++) {
			if (level.modifierIds[index] >= 0) {
				empty = false;
			}
		}
		if (empty) {
			level.modifierIds[0] = 0;
			level.activeModifier = 0;
		}
		//Reset all weapons
		for (int index = 0; index < level.specialSlots; index++) {
			if (level.specialIds[index] >= 0) {
				level.specialReady[index] = true;
			} else {
				level.specialReady[index] = false;
			}
		}

		//Reset score, time and controls
		score = 0;
		nextFireTime = 0;
		fireHeld = false;
		volleyPending = false;
		extraShotsPending = false;

		//Reset level specific features
		cloakActive = false;
		rapidFireActive = false;
		vortexActive = false;
		homingShotActive = false;
		disruptorActive = false;
		homingShot.active = false;
		speedBoostActive = false;
		speedBoostPercent = 0;
		shieldBoostActive = false;
		miningLaserActive = false;
		crazyMissileActive = false;
		crazyMissile.active = false;
		level.stunned = false;

		//Report the pending achievement once
		if (Main.initialized && achievementFlags[0])
		{
			try
			{
				Analytics.connect();
				Analytics.submitAchievement("4a7cb329-23b4-4cb2-a16f-b662a260c24d");
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
			achievementFlags[0] = false;
		}

		//Start level music if music is on
		if (musicEnabled) {
			if (music.isPlaying()) {
				music.stop();
			}
			// A music id of 0 means the mission has no track. The old music is still stopped when
			// music is on.
			if (progress.missions[progress.pendingAction].musicTrack > 0) {
				loadMedia(musicTracks[progress.missions[progress.pendingAction].musicTrack], false);
				menuMusicPending = true;
			}
		}
		entityUpdatePending = true;

		if (soundEnabled)
			SoundPlayer.playSound(25, 1f);

		//Record level start time (System time)
		startTime = nowMillis();
		resultStage = 0;
		resultTimer = 0;
		nextUpdateTime = 0;
		adRotationTimer = 0;
		// State 10 is the level screen. It is set last so the level is fully reset before it is
		// treated as running.
		screenState = 10;
	}

	/**
	 * Customized key listener. Handles back key presses on different screens
	 * 
	 * @param keyCode
	 *            Code of the key
	 * @param event
	 *            Key event
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		//Handle back keys
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key steps through the screen states. The key is consumed in every state,
			// including states without a case here.
			switch (screenState) {
			//Home screen: show the more games dialog and exit screen
			case 1:
				if (soundEnabled)
					SoundPlayer.playSound(21, 1f);
				if (!context.getSharedPreferences("apprater", 0)
						.getBoolean("dontshowagain_moregames", false)) {
					Log.i("SC2", "Show more games dialog");
					AppRater.showMoreGamesDialog(context, false,
							(int) screenWidth, (int) screenHeight);
				}
				quitDialogOpen = true;
				screenState = 101;
				break;
			case 2:
				if (progress.selectedIndex >= 0) {
					progress.selectedIndex = -1;
					if (soundEnabled)
						SoundPlayer.playSound(22, 1f);
				} else {
					if (soundEnabled)
						SoundPlayer.playSound(25, 1f);
					screenState = 1;
				}
				break;
			case 4:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				screenState = 1;
				break;
			case 5:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				screenState = 1;
				break;
			case 6:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				screenState = 1;
				break;
			case 7:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				// A rateButtonState of 0 or more is the screen to go back to. Otherwise back
				// returns to the home screen.
				if (progress.rateButtonState >= 0) {
					screenState = progress.rateButtonState;
				} else {
					screenState = 1;
				}
				break;
			case 8:
				// The first back press only clears the pending mission. A second one leaves the
				// screen.
				if (progress.pendingAction >= 0) {
					progress.pendingAction = -1;
					if (soundEnabled)
						SoundPlayer.playSound(22, 1f);
				} else {
					progress.dialogOpen = true;
					progress.missionHintShown = false;
					progress.stationHintShown = false;
					progress.gameHintShown = false;
					if (soundEnabled)
						SoundPlayer.playSound(25, 1f);
					progress.arrowHintTime = 1000;
					screenState = 2;
					progress.selectedIndex = -1;
				}
				break;
			case 9:
				if (progress.listOpen) {
					// The code entry is reset to -2 in all six digits together with the hover
					// state, closing the cancel overlay without leaving the screen.
					for (int index = 0; index < 6; index++) {
						progress.listEntries[index] = -2;
					}
					if (soundEnabled)
						SoundPlayer.playSound(22, 1f);
					progress.listOpen = false;
					progress.openTurretSlot = -1;
					progress.openModifierSlot = -1;
					progress.openSpecialSlot = -1;
					progress.openUpgradeSlot = -1;
					progress.openShipSlot = -1;
					progress.openCodeSlot = -1;
					progress.listPage = 0;
				} else {
					if (!backToMenu) {
						progress.pendingAction = -1;
						progress.missionHintShown = true;
						progress.dialogOpen = false;
						progress.stationHintShown = false;
						progress.gameHintShown = false;
						menuUpdatePending = true;
						if (soundEnabled)
							SoundPlayer.playSound(25, 1f);
						screenState = 8;
					} else {
						backToMenu = false;
						if (soundEnabled)
							SoundPlayer.playSound(25, 1f);
						screenState = 1;
					}
				}
				break;
			//Level: pause the game
			case 10:
				if (soundEnabled)
					SoundPlayer.playSound(21, 1f);
				paused = true;
				// Recording the pause start here lets case 108 shift all timers by exactly the
				// time spent in the pause window.
				progress.pauseStartTime = nowMillis();
				screenState = 108;
				break;
			case 91:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				dialogOpen = false;
				screenState = 9;
				break;
			//Exit screen: return to home screen
			case 101:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				quitDialogOpen = false;
				screenState = 1;
				break;
			case 102:
				// The round is only finished from state 102 once resultStage has reached 3.
				if (resultStage >= 3) {
					finishRound(missionWon);
					progress.fbShareDone = false;
					progress.fbLikeDone = false;
					progress.rateDone = false;
				}
				break;
			//Pause window: Resume game
			case 108:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				paused = false;
				// The same shift as in onResume is applied here, because the pause window can be
				// left with the back key without the activity ever pausing.
				shiftTimestamps();
				screenState = 10;
				break;
			case 501:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				resetProfileSlot = 0;
				inputLocked = false;
				screenState = 5;
				break;
			case 502:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				chaosProfileSlot = 0;
				inputLocked = false;
				screenState = 5;
				break;
			case 701:
				if (soundEnabled)
					SoundPlayer.playSound(22, 1f);
				screenState = 7;
				break;
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			//Home key is consumed
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Shifts the running timestamps by the time spent in pause
	 */
	private void shiftTimestamps() {
		//Clear fire requests
		fireHeld = false;

		//Start/End timer shifts
		level.lastShieldRegen += nowMillis() - progress.pauseStartTime;
		level.lastHullRegen += nowMillis() - progress.pauseStartTime;

		//Shift the timestamps of used weapons
		for (int index = 0; index < level.specialSlots; index++) {
			// Only weapons that were fired and are still unavailable carry a live cooldown stamp.
			// Negative stamps are left as they are, so they stay unset.
			if (!level.specialReady[index] && level.specialIds[index] >= 0
					&& level.specialUsedAt[index] >= 0)
				level.specialUsedAt[index] += nowMillis()
						- progress.pauseStartTime;
		}

		//Timings of paused entities shift
		for (ControlState state : enemies) {
			state.lastShotTime += nowMillis()
					- progress.pauseStartTime;
			state.lastRegenTime += nowMillis()
					- progress.pauseStartTime;
			state.nextEffectTime += nowMillis()
					- progress.pauseStartTime;
		}

		//Timings of paused pickups shift
		for (TouchTracker track : pickups) {
			track.expireTime += nowMillis()
					- progress.pauseStartTime;
			// A negative collectEndTime marks an unset time and is not shifted.
			if (track.collectEndTime >= 0) {
				track.collectEndTime += nowMillis()
						- progress.pauseStartTime;
			}
		}

		//Increment all timers
		nextStepTime += nowMillis() - progress.pauseStartTime;
		freezeEndTime += nowMillis() - progress.pauseStartTime;
		// A bonus time of zero or less means no bonus is running, so it stays untouched.
		if (rapidFireEndTime > 0)
			rapidFireEndTime += nowMillis()
					- progress.pauseStartTime;
		cloakEndTime += nowMillis()
				- progress.pauseStartTime;
		disruptorEndTime += nowMillis() - progress.pauseStartTime;
		vortexEndTime += nowMillis() - progress.pauseStartTime;
		nextFireTime += nowMillis() - progress.pauseStartTime;
		shieldBoostEndTime += nowMillis()
				- progress.pauseStartTime;
		speedBoostEndTime += nowMillis()
				- progress.pauseStartTime;
		droneEndTime += nowMillis()
				- progress.pauseStartTime;
		miningLaserEndTime += nowMillis() - progress.pauseStartTime;
		level.stunStart += nowMillis()
				- progress.pauseStartTime;

		//Reassign level time
		nextUpdateTime = nowMillis();
	}

	/**
	 * Handles activity pausing events
	 */
	@Override
	public final void onPause() {
		super.onPause();
		// Outside a level, pausing only pauses the music. States without a case leave the music
		// running.
		switch (screenState) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 28:
		case 91:
		case 101:
		case 501:
		case 502:
		case 701:
		case 711:
			if (musicEnabled && music.isPlaying())
				music.pause();
			break;
		//Level: pause the game and record the pause time
		case 10:
			// The pause start is kept in progress.pauseStartTime; shiftTimestamps later adds the
			// time since then to every running timer, so nothing expires while the game is paused.
			paused = true;
			// There is no break here on purpose: the level case falls through into the 102/108
			// case so the music is paused after the pause time is recorded.
			progress.pauseStartTime = nowMillis();
		case 102:
		case 108:
			if (musicEnabled && music.isPlaying())
				music.pause();
			break;
		}

		// A garbage collection is requested on every pause.
		System.gc();
	}

	/**
	 * Handles activity resuming events
	 */
	@Override
	public final void onResume() {
		// Focus is requested again so the view keeps receiving key events such as back.
		requestFocus();
		setFocusableInTouchMode(true);

		switch (screenState) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 28:
		case 91:
		case 101:
		case 501:
		case 502:
		case 701:
		case 711:
			if (musicEnabled && !music.isPlaying()) {
				music.start();
			}
			break;
		case 102:
		case 108:
			if (musicEnabled && !music.isPlaying()) {
				music.start();
			}
			break;
		//Level: resume the game
		case 10:
			paused = false;
			shiftTimestamps();
			if (musicEnabled && !music.isPlaying()) {
				music.start();
			}
			break;
		}
		super.onResume();
	}

	/**
	 * Releases music player resources
	 */
	public final void releaseMusic() {
		// After release the MediaPlayer cannot be used again, so this must only be called once
		// music is no longer needed.
		music.release();
		System.gc();
	}

	/**
	 * Hit-tests the last touch against whichever panel is open. With listOpen set, the six
	 * list rows are tested; otherwise the turret, modifier, special and upgrade slots are tested in
	 * that order, then the ship and code slots, each as an 80 by 80 square. Testing stops at
	 * the first hit.
	 */
	private void hangarTouchDown() {
		if (progress.listOpen) {											//If a list is open,
			for (int i = 0; i < 6; i++) {
				// Row i spans listLayout[2] in height: with listLayout[1] at 100 and
				// listLayout[2] at 60, row 2 covers y 220 to 280. The edges use strict
				// comparisons, so a touch exactly on a border hits no row.
				if (touchX > progress.listLayout[0] && touchY > progress.listLayout[1]+progress.listLayout[2]*i && 
						touchX < progress.listLayout[0]+400 && touchY < progress.listLayout[1]+progress.listLayout[2]*(i+1)) {
					// Slots at -2 are empty and are ignored; -1 is the close slot, which is always
					// selectable.
					if (progress.listEntries[i] > -2) {							//If the slot isn't empty,
						if (progress.openTurretSlot >= 0) {								//If the turret list is open,
							if (progress.listEntries[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (!levelData.weapons[progress.listEntries[i]].enabled && !levelData.weapons[progress.listEntries[i]].hint.toString().equals("")) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.weapons[progress.listEntries[i]].selected && !fullVersion) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.weapons[progress.listEntries[i]].enabled) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.weapons[progress.listEntries[i]].index < 0) {
								if (levelData.weapons[progress.listEntries[i]].count <= credits) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							} else if (levelData.weapons[progress.listEntries[i]].index >= 0) {
								if (levelData.weapons[progress.listEntries[i]].count <= credits && 
										levelData.weapons[levelData.weapons[progress.listEntries[i]].index].enabled) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							}
						}
						// These panel checks are separate ifs, not else-ifs, so if more than one
						// hovered index is set, each matching panel runs its own checks on the
						// same slot index.
						if (progress.openModifierSlot >= 0) {								//If the modifier list is open,
							if (progress.listEntries[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (!levelData.shieldTypes[progress.listEntries[i]].enabled && !levelData.shieldTypes[progress.listEntries[i]].hint.toString().equals("")) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.shieldTypes[progress.listEntries[i]].selected && !fullVersion) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.shieldTypes[progress.listEntries[i]].enabled) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.shieldTypes[progress.listEntries[i]].index < 0) {
								if (levelData.shieldTypes[progress.listEntries[i]].count <= credits) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							} else if (levelData.shieldTypes[progress.listEntries[i]].index >= 0) {
								if (levelData.shieldTypes[progress.listEntries[i]].count <= credits && 
										levelData.shieldTypes[levelData.shieldTypes[progress.listEntries[i]].index].enabled) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							}
						}
						if (progress.openSpecialSlot >= 0) {								//If the special list is open,
							if (progress.listEntries[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (!levelData.effectData[progress.listEntries[i]].enabled && !levelData.effectData[progress.listEntries[i]].hint.toString().equals("")) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.effectData[progress.listEntries[i]].selected && !fullVersion) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.effectData[progress.listEntries[i]].enabled) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.effectData[progress.listEntries[i]].index < 0) {
								if (levelData.effectData[progress.listEntries[i]].count <= credits) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							} else if (levelData.effectData[progress.listEntries[i]].index >= 0) {
								if (levelData.effectData[progress.listEntries[i]].count <= credits && 
										levelData.effectData[levelData.effectData[progress.listEntries[i]].index].enabled) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							}
						}
						if (progress.openUpgradeSlot >= 0) {							//If the upgrade list is open,
							if (progress.listEntries[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (!levelData.items[progress.listEntries[i]].visible && !levelData.items[progress.listEntries[i]].text.toString().equals("")) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.items[progress.listEntries[i]].locked && !fullVersion) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.items[progress.listEntries[i]].visible) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.items[progress.listEntries[i]].index < 0) {
								if (levelData.items[progress.listEntries[i]].count <= credits) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							} else if (levelData.items[progress.listEntries[i]].index >= 0) {
								if (levelData.items[progress.listEntries[i]].count <= credits && 
										levelData.items[levelData.items[progress.listEntries[i]].index].visible) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							}
						}
						if (progress.openShipSlot >= 0) {								//If the ship list is open,
							if (progress.listEntries[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (!levelData.shipLayouts[progress.listEntries[i]].unlocked && !levelData.shipLayouts[progress.listEntries[i]].lockMessage.toString().equals("")) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.shipLayouts[progress.listEntries[i]].fullGameOnly && !fullVersion) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.shipLayouts[progress.listEntries[i]].unlocked) {
								if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
								progress.pressedRow = i;
							} else if (levelData.shipLayouts[progress.listEntries[i]].prerequisite < 0) {
								if (levelData.shipLayouts[progress.listEntries[i]].cost <= credits) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							} else if (levelData.shipLayouts[progress.listEntries[i]].prerequisite >= 0) {
								if (levelData.shipLayouts[progress.listEntries[i]].cost <= credits && 
										levelData.shipLayouts[levelData.shipLayouts[progress.listEntries[i]].prerequisite].unlocked) {
									if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
									progress.pressedRow = i;
								}
							}
						}
						// Code slots need no unlock checks, so any non-empty slot is selectable.
						if (progress.openCodeSlot >= 0) {								//If the code list is open,
							if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
							progress.pressedRow = i;
						}
					}
					// The loop stops at the first row hit, even when that slot was empty or failed
					// its checks.
					break;
				}
			}
			
		} else {
			// slotPressed is both the guard and the result, so once one group gets a hit the
			// later groups are skipped.
			if (!progress.slotPressed)
				for (int i = 0; i < levelData.shipLayouts[level.level].turretSlots; i++) {			//If no list is open,
					//Separated out these if tests for clarity;
					if ((touchX > progress.turretSlotCoords[i][0]) && (touchY > progress.turretSlotCoords[i][1])) 
					if ((touchX < (progress.turretSlotCoords[i][0]+80)) && (touchY < (progress.turretSlotCoords[i][1]+80)))
					//For every turret slot....
					{												//If inside the slot's bounds,...
						if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
						progress.slotPressed = true;
						break;
					}
				}
			if (!progress.slotPressed) for (int i = 0; i < levelData.shipLayouts[level.level].modifierSlots; i++) {			//If no slot was hit yet,
				if ((touchX > progress.modifierSlotCoords[i][0]) && (touchY > progress.modifierSlotCoords[i][1])) 
				if ((touchX < (progress.modifierSlotCoords[i][0]+80)) && (touchY < (progress.modifierSlotCoords[i][1]+80))) {							//If inside the button's bounds,...
					if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
					progress.slotPressed = true;
					break;
				}
			}
			if (!progress.slotPressed) for (int i = 0; i < levelData.shipLayouts[level.level].specialSlots; i++) {			//If no slot was hit yet,
				if ((touchX > progress.specialSlotCoords[i][0]) && (touchY > progress.specialSlotCoords[i][1])) 
				if ((touchX < (progress.specialSlotCoords[i][0]+80)) && (touchY < (progress.specialSlotCoords[i][1]+80))) {							//If inside the button's bounds,...
					if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
					progress.slotPressed = true;
					break;
				}
			}
			if (!progress.slotPressed) for (int i = 0; i < levelData.shipLayouts[level.level].upgradeSlots; i++) {			//If no slot was hit yet,
				if ((touchX > progress.upgradeSlotCoords[i][0]) && (touchY > progress.upgradeSlotCoords[i][1])) 
				if ((touchX < (progress.upgradeSlotCoords[i][0]+80)) && (touchY < (progress.upgradeSlotCoords[i][1]+80))) {							//If inside the button's bounds,...
					if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
					progress.slotPressed = true;
					break;
				}
			}
			if (!progress.slotPressed) {
				if ((touchX > progress.shipSlotCoords[0]) && (touchY > progress.shipSlotCoords[1])) 
				if ((touchX < (progress.shipSlotCoords[0]+80)) && (touchY < (progress.shipSlotCoords[1]+80))) {							
					if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
					progress.slotPressed = true;
				}
			}
			if (!progress.slotPressed) {
				if ((touchX > progress.codeSlotCoords[0]) && (touchY > progress.codeSlotCoords[1])) 
				if ((touchX < (progress.codeSlotCoords[0]+80)) && (touchY < (progress.codeSlotCoords[1]+80))) {							
					if (soundEnabled) SoundPlayer.playSound(1, 1.0F);
					progress.slotPressed = true;
				}
			}
		}
		// The survival start and exit buttons respond only when backToMenu is set and no list
		// panel is open. They use width and height from elements 2 and 3 of their bounds, not a
		// fixed 80.
		if (backToMenu)
			if (!progress.listOpen) {
				if ((touchX > progress.survivalStartBounds[0]) && (touchY > progress.survivalStartBounds[1])) 
				if ((touchX < (progress.survivalStartBounds[0]+progress.survivalStartBounds[2])) && (touchY < (progress.survivalStartBounds[1]+progress.survivalStartBounds[3]))) {							//If inside the button's bounds,...
					progress.survivalStartPressed = true;
				}
				if ((touchX > progress.survivalExitBounds[0]) && (touchY > progress.survivalExitBounds[1])) 
				if ((touchX < (progress.survivalExitBounds[0]+progress.survivalExitBounds[2])) && (touchY < (progress.survivalExitBounds[1]+progress.survivalExitBounds[3]))) {							//If inside the button's bounds,...
					progress.survivalExitPressed = true;
				}
			}
	}
	
	private void hangarTouchMove(float dragDeltaY) {
		if (progress.listOpen) {										//If a list is open,
			// Hover is dropped once the touch leaves the row it started on. Row i covers y from
			// listLayout[1]+i*listLayout[2] to the next multiple, and x spans 400
			// units.
			if (progress.pressedRow >= 0)
				if (touchX < progress.listLayout[0] || touchY < progress.listLayout[1]+progress.pressedRow*progress.listLayout[2] || 
						touchX > progress.listLayout[0]+400 || touchY > progress.listLayout[1]+(progress.pressedRow+1)*progress.listLayout[2])
					progress.pressedRow = -1;								//If mouse IS NOT hovering over Inner Scroller, stop description shown
			
			listDragY += dragDeltaY;												//Increments inner scroll
			// Paging only runs when there is more than one page; with one page the six slots never
			// change while scrolling.
			if (progress.listPageCount > 1) {											//If the list has more than one page,
				boolean updated = false;
				// listPage is the current page of six slots and listPageCount is the page count;
				// both cursor moves need the drag to pass 170 units, and listDragY goes back
				// to 0 after a move, so each move needs a fresh 170-unit drag.
				if (progress.listPage > 0 && listDragY > 170) {							//If the inner scroller is scrolled up,
					progress.listPage--;												//Previous page
					listDragY = 0;													//Reset inner scroller location, for smooth scrolling
					// This check can never pass after the guarded decrement, but both paths set
					// updated, so the slots are rebuilt either way.
					if (progress.listPage < 0) {
						progress.listPage = 0;
						updated = true;
					} else {
						if (soundEnabled) SoundPlayer.playSound(23, 1.0F);
						updated = true;
					}
				}
				if (progress.listPage < progress.listPageCount-1 && listDragY < -170) {				//If the next-level scroller is scrolled down,
					progress.listPage++;								//Next page
					listDragY = 0;													//Reset inner scroller location, for smooth scrolling
					// Same clamp for the downward move; the guard above already keeps listPage
					// below listPageCount.
					if (progress.listPage >= progress.listPageCount) {
						progress.listPage = progress.listPageCount-1;		//Stop at the last page
						updated = true;
					} else {
						if (soundEnabled) SoundPlayer.playSound(23, 1.0F);
						updated = true;
					}
				}
				if (updated) {
					// -2 marks an empty slot; hangarTouchDown ignores any slot at -2 or below, and -1 marks
					// the close button.
					for (int i = 0; i < 6; i++)						//Clears the shown entries
						progress.listEntries[i] = -2;
					int termCount = 0;							//A counter that keeps track of the search term, on 
					int slotIndex = 0;								//The next list slot to fill
					if (progress.openTurretSlot >= 0) {					//If the turret list is open,
						if (progress.listPage == 0){
							progress.listEntries[slotIndex++] = -1;				//Adds a close button
						}
						// Counting starts at 1 so the close slot takes term 1 of page 0 even on
						// pages where it is not drawn, and the slot numbers line up with the page
						// math below.
						termCount = 1;
						if (level.bulletIds[progress.openTurretSlot] >= 0) {		//If a turret is fitted in the slot,
							if (progress.listPage == 0){
								progress.listEntries[slotIndex++] = level.bulletIds[progress.openTurretSlot];		//Adds repeat selection button
							}
							// The repeat slot counts as term 2, so on page 0 at most four list
							// entries fit after the close and repeat slots.
							termCount = 2;
						}
						for (int i = 0; i < 18; i++)			//Every turret,
							if (levelData.weapons[i].ready) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.turretSlots; f++)	//every turret already fitted
									if (level.bulletIds[f] == i) {		//if the turret is already fitted,
										okay = false;
										break;
									}
								// An entry is left out when its successor (row) is already
								// unlocked, so only the newest link of each chain is listed.
								if (levelData.weapons[i].row >= 0 && levelData.weapons[levelData.weapons[i].row].enabled)
									okay = false;							//If the next tier is unlocked, do not list this one
								if (okay) {
									termCount++;
									// Only terms on the current page are kept: with listPage 1,
									// terms 7 to 12 land in slots. slotIndex starts at 0 on later
									// pages because the close and repeat slots are added only when
									// listPage is 0.
									if (termCount > progress.listPage*6 && termCount <= progress.listPage*6+6)			//If the term is on the current page,
										progress.listEntries[slotIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.openModifierSlot >= 0) {					//If the modifier list is open,
						if (progress.listPage == 0){
							progress.listEntries[slotIndex++] = -1;				//Adds a close button
						}
						termCount = 1;
						if (level.modifierIds[progress.openModifierSlot] >= 0) {		//If a modifier is fitted in the slot,
							if (progress.listPage == 0){
								progress.listEntries[slotIndex++] = level.modifierIds[progress.openModifierSlot];		//Adds repeat selection button
							}
							termCount = 2;
						}
						for (int i = 0; i < 14; i++)			//Every modifier,
							if (levelData.shieldTypes[i].ready) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.modifierSlots; f++)	//every modifier already fitted
									if (level.modifierIds[f] == i) {		//if the modifier is already fitted,
										okay = false;
										break;
									}
								if (levelData.shieldTypes[i].row >= 0 && levelData.shieldTypes[levelData.shieldTypes[i].row].enabled)
									okay = false;			//If the next tier is unlocked, do not list this one
								if (okay) {
									termCount++;
									if (termCount > progress.listPage*6 && termCount <= progress.listPage*6+6)			//If the term is on the current page,
										progress.listEntries[slotIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.openSpecialSlot >= 0) {					//If the special list is open,
						if (progress.listPage == 0){
							progress.listEntries[slotIndex++] = -1;				//Adds a close button
						}
						termCount = 1;
						if (level.specialIds[progress.openSpecialSlot] >= 0) {		//If an entry is selected,
							if (progress.listPage == 0){
								progress.listEntries[slotIndex++] = level.specialIds[progress.openSpecialSlot];		//Adds repeat selection button
							}
							termCount = 2;
						}
						for (int i = 0; i < 49; i++)			//Every entry, 
							if (levelData.effectData[i].ready) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.specialSlots; f++)	//every entry already selected
									if (level.specialIds[f] == i) {		//if the entry is already fitted,
										okay = false;
										break;
									}
								if (levelData.effectData[i].row >= 0 && levelData.effectData[levelData.effectData[i].row].enabled)
									okay = false;			//If the next tier is unlocked, do not list this one
								if (okay) {
									termCount++;
									if (termCount > progress.listPage*6 && termCount <= progress.listPage*6+6)			//If the term is on the current page,
										progress.listEntries[slotIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.openUpgradeSlot >= 0) {					//If the upgrade list is open,
						if (progress.listPage == 0){
							progress.listEntries[slotIndex++] = -1;				//Adds a close button
						}
						termCount = 1;
						if (level.upgradeIds[progress.openUpgradeSlot] >= 0) {		//If an entry is selected,
							if (progress.listPage == 0){
								progress.listEntries[slotIndex++] = level.upgradeIds[progress.openUpgradeSlot];		//Adds repeat selection button
							}
							termCount = 2;
						}
						for (int i = 0; i < 52; i++)			//Every entry, 
							if (levelData.items[i].ready) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.upgradeSlots; f++)	//every entry already selected
									if (level.upgradeIds[f] == i) {		//if the entry is already fitted,
										okay = false;
										break;
									}
								if (levelData.items[i].row >= 0 && levelData.items[levelData.items[i].row].visible)
									okay = false;			//If the next tier is unlocked, do not list this one
								if (okay) {
									termCount++;
									if (termCount > progress.listPage*6 && termCount <= progress.listPage*6+6)			//If the term is on the current page,
										progress.listEntries[slotIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.openShipSlot >= 0) {					//If the ship list is open,
						if (progress.listPage == 0){
							// The active level.level takes the first slot of page 0, and the loop
							// below skips that index so it is not listed twice.
							progress.listEntries[slotIndex++] = level.level;				//Adds a duplicate of the original entry
						}
						termCount = 1;
						for (int i = 0; i < 6; i++)			//Every ship,
							if (i != level.level && (levelData.shipLayouts[i].available || levelData.shipLayouts[i].locked)) {					//If unlocked, or purchased,...
								termCount++;
								if (termCount > progress.listPage*6 && termCount <= progress.listPage*6+6)			//If the term is on the current page,
									progress.listEntries[slotIndex++] = i;												//add it, and then increment
							}
					} else if (progress.openCodeSlot >= 0) {					//If the code list is open,
						// termCount starts at 0 here, with no close slot, so code entries begin at
						// term 1 and the first page holds six of them.
						for (int i = 0; i < 3; i++)			//Every code, 
							if (levelData.codes[i].ready) {					//If entered,...
								termCount++;
								if (termCount > progress.listPage*6 && termCount <= progress.listPage*6+6)			//If the term is on the current page,
									progress.listEntries[slotIndex++] = i;												//add it, and then increment
							}
					}
					// The slot contents just changed, so any slot index in pressedRow would now
					// point at a different entry and is cleared.
					progress.pressedRow = -1;
					// Page count from the running term count, which includes the leading close or
					// repeat slots: 14 terms gives (14-1)/6+1 = 3 pages, and 6 terms gives 1 page.
					// If termCount stays 0, (0-1)/6 is 0 in integer division, so the result is
					// still 1 page.
					progress.listPageCount = (termCount - 1)/6 + 1;									//Sets the number of pages
				}
			}
		}
		if (backToMenu)
			if (!progress.listOpen) {
				// A press is released as soon as the touch leaves the button, so lifting a finger
				// outside does not count as a press.
				if ((touchX < progress.survivalStartBounds[0]) || (touchY < progress.survivalStartBounds[1]) || 
						(touchX > (progress.survivalStartBounds[0]+progress.survivalStartBounds[2])) || 
						(touchY > (progress.survivalStartBounds[1]+progress.survivalStartBounds[3]))) progress.survivalStartPressed = false;				//If the mouse is outside the button, then it's not pressed
				if ((touchX < progress.survivalExitBounds[0]) || (touchY < progress.survivalExitBounds[1]) || 
						(touchX > (progress.survivalExitBounds[0]+progress.survivalExitBounds[2])) || 
						(touchY > (progress.survivalExitBounds[1]+progress.survivalExitBounds[3]))) progress.survivalExitPressed = false;				//If the mouse is outside the button, then it's not pressed
			}
	}

	private void hangarTouchUp() {
		if (progress.listOpen==false) {
			if (progress.slotPressed) {
				// Each loop below tests the tap against one row of slot buttons; the slot count
				// comes from the current tier, so only that tier's slots can be hit. The break
				// stops at the first slot hit, but later loops still run on the same tap.
				for (int i=0;i<levelData.shipLayouts[level.level].turretSlots;i++) {
					if (touchX>progress.turretSlotCoords[i][0]&&touchY>progress.turretSlotCoords[i][1]&&touchX<progress.turretSlotCoords[i][0]+progress.buttonSize&&touchY<progress.turretSlotCoords[i][1]+progress.buttonSize) {
						// Opening a list sets listOpen, so the next tap goes to the else
						// branch (paging and selecting) instead of opening another slot.
						inputLocked=true;
						progress.listOpen=true;
						// Exactly one hovered* field is set to the slot index and the rest are -1;
						// the else branch uses the first non-negative one to decide which list is
						// open.
						progress.openTurretSlot=i;
						progress.openModifierSlot=-1;
						progress.openSpecialSlot=-1;
						progress.openUpgradeSlot=-1;
						progress.openShipSlot=-1;
						progress.openCodeSlot=-1;
						// A newly opened list always starts on page 0.
						progress.listPage=0;
						if (soundEnabled) SoundPlayer.playSound(21,1);
						/** Build the first page of the bullet list **/
						for (int j=0;j<6;j++) progress.listEntries[j]=-2;
						// List rule: the first entry (-1, meaning "none") and the item already in
						// the slot appear only on page 0. They still count toward termCount, so later
						// items shift by one or two places.
						if (progress.openTurretSlot>=0) {
							// termCount counts every entry, starting at 1 for the "none" entry. Page p
							// shows the entries whose position lies in (6p, 6p+6].
							int slotIndex=0,termCount=1;
							if (progress.listPage==0) {
								progress.listEntries[0]=-1; slotIndex++;
							}
							// The slot's current item is listed and counted only when the slot
							// holds one (id >= 0).
							if (level.bulletIds[progress.openTurretSlot]>=0) {
								if (progress.listPage==0) {
									progress.listEntries[slotIndex]=level.bulletIds[progress.openTurretSlot]; slotIndex++;
								}
								termCount++;
							}
							for (int j=0;j<18;j++) if (levelData.weapons[j].ready) {
								boolean available=true;
								// An item already equipped in any slot of this kind is left out,
								// so one item cannot fill two slots.
								for (int k=0;k<level.turretSlots;k++) if (level.bulletIds[k]==j) available=false;
								// An item is also left out once the item named by its row is
								// unlocked.
								if (levelData.weapons[j].row>=0&&levelData.weapons[levelData.weapons[j].row].enabled) available=false;
								if (available) {
									termCount++;
									if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
										progress.listEntries[slotIndex]=j; slotIndex++;
									}
								}
							}
							// This gives the page count, rounded up. For example, termCount=13 gives
							// (13-1)/6+1 = 3 pages, and termCount=6 gives 1 page.
							progress.listPageCount=(termCount-1)/6+1;
							// No row is highlighted right after a list is built.
							progress.pressedRow=-1;
						}
						break;
					}
				}
				for (int i=0;i<levelData.shipLayouts[level.level].modifierSlots;i++) {
					if (touchX>progress.modifierSlotCoords[i][0]&&touchY>progress.modifierSlotCoords[i][1]&&touchX<progress.modifierSlotCoords[i][0]+progress.buttonSize&&touchY<progress.modifierSlotCoords[i][1]+progress.buttonSize) {
						inputLocked=true;
						progress.listOpen=true;
						progress.openTurretSlot=-1;
						progress.openModifierSlot=i;
						progress.openSpecialSlot=-1;
						progress.openUpgradeSlot=-1;
						progress.openShipSlot=-1;
						progress.openCodeSlot=-1;
						progress.listPage=0;
						if (soundEnabled) SoundPlayer.playSound(21,1);
						/** Build the first page of the shield list **/
						for (int j=0;j<6;j++) progress.listEntries[j]=-2;
						if (progress.openModifierSlot>=0) {
							int slotIndex=0,termCount=1;
							if (progress.listPage==0) {
								progress.listEntries[0]=-1; slotIndex++;
							}
							if (level.modifierIds[progress.openModifierSlot]>=0) {
								if (progress.listPage==0) {
									progress.listEntries[slotIndex]=level.modifierIds[progress.openModifierSlot]; slotIndex++;
								}
								termCount++;
							}
							for (int j=0;j<14;j++) if (levelData.shieldTypes[j].ready) {
								boolean available=true;
								for (int k=0;k<level.modifierSlots;k++) if (level.modifierIds[k]==j) available=false;
								if (levelData.shieldTypes[j].row>=0&&levelData.shieldTypes[levelData.shieldTypes[j].row].enabled) available=false;
								if (available) {
									termCount++;
									if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
										progress.listEntries[slotIndex]=j; slotIndex++;
									}
								}
							}
							progress.listPageCount=(termCount-1)/6+1;
							progress.pressedRow=-1;
						}
						break;
					}
				}
				for (int i=0;i<levelData.shipLayouts[level.level].specialSlots;i++) {
					if (touchX>progress.specialSlotCoords[i][0]&&touchY>progress.specialSlotCoords[i][1]&&touchX<progress.specialSlotCoords[i][0]+progress.buttonSize&&touchY<progress.specialSlotCoords[i][1]+progress.buttonSize) {
						inputLocked=true;
						progress.listOpen=true;
						progress.openTurretSlot=-1;
						progress.openModifierSlot=-1;
						progress.openSpecialSlot=i;
						progress.openUpgradeSlot=-1;
						progress.openShipSlot=-1;
						progress.openCodeSlot=-1;
						progress.listPage=0;
						if (soundEnabled) SoundPlayer.playSound(21,1);
						/** Build the first page of the weapon list **/
						for (int j=0;j<6;j++) progress.listEntries[j]=-2;
						if (progress.openSpecialSlot>=0) {
							int slotIndex=0,termCount=1;
							if (progress.listPage==0) {
								progress.listEntries[0]=-1; slotIndex++;
							}
							if (level.specialIds[progress.openSpecialSlot]>=0) {
								if (progress.listPage==0) {
									progress.listEntries[slotIndex]=level.specialIds[progress.openSpecialSlot]; slotIndex++;
								}
								termCount++;
							}
							for (int j=0;j<49;j++) if (levelData.effectData[j].ready) {
								boolean available=true;
								for (int k=0;k<level.specialSlots;k++) if (level.specialIds[k]==j) available=false;
								if (levelData.effectData[j].row>=0&&levelData.effectData[levelData.effectData[j].row].enabled) available=false;
								if (available) {
									termCount++;
									if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
										progress.listEntries[slotIndex]=j; slotIndex++;
									}
								}
							}
							progress.listPageCount=(termCount-1)/6+1;
							progress.pressedRow=-1;
						}
						break;
					}
				}
				for (int i=0;i<levelData.shipLayouts[level.level].upgradeSlots;i++) {
					if (touchX>progress.upgradeSlotCoords[i][0]&&touchY>progress.upgradeSlotCoords[i][1]&&touchX<progress.upgradeSlotCoords[i][0]+progress.buttonSize&&touchY<progress.upgradeSlotCoords[i][1]+progress.buttonSize) {
						inputLocked=true;
						progress.listOpen=true;
						progress.openTurretSlot=-1;
						progress.openModifierSlot=-1;
						progress.openSpecialSlot=-1;
						progress.openUpgradeSlot=i;
						progress.openShipSlot=-1;
						progress.openCodeSlot=-1;
						progress.listPage=0;
						if (soundEnabled) SoundPlayer.playSound(21,1);
						/** Build the first page of the item list **/
						for (int j=0;j<6;j++) progress.listEntries[j]=-2;
						if (progress.openUpgradeSlot>=0) {
							int slotIndex=0,termCount=1;
							if (progress.listPage==0) {
								progress.listEntries[0]=-1; slotIndex++;
							}
							if (level.upgradeIds[progress.openUpgradeSlot]>=0) {
								if (progress.listPage==0) {
									progress.listEntries[slotIndex]=level.upgradeIds[progress.openUpgradeSlot]; slotIndex++;
								}
								termCount++;
							}
							for (int j=0;j<52;j++) if (levelData.items[j].ready) {
								boolean available=true;
								for (int k=0;k<level.upgradeSlots;k++) if (level.upgradeIds[k]==j) available=false;
								if (levelData.items[j].row>=0&&levelData.items[levelData.items[j].row].visible) available=false;
								if (available) {
									termCount++;
									if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
										progress.listEntries[slotIndex]=j; slotIndex++;
									}
								}
							}
							progress.listPageCount=(termCount-1)/6+1;
							progress.pressedRow=-1;
						}
						break;
					}
				}
				for (int i=0;i<6;i++) {
					if (touchX>progress.shipSlotCoords[0]&&touchY>progress.shipSlotCoords[1]&&touchX<progress.shipSlotCoords[0]+progress.buttonSize&&touchY<progress.shipSlotCoords[1]+progress.buttonSize) {
						inputLocked=true;
						progress.listOpen=true;
						progress.openTurretSlot=-1;
						progress.openModifierSlot=-1;
						progress.openSpecialSlot=-1;
						progress.openUpgradeSlot=-1;
						progress.openCodeSlot=-1;
						progress.openShipSlot=i;
						progress.listPage=0;
						if (soundEnabled) SoundPlayer.playSound(21,1);
						/** Build the first page of the tier list, current tier first **/
						for (int j=0;j<6;j++) progress.listEntries[j]=-2;
						if (progress.openShipSlot>=0) {
							// The tier list has no "none" entry. Its first entry is the current
							// tier, if there is one, and termCount starts at 0 when there is none.
							int slotIndex=0,termCount=0;
							if (level.level>=0) {
								termCount=1;
								if (progress.listPage==0) {
									progress.listEntries[0]=level.level; slotIndex++;
								}
							}
							for (int j=0;j<6;j++) if (j!=level.level) {
								// Tiers that are locked are listed too, so their lock message or
								// price can be shown. Selecting one is refused further down.
								if (levelData.shipLayouts[j].available||levelData.shipLayouts[j].locked) {
									termCount++;
									if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) if (j!=level.level) {
										progress.listEntries[slotIndex]=j; slotIndex++;
									}
								}
							}
							progress.listPageCount=(termCount-1)/6+1;
							progress.pressedRow=-1;
						}
						break;
					}
				}
				for (int i=0;i<3;i++) {
					if (touchX>progress.codeSlotCoords[0]&&touchY>progress.codeSlotCoords[1]&&touchX<progress.codeSlotCoords[0]+progress.buttonSize&&touchY<progress.codeSlotCoords[1]+progress.buttonSize) {
						inputLocked=true;
						progress.listOpen=true;
						progress.openTurretSlot=-1;
						progress.openModifierSlot=-1;
						progress.openSpecialSlot=-1;
						progress.openUpgradeSlot=-1;
						progress.openCodeSlot=i;
						progress.openShipSlot=-1;
						progress.listPage=0;
						if (soundEnabled) SoundPlayer.playSound(21,1);
						/** Build the first page of the code list **/
						for (int j=0;j<6;j++) progress.listEntries[j]=-2;
						if (progress.openCodeSlot>=0) {
							int slotIndex=0;
							if (progress.listPage==0) {
								progress.listEntries[0]=-1; slotIndex++;
							}
							int termCount=1;
							// Codes are not filtered by what is equipped. There is only the "none"
							// entry plus each available code.
							for (int j=0;j<3;j++) if (levelData.codes[j].ready) {
								termCount++;
								if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
									progress.listEntries[slotIndex]=j; slotIndex++;
								}
							}
							progress.listPageCount=(termCount-1)/6+1;
							progress.pressedRow=-1;
						}
						break;
					}
				}
			}
		} else {
			// listDragY is reset on every tap while a list is open.
			listDragY=0;
			/** Menu is open: handle paging and selecting **/
			if (progress.listPageCount>1) {
				boolean hasMoved=false;
				// The up arrow works only above page 0. The down arrow works only below the last
				// page, which is listPageCount-1. The clamps keep listPage in 0..listPageCount-1,
				// and the sound plays only when the page really changed.
				if (progress.listPage>0&&touchX>progress.upArrowBounds[0]&&touchY>progress.upArrowBounds[1]&&touchX<progress.upArrowBounds[0]+progress.upArrowBounds[2]&&touchY<progress.upArrowBounds[1]+progress.upArrowBounds[3]) {
					progress.listPage--;
					if (progress.listPage<0) progress.listPage=0;
					else if (soundEnabled) SoundPlayer.playSound(23,1);
					hasMoved=true;
				}
				if (progress.listPage<progress.listPageCount-1&&touchX>progress.downArrowBounds[0]&&touchY>progress.downArrowBounds[1]&&touchX<progress.downArrowBounds[0]+progress.downArrowBounds[2]&&touchY<progress.downArrowBounds[1]+progress.downArrowBounds[3]) {
					progress.listPage++;
					if (progress.listPage>=progress.listPageCount) progress.listPage=progress.listPageCount-1;
					else if (soundEnabled) SoundPlayer.playSound(23,1);
					hasMoved=true;
				}
				// The whole visible page is rebuilt with the same counting rules as when the list
				// was opened, so the page contents and the page count stay consistent.
				if (hasMoved==true) {
					for (int j=0;j<6;j++) progress.listEntries[j]=-2;
					// termCount stays 0 if no list is open. In that case listPageCount becomes (0-1)/6+1 =
					// 1, because integer division truncates toward zero.
					int termCount=0;
					if (progress.openTurretSlot>=0) {
						/** Rebuild the bullet list for the current page **/
						int slotIndex=0;
						if (progress.listPage==0) {
							progress.listEntries[0]=-1; slotIndex++;
						}
						termCount=1;
						if (level.bulletIds[progress.openTurretSlot]>=0) {
							if (progress.listPage==0) {
								progress.listEntries[slotIndex]=level.bulletIds[progress.openTurretSlot]; slotIndex++;
							}
							termCount++;
						}
						for (int j=0;j<18;j++) if (levelData.weapons[j].ready) {
							boolean available=true;
							for (int k=0;k<level.turretSlots;k++) if (level.bulletIds[k]==j) available=false;
							if (levelData.weapons[j].row>=0&&levelData.weapons[levelData.weapons[j].row].enabled) available=false;
							if (available) {
								termCount++;
								if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
									progress.listEntries[slotIndex]=j; slotIndex++;
								}
							}
						}
					} else if (progress.openModifierSlot>=0) {
						/** Rebuild the shield list for the current page **/
						int slotIndex=0;
						if (progress.listPage==0) {
							progress.listEntries[0]=-1; slotIndex++;
						}
						termCount=1;
						if (level.modifierIds[progress.openModifierSlot]>=0) {
							if (progress.listPage==0) {
								progress.listEntries[slotIndex]=level.modifierIds[progress.openModifierSlot]; slotIndex++;
							}
							termCount++;
						}
						for (int j=0;j<14;j++) if (levelData.shieldTypes[j].ready) {
							boolean available=true;
							for (int k=0;k<level.modifierSlots;k++) if (level.modifierIds[k]==j) available=false;
							if (levelData.shieldTypes[j].row>=0&&levelData.shieldTypes[levelData.shieldTypes[j].row].enabled) available=false;
							if (available) {
								termCount++;
								if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
									progress.listEntries[slotIndex]=j; slotIndex++;
								}
							}
						}
					} else if (progress.openSpecialSlot>=0) {
						/** Rebuild the weapon list for the current page **/
						int slotIndex=0;
						if (progress.listPage==0) {
							progress.listEntries[0]=-1; slotIndex++;
						}
						termCount=1;
						if (level.specialIds[progress.openSpecialSlot]>=0) {
							if (progress.listPage==0) {
								progress.listEntries[slotIndex]=level.specialIds[progress.openSpecialSlot]; slotIndex++;
							}
							termCount++;
						}
						for (int j=0;j<49;j++) if (levelData.effectData[j].ready) {
							boolean available=true;
							for (int k=0;k<level.specialSlots;k++) if (level.specialIds[k]==j) available=false;
							if (levelData.effectData[j].row>=0&&levelData.effectData[levelData.effectData[j].row].enabled) available=false;
							if (available) {
								termCount++;
								if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
									progress.listEntries[slotIndex]=j; slotIndex++;
								}
							}
						}
					} else if (progress.openUpgradeSlot>=0) {
						/** Rebuild the item list for the current page **/
						int slotIndex=0;
						if (progress.listPage==0) {
							progress.listEntries[0]=-1; slotIndex++;
						}
						termCount=1;
						if (level.upgradeIds[progress.openUpgradeSlot]>=0) {
							if (progress.listPage==0) {
								progress.listEntries[slotIndex]=level.upgradeIds[progress.openUpgradeSlot]; slotIndex++;
							}
							termCount++;
						}
						for (int j=0;j<52;j++) if (levelData.items[j].ready) {
							boolean available=true;
							for (int k=0;k<level.upgradeSlots;k++) if (level.upgradeIds[k]==j) available=false;
							if (levelData.items[j].row>=0&&levelData.items[levelData.items[j].row].visible) available=false;
							if (available) {
								termCount++;
								if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
									progress.listEntries[slotIndex]=j; slotIndex++;
								}
							}
						}
					} else if (progress.openShipSlot>=0) {
						/** Rebuild the tier list for the current page **/
						int slotIndex=0;
						if (progress.listPage==0) {
							progress.listEntries[0]=level.level; slotIndex++;
						}
						termCount=1;
						for (int j=0;j<6;j++) if (j!=level.level) {
							if (levelData.shipLayouts[j].available||levelData.shipLayouts[j].locked) {
								termCount++;
								if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
									progress.listEntries[slotIndex]=j; slotIndex++;
								}
							}
						}
					} else if (progress.openCodeSlot>=0) {
						/** Rebuild the code list for the current page **/
						int slotIndex=0;
						for (int j=0;j<3;j++) if (levelData.codes[j].ready) {
							termCount++;
							if (termCount>progress.listPage*6&&termCount<=progress.listPage*6+6) {
								progress.listEntries[slotIndex]=j; slotIndex++;
							}
						}
					}
					progress.pressedRow=-1;
					progress.listPageCount=(termCount-1)/6+1;
				}
			}
			// A selection needs both a highlighted row (pressedRow) and a tap inside that same
			// row whose entry is filled. Row i spans listLayout[2] pixels vertically,
			// starting at listLayout[1], and is 400 pixels wide.
			if (progress.pressedRow>=0) {
				/** Handle a tap on the highlighted row **/
				for (int i=0;i<6;i++) {
					if (touchX>progress.listLayout[0]&&touchY>progress.listLayout[1]+progress.listLayout[2]*i&&touchX<progress.listLayout[0]+400&&touchY<progress.listLayout[1]+(i+1)*progress.listLayout[2]&&progress.pressedRow==i&&progress.listEntries[i]>-2) {
						if (progress.openTurretSlot>=0) {
							// The checks run in this order: a lock message first (shown as a
							// dialog on screen state 91), then the premium gate (screen state 7),
							// and only after those is the item equipped. An unlocked item, or one
							// with an empty message, skips the dialog. Each gate exits without
							// changing the slot.
							if (progress.listEntries[i]>=0&&levelData.weapons[progress.listEntries[i]].enabled==false&&levelData.weapons[progress.listEntries[i]].hint.toString().equals("")==false) {
								if (soundEnabled) SoundPlayer.playSound(21,1);
								lastMessage=levelData.weapons[progress.listEntries[i]].hint.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							// Premium items cannot be equipped unless fullVersion is set.
							if (progress.listEntries[i]>=0&&levelData.weapons[progress.listEntries[i]].selected&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundPlayer.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							// Equipping an item first empties every slot holding the item it
							// replaces (column), so the old and new versions are never
							// equipped together. For entry -1 this step is skipped and the slot is
							// simply cleared.
							for (int j=0;j<level.turretSlots;j++) if (level.bulletIds[j]>=0&&progress.listEntries[i]>=0&&level.bulletIds[j]==levelData.weapons[progress.listEntries[i]].column) level.bulletIds[j]=-1;
							level.bulletIds[progress.openTurretSlot]=progress.listEntries[i];
							if (progress.listEntries[i]>=0) {
								// The first selection of a locked item unlocks it and deducts its
								// price from credits. credits is not checked against the price
								// here.
								if (levelData.weapons[progress.listEntries[i]].enabled==false) {
									/** Unlock item **/
									if (soundEnabled) SoundPlayer.playSound(2,1);
									levelData.weapons[progress.listEntries[i]].enabled=true;
									credits-=levelData.weapons[progress.listEntries[i]].count;
								} else if (soundEnabled) SoundPlayer.playSound(18,1);
							}
							progress.openTurretSlot=-1;
							progress.listOpen=false;
							progress.pressedRow=-1;
							// After a change, the open list is closed and refreshState()
							// recomputes derived state.
							refreshState();
							break;
						} else if (progress.openModifierSlot>=0) {
							if (progress.listEntries[i]>=0&&levelData.shieldTypes[progress.listEntries[i]].enabled==false&&levelData.shieldTypes[progress.listEntries[i]].hint.toString().equals("")==false) {
								if (soundEnabled) SoundPlayer.playSound(21,1);
								lastMessage=levelData.shieldTypes[progress.listEntries[i]].hint.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.listEntries[i]>=0&&levelData.shieldTypes[progress.listEntries[i]].selected&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundPlayer.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							for (int j=0;j<level.modifierSlots;j++) if (level.modifierIds[j]>=0&&progress.listEntries[i]>=0&&level.modifierIds[j]==levelData.shieldTypes[progress.listEntries[i]].column) level.modifierIds[j]=-1;
							level.modifierIds[progress.openModifierSlot]=progress.listEntries[i];
							if (progress.listEntries[i]>=0) {
								if (levelData.shieldTypes[progress.listEntries[i]].enabled==false) {
									/** Unlock item **/
									if (soundEnabled) SoundPlayer.playSound(2,1);
									levelData.shieldTypes[progress.listEntries[i]].enabled=true;
									credits-=levelData.shieldTypes[progress.listEntries[i]].count;
								} else if (soundEnabled) SoundPlayer.playSound(18,1);
							}
							progress.openModifierSlot=-1;
							progress.listOpen=false;
							progress.pressedRow=-1;
							refreshState();
							break;
						} else if (progress.openSpecialSlot>=0) {
							if (progress.listEntries[i]>=0&&levelData.effectData[progress.listEntries[i]].enabled==false&&levelData.effectData[progress.listEntries[i]].hint.toString().equals("")==false) {
								if (soundEnabled) SoundPlayer.playSound(21,1);
								lastMessage=levelData.effectData[progress.listEntries[i]].hint.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.listEntries[i]>=0&&levelData.effectData[progress.listEntries[i]].selected&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundPlayer.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							for (int j=0;j<level.specialSlots;j++) if (level.specialIds[j]>=0&&progress.listEntries[i]>=0&&level.specialIds[j]==levelData.effectData[progress.listEntries[i]].column) level.specialIds[j]=-1;
							level.specialIds[progress.openSpecialSlot]=progress.listEntries[i];
							if (progress.listEntries[i]>=0) {
								if (levelData.effectData[progress.listEntries[i]].enabled==false) {
									/** Unlock item **/
									if (soundEnabled) SoundPlayer.playSound(2,1);
									levelData.effectData[progress.listEntries[i]].enabled=true;
									credits-=levelData.effectData[progress.listEntries[i]].count;
								} else if (soundEnabled) SoundPlayer.playSound(18,1);
							}
							progress.openSpecialSlot=-1;
							progress.listOpen=false;
							progress.pressedRow=-1;
							refreshState();
							break;
						} else if (progress.openUpgradeSlot>=0) {
							if (progress.listEntries[i]>=0&&levelData.items[progress.listEntries[i]].visible==false&&levelData.items[progress.listEntries[i]].text.toString().equals("")==false) {
								if (soundEnabled) SoundPlayer.playSound(21,1);
								lastMessage=levelData.items[progress.listEntries[i]].text.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.listEntries[i]>=0&&levelData.items[progress.listEntries[i]].locked&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundPlayer.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							for (int j=0;j<level.upgradeSlots;j++) if (level.upgradeIds[j]>=0&&progress.listEntries[i]>=0&&level.upgradeIds[j]==levelData.items[progress.listEntries[i]].column) level.upgradeIds[j]=-1;
							level.upgradeIds[progress.openUpgradeSlot]=progress.listEntries[i];
							if (progress.listEntries[i]>=0) {
								if (levelData.items[progress.listEntries[i]].visible==false) {
									/** Unlock item **/
									if (soundEnabled) SoundPlayer.playSound(2,1);
									levelData.items[progress.listEntries[i]].visible=true;
									credits-=levelData.items[progress.listEntries[i]].count;
								} else if (soundEnabled) SoundPlayer.playSound(18,1);
							}
							progress.openUpgradeSlot=-1;
							progress.listOpen=false;
							progress.pressedRow=-1;
							refreshState();
							break;
						} else if (progress.openShipSlot>=0) {
							if (progress.listEntries[i]>=0&&levelData.shipLayouts[progress.listEntries[i]].unlocked==false&&levelData.shipLayouts[progress.listEntries[i]].lockMessage.toString().equals("")==false) {
								if (soundEnabled) SoundPlayer.playSound(21,1);
								lastMessage=levelData.shipLayouts[progress.listEntries[i]].lockMessage.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.listEntries[i]>=0&&levelData.shipLayouts[progress.listEntries[i]].fullGameOnly&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundPlayer.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							/** Tier locked? reject this request **/
							if (progress.listEntries[i]>=0&&levelData.shipLayouts[progress.listEntries[i]].available==false&&levelData.shipLayouts[progress.listEntries[i]].locked) break;
							level.level=progress.listEntries[i];
							// planetBackgroundReload is set on any accepted tier change.
							planetBackgroundReload=true;
							if (progress.listEntries[i]>=0) {
								if (levelData.shipLayouts[progress.listEntries[i]].unlocked==false) {
									/** Unlock item **/
									if (soundEnabled) SoundPlayer.playSound(2,1);
									levelData.shipLayouts[progress.listEntries[i]].unlocked=true;
									credits-=levelData.shipLayouts[progress.listEntries[i]].cost;
								} else if (soundEnabled) SoundPlayer.playSound(18,1);
							}
							progress.openUpgradeSlot=-1;
							progress.listOpen=false;
							progress.pressedRow=-1;
							refreshState();
							break;
						} else if (progress.openCodeSlot>=0) {
							if (progress.listEntries[i]>=0&&levelData.codes[progress.listEntries[i]].enabled==false&&levelData.codes[progress.listEntries[i]].hint.toString().equals("")==false) {
								if (soundEnabled) SoundPlayer.playSound(21,1);
								lastMessage=levelData.codes[progress.listEntries[i]].hint.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							// Choosing a code only closes the list. Nothing is equipped or
							// charged.
							progress.openUpgradeSlot=-1;
							progress.listOpen=false;
							progress.pressedRow=-1;
							break;
						}
					}
				}
				// A tap that did not select anything still clears the highlight.
				progress.pressedRow=-1;
			}
		}
		// These one-shot flags are cleared on every tap, whatever path the tap took.
		progress.slotPressed=false;
		inputLocked=false;
		// The close box does two jobs. If a list is open it closes that list. Otherwise, outside
		// the backToMenu mode, it opens the confirm dialog on screen state 8 and returns at once,
		// so the survival buttons below are not checked on this tap.
		if (touchX>progress.closeBounds[0]&&touchY>progress.closeBounds[1]&&touchX<progress.closeBounds[0]+progress.closeBounds[2]&&touchY<progress.closeBounds[1]+progress.closeBounds[3]) {
			progress.closeHighlighted=false;
			if (progress.listOpen) {
				/** Close selection... **/
				for (int j=0;j<6;j++) progress.listEntries[j]=-2;
				progress.listOpen=false;
				progress.openTurretSlot=-1;
				progress.openModifierSlot=-1;
				progress.openSpecialSlot=-1;
				progress.openUpgradeSlot=-1;
				progress.openShipSlot=-1;
				progress.openCodeSlot=-1;
				progress.listPage=0;
				if (soundEnabled) SoundPlayer.playSound(22,1);
			} else if (backToMenu==false) {
				progress.pendingAction=-1;
				progress.missionHintShown=true;
				progress.dialogOpen=false;
				progress.stationHintShown=false;
				progress.gameHintShown=false;
				menuUpdatePending=true;
				if (soundEnabled) SoundPlayer.playSound(25,1);
				screenState=8; return;
			}
		}

		// The survival buttons respond only in backToMenu mode with no list open. Each also needs
		// its pressed flag from an earlier touch-down, so a release alone does nothing.
		if (backToMenu&&progress.listOpen==false) {
			if (progress.survivalStartPressed&&touchX>progress.survivalStartBounds[0]&&touchY>progress.survivalStartBounds[1]&&touchX<progress.survivalStartBounds[0]+progress.survivalStartBounds[2]&&touchY<progress.survivalStartBounds[1]+progress.survivalStartBounds[3]) {
				// The action chosen is taken from survivalMissionOrder at the current frameIndex before the
				// level is reset.
				progress.pendingAction=survivalMissionOrder[frameIndex];
				resetLevel();
				progress.survivalStartPressed=false;
			}
			if (progress.survivalExitPressed&&touchX>progress.survivalExitBounds[0]&&touchY>progress.survivalExitBounds[1]&&touchX<progress.survivalExitBounds[0]+progress.survivalExitBounds[2]&&touchY<progress.survivalExitBounds[1]+progress.survivalExitBounds[3]) {
				backToMenu=false;
				if (soundEnabled) SoundPlayer.playSound(25,1);
				screenState=1;
				progress.survivalExitPressed=false;
			}
		}
	}

	/**
	 * Opens or resumes the active Facebook session, prompting the user to log in if needed. The
	 * result arrives through SessionStatusCallback. Any exception is swallowed, so a failure
	 * leaves no session and no error is shown.
	 */
	private void openFacebookSession() {
		try {
			Session.openActiveSession((Activity) context, true, new SessionStatusCallback(this));
		} catch (Exception e) { }
	}

	/**
	 * Builds the share text from missionStats and shows the Facebook feed dialog. missionStats[1] must
	 * be a valid index into progress.missions.
	 */
	static void publishFeedDialog(GameView gameView) {
		String name;
		String caption;
		String description;
		// The two branches differ only in the headline: "completed" when missionStats[0] is 1, and
		// "in progress" for any other value.
		if (gameView.missionStats[0]==1) {
			name="Mission "+gameView.progress.missions[gameView.missionStats[1]].name+" completed.";
			caption="Reached "+Integer.toString(gameView.missionStats[2])+" Light Years (LY) during the mission.";
			description="Visited "+Integer.toString(gameView.missionStats[3])+" Galaxies and completed "+Integer.toString(gameView.missionStats[4])
					+" missions. Can you beat this?";
		} else {
			name="Mission "+gameView.progress.missions[gameView.missionStats[1]].name+" in progress.";
			caption="Reached "+Integer.toString(gameView.missionStats[2])+" Light Years (LY) during the mission.";
			description="Visited "+Integer.toString(gameView.missionStats[3])+" Galaxies and completed "+Integer.toString(gameView.missionStats[4])
					+" missions. Can you beat this?";
		}
		Bundle params=new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", "https://play.google.com/store/apps/details?id=com.example.game");
		params.putString("picture", "http://images.example/market_icon.png");
		Log.i("Facebook", "----- Opening Web Dialog...");
		// This uses whatever session is currently active. The result goes to
		// FeedDialogListener.
		new WebDialog.FeedDialogBuilder((Activity) gameView.context, Session.getActiveSession(),
				params).setOnCompleteListener(new FeedDialogListener(gameView)).build().show();
	}
}
