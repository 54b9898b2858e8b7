/*
 * Handles the end of Donate's inventory query. On failure it shows an error. Otherwise it looks
 * for an owned purchase among four fee SKUs in a fixed order, and for the first one found it
 * checks it and starts consuming it. The consume result goes to Donate's consumeFinishedListener.
 */
package cymelix.vpn;

import cymelix.vpn.billing.IabResult;
import cymelix.vpn.billing.Inventory;
import cymelix.vpn.billing.Purchase;
import cymelix.vpn.billing.QueryInventoryFinishedListener;

final class InventoryListener implements QueryInventoryFinishedListener {
    final Donate donate;

    InventoryListener(Donate donate) {
        this.donate = donate;
    }

    public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // With no billing helper left there is nothing to consume with, so the result is dropped.
        if (this.donate.billingHelper == null) {
            return;
        }
        if (result.isFailure()) {
            this.donate.showError("Failed to query inventory: " + result);
        } else {
            // The SKUs are tried in the order monthly, 3-month, 6-month, yearly, and the else
            // chain stops at the first one owned. For example, owning both 3monthly_fee and
            // yearly_fee consumes only 3monthly_fee in this pass.
            Purchase monthlyFee = inventory.getPurchase("monthly_fee");
            if (monthlyFee != null) {
               Donate.checkPurchase(monthlyFee);
               // Consumption runs asynchronously. The payment is reported later by
               // ConsumeFinishedListener, not here.
               this.donate.billingHelper.consumeAsync(inventory.getPurchase("monthly_fee"), this.donate.consumeFinishedListener);
            } else {
            	Purchase threeMonthlyFee = inventory.getPurchase("3monthly_fee");
                if (threeMonthlyFee != null) {
                   Donate.checkPurchase(threeMonthlyFee);
                   this.donate.billingHelper.consumeAsync(inventory.getPurchase("3monthly_fee"), this.donate.consumeFinishedListener);
                } else {
                	Purchase sixMonthlyFee = inventory.getPurchase("6monthly_fee");
                    if (sixMonthlyFee != null) {
                       Donate.checkPurchase(sixMonthlyFee);
                       this.donate.billingHelper.consumeAsync(inventory.getPurchase("6monthly_fee"), this.donate.consumeFinishedListener);
                    } else {
                    	Purchase yearlyFee = inventory.getPurchase("yearly_fee");
                        // If none of the four SKUs is owned, nothing further happens.
                        if (yearlyFee != null) {
                           Donate.checkPurchase(yearlyFee);
                           this.donate.billingHelper.consumeAsync(inventory.getPurchase("yearly_fee"), this.donate.consumeFinishedListener);	
                        }
                	}
                }
            }
        }
    }
}
