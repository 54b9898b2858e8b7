/*
 * Lists two recommended app entries in a ListView backed by a SimpleAdapter. Each row is a map
 * whose keys custom_img, item, item1 and desc fill four views of the row layout. Both rows share
 * the launcher icon, title and tip text and differ only in their description. Item clicks go to
 * RecommendItemClickListener, and openUrl opens a link with an ACTION_VIEW intent.
 */
package cymelix.vpn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class recom extends Activity {
	private ListView listView = null;
	ArrayList items = null;

	void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recom);
		items = new ArrayList();

		// 构件一个map对象
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		
		String text1 = getResources().getString(R.string.recom_tips1);
		String text2 = getResources().getString(R.string.testspeed_tip1_down);
		String text3 = getResources().getString(R.string.testspeed_tip2_down);
		// The image value is a resource id, which SimpleAdapter binds into the row's ImageView.
		map.put("custom_img", R.drawable.ic_launcher);
		map.put("item", "NetSpeed");
		map.put("item1", text1);
		map.put("desc", text2);
		map1.put("custom_img", R.drawable.ic_launcher);
		map1.put("item", "NetSpeed");
		map1.put("item1", text1);
		map1.put("desc", text3);

		

		// 添加到items数组列表
		items.add(map);
		items.add(map1);
		
		
		// The key array and the view-id array are matched by position, so reordering one without
		// the other swaps which value lands in which view.
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.simple_list_item_2,
                new String[] {"custom_img", "item", "item1","desc" }, new int[] { R.id.cornerlist_imgview1,
                R.id.item_title, R.id.item_title_1,R.id.item_desc });
		listView = (ListView)findViewById(R.id.list1);
        listView.setAdapter(adapter);
        
        
        // 设置事件监听器
        listView.setOnItemClickListener(new RecommendItemClickListener(this));
	}
}
