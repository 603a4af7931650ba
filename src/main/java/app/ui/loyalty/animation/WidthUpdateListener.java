/*
 * Copies each animated integer into the progress view's layout width, so the bar grows frame by
 * frame.
 */
package app.ui.loyalty.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.norsarel.ao.core.ui.custom.widget.loyalty.LoyaltyProgressMeterWidget;

/**
 *
 * Listener which listens to a ValueAnimator and updates the ProgressMeterWidget's progress width.
 *
 */
public final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoyaltyProgressMeterWidget widget;

    public WidthUpdateListener(LoyaltyProgressMeterWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because ProgressAnimationStarter builds the animator with
        // ValueAnimator.ofInt.
        int width = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = widget.progressView.getLayoutParams();
        params.width = width;
        // Setting the params again requests a new layout, so the width change takes effect.
        widget.progressView.setLayoutParams(params);
    }
}
