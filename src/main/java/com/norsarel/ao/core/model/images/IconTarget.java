/*
 * Supplies an icon drawable that falls back to a tinted local resource until a Glide-loaded bitmap
 * reaches its target. The constructor injects the tinter by hand from the app's Dagger component
 * and then builds the target. When the bitmap arrives, the target stores it and notifies the
 * optional listener, so the caller can call getDrawable again and get the loaded image.
 */
package com.norsarel.ao.core.model.images;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.ui.tint.ThemeTinter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;

import javax.inject.Inject;

public class IconTarget {

    private int mDrawableRes;
    private CustomTarget mTarget;
    private Drawable mDrawable;

    private IconLoadListener mIconLoadListener;

    public IconTarget(int drawableRes, IconLoadListener listener) {
        DaggerEngageComponent mEngageComponent;
        mEngageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // Injection has to happen here, before getDrawable runs, because getDrawable uses
        // colorsManager whenever no bitmap has loaded yet.
        IconTarget_MembersInjector.injectColorsManager(this, mEngageComponent.provideColorsManagerProvider.get());
        this.mDrawableRes = drawableRes;
        this.mIconLoadListener = listener;

        mTarget = new CustomTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> glideAnimation) {
                mDrawable = resource;
                // The listener may be null. The bitmap is still stored in that case and is
                // returned by the next getDrawable call.
                if (mIconLoadListener != null) {
                    mIconLoadListener.onIconLoaded();
                }

            }

            @Override
            public void onLoadCleared(Drawable placeholder) { }
        };
    }

    public Drawable getDrawable() {
        return mDrawable == null
                ? colorsManager.getTintedDrawable(mDrawableRes, com.unionjoints.engage.R.color.titleBarIcons)
                : mDrawable;
    }

    public CustomTarget getTarget() {
        return mTarget;
    }

    @Inject
    public ThemeTinter colorsManager;

    public interface IconLoadListener {
        void onIconLoaded();
    }
}
