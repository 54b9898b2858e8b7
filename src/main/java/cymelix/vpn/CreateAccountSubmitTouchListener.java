/*
 * Gives a createaccount button press feedback by swapping its background to the pressed drawable
 * on finger down and back to the normal one on finger up.
 */
package cymelix.vpn;

import android.view.MotionEvent;
import android.view.View;

final class CreateAccountSubmitTouchListener implements View.OnTouchListener {

	private final createaccount activity;
	CreateAccountSubmitTouchListener(createaccount theactivity) {
		activity = theactivity; 
	} 
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  if (event.getAction()==MotionEvent.ACTION_DOWN)
          {
          	  v.setBackgroundResource(R.drawable.game_opt_down_load_h_pressed);
          }
          else if(event.getAction()==MotionEvent.ACTION_UP)
          {
          	  v.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
          }	
		// Returning false leaves the event unconsumed, so the view's click handling still runs
		// after the background swap.
		return false;
	}

}
