// Stand-in for the VPN interface, which Robolectric can't create (VpnService.Builder needs the
// system's VPN manager): records what the service configures and makes establish() return a
// read-write descriptor on a fresh temporary file. The service reads packets from that file at its
// offset and writes its answers after them, so a test appends a packet to lastInterface and reads
// the service's answer from the bytes that follow it.
package stubs;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
	public static volatile int mtu;
	/** "address/prefix", as added. */
	public static final List<String> addresses = new CopyOnWriteArrayList<>();
	/** "route/prefix", as added. */
	public static final List<String> routes = new CopyOnWriteArrayList<>();
	public static final List<String> dnsServers = new CopyOnWriteArrayList<>();
	public static volatile String session;
	/** The file behind the last established interface; null until establish(). */
	public static volatile File lastInterface;

	@RealObject
	private VpnService.Builder builder;

	@Resetter
	public static void reset() {
		mtu = 0;
		addresses.clear();
		routes.clear();
		dnsServers.clear();
		session = null;
		lastInterface = null;
	}

	@Implementation
	protected VpnService.Builder setMtu(int value) {
		mtu = value;
		return builder;
	}

	@Implementation
	protected VpnService.Builder addAddress(String address, int prefixLength) {
		// Unchecked here; the platform throws IllegalArgumentException on a bad address or prefix.
		addresses.add(address + "/" + prefixLength);
		return builder;
	}

	@Implementation
	protected VpnService.Builder addRoute(String address, int prefixLength) {
		routes.add(address + "/" + prefixLength);
		return builder;
	}

	@Implementation
	protected VpnService.Builder addDnsServer(String address) {
		dnsServers.add(address);
		return builder;
	}

	@Implementation
	protected VpnService.Builder setSession(String name) {
		session = name;
		return builder;
	}

	@Implementation
	protected ParcelFileDescriptor establish() {
		// Never null here; the platform returns null when the app is not prepared.
		try {
			File file = File.createTempFile("vpn-interface", ".tun");
			file.deleteOnExit();
			ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
			lastInterface = file;
			return descriptor;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot create the interface file", e);
		}
	}
}
