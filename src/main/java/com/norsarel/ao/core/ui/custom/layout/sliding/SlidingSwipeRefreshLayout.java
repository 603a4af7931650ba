/*
 * Lets a SwipeRefreshLayout slide horizontally by a fraction of its width and wraps its touch
 * interception. Attach and detach callbacks keep an attached flag that the final interception
 * branch reads. The interception override follows the active pointer id across down, pointer-down,
 * pointer-up and cancel events, checking each index against the pointer count before reading from
 * the event.
 */
package com.norsarel.ao.core.ui.custom.layout.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.sliding.SwipeRefreshPreDrawListener;

/**
 * SwipeRefreshLayout whose horizontal offset can be set as a fraction of its width.
 * Touch interception guards against pointer indexes that are out of range.
 */

public class SlidingSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Id of the pointer being followed; it is only read when deciding which pointer takes over
     * after a pointer lifts.
     */
    public int activePointerId;
    /**
     * Becomes true on attach and false on detach; while false, the final branch of the
     * interception override returns true.
     */
    public boolean isAttached;
    public float xFraction = 0;
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptTouchEvent = false;
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            int pointerIndex = ev.getActionIndex();
            int pointerCount = ev.getPointerCount();
            // Short-circuiting means activePointerId is reassigned only when the action index is
            // within the pointer count; an out-of-range index returns true without calling the
            // base class.
            if ((pointerCount <= pointerIndex) || (pointerCount <= ev.findPointerIndex(activePointerId = ev.getPointerId(pointerIndex)))) {
                return true;
            }
            interceptTouchEvent = super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_POINTER_DOWN && super.onInterceptTouchEvent(ev)) {
            int pointerIndex = ev.getActionIndex();
            if (ev.getPointerCount() > pointerIndex) {
                activePointerId = ev.getPointerId(pointerIndex);
            }
            interceptTouchEvent = false;

        } else if (ev.getAction() == MotionEvent.ACTION_POINTER_UP && super.onInterceptTouchEvent(ev)) {
                onSecondaryPointerUp(ev);
                interceptTouchEvent = false;

        } else if (ev.getAction() == MotionEvent.ACTION_DOWN && super.onInterceptTouchEvent(ev)) {
            if (ev.getPointerCount() > 0) {
                activePointerId = ev.getPointerId(0);
            }
            interceptTouchEvent = false;

        } else if (isAttached && !super.onInterceptTouchEvent(ev)) {
            interceptTouchEvent = false;
        }
        else {
            interceptTouchEvent = true;
        }

        return interceptTouchEvent;
    }

    /**
     * When the lifted pointer is the active one, the pointer at index 1 takes over if index 0
     * lifted, otherwise the one at index 0. With id 5 at index 0 active and id 7 at index 1,
     * lifting index 0 makes 7 active.
     */
    private void onSecondaryPointerUp(MotionEvent motionEvent) {
        int pointerActionIndex = motionEvent.getActionIndex();
        if (motionEvent.getPointerCount() > pointerActionIndex && motionEvent.getPointerId(pointerActionIndex) == activePointerId) {
            int newPointerIndex = pointerActionIndex == 0 ? 1 : 0;
            if (motionEvent.getPointerCount() > newPointerIndex)
                activePointerId = motionEvent.getPointerId(newPointerIndex);
        }
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;

        // Zero width means layout has not happened, so the fraction is stored and a single
        // listener is registered.
        if (getWidth() == 0) {
            // Need to wait for layout
            if (preDrawListener == null) {
                preDrawListener = new SwipeRefreshPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            setTranslationX(getWidth() * xFraction);
        }
    }
}
