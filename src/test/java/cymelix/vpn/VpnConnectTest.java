/*
 * Runs a VPN session between the connect screen and AppCobberVpnService, against a VpnServer on
 * port 8401 that accepts only users the BackendServer knows. open logs in and clears the recorded
 * services. start hands the recorded service intent to a real service instance. shows waits until
 * connectState and the button text match. setUp resets ShadowVpnBuilder and ShadowVpnService so
 * that one test's interface and prepare result don't carry over.
 */
package cymelix.vpn;

import static cymelix.vpn.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import java.nio.file.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import stubs.*;

@RunWith(RobolectricTestRunner.class)
public class VpnConnectTest {
	private BackendServer backend;
	private VpnServer server;

	@Before
	public void setUp() throws Exception {
		ShadowVpnBuilder.reset();
		ShadowVpnService.reset();
		backend = BackendServer.start(80);
		server = new VpnServer(8401, backend::isKnownUser);
		seed(backend, USER);
	}

	@After
	public void tearDown() {
		server.close();
		backend.stop();
	}

	private connect open() {
		connect a = Robolectric.buildActivity(connect.class).create().get();
		new LoginRunnable(a).run();
		// Clears the services started during create and login, so getNextStartedService in start
		// returns the VPN service intent.
		shadowOf(a.getApplication()).clearStartedServices();
		return a;
	}

	private Intent start(connect a) {
		Intent i = shadowOf(a.getApplication()).getNextStartedService();
		// Robolectric records started services without running them, so the service is built from
		// the intent and started here.
		Robolectric.buildService(AppCobberVpnService.class, i).create().startCommand(0, 0);
		return i;
	}

	private void shows(connect a, int text, int state) throws Exception {
		await(() -> a.connectState == state && a.connectButton.getText().toString().equals(a.getString(text)));
	}

	/**
	 * Writes the 16-bit checksum of n bytes from offset o into b[at] and b[at+1], high byte first.
	 */
	private static void sum(byte[] b, int o, int n, int at) {
		int c = VpnServer.checksum(b, o, n);
		b[at] = (byte) (c >> 8);
		b[at + 1] = (byte) c;
	}

	@Test
	public void connectsAnswersEchoReportsStateAndDisconnects() throws Exception {
		connect a = open();
		a.connectButton.performClick();
		// The first click asks for VPN consent, and answering RESULT_OK lets the screen start the
		// service.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
		ShadowVpnService.setPrepareResult(null);
		Intent i = start(a);
		String p = a.getPackageName();
		assertEquals("127.0.0.1", i.getStringExtra(p + ".ADDRESS"));
		assertEquals("8401", i.getStringExtra(p + ".PORT"));
		assertEquals(USER, i.getStringExtra(p + ".SECRET"));
		assertEquals(a.getString(R.string.usasvr), i.getStringExtra(p + ".SVRNAME"));
		// The screen must reach state 1 with the connecting text, then state 2 with the connected
		// text.
		shows(a, R.string.connecting_text, 1);
		shows(a, R.string.connected_text, 2);

		byte[] q = {0x45, 0, 0, 28, 0, 0, 0, 0, 64, 1, 0, 0, 10, 8, 0, 2, 1, 2, 3, 4, 8, 0, 0, 0, 0, 1, 0, 1};
		// Both checksums are filled in before the packet is written to the interface file.
		sum(q, 20, 8, 22);
		sum(q, 0, 20, 10);
		File f = ShadowVpnBuilder.lastInterface;
		Files.write(f.toPath(), q, StandardOpenOption.APPEND);
		// The answer is appended to the same file, so 56 means 28 more bytes after the 28 written.
		await(() -> f.length() >= 56);
		byte[] r = Files.readAllBytes(f.toPath());
		assertEquals(0, r[48]);
		assertEquals(1, r[40]);
		assertEquals(10, r[44]);

		connect b = Robolectric.buildActivity(connect.class).create().get();
		// A second connect screen picks up the running session and shows it as connected.
		shows(b, R.string.connected_text, 2);

		a.connectButton.performClick();
		List<Intent> l = shadowOf(a.getApplication()).getBroadcastIntents();
		// The stop request is the last broadcast sent and carries progress 1.
		Intent stop = l.get(l.size() - 1);
		assertEquals("cymelix.vpn.AppCobber", stop.getAction());
		assertEquals(1, stop.getIntExtra("progress", 0));
		shows(a, R.string.disconnected_text, 0);
	}

	@Test
	public void noServerRefusedOrMissingSecretEndsDisconnected() throws Exception {
		ShadowVpnService.setPrepareResult(null);
		connect a = open();
		// Protocol 1 selects port 8400, where no server listens, so the session ends disconnected.
		prefs().edit().putInt("protocol", 1).commit();
		a.connectButton.performClick();
		assertEquals("8400", start(a).getStringExtra(a.getPackageName() + ".PORT"));
		shows(a, R.string.disconnected_text, 0);

		// Back on port 8401, but with a user the backend doesn't know, so the server refuses and
		// the screen ends disconnected.
		prefs().edit().putInt("protocol", 0).putString("UserName", enc("999999999999")).commit();
		a.connectButton.performClick();
		start(a);
		shows(a, R.string.disconnected_text, 0);

		prefs().edit().remove("UserName").commit();
		// Without UserName, no service is started at all.
		a.connectButton.performClick();
		assertNull(shadowOf(a.getApplication()).getNextStartedService());
	}
}
