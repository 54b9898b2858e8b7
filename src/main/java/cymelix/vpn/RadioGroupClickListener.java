/*
 * On any click, clears all eleven radio buttons of connect and then checks exactly two: the
 * clicked one and a partner chosen by the switch.
 */
package cymelix.vpn;

import android.view.View;
import android.widget.RadioButton;

final class RadioGroupClickListener implements View.OnClickListener {
	
	final connect connectActivity;
	
	RadioGroupClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View view) {
		RadioButton radio3 = (RadioButton) connectActivity.findViewById(R.id.radio3);
		RadioButton radio4 = (RadioButton) connectActivity.findViewById(R.id.radio4);
		RadioButton radio5 = (RadioButton) connectActivity.findViewById(R.id.radio5);
		RadioButton radio6 = (RadioButton) connectActivity.findViewById(R.id.radio6);
		RadioButton radio7 = (RadioButton) connectActivity.findViewById(R.id.radio7);
		RadioButton radio8 = (RadioButton) connectActivity.findViewById(R.id.radio8);
		RadioButton radio9 = (RadioButton) connectActivity.findViewById(R.id.radio9);
		RadioButton radio10 = (RadioButton) connectActivity.findViewById(R.id.radio10);
		RadioButton radio0 = (RadioButton) connectActivity.findViewById(R.id.radio0);
		RadioButton radio1 = (RadioButton) connectActivity.findViewById(R.id.radio1);
		RadioButton radio2 = (RadioButton) connectActivity.findViewById(R.id.radio2);
		
		// Clearing everything first ensures that only the pair set below ends up checked.
		radio0.setChecked(false);
		radio1.setChecked(false);
		radio2.setChecked(false);
		radio3.setChecked(false);
		radio4.setChecked(false);
		radio5.setChecked(false);
		radio6.setChecked(false);
		radio7.setChecked(false);
		radio8.setChecked(false);
		radio9.setChecked(false);
		radio10.setChecked(false);
		
		// For example, clicking radio5 leaves radio3 and radio5 checked. Clicking radio0 pairs it
		// with radio1, and clicking radio3 pairs it with radio4. radio1, radio2, radio9 and
		// radio10 pair with radio0, and radio4 to radio8 pair with radio3.
		switch (view.getId()) {
		case R.id.radio1:
			radio0.setChecked(true);
			radio1.setChecked(true);
			break;
		// The default label falls through into radio0's branch, so a click from any view whose id
		// is none of these eleven checks radio0 and radio1.
		default:
		case R.id.radio0:
			radio1.setChecked(true);
			radio0.setChecked(true);
			break;
		case R.id.radio2:
			radio0.setChecked(true);
			radio2.setChecked(true);
			break;
		case R.id.radio3:
			radio4.setChecked(true);
			radio3.setChecked(true);
			break;
		case R.id.radio4:
			radio3.setChecked(true);
			radio4.setChecked(true);
			break;
		case R.id.radio5:
			radio3.setChecked(true);
			radio5.setChecked(true);
			break;
		case R.id.radio6:
			radio3.setChecked(true);
			radio6.setChecked(true);
			break;
		case R.id.radio7:
			radio3.setChecked(true);
			radio7.setChecked(true);
			break;
		case R.id.radio8:
			radio3.setChecked(true);
			radio8.setChecked(true);
			break;
		case R.id.radio9:
			radio0.setChecked(true);
			radio9.setChecked(true);
			break;
		case R.id.radio10:
			radio0.setChecked(true);
			radio10.setChecked(true);
			break;
		}
	}
}
