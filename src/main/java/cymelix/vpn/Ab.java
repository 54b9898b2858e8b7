package cymelix.vpn;

import android.app.Activity;

/** The about screen that SecondListClickListener names for a row the list never shows. */
public class Ab extends Activity {
}
