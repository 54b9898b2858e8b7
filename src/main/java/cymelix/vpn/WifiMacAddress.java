package cymelix.vpn;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiMacAddress {
	
	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	public String macAddress = "";
	
	public WifiMacAddress(Context context) {
        // Get the WifiManager
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Get the WifiInfo from the WifiManager
        wifiInfo = wifiManager.getConnectionInfo();
        // Get the MAC Address from the WifiInfo
        macAddress = wifiInfo.getMacAddress();
	}
	
	/**
	 * For example, aa:bb:cc:dd:ee:ff becomes aabbccddeeff; the address is read once, in the
	 * constructor.
	 */
	public final String getMacWithoutColons() {
		// Strip the colons from the MAC address.
		return macAddress.replaceAll(":", "");
	}

}
