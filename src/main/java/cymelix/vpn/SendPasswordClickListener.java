/*
 * Handles the send-password button by reading the account field, encrypting and hex-encoding it,
 * and posting it as form field id1 to a password endpoint on a worker thread while a spinner
 * dialog is shown. A 200 reply closes the screen; any other status or any exception dismisses the
 * dialog and shows the activity's error message. The dialog is kept in the activity's
 * progressDialog field so the worker can reach it.
 */
package cymelix.vpn;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

final class SendPasswordClickListener implements View.OnClickListener {
	
	private final sendpasswd activity;
	SendPasswordClickListener(sendpasswd theactivity) {
		activity = theactivity;
	}

	@Override
	public void onClick(View v) {
		String actStr = ((TextView) activity.findViewById(R.id.account)).getText().toString(); 
		// An empty account field sends nothing and only moves focus back to the field.
		if(actStr.length() == 0) {
			((TextView) activity.findViewById(R.id.account)).requestFocus();
		}
		else{
	     BasicHttpParams params = new BasicHttpParams();
	     // Allows 10 seconds to connect and 15 seconds between reads; either timeout surfaces as
	     // an exception in the worker and takes the error path.
	     HttpConnectionParams.setConnectionTimeout(params, 10000);
	     HttpConnectionParams.setSoTimeout(params, 15000);
	     // 创建 HttpClient
	     HttpClient client = new DefaultHttpClient(params);
	         HttpPost post = new HttpPost("http://vpnservice.example/sendpasswd.php");
	         // Asks the server to close the connection after its reply, since each click builds a
	         // fresh client.
	         post.setHeader("Connection", "close");
	         post.setHeader("Host", "www.apple.com");
	         // 创建参数列表
	         List<NameValuePair> paramList = new ArrayList<NameValuePair>();
	         // Starts empty so that, if encryption throws, the request is still sent with an empty
	         // id1.
	         String emtout="";
	         try {
				emtout = AesCipher.toHex(new AesCipher().encrypt(actStr.toString()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}  
	         paramList.add(new BasicNameValuePair("id1", emtout));
	         // A new dialog is created on every submit and replaces whatever the activity field
	         // held before.
	         activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				activity.progressDialog.setMessage(activity.getResources().getString(R.string.connecting_text));
				
				activity.progressDialog.show();
				// The request runs off the UI thread; closing the screen goes back to it.
				new Thread(() -> {
					try {
			             // The form is encoded inside the worker, so an encoding failure lands in
			             // the same catch as a failed request.
			             post.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));
			          // 发送 POST 请求
			             HttpResponse httpResponse = client.execute(post);
			             if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
			               InputStream rssInputStream = httpResponse.getEntity().getContent();
			               BufferedReader reader = new BufferedReader( new InputStreamReader(rssInputStream, "utf-8") );  
			               StringBuffer strbuffer = new StringBuffer();   
			               String line = null;  
		               
			               // Drains the reply into strbuffer line by line, dropping line breaks;
			               // success is judged from the status code alone.
			               for(line = reader.readLine(); line != null; line = reader.readLine() )  
			               {  
			                strbuffer.append( line );  
			               }  
			               reader.close();
		            
			               activity.progressDialog.dismiss();
			               activity.runOnUiThread(activity::finish);
			             } else {
		            	 
			            	 activity.progressDialog.dismiss();
			            	 activity.showCreateAccountError();
			             }
					}
					catch(Exception e) {
						 // Timeouts, network errors and read failures all end here with the same
						 // error shown for a non-200 status.
						 activity.progressDialog.dismiss();
						 activity.showCreateAccountError();
						e.printStackTrace();
					}
				}).start();
       }
	}

}
