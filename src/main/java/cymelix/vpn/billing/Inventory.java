/*
 * Holds purchases by sku: adding one with an existing sku replaces the old entry, and an unknown
 * sku returns null.
 */
package cymelix.vpn.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases a user owns, by sku.
 */
public final class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}
