package sc.zwo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.garbebex.coverscreen.AdComponent;

import unnamed.Analytics;
import unnamed.GameView;

/** The start: shows the game and carries out the messages it sends. */
public final class Main extends Activity
{
	/** True once the achievement service is connected. */
	public static boolean initialized = false;

	GameView gameView;
	AdComponent ad;

	public final Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
				ad.close();
			else if (msg.what == 1 || msg.what == 2)
				ad.show();
			else if (msg.what == 3)
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else if (msg.what == 4)
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ad = new AdComponent(this);
		gameView = new GameView(this, handler);
		setContentView(gameView);
		Analytics.connect();
		initialized = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		gameView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		gameView.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return gameView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		gameView.releaseMusic();
		super.onDestroy();
	}
}
