package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;
import sc.zwo.R;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	// ─── State ─────────────────────────────────────────────────────────────────────────
	private static int screenState = 1;
	private static int overlayMode = 0;
	private Sprite hudBar, hpBarSprite, rightBar, bannerSprite, emptySkillButtonSprite,
				   iconSpriteB, barSpriteA, barSpriteB, hitMarker, dialogHeader,
				   missionCompletedSprite, missionFailedSprite, buttonSprite;
	public boolean[] flags;
	boolean fullVersion; private boolean databaseChecked;
	boolean ready, loaded, launched, paused, gameOver, dialogOpen;
	String lastMessage; int frameCount; long startTime; final float baseScale;
	float difficultyScale; long currentTime2, currentTime3, lastTick; int bestRank;
	boolean initialized, needsReset;
	SharedPreferences prefs[]; boolean chaosUnlocked; String redeemCode;
	final int maxSlots; boolean codeRedeemed[]; private boolean bonusEnabled;
	MenuSystem progress; AnimationData levelData; EffectsManager effectsManager;
	AnimationDefs animDefs; BulletManager bulletManager; private boolean dataLoaded;
	public Context context;

	/**
	 * Builds every texture-backed object the game needs and migrates saved data from older
	 * formats. It must run with a live GL context because every loadTexture call uses gl. It ends
	 * by marking the view as loaded and moving to screen state 711.
	 */
	private void loadResources(GL10 gl)
	{
		// Bullet types: sprite size and texture
		BulletManager bullets = this.bulletManager;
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
		this.effectsManager.init();
		
		// Initialize UI sprites
		this.hudBar.loadTexture(gl, context, R.drawable.hudbar);
		this.hpBarSprite.loadTexture(gl, context, R.drawable.spaceship_hpbar);
		this.rightBar.loadTexture(gl, context, R.drawable.spaceship_shieldbar);
		this.bannerSprite.loadTexture(gl, context, R.drawable.skillbar);
		this.emptySkillButtonSprite.loadTexture(gl, context, R.drawable.emptyskillbutton);
		this.iconSpriteB.loadTexture(gl, context, R.drawable.icon_purchase);
		this.barSpriteA.loadTexture(gl, context, R.drawable.structure_bar);
		this.barSpriteB.loadTexture(gl, context, R.drawable.shield_bar);
		this.hitMarker.loadTexture(gl, context, R.drawable.shadow);
		this.missionCompletedSprite.loadTexture(gl, context, R.drawable.mission_completed);
		this.missionFailedSprite.loadTexture(gl, context, R.drawable.mission_failed);
		this.buttonSprite.loadTexture(gl, context, R.drawable.warning);

		// dialogHeader gets a texture only when bonusEnabled is set. Code drawing it must check
		// the same flag.
		if(bonusEnabled) this.dialogHeader.loadTexture(gl, context, R.drawable.getfreebonus);
		// Both overloads are called. The second one passes true, so textures are loaded for both
		// variants.
		this.progress.loadTextures(gl, context);
		this.progress.loadTextures(gl, context, true);
		
		// This only moves mission 9 from state 0 to state 1. Any later state is kept, so a
		// redeemed code never rolls progress back.
		if(codeRedeemed[8] && this.progress.missions[9].state==0)
			this.progress.missions[9].state=1;
		
		this.levelData.loadTextures(gl, context);
		// overlayMode is static, so its value is shared by all instances of the view.
		this.levelData.loadTextures(gl, context, overlayMode);
		
		// Every purchase flag defaults to false when the key is absent, so a new install starts
		// with nothing bought.
		fullVersion = prefs[0].getBoolean("Full_Version", false);
		levelData.alienshipPurchased = prefs[0].getBoolean("Alienship_Purchased", false);
		levelData.pentafirePurchased = prefs[0].getBoolean("Pentafire_Purchased", false);
		levelData.wingsPurchased = prefs[0].getBoolean("Wings_Purchased", false);
		levelData.hexafirePurchased = prefs[0].getBoolean("Hexafire_Purchased", false);
		levelData.primeshipPurchased = prefs[0].getBoolean("Primeship_Purchased", false);
		levelData.rocketPurchased = prefs[0].getBoolean("Rocket_Purchased", false);
		
		// This can only set chaosUnlocked to true here, never back to false. Any one purchase, or
		// the full version, is enough.
		if(fullVersion || levelData.alienshipPurchased || levelData.pentafirePurchased
		   || levelData.wingsPurchased || levelData.hexafirePurchased
		   || levelData.primeshipPurchased || levelData.rocketPurchased)
			chaosUnlocked = true;
		
		// levelData is refreshed before slot 0 is loaded with the redeemed-code flags.
		this.levelData.refresh();
		this.levelData.load(0, codeRedeemed);
		
		// Split the combined shop record of older versions into separate records
		if(prefs[0].getInt("Version",111)<103)
			for(int i=1; i<=3; i++)
			{
				String sortData=prefs[i].getString("SpaceShip_Shop","");
				// Each save slot is handled on its own, so an exception in one slot is printed and
				// the remaining slots are still migrated.
				try
				{
					// The last substring ends at index 131, so shorter records are left as they
					// are, including the old SpaceShip_Shop key. The ranges 0-18, 18-31, 31-76,
					// 76-127 and 127-131 are contiguous, giving pieces of 18, 13, 45, 51 and 4
					// characters.
					if(sortData.length()>=131)
					{						
						prefs[i].edit().putString("Shop_Turrets",sortData.substring(0,18)).commit();
						prefs[i].edit().putString("Shop_Modifiers",sortData.substring(18,31)).commit();
						prefs[i].edit().putString("Shop_Specials",sortData.substring(31,76)).commit();
						prefs[i].edit().putString("Shop_Upgrades",sortData.substring(76,127)).commit();
						prefs[i].edit().putString("Shop_Ships",sortData.substring(127,131)).commit();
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
			if(levelData.ships[3].purchased)
			{
				levelData.alienshipPurchased = true;
				prefs[0].edit().putBoolean("Alienship_Purchased",true).commit();
			}
			
			if(levelData.turrets[12].purchased)
			{
				levelData.pentafirePurchased = true;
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
			Billing.setTimestamp(Long.valueOf(Clock.currentTime()));
		}
		
		// This runs after all purchase flags and migrations are settled, so the refreshed state
		// reflects them.
		refreshState();
		
		// Explosion animations; types 4 to 8 reuse the first frames with a color tint
		AnimationDefs defs = this.animDefs;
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
		for(int i1=0; i1<defs.explosions[0].frameCount; i1++)
		{
			defs.explosions[0].frames[i1] = new Sprite(defs.explosions[0].width, defs.explosions[0].height);
			defs.explosions[0].frames[i1].loadTexture(gl, context, defs.explosions[0].frameIds[i1]);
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
		for(int i1=0; i1<defs.explosions[1].frameCount; i1++)
		{
			defs.explosions[1].frames[i1] = new Sprite(defs.explosions[1].width, defs.explosions[1].height);
			defs.explosions[1].frames[i1].loadTexture(gl, context, defs.explosions[1].frameIds[i1]);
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
		for(int i1=0; i1<defs.explosions[2].frameCount; i1++)
		{
			defs.explosions[2].frames[i1] = new Sprite(defs.explosions[2].width, defs.explosions[2].height);
			defs.explosions[2].frames[i1].loadTexture(gl, context, defs.explosions[2].frameIds[i1]);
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
		for(int i1=0; i1<defs.explosions[3].frameCount; i1++)
		{
			defs.explosions[3].frames[i1] = new Sprite(defs.explosions[3].width, defs.explosions[3].height);
			defs.explosions[3].frames[i1].loadTexture(gl, context, defs.explosions[3].frameIds[i1]);
		}
		defs.explosions[4] = new ExplosionType(defs);
		defs.explosions[4].frameCount = 16;
		defs.explosions[4].width = 80;
		defs.explosions[4].height = 80;
		defs.explosions[4].frames = new Sprite[defs.explosions[4].frameCount];
		for(int i1=0; i1<defs.explosions[4].frameCount; i1++)
		{
			// Each tinted type gets its own Sprite objects, even though they load the same
			// drawables as slot 0.
			defs.explosions[4].frames[i1] = new Sprite(defs.explosions[4].width, defs.explosions[4].height);
			defs.explosions[4].frames[i1].loadTexture(gl, context, defs.explosions[0].frameIds[i1]);
		}
		// The tint is stored as RGB in 0..1. Red 1 plus green 1 gives yellow; slot 5 is red, 6
		// blue, 7 green and 8 magenta.
		defs.explosions[4].red = 1.0F;
		defs.explosions[4].green = 1.0F;
		defs.explosions[4].blue = 0.0F;
		defs.explosions[5] = new ExplosionType(defs);
		defs.explosions[5].frameCount = 16;
		defs.explosions[5].width = 80;
		defs.explosions[5].height = 80;
		defs.explosions[5].frames = new Sprite[defs.explosions[5].frameCount];
		for(int i1=0; i1<defs.explosions[5].frameCount; i1++)
		{
			defs.explosions[5].frames[i1] = new Sprite(defs.explosions[5].width, defs.explosions[5].height);
			defs.explosions[5].frames[i1].loadTexture(gl, context, defs.explosions[0].frameIds[i1]);
		}
		defs.explosions[5].red = 1.0F;
		defs.explosions[5].green = 0.0F;
		defs.explosions[5].blue = 0.0F;
		defs.explosions[6] = new ExplosionType(defs);
		defs.explosions[6].frameCount = 16;
		defs.explosions[6].width = 80;
		defs.explosions[6].height = 80;
		defs.explosions[6].frames = new Sprite[defs.explosions[6].frameCount];
		for(int i1=0; i1<defs.explosions[6].frameCount; i1++)
		{
			defs.explosions[6].frames[i1] = new Sprite(defs.explosions[6].width, defs.explosions[6].height);
			defs.explosions[6].frames[i1].loadTexture(gl, context, defs.explosions[0].frameIds[i1]);
		}
		defs.explosions[6].red = 0.0F;
		defs.explosions[6].green = 0.0F;
		defs.explosions[6].blue = 1.0F;
		defs.explosions[7] = new ExplosionType(defs);
		defs.explosions[7].frameCount = 16;
		defs.explosions[7].width = 80;
		defs.explosions[7].height = 80;
		defs.explosions[7].frames = new Sprite[defs.explosions[7].frameCount];
		for(int i1=0; i1<defs.explosions[7].frameCount; i1++)
		{
			defs.explosions[7].frames[i1] = new Sprite(defs.explosions[7].width, defs.explosions[7].height);
			defs.explosions[7].frames[i1].loadTexture(gl, context, defs.explosions[0].frameIds[i1]);
		}
		defs.explosions[7].red = 0.0F;
		defs.explosions[7].green = 1.0F;
		defs.explosions[7].blue = 0.0F;
		defs.explosions[8] = new ExplosionType(defs);
		defs.explosions[8].frameCount = 16;
		defs.explosions[8].width = 80;
		defs.explosions[8].height = 80;
		defs.explosions[8].frames = new Sprite[defs.explosions[8].frameCount];
		for(int i1=0; i1<defs.explosions[8].frameCount; i1++)
		{
			defs.explosions[8].frames[i1] = new Sprite(defs.explosions[8].width, defs.explosions[8].height);
			defs.explosions[8].frames[i1].loadTexture(gl, context, defs.explosions[0].frameIds[i1]);
		}
		defs.explosions[8].red = 1.0F;
		defs.explosions[8].green = 0.0F;
		defs.explosions[8].blue = 1.0F;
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
		for(int i1=0; i1<defs.explosions[9].frameCount; i1++)
		{
			defs.explosions[9].frames[i1] = new Sprite(defs.explosions[9].width, defs.explosions[9].height);
			defs.explosions[9].frames[i1].loadTexture(gl, context, defs.explosions[9].frameIds[i1]);
		}
		defs.explosions[10] = new ExplosionType(defs);
		// A single 128x128 frame, so this type shows a still image rather than an animation.
		defs.explosions[10].frameCount = 1;
		defs.explosions[10].width = 128;
		defs.explosions[10].height = 128;
		defs.explosions[10].frameIds = new int[defs.explosions[10].frameCount];
		defs.explosions[10].frameIds[0] = R.drawable.gravity_gun;
		defs.explosions[10].frames = new Sprite[defs.explosions[10].frameCount];
		for(int i1=0; i1<defs.explosions[10].frameCount; i1++)
		{
			defs.explosions[10].frames[i1] = new Sprite(defs.explosions[10].width, defs.explosions[10].height);
			defs.explosions[10].frames[i1].loadTexture(gl, context, defs.explosions[10].frameIds[i1]);
		}
		
		// These flags are set last, so the view counts as loaded only after every texture and
		// migration above has finished without throwing.
		this.dataLoaded = true;
		this.initialized = true;
		this.needsReset = false;
		// Switching the screen state is the final step, so the new screen never sees half-loaded
		// data.
		screenState = 711;
	}
}
