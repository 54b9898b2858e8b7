/*
 * Account form screen: onCreate decrypts the stored user group and user name, enables the submit
 * button only for a "VIP" group, derives a 12-character secret and a shorter account key from the
 * user name, and shows the first non-empty device account name. Clicks are handled by separate
 * listener classes, and showErrorDialog lets them raise an error dialog from any thread.
 */
package cymelix.vpn;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

public class createaccount extends Activity {
	
	Button submitButton;
	String secretKey = "";
	private String accountKey;
	TextView subjectView;
	ProgressDialog progressDialog;
	TextView infoView;
	private String encodedUserName;
	int state=0;
	
	View.OnClickListener submitListener = new CreateAccountClickListener(this);
	
	private View.OnClickListener infoListener = new ModeSwitchClickListener(this);

	static void showErrorDialog(createaccount activity, int messageId) {
		// The request thread calls it too: the dialog is made on the UI thread.
		activity.runOnUiThread(() -> {
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle(R.string.errortitle);
			dialog.setMessage(activity.getResources().getString(messageId));
			dialog.setIcon(R.drawable.socket);
			dialog.setButton("OK", new CreateAccountDialogListener(activity, dialog));
			dialog.show();
		});
	}
	
	public static boolean isValidEmail(String email) {
	    return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
	            .matcher(email).matches();
	} 

	static void setStateActive(createaccount activity) {
		activity.state = 1;
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);	
	   	
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.createaccount);
		SharedPreferences prefs = this.getSharedPreferences(
		        "userinfo", MODE_PRIVATE);
		String usergroup = prefs.getString("usergroup", "");
		submitButton = (Button)findViewById(R.id.button1);
		AesCipher cipher = new AesCipher();
	    // An empty group leaves the button untouched, with no listeners and the layout's own
	    // enabled state; a decrypt failure does the same.
	    if(!usergroup.isEmpty()) {
	    	try {
				   String s = new String(cipher.decrypt(usergroup));  
				   if(s.startsWith("VIP")) {
					   submitButton.setOnTouchListener(new CreateAccountSubmitTouchListener(this));
					   submitButton.setOnClickListener(submitListener);
					   submitButton.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
					   submitButton.setTextColor(this.getResources().getColor(R.color.white));
				   } else {
					   submitButton.setEnabled(false);
				   }
			    } catch (Exception e) {
			      e.printStackTrace();
			    } 
	    } 
	    
	    
		encodedUserName = prefs.getString("UserName", "");
		try {
			// If decrypt throws, secretKey stays empty; if the name is under 12 characters,
			// substring throws after the assignment, so secretKey keeps the whole shorter name.
			secretKey = new String(cipher.decrypt(encodedUserName));
			secretKey = secretKey.substring(0, 12);
		} catch (Exception e) {
		    e.printStackTrace();
		} 
		subjectView = (TextView)findViewById(R.id.subject);
		// The key is the secret from index 7 on: "abcdefghijkl" gives "hijkl", and a secret of 7
		// characters or fewer gives "".
		accountKey = secretKey.length() > 7 ? secretKey.substring(7) : "";
	   	infoView = (TextView)findViewById(R.id.textView1);
	   	infoView.setOnClickListener(infoListener);
	   	
	    Account[] accounts = AccountManager.get(this).getAccounts();
	    // Only the first account with a non-empty name is shown; with none, the field keeps its
	    // layout text.
	    for (Account account : accounts) {
	    	if(!account.name.isEmpty()) {
		    	TextView email = (TextView)findViewById(R.id.account);
		    	email.setText(account.name);
		    	break;
	    	}
	    }
	    ImageView backButton = (ImageView)findViewById(R.id.btn_ab_back);
	    backButton.setOnClickListener(new CreateAccountCloseListener(this));
		
	}

}
