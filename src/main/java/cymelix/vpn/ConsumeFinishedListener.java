/*
 * Ends the consume step of a Donate purchase. On success it reports the order id and SKU as a
 * payment, and otherwise it shows the error. Once Donate's billingHelper is null, the result is
 * ignored.
 */
package cymelix.vpn;

import cymelix.vpn.billing.IabResult;
import cymelix.vpn.billing.OnConsumeFinishedListener;
import cymelix.vpn.billing.Purchase;

final class ConsumeFinishedListener implements OnConsumeFinishedListener {
    final Donate donate;

    ConsumeFinishedListener(Donate donate) {
        this.donate = donate;
    }

    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        if (this.donate.billingHelper != null) {
            if (result.isSuccess()) {
               this.donate.reportPayment(purchase.getOrderId(), purchase.getSku(), "google");
            } else {
                this.donate.showError("Error while consuming: " + result);
            }
        }
    }
}
