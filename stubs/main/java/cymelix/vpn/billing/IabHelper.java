// Stand-in for the store's in-app billing service, which is not rebuilt here.
// It answers as for a user who has paid nothing: setup succeeds, the inventory
// is empty, a purchase flow fails (billing unavailable). Only a test's own call
// to holdPurchaseForTest may make it hold a purchase; nothing in the app calls it.
// Results are delivered synchronously, on the calling thread.
package cymelix.vpn.billing;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IabHelper {
	/** BILLING_RESPONSE_RESULT_OK */
	static final int RESULT_OK = 0;
	/** BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE */
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	/** BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED */
	static final int RESULT_ITEM_NOT_OWNED = 8;

	/** Purchases the (simulated) store account holds, by sku; shared by all helpers. */
	private static final Map<String, Purchase> heldPurchases = new LinkedHashMap<String, Purchase>();

	private boolean setupDone = false;
	private boolean disposed = false;

	public IabHelper(Context context) {
	}

	/** For tests only: makes the stand-in store hold this purchase until it is consumed. */
	public static void holdPurchaseForTest(Purchase purchase) {
		synchronized (heldPurchases) {
			heldPurchases.put(purchase.getSku(), purchase);
		}
	}

	/** For tests only: forgets every held purchase. */
	public static void clearHeldPurchasesForTest() {
		synchronized (heldPurchases) {
			heldPurchases.clear();
		}
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		if (disposed) {
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
		}
		setupDone = true;
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		Inventory inventory = new Inventory();
		synchronized (heldPurchases) {
			for (Purchase purchase : heldPurchases.values()) {
				inventory.addPurchase(purchase);
			}
		}
		if (listener != null) {
			listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inventory);
		}
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		// No purchase screen starts, and activity, requestCode and extraData go unused; the
		// store's helper answers later through handleActivityResult.
		Purchase purchase;
		synchronized (heldPurchases) {
			purchase = heldPurchases.get(sku);
		}
		if (listener == null) {
			return;
		}
		if (purchase != null) {
			listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(RESULT_BILLING_UNAVAILABLE,
					"Billing unavailable: the store's in-app billing service is not available"), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		boolean consumed = false;
		if (purchase != null) {
			synchronized (heldPurchases) {
				Purchase held = heldPurchases.get(purchase.getSku());
				if (held != null && sameOrder(held, purchase)) {
					heldPurchases.remove(purchase.getSku());
					consumed = true;
				}
			}
		}
		if (listener == null) {
			return;
		}
		if (consumed) {
			listener.onConsumeFinished(purchase, new IabResult(RESULT_OK,
					"Successful consume of sku " + purchase.getSku()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(RESULT_ITEM_NOT_OWNED,
					"Error consuming: item not owned"));
		}
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}

	private static boolean sameOrder(Purchase a, Purchase b) {
		if (a == b) {
			return true;
		}
		return a.getOrderId() == null ? b.getOrderId() == null : a.getOrderId().equals(b.getOrderId());
	}

	private void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}
}
