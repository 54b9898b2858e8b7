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
		SharedPreferences ownfre = activity.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
	    ownfre.edit().putString("id21", "0").commit();
	    ownfre.edit().putString("id22", "").commit();
	    activity.finish();
	}

}
