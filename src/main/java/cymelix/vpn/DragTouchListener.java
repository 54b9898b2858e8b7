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
		String sx = "RawX" + event.getRawX();
		String sx1 = "X" + event.getX();
		fxService.layoutParams.y = (int) event.getRawY() - fxService.trafficView.getMeasuredHeight() / 2;
		String sy = "RawY" + event.getRawY();
		String sy1 = "Y" + event.getY();
		fxService.windowManager.updateViewLayout(fxService.floatLayout, fxService.layoutParams);
        return false;
    }
}
