/*
 * Dialog button listener for Donate that opens its stored Uri with an ACTION_VIEW intent, letting
 * the system choose the app that handles it.
 */
package cymelix.vpn;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUriListener implements DialogInterface.OnClickListener {
    private final Uri uri;
    final Donate donate;
    
    OpenUriListener(Donate donate, Uri uri) {
    	this.donate = donate;
        this.uri = uri;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_VIEW, this.uri);
        this.donate.startActivity(intent);
    }
}
