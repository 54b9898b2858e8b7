/*
 * Runs one UDP tunnel at a time on a worker thread. onStartCommand stops any previous tunnel,
 * takes the server, secret and session name from extras prefixed with the package name, and starts
 * run(). run() protects the channel, handshakes, builds the interface in configure and forwards
 * packets until something throws. Progress goes out as RECEIVER broadcasts carrying a string
 * resource id, and stopTunnel ends a run from the main thread by closing the volatile channel and
 * interface.
 */
package cymelix.vpn;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * The VPN tunnel: a UDP channel to the selected server, a handshake with the user's secret,
 * then packets move between the VPN interface and the server until an error or a stop.
 */
public class AppCobberVpnService extends VpnService implements Runnable {
	private static final String TAG = "AppCobberVpnService";
	private static final long KEEPALIVE_INTERVAL = 5000;

	volatile Thread thread;
	Intent broadcastIntent = new Intent("cymelix.vpn.RECEIVER");

	private ProgressReceiver progressReceiver;
	private PacketBuffer packetBuffer;
	private volatile DatagramChannel channel;
	private volatile ParcelFileDescriptor vpnInterface;

	private String serverAddress;
	private String serverPort;
	private byte[] secret;
	private String sessionName;

	@Override
	public void onCreate() {
		super.onCreate();
		packetBuffer = new PacketBuffer(this);
		// not started until onStartCommand: isAlive() is false, so the receiver reports disconnected
		thread = new Thread(this, TAG);
		progressReceiver = new ProgressReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cymelix.vpn.AppCobber");
		registerReceiver(progressReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		stopTunnel(false);
		try {
			// Waits up to 2 s for the old thread so its cleanup and disconnected report normally
			// come before the new connecting report; after the timeout the new thread starts
			// anyway.
			thread.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		String prefix = getPackageName();
		serverAddress = intent.getStringExtra(prefix + ".ADDRESS");
		serverPort = intent.getStringExtra(prefix + ".PORT");
		String pwd = intent.getStringExtra(prefix + ".SECRET");
		// A missing secret becomes an empty array, so the handshake packet is just the 0 byte.
		secret = pwd == null ? new byte[0] : pwd.getBytes();
		sessionName = intent.getStringExtra(prefix + ".SVRNAME");

		report(R.string.connecting);
		thread = new Thread(this, TAG);
		thread.start();
		return START_NOT_STICKY;
	}

	/** Called by ProgressReceiver when the user asks to disconnect. */
	void onStatusChange() {
		// With no live tunnel, stopTunnel(true) reports disconnected itself, because no finally
		// block of run() will.
		stopTunnel(true);
		stopSelf();
	}

	@Override
	public void onDestroy() {
		stopTunnel(false);
		if (progressReceiver != null) {
			unregisterReceiver(progressReceiver);
			progressReceiver = null;
		}
		super.onDestroy();
	}

	// Ends the running tunnel (its thread reports disconnected); with nothing running, reports it here if asked.
	private void stopTunnel(boolean reportIdle) {
		Thread running = thread;
		if (running != null && running.isAlive()) {
			running.interrupt();
			// Interrupting wakes a sleeping loop, and closing makes the next read or write fail,
			// so run() ends and its finally reports disconnected; close tolerates an interface
			// that is still null.
			close(channel);
			close(vpnInterface);
		} else if (reportIdle) {
			report(R.string.disconnected);
		}
	}

	private void report(int progress) {
		Intent status = new Intent("cymelix.vpn.RECEIVER");
		status.putExtra("progress", progress);
		sendBroadcast(status);
	}

	@Override
	public void run() {
		DatagramChannel tunnel = null;
		ParcelFileDescriptor tun = null;
		try {
			tunnel = DatagramChannel.open();
			channel = tunnel;
			// protect keeps this socket's traffic outside the VPN; otherwise the tunnel's own
			// packets would be routed back into the interface.
			if (!protect(tunnel.socket())) {
				throw new IllegalStateException("Cannot protect the tunnel");
			}
			tunnel.connect(new InetSocketAddress(serverAddress, Integer.parseInt(serverPort)));
			tunnel.configureBlocking(false);

			tun = handshake(tunnel);
			vpnInterface = tun;
			report(R.string.connected);
			forward(tunnel, tun);
		} catch (Exception e) {
			Log.i(TAG, "Tunnel ended: " + e);
		} finally {
			close(tunnel);
			close(tun);
			report(R.string.disconnected);
		}
	}

	/**
	 * Sends the secret behind a 0 byte three times, as UDP may drop a copy, then polls 30 times at
	 * 100 ms for a reply starting with 0. Example: secret abc makes the 4-byte packet 0 a b c, and
	 * a 22-byte reply yields bytes 1 to 21, trimmed.
	 */
	private ParcelFileDescriptor handshake(DatagramChannel tunnel) throws Exception {
		ByteBuffer packet = ByteBuffer.allocate(1024);
		packet.put((byte) 0).put(secret).flip();
		for (int i = 0; i < 3; ++i) {
			// write moves position to the limit, so without rewinding, the second and third writes
			// would send nothing.
			packet.position(0);
			tunnel.write(packet);
		}
		packet.clear();

		// wait about 3 seconds for the parameters
		for (int i = 0; i < 30; ++i) {
			Thread.sleep(100);
			int length = tunnel.read(packet);
			if (length > 1 && packet.get(0) == 0) {
				return configure(new String(packet.array(), 1, length - 1).trim());
			}
			packet.clear();
		}
		throw new IllegalStateException("No answer from " + serverAddress + ":" + serverPort);
	}

	// Parameters: "m,<mtu> a,<address>,<prefix> r,<route>,<prefix> d,<dns>".
	private ParcelFileDescriptor configure(String parameters) {
		Builder builder = new Builder();
		for (String parameter : parameters.split(" +")) {
			String[] fields = parameter.split(",");
			try {
				switch (fields[0].charAt(0)) {
				case 'm':
					builder.setMtu(Short.parseShort(fields[1]));
					break;
				case 'a':
					builder.addAddress(fields[1], Integer.parseInt(fields[2]));
					break;
				case 'r':
					builder.addRoute(fields[1], Integer.parseInt(fields[2]));
					break;
				case 'd':
					builder.addDnsServer(fields[1]);
					break;
				}
			} catch (RuntimeException e) {
				throw new IllegalArgumentException("Bad parameter: " + parameter);
			}
		}
		if (sessionName != null) {
			builder.setSession(sessionName);
		}
		ParcelFileDescriptor tun = builder.establish();
		if (tun == null) {
			throw new IllegalStateException("VPN not prepared");
		}
		return tun;
	}

	/**
	 * Never returns normally. Each pass moves at most one packet each way, and only when both
	 * directions were empty does it sleep 100 ms. Once 5000 ms have passed since the last send, it
	 * writes a lone 0 byte, so about 50 idle passes give one keep-alive.
	 */
	private void forward(DatagramChannel tunnel, ParcelFileDescriptor tun) throws Exception {
		FileInputStream in = new FileInputStream(tun.getFileDescriptor());
		FileOutputStream out = new FileOutputStream(tun.getFileDescriptor());
		// PacketBuffer.setPacket copies the whole backing array into 1500 bytes
		ByteBuffer packet = ByteBuffer.allocate(1500);
		ByteBuffer incoming = ByteBuffer.allocate(32767);
		long lastSent = System.currentTimeMillis();

		while (true) {
			boolean idle = true;

			// outgoing: interface -> server (nothing read is <= 0)
			int length = in.read(packet.array(), 0, packet.capacity());
			if (length > 0) {
				packetBuffer.setPacket(packet);
				packetBuffer.setBytesRead(length);
				packetBuffer.setLastSeen(System.currentTimeMillis());
				// Limiting to the bytes read makes the datagram exactly one packet; clear then
				// restores the full 1500 for the next read.
				packet.limit(length);
				tunnel.write(packet);
				packet.clear();
				idle = false;
				lastSent = System.currentTimeMillis();
			}

			// incoming: server -> interface, keep-alives (first byte 0) dropped
			length = tunnel.read(incoming);
			if (length > 0) {
				if (incoming.get(0) != 0) {
					out.write(incoming.array(), 0, length);
				}
				incoming.clear();
				idle = false;
			}

			if (idle) {
				Thread.sleep(100);
				if (System.currentTimeMillis() - lastSent >= KEEPALIVE_INTERVAL) {
					tunnel.write(ByteBuffer.wrap(new byte[] {0}));
					lastSent = System.currentTimeMillis();
				}
			}
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// already closed
			}
		}
	}
}
