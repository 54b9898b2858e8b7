/*
 * Swaps a view's background between the pressed and normal drawables as a finger goes down and
 * then up, so a connect screen button shows press feedback.
 */
package cymelix.vpn;

import android.view.MotionEvent;
import android.view.View;

final class ConnectTouchListener implements View.OnTouchListener {
	
	final connect connectActivity;
	
	ConnectTouchListener(connect ca) {
		this.connectActivity = ca;
	}

	public final boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.game_opt_down_load_h_pressed);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}
}
