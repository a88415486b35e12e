package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import sc.zwo.Main;

/**
 * Application's View class
 */
public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

	/** Game Variables ****************************************************************/
	private static int screenState = 1;
	/**
	 * Used for resources, shared preferences and dialogs.
	 */
	public Context context; //Application's context
	private static boolean soundEnabled = false, musicEnabled = false;

	public boolean[] achievementFlags;
	private long lastFrameTime;
	private float adTimer;

	private boolean backToMenu;

	boolean ready;
	boolean launched; //Level music is started
	boolean paused; //Game is paused
	boolean gameOver;
	boolean dialogOpen;

	int frameCount;
	long gameStartTime; //Level start time
	long currentTime2; //Game's time in milliseconds
	int fpsAccumulator;

	int bonusA;
	int bonusB;
	boolean bonusCollected;

	private float dragStartY;
	private int dragPointer;
	private boolean doubleTapPending;

	//Hitboxes of the buttons
	private final int[] buttonRect0;
	private final int[] buttonRect1;
	private final int[] buttonRect2;
	private final int[] buttonRect3;
	private final int[] buttonRect4;
	private final int[] buttonRect5;
	private boolean buttonPressed[]; //Button press statuses
	private boolean anyRectPressed; //Whether any button is pressed or not

	MenuSystem progress; //User progress

	/**
	 * Indexed by a mission's musicId to get the resource passed to loadMedia.
	 */
	private final int[] musicTracks; //mission music <-> music track mapping

	ArrayList<ControlState> enemies; //Enemies and bullet/missile lists
	ArrayList<Bullet> bullets;
	ArrayList<Bullet> effects;

	ArrayList<TouchTracker> effects2;
	ArrayList<Integer> pendingSounds;
	ArrayList<Integer> pendingEffects;

	ArrayList<Integer> completedMissions;
	ArrayList<Integer> readyIndexes;
	private boolean fireRequested, firing;

	private long elapsedMs; //Elapsed playtime in milliseconds
	private int activePointerA;
	ShipConfig level; //Current level configuration
	int score; //Current score

	//Constant level variables etc.
	private int levelResId, combo;
	private boolean autoFire, autoAim;

	//Mission specific stuff and levels
	private long dropTimer;
	private boolean backdropNeedsBuild;
	private boolean autoFire2;
	private long bossTimer2;
	private boolean bossEntered;
	private long bossShotTimer;
	private boolean bonusReady;
	private long bonusTimeLeft;
	private boolean bonusActive;
	private Bullet bonusShot;
	private boolean ballDropped;
	private long dropTime;
	private boolean bombActive;
	private long bombEndTime;
	private boolean isCountdown;
	private long countdownStart;
	private float mineX;
	private boolean armorDebuffActive;
	private long armorDebuffUntil;
	private boolean comboActive;
	private long comboStart;
	private boolean guidedActive;
	private Bullet bossShot;
	private long droneEndTime;
	private boolean autoSolve;
	AnimationData levelData;

	GameState game; //Level/mission handler

	private boolean backPressed;
	private boolean entityUpdatePending;

	/**
	 * The screen size is passed to the more games dialog.
	 */
	float screenWidth, screenHeight; //Width and height of the screen

	MediaPlayer music; //Music player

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
				SoundManager.playSound(1, 1f);

			//Change status
			buttonPressed[0] = true;
			anyRectPressed = true;

			//Next magazine button is pressed
		} else if (x > buttonRect1[0] && y > buttonRect1[1]
				&& x < buttonRect1[2] && y < buttonRect1[3]) {
			//Play sound
			if (soundEnabled)
				SoundManager.playSound(1, 1f);

			//Change status
			buttonPressed[1] = true;
			anyRectPressed = true;

			//Weapon button 0 is clicked
		} else if (x > buttonRect2[0] && y > buttonRect2[1]
				&& x < buttonRect2[2] && y < buttonRect2[3]) {
			//If button is enabled, change the button's status
			if (level.unlocked[level.weaponLevels[0]]) {
				buttonPressed[2] = true;
				anyRectPressed = true;
			}
			//Weapon button 1 is clicked
		} else if (x > buttonRect3[0] && y > buttonRect3[1]
				&& x < buttonRect3[2] && y < buttonRect3[3]) {
			//If button is enabled, change the button's status
			if (level.unlocked[level.weaponLevels[1]]) {
				buttonPressed[3] = true;
				anyRectPressed = true;
			}
			//Weapon button 2 is clicked
		} else if (x > buttonRect4[0] && y > buttonRect4[1]
				&& x < buttonRect4[2] && y < buttonRect4[3]) {
			//If button is enabled, change the button's status
			if (level.unlocked[level.weaponLevels[2]]) {
				buttonPressed[4] = true;
				anyRectPressed = true;
			}
			//Weapon button 3 is clicked
		} else if (x > buttonRect5[0] && y > buttonRect5[1]
				&& x < buttonRect5[2] && y < buttonRect5[3]) {
			//If button is enabled, change the button's status
			if (level.unlocked[level.weaponLevels[3]]) {
				buttonPressed[5] = true;
				anyRectPressed = true;
			}
			//Touch outside of the buttons
		} else {
			firing = true;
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
					for (int index = 0; index < level.shots; index++) {
						level.bulletCount++;
						if (level.bulletCount >= level.shots)
							level.bulletCount = 0;
						if (level.bulletIds[level.bulletCount] >= 0) {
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
					for (int index = 0; index < level.missileCount; index++) {
						level.shieldHits++;
						if (level.shieldHits >= level.missileCount)
							level.shieldHits = 0;
						if (level.shieldIds[level.shieldHits] >= 0) {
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
					if (level.weaponIds[level.weaponLevels[0]] >= 0
							&& level.unlocked[level.weaponLevels[0]]
							&& activePointerA < 0) {
						activePointerA = level.weaponIds[level.weaponLevels[0]];
						// The use time is stored with the game clock currentTime2, and the weapon
						// is locked until something re-enables it.
						level.unlockTimes[level.weaponLevels[0]] = currentTime2;
						level.unlocked[level.weaponLevels[0]] = false;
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
					if (level.weaponIds[level.weaponLevels[1]] >= 0
							&& level.unlocked[level.weaponLevels[1]]
							&& activePointerA < 0) {
						activePointerA = level.weaponIds[level.weaponLevels[1]];
						level.unlockTimes[level.weaponLevels[1]] = currentTime2;
						level.unlocked[level.weaponLevels[1]] = false;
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
					if (level.weaponIds[level.weaponLevels[2]] >= 0
							&& level.unlocked[level.weaponLevels[2]]
							&& activePointerA < 0) {
						activePointerA = level.weaponIds[level.weaponLevels[2]];
						level.unlockTimes[level.weaponLevels[2]] = currentTime2;
						level.unlocked[level.weaponLevels[2]] = false;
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
					if (level.weaponIds[level.weaponLevels[3]] >= 0
							&& level.unlocked[level.weaponLevels[3]]
							&& activePointerA < 0) {
						activePointerA = level.weaponIds[level.weaponLevels[3]];
						level.unlockTimes[level.weaponLevels[3]] = currentTime2;
						level.unlocked[level.weaponLevels[3]] = false;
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
		autoFire2 = true;
		paused = false;

		//Clear all enemy/bullet/missile etc. lists
		enemies.clear();
		bullets.clear();
		effects.clear();
		effects2.clear();
		pendingSounds.clear();
		pendingEffects.clear();
		completedMissions.clear();
		readyIndexes.clear();

		//Set the ship to its start point
		level.active = true;
		level.phase = 0;
		// The ship is placed horizontally centred on x = 240 with its bottom edge at y = 700. For
		// example, a model 64 wide and 80 high starts at (208, 620).
		level.x = 240 - levelData.models[level.modelIndex].width / 2;
		level.y = 700 - levelData.models[level.modelIndex].height;

		//Reset movement/firing/mission variables
		fireRequested = false;
		autoSolve = false;
		level.health = level.startHealth;
		level.energy = level.startEnergy;
		// The mission selected in progress.pendingAction picks both the level script and the
		// music, so it must be valid before resetLevel runs.
		levelResId = progress.missions[progress.pendingAction].levelId;
		combo = 0;
		autoFire = true;
		autoAim = true;

		//Delete old script, load the level script of the current mission
		backdropNeedsBuild = true;
		game.script = null;
		game.script = new LevelScript(game);
		try {
			InputStream stream = context.getResources().openRawResource(game.scriptResIds[levelResId]);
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
					game.script.entries = new ScriptEntry[game.script.entryCount];
					for (int index = 0; index < game.script.entryCount; index++) {
						game.script.entries[index] = new ScriptEntry(game);
					}
					// The same header index selects the primary, secondary and tertiary layers.
					// The tertiary layer is stored twice, as the current layer and as the base
					// layer.
					game.script.primaryLayer = game.primaryLayers[Integer.parseInt(parts[1])];
					game.script.secondaryLayer = game.secondaryLayers[Integer.parseInt(parts[1])];
					game.script.tertiaryLayer = game.tertiaryLayers[Integer.parseInt(parts[1])];
					game.script.baseTertiaryLayer = game.tertiaryLayers[Integer.parseInt(parts[1])];
					// The scale is given in percent, so a header value of 150 gives a scale of
					// 1.5.
					game.script.scale = Integer.parseInt(parts[2]) / 100.0F;
				} else {
					//Entry line
					String[] defaults = { "0", "0", "0", "0", "0", "" };
					String[] parts = line.split("\\s+", 6);
					game.script.entries[lineIndex - 1].kind = Integer.parseInt(parts[0]);
					game.script.entries[lineIndex - 1].target = Integer.parseInt(parts[1]);
					game.script.entries[lineIndex - 1].delay = Integer.parseInt(parts[2]);
					// For kinds 0 and 1, the fourth field sets the enabled flag. Values other than
					// those checked leave the flag as ScriptEntry created it.
					if (game.script.entries[lineIndex - 1].kind == 0) {
						if (Integer.parseInt(parts[3]) == 0) {
							game.script.entries[lineIndex - 1].enabled = false;
						} else if (Integer.parseInt(parts[3]) == 1) {
							game.script.entries[lineIndex - 1].enabled = true;
						}
					} else if (game.script.entries[lineIndex - 1].kind == 1) {
						if (Integer.parseInt(parts[3]) == 0) {
							game.script.entries[lineIndex - 1].enabled = false;
						} else if (Integer.parseInt(parts[1]) == 3) {
							game.script.entries[lineIndex - 1].enabled = true;
						}
					}
					game.script.entries[lineIndex - 1].amount = Float.parseFloat(parts[4]);
				}
				lineIndex++;
			}
			lineReader.close();
			stream.close();
		} catch (Exception exp) {
		}

		//If mission is not played before, mark it and save
		if (progress.missions[progress.pendingAction].played == 0) {
			progress.missions[progress.pendingAction].played = 1;
			saveProgress(3);
		}

		//Make sure a magazine and a shield entry are selectable
		boolean empty = true;
		for (int index = 0; index < level.shots; index++) {
			if (level.bulletIds[index] >= 0) {
				empty = false;
			}
		}
		if (empty) {
			level.bulletIds[0] = 0;
			level.bulletCount = 0;
		}
		empty = true;
		for (int index = 0; index < level.missileCount; index++) {
			if (level.shieldIds[index] >= 0) {
				empty = false;
			}
		}
		if (empty) {
			level.shieldIds[0] = 0;
			level.shieldHits = 0;
		}
		//Reset all weapons
		for (int index = 0; index < level.shieldMax; index++) {
			if (level.weaponIds[index] >= 0) {
				level.unlocked[index] = true;
			} else {
				level.unlocked[index] = false;
			}
		}

		//Reset score, time and controls
		score = 0;
		elapsedMs = 0;
		firing = false;
		fireRequested = false;
		autoSolve = false;

		//Reset level specific features
		bossEntered = false;
		bonusReady = false;
		bombActive = false;
		bonusActive = false;
		ballDropped = false;
		bonusShot.active = false;
		isCountdown = false;
		mineX = 0;
		armorDebuffActive = false;
		comboActive = false;
		guidedActive = false;
		bossShot.active = false;
		level.muted = false;

		//Report the pending achievement once
		if (Main.initialized && achievementFlags[0])
		{
			try
			{
				AchievementSubmitter.connect();
				AchievementSubmitter.unlock("4a7cb329-23b4-4cb2-a16f-b662a260c24d");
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
			if (progress.missions[progress.pendingAction].musicId > 0) {
				loadMedia(musicTracks[progress.missions[progress.pendingAction].musicId], false);
				launched = true;
			}
		}
		entityUpdatePending = true;

		if (soundEnabled)
			SoundManager.playSound(25, 1f);

		//Record level start time (System time)
		gameStartTime = System.nanoTime() / 1000000;
		dragPointer = 0;
		dragStartY = 0;
		lastFrameTime = 0;
		adTimer = 0;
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
					SoundManager.playSound(21, 1f);
				if (!context.getSharedPreferences("apprater", 0)
						.getBoolean("dontshowagain_moregames", false)) {
					Log.i("SC2", "Show more games dialog");
					AppRater.showMoreGamesDialog(context, false,
							(int) screenWidth, (int) screenHeight);
				}
				gameOver = true;
				screenState = 101;
				gameOver = true;
				screenState = 101;
				break;
			case 2:
				if (progress.selectedIndex >= 0) {
					progress.selectedIndex = -1;
					if (soundEnabled)
						SoundManager.playSound(22, 1f);
				} else {
					if (soundEnabled)
						SoundManager.playSound(25, 1f);
					screenState = 1;
				}
				break;
			case 4:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				screenState = 1;
				break;
			case 5:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				screenState = 1;
				break;
			case 6:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				screenState = 1;
				break;
			case 7:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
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
						SoundManager.playSound(22, 1f);
				} else {
					progress.dialogOpen = true;
					progress.confirmOpen = false;
					progress.resetOpen = false;
					progress.codeEntered = false;
					if (soundEnabled)
						SoundManager.playSound(25, 1f);
					progress.dragStartX = 1000;
					screenState = 2;
					progress.selectedIndex = -1;
				}
				break;
			case 9:
				if (progress.cancelPressed) {
					// The code entry is reset to -2 in all six digits together with the hover
					// state, closing the cancel overlay without leaving the screen.
					for (int index = 0; index < 6; index++) {
						progress.codeDigits[index] = -2;
					}
					if (soundEnabled)
						SoundManager.playSound(22, 1f);
					progress.cancelPressed = false;
					progress.hoveredMission = -1;
					progress.hoveredButton = -1;
					progress.hoveredUpgrade = -1;
					progress.hoveredDifficulty = -1;
					progress.hoveredTier = -1;
					progress.hoveredCode = -1;
					progress.codeCursor = 0;
				} else {
					if (!backToMenu) {
						progress.pendingAction = -1;
						progress.confirmOpen = true;
						progress.dialogOpen = false;
						progress.resetOpen = false;
						progress.codeEntered = false;
						backPressed = true;
						if (soundEnabled)
							SoundManager.playSound(25, 1f);
						screenState = 8;
					} else {
						backToMenu = false;
						if (soundEnabled)
							SoundManager.playSound(25, 1f);
						screenState = 1;
					}
				}
				break;
			//Level: pause the game
			case 10:
				if (soundEnabled)
					SoundManager.playSound(21, 1f);
				paused = true;
				// Recording the pause start here lets case 108 shift all timers by exactly the
				// time spent in the pause window.
				progress.lastSaveTime = System.nanoTime() / 1000000;
				screenState = 108;
				break;
			case 91:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				dialogOpen = false;
				screenState = 9;
				break;
			//Exit screen: return to home screen
			case 101:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				gameOver = false;
				screenState = 1;
				break;
			case 102:
				// The round is only finished from state 102 once dragPointer has reached 3.
				if (dragPointer >= 3) {
					finishRound(doubleTapPending);
					progress.fbShareDone = false;
					progress.fbLikeDone = false;
					progress.rateDone = false;
				}
				break;
			//Pause window: Resume game
			case 108:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				paused = false;
				// The same shift as in onResume is applied here, because the pause window can be
				// left with the back key without the activity ever pausing.
				shiftTimestamps();
				screenState = 10;
				break;
			case 501:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				bonusA = 0;
				bonusCollected = false;
				screenState = 5;
				break;
			case 502:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
				bonusB = 0;
				bonusCollected = false;
				screenState = 5;
				break;
			case 701:
				if (soundEnabled)
					SoundManager.playSound(22, 1f);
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
		firing = false;

		//Start/End timer shifts
		level.startTime += (System.nanoTime() / 1000000) - progress.lastSaveTime;
		level.endTime += (System.nanoTime() / 1000000) - progress.lastSaveTime;

		//Shift the timestamps of used weapons
		for (int index = 0; index < level.shieldMax; index++) {
			// Only weapons that were fired and are still unavailable carry a live cooldown stamp.
			// Negative stamps are left as they are, so they stay unset.
			if (!level.unlocked[index] && level.weaponIds[index] >= 0
					&& level.unlockTimes[index] >= 0)
				level.unlockTimes[index] += (System.nanoTime() / 1000000)
						- progress.lastSaveTime;
		}

		//Timings of paused entities shift
		for (ControlState state : enemies) {
			state.lastTime += (System.nanoTime() / 1000000)
					- progress.lastSaveTime;
			state.startTime += (System.nanoTime() / 1000000)
					- progress.lastSaveTime;
			state.stamp += (System.nanoTime() / 1000000)
					- progress.lastSaveTime;
		}

		//Timings of paused effects shift
		for (TouchTracker track : effects2) {
			track.downTime += (System.nanoTime() / 1000000)
					- progress.lastSaveTime;
			// A negative token marks an unset time and is not shifted.
			if (track.token >= 0) {
				track.token += (System.nanoTime() / 1000000)
						- progress.lastSaveTime;
			}
		}

		//Increment all timers
		dropTimer += (System.nanoTime() / 1000000) - progress.lastSaveTime;
		bossTimer2 += (System.nanoTime() / 1000000) - progress.lastSaveTime;
		// A bonus time of zero or less means no bonus is running, so it stays untouched.
		if (bonusTimeLeft > 0)
			bonusTimeLeft += (System.nanoTime() / 1000000)
					- progress.lastSaveTime;
		bossShotTimer += (System.nanoTime() / 1000000)
				- progress.lastSaveTime;
		dropTime += (System.nanoTime() / 1000000) - progress.lastSaveTime;
		bombEndTime += (System.nanoTime() / 1000000) - progress.lastSaveTime;
		elapsedMs += (System.nanoTime() / 1000000) - progress.lastSaveTime;
		armorDebuffUntil += (System.nanoTime() / 1000000)
				- progress.lastSaveTime;
		countdownStart += (System.nanoTime() / 1000000)
				- progress.lastSaveTime;
		droneEndTime += (System.nanoTime() / 1000000)
				- progress.lastSaveTime;
		comboStart += (System.nanoTime() / 1000000) - progress.lastSaveTime;
		level.elapsed += (System.nanoTime() / 1000000)
				- progress.lastSaveTime;

		//Reassign level time
		lastFrameTime = System.nanoTime() / 1000000;
	}

	/**
	 * Handles activity pausing events
	 */
	@Override
	public final void onPause() {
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
			// The pause start is kept in progress.lastSaveTime; shiftTimestamps later adds the
			// time since then to every running timer, so nothing expires while the game is paused.
			paused = true;
			// There is no break here on purpose: the level case falls through into the 102/108
			// case so the music is paused after the pause time is recorded.
			progress.lastSaveTime = System.nanoTime() / 1000000;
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
}
