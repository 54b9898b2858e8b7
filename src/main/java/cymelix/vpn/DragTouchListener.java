/*
 * Drags the floating window of FxService by rewriting its shared layout params so the traffic view
 * stays centred under the finger, then pushing them to the WindowManager.
 */
package cymelix.vpn;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
    final FxService fxService;

    DragTouchListener(FxService fxService) {
        this.fxService = fxService;
    }

    public final boolean onTouch(View view, MotionEvent event) {
    	// 以触点为中心移动悬浮窗
    	fxService.layoutParams.x = (int) event.getRawX() - fxService.trafficView.getMeasuredWidth() / 2;
		fxService.layoutParams.y = (int) event.getRawY() - fxService.trafficView.getMeasuredHeight() / 2;
		fxService.windowManager.updateViewLayout(fxService.floatLayout, fxService.layoutParams);
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // clicks, still runs.
        return false;
    }
}
