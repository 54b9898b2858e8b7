/*
 * Shows the account tab's single row, wired to ActiveClickListener for taps and
 * PressHighlightListener for touches; each resume rereads the login state.
 */
package cymelix.vpn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** The account tab: one row showing the login state; a tap signs in or out. */
public class Active extends Activity {
	int loginState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active);
		View row = findViewById(R.id.active_row);
		row.setOnClickListener(new ActiveClickListener(this));
		row.setOnTouchListener(new PressHighlightListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only an id21 value starting with 1 counts as logged in; a missing pref defaults to 0,
		// giving state 0 and the account title.
		loginState = getSharedPreferences("userinfo", MODE_PRIVATE).getString("id21", "0").startsWith("1") ? 1 : 0;
		((TextView) findViewById(R.id.item_title_1)).setText(loginState == 1 ? R.string.loginstatus : R.string.account);
	}
}
