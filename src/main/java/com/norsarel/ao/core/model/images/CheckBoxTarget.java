/*
 * Loads checked and unchecked images for a CheckBox through two Glide targets and installs them
 * together as one state-list button drawable. Each target stores its bitmap in a shared field and
 * then calls createAndSetCheckBoxImage, which waits until both fields are set. Because of this,
 * the two loads may finish in either order. Callers hand the targets from getOnTarget and
 * getOffTarget to their image loads.
 */
package com.norsarel.ao.core.model.images;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CheckBoxTarget {
    private BitmapDrawable bitmapDrawableOn;
    private BitmapDrawable bitmapDrawableOff;
    private CheckBox mCheckBox;
    private CustomTarget mTargetOn;
    private CustomTarget mTargetOff;

    public CheckBoxTarget(CheckBox checkBox) {
        this.mCheckBox = checkBox;

        mTargetOn = new CustomTarget<BitmapDrawable>() {

            @Override
            public void onLoadCleared(Drawable placeholder) { }

            @Override
            public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                bitmapDrawableOn = resource;
                createAndSetCheckBoxImage();
            }
        };

        mTargetOff = new CustomTarget<BitmapDrawable>() {

            @Override
            public void onLoadCleared(Drawable placeholder) { }

            @Override
            public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                bitmapDrawableOff = resource;
                createAndSetCheckBoxImage();
            }
        };

        // Both targets are stored in the checkbox's tag as an array, on first and off second, so
        // they stay reachable from the view.
        mCheckBox.setTag(new CustomTarget[] {mTargetOn, mTargetOff});
    }

    private void createAndSetCheckBoxImage() {
        // The first image to arrive returns here without changing the checkbox. Only the second
        // one builds the drawable.
        if (bitmapDrawableOn != null && bitmapDrawableOff != null) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] {android.R.attr.state_checked}, bitmapDrawableOn);
            // The negated attribute matches the unchecked state, so the off image shows whenever
            // the box is not checked.
            drawable.addState(new int[] {-android.R.attr.state_checked}, bitmapDrawableOff);
            mCheckBox.setButtonDrawable(drawable);
        }
    }

    public CustomTarget getOffTarget() {
        return mTargetOff;
    }

    public CustomTarget getOnTarget() {
        return mTargetOn;
    }
}
