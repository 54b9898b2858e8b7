/*
 * Routes a click on Donate's buy button to buySelectedPlan, which starts the purchase flow.
 */
package cymelix.vpn;

import android.view.View;

final class BuyClickListener implements View.OnClickListener {
	final Donate donate;

	BuyClickListener(Donate donate) {
		this.donate = donate;
	}

	@Override
	public final void onClick(View v) {
		this.donate.buySelectedPlan();
	}
}
