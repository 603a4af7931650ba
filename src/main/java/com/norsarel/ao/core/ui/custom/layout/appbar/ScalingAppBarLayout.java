/*
 * Shrinks the app bar's children in proportion to how far the bar has scrolled, from full size
 * down to 0.9.
 */
package com.norsarel.ao.core.ui.custom.layout.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar whose children shrink a little as it collapses, back to full size when expanded.
 */
public class ScalingAppBarLayout extends AppBarLayout {

    public ScalingAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener((OnOffsetChangedListener) (appBar, verticalOffset) -> {
            // A range of 0 means the bar cannot scroll; the scale then stays 1 and the division
            // below is avoided.
            int range = appBar.getTotalScrollRange();
            // 1 when expanded, 0.9 when fully collapsed.
            float scale = range == 0 ? 1f : 1f - 0.1f * (-verticalOffset / (float) range);
            // Example: range 200, offset -100 gives 1 - 0.1 × 0.5 = 0.95 on each child.
            for (int i = 0; i < appBar.getChildCount(); i++) {
                View child = appBar.getChildAt(i);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        });
    }
}
