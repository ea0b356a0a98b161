/*
 * A ListView that measures itself tall enough to show every row at once, so the list never scrolls
 * on its own.
 */
package com.miravo.scratchfree.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class STNonScrollListView extends ListView {

    public STNonScrollListView(Context context) {
        super(context);
    }

    public STNonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public STNonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out and nothing scrolls
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec leaves beside its two
        // mode bits.
        super.onMeasure(widthMeasureSpec, heightSpec);

        // This needs layout params to be set already, as they are once the view sits in a parent.
        // Writing the measured height back keeps later layout passes at the full height.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
