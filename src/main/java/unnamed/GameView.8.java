package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders every screen from onDrawFrame and picks the drawing by screenState. The menu screens
 * keep their state in shipMenu, and the in-game screens in level, game and shipSet.
 */
public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

	// Current screen ID
	private static int screenState = 1;

	// Audio toggles
	private static boolean soundEnabled = false;
	private static boolean musicEnabled = false;

	// Details (animations, shadows), vibration and keep screen toggles
	private static boolean animationEnabled = false;
	private static boolean vibrationEnabled = false;
	private static boolean keepScreenOn = false;

	// Texture mode: 0 high, 1 low
	private static int overlayMode = 0;

	// In-game status bar sprites
	private Sprite hudBar;
	private Sprite hpBarSprite;
	private Sprite bannerSprite;
	private Sprite panelBackground;
	private Sprite emptySlotButton;

	// Pulsing banner on the main menu
	private Sprite bonusBanner;

	TextFont largeFont;
	TextFont text;

	public boolean[] flags;

	// Demo/full version flag
	boolean fullVersion;

	// Demo ad banner - rotation timer, show checker
	private float adRotationTimer;
	boolean adIsVisible;
	/**
	 * Random extra delay in ms, 1 to 10000, added to the 10 s base before an ad is shown.
	 */
	private int adTimerDuration;
	private int adCycleCount;

	boolean updateRequested;
	boolean redrawRequested;

	// Music is (re)started on the next frame when set
	boolean launched;

	// Fixed step game update timing
	private long nextUpdateTime;
	private int updateLoopIndex;

	// Quit dialogs and purchase dialog
	boolean gamePaused;
	boolean confirmBoxFocused;
	boolean confirmDialogOpen;

	String statusMessage;

	// Frame timing and fps counters
	int frameCount;
	long startTime;
	float frameMsec;
	/**
	 * Game clock. It follows currentTsMsec except while gamePaused, so reload timers and
	 * animations gated on it freeze during the pause dialog.
	 */
	long currentTsMsec2;
	long currentTsMsec;
	long lastTsMsec;
	int currentFps;
	int fpsAccumulator;
	int frameIndex;
	int lastFps;
	int averageFps;
	int fpsValue;

	private boolean textureReloadPending;

	// Logo screen timing
	long logoStartTime;
	/**
	 * Set, the logo screen skips drawing for one frame and only arms logoTimerReset, so the fade
	 * timer starts on the following frame.
	 */
	boolean logoFirstFrame;
	boolean logoTimerReset;

	boolean skipResourceLoad;

	// Game profiles
	int selectedProfile;
	int[] profileShips;
	long[] profileCredits;
	int[] profileGalaxies;
	int[] profileMissions;
	long[] profileScores;
	boolean[] profileChaosRise;
	int resetConfirmation;
	int chaosConfirmation;

	boolean menuBackgroundReload;
	boolean chaosRiseEnabled;

	// Promo code entry
	String codeDialogText;
	String codeDialogDescription;

	private float backgroundY;
	boolean loadingVisible;
	private ScreenRegion backgroundMain;
	private Sprite bgAnimatedSprite;
	float backgroundX;
	boolean animatedBackgroundVisible;

	private float bonusBannerTimer;
	private boolean bonusBannerVisible;

	private int bestRank;

	// State of the in-game buttons
	private boolean[] buttonPressed;

	MenuSystem shipMenu;
	private final int[] musicTracks;
	float musicVolume;
	private boolean chaosRiseActive;
	ShipConfig level;

	// Player's current credits
	long creditsAvailable;

	// Player's current score
	int scoreValue;

	private boolean backdropNeedsBuild;
	private boolean catchUpPending;
	AnimationData shipSet;
	EffectsManager effects;
	GameState game;
	BulletManager bullets;

	// Pending texture reloads
	private boolean galaxyBackgroundReload;
	private boolean menuUpdatePending;
	private boolean entityUpdatePending;
	private boolean planetBackgroundReload;

	float creditsScreenAlpha;

	// Debug information text lines
	String[] debugLines;

	public Context context;
	Handler handler;
	MediaPlayer player;

	@Override
	public final void onDrawFrame(GL10 gl) {

	    try {

            currentTsMsec = currentMillis();

            // Time since the previous frame, never zero
            frameMsec = currentTsMsec - lastTsMsec;
            if (frameMsec == 0.0f || lastTsMsec == 0L) frameMsec = 1.0f;
            // For example, 16 ms gives 62 fps. With the forced 1 ms the value reads 1000.
            currentFps = (int) (1000.0f / frameMsec);
            lastTsMsec = currentTsMsec;

            // Game clock stops while the pause dialog is open
            if (!gamePaused) {
                currentTsMsec2 = currentTsMsec;
            }

            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // Fixed 480x800 virtual screen with y growing downward (top = 0). Every coordinate in
            // this method is in that space regardless of device resolution.
            gl.glOrthof(0.0f, 480.0f, 800.0f, 0.0f, -1.0f, 1.0f);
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
                } else if ((screenState == 10 || screenState == 102) && bestRank > 0 && adIsVisible == false) {
                    adIsVisible = true;
                    if (handler != null) handler.sendEmptyMessage(2);
                } else if (screenState == 10 && bestRank <= 0 && adIsVisible == true) {
                    adIsVisible = false;
                    if (handler != null) handler.sendEmptyMessage(0); // Turn ad off
                }
            }

            // Each case draws a full frame. Screens that reload textures do it here on the GL
            // thread, because GL resources may only be touched from the renderer.
            switch (screenState) {
                // Game intro screen
                case 0:
                    shipMenu.screenSprite.draw(gl, 0.0f, 0.0f);
                    // skipResourceLoad suppresses loading for exactly one frame, since it is
                    // cleared right after. nextUpdateTime is kept current so the game loop does
                    // not try to catch up on loading time later.
                    if (skipResourceLoad == false) loadResources(gl);
                    skipResourceLoad = false;
                    nextUpdateTime = currentMillis();
                    break;

                // Main menu
                case 1:
                case 101: {
                    // Scene bg is being reloaded, perform it
                    if (menuBackgroundReload) {
                        menuBackgroundReload = false;
                        shipMenu.resources.background.release(gl);
                        if (chaosRiseActive) {
                            shipMenu.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu_chaosrise);
                        } else {
                            shipMenu.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu);
                        }
                        Log.i("SC", "Menu bg loaded");
                    }

                    // Start regular music tracks normally
                    if (launched && musicEnabled) {
                        launched = false;
                        if (player.isPlaying() == false) loadMedia(musicTracks[0], true); // true = loop music
                    }

                    // Draw Main menu background and all menu items
                    shipMenu.resources.background.draw(gl, 0.0f, 0.0f);

                    // Ten menu items. Locked items are drawn tinted. While Chaos Rise is active,
                    // item 0 uses chaosIcon instead of its tier icon.
                    for (int i = 0; i < 10; i++) {
                        if (!shipMenu.resources.locked[i]) {
                            // First item has its own icon while Chaos Rise is active
                            if (i == 0 && chaosRiseActive) {
                                shipMenu.resources.chaosIcon.draw(gl, shipMenu.resources.tierPositions[0][0], shipMenu.resources.tierPositions[0][1]);
                            } else {
                                shipMenu.resources.tierIcons[i].draw(gl, shipMenu.resources.tierPositions[i][0], shipMenu.resources.tierPositions[i][1]);
                            }
                        } else {
                            if (i == 0 && chaosRiseActive) {
                                shipMenu.resources.chaosIcon.draw(gl, shipMenu.resources.tierPositions[0][0], shipMenu.resources.tierPositions[0][1], 1, 5, 0.7f, 1);
                            } else {
                                shipMenu.resources.tierIcons[i].draw(gl, shipMenu.resources.tierPositions[i][0], shipMenu.resources.tierPositions[i][1], 0.6f, 1, 0.7f, 1);
                            }
                        }
                    }

                    if (!fullVersion) shipMenu.cursor.draw(gl, shipMenu.resources.tierPositions[1][0] - 5, shipMenu.resources.tierPositions[1][1]);

                    // Pulsing banner
                    if (bonusBannerVisible) {
                        // Sets alpha to (150 - timer) / 100, capped at 1. The timer advances 1 per
                        // 10 ms and wraps at 100, so alpha holds at 1 for the first 500 ms, then
                        // falls to 0.5 at 1000 ms and jumps back. For example, a timer of 80 gives
                        // 0.7.
                        float alpha = (150 - bonusBannerTimer) / 100;
                        if (alpha > 1) alpha = 1;
                        bonusBanner.draw(gl, 45, 516, alpha, alpha, alpha, alpha);
                        bonusBannerTimer += frameMsec / 10;
                        if (bonusBannerTimer >= 100) bonusBannerTimer = 0;
                    }

                    // Animate shooting stars, change picture and location after every cycle
                    if (animationEnabled && !confirmBoxFocused && shipMenu.lastTime < currentTsMsec2) {
                        shipMenu.shiningStars[(int) (shipMenu.animProgress / 10)].draw(gl, shipMenu.galaxyPositions[shipMenu.frameCount][0], shipMenu.galaxyPositions[shipMenu.frameCount][1]);
                        shipMenu.animProgress += frameMsec / 6;
                        if (shipMenu.animProgress >= 100) { // Next shooting star cycle
                            shipMenu.animProgress = 0;
                            // ceil(random * 100) is 1..100, and divided by 20 it gives 0..5. 5 is
                            // clamped to 4, so five positions are possible. When the new position
                            // equals the current one it moves to the next, wrapping 4 to 0, so the
                            // star never repeats its spot.
                            int newStarX = (int) (Math.ceil(Math.random() * 100)) / 20;
                            if (newStarX >= 5) newStarX = 4;
                            if (newStarX == shipMenu.frameCount) {
                                if (++newStarX > 4) newStarX = 0;
                            }
                            shipMenu.frameCount = newStarX;
                            shipMenu.lastTime = currentTsMsec2 + 1000;
                        }
                    }

                    // Handle confirm dialog at exit
                    if (confirmBoxFocused) {
                        // The quit dialog is drawn last so it covers the menu. Pressed buttons get
                        // the green tint used throughout.
                        shipMenu.blackTile.draw(gl, 40, 200, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 2.0f);
                        shipMenu.dialogHeader.draw(gl, 0, 184);
                        text.drawText(gl, "Are you sure you want to quit?", 60, 220);
                        if (!shipMenu.quitPressed) {
                            shipMenu.quitButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1]);
                        } else {
                            shipMenu.quitButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                        if (!shipMenu.resumePressed) {
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1]);
                        } else {
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }
                }
                break;

                // Galaxy map
                case 2:
                    shipMenu.resources.galaxyBackground.draw(gl, 0, 0);

                    // Animate shooting stars, change picture and location after every cycle
                    if (animationEnabled && shipMenu.lastTime < currentTsMsec2) {
                        shipMenu.shiningStars[(int) (shipMenu.animProgress / 10)].draw(gl, shipMenu.missionPositions[shipMenu.currentPage][0], shipMenu.missionPositions[shipMenu.currentPage][1]);
                        shipMenu.animProgress += frameMsec / 8;
                        if (shipMenu.animProgress >= 100) { // Next shooting star cycle
                            shipMenu.animProgress = 0;
                            // ceil(random * 100) / 12.5 gives 0..8 after truncation. 8 is clamped
                            // to 7, and a repeat of the current position steps forward, wrapping 7
                            // to 0.
                            int newStarX = (int) (Math.ceil(Math.random() * 100) / 12.5);
                            if (newStarX >= 7) newStarX = 7;
                            if (newStarX == shipMenu.currentPage) {
                                if (++newStarX > 7) newStarX = 0;
                            }
                            shipMenu.currentPage = newStarX;
                            shipMenu.lastTime = currentTsMsec2 + 3000;
                        }
                    }

                    // Draw galaxy names and the connections of unlocked galaxies
                    for (int i = 0; i < 16; i++) {
                        if (shipMenu.galaxies[i].kind > 0 || i == 15) {
                            if (shipMenu.galaxies[i].kind < 2) {
                                largeFont.setColor(0.5f, 0.5f, 0.5f, 0.5f);
                            }
                            largeFont.drawText(gl, shipMenu.galaxies[i].name, shipMenu.galaxies[i].labelPos[0], shipMenu.galaxies[i].labelPos[1]);
                            largeFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                        }

                        for (int nn = 0; nn < shipMenu.galaxies[i].neighbours.length; nn++) {

                            // Only unlocked galaxies show their connections
                            if (shipMenu.galaxies[i].kind == 2 && shipMenu.galaxies[i].neighbours[nn] >= 0) {

                                float x = Math.abs(shipMenu.galaxies[i].position[0] - shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[0]);
                                float y = Math.abs(shipMenu.galaxies[i].position[1] - shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[1]);
                                double d = Math.sqrt((y * y) + (x * x));

                                // Angle in degrees, then adjusted to the quadrant of the neighbour
                                float angle = (float) (57.295779513 * Math.asin(x / d));

                                // The line is anchored at the neighbour's position offset by 40 px
                                // in x and y.
                                int deltaX = shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[0] + 40;
                                int deltaY = shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[1] + 40;

                                if ((shipMenu.galaxies[i].position[0]) < (shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[0]) &&
                                        (shipMenu.galaxies[i].position[1]) < (shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[1])) {
                                    angle = 180 - angle;
                                }
                                else if ((shipMenu.galaxies[i].position[0]) > (shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[0]) &&
                                        (shipMenu.galaxies[i].position[1]) < (shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[1])) {
                                    angle = 180 + angle;
                                }
                                else if ((shipMenu.galaxies[i].position[0]) > (shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[0]) &&
                                        (shipMenu.galaxies[i].position[1]) > (shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].position[1])) {
                                    angle = -angle;
                                }

                                // Define scaling factor
                                float wormholeScale = (float) d / 200.0f;

                                // A link to a locked neighbour (kind 1) uses the animated frames.
                                // Any other kind uses the static line.
                                if (shipMenu.galaxies[(shipMenu.galaxies[i].neighbours[nn])].kind == 1) {
                                    shipMenu.starLines[(int) (shipMenu.starLineProgress / 10)].draw(gl, deltaX, deltaY, 1, 1, 1f, 0.5f, wormholeScale, wormholeScale, angle, 0, 0);
                                } else {
                                    shipMenu.starLineBase.draw(gl, deltaX, deltaY, 1, 1, 1f, 0.5f, wormholeScale, wormholeScale, angle, 0, 0);
                                }
                            }
                        }
                    }

                    // Hint animation while the first galaxy is not unlocked yet
                    if (shipMenu.galaxies[0].kind < 2 && shipMenu.hintAnimTime < 240) {
                        shipMenu.hintArrowFrames[(int) (shipMenu.hintAnimProgress / 10)].draw(gl, 310, 530, 1, 1, 1f, 1f, 1, 1, 45, 42, 20);
                        shipMenu.hintAnimProgress += frameMsec / 15;
                        shipMenu.hintAnimTime += frameMsec / 15;
                        if (shipMenu.hintAnimProgress >= 60) shipMenu.hintAnimProgress = 0;
                    }

                    // Animate star lines
                    shipMenu.starLineProgress += frameMsec / 9;
                    if (shipMenu.starLineProgress >= 80) shipMenu.starLineProgress = 0;

                    // Selected galaxy details
                    if (shipMenu.selectedIndex >= 0) {
                        int galaxy = shipMenu.selectedIndex;

                        shipMenu.galaxyMarker.draw(gl, shipMenu.galaxies[galaxy].position[0], shipMenu.galaxies[galaxy].position[1]);

                        // Keep the detail box on screen
                        int labelX = shipMenu.galaxies[galaxy].position[0] + 80;
                        int labelY = shipMenu.galaxies[galaxy].position[1] - 90;
                        if (labelX > 120) labelX = 120;
                        if (labelY < 80) labelY = shipMenu.galaxies[galaxy].position[1] + 90;
                        int buttonX = shipMenu.lockedBounds[0];
                        int buttonY = shipMenu.lockedBounds[1];

                        shipMenu.borderSmall.draw(gl, labelX - 27, labelY - 19);
                        text.setColor(1, 1, 1, creditsScreenAlpha);

                        // Locked galaxy
                        if (shipMenu.galaxies[galaxy].kind == 1) {

                            if (shipMenu.galaxies[galaxy].bonus == true && shipMenu.galaxies[galaxy].boss == false) {
                                text.drawText(gl, shipMenu.galaxies[galaxy].name + " (Bonus)", labelX, labelY);
                            } else if (shipMenu.galaxies[galaxy].boss == true && shipMenu.galaxies[galaxy].bonus == false) {
                                text.drawText(gl, shipMenu.galaxies[galaxy].name + " (Boss)", labelX, labelY);
                            } else if (shipMenu.galaxies[galaxy].boss == true && shipMenu.galaxies[galaxy].bonus == true) {
                                text.drawText(gl, shipMenu.galaxies[galaxy].name + " (Bonus, Boss)", labelX, labelY);
                            } else {
                                text.drawText(gl, shipMenu.galaxies[galaxy].name, labelX, labelY);
                            }

                            // The shown mission count is missionCount - 1, so one entry in each
                            // galaxy's missionIds is not counted as a mission.
                            text.drawText(gl, shipMenu.missionsLabel + Integer.toString(shipMenu.galaxies[galaxy].missionCount - 1), labelX, labelY + 23);

                            // For the unlock cost line, demo lock wins over cost. When credits are
                            // short the cost is drawn red, otherwise white.
                            if (shipMenu.galaxies[galaxy].requiresFull == true && fullVersion == false) {
                                text.setColor(1, 0.6f, 0, creditsScreenAlpha);
                                text.drawText(gl, "Requires Full Game to unlock", labelX, labelY + 46);
                                text.setColor(1, 1, 1, creditsScreenAlpha);
                            } else if (creditsAvailable < shipMenu.galaxies[galaxy].unlockCost) {
                                text.setColor(1, 0.3f, 0.3f, creditsScreenAlpha);
                                text.drawText(gl, "Unlock Cost: " + formatTextNumber((long) shipMenu.galaxies[galaxy].unlockCost, false) + shipMenu.lightYearsUnit, labelX, labelY + 46);
                            } else {
                                text.drawText(gl, "Unlock Cost: " + formatTextNumber((long) shipMenu.galaxies[galaxy].unlockCost, false) + shipMenu.lightYearsUnit, labelX, labelY + 46);
                            }
                            text.setColor(1, 1, 1, creditsScreenAlpha);

                            if (!shipMenu.galaxyButtonPressed) {
                                shipMenu.unlockGalaxyButton.draw(gl, buttonX, buttonY);
                            } else {
                                shipMenu.unlockGalaxyButton.draw(gl, buttonX, buttonY, 0.6f, 1, 0.7f, 1);
                            }
                        }

                        // Unlocked galaxy
                        else if (shipMenu.galaxies[galaxy].kind == 2) {
                            text.drawText(gl, shipMenu.galaxies[galaxy].name, labelX, labelY);

                            // Count accomplished missions in galaxy
                            long bestRunTotal = 0;
                            int accomplishedInGalaxy = 0;
                            for (int mn = 0; mn < shipMenu.galaxies[galaxy].missionCount; mn++) {
                                if (shipMenu.missions[shipMenu.galaxies[galaxy].missionIds[mn]].status >= 2) {
                                    ++accomplishedInGalaxy;
                                    bestRunTotal += (long) shipMenu.missions[shipMenu.galaxies[galaxy].missionIds[mn]].bestRun;
                                }
                            }

                            if (accomplishedInGalaxy == (shipMenu.galaxies[galaxy].missionCount - 1)) {
                                text.setColor(0.3f, 1, 0.3f, creditsScreenAlpha);
                            }

                            int missionTotal = shipMenu.galaxies[galaxy].missionCount - 1;
                            // Galaxy 0 shows one mission fewer while mission 9 has kind 0 or
                            // below.
                            if (galaxy == 0 && shipMenu.missions[9].kind <= 0) {
                                missionTotal--;
                            }
                            text.drawText(gl, "Accomplished " + Integer.toString(accomplishedInGalaxy) + shipMenu.ofLabel + Integer.toString(missionTotal), labelX, labelY + 23);
                            text.setColor(1, 1, 1, creditsScreenAlpha);
                            text.drawText(gl, "Best Run: " + formatTextNumber(bestRunTotal, false) + shipMenu.lightYearsUnit, labelX, labelY + 46);

                            if (!shipMenu.galaxyButtonPressed) {
                                shipMenu.enterGalaxyButton.draw(gl, buttonX, buttonY);
                            } else {
                                shipMenu.enterGalaxyButton.draw(gl, buttonX, buttonY, 0.6f, 1, 0.7f, 1);
                            }
                        }
                    }

                    // Draw back button and player credits bar
                    if (!shipMenu.backPressed) {
                        shipMenu.backButton.draw(gl, shipMenu.closeBounds[0], shipMenu.closeBounds[1]);
                    } else {
                        shipMenu.backButton.draw(gl, shipMenu.closeBounds[0], shipMenu.closeBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    text.drawText(gl, "LY: " + formatTextNumber(creditsAvailable, false), shipMenu.closeBounds[2] + 5, 3);
                    shipSet.ships[level.shipIndex].images[0].draw(gl, 445, 3, 1.0f, 1.0f, 1.0f, 1.0f, 32.0f / shipSet.ships[level.shipIndex].sizes[0], 32.0f / shipSet.ships[level.shipIndex].sizes[1]);

                    // Draw hint overlay if any open
                    if (shipMenu.galaxyHintVisible && shipMenu.galaxyHintIndex >= 0 && shipMenu.galaxyHintIndex < game.hintLines.length) {
                        try {
                            int hintIndex = shipMenu.galaxyHintIndex;
                            shipMenu.titleBanner.draw(gl, 0, 0);
                            // A hint has 1, 2 or 3 lines, and each count uses its own row
                            // positions: 0 for one line, 1..2 for two, and 3..5 for three.
                            if (game.hintLines[hintIndex].length == 3) {
                                text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[3][0], shipMenu.hintLinePositions[3][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], shipMenu.hintLinePositions[4][0], shipMenu.hintLinePositions[4][1]);
                                text.drawText(gl, game.hintLines[hintIndex][2], shipMenu.hintLinePositions[5][0], shipMenu.hintLinePositions[5][1]);
                            } else if (game.hintLines[hintIndex].length == 2) {
                                text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[1][0], shipMenu.hintLinePositions[1][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], shipMenu.hintLinePositions[2][0], shipMenu.hintLinePositions[2][1]);
                            } else if (game.hintLines[hintIndex].length == 1) {
                                text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[0][0], shipMenu.hintLinePositions[0][1]);
                            }

                            // Schedule the follow-up task once
                            if (!shipMenu.galaxyHintScheduled) {
                                shipMenu.galaxyHintScheduled = true;
                                postDelayed(new ResetSlotZeroTask(this), 6000L);
                            }

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    } else shipMenu.galaxyHintVisible = false;

                    break;

                // Settings
                case 4:
                    shipMenu.resources.background.draw(gl, 0, 0);
                    shipMenu.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    shipMenu.bannerBorder.draw(gl, 0, 0);
                    text.setColor(1, 1, 1, creditsScreenAlpha);

                    if (soundEnabled) {
                        shipMenu.soundOnButton.draw(gl, shipMenu.soundBounds[0], shipMenu.soundBounds[1]);
                        text.drawText(gl, "Sound is ON.", 150, 80);
                    } else {
                        shipMenu.soundOffButton.draw(gl, shipMenu.soundBounds[0], shipMenu.soundBounds[1]);
                        text.drawText(gl, "Sound is OFF.", 150, 80);
                    }
                    if (shipMenu.soundPressed) {
                        shipMenu.whiteTile.draw(gl, shipMenu.soundBounds[0], shipMenu.soundBounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    // Music volume bar
                    shipMenu.whiteTile.draw(gl, 150, 180, 0.3f, 0.3f, 0.3f, 1.0f, 2.7f, 0.25f);
                    if (musicVolume > 0) {
                        shipMenu.whiteTile.draw(gl, 150, 180, 0.0f, 0.9f, 0.4f, 0.5f, musicVolume * 2.7f, 0.25f);
                    }
                    if (musicEnabled) {
                        shipMenu.musicOnButton.draw(gl, shipMenu.musicBounds[0], shipMenu.musicBounds[1]);
                        text.drawText(gl, "Music volume is " + Integer.toString((int) (musicVolume * 10.0f)) + ".", 150, 150);
                    } else {
                        shipMenu.musicOffButton.draw(gl, shipMenu.musicBounds[0], shipMenu.musicBounds[1]);
                        text.drawText(gl, "Music is OFF.", 150, 150);
                    }
                    if (shipMenu.musicPressed) {
                        shipMenu.whiteTile.draw(gl, shipMenu.musicBounds[0], shipMenu.musicBounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    // Music button is dimmed while sound is off
                    if (!soundEnabled) {
                        shipMenu.blackTile.draw(gl, shipMenu.musicBounds[0], shipMenu.musicBounds[1], 0.3f, 0.3f, 0.3f, 0.3f, 3.8f, 0.8f);
                    }

                    if (vibrationEnabled) {
                        shipMenu.vibrationOnButton.draw(gl, shipMenu.vibrationBounds[0], shipMenu.vibrationBounds[1]);
                        text.drawText(gl, "Vibration is ON.", 150, 260);
                    } else {
                        shipMenu.vibrationOffButton.draw(gl, shipMenu.vibrationBounds[0], shipMenu.vibrationBounds[1]);
                        text.drawText(gl, "Vibration is OFF.", 150, 260);
                    }
                    if (shipMenu.vibrationPressed) {
                        shipMenu.whiteTile.draw(gl, shipMenu.vibrationBounds[0], shipMenu.vibrationBounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    // overlayMode 0 is high textures (480x800 assets), and any other value is low
                    // (240x400 assets).
                    if (overlayMode == 0) {
                        shipMenu.textureHighButton.draw(gl, shipMenu.textureBounds[0], shipMenu.textureBounds[1]);
                        text.drawText(gl, "Texture mode is HIGH.", 150, 335);
                        text.drawText(gl, "480x800 or above.", 150, 360);
                    } else {
                        shipMenu.textureLowButton.draw(gl, shipMenu.textureBounds[0], shipMenu.textureBounds[1]);
                        text.drawText(gl, "Texture mode is LOW.", 150, 335);
                        text.drawText(gl, "320x480 or below.", 150, 360);
                    }
                    if (shipMenu.texturePressed) {
                        shipMenu.whiteTile.draw(gl, shipMenu.textureBounds[0], shipMenu.textureBounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    if (animationEnabled) {
                        shipMenu.detailsOnButton.draw(gl, shipMenu.detailsBounds[0], shipMenu.detailsBounds[1]);
                        text.drawText(gl, "Details are ENABLED.", 150, 425);
                        text.drawText(gl, "Animations, shadows, etc.", 150, 450);
                    } else {
                        shipMenu.detailsOffButton.draw(gl, shipMenu.detailsBounds[0], shipMenu.detailsBounds[1]);
                        text.drawText(gl, "Details are DISABLED.", 150, 425);
                        text.drawText(gl, "Animations, shadows, etc.", 150, 450);
                    }
                    if (shipMenu.detailsPressed) {
                        shipMenu.whiteTile.draw(gl, shipMenu.detailsBounds[0], shipMenu.detailsBounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    if (keepScreenOn) {
                        shipMenu.keepScreenOnButton.draw(gl, shipMenu.keepScreenBounds[0], shipMenu.keepScreenBounds[1]);
                        text.drawText(gl, "Keep screen mode is ON.", 150, 530);
                    } else {
                        shipMenu.keepScreenOffButton.draw(gl, shipMenu.keepScreenBounds[0], shipMenu.keepScreenBounds[1]);
                        text.drawText(gl, "Keep screen mode is OFF.", 150, 530);
                    }
                    if (shipMenu.keepScreenPressed) {
                        shipMenu.whiteTile.draw(gl, shipMenu.keepScreenBounds[0], shipMenu.keepScreenBounds[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f, 0.8f);
                    }

                    if (!shipMenu.backPressed) {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1]);
                    } else {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    // Draw Loading ... banner
                    if (loadingVisible) {
                        shipMenu.blackTile.draw(gl, 0, 0, 0.7f, 0.7f, 0.7f, 0.7f, 4.8f, 8.0f);
                        text.setColor(1, 1, 1, creditsScreenAlpha);
                        text.drawText(gl, "Please wait while loading...", 120, 340);
                    }

                    // Reload ship textures after the texture mode changed
                    if (textureReloadPending) {
                        textureReloadPending = false;
                        shipSet.release(gl);
                        shipSet.load(gl, context, overlayMode);
                        loadingVisible = false;
                    }
                    break;

                // Game profiles
                case 5:
                case 501:
                case 502:

                    // Scene bg is being reloaded, perform it
                    if (menuBackgroundReload) {
                        menuBackgroundReload = false;
                        shipMenu.resources.background.release(gl);
                        if (chaosRiseActive) {
                            shipMenu.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu_chaosrise);
                        } else {
                            shipMenu.resources.background.load(gl, context, sc.zwo.R.drawable.mainmenu);
                        }
                        Log.i("SC", "Menu bg loaded");
                    }

                    shipMenu.resources.background.draw(gl, 0, 0);

                    // Draw three game profile items
                    for (int i = 0; i < 3; i++) {

                        shipMenu.blackTile.draw(gl, 40, 40 + (i * 200), 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 1.6f);
                        if (shipMenu.profilePressed[i] == true) {
                            shipMenu.whiteTile.draw(gl, 40, 40 + (i * 200), 0.1f, 0.3f, 0.2f, 0.01f, 4.0f, 1.6f);
                        }

                        // selectedProfile is 1-based, and card i matches i + 1. A red border marks
                        // a Chaos Rise profile and a green border a normal one.
                        if (selectedProfile == (i + 1)) {
                            if (profileChaosRise[i] == true) { // Draw red active profile panel
                                shipMenu.borderWide.draw(gl, 0, 28 + (i * 200), 1.0f, 0.3f, 0.3f, 1.0f);
                            } else {
                                shipMenu.borderWide.draw(gl, 0, 28 + (i * 200), 0.3f, 1.0f, 0.6f, 1.0f);
                            }
                        } else {
                            shipMenu.borderWide.draw(gl, 0, 28 + (i * 200));
                        }

                        // Each profile's ship is drawn scaled to 100 px from its own sizes.
                        shipSet.ships[profileShips[i]].images[0].draw(gl, 50, 50 + (i * 200), 0.5f, 0.5f, 0.5f, 0.5f, 100.0f / shipSet.ships[profileShips[i]].sizes[0], 100.0f / shipSet.ships[profileShips[i]].sizes[1]);

                        // Use red text if Chaos Rise is active for the profile
                        if (profileChaosRise[i] == true) {
                            text.setColor(1, 0, 0, creditsScreenAlpha);
                        } else {
                            text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                        }

                        String profileSuffix = "";
                        if (selectedProfile == (i + 1)) profileSuffix = " SELECTED";
                        text.drawText(gl, "PROFILE " + Integer.toString(i + 1) + profileSuffix, 45, 45 + (i * 200));

                        text.setColor(1, 1, 1, creditsScreenAlpha);
                        text.drawText(gl, "LY: " + formatTextNumber(profileCredits[i], false), 45, 68 + (i * 200));

                        if (profileChaosRise[i] == true) {
                            text.setColor(1, 0, 0, creditsScreenAlpha);
                        } else {
                            text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                        }
                        text.drawText(gl, "Progression", 45, 101 + (i * 200));

                        text.setColor(1, 1, 1, creditsScreenAlpha);
                        text.drawText(gl, "Galaxies: " + Integer.toString(profileGalaxies[i]) + " of " + Integer.toString(16), 45, 124 + (i * 200));

                        // Total missions shown is 92, or 91 while mission 9 has kind 0 or below.
                        // This is the same adjustment as on the galaxy map.
                        int missionTotal = 92;
                        if (shipMenu.missions[9].kind <= 0) missionTotal = 91;
                        text.drawText(gl, "Missions: " + Integer.toString(profileMissions[i]) + " of " + Integer.toString(missionTotal), 45, 147 + (i * 200));
                        text.drawText(gl, "Score: " + formatTextNumber(profileScores[i], false), 45, 170 + (i * 200));

                        // Reset button
                        if (shipMenu.resetPressed[i] == false) {
                            shipMenu.resetProfileButton.draw(gl, shipMenu.resetBounds[0], shipMenu.resetBounds[1] + (i * 200));
                        } else {
                            shipMenu.resetProfileButton.draw(gl, shipMenu.resetBounds[0], shipMenu.resetBounds[1] + (i * 200), 0.6f, 1, 0.7f, 1);
                        }

                        // Chaos Rise button
                        if (profileChaosRise[i] == false && chaosRiseEnabled == true) {
                            if (shipMenu.chaosPressed[i] == false) {
                                shipMenu.chaosButton.draw(gl, shipMenu.chaosBounds[0], shipMenu.chaosBounds[1] + (i * 200));
                            } else {
                                shipMenu.chaosButton.draw(gl, shipMenu.chaosBounds[0], shipMenu.chaosBounds[1] + (i * 200), 0.6f, 1, 0.7f, 1);
                            }
                        }

                    }

                    // Draw reset profile dialog if active
                    if (resetConfirmation > 0) {
                        shipMenu.blackTile.draw(gl, 0, 0, 0.6f, 0.6f, 0.6f, 0.6f, 4.8f, 8.0f);
                        shipMenu.blackTile.draw(gl, 40, 200, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 2.0f);
                        shipMenu.dialogHeader.draw(gl, 0, 184);

                        text.drawText(gl, "All progress will be lost.", 60, 220);
                        text.drawText(gl, "Are you sure you want to reset?", 60, 250);

                        if (shipMenu.dialogConfirmPressed == false) {
                            shipMenu.resetProfileConfirmButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1]);
                        } else {
                            shipMenu.resetProfileConfirmButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        if (shipMenu.dialogCancelPressed == false) {
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1]);
                        } else {
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    // Draw chaos rise activate dialog if active
                    if (chaosConfirmation > 0) {
                        shipMenu.blackTile.draw(gl, 0, 0, 0.6f, 0.6f, 0.6f, 0.6f, 4.8f, 8.0f);
                        shipMenu.blackTile.draw(gl, 40, 100, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 3.0f);
                        shipMenu.dialogHeader.draw(gl, 0, 90, 1, 1, 1, 1, 1, 1.4f);

                        text.drawText(gl, "Turning this profile to Chaos Rise", 60, 120);
                        text.drawText(gl, "is irreversible, and will", 60, 142);
                        text.drawText(gl, "- reset your current progress,", 60, 164);
                        text.drawText(gl, "- keep LY and unlock all upgrades,", 60, 186);
                        text.drawText(gl, "- make enemies much stronger.", 60, 208);

                        text.drawText(gl, "Are you sure you want to activate", 60, 240);
                        text.drawText(gl, "Chaos Rise for this profile?", 60, 262);

                        if (shipMenu.dialogConfirmPressed == false) {
                            shipMenu.confirmButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1]);
                        } else {
                            shipMenu.confirmButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        if (shipMenu.dialogCancelPressed == false) {
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1]);
                        } else {
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    if (!shipMenu.backPressed) {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1]);
                    } else {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    // Draw Loading ... banner
                    if (loadingVisible == true) {
                        shipMenu.blackTile.draw(gl, 0, 0, 0.7f, 0.7f, 0.7f, 0.7f, 4.8f, 8.0f);
                        text.setColor(1, 1, 1, creditsScreenAlpha);
                        text.drawText(gl, "Please wait while loading...", 120, 340);
                    }

                    break;

                // Credits
                case 6:
                    shipMenu.resources.background.draw(gl, 0, 0);
                    shipMenu.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    shipMenu.bannerBorder.draw(gl, 0, 0);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Produced by", 50, 50);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "Nova Studio", 50, 75);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Code / Design", 50, 125);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "Alex Weber", 50, 150);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Art / Design", 50, 200);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "Sam Fischer", 50, 225);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Quality Assurance", 50, 275);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "Kim Larsen", 50, 300);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Music / Sound", 50, 350);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "Chris Miller", 50, 375);
                    text.drawText(gl, "Pat Novak", 50, 400);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Contact information", 50, 450);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "contact@nova-studio.example", 50, 475);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Follow game updates on", 50, 525);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "www.nova-studio.example", 50, 550);

                    if (!shipMenu.backPressed) {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1]);
                    } else {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    break;

                // Promo codes and full version offer
                case 7:
                    shipMenu.resources.background.draw(gl, 0, 0);
                    shipMenu.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    shipMenu.bannerBorder.draw(gl, 0, 0);

                    text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                    text.drawText(gl, "Promotional codes - Get FREE bonus", 50, 50);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, "Enter promotional codes to unlock", 50, 75);
                    text.drawText(gl, "additional unique features!", 50, 100);
                    text.drawText(gl, "Promotional codes can be found", 50, 125);
                    text.drawText(gl, "on facebook for example.", 50, 150);

                    // The price and feature list are shown only in the demo.
                    if (fullVersion == false) {
                        text.setColor(0, 0.7f, 1, creditsScreenAlpha);
                        text.drawText(gl, "Full game - USD 1.99", 50, 315);
                        text.setColor(1, 1, 1, creditsScreenAlpha);
                        text.drawText(gl, "Unlock all galaxies and missions", 50, 340);
                        text.drawText(gl, "Access full game upgrades", 50, 365);
                        text.drawText(gl, "Remove all ads", 50, 390);
                        text.drawText(gl, "Instant access to survival mode", 50, 415);
                        text.drawText(gl, "Full game contains 16 galaxies,", 50, 440);
                        text.drawText(gl, "100+ unique enemies, 90+ missions,", 50, 465);
                        text.drawText(gl, "100+ upgrades, and giant bosses.", 50, 490);
                    }

                    if (shipMenu.enterCodePressed == false) {
                        shipMenu.enterCodeButton.draw(gl, shipMenu.enterCodeBounds[0], shipMenu.enterCodeBounds[1]);
                    } else {
                        shipMenu.enterCodeButton.draw(gl, shipMenu.enterCodeBounds[0], shipMenu.enterCodeBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    if (shipMenu.menuIconPressed == false) {
                        shipMenu.resources.tierIcons[5].draw(gl, shipMenu.menuIconBounds[0], shipMenu.menuIconBounds[1]);
                    } else {
                        shipMenu.resources.tierIcons[5].draw(gl, shipMenu.menuIconBounds[0], shipMenu.menuIconBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    // Draw purchase buttons only in demo mode
                    if (fullVersion == false) {
                        if (shipMenu.fullVersionPressed == false) {
                            shipMenu.fullVersionButton.draw(gl, shipMenu.fullVersionBounds[0], shipMenu.fullVersionBounds[1]);
                        } else {
                            shipMenu.fullVersionButton.draw(gl, shipMenu.fullVersionBounds[0], shipMenu.fullVersionBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        if (shipMenu.buyNowPressed == false) {
                            shipMenu.buyNowButton.draw(gl, shipMenu.buyNowBounds[0], shipMenu.buyNowBounds[1]);
                        } else {
                            shipMenu.buyNowButton.draw(gl, shipMenu.buyNowBounds[0], shipMenu.buyNowBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    if (!shipMenu.backPressed) {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1]);
                    } else {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }

                    break;

                // Mission map of the selected galaxy
                case 8:
                    // Menu resources are being reloaded, perform it
                    if (menuUpdatePending) {
                        menuUpdatePending = false;
                        Log.w("Space Shooter", "Menu update called.");
                        effects.release(gl);
                        bullets.release(gl);
                        shipMenu.loadMenu(gl, context, true);
                        shipMenu.setBackground(gl, context, level.shipIndex);
                        menuBackgroundReload = true;
                    }

                    // Start regular music tracks normally
                    if (launched && musicEnabled) {
                        launched = false;
                        if (player.isPlaying() == false) {
                            player.start();
                        }
                    }

                    if (shipMenu.selectedIndex >= 0) {
                        int selected = shipMenu.selectedIndex;
                        int galaxy;
                        if (selected < 0) {
                            galaxy = 0;
                        } else {
                            galaxy = selected;
                        }

                        // Galaxy background is being reloaded, perform it
                        if (galaxyBackgroundReload) {
                            shipMenu.screenSprite.release(gl);
                            shipMenu.screenSprite = new Sprite(480, 800);
                            shipMenu.screenSprite.load(gl, context, shipMenu.galaxyScreenIds[shipMenu.selectedIndex]);
                            galaxyBackgroundReload = false;
                        }

                        shipMenu.screenSprite.draw(gl, 0, 0);

                        // Draw mission markers for current galaxy
                        for (int i = 0; i < shipMenu.galaxies[galaxy].missionCount; i++) {
                            int missionId = shipMenu.galaxies[galaxy].missionIds[i];
                            if (shipMenu.missions[missionId].kind == 2) {
                                // Draw station icon
                                if (shipMenu.pressedMission != missionId) {
                                    shipMenu.activeStationIcon.draw(gl, shipMenu.missions[missionId].position[0], shipMenu.missions[missionId].position[1]);
                                } else {
                                    shipMenu.activeStationIcon.draw(gl, shipMenu.missions[missionId].position[0], shipMenu.missions[missionId].position[1], 0.6f, 1, 0.7f, 0.5f);
                                }

                                // Draw station text, above or below
                                text.setColor(1, 1, 1, creditsScreenAlpha);
                                if (shipMenu.missions[missionId].aboveStation == true) {
                                    text.drawText(gl, " Space", shipMenu.missions[missionId].position[0] + 10, shipMenu.missions[missionId].position[1] - 46 - 5);
                                    text.drawText(gl, "Station", shipMenu.missions[missionId].position[0] + 10, shipMenu.missions[missionId].position[1] - 23 - 5);
                                } else {
                                    text.drawText(gl, " Space", shipMenu.missions[missionId].position[0] + 10, shipMenu.missions[missionId].position[1] + 90);
                                    text.drawText(gl, "Station", shipMenu.missions[missionId].position[0] + 10, shipMenu.missions[missionId].position[1] + 90 + 23);
                                }
                            } else if (shipMenu.missions[missionId].kind == 1) {

                                // Draw finished mission marker
                                if (shipMenu.missions[missionId].status >= 2) {
                                    if (shipMenu.pressedMission != missionId) {
                                        shipMenu.finishedMissionIcon.draw(gl, shipMenu.missions[missionId].position[0], shipMenu.missions[missionId].position[1], 0.75f, 0.75f, 0.75f, 0.75f);
                                    } else {
                                        shipMenu.finishedMissionIcon.draw(gl, shipMenu.missions[missionId].position[0], shipMenu.missions[missionId].position[1], 0.6f, 1, 0.7f, 0.5f);
                                    }
                                }
                                // Draw not finished mission marker
                                else {
                                    if (shipMenu.pressedMission != missionId) {
                                        shipMenu.activeMissionsIcon.draw(gl, shipMenu.missions[missionId].position[0], shipMenu.missions[missionId].position[1]);
                                    } else {
                                        shipMenu.activeMissionsIcon.draw(gl, shipMenu.missions[missionId].position[0], shipMenu.missions[missionId].position[1], 0.6f, 1, 0.7f, 0.5f);
                                    }
                                }
                            }
                        }

                        // Details of the selected mission
                        if (shipMenu.selectedMission >= 0 && shipMenu.missions[shipMenu.selectedMission].kind == 1) {
                            int missionId = shipMenu.selectedMission;

                            shipMenu.blackTile.draw(gl, 80, 120, 1, 1, 1, 0.7f, 3.2f, 4.8f);
                            shipMenu.panelBorder.draw(gl, 54, 108);

                            text.setColor(1, 1, 1, creditsScreenAlpha);
                            text.drawText(gl, shipMenu.missions[missionId].name, 90, 140);

                            text.drawText(gl, "Status: ", 90, 180);

                            if (shipMenu.missions[missionId].requiresFull == true && fullVersion == false) {
                                text.setColor(1, 0.6f, 0, creditsScreenAlpha);
                                text.drawText(gl, "Requires Full Game", 90, 203);
                                text.setColor(1, 1, 1, creditsScreenAlpha);
                            } else {
                                // The colour and name are indexed by status, so status has to stay
                                // within statusColors and statusNames.
                                text.setColor(shipMenu.statusColors[shipMenu.missions[missionId].status][0], shipMenu.statusColors[shipMenu.missions[missionId].status][1], shipMenu.statusColors[shipMenu.missions[missionId].status][2], creditsScreenAlpha);
                                text.drawText(gl, shipMenu.statusNames[shipMenu.missions[missionId].status], 90, 203);
                                text.setColor(1, 1, 1, creditsScreenAlpha);

                                // Draw stars lit according to status
                                float alpha[] = {0.25f, 0.25f, 0.25f};
                                if (shipMenu.missions[missionId].status > 1) alpha[0] = 1.0f;
                                if (shipMenu.missions[missionId].status > 2) alpha[1] = 1.0f;
                                if (shipMenu.missions[missionId].status > 3) alpha[2] = 1.0f;
                                shipMenu.starIcon.draw(gl, 244, 188, alpha[0], alpha[0], alpha[0], 1.0f);
                                shipMenu.starIcon.draw(gl, 293, 188, alpha[1], alpha[1], alpha[1], 1.0f);
                                shipMenu.starIcon.draw(gl, 340, 188, alpha[2], alpha[2], alpha[2], 1.0f);
                            }

                            text.drawText(gl, "Reward: ", 90, 240);
                            if (shipMenu.missions[missionId].status >= 2) {
                                text.drawText(gl, "Already collected", 90, 263);
                            } else {
                                text.drawText(gl, formatTextNumber((long) shipMenu.missions[missionId].reward, false) + " LY", 90, 263);
                            }

                            text.drawText(gl, "Select difficulty:", 90, 300);

                            if (shipMenu.difficulty == 0) {
                                shipMenu.easyButton.draw(gl, 90, 328, 1, 1, 1, 1);
                                text.setColor(1, 1, 1, creditsScreenAlpha);
                                text.drawText(gl, "Weaker enemies but less LY", 90, 385);
                            } else {
                                shipMenu.easyButton.draw(gl, 90, 328, 0.5f, 0.4f, 0.5f, 0.6f);
                            }

                            if (shipMenu.difficulty == 1) {
                                shipMenu.mediumButton.draw(gl, 192, 328, 1, 1, 1, 1);
                                text.setColor(1, 1, 1, creditsScreenAlpha);
                                text.drawText(gl, "Default difficulty level", 90, 385);
                            } else {
                                shipMenu.mediumButton.draw(gl, 192, 328, 0.5f, 0.5f, 0.4f, 0.6f);
                            }

                            if (shipMenu.difficulty == 2) {
                                shipMenu.hardButton.draw(gl, 296, 328, 1, 1, 1, 1);
                                // Hard stays locked until status reaches 3. The launch button is
                                // drawn dimmed for that case below.
                                if (shipMenu.missions[missionId].status < 3) {
                                    text.setColor(1, 0, 0, creditsScreenAlpha);
                                    text.drawText(gl, "Finish on Medium to unlock", 90, 385);
                                } else {
                                    text.setColor(1, 1, 1, creditsScreenAlpha);
                                    text.drawText(gl, "More LY but stronger enemies", 90, 385);
                                }
                            } else {
                                shipMenu.hardButton.draw(gl, 296, 328, 0.4f, 0.5f, 0.5f, 0.6f);
                            }

                            // Draw mission best run
                            text.setColor(1, 1, 1, creditsScreenAlpha);
                            text.drawText(gl, "Best Run: ", 90, 425);
                            text.drawText(gl, formatTextNumber((long) shipMenu.missions[missionId].bestRun, false) + " LY", 90, 448);

                            // Draw play/purchase buttons
                            if (shipMenu.launchPressed == false) {
                                if (shipMenu.missions[missionId].requiresFull == true && fullVersion == false) {
                                    shipMenu.fullVersionButton.draw(gl, shipMenu.launchBounds[0], shipMenu.launchBounds[1]);
                                } else if (shipMenu.difficulty == 2 && shipMenu.missions[missionId].status < 3) {
                                    shipMenu.launchButton.draw(gl, shipMenu.launchBounds[0], shipMenu.launchBounds[1], 0.5f, 0.5f, 0.5f, 0.6f);
                                } else {
                                    shipMenu.launchButton.draw(gl, shipMenu.launchBounds[0], shipMenu.launchBounds[1]);
                                }
                            } else {
                                if (shipMenu.missions[missionId].requiresFull == true && fullVersion == false) {
                                    shipMenu.fullVersionButton.draw(gl, shipMenu.launchBounds[0], shipMenu.launchBounds[1], 0.6f, 1, 0.7f, 1);
                                } else {
                                    shipMenu.launchButton.draw(gl, shipMenu.launchBounds[0], shipMenu.launchBounds[1], 0.6f, 1, 0.7f, 1);
                                }
                            }

                            // Draw cancel button
                            if (!shipMenu.cancelPressed) {
                                shipMenu.cancelButton.draw(gl, shipMenu.cancelBounds[0], shipMenu.cancelBounds[1]);
                            } else {
                                shipMenu.cancelButton.draw(gl, shipMenu.cancelBounds[0], shipMenu.cancelBounds[1], 0.6f, 1, 0.7f, 1);
                            }
                        }

                        // Draw back button and player credits
                        if (!shipMenu.backPressed) {
                            shipMenu.backButton.draw(gl, shipMenu.closeBounds[0], shipMenu.closeBounds[1]);
                        } else {
                            shipMenu.backButton.draw(gl, shipMenu.closeBounds[0], shipMenu.closeBounds[1], 0.6f, 1, 0.7f, 1);
                        }

                        text.drawText(gl, "LY: " + formatTextNumber(creditsAvailable, false), shipMenu.closeBounds[2] + 5, 3);
                        shipSet.ships[level.shipIndex].images[0].draw(gl, 445, 3, 1.0f, 1.0f, 1.0f, 1.0f, 32.0f / shipSet.ships[level.shipIndex].sizes[0], 32.0f / shipSet.ships[level.shipIndex].sizes[1]);

                        // Draw hint overlay if any open
                        if (shipMenu.missionHintVisible && shipMenu.missionHintIndex >= 0 && shipMenu.missionHintIndex < game.hintLines.length) {
                            try {
                                int hintIndex = shipMenu.missionHintIndex;
                                shipMenu.titleBanner.draw(gl, 0, 0);
                                if (game.hintLines[hintIndex].length == 3) {
                                    text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[3][0], shipMenu.hintLinePositions[3][1]);
                                    text.drawText(gl, game.hintLines[hintIndex][1], shipMenu.hintLinePositions[4][0], shipMenu.hintLinePositions[4][1]);
                                    text.drawText(gl, game.hintLines[hintIndex][2], shipMenu.hintLinePositions[5][0], shipMenu.hintLinePositions[5][1]);
                                } else if (game.hintLines[hintIndex].length == 2) {
                                    text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[1][0], shipMenu.hintLinePositions[1][1]);
                                    text.drawText(gl, game.hintLines[hintIndex][1], shipMenu.hintLinePositions[2][0], shipMenu.hintLinePositions[2][1]);
                                } else if (game.hintLines[hintIndex].length == 1) {
                                    text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[0][0], shipMenu.hintLinePositions[0][1]);
                                }

                                // Schedule the follow-up task once
                                if (!shipMenu.missionHintScheduled) {
                                    shipMenu.missionHintScheduled = true;
                                    postDelayed(new ResetSlotOneTask(this), 6000L);
                                }

                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        } else shipMenu.missionHintVisible = false;
                    }

                    break;

                case 9:
                case 91:
                    // Menu resources are being reloaded, perform it
                    if (menuUpdatePending) {
                        menuUpdatePending = false;
                        Log.w("Space Shooter", "Menu update called.");
                        effects.release(gl);
                        bullets.release(gl);
                        shipMenu.loadMenu(gl, context, true);
                        shipMenu.setBackground(gl, context, level.shipIndex);
                        menuBackgroundReload = true;
                    }

                    // Background is being reloaded, perform it
                    if (planetBackgroundReload) {
                        planetBackgroundReload = false;
                        shipMenu.releaseBackground(gl);
                        shipMenu.setBackground(gl, context, level.shipIndex);
                    }

                    // Start regular music tracks normally
                    if (launched && musicEnabled) {
                        launched = false;
                        if (player.isPlaying() == false) {
                            player.start();
                        }
                    }

                    // The drawing for screens 9/91 is done in updateGalaxyPanner. Only the
                    // purchase dialog is drawn here.
                    updateGalaxyPanner(gl);

                    if (confirmDialogOpen) {
                        shipMenu.blackTile.draw(gl, 0, 0, 0.6f, 0.6f, 0.6f, 0.6f, 4.8f, 8.0f);
                        shipMenu.blackTile.draw(gl, 40, 200, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 2.0f);
                        shipMenu.dialogHeader.draw(gl, 0, 184);

                        text.drawText(gl, "This item can be purchased on", 60, 220);
                        text.drawText(gl, "Google Play. Tap to continue.", 60, 245);

                        if (!shipMenu.quitPressed)
                            shipMenu.marketButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1]);
                        else
                            shipMenu.marketButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1], 0.6f, 1, 0.7f, 1);
                        if (!shipMenu.resumePressed)
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1]);
                        else
                            shipMenu.cancelButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1], 0.6f, 1, 0.7f, 1);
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
                        shipMenu.releaseMenu(gl);
                        effects.load(gl, context, overlayMode);
                        bullets.load(gl, context);
                    }

                    // Run the game logic in fixed 33 ms steps, at most 5 steps per frame. Skipped while paused.
                    if (!gamePaused) {
                        updateLoopIndex = 0;
                        while (currentMillis() > nextUpdateTime && updateLoopIndex < 5) {
                            updateGame();
                            // The first step after a reset (nextUpdateTime 0) re-bases the clock
                            // to now, so the loop does not replay all time since the epoch.
                            if (nextUpdateTime == 0L) {
                                nextUpdateTime = currentMillis();
                                catchUpPending = false;
                            }
                            nextUpdateTime += 33L;
                            ++updateLoopIndex;
                        }
                    }

                    // Draw level background. Rebuild it if the level changed
                    if (game.backdrop != null) {
                        // The backdrop is rebuilt at the size matching overlayMode. When details
                        // are on and the backdrop is animated, there is a roughly 50 % chance
                        // (random 1..100 below 50) of also loading its animated layer.
                        if (backdropNeedsBuild == true) {
                            animatedBackgroundVisible = false;
                            backgroundMain.release(gl);
                            bgAnimatedSprite.release(gl);
                            if (overlayMode == 0) {
                                backgroundMain = new ScreenRegion(480, 800);
                                backgroundMain.load(gl, context, game.backdrop.textureId);
                                if (game.backdrop.animated && animationEnabled && (int) (Math.ceil(Math.random() * 100)) < 50) {
                                    animatedBackgroundVisible = true;
                                    bgAnimatedSprite = new Sprite(480, 800);
                                    bgAnimatedSprite.load(gl, context, game.backdropFiles[0]);
                                }
                            } else {
                                backgroundMain = new ScreenRegion(240, 400);
                                backgroundMain.load(gl, context, game.backdrop.altTextureId);
                                if (game.backdrop.animated && animationEnabled && (int) (Math.ceil(Math.random() * 100)) < 50) {
                                    animatedBackgroundVisible = true;
                                    bgAnimatedSprite = new Sprite(240, 400);
                                    bgAnimatedSprite.load(gl, context, game.backdropFiles[1]);
                                }
                            }
                            backdropNeedsBuild = false;
                        }
                        if (overlayMode == 0) {
                            backgroundMain.draw(gl, 0, backgroundY);
                        } else {
                            backgroundMain.draw(gl, backgroundY, backgroundX, backgroundX);
                        }
                    }

                    // Bottom panel background
                    panelBackground.draw(gl, 0, 720, 1, 1, 1, 0.6f);

                    drawScene(gl);

                    // Start game music
                    if (launched && musicEnabled) {
                        launched = false;
                        if (player.isPlaying() == false) {
                            player.start();
                        }
                    }

                    // Weapon button
                    if (buttonPressed[0] == false) {
                        // bulletIds[bulletCount] and shieldIds[shieldHits] pick the equipped item.
                        // A negative id draws an empty cell.
                        if (level.bulletIds[level.bulletCount] >= 0) {
                            shipSet.weapons[(level.bulletIds[level.bulletCount])].icon.draw(gl, 0, 720, 1, 1, 1, 0.5f);
                        } else {
                            emptySlotButton.draw(gl, 0, 720, 1, 1, 1, 0.5f); // Empty
                        }
                    } else {
                        if (level.bulletIds[level.bulletCount] >= 0) {
                            shipSet.weapons[(level.bulletIds[level.bulletCount])].icon.draw(gl, 0, 720, 0.5f, 1, 0.8f, 0.5f);
                        } else {
                            emptySlotButton.draw(gl, 0, 720, 1, 1, 1, 0.5f); // Empty
                        }
                    }
                    // Shield button
                    if (buttonPressed[1] == false) {
                        if (level.shieldIds[level.shieldHits] >= 0) {
                            shipSet.shields[(level.shieldIds[level.shieldHits])].icon.draw(gl, 80, 720, 1, 1, 1, 0.5f);
                        } else {
                            emptySlotButton.draw(gl, 80, 720, 1, 1, 1, 0.5f); // Empty
                        }
                    } else {
                        if (level.shieldIds[level.shieldHits] >= 0) {
                            shipSet.shields[(level.shieldIds[level.shieldHits])].icon.draw(gl, 80, 720, 0.5f, 1, 0.8f, 0.5f);
                        } else {
                            emptySlotButton.draw(gl, 80, 720, 1, 1, 1, 0.5f); // Empty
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
                            // Missiles at or above missileSlots are drawn as locked cells.
                            if (i < level.missileSlots) {
                                if (level.weaponIds[i] >= 0) {
                                    shipSet.missiles[(level.weaponIds[i])].icon.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f);

                                    // Missile is still reloading
                                    if (level.unlocked[i] == false) {
                                        // Reload time in seconds is damage * reloadTime * 1.1, and
                                        // timeLeft subtracts the elapsed game-clock seconds since
                                        // unlockTimes[i]. For example, damage 1 and reloadTime 10
                                        // give 11 s, and after 5 s timeLeft = 6 and ratio ≈ 0.55.
                                        float timeLeft = level.damage * shipSet.missiles[(level.weaponIds[i])].reloadTime * 1.1f - (currentTsMsec2 - level.unlockTimes[i]) / 1000L / 1.0f;
                                        float timeRatio = timeLeft / (level.damage * shipSet.missiles[(level.weaponIds[i])].reloadTime * 1.1f);

                                        // The missile counts as ready once 10 % of the reload is
                                        // left. In the example above that is 1.1 s early.
                                        if (timeRatio <= 0.1f) {
                                            level.unlocked[i] = true;
                                        } else if (timeLeft > level.damage * shipSet.missiles[(level.weaponIds[i])].reloadTime / 10.0f + 2.0f) {
                                            shipMenu.blackTile.draw(gl, 160 + (slot * 80), 720 + ((1 - timeRatio) * 80), 1, 1, 1, 0.5f, 0.8f, 0.8f * timeRatio);
                                        } else {
                                            shipMenu.whiteTile.draw(gl, 164 + (slot * 80), 724, 0.5f, 0.5f, 0.5f, 0.5f, 0.72f, 0.72f);
                                        }
                                    }

                                } else {
                                    emptySlotButton.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Empty
                                }
                            } else {
                                emptySlotButton.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Locked
                            }
                        } else {
                            if (i < level.missileSlots) {
                                if (level.weaponIds[i] >= 0) {
                                    shipSet.missiles[(level.weaponIds[i])].icon.draw(gl, 160 + (slot * 80), 720, 0.5f, 1, 0.8f, 0.5f);
                                } else {
                                    emptySlotButton.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Empty
                                }
                            } else {
                                emptySlotButton.draw(gl, 160 + (slot * 80), 720, 1, 1, 1, 0.5f); // Locked
                            }
                        }
                    }

                    // Status bars
                    if (level.rightGauge > 0) bannerSprite.draw(gl, 466, 700 - level.rightGauge / 5.0f * 32, 1, 0.7f, 0.7f, 0.7f, 0.7f, level.rightGauge / 5.0f);
                    if (level.leftGauge > 0) hpBarSprite.draw(gl, 2, 700 - level.leftGauge / 5.0f * 32, 1, 0.7f, 0.7f, 0.7f, 0.7f, level.leftGauge / 5.0f);

                    // Status boxes on both sides
                    int leftBoxes = level.leftCells / 5;
                    for (int box = 0; box < leftBoxes; box++) {
                        hudBar.draw(gl, 0, 668 - (box * 32), 1, 1, 1, 1);
                    }
                    int rightBoxes = level.rightCells / 5;
                    for (int box = 0; box < rightBoxes; box++) {
                        hudBar.draw(gl, 464, 668 - (box * 32), 1, 1, 1, 1);
                    }
                    // Credits are shown in game only while bestRank is below 2.
                    if (bestRank < 2) {
                        text.drawText(gl, "LY: " + formatTextNumber((long) scoreValue, false), 5, 3);
                    }

                    // Draw hint overlay if any open
                    if (shipMenu.gameHintVisible && shipMenu.gameHintIndex >= 0) {
                        int hintIndex = shipMenu.gameHintIndex;
                        try {
                            shipMenu.titleBanner.draw(gl, 0, 0);
                            if (game.hintLines[hintIndex].length == 3) {
                                text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[3][0], shipMenu.hintLinePositions[3][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], shipMenu.hintLinePositions[4][0], shipMenu.hintLinePositions[4][1]);
                                text.drawText(gl, game.hintLines[hintIndex][2], shipMenu.hintLinePositions[5][0], shipMenu.hintLinePositions[5][1]);
                            } else if (game.hintLines[hintIndex].length == 2) {
                                text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[1][0], shipMenu.hintLinePositions[1][1]);
                                text.drawText(gl, game.hintLines[hintIndex][1], shipMenu.hintLinePositions[2][0], shipMenu.hintLinePositions[2][1]);
                            } else if (game.hintLines[hintIndex].length == 1) {
                                text.drawText(gl, game.hintLines[hintIndex][0], shipMenu.hintLinePositions[0][0], shipMenu.hintLinePositions[0][1]);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        // Schedule the follow-up task once
                        if (shipMenu.gameHintScheduled == false) {
                            shipMenu.gameHintScheduled = true;
                            postDelayed(new ResetSelectionTask(this), 6000L);
                        }
                    } else shipMenu.gameHintVisible = false;

                    // Pause dialog over everything drawn before
                    if (gamePaused) {
                        shipMenu.blackTile.draw(gl, 40, 200, 0.6f, 0.6f, 0.6f, 0.6f, 4.0f, 2.0f);
                        shipMenu.dialogHeader.draw(gl, 0, 184);

                        text.drawText(gl, "Level progress will be lost.", 60, 220);
                        text.drawText(gl, "Are you sure you want to quit?", 60, 250);
                        if (!shipMenu.quitPressed)
                            shipMenu.quitButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1]);
                        else
                            shipMenu.quitButton.draw(gl, shipMenu.quitBounds[0], shipMenu.quitBounds[1], 0.6f, 1, 0.7f, 1);

                        if (!shipMenu.resumePressed) {
                            shipMenu.resumeButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1]);
                        } else {
                            shipMenu.resumeButton.draw(gl, shipMenu.resumeBounds[0], shipMenu.resumeBounds[1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    break;

                // Wormhole transition from the galaxy map to the mission map
                case 28:
                    if (galaxyBackgroundReload) {
                        shipMenu.screenSprite.release(gl);
                        shipMenu.screenSprite = new Sprite(480, 800);
                        shipMenu.screenSprite.load(gl, context, shipMenu.galaxyScreenIds[shipMenu.selectedIndex]);
                        galaxyBackgroundReload = false;
                    }

                    // Fade in over the galaxy map, then fade out over the selected galaxy
                    if (shipMenu.wormholeProgress < 80) {
                        shipMenu.resources.galaxyBackground.draw(gl, 0, 0);
                        shipMenu.wormholeAlpha = shipMenu.wormholeProgress / 40;
                        if (shipMenu.wormholeAlpha > 1.0f) shipMenu.wormholeAlpha = 1.0f;
                    } else {
                        shipMenu.screenSprite.draw(gl, 0, 0);
                        if (shipMenu.wormholeProgress >= 120) {
                            shipMenu.wormholeAlpha = (40 - (shipMenu.wormholeProgress - 119)) / 40;
                            if (shipMenu.wormholeAlpha < 0) shipMenu.wormholeAlpha = 0.0f;
                        }
                    }

                    // Frame index progress / 10 gives 0..15, so 16 wormhole frames are needed. The
                    // frames are tinted with the selected galaxy's colour and drawn at 4x scale.
                    shipMenu.wormholes[(int) (shipMenu.wormholeProgress / 10)].draw(gl, 0, 0, shipMenu.galaxies[shipMenu.selectedIndex].tint[0], shipMenu.galaxies[shipMenu.selectedIndex].tint[1], shipMenu.galaxies[shipMenu.selectedIndex].tint[2], shipMenu.wormholeAlpha, 4, 4);

                    shipMenu.wormholeProgress += frameMsec / 6;
                    // On completion only the mission hint is left visible, then the screen
                    // switches to the mission map.
                    if (shipMenu.wormholeProgress >= 160) {
                        shipMenu.wormholeProgress = 0;
                        shipMenu.wormholeAlpha = 0;
                        shipMenu.missionHintVisible = true;
                        shipMenu.galaxyHintVisible = false;
                        shipMenu.extraHintVisible = false;
                        shipMenu.gameHintVisible = false;
                        screenState = 8;
                    }
                    break;

                // Promo code entry
                case 701:
                    shipMenu.resources.background.draw(gl, 0, 0);
                    shipMenu.blackTile.draw(gl, 40, 40, 0.7f, 0.7f, 0.7f, 0.7f, 4.0f, 6.2f);
                    shipMenu.bannerBorder.draw(gl, 0, 0);
                    shipMenu.blackTile.draw(gl, 80, 80, 1, 1, 1, 1, 3.2f, 0.6f);

                    // Entered code in double size
                    text.setScale(2.0f, 2.0f);
                    text.setColor(1, 1, 1, creditsScreenAlpha);
                    text.drawText(gl, codeDialogText, 90, 85);
                    text.setScale(1.0f, 1.0f);
                    // The description is shown only once the code is 10 characters long.
                    if (codeDialogText.length() == 10) {
                        text.drawText(gl, codeDialogDescription, 90, 142);
                    }

                    // 12 keypad buttons, each with its own position.
                    for (int i = 0; i < 12; i++) {
                        if (!shipMenu.keypadPressed[i]) {
                            shipMenu.keypadButtons[i].draw(gl, shipMenu.keypadPositions[i][0], shipMenu.keypadPositions[i][1]);
                        } else {
                            shipMenu.keypadButtons[i].draw(gl, shipMenu.keypadPositions[i][0], shipMenu.keypadPositions[i][1], 0.6f, 1, 0.7f, 1);
                        }
                    }

                    if (!shipMenu.backPressed) {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1]);
                    } else {
                        shipMenu.backButton.draw(gl, shipMenu.cancelPopupBounds[0], shipMenu.cancelPopupBounds[1], 0.6f, 1, 0.7f, 1);
                    }
                    break;

                // Logo screen
                case 711:
                    // Done once on entry: the logo texture is loaded, and the logo sound plays
                    // only when both sound and music are on.
                    if (menuUpdatePending) {
                        menuUpdatePending = false;
                        shipMenu.screenSprite.release(gl);
                        shipMenu.screenSprite.load(gl, context, sc.zwo.R.drawable.logo);
                        if (soundEnabled && musicEnabled) {
                            SoundPlayer.play(44, 1.0f);
                        }
                    }
                    // The start time is taken from the game clock one frame after logoFirstFrame,
                    // so a slow first frame does not eat into the fade.
                    if (logoTimerReset) {
                        logoStartTime = currentTsMsec2;
                        logoTimerReset = false;
                    }
                    if (logoFirstFrame) {
                        logoFirstFrame = false;
                        logoTimerReset = true;
                        break;
                    }

                    shipMenu.screenSprite.draw(gl, 0, 0, 1, 1, 1, 1);

                    // Fade in during the first 700 ms, fade out from 2700 ms to 3000 ms
                    if (currentTsMsec2 - logoStartTime <= 700L) {
                        float fade = 1.0f - (currentTsMsec2 - logoStartTime) / 700.0f;
                        if (fade < 0.0f) fade = 0.0f;
                        shipMenu.whiteTile.draw(gl, 0, 0, fade, fade, fade, fade, 4.8f, 8.0f);
                    } else if (currentTsMsec2 - logoStartTime > 2700L) {
                        float fade = (currentTsMsec2 - logoStartTime - 2700L) / 300.0f;
                        if (fade > 1.0f) fade = 1.0f;
                        shipMenu.blackTile.draw(gl, 0, 0, fade, fade, fade, fade, 4.8f, 8.0f);
                    }
                    if (currentTsMsec2 - logoStartTime > 3000L) {
                        menuUpdatePending = true;
                        adRotationTimer = 0;
                        launched = true;
                        screenState = 1;
                    }
                    break;

                default:
                    break;
            }

            // Average fps over 100 frames
            frameIndex++;
            fpsAccumulator += currentFps;
            text.setColor(1, 1, 1, creditsScreenAlpha);
            if (frameIndex == 100) {
                lastFps = currentFps;
                averageFps = fpsAccumulator / 100;
                fpsAccumulator = 0;
                frameIndex = 0;
            }
            // fpsValue is the frames counted over 5 s divided by 5. startTime and frameCount are
            // advanced elsewhere.
            if (startTime >= 5000L) {
                fpsValue = frameCount / 5;
                frameCount = 0;
                startTime = 0L;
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

}
