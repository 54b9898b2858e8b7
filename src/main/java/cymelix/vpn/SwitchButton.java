package cymelix.vpn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** The settings toggle: a click sets the opposite state on the next frame, through UiPoster. */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void toggle() {
		// isChecked is read at click time, so two clicks before the post runs both set the same
		// state.
		UiPoster.post(new SetCheckedRunnable(this, !isChecked()));
	}
}
