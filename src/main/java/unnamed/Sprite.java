package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

/** A textured w x h quad drawn in the 480x800 layout space, top-left at (x,y). */
public class Sprite
{
	private final FloatBuffer vertices;
	private final FloatBuffer texCoords = buffer(new float[] {0, 0, 0, 1, 1, 0, 1, 1});
	private int texture;

	public Sprite(int w, int h)
	{
		vertices = buffer(new float[] {0, 0, 0, h, w, 0, w, h});
	}

	static FloatBuffer buffer(float[] v)
	{
		FloatBuffer b = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(v).position(0);
		return b;
	}

	static int upload(GL10 gl, Bitmap bitmap)
	{
		int[] id = new int[1];
		gl.glGenTextures(1, id, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return id[0];
	}

	/** Draws a quad with the colour premultiplied by a (blend ONE, ONE_MINUS_SRC_ALPHA). */
	static void drawQuad(GL10 gl, int tex, FloatBuffer v, FloatBuffer t, float r, float g, float b, float a)
	{
		gl.glColor4f(r * a, g * a, b * a, a);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, v);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, t);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void load(GL10 gl, Context context, int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		texture = upload(gl, BitmapFactory.decodeResource(context.getResources(), resId, options));
	}

	public void release(GL10 gl)
	{
		if (texture != 0)
		{
			gl.glDeleteTextures(1, new int[] {texture}, 0);
			texture = 0;
		}
	}

	public void draw(GL10 gl, float x, float y)
	{
		draw(gl, x, y, 1, 1, 1, 1, 1, 1, 0, 0, 0);
	}

	public void draw(GL10 gl, float x, float y, float r, float g, float b, float a)
	{
		draw(gl, x, y, r, g, b, a, 1, 1, 0, 0, 0);
	}

	public void draw(GL10 gl, float x, float y, float r, float g, float b, float a, float sx, float sy)
	{
		draw(gl, x, y, r, g, b, a, sx, sy, 0, 0, 0);
	}

	/** The pivot is in scaled pixels from (x,y); angle in degrees, clockwise on screen. */
	public void draw(GL10 gl, float x, float y, float r, float g, float b, float a, float sx, float sy,
			float angleDeg, float pivotX, float pivotY)
	{
		gl.glPushMatrix();
		gl.glTranslatef(x + pivotX, y + pivotY, 0);
		gl.glRotatef(angleDeg, 0, 0, 1);
		gl.glTranslatef(-pivotX, -pivotY, 0);
		gl.glScalef(sx, sy, 1);
		drawQuad(gl, texture, vertices, texCoords, r, g, b, a);
		gl.glPopMatrix();
	}
}
