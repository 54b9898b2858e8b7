/*
 * Checks that TabView holds five tabs, each tag starting its own activity, and that only the
 * current tab's indicator gets the checked background.
 */
package cymelix.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class TabViewTest {
	@Test
	public void holdsFiveScreensAndMarksCurrentTab() {
		TabHost host = Robolectric.buildActivity(TabView.class).setup().get().getTabHost();
		ShadowTabHost tabs = shadowOf(host);
		String[] tags = {"connect", "active", "donate", "recom", "setting"};
		String[] names = {"cymelix.vpn.connect", "cymelix.vpn.Active", "cymelix.vpn.Donate", "cymelix.vpn.recom",
				"com.zallaza.test.RoundCornerActivity"};
		assertEquals(5, host.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], shadowOf(tabs.getSpecByTag(tags[i])).getContentAsIntent().getComponent().getClassName());
			// Robolectric's TabHost leaves the indicators out of the TabWidget, where a real one puts them
			View indicator = host.getChildAt(0);
			host.removeView(indicator);
			host.getTabWidget().addView(indicator);
		}
		// Going to tab 3 and then back to 0 checks both that the new tab is marked and that the
		// old one returns to normal.
		for (int cur : new int[] {3, 0}) {
			host.setCurrentTab(cur);
			for (int i = 0; i < 5; i++)
				assertEquals(i == cur ? R.drawable.main_tab_checked : R.drawable.main_tab_normal,
						shadowOf(host.getTabWidget().getChildAt(i).getBackground()).getCreatedFromResId());
		}
	}
}
