/*
 * Adds five tabs in order, each with an inflated tab_indicator label and an intent for its
 * activity. It then sets a TabChangeListener and calls it once directly, because TabHost notifies
 * the listener only on later changes, not for the tab already shown.
 */
package cymelix.vpn;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.zallaza.test.RoundCornerActivity;

/** The main screen: one tab each for connect, the account, donating, recommendations and more. */
public class TabView extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_view);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "connect", R.string.tab_connect, connect.class);
		addTab(tabHost, "active", R.string.tab_active, Active.class);
		addTab(tabHost, "donate", R.string.tab_donate, Donate.class);
		addTab(tabHost, "recom", R.string.tab_recom, recom.class);
		addTab(tabHost, "setting", R.string.tab_setting, RoundCornerActivity.class);
		TabChangeListener listener = new TabChangeListener(this);
		tabHost.setOnTabChangedListener(listener);
		listener.onTabChanged(tabHost.getCurrentTabTag());
	}

	private void addTab(TabHost tabHost, String tag, int label, Class<?> activity) {
		// attachToRoot is false because the TabWidget only supplies layout params, and addTab
		// attaches the indicator itself.
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.tab_label)).setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, activity)));
	}
}
