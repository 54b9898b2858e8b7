/*
 * Robolectric tests of the startup screen against a local BackendServer. setUp grants phone-state
 * permission, starts the server on port 80, stores its address encrypted as the serverlist pref so
 * every request goes there, and gives Wi-Fi a MAC. The tests cover the normal path, the
 * new-version and unreachable-server toasts, and the retry and quit buttons shown when there is no
 * MAC.
 */
package com.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cymelix.vpn.TabView;
import stubs.BackendServer;

import static cymelix.vpn.TestSupport.*;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		backend = BackendServer.start(80);
		// commit writes synchronously, so the pref is in place before the activity reads it.
		prefs().edit().putString("serverlist", enc(backend.address())).commit();
		setMac("02:1a:2b:3c:4d:5e");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private void setMac(String mac) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress(mac);
	}

	private VersionActivity startAndWait() throws Exception {
		VersionActivity activity = Robolectric.buildActivity(VersionActivity.class).create().get();
		// await polls until the activity is finishing, which these tests take as the end of
		// startup.
		await(() -> activity.isFinishing());
		return activity;
	}

	@Test
	public void storesEncryptedMacChecksVersionAndOpensTabs() throws Exception {
		VersionActivity activity = startAndWait();
		// The stored id is the MAC without colons, encrypted.
		assertEquals("021a2b3c4d5e", dec(prefs().getString("UserName", "")));
		assertEquals("1.0", activity.versionText);
		assertEquals(TabView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowToast.getLatestToast());
		assertTrue(backend.isKnownUser("021a2b3c4d5e"));
	}

	@Test
	public void tellsOfNewVersionAndOfUnreachableServer() throws Exception {
		backend.version = "2.0";
		VersionActivity activity = startAndWait();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("new version"));
		assertNotNull(shadowOf(activity).getNextStartedActivity());

		// With the server down, version.php fails, so result 3 shows the failure toast and the
		// tabs still open.
		backend.stop();
		VersionActivity offline = startAndWait();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("failed"));
		assertEquals(TabView.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		backend = BackendServer.start(80);
	}

	@Test
	public void withoutMacRetryOpensWifiSettingsAndQuitFinishes() throws Exception {
		// An empty MAC brings up the dialog whose positive button opens Wi-Fi settings and whose
		// negative button quits.
		setMac("");
		ActivityController<VersionActivity> controller = Robolectric.buildActivity(VersionActivity.class).create();
		VersionActivity activity = controller.get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
		Intent wifi = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());

		setMac("02:00:00:00:00:07");
		// Simulates returning from Wi-Fi settings with a MAC now set; the activity reads it again
		// and continues to the tabs.
		activity.onActivityResult(0, 0, null);
		assertEquals("020000000007", dec(prefs().getString("UserName", "")));
		assertEquals(TabView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		setMac("");
		// Cleared so the second launch has no stored id from the first part.
		prefs().edit().remove("UserName").commit();
		VersionActivity second = Robolectric.buildActivity(VersionActivity.class).create().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowMainLooper().idle();
		assertTrue(second.isFinishing());
	}
}
