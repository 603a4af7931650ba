/*
 * Follows the progress animator's lifecycle: on start it animates the remainder view, and on end
 * or cancel it hands control back to the widget's animateProgress.
 */
package app.ui.loyalty.animation;

import android.animation.Animator;

import com.norsarel.ao.core.ui.custom.widget.loyalty.LoyaltyProgressMeterWidget;

public class ProgressAnimatorListener implements Animator.AnimatorListener {

    public final LoyaltyProgressMeterWidget widget;

    public ProgressAnimatorListener(LoyaltyProgressMeterWidget progressMeter) {
        widget = progressMeter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The remainder is rounded up; an offset of 10 and progress of 7.5 give 3.
        double remain = Math.ceil(widget.animationOffset - widget.progressValue);
        widget.remainderTotalView.setValueAnimated(remain);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.animateProgress();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel calls it too, so the next step runs however the animation stops.
        widget.animateProgress();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
