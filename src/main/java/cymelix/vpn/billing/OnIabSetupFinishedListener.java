/*
 * Callback reporting whether billing setup succeeded, as an IabResult.
 */
package cymelix.vpn.billing;

public interface OnIabSetupFinishedListener {
	void onIabSetupFinished(IabResult result);
}
