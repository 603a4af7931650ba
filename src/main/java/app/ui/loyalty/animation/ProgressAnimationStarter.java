/*
 * Animates the loyalty bar's fill from zero to a width derived from the progress ratio.
 * WidthUpdateListener applies each animated width, and ProgressAnimatorListener reacts to start
 * and end. The filled view must already be measured.
 */
package app.ui.loyalty.animation;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.norsarel.ao.core.ui.custom.widget.loyalty.LoyaltyProgressMeterWidget;

import app.haptics.animation.CubicEaseOutInterpolator;

/**
 * Animates the progress bar from zero up to the current progress.
 */
public final class ProgressAnimationStarter implements Runnable {
    public final LoyaltyProgressMeterWidget widget;
    public final float progressValue;
    public final float maxValue;

    public ProgressAnimationStarter(LoyaltyProgressMeterWidget widget,
                                    float progressValue,
                                    float maxValue) {
        this.widget = widget;
        this.progressValue = progressValue;
        this.maxValue = maxValue;
    }

    @Override
    public void run() {
        float percentage = progressValue / maxValue;

        Resources resources = widget.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = 10;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);

        // The target is the filled width scaled by the ratio, minus 10 dp. For example, 1000 px at
        // 30 of 100 with density 2 gives 300 - 20 = 280 px.
        int currentWidth = (int) (widget.filledView.getMeasuredWidth() * percentage - px);

        ValueAnimator widthAnimator = ValueAnimator.ofInt(0, currentWidth);
        widthAnimator.addUpdateListener(new WidthUpdateListener(widget));
        widthAnimator.setDuration(1500);
        widthAnimator.setInterpolator(new CubicEaseOutInterpolator());
        widthAnimator.addListener(new ProgressAnimatorListener(widget));
        // The flag is set before start(), so it is already true when the start callback runs.
        widget.rewardReached = true;
        widthAnimator.start();
    }
}
