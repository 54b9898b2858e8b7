/*
 * In state 0, relabels createaccount's submit button, title and tips for account creation, calls
 * setStateActive, and wires the button's touch feedback and submitListener; in any other state, it
 * opens the sendpasswd activity instead.
 */
package cymelix.vpn;

import android.content.Intent;
import android.view.View;

final class ModeSwitchClickListener implements View.OnClickListener {
	
	final createaccount createAccountActivity;
	
	ModeSwitchClickListener(createaccount ca) {
		this.createAccountActivity = ca;
	}

	public final void onClick(View v) {
		if (this.createAccountActivity.state == 0) {
			this.createAccountActivity.submitButton.setText(R.string.createaccount_1);
			this.createAccountActivity.subjectView.setText(R.string.createaccount_1);
			this.createAccountActivity.infoView.setText(R.string.create_account_tips2);

			createaccount.setStateActive(this.createAccountActivity);
			// The button is re-enabled and given its normal background and white text, so it looks
			// and acts active again.
			this.createAccountActivity.submitButton.setEnabled(true);
			this.createAccountActivity.submitButton.setOnTouchListener(new CreateAccountTouchListener(this));
			this.createAccountActivity.submitButton.setOnClickListener(this.createAccountActivity.submitListener);
			this.createAccountActivity.submitButton.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
			this.createAccountActivity.submitButton.setTextColor(this.createAccountActivity.getResources().getColor(
					R.color.white));
		} else {
			Intent intent = new Intent(this.createAccountActivity, sendpasswd.class);
			this.createAccountActivity.startActivity(intent);
		}
	}
}
