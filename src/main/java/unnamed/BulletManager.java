package unnamed;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;

/** The bullet sprite table; GameView fills types and loads them for a mission. */
final class BulletManager
{
	int typeCount = 39;
	BulletType[] types;

	void load(GL10 gl, Context context)
	{
		for (BulletType type : types)
		{
			type.sprite = new Sprite(type.width, type.height);
			type.sprite.load(gl, context, type.textureId);
		}
	}

	void release(GL10 gl)
	{
		for (BulletType type : types)
		{
			if (type.sprite != null)
				type.sprite.release(gl);
		}
	}
}
