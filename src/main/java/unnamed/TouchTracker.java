package unnamed;

/*
 * Track touch events
 */

final class TouchTracker 
{
	final GameView owner;
	
	public boolean active;
	public int pointerId;
	public float x;
	public float y;
	public long downTime;
	public long token;
	public int state;
	
	private TouchTracker(GameView gameView)
	{
		this.owner = gameView;
		this.active = false;
		this.pointerId = -1;
		this.x = 0;
		this.y = 0;
		this.downTime = 0L;
		this.token = -1L;
		this.state = 0;
	}

	TouchTracker(GameView gameView, byte unused)
	{
		this(gameView);
	}
}
