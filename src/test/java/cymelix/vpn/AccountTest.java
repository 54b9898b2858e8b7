/*
 * Covers the account screens Active, createaccount, sendpasswd and signout against a BackendServer
 * on port 80 that is seeded with USER. The helpers type into fields and click. answered then waits
 * until the background request ends in an error dialog or in the screen finishing. assertSignedIn
 * checks the encrypted prefs that a sign-in writes and the move to VersionActivity. setUp seeds
 * the server and sets the group to VIP before each test. tearDown stops the server so the port is
 * free for the next test.
 */
package cymelix.vpn;

import static cymelix.vpn.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;
import com.android.VersionActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * OTHER is a second user id, seeded in place of USER where a test needs a different device
	 * user.
	 */
	static final String MAIL = "a@b.com", OTHER = "999999999999";
	BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendServer.start(80);
		seed(backend, USER);
		group("VIP");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * The group is stored encrypted, the form in which the screens read it.
	 */
	static void group(String g) throws Exception {
		prefs().edit().putString("usergroup", enc(g)).commit();
	}

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/**
	 * idle runs only the main-looper work the click posts. It does not wait for request threads;
	 * answered does that.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowMainLooper().idle();
	}

	static createaccount type(createaccount a, String mail, String pw) {
		((TextView) a.findViewById(R.id.account)).setText(mail);
		((TextView) a.findViewById(R.id.passwd)).setText(pw);
		return a;
	}

	static createaccount submit(createaccount a, String mail, String pw) throws InterruptedException {
		click(type(a, mail, pw), R.id.button1);
		answered(a);
		return a;
	}

	/** Waits for the request thread's answer: an error dialog, or the screen closing. */
	static void answered(Activity a) throws InterruptedException {
		// A ProgressDialog is also an AlertDialog, so it is excluded; otherwise the wait would end
		// while the request is still running.
		await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return a.isFinishing() || d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
	}

	static void assertDialog(Activity a, int msg) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(msg), shadowOf(d).getMessage().toString());
		d.dismiss();
	}

	/**
	 * The user name and the id22 mail are decoded with dec, and id21 must be "1", the value Active
	 * treats as signed in.
	 */
	static void assertSignedIn(Activity a, String user) throws Exception {
		assertEquals(user, dec(prefs().getString("UserName", "")));
		assertEquals("1", prefs().getString("id21", ""));
		assertEquals(MAIL, dec(prefs().getString("id22", "")));
		assertEquals(VersionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void activeRowOpensCreateAccountOrSignout() {
		Active a = start(Active.class);
		click(a, R.id.active_row);
		assertEquals(createaccount.class.getName(), next(a));
		prefs().edit().putString("id21", "1").commit();
		click(a, R.id.active_row);
		assertEquals(signout.class.getName(), next(a));
		assertEquals(a.getString(R.string.loginstatus), ((TextView) a.findViewById(R.id.item_title_1)).getText().toString());
	}

	@Test
	public void badInputGivesDialogAndFocus() throws Exception {
		createaccount a = start(createaccount.class);
		// Each row holds a mail, a password, the expected message resource and the field that must
		// take focus: two refused mails and one empty password.
		Object[][] cases = {{"", "pw", R.string.create_account_account, R.id.account},
				{"a@b", "pw", R.string.create_account_account, R.id.account},
				{MAIL, "", R.string.create_account_passwd, R.id.passwd}};
		for (Object[] c : cases) {
			int field = (Integer) c[3];
			// Focus goes to the other field first, so the isFocused check proves that the screen
			// moved focus to the bad field.
			a.findViewById(field == R.id.account ? R.id.passwd : R.id.account).requestFocus();
			submit(a, (String) c[0], (String) c[1]);
			assertDialog(a, (Integer) c[2]);
			assertTrue(a.findViewById(field).isFocused());
		}
		assertFalse(a.isFinishing());
	}

	@Test
	public void createsAccountOffTheUiThreadAndRestarts() throws Exception {
		createaccount a = type(start(createaccount.class), MAIL, "pw");
		// There is no idle after the click, so the progress dialog is checked while the request is
		// still in flight.
		a.findViewById(R.id.button1).performClick();
		assertTrue(a.progressDialog.isShowing());
		answered(a);
		assertSignedIn(a, USER);
	}

	@Test
	public void opensWithoutStoredUserName() {
		// With no UserName stored, the screen must still open rather than finish.
		prefs().edit().remove("UserName").commit();
		assertFalse(start(createaccount.class).isFinishing());
	}

	@Test
	public void freeUserCannotCreateButLogsInAfterModeSwitch() throws Exception {
		// Creates the account for USER, then clears prefs and continues as OTHER in group FREE.
		submit(start(createaccount.class), MAIL, "pw");
		prefs().edit().clear().commit();
		seed(backend, OTHER);
		group("FREE");
		createaccount a = start(createaccount.class);
		// For FREE users the create button is disabled. Clicking textView1 switches to log-in,
		// where the same mail and password sign in and restore USER, the account's owner.
		assertFalse(a.findViewById(R.id.button1).isEnabled());
		click(a, R.id.textView1);
		assertSignedIn(submit(a, MAIL, "pw"), USER);
	}

	@Test
	public void serverCodesGiveDialogsAndInfoOpensSendpasswd() throws Exception {
		// The first submit creates the account, so the second one with the same mail gets errmsg2.
		submit(start(createaccount.class), MAIL, "pw");
		createaccount a = submit(start(createaccount.class), MAIL, "pw");
		assertDialog(a, R.string.create_account_errmsg2);
		// After textView1 switches to log-in, both an unknown mail and a wrong password give
		// errmsg1. A further textView1 click then opens sendpasswd.
		click(a, R.id.textView1);
		assertDialog(submit(a, "x@b.com", "pw"), R.string.create_account_errmsg1);
		assertDialog(submit(a, MAIL, "bad"), R.string.create_account_errmsg1);
		assertFalse(a.isFinishing());
		click(a, R.id.textView1);
		assertEquals(sendpasswd.class.getName(), next(a));
	}

	@Test
	public void sendpasswdPostsKnownMailOnly() throws Exception {
		sendpasswd s = start(sendpasswd.class);
		// With an empty mail, focus moves to the account field and no dialog appears.
		s.findViewById(R.id.button1).requestFocus();
		click(s, R.id.button1);
		assertTrue(s.findViewById(R.id.account).isFocused());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		((TextView) s.findViewById(R.id.account)).setText(MAIL);
		s.findViewById(R.id.button1).performClick();
		assertTrue(s.progressDialog.isShowing());
		// MAIL is not registered yet, so the answer is errmsg. Once the account is created, the
		// same post closes the screen.
		answered(s);
		assertDialog(s, R.string.create_account_errmsg);
		assertFalse(s.isFinishing());
		submit(start(createaccount.class), MAIL, "pw");
		click(s, R.id.button1);
		answered(s);
		assertTrue(s.isFinishing());
	}

	@Test
	public void signoutShowsAccountAndClearsIt() throws Exception {
		// Signout shows the decoded id22 mail. Its button resets id21 to "0" and finishes.
		prefs().edit().putString("id21", "1").putString("id22", enc(MAIL)).commit();
		signout s = start(signout.class);
		assertEquals("Account: " + MAIL, ((TextView) s.findViewById(R.id.textView1)).getText().toString().trim());
		click(s, R.id.button1);
		assertEquals("0", prefs().getString("id21", ""));
		// The default "x" means the key must still be present and hold "", not be removed.
		assertEquals("", prefs().getString("id22", "x"));
		assertTrue(s.isFinishing());
	}
}
