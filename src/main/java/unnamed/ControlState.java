/*
 * Holds the mutable state of one object owned by a GameView: active and enabled flags, a type
 * index, a start position and per-step deltas, health and shield, timestamps for regeneration,
 * shots, hit flashes and effects, and a speed factor. There are no methods, so other code reads
 * and writes these fields directly.
 */
package unnamed;

/*
 * An enemy on screen
 */

final class ControlState 
{
	final GameView owner;
	
	public boolean active;
	public int typeIndex;
	public int deathFrame;
	public boolean killedByPlayer;
	public float startX;
	public float startY;
	public float deltaX;
	public float deltaY;
	public boolean enabled;
	public int health;
	public int shield;
	public long lastRegenTime;
	public int pointerId;
	public int waypoint;
	public long lastShotTime;
	public boolean swiped;
	public float rotation;
	public long hitFlash;
	boolean effectShown;
	long nextEffectTime;
	int[] effectPosition;
	float speedFactor;

	ControlState(GameView gameView)
	{
		this.owner = gameView;
		this.active = false;
		this.typeIndex = 0;
		this.deathFrame = 0;
		this.killedByPlayer = false;
		this.startX = 0;
		this.startY = 0;
		this.deltaX = 0;
		this.deltaY = 0;
		// A new instance starts enabled but not active, so code must check both flags and not
		// treat one as the other.
		this.enabled = true;
		this.health = 0;
		this.shield = 0;
		this.lastRegenTime = 0L;
		this.pointerId = 0;
		this.waypoint = 0;
		this.lastShotTime = 0L;
		this.swiped = false;
		this.rotation = 0;
		this.hitFlash = 0L;
		this.effectShown = false;
		this.nextEffectTime = 0L;
		// Allocated once per instance with two zeroed slots, so the array is never null.
		this.effectPosition = new int[2];
		// Starts at 1.0f rather than Java's default of zero.
		this.speedFactor = 1.0f;
	}

}
