/*
 * Swaps a view's background to a pressed drawable on touch down and back to the normal drawable on
 * touch up.
 */
package cymelix.vpn;

import android.view.MotionEvent;
import android.view.View;

final class PressHighlightListener implements View.OnTouchListener {
    final Active activity;
    		
    PressHighlightListener(Active activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.game_opt_down_load_h_pressed);
		}  
		if(event.getAction() == MotionEvent.ACTION_UP) {  
			v.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
	    }
	    // Returning false leaves the event unconsumed, so the view's own click handling still
	    // runs.
	    return false;
    }
}
