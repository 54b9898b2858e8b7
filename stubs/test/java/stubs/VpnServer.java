// Stand-in for the VPN server, which can't be had here: a UDP endpoint on loopback that speaks the
// tunnel protocol. A handshake [0, secret...] whose trimmed secret the predicate accepts is answered
// (three times) with [0] + "m,1400 a,10.8.0.2,32 r,0.0.0.0,0 d,8.8.8.8"; a refused one gets nothing.
// From an accepted client, a lone 0 byte is a keep-alive (answered with one), other 0-first packets
// are dropped, and any other packet is IPv4: an ICMP echo request gets its echo reply, the rest is dropped.
package stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class VpnServer implements AutoCloseable {
	public static final String PARAMETERS = "m,1400 a,10.8.0.2,32 r,0.0.0.0,0 d,8.8.8.8";

	private final DatagramSocket socket;
	private final Predicate<String> knownSecret;
	private final Set<SocketAddress> clients = ConcurrentHashMap.newKeySet();
	private final Thread thread;

	/** Binds 127.0.0.1:port (0 picks a free port, see getPort()) and serves in a daemon thread. */
	public VpnServer(int port, Predicate<String> knownSecret) throws IOException {
		this.knownSecret = knownSecret;
		this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		this.thread = new Thread(this::serve, "VpnServer:" + socket.getLocalPort());
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	@Override
	public void close() {
		socket.close();
	}

	private void serve() {
		byte[] buffer = new byte[32767];
		while (!socket.isClosed()) {
			DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(datagram);
				handle(datagram.getSocketAddress(), datagram.getData(), datagram.getLength());
			} catch (IOException e) {
				// closed, or a send that failed: go on while the socket is open
			}
		}
	}

	private void handle(SocketAddress from, byte[] data, int length) throws IOException {
		if (length == 0) {
			return;
		}
		boolean known = clients.contains(from);
		if (data[0] == 0) {
			if (!known && length > 1) {
				String secret = new String(data, 1, length - 1, StandardCharsets.US_ASCII).trim();
				if (knownSecret.test(secret)) {
					clients.add(from);
					byte[] text = PARAMETERS.getBytes(StandardCharsets.US_ASCII);
					byte[] answer = new byte[text.length + 1];
					System.arraycopy(text, 0, answer, 1, text.length);
					for (int i = 0; i < 3; i++) {
						send(from, answer, answer.length);
					}
				}
			} else if (known && length == 1) {
				send(from, new byte[] {0}, 1);
			}
			return;
		}
		if (!known) {
			return;
		}
		byte[] reply = echoReply(data, length);
		if (reply != null) {
			send(from, reply, reply.length);
		}
	}

	private void send(SocketAddress to, byte[] data, int length) throws IOException {
		socket.send(new DatagramPacket(data, length, to));
	}

	/** The ICMP echo reply to an IPv4 ICMP echo request, or null for any other packet. */
	static byte[] echoReply(byte[] data, int length) {
		if (length < 20 || (data[0] & 0xf0) != 0x40) {
			return null;
		}
		int headerLength = (data[0] & 0x0f) * 4;
		int totalLength = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
		if (headerLength < 20 || totalLength > length || totalLength < headerLength + 8) {
			return null;
		}
		boolean fragment = (data[6] & 0x3f) != 0 || data[7] != 0;
		if (data[9] != 1 || fragment || data[headerLength] != 8) {
			return null;
		}
		byte[] reply = new byte[totalLength];
		System.arraycopy(data, 0, reply, 0, totalLength);
		System.arraycopy(data, 16, reply, 12, 4);
		System.arraycopy(data, 12, reply, 16, 4);
		reply[8] = 64;
		reply[headerLength] = 0;
		reply[headerLength + 1] = 0;
		putChecksum(reply, headerLength, totalLength - headerLength, headerLength + 2);
		putChecksum(reply, 0, headerLength, 10);
		return reply;
	}

	/** Writes the Internet checksum of data[offset, offset + length) at data[at], at being inside it. */
	static void putChecksum(byte[] data, int offset, int length, int at) {
		data[at] = 0;
		data[at + 1] = 0;
		int sum = checksum(data, offset, length);
		data[at] = (byte) (sum >> 8);
		data[at + 1] = (byte) sum;
	}

	/** The Internet checksum (RFC 1071); 0 over a range whose checksum field is right. */
	public static int checksum(byte[] data, int offset, int length) {
		long sum = 0;
		for (int i = 0; i + 1 < length; i += 2) {
			sum += ((data[offset + i] & 0xff) << 8) | (data[offset + i + 1] & 0xff);
		}
		if ((length & 1) != 0) {
			sum += (data[offset + length - 1] & 0xff) << 8;
		}
		while ((sum >> 16) != 0) {
			sum = (sum & 0xffff) + (sum >> 16);
		}
		return (int) (~sum & 0xffff);
	}
}
