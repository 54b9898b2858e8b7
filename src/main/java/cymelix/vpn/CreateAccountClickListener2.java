package cymelix.vpn;

import android.view.View;

final class CreateAccountClickListener2  implements View.OnClickListener {
	private final createaccount activity;
	CreateAccountClickListener2(createaccount theactivity)
	{
		activity = theactivity;
	}
	
	@Override
	public void onClick(View v) {
	      	activity.finish();
	}

}
