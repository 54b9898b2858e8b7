/*
 * Callback with an inventory query's result and the purchases it found.
 */
package cymelix.vpn.billing;

public interface QueryInventoryFinishedListener {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
