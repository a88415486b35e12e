/*
 * Applies in-app billing results to the GameView's state and receives its messages on the looper
 * of the thread that created it. In live mode it reads Billing.lastPurchase and acts only on
 * PURCHASED. Credit packs add to owner.credits and save with code 4. Each unlock product sets its
 * own purchased flag, commits a preference key, enables its catalog entry, saves with code 0 and
 * sets chaosUnlocked. While Billing.restoring is set, it instead reads the restored entry at index
 * msg.what and applies the same unlocks. Each unlock is guarded by its flag, so a repeated
 * delivery changes nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PurchaseHandler extends Handler
{
	/** The prefix of this app's store product ids. */
	static final String STORE = "starshipcommander_";

	final GameView owner;
	
	PurchaseHandler(GameView gameView)
	{
		this.owner = gameView;
	}

	@Override
    public final void handleMessage(Message msg)
    {
		// restoring selects the mode: false handles the single latest purchase, and true handles
		// one restored entry per message.
		if(!Billing.restoring)
		{
			Log.i("BillingService", "Transaction complete");
		    Log.i("BillingService", "Transaction status: " + Billing.lastPurchase.purchaseState);
		    Log.i("BillingService", "Item purchased is: " + Billing.lastPurchase.productId);
		    // Any state other than PURCHASED only produces the three log lines above.
		    if(Billing.lastPurchase.purchaseState.equals(PurchaseState.PURCHASED) ){
		    	// The static test product id is only logged and grants nothing.
		    	if (Billing.lastPurchase.productId.toString().equals("android.test.purchased")){
		    		Log.i("BillingService", "SC test purchased");
		    	} 
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_fullversion")){
		    		Log.i("BillingService", "SC Full Version purchased");
		    		// Guarded by the flag, so a second delivery neither rewrites the preference
		    		// nor sends another handler message.
		    		if (!owner.fullVersion)
		    		{
		    			owner.fullVersion = true;
		    			// commit() writes the preference synchronously and returns after it is
		    			// stored.
		    			owner.prefs[0].edit().putBoolean("Full_Version", true).commit();
		    			if (owner.adIsVisible)
		    			{
							owner.adIsVisible = false;
							// The ad flag is cleared first, and empty message 0 goes to the
							// GameView's handler only when that handler exists.
							if (owner.handler != null) owner.handler.sendEmptyMessage(0);
		    			}
		    			// Every unlock branch in both modes sets chaosUnlocked.
		    			owner.chaosUnlocked = true;
		    		}
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_ly5")){
		    		Log.i("BillingService", "SC 500,000 LY purchased");
		    		// Credit packs have no guard flag, so each PURCHASED delivery adds again. For
		    		// example, two deliveries of this pack add 1,000,000 in total.
		    		owner.credits = owner.credits + 500000;
		    		// Credits are saved with code 4, while the unlock branches below save with
		    		// code 0.
		    		owner.saveProgress(4);  //save credits		    		
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_ly1k")){
		    		Log.i("BillingService", "SC 1,000,000 LY purchased");
		    		owner.credits = owner.credits + 1000000;
		    		owner.saveProgress(4);  //save credits
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_ly2k")){
		    		Log.i("BillingService", "SC 2,000,000 LY purchased");
		    		owner.credits = owner.credits + 2000000;
		    		owner.saveProgress(4);  //save credits
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_extraship")){
		    		Log.i("BillingService", "SC Alien Ship purchased");
		    		// An unlock of this kind makes layout 3 both available and unlocked.
		    		if (!owner.levelData.alienShipPurchased)  //unlock alien ship
		    		{
			    		owner.levelData.alienShipPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Alienship_Purchased", true).commit();
		    			owner.levelData.shipLayouts[3].available = true;
		    			owner.levelData.shipLayouts[3].unlocked = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_pentafire")){
		    		Log.i("BillingService", "SC Penta Fire purchased");
		    		if (!owner.levelData.pentaFirePurchased)  //unlock penta fire
		    		{
			    		owner.levelData.pentaFirePurchased = true;
		    			owner.prefs[0].edit().putBoolean("Pentafire_Purchased", true).commit();	
		    			// This product enables shieldTypes index 12, and the hexa branch enables
		    			// index 13.
		    			owner.levelData.shieldTypes[12].enabled = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_wings")){
		    		Log.i("BillingService", "SC Wing Commander purchased");
		    		if (!owner.levelData.wingsPurchased)  //unlock wings
		    		{
			    		owner.levelData.wingsPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Wings_Purchased", true).commit();	
		    			// This product makes items[51] visible rather than enabling anything.
		    			owner.levelData.items[51].visible = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}			    		
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_hexafire")){
		    		Log.i("BillingService", "SC Hexa Fire purchased");
		    		if (!owner.levelData.hexaFirePurchased)  //unlock hexa fire
		    		{
			    		owner.levelData.hexaFirePurchased = true;
		    			owner.prefs[0].edit().putBoolean("Hexafire_Purchased", true).commit();	
		    			owner.levelData.shieldTypes[13].enabled = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}			    		
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_primeship")){
		    		Log.i("BillingService", "SC Maximus Prime purchased");
		    		if (!owner.levelData.primeShipPurchased)  //unlock primeship
		    		{
			    		owner.levelData.primeShipPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Primeship_Purchased", true).commit();		
		    			// This product makes layout 5 both available and unlocked.
		    			owner.levelData.shipLayouts[5].available = true;
		    			owner.levelData.shipLayouts[5].unlocked = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}		    		
		    	}
		    	else if (Billing.lastPurchase.productId.toString().equals("starshipcommander_rocket")){
		    		Log.i("BillingService", "SC Rocket Carpet purchased");
		    		if (!owner.levelData.rocketPurchased)  //unlock rocket
		    		{
			    		owner.levelData.rocketPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Rocket_Purchased", true).commit();		
		    			// This product enables effectData[48].
		    			owner.levelData.effectData[48].enabled = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}		    		
		    	}
		    }
		}
		else
		{
		    // When the restored list is null, the message is ignored.
		    if(Billing.restoredPurchases != null)
	        {
		    	// msg.what is used as the index into the restored list. Unlike live mode, no
		    	// purchase state is checked here. Only the full version and the six unlock
		    	// products are matched, so any other id, including the credit packs, has no
		    	// effect.
		    	if (Billing.restoredPurchases.get(msg.what).productId.toString().equals("starshipcommander_fullversion")){
		    		Log.i("BillingService", "SC Full Version purchased");
		    		if (!owner.fullVersion)
		    		{
		    			// Same steps and guard as the live full-version branch.
		    			owner.fullVersion = true;
		    			owner.prefs[0].edit().putBoolean("Full_Version", true).commit();
		    			if (owner.adIsVisible)
		    			{
							owner.adIsVisible = false;
							if (owner.handler != null) owner.handler.sendEmptyMessage(0);
		    			}
		    			owner.chaosUnlocked = true;
		    		}
		    	}
		    	else if (Billing.restoredPurchases.get(msg.what).productId.toString().equals("starshipcommander_extraship")){
		    		Log.i("BillingService", "SC Alien Ship purchased");
		    		if (!owner.levelData.alienShipPurchased)  //unlock alien ship
		    		{
			    		// Same steps as the live branches for these unlocks, and each is guarded
			    		// by the same flag, so a live purchase followed by a restore applies only
			    		// once.
			    		owner.levelData.alienShipPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Alienship_Purchased", true).commit();
		    			owner.levelData.shipLayouts[3].available = true;
		    			owner.levelData.shipLayouts[3].unlocked = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}
		    	}
		    	else if (Billing.restoredPurchases.get(msg.what).productId.toString().equals("starshipcommander_pentafire")){
		    		Log.i("BillingService", "SC Penta Fire purchased");
		    		if (!owner.levelData.pentaFirePurchased)  //unlock penta fire
		    		{
			    		owner.levelData.pentaFirePurchased = true;
		    			owner.prefs[0].edit().putBoolean("Pentafire_Purchased", true).commit();	
		    			owner.levelData.shieldTypes[12].enabled = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}
		    	}
		    	else if (Billing.restoredPurchases.get(msg.what).productId.toString().equals("starshipcommander_wings")){
		    		Log.i("BillingService", "SC Wing Commander purchased");
		    		if (!owner.levelData.wingsPurchased)  //unlock wings
		    		{
			    		owner.levelData.wingsPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Wings_Purchased", true).commit();	
		    			owner.levelData.items[51].visible = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}			    		
		    	}
		    	else if (Billing.restoredPurchases.get(msg.what).productId.toString().equals("starshipcommander_hexafire")){
		    		Log.i("BillingService", "SC Hexa Fire purchased");
		    		if (!owner.levelData.hexaFirePurchased)  //unlock hexa fire
		    		{
			    		owner.levelData.hexaFirePurchased = true;
		    			owner.prefs[0].edit().putBoolean("Hexafire_Purchased", true).commit();	
		    			owner.levelData.shieldTypes[13].enabled = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}			    		
		    	}
		    	else if (Billing.restoredPurchases.get(msg.what).productId.toString().equals("starshipcommander_primeship")){
		    		Log.i("BillingService", "SC Maximus Prime purchased");
		    		if (!owner.levelData.primeShipPurchased)  //unlock primeship
		    		{
			    		owner.levelData.primeShipPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Primeship_Purchased", true).commit();		
		    			owner.levelData.shipLayouts[5].available = true;
		    			owner.levelData.shipLayouts[5].unlocked = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}		    		
		    	}
		    	else if (Billing.restoredPurchases.get(msg.what).productId.toString().equals("starshipcommander_rocket")){
		    		Log.i("BillingService", "SC Rocket Carpet purchased");
		    		if (!owner.levelData.rocketPurchased)  //unlock rocket
		    		{
			    		owner.levelData.rocketPurchased = true;
		    			owner.prefs[0].edit().putBoolean("Rocket_Purchased", true).commit();		
		    			owner.levelData.effectData[48].enabled = true;
		    			owner.saveProgress(0);  //save unlock
		    			owner.chaosUnlocked = true;
		    		}		    		
		    	}
	        }
		}
	}
}
