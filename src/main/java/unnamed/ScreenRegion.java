package unnamed;

import javax.microedition.khronos.opengles.GL10;

/** The level backdrop quad; the lo-res backdrop is drawn scaled up from x = 0. */
public class ScreenRegion extends Sprite
{
	public ScreenRegion(int w, int h)
	{
		super(w, h);
	}

	public void draw(GL10 gl, float y, float sx, float sy)
	{
		draw(gl, 0, y, 1, 1, 1, 1, sx, sy);
	}
}
