/*
 * First step of Donate's billing chain. When setup succeeds, it queries the inventory and hands
 * the result to inventoryListener. If setup fails, it shows an error instead.
 */
package cymelix.vpn;

import cymelix.vpn.billing.IabResult;
import cymelix.vpn.billing.OnIabSetupFinishedListener;

final class SetupFinishedListener implements OnIabSetupFinishedListener {
    final Donate donate;

    SetupFinishedListener(Donate donate) {
        this.donate = donate;
    }

    public final void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            if (this.donate.billingHelper != null) {
                this.donate.billingHelper.queryInventoryAsync(this.donate.inventoryListener);
            }
            // Returning here keeps the error below from showing after a successful setup, even
            // when the helper is null.
            return;
        }
        this.donate.showError("Problem setting up in-app billing: " + result);
    }
}
