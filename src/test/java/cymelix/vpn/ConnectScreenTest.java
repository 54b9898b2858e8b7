/*
 * Checks the connect screen, created without resume. The eleven region radio buttons act as one
 * group. The first three are enabled for any group and the rest only for VIP. The stored
 * radioindex comes back checked. The floating window follows the "info" id setting. Quick-link
 * buttons open their URL strings. FREE users get an interstitial ad on connect. open stores the
 * group and the user before the activity is created, so the screen sees them from the start.
 */
package cymelix.vpn;

import static cymelix.vpn.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import com.google.android.gms.ads.InterstitialAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectScreenTest {
	private static final int[] RADIO = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5,
			R.id.radio6, R.id.radio7, R.id.radio8, R.id.radio9, R.id.radio10};

	private static connect open(String group) throws Exception {
		// An empty group is stored as a plain empty string rather than encrypted, to cover the
		// case of no group at all.
		prefs().edit().putString("usergroup", group.isEmpty() ? "" : enc(group)).putString("UserName", enc(USER)).commit();
		return Robolectric.buildActivity(connect.class).create().get();
	}

	private static void assertOnly(connect c, int k) {
		for (int i = 0; i < 11; i++)
			assertEquals("radio" + i, i == k, ((RadioButton) c.findViewById(RADIO[i])).isChecked());
	}

	@Test
	public void clickLeavesOnlyThatRegionChecked() throws Exception {
		connect c = open("VIP");
		// The order jumps up and down, so each click is shown to clear whichever button was
		// checked before, at a higher or lower index.
		for (int k : new int[] {4, 1, 10, 8, 0, 3, 9, 2, 5}) {
			c.findViewById(RADIO[k]).performClick();
			assertOnly(c, k);
		}
	}

	@Test
	public void vipRegionsEnabledOnlyForVip() throws Exception {
		for (String g : new String[] {"FREE", "", "VIP"}) {
			connect c = open(g);
			for (int i = 0; i < 11; i++)
				assertEquals(g + i, i < 3 || g.equals("VIP"), c.findViewById(RADIO[i]).isEnabled());
		}
	}

	@Test
	public void floatingWindowFollowsTheSettingsSwitch() throws Exception {
		for (String id : new String[] {"0", "1"}) {
			RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).edit().putString("id", id).commit();
			Intent started = shadowOf(open("")).getNextStartedService();
			// "0" must start no service, and "1" must start FxService.
			assertEquals(id, id.equals("1") ? FxService.class.getName() : null,
					started == null ? null : started.getComponent().getClassName());
		}
	}

	@Test
	public void storedRegionComesBackChecked() throws Exception {
		for (int k : new int[] {0, 5, 10}) {
			prefs().edit().putInt("radioindex", k).commit();
			assertOnly(open("VIP"), k);
		}
	}

	@Test
	public void quickLinksOpenTheirUrls() throws Exception {
		connect c = open("");
		int[] buttons = {R.id.btn_park, R.id.imageButton1, R.id.imageButton2, R.id.imbtn_youtube, R.id.imageg, R.id.imbtn_hulu};
		int[] urls = {R.string.park_home, R.string.facebook_home, R.string.twitter_home, R.string.youtube_home,
				R.string.gplus_home, R.string.hulu_home};
		for (int i = 0; i < 6; i++) {
			c.findViewById(buttons[i]).performClick();
			Intent view = shadowOf(c).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(c.getString(urls[i]), view.getDataString());
		}
	}

	@Test
	public void freeUserGetsInterstitialOnConnectVipNone() throws Exception {
		// A null prepare result lets the connect click go ahead without the VPN consent screen.
		ShadowVpnService.setPrepareResult(null);
		for (String g : new String[] {"FREE", "VIP"}) {
			connect c = open(g);
			// The ad is read by reflection. Its loaded flag and shown flag must both match whether
			// the group is FREE.
			InterstitialAd ad = ReflectionHelpers.getField(c, "interstitialAd");
			assertEquals(g.equals("FREE"), ad.isLoaded());
			c.findViewById(R.id.btn_connect).performClick();
			assertEquals(g.equals("FREE"), ad.shown);
		}
	}
}
