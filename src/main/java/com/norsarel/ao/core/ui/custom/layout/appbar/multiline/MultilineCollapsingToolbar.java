/*
 * A collapsing toolbar layout that hands window insets to ToolbarInsetsListener, applies
 * scrim-animation values as content-scrim alpha, and stores an expanded-title shadow colour that
 * triggers a redraw.
 */
package com.norsarel.ao.core.ui.custom.layout.appbar.multiline;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import android.graphics.drawable.Drawable;

import app.ui.collapsingtoolbar.AnimationDelegate;
import app.ui.collapsingtoolbar.ToolbarInsetsListener;
import app.ui.collapsingtoolbar.ValueAnimatorDelegate;

/**
 * A collapsing toolbar layout that keeps the last window insets it was given and the shadow colour
 * of its expanded title.
 */
public class MultilineCollapsingToolbar extends CollapsingToolbarLayout {

    public WindowInsetsCompat lastInsets;
    public int expandedShadowColor;

    public MultilineCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Insets are handled by ToolbarInsetsListener, which is given this view.
        ViewCompat.setOnApplyWindowInsetsListener(this, new ToolbarInsetsListener(this));
    }

    /**
     * Called on each frame of the scrim animation: applies the animator's current value as the
     * alpha of the content scrim.
     */
    public void onAnimationUpdate(AnimationDelegate delegate) {
        // Only a ValueAnimatorDelegate supplies a value; other delegates are ignored.
        if (delegate.base instanceof ValueAnimatorDelegate) {
            Object value = ((ValueAnimatorDelegate) delegate.base).animator.getAnimatedValue();
            Drawable scrim = getContentScrim();
            // A non-Integer value or a missing scrim leaves the scrim unchanged; Drawable alpha
            // runs from 0 to 255.
            if (value instanceof Integer && scrim != null) {
                scrim.setAlpha((Integer) value);
                // Schedules a redraw on the next frame so the new alpha shows.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public void setExpandedShadowColor(int color) {
        expandedShadowColor = color;
        // Redraws so the next draw uses the new colour.
        invalidate();
    }
}
