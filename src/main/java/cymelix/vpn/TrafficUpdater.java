/*
 * Self-rescheduling task that shows in FxService's traffic view how many bytes the device received
 * and sent since its previous run. It stores the new totals as the baseline and posts
 * trafficRunnable again after refreshInterval.
 */
package cymelix.vpn;

import android.net.TrafficStats;

//说明：显示网络流量
final class TrafficUpdater implements Runnable {
    final FxService fxService;

    TrafficUpdater(FxService fxService) {
        this.fxService = fxService;
    }

    public final void run() {
    	fxService.trafficBytes = ((int) TrafficStats.getTotalRxBytes() - fxService.lastRxBytes) + ((int) TrafficStats.getTotalTxBytes() - fxService.lastTxBytes);
        // The first run has no earlier totals to subtract, so its delta is forced to 0 and only
        // the baseline is stored.
        if (!fxService.initialized) {
        	fxService.trafficBytes = 0;
        	fxService.initialized = true;
        }
        fxService.lastTxBytes = (int) TrafficStats.getTotalTxBytes();
        fxService.lastRxBytes = (int) TrafficStats.getTotalRxBytes();
        // A delta of zero or below is shown as 0.
        if (fxService.trafficBytes > 0) {
        	fxService.trafficView.setText(FxService.formatTraffic(fxService.trafficBytes));
        } else {
        	fxService.trafficView.setText(FxService.formatTraffic(0));
        }
        fxService.handler.postDelayed(fxService.trafficRunnable, fxService.refreshInterval);
    }
}
