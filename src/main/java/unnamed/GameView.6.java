package unnamed;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import java.util.ArrayList;
import java.util.Iterator;

import sc.zwo.Main;

public final class GameView extends GLSurfaceView
        implements GLSurfaceView.Renderer {

    private static int currentScreen = 1;
    private static boolean soundEnabled = false;
    private static boolean musicEnabled = false;
    private static boolean vibrationEnabled = false;
    public boolean[] achievementFlags;
    boolean rateFirstTime;
    private float adTimer;
    private boolean backToMenu;
    private int frameIndex;
    private int boostLevel;
    private int difficulty;
    private int[] buttonIds;
    boolean loadTrigger;
    boolean loaded;
    boolean launched;
    boolean paused;
    boolean gameOver;
    boolean dialogOpen;
    String lastMessage;
    int frameCount;
    long currentTime2;
    int mainMenuIndex;
    private final int[] menuWidths;
    MenuSystem progress;
    private final int[] musicTracks;
    ArrayList<ControlState> enemies;
    ArrayList<Bullet> bullets;
    ArrayList<Bullet> effects;
    private int activePointerA;
    private int activePointerB;
    ShipConfig level;
    long credits;
    int score;
    long previousScore;
    private long dropTimer;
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
    private int[] magnetPosition;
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
    private boolean missileLaunched;
    private int missileStage;
    private int flashStage;
    private boolean droneActive;
    private long droneEndTime;
    private long droneStartTime;
    private boolean shotRequested;
    private int fadeStep;
    private long fadeStart;
    AnimationData levelData;
    EffectsManager effectsManager;
    BulletManager bulletManager;
    private boolean backPressed;
    private boolean dataLoaded;
    public Context context;
    MediaPlayer music;
    Vibrator vibrator;

    /**
     * Fires the current bullet type from the two muzzles of the ship layout. The bullet is picked
     * through bulletIds[bulletCount], so bulletCount must be a valid index into bulletIds.
     */
    private void spawnDoubleShot() {
        int spriteId = levelData.bulletData[level.bulletIds[level.bulletCount]].spriteId;
        // Damage is the mean of the bullet's spawnX and the ship energy, with integer division.
        // For example, 30 and 11 give 20.
        int damage = (levelData.bulletData[level.bulletIds[level.bulletCount]].spawnX + (int) level.energy) / 2;
        // Speed is doubled here, which matches the other player shots in applyPendingAction.
        float crossSpeed = (levelData.bulletData[level.bulletIds[level.bulletCount]].speed + level.dx) * 2.0f;
        int soundId = levelData.bulletData[level.bulletIds[level.bulletCount]].soundId;
        Bullet bullet;
        // The two side shots are fired only while level.paused is set.
        if (level.paused) {
            bullet = new Bullet(this);
            bullet.active = true;
            bullet.spriteId = spriteId;
            bullet.damage = damage;
            bullet.angle = 0.0f;
            // The 15.0f offset and the half-sprite subtraction centre the sprite on muzzle 0.
            bullet.x = level.maxSpeed + levelData.shipLayouts[level.level].muzzles[0][0] + 15.0f
                    - (bulletManager.sprites[bullet.spriteId].width / 2);
            bullet.y = level.screenHeight + levelData.shipLayouts[level.level].muzzles[0][1]
                    - (bulletManager.sprites[bullet.spriteId].height / 2);
            bullet.velocityX = 0.0f;
            bullet.velocityY = crossSpeed;
            bullets.add(bullet);

            bullet = new Bullet(this);
            bullet.active = true;
            bullet.spriteId = spriteId;
            bullet.damage = damage;
            bullet.angle = 0.0f;
            bullet.x = level.maxSpeed + levelData.shipLayouts[level.level].muzzles[1][0] + 15.0f
                    - (bulletManager.sprites[bullet.spriteId].width / 2);
            bullet.y = level.screenHeight + levelData.shipLayouts[level.level].muzzles[1][1]
                    - (bulletManager.sprites[bullet.spriteId].height / 2);
            bullet.velocityX = 0.0f;
            bullet.velocityY = crossSpeed;
            bullets.add(bullet);
        }
        // When both flags are set, four shots are added in all. The drone pair sits 40 units
        // outside the side pair so they don't overlap.
        if (droneActive) {
            // the drone shots move outwards when the side shots are also fired
            int offX;
            if (level.paused) {
                offX = 40;
            } else {
                offX = 0;
            }
            bullet = new Bullet(this);
            bullet.active = true;
            bullet.spriteId = spriteId;
            bullet.damage = damage;
            bullet.angle = 0.0f;
            bullet.x = level.maxSpeed + levelData.shipLayouts[level.level].muzzles[0][0] + 15.0f - offX
                    - (bulletManager.sprites[bullet.spriteId].width / 2);
            bullet.y = level.screenHeight + levelData.shipLayouts[level.level].muzzles[0][1]
                    - (bulletManager.sprites[bullet.spriteId].height / 2);
            bullet.velocityX = 0.0f;
            bullet.velocityY = crossSpeed;
            bullets.add(bullet);
            bullet = new Bullet(this);
            bullet.active = true;
            bullet.spriteId = spriteId;
            bullet.damage = damage;
            bullet.angle = 0.0f;
            bullet.x = offX + (level.maxSpeed + levelData.shipLayouts[level.level].muzzles[1][0] + 15.0f)
                    - (bulletManager.sprites[bullet.spriteId].width / 2);
            bullet.y = level.screenHeight + levelData.shipLayouts[level.level].muzzles[1][1]
                    - (bulletManager.sprites[bullet.spriteId].height / 2);
            bullet.velocityX = 0.0f;
            bullet.velocityY = crossSpeed;
            bullets.add(bullet);
        }
        // Clearing the request here makes one request produce exactly one volley.
        shotRequested = false;
    }

    // Applies the pending effect, or the queued one when none is pending.
    private void applyPendingAction() {
        if (activePointerA < 0) {
            activePointerA = activePointerB;
        }
        // When success is false, the effect's sound and vibration are skipped. The branches that
        // refund the slot's cooldown set it to false.
        boolean success = true;
        switch (activePointerA) {
            case 0:
            case 1:
            case 2:
                // Only one combo can run at a time. A second trigger refunds the slot instead of
                // applying.
                if (comboActive) {
                    for (int i3 = 0; i3 < level.slotCount; i3++) {
                        if (level.weaponIds[i3] == activePointerA) {
                            // Moves the slot's unlock time back by the full scaled cooldown less
                            // one second. The slot can then be used again about a second later
                            // instead of waiting a whole cooldown.
                            level.unlockTimes[i3] = (long) ((currentTime2 - (level.damage * levelData.effectData[level.weaponIds[i3]].cooldown * 1000.0f * 1.0f)) + 1000.0f);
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
                        if (enemy.startY < 640.0f && (effectsManager.enemyTypes[enemy.mode].targetable)) {
                            comboActive = true;
                            enemy.swiped = true;
                            // This duration is in seconds and is scaled to milliseconds. Cases
                            // 10–27 add their durations unscaled.
                            comboStart = currentTime2 + (levelData.effectData[activePointerA].duration * 1000);
                            break;
                        }
                    }
                }
                break;
            case 3:
                isCountdown = true;
                mineX = 50.0f;
                countdownStart = currentTime2 + (levelData.effectData[activePointerA].duration * 1000);
                break;
            case 4:
            case 5:
            case 6:
                // The first use raises both tileSize and padding by 10. Later uses while the
                // debuff is active only refill padding, capped at tileSize, and restart the timer.
                // finishRound takes the 10 back off tileSize.
                if (!armorDebuffActive) {
                    armorDebuffActive = true;
                    level.tileSize += 10;
                    level.padding += 10;
                    armorDebuffUntil = currentTime2 + (levelData.effectData[activePointerA].duration * 1000);
                } else {
                    level.padding += 10;
                    if (level.padding > level.tileSize) {
                        level.padding = level.tileSize;
                    }
                    armorDebuffUntil = currentTime2 + (levelData.effectData[activePointerA].duration * 1000);
                }
                break;
            case 7:
            case 8:
            case 9: {
                Bullet shot = new Bullet(this);
                shot.active = true;
                shot.spriteId = levelData.effectData[activePointerA].spriteId;
                shot.damage = levelData.effectData[activePointerA].amount + (int) level.energy;
                shot.angle = 0.0f;
                shot.x = level.maxSpeed + levelData.shipLayouts[level.level].anchors[0][0]
                        - (bulletManager.sprites[shot.spriteId].width / 2);
                shot.y = levelData.shipLayouts[level.level].anchors[0][1] + level.screenHeight
                        - (bulletManager.sprites[shot.spriteId].height / 2);
                shot.velocityX = 0.0f;
                shot.velocityY = levelData.effectData[activePointerA].speed * 2.0f;
                bullets.add(shot);
                break;
            }
            case 10:
            case 11:
            case 12:
                autoFire2 = true;
                // Slowable enemies and dropTimer get their timestamps pushed forward by the same
                // amount. This delays them for the duration of the effect.
                bossTimer2 = currentTime2 + levelData.effectData[activePointerA].duration;
                dropTimer += levelData.effectData[activePointerA].duration;
                for (ControlState enemy : enemies) {
                    if (effectsManager.enemyTypes[enemy.mode].slowable) {
                        enemy.lastTime += levelData.effectData[activePointerA].duration;
                        enemy.stamp += levelData.effectData[activePointerA].duration;
                    }
                }
                break;
            case 13:
            case 14:
            case 15:
                // There is a single reusable bonusShot object. If it is already in flight, the
                // slot is refunded instead.
                if (!bonusShot.active) {
                    bonusActive = true;
                    bonusShot.active = true;
                    bonusShot.damage = levelData.effectData[activePointerA].amount;
                    bonusShot.angle = 0.0f;
                    // Sprite 9 is also used by bossShot.
                    bonusShot.spriteId = 9;
                    bonusShot.x = level.maxSpeed + levelData.shipLayouts[level.level].anchors[0][0]
                            - (bulletManager.sprites[bonusShot.spriteId].width / 2);
                    bonusShot.y = levelData.shipLayouts[level.level].anchors[0][1] + level.screenHeight
                            - (bulletManager.sprites[bonusShot.spriteId].height / 2);
                    bonusShot.velocityX = 0.0f;
                    bonusShot.velocityY = 0.0f;
                } else {
                    for (int i4 = 0; i4 < level.slotCount; i4++) {
                        if (level.weaponIds[i4] == activePointerA) {
                            level.unlockTimes[i4] = (long) ((currentTime2 - (level.damage * levelData.effectData[level.weaponIds[i4]].cooldown * 1000.0f * 1.0f)) + 1000.0f);
                            break;
                        }
                    }
                    success = false;
                }
                break;
            case 16:
            case 17:
            case 18:
                bombActive = true;
                bombEndTime = currentTime2 + levelData.effectData[activePointerA].duration;
                autoFire2 = true;
                for (ControlState enemy : enemies) {
                    if (effectsManager.enemyTypes[enemy.mode].stoppable) {
                        enemy.lastTime += levelData.effectData[activePointerA].duration;
                        enemy.stamp += levelData.effectData[activePointerA].duration;
                    }
                }
                break;
            case 19:
            case 20:
            case 21:
                ballDropped = true;
                dropTime = currentTime2 + levelData.effectData[activePointerA].duration;
                magnetPosition[0] = (int) ((level.maxSpeed + (levelData.shipLayouts[level.level].width / 2.0f))
                        - (bulletManager.sprites[13].width / 2.0f));
                magnetPosition[1] = (int) ((level.screenHeight + (levelData.shipLayouts[level.level].height / 2.0f))
                        - bulletManager.sprites[13].height);
                // hits only enemies inside the effect's range above the ship
                for (ControlState enemy : enemies) {
                    // The hit area is a column of width range, centred on the ship. Only live
                    // enemies (lastIndex > 0) whose bottom edge is above the ship's y are hit.
                    if ((enemy.lastIndex > 0) && (enemy.startX + effectsManager.enemyTypes[enemy.mode].enemyWidth > ((level.maxSpeed + (levelData.shipLayouts[level.level].width / 2)) - (levelData.effectData[activePointerA].range / 2)))
                            && (enemy.startX < (level.maxSpeed + (levelData.shipLayouts[level.level].width / 2) + (levelData.effectData[activePointerA].range / 2)))
                            && (enemy.startY + effectsManager.enemyTypes[enemy.mode].enemyHeight < level.screenHeight)) {
                        // count acts as a shield that is used up first. Overflow spills into
                        // lastIndex. For example, count 3 hit for 5 gives count -2, so lastIndex
                        // drops by 2 and count becomes 0.
                        enemy.elapsed = 1L;
                        if (enemy.count > 0) {
                            enemy.count -= levelData.effectData[activePointerA].amount;
                            if (enemy.count < 0) {
                                enemy.lastIndex += enemy.count;
                                enemy.count = 0;
                            }
                        } else {
                            enemy.lastIndex -= levelData.effectData[activePointerA].amount;
                        }
                        // Health is clamped to zero before the enemy is deactivated, so it never
                        // stays negative.
                        if (enemy.lastIndex <= 0) {
                            enemy.lastIndex = 0;
                            enemy.active = false;
                            if ((soundEnabled) && (effectsManager.enemyTypes[enemy.mode].soundId > 0)) {
                                SoundManager.playSound(effectsManager.enemyTypes[enemy.mode].soundId, 1.0f);
                            }
                            if ((vibrationEnabled) && (effectsManager.enemyTypes[enemy.mode].vibrationId >= 0)) {
                                vibrator.vibrate(menuWidths[effectsManager.enemyTypes[enemy.mode].vibrationId]);
                            }
                            enemy.pressed = true;
                            // Score scales by difficulty: 0 gives half and 2 gives one and a half.
                            // For example, scoreValue 100 at speed 2 on difficulty 2 adds 300.
                            float rewardMultiplier = 1.0f;
                            if (difficulty == 0) {
                                rewardMultiplier = 0.5f;
                            } else if (difficulty == 2) {
                                rewardMultiplier = 1.5f;
                            }
                            score = (int) (score + (effectsManager.enemyTypes[enemy.mode].scoreValue * 1.0f * level.speed * rewardMultiplier));
                        }
                    }
                }
                break;
            case 22:
            case 23:
                bonusReady = true;
                bonusTimeLeft = currentTime2 + levelData.effectData[activePointerA].duration;
                break;
            case 24:
                // Toggles the bonus state rather than setting it, and always clears the remaining
                // bonus time.
                bonusReady = !bonusReady;
                bonusTimeLeft = 0L;
                break;
            case 25:
            case 26:
            case 27:
                bossEntered = true;
                bossShotTimer = currentTime2 + levelData.effectData[activePointerA].duration;
                break;
            case 28:
            case 29:
            case 30:
                // eight shots spread in 45 degree steps
                for (int i2 = 0; i2 < 8; i2++) {
                    Bullet bullet = new Bullet(this);
                    bullet.active = true;
                    // Sprite and damage come from the effect, but speed always comes from
                    // bulletData[0].
                    bullet.spriteId = levelData.effectData[activePointerA].spriteId;
                    bullet.damage = levelData.effectData[activePointerA].amount;
                    bullet.angle = i2 * 45.0f + 0.0f;
                    bullet.x = level.maxSpeed + (levelData.shipLayouts[level.level].width / 2);
                    bullet.y = level.screenHeight + (levelData.shipLayouts[level.level].height / 2);
                    switch (i2) {
                        case 0:
                            bullet.velocityX = 0.0f;
                            bullet.velocityY = levelData.bulletData[0].speed * 2.0f;
                            break;
                        case 1:
                            bullet.velocityX = levelData.bulletData[0].speed * 1.4142f;
                            bullet.velocityY = levelData.bulletData[0].speed * 1.4142f;
                            break;
                        case 2:
                            bullet.velocityX = levelData.bulletData[0].speed * 2.0f;
                            bullet.velocityY = 0.0f;
                            break;
                        case 3:
                            bullet.velocityX = levelData.bulletData[0].speed * 1.4142f;
                            bullet.velocityY = levelData.bulletData[0].speed * -1.4142f;
                            break;
                        case 4:
                            bullet.velocityX = 0.0f;
                            bullet.velocityY = levelData.bulletData[0].speed * -2.0f;
                            break;
                        case 5:
                            bullet.velocityX = levelData.bulletData[0].speed * -1.4142f;
                            bullet.velocityY = levelData.bulletData[0].speed * -1.4142f;
                            break;
                        case 6:
                            bullet.velocityX = levelData.bulletData[0].speed * -2.0f;
                            bullet.velocityY = 0.0f;
                            break;
                        case 7:
                            bullet.velocityX = levelData.bulletData[0].speed * -1.4142f;
                            bullet.velocityY = levelData.bulletData[0].speed * 1.4142f;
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
                flashStage = 1;
                for (ControlState enemy : enemies) {
                    if (enemy.lastIndex > 0) {
                        enemy.elapsed = 1L;
                        if (enemy.count > 0) {
                            enemy.count -= levelData.effectData[activePointerA].amount;
                            if (enemy.count < 0) {
                                enemy.lastIndex += enemy.count;
                                enemy.count = 0;
                            }
                        } else {
                            enemy.lastIndex -= levelData.effectData[activePointerA].amount;
                        }
                        if (enemy.lastIndex <= 0) {
                            enemy.lastIndex = 0;
                            enemy.active = false;
                            if ((soundEnabled) && (effectsManager.enemyTypes[enemy.mode].soundId > 0)) {
                                SoundManager.playSound(effectsManager.enemyTypes[enemy.mode].soundId, 1.0f);
                            }
                            if ((vibrationEnabled) && (effectsManager.enemyTypes[enemy.mode].vibrationId >= 0)) {
                                vibrator.vibrate(menuWidths[effectsManager.enemyTypes[enemy.mode].vibrationId]);
                            }
                            enemy.pressed = true;
                            float rewardMultiplier = 1.0f;
                            if (difficulty == 0) {
                                rewardMultiplier = 0.5f;
                            } else if (difficulty == 2) {
                                rewardMultiplier = 1.5f;
                            }
                            score = (int) (score + (effectsManager.enemyTypes[enemy.mode].scoreValue * 1.0f * level.speed * rewardMultiplier));
                        }
                    }
                }
                // A one-time effect, fired from A and not from the queued B, is consumed. It is
                // deactivated, removed from every slot and saved at once.
                if (activePointerB != activePointerA) {
                    levelData.effectData[activePointerA].active = false;
                    for (int i5 = 0; i5 < level.slotCount; i5++) {
                        if (level.weaponIds[i5] == activePointerA) {
                            level.weaponIds[i5] = -1;
                        }
                    }
                    saveProgress(0);
                }
                break;
            case 32:
                level.rows += levelData.effectData[activePointerA].amount;
                // rows is capped at cols, and padding is capped at tileSize.
                if (level.rows > level.cols) {
                    level.rows = level.cols;
                }
                level.padding += levelData.effectData[activePointerA].amount;
                if (level.padding > level.tileSize) {
                    level.padding = level.tileSize;
                }
                if (activePointerB != activePointerA) {
                    levelData.effectData[activePointerA].active = false;
                    for (int i6 = 0; i6 < level.slotCount; i6++) {
                        if (level.weaponIds[i6] == activePointerA) {
                            level.weaponIds[i6] = -1;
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
                if (bossShot.active || guidedActive) {
                    for (int i6 = 0; i6 < level.slotCount; i6++) {
                        if (level.weaponIds[i6] == activePointerA) {
                            level.unlockTimes[i6] = (long) ((currentTime2 - (level.damage * levelData.effectData[level.weaponIds[i6]].cooldown * 1000.0f * 1.0f)) + 1000.0f);
                            break;
                        }
                    }
                    success = false;
                } else {
                    missileLaunched = true;
                    guidedActive = true;
                    missileStage = 0;
                    bossShot.active = true;
                    bossShot.damage = levelData.effectData[activePointerA].amount;
                    bossShot.angle = 0.0f;
                    bossShot.spriteId = 9;
                    bossShot.x = level.maxSpeed + levelData.shipLayouts[level.level].anchors[0][0]
                            - (bulletManager.sprites[bossShot.spriteId].width / 2);
                    bossShot.y = levelData.shipLayouts[level.level].anchors[0][1] + level.screenHeight
                            - (bulletManager.sprites[bossShot.spriteId].height / 2);
                    bossShot.velocityX = 0.0f;
                    bossShot.velocityY = 0.0f;
                }
                break;
            case 36:
            case 37:
            case 38: {
                Bullet bullet = new Bullet(this);
                bullet.active = true;
                bullet.spriteId = levelData.effectData[activePointerA].spriteId;
                bullet.damage = levelData.effectData[activePointerA].amount;
                bullet.angle = 0.0f;
                bullet.x = level.maxSpeed + (levelData.shipLayouts[level.level].width / 2) - 32.0f;
                bullet.y = level.screenHeight - 32.0f;
                bullet.velocityX = 0.0f;
                // Negative vertical speed sends this shot the opposite way to the other player
                // shots.
                bullet.velocityY = -(levelData.effectData[activePointerA].speed * 2.0f);
                bullets.add(bullet);
                break;
            }
            case 39:
            case 40:
            case 41:
                // shortens the remaining cooldown of the other slots
                for (int i7 = 0; i7 < level.slotCount; i7++) {
                    if ((!level.unlocked[i7])
                            && (level.weaponIds[i7] >= 0)
                            && (level.unlockTimes[i7] >= 0L)
                            && (level.weaponIds[i7] != activePointerA)) {
                        level.unlockTimes[i7] -= (long) (levelData.effectData[activePointerA].amount * 1000);
                        if (level.unlockTimes[i7] < 0L) {
                            level.unlockTimes[i7] = 0L;
                            level.unlocked[i7] = true;
                        }
                    }
                }
                break;
            case 42:
            case 43:
            case 44:
                for (Bullet bullet : effects) {
                    // Clears effects that are not persistent; persistent ones are kept.
                    if ((bullet.active) && (!bullet.persistent)) {
                        bullet.active = false;
                    }
                }
                break;
            case 45:
            case 46:
            case 47:
                droneActive = true;
                droneEndTime = currentTime2 + (levelData.effectData[activePointerA].duration * 1000);
                droneStartTime = currentTime2;
                break;
            case 48:
                fadeStep = 1;
                // The fade starts 150 ms after the trigger.
                fadeStart = currentTime2 + 150L;
                break;
            // An unknown effect id applies nothing and plays no feedback.
            default:
                success = false;
                break;
        }
        if ((soundEnabled) && (success) && (levelData.effectData[activePointerA].soundId > 0)) {
            SoundManager.playSound(levelData.effectData[activePointerA].soundId, 1.0f);
        }
        if ((vibrationEnabled) && (success) && (levelData.effectData[activePointerA].vibrationId >= 0)) {
            vibrator.vibrate(menuWidths[levelData.effectData[activePointerA].vibrationId]);
        }
        if (activePointerB == activePointerA) {
            activePointerB = -1;
        }
        activePointerA = -1;
    }

    /**
     * Closes the round, resets the dialog flags and returns to screen 8, or to screen 9 in the
     * backToMenu mode. Only a successful round can unlock achievements or show the follow-up
     * prompts.
     */
    private void finishRound(boolean success) {
        if (success) {
            // missionIndex becomes -1 if the mission was already finished (status > 1), so the
            // mission-102 paths run only on a first clear.
            int missionIndex = progress.pendingAction;
            if (progress.missions[progress.pendingAction].status > 1) {
                missionIndex = -1;
            }
            progress.confirmOpen = true;
            progress.dialogOpen = false;
            progress.resetOpen = false;
            progress.codeEntered = false;
            progress.pendingAction = -1;
            backPressed = true;
            dataLoaded = true;
            // Undoes the +10 tileSize from the armor debuff and pulls padding back within the new
            // bound.
            if (armorDebuffActive) {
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
                launched = true;
            }
            adTimer = 0.0f;
            if (!backToMenu) {
                currentScreen = 8;
            } else {
                currentScreen = 9;
            }
            // counts finished missions, stopping once more than ten are found
            int completed = 0;
            int completedCount = 0;
            while (true) {
                if (completedCount >= 108) {
                    break;
                }
                if (progress.missions[completedCount].status > 1) {
                    completed++;
                }
                if (completed > 10) {
                    break;
                }
                completedCount++;
            }
            loaded = false;
            // Mission 102 sets loaded, and that suppresses the other follow-up prompts.
            if (missionIndex == 102) {
                ((Activity) context).runOnUiThread(new ReleaseSoundTask(this));
                loaded = true;
            }
            if ((!loaded) && (completed >= 6)) {
                ((Activity) context).runOnUiThread(new LoadBitmapTask(this));
            }
            // With rateFirstTime set, the prompt shows from two cleared missions. Otherwise the
            // alternate task shows from five.
            if ((!loaded) && completed >= 2 && rateFirstTime) {
                ((Activity) context).runOnUiThread(new RateFirstTimeTask(this));
            } else if ((!loaded) && (completed >= 5) && (!rateFirstTime)) {
                ((Activity) context).runOnUiThread(new LoadBitmapAltTask(this));
            }
            return;
        }
        // A failed round forfeits its score.
        score = 0;
        progress.confirmOpen = true;
        progress.dialogOpen = false;
        progress.resetOpen = false;
        progress.codeEntered = false;
        progress.pendingAction = -1;
        backPressed = true;
        dataLoaded = true;
        if (armorDebuffActive) {
            level.tileSize -= 10;
        }
        if (musicEnabled) {
            if (music.isPlaying()) {
                music.stop();
            }
            loadMedia(musicTracks[0], false);
            launched = true;
        }
        adTimer = 0.0f;
        if (!backToMenu) {
            currentScreen = 8;
        } else {
            currentScreen = 9;
        }
    }

    /**
     * Banks the round score into credits. previousScore keeps the balance from before, for display
     * or comparison.
     */
    private void advanceRound(boolean flag) {
        previousScore = credits;
        credits += score;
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
            if (score > progress.missions[progress.pendingAction].bestScore) {
                progress.missions[progress.pendingAction].bestScore = score;
            }
        }
        saveProgress(2);
        if (backToMenu) {
            // frameIndex wraps at buttonIds.length, and each wrap raises boostLevel by one.
            frameIndex++;
            if (frameIndex >= buttonIds.length) {
                boostLevel++;
                frameIndex = 0;
            }
            saveProgress(6);
        }
    }
}
