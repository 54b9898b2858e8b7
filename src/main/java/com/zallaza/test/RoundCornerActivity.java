package com.zallaza.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cymelix.vpn.FxService;
import cymelix.vpn.R;
import cymelix.vpn.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings-style screen with three rounded lists and two switches whose states persist in shared
 * preferences.
 */
public class RoundCornerActivity extends Activity {
	ArrayList mainItems = null;
	ArrayList secondItems = null;
	ArrayList thirdItems = null;	
	private ListView listMain = null;
	private ListView listSecond = null;
	private ListView listThird = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.main);
        SwitchButton switchBtn = (SwitchButton) this.findViewById(R.id.switch1);
        SwitchButton switchBtn2 = (SwitchButton) this.findViewById(R.id.switch2);
        // A missing "id" defaults to "1", so on first run the switch is on and the service starts.
        String id = getSharedPreferences("info", MODE_PRIVATE).getString("id", "1");
        if(id.equals("0"))
        {
        	switchBtn.setChecked(false);
        }
        else
        {
        	switchBtn.setChecked(true);
        }
		// Service start follows the restored switch state; the listener is attached afterwards so
		// restoring the state does not fire it.
		boolean flag = switchBtn.isChecked();
		if(flag)
		{  
			  Intent serviceIntent = new Intent(RoundCornerActivity.this,FxService.class);  
			  startService(serviceIntent); 
		}
		switchBtn.setOnCheckedChangeListener( new ServiceToggleListener(this));
        
        // Protocol 0 is off, any other value is on; the listener writes only 0 or 1.
        int get_protocol=getSharedPreferences("userinfo", MODE_PRIVATE).getInt("protocol", 0);
        if(get_protocol==0)
        	switchBtn2.setChecked(false);
        else
        	switchBtn2.setChecked(true);
		// Attached after setChecked so restoring the saved value writes nothing back.
		switchBtn2.setOnCheckedChangeListener(new ProtocolToggleListener(this));
        
        mainItems = new ArrayList();
        HashMap map1 = new HashMap();
        HashMap recom_map = new HashMap();
        HashMap signout_map = new HashMap();
        HashMap reg_map = new HashMap();
        HashMap gateWayupdate = new HashMap();
        HashMap cheker= new HashMap();
        
        recom_map.put("custom_img", R.drawable.more_share);
        recom_map.put("item", getResources().getString(R.string.share));
        recom_map.put("desc",  getResources().getString(R.string.share_tips));
        
        signout_map.put("custom_img", R.drawable.more_user_space);
        signout_map.put("item", getResources().getString(R.string.help));
        signout_map.put("desc", getResources().getString(R.string.help_tips));
        
        // Row order is the click position: 0 is help, 1 is share, matching MainListClickListener.
        mainItems.add(signout_map);        
        mainItems.add(recom_map);
        

        secondItems = new ArrayList();
        HashMap recom = new HashMap();
        HashMap about = new HashMap();
        HashMap log = new HashMap();
        HashMap login = new HashMap();
        HashMap fdk = new HashMap();
        HashMap setting = new HashMap();

        recom.put("custom_img", R.drawable.more_share);
        recom.put("item", getResources().getString(R.string.share));
        recom.put("desc",  getResources().getString(R.string.share_tips));
        
        // This rewrites the help entry already in mainItems with the same values, so the first
        // list is unchanged.
        signout_map.put("custom_img", R.drawable.more_user_space);
        signout_map.put("item", getResources().getString(R.string.help));
        signout_map.put("desc", getResources().getString(R.string.help_tips));

        log.put("custom_img", R.drawable.more_cloud);
        log.put("item", getResources().getString(R.string.cdr));
        log.put("desc", getResources().getString(R.string.cdr_tips));
        
        login.put("custom_img", R.drawable.more_login);
        login.put("item", getResources().getString(R.string.support));
        login.put("desc", getResources().getString(R.string.support_tips));
        
       about.put("custom_img", R.drawable.more_about);
        about.put("item", getResources().getString(R.string.about));
  
        // Only two rows exist, so SecondListClickListener never receives position 2.
        secondItems.add(log);
        secondItems.add(login);

        thirdItems = new ArrayList();
        // A fresh map is built here; the earlier help entry in mainItems is not affected.
        signout_map = new HashMap();
        setting = new HashMap();
        signout_map.put("custom_img", R.drawable.more_feedback);
        signout_map.put("item", getResources().getString(R.string.recom));
        signout_map.put("desc", getResources().getString(R.string.recom_tips));
        
        setting.put("custom_img", R.drawable.more_setting);
        setting.put("item", getResources().getString(R.string.setting));
        setting.put("desc", getResources().getString(R.string.setting_tips));
        // Only the settings row is added; the feedback map built above is not shown.
        thirdItems.add(setting);

        // Keys map one-to-one onto the view ids in the next array; order must match.
        String resource[] = new String[]{"custom_img", "item", "desc"};
        int layout[] = new int[]{R.id.cornerlist_imgview1, R.id.item_title, R.id.item_desc};
        SimpleAdapter mainAdapter = new SimpleAdapter(this, mainItems, R.layout.simple_list_item_1, resource, layout);
        listMain = (ListView)this.findViewById(R.id.list1);
        listMain.setAdapter(mainAdapter);
        listMain.setOnItemClickListener( new MainListClickListener(this));
        
        SimpleAdapter secondAdapter = new SimpleAdapter(this, secondItems, R.layout.simple_list_item_1, resource, layout);
        listSecond = (ListView)this.findViewById(R.id.list2);
        listSecond.setAdapter(secondAdapter);
       
        listSecond.setOnItemClickListener(new SecondListClickListener(this));
       
        
        SimpleAdapter thirdAdapter = new SimpleAdapter(this, thirdItems, R.layout.simple_list_item_1, resource, layout);
        listThird = (ListView)this.findViewById(R.id.list3);
        listThird.setAdapter(thirdAdapter);
        listThird.setOnItemClickListener(new ThirdListClickListener(this));
    }

}
