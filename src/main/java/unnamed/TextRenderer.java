package unnamed;

import java.io.IOException;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/** Draws ASCII text from a glyph texture built from a font asset whose name ends in its pixel size. */
public class TextRenderer
{
	private final Context context;
	private final float screenScaleX, screenScaleY;
	private float scaleX = 1, scaleY = 1;
	private float red = 1, green = 1, blue = 1, alpha = 1;
	private int texture;
	private FloatBuffer cell;
	private final FloatBuffer[] glyphs = new FloatBuffer[95];
	private final float[] widths = new float[95];

	public TextRenderer(Context context, GL10 gl, float scaleX, float scaleY, int height)
	{
		this.context = context;
		screenScaleX = scaleX;
		screenScaleY = scaleY;
	}

	public void loadFont(String asset, GL10 gl) throws IOException
	{
		context.getAssets().open(asset).close();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), asset));
		paint.setTextSize(Integer.parseInt(asset.replaceAll("\\D", "")));
		paint.setColor(0xffffffff);
		char[] chars = new char[95];
		for (int i = 0; i < 95; i++)
			chars[i] = (char) (32 + i);
		paint.getTextWidths(chars, 0, 95, widths);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int cellW = 2, cellH = (int) Math.ceil(fm.descent - fm.ascent) + 2;
		for (float w : widths)
			cellW = Math.max(cellW, (int) Math.ceil(w) + 2);
		int texW = Integer.highestOneBit(cellW * 16 - 1) << 1, texH = Integer.highestOneBit(cellH * 6 - 1) << 1;
		Bitmap bitmap = Bitmap.createBitmap(texW, texH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < 95; i++)
		{
			int x = i % 16 * cellW, y = i / 16 * cellH;
			canvas.drawText(chars, i, 1, x + 1, y + 1 - fm.ascent, paint);
			glyphs[i] = Sprite.buffer(new float[] {(float) x / texW, (float) y / texH, (float) x / texW, (float) (y + cellH) / texH,
					(float) (x + cellW) / texW, (float) y / texH, (float) (x + cellW) / texW, (float) (y + cellH) / texH});
		}
		cell = Sprite.buffer(new float[] {-1, -1, -1, cellH - 1, cellW - 1, -1, cellW - 1, cellH - 1});
		texture = Sprite.upload(gl, bitmap);
	}

	public void setScale(float sx, float sy)
	{
		scaleX = sx;
		scaleY = sy;
	}

	public void setColor(float r, float g, float b, float a)
	{
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	public void drawText(GL10 gl, String s, int x, int y)
	{
		if (cell == null)
			return;
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(scaleX / screenScaleX, scaleY / screenScaleY, 1);
		for (int i = 0; i < s.length(); i++)
		{
			int c = s.charAt(i) - 32;
			if (c < 0 || c >= 95)
				c = 0;
			Sprite.drawQuad(gl, texture, cell, glyphs[c], red, green, blue, alpha);
			gl.glTranslatef(widths[c], 0, 0);
		}
		gl.glPopMatrix();
	}
}
