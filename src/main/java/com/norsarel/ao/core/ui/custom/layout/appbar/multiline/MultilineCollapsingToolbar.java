package com.norsarel.ao.core.ui.custom.layout.appbar.multiline;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.collapsingtoolbar.ToolbarInsetsListener;

/**
 * A collapsing toolbar layout that keeps the last window insets it was given and the shadow colour
 * of its expanded title.
 */
public class MultilineCollapsingToolbar extends CollapsingToolbarLayout {

    public WindowInsetsCompat lastInsets;
    public int expandedShadowColor;

    public MultilineCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new ToolbarInsetsListener(this));
    }

    public void setExpandedShadowColor(int color) {
        expandedShadowColor = color;
        invalidate();
    }
}
