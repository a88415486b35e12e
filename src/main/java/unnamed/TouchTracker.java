/*
 * Holds one object owned by a GameView: an active flag, a type index, a float position, an expiry
 * time and collection timing with a frame counter.
 */
package unnamed;

/*
 * A pickup on screen
 */

final class TouchTracker 
{
	final GameView owner;
	
	public boolean active;
	public int typeIndex;
	public float x;
	public float y;
	public long expireTime;
	public long collectEndTime;
	public int collectFrame;
	
	TouchTracker(GameView gameView)
	{
		this.owner = gameView;
		this.active = false;
		// -1 marks no type, so index 0 is always a real type.
		this.typeIndex = -1;
		this.x = 0;
		this.y = 0;
		this.expireTime = 0L;
		// Starts at -1L rather than 0L, unlike expireTime, which makes it a separate sentinel from
		// an actual time.
		this.collectEndTime = -1L;
		this.collectFrame = 0;
	}
}
