package unnamed;
import android.opengl.GLSurfaceView;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;

public final class GameView extends GLSurfaceView implements
		GLSurfaceView.Renderer {

	private static int gameState = 1;
	private static boolean soundEnabled = false;
	private static boolean animationsEnabled = false;
	private static int scaleLevel = 0;

	private SpriteTexture barSpriteA;
	private SpriteTexture barSpriteB;
	private SpriteTexture hitMarker;
	private SpriteTexture missionCompletedSprite;
	private SpriteTexture missionFailedSprite;
	private SpriteTexture buttonSprite;

	TextRenderer boostPromptLabel;

	public boolean[] achievementFlags;

	private boolean ghostActive;

	private int boostLevel;

	private int difficulty;

	boolean loaded;
	boolean launched;
	boolean paused;
	boolean running;

	int frameCount;
	float frameDelta;
	long currentTime2;
	long lastTick;
	int fps;

	private float backdropY;

	boolean bonusesUnlocked;

	private SpriteTexture background2;

	float backdropX;

	boolean dragging;

	private float dragStartY;
	private int dragPointer;
	private boolean missionCompleted;

	private float fadeTimer;
	private boolean fadeActive;

	GameProgress progress;

	ArrayList<Enemy> enemies;
	ArrayList<Bullet> bullets;

	ArrayList<Bullet> effects;
	ArrayList<TouchTracker> effects2;


	private boolean chaosMode2;
	HotbarState level;

	int score;
	long previousScore;

	private boolean autoFire2;

	private float bossY;
	private float playerChargeFrame;
	private boolean bossEntered;

	private Bullet bossShot;

	private boolean ballDropped;
	private long dropTime;
	private int[] magnetPosition;

	private boolean bulletActive;
	private float bossTimer;
	private boolean beamActive;

	private Bullet bonusShot;

	private int lifeFlash;
	private int bombFlash;

	private boolean droneActive;
	private long droneEndTime;
	private long droneStartTime;

	LevelConfig levelData;
	BulletManager bulletManager;
	LevelCatalog game;
	AnimationLibrary animations;
	SpriteLibrary spriteLibrary;

	/**
	 * Draws one frame back to front: bosses first, then the backdrop over them, then health-less
	 * units, decor, the swipe beam, pickups, regular units, the player, shots, screen flashes and
	 * the mission result overlay. Moving a block changes what covers what.
	 */
	private void drawScene(GL10 gl) {

		// boss units
		for (Enemy enemy : enemies) {
			// Only active boss units with health above zero are drawn here. The continue at the
			// end keeps them out of the destruction animation below.
			if (enemy.active && bulletManager.unitDefs[enemy.mode].health > 0
					&& bulletManager.unitDefs[enemy.mode].isBoss) {

				// rotated
				if (enemy.scale > 0) {
					// draw boss
					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height,
									enemy.scale,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
					// hit flash
					if (enemy.elapsed > 0) {
						// Hit flash alpha: it holds at 1 while elapsed is 100 or less, then falls
						// off linearly until 250. For example, elapsed 175 gives 1 - 75/150 = 0.5.
						float Ftime = 1 - ((enemy.elapsed - 100) / (float) 150);
						if (Ftime > 1)
							Ftime = 1;
						// Additive blending makes the flash brighten the sprite under it. The next
						// glBlendFunc must put back standard premultiplied-alpha blending, or
						// every later draw would be additive.
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, Ftime,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height,
										enemy.scale,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						// The flash timer only advances while the unit is drawn. Once it reaches
						// 250 it resets to 0, which turns the flash off until something sets
						// elapsed again.
						enemy.elapsed += frameDelta;
						if (enemy.elapsed >= 250)
							enemy.elapsed = 0;
					}

				} else {
					// draw boss
					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height);
					if (enemy.elapsed > 0) {
						float Ftime = 1 - ((enemy.elapsed - 100) / (float) 150);
						if (Ftime > 1)
							Ftime = 1;
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, Ftime,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						enemy.elapsed += frameDelta;
						if (enemy.elapsed >= 250)
							enemy.elapsed = 0;
					}
				}

				// draw health bar
				if (bulletManager.unitDefs[enemy.mode].health > 0) {
					// The bar width scales the unit width by the fraction of health left. 0.03125
					// is 1/32, so a bar sprite 32 px wide spans the unit at full health. For
					// example, 5 of 10 health on a 64 px unit gives 0.5 * 64 / 32 = 1.0.
					float healthWidth = ((float) enemy.lastIndex / bulletManager.unitDefs[enemy.mode].health)
							* bulletManager.unitDefs[enemy.mode].drawWidth
							* 0.03125f;
					// A zero or negative width means nothing to show, so the bar is skipped rather
					// than drawn flipped.
					if (healthWidth > 0) {
						barSpriteA.draw(gl, enemy.startX, enemy.startY - 8,
								1.0f, 1.0f, 1.0f,
								bulletManager.unitDefs[enemy.mode].uv[3],
								healthWidth, 1);
					}
				}
				// The second bar sits 4 px above the first and uses the count/maxHealth ratio. It
				// is only drawn when maxHealth is above zero, so the division is safe.
				if (bulletManager.unitDefs[enemy.mode].maxHealth > 0) {
					float healthWidth = ((float) enemy.count / bulletManager.unitDefs[enemy.mode].maxHealth)
							* bulletManager.unitDefs[enemy.mode].drawWidth
							* 0.03125f;
					if (healthWidth > 0) {
						barSpriteB.draw(gl, enemy.startX, enemy.startY - 12,
								1.0f, 1.0f, 1.0f,
								bulletManager.unitDefs[enemy.mode].uv[3],
								healthWidth, 1);
					}
				}
				// Bosses skip the destruction animation branch below.
				continue;
			}

			// destruction animation
			if (enemy.index > 0) {
				// hitEffectIndex is 1-based, and 0 would index bank -1. The frame index is the
				// destruction counter halved, so each frame shows for two counter steps.
				int i = bulletManager.unitDefs[enemy.mode].hitEffectIndex - 1;
				// A positive speed selects the rotating draw overload, with speed passed as the
				// angle. Otherwise the frame is drawn unrotated.
				if (animations.animationBanks[i].speed > 0)
					animations.animationBanks[i].frames[(int) (enemy.index / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.animationBanks[i].tintR,
									animations.animationBanks[i].tintG,
									animations.animationBanks[i].tintB,
									animations.animationBanks[i].tintA,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ animations.animationBanks[i].frameWidth,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ animations.animationBanks[i].frameHeight,
									animations.animationBanks[i].speed / 1,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
				else
					animations.animationBanks[i].frames[(int) (enemy.index / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.animationBanks[i].tintR,
									animations.animationBanks[i].tintG,
									animations.animationBanks[i].tintB,
									animations.animationBanks[i].tintA,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ animations.animationBanks[i].frameWidth,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ animations.animationBanks[i].frameHeight);
			}
		}

		// Draw Background
		if (dragging) {
			// At scaleLevel 0 the backdrop is drawn at native size. Any other level passes
			// backdropX as both scale factors.
			if (scaleLevel == 0) {
				background2.draw(gl, 0, backdropY, 1f, 1f, 1f, 0.8f);
				// A second copy 800 px above the first tiles the scrolling backdrop vertically, so
				// no gap appears while backdropY runs across the 800 px screen height.
				background2.draw(gl, 0, backdropY - 800, 1f, 1f,
						1f, 0.8f);
			} else {
				background2
						.draw(gl, 0, backdropY, 1f, 1f, 1f, 0.8f, backdropX, backdropX);
				background2.draw(gl, 0, backdropY - 800, 1f, 1f,
						1f, 0.8f, backdropX, backdropX);
			}
		}

		// units without health
		for (Enemy enemy : enemies) {
			// Units with zero health that are not decor, drawn after the backdrop and without bars
			// or flash.
			if (enemy.active && bulletManager.unitDefs[enemy.mode].health == 0
					&& !bulletManager.unitDefs[enemy.mode].isDecor) {

				// rotated
				if (enemy.scale > 0) {
					// draw
					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height,
									enemy.scale,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
				} else {
					// draw
					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height);
				}
			}
		}

		// Drawn scaled by 2 and rotated by bossTimer around (128, 128), so a 128 px frame spins
		// about its centre.
		if (this.bulletActive) {
			animations.animationBanks[10].frames[0].draw(gl, 112.0f, 232.0f,
					1.0f, 1.0f, 1.0f, 1.0f, 2.0f, 2.0f,
					this.bossTimer, 128.0f, 128.0f);
		}

		// decor units
		for (Enemy enemy : enemies) {
			// Swiped decor units are left out here. The beam block draws them instead, so none is
			// drawn twice.
			if (enemy.active && bulletManager.unitDefs[enemy.mode].isDecor
					&& !enemy.swiped) {
				// rotated
				if (enemy.scale > 0) {
					// draw
					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height,
									enemy.scale,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
				} else {
					// draw
					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height);
				}
			}
		}

		// beam from the player to the first swiped unit
		if (this.beamActive) {
			// Only the first swiped unit in list order gets the beam, because of the break. If no
			// unit is swiped, active stays false and no beam is drawn.
			boolean active = false;
			float Ux = 0;
			float Uy = 0;
			for (Enemy enemy : enemies) {
				if (enemy.swiped) {
					Ux = enemy.startX
							+ bulletManager.unitDefs[enemy.mode].drawWidth / 2;
					Uy = enemy.startY
							+ bulletManager.unitDefs[enemy.mode].drawHeight / 2;
					if (enemy.scale > 0) {
						bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
								.draw(gl,
										enemy.startX,
										enemy.startY,
										bulletManager.unitDefs[enemy.mode].uv[0],
										bulletManager.unitDefs[enemy.mode].uv[1],
										bulletManager.unitDefs[enemy.mode].uv[2],
										bulletManager.unitDefs[enemy.mode].uv[3],
										(float) bulletManager.unitDefs[enemy.mode].drawWidth
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height,
										enemy.scale,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
						active = true;
					} else {
						bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
								.draw(gl,
										enemy.startX,
										enemy.startY,
										bulletManager.unitDefs[enemy.mode].uv[0],
										bulletManager.unitDefs[enemy.mode].uv[1],
										bulletManager.unitDefs[enemy.mode].uv[2],
										bulletManager.unitDefs[enemy.mode].uv[3],
										(float) bulletManager.unitDefs[enemy.mode].drawWidth
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height);
						active = true;
					}
					break;
				}
			}
			// beam drawing
			if (active) {
				float Hx = level.x
						+ levelData.levels[level.typeIndex].width / 2;
				float Hy = level.y
						+ levelData.levels[level.typeIndex].height / 2;
				// Both deltas are clamped to at least 1, so d is never zero and asin never sees
				// 0/0 when the unit sits on the player's centre.
				float arkX = Math.abs(Ux - Hx);
				if (arkX < 1)
					arkX = 1;
				float arkY = Math.abs(Uy - Hy);
				if (arkY < 1)
					arkY = 1;
				double d = Math.sqrt(arkY * arkY + arkX * arkX);
				// Converts radians to degrees and takes the angle from the vertical. The quadrant
				// checks below turn it into a full-circle rotation.
				float angle = (float) (57.295779513 * Math.asin(arkX / d));
				float offX = Hx - spriteLibrary.sprites[11].width / 2.0f;
				float offY = Hy;
				// Fixes the angle per quadrant of the unit relative to the player. When the unit
				// is below and left, the unchanged asin value is used.
				if (Ux < Hx && Uy < Hy)
					angle = 180 - angle;
				else if (Ux > Hx && Uy < Hy)
					angle += 180;
				else if (Ux > Hx && Uy > Hy)
					angle = -angle;
				// Draw orientation&scale
				spriteLibrary.sprites[11].sprite.draw(gl, offX, offY, 1, 1, 1, 0.5f,
						1, (float) d / 128f, angle, spriteLibrary.sprites[11].width / 2.0f, 0);
				// The beam texture is 128 px long, so scaling by d/128 stretches it to reach the
				// unit. It is pivoted at its top centre on the player. The end cap is centred on
				// the unit.
				spriteLibrary.sprites[12].sprite
						.draw(gl, Ux - spriteLibrary.sprites[12].width / 2.0f, Uy
								- spriteLibrary.sprites[12].height / 2.0f, 1, 1, 1,
								0.75f, 1, 1, angle,
								spriteLibrary.sprites[12].width / 2.0f,
								spriteLibrary.sprites[12].height / 2.0f);
			}
		}

		// Pickups that are not yet collected (collectTime < 0) are drawn with a shadow and a
		// pulse. Collected ones show a floating label instead.
		for (TouchTracker tracker : effects2) {
			if (tracker.active && tracker.collectTime < 0) {
				if (game.state.highQuality && animationsEnabled) {
					// drop shadow
					float dtr = tracker.x + (tracker.x / 400f) * 8f + 16f;
					float dti = tracker.y + (tracker.y / 720f) * 20f + 20f;
					float wt = bulletManager.effectDefs[tracker.type].width / 128f;
					float wh = bulletManager.effectDefs[tracker.type].height / 128f;
					hitMarker.draw(gl, dtr, dti, 1, 1, 1, 0.3f, wt, wh);
				}

				float w = (float) bulletManager.effectDefs[tracker.type].width
						/ bulletManager.sheets[bulletManager.effectDefs[tracker.type].sheetIndex].width;
				float h = (float) bulletManager.effectDefs[tracker.type].height
						/ bulletManager.sheets[bulletManager.effectDefs[tracker.type].sheetIndex].height;
				float x = tracker.x;
				float y = tracker.y;
				// pulsing size
				if (animationsEnabled) {
					// The fractional part of the seconds left ramps 0 to 1. It is mirrored on even
					// seconds, so the size swings back and forth as a triangle wave with a 2 s
					// period.
					float time = (tracker.expireTime - currentTime2) / 1000f;
					time -= (int) time;
					if ((int) ((tracker.expireTime - currentTime2) / 1000f) % 2 == 0)
						time = 1 - time;
					// The scale swings between 0.9 and 0.9 plus 0.2 of the base, and x/y shift by
					// half the lost size to keep the sprite centred. Note that w and h here are
					// ratios to the sheet size, not pixels.
					w = 0.9f * w + time * 0.2f;
					h = 0.9f * h + time * 0.2f;
					x += bulletManager.effectDefs[tracker.type].width
							* (1 - w) * 0.5f;
					y += bulletManager.effectDefs[tracker.type].height
							* (1 - h) * 0.5f;
				}
				bulletManager.sheets[bulletManager.effectDefs[tracker.type].sheetIndex].sprites[0]
						.draw(gl, x, y,
								bulletManager.effectDefs[tracker.type].color[0],
								bulletManager.effectDefs[tracker.type].color[1],
								bulletManager.effectDefs[tracker.type].color[2],
								bulletManager.effectDefs[tracker.type].color[3],
								w, h);
				continue;
			}
			if (tracker.active && tracker.collectTime >= 0) {
				if (bulletManager.effectDefs[tracker.type].points > 0) {
					// The points label follows difficulty: half on easy (0) and 1.5x on hard (2).
					// For example, 100 points shows +50 on easy and +150 on hard. Integer
					// truncation applies.
					int sX = bulletManager.effectDefs[tracker.type].points;
					if (difficulty == 0)
						sX = (int) (sX * 0.5f);
					if (difficulty == 2)
						sX = (int) (sX * 1.5f);
					boostPromptLabel.draw(gl, "+"
							+ formatNumber((long) sX, false) + " LY",
							(int) tracker.x,
							(int) (tracker.y - 23f));
				} else {
					boostPromptLabel.draw(gl,
							bulletManager.effectDefs[tracker.type].label,
							(int) tracker.x,
							(int) (tracker.y - 23f));
				}
			}
			// This is not inside the active checks, so the pickup animation also plays after a
			// tracker goes inactive, as long as animFrame is above zero. Its animIndex is 1-based,
			// like hitEffectIndex.
			if (tracker.animFrame > 0) {
				// pickup animation
				int a = bulletManager.effectDefs[tracker.type].animIndex - 1;
				if (animations.animationBanks[a].speed > 0)
					animations.animationBanks[a].frames[(int) (tracker.animFrame / 2.0f)]
							.draw(gl,
									tracker.x,
									tracker.y,
									animations.animationBanks[a].tintR,
									animations.animationBanks[a].tintG,
									animations.animationBanks[a].tintB,
									animations.animationBanks[a].tintA,
									(float) bulletManager.effectDefs[tracker.type].width
											/ animations.animationBanks[a].frameWidth,
									(float) bulletManager.effectDefs[tracker.type].height
											/ animations.animationBanks[a].frameHeight,
									animations.animationBanks[a].speed / 1,
									(float) bulletManager.effectDefs[tracker.type].width / 2,
									(float) bulletManager.effectDefs[tracker.type].height / 2);
				else
					animations.animationBanks[a].frames[(int) (tracker.animFrame / 2.0f)]
							.draw(gl,
									tracker.x,
									tracker.y,
									animations.animationBanks[a].tintR,
									animations.animationBanks[a].tintG,
									animations.animationBanks[a].tintB,
									animations.animationBanks[a].tintA,
									(float) bulletManager.effectDefs[tracker.type].width
											/ animations.animationBanks[a].frameWidth,
									(float) bulletManager.effectDefs[tracker.type].height
											/ animations.animationBanks[a].frameHeight);
			}
		}

		// regular units
		for (Enemy enemy : enemies) {
			if (enemy.active && bulletManager.unitDefs[enemy.mode].health > 0
					&& !bulletManager.unitDefs[enemy.mode].isBoss) {

				if (game.state.highQuality && animationsEnabled) {
					// drop shadow
					float dtr = enemy.startX + (enemy.startX / 400f) * 8f + 16f;
					float dti = enemy.startY + (enemy.startY / 720f) * 20f
							+ 20f;
					float wt = bulletManager.unitDefs[enemy.mode].drawWidth / 128f;
					float wh = bulletManager.unitDefs[enemy.mode].drawHeight / 128f;
					hitMarker.draw(gl, dtr, dti, 1, 1, 1, 0.3f, wt, wh);
				}

				// Itime runs from 1 down to 0 over the effect's duration. startOffset is in
				// seconds, hence *1000 to match the millisecond clock.
				if (enemy.flipped) {
					// draw flipping effect
					float Itime = (enemy.stamp
							- currentTime2
							- bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].startOffset
							* 1000 + bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].duration)
							/ (float) bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].duration;
					// Mode 1 never lets the fade drop below 0.3, because values under 0.4 are
					// raised by 0.3.
					if (bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].mode == 1
							&& Itime < 0.4f) {
						Itime += 0.3f;
					}
					// When the effect runs out, the flip ends here in the draw pass, and
					// flipProgress is set to 1.
					if (Itime > 0) {
						float wX = (float) bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].width
								/ bulletManager.sheets[bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].sheetIndex].width;
						float wH = (float) bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].height
								/ bulletManager.sheets[bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].sheetIndex].height;
						float off = bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].yOffset;
						if (bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].mode < 2) {
							bulletManager.sheets[bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].sheetIndex].sprites[0]
									.draw(gl, enemy.pixels[0], enemy.pixels[1]
											- off, Itime, Itime, Itime, Itime,
											wX, wH);
						} else if (bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].mode == 2) {
							// Mode 2 shrinks the effect horizontally toward its centre as Itime
							// falls.
							float offs = enemy.pixels[0]
									+ bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].width
									/ 2f * (1.0f - Itime);
							bulletManager.sheets[bulletManager.timedEffects[bulletManager.unitDefs[enemy.mode].effectIndex].sheetIndex].sprites[0]
									.draw(gl, offs, enemy.pixels[1] - off,
											1f, 1f, 1f, 0.7f, Itime * wX, wH);
						}
					} else {
						enemy.flipped = false;
						enemy.flipProgress = 1;
					}
				}
				if (enemy.scale > 0) {

					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height,
									enemy.scale,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
					if (enemy.elapsed > 0) {
						float Ftime = 1 - ((enemy.elapsed - 100) / (float) 150);
						if (Ftime > 1)
							Ftime = 1;
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, Ftime,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height,
										enemy.scale,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						enemy.elapsed += frameDelta;
						if (enemy.elapsed >= 250)
							enemy.elapsed = 0;
					}
				} else {
					bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
							.draw(gl,
									enemy.startX,
									enemy.startY,
									bulletManager.unitDefs[enemy.mode].uv[0],
									bulletManager.unitDefs[enemy.mode].uv[1],
									bulletManager.unitDefs[enemy.mode].uv[2],
									bulletManager.unitDefs[enemy.mode].uv[3],
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height);
					if (enemy.elapsed > 0) {
						float Ftime = 1 - ((enemy.elapsed - 100) / (float) 150);
						if (Ftime > 1)
							Ftime = 1;
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].sprites[0]
								.draw(gl, enemy.startX,
										enemy.startY, 1f, 1f, 1f, Ftime,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].width,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight
												/ bulletManager.sheets[bulletManager.unitDefs[enemy.mode].sheetIndex].height);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

						enemy.elapsed += frameDelta;
						if (enemy.elapsed >= 250)
							enemy.elapsed = 0;
					}
				}
				// draw health bar
				if (bulletManager.unitDefs[enemy.mode].health > 0) {
					// K and M are the displayed maxima, scaled like the real stats so the bar
					// stays proportional. Boost, then difficulty, then chaos doubling apply in
					// that order, and changing the order changes the truncation results.
					float K = bulletManager.unitDefs[enemy.mode].health;
					float M = bulletManager.unitDefs[enemy.mode].maxHealth;
					// boost scaling
					if (ghostActive) {
						// For example, boostLevel 1 gives a factor of 1.75, so health 10 becomes
						// 17.
						K = (int) (K * (boostLevel * 0.5f + 1.25f));
						M = (int) (M * (boostLevel * 0.5f + 1.25f));
					}
					// difficulty scaling
					if (difficulty == 0) { // easy
						// Easy is two thirds, floored at 1 so the division below never divides by
						// zero.
						K = (int) (K * 0.6667f);
						if (K < 1)
							K = 1;
						M = (int) (M * 0.6667f);
					}
					if (difficulty == 2) { // Hard
						// Hard adds 1 to small values instead of multiplying by 1.5, because
						// (int)(K*1.5) would leave K=1 unchanged.
						if (K < 4)
							K++;
						else
							K = (int) (K * (1.5f));
						M = (int) (M * (1.5f));
					}
					if (this.chaosMode2) {
						K *= 2;
						M *= 2;
					}

					float healthWidth = ((float) enemy.lastIndex / K)
							* bulletManager.unitDefs[enemy.mode].drawWidth
							* 0.03125f;
					// Reversed units use the second bar sprite at the same height.
					if (!bulletManager.unitDefs[enemy.mode].reversed) {
						// draw center health bar
						if (healthWidth > 0) {
							barSpriteA.draw(gl, enemy.startX, enemy.startY - 8,
									1.0f, 1.0f, 1.0f,
									bulletManager.unitDefs[enemy.mode].uv[3],
									healthWidth, 1);
						}
					} else {
						// draw center health bar
						if (healthWidth > 0) {
							barSpriteB.draw(gl, enemy.startX, enemy.startY - 8,
									1.0f, 1.0f, 1.0f,
									bulletManager.unitDefs[enemy.mode].uv[3],
									healthWidth, 1);
						}
					}
					if (bulletManager.unitDefs[enemy.mode].maxHealth > 0) {
						float healthWidth2 = ((float) enemy.count / M)
								* bulletManager.unitDefs[enemy.mode].drawWidth
								* 0.03125f;
						if (healthWidth2 > 0) {
							barSpriteB.draw(gl, enemy.startX, enemy.startY - 12,
									1.0f, 1.0f, 1.0f,
									bulletManager.unitDefs[enemy.mode].uv[3],
									healthWidth2, 1);
						}
					}
				}

				// bossY drives the shared 40-step shield animation at 4 frames per bank, using
				// frame bossY/10 (0..3). It advances once per shielded-or-not unit drawn, so more
				// units make it run faster.
				if (this.autoFire2 && !this.bulletActive && this.dragPointer == 0) {
					if (bulletManager.unitDefs[enemy.mode].hasShield
							&& !bulletManager.unitDefs[enemy.mode].hasCharge) {
						animations.animationBanks[9].frames[(int) (this.bossY / 10f)]
								.draw(gl,
										enemy.startX,
										enemy.startY,
										animations.animationBanks[9].tintR,
										animations.animationBanks[9].tintG,
										animations.animationBanks[9].tintB,
										animations.animationBanks[9].tintA,
										(float) bulletManager.unitDefs[enemy.mode].drawWidth
												/ animations.animationBanks[9].frameWidth,
										(float) bulletManager.unitDefs[enemy.mode].drawHeight
												/ animations.animationBanks[9].frameHeight);
					}
					this.bossY += (this.frameDelta / 60f);
					if (this.bossY >= 40)
						this.bossY = 0;
				}
				continue;
			}

			// destruction animation
			if (enemy.index > 0) {
				int i = bulletManager.unitDefs[enemy.mode].hitEffectIndex - 1;
				if (animations.animationBanks[i].speed > 0)
					animations.animationBanks[i].frames[(int) (enemy.index / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.animationBanks[i].tintR,
									animations.animationBanks[i].tintG,
									animations.animationBanks[i].tintB,
									animations.animationBanks[i].tintA,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ animations.animationBanks[i].frameWidth,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ animations.animationBanks[i].frameHeight,
									animations.animationBanks[i].speed / 1,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth / 2,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight / 2);
				else
					animations.animationBanks[i].frames[(int) (enemy.index / 2.0f)]
							.draw(gl, enemy.startX, enemy.startY,
									animations.animationBanks[i].tintR,
									animations.animationBanks[i].tintG,
									animations.animationBanks[i].tintB,
									animations.animationBanks[i].tintA,
									(float) bulletManager.unitDefs[enemy.mode].drawWidth
											/ animations.animationBanks[i].frameWidth,
									(float) bulletManager.unitDefs[enemy.mode].drawHeight
											/ animations.animationBanks[i].frameHeight);
			}
		}

		// Draw Player

		float trans = 1.0f;

		// bossEntered dims the player to half brightness and scales the shield alpha with it.
		if (bossEntered) {
			trans = 0.5f;
		}
		if (level.enabled) {

			if (game.state.highQuality && animationsEnabled) {
				// drop shadow
				float dtr = level.x + (level.x / 400f) * 8f + 16f;
				float dti = level.y + (level.y / 720f) * 20f + 20f;
				float wt = levelData.levels[level.typeIndex].width / 128f;
				float wh = levelData.levels[level.typeIndex].height / 128f;
				hitMarker.draw(gl, dtr, dti, 1, 1, 1, 0.3f, wt, wh);
			}

			// Sheets 172 and 171 are drawn at the ship's two anchors and scaled by scaleLevel+1.
			if (level.paused) {
				bulletManager.sheets[172].sprites[0]
						.draw(gl, level.x
								+ levelData.levels[level.typeIndex].anchors[0][0],
								level.y
										+ levelData.levels[level.typeIndex].anchors[0][1],
								0.8f, 0.8f, 0.8f, 0.8f, scaleLevel + 1,
								scaleLevel + 1);
				bulletManager.sheets[172].sprites[0]
						.draw(gl, level.x
								+ levelData.levels[level.typeIndex].anchors[1][0],
								level.y
										+ levelData.levels[level.typeIndex].anchors[1][1],
								0.8f, 0.8f, 0.8f, 0.8f, scaleLevel + 1,
								scaleLevel + 1);
			}
			// drone effect
			if (this.droneActive) {
				// When paused sprites already sit at the anchors, the drones move 40 px outward so
				// they do not overlap them.
				int xOffD = 0;
				if (level.paused)
					xOffD = 40;
				float alpha;
				// The drones fade in over 500 ms after the start and fade out over the last 750 ms
				// before droneEndTime, with full opacity between.
				if (currentTime2 - this.droneStartTime <= 500) {
					alpha = ((float) (currentTime2 - this.droneStartTime)) / 500f;
					if (alpha > 1)
						alpha = 1;
				} else {
					if (droneEndTime - currentTime2 <= 750) {
						alpha = ((float) (droneEndTime - currentTime2)) / 750f;
						if (alpha < 0)
							alpha = 0;
					} else
						alpha = 1;
				}
				// draw_drones
				bulletManager.sheets[171].sprites[0]
						.draw(gl, level.x
								+ levelData.levels[level.typeIndex].anchors[0][0]
								- xOffD,
								level.y
										+ levelData.levels[level.typeIndex].anchors[0][1],
								alpha, alpha, alpha, alpha, scaleLevel + 1,
								scaleLevel + 1);
				bulletManager.sheets[171].sprites[0]
						.draw(gl, level.x
								+ levelData.levels[level.typeIndex].anchors[1][0]
								+ xOffD,
								level.y
										+ levelData.levels[level.typeIndex].anchors[1][1],
								alpha, alpha, alpha, alpha, scaleLevel + 1,
								scaleLevel + 1);
			}
			levelData.levels[level.typeIndex].sprites[0]
					.draw(gl, level.x, level.y, trans, trans, trans, trans,
							(float) levelData.levels[level.typeIndex].width
									/ levelData.levels[level.typeIndex].sizes[0],
							(float) levelData.levels[level.typeIndex].height
									/ levelData.levels[level.typeIndex].sizes[1]);

			if (level.shield > 0 && level.maxShield > 0) {
				// Shield alpha reaches full at about 83% of max, since 1.2 * shield / max hits 1
				// there. It never drops below 0.3 while any shield remains.
				float alpha = (1.2f * level.shield) / level.maxShield;
				if (alpha > 1)
					alpha = 1;
				if (alpha < 0.3f)
					alpha = 0.3f;
				if (bossEntered)
					alpha *= trans;
				levelData.levels[level.typeIndex].sprites[1]
						.draw(gl, level.x, level.y, alpha, alpha, alpha, alpha,
								(float) levelData.levels[level.typeIndex].width
										/ levelData.levels[level.typeIndex].sizes[0],
								(float) levelData.levels[level.typeIndex].height
										/ levelData.levels[level.typeIndex].sizes[1]);
			}

			// Charge Effect
			if (level.muted) {
				animations.animationBanks[9].frames[(int) (this.playerChargeFrame / 10f)]
						.draw(gl, level.x, level.y,
								animations.animationBanks[9].tintR,
								animations.animationBanks[9].tintG,
								animations.animationBanks[9].tintB,
								animations.animationBanks[9].tintA,
								(float) levelData.levels[level.typeIndex].width
										/ animations.animationBanks[9].frameWidth,
								(float) levelData.levels[level.typeIndex].height
										/ animations.animationBanks[9].frameHeight);
			}
			// playerChargeFrame advances every frame even without the charge effect, wrapping at
			// 40, which gives frames 0..3.
			this.playerChargeFrame += (this.frameDelta / 60f);
			if (this.playerChargeFrame >= 40)
				this.playerChargeFrame = 0;
		} // player destruction animation
		else {
			// The frame is drawn only while destroyFrame/2 is below the bank's frame count, so the
			// last step cannot index past the frames.
			if (level.destroyFrame > 0 && !(level.destroyFrame / 2.0f >= animations.animationBanks[levelData.levels[level.typeIndex].animIndex].frameCount))
				animations.animationBanks[levelData.levels[level.typeIndex].animIndex].frames[(int) (level.destroyFrame / 2.0f)]
						.draw(gl, level.x, level.y, 1, 1, 1, 1,
								(float) levelData.levels[level.typeIndex].width
										/ animations.animationBanks[levelData.levels[level.typeIndex].animIndex].frameWidth,
								(float) levelData.levels[level.typeIndex].height
										/ animations.animationBanks[levelData.levels[level.typeIndex].animIndex].frameHeight);
		}

		for (Bullet bullet : effects) {
			if (bullet.active) {
				spriteLibrary.sprites[bullet.index].sprite.draw(gl, bullet.x,
						bullet.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
						bullet.angle, spriteLibrary.sprites[bullet.index].width / 2.0f,
						spriteLibrary.sprites[bullet.index].height / 2.0f);
			}
		}

		for (Bullet bullet : bullets) {
			if (bullet.active) {
				spriteLibrary.sprites[bullet.index].sprite.draw(gl, bullet.x,
						bullet.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
						bullet.angle, spriteLibrary.sprites[bullet.index].width / 2.0f,
						spriteLibrary.sprites[bullet.index].height / 2.0f);
			}
		}

		if (bossShot.active) {
			spriteLibrary.sprites[bossShot.index].sprite.draw(gl, bossShot.x,
					bossShot.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
					bossShot.angle, spriteLibrary.sprites[bossShot.index].width / 2.0f,
					spriteLibrary.sprites[bossShot.index].height / 2.0f);
		}

		if (bonusShot.active) {
			spriteLibrary.sprites[bonusShot.index].sprite.draw(gl, bonusShot.x,
					bonusShot.y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
					bonusShot.angle,
					spriteLibrary.sprites[bonusShot.index].width / 2.0f,
					spriteLibrary.sprites[bonusShot.index].height / 2.0f);
		}

		if (this.ballDropped) {
			// The dropped item's sprite fades and narrows from the right over the 1500 ms before
			// dropTime.
			float fadeA = (dropTime - currentTime2) / 1500f;
			if (fadeA > 0) {
				float Fx = magnetPosition[0]
						+ (spriteLibrary.sprites[13].width / 2.0f * (1 - fadeA));
				spriteLibrary.sprites[13].sprite.draw(gl, Fx, magnetPosition[1], 1f,
						1f, 1f, 0.7f, fadeA, 1f);
			}
		}

		if (this.lifeFlash > 0) {
			// Full-screen white flash fading out over 1500 ms. A 100 px tile scaled 4.8 x 7.2
			// covers the 480x800 view.
			float fadeA = (1500 - this.lifeFlash) / 1500f;
			progress.whiteTile.draw(gl, 0, 0, fadeA, fadeA, fadeA, fadeA,
					4.8f, 7.2f);
			this.lifeFlash += this.frameDelta;
			if (this.lifeFlash > 1500)
				this.lifeFlash = 0;
		}
		if (this.bombFlash > 0) {
			// shot is half the hull capacity minus one, capped at 9. The flash lasts longer when
			// hull plus shield is low. Note that shot is 0 when hullCapacity is 2 or 3, which
			// makes the division infinite.
			int shot = (level.hullCapacity / 2) - 1;
			if (shot >= 9)
				shot = 9;
			float duration = 600 * (1 - ((float) (level.hull + level.shield) / shot))
					+ 900;
			// The red flash starts at most about 0.5 alpha (1500/3000) and fades until its
			// duration ends.
			float fadeA = (duration - this.bombFlash) / 3000f;
			if (fadeA > 0)
				progress.whiteTile.draw(gl, 0, 0, fadeA, 0, 0, fadeA,
						4.8f, 7.2f);
			this.bombFlash += this.frameDelta;
			if (this.bombFlash > duration)
				this.bombFlash = 0;
		}

		if (this.fadeActive) {
			this.fadeTimer += this.frameDelta;
			float fadeA = 1;
			// Fades in over 1 s, then out over the next 1 s. The timer resets at 2000, so the 3000
			// branch is never reached.
			if (this.fadeTimer <= 1000) {
				fadeA = this.fadeTimer / 1000f;
			} else if (this.fadeTimer <= 2000) {
				fadeA = (1000 - (this.fadeTimer - 1000)) / 1000f;
			} else if (this.fadeTimer <= 3000) {
				fadeA = 0;
			}
			if (fadeA < 0)
				fadeA = 0;
			else if (fadeA > 1)
				fadeA = 1;
			buttonSprite.draw(gl, 96, 265, fadeA, fadeA, fadeA, fadeA);
			if (this.fadeTimer >= 2000) {
				this.fadeActive = false;
				this.fadeTimer = 0;
			}
		}

		// mission result screen
		if (this.dragPointer > 0) {
			if (!paused)
				this.dragStartY += this.frameDelta;

			if (this.missionCompleted) {
				if (this.dragPointer == 1) {
					float fadeA = this.dragStartY / 1500f;
					if (fadeA > 1)
						fadeA = 1;
					missionCompletedSprite.draw(gl, 66, 235, fadeA,
							fadeA, fadeA, fadeA);
					if (this.dragStartY > 1500) {
						this.dragStartY = 0;
						this.dragPointer = 2;
					}
				} else if (this.dragPointer == 2) {
					if (this.dragStartY > 900)
						progress.popupBackground.draw(gl, progress.popupPosition[0],
								progress.popupPosition[1]);

					missionCompletedSprite.draw(gl, 66, 235);

					// The LY label slides from (5,3) to (125,324) over the first second and stays
					// there once clamped.
					int x = (int) (5 + (120f * this.dragStartY / 1000f));
					if (x > 125)
						x = 125;
					int y = (int) (3 + (321f * this.dragStartY / 1000f));
					if (y > 324)
						y = 324;

					boostPromptLabel.draw(gl, "LY: "
							+ formatNumber((long) score, false), x, y);

					if (this.dragStartY > 1000) {
						boostPromptLabel.draw(gl, "Total LY: "
								+ formatNumber(previousScore, false), 125, 347);

					}

					if (this.dragStartY > 2500) {
						this.dragStartY = 0;
						if (soundEnabled) {
							SoundPlayer.playSound(38, 1);
						}
						this.dragPointer = 3;
						// Entering stage 3 sets gameState to 102, which the shown code uses
						// nowhere else.
						gameState = 102;
					}
				} else if (this.dragPointer == 3) {
					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionCompletedSprite.draw(gl, 66, 235);

					// Over 2.5 s the score counts down to 0 while the total counts up by the same
					// amount. Both are clamped so they cannot overshoot.
					long x = (long) (score - score * this.dragStartY / 2500f);
					if (x < 0)
						x = 0;
					long y = (long) (previousScore + score * this.dragStartY / 2500f);
					if (y > previousScore + score)
						y = previousScore + score;

					boostPromptLabel.draw(gl, "LY: " + formatNumber(x, false),
							125, 324);

					boostPromptLabel.draw(gl, "Total LY: "
							+ formatNumber(y, false), 125, 347);

					if (this.dragStartY > 5000) {
						this.dragStartY = 0;
						this.dragPointer = 4;

					}
				} else if (this.dragPointer == 4) {
					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionCompletedSprite.draw(gl, 66, 235);

					boostPromptLabel.draw(gl, "LY: " + formatNumber(0, false),
							125, 324);

					boostPromptLabel.draw(gl, "Total LY: "
							+ formatNumber(previousScore + score, false), 125,
							347);
				}
			} else {
				if (this.dragPointer == 1) {
					float fadeA = this.dragStartY / 1500f;
					if (fadeA > 1)
						fadeA = 1;
					missionFailedSprite.draw(gl, 71, 255, fadeA, fadeA,
							fadeA, fadeA);
					if (this.dragStartY > 1500) {
						this.dragStartY = 0;
						this.dragPointer = 2;
					}
				} else if (this.dragPointer == 2) {
					if (this.dragStartY > 900)
						progress.popupBackground.draw(gl, progress.popupPosition[0],
								progress.popupPosition[1]);

					missionFailedSprite.draw(gl, 71, 255);

					int x = (int) (5 + (120f * this.dragStartY / 1000f));
					if (x > 125)
						x = 125;
					int y = (int) (3 + (321f * this.dragStartY / 1000f));
					if (y > 324)
						y = 324;
					boostPromptLabel.draw(gl, "LY: "
							+ formatNumber((long) score, false), x, y);

					if (this.dragStartY > 1000) {
						boostPromptLabel.draw(gl, "Total LY: "
								+ formatNumber(previousScore, false), 125, 347);

					}
					if (this.dragStartY > 2500) {
						this.dragStartY = 0;
						if (soundEnabled) {
							SoundPlayer.playSound(38, 1);
						}
						this.dragPointer = 3;
						gameState = 102;
					}
				} else if (this.dragPointer == 3) {
					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionFailedSprite.draw(gl, 71, 255);

					// On failure the score drains to 0 in red but the total stays at
					// previousScore, so nothing is added.
					long x = (long) (score - score * this.dragStartY / 2500f);
					if (x < 0)
						x = 0;

					// The label colour is shared state. It must be put back to white before the
					// next draw, or later text turns red.
					boostPromptLabel.setColor(1, 0, 0, 1.0f);

					boostPromptLabel.draw(gl, "LY: " + formatNumber(x, false),
							125, 324);

					boostPromptLabel.setColor(1, 1, 1, 1.0f);

					boostPromptLabel.draw(gl, "Total LY: "
							+ formatNumber(previousScore, false), 125, 347);

					if (this.dragStartY > 5000) {
						this.dragStartY = 0;
						this.dragPointer = 4;
					}
				} else if (this.dragPointer == 4) {

					progress.popupBackground.draw(gl, progress.popupPosition[0],
							progress.popupPosition[1]);

					missionFailedSprite.draw(gl, 71, 255);

					boostPromptLabel.setColor(1, 0, 0, 1.0f);

					boostPromptLabel.draw(gl, "LY: " + formatNumber(0, false),
							125, 324);

					boostPromptLabel.setColor(1, 1, 1, 1.0f);

					boostPromptLabel.draw(gl, "Total LY: "
							+ formatNumber(previousScore, false), 125, 347);

				}
			}

			// From stage 3 on, the bonus row, continue and share buttons show. Once bonuses are
			// unlocked, the like slot shows a rate button at the same bounds, tinted green once
			// done.
			if (this.dragPointer >= 3) {
				if (!bonusesUnlocked) {
					boostPromptLabel.draw(gl,
							"Like to unlock following bonus upgrades:", 38,
							495);

					levelData.upgradeIcons[8].sprite.draw(gl,
							65, 525, 1f, 1f, 1f, 1, 0.67f,
							0.67f);
					levelData.upgradeIcons[9].sprite.draw(gl,
							135, 525, 1f, 1f, 1f, 1, 0.67f,
							0.67f);
					levelData.upgradeIcons[11].sprite.draw(gl,
							205, 525, 1f, 1f, 1f, 1, 0.67f,
							0.67f);
					levelData.bonusIcons[28].sprite.draw(gl,
							275, 525, 1f, 1f, 1f, 1, 0.67f, 0.67f);
					levelData.bonusIcons[33].sprite.draw(gl,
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
		gl.glOrthof(0, 480, 800, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

}
