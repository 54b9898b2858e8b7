/*
 * Holds one copied packet plus its read count, tunnel id and last-seen time for a VPN service.
 */
package cymelix.vpn;

import java.nio.ByteBuffer;

final class PacketBuffer {
    final AppCobberVpnService service;
	private long lastSeen;
	private ByteBuffer packet;
	private int bytesRead;
    private int tunnelId;
	
    public PacketBuffer(AppCobberVpnService service) {
        this.service = service;
    }

    public final long getLastSeen() {
		return lastSeen;
	}
    
	public final void setTunnelId(int tunnelId) {
        this.tunnelId = tunnelId;
    }
    

    public final void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }


	public final void setPacket(ByteBuffer packet) {
		// Copies the source's whole backing array, which must fit in 1500 bytes or put throws
		// BufferOverflowException; the position is left just after the copied bytes.
		this.packet = ByteBuffer.allocate(1500);
		this.packet.put(packet.array());
	}

	public final int getBytesRead() {
		return bytesRead;
	}

	public final void setBytesRead(int bytesRead) {
		this.bytesRead = bytesRead;
	}
	
	public final ByteBuffer getPacket() {
		return packet;
	}
	

	
}
