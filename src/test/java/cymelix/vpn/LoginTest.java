/*
 * Tests the log-in path. LoginRunnable and ServerConfig turn the server's encrypted, '#'-joined
 * reply into the stored server list, a node list per region and the user group. The status text
 * then follows. A malformed reply, a wrong endpoint or a missing stored user must leave the prefs
 * as they were.
 */
package cymelix.vpn;

import static cymelix.vpn.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;
import com.android.*;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendServer.start(80);
		seed(backend, USER);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void resumeStoresListsTellsOfNewVersionAndShowsStatus() throws Exception {
		// The backend reports version 2.0, and every node list comes back as vpnHost.
		backend.version = "2.0";
		backend.vpnHost = "10.9.8.7";
		connect c = Robolectric.buildActivity(connect.class).setup().get();
		await(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("new version"));
		assertEquals("127.0.0.1", dec(prefs().getString("serverlist", "")));
		// Eleven region keys, each stored encrypted under the region name followed by nodelist.
		for (String r : "usa jp uk tw kr hk cn sg br free sp".split(" "))
			assertEquals("10.9.8.7", dec(prefs().getString(r + "nodelist", "")));
		assertEquals("FREE", dec(prefs().getString("usergroup", "")));
		TextView status = c.findViewById(R.id.tvActive2);
		await(() -> status.getText().toString().equals("Free account"));
	}

	@Test
	public void parseKeepsFieldOrderAndRejectsMalformed() throws Exception {
		// A reply of fourteen fields in a fixed order must come back from the getters in that same
		// order. A three-field reply must throw instead.
		String[] f = "2#s#us#jp#uk#tw#kr#hk#cn#sg#br#fr#sp#VIP".split("#");
		UpdateChecker u = ServerConfig.parse(enc(String.join("#", f)));
		assertArrayEquals(f, new String[] {u.getVersion(), u.getServerList(), u.getUsaNodeList(), u.getJpNodeList(),
				u.getUkNodeList(), u.getTwNodeList(), u.getKrNodeList(), u.getHkNodeList(), u.getCnNodeList(),
				u.getSgNodeList(), u.getBrNodeList(), u.getFreeNodeList(), u.getSpNodeList(), u.getUserGroup()});
		assertThrows(IllegalArgumentException.class, () -> ServerConfig.parse(enc("2#s#us")));
	}

	@Test
	public void refusedGarbledOrNoUserStoresNothing() throws Exception {
		connect c = Robolectric.buildActivity(connect.class).create().get();
		// The server list points at a path that returns no config reply, so the stored list must
		// stay unchanged and no group may be written.
		for (String path : new String[] {"/checkuserstatus_en.php?", "/createaccount.php?"}) {
			String list = enc(backend.address() + path);
			prefs().edit().putString("serverlist", list).commit();
			new LoginRunnable(c).run();
			assertEquals(list, prefs().getString("serverlist", ""));
			assertFalse(prefs().contains("usergroup"));
		}
		seed(backend, USER);
		// With UserName removed, neither runnable may store a group.
		prefs().edit().remove("UserName").commit();
		new LoginRunnable(c).run();
		new UserStatusRunnable(c).run();
		assertFalse(prefs().contains("usergroup"));
	}
}
