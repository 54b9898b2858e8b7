// The start example: does the host's part for the app. It starts the backend stand-in, launches
// com.android.VersionActivity under Robolectric with the serverlist pref pointing at the stand-in,
// goes on to TabView and the connect screen after login, and prints what the screens show.
// Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.android.VersionActivity;
import cymelix.vpn.AesCipher;
import cymelix.vpn.R;
import cymelix.vpn.TabView;
import cymelix.vpn.connect;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer backend = BackendServer.start(80);
		try {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
			shadowOf(wifi.getConnectionInfo()).setMacAddress("02:1a:2b:3c:4d:5e");
			app.getSharedPreferences("userinfo", 0).edit()
					.putString("serverlist", AesCipher.toHex(new AesCipher().encrypt(backend.address()))).commit();

			VersionActivity version = Robolectric.buildActivity(VersionActivity.class).create().get();
			waitFor(version::isFinishing);
			Intent next = shadowOf(version).getNextStartedActivity();
			System.out.println("VersionActivity opened " + next.getComponent().getShortClassName());

			TabView tabs = Robolectric.buildActivity(TabView.class, next).setup().get();
			// Robolectric's TabHost keeps the tab specs and runs no embedded activities: read the indicators
			StringBuilder labels = new StringBuilder("Tabs:");
			for (String tag : new String[] {"connect", "active", "donate", "recom", "setting"}) {
				View indicator = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getIndicatorAsView();
				labels.append(" [").append(((TextView) indicator.findViewById(R.id.tab_label)).getText()).append(']');
			}
			System.out.println(labels);

			connect screen = Robolectric.buildActivity(connect.class).setup().get();
			TextView status = (TextView) screen.findViewById(R.id.tvActive2);
			waitFor(() -> status.getText().length() > 0);
			// the login stored the server lists and user group: the screen shows them when next created
			connect shown = Robolectric.buildActivity(connect.class).create().get();
			int[] regions = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio9, R.id.radio10,
					R.id.radio3, R.id.radio4, R.id.radio5, R.id.radio6, R.id.radio7, R.id.radio8};
			System.out.println("Regions:");
			for (int id : regions) {
				RadioButton region = (RadioButton) shown.findViewById(id);
				System.out.println("  " + (region.isChecked() ? "(*) " : "( ) ") + region.getText()
						+ (region.isEnabled() ? "" : "  [VIP only]"));
			}
			System.out.println("Connect button: " + ((TextView) shown.findViewById(R.id.btn_connect)).getText());
			System.out.println("Status: " + status.getText());
		} finally {
			backend.stop();
		}
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.shadowMainLooper().idle();
		}
	}
}
