package com.norsarel.ao.core.ui.custom.widget.pager;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A custom container view for any ViewPagers which have an issue with clipping child views
 * This class sets itself as a page change listener on its ViewPager child
 * This allows it to know precisely when a user is scrolling though the ViewPager,
 * thus allowing it to redraw the pages outside of the ViewPager's bounds
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;

    public boolean isScrolling = false;

    public Point centerPoint = new Point();
    public Point touchPoint = new Point();

    /**
     * Creates the container with child clipping disabled and a software layer
     *
     * @param context The context it is attached to
     * @param attrs   Any attributes defined in xml
     */
    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages drawn outside the ViewPager's bounds would be cut off at this container's edge if
        // children were clipped.
        setClipChildren(false);
        // The software layer makes every invalidate repaint the whole container, so pages outside
        // the pager's bounds are redrawn too.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redraw only while a drag or settle is in progress, since that is when neighbouring pages
        // move.
        if (isScrolling) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // doesn't do anything
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle, dragging or settling, counts as scrolling.
        isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    /**
     * Supplies the ViewPager that is used by this viewpager container
     *
     * @return the viewpager used by this container
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    // when this is instantiated it needs to check for the ViewPager child
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        try {
            // A missing child gives null and a wrong type gives a ClassCastException, and both
            // surface as this IllegalStateException.
            viewPager = (ViewPager) this.getChildAt(0);
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Integer halves: a 301 x 200 container gives a center of (150, 100).
        centerPoint.x = w / 2;
        centerPoint.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The offset is fixed at ACTION_DOWN, so every later event in the same gesture moves by
        // the same amount.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint.x = (int) ev.getX();
            touchPoint.y = (int) ev.getY();
        }

        // Touches anywhere on the container reach the pager as if they began at its center. A down
        // at (20, 50) in a 300 x 200 container is shifted by (130, 50).
        ev.offsetLocation(centerPoint.x - touchPoint.x, centerPoint.y - touchPoint.y);
        return viewPager.dispatchTouchEvent(ev);
    }
}
