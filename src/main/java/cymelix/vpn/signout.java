/*
 * Sign-out screen. Its button gets both a touch listener and a click listener, its label shows the
 * account id decrypted from the id22 preference, and the back image closes through
 * SignOutCloseListener.
 */
package cymelix.vpn;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class signout extends Activity {
    private Button button;
    private TextView textView;
    private int counter = 0;
    private View.OnClickListener clickListener = new SignOutClickListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.signout);

        button = (Button) findViewById(R.id.button1);
        button.setOnTouchListener(new SignOutTouchListener(this));
        button.setOnClickListener(clickListener);
        button.setBackgroundResource(R.drawable.game_opt_down_load_h_normal);
        button.setTextColor(getResources().getColor(R.color.white));
        
        SharedPreferences settings = getSharedPreferences("userinfo", MODE_PRIVATE);
        // A missing entry comes back as the empty string, which decrypt rejects with an Exception.
        String id = settings.getString("id22", "");
        try {
        	AesCipher cipher = new AesCipher();
			byte[] idB = cipher.decrypt(id);
			id = new String(idB);
        	textView = (TextView) findViewById(R.id.textView1);
        	textView.setText("Account: " + id);
		} catch (Exception e) {}
        
        ((ImageView) findViewById(R.id.btn_ab_back)).setOnClickListener(new SignOutCloseListener(this));
    }
}
