/*
 * Makes a floating action button that reads an optional icon and a background colour resource from
 * layout attributes. The colour is resolved through the theme tinter and applied as the background
 * tint.
 */
package com.norsarel.ao.core.ui.custom.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.di.ResourceIds;
import app.ui.tint.ThemeTinter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class CustomFloatingActionButton extends FloatingActionButton {

    @Inject public ThemeTinter colorsManager;

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        DaggerEngageComponent component =
                (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = component.provideColorsManagerProvider.get();

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.radioAttrs);

        int resId = a.getResourceId(0, 0);
        // An id of 0 means no icon attribute was given, so no image is set here.
        if (resId != 0) {
            setImageResource(resId);
        }

        int bgColor = a.getResourceId(1,
                R.color.widgetLoadingFABBackgroundColor);
        // valueOf gives the same colour for every state, so pressed or disabled buttons get the
        // same tint.
        setBackgroundTintList(ColorStateList.valueOf(
                colorsManager.getThemeColor(bgColor)));

        a.recycle();
    }
}
