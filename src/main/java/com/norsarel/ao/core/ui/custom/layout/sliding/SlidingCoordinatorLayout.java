/*
 * Offsets a CoordinatorLayout sideways by a fraction of its width. A fraction requested before
 * layout is kept in a field, and a pre-draw listener that receives this view is registered once,
 * because a zero width gives no distance to translate by.
 */
package com.norsarel.ao.core.ui.custom.layout.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.sliding.CoordinatorLayoutPreDrawListener;

public class SlidingCoordinatorLayout extends CoordinatorLayout {

    /**
     * Holds the most recent fraction so it survives until the view has been measured.
     */
    public float xFraction = 0;
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingCoordinatorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;

        // A zero width means layout has not run yet, so any product with it would be zero.
        if (getWidth() == 0) {
            // Need to wait for layout
            if (preDrawListener == null) {
                preDrawListener = new CoordinatorLayoutPreDrawListener(this);
                // The null check keeps repeated calls before layout from stacking up several
                // listeners.
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            setTranslationX(getWidth() * xFraction);
        }
    }
}
