/*
 * Lets a ConstraintLayout be offset horizontally by a fraction of its own width, in a form suited
 * to property animators. Before the view has a width, the fraction is stored and a pre-draw
 * listener built with this view is registered instead of translating.
 */
package com.norsarel.ao.core.ui.custom.layout.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.sliding.ConstraintLayoutPreDrawListener;

/**
 *  ConstraintLayout whose horizontal offset can be set as a fraction of its width.
 */
public class SlidingConstraintLayout extends ConstraintLayout {

    /**
     * Last requested offset as a fraction of width, kept so it can still be applied once layout
     * has produced a width.
     */
    public float xFraction = 0;
    /**
     * Stays null until the first call made while the width is zero; once set, later calls do not
     * register another listener.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;

        if (getWidth() == 0) {
         // Need to wait for layout
            if (preDrawListener == null) {
                preDrawListener = new ConstraintLayoutPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // The translation is width times fraction, so a width of 1080 and a fraction of 0.5
            // give 540, and -1 gives -1080.
            setTranslationX(getWidth() * xFraction);
        }
    }
}
