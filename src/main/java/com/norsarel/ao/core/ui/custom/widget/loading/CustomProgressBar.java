package com.norsarel.ao.core.ui.custom.widget.loading;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ProgressBar;

/**
 * Progress bar that clears its animation when gone and restores the pending one when visible.
 */
@SuppressWarnings("unused")
public class CustomProgressBar extends ProgressBar {

    public Animation pendingAnimation;

    /**
     * Constructor.
     *
     * @param context context.
     * @param attrs   attrs.
     */
    public CustomProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the indeterminate color.
     *
     * @param color tint color.
     */
    public void setIndeterminateColor(final int color) {
        // mutate keeps the colour filter from spreading to other users of the same drawable.
        getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            // Clearing the animation when gone stops it running hidden; INVISIBLE keeps it.
            setAnimation(null);
        }
        // pendingAnimation is reapplied each time the bar becomes visible and is never cleared
        // here.
        if (visibility == VISIBLE && pendingAnimation != null) {
            setAnimation(pendingAnimation);
        }
    }
}
