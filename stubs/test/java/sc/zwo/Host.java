// Host-side stand-in for the Android device: the GL thread (a GL10 that draws nothing), the touch
// screen, the clock and the launch of the ad SDK's cover screen, around the real sc.zwo.Main
// built by Robolectric.
package sc.zwo;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbebex.coverscreen.SA;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.Billing;
import unnamed.GameView;
import unnamed.PurchaseState;

/** Runs the game as a phone would: surface 480x800, frames every 33 ms, touches and keys. */
public final class Host
{
	private static int nextTexture = 1;

	/** A GL10 that records nothing and hands out texture ids. */
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("glGenTextures"))
				{
					if (args[1] instanceof int[])
						((int[]) args[1])[(Integer) args[2]] = nextTexture++;
					else
						((IntBuffer) args[1]).put(nextTexture++);
				}
				// Every call draws nothing and returns false, 0, 0f or null, where a real GL
				// context would draw and answer queries.
				Class<?> r = method.getReturnType();
				return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : null;
			});

	public final ActivityController<Main> controller;
	public final Main main;
	public final GameView view;
	/** The ad SDK's cover screen while it is open over the game, else null. */
	public SA cover;
	private ActivityController<SA> coverController;
	/** The data of the page and store links opened since the driver last cleared it. */
	public final List<String> opened = new ArrayList<>();

	public Host()
	{
		// Tracks an hour long: the media shadow's looping restarts multiply its messages each time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		view = main.gameView;
		view.onSurfaceCreated(GL, null);
		view.onSurfaceChanged(GL, 480, 800);
	}

	/** Starts the game and waits through loading and the logo to the main menu. */
	public static Host mainMenu()
	{
		return new Host().frames(3).waitMs(3500);
	}

	/** The app's preferences file of that name, as the game reads it. */
	public static SharedPreferences prefs(String name)
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Draws n frames, 33 ms apart, and opens or closes the cover screen as Main asks. */
	public Host frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			boolean asked = (Boolean) get("adIsVisible");
			ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
			// Frames run only when the driver asks, on this thread, unlike GLSurfaceView, which
			// calls onDrawFrame continuously on its own GL thread.
			view.onDrawFrame(GL);
			// The ad list is fetched on the SDK's own threads in real time: when the game has just
			// asked for an ad and a server is set, wait up to 2 s for the cover screen.
			boolean wait = !asked && (Boolean) get("adIsVisible") && prefs("coverscreen").getString("server", null) != null;
			takeStarted();
			for (int ms = 0; cover == null && wait && ms < 2000; ms += 10)
			{
				sleep(10);
				takeStarted();
			}
			if (cover != null && cover.isFinishing())
			{
				coverController.pause();
				controller.resume();
				coverController.stop().destroy();
				cover = null;
			}
		}
		return this;
	}

	/**
	 * Takes the activities that Main and the cover screen started, in order, as a phone would: the
	 * cover screen is launched over Main, which is paused under it; any other is a page or store
	 * link, which a phone hands to its browser or store and this host notes in {@link #opened}.
	 */
	private void takeStarted()
	{
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = Shadows.shadowOf(main).getNextStartedActivity()) != null; )
		{
			if (intent.getComponent() == null || !SA.class.getName().equals(intent.getComponent().getClassName()))
			{
				opened.add(String.valueOf(intent.getData()));
				continue;
			}
			if (cover == null)
				controller.pause();
			coverController = Robolectric.buildActivity(SA.class, intent).setup();
			cover = coverController.get();
		}
	}

	private static void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Lets ms pass, drawing frames meanwhile. */
	public Host waitMs(int ms)
	{
		return frames(Math.max(1, ms / 33));
	}

	/** One touch event at (x, y) of the 480x800 layout, to the cover screen while it is open. */
	public void touch(int action, float x, float y)
	{
		View target = cover != null ? cover.getWindow().getDecorView() : view;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * target.getWidth() / 480f, y * target.getHeight() / 800f, 0);
		target.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger down and up at (x, y) of the 480x800 layout. */
	public Host tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	/** Taps the middle of an {x, y, w, h} rectangle. */
	public Host tapIn(int[] b)
	{
		return tap(b[0] + b[2] / 2f, b[1] + b[3] / 2f);
	}

	/** A rectangle of the menus, by its MenuSystem name. */
	public int[] bounds(String name)
	{
		return (int[]) get(get("progress"), name);
	}

	/** Taps main-menu item i. */
	public Host menuItem(int i)
	{
		return tapIn(((int[][]) get(get(get("progress"), "resources"), "buttonBounds"))[i]);
	}

	/** A finger moved from one point to another in ten steps. */
	public Host drag(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
		{
			frames(1);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return frames(2);
	}

	/** A key pressed and released; an open dialog, then the cover screen, takes it first, as on a phone. */
	public Host key(int keyCode)
	{
		// The game gets onKeyDown only, never a key-up, unlike a device, which dispatches both.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
		{
			d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
		else if (cover != null && keyCode == KeyEvent.KEYCODE_BACK)
			cover.onBackPressed();
		else
			main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return frames(1);
	}

	public Host back()
	{
		return key(KeyEvent.KEYCODE_BACK);
	}

	/** The store's product id for name, as PurchaseHandler compares it. */
	public static String product(String name)
	{
		try
		{
			Field f = Class.forName("unnamed.PurchaseHandler").getDeclaredField("STORE");
			f.setAccessible(true);
			return f.get(null) + name;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** A test's own call: the store reports name as purchased to the game's handler. */
	public Host deliver(String name)
	{
		Billing.restoring = false;
		Billing.lastPurchase = new Billing.Purchase(product(name), PurchaseState.PURCHASED);
		view.gameHandler.sendEmptyMessage(0);
		return frames(1);
	}

	/** A field of a game object, read as the player would see it on screen. */
	public static Object get(Object owner, String name)
	{
		try
		{
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public Object get(String name)
	{
		return get(view, name);
	}

	public int screen()
	{
		return (Integer) get("screenState");
	}

	/** The text of the dialog on top, or "" when none is showing. */
	public static String dialogText()
	{
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		StringBuilder sb = new StringBuilder();
		collect(d.getWindow().getDecorView(), sb);
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb)
	{
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** One line of what the player sees. */
	public String status()
	{
		Object level = get("level");
		Object progress = get("progress");
		int profile = (Integer) get("currentProfile");
		return "screen=" + screen() + " profile=" + profile + " LY=" + get("credits")
				+ " galaxy=" + get(progress, "selectedIndex") + " mission=" + get(progress, "pendingAction")
				+ " hull=" + get(level, "rows") + "/" + get(level, "cols")
				+ " shield=" + get(level, "padding") + "/" + get(level, "tileSize")
				+ " score=" + get("score") + " enemies=" + ((List<?>) get("enemies")).size()
				+ " cover=" + (cover != null ? "open" : "closed")
				+ (opened.isEmpty() ? "" : " opened=" + String.join(",", opened))
				+ (dialogText().isEmpty() ? "" : " dialog=[" + dialogText() + "]");
	}
}
