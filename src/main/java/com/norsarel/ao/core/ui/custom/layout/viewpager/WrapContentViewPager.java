/*
 * Makes a lockable pager as tall as its tallest page when its height is not exact.
 */
package com.norsarel.ao.core.ui.custom.layout.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager as tall as its tallest page when its height is wrap_content; paging can be switched off
 * as in {@link LockableViewPager}.
 */
public class WrapContentViewPager extends LockableViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height is kept as is; wrap_content and unspecified heights go through the
        // measuring below.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The pager adds its pages while it measures, so it measures once first to have them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height. Only pages the
                // pager currently holds as children are counted.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Example: pages measuring 120 and 200 px give an exact height of 200.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // The final measure uses the computed exact height, or the original spec when it was
        // already exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
