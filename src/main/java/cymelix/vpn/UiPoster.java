/*
 * Queues a Runnable on a static UiPosterHandler with a 16 ms delay. The message carries what set
 * to 1000 and the Runnable as obj.
 */
package cymelix.vpn;

import android.os.Handler;
import android.os.Message;

public final class UiPoster {
	 private static final Handler handler = new UiPosterHandler();
	 
	 // 延迟16毫秒投递到处理器执行
	 public static void post(Runnable runnable) {
	        Message message = new Message();
	        message.what = 1000;
	        message.obj = runnable;
	        handler.sendMessageDelayed(message, 16L);
	    }
}
