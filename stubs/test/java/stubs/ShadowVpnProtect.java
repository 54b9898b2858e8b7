// Stand-in for VpnService.protect(DatagramSocket), which Robolectric can't run (the real one calls
// Android-only DatagramSocket methods): there is no VPN routing here to exempt the socket from, so
// it reports success. Extends Robolectric's ShadowVpnService so prepare() keeps working.
package stubs;

import android.net.VpnService;

import java.net.DatagramSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowVpnService;

@Implements(VpnService.class)
public class ShadowVpnProtect extends ShadowVpnService {
	@Resetter
	public static void reset() {
		ShadowVpnService.reset();
	}

	@Implementation
	protected boolean protect(DatagramSocket socket) {
		return true;
	}
}
