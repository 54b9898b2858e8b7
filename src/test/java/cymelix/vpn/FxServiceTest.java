/*
 * Checks FxService's floating traffic window. It adds floatLayout to the window manager on create.
 * It shows the received bytes counted from the total at create, formatted by formatTraffic and
 * refreshed every refreshInterval. It moves to follow a touch and opens TabView on click. On
 * destroy it removes its view and stops refreshing.
 */
package cymelix.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.view.MotionEvent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FxServiceTest {
	@Test
	public void showsTrafficDragsOpensTabsAndIsRemoved() {
		ShadowTrafficStats.setTotalRxBytes(1000);
		ServiceController<FxService> c = Robolectric.buildService(FxService.class).create();
		FxService s = c.get();
		ShadowWindowManagerImpl wm = Shadow.extract(s.windowManager);
		assertTrue(wm.getViews().contains(s.floatLayout));
		shadowMainLooper().idle();
		// The first update shows 0B, because traffic counts from the 1000 bytes seen at create.
		assertEquals("0B", s.trafficView.getText().toString());
		ShadowTrafficStats.setTotalRxBytes(2536);
		shadowMainLooper().idleFor(Duration.ofMillis(s.refreshInterval));
		// 2536 − 1000 = 1536 bytes, which is 1.5 × 1024 and shows as "1.5KB".
		assertEquals("1.5KB", s.trafficView.getText().toString());

		s.trafficView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		// A touch centres the window on the touch point: x is 300 minus half the view's measured
		// width, and y likewise.
		assertEquals(300 - s.trafficView.getMeasuredWidth() / 2, s.layoutParams.x);
		assertEquals(400 - s.trafficView.getMeasuredHeight() / 2, s.layoutParams.y);

		s.trafficView.performClick();
		Intent i = shadowOf(s.getApplication()).getNextStartedActivity();
		assertEquals(TabView.class.getName(), i.getComponent().getClassName());
		// A service has no activity task to start into, so the intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		c.destroy();
		assertFalse(wm.getViews().contains(s.floatLayout));
		ShadowTrafficStats.setTotalRxBytes(9000);
		shadowMainLooper().idleFor(Duration.ofSeconds(5));
		// Five seconds of looper time after destroy bring no update, even though the traffic count
		// changed.
		assertEquals("1.5KB", s.trafficView.getText().toString());
	}

	@Test
	public void formatsBytesKilobytesAndMegabytes() {
		assertEquals("1023B", FxService.formatTraffic(1023));
		assertEquals("1.0KB", FxService.formatTraffic(1024));
		assertEquals("1023.0KB", FxService.formatTraffic(1023 * 1024));
		// 3 << 19 = 1572864 = 1.5 × 1048576 gives "1.5MB". 1023 × 1024 is under 1MB, so it stays
		// in KB.
		assertEquals("1.5MB", FxService.formatTraffic(3 << 19));
	}
}
