/*
 * Gives the submit button its pressed and normal backgrounds on touch down and up;
 * ModeSwitchClickListener attaches it when it switches to account creation.
 */
package cymelix.vpn;

import android.view.MotionEvent;
import android.view.View;

final class CreateAccountTouchListener implements View.OnTouchListener {
	final ModeSwitchClickListener modeSwitchListener;
	
	CreateAccountTouchListener(ModeSwitchClickListener activityListener) {
		this.modeSwitchListener = activityListener;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.game_opt_down_load_h_pressed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
		}
		// Returning false lets the button's click listener still receive the tap.
		return false;
	}
}
