/*
 * Drives RoundCornerActivity's two switches and three lists. switch1 follows the "id" value in the
 * "info" prefs and starts or stops FxService. switch2 flips the int "protocol" between 1 and 0.
 * Each list row must start its own screen, a share chooser or the system VPN settings. The
 * ShadowApplication field records the services started and stopped across every activity instance
 * in a test.
 */
package com.zallaza.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.ListView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;
import cymelix.vpn.*;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerActivityTest {
	private final ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());

	private static RoundCornerActivity open() {
		return Robolectric.buildActivity(RoundCornerActivity.class).setup().get();
	}

	/**
	 * Checks that the checked state does not change in performClick itself but only after 20ms of
	 * main-looper time, so the toggle is applied by posted work. Returns the button.
	 */
	private static SwitchButton click(RoundCornerActivity a, int id) {
		SwitchButton b = a.findViewById(id);
		boolean was = b.isChecked();
		b.performClick();
		assertEquals(was, b.isChecked());
		shadowMainLooper().idleFor(Duration.ofMillis(20));
		assertEquals(!was, b.isChecked());
		return b;
	}

	@Test
	public void switchesFollowPrefsAndToggleServiceAndProtocol() {
		SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("info", 0);
		// Starting from "0" makes the activity open with switch1 off and no service started.
		info.edit().putString("id", "0").commit();
		RoundCornerActivity a = open();
		assertFalse(((SwitchButton) a.findViewById(R.id.switch1)).isChecked());
		assertNull(app.getNextStartedService());
		click(a, R.id.switch1);
		assertEquals(FxService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals("1", info.getString("id", ""));
		// A fresh activity reads the stored "1", shows switch1 on and starts a service as it
		// opens.
		assertTrue(((SwitchButton) open().findViewById(R.id.switch1)).isChecked());
		assertNotNull(app.getNextStartedService());
		click(a, R.id.switch1);
		assertEquals(FxService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals("0", info.getString("id", ""));

		click(a, R.id.switch2);
		assertEquals(1, TestSupport.prefs().getInt("protocol", -1));
		// The new instance starts from the stored protocol 1, so its click sets 0.
		click(open(), R.id.switch2);
		assertEquals(0, TestSupport.prefs().getInt("protocol", -1));
	}

	private static Intent row(RoundCornerActivity a, int list, int pos) {
		ListView l = a.findViewById(list);
		// The shadow creates the row views only after populateItems, and performItemClick needs
		// them.
		shadowOf(l).populateItems();
		shadowOf(l).performItemClick(pos);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void listRowsOpenTheirScreens() {
		RoundCornerActivity a = open();
		assertEquals(helpActivity.class.getName(), row(a, R.id.list1, 0).getComponent().getClassName());
		// The second row of list1 wraps an ACTION_SEND in a chooser, so the share intent is read
		// from EXTRA_INTENT.
		Intent chooser = row(a, R.id.list1, 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(a.getString(R.string.recomendstring), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(CdrActivity.class.getName(), row(a, R.id.list2, 0).getComponent().getClassName());
		assertEquals(feelistActivity.class.getName(), row(a, R.id.list2, 1).getComponent().getClassName());
		assertEquals(Settings.ACTION_VPN_SETTINGS, row(a, R.id.list3, 0).getAction());
	}
}
