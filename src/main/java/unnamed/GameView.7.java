package unnamed;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import android.util.FloatMath;
import java.util.ArrayList;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
    // Sound / music / vibration flags.
    private static boolean soundEnabled = false;
    private static boolean musicEnabled = false;
    private static boolean vibrationEnabled = false;
    private float factor;
    boolean pendingNotify;
    private boolean surpriseMode;
    private int surpriseIndex;
    private int difficulty;
    boolean blockInput;
    boolean touchEnabled;
    boolean paused;
    boolean showHud;
    String statusMessage;
    int frameCount;
    long startTime;
    long currentTime;
    float difficultyScale;
    long currentTime2;

    // Progression / saves.
    SharedPreferences[] prefs;
    int currentProfile;
    private final int[] menuWidths;
    // Background scroll.
    private float scrollOffset;
    int[] missionStats;
    private int missionResult;
    private boolean missionWon;
    private boolean stageEventTriggered;
    private boolean[] buttonPressed;
    private boolean cops;
    GameProgress progress;
    float musicVolume;

    // Live entity pools.
    ArrayList<Enemy> enemies;
    ArrayList<Bullet> bullets;
    ArrayList<Bullet> effects;
    ArrayList<TouchTracker> effects2;

    // Deferred removal queues.
    ArrayList<Integer> toRemoveEnemy;
    ArrayList<Integer> toRemoveBullet;
    ArrayList<Integer> toRemoveBullet2;
    ArrayList<Integer> toRemoveEffect;

    // Game flow flags / counters.
    private boolean isFiring;
    private boolean fireLatched;
    private long nextFireTime;
    private int activePointerDamage;
    private int secondaryDamage;
    private int instantDamage;
    private int activePointerA;
    private int activePointerB;
    private boolean chaosMode;
    HotbarState level;
    int score;
    private int combo;
    private boolean autoFire;
    private boolean autoAim;
    private long nextStepTime;
    private boolean missile;
    private long spawnResumeTime;
    private boolean bossSpawned;
    private long bossSpawnedUntil;
    private boolean rapidFireActive;
    private long rapidFireEndTime;
    private boolean homingShotActive;
    private Bullet homingShot;
    private boolean bombActive;
    private long bombEnd;
    private boolean vortexActive;
    private long vortexEnd;
    private float vortexAngle;
    private boolean speedBoostActive;
    private long speedBoostEnd;
    private float mineDelta;
    private boolean shieldDrainPending;
    private long shieldDrainTime;
    private boolean markActive;
    private long markEnd;
    private boolean droneActive;
    private Bullet droneShot;
    private boolean droneNeedsTarget;
    private int droneHops;
    private int[][] droneWaypoints;
    private int droneTargetX;
    private int droneTargetY;
    private int hullAlarm;
    private boolean secondaryFireActive;
    private long secondaryFireEnd;
    private boolean missileReady;
    private int burstStep;
    private long nextBurstTime;
    // Ship / bullet / enemy asset libraries.
    AnimationDefs animDefs;
    LevelMap hudRenderer;
    LevelConfig levelData;
    LevelCatalog game;
    ClipLibrary clipLibrary;
    OverlayScene bulletManager;
    Handler handler;
    MediaPlayer music;
    Vibrator vibrator;

    /**
     * Advances one frame: runs the level's steps, moves enemies, shots and pickups,
     * resolves hits and damage, and ends the mission when the level is done or the ship is lost.
     */
    private void updateGame() {
        // One roll from 1 to 100 (0 only if Math.random returns exactly 0) is shared by every
        // pickup-drop check in this frame.
        int spawnRoll = (int) Math.ceil(Math.random() * 100.0);
        if (scrollOffset > 800.0F) {
            scrollOffset = 0.0F;
        }
        scrollOffset += game.currentLevel.timeScale * 2.0F * (1.0F + mineDelta / 25.0F);

        if (level.invulnerable && currentTime2 > level.invulnerableSince + 1000L) {
            level.invulnerable = false;
        }

        boolean allEnemiesDead = true;
        for (Enemy e2 : enemies) {
            // Any enemy whose type has nonzero hit points holds the script. An empty list counts
            // as all dead, so the script can advance.
            if (levelData.enemyTypes[e2.typeId].hitPoints != 0) {
                allEnemiesDead = false;
                break;
            }
        }
        if (!autoFire && allEnemiesDead)
            autoFire = true;
        if (!missile) {
            if (autoFire && autoAim) {
                // Only one step runs per frame, and only when both the block gate (autoFire) and
                // the timer gate (autoAim) are open.
                if (game.currentLevel != null && combo < game.currentLevel.stepCount && combo >= 0) {
                    if (game.currentLevel.steps[combo].kind <= 1) {
                        Enemy e = new Enemy();
                        e.active = true;
                        e.typeId = game.currentLevel.steps[combo].value;
                        e.fireCounter = 0;

                        e.health = levelData.enemyTypes[e.typeId].hitPoints;
                        e.shield = levelData.enemyTypes[e.typeId].shieldPoints;

                        if (e.health > 0) {
                            if (surpriseMode) {
                                // Surprise scaling uses index × 0.5 + 1.25. Index 0 gives ×1.25
                                // and index 2 gives ×2.25, truncated to int.
                                e.health = ((int) (e.health * (surpriseIndex * 0.5f + 1.25f)));
                                e.shield = ((int) (e.shield * (surpriseIndex * 0.5f + 1.25f)));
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
                        e.pathId = game.currentLevel.steps[combo].extra;
                        e.pathStep = 0;
                        e.lastSpawn = currentTime2;
                        if (levelData.enemyTypes[e.typeId].effectIndex >= 0)
                            e.nextShotTime = (currentTime2 + levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].durationSeconds * 1000);
                        enemies.add(e);
                    } else if (game.currentLevel.steps[combo].kind == 2) {
                        // Kind 2 sets the scroll and descent speed as a percentage. A value of 150
                        // gives timeScale 1.5.
                        game.currentLevel.timeScale = game.currentLevel.steps[combo].value / 100f;
                    } else if (game.currentLevel.steps[combo].kind == 3) {
                        progress.pendingScreen = game.currentLevel.steps[combo].value;
                        progress.screenChanged = true;
                        factor = 0f;
                        if (pendingNotify) {
                            pendingNotify = false;
                            if (handler != null)
                                handler.sendEmptyMessage(0);
                        }
                    } else if (game.currentLevel.steps[combo].kind == 4) {
                        if (soundEnabled)
                            SoundPlayer.playSound(game.currentLevel.steps[combo].value, 1.0f);
                    } else if (game.currentLevel.steps[combo].kind == 6) {
                        stageEventTriggered = true;
                    }

                    // Kinds 5 and above 6 do nothing but still consume their step.
                    combo++;
                    if (combo >= game.currentLevel.stepCount) {
                        missile = true;
                        if (level.alive)
                            missionWon = true;
                        else
                            missionWon = false;
                        if (musicEnabled && musicVolume > 0.2f)
                            music.setVolume(0.2f, 0.2f);
                        if (soundEnabled)
                            SoundPlayer.playSound(36, 1f);
                        // missionStats holds the result flag (1 won, 0 lost), mission id, score,
                        // then the profile's stored galaxy and mission counters.
                        missionStats[0] = 1;
                        missionStats[1] = progress.missionId;
                        missionStats[2] = score;
                        missionStats[3] = prefs[currentProfile].getInt(
                                "Galaxy_Completed", 0);
                        missionStats[4] = prefs[currentProfile].getInt(
                                "Mission_Completed", 0);
                        advanceRound(true);

                        missionResult = 1;
                    } else {
                        // A manualFire step blocks the next step until all enemies with hit points
                        // are gone.
                        if (game.currentLevel.steps[combo].manualFire)
                            autoFire = false;
                        else
                            autoFire = true;
                        autoAim = false;
                        // Speed boosts shorten the delay. 2 s with mineDelta 50 gives 2000 / 1.5 ≈
                        // 1333 ms.
                        nextStepTime = currentTime2
                                + (int) (game.currentLevel.steps[combo].delaySeconds
                                * 1000.0f / (1.0f + mineDelta / 100.0f));

                        // The difficulty adjustments only apply to steps with a delay, so
                        // zero-delay steps still fire on the next frame. Easy adds 250 ms, or 500
                        // ms when the delay is over 1 s.
                        if (game.currentLevel.steps[combo].delaySeconds > 0) {
                            if (surpriseMode)
                                nextStepTime -= (long) ((surpriseIndex + 1) * 100);
                            if (difficulty == 0) {
                                nextStepTime += 250L;
                                if (game.currentLevel.steps[combo].delaySeconds > 1)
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
        if (!autoAim && currentTime2 > nextStepTime)
            autoAim = true;

        toRemoveEnemy.clear();
        for (Enemy e : enemies) {
            if (e.active) {
                // Path step kinds are: 2 jumps to the step index in x, 0 places the enemy (a
                // negative coordinate means just off screen by its own size), 3 ends the path, and
                // 1 moves toward x and y.
                if (hudRenderer.paths[e.pathId].steps[e.pathStep].kind == 2) {
                    e.pathStep = hudRenderer.paths[e.pathId].steps[e.pathStep].x;
                    e.needsRecalc = true;
                }

                if (hudRenderer.paths[e.pathId].steps[e.pathStep].kind == 0) {
                    if (hudRenderer.paths[e.pathId].steps[e.pathStep].x < 0)
                        e.x = -levelData.enemyTypes[e.typeId].width;
                    else
                        e.x = hudRenderer.paths[e.pathId].steps[e.pathStep].x;
                    if (hudRenderer.paths[e.pathId].steps[e.pathStep].y < 0)
                        e.y = -levelData.enemyTypes[e.typeId].height;
                    else
                        e.y = hudRenderer.paths[e.pathId].steps[e.pathStep].y;
                    e.pathStep++;

                    e.needsRecalc = true;

                }
                if (hudRenderer.paths[e.pathId].steps[e.pathStep].kind == 3) {
                    e.active = false;
                    e.readyToFire = false;
                    if (markActive && e.tagged) {
                        markActive = false;
                        e.tagged = false;

                    }
                }
                if (hudRenderer.paths[e.pathId].steps[e.pathStep].kind == 1) {

                    if (e.needsRecalc) {
                        float destinationX = hudRenderer.paths[e.pathId].steps[e.pathStep].x;
                        float destinationY = hudRenderer.paths[e.pathId].steps[e.pathStep].y;

                        float xProgress = Math.abs(e.x - destinationX);
                        float yProgress = Math.abs(e.y - destinationY);
                        float ratioX = 1;
                        float ratioY = 1;
                        if (xProgress == 0)
                            ratioX = 0;
                        else if (yProgress == 0)
                            ratioY = 0;
                        else if (xProgress > 0 && yProgress > 0) {
                            float hypotenuse = FloatMath.sqrt(xProgress * xProgress + yProgress * yProgress);
                            // This reduces to 1.4142 * x / (x + y), so the two ratios always add
                            // up to 1.4142. For example, x = 30 and y = 40 give hypotenuse 50,
                            // ratioX ≈ 0.606 and ratioY ≈ 0.808. A 45° path gives 1 and 1. A
                            // purely horizontal or vertical path keeps 1 on the moving axis and 0
                            // on the other.
                            ratioX = xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                            ratioY = hypotenuse * yProgress / (xProgress + yProgress) * 1.4142f * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));

                        }

                        int maxX = 1;
                        int maxY = 1;

                        if (e.x > destinationX)
                            maxX = -1;
                        if (e.y > destinationY)
                            maxY = -1;

                        e.vx = (ratioX * maxX * levelData.enemyTypes[e.typeId].speed / 10f) * hudRenderer.paths[e.pathId].steps[e.pathStep].speed;
                        e.vy = (ratioY * maxY * levelData.enemyTypes[e.typeId].speed / 10f) * hudRenderer.paths[e.pathId].steps[e.pathStep].speed;

                        // Stationary and anchored types only descend with the scroll below, so
                        // this velocity only affects the waypoint overshoot checks.
                        if (levelData.enemyTypes[e.typeId].stationary || levelData.enemyTypes[e.typeId].anchored) {
                            e.vy = 1;
                        }

                        e.needsRecalc = false;

                    }

                    if ((missile && e.health != 0 && levelData.enemyTypes[e.typeId].hiddenAtEnd) || levelData.enemyTypes[e.typeId].stationary || levelData.enemyTypes[e.typeId].anchored) {
                        // Don't move
                        if (levelData.enemyTypes[e.typeId].stationary || levelData.enemyTypes[e.typeId].anchored) {
                            // But descend
                            e.y += game.currentLevel.timeScale * 2.0f * (1.0f + mineDelta / 25.0f);
                        }
                    } else {
                        // Horizontal motion grows at half the rate of vertical motion with
                        // mineDelta. scale is set to 0.1 when the enemy fires an effect, which
                        // slows it down.
                        e.x += e.vx * 2.0f * (1.0f + mineDelta / 200.0f) * e.scale;
                        e.y += e.vy * 2.0f * (1.0f + mineDelta / 100.0f) * e.scale;
                        if (levelData.enemyTypes[e.typeId].spinRate > 0) {
                            // Spin
                            e.angle += levelData.enemyTypes[e.typeId].spinRate * 2.0f;
                            if (e.angle >= 360) e.angle -= 360;
                        }
                    }
                    // The regen caps are rebuilt with the same modifiers used at spawn. regenRate
                    // 5 gives one point every 2000 ms.
                    if (levelData.enemyTypes[e.typeId].regenRate > 0) {
                        int maxHealth = levelData.enemyTypes[e.typeId].hitPoints;
                        int maxShield = levelData.enemyTypes[e.typeId].shieldPoints;
                        if (surpriseMode) {
                            maxHealth = ((int) (maxHealth * (surpriseIndex * 0.5f + 1.25f)));
                            maxShield = ((int) (maxShield * (surpriseIndex * 0.5f + 1.25f)));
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
                            if (e.shield < maxShield && currentTime2 > e.lastBoost + (10000.0f / levelData.enemyTypes[e.typeId].regenRate)) {
                                e.shield += 1;
                                if (e.shield > maxShield)
                                    e.shield = maxShield;
                                e.lastBoost = currentTime2;

                            }
                        } else if (e.health < maxHealth && currentTime2 > e.lastBoost + (10000.0f / levelData.enemyTypes[e.typeId].regenRate)) {
                            e.health += 1;
                            if (e.health > maxHealth)
                                e.health = maxHealth;
                            e.lastBoost = currentTime2;
                        }

                    }
                    boolean shouldShoot = true;
                    if (missile && levelData.enemyTypes[e.typeId].hiddenAtEnd)
                        shouldShoot = false;
                    if (vortexActive && levelData.enemyTypes[e.typeId].pulledByVortex)
                        shouldShoot = false;

                    if (shouldShoot && levelData.enemyTypes[e.typeId].effectIndex >= 0) {

                        if (currentTime2 >= e.nextShotTime) {
                            // Effects only start while the enemy is above y = 520 minus its
                            // height.
                            if (e.y < 520 - levelData.enemyTypes[e.typeId].height) {
                                e.scale = 0.1f;
                                e.shielded = true;
                                e.nextShotTime = (currentTime2 + levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].durationSeconds * 1000);

                                e.shotPos[0] = (int) (e.x + (levelData.enemyTypes[e.typeId].width / 2f) - (levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].width / 2f));
                                e.shotPos[1] = (int) (e.y + levelData.enemyTypes[e.typeId].height);
                                float shotMiddleX = e.shotPos[0]
                                        + (levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].width / 2f)
                                        - (levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].height / 2f);

                                if (level.alive && !bossSpawned) {
                                    // This is an overlap test between the ship box, shrunk by
                                    // insets 0 (left), 1 (right), 2 (top) and 3 (bottom), and the
                                    // effect's column. The effect spans height in x around
                                    // shotMiddleX and extent in y. The damage is assigned, not
                                    // added, so a later hit in the same frame replaces it.
                                    if (!(level.shipY + (animDefs.ships[level.shipIndex].height) - animDefs.ships[level.shipIndex].insets[3] < e.shotPos[1]) &&
                                            !(level.shipY + animDefs.ships[level.shipIndex].insets[2] > e.shotPos[1] + levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].extent) &&
                                            !(level.shipX + animDefs.ships[level.shipIndex].width - animDefs.ships[level.shipIndex].insets[1] < shotMiddleX) &&
                                            !(level.shipX + animDefs.ships[level.shipIndex].insets[0] > shotMiddleX + levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].height))

                                        activePointerDamage = levelData.enemyTypes[e.typeId].bulletDamage * 2;
                                }

                                if (soundEnabled) {
                                    if (levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].soundId > 0) {

                                        SoundEffectTask task = new SoundEffectTask(levelData.effectTypes[levelData.enemyTypes[e.typeId].effectIndex].soundId);
                                        handler.postDelayed(task, 0L);

                                    }
                                }

                            }
                        }
                    }
                    if (shouldShoot && levelData.enemyTypes[e.typeId].bulletType >= 0) {
                        // shotInterval is in ms since the last volley, or since spawn for the
                        // first one.
                        if (currentTime2 >= e.lastSpawn + levelData.enemyTypes[e.typeId].shotInterval) {
                            if (e.y < 720 - levelData.enemyTypes[e.typeId].height) {
                                for (int j = 0; j < levelData.enemyTypes[e.typeId].volleyCount; j++) {

                                    Bullet newBullet = new Bullet();
                                    newBullet.active = true;
                                    newBullet.damage = levelData.enemyTypes[e.typeId].bulletDamage;
                                    if (surpriseMode)
                                        newBullet.damage = (int) (newBullet.damage * (surpriseIndex * 0.3f + 1.2f));
                                    if (difficulty == 0) {
                                        newBullet.damage = (int) (newBullet.damage * 0.6667f);
                                        if (newBullet.damage <= 0)
                                            newBullet.damage = 1;
                                    }
                                    if (difficulty == 2)
                                        newBullet.damage = (int) (newBullet.damage * 1.3334f);

                                    if (chaosMode)
                                        newBullet.damage = (int) (newBullet.damage * 1.3333334f);

                                    newBullet.typeId = levelData.enemyTypes[e.typeId].bulletType;
                                    newBullet.mode = levelData.enemyTypes[e.typeId].bulletMode;
                                    // A single bullet leaves from the bottom centre. Volleys use
                                    // the type's per-shot offsets instead, which need volleyCount
                                    // entries.
                                    if (levelData.enemyTypes[e.typeId].volleyCount <= 1) {
                                        newBullet.x = e.x
                                                + (levelData.enemyTypes[e.typeId].width / 2f)
                                                - (bulletManager.sprites[newBullet.typeId].width / 2);
                                        newBullet.y = e.y
                                                + levelData.enemyTypes[e.typeId].height;
                                    } else {

                                        newBullet.x = e.x
                                                + levelData.enemyTypes[e.typeId].volleyOffsets[j][0]
                                                - (bulletManager.sprites[newBullet.typeId].width / 2);
                                        newBullet.y = e.y
                                                + levelData.enemyTypes[e.typeId].volleyOffsets[j][1];

                                    }

                                    if (levelData.enemyTypes[e.typeId].aimed) {
                                        float destinationX = level.shipX
                                                + animDefs.ships[level.shipIndex].width / 2;
                                        float destinationY = level.shipY
                                                + animDefs.ships[level.shipIndex].height / 2;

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
                                            hypotenuse = FloatMath.sqrt(xProgress * xProgress + yProgress * yProgress);
                                            ratioX = xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                                            ratioY = yProgress * hypotenuse / (xProgress + yProgress) * 1.4142f * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));

                                        }

                                        int maxX = 1;
                                        int maxY = 1;

                                        if (newBullet.x > destinationX)
                                            maxX = -1;
                                        if (newBullet.y > destinationY)
                                            maxY = -1;

                                        newBullet.vx = ratioX * maxX * levelData.enemyTypes[e.typeId].bulletSpeed;
                                        newBullet.vy = (maxY * ratioY * levelData.enemyTypes[e.typeId].bulletSpeed);

                                        if (xProgress > 0 && yProgress > 0 && hypotenuse > 0) {
                                            // 0° points up and angles grow clockwise. Enemy
                                            // bullets add vy, so vy < 0 means up. 57.2957…
                                            // converts radians to degrees.
                                            if (newBullet.vx > 0 && newBullet.vy < 0)
                                                newBullet.angle = (float) (Math.asin(xProgress
                                                        / hypotenuse) * 57.295779513);
                                            else if (newBullet.vx > 0 && newBullet.vy > 0)
                                                newBullet.angle = 90 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                                            else if (newBullet.vx < 0 && newBullet.vy > 0)
                                                newBullet.angle = 180 + (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                                            else if (newBullet.vx < 0 && newBullet.vy < 0)
                                                newBullet.angle = 270 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));

                                        } else if (xProgress == 0 && newBullet.vy < 0)
                                            newBullet.angle = 0;
                                        else if (xProgress == 0 && newBullet.vy > 0)
                                            newBullet.angle = 180;
                                        else if (yProgress == 0 && newBullet.vx < 0)
                                            newBullet.angle = 270;
                                        else if (yProgress == 0 && newBullet.vx > 0)
                                            newBullet.angle = 90;
                                    } else {
                                        newBullet.vy = (levelData.enemyTypes[e.typeId].bulletSpeed);
                                        newBullet.angle = 180.0f;
                                    }
                                    effects.add(newBullet);
                                    e.lastSpawn = currentTime2;

                                }
                                if (soundEnabled)

                                    if (levelData.enemyTypes[e.typeId].shotSound > 0) {

                                        SoundEffectTask task = new SoundEffectTask(levelData.enemyTypes[e.typeId].shotSound);
                                        handler.postDelayed(task, 0L);
                                    }

                            }
                        }
                    }

                    // Overshooting the target on either axis snaps the enemy to the waypoint and
                    // recomputes its velocity on the next frame.
                    if (e.vx < 0
                            && hudRenderer.paths[e.pathId].steps[e.pathStep].x > e.x) {
                        e.x = hudRenderer.paths[e.pathId].steps[e.pathStep].x;
                        e.pathStep++;
                        e.needsRecalc = true;

                    } else if (e.vx > 0
                            && hudRenderer.paths[e.pathId].steps[e.pathStep].x < e.x) {
                        e.x = hudRenderer.paths[e.pathId].steps[e.pathStep].x;
                        e.pathStep++;
                        e.needsRecalc = true;
                    } else if (e.vy < 0
                            && hudRenderer.paths[e.pathId].steps[e.pathStep].y > e.y) {
                        e.y = hudRenderer.paths[e.pathId].steps[e.pathStep].y;
                        e.pathStep++;
                        e.needsRecalc = true;
                    } else if (e.vy > 0
                            && hudRenderer.paths[e.pathId].steps[e.pathStep].y < e.y) {
                        e.y = hudRenderer.paths[e.pathId].steps[e.pathStep].y;
                        e.pathStep++;
                        e.needsRecalc = true;
                    }
                }
                // Stationary enemies never collide with the ship.
                if (e.health > 0 && (level.alive
                        && !levelData.enemyTypes[e.typeId].stationary && !bossSpawned)) {
                    if (!(level.shipY + (animDefs.ships[level.shipIndex].height) - animDefs.ships[level.shipIndex].insets[3] < e.y) &&
                            !(level.shipY + animDefs.ships[level.shipIndex].insets[2] > e.y + levelData.enemyTypes[e.typeId].height) &&
                            !(level.shipX + animDefs.ships[level.shipIndex].width - animDefs.ships[level.shipIndex].insets[1] < e.x) &&
                            !(level.shipX + animDefs.ships[level.shipIndex].insets[0] > e.x + levelData.enemyTypes[e.typeId].width)) {
                        //Collided
                        e.active = false;
                        if (soundEnabled)
                            if (levelData.enemyTypes[e.typeId].deathSound > 0) {
                                SoundPlayer.playSound(levelData.enemyTypes[e.typeId].deathSound, 1f);
                            }
                        if (vibrationEnabled) {
                            if (levelData.enemyTypes[e.typeId].hitVibration >= 0)
                                vibrator.vibrate(menuWidths[levelData.enemyTypes[e.typeId].hitVibration]);
                            vibrator.vibrate(menuWidths[0]);

                        }
                        float ratioedDamage = 1f;
                        if (difficulty == 0)
                            ratioedDamage = 0.8f;
                        else if (difficulty == 2)
                            ratioedDamage = 1.2f;

                        if (chaosMode)
                            ratioedDamage = ratioedDamage * 1.25f;
                        // Contact damage is scaled by (2 - incomingDamageMult). A multiplier of
                        // 1.2 gives ×0.8, and 2.0 or more gives no damage. Mode 0 hits shield
                        // first, mode 1 hits only the shield, mode 2 splits 2/3 shield-first and
                        // 1/3 straight to the hull, and mode 3 is like mode 0 with a chance to
                        // reset the ship's input and fire state.
                        if (levelData.enemyTypes[e.typeId].contactMode == 0)
                            activePointerDamage = ((int) (levelData.enemyTypes[e.typeId].contactDamage
                                    * (1.0f - (level.incomingDamageMult - 1.0f))
                                    * ratioedDamage));
                        else if (levelData.enemyTypes[e.typeId].contactMode == 1) {
                            instantDamage = ((int) (levelData.enemyTypes[e.typeId].contactDamage
                                    * (1.0f - (level.incomingDamageMult - 1.0f))
                                    * ratioedDamage));
                        } else if (levelData.enemyTypes[e.typeId].contactMode == 2) {
                            activePointerDamage = ((int) (levelData.enemyTypes[e.typeId].contactDamage * 0.6667f
                                    * (1.0f - (level.incomingDamageMult - 1.0f))
                                    * ratioedDamage));
                            secondaryDamage = ((int) (levelData.enemyTypes[e.typeId].contactDamage * 0.3334f
                                    * (1.0f - (level.incomingDamageMult - 1.0f))
                                    * ratioedDamage));
                        } else if (levelData.enemyTypes[e.typeId].contactMode == 3) {
                            activePointerDamage = ((int) (levelData.enemyTypes[e.typeId].contactDamage
                                    * (1.0f - (level.incomingDamageMult - 1.0f))
                                    * ratioedDamage));
                            int ran = (int) Math.ceil(Math.random() * 100);
                            // The roll is 1..100, so the values below 50 give this branch 49
                            // chances in 100.
                            if (ran < 50) {
                                cops = false;
                                buttonPressed[0] = false;
                                buttonPressed[1] = false;
                                buttonPressed[2] = false;
                                buttonPressed[3] = false;

                                level.invulnerable = true;
                                level.invulnerableSince = currentTime2;
                                nextFireTime = 0L;
                                fireLatched = false;
                                isFiring = false;
                                missileReady = false;
                                rapidFireActive = false;
                                speedBoostActive = false;
                                mineDelta = 0;


                            }
                        }
                    }
                }
            } else {
                boolean spawnNextLevel = false;
                // A type without an explosion clip is removed at once. Otherwise fireCounter
                // counts frames up to twice the clip duration, the drop is rolled then, and -1
                // marks it as finished.
                if (levelData.enemyTypes[e.typeId].explosionAnim == 0) {
                    // Drop chance example: spawnChance 20, difficultyScale 1 and spawnBonus 5 need
                    // a roll below 25, which is 24 chances in 100. readyToFire is set only when
                    // the player destroyed the enemy, so enemies that leave by their path never
                    // drop.
                    if (spawnRoll < levelData.enemyTypes[e.typeId].spawnChance * difficultyScale + level.spawnBonus && e.readyToFire) {
                        spawnNextLevel = true;
                    }
                    toRemoveEnemy.add(Integer.valueOf(enemies.indexOf(e)));
                } else if (e.fireCounter >= 0) {
                    e.fireCounter++;
                    if (e.fireCounter >= 2.0f * clipLibrary.clips[levelData.enemyTypes[e.typeId].explosionAnim - 1].duration) {
                        e.fireCounter = -1;
                        toRemoveEnemy.add(Integer.valueOf(enemies.indexOf(e)));
                        if (spawnRoll < levelData.enemyTypes[e.typeId].spawnChance * difficultyScale + level.spawnBonus && e.readyToFire) {
                            spawnNextLevel = true;
                        }
                    }
                } else
                    toRemoveEnemy.add(Integer.valueOf(enemies.indexOf(e)));

                if (spawnNextLevel) {

                    e.readyToFire = false;
                    TouchTracker pu = new TouchTracker();
                    pu.active = true;
                    pu.expireAt = currentTime2 + 10000L;
                    int chance = (int) Math.ceil(Math.random() * 100);
                    int where = 0;
                    // The table first picks a drop group from a fresh roll. A second roll then
                    // picks the pickup type inside that group. Table 8 and unknown tables fall to
                    // group 0, which gives type 0.
                    if (levelData.enemyTypes[e.typeId].dropTable == 0)
                        where = 10;
                    else if (levelData.enemyTypes[e.typeId].dropTable == 1) {
                        if (chance < 80)
                            where = 10;
                        else if (chance < 95)
                            where = 1;
                        else
                            where = 8;
                    } else if (levelData.enemyTypes[e.typeId].dropTable == 2) {
                        if (chance < 40)
                            where = 5;
                        else if (chance < 65)
                            where = 4;
                        else if (chance < 75)
                            where = 6;
                        else if (chance < 80)
                            where = 7;
                        else if (chance < 95)
                            where = 2;
                        else
                            where = 1;
                    } else if (levelData.enemyTypes[e.typeId].dropTable == 3) {
                        if (chance < 35)
                            where = 1;
                        else if (chance < 55)
                            where = 2;
                        else if (chance < 85)
                            where = 6;
                        else
                            where = 5;
                    } else if (levelData.enemyTypes[e.typeId].dropTable == 4) {
                        if (chance < 60)
                            where = 11;
                        else if (chance < 80)
                            where = 1;
                        else if (chance < 85)
                            where = 2;
                        else if (chance < 95)
                            where = 8;
                        else
                            where = 9;
                    } else if (levelData.enemyTypes[e.typeId].dropTable == 5) {
                        if (chance < 35)
                            where = 3;
                        else if (chance < 55)
                            where = 2;
                        else if (chance < 85)
                            where = 6;
                        else
                            where = 7;
                    } else if (levelData.enemyTypes[e.typeId].dropTable == 6) {
                        if (chance < 80)
                            where = 10;
                        else
                            where = 11;
                    } else if (levelData.enemyTypes[e.typeId].dropTable == 7) {
                        if (chance < 60)
                            where = 11;
                        else
                            where = 10;
                    } else if (levelData.enemyTypes[e.typeId].dropTable == 8) {
                        where = 0;

                    }

                    chance = (int) Math.ceil(Math.random() * 100);
                    switch (where) {
                        case 1:
                            if (chance < 16)
                                pu.typeId = 19;
                            else if (chance < 26)
                                pu.typeId = 25;
                            else if (chance < 36)
                                pu.typeId = 22;
                            else if (chance < 42)
                                pu.typeId = 31;
                            else if (chance < 58)
                                pu.typeId = 16;
                            else if (chance < 68)
                                pu.typeId = 28;
                            else if (chance < 74)
                                pu.typeId = 15;
                            else if (chance < 90)
                                pu.typeId = 12;
                            else
                                pu.typeId = 36;
                            break;
                        case 2:
                            if (chance < 16)
                                pu.typeId = 20;
                            else if (chance < 26)
                                pu.typeId = 26;
                            else if (chance < 36)
                                pu.typeId = 23;
                            else if (chance < 42)
                                pu.typeId = 32;
                            else if (chance < 58)
                                pu.typeId = 17;
                            else if (chance < 68)
                                pu.typeId = 29;
                            else if (chance < 74)
                                pu.typeId = 35;
                            else if (chance < 90)
                                pu.typeId = 13;
                            else
                                pu.typeId = 37;
                            break;
                        case 3:
                            if (chance < 16)
                                pu.typeId = 21;
                            else if (chance < 26)
                                pu.typeId = 27;
                            else if (chance < 36)
                                pu.typeId = 24;
                            else if (chance < 42)
                                pu.typeId = 33;
                            else if (chance < 58)
                                pu.typeId = 18;
                            else if (chance < 68)
                                pu.typeId = 30;
                            else if (chance < 74)
                                pu.typeId = 34;
                            else if (chance < 90)
                                pu.typeId = 14;
                            else
                                pu.typeId = 38;
                            break;
                        case 4:
                            if (chance < 40)
                                pu.typeId = 0;
                            else if (chance < 73)
                                pu.typeId = 4;
                            else
                                pu.typeId = 8;
                            break;
                        case 5:
                            if (chance < 40)
                                pu.typeId = 1;
                            else if (chance < 73)
                                pu.typeId = 5;
                            else
                                pu.typeId = 9;
                            break;
                        case 6:
                            if (chance < 40)
                                pu.typeId = 2;
                            else if (chance < 73)
                                pu.typeId = 6;
                            else
                                pu.typeId = 10;
                            break;
                        case 7:
                            if (chance < 40)
                                pu.typeId = 3;
                            else if (chance < 73)
                                pu.typeId = 7;
                            else
                                pu.typeId = 11;
                            break;
                        case 8:
                            if (chance < 35)
                                pu.typeId = 4;
                            else if (chance < 50)
                                pu.typeId = 5;
                            else if (chance < 85)
                                pu.typeId = 8;
                            else
                                pu.typeId = 9;
                            break;
                        case 9:
                            if (chance < 35)
                                pu.typeId = 6;
                            else if (chance < 50)
                                pu.typeId = 7;
                            else if (chance < 85)
                                pu.typeId = 10;
                            else
                                pu.typeId = 11;
                            break;
                        case 10:
                            if (chance < 65)
                                pu.typeId = 0;
                            else
                                pu.typeId = 1;
                            break;
                        case 11:
                            if (chance < 65)
                                pu.typeId = 2;
                            else
                                pu.typeId = 3;
                            break;
                        default:
                            pu.typeId = 0;
                            break;
                    }
                    pu.x = (e.x + (levelData.enemyTypes[e.typeId].width / 2)
                            - (levelData.pickupTypes[pu.typeId].width / 2));

                    pu.y = ((levelData.enemyTypes[e.typeId].height / 2) + e.y
                            - (levelData.pickupTypes[pu.typeId].height / 2));

                    // The pickup is kept inside the 480-wide playfield, with its centre between y
                    // = 100 + half its height and y = 720 - half its height.
                    if (pu.x < 0) pu.x = 0;
                    if (pu.x > 480 - levelData.pickupTypes[pu.typeId].width)
                        pu.x = 480 - levelData.pickupTypes[pu.typeId].width;
                    if (pu.y < (levelData.pickupTypes[pu.typeId].height / 2) + 100)
                        pu.y = (levelData.pickupTypes[pu.typeId].height / 2) + 100;
                    if (pu.y > 720 - (levelData.pickupTypes[pu.typeId].height / 2))
                        pu.y = 720 - (levelData.pickupTypes[pu.typeId].height / 2);

                    effects2.add(pu);

                }
            }
        }
        // Only the first queued index is removed each frame; removing shifts the later indices.
        for (Integer rem : toRemoveEnemy) {
            int rem2 = rem;
            try {
                if (!enemies.contains(enemies.get(rem2))) {
                    continue;
                }
                enemies.remove(rem2);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }

        toRemoveEffect.clear();
        for (TouchTracker pu : effects2) {
            if (pu.active) {
                // A collectAt below 0 means not yet collected. After pickup it lingers 3000 ms so
                // its animation can play, and it is deactivated then, or on expireAt if it was
                // never collected.
                if (level.alive && pu.collectAt < 0L) {
                    if (!(level.shipY + (animDefs.ships[level.shipIndex].height) - animDefs.ships[level.shipIndex].insets[3] < pu.y) &&
                            !(level.shipY + animDefs.ships[level.shipIndex].insets[2] > pu.y + levelData.pickupTypes[pu.typeId].height) &&
                            !(level.shipX + animDefs.ships[level.shipIndex].width - animDefs.ships[level.shipIndex].insets[1] < pu.x) &&
                            !(level.shipX + animDefs.ships[level.shipIndex].insets[0] > pu.x + levelData.pickupTypes[pu.typeId].width)) {
                        //Collided
                        pu.collectAt = currentTime2 + 3000L;
                        if (levelData.pickupTypes[pu.typeId].hullBonus > 0) {
                            level.hull += levelData.pickupTypes[pu.typeId].hullBonus;
                            if (level.hull > level.maxHull)
                                level.hull = level.maxHull;
                        }
                        if (levelData.pickupTypes[pu.typeId].shieldBonus > 0) {
                            level.shield += levelData.pickupTypes[pu.typeId].shieldBonus;

                            if (level.shield > level.maxShield)
                                level.shield = level.maxShield;
                        }
                        float ratioedDamage = 1f;
                        if (difficulty == 0)
                            ratioedDamage = 0.5f;
                        else if (difficulty == 2)
                            ratioedDamage = 1.5f;

                        // Pickup score is halved on easy and multiplied by 1.5 on hard. It is
                        // added to an int after the float product, so the fraction is dropped.
                        if (levelData.pickupTypes[pu.typeId].ammoBonus > 0)
                            score += (ratioedDamage * (levelData.pickupTypes[pu.typeId].ammoBonus * level.pickupMultiplier));

                        // Pickup damage bonuses add to this frame's active damage and are applied
                        // in the damage step below.
                        if (levelData.pickupTypes[pu.typeId].damageBonus > 0)
                            activePointerDamage += levelData.pickupTypes[pu.typeId].damageBonus;

                        if (levelData.pickupTypes[pu.typeId].weaponSwitch >= 0)
                            activePointerB = levelData.pickupTypes[pu.typeId].weaponSwitch;

                        if (soundEnabled && levelData.pickupTypes[pu.typeId].pickupSound > 0) {
                            SoundPlayer.playSound(levelData.pickupTypes[pu.typeId].pickupSound, 1f);
                        }
                    }
                }
                if (currentTime2 > pu.expireAt && pu.collectAt < 0L) {
                    pu.active = false;
                }
                if (currentTime2 > pu.collectAt && pu.collectAt >= 0L) {
                    pu.active = false;
                }

                if (pu.collectAt >= 0L && levelData.pickupTypes[pu.typeId].animIndex > 0 && pu.frames >= 0) {
                    pu.frames++;

                    if (pu.frames >= 2.0f * clipLibrary.clips[levelData.pickupTypes[pu.typeId].animIndex - 1].duration) {
                        pu.frames = -1;
                    }
                }

            } else
                toRemoveEffect.add(Integer.valueOf(effects2.indexOf(pu)));
        }
        for (Integer rem : toRemoveEffect) {
            int rem2 = rem;
            try {
                if (!effects2.contains(effects2.get(rem2))) {
                    continue;
                }
                effects2.remove(rem2);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }
        if ((activePointerA >= 0 || activePointerB >= 0) && level.alive) {
            applyWeaponSwitch();
        }
        if (missile && !vortexActive && missionResult == 0 && currentTime2 > spawnResumeTime)
            missile = false;
        if (bossSpawned && currentTime2 > bossSpawnedUntil)
            bossSpawned = false;
        if (rapidFireActive && rapidFireEndTime > 0L && currentTime2 > rapidFireEndTime)
            rapidFireActive = false;

        if (homingShotActive) {
            // Steers toward the first enemy that still has health, or flies straight up if none.
            boolean targetFound = false;
            for (Enemy e : enemies) {
                if (e.health <= 0) {
                    continue;
                }
                targetFound = true;
                float enemyMiddleX = e.x + levelData.enemyTypes[e.typeId].width / 2;
                float enemyMiddleY = e.y + levelData.enemyTypes[e.typeId].height / 2;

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
                    hypotenuse = FloatMath.sqrt(xProgress * xProgress + yProgress * yProgress);
                    ratioX = FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress)) * (xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f);
                    ratioY = 1.4142f * (yProgress * hypotenuse / (xProgress + yProgress)) * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));

                }

                int maxByX = homingShot.x > enemyMiddleX ? -1 : 1;
                int maxByY = homingShot.y > enemyMiddleY ? -1 : 1;

                homingShot.vx = ratioX * maxByX * 5.0f;
                homingShot.vy = ratioY * maxByY * 5.0f;

                if (xProgress > 0 && yProgress > 0 && hypotenuse > 0) {
                    if (homingShot.vx > 0 && homingShot.vy < 0)
                        homingShot.angle = (float) (Math.asin(xProgress / hypotenuse) * 57.295779513);
                    else if (homingShot.vx > 0 && homingShot.vy > 0)
                        homingShot.angle = 90 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                    else if (homingShot.vx < 0 && homingShot.vy > 0)
                        homingShot.angle = 180 + (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                    else if (homingShot.vx < 0 && homingShot.vy < 0)
                        homingShot.angle = 270 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));

                } else if (xProgress == 0 && homingShot.vy < 0)
                    homingShot.angle = 0f;
                else if (xProgress == 0 && homingShot.vy > 0)
                    homingShot.angle = 180f;
                else if (yProgress == 0 && homingShot.vx < 0)
                    homingShot.angle = 270f;
                else if (yProgress == 0 && homingShot.vx > 0)
                    homingShot.angle = 90f;

                // The homing shot moves 10 px per frame along its aim.
                homingShot.x = homingShot.x + homingShot.vx * 2.0f;
                homingShot.y = homingShot.y + homingShot.vy * 2.0f;

                int halfWidth = bulletManager.sprites[homingShot.typeId].width / 2;

                if (homingShot.x + halfWidth > e.x
                        && halfWidth + homingShot.x < e.x + levelData.enemyTypes[e.typeId].width
                        && homingShot.y > e.y
                        && homingShot.y < e.y + levelData.enemyTypes[e.typeId].height) {
                    homingShot.active = false;
                    homingShotActive = false;
                    e.hitTimer = 1L;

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

                            if (levelData.enemyTypes[e.typeId].deathSound > 0) {
                                SoundPlayer.playSound(levelData.enemyTypes[e.typeId].deathSound, 1f);
                            }
                        if (vibrationEnabled) {

                            if (levelData.enemyTypes[e.typeId].hitVibration >= 0)
                                vibrator.vibrate(menuWidths[levelData.enemyTypes[e.typeId].hitVibration]);
                        }
                        e.readyToFire = true;
                        float ratioedDamage = 1f;
                        if (difficulty == 0)
                            ratioedDamage = 0.5f;
                        else if (difficulty == 2)
                            ratioedDamage = 1.5f;
                        score += (levelData.enemyTypes[e.typeId].scoreValue
                                * 1.0f * level.scoreMultiplier * ratioedDamage);
                    }
                }
                // Only the first live enemy is chased and tested each frame.
                break;
            }
            // Without a target, the shot flies straight up and is dropped once it leaves the top
            // or sides.
            if (!targetFound) {
                homingShot.vx = 0.0f;
                homingShot.vy = -5.0f;
                homingShot.angle = 0.0f;
                homingShot.x = homingShot.x + homingShot.vx * 2.0f;
                homingShot.y = homingShot.y + homingShot.vy * 2.0f;
                if (homingShot.y < -bulletManager.sprites[homingShot.typeId].height
                        || homingShot.x < -bulletManager.sprites[homingShot.typeId].width
                        || homingShot.x > 480.0f) {
                    homingShot.active = false;
                    homingShotActive = false;
                }
            }
        }

        if (bombActive && currentTime2 > bombEnd)
            bombActive = false;

        if (vortexActive) {
            vortexAngle += 4.0f;
            if (vortexAngle >= 360.0f)
                vortexAngle -= 360.0f;
            if (currentTime2 > vortexEnd) {
                vortexActive = false;
                if (!missile)
                    missile = false;
                for (Enemy e : enemies) {
                    if (e.health > 0 && !levelData.enemyTypes[e.typeId].stationary)
                        e.needsRecalc = true;
                }
            } else {
                // Pull affected enemies toward the middle of the screen.
                for (Enemy e : enemies) {
                    if (e.health > 0 && !levelData.enemyTypes[e.typeId].stationary && levelData.enemyTypes[e.typeId].pulledByVortex) {
                        // The pull target is the enemy centred on the 480×720 screen at (240,
                        // 360). It stops once within 5 px on either axis.
                        float destinationX = 240 - levelData.enemyTypes[e.typeId].width / 2;
                        float destinationY = 360 - levelData.enemyTypes[e.typeId].height / 2;
                        float xProgress = Math.abs(e.x - destinationX);
                        float yProgress = Math.abs(e.y - destinationY);
                        if (xProgress > 5.0f && yProgress > 5.0f) {
                            float ratioX = 1;
                            float ratioY = 1;
                            if (xProgress == 0)
                                ratioX = 0;
                            else if (yProgress == 0)
                                ratioY = 0;
                            else if (xProgress > 0 && yProgress > 0) {
                                float hypotenuse = FloatMath.sqrt(xProgress * xProgress + yProgress * yProgress);
                                ratioX = xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f
                                        * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                                ratioY = hypotenuse * yProgress / (xProgress + yProgress) * 1.4142f
                                        * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                            }
                            int maxX = 1;
                            int maxY = 1;
                            if (e.x > destinationX)
                                maxX = -1;
                            if (e.y > destinationY)
                                maxY = -1;
                            float stepX = ratioX * maxX * 1.0f;
                            float stepY = ratioY * maxY * 1.0f;
                            e.x = stepX * 2.0f + e.x;
                            e.y = stepY * 2.0f + e.y;
                        }
                    }
                }
            }
        }

        if ((fireLatched || rapidFireActive) && currentTime2 >= nextFireTime) {
            isFiring = true;
            missileReady = true;
            // The interval in ms is 1000 / (gun rate + bonus). For example, rate 4 plus bonus 1
            // gives 200 ms. A sum of 0 would divide by zero.
            nextFireTime = currentTime2 + (int) (1.0f / (animDefs.guns[level.weaponSlots[level.weaponSlot]].fireRate + level.fireRateBonus) * 1000.0f);
        }
        if (speedBoostActive && currentTime2 > speedBoostEnd) {
            speedBoostActive = false;
            mineDelta = 0;
        }
        if (secondaryFireActive && currentTime2 > secondaryFireEnd)
            secondaryFireActive = false;
        if (shieldDrainPending && currentTime2 > shieldDrainTime) {
            // Each shield drain lowers the maximum permanently by 10 and clips the current shield
            // to it.
            level.maxShield -= 10;
            if (level.shield > level.maxShield)
                level.shield = level.maxShield;
            shieldDrainPending = false;
        }
        if (markActive && currentTime2 > markEnd) {
            markActive = false;
            for (Enemy e : enemies) {
                if (e.tagged) {
                    e.tagged = false;
                    e.active = false;
                    e.readyToFire = true;
                    float ratioedDamage = 1f;
                    if (difficulty == 0)
                        ratioedDamage = 0.5f;
                    else if (difficulty == 2)
                        ratioedDamage = 1.5f;
                    score += (levelData.enemyTypes[e.typeId].scoreValue
                            * 1.0f * level.scoreMultiplier * ratioedDamage);
                    // Only one tagged enemy is resolved when a mark expires.
                    break;
                }
            }
        }

        if (burstStep > 0) {
            // Fires one shot of a ring around the ship every 150 ms, one direction per step.
            if (currentTime2 > nextBurstTime) {
                // Adding 150 to the previous deadline, rather than to now, keeps the spacing even
                // when a frame runs late. Steps 1 to 8 give eight shots, about 1.2 s for the full
                // ring.
                nextBurstTime += 150L;
                Bullet shot = new Bullet();
                shot.active = true;
                shot.typeId = animDefs.shots[48].spriteId;
                shot.damage = animDefs.shots[48].damage;
                // Step 1 gives -90 (left) and step 3 gives 0 (up). Each step turns 45° clockwise,
                // which matches the velocities below. Player shots move up when vy is positive,
                // because their y is decreased by vy.
                shot.angle = -90.0f + (burstStep - 1) * 45.0f;
                shot.x = level.shipX + animDefs.ships[level.shipIndex].width / 2;
                shot.y = level.shipY + animDefs.ships[level.shipIndex].height / 2;
                switch (burstStep) {
                    case 1:
                        shot.vx = -2.0f * animDefs.guns[0].speed;
                        shot.vy = 0.0f;
                        break;
                    case 2:
                        shot.vx = -1.4142f * animDefs.guns[0].speed;
                        shot.vy = 1.4142f * animDefs.guns[0].speed;
                        break;
                    case 3:
                        shot.vx = 0.0f;
                        shot.vy = 2.0f * animDefs.guns[0].speed;
                        break;
                    case 4:
                        shot.vx = 1.4142f * animDefs.guns[0].speed;
                        shot.vy = 1.4142f * animDefs.guns[0].speed;
                        break;
                    case 5:
                        shot.vx = 2.0f * animDefs.guns[0].speed;
                        shot.vy = 0.0f;
                        break;
                    case 6:
                        shot.vx = 1.4142f * animDefs.guns[0].speed;
                        shot.vy = -1.4142f * animDefs.guns[0].speed;
                        break;
                    case 7:
                        shot.vx = 0.0f;
                        shot.vy = -2.0f * animDefs.guns[0].speed;
                        break;
                    case 8:
                        shot.vx = -1.4142f * animDefs.guns[0].speed;
                        shot.vy = -1.4142f * animDefs.guns[0].speed;
                        break;
                    default:
                        break;
                }
                bullets.add(shot);
                burstStep++;
                if (soundEnabled && animDefs.shots[48].sound > 0)
                    SoundPlayer.playSound(animDefs.shots[48].sound, 1f);
            }
            // After step 8 the burst is cleared.
            if (burstStep > 8)
                burstStep = 0;
        }

        if (droneActive) {
            if (droneNeedsTarget) {
                // Nine hops between random waypoints, then leave through the top of the screen.
                float destinationX;
                float destinationY;
                if (droneHops < 9) {
                    // A roll of 1..100 divided by 14.5 and truncated gives an index from 0 to 6
                    // (100 / 14.5 ≈ 6.9). Both waypoint rows therefore need at least 7 entries. X
                    // and Y are rolled separately, so a hop can pair any column with any row.
                    destinationX = droneWaypoints[0][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5f)];
                    destinationY = droneWaypoints[1][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5f)];
                } else {
                    destinationX = 240.0f;
                    destinationY = -100.0f;
                }
                droneNeedsTarget = false;
                droneHops++;
                droneTargetX = (int) destinationX;
                droneTargetY = (int) destinationY;
                float xProgress = Math.abs(droneShot.x - destinationX);
                float yProgress = Math.abs(droneShot.y - destinationY);
                float hypotenuse = 0;
                float ratioX = 1;
                float ratioY = 1;
                if (xProgress == 0)
                    ratioX = 0;
                else if (yProgress == 0)
                    ratioY = 0;
                else if (xProgress > 0 && yProgress > 0) {
                    hypotenuse = FloatMath.sqrt(xProgress * xProgress + yProgress * yProgress);
                    ratioX = FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress)) * (xProgress * hypotenuse / (xProgress + yProgress) * 1.4142f);
                    ratioY = 1.4142f * (yProgress * hypotenuse / (xProgress + yProgress)) * FloatMath.sqrt(1 / (xProgress * xProgress + yProgress * yProgress));
                }
                int maxX = droneShot.x > destinationX ? -1 : 1;
                int maxY = droneShot.y > destinationY ? -1 : 1;
                droneShot.vx = maxX * ratioX * 3.0f;
                droneShot.vy = maxY * ratioY * 3.0f;
                if (xProgress > 0 && yProgress > 0 && hypotenuse > 0) {
                    if (droneShot.vx > 0 && droneShot.vy < 0)
                        droneShot.angle = (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                    else if (droneShot.vx > 0 && droneShot.vy > 0)
                        droneShot.angle = 90 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                    else if (droneShot.vx < 0 && droneShot.vy > 0)
                        droneShot.angle = 180 + (float) (57.295779513 * Math.asin(xProgress / hypotenuse));
                    else if (droneShot.vx < 0 && droneShot.vy < 0)
                        droneShot.angle = 270 + (float) (57.295779513 * Math.asin(yProgress / hypotenuse));
                } else if (xProgress == 0 && droneShot.vy < 0)
                    droneShot.angle = 0f;
                else if (xProgress == 0 && droneShot.vy > 0)
                    droneShot.angle = 180f;
                else if (yProgress == 0 && droneShot.vx < 0)
                    droneShot.angle = 270f;
                else if (yProgress == 0 && droneShot.vx > 0)
                    droneShot.angle = 90f;
            }
            droneShot.x = droneShot.x + droneShot.vx * 2.0f;
            droneShot.y = droneShot.y + droneShot.vy * 2.0f;
            // After nine hops the drone stops picking targets and is dropped once it leaves the
            // screen.
            if (droneHops < 9) {
                if (droneShot.vx < 0 && droneTargetX > droneShot.x)
                    droneNeedsTarget = true;
                else if (droneShot.vx > 0 && droneTargetX < droneShot.x)
                    droneNeedsTarget = true;
                else if (droneShot.vy < 0 && droneTargetY > droneShot.y)
                    droneNeedsTarget = true;
                else if (droneShot.vy > 0 && droneTargetY < droneShot.y)
                    droneNeedsTarget = true;
            } else if (droneShot.y < -bulletManager.sprites[droneShot.typeId].height
                    || droneShot.x < -bulletManager.sprites[droneShot.typeId].width
                    || droneShot.x > 480.0f) {
                droneShot.active = false;
                droneActive = false;
            }
            // Only the first enemy that still has health is tested for a hit.
            for (Enemy e : enemies) {
                if (e.health <= 0) {
                    continue;
                }
                int halfWidth = bulletManager.sprites[droneShot.typeId].width / 2;
                if (droneShot.x + halfWidth > e.x
                        && halfWidth + droneShot.x < e.x + levelData.enemyTypes[e.typeId].width
                        && droneShot.y > e.y
                        && droneShot.y < e.y + levelData.enemyTypes[e.typeId].height) {
                    droneShot.active = false;
                    droneActive = false;
                    e.hitTimer = 1L;
                    if (e.shield > 0) {
                        e.shield = e.shield - droneShot.damage;
                        if (e.shield < 0) {
                            e.health = e.health + e.shield;
                            e.shield = 0;
                        }
                    } else
                        e.health = e.health - droneShot.damage;
                    if (e.health <= 0) {
                        e.health = 0;
                        e.active = false;
                        if (soundEnabled && levelData.enemyTypes[e.typeId].deathSound > 0)
                            SoundPlayer.playSound(levelData.enemyTypes[e.typeId].deathSound, 1f);
                        if (vibrationEnabled && levelData.enemyTypes[e.typeId].hitVibration >= 0)
                            vibrator.vibrate(menuWidths[levelData.enemyTypes[e.typeId].hitVibration]);
                        e.readyToFire = true;
                        float ratioedDamage = 1f;
                        if (difficulty == 0)
                            ratioedDamage = 0.5f;
                        else if (difficulty == 2)
                            ratioedDamage = 1.5f;
                        score += (levelData.enemyTypes[e.typeId].scoreValue
                                * 1.0f * level.scoreMultiplier * ratioedDamage);
                    }
                }
                break;
            }
        }

        if (isFiring && level.weaponSlots[level.weaponSlot] >= 0 && level.alive)
            fireWeapon();
        if (missileReady && level.alive && (secondaryFireActive || level.forceBoost))
            fireMissile();

        toRemoveBullet.clear();
        for (Bullet b : bullets) {
            if (b.active) {
                b.x += b.vx;
                // Player shots subtract vy, so a positive vy moves them up the screen. Enemy shots
                // below add vy instead.
                b.y -= b.vy;

                if (b.y > 800
                        || (b.y < -bulletManager.sprites[b.typeId].height) ||
                        (b.x < -bulletManager.sprites[b.typeId].width)
                        ||
                        (b.x > 480))
                    b.active = false;
                else {
                    for (Enemy e : enemies) {
                        if (e.active && e.health > 0) {

                            if (!(e.y + levelData.enemyTypes[e.typeId].height < b.y) && !(e.y > b.y + (bulletManager.sprites[b.typeId].height)) &&
                                    !(e.x + levelData.enemyTypes[e.typeId].width < b.x) && !(e.x > b.x + bulletManager.sprites[b.typeId].width)) {
                                // Collided;
                                if (!b.piercing)
                                    b.active = false;
                                e.hitTimer = 1L;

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
                                        if (levelData.enemyTypes[e.typeId].deathSound > 0) {

                                            SoundPlayer.playSound(levelData.enemyTypes[e.typeId].deathSound, 1f);
                                        }
                                    if (vibrationEnabled)
                                        if (levelData.enemyTypes[e.typeId].hitVibration >= 0)
                                            vibrator.vibrate(menuWidths[levelData.enemyTypes[e.typeId].hitVibration]);

                                    e.readyToFire = true;
                                    float xb = 1f;
                                    if (difficulty == 0)
                                        xb = 0.5f;
                                    else if (difficulty == 2)
                                        xb = 1.5f;
                                    score += xb
                                            * (levelData.enemyTypes[e.typeId].scoreValue
                                            * 1.0f * level.scoreMultiplier);
                                }
                                break;

                            }
                        }
                    }
                }

            } else
                toRemoveBullet.add(Integer.valueOf(bullets.indexOf(b)));
        }
        for (Integer rem : toRemoveBullet) {
            int rem2 = rem;
            try {
                if (!bullets.contains(bullets.get(rem2))) {
                    continue;
                }
                bullets.remove(rem2);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }

        toRemoveBullet2.clear();
        for (Bullet b : effects) {
            if (b.active) {
                b.x += 2.0f * b.vx * (1.0f + mineDelta / 200.0f);
                b.y += 2.0f * b.vy * (1.0f + mineDelta / 100.0f);

                // Enemy shots are dropped only after passing below y = 800 plus their own height.
                if (b.y >= (bulletManager.sprites[b.typeId].height) + 800)
                    b.active = false;
                if (level.alive && !bossSpawned) {
                    if (!(level.shipY + (animDefs.ships[level.shipIndex].height) - animDefs.ships[level.shipIndex].insets[3] < b.y) &&
                            !(level.shipY + animDefs.ships[level.shipIndex].insets[2] > b.y + (bulletManager.sprites[b.typeId].height)) &&
                            !(level.shipX + animDefs.ships[level.shipIndex].width - animDefs.ships[level.shipIndex].insets[1] < b.x) &&
                            !(level.shipX + animDefs.ships[level.shipIndex].insets[0] > b.x + bulletManager.sprites[b.typeId].width)) {
                        b.active = false;

                        if (b.mode == 0)
                            activePointerDamage = b.damage;
                        else if (b.mode == 1)
                            instantDamage = b.damage;
                        else if (b.mode == 2) {
                            activePointerDamage = ((int) (b.damage * 0.6667f));
                            secondaryDamage = ((int) (b.damage * 0.3334f));
                        } else if (b.mode == 3) {
                            activePointerDamage = b.damage;
                            cops = false;
                            buttonPressed[0] = false;
                            buttonPressed[1] = false;
                            buttonPressed[2] = false;
                            buttonPressed[3] = false;

                            level.invulnerable = true;
                            level.invulnerableSince = currentTime2;
                            nextFireTime = 0L;
                            fireLatched = false;
                            isFiring = false;
                            missileReady = false;
                            rapidFireActive = false;
                            speedBoostActive = false;
                            mineDelta = 0;

                        }

                    }
                }
            } else
                toRemoveBullet2.add(Integer.valueOf(effects.indexOf(b)));

        }
        for (Integer rem : toRemoveBullet2) {
            int rem2 = rem;
            try {
                if (!effects.contains(effects.get(rem2))) {
                    continue;
                }
                effects.remove(rem2);
            } catch (Exception er) {
                er.printStackTrace();
                continue;
            }
            break;
        }

        if (level.shieldRegenRate > 0 && level.alive && level.shield < level.maxShield) {
            // Shield and hull regen gain one point every 20000 / rate ms. A rate of 4 gives 5000
            // ms.
            if (currentTime2 > level.shieldRegenAt + 20000.0f / level.shieldRegenRate) {
                level.shield++;
                if (level.shield > level.maxShield)
                    level.shield = level.maxShield;
                level.shieldRegenAt = currentTime2;
            }
        }
        if (level.hullRegenRate > 0 && level.alive && level.hull < level.maxHull) {
            if (currentTime2 > level.hullRegenAt + 20000.0f / level.hullRegenRate) {
                level.hull++;
                if (level.hull > level.maxHull)
                    level.hull = level.maxHull;
                level.hullRegenAt = currentTime2;
            }
        }

        // Accumulated damage is applied once per frame. Instant damage only strips shield.
        // Secondary damage goes straight to the hull. Active damage drains shield first and
        // carries any excess into the hull. Nothing is applied while the ship is dead, during
        // bossSpawned, or after the mission has ended.
        if ((instantDamage > 0 || secondaryDamage > 0 || activePointerDamage > 0)
                && (level.alive && !bossSpawned)
                && missionResult == 0) {
            if (instantDamage > 0 && level.shield > 0) {
                level.shield = level.shield - instantDamage;
                if (level.shield < 0)
                    level.shield = 0;
            }
            if (secondaryDamage > 0) {
                level.hull = level.hull - secondaryDamage;
            }
            if (activePointerDamage > 0) {
                if (level.shield > 0) {
                    level.shield = level.shield - activePointerDamage;
                    if (level.shield < 0) {
                        level.hull = level.hull + level.shield;
                        level.shield = 0;
                    }
                } else
                    level.hull = level.hull - activePointerDamage;
            }
            // The alarm needs both hull + shield below 10 and that total below half of maxHull.
            // For example, 8 against a maxHull of 20 raises it, but 8 against a maxHull of 12 does
            // not.
            if ((level.hull + level.shield) < 10 && ((float) (level.hull + level.shield) / level.maxHull) < 0.5f)
                hullAlarm = 1;
            if (level.hull <= 0) {
                level.hull = 0;
                if (soundEnabled)

                    if (animDefs.ships[level.shipIndex].deathSound > 0)
                        SoundPlayer.playSound(animDefs.ships[level.shipIndex].deathSound, 1f);
                if (vibrationEnabled)
                    if (animDefs.ships[level.shipIndex].deathVibration >= 0)
                        vibrator.vibrate(menuWidths[animDefs.ships[level.shipIndex].deathVibration]);
                level.alive = false;
            }
        }
        // The damage accumulators last one frame. Hits landing after this point in a frame would
        // be lost.
        activePointerDamage = 0;
        instantDamage = 0;
        secondaryDamage = 0;

        if (!level.alive && missionResult == 0) {
            level.exitTimer = level.exitTimer + 1;
            // The wreck stays on screen for twice the ship clip's duration plus 60 frames before
            // the loss screen is set up.
            if (level.exitTimer >= (2.0f * clipLibrary.clips[animDefs.ships[level.shipIndex].animIndex].duration + 60.0f)) {

                missile = true;
                missionWon = false;
                if (musicEnabled && musicVolume > 0.2f)
                    music.setVolume(0.2f, 0.2f);
                if (soundEnabled)
                    SoundPlayer.playSound(37, 1f);
                missionStats[0] = 0;
                missionStats[1] = progress.missionId;
                missionStats[2] = 0;
                missionStats[3] = prefs[currentProfile].getInt(
                        "Galaxy_Completed", 0);
                missionStats[4] = prefs[currentProfile].getInt(
                        "Mission_Completed", 0);
                missionResult = 1;
            }
        }
        frameCount++;
        // currentTime accumulates the wall time between frames, so it depends on startTime being
        // set here every frame.
        currentTime += currentMillis() - startTime;
        startTime = currentMillis();
    }
}
