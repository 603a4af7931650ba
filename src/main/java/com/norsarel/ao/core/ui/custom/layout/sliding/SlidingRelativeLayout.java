/*
 * Positions a RelativeLayout horizontally at a fraction of its width, for animations that work in
 * proportions. When the width is still zero, the fraction is saved and a pre-draw listener
 * constructed with this view is added once, rather than translating by zero.
 */
package com.norsarel.ao.core.ui.custom.layout.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.ui.sliding.RelativeLayoutPreDrawListener;

/**
 * RelativeLayout whose horizontal offset can be set as a fraction of its width.
 */
public class SlidingRelativeLayout extends RelativeLayout {
    /**
     * Keeps the requested fraction so a later step can apply it after measurement.
     */
    public float xFraction = 0;
    /**
     * Remains null until a call arrives while the width is zero, and blocks adding a duplicate
     * listener afterwards.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;

        if (getWidth() == 0) {
            // Need to wait for layout
            if (preDrawListener == null) {
                preDrawListener = new RelativeLayoutPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // A fraction of 1 moves the view right by its full width, and 0 returns it to its
            // laid-out position.
            setTranslationX(getWidth() * xFraction);
        }
    }
}
