package sc.zwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Billing;
import unnamed.PurchaseState;

/** Hangar (jobs 6, 7) and store purchases delivered to the game (job 11). */
@RunWith(RobolectricTestRunner.class)
public class HangarTest
{
	/** A saved profile that owns galaxy 0 and has LY to spend; then the main menu. */
	private static Host start(boolean fullVersion)
	{
		Host.prefs("Profile1").edit().putString("Galaxy_Status", "2").putLong("LY", 500000L).commit();
		Host h = Host.mainMenu();
		if (fullVersion)
			h.deliver("fullversion");
		assertEquals(1, h.screen());
		return h;
	}

	/** Main menu, galaxy map, galaxy 0, its space station. */
	private static Host hangar(boolean fullVersion)
	{
		Host h = start(fullVersion).tap(240, 235);
		assertEquals(2, h.screen());
		h.tap(230, 676).tap(350, 670);
		assertEquals(28, h.screen());
		h.waitMs(1000).tap(405, 549);
		assertEquals(9, h.screen());
		return h;
	}

	private static Object level(Host h)
	{
		return h.get("level");
	}

	private static Object ship(Host h, int i)
	{
		return ((Object[]) Host.get(h.get("levelData"), "shipLayouts"))[i];
	}

	/** The ship button, then row i of its list. */
	private static Host pickShip(Host h, int row)
	{
		return h.tap(60, 100).tap(240, 170 + 90 * row);
	}

	@Test
	public void buyingAndEquippingWithLyChangesTheShip()
	{
		Host h = hangar(false);
		// Turret slot 2, row 2: Plasma Gun for 30,000 LY.
		h.tap(288, 225).tap(240, 350);
		assertEquals(3, ((int[]) Host.get(level(h), "bulletIds"))[1]);
		assertEquals(470000L, h.get("credits"));
		// Ship button, row 1: Falcon for 150,000 LY.
		pickShip(h, 1);
		assertEquals(1, Host.get(level(h), "level"));
		assertEquals(320000L, h.get("credits"));
		SharedPreferences p = Host.prefs("Profile1");
		assertEquals(1, p.getInt("SpaceShip_Type", 0));
		assertEquals(3, p.getInt("SpaceShip_Turret2", -1));
		assertEquals(320000L, p.getLong("LY", 0));
		assertEquals('1', p.getString("Shop_Turrets", "").charAt(3));
		assertEquals("110000", p.getString("Shop_Ships", ""));
	}

	@Test
	public void storeItemOpensStoreDialogAndStandInLeavesItLocked() throws Exception
	{
		Host h = hangar(false);
		pickShip(h, 3);
		assertEquals(91, h.screen());
		h.tap(160, 340);
		assertEquals(9, h.screen());
		assertEquals(Host.product("extraship"), Billing.lastPurchase.productId);
		assertEquals(PurchaseState.CANCELED, Billing.lastPurchase.purchaseState);
		assertFalse((Boolean) Host.get(ship(h, 3), "unlocked"));
		assertEquals(0, Host.get(level(h), "level"));
		assertEquals(500000L, h.get("credits"));
		pickShip(h, 3);
		assertEquals(91, h.screen());
	}

	@Test
	public void fullGameItemInDemoLeadsToFullVersionScreen()
	{
		Host h = hangar(false);
		// Row 4: Leviathan, full game only.
		pickShip(h, 4);
		assertEquals(7, h.screen());
		assertEquals(0, Host.get(level(h), "level"));
		assertEquals(500000L, h.get("credits"));
		h.back();
		assertEquals(9, h.screen());
	}

	@Test
	public void survivalStartsItsFirstStage()
	{
		Host h = start(true).tap(240, 315);
		assertEquals(9, h.screen());
		assertTrue((Boolean) h.get("backToMenu"));
		h.tap(396, 756);
		assertEquals(10, h.screen());
		assertEquals(0, h.get("frameIndex"));
		assertEquals(0, Host.get(h.get("progress"), "pendingAction"));
		Object script = Host.get(h.get("game"), "script");
		assertTrue((Integer) Host.get(script, "entryCount") > 0);
		h.waitMs(4000);
		assertEquals(10, h.screen());
		assertFalse(((java.util.List<?>) h.get("enemies")).isEmpty());
	}

	@Test
	public void storePurchaseUnlocksAndIsSavedAndLyPackAddsLy() throws Exception
	{
		Host h = hangar(false);
		h.deliver("pentafire");
		Object modifier = ((Object[]) Host.get(h.get("levelData"), "shieldTypes"))[12];
		assertTrue((Boolean) Host.get(modifier, "enabled"));
		assertTrue(Host.prefs("Settings").getBoolean("Pentafire_Purchased", false));
		assertEquals('1', Host.prefs("Profile1").getString("Shop_Modifiers", "").charAt(12));
		h.deliver("ly5");
		assertEquals(1000000L, h.get("credits"));
		assertEquals(1000000L, Host.prefs("Profile1").getLong("LY", 0));
		// A bought ship is usable in the same session: choosing it equips it.
		h.deliver("extraship");
		assertEquals('1', Host.prefs("Profile1").getString("Shop_Ships", "").charAt(3));
		pickShip(h, 3);
		assertEquals(9, h.screen());
		assertEquals(3, Host.get(level(h), "level"));
		assertEquals(3, Host.prefs("Profile1").getInt("SpaceShip_Type", 0));
	}
}
