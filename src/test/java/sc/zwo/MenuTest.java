package sc.zwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Profiles, promo codes, pause and back, driven by touches and keys. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private static void typeCode(Host h, String code)
	{
		int[][] keys = (int[][]) Host.get(h.get("progress"), "keypadBounds");
		h.tapIn(keys[10]);
		for (char c : code.toCharArray())
			h.tapIn(keys[c == '0' ? 9 : c - '1']);
	}

	private static Dialog shownDialog(String title)
	{
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle())))
				return d;
		return null;
	}

	private static Button button(View v, String text)
	{
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				Button b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	@Test
	public void profilesSwitchAndEraseAfterConfirm()
	{
		Host.prefs("Profile2").edit().putLong("LY", 55555L).putLong("Mission_Totalscore", 777L).commit();
		Host h = Host.mainMenu();
		h.menuItem(3);
		assertEquals(5, h.screen());
		assertEquals(55555L, ((long[]) h.get("lightYears"))[1]);
		assertEquals(777L, ((long[]) h.get("profileScore"))[1]);

		// the second card switches to profile 2 and loads its LY
		h.tap(150, 320);
		assertEquals(2, h.get("currentProfile"));
		assertEquals(55555L, h.get("credits"));
		assertEquals(2, Host.prefs("Settings").getInt("Current_Profile", 1));

		// its reset button asks first; cancel keeps it
		int[] reset = h.bounds("resetBounds");
		h.tap(reset[0] + reset[2] / 2f, reset[1] + reset[3] / 2f + 200);
		assertEquals(501, h.screen());
		assertEquals(55555L, Host.prefs("Profile2").getLong("LY", 10000L));
		h.tapIn(h.bounds("resumeBounds"));
		assertEquals(5, h.screen());
		assertEquals(55555L, Host.prefs("Profile2").getLong("LY", 10000L));

		// asked again and confirmed, the profile is cleared (the active one is saved afresh)
		h.tap(reset[0] + reset[2] / 2f, reset[1] + reset[3] / 2f + 200);
		assertEquals(501, h.screen());
		h.tapIn(h.bounds("quitBounds"));
		assertEquals(5, h.screen());
		assertFalse(Host.prefs("Profile2").contains("Mission_Totalscore"));
		assertEquals(10000L, Host.prefs("Profile2").getLong("LY", 0L));
		assertEquals(0L, ((long[]) h.get("profileScore"))[1]);
		assertEquals(10000L, ((long[]) h.get("lightYears"))[1]);
		assertEquals(10000L, h.get("credits"));
		assertEquals(2, h.get("currentProfile"));
	}

	@Test
	public void promoCodeGivesItsBonusOnce()
	{
		Host h = Host.mainMenu();
		h.menuItem(4);
		assertEquals(7, h.screen());
		h.tapIn(h.bounds("enterCodeBounds"));
		assertEquals(701, h.screen());
		String[] codes = (String[]) h.get("promoCodes");
		long ly = (Long) h.get("credits");

		// a wrong code gives nothing
		String wrong = "5555555555";
		assertFalse(Arrays.asList(codes).contains(wrong));
		typeCode(h, wrong);
		assertEquals("Invalid code.", h.get("codeMessage"));
		assertEquals(ly, h.get("credits"));
		assertFalse(((boolean[]) h.get("codeRedeemed"))[0]);

		// code 0 gives 10,000 LY, saved with the redemption
		typeCode(h, codes[0]);
		assertEquals("10,000 LY added.", h.get("codeMessage"));
		assertEquals(ly + 10000L, h.get("credits"));
		assertTrue(((boolean[]) h.get("codeRedeemed"))[0]);
		assertEquals(ly + 10000L, Host.prefs("Profile1").getLong("LY", 0L));
		assertEquals('1', Host.prefs("Settings").getString("Promo", "").charAt(0));

		// the same code a second time gives nothing
		typeCode(h, codes[0]);
		assertEquals("Invalid code.", h.get("codeMessage"));
		assertEquals(ly + 10000L, h.get("credits"));
	}

	@Test
	public void backPausesAMissionAndResumeContinues()
	{
		Host h = Host.mainMenu();
		h.menuItem(0);
		assertEquals(2, h.screen());
		h.tap(390, 604); // Cassiopeia, the owned starting galaxy
		h.tapIn(h.bounds("lockedBounds")); // enter
		h.frames(60);
		assertEquals(8, h.screen());
		h.tap(351, 142); // mission 0
		h.tapIn(h.bounds("launchBounds"));
		assertEquals(10, h.screen());
		h.frames(10);

		h.back();
		assertEquals(108, h.screen());
		assertTrue((Boolean) h.get("paused"));
		Object y = h.get("backdropY");
		h.frames(10);
		assertEquals(y, h.get("backdropY"));

		h.tapIn(h.bounds("resumeBounds"));
		assertEquals(10, h.screen());
		assertFalse((Boolean) h.get("paused"));
		h.frames(10);
		assertNotEquals(y, h.get("backdropY"));

		// quitting from the pause screen brings back the mission map's textures
		h.back();
		h.tapIn(h.bounds("quitBounds"));
		assertEquals(8, h.screen());
		h.frames(2);
		assertNotEquals(0, Host.get(Host.get(h.get("progress"), "launchButton"), "texture"));
	}

	@Test
	public void backOnMenuOffersMoreGamesThenQuit()
	{
		Host h = Host.mainMenu();
		h.back();
		assertEquals(101, h.screen());
		Dialog more = shownDialog("Try our other games!");
		assertNotNull(more);

		// closing the more-games window leaves the quit dialog; back resumes the menu
		button(more.getWindow().getDecorView(), "Close Window").performClick();
		h.frames(1);
		assertFalse(more.isShowing());
		h.back();
		assertEquals(1, h.screen());

		h.back();
		assertEquals(101, h.screen());
		h.tapIn(h.bounds("quitBounds"));
		assertTrue(h.main.isFinishing());
	}
}
