/*
 * Click listener on the floating window that opens TabView. It starts from the service's
 * application context, a non-Activity context, which requires FLAG_ACTIVITY_NEW_TASK.
 */
package cymelix.vpn;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenTabListener implements View.OnClickListener {
    final FxService fxService;

    OpenTabListener(FxService fxService) {
        this.fxService = fxService;
    }

    public final void onClick(View v) {
        Context ctx = this.fxService.getApplicationContext();
        Intent i = new Intent(ctx, TabView.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }
}
