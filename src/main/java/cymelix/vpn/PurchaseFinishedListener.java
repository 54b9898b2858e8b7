/*
 * Ends Donate's purchase flow. A failure shows an error. A success checks the purchase and
 * consumes it asynchronously, with the outcome going to Donate's consumeFinishedListener. A null
 * billingHelper means the result is dropped.
 */
package cymelix.vpn;

import cymelix.vpn.billing.IabResult;
import cymelix.vpn.billing.OnIabPurchaseFinishedListener;
import cymelix.vpn.billing.Purchase;

final class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {
    final Donate donate;

    PurchaseFinishedListener(Donate donate) {
        this.donate = donate;
    }

    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (this.donate.billingHelper != null) {
            if (result.isFailure()) {
                this.donate.showError("Error purchasing: " + result);
            } else {
               Donate.checkPurchase(purchase);
                this.donate.billingHelper.consumeAsync(purchase, this.donate.consumeFinishedListener);
            }
        }
    }
}
