package unnamed;

/*
 * Control touch and state
 */

final class ControlState 
{
	final GameView owner;
	
	public boolean active;
	public int mode;
	public int index;
	public boolean pressed;
	public float startX;
	public float startY;
	public float deltaX;
	public float deltaY;
	public boolean enabled;
	public int lastIndex;
	public int count;
	public long startTime;
	public int pointerId;
	public int gesture;
	public long lastTime;
	public boolean swiped;
	public float velocity;
	public long elapsed;
	boolean flipped;
	long stamp;
	int[] pixels;
	float scale;

	private ControlState(GameView gameView)
	{
		this.owner = gameView;
		this.active = false;
		this.mode = 0;
		this.index = 0;
		this.pressed = false;
		this.startX = 0;
		this.startY = 0;
		this.deltaX = 0;
		this.deltaY = 0;
		this.enabled = true;
		this.lastIndex = 0;
		this.count = 0;
		this.startTime = 0L;
		this.pointerId = 0;
		this.gesture = 0;
		this.lastTime = 0L;
		this.swiped = false;
		this.velocity = 0;
		this.elapsed = 0L;
		this.flipped = false;
		this.stamp = 0L;
		this.pixels = new int[2];
		this.scale = 1.0f;
	}

	ControlState(GameView gameView, byte unused)
	{
		this(gameView);
	}

}
