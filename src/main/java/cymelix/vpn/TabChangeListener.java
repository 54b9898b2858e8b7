/*
 * On every tab change, walks the tab widget's children, gives the current tab the main_tab_checked
 * background and gives every other tab main_tab_normal.
 */
package cymelix.vpn;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final TabView tabView;

	TabChangeListener(TabView ts) {
		this.tabView = ts;
	}


	public final void onTabChanged(String tabId) {
		TabHost th = tabView.getTabHost();
		TabWidget tabWidget = th.getTabWidget();
		int tabCount = tabWidget.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View viewParent = tabWidget.getChildAt(i);
			// Only RelativeLayout children are restyled; i is the child index and is compared
			// directly with getCurrentTab().
			if (viewParent instanceof RelativeLayout) {
				RelativeLayout view = (RelativeLayout) viewParent;
				if (th.getCurrentTab() == i) {
					view.setBackgroundDrawable(tabView.getResources().getDrawable(
							R.drawable.main_tab_checked));
				} else {
					view.setBackgroundDrawable(tabView.getResources().getDrawable(
							R.drawable.main_tab_normal));
				}
			}
		}
	}
}
