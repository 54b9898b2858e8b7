// Stand-in for Google Play services' screen-view hit builder: a() builds the hit's fields.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class c {
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
