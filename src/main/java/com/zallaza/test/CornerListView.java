/*
 * Swaps the list's selector drawable on every touch-down, so the pressed highlight's rounded
 * corners match where the touched row sits: top, bottom, middle or only row.
 */
package com.zallaza.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import cymelix.vpn.R;

public class CornerListView extends ListView {


    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // pick a selector whose corners match the touched row's place in the list
        switch (ev.getAction()){
            
            case MotionEvent.ACTION_DOWN:
                // pointToPosition gives INVALID_POSITION for touches outside any row, for example
                // below the last item, and the selector is then left unchanged.
                int pos = pointToPosition((int)ev.getX(), (int)ev.getY());
                if(pos != AdapterView.INVALID_POSITION){
                    if(pos == 0){
                        
                        // In a one-row list, row 0 is also the last row (count 1, so 0 == 1-1),
                        // and it gets corners rounded on all sides.
                        if(pos == this.getAdapter().getCount()-1)
                            this.setSelector(R.drawable.app_list_corner_round);
                        else
                            this.setSelector(R.drawable.app_list_corner_round_top);
                        
                    }else if(pos == this.getAdapter().getCount()-1){                    
                        this.setSelector(R.drawable.app_list_corner_round_bottom);
                    }else{
                        
                        // Middle rows have no rounded corners.
                        this.setSelector(R.drawable.app_list_corner_shape);
                    }
                }
                break;
        
        }
        // The event is always passed on, so touch interception itself is unchanged; only the
        // selector is set before the press shows.
        return super.onInterceptTouchEvent(ev);
    }


}
