package unnamed;

/*
 * 
 * Hotbar state data
 */

final class HotbarState 
{
	final GameView owner;
	
	public int level;
	public int score;  //score
	public boolean enabled;  //hotbar status
	public int shots;
	public int[] bulletIds;
	public int bulletCount;
	public int missileCount;
	public int[] shieldIds;
	public int shieldHits;
	public int shieldMax;
	public int[] weaponIds;
	public int[] weaponLevels;
	public boolean[] unlocked;
	public long[] unlockTimes;
	public int slotCount;
	public int[] slotItems;
	public float maxSpeed;
	public float screenHeight;
	public int rows;  //number of rows
	public int cols;  //number of columns
	public int padding;
	public int tileSize;
	public float zoom;
	public long startTime;
	public float fuel;
	public long endTime;
	public float health;
	public float shield;
	public float energy;
	public float speed;
	public float damage;
	public float rate;
	public float dx;
	public float dy;
	public float scale;
	public int combo;  //combo counter
	public boolean paused;
	public boolean muted;
	public long elapsed;

	private HotbarState(GameView gameView)
	{
		this.owner = gameView;
		this.level = 0;
		this.score = 0;  //score
		this.enabled = true;  //hotbar status
		this.shots = 2;
		this.bulletIds = new int[] {0, -1, -1, -1};
		this.bulletCount = 0;
		this.missileCount = 2;
		this.shieldIds = new int[] {0, -1, -1};
		this.shieldHits = 0;
		this.shieldMax = 3;
		this.weaponIds = new int[] {7, 0, 4, -1};
		this.weaponLevels = new int[] {0, 1, 2, 3};
		this.unlocked = new boolean[4];
		this.unlockTimes = new long[4];
		this.slotCount = 5;
		this.slotItems = new int[] {-1, -1, -1, -1, -1, -1, -1, -1};
		this.maxSpeed = 200;
		this.screenHeight = 620;
		this.rows = 10;  //number of rows
		this.cols = 10;  //number of columns
		this.padding = 10;
		this.tileSize = 10;
		this.zoom = 4.0f;
		this.startTime = 0L;
		this.fuel = 0;
		this.endTime = 0L;
		this.health = 12;
		this.shield = 0;
		this.energy = 0;
		this.speed = 1.0f;
		this.damage = 1.0f;
		this.rate = 1.0f;
		this.dx = 0;
		this.dy = 0;
		this.scale = 1.0f;
		this.combo = 0;  //combo counter
		this.paused = false;
		this.muted = false;
		this.elapsed = 0L;
	}

	HotbarState(GameView gameView, byte unused)
	{
		this(gameView);
	}

}
