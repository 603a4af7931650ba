/*
 * Wraps a CustomSeekBar between end labels for 0 and 10, and turns its callbacks into one
 * RatingListener notification. The constructor tints the bar's progress layer and connects
 * seekBarListener. During accessibility seeking, that listener marks the bar as touched and
 * notifies the rating listener. It notifies again when a drag stops, and otherwise it only shows
 * or hides the end labels based on progress.
 */
package com.norsarel.ao.core.ui.custom.widget.customerVoice;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.util.Locale;

import javax.inject.Inject;

public class CustomerVoiceWidget extends LinearLayout {

    public RatingListener ratingListener;

    @Inject
    public ThemeTinter colorsManager;
    public CustomTextView minValueText, maxValueText;
    public CustomSeekBar seekBar;

    public CustomerVoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        DaggerEngageComponent appComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = appComponent.provideColorsManagerProvider.get();

        inflate(getContext(), R.layout.widget_customer_voice, this);

        minValueText = (CustomTextView) findViewById(R.id.widget_customer_voice_min_value_tv);
        maxValueText = (CustomTextView) findViewById(R.id.widget_customer_voice_max_value_tv);
        seekBar = (CustomSeekBar) findViewById(R.id.widget_customer_voice_seekbar);

        // The casts require the layout's progress drawable to be a LayerDrawable whose
        // android.R.id.progress layer is a ClipDrawable. SRC_ATOP paints the theme colour only
        // where that layer already has pixels.
        LayerDrawable progressBarDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        ClipDrawable rectClipDrawable = (ClipDrawable) progressBarDrawable.findDrawableByLayerId(android.R.id.progress);
        rectClipDrawable.setColorFilter(colorsManager.getThemeColor(R.color.ratingSliderBarFill), PorterDuff.Mode.SRC_ATOP);
        progressBarDrawable.setDrawableByLayerId(android.R.id.progress, rectClipDrawable);

        // Locale.ROOT keeps the labels in ASCII digits whatever the device locale is.
        minValueText.setText(String.format(Locale.ROOT, "%d", 0));
        maxValueText.setText(String.format(Locale.ROOT, "%d", 10));

        // The thumb offset is given in raw pixels, not dp.
        seekBar.setThumbOffset(25);
        // seekBarListener is a field initializer, so it is already built when the constructor body
        // runs.
        seekBar.setCustomSeekBarOnProgressChangeListener(seekBarListener);
    }

    public CustomSeekBar.ProgressChangeListener seekBarListener = new CustomSeekBar.ProgressChangeListener() {
        @Override
        public void isUserSeeking() {
            seekBar.setUserHasInteracted(true);
            // ratingListener has no null check, so it must be set before any seeking or drag ends.
            ratingListener.onRatingChanged();
        }

        @Override
        public void isUserNotSeeking() {
            // This also runs for programmatic changes, including the midpoint reset the seek bar
            // makes before the first touch.
            switch (seekBar.getProgress()) {
                case 0:
                    minValueText.setVisibility(View.INVISIBLE);
                    maxValueText.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    maxValueText.setVisibility(View.INVISIBLE);
                    minValueText.setVisibility(View.VISIBLE);
                    break;
                default:
                    maxValueText.setVisibility(View.VISIBLE);
                    minValueText.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onStopSeeking() {
            ratingListener.onRatingChanged();
        }
    };

    /**
     * Once the bar has drawn without any touch, this returns the forced midpoint and not a choice
     * made by the user.
     */
    public int getCurrentValue() {
        return seekBar.getProgress();
    }

    public void setCustomerVoiceRatingListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public interface RatingListener {
        void onRatingChanged();
    }
}
