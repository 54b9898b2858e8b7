/*
 * Main screen that chooses a VPN region, builds the connection intent and starts the VPN service.
 * onCreate restores the last region from the "userinfo" preferences, enables or greys out the
 * extra regions by the decrypted user group, wires the buttons and registers a status receiver,
 * then asks for the current state with a progress-2 broadcast. On an OK activity result,
 * onActivityResult maps the checked radio button to a node list, port and region name, picks a
 * random node, and either starts AppCobberVpnService or, once started, broadcasts progress 1.
 * connectState and adPending carry state between these callbacks, and onResume starts the login
 * and user status threads each time.
 */
package cymelix.vpn;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.MessageDigest;

public class connect extends Activity {

    com.android.UpdateChecker updateChecker;
	String versionName;
	Button connectButton;

	boolean busy = false;
	boolean canStart = true;
	boolean stopped = false;
	boolean paused = false;
	/**
	 * 0 until the service is first started from onActivityResult, then 2; at 2 further OK results
	 * broadcast progress 1 instead of starting the service.
	 */
	int connectState = 0;
    /**
     * Set in onCreate when an interstitial was requested for a non-VIP user; cleared once that ad
     * is shown in onActivityResult.
     */
    private boolean adPending = false;
	
	private StatusReceiver statusReceiver;
	private InterstitialAd interstitialAd;

	private View.OnClickListener connectListener = new VpnPrepareClickListener(this);
	
	
	private Button parkButton;
	private ImageButton facebookButton,twitterButton,youtubeButton,gplusButton,huluButton;
	
	private View.OnClickListener parkListener = new ParkHomeClickListener(this);
	
	private View.OnClickListener facebookListener = new FacebookHomeClickListener(this);
	
	private View.OnClickListener twitterListener = new TwitterHomeClickListener(this);
	
	private View.OnClickListener youtubeListener = new YoutubeHomeClickListener(this);
	
	private View.OnClickListener gplusListener = new GplusHomeClickListener(this);
	
	private View.OnClickListener huluListener = new HuluHomeClickListener(this);
	

	Handler uiHandler = new MessageHandler(this);
	
	   /**
	    * Each char is cast to a byte, keeping only its low 8 bits, and the 16-byte digest becomes
	    * 32 lowercase hex digits; if MD5 is unavailable it returns an empty string.
	    */
	   public static String md5Hex (String message) {	    	
	    	  MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
		    	}catch(Exception e ) {
		    		e.printStackTrace();
		    		return "";
		    	}
			   char[] chars = message.toCharArray();
		       byte[] bytes = new byte[chars.length];
		       for(int i=0; i<chars.length; i++)
		       {
		           bytes[i] = (byte) chars[i];
		       }
		       byte[] digest = md.digest(bytes);
		       StringBuffer hexString = new StringBuffer();
		        
		       for(int i=0; i<digest.length; i++){
		       // The mask turns a signed byte such as -1 into 255 before formatting.
		       int v = digest[i] & 0xFF;
		       // Values under 16 get a leading zero so each byte is two digits: 0x0a gives "0a",
		       // not "a".
		       if(v < 16){
		           hexString.append("0");
		   }
		       hexString.append(Integer.toHexString(v));
		       }
		    
