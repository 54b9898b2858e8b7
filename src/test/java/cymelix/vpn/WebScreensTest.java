/*
 * Checks which pages the web screens load from the seeded server. Help falls back to a bundled FAQ
 * asset when loading fails. The CDR and fee pages carry the encrypted user in their query. Rows on
 * the recom screen open a market link and a download link. url builds a screen and returns the
 * last URL its WebView loaded.
 */
package cymelix.vpn;

import static cymelix.vpn.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendServer.start(80);
		seed(backend, USER);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	static String url(Class<? extends Activity> c, int id) {
		Activity a = Robolectric.buildActivity(c).setup().get();
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void helpLoadsServerPageThenFaqOnError() {
		WebView w = Robolectric.buildActivity(helpActivity.class).setup().get().webView;
		assertEquals("http://127.0.0.1/index_en.html", shadowOf(w).getLastLoadedUrl());
		// A load error reported to the WebViewClient makes help switch to the asset page.
		shadowOf(w).getWebViewClient().onReceivedError(w, -2, "", "");
		assertEquals("file:///android_asset/faq.html", shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void cdrAndFeelistLoadUserPages() throws Exception {
		// Both pages take the encrypted user id as username and the encrypted id from index 7 on
		// as passwd.
		String q = "?username=" + enc(USER) + "&passwd=" + enc(USER.substring(7));
		assertEquals("http://127.0.0.1/cdr_en.php" + q, url(CdrActivity.class, R.id.webview_cdr));
		assertEquals("http://127.0.0.1/feelist_en.php" + q, url(feelistActivity.class, R.id.webview_fee));
		prefs().edit().remove("UserName").commit();
		// With no stored user, both query values are empty.
		assertEquals("http://127.0.0.1/feelist_en.php?username=&passwd=", url(feelistActivity.class, R.id.webview_fee));
	}

	@Test
	public void recomRowsOpenMarketAndDownload() {
		recom r = Robolectric.buildActivity(recom.class).setup().get();
		ListView list = r.findViewById(R.id.list1);
		String[] urls = {"market://details?id=com.example.netspeed", "http://downloads.example/netspeed.apk"};
		for (int i = 0; i < 2; i++) {
			// Row 0 opens the market link and row 1 the download link, each as ACTION_VIEW.
			shadowOf(list).performItemClick(i);
			Intent in = shadowOf(r).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, in.getAction());
			assertEquals(urls[i], in.getDataString());
		}
	}
}
