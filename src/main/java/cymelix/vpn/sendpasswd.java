/*
 * Screen whose main button is handled by SendPasswordClickListener and whose back button is
 * handled by SendPasswordCancelListener. On creation it shows the first device account with a
 * non-empty name. showCreateAccountError reports a failed account request in an error dialog, and
 * its OK button is handled by SendPasswordDialogListener.
 */
package cymelix.vpn;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class sendpasswd extends Activity {
    private Button button;
    private TextView subject;
    private int counter = 0;
    ProgressDialog progressDialog;
    
    private View.OnClickListener clickListener = new SendPasswordClickListener(this);

    void showCreateAccountError() {
        // The request thread calls it: the dialog is made on the UI thread.
        runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.errortitle);
            dialog.setMessage(getResources().getString(R.string.create_account_errmsg));
            dialog.setIcon(R.drawable.socket);
            dialog.setButton("OK", new SendPasswordDialogListener(this, dialog));
            dialog.show();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sendpasswd);

        button = (Button) findViewById(R.id.button1);
        button.setOnClickListener(clickListener);
        button.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
        button.setTextColor(getResources().getColor(R.color.white));
        subject = (TextView) findViewById(R.id.subject);
        AccountManager am = AccountManager.get(this);
        // If no account has a non-empty name, including when the array is empty, the account text
        // stays as the layout sets it.
        Account[] as = am.getAccounts();
        // 显示第一个名称非空的设备账户
        for (Account a : as) {
            if (!a.name.isEmpty()) {
                ((TextView) findViewById(R.id.account)).setText(a.name);
                break;
            }
        }
        
       
        
        ((ImageView) findViewById(R.id.btn_ab_back)).setOnClickListener(new SendPasswordCancelListener(this));
    }
}
