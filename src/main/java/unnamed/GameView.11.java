package unnamed;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static int screenState = 1;
	private static boolean soundEnabled = false;
	private static boolean musicEnabled = false;
	private static boolean animationEnabled = false;
	private static boolean vibrationEnabled = false;
	private static boolean keepScreenOn = false;
	private static int overlayMode = 0;
	private float touchY;
	private float touchX;
	private float lastRawX;
	private float lastRawY;
	FontRenderer text;
	FontRenderer largeFont;
	public boolean[] achievementFlags;
	boolean fullVersion;
	private float restartTimer;
	private boolean backToMenu;
	private int difficulty;
	boolean ready;
	boolean loaded;
	boolean musicRestarted;
	boolean paused;
	boolean gameOver;
	boolean launched;
	String productId;
	int frameCount;
	long lastTick;
	long gameStartTime;
	float gameTimer;
	final float ratio;
	long score;
	int livesRemaining;
	int activeWeapons;
	private boolean loadedFromSave;
	SharedPreferences[] prefs;
	int currentProfile;
	int[] profileIconIds;
	long[] lightYears;
	int[] galaxiesCompleted;
	int[] missionsCompleted;
	long[] profileScore;
	boolean[] chaosMode;
	int bonusA;
	int bonusB;
	boolean chaosUnlocked;
	String enteredCode;
	String codeMessage;
	boolean[] codeRedeemed;
	final String[] promoCodes;
	private final int[] menuWidths;
	boolean inputLocked;
	boolean bonusesUnlocked;
	private boolean bonusEnabled;
	private int dragPointer;
	private boolean dialogOpen;
	private final int[] buttonRect0;
	private final int[] buttonRect1;
	private final int[] buttonRect2;
	private final int[] buttonRect3;
	private final int[] buttonRect4;
	private final int[] buttonRect5;
	private boolean[] buttonPressed;
	private boolean anyRectPressed;
	MenuSystem progress;
	private final int[] musicTracks;
	float musicVolume;
	private boolean firing;
	ShipConfig level;
	long credits;
	private boolean armorDebuffActive;
	AnimationData levelData;
	private boolean dataLoaded;
	private boolean retryRequested;
	private int activePointerId;
	public Context context;
	Handler handler;
	MediaPlayer music;
	Vibrator vibrator;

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
											SoundManager.playSound(1, 1.0F);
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
								if (soundEnabled) SoundManager.playSound(21, 1.0F);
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
								progress.showingDetails = true;
								if (soundEnabled) {
									try {
										SoundManager.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							// Only galaxies whose status is above 0 can be picked. Each galaxy
							// icon is treated as an 80x80 square at its bounds origin.
							for (; i < 16; i++) {
								if (progress.galaxies[i].status > 0 && touchX > progress.galaxies[i].bounds[0]
										&& touchY > progress.galaxies[i].bounds[1]
										&& touchX < progress.galaxies[i].bounds[0] + 80
										&& touchY < progress.galaxies[i].bounds[1] + 80) {
									if (soundEnabled) {
										try {
											SoundManager.playSound(1, 1.0F);
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
									progress.selectedIndex = i;
									// The popup normally opens just right of the 80-unit icon. If
									// that would start past x 380 it is moved to the left side
									// instead. For example, an icon at x 320 gives 400, which is
									// too far right, so the popup goes to 320 - 166 = 154.
									progress.lockedBounds[0] = progress.galaxies[progress.selectedIndex].bounds[0] + 80;
									progress.lockedBounds[1] = progress.galaxies[progress.selectedIndex].bounds[1];
									if (progress.lockedBounds[0] > 380) {
										progress.lockedBounds[0] = progress.galaxies[progress.selectedIndex].bounds[0] - 166;
									}
									// The value 1000 is written into dragStartX when a galaxy is
									// picked.
									progress.dragStartX = 1000.0F;
									break;
								}
								// When the last galaxy, index 15, also misses, the touch landed
								// outside every icon. Any open selection is then dropped. Note
								// that an unlocked galaxy 15 that was hit has already left the
								// loop through the earlier break.
								if (i == 15) {
									// touched outside every galaxy
									if (progress.selectedIndex >= 0) {
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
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
								progress.mission1Pressed = true;
								if (soundEnabled) {
									try {
										SoundManager.playSound(1, 1.0F);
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
									if (touchX > progress.missionPositions[i][0] && touchX < progress.missionPositions[i][1]
											&& touchY > progress.mission2Bounds[1]
											&& touchY < progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
										// Only the field changes here. The player's volume is
										// applied on UP, or when the finger slides off the bar.
										musicVolume = i / 10.0F;
										break;
									}
								}
								progress.mission2Pressed = true;
								if (soundEnabled) {
									try {
										SoundManager.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							if (touchX > progress.mission3Bounds[0] && touchX < progress.mission3Bounds[0] + progress.mission3Bounds[2]
									&& touchY > progress.mission3Bounds[1]
									&& touchY < progress.mission3Bounds[1] + progress.mission3Bounds[3]) {
								progress.mission4Pressed = true;
								if (soundEnabled) {
									try {
										SoundManager.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							if (touchX > progress.mission5Bounds[0] && touchX < progress.mission5Bounds[0] + progress.mission5Bounds[2]
									&& touchY > progress.mission5Bounds[1]
									&& touchY < progress.mission5Bounds[1] + progress.mission5Bounds[3]) {
								progress.mission5Pressed = true;
								if (soundEnabled) {
									try {
										SoundManager.playSound(1, 1.0F);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								break;
							}
							if (touchX > progress.mission4Bounds[0] && touchX < progress.mission4Bounds[0] + progress.mission4Bounds[2]
									&& touchY > progress.mission4Bounds[1]
									&& touchY < progress.mission4Bounds[1] + progress.mission4Bounds[3]) {
								// The names do not line up: mission4Bounds sets mission3Pressed,
								// while mission3Bounds sets mission4Pressed. The UP and MOVE
								// handlers pair them the same crossed way, so any change must be
								// made in all three places.
								progress.mission3Pressed = true;
								if (soundEnabled) {
									SoundManager.playSound(1, 1.0F);
								}
								break;
							}
							if (touchX > progress.mission6Bounds[0] && touchX < progress.mission6Bounds[0] + progress.mission6Bounds[2]
									&& touchY > progress.mission6Bounds[1]
									&& touchY < progress.mission6Bounds[1] + progress.mission6Bounds[3]) {
								progress.mission6Pressed = true;
								if (soundEnabled) {
									try {
										SoundManager.playSound(1, 1.0F);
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
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.tierHovered[i] = true;
								} else if (touchX > progress.confirmBounds[0] && touchY > progress.confirmBounds[1] + i * 200
										&& touchX < progress.confirmBounds[0] + progress.confirmBounds[2]
										&& touchY < progress.confirmBounds[1] + progress.confirmBounds[3] + i * 200) {
									// The chaos button of a profile arms only while that profile
									// is not yet in chaos mode and chaos has been unlocked.
									if (!chaosMode[i] && chaosUnlocked) {
										if (soundEnabled) SoundManager.playSound(1, 1.0F);
										progress.tierPressed[i] = true;
									}
								} else if (touchX > progress.borderBounds[0] && touchY > progress.borderBounds[1] + i * 200
										&& touchX < progress.borderBounds[0] + progress.borderBounds[2]
										&& touchY < progress.borderBounds[1] + progress.borderBounds[3] + i * 200) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.tierLocked[i] = true;
								}
							}
							break;
						case 7:
							// full version / promo screen
							if (touchX > progress.enterCodeBounds[0] && touchY > progress.enterCodeBounds[1]
									&& touchX < progress.enterCodeBounds[0] + progress.enterCodeBounds[2]
									&& touchY < progress.enterCodeBounds[1] + progress.enterCodeBounds[3]) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.enterCodePressed = true;
								break;
							}
							if (!fullVersion && touchX > progress.marketBounds[0] && touchY > progress.marketBounds[1]
									&& touchX < progress.marketBounds[0] + progress.marketBounds[2]
									&& touchY < progress.marketBounds[1] + progress.marketBounds[3]) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.buyNowPressed = true;
								break;
							}
							if (touchX > progress.fullVersionBounds[0] && touchY > progress.fullVersionBounds[1]
									&& touchX < progress.fullVersionBounds[0] + progress.fullVersionBounds[2]
									&& touchY < progress.fullVersionBounds[1] + progress.fullVersionBounds[3]) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.rateDialogOpen = true;
								Log.i("SC", "Facebook bt action down");
								break;
							}
							if (!fullVersion && touchX > progress.buyNowBounds[0] && touchY > progress.buyNowBounds[1]
									&& touchX < progress.buyNowBounds[0] + progress.buyNowBounds[2]
									&& touchY < progress.buyNowBounds[1] + progress.buyNowBounds[3]) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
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
								for (; i < progress.galaxies[progress.selectedIndex].planetCount; i++) {
									int missionId = progress.galaxies[progress.selectedIndex].planetIds[i];
									// Only missions whose state is above 0 respond. Each mission
									// icon is a 90x90 square.
									if (progress.missions[missionId].state > 0 && touchX > progress.missions[missionId].bounds[0]
											&& touchY > progress.missions[missionId].bounds[1]
											&& touchX < progress.missions[missionId].bounds[0] + 90
											&& touchY < progress.missions[missionId].bounds[1] + 90) {
										if (soundEnabled) SoundManager.playSound(1, 1.0F);
										progress.selectedMission = missionId;
										break;
									}
								}
								break;
							}
							// difficulty buttons
							if (touchX > 85.0F && touchY > 325.0F && touchX < 190.0F && touchY < 380.0F) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.difficulty = 0;
								difficulty = 0;
							}
							if (touchX >= 190.0F && touchY > 325.0F && touchX < 296.0F && touchY < 380.0F) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.difficulty = 1;
								difficulty = 1;
							}
							if (touchX >= 296.0F && touchY > 325.0F && touchX < 395.0F && touchY < 380.0F) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.difficulty = 2;
								difficulty = 2;
							}
							if (touchX > progress.launchBounds[0] && touchY > progress.launchBounds[1]
									&& touchX < progress.launchBounds[0] + progress.launchBounds[2]
									&& touchY < progress.launchBounds[1] + progress.launchBounds[3]) {
								// Difficulty 2 cannot be launched for a mission whose tier is
								// below 3. The launch is ignored silently and stays unarmed. The
								// UP handler preselects difficulty 2 only for tier 3 and above.
								if (progress.difficulty == 2 && progress.missions[progress.pendingAction].tier < 3) {
									break;
								}
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.missionSelected = true;
								break;
							}
							if (touchX > progress.cancelBounds[0] && touchY > progress.cancelBounds[1]
									&& touchX < progress.cancelBounds[0] + progress.launchBounds[2]
									&& touchY < progress.launchBounds[1] + progress.cancelBounds[3]) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.wasTouched = true;
							}
							break;
						case 9:
							onTap();
							break;
						case 10:
							// play
							if (!level.muted && dragPointer == 0) {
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
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								break;
							}
							if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
									&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
									&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
								progress.resumePressed = true;
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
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
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.settingsDirty = true;
								break;
							}
							if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
									&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
									&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.ratingDone = true;
							}
							break;
						case 701:
							// keypad
							for (; i < 12; i++) {
								if (touchX > progress.keypadBounds[i][0] && touchY > progress.keypadBounds[i][1]
										&& touchX < progress.keypadBounds[i][0] + progress.keypadBounds[i][2]
										&& touchY < progress.keypadBounds[i][1] + progress.keypadBounds[i][3]) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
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
											progress.confirmOpen = false;
											progress.resetOpen = false;
											progress.codeEntered = false;
											progress.dragStartX = 0.0F;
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
											if (soundEnabled) SoundManager.playSound(21, 1.0F);
											screenState = 4;
											break;
										case 3:
											if (soundEnabled) SoundManager.playSound(21, 1.0F);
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
												chaosMode[j] = prefs[j + 1].getBoolean("Chaos", false);
											}
											screenState = 5;
											break;
										case 4:
											if (soundEnabled) SoundManager.playSound(21, 1.0F);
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
											Intent tubi = new Intent("android.intent.action.VIEW");
											tubi.setData(Uri.parse("http://social.studio.example/facebook"));
											context.startActivity(tubi);
											break;
										}
										case 6: {
											Intent tw = new Intent("android.intent.action.VIEW");
											tw.setData(Uri.parse("http://social.studio.example/twitter"));
											context.startActivity(tw);
											break;
										}
										case 7: {
											Intent yt = new Intent("android.intent.action.VIEW");
											yt.setData(Uri.parse("http://video.studio.example/trailer"));
											context.startActivity(yt);
											break;
										}
										case 8: {
											Intent rt = new Intent("android.intent.action.VIEW");
											rt.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
											context.startActivity(rt);
											break;
										}
										case 9:
											if (soundEnabled) SoundManager.playSound(21, 1.0F);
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
								if (progress.showingDetails && progress.selectedIndex >= 0 && touchX > progress.lockedBounds[0]
										&& touchX < progress.lockedBounds[0] + progress.lockedBounds[2]
										&& touchY > progress.lockedBounds[1]
										&& touchY < progress.lockedBounds[1] + progress.lockedBounds[3]) {
									// A galaxy that is sold only in the full version sends a trial
									// user to screen 7, unless that galaxy already has status 2.
									if (progress.galaxies[progress.selectedIndex].purchasable && !fullVersion
											&& progress.galaxies[progress.selectedIndex].status != 2) {
										if (soundEnabled) SoundManager.playSound(21, 1.0F);
										progress.rateButtonState = 2;
										screenState = 7;
									} else if (progress.galaxies[progress.selectedIndex].status == 1) {
										// buy the galaxy with light years
										if (credits >= progress.galaxies[progress.selectedIndex].cost) {
											if (soundEnabled) SoundManager.playSound(2, 1.0F);
											credits -= progress.galaxies[progress.selectedIndex].cost;
											progress.galaxies[progress.selectedIndex].status = 2;
											// The galaxy's unlocks are registered through
											// markUnlocked, together with the redeemed-code flags.
											levelData.markUnlocked(progress.galaxies[progress.selectedIndex].id, codeRedeemed);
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
										// no mission dialog, through state 28 and the dataLoaded
										// flag.
										progress.pendingAction = -1;
										if (soundEnabled) SoundManager.playSound(24, 1.0F);
										screenState = 28;
										dataLoaded = true;
									}
								}
								// Details arming lasts for one release only, whether or not it led
								// to an action.
								progress.showingDetails = false;
								if (touchX > progress.closeBounds[0] && touchY > progress.closeBounds[1]
										&& touchX < progress.closeBounds[0] + progress.closeBounds[2]
										&& touchY < progress.closeBounds[1] + progress.closeBounds[3]) {
									progress.popupOpen = false;
									// Close works in two steps: the first tap dismisses an open
									// galaxy popup, and only a tap with nothing selected goes back
									// to the menu.
									if (progress.selectedIndex >= 0) {
										progress.selectedIndex = -1;
										if (soundEnabled) SoundManager.playSound(21, 1.0F);
										break;
									}
									if (soundEnabled) SoundManager.playSound(25, 1.0F);
									screenState = 1;
								}
								break;
							case 4:
								// options
								if (touchX > progress.cancelPopupBounds[0] && touchY > progress.cancelPopupBounds[1]
										&& touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2]
										&& touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3]) {
									progress.popupOpen = false;
									if (soundEnabled) SoundManager.playSound(22, 1.0F);
									screenState = 1;
								} else if (progress.mission1Pressed) {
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
								} else if (progress.mission2Pressed) {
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
								} else if (progress.mission5Pressed) {
									if (touchX > progress.mission5Bounds[0] && touchX < progress.mission5Bounds[0] + progress.mission5Bounds[2]
											&& touchY > progress.mission5Bounds[1]
											&& touchY < progress.mission5Bounds[1] + progress.mission5Bounds[3]) {
										animationEnabled = !animationEnabled;
										prefs[0].edit().putBoolean("Animation", animationEnabled).commit();
									}
								} else if (progress.mission4Pressed) {
									if (touchX > progress.mission3Bounds[0] && touchX < progress.mission3Bounds[0] + progress.mission3Bounds[2]
											&& touchY > progress.mission3Bounds[1]
											&& touchY < progress.mission3Bounds[1] + progress.mission3Bounds[3]) {
										vibrationEnabled = !vibrationEnabled;
										if (vibrationEnabled) {
											// This vibration is a short sample to confirm the
											// setting. It lasts menuWidths[1] milliseconds.
											vibrator.vibrate(menuWidths[1]);
										}
										prefs[0].edit().putBoolean("Vibration", vibrationEnabled).commit();
									}
								} else if (progress.mission3Pressed) {
									if (touchX > progress.mission4Bounds[0] && touchX < progress.mission4Bounds[0] + progress.mission4Bounds[2]
											&& touchY > progress.mission4Bounds[1]
											&& touchY < progress.mission4Bounds[1] + progress.mission4Bounds[3]) {
										// toggle resolution; input stays locked until it is applied
										inputLocked = true;
										// Only modes 0 and 1 swap. Any other stored value is left
										// unchanged but is still written back.
										if (overlayMode == 0) {
											overlayMode = 1;
										} else if (overlayMode == 1) {
											overlayMode = 0;
										}
										loadedFromSave = true;
										prefs[0].edit().putInt("Res", overlayMode).commit();
									}
								} else if (progress.mission6Pressed && touchX > progress.mission6Bounds[0]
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
								progress.mission2Pressed = false;
								progress.mission1Pressed = false;
								progress.mission3Pressed = false;
								progress.mission5Pressed = false;
								progress.mission4Pressed = false;
								progress.mission6Pressed = false;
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
											if (progress.tierHovered[i]) {
												bonusA = i + 1;
												if (soundEnabled) SoundManager.playSound(21, 1.0F);
												screenState = 501;
												break;
											}
										} else if (touchX > progress.confirmBounds[0] && touchY > progress.confirmBounds[1] + i * 200
												&& touchX < progress.confirmBounds[0] + progress.confirmBounds[2]
												&& touchY < progress.confirmBounds[1] + progress.confirmBounds[3] + i * 200) {
											if (progress.tierPressed[i]) {
												bonusB = i + 1;
												if (soundEnabled) SoundManager.playSound(21, 1.0F);
												screenState = 502;
												break;
											}
										} else if (touchX > progress.borderBounds[0] && touchY > progress.borderBounds[1] + i * 200
												&& touchX < progress.borderBounds[0] + progress.borderBounds[2]
												&& touchY < progress.borderBounds[1] + progress.borderBounds[3] + i * 200
												&& progress.tierLocked[i]) {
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
									progress.popupOpen = false;
									if (soundEnabled) SoundManager.playSound(22, 1.0F);
									screenState = 1;
								}
								progress.tierLocked[0] = false;
								progress.tierLocked[1] = false;
								progress.tierLocked[2] = false;
								progress.tierHovered[0] = false;
								progress.tierHovered[1] = false;
								progress.tierHovered[2] = false;
								progress.tierPressed[0] = false;
								progress.tierPressed[1] = false;
								progress.tierPressed[2] = false;
								break;
							case 6:
								// promo codes
								if (touchX > progress.cancelPopupBounds[0] && touchY > progress.cancelPopupBounds[1]
										&& touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2]
										&& touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3]) {
									progress.popupOpen = false;
									if (soundEnabled) SoundManager.playSound(22, 1.0F);
									screenState = 1;
								}
								break;
							case 7:
								// full version / promo screen
								if (touchX > progress.cancelPopupBounds[0] && touchY > progress.cancelPopupBounds[1]
										&& touchX < progress.cancelPopupBounds[0] + progress.cancelPopupBounds[2]
										&& touchY < progress.cancelPopupBounds[1] + progress.cancelPopupBounds[3]) {
									progress.popupOpen = false;
									if (soundEnabled) SoundManager.playSound(22, 1.0F);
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
										if (soundEnabled) SoundManager.playSound(21, 1.0F);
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
										Intent in = new Intent("android.intent.action.VIEW");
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
									Intent market = new Intent("android.intent.action.VIEW");
									market.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
									context.startActivity(market);
								}
								break;
							case 8:
								// missions of the selected galaxy
								if (progress.pendingAction < 0 && progress.selectedMission >= 0) {
									for (; i < progress.galaxies[progress.selectedIndex].planetCount; i++) {
										int missionId = progress.galaxies[progress.selectedIndex].planetIds[i];
										if (touchX > progress.missions[missionId].bounds[0] && touchY > progress.missions[missionId].bounds[1]
												&& touchX < progress.missions[missionId].bounds[0] + 90
												&& touchY < progress.missions[missionId].bounds[1] + 90) {
											// Tapping a mission preselects difficulty 2 for tier 3
											// and above, and 1 below that. This matches the rule
											// that blocks difficulty 2 below tier 3.
											if (progress.missions[missionId].tier > 2) {
												progress.difficulty = 2;
												difficulty = 2;
											} else {
												progress.difficulty = 1;
												difficulty = 1;
											}
											progress.pendingAction = missionId;
											// A mission in state 2 skips the launch dialog and
											// goes straight to screen 9.
											if (progress.missions[progress.pendingAction].state == 2) {
												progress.resetOpen = true;
												progress.confirmOpen = false;
												progress.dialogOpen = false;
												progress.codeEntered = false;
												screenState = 9;
												break;
											}
											if (soundEnabled) SoundManager.playSound(21, 1.0F);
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
										if (progress.missions[progress.pendingAction].needsPurchase && !fullVersion) {
											progress.rateButtonState = 8;
											if (soundEnabled) SoundManager.playSound(21, 1.0F);
											screenState = 7;
											progress.missionSelected = false;
											break;
										}
										// Only missions in state 1 launch. Any other state leaves
										// the dialog open.
										if (progress.missions[progress.pendingAction].state == 1) {
											launchMission();
											progress.missionSelected = false;
										}
										break;
									}
									if (progress.wasTouched && touchX > progress.cancelBounds[0] && touchY > progress.cancelBounds[1]
											&& touchX < progress.cancelBounds[0] + progress.launchBounds[2]
											&& touchY < progress.launchBounds[1] + progress.cancelBounds[3]) {
										progress.pendingAction = -1;
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
										progress.wasTouched = false;
										break;
									}
								}
								if (touchX > progress.closeBounds[0] && touchY > progress.closeBounds[1]
										&& touchX < progress.closeBounds[0] + progress.closeBounds[2]
										&& touchY < progress.closeBounds[1] + progress.closeBounds[3]) {
									progress.popupOpen = false;
									// Close first dismisses an open mission dialog. Only with no
									// dialog open does it return to the galaxy map, with the
									// selection cleared.
									if (progress.pendingAction >= 0) {
										progress.pendingAction = -1;
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
										break;
									}
									progress.dialogOpen = true;
									progress.confirmOpen = false;
									progress.resetOpen = false;
									progress.codeEntered = false;
									if (soundEnabled) SoundManager.playSound(25, 1.0F);
									progress.dragStartX = 1000.0F;
									screenState = 2;
									progress.selectedIndex = -1;
								}
								break;
							case 9:
								onTapRelease();
								break;
							case 10:
								// play
								firing = false;
								onTouchUp(touchX, touchY);
								break;
							case 91:
								if (progress.quitPressed) {
									if (touchX > progress.quitBounds[0] && touchY > progress.quitBounds[1]
											&& touchX < progress.quitBounds[0] + progress.quitBounds[2]
											&& touchY < progress.quitBounds[1] + progress.quitBounds[3]) {
										// On screen 91 the quit button starts a purchase of
										// productId, and then both buttons go back to screen 9.
										if (Billing.isSupported()) {
											Billing.purchase(context, productId);
										} else {
											Log.i("BillingService", "Can't purchase on this device");
										}
										launched = false;
										screenState = 9;
									}
									progress.quitPressed = false;
									break;
								}
								if (progress.resumePressed) {
									if (touchX > progress.resumeBounds[0] && touchY > progress.resumeBounds[1]
											&& touchX < progress.resumeBounds[0] + progress.resumeBounds[2]
											&& touchY < progress.resumeBounds[1] + progress.resumeBounds[3]) {
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
										launched = false;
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
										gameOver = false;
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
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
										gameOver = false;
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
										shareScore();
									}
								} else if (progress.fbLikeDone) {
									if (touchX > progress.fbLikeBounds[0] && touchY > progress.fbLikeBounds[1]
											&& touchX < progress.fbLikeBounds[0] + progress.fbLikeBounds[2]
											&& touchY < progress.fbLikeBounds[1] + progress.fbLikeBounds[3]) {
										if (!bonusesUnlocked) {
											Intent in = new Intent("android.intent.action.VIEW");
											in.setData(Uri.parse("http://link.studio.example/fb"));
											context.startActivity(in);
										} else {
											Intent market = new Intent("android.intent.action.VIEW");
											market.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
											context.startActivity(market);
										}
									}
								} else if (progress.rateDone) {
									// A release anywhere outside the two buttons, without a MOVE
									// over them, dismisses the dialog.
									dismissDialog(dialogOpen);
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
										progress.confirmOpen = true;
										progress.dialogOpen = false;
										progress.resetOpen = false;
										progress.codeEntered = false;
										// Retrying restarts the first music track when music is
										// on, and the musicRestarted flag records that.
										if (musicEnabled) {
											if (music.isPlaying()) {
												music.stop();
											}
											loadMedia(musicTracks[0], false);
											musicRestarted = true;
										}
										// The armor debuff takes 10 off the maximum shield. The
										// current shield is then clamped so it never exceeds the
										// new maximum.
										if (armorDebuffActive) {
											level.maxShield -= 10;
										}
										if (level.shield > level.maxShield) {
											level.shield = level.maxShield;
										}
										retryRequested = true;
										restartTimer = 0.0F;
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
										resumeGame();
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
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
										// bonusA holds the profile slot, 1 to 3, so prefs[bonusA]
										// is that profile's own file. Clearing it erases every key
										// the profile stored.
										prefs[bonusA].edit().clear().commit();
										// Memory is rebuilt only when the erased profile is the
										// active one. Other slots are simply read back again.
										if (currentProfile == bonusA) {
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
											chaosMode[i] = prefs[i + 1].getBoolean("Chaos", false);
										}
										bonusA = 0;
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
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
										bonusA = 0;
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
										prefs[bonusB].edit().putString("Galaxy_Status", "").commit();
										prefs[bonusB].edit().putInt("Galaxy_Completed", 0).commit();
										prefs[bonusB].edit().putString("Mission_Status", "").commit();
										prefs[bonusB].edit().putInt("Mission_Completed", 0).commit();
										prefs[bonusB].edit().putString("Mission_Highscore", "").commit();
										prefs[bonusB].edit().putLong("Mission_Totalscore", 0L).commit();
										prefs[bonusB].edit().putBoolean("Chaos", true).commit();
										// Unlike the erase path, levelData is not reset here, so
										// unlocked content survives the progress reset.
										if (currentProfile == bonusB) {
											progress.resetProgress();
											loadProgress();
										}
										for (; i < 3; i++) {
											profileIconIds[i] = prefs[i + 1].getInt("SpaceShip_Type", 0);
											lightYears[i] = prefs[i + 1].getLong("LY", 10000L);
											galaxiesCompleted[i] = prefs[i + 1].getInt("Galaxy_Completed", 0);
											missionsCompleted[i] = prefs[i + 1].getInt("Mission_Completed", 0);
											profileScore[i] = prefs[i + 1].getLong("Mission_Totalscore", 0L);
											chaosMode[i] = prefs[i + 1].getBoolean("Chaos", false);
										}
										bonusB = 0;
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
										if (soundEnabled) SoundManager.playSound(22, 1.0F);
										bonusB = 0;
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
									progress.popupOpen = false;
									if (soundEnabled) SoundManager.playSound(22, 1.0F);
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
													if (soundEnabled) SoundManager.playSound(2, 1.0F);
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
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].id > highestId) {
																highestId = progress.galaxies[m].id;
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
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].id > highestId) {
																highestId = progress.galaxies[m].id;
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
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].id > highestId) {
																highestId = progress.galaxies[m].id;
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
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].id > highestId) {
																highestId = progress.galaxies[m].id;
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
														if (!levelData.crystals[24].unlocked) {
															levelData.crystals[24].unlocked = true;
															saveProgress(0);
															codeRedeemed[k] = true;
															saveProgress(5);
														}
														break;
													case 6:
														codeMessage = "Crystal of Power added.";
														if (!levelData.crystals[25].unlocked) {
															levelData.crystals[25].unlocked = true;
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
															if (progress.galaxies[m].status == 2 && progress.galaxies[m].id > highestId) {
																highestId = progress.galaxies[m].id;
															}
														}
														levelData.markUnlocked(highestId, codeRedeemed);
														break;
													}
													case 8:
														codeMessage = "Secret level unlocked.";
														// The secret mission is raised only from state 0, so
														// progress already made on it is kept.
														if (progress.missions[9].state == 0) {
															progress.missions[9].state = 1;
														}
														codeRedeemed[k] = true;
														saveProgress(5);
														break;
													case 9:
														codeMessage = "Transactions restored.";
														// This code is never marked redeemed, so it can be
														// entered again.
														Billing.restore(Long.valueOf(Clock.now()));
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
							progress.showingDetails = false;
							break;
						case 4:
							if (progress.mission1Pressed && (touchX < progress.mission1Bounds[0]
									|| touchX > progress.mission1Bounds[0] + progress.mission1Bounds[2]
									|| touchY < progress.mission1Bounds[1]
									|| touchY > progress.mission1Bounds[1] + progress.mission1Bounds[3])) {
								progress.mission1Pressed = false;
							}
							if (progress.mission2Pressed) {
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
											if (touchX > progress.missionPositions[i][0] && touchX < progress.missionPositions[i][1]
													&& touchY > progress.mission2Bounds[1]
													&& touchY < progress.mission2Bounds[1] + progress.mission2Bounds[3]) {
												musicVolume = i / 10.0F;
												break;
											}
										}
									}
								} else {
									// left the bar: apply the chosen volume
									progress.mission2Pressed = false;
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
							if (progress.mission5Pressed && (touchX < progress.mission5Bounds[0]
									|| touchX > progress.mission5Bounds[0] + progress.mission5Bounds[2]
									|| touchY < progress.mission5Bounds[1]
									|| touchY > progress.mission5Bounds[1] + progress.mission5Bounds[3])) {
								progress.mission5Pressed = false;
							}
							if (progress.mission4Pressed && (touchX < progress.mission3Bounds[0]
									|| touchX > progress.mission3Bounds[0] + progress.mission3Bounds[2]
									|| touchY < progress.mission3Bounds[1]
									|| touchY > progress.mission3Bounds[1] + progress.mission3Bounds[3])) {
								progress.mission4Pressed = false;
							}
							if (progress.mission3Pressed && (touchX < progress.mission4Bounds[0]
									|| touchX > progress.mission4Bounds[0] + progress.mission4Bounds[2]
									|| touchY < progress.mission4Bounds[1]
									|| touchY > progress.mission4Bounds[1] + progress.mission4Bounds[3])) {
								progress.mission3Pressed = false;
							}
							if (progress.mission6Pressed && (touchX < progress.mission6Bounds[0]
									|| touchX > progress.mission6Bounds[0] + progress.mission6Bounds[2]
									|| touchY < progress.mission6Bounds[1]
									|| touchY > progress.mission6Bounds[1] + progress.mission6Bounds[3])) {
								progress.mission6Pressed = false;
							}
							break;
						case 5:
							for (; i < 3; i++) {
								if (progress.tierHovered[i] && (touchX < progress.resetBounds[0]
										|| touchY < progress.resetBounds[1] + i * 200
										|| touchX > progress.resetBounds[0] + progress.resetBounds[2]
										|| touchY > progress.resetBounds[1] + progress.resetBounds[3] + i * 200)) {
									progress.tierHovered[i] = false;
								}
								if (progress.tierPressed[i] && (touchX < progress.confirmBounds[0]
										|| touchY < progress.confirmBounds[1] + i * 200
										|| touchX > progress.confirmBounds[0] + progress.confirmBounds[2]
										|| touchY > progress.confirmBounds[1] + progress.confirmBounds[3] + i * 200)) {
									progress.tierPressed[i] = false;
								}
								if (progress.tierLocked[i] && (touchX < progress.borderBounds[0]
										|| touchY < progress.borderBounds[1] + i * 200
										|| touchX > progress.borderBounds[0] + progress.borderBounds[2]
										|| touchY > progress.borderBounds[1] + progress.borderBounds[3] + i * 200)) {
									progress.tierLocked[i] = false;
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
								for (; i < progress.galaxies[progress.selectedIndex].planetCount; i++) {
									int missionId = progress.galaxies[progress.selectedIndex].planetIds[i];
									if ((touchX <= progress.missions[missionId].bounds[0] || touchY <= progress.missions[missionId].bounds[1]
											|| touchX >= progress.missions[missionId].bounds[0] + 90
											|| touchY >= progress.missions[missionId].bounds[1] + 90)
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
							updateScroll(deltaY);
							break;
						case 10:
							// steer the ship
							if (level.enabled && !level.muted) {
								// Movement scales with health / 10. For example, a 12-unit drag at
								// health 5 moves the ship 6 units. The ship is kept within x 0 to
								// 480 minus the sprite width, and y 100 to 720 minus the sprite
								// height.
								level.posX += deltaX * level.health / 10.0F;
								if (level.posX < 0.0F) {
									level.posX = 0.0F;
								}
								if (level.posX > 480 - levelData.shipSprites[level.level].width) {
									level.posX = 480 - levelData.shipSprites[level.level].width;
								}
								level.posY += deltaY * level.health / 10.0F;
								if (level.posY < 100.0F) {
									level.posY = 100.0F;
								}
								if (level.posY > 720 - levelData.shipSprites[level.level].height) {
									level.posY = 720 - levelData.shipSprites[level.level].height;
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
					int pointerId = e.getPointerId((MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
					float capturedX = e.getX(pointerId);
					float capturedY = e.getY(pointerId);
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
}
