/*
 * Puts float_window on screen as an overlay and posts the TrafficUpdater built with this service
 * on the main looper. The window manager, layout params, views, counters and interval are package
 * fields. They are shared with that runnable and with the DragTouchListener and OpenTabListener
 * that also receive the service.
 */
package cymelix.vpn;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/** The floating window that shows the traffic of each refresh, dragged with a finger; a tap opens the tabs. */
public class FxService extends Service {
	WindowManager.LayoutParams layoutParams;
	WindowManager windowManager;
	LinearLayout floatLayout;
	TextView trafficView;
	Handler handler = new Handler();
	Runnable trafficRunnable = new TrafficUpdater(this);
	long refreshInterval = 1000;
	int trafficBytes;
	int lastRxBytes;
	int lastTxBytes;
	boolean initialized = false;

	/**
	 * Uses binary units with one decimal in the US locale, so the separator is a dot: 512 gives
	 * 512B, 1536 gives 1.5KB and 3145728 gives 3.0MB.
	 */
	static String formatTraffic(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
		}
		return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE draws over other apps and needs the overlay permission; FLAG_NOT_FOCUSABLE
		// leaves key input to the app underneath.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		floatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.float_window, null);
		windowManager.addView(floatLayout, layoutParams);
		trafficView = (TextView) floatLayout.findViewById(R.id.traffic_text);
		floatLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		trafficView.setOnTouchListener(new DragTouchListener(this));
		trafficView.setOnClickListener(new OpenTabListener(this));
		handler.post(trafficRunnable);
	}

	@Override
	public void onDestroy() {
		// Callbacks are removed before the view, so no queued update runs against a removed
		// window.
		handler.removeCallbacks(trafficRunnable);
		windowManager.removeView(floatLayout);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
