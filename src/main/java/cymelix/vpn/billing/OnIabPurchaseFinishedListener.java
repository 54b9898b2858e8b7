/*
 * Callback for a finished purchase flow: its result, then the purchase.
 */
package cymelix.vpn.billing;

public interface OnIabPurchaseFinishedListener {
	void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
