/*
 * Sells four fee plans through in-app billing. onCreate fills the spinner with the plans and
 * starts IabHelper setup with a SetupFinishedListener; the buy button launches the purchase flow
 * for the selected sku, and the listener objects created here receive the billing results.
 * checkPurchase accepts only the four plan skus, reportPayment sends an encrypted order record to
 * payment.php, and showError offers the fee page. Every value sent to the server uses the
 * 12-character user id taken from the encrypted UserName pref.
 */
package cymelix.vpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.android.ServerConfig;

import cymelix.vpn.billing.IabHelper;
import cymelix.vpn.billing.Purchase;

public class Donate extends Activity {
	/**
	 * Plan skus in spinner order; checkPurchase also matches against this list.
	 */
	static final String[] PLAN_KEYS = { "monthly_fee", "3monthly_fee", "6monthly_fee", "yearly_fee" };
	/**
	 * Request code handed to launchPurchaseFlow to identify this purchase's activity result.
	 */
	static final int PURCHASE_REQUEST_CODE = 10001;

	IabHelper billingHelper;
	InventoryListener inventoryListener = new InventoryListener(this);
	ConsumeFinishedListener consumeFinishedListener = new ConsumeFinishedListener(this);
	OptionItem[] plans;
	Spinner planSpinner;
	Button buyButton;
	private View.OnClickListener buyClickListener = new BuyClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donate);
		// the payment report is posted from the billing callbacks, on the main thread
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// permitAll keeps StrictMode from rejecting network calls made on the main thread,
			// which newer Android releases refuse.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		plans = new OptionItem[] {
				new OptionItem(PLAN_KEYS[0], R.string.plan_monthly, AccountType.UNMANAGED),
				new OptionItem(PLAN_KEYS[1], R.string.plan_3monthly, AccountType.UNMANAGED),
				new OptionItem(PLAN_KEYS[2], R.string.plan_6monthly, AccountType.UNMANAGED),
				new OptionItem(PLAN_KEYS[3], R.string.plan_yearly, AccountType.UNMANAGED) };
		planSpinner = (Spinner) findViewById(R.id.plan_spinner);
		planSpinner.setAdapter(new ManagedSpinnerAdapter(this, plans));

		buyButton = (Button) findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(buyClickListener);

		billingHelper = new IabHelper(this);
		billingHelper.startSetup(new SetupFinishedListener(this));
	}

	@Override
	protected void onDestroy() {
		// Disposed once and nulled; buySelectedPlan checks for null, so a late click does nothing.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
		super.onDestroy();
	}

	String selectedPlanKey() {
		// Falls back to the first plan when nothing is selected (position -1) or the index is out
		// of range.
		int position = planSpinner.getSelectedItemPosition();
		if (position < 0 || position >= plans.length) {
			position = 0;
		}
		return plans[position].key;
	}

	void buySelectedPlan() {
		if (billingHelper == null) {
			return;
		}
		billingHelper.launchPurchaseFlow(this, selectedPlanKey(), PURCHASE_REQUEST_CODE,
				new PurchaseFinishedListener(this), "");
	}

	/** Verifies the purchase is for one of the four fee plans before it is consumed. */
	static void checkPurchase(Purchase purchase) {
		// Null and any sku outside PLAN_KEYS both throw; calling equals on the key keeps a null
		// sku from causing a NullPointerException.
		if (purchase == null) {
			throw new IllegalStateException("No purchase");
		}
		for (String key : PLAN_KEYS) {
			if (key.equals(purchase.getSku())) {
				return;
			}
		}
		throw new IllegalStateException("Purchase is not for a fee plan: " + purchase);
	}

	void showError(String message) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.donate_error_title);
		dialog.setMessage(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
				new DismissListener(this, dialog));
		// The fee URL is built when the dialog is created, not when the button is clicked.
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.fee_page),
				new OpenUriListener(this, Uri.parse(feePageUrl())));
		dialog.show();
	}

	/** The fee list page, as feelistActivity builds it. */
	String feePageUrl() {
		String userId = userId();
		// The password is the id from index 7 on, or empty for ids of 7 characters or fewer;
		// 021a2b3c4d5e gives c4d5e.
		String password = userId.length() > 7 ? userId.substring(7) : "";
		return "http://" + ServerConfig.serverAddress(this) + "/feelist_en.php?username=" + encryptHex(userId)
				+ "&passwd=" + encryptHex(password);
	}

	/**
	 * Posts the user id, order id, sku and channel, each encrypted and hex-encoded, as id1 to id4,
	 * with a 10 s connect timeout and a 15 s read timeout. Failures are only logged, so the caller
	 * cannot tell whether the report arrived.
	 */
	void reportPayment(String orderId, String sku, String channel) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id1", encryptHex(userId())));
		params.add(new BasicNameValuePair("id2", encryptHex(orderId)));
		params.add(new BasicNameValuePair("id3", encryptHex(sku)));
		params.add(new BasicNameValuePair("id4", encryptHex(channel)));
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		try {
			HttpPost httppost = new HttpPost("http://" + ServerConfig.serverAddress(this) + "/payment.php");
			httppost.setHeader("Connection", "close");
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			// Consuming the body releases the connection, and finally shuts the client down on
			// every path.
			EntityUtils.consume(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	private SharedPreferences userInfo() {
		return getSharedPreferences("userinfo", MODE_PRIVATE);
	}

	/** The 12-char user id from the encrypted UserName pref ("" when there is none). */
	private String userId() {
		String userId = "";
		try {
			userId = new String(new AesCipher().decrypt(userInfo().getString("UserName", "")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Ids of 12 or more characters are cut to 12 without trimming; shorter ones are trimmed,
		// so a failed decrypt gives an empty id.
		return userId.length() >= 12 ? userId.substring(0, 12) : userId.trim();
	}

	private static String encryptHex(String content) {
		try {
			// An encryption failure yields an empty string, so the parameter is sent empty instead
			// of the request failing.
			return AesCipher.toHex(new AesCipher().encrypt(content));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
