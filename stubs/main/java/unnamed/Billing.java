// Stand-in for the in-app billing service (the store can't be had here): it answers unpaid.
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * A purchase request ends CANCELED and is reported to the game's handler; a restore finds
 * nothing. Only a test that sets {@link #lastPurchase} itself can deliver a PURCHASED state.
 */
public final class Billing
{
	/** One purchase answer: the product and the state it ended in. */
	public static final class Purchase
	{
		public final String productId;
		public final PurchaseState purchaseState;

		public Purchase(String productId, PurchaseState purchaseState)
		{
			this.productId = productId;
			this.purchaseState = purchaseState;
		}
	}

	public static boolean restoring = false;
	public static Purchase lastPurchase;
	public static ArrayList<Purchase> restoredPurchases;
	private static Handler handler;

	public static void setHandler(Handler h)
	{
		handler = h;
	}

	public static boolean isSupported()
	{
		return true;
	}

	public static void purchase(Context context, String productId)
	{
		restoring = false;
		lastPurchase = new Purchase(productId, PurchaseState.CANCELED);
		if (handler != null)
			handler.sendEmptyMessage(0);
	}

	public static void restore(Long nonce)
	{
		restoredPurchases = new ArrayList<Purchase>();
	}
}
