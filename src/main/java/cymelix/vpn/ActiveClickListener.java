/*
 * Decides where a click on the Active screen leads by reading the saved login flag from the
 * userinfo preferences. It copies that flag into the activity's loginState field, then opens the
 * account-creation screen when logged out or the sign-out screen when logged in.
 */
package cymelix.vpn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class ActiveClickListener implements View.OnClickListener {
	private final Active activity;
	ActiveClickListener(
			Active theactivity) 
	{
		activity = theactivity;
	}
	
	@Override
	public void onClick(View v) {
		// A missing id21 defaults to "0", so a fresh install counts as logged out; any value
		// beginning with "1" counts as logged in and relabels the title item.
		String status = (activity.getSharedPreferences("userinfo", Activity.MODE_PRIVATE)).getString("id21", "0"); 
		if(status.startsWith("1"))
		 {
		  ((TextView) activity.findViewById(R.id.item_title_1)).setText(R.string.loginstatus);
		   activity.loginState = 1;
		   }
		  else
		  {
		   activity.loginState = 0; 
		  }
		  // Branches on the loginState just assigned above, so the stored flag alone picks which
		  // screen opens.
		  if(activity.loginState == 0)
		  {
		   Intent intent =new Intent(activity, createaccount.class); 
		   activity.startActivity(intent);
		   }
		  else
		  {
		   Intent intent =new Intent(activity, signout.class); 
		   activity.startActivity(intent);
		  }
	}

}
