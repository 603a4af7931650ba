/*
 * Shifts a LinearLayout horizontally by a fraction of its width, so a caller such as an animator
 * can slide it by a proportion instead of by pixels. When the width is still zero, the value is
 * kept and a single pre-draw listener built with this view is registered.
 */
package com.norsarel.ao.core.ui.custom.layout.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.ui.sliding.LinearLayoutPreDrawListener;

/**
 * LinearLayout whose horizontal offset can be set as a fraction of its width.
 */
public class SlidingLinearLayout extends LinearLayout {

    /**
     * Most recent fraction requested; it is stored even when it cannot be applied yet.
     */
    public float xFraction = 0;
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;

        // Width stays zero until the first layout pass, so the pixel offset cannot be computed
        // yet.
        if (getWidth() == 0) {
            // Need to wait for layout
            if (preDrawListener == null) {
                preDrawListener = new LinearLayoutPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // For example, a width of 720 with a fraction of -0.25 gives a translation of -180
            // pixels.
            setTranslationX(getWidth() * xFraction);
        }
    }

}
