/*
 * Exercises the Donate purchase screen through IabHelper's held-purchase hooks and the
 * BackendServer. buy opens the screen, optionally holds a purchase, picks a plan and clicks buy.
 * With nothing held, an error dialog shows and nothing is reported. A held purchase is consumed
 * and posted to the server as user#order#sku#google. setUp clears held purchases so that one
 * test's purchase cannot reach the next.
 */
package cymelix.vpn;

import static cymelix.vpn.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cymelix.vpn.billing.IabHelper;
import cymelix.vpn.billing.Purchase;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		IabHelper.clearHeldPurchasesForTest();
		backend = BackendServer.start(80);
		seed(backend, USER);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private Donate buy(Purchase held, int plan) {
		Donate d = Robolectric.buildActivity(Donate.class).setup().get();
		// The purchase is held after setup, so the buy click picks it up rather than the setup
		// path that purchaseHeldAtSetupIsConsumedAndReported covers.
		if (held != null) IabHelper.holdPurchaseForTest(held);
		((Spinner) d.findViewById(R.id.plan_spinner)).setSelection(plan);
		d.findViewById(R.id.btn_buy).performClick();
		shadowMainLooper().idle();
		return d;
	}

	@Test
	public void listsPlansAndUnpaidBuyShowsErrorWithFeePage() throws Exception {
		Donate d = buy(null, 0);
		Spinner s = d.findViewById(R.id.plan_spinner);
		assertEquals(4, s.getAdapter().getCount());
		String[] keys = { "monthly_fee", "3monthly_fee", "6monthly_fee", "yearly_fee" };
		for (int i = 0; i < 4; i++) {
			assertEquals(keys[i], d.plans[i].key);
			assertEquals(d.getString(d.plans[i].labelResId), s.getAdapter().getItem(i));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowMainLooper().idle();
		Intent page = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The query holds the encrypted USER and the encrypted USER from index 7 on; for this
		// 12-character USER that is "d4e5f".
		assertEquals("http://127.0.0.1/feelist_en.php?username=" + enc(USER) + "&passwd=" + enc(USER.substring(7)),
				page.getDataString());
		// Shows the dialog again after the neutral button closed it, to check that the positive
		// button only dismisses it.
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
		assertFalse(dialog.isShowing());
		// An unpaid buy reports no payment.
		assertEquals(Collections.emptyList(), backend.payments());
	}

	@Test
	public void heldPurchaseIsConsumedReportedAndMakesVip() throws Exception {
		Donate d = buy(new Purchase("GPA.1", "3monthly_fee"), 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// One line per consumed purchase, with the fields joined by '#'.
		assertEquals(Arrays.asList(USER + "#GPA.1#3monthly_fee#google"), backend.payments());
		// A second buy has no held purchase left and shows the error dialog, which proves the
		// first purchase was consumed.
		d.findViewById(R.id.btn_buy).performClick();
		shadowMainLooper().idle();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// Running LoginRunnable fetches the group from the server, which now starts with VIP.
		new LoginRunnable(Robolectric.buildActivity(connect.class).create().get()).run();
		assertTrue(dec(prefs().getString("usergroup", "")).startsWith("VIP"));
	}

	@Test
	public void purchaseHeldAtSetupIsConsumedAndReported() {
		IabHelper.holdPurchaseForTest(new Purchase("GPA.2", "yearly_fee"));
		Robolectric.buildActivity(Donate.class).setup();
		assertEquals(Arrays.asList(USER + "#GPA.2#yearly_fee#google"), backend.payments());
	}
}
