package cymelix.vpn.billing;

/**
 * An in-app purchase: the store's order id and the sku bought.
 */
public final class Purchase {
	private final String orderId;
	private final String sku;

	public Purchase(String orderId, String sku) {
		this.orderId = orderId;
		this.sku = sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		// Appears in checkPurchase's error, showing both the order id and the sku.
		return "Purchase(orderId: " + orderId + ", sku: " + sku + ")";
	}
}
