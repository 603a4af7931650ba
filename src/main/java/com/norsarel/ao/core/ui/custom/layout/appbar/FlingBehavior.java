/*
 * Adjusts how an AppBarLayout reacts to nested scrolling from its scrolling sibling. During
 * pre-scroll it lets the base behavior move the app bar first, then scales down the vertical
 * amount it reports as consumed when the target is a NestedScrollView, so more of each drag
 * reaches that view. Nested flings are always reported as not consumed.
 */
package com.norsarel.ao.core.ui.custom.layout.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ScrollingView;

/**
 * AppBarLayout Behavior that adjusts nested pre-scrolling from a NestedScrollView
 * and does not consume nested flings.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // report only two thirds of the consumed vertical scroll for NestedScrollView targets
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Only NestedScrollView targets are scaled; other scrolling targets keep the consumed
        // amount from the base behavior.
        if(target instanceof NestedScrollView) {
            // Integer math truncates toward zero: 30 becomes 20, 10 becomes 6, and -10 becomes -6.
            consumed[1] = consumed[1] * 2 / 3;
        }
    }

    // never consumes the fling
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout child,
                                 View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {
        if(target instanceof ScrollingView) {
            ScrollingView scrollView = (ScrollingView)target;
            if (!(velocityY > 0)) {
                scrollView.computeVerticalScrollOffset();
            }
        }
        // Returning false reports the fling as not consumed by this behavior, whatever the target
        // or direction.
        return false;
    }

}
