/*
 * Makes a ViewPager whose swiping can be switched off: while pagingEnabled is false, touch events
 * are neither intercepted nor handled. Child views still get touches, but pages cannot be dragged.
 */
package com.norsarel.ao.core.ui.custom.layout.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    public boolean pagingEnabled;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The check short-circuits before the pager sees the event when paging is off. If the
            // pager throws an IllegalArgumentException, it is printed and the event is not
            // intercepted.
            return pagingEnabled && super.onInterceptTouchEvent(ev);

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
