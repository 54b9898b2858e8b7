/*
 * Signs the user out by resetting the login flag id21 to "0" and blanking id22 in the userinfo
 * preferences, then closes the sign-out screen.
 */
package cymelix.vpn;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

final class SignOutClickListener implements View.OnClickListener {
	private final signout activity;
	SignOutClickListener(signout theactivity) {
		activity = theactivity;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
	    // Each edit is committed synchronously, so both values are stored before finish runs and
	    // ActiveClickListener will then see the user as logged out.
	    prefs.edit().putString("id21", "0").commit();
	    prefs.edit().putString("id22", "").commit();
	    activity.finish();
	}

}
