package sc.zwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, settings, saved progress and the galaxy-map hint, played through Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	private static Host mainMenu()
	{
		Host host = Host.mainMenu();
		assertEquals(1, host.screen());
		return host;
	}

	private static Host restart(Host old)
	{
		old.controller.pause().stop().destroy();
		return mainMenu();
	}

	@Test
	public void startGoesThroughLoadingAndLogoToMainMenu()
	{
		Host host = new Host();
		assertEquals(0, host.screen());
		host.frames(3);
		assertEquals(711, host.screen());
		host.waitMs(1500);
		assertEquals(711, host.screen());
		host.waitMs(2000);
		assertEquals(1, host.screen());
	}

	@Test
	public void settingsToggleIsSavedAndReadAtNextStart()
	{
		Host host = mainMenu();
		host.menuItem(2);
		assertEquals(4, host.screen());
		assertTrue((Boolean) host.get("vibrationEnabled"));
		host.tapIn(host.bounds("mission3Bounds"));
		assertFalse((Boolean) host.get("vibrationEnabled"));
		assertFalse(Host.prefs("Settings").getBoolean("Vibration", true));
		host.tapIn(host.bounds("cancelPopupBounds"));
		assertEquals(1, host.screen());

		host = restart(host);
		assertFalse((Boolean) host.get("vibrationEnabled"));
	}

	@Test
	public void keepScreenOnReachesTheWindow()
	{
		Host host = mainMenu();
		host.menuItem(2);
		int flags = host.main.getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		host.tapIn(host.bounds("mission6Bounds"));
		assertTrue(Host.prefs("Settings").getBoolean("Keepscreen", false));
		flags = host.main.getWindow().getAttributes().flags;
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		host = restart(host);
		flags = host.main.getWindow().getAttributes().flags;
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void progressSurvivesARestart()
	{
		Host.prefs("Profile1").edit().putLong("LY", 100000).commit();
		Host host = mainMenu();
		host.menuItem(0);
		host.tap(230, 676); // galaxy 0, price 75,000 LY
		assertEquals(0, Host.get(host.get("progress"), "selectedIndex"));
		host.tapIn(host.bounds("lockedBounds"));
		assertEquals(25000L, host.get("credits"));

		host = restart(host);
		assertEquals(25000L, host.get("credits"));
		Object[] galaxies = (Object[]) Host.get(host.get("progress"), "galaxies");
		assertEquals(2, Host.get(galaxies[0], "status"));
		assertEquals(1, Host.get(galaxies[1], "status"));
		assertEquals(1, Host.get(galaxies[3], "status"));
	}

	@Test
	public void oldCombinedShopStringIsSplitOnStart()
	{
		String turrets = "110000000000000001", modifiers = "1000000000011", ships = "1100";
		String specials = "100000000000000000000000000000000000000000001";
		String upgrades = "010000000000000000000000000000000000000000000000001";
		Host.prefs("Settings").edit().putInt("Version", 101).commit();
		Host.prefs("Profile1").edit().putString("SpaceShip_Shop", turrets + modifiers + specials + upgrades + ships).commit();
		Host host = mainMenu();
		// refreshState saves the parts again in today's lengths, which are longer.
		SharedPreferences p = Host.prefs("Profile1");
		assertTrue(p.getString("Shop_Turrets", "").startsWith(turrets));
		assertTrue(p.getString("Shop_Modifiers", "").startsWith(modifiers));
		assertTrue(p.getString("Shop_Specials", "").startsWith(specials));
		assertTrue(p.getString("Shop_Upgrades", "").startsWith(upgrades));
		assertTrue(p.getString("Shop_Ships", "").startsWith(ships));
		assertEquals("", p.getString("SpaceShip_Shop", null));
		assertEquals(111, Host.prefs("Settings").getInt("Version", 0));
		Object levelData = host.get("levelData");
		assertTrue((Boolean) Host.get(((Object[]) Host.get(levelData, "weapons"))[17], "enabled"));
		assertTrue((Boolean) Host.get(((Object[]) Host.get(levelData, "shipLayouts"))[1], "unlocked"));
	}

	@Test
	public void galaxyMapHintHidesAfterSixSeconds()
	{
		Host host = mainMenu();
		host.menuItem(0);
		Object progress = host.get("progress");
		assertEquals(2, host.screen());
		assertEquals(0, Host.get(progress, "missionOverlayState"));
		assertTrue((Boolean) Host.get(progress, "dialogOpen"));
		host.waitMs(5500);
		assertTrue((Boolean) Host.get(progress, "dialogOpen"));
		host.waitMs(700);
		assertFalse((Boolean) Host.get(progress, "dialogOpen"));
		assertEquals(1, Host.get(progress, "missionOverlayState"));
	}
}
