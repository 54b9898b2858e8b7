package cymelix.vpn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the Runnables that UiPoster posts, on the main thread. */
final class UiPosterHandler extends Handler {

	UiPosterHandler() {
		// Bound to the main looper, so it can be built on any thread.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1000 carries a Runnable; other messages are ignored.
		if (msg.what == 1000) {
			((Runnable) msg.obj).run();
		}
	}
}
