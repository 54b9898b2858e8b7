/*
 * Callback given the consumed purchase and the outcome of consuming it.
 */
package cymelix.vpn.billing;

public interface OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, IabResult result);
}
