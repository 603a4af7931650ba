/*
 * Relative layout whose height is always half its measured width, with any background present at
 * construction tinted to the menu tile colour through the theme tinter.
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

public class RectangleRelativeLayout extends RelativeLayout {

    @Inject public ThemeTinter colorsManager;

    public RectangleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = injector.provideColorsManagerProvider.get();
        // Only a background set from XML during the superclass constructor is tinted here; one set
        // later is not.
        Drawable background = this.getBackground();
        if (background != null) {
            colorsManager.tintDrawableColor(background, R.color.menuTileBackground);
        }

    }


    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the width size whatever its mode and ignores the parent's height spec: a width of
        // 1080 gives an exact height of 540.
        int height = (int) (width * .5);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));


    }
}
