/*
 * Inflates a loyalty progress meter layout and colors its progress bar, reward label and dialog
 * triangle from the theme. It also sets the reward line text from the strings manager. Callers set
 * the progress value, offset, animation flag and the public rewardReached field first, then call
 * animateProgress, which posts one of two runnables, each given this widget, to the progress view.
 * The progress bar starts at zero width.
 */
package com.norsarel.ao.core.ui.custom.widget.loyalty;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.tint.ThemeTinter;
import app.ui.loyalty.animation.ProgressAnimationStarter;
import app.ui.loyalty.animation.ProgressLayoutRunnable;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.layout.shapes.ShapeView;
import com.norsarel.ao.core.ui.custom.widget.textview.CounterTextView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class LoyaltyProgressMeterWidget extends LinearLayout {

    public static final int DEFAULT_PROGRESS = 0;

    public View progressView;
    public View filledView;
    public CustomTextView  remainderDescriptionView;
    public CounterTextView remainderTotalView;
    public int             maxPunches;
    public float           progressValue;
    public float           animationOffset;
    public boolean         animationEnabled;
    public boolean rewardReached;

    @Inject
    public IStringsManager stringsManager;
    @Inject
    public ThemeTinter     colorsManager;

    public LoyaltyProgressMeterWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The dependencies are taken from the component's providers before inflation, because the
        // coloring and text calls below need them.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = injector.provideColorsManagerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();

        inflate(getContext(), R.layout.widget_loyalty_progress_meter, this);

        this.remainderDescriptionView = (CustomTextView) findViewById(R.id.widget_loyalty_progress_meter_total_remainder_description_tv);
        this.remainderTotalView = (CounterTextView) findViewById(R.id.widget_loyalty_progress_meter_remainder_total_tv);

        // The layout must give this view a GradientDrawable background, or the cast throws; the
        // same holds for the reward label below.
        this.progressView = findViewById(R.id.widget_loyalty_ui_meter_progress_v);
        ((GradientDrawable) this.progressView.getBackground()).setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardMeterProgressBar));

        this.filledView = findViewById(R.id.widget_loyalty_ui_meter_filled_v);

        CustomTextView rewardDescriptionView = (CustomTextView) findViewById(R.id.widget_loyalty_progress_meter_reward_description_label_tv);
        ((GradientDrawable) rewardDescriptionView.getBackground()).setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardMeterRewardDialogBox));

        ShapeView dialogTriangle = (ShapeView) findViewById(R.id.widget_loyalty_progress_meter_dialog_triangle);
        dialogTriangle.setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardMeterRewardDialogBox));

        // Text comes from the strings manager by key, not from the layout.
        rewardDescriptionView.setText(stringsManager.get(R.string.LoyaltyMeter_RewardLineText));

        // A zero width starts the bar empty.
        progressView.getLayoutParams().width = 0;
    }

    public final void animateProgress() {
        // Nothing is posted when progress is zero or negative or animation is off, so the setters
        // must run before this call.
        if (progressValue > 0 && animationEnabled) {
            if (rewardReached) {
                // post puts the runnable on the view's message queue, where it is held until
                // attach if the view is detached, so it runs after the current layout work.
                progressView.post(new ProgressLayoutRunnable(this));
            } else {
                // progressValue and animationOffset are passed by value as they stand now, so
                // later setter calls do not change a starter that is already posted.
                progressView.post(new ProgressAnimationStarter(this, progressValue, animationOffset));
            }
        }
    }

    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;
    }

    public void setAnimationOffset(float animationOffset) {
        this.animationOffset = animationOffset;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setMeasuringUnitsIsMoney(boolean isMoney) {
        // Passed straight to the counter view that shows the remaining total.
        remainderTotalView.setIsMoney(isMoney);
    }

    public void setRemainderText(SpannableString remainderText) {
        remainderDescriptionView.setText(remainderText);
    }
}
