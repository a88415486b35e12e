package sc.zwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.widget.WebDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Analytics;
import unnamed.AppRater;
import unnamed.GameView;

/** Missions played through Main: won by firing, lost to the mothership, and what follows a win. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest
{
	private static final String FIRST_LAUNCH = "4a7cb329-23b4-4cb2-a16f-b662a260c24d";
	private static final String FIRST_WIN = "608e3938-528b-4624-9fd1-ff1721a0ce63";
	private static final String MAIN_BOSS = "a05698e3-26bc-4486-b7a6-1f9179b37a68";

	/** A new process: the once-per-process flags of the dialogs and the services' records start clear. */
	@Before
	public void newProcess() throws Exception
	{
		for (String flag : new String[] {"rateShown", "promoShown", "endShown"})
		{
			java.lang.reflect.Field f = AppRater.class.getDeclaredField(flag);
			f.setAccessible(true);
			f.setBoolean(null, false);
		}
		Analytics.submitted.clear();
		WebDialog.lastPosted = null;
	}

	/** n frames 165 ms apart, so the game runs its full 5 steps of 33 ms in each. */
	private static void play(Host h, int n)
	{
		for (int i = 0; i < n; i++)
		{
			ShadowLooper.idleMainLooper(165, TimeUnit.MILLISECONDS);
			h.view.onDrawFrame(Host.GL);
		}
	}

	/** Plays until the result screen, at most max frames; returns the frames played. */
	private static int playToResult(Host h, int max)
	{
		int n = 0;
		while (h.screen() != 102 && n < max)
		{
			play(h, 1);
			n++;
		}
		assertEquals(102, h.screen());
		return n;
	}

	private static Object mission(Host h, int i)
	{
		return ((Object[]) Host.get(h.get("progress"), "missions"))[i];
	}

	/**
	 * Main menu (with the store products bought), galaxy map, the galaxy and its enter button, then
	 * the mission and launch (easy if asked).
	 */
	private static Host launch(float gx, float gy, float ex, float ey, float mx, float my, boolean easy, String... bought)
	{
		Host h = Host.mainMenu();
		assertEquals(1, h.screen());
		for (String product : bought)
			h.deliver(product);
		h.tap(240, 235).tap(gx, gy).tap(ex, ey).waitMs(3000);
		assertEquals(8, h.screen());
		h.tap(mx, my);
		if (easy)
			h.tap(137, 352);
		h.tap(160, 540);
		assertEquals(10, h.screen());
		return h;
	}

	/** Cassiopeia's first mission (level_1), on the preselected medium difficulty. */
	private static Host launchFirstMission()
	{
		Host h = launch(390, 604, 260, 600, 350, 140, false);
		assertEquals(0, Host.get(h.get("progress"), "pendingAction"));
		return h;
	}

	/** Steers a little, then holds the finger down to fire until the result screen. */
	private static void winByFiring(Host h)
	{
		h.touch(MotionEvent.ACTION_DOWN, 240, 650);
		h.touch(MotionEvent.ACTION_MOVE, 260, 650);
		playToResult(h, 300);
		h.touch(MotionEvent.ACTION_UP, 260, 650);
		assertTrue((Boolean) h.get("missionWon"));
	}

	/** Waits for the result's last stage and taps beside its buttons, which ends the round. */
	private static void closeResult(Host h)
	{
		play(h, 10);
		h.tap(240, 700);
		assertEquals(8, h.screen());
	}

	@Test
	public void missionIsWonByFiringAndBanksItsReward()
	{
		Host h = launchFirstMission();
		Object script = Host.get(h.get("game"), "script");
		assertEquals(26, Host.get(script, "entryCount"));
		h.touch(MotionEvent.ACTION_DOWN, 240, 650);
		h.touch(MotionEvent.ACTION_MOVE, 260, 650);
		assertEquals(224f, Host.get(h.get("level"), "maxSpeed"));
		List<?> enemies = (List<?>) h.get("enemies");
		int n = 0;
		while (enemies.isEmpty() && n++ < 60)
			play(h, 1);
		Object first = enemies.get(0);
		assertEquals(5, Host.get(first, "pointerId"));
		float y = (Float) Host.get(first, "startY");
		play(h, 3);
		assertTrue((Float) Host.get(first, "startY") > y);
		assertFalse(((List<?>) h.get("bullets")).isEmpty());
		playToResult(h, 300);
		h.touch(MotionEvent.ACTION_UP, 260, 650);

		int score = (Integer) h.get("score");
		assertTrue(score > 0);
		assertTrue((Boolean) h.get("missionWon"));
		assertTrue((Integer) Host.get(h.get("level"), "rows") > 0);
		assertEquals(10000L + score + 18000, h.get("credits"));
		assertEquals(3, Host.get(mission(h, 0), "status"));
		assertEquals('3', Host.prefs("Profile1").getString("Mission_Status", "").charAt(0));
		assertEquals(10000L + score + 18000, Host.prefs("Profile1").getLong("LY", 0));
		closeResult(h);
	}

	@Test
	public void missionIsLostWhenTheShipDoesNotDodgeTheMothership()
	{
		// The full version bought, and a saved profile that owns Sculptur, whose mission 43 is the
		// first mothership.
		Host.prefs("Profile1").edit().putString("Galaxy_Status", "1000202").commit();
		Host h = launch(416, 442, 290, 437, 384, 623, false, "fullversion");
		assertEquals(43, Host.get(h.get("progress"), "pendingAction"));
		playToResult(h, 250);

		assertEquals(0, Host.get(h.get("level"), "rows"));
		assertFalse((Boolean) Host.get(h.get("level"), "enabled"));
		assertFalse((Boolean) h.get("missionWon"));
		assertEquals(0, ((int[]) h.get("missionStats"))[0]);
		assertEquals(10000L, h.get("credits"));
		assertEquals(10000L, h.get("previousScore"));
		closeResult(h);
		assertEquals(0, h.get("score"));
		assertEquals(1, Host.get(mission(h, 43), "status"));
		assertEquals('1', Host.prefs("Profile1").getString("Mission_Status", "").charAt(43));
		assertEquals(10000L, Host.prefs("Profile1").getLong("LY", 10000L));
	}

	@Test
	public void shipLostAsTheScriptEndsBanksNothing() throws Exception
	{
		Host h = launchFirstMission();
		play(h, 1);
		// the ship is destroyed just as the script comes to its last step
		java.lang.reflect.Field enabled = h.get("level").getClass().getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(h.get("level"), false);
		java.lang.reflect.Field combo = GameView.class.getDeclaredField("combo");
		combo.setAccessible(true);
		combo.setInt(h.view, 25);
		playToResult(h, 250);

		assertFalse((Boolean) h.get("missionWon"));
		assertEquals(0, ((int[]) h.get("missionStats"))[0]);
		assertEquals(10000L, h.get("credits"));
		closeResult(h);
		assertEquals(1, Host.get(mission(h, 0), "status"));
		assertEquals(10000L, Host.prefs("Profile1").getLong("LY", 10000L));
	}

	@Test
	public void firstWinSubmitsItsAchievement()
	{
		Host h = launchFirstMission();
		assertTrue(Main.initialized);
		assertEquals(List.of(FIRST_LAUNCH), Analytics.submitted);
		winByFiring(h);
		closeResult(h);
		assertEquals(List.of(FIRST_LAUNCH, FIRST_WIN), Analytics.submitted);
	}

	@Test
	public void secondClearedMissionAsksForARating()
	{
		Host.prefs("Profile1").edit().putString("Mission_Status", "02").commit();
		Host h = launchFirstMission();
		winByFiring(h);
		assertEquals("", Host.dialogText());
		closeResult(h);
		String text = Host.dialogText();
		assertTrue(text, text.contains("Your review would be a great help"));
		assertFalse(text, text.contains("No, thanks"));
		assertFalse(Host.prefs("Settings").getBoolean("Rate_Firsttime", true));
	}

	@Test
	public void fifthClearedMissionAsksAgainWithNoThanks()
	{
		Host.prefs("Settings").edit().putBoolean("Rate_Firsttime", false).commit();
		Host.prefs("Profile1").edit().putString("Mission_Status", "02222").commit();
		Host h = launchFirstMission();
		winByFiring(h);
		closeResult(h);
		String text = Host.dialogText();
		assertTrue(text, text.contains("Your review would be a great help"));
		assertTrue(text, text.contains("No, thanks"));
	}

	@Test
	public void sixthClearedMissionShowsThePromoCodesInsteadOfARating()
	{
		Host.prefs("Profile1").edit().putString("Mission_Status", "022222").commit();
		Host.prefs("apprater").edit().putLong("launch_count", 1L).commit();
		Host h = launchFirstMission();
		winByFiring(h);
		closeResult(h);
		String text = Host.dialogText();
		assertTrue(text, text.contains("Get free promotional codes"));
		assertEquals(2L, Host.prefs("apprater").getLong("launch_count", 0));
		assertTrue(Host.prefs("Settings").getBoolean("Rate_Firsttime", true));
	}

	@Test
	public void defeatingTheMainBossShowsTheEndDialog()
	{
		// The full version and Penta Fire bought, and a saved profile that owns the Milky Way, with a
		// heavy turret and Penta Fire fitted.
		Host.prefs("Profile1").edit().putString("Galaxy_Status", "1000200000000002")
				.putInt("SpaceShip_Turret1", 14).putInt("SpaceShip_Modifier1", 12).commit();
		Host h = launch(240, 76, 360, 70, 368, 245, true, "fullversion", "pentafire");
		assertEquals(102, Host.get(h.get("progress"), "pendingAction"));
		winByFiring(h);
		closeResult(h);
		String text = Host.dialogText();
		assertTrue(text, text.contains("You have defeated the main boss!"));
		assertEquals(List.of(FIRST_LAUNCH, MAIN_BOSS), Analytics.submitted);
	}

	@Test
	public void sharingTheResultPostsTheStory()
	{
		Host h = launchFirstMission();
		winByFiring(h);
		play(h, 10);
		int score = ((int[]) h.get("missionStats"))[2];
		h.tap(154, 413);
		Bundle story = WebDialog.lastPosted;
		assertNotNull(story);
		assertEquals("Mission Golden Agro Vortex completed.", story.getString("name"));
		assertEquals("Reached " + score + " Light Years (LY) during the mission.", story.getString("caption"));
		assertTrue(ShadowLog.getLogsForTag("Facebook").stream().anyMatch(l -> l.msg.equals("Feed posted on wall successfully")));
		assertEquals(102, h.screen());
	}
}
