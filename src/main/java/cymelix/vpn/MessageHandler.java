/*
 * Runs on connect's behalf and shows results posted from other threads. Message codes 1 to 3 each
 * show a fixed long toast, and code 4 writes a status string into the tvActive2 text view.
 */
package cymelix.vpn;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

final class MessageHandler extends Handler {
	
	final connect connectActivity;
	
	MessageHandler(connect ca) {
		this.connectActivity = ca;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(this.connectActivity.getApplicationContext(), "Tips: There is a new version, you can update from google play",
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this.connectActivity.getApplicationContext(), "SD卡不可用,应用需要更新才能使用", Toast.LENGTH_LONG)
					.show();
			break;
		case 3:
			Toast.makeText(this.connectActivity.getApplicationContext(), "Download the new version fails",
					Toast.LENGTH_LONG).show();
			break;
		case 4:
			// msg.obj must be a String; UserStatusRunnable sends the raw server reply this way.
			String txtUserStatus = (String) msg.obj;
			((TextView) this.connectActivity.findViewById(R.id.tvActive2)).setText(txtUserStatus);
			break;
		}
	}
}
