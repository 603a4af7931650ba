/*
 * Relative layout kept square by measuring its height with the width spec, with any background
 * present at construction tinted to the menu tile colour.
 */
package com.norsarel.ao.core.ui.custom.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class SquareRelativeLayout extends RelativeLayout {

    @Inject public ThemeTinter colorsManager;

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = injector.provideColorsManagerProvider.get();
        Drawable background = this.getBackground();
        if (background != null) {
            colorsManager.tintDrawableColor(background, R.color.menuTileBackground);
        }
    }


    /**
     * The mode is copied too, so an AT_MOST width of 500 also makes the height AT_MOST 500, and
     * children are measured against that.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width spec for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);


    }
}