		    return hexString.toString();
	    }

	static void openUrl(connect activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Throws NameNotFoundException if the package lookup fails, so callers must handle it.
	 */
	static String getVersionName(connect activity) throws PackageManager.NameNotFoundException {
		return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	}
	
	// Starts the VPN service for the selected region once the result is OK.
	@Override
    protected void onActivityResult(int request, int result, Intent response) { 
    	// The request code is not checked, so any OK result runs the connect path; a non-OK result
    	// does nothing.
    	if (result == Activity.RESULT_OK) {
            // The ad shows at most once per load, because adPending is cleared here and only
            // onCreate sets it again.
            if (adPending && interstitialAd.isLoaded()) {
                interstitialAd.show();
                adPending = false;
            }
          
    		// Launch the AppCobberVpnService                    
    		 String regionName = "USA servers";
    		 
    	
    		     
    		   
    		  
    		     AesCipher aes = new AesCipher();
    		     SharedPreferences prefs = this.getSharedPreferences("userinfo",
    		     MODE_PRIVATE);
    		     String encryptedUserName = prefs.getString("UserName", "");
    		     // 0 picks each region's first port; any other value picks the second, which is
    		     // one lower in every branch below.
    		     int protocol = prefs.getInt("protocol", 0);
    		     RadioButton usa = (RadioButton)findViewById(R.id.radio0);
    		     RadioButton jp = (RadioButton)findViewById(R.id.radio1);
    		     RadioButton uk = (RadioButton)findViewById(R.id.radio2);
    		     RadioButton tw = (RadioButton)findViewById(R.id.radio3);
    		     RadioButton kr = (RadioButton)findViewById(R.id.radio4);
    		     RadioButton hk = (RadioButton)findViewById(R.id.radio5);
    		     RadioButton cn = (RadioButton)findViewById(R.id.radio6);
    		     RadioButton sg = (RadioButton)findViewById(R.id.radio7);
    		     RadioButton it = (RadioButton)findViewById(R.id.radio8);
    		     RadioButton fr  = (RadioButton)findViewById(R.id.radio9);
    		     RadioButton sp = (RadioButton)findViewById(R.id.radio10);
    		     // If no region is checked, nodes stays empty, so the fallback address and port
    		     // 8900 later replace these defaults.
    		     String nodes="";
    		     String port = "8000";
    		     // Each checked test overwrites nodes, port and region name, so if more than one
    		     // button reads checked the last one tested wins. Each branch also saves its
    		     // index, 0 to 10, as "radioindex" for onCreate to restore. Example: usa with
    		     // protocol 0 gives port 8401, otherwise 8400.
    		     if( usa.isChecked() ) {
    		    	 nodes = prefs.getString("usanodelist", "");
    		    	 if(protocol == 0){
    		    		 port = "8401";
    		    	 }
    		    	 else {		    		
    		    		port = "8400";
    		    	 }
    		    	 regionName = getResources().getString(R.string.usasvr);
    		    	 // commit writes synchronously, so the index is stored before the intent is
    		    	 // built.
    		    	 prefs.edit().putInt("radioindex", 0).commit();
    		     }
    		     
    		     if( jp.isChecked() ) {
    		    	 nodes = prefs.getString("jpnodelist", "");
    		    	 if(protocol == 0) {
    		    		 port = "8900";
    		    		
    		    	 }
    		    	 else {
    		    		port = "8899"; 
    		    		
    		    	 }
    		    	 regionName = getResources().getString(R.string.jpsvr);
    		    	 prefs.edit().putInt("radioindex", 1).commit();
    		     }
    		  
    		     if( uk.isChecked() ) {
    		    	 nodes = prefs.getString("uknodelist", "");
    		    	 if(protocol == 0) {
    		    		 port = "9754";
    		    		
    		    	 }
    		    	 else {
    		    		port = "9753"; 
    		    		
    		    	 }
    		    	 regionName = getResources().getString(R.string.uksvr);
    		    	 prefs.edit().putInt("radioindex", 2).commit();
                    }
    		     
    		     if( tw.isChecked() ) {
    		    	 nodes = prefs.getString("twnodelist", "");
    		    	 if(protocol == 0) {
    		    		 port = "5843";
    		    		
    		    	 }
    		    	 else {
    		    		port = "5842"; 
    		    		
    		    	 }
    		    	 regionName = getResources().getString(R.string.twsvr);
    		    	 prefs.edit().putInt("radioindex", 3).commit();
                    }
    		     
    		     if(kr.isChecked()) {
    		    	nodes = prefs.getString("krnodelist", "");
    		    	if(protocol == 0) {
    		    		 port = "5079";
    		    		
    		    	 }
    		    	 else {
    		    		port = "5078"; 
    		    	} 
    		    	regionName = getResources().getString(R.string.kpsvr);  
    		    	prefs.edit().putInt("radioindex", 4).commit();
    		     }
    		     
    		     if(hk.isChecked()) {
    		    	nodes = prefs.getString("hknodelist", "");
    		    	if(protocol == 0) {
    		    		 port = "6098";
    		    		
    		    	 }
    		    	 else {
    		    		port = "6097"; 
    		    	} 
    		    	regionName = getResources().getString(R.string.hksvr);
    		    	prefs.edit().putInt("radioindex", 5).commit();
    		     }
    		     
    		     if(cn.isChecked()) {
    		    	nodes = prefs.getString("cnnodelist", "");
    		    	if(protocol == 0) {
    		    		 port = "8890";
    		    		
    		    	 }
    		    	 else {
    		    		port = "8889"; 
    		    	} 
    		    	regionName = getResources().getString(R.string.cnsvr);
    		    	prefs.edit().putInt("radioindex", 6).commit();
    		     }
    		     
    		     
    		     if(sg.isChecked()) {
    		    	    regionName = getResources().getString(R.string.sgsvr);
    		    		nodes = prefs.getString("sgnodelist", "");
    			    	if(protocol == 0) {
    			    		 port = "6430";
    			    		
    			    	 }
    			    	 else {
    			    		port = "6429"; 
    			    	} 
    			    	prefs.edit().putInt("radioindex", 7).commit();
    		     }
    		     
    		     
    		     if(it.isChecked()) {
    		    	    regionName = getResources().getString(R.string.itsvr);
    		    		nodes = prefs.getString("brnodelist", "");
    			    	if(protocol == 0) {
    			    		 port = "4093";
    			    		
    			    	 }
    			    	 else {
    			    		port = "4092"; 
    			    	} 
    			    	prefs.edit().putInt("radioindex", 8).commit();
    		     }
    		     
    		     if(fr.isChecked()) {
    		    	    regionName = getResources().getString(R.string.frsvr);
    		    		nodes = prefs.getString("freenodelist", "");
    			    	if(protocol == 0) {
    			    		 port = "7008";
    			    		
    			    	 }
    			    	 else {
    			    		port = "7007"; 
    			    	} 
    			    	prefs.edit().putInt("radioindex", 9).commit();
    		     }
    		     
    		     if(sp.isChecked()) {
    		    	 regionName = getResources().getString(R.string.spsvr);
    		    	 nodes = prefs.getString("spnodelist", "");
    			      if(protocol == 0) {
    			    		 port = "9289";
    			    		
    			    	 }
    			    	 else {
    			    		port = "9288"; 
    			    	} 
    			    	prefs.edit().putInt("radioindex", 10).commit();
    		     }
    		     
    		     
    		     String userName = "";
    		     String secret = "";
    		     String serverAddress = "gateway.example";
    		     // A failure in either decrypt is printed and swallowed: if the user name fails it
    		     // stays empty and the check below returns; if only the node list fails, the
    		     // address stays at its default.
    		     try {
    		     userName = new String(aes.decrypt(encryptedUserName));
    		
    						String servernodes;
    						if(TextUtils.isEmpty(nodes)) {
    							// With no stored node list, a fixed address and port 8900 are used
    							// whatever the region and protocol.
    							serverAddress = "203.0.113.10";
    		    				port = "8900";
    						}
    						else {
    						servernodes = new String(aes.decrypt(nodes));
    					    servernodes = servernodes.trim();
    						// The decrypted list is ';'-separated; trimming first keeps stray
    						// whitespace off the first and last nodes.
    						String []nodeArray = servernodes.split(";");
	    					// Uniform random pick: with 3 nodes and Math.random() at 0.7, 0.7 * 3
	    					// = 2.1 truncates to index 2; the index stays below the length because
	    					// random() is below 1.
	    					int selected = (int)(Math.random()*nodeArray.length);
	    					serverAddress = nodeArray[selected];	    					
	    					}
    		    	
    		
    		     } catch (Exception e) {
    		    	 e.printStackTrace();
    		     }
    		     // A user name under 12 characters cannot yield the 12-character secret, so
    		     // nothing is started or broadcast.
    		     if (userName.length() < 12) {
    		    	 return;
    		     }
    		     // The secret is the first 12 characters of the decrypted user name.
    		     secret = userName.substring(0, 12);
    		     String packageName = getPackageName();
    		     // Each extra is keyed by the package name plus a suffix such as ".PORT".
    		     Intent intent = new Intent(this, AppCobberVpnService.class)
    	        .putExtra(packageName + ".ADDRESS", serverAddress)
    	        .putExtra(packageName + ".PORT", port)
    	        .putExtra(packageName + ".SECRET", secret)
    	        .putExtra(packageName + ".SVRNAME", regionName);    		  	        
    		  
    			
    		 // The first OK result starts the service and moves to state 2; later ones only
    		 // broadcast progress 1, the code ProgressReceiver maps to onStatusChange. Nothing
    		 // here resets connectState, so it stays 2 for this activity instance.
    		 if(connectState == 0) {
    			
    			 startService(intent);
    			 connectState = 2;
    			
    		 } else if(connectState == 2) {			
    		 Intent broadcastIntent = new Intent("cymelix.vpn.AppCobber");
    		 broadcastIntent.putExtra("progress", 1);  	
    		 sendBroadcast(broadcastIntent);
    		 }
    		 
      	}
     
    	
    }
    
    
    
    
    @Override
    public void onCreate(Bundle b) {
    	super.onCreate(b);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	setContentView(R.layout.connect);
        // The ad object is created for every user but only loaded in the non-VIP branches further
        // down.
        interstitialAd = new InterstitialAd(this);
        //插屏广告
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        

          
        SharedPreferences prefs = this
                .getSharedPreferences("userinfo",
     		          MODE_PRIVATE);
        String tips = prefs.getString("tips", "");
        // A non-empty "tips" string replaces the text of the tvActive view.
        if(!tips.isEmpty()) {
         TextView tv = (TextView)findViewById(R.id.tvActive);
         tv.setText(tips);
        } 
        // Records one "mainscreen" screen view with Analytics on each creation.
        Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        t.setScreenName("mainscreen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        
        RadioButton tw = (RadioButton)findViewById(R.id.radio3);
        RadioButton kr = (RadioButton)findViewById(R.id.radio4);
        RadioButton hk = (RadioButton)findViewById(R.id.radio5);
        RadioButton cn = (RadioButton)findViewById(R.id.radio6);
        RadioButton sg = (RadioButton)findViewById(R.id.radio7);
        RadioButton it = (RadioButton)findViewById(R.id.radio8);
        RadioButton fr  = (RadioButton)findViewById(R.id.radio9);
        RadioButton sp = (RadioButton)findViewById(R.id.radio10);
        RadioButton usa = (RadioButton)findViewById(R.id.radio0);
        RadioButton jp = (RadioButton)findViewById(R.id.radio1);
        RadioButton uk = (RadioButton)findViewById(R.id.radio2);
        // All eleven buttons are cleared before the saved index decides which ones to check again.
        usa.setChecked(false);
        jp.setChecked(false);
        uk.setChecked(false);
        tw.setChecked(false);
        kr.setChecked(false);
        hk.setChecked(false);
        cn.setChecked(false);
        sg.setChecked(false);
        it.setChecked(false);
        fr.setChecked(false);
        sp.setChecked(false);
        // The index saved by onActivityResult; it defaults to 0, the usa button.
        int index = prefs.getInt("radioindex", 0);
        // the radio button ids are consecutive resource ids starting at these bases
        if(index < 3) {
        	// Index 0 to 2 is an offset from radio0, so index 2 gives radio0 + 2; jp and usa are
        	// checked before rb, so rb is the last button set.
        	RadioButton rb = (RadioButton)findViewById(index + R.id.radio0);
        	jp.setChecked(true);
	        usa.setChecked(true);
	        rb.setChecked(true);
        }else if(index < 9) {
        	// Index 3 to 8 is an offset from radio3, so index 5 gives radio3 + 2; tw and kr are
        	// checked first, then rb.
        	RadioButton rb = (RadioButton)findViewById(index + R.id.radio3 - 3);
        	tw.setChecked(true);
	        kr.setChecked(true);
	        rb.setChecked(true);
        }
        else if(index == 9) {
        	// Indexes 9 and 10 look up their buttons directly; a saved index above 10 checks
        	// nothing.
        	RadioButton rb = (RadioButton)findViewById(R.id.radio9);
        	jp.setChecked(true);
	        usa.setChecked(true);
	        rb.setChecked(true);
        }
        else if(index == 10) {
        	RadioButton rb = (RadioButton)findViewById(R.id.radio10);
        	jp.setChecked(true);
	        usa.setChecked(true);
	        rb.setChecked(true);
        }
        // One shared listener handles clicks on all eleven region buttons.
        View.OnClickListener listener = new RadioGroupClickListener(this);
        usa.setOnClickListener(listener);
        jp.setOnClickListener(listener);
	    uk.setOnClickListener(listener);
	    tw.setOnClickListener(listener);
	    kr.setOnClickListener(listener);
	    hk.setOnClickListener(listener);
	    cn.setOnClickListener(listener);
	    sg.setOnClickListener(listener);
	    it.setOnClickListener(listener);
	    fr.setOnClickListener(listener);
	    sp.setOnClickListener(listener);
      
        // The decrypted group decides access: a value starting with "VIP" enables radio3 to
        // radio10, while any other value, or no stored group, disables and greys them and requests
        // an interstitial ad.
        String usergroup = prefs.getString("usergroup", "");
        if(!usergroup.isEmpty()) {
        	AesCipher ac = new AesCipher();   
        	// If decrypting throws, neither branch runs: the buttons keep their layout state and
        	// no ad is loaded.
        	try {
			   String s = new String(ac.decrypt(usergroup));  
			   if(s.startsWith("VIP")) {
			   RadioButton tw1 = (RadioButton)findViewById(R.id.radio3);
			   tw1.setEnabled(true);
		       RadioButton kr1 = (RadioButton)findViewById(R.id.radio4);
		       kr1.setEnabled(true);
		       RadioButton hk1 = (RadioButton)findViewById(R.id.radio5);
		       hk1.setEnabled(true);
		       RadioButton cn1 = (RadioButton)findViewById(R.id.radio6);
		       cn1.setEnabled(true);
		       RadioButton sg1 = (RadioButton)findViewById(R.id.radio7);
		       sg1.setEnabled(true);
		       RadioButton it1 = (RadioButton)findViewById(R.id.radio8);
		       it1.setEnabled(true);
		       RadioButton fr1  = (RadioButton)findViewById(R.id.radio9);
		       fr1.setEnabled(true);
		       RadioButton sp1 = (RadioButton)findViewById(R.id.radio10);
		       sp1.setEnabled(true);
			   } else {
				   RadioButton tw1 = (RadioButton)findViewById(R.id.radio3);
				   tw1.setEnabled(false);
				   tw1.setTextColor(Color.parseColor("#808080"));
			       RadioButton kr1 = (RadioButton)findViewById(R.id.radio4);
			       kr1.setEnabled(false);
			       kr1.setTextColor(Color.parseColor("#808080"));
			       RadioButton hk1 = (RadioButton)findViewById(R.id.radio5);
			       hk1.setEnabled(false);
			       hk1.setTextColor(Color.parseColor("#808080"));
			       RadioButton cn1 = (RadioButton)findViewById(R.id.radio6);
			       cn1.setEnabled(false);
			       cn1.setTextColor(Color.parseColor("#808080"));
			       RadioButton sg1 = (RadioButton)findViewById(R.id.radio7);
			       sg1.setEnabled(false);
			       sg1.setTextColor(Color.parseColor("#808080"));
			       RadioButton it1 = (RadioButton)findViewById(R.id.radio8);
			       it1.setEnabled(false);
			       it1.setTextColor(Color.parseColor("#808080"));
			       RadioButton fr1  = (RadioButton)findViewById(R.id.radio9);
			       fr1.setEnabled(false);
			       fr1.setTextColor(Color.parseColor("#808080"));
			       RadioButton sp1 = (RadioButton)findViewById(R.id.radio10);
			       sp1.setEnabled(false);
			       sp1.setTextColor(Color.parseColor("#808080"));
			       interstitialAd.loadAd(adRequest);
                   // Tells onActivityResult to show the ad once it has loaded.
                   adPending = true;
			   }
		    } catch (Exception e) {
		      e.printStackTrace();
		    } 
        } else {
        	RadioButton tw1 = (RadioButton)findViewById(R.id.radio3);
			   tw1.setEnabled(false);
			   tw1.setTextColor(Color.parseColor("#808080"));
		       RadioButton kr1 = (RadioButton)findViewById(R.id.radio4);
		       kr1.setEnabled(false);
		       kr1.setTextColor(Color.parseColor("#808080"));
		       RadioButton hk1 = (RadioButton)findViewById(R.id.radio5);
		       hk1.setEnabled(false);
		       hk1.setTextColor(Color.parseColor("#808080"));
		       RadioButton cn1 = (RadioButton)findViewById(R.id.radio6);
		       cn1.setEnabled(false);
		       cn1.setTextColor(Color.parseColor("#808080"));
		       RadioButton sg1 = (RadioButton)findViewById(R.id.radio7);
		       sg1.setEnabled(false);
		       sg1.setTextColor(Color.parseColor("#808080"));
		       RadioButton it1 = (RadioButton)findViewById(R.id.radio8);
		       it1.setEnabled(false);
		       it1.setTextColor(Color.parseColor("#808080"));
		       RadioButton fr1  = (RadioButton)findViewById(R.id.radio9);
		       fr1.setEnabled(false);
		       fr1.setTextColor(Color.parseColor("#808080"));
		       RadioButton sp1 = (RadioButton)findViewById(R.id.radio10);
		       sp1.setEnabled(false);
		       sp1.setTextColor(Color.parseColor("#808080"));
		       interstitialAd.loadAd(adRequest);
               adPending = true;
        }
    	connectButton = (Button)findViewById(R.id.btn_connect);
    	connectButton.setOnClickListener(connectListener);     	
    	// The touch listener is given each touch before the view's click handling runs.
    	connectButton.setOnTouchListener(new ConnectTouchListener(this));
    
    	prefs = this
                .getSharedPreferences("info", MODE_PRIVATE);
        // The id defaults to "1", so FxService starts when the "info" entry is missing as well as
        // when it is "1".
        String thread = prefs.getString("id", "1");
        if(thread.equals("1")) {
        	Intent i = new Intent(this, FxService.class);
        	startService(i);
        }
    	
    
    	//handle the park event
    	parkButton=(Button)findViewById(R.id.btn_park);
    	parkButton.setOnClickListener(parkListener);
    	
    	facebookButton=(ImageButton)findViewById(R.id.imageButton1);
    	facebookButton.setOnClickListener(facebookListener);
    	
    	twitterButton=(ImageButton)findViewById(R.id.imageButton2);
    	twitterButton.setOnClickListener(twitterListener);
    	
    	youtubeButton=(ImageButton)findViewById(R.id.imbtn_youtube);
    	youtubeButton.setOnClickListener(youtubeListener);
    	
    	huluButton=(ImageButton)findViewById(R.id.imbtn_hulu);
    	huluButton.setOnClickListener(huluListener);

    	gplusButton=(ImageButton)findViewById(R.id.imageg);
    	gplusButton.setOnClickListener(gplusListener);
    

    	if (android.os.Build.VERSION.SDK_INT > 9) {
			// On API levels above 9 the main thread's policy is set to permitAll, so StrictMode
			// reports no thread violations here, such as network access.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			}
    	
        // Registered here and unregistered in onDestroy, so it listens for "cymelix.vpn.RECEIVER"
        // for the activity's whole life.
        statusReceiver = new StatusReceiver(this);
 		IntentFilter statusIntentFilter = new IntentFilter();
 		statusIntentFilter.addAction("cymelix.vpn.RECEIVER");
 		registerReceiver(statusReceiver, statusIntentFilter);

 		Intent broadcastIntent = new Intent("cymelix.vpn.AppCobber");

 		// Progress 2 asks for the current state; ProgressReceiver answers it with a connected or
 		// disconnected string id.
 		broadcastIntent.putExtra("progress", 2);  
         	
 		sendBroadcast(broadcastIntent);
 		
 				
    }

    @Override
	protected void onDestroy() {
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		
		// Both threads start anew on every resume, so each return to this screen repeats the login
		// and user status work.
		LoginRunnable login = new LoginRunnable(this);
    	Thread loginThread = new Thread(login);
    	loginThread.start();
    	
    	UserStatusRunnable userStatus = new UserStatusRunnable(this);
    	Thread userStatusThread = new Thread(userStatus);
    	userStatusThread.start();
    	// The progress-2 state query is sent again after each return to the screen.
    	Intent broadcastIntent = new Intent("cymelix.vpn.AppCobber");
		broadcastIntent.putExtra("progress", 2);  
    	sendBroadcast(broadcastIntent);
		super.onResume();
	}	
}
