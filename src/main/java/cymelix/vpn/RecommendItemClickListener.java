/*
 * Turns taps in the recommendation list into URLs opened by the recom activity: position 0 opens a
 * market store listing, position 1 a direct download link, and any other position does nothing.
 */
package cymelix.vpn;

import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	private final recom activity;
	RecommendItemClickListener(recom theactivity) {
		activity = theactivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position) {
		case 0:
			activity.openUrl("market://details?id=com.example.netspeed");
			break;
		case 1:
			activity.openUrl("http://downloads.example/netspeed.apk");
			break;
		}
	}

}
