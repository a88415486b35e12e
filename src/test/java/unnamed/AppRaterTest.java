package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric runs the dialogs on the JVM, and ShadowDialog.getLatestDialog gives the one most
 * recently shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest
{
	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("apprater", 0);
		// The shown-once flags are static in AppRater and outlive a test. Clearing them makes each
		// setUp act as a new process, with the preferences kept. The names must match those
		// private static boolean fields, or setUp throws.
		for (String flag : new String[] {"rateShown", "promoShown", "endShown"})
		{
			java.lang.reflect.Field f = AppRater.class.getDeclaredField(flag);
			f.setAccessible(true);
			f.setBoolean(null, false);
		}
	}

	private static LinearLayout content(Dialog d)
	{
		// Assumes the dialog's view is a LinearLayout set as the first child of the content frame.
		return (LinearLayout) ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Button button(Dialog d, String text)
	{
		LinearLayout ll = content(d);
		// CheckBox is a Button, so it is skipped. Buttons match by text prefix, and null means
		// none matched.
		for (int i = 0; i < ll.getChildCount(); i++)
			if (ll.getChildAt(i) instanceof Button && !(ll.getChildAt(i) instanceof CheckBox)
					&& ((Button) ll.getChildAt(i)).getText().toString().startsWith(text))
				return (Button) ll.getChildAt(i);
		return null;
	}

	@Test
	public void rateDialogOncePerProcessAndNoThanksOptsOut() throws Exception
	{
		assertTrue(AppRater.showRateDialog(activity, 0));
		// With 0 the dialog has no "No, thanks" button, and a second call in the same process
		// returns false.
		assertEquals(null, button(ShadowDialog.getLatestDialog(), "No, thanks"));
		assertFalse(AppRater.showRateDialog(activity, 1));

		setUp();
		assertTrue(AppRater.showRateDialog(activity, 1));
		Dialog d = ShadowDialog.getLatestDialog();
		button(d, "No, thanks").performClick();
		assertTrue(prefs.getBoolean("dontshowagain_rate", false));
		assertFalse(d.isShowing());

		setUp();
		assertFalse(AppRater.showRateDialog(activity, 1));
	}

	@Test
	public void promoDialogWaitsForSecondLaunch()
	{
		AppRater.showPromoDialog(activity);
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(1L, prefs.getLong("launch_count", 0));
		AppRater.showPromoDialog(activity);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(button(d, "Get free bonus") != null && button(d, "Remind me later") != null
				&& button(d, "No, thanks") != null);
	}

	@Test
	public void endDialogCommentOpensStorePageAndOptsOut()
	{
		assertTrue(AppRater.showEndDialog(activity));
		button(ShadowDialog.getLatestDialog(), "Comment ").performClick();
		assertEquals("market://details?id=sc.zwo",
				shadowOf(activity).getNextStartedActivity().getData().toString());
		assertTrue(prefs.getBoolean("dontshowagain_end", false));
	}

	@Test
	public void storeButtonsWithNoStoreAppStillOptOutAndClose()
	{
		// Starting an activity that nothing resolves now throws, as on a device with no store app.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(AppRater.showRateDialog(activity, 0));
		Dialog d = ShadowDialog.getLatestDialog();
		button(d, "Rate ").performClick();
		assertTrue(prefs.getBoolean("dontshowagain_rate", false));
		assertFalse(d.isShowing());

		assertTrue(AppRater.showEndDialog(activity));
		d = ShadowDialog.getLatestDialog();
		button(d, "Comment ").performClick();
		assertTrue(prefs.getBoolean("dontshowagain_end", false));
		assertFalse(d.isShowing());

		assertTrue(AppRater.showMoreGamesDialog(activity, true, 480, 800));
		d = ShadowDialog.getLatestDialog();
		// Unlike the rate and comment buttons, a game item leaves the dialog open.
		shadowOf((ListView) content(d).getChildAt(0)).performItemClick(5);
		assertTrue(d.isShowing());
	}

	@Test
	public void moreGamesDialogListsEightGamesAndRemembersCheckbox()
	{
		assertTrue(AppRater.showMoreGamesDialog(activity, true, 480, 800));
		LinearLayout ll = content(ShadowDialog.getLatestDialog());
		ListView lv = (ListView) ll.getChildAt(0);
		assertEquals(8, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(5);
		assertEquals("market://details?id=com.example.car.quiz.hd",
				shadowOf(activity).getNextStartedActivity().getData().toString());

		CheckBox cb = (CheckBox) ll.getChildAt(1);
		// Each change of the checkbox is written at once, in both directions.
		cb.setChecked(true);
		assertTrue(prefs.getBoolean("dontshowagain_moregames", false));
		assertFalse(AppRater.showMoreGamesDialog(activity, true, 480, 800));
		cb.setChecked(false);
		assertFalse(prefs.getBoolean("dontshowagain_moregames", true));
	}
}
