/*
 * Settings screen with two switches restored from preferences and three lists built from maps.
 * Click and toggle handling lives in separate listener classes that hold this activity.
 */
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
        // The default "1" turns the service switch on at first run; only a stored "0" turns it
        // off.
        String id = getSharedPreferences("info", MODE_PRIVATE).getString("id", "1");
        if(id.equals("0"))
        {
        	switchBtn.setChecked(false);
        }
        else
        {
        	switchBtn.setChecked(true);
        }
		// The listener is attached only after setChecked, so restoring the switch does not fire
		// ServiceToggleListener. The service is therefore started here directly when the switch is
		// on.
		boolean flag = switchBtn.isChecked();
		if(flag)
		{  
			  Intent serviceIntent = new Intent(RoundCornerActivity.this,FxService.class);  
			  startService(serviceIntent); 
		}
		switchBtn.setOnCheckedChangeListener( new ServiceToggleListener(this));
        
        // Same order as above: the state is restored before ProtocolToggleListener is attached, so
        // restoring writes nothing back.
        int get_protocol=getSharedPreferences("userinfo", MODE_PRIVATE).getInt("protocol", 0);
        if(get_protocol==0)
        	switchBtn2.setChecked(false);
        else
        	switchBtn2.setChecked(true);
		switchBtn2.setOnCheckedChangeListener(new ProtocolToggleListener(this));
        
        // Each row is a map with keys custom_img, item and desc, which the adapters below bind to
        // views.
        mainItems = new ArrayList();
        HashMap share_map = new HashMap();
        HashMap help_map = new HashMap();
        
        share_map.put("custom_img", R.drawable.more_share);
        share_map.put("item", getResources().getString(R.string.share));
        share_map.put("desc",  getResources().getString(R.string.share_tips));
        
        help_map.put("custom_img", R.drawable.more_user_space);
        help_map.put("item", getResources().getString(R.string.help));
        help_map.put("desc", getResources().getString(R.string.help_tips));
        
        // The add order sets the click positions: help is 0 and share is 1, as
        // MainListClickListener expects.
        mainItems.add(help_map);        
        mainItems.add(share_map);
        

        secondItems = new ArrayList();
        HashMap log = new HashMap();
        HashMap support = new HashMap();
        HashMap setting = new HashMap();

        log.put("custom_img", R.drawable.more_cloud);
        log.put("item", getResources().getString(R.string.cdr));
        log.put("desc", getResources().getString(R.string.cdr_tips));
        
        support.put("custom_img", R.drawable.more_login);
        support.put("item", getResources().getString(R.string.support));
        support.put("desc", getResources().getString(R.string.support_tips));
  
        // log is position 0 (CdrActivity) and support is position 1 (feelistActivity) in
        // SecondListClickListener.
        secondItems.add(log);
        secondItems.add(support);

        thirdItems = new ArrayList();
        setting.put("custom_img", R.drawable.more_setting);
        setting.put("item", getResources().getString(R.string.setting));
        setting.put("desc", getResources().getString(R.string.setting_tips));
        thirdItems.add(setting);

        // resource[k] is bound to layout[k]: the image id goes to cornerlist_imgview1, the title
        // to item_title and the description to item_desc.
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
