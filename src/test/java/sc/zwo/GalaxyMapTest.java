package sc.zwo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Galaxy map (screen 2): buying a galaxy with LY, and entering an owned one. */
@RunWith(RobolectricTestRunner.class)
public class GalaxyMapTest
{
	private static Host galaxyMap()
	{
		Host h = Host.mainMenu();
		assertEquals(1, h.screen());
		h.tap(240, 235);
		assertEquals(2, h.screen());
		return h;
	}

	private static Object galaxy(Host h, int i)
	{
		return ((Object[]) Host.get(h.get("progress"), "galaxies"))[i];
	}

	private static int status(Host h, int i)
	{
		return (Integer) Host.get(galaxy(h, i), "status");
	}

	private static String savedStatus()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("Profile1", Context.MODE_PRIVATE)
				.getString("Galaxy_Status", "");
	}

	@Test
	public void buyingAGalaxyTakesItsPriceAndOpensItsNeighbours()
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("Profile1", Context.MODE_PRIVATE).edit()
				.putLong("LY", 100000L).commit();
		Host h = galaxyMap();
		assertEquals(1, status(h, 0));
		assertEquals(0, status(h, 1));
		assertEquals(0, status(h, 3));
		h.tap(230, 676);  // Andromeda X, 75000 LY
		assertEquals(0, Host.get(h.get("progress"), "selectedIndex"));
		h.tap(350, 670);  // its unlock button
		assertEquals(25000L, h.get("credits"));
		assertEquals(2, status(h, 0));
		assertEquals(1, status(h, 1));
		assertEquals(1, status(h, 3));
		assertEquals(-1, Host.get(h.get("progress"), "selectedIndex"));
		assertEquals('2', savedStatus().charAt(0));
		assertEquals(25000L, RuntimeEnvironment.getApplication().getSharedPreferences("Profile1", Context.MODE_PRIVATE)
				.getLong("LY", 0L));
	}

	@Test
	public void tooFewLightYearsBuyNothing()
	{
		Host h = galaxyMap();
		assertEquals(10000L, h.get("credits"));
		h.tap(230, 676);
		assertEquals(0, Host.get(h.get("progress"), "selectedIndex"));
		h.tap(350, 670);
		assertEquals(0, Host.get(h.get("progress"), "selectedIndex"));
		assertEquals(10000L, h.get("credits"));
		assertEquals(1, status(h, 0));
		assertEquals(0, status(h, 1));
		assertEquals(0, status(h, 3));
		assertEquals("", savedStatus());
	}

	@Test
	public void enteringAnOwnedGalaxyGoesThroughTheWormholeToItsMissions()
	{
		Host h = galaxyMap();
		assertEquals(2, status(h, 4));
		h.tap(390, 604);  // Cassiopeia, owned
		assertEquals(4, Host.get(h.get("progress"), "selectedIndex"));
		h.tap(260, 600);  // enter
		assertEquals(28, h.screen());
		h.waitMs(1500);
		assertEquals(8, h.screen());
		assertEquals(4, Host.get(h.get("progress"), "selectedIndex"));
		assertEquals(-1, Host.get(h.get("progress"), "pendingAction"));
	}
}
