// Stand-in for the in-app billing service's purchase states (the store can't be had here).
package unnamed;

/** The states a purchase request can end in. */
public enum PurchaseState
{
	PURCHASED, CANCELED
}
