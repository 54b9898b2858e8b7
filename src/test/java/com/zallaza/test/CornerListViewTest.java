/*
 * Checks that CornerListView picks its selector drawable from where the touched row sits: top,
 * middle or bottom, or the fully rounded shape when the list has one row. list builds, measures
 * and lays out a list with the given number of rows. touch feeds one event at a row to
 * onInterceptTouchEvent and returns the resource id the selector was created from.
 */
package com.zallaza.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import cymelix.vpn.R;

@RunWith(RobolectricTestRunner.class)
public class CornerListViewTest {
	@Test
	public void pressPicksSelectorForRowPlace() {
		CornerListView l = list(3);
		assertEquals(R.drawable.app_list_corner_round_top, touch(l, MotionEvent.ACTION_DOWN, 0));
		// A MOVE over the bottom row keeps the top selector that the DOWN chose, so only DOWN
		// picks a new selector.
		assertEquals(R.drawable.app_list_corner_round_top, touch(l, MotionEvent.ACTION_MOVE, 2));
		assertEquals(R.drawable.app_list_corner_shape, touch(l, MotionEvent.ACTION_DOWN, 1));
		assertEquals(R.drawable.app_list_corner_round_bottom, touch(l, MotionEvent.ACTION_DOWN, 2));
		assertEquals(R.drawable.app_list_corner_round, touch(list(1), MotionEvent.ACTION_DOWN, 0));
	}

	private static CornerListView list(int rows) {
		CornerListView l = new CornerListView(RuntimeEnvironment.getApplication(), null);
		l.setAdapter(new ArrayAdapter<>(l.getContext(), android.R.layout.simple_list_item_1, Collections.nCopies(rows, "x")));
		// Measuring and laying out creates the child views, which touch reads through getChildAt.
		// The 1000px height leaves room for every row.
		l.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
		l.layout(0, 0, 200, 1000);
		return l;
	}

	private static int touch(CornerListView l, int action, int row) {
		// The touch is at x=10, 2px below the row's top, so the point falls inside that row and
		// not on its border.
		l.onInterceptTouchEvent(MotionEvent.obtain(0, 0, action, 10, l.getChildAt(row).getTop() + 2, 0));
		return shadowOf(l.getSelector()).getCreatedFromResId();
	}
}
